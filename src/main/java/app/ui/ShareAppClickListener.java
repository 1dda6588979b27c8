/*
 * Passes the rate dialog's context to MediaHelper.shareApp when the share button is tapped.
 */
package app.ui;

import android.view.View;

import app.media.util.MediaHelper;

public class ShareAppClickListener implements View.OnClickListener{

    public final RateUsDialog dialog;

    public ShareAppClickListener(RateUsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        MediaHelper.shareApp(dialog.context);
    }
}
