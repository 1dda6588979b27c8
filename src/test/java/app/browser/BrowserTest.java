/*
 * Robolectric tests that open the browser activity through BrowserScreen and drive it as a user
 * would: typing in the address bar, pressing keys, clicking menu items, swiping tab cards and
 * sending intents. They then check the tabs in AlbumList, the URLs each tab loaded, the activities
 * started and the preferences stored. Shared helpers find views by text, read the next started
 * activity, click a popup menu item without showing the popup, swipe a tab card away and ask a
 * tab's client for a resource. Static state such as AlbumList.albums and Browser_Act.selectedAlbum
 * is read straight after each action, and Wait.clock or Wait.until follows any action whose effect
 * is delayed.
 */
package app.browser;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.View.VD_RelativeLayout;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.browser.client.AlbumList;
import app.lists.BrowserWebView;
import server.StandInServer;
import support.BrowserScreen;
import support.Wait;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.widget.PopupMenu;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.HowToDow_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.ScanQRActivity;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Setting_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.View.SwitcherPanel;
import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.FB_DwActivity;
import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.Instagram_DwAct;
import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.Twitter_DwAct;
import com.elderex.fastvideodownloader.favoritevideodownloader.Wallpaper.WallpaperActivity;
import com.elderex.fastvideodownloader.favoritevideodownloader.WhatsappStatues.WhatsAppActivity;

import org.robolectric.shadows.ShadowDialog;

