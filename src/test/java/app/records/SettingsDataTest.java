/*
 * Exercises the settings and data screens against the app's stores: default preferences, the
 * BookmarkStore database, the whitelist and the favourites list kept in the pref file. addRow and
 * count each open the database themselves and close it when done, so each check reads what the
 * screens committed. The tests change a preference and see the browser follow it, and import
 * bookmark and whitelist files through picker results. They also clear data both at once and on
 * quit, and drive the whitelist, favourite sites, token and reader screens through their views.
 */
package app.records;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Clear_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.ManagerFavWeb_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Readability_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Setting_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Token_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Whitelist_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Service.Clear_Service;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.browser.client.WhitelistManager;
import app.data.BookmarkStore;
import server.StandInServer;
import support.BrowserScreen;
import support.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsDataTest {
    /**
     * Inserts one row with TITLE, URL and TIME straight through the store's database, bypassing
     * the screens, then closes the handle it opened.
     */
    static void addRow(Activity context, String table, String url) {
        BookmarkStore store = new BookmarkStore(context);
        store.open(true);
        ContentValues values = new ContentValues();
        values.put("TITLE", "Page");
        values.put("URL", url);
        values.put("TIME", System.nanoTime());
        store.database.insert(table, null, values);
        store.database.close();
    }

    /**
     * Counts through the store's own readers. HISTORY goes to getHistory, and any other table name
     * is counted as bookmarks.
     */
    static int count(Activity context, String table) {
        BookmarkStore store = new BookmarkStore(context);
        store.open(false);
        int n = table.equals("HISTORY") ? store.getHistory().size() : store.getBookmarks().size();
        store.database.close();
        return n;
    }

    @Test
    public void settingsChangeTheBrowserAndImportFiles() throws Exception {
        Setting_Act settings = Robolectric.buildActivity(Setting_Act.class).setup().get();
        ((ListPreference) settings.mSettingsFragment.findPreference(settings.getString(R.string.key_anchor))).setValue("1");
        Browser_Act browser = BrowserScreen.open();
        assertEquals(1, browser.anchor);

        // A null preference screen is passed, and the click alone must launch a GET_CONTENT picker
        // for a result.
        settings.mSettingsFragment.onPreferenceTreeClick(null, settings.mSettingsFragment.findPreference("import_bookmarks"));
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File bookmarks = new File(settings.getCacheDir(), "bookmarks.html");
        // Two anchors sit inside one DL list, so a working import must report 2 in its toast and
        // leave 2 bookmark rows. The toast is what marks the import as finished.
        Files.write(bookmarks.toPath(), ("<DL><DT><A HREF=\"https://www.vimeo.com/\">Vimeo</A>"
                + "<DT><A HREF=\"https://www.dailymotion.com/\">Dailymotion</A></DL>").getBytes());
        // A file Uri is used here, while the whitelist import below uses a content Uri.
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(bookmarks)));
        assertTrue(Wait.until(() -> "2 imported".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(2, count(settings, "BOOKMARKS"));

        // a document picker gives a content Uri
        Uri whitelist = Uri.parse("content://documents/whitelist.txt");
        // The shadow resolver serves these bytes for the Uri. Of the three lines, the one
        // containing spaces must be dropped and the two domains kept.
        shadowOf(settings.getContentResolver()).registerInputStream(whitelist,
                new java.io.ByteArrayInputStream("vimeo.com\nnot a domain\ndailymotion.com\n".getBytes()));
        // The result goes straight to the activity with the test's request code, and the wait then
        // polls a fresh WhitelistManager until the last domain is listed.
        settings.onActivityResult(259, Activity.RESULT_OK, new Intent().setData(whitelist));
        assertTrue(Wait.until(() -> new WhitelistManager(settings).isWhitelisted("https://dailymotion.com/x"), 5000));
        // WhitelistManager.domains is static, so it shows what the import stored without needing
        // an instance.
        assertFalse(WhitelistManager.domains.contains("not a domain"));

        // A cancelled result with a null intent must not throw, and is expected to show the
        // bookmark import failure toast.
        settings.onActivityResult(256, Activity.RESULT_CANCELED, null);
        assertEquals(settings.getString(R.string.tt_import_bm_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearDataClearsTheChosenKindsAndOnQuit() throws Exception {
        Browser_Act browser = BrowserScreen.open();
        // Rows are stored through the browser's context before Clear_Act opens, so the screen
        // clears data that already exists.
        addRow(browser, "HISTORY", "https://a.example/");
        addRow(browser, "BOOKMARKS", "https://b.example/");
        Clear_Act clear = Robolectric.buildActivity(Clear_Act.class).setup().get();
        // The done-all item runs the clear with the default choices: history is emptied, the
        // bookmark survives, and dbChanged is set.
        clear.onOptionsItemSelected(new RoboMenuItem(R.id.clear_menu_done_all));
        assertEquals(0, count(browser, "HISTORY"));
        assertEquals(1, count(browser, "BOOKMARKS"));
        assertTrue(clear.dbChanged);

        // commit writes both keys synchronously, so they are in place before the browser is
        // destroyed.
        PreferenceManager.getDefaultSharedPreferences(browser).edit()
                .putBoolean(browser.getString(R.string.key_clear_bookmarks), true)
                .putBoolean(browser.getString(R.string.key_clear_quit), true).commit();
        // Destroying the browser with clear-on-quit on must start Clear_Service. Robolectric only
        // records that start, so the test builds the service from the recorded intent and runs
        // startCommand itself.
        BrowserScreen.controller.pause().stop().destroy();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(Clear_Service.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(Clear_Service.class, service).create().startCommand(0, 1);
        assertEquals(0, count(browser, "BOOKMARKS"));
    }

    @Test
    public void whitelistRefusesBadInputAddsListsAndClears() throws Exception {
        Whitelist_Act screen = Robolectric.buildActivity(Whitelist_Act.class).setup().get();
        EditText input = screen.findViewById(R.id.whilelist_edit);
        View add = screen.findViewById(R.id.whilelist_add);
        // Each click is judged by its toast: empty input, then text with a space, then a valid
        // domain, then the same domain again, which must be refused as already present.
        add.performClick();
        assertEquals(screen.getString(R.string.tt_input_empty), ShadowToast.getTextOfLatestToast());
        input.setText("no domain");
        add.performClick();
        assertEquals(screen.getString(R.string.tt_invalid_domain), ShadowToast.getTextOfLatestToast());
        input.setText("example.org");
        add.performClick();
        assertEquals(screen.getString(R.string.toast_whitelist_suc), ShadowToast.getTextOfLatestToast());
        add.performClick();
        assertEquals(screen.getString(R.string.tt_already_exists), ShadowToast.getTextOfLatestToast());
        ListView list = screen.findViewById(R.id.whitelist);
        // The adapter lists the stored domain, and a new WhitelistManager matches a URL with a
        // path on that host.
        assertEquals("example.org", list.getAdapter().getItem(0));
        assertTrue(new WhitelistManager(screen).isWhitelisted("https://example.org/page"));

        // The clear item must empty both the list on screen and the stored whitelist.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.whitelist_menu_clear));
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(new WhitelistManager(screen).isWhitelisted("https://example.org/page"));
    }

    @Test
    public void favouriteSitesStartFromTheHomeListThenRenameShareDeleteAndSave() throws Exception {
        // the home list as the splash saves it from the stand-in server
        java.nio.file.Files.write(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "homepage.txt").toPath(),
                new java.net.URL(StandInServer.start() + "/home_page_new.txt").openStream().readAllBytes());
        // The favourites screen opens after homepage.txt is written, so it starts from that file's
        // two entries.
        BrowserScreen.open();
        ManagerFavWeb_Act screen = Robolectric.buildActivity(ManagerFavWeb_Act.class).setup().get();
        ListView list = screen.findViewById(R.id.list_favorite_web);
        assertEquals(2, list.getAdapter().getCount());

        // getView with a null convertView builds a fresh row for position 0. Its more button opens
        // the item dialog, whose rename entry opens a MaterialDialog with an edit field.
        list.getAdapter().getView(0, null, list).findViewById(R.id.favorite_web_item_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.renameitemfavorite).performClick();
        MaterialDialog rename = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.getCustomView().findViewById(R.id.edtrenameitemdownload)).setText("Videos");
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        // Favourites are saved as JSON in the pref file under webpage, and the renamed title
        // appears under the b key.
        String saved = screen.getSharedPreferences("pref", 0).getString("webpage", "");
        assertTrue(saved, saved.contains("\"b\":\"Videos\""));
        list.getAdapter().getView(0, null, list).findViewById(R.id.favorite_web_item_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.renameitemfavorite).performClick();
        rename = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.getCustomView().findViewById(R.id.edtrenameitemdownload)).setText("V");
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("V", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.favorite_web_item_image)).getText().toString());

        // Sharing row 1 starts a chooser, and the page URL is carried in EXTRA_TEXT of the wrapped
        // intent in EXTRA_INTENT.
        list.getAdapter().getView(1, null, list).findViewById(R.id.favorite_web_item_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shareitemfavorite).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://www.dailymotion.com/", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        list.getAdapter().getView(1, null, list).findViewById(R.id.favorite_web_item_more).performClick();
        // Deleting row 1 must shrink the adapter to one item and rewrite the saved JSON without
        // that entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteitemfavorite).performClick();
        assertEquals(1, list.getAdapter().getCount());
        saved = screen.getSharedPreferences("pref", 0).getString("webpage", "");
        assertFalse(saved, saved.contains("dailymotion"));
    }

    @Test
    public void tokenEnablesTheReaderWhichShowsThePageContent() throws Exception {
        String page = StandInServer.start() + "/video/31";
        Token_Act token = Robolectric.buildActivity(Token_Act.class).setup().get();
        ((EditText) token.findViewById(R.id.token_edit)).setText(" reader-token ");
        token.findViewById(R.id.token_add).performClick();
        assertEquals("reader-token", PreferenceManager.getDefaultSharedPreferences(token)
                .getString(token.getString(R.string.key_read_token), ""));

        // The reader gets the page address in the URL extra and is expected to load the page
        // content with that address as the base URL.
        Readability_Act reader = Robolectric.buildActivity(Readability_Act.class,
                new Intent().putExtra("URL", page)).setup().get();
        // Polling the shadow's last loadDataWithBaseURL call works because it stays null until the
        // reader has loaded something. The data must then contain the page title, which also
        // becomes the activity title.
        assertTrue(Wait.until(() -> shadowOf(reader.webView).getLastLoadDataWithBaseURL() != null, 10000));
        assertEquals(page, shadowOf(reader.webView).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadowOf(reader.webView).getLastLoadDataWithBaseURL().data.contains("Vimeo 31"));
        assertEquals("Vimeo 31", reader.getTitle().toString());
    }
}
