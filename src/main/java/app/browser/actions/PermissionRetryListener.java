/*
 * Dialog button handler that offers another storage permission request after the user has been
 * told it is needed.
 */
package app.browser.actions;

import android.content.DialogInterface;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Permission_Act;

public class PermissionRetryListener implements DialogInterface.OnClickListener {

    public final Permission_Act activity;

    public PermissionRetryListener(Permission_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is dismissed first, and if permission is already granted nothing more is
        // asked.
        if (activity.hasStoragePermission()) {
            return;
        }
        activity.requestStoragePermission();
    }
}
