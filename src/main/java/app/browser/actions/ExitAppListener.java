/*
 * Dialog button handler that closes the dialog and then ends the whole app from the permission
 * screen.
 */
package app.browser.actions;

import android.content.DialogInterface;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Permission_Act;

public class ExitAppListener implements DialogInterface.OnClickListener {

    public final Permission_Act activity;

    public ExitAppListener(Permission_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // finishAffinity finishes this activity and every activity below it in the task that
        // shares its affinity.
        activity.finishAffinity();
    }
}
