/*
 * Handles the positive button of the clear-all bookmarks dialog. It wipes stored bookmarks,
 * empties the fragment's shared list, refreshes the adapter and shows the empty view, and it
 * always closes the dialog at the end.
 */
package app.history;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import app.lists.ToastHelper;
import app.util.BrowserDataCleaner;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Hsty_Bm_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

public class BookmarkClearConfirmListener implements View.OnClickListener {
    public final MaterialDialog confirmDialog;
    public final BookmarkFragment fragment;

    public BookmarkClearConfirmListener(BookmarkFragment bookmarkFragment, MaterialDialog confirmDialog) {
        this.fragment = bookmarkFragment;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(View view) {
        // Stored bookmarks are cleared only when the in-memory list has entries; with an empty
        // list the storage is left alone and the empty view is hidden.
        if (!this.fragment.bookmarks.isEmpty()) {
            BrowserDataCleaner.clearBookmarks(Hsty_Bm_Act.instance);
            this.fragment.bookmarks.clear();
            this.fragment.adapter.notifyDataSetChanged();
            ToastHelper.show(Hsty_Bm_Act.instance, R.string.tt_delete_successful);
            this.fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.fragment.emptyView.setVisibility(View.GONE);
        }
        this.confirmDialog.dismiss();
    }
}
