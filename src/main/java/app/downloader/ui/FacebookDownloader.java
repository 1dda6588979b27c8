/*
 * Decides whether a resolved Facebook video URL should be downloaded and passes it on. saveVideo
 * makes sure a Video folder under DCIM exists. It reports video_already_exist through the callback
 * when a file named after the URL's last path segment already sits in that folder's facebook
 * subfolder. Otherwise it hides the shared progress dialog and hands the URL to
 * DownloadHelper.handleDownload. matchGroup is the regex helper FacebookResponseHandler uses to
 * pull data out of a page.
 */
package app.downloader.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.FB_DwActivity;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FacebookDownloader {
    public final Context context;
    public DownloadCallback callback;
    /**
     * Static, so it holds the path built by the most recent saveVideo call on any instance.
     */
    public static String savePath;

    public FacebookDownloader(Context context, DownloadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public final void saveVideo(String fbUrl) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        savePath = new File(dir,
                context.getResources().getString(R.string.app_name) +
                        "/" + context.getString(R.string.app_name) +
                        "/Video").getAbsolutePath();
        if (savePath == null) {
            savePath = "";
        }
        File file = new File(savePath);

        if (!file.exists()) {
            file.mkdirs();
        }

        StringBuilder sb = new StringBuilder();
        sb.append(savePath);
        sb.append("/facebook/");
        String lastPathSegment = Uri.parse(fbUrl).getLastPathSegment();

        sb.append(lastPathSegment);
        // The check looks under savePath/facebook/<last segment>, while a new download is named
        // facebook_<millis>.mp4 and placed by handleDownload.
        if (new File(sb.toString()).exists()) {
            DownloadCallback downloadCallback = this.callback;
            if (downloadCallback != null) {
                String string = this.context.getString(R.string.video_already_exist);

                ((FB_DwActivity) downloadCallback).showPrivateVideoError(string);
            }
        } else {
            DownloadCallback downloadCallback2 = this.callback;
            if (downloadCallback2 != null) {
                if (fbUrl == null) {
                    fbUrl = "";
                }
                FB_DwActivity activity = (FB_DwActivity) downloadCallback2;
                DownloadHelper.hideProgress();
                DownloadHelper.getDownloadDirectory(activity).getName();
                // For example, if currentTimeMillis returns 12345, the file is named
                // facebook_12345.mp4.
                DownloadHelper.handleDownload(fbUrl, activity, "facebook_" + System.currentTimeMillis() + ".mp4");
            }
        }
    }

    /**
     * Returns capture group 1 of the first match, or "" when nothing matches; for example, text
     * "a=1" and pattern "a=(\d)" give "1". A pattern with no group throws
     * IndexOutOfBoundsException once it matches.
     */
    public final String matchGroup(String str, String str2) {
        Matcher matcher = Pattern.compile(str2).matcher(str);
        if (!matcher.find()) {
            return "";
        }
        String group = matcher.group(1);
        return group != null ? group : "";
    }

}
