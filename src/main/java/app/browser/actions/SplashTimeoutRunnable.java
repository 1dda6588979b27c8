/*
 * Marks the splash timeout as reached; this only sets the flag and does no other work.
 */
package app.browser.actions;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.SplashScreen_Act;

public class SplashTimeoutRunnable implements Runnable {

    public final SplashScreen_Act activity;

    public SplashTimeoutRunnable(SplashScreen_Act activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Whatever reacts to the timeout must read timeoutExpired itself, since nothing else
        // happens here.
        activity.timeoutExpired = true;
    }
}
