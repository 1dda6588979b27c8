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
import app.ui.DownloadNotificationManager;
import app.ui.DownloadProgressFragment;

import ce.c;
import ce.e;
import ce.g;
import ce.i;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import ed.j3_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jf.d;

import rf.e0_2;

import sc.k_2;

import td.f;
import td.l_2;
import td.o_2;
import td.q_2;

/**
 * Sets up process-wide statics (fetch, instance, appContext, appName) that other classes read
 * directly.
 */
public class MyApp extends Application {
    public static MyApp instance;
    public static f fetch;
    public static Context appContext;
    public static boolean downloadCompleted;
    public static String appName;
    public static ArrayList<Integer> idList = new ArrayList<>();
    public ProgressListener progressListener;
    public final l_2 downloadListener = new DownloadListener();

    @Override
    public void onCreate() {
        super.onCreate();

        f.a_2 fetchFactory = f.a_2.a_5;
        String defaultGlobalFetchLibNamespace = "LibGlobalFetchLib";

        Context applicationContext = getApplicationContext();
        e<?, ?> defaultDownloader = be.b.e_3;
        td.e defaultError = be.b.a;
        o_2 globalNetworkType = o_2.GLOBAL_OFF;
        g logger = new g(false, "fetch2");
        i fileServerDownloader = be.b.f;
        ce.b storageResolver = new ce.b(applicationContext, cd.e.v(applicationContext));
        q_2 prioritySort = be.b.c;
        DownloadNotificationManager notificationManager = new DownloadNotificationManager(this);
        ee.a_2 httpDownloader = new ee.a_2(new e0_2(new e0_2.a_2()));
        logger.a = false;
        if (d.a(logger.b, "fetch2")) {
            logger.b = defaultGlobalFetchLibNamespace;
        }
        fetch = fetchFactory.a(new td.g(
                applicationContext,
                defaultGlobalFetchLibNamespace,
                10,
                2000L,
                false,
                httpDownloader,
                globalNetworkType,
                logger,
                true,
                true,
                fileServerDownloader,
                false,
                true,
                storageResolver,
                notificationManager,
                null,
                null,
                prioritySort,
                null,
                300000L,
                true,
                -1,
                null
        ));

        ((a.d) fetch).p(o_2.ALL);

        fetch.f(downloadListener);

        // Listener callbacks read instance and appContext, and these are assigned only after the
        // listener is registered above.
        instance = this;
        appContext = this;
        appName = getString(R.string.app_name);
        // NotificationChannel exists only from API 26, and older versions post without channels.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel nc = new NotificationChannel("channel2", "Channel 2",
                    NotificationManager.IMPORTANCE_LOW);
            nc.setDescription("This is Channel 2");
            NotificationManager nm = getSystemService(NotificationManager.class);
            nm.createNotificationChannel(nc);
        }
        // getExternalFilesDir can return null, and new File(null, "Download") is then the relative
        // path "Download".
        File file = getExternalFilesDir("Video");
        File myDir = new File(file, "Download");
        // The Download folder is wiped on every launch, so files left there do not survive a
        // restart.
        if (myDir.isDirectory()) {
            deleteRecursively(myDir);
        }
        // After the wipe the folder is gone, so this recreates it empty. The mkdir result is
        // ignored.
        if (!myDir.exists()) {
            myDir.mkdir();
        }
        Log.w("kr12--", "file: " + myDir);
        k_2.c downloadConfig = new k_2.c(this);
        // downloadConfig and downloadConfig2 carry the same path, 120000, 120000, 3, false and
        // true, so a change to one must be made to both.
        String saveDirPath = downloadConfig.a = myDir.getAbsolutePath();
        downloadConfig.b = 120000;
        downloadConfig.c = 120000;
        downloadConfig.e = 3;
        downloadConfig.d = false;
        downloadConfig.f = true;
        sc.i downloadConfig2 = new sc.i(saveDirPath, 120000, 120000, false, 3, true);
        k_2 downloadManager = k_2.c();
        downloadManager.f = downloadConfig2;
        yc.d.b = downloadConfig2;

        Context context = h8.a_2.b_3;
        downloadManager.c = new tc.a_2(context);
        // getLooper waits until the thread's looper is ready. The thread is never quit, so it
        // lasts as long as the process.
        HandlerThread handlerThread = new HandlerThread("Video_download_state_thread");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        downloadManager.g = downloadManager.new d(looper);
        j3_2.g_3 = 7;
        j3_2.f_3 = 1;
        j3_2.z(this);
        j3_2.O("YOUR_ONESIGNAL_APP_ID");

        Set<File> installedApks = p1.a_2.a;
        Log.i("MultiDex", "Installing application");
        // The label lets a missing ApplicationInfo skip straight past patching. Any other failure
        // is rethrown and aborts onCreate.
        multiDexInstall: {
            if (p1.a_2.b) {
                Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
            } else {
                try {
                    ApplicationInfo applicationInfo;
                    try {
                        applicationInfo = getApplicationInfo();
                    } catch (RuntimeException ex) {
                        Log.w("MultiDex",
                                "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                                ex);
                        applicationInfo = null;
                    }
                    if (applicationInfo == null) {
                        Log.i("MultiDex",
                                "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                        break multiDexInstall;
                    }
                    File sourceApk = new File(applicationInfo.sourceDir);
                    p1.a_2.c(this, sourceApk, new File(applicationInfo.dataDir), "secondary-dexes", "", true);
                } catch (Exception ex) {
                    Log.e("MultiDex", "MultiDex installation failure", ex);
                    throw new RuntimeException("MultiDex installation failed (" + ex.getMessage() + ").");
                }
                Log.i("MultiDex", "install done");
            }
        }
        // Created only when absent, so an AdConfig set earlier is kept.
        if(AdConfig.instance == null)
        {
            AdConfig.instance = new AdConfig(this);
        }

        getApplicationContext();
    }

    /**
     * Children go first because File.delete removes a directory only when it is empty. Delete
     * results are ignored, so leftovers stay without notice.
     */
    public void deleteRecursively(File file)
    {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * Most callbacks forward to progressListener, which is cast to DownloadProgressFragment, so
     * any other ProgressListener implementation throws ClassCastException. Events that are not
     * progress updates pass -1 for eta and 0 for speed.
     */
    public class DownloadListener extends td.a_2 {
        @Override
        public void a(td.b download, List<? extends c> downloadBlocks, int totalBlocks) {
            Log.e("vvvv.....TAG", "onStarted......Download Starting.............. ");
        }

        @Override
        public void b(td.b download, td.e error, Throwable throwable) {
            ProgressListener listener = MyApp.this.progressListener;
            if (listener != null) {
                ((DownloadProgressFragment) listener).onDownloadUpdate(download, -1L, 0L);
            }
        }

        @Override
        public void c(td.b download, long etaInMillis, long bytesPerSecond) {
            MyApp app = MyApp.instance;
            Log.i("MyApp", "onProgress: ");
            ProgressListener listener = MyApp.this.progressListener;
            if (listener != null) {
                ((DownloadProgressFragment) listener).onDownloadUpdate(download, etaInMillis, bytesPerSecond);
            }
        }

        @Override
        @SuppressLint("WrongConstant")
        public void h(td.b download) {
            MyApp app = MyApp.instance;
            Log.i("MyApp", "onAdded: " + download.getId());
            Log.e("vvvv.....TAG", "onAdded......Download Starting.............. ");
        }

        @Override
        public void n(td.b download) {
            MyApp app = MyApp.instance;
            Log.i("MyApp", "onCancelled: " + download.getId());
            MyApp.fetch.c(download.getId());
            ProgressListener listener = MyApp.this.progressListener;
            if (listener != null) {
                ((DownloadProgressFragment) listener).onDownloadUpdate(download, -1L, 0L);
            }
        }

        @Override
        public void o(td.b download) {
            MyApp app = MyApp.instance;
            Log.i("MyApp", "onResumed: ");
            ProgressListener listener = MyApp.this.progressListener;
            if (listener != null) {
                ((DownloadProgressFragment) listener).onDownloadUpdate(download, -1L, 0L);
            }
        }

        @Override
        public void q(td.b download) {
            MyApp app = MyApp.instance;
            Log.i("MyApp", "onRemoved: ");
            MyApp.fetch.remove(download.getId());
            ProgressListener listener = MyApp.this.progressListener;
            if (listener != null) {
                ((DownloadProgressFragment) listener).onDownloadUpdate(download, -1L, 0L);
            }
        }

        @Override
        public void s(td.b download) {
            ProgressListener listener = MyApp.this.progressListener;
            if (listener != null) {
                ((DownloadProgressFragment) listener).onDownloadUpdate(download, -1L, 0L);
            }
        }

        @Override
        public void u(td.b download) {
            MyApp app = MyApp.instance;
            Log.i("MyApp", "onPaused: ");
            ProgressListener listener = MyApp.this.progressListener;
            if (listener != null) {
                ((DownloadProgressFragment) listener).onDownloadUpdate(download, -1L, 0L);
            }
        }

        @Override
        public void x(td.b download) {
            // Completion removes the download and sets the flag, but progressListener gets no
            // update for it.
            MyApp.fetch.remove(download.getId());
            MyApp.downloadCompleted = true;
            Log.e("vvvv.....TAG", "onCompleted......Download Completed.............. ");
            Toast.makeText(MyApp.appContext, "Download Completed", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void y(td.b download, boolean waitingOnNetwork) {
            ProgressListener listener = MyApp.this.progressListener;
            if (listener != null) {
                ((DownloadProgressFragment) listener).onDownloadUpdate(download, -1L, 0L);
            }
        }
    }

    /**
     * This interface declares no methods, and callers rely on the cast to DownloadProgressFragment
     * instead.
     */
    public interface ProgressListener {}
}
