/*
 * Toggles the bookmark of the page in the selected tab. When the activity refuses sharing, it only
 * shows a toast. Otherwise it opens a BookmarkStore for writing, deletes the BOOKMARKS row for the
 * trimmed URL or inserts one with title, URL and time, closes the store's helper and refreshes the
 * star.
 */
package browser;

import android.content.ContentValues;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import app.data.BookmarkStore;
import app.lists.BrowserWebView;
import app.lists.ToastHelper;

/**
 * The star in the address bar: bookmarks the page shown, or removes its bookmark.
 */
public class BookmarkClickListener implements View.OnClickListener {
    public final Browser_Act activity;

    public BookmarkClickListener(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // canShare gates bookmarking as well; when it is false, the web view is not read.
        if (!activity.canShare()) {
            ToastHelper.show(activity, R.string.toast_bm_failed);
            return;
        }
        // The cast assumes the selected tab is a BrowserWebView.
        BrowserWebView webView = (BrowserWebView) Browser_Act.selectedAlbum;
        String url = webView.getUrl().trim();
        BookmarkStore store = new BookmarkStore(activity);
        store.open(true);
        if (store.isBookmarked(url)) {
            // Removing shows no toast; only adding confirms.
            store.database.delete("BOOKMARKS", "URL=?", new String[]{url});
        } else {
            ContentValues values = new ContentValues();
            values.put("TITLE", webView.getTitle().trim());
            values.put("URL", url);
            // TIME records when the bookmark was added, in milliseconds since the epoch.
            values.put("TIME", System.currentTimeMillis());
            store.database.insert("BOOKMARKS", null, values);
            ToastHelper.show(activity, R.string.toast_bm_successful);
        }
        store.helper.close();
        // Runs after the write, so the icon shows the new state.
        activity.updateBookmarkIcon();
    }
}
