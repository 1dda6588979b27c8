/*
 * Opens the download progress screen when storage permission is granted; otherwise asks for
 * permission instead.
 */
package app.browser.actions;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.Prog_Down_Activity;

public class ProgressDownloadClickListener implements View.OnClickListener {
    private final Browser_Act activity;

    public ProgressDownloadClickListener(Browser_Act browserActivity) {
        activity = browserActivity;
    }

    @Override
    public void onClick(View v) {
        Log.e("vvvvv.....", "menu_pro_down............onClick..............");
        if (activity.hasStoragePermission()) {
            // Without permission nothing opens on this click, so after granting, the user must tap
            // again.
            activity.startActivity(new Intent(activity, Prog_Down_Activity.class));
        } else {
            // Request storage permission.
            activity.requestStoragePermission();
        }
    }
}
