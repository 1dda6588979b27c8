/*
 * Static helpers for the browser's data and links, sharing no state except the url field. The two
 * table clears each open a BookmarkDbHelper, delete every row of one table and close it.
 * clearCache drops the WebView cache and then empties the app cache directory recursively.
 * startDownload fills in a missing folder and file name and hands a DownloadTask to
 * Service_Downloader through an intent.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Patterns;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Service.Service_Downloader;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import java.io.File;

import app.data.BookmarkDbHelper;
import app.download.DownloadTask;
import app.lists.ToastHelper;

/**
 * Browser data: clears bookmarks, history and cache, copies links, checks domains and starts file
 * downloads. url is the last URL the web view handed over as a download.
 */
public class BrowserDataCleaner {
    public static String url = "";

    public static void clearBookmarks(Context context) {
        BookmarkDbHelper helper = new BookmarkDbHelper(context);
        // A null where clause deletes every row of BOOKMARKS; the table itself stays.
        helper.getWritableDatabase().delete("BOOKMARKS", null, null);
        // Closed on every call because each call opens its own helper.
        helper.close();
    }

    public static void clearHistory(Context context) {
        BookmarkDbHelper helper = new BookmarkDbHelper(context);
        // Same as clearBookmarks, but for the HISTORY table.
        helper.getWritableDatabase().delete("HISTORY", null, null);
        helper.close();
    }

    public static void clearCache(Context context) {
        // A new WebView is made only to call clearCache(true), which also removes disk files;
        // creating a WebView needs the main thread, so callers must be on it.
        new WebView(context).clearCache(true);
        // The cache directory itself stays; only what is inside it is removed.
        deleteContents(context.getCacheDir());
    }

    /**
     * Depth-first: a directory's children are deleted before the directory, since File.delete
     * fails on a non-empty directory; a file that cannot be deleted is left and the loop goes on.
     */
    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion.
        if (files != null) {
            for (File file : files) {
                deleteContents(file);
                file.delete();
            }
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The null label gives the clip no description; the copied toast follows every call.
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
        ToastHelper.show(context, R.string.copied);
    }

    /** A host name such as "example.com": letters, digits and hyphens in dot-separated labels. */
    public static boolean isValidDomain(String domain) {
        // Null returns false before the matcher runs; a name needs at least one dot and must match
        // the pattern as a whole, e.g. "a.com" passes and "a" fails.
        return domain != null && domain.contains(".") && Patterns.DOMAIN_NAME.matcher(domain).matches();
    }

    /** After a link without a MIME type was loaded as a page, the toolbar follows the new page. */
    public static void handle(Browser_Act act) {
        act.updateToolbarState();
    }

    /**
     * Has Service_Downloader download url into folder as name. A missing folder is the browser's
     * download folder, a missing name is guessed from the URL.
     */
    public static void startDownload(Context context, String url, String folder, String name) {
        // An empty string counts as missing, just like null.
        if (folder == null || folder.isEmpty()) {
            folder = Browser_Act.lsp_Download;
        }
        if (name == null || name.isEmpty()) {
            // No content disposition or MIME type is given, so the name comes from the URL alone.
            name = URLUtil.guessFileName(url, null, null);
        }
        Intent intent = new Intent(context, Service_Downloader.class);
        // The service tells requests apart by this action; the task travels as an extra, so
        // DownloadTask must be Parcelable or Serializable.
        intent.setAction("com.yo.browser.DOWNLOAD_START");
        // name is passed twice, so both of those DownloadTask arguments get the same value.
        intent.putExtra("download_task", new DownloadTask(url, folder, name, name, ""));
        context.startService(intent);
        // The toast shows as soon as the intent is sent, before the service has done anything.
        ToastHelper.show(context, "Download Starting...");
    }

    /**
     * Flushes whatever the removed flag says, so a call that removed nothing still writes.
     */
    public static class CookiesRemovedCallback implements ValueCallback<Boolean> {
        @Override
        public void onReceiveValue(Boolean removed) {
            // writes the removal to storage
            CookieManager.getInstance().flush();
        }
    }
}
