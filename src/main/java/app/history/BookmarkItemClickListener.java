/*
 * Runs the action the user picks from a bookmark's context menu. The clicked label is looked up in
 * action_list and compared by text with mSelectActions, whose first five entries lead to opening
 * in a new album, copying the URL, sharing, renaming and deleting. Renaming opens a second dialog
 * handled by BookmarkEditListener. Deleting removes rows from the bookmark database and the entry
 * at pos from the shared list. Whatever the choice, the menu dialog is closed at the end.
 */
package app.history;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.data.BookmarkDbHelper;
import app.data.RecordEntry;
import app.lists.HistoryAdapter;
import app.lists.ToastHelper;
import app.util.BrowserDataCleaner;
import app.util.ShareHelper;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Hsty_Bm_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import java.util.ArrayList;
import java.util.List;

public class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
    public final ArrayList action_list;
    public final BookmarkFragment fragment;
    public final List<RecordEntry> listBookmark;
    public final AlertDialog mDialog;
    public final RecordEntry mEntry;
    public final String[] mSelectActions;
    public final int pos;

    public BookmarkItemClickListener(BookmarkFragment bookmarkFragment, ArrayList arrayList, String[] strArr, RecordEntry recordEntry, List<RecordEntry> list, int i, AlertDialog alertDialog) {
        this.fragment = bookmarkFragment;
        this.action_list = arrayList;
        this.mSelectActions = strArr;
        this.mEntry = recordEntry;
        this.listBookmark = list;
        this.pos = i;
        this.mDialog = alertDialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Labels are compared by text, so action_list may hold them in any order; a label matching
        // none of the five actions only closes the menu.
        String str = (String) this.action_list.get(i);
        if (str.equals(this.mSelectActions[0])) {
            // The page opens in the browser activity and this screen finishes before the toast is
            // shown.
            Browser_Act.instance.loadUrlInNewAlbum(this.mEntry.url);
            Hsty_Bm_Act.instance.finish();
            ToastHelper.show(Hsty_Bm_Act.instance, R.string.tt_new_tab_successful);
        } else if (str.equals(this.mSelectActions[1])) {
            BrowserDataCleaner.copyToClipboard(Hsty_Bm_Act.instance, this.mEntry.url);
        } else if (str.equals(this.mSelectActions[2])) {
            ShareHelper.share(Hsty_Bm_Act.instance, this.mEntry.title, this.mEntry.url);
        } else if (str.equals(this.mSelectActions[3])) {
            // Show a dialog for renaming the bookmark
            BookmarkFragment bookmarkFragment = this.fragment;
            HistoryAdapter historyAdapter = bookmarkFragment.adapter;
            List<RecordEntry> list = this.listBookmark;
            int position = this.pos;
            AlertDialog.Builder builder = new AlertDialog.Builder(Hsty_Bm_Act.instance);
            builder.setCancelable(true);
            // The edit layout is inflated through the fragment with no parent, then set as the
            // dialog's whole view.
            FrameLayout frameLayout = (FrameLayout) bookmarkFragment.getLayoutInflater().inflate(R.layout.edit_dialog, null, false);
            builder.setView(frameLayout);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // The entry comes from listBookmark at pos, not from mEntry, and is handed to the edit
            // listener to be renamed in place.
            RecordEntry recordEntry = list.get(position);
            EditText editText = (EditText) frameLayout.findViewById(R.id.dialog_edit);
            editText.setHint(R.string.title_hint);
            editText.setText(recordEntry.title);
            // Placing the cursor after the last character lets the user keep typing at the end of
            // the current title.
            editText.setSelection(recordEntry.title.length());
            Browser_Act.instance.showSoftInput(editText);
            // Saving happens only through the keyboard's editor action; the dialog has no buttons
            // of its own.
            editText.setOnEditorActionListener(new BookmarkEditListener(bookmarkFragment, alertDialog, editText, recordEntry, historyAdapter));
        } else if (str.equals(this.mSelectActions[4])) {
            SQLiteOpenHelper bookmarkDbHelper = new BookmarkDbHelper(Hsty_Bm_Act.instance);
            SQLiteDatabase writableDatabase = bookmarkDbHelper.getWritableDatabase();
            RecordEntry recordEntry = this.mEntry;
            if (recordEntry != null) {
                String str2 = recordEntry.url;
                if (str2 != null && !str2.trim().isEmpty()) {
                    // Deletion matches the trimmed URL, so every stored bookmark with that URL
                    // goes, while only the single entry at pos leaves the list.
                    writableDatabase.execSQL("DELETE FROM BOOKMARKS WHERE URL = ?", new Object[]{recordEntry.url.trim()});
                }
            }
            bookmarkDbHelper.close();
            Log.e("vvvv.....", "showListMenu...click.......pos :::: " + this.pos);
            Log.e("vvvv.....", "showListMenu.....listHistory :::: " + this.fragment.bookmarks.size());
            // pos must still point at this entry; removal shifts later entries down by one, so
            // removing index 2 from five entries leaves indexes 0 to 3.
            this.listBookmark.remove(this.pos);
            this.fragment.adapter.notifyDataSetChanged();
            ToastHelper.show(Hsty_Bm_Act.instance, R.string.tt_delete_successful);
            // The empty view follows the fragment's bookmarks list, not listBookmark.
            if (this.fragment.bookmarks.isEmpty()) {
                this.fragment.emptyView.setVisibility(View.VISIBLE);
            } else {
                this.fragment.emptyView.setVisibility(View.GONE);
            }
        }
        // The menu dialog closes after every action, including rename, whose edit dialog stays
        // open on its own.
        this.mDialog.hide();
        this.mDialog.dismiss();
    }
}
