/*
 * Dialog button handler that dismisses the dialog whichever button was pressed; it does nothing
 * else, so no permission is requested or refused here.
 */
package browser;

import android.content.DialogInterface;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

/**
 * Closes the permission dialog.
 */
public class CancelPermissionListener implements DialogInterface.OnClickListener {
    public CancelPermissionListener(Browser_Act activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
