// Stand-in for ThinDownloadManager (not served here): downloads each added request over HTTP on a
// worker thread into its destination file and reports to its listener on the main thread.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ThinDownloadManager {
    private static final AtomicInteger ids = new AtomicInteger();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public int add(DownloadRequest request) {
        request.downloadId = ids.incrementAndGet();
        executor.execute(() -> run(request));
        return request.downloadId;
    }

    private void run(DownloadRequest request) {
        String error = null;
        for (int attempt = 0; attempt <= request.retryPolicy.maxRetries; attempt++) {
            try {
                download(request);
                post(() -> request.statusListener.onDownloadComplete(request), request);
                return;
            } catch (Exception e) {
                error = String.valueOf(e);
            }
        }
        String message = error;
        // Every failure is reported with errorCode 1 in this stub, whatever the cause, unlike
        // ThinDownloadManager, which passes one of its own error code constants.
        post(() -> request.statusListener.onDownloadFailed(request, 1, message), request);
    }

    private void download(DownloadRequest request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            long total = connection.getContentLengthLong();
            File target = new File(request.destinationUri.getPath());
            File part = new File(target.getPath() + ".part");
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    long downloaded = done;
                    post(() -> request.statusListener.onProgress(request, total, downloaded,
                            total > 0 ? (int) (downloaded * 100 / total) : -1), request);
                }
            }
            if (!part.renameTo(target)) {
                throw new java.io.IOException("cannot write " + target);
            }
        } finally {
            connection.disconnect();
        }
    }

    private void post(Runnable callback, DownloadRequest request) {
        if (request.statusListener != null) {
            mainHandler.post(callback);
        }
    }
}
