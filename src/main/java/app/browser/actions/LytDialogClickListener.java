/*
 * Sends a tap anywhere on the dialog layout to SplashScreen_Act.openHomePageInBrowser, the same
 * call UpdateButtonClickListener makes.
 */
package app.browser.actions;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.SplashScreen_Act;

/**
 * A tap anywhere on the forced-update dialog opens the store page of the update.
 */
public class LytDialogClickListener implements View.OnClickListener {

    public final SplashScreen_Act activity;

    public LytDialogClickListener(SplashScreen_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openHomePageInBrowser();
    }
}
