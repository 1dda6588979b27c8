// Stand-in for Play Core in-app updates (an app store, not served here): AppUpdateManager holds
// its state, "no update" unless a test sets one.
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {
    /**
     * Every manager made here shares AppUpdateManager's static state.
     */
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
