/*
 * Chrome client that passes page load progress on to the default WebChromeClient handling; the
 * given activity is not kept.
 */
package app.downloader.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.Instagram_DwAct;

public class ProgressChromeClient extends WebChromeClient {
    public ProgressChromeClient(Instagram_DwAct activity) {
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
    }
}
