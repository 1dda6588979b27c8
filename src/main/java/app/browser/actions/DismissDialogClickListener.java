/*
 * Closes the exit dialog that the activity owns when the bound view is clicked.
 */
package app.browser.actions;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

public class DismissDialogClickListener implements View.OnClickListener {
    private final Browser_Act activity;

    public DismissDialogClickListener(Browser_Act browserActivity) {
        activity = browserActivity;
    }

    @Override
    public void onClick(View view) {
        // Reads the dialog from the activity at click time, so it must be set before this listener
        // fires.
        activity.exitDialog.dismiss();
    }
}
