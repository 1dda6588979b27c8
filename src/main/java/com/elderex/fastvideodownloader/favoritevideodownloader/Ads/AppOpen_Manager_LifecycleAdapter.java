package com.elderex.fastvideodownloader.favoritevideodownloader.Ads;

import l1.e;
import l1.f;
import l1.j_2;
import l1.o_2;

public class AppOpen_Manager_LifecycleAdapter implements e {
    public final AppOpen_Manager receiver;

    public AppOpen_Manager_LifecycleAdapter(AppOpen_Manager receiver) {
        this.receiver = receiver;
    }

    /**
     * Only ON_START reaches the receiver; calls with onAny return early, and a logger given here
     * must also pass its a check.
     */
    @Override
    public void a(j_2 owner, f.a_2 event, boolean onAny, o_2 logger) {
        boolean hasLogger = logger != null ;
        if (onAny) {
            return;
        }

        if (event == f.a_2.ON_START) {
            if (!hasLogger || logger.a("onStart", 1)) {
                receiver.onStart();
            }
        }
    }
}
