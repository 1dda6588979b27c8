/*
 * Sets up the app-wide download machinery when the process starts and routes download events to
 * one progress screen. onCreate configures a shared Fetch instance and its listener, a
 * notification channel, a freshly emptied cache folder for VideoDownloadManager, push messaging
 * and ad configuration, and publishes the application through static fields. DownloadListener
 * forwards most Fetch events to progressListener, which must be a DownloadProgressFragment because
 * every forward casts to it. onCompleted instead removes the finished download, sets
 * downloadCompleted and shows a toast.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Progress;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import app.ads.AdConfig;
import app.ads.AdHelper;
import app.ui.DownloadNotificationManager;
import app.ui.DownloadProgressFragment;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import androidx.multidex.MultiDex;

import com.jeffmony.downloader.VideoDownloadManager;
import com.onesignal.OneSignal;
import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2okhttp.OkHttpDownloader;

import okhttp3.OkHttpClient;

public class MyApp extends Application {
    /**
     * Assigned in onCreate, so static readers see null until the application has been created.
     */
    public static MyApp instance;
    public static Fetch fetch;
    public static Context appContext;
    public static boolean downloadCompleted;
    public static String appName;
    public static ArrayList<Integer> idList = new ArrayList<>();
    /**
     * While this is null, download events are only logged or dropped.
     */
    public ProgressListener progressListener;
    public final FetchListener downloadListener = new DownloadListener();

    @Override
    public void onCreate() {
        super.onCreate();

        DownloadNotificationManager notificationManager = new DownloadNotificationManager(this);
        // One Fetch instance under its own namespace: up to 10 downloads run at once, progress
        // callbacks come about every 2000 ms, and HTTP goes through OkHttp.
        fetch = Fetch.Impl.getInstance(new FetchConfiguration.Builder(this)
                .setNamespace("LibGlobalFetchLib")
                .setDownloadConcurrentLimit(10)
                .setProgressReportingInterval(2000L)
                .setHttpDownloader(new OkHttpDownloader(new OkHttpClient()))
                .setNotificationManager(notificationManager)
                .build());

        fetch.setGlobalNetworkType(NetworkType.ALL);

        // The listener is registered before appContext is set, and onCompleted's toast needs
        // appContext to be set by the time a download finishes.
        fetch.addListener(downloadListener);

        instance = this;
        appContext = this;
        appName = getString(R.string.app_name);
        registerActivityLifecycleCallbacks(new AdHelper());
        // Notification channels only exist from API 26, and notifications posted there to an
        // unknown channel id are not shown, so the channel is created only on those versions.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel nc = new NotificationChannel("channel2", "Channel 2",
                    NotificationManager.IMPORTANCE_LOW);
            nc.setDescription("This is Channel 2");
            NotificationManager nm = getSystemService(NotificationManager.class);
            nm.createNotificationChannel(nc);
        }
        File file = getExternalFilesDir("Video");
        File myDir = new File(file, "Download");
        // The Download folder is deleted on every app start and recreated below, so nothing from
        // an earlier run survives in it.
        if (myDir.isDirectory()) {
            deleteRecursively(myDir);
        }
        if (!myDir.exists()) {
            myDir.mkdir();
        }
        Log.w("kr12--", "file: " + myDir);
        // VideoDownloadManager stores its cache in that folder, with two 120000 ms timeouts, at
        // most 3 concurrent tasks, certificate errors not ignored and M3U8 segments merged.
        VideoDownloadManager.getInstance().initConfig(new VideoDownloadManager.Build(this)
                .setCacheRoot(myDir.getAbsolutePath())
                .setTimeOut(120000, 120000)
                .setConcurrentCount(3)
                .setIgnoreCertErrors(false)
                .setShouldM3U8Merged(true)
                .buildConfig());
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        MultiDex.install(this);
        // An AdConfig that already exists in the process is kept rather than replaced.
        if(AdConfig.instance == null)
        {
            AdConfig.instance = new AdConfig(this);
        }

        getApplicationContext();
    }

    public void deleteRecursively(File file)
    {
        // File.delete fails on a non-empty directory, so children are deleted first, depth-first,
        // and the argument itself is deleted last.
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * It is an inner class, not a static one, so each callback reads the current progressListener
     * of the enclosing MyApp.
     */
    public class DownloadListener extends AbstractFetchListener {
        @Override
        public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
            Log.e("vvvv.....TAG", "onStarted......Download Starting.............. ");
        }

        @Override
        public void onError(Download download, Error error, Throwable throwable) {
            ProgressListener listener = MyApp.this.progressListener;
            // An eta of -1 and a speed of 0 are sent here, the same pair that every forwarding
            // callback except onProgress uses.
            if (listener != null) {
                ((DownloadProgressFragment) listener).onDownloadUpdate(download, -1L, 0L);
            }
        }

        @Override
        public void onProgress(Download download, long etaInMillis, long bytesPerSecond) {
            MyApp app = MyApp.instance;
            Log.i("MyApp", "onProgress: ");
            // Only this callback passes Fetch's real eta and bytes per second, at the 2000 ms
            // reporting interval set in onCreate.
            ProgressListener listener = MyApp.this.progressListener;
            if (listener != null) {
                ((DownloadProgressFragment) listener).onDownloadUpdate(download, etaInMillis, bytesPerSecond);
            }
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onAdded(Download download) {
            MyApp app = MyApp.instance;
            Log.i("MyApp", "onAdded: " + download.getId());
            Log.e("vvvv.....TAG", "onAdded......Download Starting.............. ");
        }

        @Override
        public void onCancelled(Download download) {
            MyApp app = MyApp.instance;
            Log.i("MyApp", "onCancelled: " + download.getId());
            // Unlike remove, delete also erases the download's file, so a cancelled download
            // leaves no file behind.
            MyApp.fetch.delete(download.getId());
            ProgressListener listener = MyApp.this.progressListener;
            if (listener != null) {
                ((DownloadProgressFragment) listener).onDownloadUpdate(download, -1L, 0L);
            }
        }

        @Override
        public void onResumed(Download download) {
            MyApp app = MyApp.instance;
            Log.i("MyApp", "onResumed: ");
            ProgressListener listener = MyApp.this.progressListener;
            if (listener != null) {
                ((DownloadProgressFragment) listener).onDownloadUpdate(download, -1L, 0L);
            }
        }

        @Override
        public void onRemoved(Download download) {
            MyApp app = MyApp.instance;
            Log.i("MyApp", "onRemoved: ");
            MyApp.fetch.remove(download.getId());
            ProgressListener listener = MyApp.this.progressListener;
            if (listener != null) {
                ((DownloadProgressFragment) listener).onDownloadUpdate(download, -1L, 0L);
            }
        }

        @Override
        public void onDeleted(Download download) {
            ProgressListener listener = MyApp.this.progressListener;
            if (listener != null) {
                ((DownloadProgressFragment) listener).onDownloadUpdate(download, -1L, 0L);
            }
        }

        @Override
        public void onPaused(Download download) {
            MyApp app = MyApp.instance;
            Log.i("MyApp", "onPaused: ");
            ProgressListener listener = MyApp.this.progressListener;
            if (listener != null) {
                ((DownloadProgressFragment) listener).onDownloadUpdate(download, -1L, 0L);
            }
        }

        @Override
        public void onCompleted(Download download) {
            // remove drops the finished download from Fetch's records and keeps its file on disk.
            MyApp.fetch.remove(download.getId());
            MyApp.downloadCompleted = true;
            Log.e("vvvv.....TAG", "onCompleted......Download Completed.............. ");
            // The toast goes through the application context, so it needs no open activity.
            Toast.makeText(MyApp.appContext, "Download Completed", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onQueued(Download download, boolean waitingOnNetwork) {
            ProgressListener listener = MyApp.this.progressListener;
            if (listener != null) {
                ((DownloadProgressFragment) listener).onDownloadUpdate(download, -1L, 0L);
            }
        }
    }

    /**
     * This interface has no methods, so the forwarding code casts the listener to
     * DownloadProgressFragment to reach onDownloadUpdate.
     */
    public interface ProgressListener {}
}
