/*
 * Routes process lifecycle events to AppOpen_Manager by hand: only ON_START is handled, and it
 * calls onStart.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpen_Manager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpen_Manager receiver;

    public AppOpen_Manager_LifecycleAdapter(AppOpen_Manager receiver) {
        this.receiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null ;
        // Catch-all ON_ANY dispatch is ignored because the manager has no such handler.
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_START) {
            // With a logger, approveCall gates the call so onStart is not run twice for one event;
            // without one it runs directly.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                receiver.onStart();
            }
        }
    }
}