import app.browser.actions.MenuItemHandler;
import app.browser.client.Album;
import app.data.BookmarkStore;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    /**
     * Collects every view in the window whose text contains the given text, ignoring case, by
     * calling findViewsWithText on the decor view. An empty list means nothing with that text is
     * shown, which is how the update test proves the RESTART button is absent.
     */
    static java.util.ArrayList<View> shown(Browser_Act browser, String text) {
        java.util.ArrayList<View> views = new java.util.ArrayList<>();
        browser.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    /**
     * Without an offered update no flow starts and no RESTART button appears. After a flexible
     * update is offered, the activity starts the flow with its own updateRequestCode, and only
     * once the install status turns DOWNLOADED does the almost-done message with RESTART appear;
     * one click on it completes the update exactly once.
     */
    @Test
    public void inAppUpdateStartsTheFlexibleFlowAndRestartsOnceDownloaded() throws Exception {
        // Resets AppUpdateManager first, so the first activity opens with no offered update left
        // over from an earlier test.
        AppUpdateManager.reset();
        Browser_Act plain = BrowserScreen.open();
        assertNull(AppUpdateManager.startedFlow);
        assertTrue(shown(plain, "RESTART").isEmpty());

        // Reset again before offering, so the second activity sees only the flexible offer.
        AppUpdateManager.reset();
        AppUpdateManager.offerUpdate(AppUpdateType.FLEXIBLE);
        Browser_Act browser = BrowserScreen.open();
        assertArrayEquals(new int[]{AppUpdateType.FLEXIBLE, browser.updateRequestCode}, AppUpdateManager.startedFlow);
        assertTrue(shown(browser, "RESTART").isEmpty());
        AppUpdateManager.setInstallStatus(InstallStatus.DOWNLOADED);
        // Gives the install status change half a second of clock before the message is looked for.
        Wait.clock(500);
        assertEquals(1, shown(browser, "App Update Alomost done.").size());
        shown(browser, "RESTART").get(0).performClick();
        assertEquals(1, AppUpdateManager.completeUpdateCalls);
        // Resets once more so the offered update does not carry over into later tests.
        AppUpdateManager.reset();
    }

    /**
     * A one-URL session is stored as a JSON string array under pageYoSession before the activity
     * opens. The test expects the restored page as the first tab, a home tab second, and the
     * counter showing 2.
     */
    @Test
    public void startsWithHomeTabAndRestoresSavedSession() throws Exception {
        String page = StandInServer.start() + "/video/7";
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
                .putString("pageYoSession", "[\"" + page + "\"]").commit();
        Browser_Act browser = BrowserScreen.open();
        assertEquals(2, AlbumList.albums.size());
        assertTrue(AlbumList.albums.get(0) instanceof BrowserWebView);
        // The shadow's last loaded URL shows that the session page was actually loaded into the
        // restored tab, not just listed.
        assertEquals(page, org.robolectric.Shadows.shadowOf((BrowserWebView) AlbumList.albums.get(0)).getLastLoadedUrl());
        assertTrue(AlbumList.albums.get(1) instanceof VD_RelativeLayout);
        assertEquals("2", browser.tvku.getText().toString());
    }

    @Test
    public void addressBarLoadsUrlsSearchesTextAndSuggests() throws Exception {
        Browser_Act browser = BrowserScreen.open();
        String page = StandInServer.base + "/video/8";
        browser.editText.setText(page);
        // IME_ACTION_GO on a full URL loads it unchanged.
        browser.editText.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(page, BrowserScreen.loaded());

        browser.editText.setText("music vid");
        browser.editText.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Text that is not a URL becomes a search with the space encoded as +, so "music vid"
        // gives q=music+vid.
        assertEquals("https://www.google.com/search?q=music+vid", BrowserScreen.loaded());
        // Suggestion tags arrive later than the load, hence the five-second wait for the music
        // videos tag.
        assertTrue(Wait.until(() -> tagIndex(browser, "music videos") >= 0, 5000));

        browser.editText.setText("vi");
        // Typing "vi" must replace the earlier suggestions: video is offered and music videos is
        // gone.
        assertTrue(Wait.until(() -> tagIndex(browser, "video") >= 0 && tagIndex(browser, "music videos") < 0, 5000));
        // Clicking a tag runs a search for its text.
        browser.tagView.getChildAt(tagIndex(browser, "video")).performClick();
        assertEquals("https://www.google.com/search?q=video", BrowserScreen.loaded());

        // a swipe on the address that is cancelled gives the field back
        long now = android.os.SystemClock.uptimeMillis();
        // A down at (10,10) and a move to (300,10) make a sideways swipe, during which the field
        // stops being focusable.
        browser.editText.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        browser.editText.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 300, 10, 0));
        assertFalse(browser.editText.isFocusable());
        browser.editText.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_CANCEL, 300, 10, 0));
        Wait.clock(1000);
        // A second of clock after the cancel restores focus and the key listener, so typing works
        // again.
        assertTrue(browser.editText.isFocusable());
        assertNotNull(browser.editText.getKeyListener());
        // a store link without an app id stays in the browser
        BrowserScreen.visit(browser, "market://search?q=video");
    }

    /**
     * Linear search of tagView's tags by exact text that returns -1 when nothing matches, so
     * callers test >= 0 for a shown tag and < 0 for a gone one.
     */
    static int tagIndex(Browser_Act browser, String text) {
        for (int i = 0; i < browser.tagView.getTags().size(); i++)
            if (browser.tagView.getTags().get(i).text.equals(text)) return i;
        return -1;
    }

    /**
     * Pops the next started activity from the shadow, so each call consumes one intent. Returns
     * the class name when the intent names a component, else its action, and null when nothing was
     * started.
     */
    static String started(android.app.Activity activity) {
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    /**
     * Opens a second tab, switches tabs with the volume key and by clicking a card, then swipes
     * both tabs away while checking the tab count shown in tvku.
     */
    @Test
    public void tabsOpenSwitchCloseAndCount() throws Exception {
        // Stores key_style "0" before the activity opens, so the test always runs with the same
        // key_style.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("key_style", "0").commit();
        Browser_Act browser = BrowserScreen.open();
        browser.editText.setText(StandInServer.base + "/video/1");
        browser.editText.onEditorAction(EditorInfo.IME_ACTION_GO);
        // The tab that just loaded the page is remembered, to check later that volume up switches
        // back to it.
        Album first = Browser_Act.selectedAlbum;
        menuItem(browser, R.id.m_newtab);
        Wait.clock(1000);
        assertEquals(2, AlbumList.albums.size());
        assertEquals("2", browser.tvku.getText().toString());
        Album second = Browser_Act.selectedAlbum;
        // A new tab is a VD_RelativeLayout rather than a web view, and it becomes the selected
        // album.
        assertTrue(second instanceof VD_RelativeLayout);
        assertEquals(View.VISIBLE, browser.main_view.getVisibility());

        // With key_volume "0", volume up selects the first tab; selecting that web tab hides
        // main_view and shows loading_view.
        PreferenceManager.getDefaultSharedPreferences(browser).edit().putString(browser.getString(R.string.key_volume), "0").commit();
        browser.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        Wait.clock(1000);
        assertSame(first, Browser_Act.selectedAlbum);
        assertEquals(View.GONE, browser.main_view.getVisibility());
        assertEquals(View.VISIBLE, browser.loading_view.getVisibility());
        PreferenceManager.getDefaultSharedPreferences(browser).edit().putString(browser.getString(R.string.key_volume), "2").commit();
        // With key_volume "2", onKeyDown returns false, leaving volume up unhandled.
        assertFalse(browser.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        SwitcherPanel.Status shown = browser.switcherPanel.getStatus();
        browser.openedTab.performClick();
        // The test only requires that clicking openedTab changes the switcher panel's status, not
        // which status follows.
        assertNotEquals(shown, browser.switcherPanel.getStatus());
        // Clicking the second tab's card selects it and brings main_view back.
        second.getAlbumView().performClick();
        Wait.clock(1000);
        assertSame(second, Browser_Act.selectedAlbum);
        assertEquals(View.VISIBLE, browser.main_view.getVisibility());

        // Swiping away the unselected first tab drops the list and the counter to 1.
        swipeAway(first);
        assertEquals(1, AlbumList.albums.size());
        assertEquals("1", browser.tvku.getText().toString());
        // Swiping away the last tab still leaves one album: a different one, which becomes
        // selected, and the counter stays at 1.
        swipeAway(second);
        assertEquals(1, AlbumList.albums.size());
        assertNotEquals(second, Browser_Act.selectedAlbum);
        assertSame(AlbumList.albums.get(0), Browser_Act.selectedAlbum);
        assertEquals("1", browser.tvku.getText().toString());
    }

    /**
     * Dispatches down, move and up on the tab's card, with the move and up one full card height
     * above the start. For example, a 200-pixel card is dragged from y=10 to y=-190. The two
     * seconds of clock let the delayed removal run before the caller checks the list.
     */
    static void swipeAway(Album album) {
        View card = album.getAlbumView();
        long now = android.os.SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10, 10 - card.getHeight(), 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, 10 - card.getHeight(), 0));
        Wait.clock(2000);
    }

    /** Asks the tab's client for a resource as the WebView does, with the page as its Referer when given. */
    static android.webkit.WebResourceResponse request(WebView tab, String url, String referer) {
        java.util.Map<String, String> headers = new java.util.HashMap<>();
        // Referer is the only header; passing null sends none.
        if (referer != null) headers.put("Referer", referer);
        // The anonymous request is always a plain GET sub-resource load with no gesture or
        // redirect, so only the URL and headers vary between calls.
        return shadowOf(tab).getWebViewClient().shouldInterceptRequest(tab, new android.webkit.WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return headers; }
        });
    }

    /**
     * With ad blocking on, an ad-host request made from the page gets a non-null response, so the
     * client answers it instead of the WebView fetching it, while an ordinary server image gets
     * null. Turning key_ad_block off lets the ad load. Whitelisting a domain and moving the tab
     * there lets an ad through again.
     */
    @Test
    public void blockAdsAndTheWhitelistDecideWhetherAdHostsLoad() throws Exception {
        String page = StandInServer.start() + "/video/5", ad = "https://ad.doubleclick.net/ad.js";
        Browser_Act browser = BrowserScreen.open();
        WebView tab = BrowserScreen.visit(browser, page);
        // Visiting the page must both fill the whitelist hosts and make the server see /json.gp
        // before paths are cleared, so the later check sees only new requests.
        assertTrue(Wait.until(() -> !app.browser.client.WhitelistManager.whitelistHosts.isEmpty()
                && StandInServer.paths.contains("/json.gp"), 5000));
        StandInServer.paths.clear();
        assertNotNull(request(tab, ad, page));
        // The intercepted ad request also makes the client fetch /json.gp again.
        assertTrue(StandInServer.paths.contains("/json.gp"));
        assertNull(request(tab, StandInServer.base + "/media/logo.png", null));
        android.content.SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(browser);
        settings.edit().putBoolean("key_ad_block", false).commit();
        // Each setting change is checked on a tab from a fresh visit, not on the tab already open.
        assertNull(request(BrowserScreen.visit(browser, page), ad, page));
        settings.edit().putBoolean("key_ad_block", true).commit();
        assertNotNull(request(BrowserScreen.visit(browser, page), ad, page));
        new app.browser.client.WhitelistManager(tab.getContext()).addDomain("whitelisted.example");
        shadowOf(tab).getWebViewClient().shouldOverrideUrlLoading(tab, "https://whitelisted.example/page");
        // After the whitelisted domain is added and the original tab navigates to it, an ad
        // request without a referer is no longer intercepted.
        assertNull(request(tab, ad, null));
    }

    /**
     * Inflates main_popup into a new PopupMenu anchored on the address field and passes the chosen
     * item straight to a MenuItemHandler, so the popup itself is never shown.
     */
    static void menuItem(Browser_Act browser, int id) {
        PopupMenu popup = new PopupMenu(browser, browser.editText);
        popup.getMenuInflater().inflate(R.menu.main_popup, popup.getMenu());
        new MenuItemHandler(browser, popup).onMenuItemClick(popup.getMenu().findItem(id));
    }

    /**
     * Each of the seven grid buttons must start the screen at the same index in screens, so the
     * two arrays must stay in the same order.
     */
    @Test
    public void homeGridOpensScreensAndSites() throws Exception {
        Browser_Act browser = BrowserScreen.open();
        int[] buttons = {R.id.linfacebook, R.id.lininstra, R.id.lintwitter, R.id.lin_wp, R.id.lin_vs, R.id.ll_htd, R.id.ivQRCode};
        Class<?>[] screens = {FB_DwActivity.class, Instagram_DwAct.class, Twitter_DwAct.class, WhatsAppActivity.class,
                WallpaperActivity.class, HowToDow_Act.class, ScanQRActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            browser.findViewById(buttons[i]).performClick();
            // started consumes the intent, so each pass sees only the activity its own click
            // started.
            assertEquals(screens[i].getName(), started(browser));
        }
        // The last two buttons load a site in a tab instead of starting a screen.
        browser.findViewById(R.id.linvimeo).performClick();
        assertEquals("https://www.vimeo.com/", BrowserScreen.loaded());
        browser.findViewById(R.id.lin_dm).performClick();
        assertEquals("https://www.dailymotion.com/pk/", BrowserScreen.loaded());
    }

    /**
     * Runs the popup menu items against a loaded page, then opens the overflow dialog with the
     * menu key to use find in page and new tab.
     */
    @Test
    public void popupMenuAndOverflowActOnThePage() throws Exception {
        Browser_Act browser = BrowserScreen.open();
        String page = StandInServer.base + "/video/2";
        browser.editText.setText(page);
        browser.editText.onEditorAction(EditorInfo.IME_ACTION_GO);

        menuItem(browser, R.id.m_add_bm);
        // The store is opened only to check the row, and its database is closed again afterwards.
        BookmarkStore store = new BookmarkStore(browser);
        store.open(false);
        assertTrue(store.isBookmarked(page));
        store.database.close();
        menuItem(browser, R.id.m_copylink);
        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(page, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        menuItem(browser, R.id.m_share);
        Intent chooser = shadowOf(browser).getNextStartedActivity();
        // Share starts a chooser whose wrapped intent carries the page in EXTRA_TEXT.
        assertEquals(page, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        menuItem(browser, R.id.m_bm);
        // Bookmarks and history start activities told apart by the showdata extra, 1 for bookmarks
        // and 0 for history; -1 would mean the extra is missing.
        assertEquals(1, shadowOf(browser).getNextStartedActivity().getIntExtra("showdata", -1));
        menuItem(browser, R.id.m_hist);
        assertEquals(0, shadowOf(browser).getNextStartedActivity().getIntExtra("showdata", -1));
        menuItem(browser, R.id.m_settings);
        assertEquals(Setting_Act.class.getName(), started(browser));
        menuItem(browser, R.id.m_desktop);
        // Desktop mode stores "1" under the user-agent key and gives the current tab a user agent
        // containing Windows.
        assertEquals("1", browser.defaultPrefs.getString(browser.getString(R.string.key_user_agent), "0"));
        assertTrue(((WebView) Browser_Act.selectedAlbum).getSettings().getUserAgentString().contains("Windows"));

        browser.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Dialog overflow = ShadowDialog.getLatestDialog();
        ListView list = overflow.findViewById(R.id.dialog_list);
        String[] labels = browser.getResources().getStringArray(R.array.m_overflow);
        // Overflow items are found by their label in m_overflow rather than by a fixed position.
        int find = java.util.Arrays.asList(labels).indexOf("Find in page");
        shadowOf(list).performItemClick(find);
        assertEquals(View.VISIBLE, browser.searchPanel.getVisibility());
        browser.searchBox.setText("video");
        browser.findViewById(R.id.main_search_cancel).performClick();
        // Cancelling the search hides the panel again.
        assertEquals(View.GONE, browser.searchPanel.getVisibility());

        browser.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(java.util.Arrays.asList(labels).indexOf("New tab"));
        Wait.clock(1000);
        assertEquals(2, AlbumList.albums.size());
        assertTrue(Browser_Act.selectedAlbum instanceof VD_RelativeLayout);
    }

    /**
     * A VIEW intent loads its URL in some tab, and a SEND intent with plain text searches for that
     * text. A shared Instagram post link instead starts Instagram_DwAct with the link in
     * share_link.
     */
    @Test
    public void incomingLinksOpenAsTabsOrGoToInstagram() throws Exception {
        String page = StandInServer.start() + "/video/3";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(page));
        BrowserScreen.open(view);
        assertTrue(loadedAnywhere(page));

        Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "funny cats");
        BrowserScreen.open(send);
        // Unlike the address bar, this expected query keeps a raw space, so the two entry points
        // build the search URL differently.
        assertTrue(loadedAnywhere("https://www.google.com/search?q=funny cats"));

        Intent insta = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "https://www.instagram.com/p/abc/");
        Browser_Act browser = BrowserScreen.open(insta);
        Intent next = shadowOf(browser).getNextStartedActivity();
        assertEquals(Instagram_DwAct.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.instagram.com/p/abc/", next.getStringExtra("share_link"));
    }

    /**
     * Checks every web tab, not just the selected one, because the test does not assert which tab
     * an incoming link fills.
     */
    static boolean loadedAnywhere(String url) {
        for (Album album : AlbumList.albums)
            if (album instanceof BrowserWebView && url.equals(shadowOf((WebView) album).getLastLoadedUrl())) return true;
        return false;
    }

    /**
     * Back first goes back in the tab's own history; when that is impossible it returns to a home
     * tab, and a third press shows the exit dialog.
     */
    @Test
    public void backWalksHistoryThenHomeThenExitDialog() throws Exception {
        Browser_Act browser = BrowserScreen.open();
        browser.editText.setText(StandInServer.base + "/video/4");
        browser.editText.onEditorAction(EditorInfo.IME_ACTION_GO);
        WebView tab = (WebView) Browser_Act.selectedAlbum;
        // Faking history makes the first back press call goBack exactly once; clearing it makes
        // the next press leave the page.
        shadowOf(tab).setCanGoBack(true);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        browser.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(tab).getGoBackInvocations());
        shadowOf(tab).setCanGoBack(false);
        browser.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        Wait.clock(1000);
        assertTrue(Browser_Act.selectedAlbum instanceof VD_RelativeLayout);
        browser.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(browser.exitDialog.isShowing());
    }

    /**
     * The star is checked by the resource id its drawable was made from: off for a new page, on
     * after one click and off after a second, so each click toggles the bookmark.
     */
    @Test
    public void bookmarkStarFollowsTheBookmarksTable() throws Exception {
        Browser_Act browser = BrowserScreen.open();
        String page = StandInServer.base + "/video/5";
        browser.editText.setText(page);
        browser.editText.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Called directly, so the icon matches the loaded page before the first check.
        browser.updateBookmarkIcon();
        assertEquals(R.drawable.bm_off_selector, shadowOf(browser.bookmarkIcon.getDrawable()).getCreatedFromResId());
        browser.bookmarkIcon.performClick();
        assertEquals(R.drawable.bm_on_selector, shadowOf(browser.bookmarkIcon.getDrawable()).getCreatedFromResId());
        browser.bookmarkIcon.performClick();
        assertEquals(R.drawable.bm_off_selector, shadowOf(browser.bookmarkIcon.getDrawable()).getCreatedFromResId());
    }
}
