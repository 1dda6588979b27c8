/*
 * Keeps a reference to the splash activity for use as a Callback; it declares no methods of its
 * own.
 */
package app.browser.actions;

import app.callbacks.Callback;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.SplashScreen_Act;

public class SplashCallbackHandler implements Callback {

    public final SplashScreen_Act activity;

    public SplashCallbackHandler(SplashScreen_Act activity) {
        this.activity = activity;
    }
}
