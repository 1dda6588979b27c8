/*
 * Routes popup-menu selections to actions on Browser_Act and on the tab held in the static
 * Browser_Act.selectedAlbum. Bookmarking writes a row directly into BookmarkStore's database. The
 * bookmark and history entries open Hsty_Bm_Act with a showdata flag, and share and copy-link read
 * the current tab's URL. Desktop mode toggles a stored user-agent preference, updates the menu
 * check mark and reloads the tab. Handled ids return true and unknown ids return false.
 */
package app.browser.actions;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Hsty_Bm_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Setting_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.View.VD_RelativeLayout;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import app.browser.client.Album;
import app.lists.BrowserWebView;
import app.lists.ToastHelper;
import app.media.util.MediaHelper;
import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.MyApp;
import app.util.BrowserDataCleaner;
import app.util.ShareHelper;
import androidx.appcompat.widget.PopupMenu;
import app.data.BookmarkStore;

/**
 * MenuItemHandler: handles common toolbar/menu item clicks: add bookmark,
 * show bookmarks, history, share, share app, copy link, desktop mode, new tab, settings
 */
public class MenuItemHandler implements PopupMenu.OnMenuItemClickListener {
    public final Browser_Act activity;
    /**
     * The menu this handler is attached to; it is kept so the desktop item's check state can be
     * changed from inside a click.
     */
    public final PopupMenu menu;

    public MenuItemHandler(Browser_Act activity, PopupMenu menu) {
        this.activity = activity;
        this.menu = menu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.m_add_bm:
                Log.e("vvvv.....TAG", "onMenuItemClick......m_add_bm................");
                // selectedAlbum is cast to BrowserWebView only after canShare returns true. The
                // share and copy-link cases use the same guard.
                if (activity.canShare()) {
                    BrowserWebView webView = (BrowserWebView) Browser_Act.selectedAlbum;
                    String title = webView.getTitle();
                    String url = webView.getUrl();
                    BookmarkStore bookmarkManager = new BookmarkStore(activity);
                    // The store is opened before the lookup and the insert. Its helper is closed
                    // only after both branches have finished.
                    bookmarkManager.open(true);
                    Log.e("vvvv.....TAG", "onMenuItemClick......checkBookmark ::: " + bookmarkManager.isBookmarked(url));
                    if (bookmarkManager.isBookmarked(url)) {
                        ToastHelper.show(activity, R.string.toast_bm_already);
                    } else {
                        // The current time in milliseconds becomes the TIME column. A row is
                        // written only when both title and URL are non-blank, and both are stored
                        // trimmed.
                        long bookmarkID = System.currentTimeMillis();
                        if (title != null && !title.trim().isEmpty() && url != null &&
                                !url.trim().isEmpty() && bookmarkID >= 0) {
                            ContentValues values = new ContentValues();
                            values.put("TITLE", title.trim());
                            values.put("URL", url.trim());
                            values.put("TIME", bookmarkID);
                            bookmarkManager.database.insert("BOOKMARKS", null, values);
                        }
                        // show feedback to user
                        ToastHelper.show(activity, R.string.toast_bm_successful);
                    }

                    bookmarkManager.helper.close();
                    activity.updateBookmarkIcon();
                    activity.onWindowClose();
                } else {
                    ToastHelper.show(activity, R.string.toast_bm_failed);
                }
                return true;

            case R.id.m_bm:
                // showdata selects what Hsty_Bm_Act shows: 1 here for bookmarks, and 0 in the next
                // case for history.
                activity.startActivity(new Intent(activity, Hsty_Bm_Act.class).putExtra("showdata",1));
                return true;
            case R.id.m_hist:
                activity.startActivity(new Intent(activity, Hsty_Bm_Act.class).putExtra("showdata",0));
                return true;
            case R.id.m_share:
                if (activity.canShare()) {
                    String url = ((BrowserWebView) Browser_Act.selectedAlbum).getUrl();
                    // A plain-text send intent with the app name as subject and the page URL as
                    // body. It is wrapped in a chooser so the user picks the target app.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_TEXT, url);
                    activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.add_to_private_site)));
                }
                return true;

            case R.id.m_share_f:
                MediaHelper.shareApp(activity);
                return true;
            case R.id.m_copylink:
                if (activity.canShare()) {
                    String url = ((BrowserWebView) Browser_Act.selectedAlbum).getUrl();
                    BrowserDataCleaner.copyToClipboard(activity, url);
                }
                return true;

            case R.id.m_desktop:
                // The preference stores the mode as the string "0" or "1", defaulting to "0". mode
                // keeps the value from before the toggle, and Integer.valueOf throws
                // NumberFormatException if the stored string is not numeric.
                int mode = Integer.valueOf(activity.defaultPrefs.getString
                        (activity.getString(R.string.key_user_agent),
                                "0"));

                // The toggle turns 1 into 0 and unchecks the item; any other value becomes 1 and
                // checks it. commit writes synchronously, so the new value is stored before the
                // reload below.
                if(mode==1) {
                    activity.defaultPrefs.edit().putString(MyApp.appContext.getString(R.string.key_user_agent), "0").commit();
                    menu.getMenu().findItem(R.id.m_desktop).setChecked(false);
                }else {
                    activity.defaultPrefs.edit().putString(MyApp.appContext.getString(R.string.key_user_agent), "1").commit();
                    menu.getMenu().findItem(R.id.m_desktop).setChecked(true);
                }

                // Change user agent of the WebView
                Album currentAlbum = Browser_Act.selectedAlbum;
                if (currentAlbum == null) {
                    ToastHelper.show(activity, R.string.tt_refresh_failed);
                } else if (currentAlbum instanceof BrowserWebView) {
                    BrowserWebView webView = (BrowserWebView) currentAlbum;
                    // mode is the old value, so 0 means desktop mode was just switched on and the
                    // fixed desktop browser string is applied; otherwise the system http.agent
                    // string is restored. Example: stored "0" becomes "1" and the desktop agent is
                    // set.
                    if(mode==0)
                    webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36");
                    else
                    webView.getSettings().setUserAgentString(System.getProperty("http.agent"));

                    // The tab's original URL is reloaded so the page is fetched again with the new
                    // user agent.
                    activity.loadUrl(webView.getOriginalUrl(), false);
                } else if (currentAlbum instanceof VD_RelativeLayout) {
                    VD_RelativeLayout video = (VD_RelativeLayout) currentAlbum;
                    // Layouts flagged 258 are not reloaded. 258 is also the type passed to
                    // addAlbumByType when a new tab is opened below.
                    if (video.getFlag() != 258) {
                        activity.reloadPage(true);
                    }
                } else {
                    ToastHelper.show(activity, R.string.tt_refresh_failed);
                }
                return true;

            case R.id.m_newtab:
                // The soft keyboard is hidden first, but only when the URL field exists.
                if(activity.editText!=null)
                    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.editText.getWindowToken(), 0);

                // Adds a tab of type 258 with no URL, then tells the switcher panel a tab was
                // added before the confirmation toast.
                activity.addAlbumByType(258,null);
                activity.switcherPanel.onAlbumAdded();
                ToastHelper.show(activity, R.string.toast_add_suc);

                return true;

            case R.id.m_settings:
                activity.startActivity(new Intent(activity, Setting_Act.class));
                return true;

            default:
                // Returning false leaves ids not listed here to the menu's other handling.
                return false;
        }
    }
}
