/*
 * Lets the user name one detected media item and start its download. Confirming builds a
 * sanitized, timestamped file name with an extension chosen by videoItem.type. It then closes the
 * open file list, starts the download, shows an interstitial ad and drops the item from
 * VideoStore.videoFiles. handleDownload sends URLs containing any AppConfig.hosts entry to
 * VideoDownloadManager and all others to Fetch. On a VideoDownloadManager success,
 * downloadCallback copies the file into Downloads through MediaStore with writeFile, removes it
 * from downloadQueue and the progress adapter, then refreshes that adapter on the main thread.
 * writeFile reads the static activity set in onCreateDialog, so a dialog must have been created
 * first.
 */
package app.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.VD_Glob;
import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.MyApp;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.fragment.app.DialogFragment;
import app.ui.DownloadProgressFragment;
import app.ui.BrowserFileResultHandler;
import app.ui.DownloadErrorHandler;
import app.ads.InterstitialAds;
import app.tracking.ProgressTracker;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.listener.DownloadListener;
import com.jeffmony.downloader.model.VideoTaskItem;
import app.item.DownloadItem;
import app.config.AppConfig;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.EnqueueAction;
import app.util.MainThread;
import app.video.VideoItem;
import app.video.VideoStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadDialogFragment extends DialogFragment {

    public EditText fileNameInput;
    public TextView downloadButton;
    public ImageView cancelButton;

    /**
     * Set on each onCreateDialog and read by writeFile; being static, it outlives the dismissed
     * dialog that started the download.
     */
    public static Activity activity;
    public VideoItem videoItem;
    public FirebaseAnalytics analytics;
    public long timestamp;

    public ProgressTracker progressTracker;

    /**
     * Source of DownloadItem ids; incrementAndGet makes the first id 1 and keeps ids distinct
     * across all dialogs in the process.
     */
    public static AtomicInteger idCounter = new AtomicInteger(0);
    /**
     * Pending VideoDownloadManager items, newest first; an item leaves the list when writeFile
     * finishes copying it.
     */
    public static ArrayList<DownloadItem> downloadQueue = new ArrayList<>();

    public DownloadDialogFragment(VideoItem videoItem) {
        this.videoItem = videoItem;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.rename_dialog, null);

        getContext();

        builder.setView(v);

        progressTracker = new ProgressTracker(getActivity());

        // Routes success callbacks to this instance's downloadCallback, which uses this dialog's
        // progressTracker together with the static activity.
        VideoDownloadManager.getInstance().setGlobalDownloadListener(downloadCallback);

        this.cancelButton = (ImageView) v.findViewById(R.id.iv_cancle);

        this.downloadButton = v.findViewById(R.id.btnDownloadNow);

        DownloadDialogFragment.activity = getActivity();

        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("vvvvv....", "onClick.......result :::: " + videoItem.title);
                Log.e("vvvvv....", "onClick.......txtFileName :::: " + fileNameInput.getText());

                StringBuilder sb = new StringBuilder();

                String name = fileNameInput.getText().toString();

                // Math.min stops short names from throwing. For example, "My Video! 2" stays 11
                // chars and becomes "My_Video__2", then ends as "My_Video__2_<millis>.mp4" for
                // type 1. A type other than 1, 2 or 3 gets no extension.
                name = name.substring(0, Math.min(name.length(), 15));
                name = name.replaceAll("[^a-zA-Z0-9]", "_");

                sb.append(name).append("_");

                // Milliseconds since the epoch, so repeated downloads of one title get different
                // names unless started in the same millisecond.
                sb.append(System.currentTimeMillis());

                // Media type: 3 = image, 1 = video, 2 = audio
                if (videoItem.type == 3)
                    sb.append(".jpg");
                else if (videoItem.type == 1)
                    sb.append(".mp4");
                else if (videoItem.type == 2)
                    sb.append(".mp3");

                Log.e("vvvvv....", "onClick.......sb :::: " + sb.toString());

                // Closes the media list the item was picked from before this dialog dismisses
                // itself.
                if (FilesDialogFragment.instance != null) {
                    FilesDialogFragment.instance.dismiss();
                }

                handleDownload(sb.toString());

                Toast.makeText(Browser_Act.instance, "Download Starting...", Toast.LENGTH_SHORT).show();

                InterstitialAds.show(Browser_Act.instance);

                DownloadDialogFragment.this.dismiss();

                // Removes the chosen item from the detected list and updates the browser's count
                // to match.
                if (VideoStore.videoFiles != null) {

                    Log.e("vvvvv....", "onClick.......video_files :::: " + VideoStore.videoFiles.size());

                    VideoStore.videoFiles.remove(videoItem);
                    Log.e("vvvvv....", "onClick.......video_files :::: " + VideoStore.videoFiles.size());

                    Browser_Act act = Browser_Act.instance;
                    if (act != null) {
                        act.updateVideosCount();
                    }
                }
            }
        });

        this.fileNameInput = (EditText) v.findViewById(R.id.txtFileNameNew);
        this.fileNameInput.setText(this.videoItem.title);
        // An empty title falls back to a type name so the built file name is not just "_<millis>";
        // an unknown type leaves the field empty.
        if (TextUtils.isEmpty(this.fileNameInput.getText().toString())) {
            if (this.videoItem.type == 3) {
                this.fileNameInput.setText("IMAGE");
            } else if (this.videoItem.type == 1) {
                this.fileNameInput.setText("VIDEO");
            } else if (this.videoItem.type == 2) {
                this.fileNameInput.setText("AUDIO");
            }
        }

        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadDialogFragment.this.dismiss();
            }
        });

        return builder.create();
    }

    /**
     * Logs an analytics event, builds the target path used by Fetch, then picks the downloader by
     * matching the URL against AppConfig.hosts; name is the finished file name with its extension.
     */
    private void handleDownload(String name) {

        VD_Glob.show_rate(Browser_Act.instance);

        Log.d("event---", "VD_Download_file");
        analytics = FirebaseAnalytics.getInstance(Browser_Act.instance);
        Bundle b = new Bundle();

        analytics.logEvent("VD_Download_file", b);

        String url = videoItem.url;

        Log.e("kkk....CS", "....handleDownload...............getUrl() ::: " + videoItem.url);
        Log.e("kkk....CS", "....handleDownload...............getName() ::: " + name);

        name.isEmpty();
        Log.e("vvvvv.....", "....handleDownload...22222............getName() ::: " + name);

        File file;
        // Images go under downloadDir/appName/wpImageName and everything else directly under
        // downloadDir/appName. The name follows a separator, giving for example
        // downloadDir/appName/clip_123.mp4.
        if (videoItem.type == 3) {
            Log.e("vvvvv.....", "....handleDownload..............Image ::: " + name);
            file = new File(Browser_Act.downloadDir, Browser_Act.appName + "/" + Browser_Act.wpImageName);
        } else {
            Log.e("vvvvv.....", "....handleDownload...............video ::: " + name);
            file = new File(Browser_Act.downloadDir, Browser_Act.appName);
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(file);
        stringBuilder.append(File.separator + name);

        Log.e("kkk....CS", "....handleDownload...33333............stringBuilder ::: " + stringBuilder.toString());

        ArrayList<String> fileUrls = new ArrayList<>();
        fileUrls.add(url);


        Log.e("kr12--", "....handleDownload...............str ::: " + name);
        Log.e("kr12--", "....handleDownload...............str2 ::: " + url);
        Log.e("kr12--", "....handleDownload...............name ::: " + name);
        Log.e("kr12--", "....handleDownload...............stringBuilder.toString() ::: " + stringBuilder.toString());

        boolean isCon = false;
        // Plain substring test: the URL matches if any host appears anywhere in it, and the first
        // match ends the scan.
        for (String host : AppConfig.hosts) {
            Log.w("D----", "x " + host);
            if (url.contains(host)) {
                isCon = true;
                break;
            }
        }

        Log.e("kr12--", "....isCon.............." + isCon);

        if (isCon) {

            // Inserted at index 0 so the queue lists the newest download first; writeFile later
            // removes this same object.
            DownloadItem fetchItem = new DownloadItem(idCounter.incrementAndGet(), url, AppConfig.placeholderUrl, name, "group-1");

            DownloadDialogFragment.downloadQueue.add(0, fetchItem);

            VideoDownloadManager
                    .getInstance()
                    .startDownload(fetchItem);

        } else {
            Request downloadRequest = new Request(url, stringBuilder.toString());
            // If a file already exists at the path, Fetch increments the file name instead of
            // clashing with it.
            downloadRequest.setEnqueueAction(EnqueueAction.INCREMENT_FILE_NAME);
            downloadRequest.setGroupId(1332708281);

            Log.i("MyApp", "downloadVideo: 1111 " + downloadRequest.getUrl());

            MyApp.fetch.enqueue(downloadRequest, BrowserFileResultHandler.INSTANCE, new DownloadErrorHandler(getActivity()));
        }
    }


    /**
     * Copies a finished download into Downloads/<appName> through MediaStore. displayName is the
     * display name and sourcePath the source file path deleted afterwards.
     */
    public final void writeFile(InputStream inputStream, String displayName, String sourcePath, DownloadItem downloadItem) {
        OutputStream openOutputStream;
        String str3 = MyApp.appName;
        ContentResolver contentResolver = activity.getContentResolver();
        ContentValues contentValues = new ContentValues();
        // is_pending 1 hides the new Downloads/<appName> entry from other apps until it is reset
        // after the copy; relative_path and is_pending require Android 10 (API 29) or later.
        contentValues.put("_display_name", displayName);
        contentValues.put("mime_type", "application/my-custom-type");
        contentValues.put("relative_path", Environment.DIRECTORY_DOWNLOADS + "/" + str3);
        contentValues.put("is_pending", 1);
        Uri insert = contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues);
        Log.d("kr12--", "writeFile: >>>>>>>>" + insert.getPath());


        try {
            openOutputStream = contentResolver.openOutputStream(insert);
            byte[] bArr = new byte[1024];
            // Copies in 1 KB chunks until read returns 0 or -1 at the end of the stream.
            while (true) {
                try {
                    int read = inputStream.read(bArr);
                    if (read <= 0) {
                        break;
                    }
                    openOutputStream.write(bArr, 0, read);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The stream is closed before is_pending is reset to 0, so the entry becomes visible
            // only once it is fully written.
            openOutputStream.close();
            contentValues.clear();
            contentValues.put("is_pending", 0);
            contentResolver.update(insert, contentValues, null, null);
            Toast.makeText(activity, "Video Download Successfully", Toast.LENGTH_SHORT).show();

            // Removes the item from the queue and, when the progress screen exists, from its
            // adapter; downloadCompleted is set only in that second case.
            DownloadDialogFragment.downloadQueue.remove(downloadItem);

            Log.w("kr12--", "download: ");

            if (DownloadProgressFragment.xvAdapter != null) {
                DownloadProgressFragment.xvAdapter.removeDownload(downloadItem);
                MyApp.downloadCompleted = true;
            }

            // downloadCallback passes the item's save directory as sourcePath, so rm -r deletes
            // that whole directory after the copy; a failure to run the command is ignored.
            File file = new File(sourcePath);
            if (file.exists()) {
                String str6 = "rm -r " + file;
                Runtime runtime = Runtime.getRuntime();
                try {
                    runtime.exec(str6);
                } catch (IOException e2) {
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }


    /**
     * Acts only on success; the cast holds for tasks started as DownloadItem, as handleDownload
     * starts them.
     */
    public DownloadListener downloadCallback = new DownloadListener() {

        @Override
        public void onDownloadSuccess(VideoTaskItem taskItem) {
            DownloadItem downloadItem = (DownloadItem) taskItem;
            try {
                // A missing file is only printed; the adapter refresh and tracker removal below
                // still run.
                DownloadDialogFragment.this.writeFile(new FileInputStream(downloadItem.getFilePath()), downloadItem.getTitle(), downloadItem.getSaveDir(), downloadItem);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            notifyAdapter(DownloadDialogFragment.this, downloadItem);

            progressTracker.remove(downloadItem.downloadId);
        }
    };

    /**
     * Runs RefreshAdapterTask at once when already on MainThread.handler's looper, otherwise posts
     * it there, since the adapter must be notified on that thread.
     */
    public static void notifyAdapter(DownloadDialogFragment fragment, DownloadItem downloadItem) {
        Runnable myRunnable = new RefreshAdapterTask(fragment);

        final Handler mainHandler = MainThread.handler;

        boolean isUIThread = mainHandler.getLooper() == Looper.myLooper();

        if (isUIThread) {
            myRunnable.run();
        } else {
            mainHandler.post(myRunnable);
        }
    }
}
