/*
 * Exposes methods to page JavaScript in a WebView. onGetReelVideos receives a URL-encoded string
 * and hands it to showReelVideos on the UI thread. showReelVideos extracts the link that follows
 * "url=" and starts one download. It shares the activity's state: it closes progressDialog, stores
 * the link in statusMessage and astext, and uses pageLoaded as a one-shot guard.
 */
package app.downloader.ui;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.Instagram_DwAct;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class InstagramJsBridge {
    public final Instagram_DwAct activity;

    public InstagramJsBridge(Instagram_DwAct activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void onGetReelVideos(String str) {
        // The bridge is called on the WebView's own thread, and the screen is touched on the main one
        activity.runOnUiThread(() -> showReelVideos(str));
    }

    public void showReelVideos(String str) {
        this.activity.progressDialog.dismiss();
        this.activity.progressDialog.cancel();
        String decode = Uri.decode(Instagram_DwAct.toStringOrEmpty(str));
        int indexOf = decode.indexOf("url=");
        // When "url=" is at index 0 or absent, statusMessage keeps its previous value.
        if (indexOf > 0) {
            // Keep only the link that follows "url="
            activity.statusMessage = decode.substring(indexOf + 4);
        }
        Log.e("kkkkkkk", "........video_link..........: " + this.activity.statusMessage);
        if (!activity.pageLoaded) {
            // The flag is set before downloading, so later results skip the download and only
            // clear urlEditText.
            activity.pageLoaded = true;
            Log.e("kkkkkkk", "........start_download..: " + activity.statusMessage);
            Log.e("vd_dw--", "InstaDownloadAct_Added_to_download");
            activity.analytics.logEvent("InstaDownloadAct_Added_to_download", new Bundle());
            activity.astext = activity.statusMessage;
            File downloadsFolder = DownloadHelper.getDownloadsFolder(activity);
            String name = downloadsFolder.getName();
            Log.e("vvvvv....", "....onNext......VideoUrl ::: " + activity.astext);
            Log.e("vvvvv....", "....onNext......str6 ::: " + name);
            Instagram_DwAct currentActivity = activity.activity;
            String videoUrl = activity.astext;
            String fileName;
            try {
                fileName = new File(new URL(videoUrl).getPath()).getName();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                fileName = System.currentTimeMillis() + ".mp4";
            }
            DownloadHelper.handleDownload(videoUrl, currentActivity, fileName);
            activity.astext = "";
        }
        activity.urlEditText.setText("");
    }

    @JavascriptInterface
    public void startDownload(String str) {
    }
}
