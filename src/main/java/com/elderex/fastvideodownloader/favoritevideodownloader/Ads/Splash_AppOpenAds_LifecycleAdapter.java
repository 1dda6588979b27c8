package com.elderex.fastvideodownloader.favoritevideodownloader.Ads;

import l1.e;
import l1.f;
import l1.j_2;
import l1.o_2;

public class Splash_AppOpenAds_LifecycleAdapter implements e {
    public final Splash_AppOpenAds receiver;

    public Splash_AppOpenAds_LifecycleAdapter(Splash_AppOpenAds receiver) {
        this.receiver = receiver;
    }

    /**
     * Only ON_START calls onMoveToForeground; calls with onAny return early, and a logger given
     * here must also pass its a check.
     */
    @Override
    public void a(j_2 owner, f.a_2 event, boolean onAny, o_2 logger) {
        boolean hasLogger = logger != null ;
        if (onAny) {
            return;
        }

        if (event == f.a_2.ON_START) {
            if (!hasLogger || logger.a("onMoveToForeground", 1)) {
                receiver.onMoveToForeground();
            }
        }
    }
}
