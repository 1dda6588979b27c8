/*
 * Closes the clear-all bookmarks confirmation dialog without changing anything when its negative
 * button is clicked; the fragment argument is not kept.
 */
package app.history;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public class BookmarkCancelListener implements View.OnClickListener {
    public final MaterialDialog confirmDialog;

    public BookmarkCancelListener(BookmarkFragment bookmarkFragment, MaterialDialog confirmDialog) {
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(View view) {
        this.confirmDialog.dismiss();
    }
}
