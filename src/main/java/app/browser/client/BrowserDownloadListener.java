/*
 * Decides what happens when WebView starts a download. When ShareHelper holds an Activity, it
 * records the URL. It then reloads a response with no MIME type in the attached browser, if there
 * is one, and otherwise shows the download panel. Without such an Activity it downloads at once,
 * under a file name guessed from the URL, Content-Disposition and MIME type.
 */
package app.browser.client;

import android.app.Activity;
import android.content.Context;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

import app.util.BrowserDataCleaner;
import app.util.ShareHelper;

public class BrowserDownloadListener implements DownloadListener {

    public Context context;
    public Browser_Act act;

    public BrowserDownloadListener(Context context) {
        this.context = context;
    }

    /**
     * Only this constructor sets act; with the other one, a missing MIME type falls through to the
     * download panel.
     */
    public BrowserDownloadListener(Context context, Browser_Act act) {
        this.context = context;
        this.act = act;
    }


    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                final String mimeType, long contentLength) {
        if(ShareHelper.context != null && ShareHelper.context instanceof Activity) {
            BrowserDataCleaner.url = url;
            if (mimeType == null || mimeType.isEmpty()) {
                if (act != null) {
                    act.loadUrl(url, false);
                    BrowserDataCleaner.handle(act);
                    return;
                }
            }
            Browser_Act.showDownloadPanel(url, contentLength, contentDisposition, mimeType);


        }else{
            BrowserDataCleaner.startDownload(context, url, null, URLUtil.guessFileName(url, contentDisposition, mimeType));
        }
    }
}
