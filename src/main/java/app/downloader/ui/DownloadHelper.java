/*
 * Static helpers for the download screens: they build a folder path under the public Downloads
 * directory, show and hide one shared progress dialog, show centred toasts and pass a URL to the
 * Fetch download queue. State lives in static fields, so hideProgress, called from any caller,
 * dismisses the dialog that showProgress last created. handleDownload picks a subfolder from the
 * file extension, then enqueues the request with a result handler and an error handler.
 */
package app.downloader.ui;

import com.tonyodev.fetch2.EnqueueAction;
import com.tonyodev.fetch2.Request;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.BrowserFileResultHandler;
import app.ui.DownloadErrorHandler;
import app.ui.DownloadProgressFragment;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.VD_Glob;
import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.MyApp;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadHelper {
    /**
     * Static, so every constructor call overwrites it and the last context passed in is the one
     * kept.
     */
    public static Context appContext;

    /**
     * Static and shared by every screen; showProgress replaces it, and hideProgress dismisses it
     * but leaves the reference in place.
     */
    public static Dialog progressDialog;

    public DownloadHelper(Context context) {
        appContext = context;
    }

    /**
     * All three getters build the same path (Downloads/<app_name>), so the first mkdirs creates
     * the folder and the later exists checks then pass.
     */
    public static void getDownloadFolder(Context context) {
        if (!getDownloadDirectory(context).exists()) {
            getDownloadDirectory(context).mkdirs();
        }
        if (!getDownloadsFolder(context).exists()) {
            getDownloadsFolder(context).mkdirs();
        }
        if (!getAppFolder(context).exists()) {
            getAppFolder(context).mkdirs();
        }
    }

    public static File getDownloadDirectory(Context context) {
        return new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + context.getResources().getString(R.string.app_name));
    }

    public static File getDownloadsFolder(Context context) {
        return new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + context.getResources().getString(R.string.app_name));
    }

    public static File getAppFolder(Context context) {
        return new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + context.getResources().getString(R.string.app_name));
    }

    public static void hideProgress() {
        System.out.println("Hide");
        Dialog dialog = progressDialog;
        if (dialog != null && dialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    public static void showToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    /**
     * Any earlier dialog is dismissed first, so at most one progress dialog is tracked at a time.
     */
    public static void showProgress(Activity context) {
        System.out.println("Show");
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);
        // Not cancelable, so back or an outside tap cannot close it; only hideProgress or a later
        // showProgress can.
        progressDialog.setCancelable(false);
        progressDialog.setContentView(view);
        // Showing a dialog on a finishing activity can fail, so it is shown only while the
        // activity is still alive.
        if (!progressDialog.isShowing() && !context.isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * filename must be non-null, because the extension checks call endsWith on it.
     */
    public static void handleDownload(String url, Context context, String filename) {
        VD_Glob.show_rate(context);

        Log.d("event---", "VD_Down_pastefile");
        FirebaseAnalytics.getInstance(context).logEvent("VD_Down_pastefile", new Bundle());

        Log.e("vvvvv.....", "....handleDownload........111.......getUrl() ::: " + url);

        Log.e("vvvvv.....", "....handleDownload..........1111.....getName() ::: " + filename);

        Log.e("kkk....CS", "....handleDownload...............getName() ::: " + url);


        File mediaStorageDir;

        // The suffix match is case-sensitive over the listed spellings only, so "a.Jpg" or
        // "a.WEBP" takes the video branch.
        if (filename.endsWith(".jpg")
                || filename.endsWith(".png")
                || filename.endsWith(".PNG")
                || filename.endsWith(".JPG")
                || filename.endsWith(".jpeg")
                || filename.endsWith(".JPEG")
                || filename.endsWith(".webp")) {
            Log.e("vvvvv.....", "....handleDownload..............Image ::: " + filename);
            // For example, "a.png" resolves to downloadDir/appName/wpImageName/a.png.
            mediaStorageDir = new File(Browser_Act.downloadDir, Browser_Act.appName + "/" + Browser_Act.wpImageName);
        } else {
            Log.e("vvvvv.....", "....handleDownload...............video ::: " + filename);
            // For example, "clip.mp4" resolves to downloadDir/appName/clip.mp4.
            mediaStorageDir = new File(Browser_Act.downloadDir, Browser_Act.appName);
        }


        StringBuilder stringBuilder = new StringBuilder()
                .append(mediaStorageDir)
                .append(File.separator)
                .append(filename);

        Log.e("vvvvv.....", "....handleDownload...33333............stringBuilder ::: " + stringBuilder.toString());


        final List<String> filePaths = new ArrayList<>();

        filePaths.add(url);


        Request req = new Request(url, stringBuilder.toString());
        // With INCREMENT_FILE_NAME, Fetch gives the new download an incremented file name when a
        // file already exists at that path, instead of replacing it.
        req.setEnqueueAction(EnqueueAction.INCREMENT_FILE_NAME);
        TextView textView = DownloadProgressFragment.defaultMessageView;
        // A fixed group id, so every request enqueued here falls into the same Fetch group.
        req.setGroupId(1332708281);


        Log.i("MyApp", "downloadVideo: 1111 " + req.getId());

        // Enqueue returns at once; BrowserFileResultHandler receives the enqueued request and
        // DownloadErrorHandler receives any error.
        MyApp.fetch.enqueue(req, BrowserFileResultHandler.INSTANCE, new DownloadErrorHandler(context));

        Toast.makeText(Browser_Act.instance, "Download Starting...", Toast.LENGTH_SHORT).show();
    }

}
