/*
 * Drives the WebView for the download screen and logs each loaded resource URL. When a page
 * finishes, it logs an analytics event and reads the asset js/insta.js. It then replaces the
 * asset's {{url}} placeholder with the text in urlEditText and runs the script in the page, and
 * InstagramValueCallback receives the result. Every URL load the page requests is refused by
 * returning true.
 */
package app.downloader.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.Instagram_DwAct;

import java.io.IOException;
import java.io.InputStream;

public class InstagramWebViewClient extends WebViewClient {
    public final Instagram_DwAct activity;

    public InstagramWebViewClient(Instagram_DwAct activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView webView, String str) {
        super.onLoadResource(webView, str);
        Log.e("kkkkkkk", "......str.......: " + str);
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        String str2;
       super.onPageFinished(webView, str);
       Instagram_DwAct activity = this.activity;
        Log.e("vd_dw--", "Insta_get_video_link");
       activity.analytics.logEvent("Insta_get_video_link", new Bundle()); 
        String string = Instagram_DwAct.toStringOrEmpty("insta.js");
        boolean isEmpty = TextUtils.isEmpty(string) || string.toLowerCase().equals("null");
        if (!isEmpty) {
            try (InputStream open = activity.getAssets().open("js/insta.js")) {
                byte[] bArr = new byte[open.available()];
                open.read(bArr);
                str2 = new String(bArr).replace("{{url}}", activity.urlEditText.getText().toString());
                Log.e("kkkkkkkk", ".........str...........: " + str2);
            } catch (IOException e) {
                Log.e("kkkkkkkk", ".....e3.getMessage()....: " + e.getMessage());
                activity.webView.evaluateJavascript("javascript:", new EvaluateJsCallback(activity));
                str2 = "";
            }
            activity.webView.evaluateJavascript("javascript:" + str2, new InstagramValueCallback(activity));
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Uri url = webResourceRequest.getUrl();
        // A request with no URL is refused as well.
        if (url == null) {
            return true;
        }
        if (!(Instagram_DwAct.toStringOrEmpty(url.toString()).toLowerCase().contains("google"))) {
        }
        // Every navigation is kept out of the WebView
        return true;
    }
}
