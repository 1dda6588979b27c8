package app.history;

import android.view.View;

import ui.tint.ConfirmDialog;

/**
 * Cancel button of the confirm dialog. It only closes the dialog and leaves bookmarks unchanged.
 */
public class BookmarkCancelListener implements View.OnClickListener {
    public final ConfirmDialog confirmDialog;

    public BookmarkCancelListener(BookmarkFragment bookmarkFragment, ConfirmDialog confirmDialog2) {
        this.confirmDialog = confirmDialog2;
    }

    @Override
    public void onClick(View view) {
        this.confirmDialog.dismiss();
    }
}
