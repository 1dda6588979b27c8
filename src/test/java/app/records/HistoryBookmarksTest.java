/*
 * Drives the history and bookmark screens from the browser through to the stored rows. visit types
 * a URL, presses Go and then calls onPageFinished on the selected tab by hand, which is when the
 * browser records a visit. rows reads history or bookmarks straight from BookmarkStore and closes
 * its database each time. openRecords starts Hsty_Bm_Act on the tab chosen by "showdata", 0 for
 * history and 1 for bookmarks. rowMenu opens a row's popup and clicks an entry by its label, so
 * the order of the menu entries does not matter.
 */
package app.records;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Hsty_Bm_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.data.BookmarkStore;
import app.data.RecordEntry;
import app.history.BookmarkFragment;
import app.history.HistoryFragment;
import server.StandInServer;
import support.BrowserScreen;
import support.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryBookmarksTest {
    static void visit(Browser_Act browser, String url) {
        browser.editText.setText(url);
        browser.editText.onEditorAction(EditorInfo.IME_ACTION_GO);
        WebView tab = (WebView) Browser_Act.selectedAlbum;
        // Robolectric's WebView does not load pages, so the finished-page callback is fired
        // through the shadow's client to trigger recording.
        shadowOf(tab).getWebViewClient().onPageFinished(tab, url);
    }

    static List<RecordEntry> rows(Context context, boolean bookmarks) {
        BookmarkStore store = new BookmarkStore(context);
        store.open(false);
        List<RecordEntry> rows = bookmarks ? store.getBookmarks() : store.getHistory();
        // Each call opens a fresh store, so its database is closed here rather than left open
        // between checks.
        store.database.close();
        return rows;
    }

    static Hsty_Bm_Act openRecords(Browser_Act browser, int tab) {
        Hsty_Bm_Act screen = Robolectric.buildActivity(Hsty_Bm_Act.class,
                new Intent(browser, Hsty_Bm_Act.class).putExtra("showdata", tab)).setup().get();
        // Lets the fragments finish any delayed list loading before the test reads them.
        Wait.clock(500);
        return screen;
    }

    /** Taps the row's menu icon and then the given entry of the menu list. */
    static void rowMenu(ListView list, int row, String action) {
        // Gets the row's view from the adapter to reach its detail icon, which opens the menu
        // dialog. Every menu entry whose label matches is clicked.
        list.getAdapter().getView(row, null, list).findViewById(R.id.ic_detail).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        for (int i = 0; i < menu.getAdapter().getCount(); i++)
            if (menu.getAdapter().getItem(i).equals(action)) shadowOf(menu).performItemClick(i);
    }

    @Test
    public void historyRecordsPagesListsOpensCopiesSharesDeletesAndClears() throws Exception {
        Browser_Act browser = BrowserScreen.open();
        String first = StandInServer.base + "/video/11", second = StandInServer.base + "/video/12";
        visit(browser, first);
        visit(browser, second);
        // With incognito on, the visit to /video/13 is not recorded, which leaves two history
        // rows.
        browser.getSharedPreferences("setting", 0).edit().putBoolean("incognito", true).commit();
        visit(browser, StandInServer.base + "/video/13");
        browser.getSharedPreferences("setting", 0).edit().putBoolean("incognito", false).commit();
        assertEquals(2, rows(browser, false).size());

        Hsty_Bm_Act screen = openRecords(browser, 0);
        ListView list = HistoryFragment.instance.getView().findViewById(R.id.list_webpage_history);
        assertEquals(2, list.getAdapter().getCount());
        // The top row is the newest visit, second. Once it is deleted, the remaining row 0 is
        // first, which the later click loads.
        String top = ((RecordEntry) list.getAdapter().getItem(0)).url;
        rowMenu(list, 0, "Copy link");
        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(top, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        rowMenu(list, 0, "Share");
        Intent share = shadowOf(screen).getNextStartedActivity();
        // Share wraps the text intent in a chooser, so the URL is read from the inner intent under
        // EXTRA_INTENT.
        assertTrue(share.toString(), ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(top));
        rowMenu(list, 0, "Delete");
        assertEquals(1, rows(browser, false).size());
        assertEquals(1, list.getAdapter().getCount());

        shadowOf(list).performItemClick(0);
        assertEquals(first, BrowserScreen.loaded());
        // Choosing a row loads its URL in the browser and closes the records screen.
        assertTrue(screen.isFinishing());

        Hsty_Bm_Act again = openRecords(browser, 0);
        // Clear-all asks for confirmation first; the positive button empties history and shows the
        // empty view.
        HistoryFragment.instance.onOptionsItemSelected(new RoboMenuItem(R.id.all_clear));
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((com.afollestad.materialdialogs.MaterialDialog) confirm).getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        assertEquals(0, rows(again, false).size());
        assertEquals(View.VISIBLE, HistoryFragment.instance.emptyView.getVisibility());
    }

    @Test
    public void bookmarksListRenameDeleteAndClear() throws Exception {
        Browser_Act browser = BrowserScreen.open();
        BookmarkStore store = new BookmarkStore(browser);
        store.open(true);
        // Clears the BOOKMARKS table and inserts two known rows straight into it, with TIME 1000
        // and 2000. The value StandInServer.start() returns serves as the URL base.
        store.database.execSQL("DELETE FROM BOOKMARKS");
        for (int i = 1; i <= 2; i++) {
            ContentValues values = new ContentValues();
            values.put("TITLE", "Site " + i);
            values.put("URL", StandInServer.start() + "/video/2" + i);
            values.put("TIME", 1000L * i);
            store.database.insert("BOOKMARKS", null, values);
        }
        store.database.close();

        // the screen made again, as after a turn, lists the same bookmarks
        Robolectric.buildActivity(Hsty_Bm_Act.class, new Intent(browser, Hsty_Bm_Act.class).putExtra("showdata", 1)).setup().recreate();
        Wait.clock(500);
        assertEquals(2, ((ListView) BookmarkFragment.instance.getView().findViewById(R.id.list_webpage_bookmark)).getAdapter().getCount());
        openRecords(browser, 1);
        ListView list = BookmarkFragment.instance.getView().findViewById(R.id.list_webpage_bookmark);
        assertEquals(2, list.getAdapter().getCount());
        rowMenu(list, 0, "Rename");
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit);
        name.setText("Favourite");
        // The Done action on the edit field commits the rename, which the next line reads back
        // from the store.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Favourite", rows(browser, true).get(0).title);

        // Deleting the second listed row leaves one bookmark stored.
        rowMenu(list, 1, "Delete");
        assertEquals(1, rows(browser, true).size());

        BookmarkFragment.instance.onOptionsItemSelected(new RoboMenuItem(R.id.all_clear));
        ((com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog())
                .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        assertEquals(0, rows(browser, true).size());
    }
}
