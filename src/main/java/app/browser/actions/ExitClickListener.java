/*
 * Runs the exit choice from the exit dialog. If the address field is being edited, it first undoes
 * the editing state. Otherwise it removes the selected album. It then closes the dialog and ends
 * the activity along with every activity below it in the task.
 */
package app.browser.actions;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.VD_Glob;

public class ExitClickListener implements View.OnClickListener {
    private final Browser_Act activity;

    public ExitClickListener(Browser_Act browserActivity) {
        activity = browserActivity;
    }

    @Override
    public void onClick(View view) {
        VD_Glob.first_open = false;
        activity.main_view.invalidate();

        // This flag is set by ShowSearchClickListener. Here it switches back to the main view
        // instead of removing an album.
        if (activity.isEditingUrl) {
            activity.main_view.setVisibility(View.VISIBLE);
            activity.loading_view.setVisibility(View.GONE);
            activity.isEditingUrl = false;
        } else {
            activity.removeAlbum(Browser_Act.selectedAlbum, false);
        }
        activity.exitDialog.dismiss();
        activity.finish();
        // finishAffinity closes the other activities in this task as well, not just this one.
        activity.finishAffinity();
    }
}
