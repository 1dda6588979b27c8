/*
 * Builds one system download request from a link's URL, content disposition and MIME type, gives
 * it to the activity's DownloadManager, then shows a saved-image toast. enqueue only queues the
 * request, so the toast appears before the file has arrived.
 */
package util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import app.lists.ToastHelper;

/**
 * Saves a linked file of a page into Download/<app name>/<pictures> through the system download
 * manager.
 */
public class LinkUtils {
    public static void openFile(Activity activity, String url, String contentDisposition, String mimeType) {
        // guessFileName takes the name from the content disposition when it has one, else from the
        // URL, adding an extension from the MIME type where needed.
        String name = URLUtil.guessFileName(url, contentDisposition, mimeType);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setMimeType(mimeType)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                        Browser_Act.appName + "/" + Browser_Act.wpImageName + "/" + name);
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        ToastHelper.show(activity, R.string.save_image_on_web);
    }
}
