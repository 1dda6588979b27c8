package app.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Back handling of the screens that call it instead of super.onBackPressed: it finishes the screen
 * in front. MyApp registers it to know which screen that is.
 */
public class AdHelper implements Application.ActivityLifecycleCallbacks {
    public static Activity current;

    public static void handleBackPress() {
        if (current != null) {
            current.finish();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (current == activity) {
            current = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
