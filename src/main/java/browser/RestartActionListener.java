/*
 * Calls completeUpdate on the activity's appUpdateManager, which installs the flexible update
 * already downloaded and restarts the app.
 */
package browser;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

/**
 * The snackbar's RESTART installs the downloaded update.
 */
public class RestartActionListener implements View.OnClickListener {
    public final Browser_Act activity;

    public RestartActionListener(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.appUpdateManager.completeUpdate();
    }
}
