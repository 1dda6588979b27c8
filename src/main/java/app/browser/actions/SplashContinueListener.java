/*
 * Lets the user dismiss the no-internet dialog and carry on loading without a connection.
 */
package app.browser.actions;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.SplashScreen_Act;

public class SplashContinueListener implements View.OnClickListener {

    public final SplashScreen_Act activity;

    public SplashContinueListener(SplashScreen_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // skipRequested is static on the splash activity and is set before loading, so the load
        // sees it.
        SplashScreen_Act.skipRequested = true;
        activity.dismissNoInternetDialog();
        activity.loadAppData();
    }
}
