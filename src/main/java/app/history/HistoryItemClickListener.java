/*
 * Runs the action picked from a history entry's context menu, matching the clicked label by text
 * against mSelectActions. Opening in a new album, copying and sharing use mEntry's URL and title,
 * and a label equal to mSelectActions[3] gets no action of its own here. Deleting removes the
 * HISTORY row with the entry's time through the bookmark database helper, and the entry at pos
 * from the shared list. The menu dialog closes after every choice.
 */
package app.history;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.data.BookmarkDbHelper;
import app.data.RecordEntry;
import app.lists.ToastHelper;
import app.text.StringHelper;
import app.util.BrowserDataCleaner;
import app.util.ShareHelper;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Hsty_Bm_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    public final ArrayList action_list;
    public final HistoryFragment fragment;
    public final List<RecordEntry> listHistory;
    public final AlertDialog mDialog;
    public final RecordEntry mEntry;
    public final String[] mSelectActions;
    public final int pos;

    /**
     * The index comes before the list here, the reverse of BookmarkItemClickListener's
     * constructor.
     */
    public HistoryItemClickListener(HistoryFragment historyFragment, ArrayList arrayList, String[] strArr, RecordEntry recordEntry, int i, List<RecordEntry> list, AlertDialog alertDialog) {
        this.fragment = historyFragment;
        this.action_list = arrayList;
        this.mSelectActions = strArr;
        this.mEntry = recordEntry;
        this.pos = i;
        this.listHistory = list;
        this.mDialog = alertDialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // A label matching none of the checked actions only closes the dialog.
        String str = (String) this.action_list.get(i);
        if (str.equals(this.mSelectActions[0])) {
            Browser_Act.instance.loadUrlInNewAlbum(this.mEntry.url);
            Hsty_Bm_Act.instance.finish();
            ToastHelper.show(Hsty_Bm_Act.instance, R.string.tt_new_tab_successful);
        } else if (str.equals(this.mSelectActions[1])) {
            BrowserDataCleaner.copyToClipboard(Hsty_Bm_Act.instance, this.mEntry.url);
        } else if (str.equals(this.mSelectActions[2])) {
            ShareHelper.share(Hsty_Bm_Act.instance, this.mEntry.title, this.mEntry.url);
        } else if (str.equals(this.mSelectActions[4])) {
            SQLiteOpenHelper bookmarkDbHelper = new BookmarkDbHelper(Hsty_Bm_Act.instance);
            SQLiteDatabase writableDatabase = bookmarkDbHelper.getWritableDatabase();
            RecordEntry recordEntry = this.mEntry;
            // Rows are deleted only for a positive time; with time 0 or a null entry the database
            // is untouched but the list entry is still removed.
            if (!(recordEntry == null || recordEntry.time <= 0)) {
                // The numeric time is appended straight into the statement, so a time of 1500
                // gives DELETE FROM HISTORY WHERE TIME = 1500, removing every row with that time.
                StringBuilder newBuilderOf = StringHelper.newBuilderOf("DELETE FROM HISTORY WHERE TIME = ");
                newBuilderOf.append(recordEntry.time);
                writableDatabase.execSQL(newBuilderOf.toString());
            }
            bookmarkDbHelper.close();
            Log.e("vvvv.....", "showListMenu...click.......pos :::: " + this.pos);
            Log.e("vvvv.....", "showListMenu.....listHistory :::: " + this.fragment.histories.size());
            // pos must still match this entry in listHistory; the empty view then follows the
            // fragment's histories list.
            this.listHistory.remove(this.pos);
            this.fragment.adapter.notifyDataSetChanged();
            ToastHelper.show(Hsty_Bm_Act.instance, R.string.tt_delete_successful);
            if (this.fragment.histories.isEmpty()) {
                this.fragment.emptyView.setVisibility(View.VISIBLE);
            } else {
                this.fragment.emptyView.setVisibility(View.GONE);
            }
        }
        // Reached by every branch, so the menu closes whichever action ran.
        this.mDialog.hide();
        this.mDialog.dismiss();
    }
}
