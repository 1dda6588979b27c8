/*
 * Dispatches process lifecycle events to Splash_AppOpenAds by hand, forwarding only ON_START to
 * onMoveToForeground.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class Splash_AppOpenAds_LifecycleAdapter implements GeneratedAdapter {
    public final Splash_AppOpenAds receiver;

    public Splash_AppOpenAds_LifecycleAdapter(Splash_AppOpenAds receiver) {
        this.receiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null ;
        // ON_ANY passes are ignored because the receiver declares no catch-all handler.
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_START) {
            // When a logger is present it must approve the call, which keeps one event from
            // invoking the handler twice.
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                receiver.onMoveToForeground();
            }
        }
    }
}
