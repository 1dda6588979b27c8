package app.ui;

import android.content.DialogInterface;

// Click listener for cancel dialog
public class CancelDialogListener implements DialogInterface.OnClickListener {

    /**
     * The adapter argument is not stored; the button's default dismissal closes the dialog.
     */
    public CancelDialogListener(PicturesFragment.PictureAdapter adapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // nothing to do
    }

}
