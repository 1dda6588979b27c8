/*
 * Handles the rate tap in Browser_Act's exit dialog by dismissing exitDialog and then calling
 * MediaHelper.openInPlayStore with the activity.
 */
package app.browser.actions;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

import app.media.util.MediaHelper;

/**
 * Closes the exit dialog before handing the activity to MediaHelper.
 */
public class RateAppClickListener implements View.OnClickListener {
    private final Browser_Act activity;

    public RateAppClickListener(Browser_Act browserActivity) {
        activity = browserActivity;
    }

    @Override
    public void onClick(View view) {
        // exitDialog must be non-null when this runs, or the dismiss throws before the store call.
        activity.exitDialog.dismiss();
        MediaHelper.openInPlayStore(activity);
    }
}
