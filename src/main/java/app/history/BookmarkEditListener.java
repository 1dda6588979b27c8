/*
 * Saves a renamed bookmark title when the user confirms the edit field of the rename dialog. It
 * trims and checks the typed text, then writes the new title to the BOOKMARKS row whose TIME
 * matches the entry. After that it refreshes the list adapter and hides the keyboard, and a posted
 * task closes the dialog once the system's long animation time has passed.
 */
package app.history;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import app.data.BookmarkDbHelper;
import app.data.RecordEntry;
import app.lists.HistoryAdapter;
import app.lists.ToastHelper;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Hsty_Bm_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

public class BookmarkEditListener implements TextView.OnEditorActionListener {
    public final HistoryAdapter adapter;
    public final BookmarkFragment fragment;
    public final AlertDialog mDialog;
    public final RecordEntry mEntry;
    public final EditText mText;

    public BookmarkEditListener(BookmarkFragment bookmarkFragment, AlertDialog alertDialog, EditText editText, RecordEntry recordEntry, HistoryAdapter historyAdapter) {
        this.fragment = bookmarkFragment;
        this.mDialog = alertDialog;
        this.mText = editText;
        this.mEntry = recordEntry;
        this.adapter = historyAdapter;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only editor action 6 is handled; any other action returns false so the field's default
        // handling runs.
        if (i != 6) {
            return false;
        }
        String str = this.mText.getText().toString().trim();
        // Blank input after trimming keeps the dialog open and saves nothing; returning true marks
        // the action as consumed.
        if (str.isEmpty()) {
            ToastHelper.show(Hsty_Bm_Act.instance, R.string.tt_input_empty);
            return true;
        }
        SQLiteOpenHelper bookmarkDbHelper = new BookmarkDbHelper(Hsty_Bm_Act.instance);
        SQLiteDatabase writableDatabase = bookmarkDbHelper.getWritableDatabase();
        RecordEntry recordEntry = this.mEntry;
        // The entry object is changed in place, so any list holding it shows the new title once
        // its adapter is refreshed.
        recordEntry.title = str;
        if (recordEntry != null && !str.trim().isEmpty()) {
            String str2 = recordEntry.url;
            // The row is written only with a non-blank URL and a time of zero or more; TIME is the
            // key of the update, so every row with that exact time gets this title and URL.
            if (str2 != null && !str2.trim().isEmpty() && recordEntry.time >= 0) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("TITLE", recordEntry.title.trim());
                contentValues.put("URL", recordEntry.url.trim());
                contentValues.put("TIME", Long.valueOf(recordEntry.time));
                writableDatabase.update("BOOKMARKS", contentValues, "TIME=?", new String[]{String.valueOf(recordEntry.time)});
            }
        }
        bookmarkDbHelper.close();
        this.adapter.notifyDataSetChanged();
        Browser_Act.instance.hideSoftInput(this.mText);
        // Close the dialog once the keyboard animation has finished
        new Handler().postDelayed(new BookmarkEditDismiss(), this.fragment.getResources().getInteger(android.R.integer.config_longAnimTime));
        return false;
    }

    /**
     * Hides and then dismisses the rename dialog; it runs on the handler of the thread that posted
     * it.
     */
    public class BookmarkEditDismiss implements Runnable {
        @Override
        public void run() {
            BookmarkEditListener.this.mDialog.hide();
            BookmarkEditListener.this.mDialog.dismiss();
        }
    }
}
