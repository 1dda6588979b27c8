/*
 * Closes the storage dialog, then asks Browser_Act for storage permission only if
 * hasStoragePermission reports it missing.
 */
package app.browser.actions;

import android.content.DialogInterface;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

/**
 * Dialog button handler; every button behaves the same because the which argument is ignored.
 */
public class StoragePermissionDialogListener implements DialogInterface.OnClickListener {
    private final Browser_Act activity;

    public StoragePermissionDialogListener(Browser_Act browserActivity) {
        activity = browserActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes in every case, even when the permission is already held and nothing
        // else happens.
        dialog.dismiss();

        // Asks for storage permission only when it is still missing.
        if (!activity.hasStoragePermission()) {
            // Request storage permission.
            activity.requestStoragePermission();
        }
    }
}
