/*
 * Dismisses the dialog it was built with when its view is tapped. The activity argument is not
 * stored.
 */
package app.browser.actions;

import android.view.View;

import android.app.AlertDialog;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

/**
 * Closes the "nothing caught" dialog.
 */
public class CancelDialogListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public CancelDialogListener(Browser_Act activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
