/*
 * Puts a test on Browser_Act with shared state reset. Retrofit and the server are set up, storage
 * permissions granted, and the static tab, FileProvider and folder state cleared. Then the
 * activity is built and the work it posted while starting is run. visit and loaded drive and read
 * the tab on show.
 */
package support;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.browser.client.AlbumList;
import app.lists.BrowserWebView;
import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Opens the browser screen the way the splash does, on a fresh tab list. */
public class BrowserScreen {
    /**
     * The controller of the screen opened last, kept so a test can take it through pause, stop or
     * destroy.
     */
    public static ActivityController<Browser_Act> controller;

    public static Browser_Act open(Intent intent) throws Exception {
        AndroidRetrofit.init();
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric keeps the public folders apart from the storage root; on a device they are inside it
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(android.os.Environment
                .getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // Static lists survive between tests in one Robolectric run, so an earlier test's tabs
        // would show otherwise.
        AlbumList.albums.clear();
        // FileProvider keeps the folders it read in a static cache; each test has new ones
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // Cleared before the build, so the new screen picks its own tab rather than keeping a
        // WebView from an earlier activity.
        Browser_Act.selectedAlbum = null;
        controller = Robolectric.buildActivity(Browser_Act.class, intent);
        Browser_Act browser = controller.setup().get();
        // downloadDir is read once per process; each test has its own public Downloads folder
        Browser_Act.downloadDir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS);
        // Moves the looper clock on by 1 s, so work posted during start has run before the test
        // goes on.
        Wait.clock(1000);
        return browser;
    }

    public static Browser_Act open() throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), Browser_Act.class));
    }

    /** Loads the address in the tab shown and tells its client that the page started. */
    public static WebView visit(Browser_Act browser, String url) {
        browser.editText.setText(url);
        browser.editText.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_GO);
        // The Go action must leave a WebView selected, or this cast throws.
        WebView tab = (WebView) Browser_Act.selectedAlbum;
        // Robolectric's WebView never calls its client by itself, so the page start is sent here
        // by hand, with no favicon.
        shadowOf(tab).getWebViewClient().onPageStarted(tab, url, null);
        return tab;
    }

    /** The address the tab shown last asked its WebView to load. */
    public static String loaded() {
        // Null while no tab is selected, or when the selected tab is not a BrowserWebView.
        return Browser_Act.selectedAlbum instanceof BrowserWebView
                ? shadowOf((WebView) Browser_Act.selectedAlbum).getLastLoadedUrl() : null;
    }
}
