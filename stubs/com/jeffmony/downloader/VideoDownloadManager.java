// Stand-in for the JeffMony VideoDownloader (not served here): downloads a plain video URL, or
// every segment of an HLS playlist (the best variant of a master playlist) one after the other
// into one file, under <cache root>/<hash of the URL>/. Events go to the global listener on the
// "Video_download_state_thread".
package com.jeffmony.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.jeffmony.downloader.listener.DownloadListener;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.jeffmony.downloader.model.VideoTaskState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoDownloadManager {
    private static VideoDownloadManager instance;

    private final Map<String, VideoTaskItem> tasks = new ConcurrentHashMap<>();
    private VideoDownloadConfig config;
    private ExecutorService executor;
    private Handler stateHandler;
    private DownloadListener globalListener;

    public static synchronized VideoDownloadManager getInstance() {
        if (instance == null) {
            instance = new VideoDownloadManager();
        }
        return instance;
    }

    public synchronized void initConfig(VideoDownloadConfig config) {
        this.config = config;
        executor = Executors.newFixedThreadPool(Math.max(1, config.concurrentCount));
        HandlerThread thread = new HandlerThread("Video_download_state_thread");
        thread.start();
        stateHandler = new Handler(thread.getLooper());
    }

    public void setGlobalDownloadListener(DownloadListener listener) {
        globalListener = listener;
    }

    /**
     * Each run reopens the output file and starts from the first byte, so a resumed task downloads
     * everything again; the library resumes from what it already has.
     */
    public void startDownload(VideoTaskItem item) {
        tasks.put(item.getUrl(), item);
        item.setTaskState(VideoTaskState.PENDING);
        executor.execute(() -> run(item));
    }

    public void resumeDownload(String url) {
        VideoTaskItem item = tasks.get(url);
        if (item != null && item.isInterruptTask()) {
            startDownload(item);
        }
    }

    public void pauseDownloadTask(String url) {
        VideoTaskItem item = tasks.get(url);
        if (item != null && (item.isRunningTask() || item.getTaskState() == VideoTaskState.PENDING)) {
            item.setTaskState(VideoTaskState.PAUSE);
            post(() -> globalListener.onDownloadPause(item));
        }
    }

    public void deleteVideoTask(String url, boolean shouldDeleteSourceFile) {
        VideoTaskItem item = tasks.remove(url);
        if (item != null) {
            item.setTaskState(VideoTaskState.DEFAULT);
            if (shouldDeleteSourceFile && item.getSaveDir() != null) {
                deleteAll(new File(item.getSaveDir()));
            }
        }
    }

    /**
     * Only progress, pause, success and error are posted here; the library's listener also hears
     * pending, prepare and start.
     */
    private void run(VideoTaskItem item) {
        if (item.getTaskState() != VideoTaskState.PENDING) {
            return;
        }
        item.setTaskState(VideoTaskState.PREPARE);
        File dir = new File(config.cacheRoot, md5(item.getUrl()));
        item.setFile(dir.getPath(), md5(item.getUrl()) + ".mp4");
        try {
            dir.mkdirs();
            item.setTaskState(VideoTaskState.START);
            String text = item.getUrl().contains(".m3u8") ? new String(read(item.getUrl()), StandardCharsets.UTF_8) : "";
            List<String> parts = new ArrayList<>();
            if (text.startsWith("#EXTM3U")) {
                parts = segments(item.getUrl(), text);
            } else {
                parts.add(item.getUrl());
            }
            long started = SystemClock.elapsedRealtime();
            long bytes = 0;
            // HLS segments always go into this one .mp4 file, whatever shouldM3U8Merged says;
            // without merging, the library keeps them as separate segment files beside a local
            // playlist.
            try (OutputStream out = new FileOutputStream(item.getFilePath())) {
                for (int i = 0; i < parts.size(); i++) {
                    bytes += copy(parts.get(i), out, item);
                    if (item.getTaskState() == VideoTaskState.PAUSE) {
                        return;
                    }
                    // Percent counts finished parts rather than bytes, so a plain video reports
                    // one step, 100%, after the whole file, and 4 segments give 25, 50, 75, 100;
                    // speed is bytes per elapsed ms times 1000, e.g. 2,000,000 bytes in 4,000 ms
                    // gives 500,000 per second.
                    item.setProgress((i + 1) * 100f / parts.size(),
                            bytes * 1000f / Math.max(1, SystemClock.elapsedRealtime() - started));
                    post(() -> globalListener.onDownloadProgress(item));
                }
            }
            item.setTaskState(VideoTaskState.SUCCESS);
            post(() -> globalListener.onDownloadSuccess(item));
        } catch (IOException e) {
            if (item.getTaskState() != VideoTaskState.PAUSE) {
                item.setTaskState(VideoTaskState.ERROR);
                post(() -> globalListener.onDownloadError(item, e));
            }
        }
    }

    /** The segment URLs of a media playlist, or of the highest-bandwidth variant of a master one. */
    private List<String> segments(String playlistUrl, String text) throws IOException {
        List<String> urls = new ArrayList<>();
        String best = null;
        long bestBandwidth = -1;
        String[] lines = text.split("\\r?\\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.startsWith("#EXT-X-STREAM-INF") && i + 1 < lines.length) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("BANDWIDTH=(\\d+)").matcher(line);
                long bandwidth = m.find() ? Long.parseLong(m.group(1)) : 0;
                if (bandwidth > bestBandwidth) {
                    bestBandwidth = bandwidth;
                    best = new URL(new URL(playlistUrl), lines[i + 1].trim()).toString();
                }
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                urls.add(new URL(new URL(playlistUrl), line).toString());
            }
        }
        if (best != null) {
            return segments(best, new String(read(best), StandardCharsets.UTF_8));
        }
        return urls;
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(config.connTimeOut);
        connection.setReadTimeout(config.readTimeOut);
        if (connection.getResponseCode() / 100 != 2) {
            connection.disconnect();
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
        }
        return connection;
    }

    private byte[] read(String url) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(url, out, null);
        return out.toByteArray();
    }

    private long copy(String url, OutputStream out, VideoTaskItem item) throws IOException {
        HttpURLConnection connection = open(url);
        long count = 0;
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[16384];
            for (int n; (item == null || item.getTaskState() != VideoTaskState.PAUSE) && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                count += n;
                if (item != null && item.getTaskState() == VideoTaskState.START) {
                    item.setTaskState(VideoTaskState.DOWNLOADING);
                }
            }
        } finally {
            connection.disconnect();
        }
        return count;
    }

    private void post(Runnable event) {
        if (globalListener != null) {
            stateHandler.post(event);
        }
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Build {
        private final Context context;
        private String cacheRoot;
        private int readTimeOut = 60000;
        private int connTimeOut = 60000;
        private boolean ignoreCertErrors;
        private int concurrentCount = 3;
        private boolean shouldM3U8Merged;

        public Build(Context context) {
            this.context = context.getApplicationContext();
            this.cacheRoot = new File(this.context.getCacheDir(), "video").getPath();
        }

        public Build setCacheRoot(String cacheRoot) {
            this.cacheRoot = cacheRoot;
            return this;
        }

        public Build setTimeOut(int readTimeOut, int connTimeOut) {
            this.readTimeOut = readTimeOut;
            this.connTimeOut = connTimeOut;
            return this;
        }

        public Build setConcurrentCount(int concurrentCount) {
            this.concurrentCount = concurrentCount;
            return this;
        }

        public Build setIgnoreCertErrors(boolean ignoreCertErrors) {
            this.ignoreCertErrors = ignoreCertErrors;
            return this;
        }

        public Build setShouldM3U8Merged(boolean shouldM3U8Merged) {
            this.shouldM3U8Merged = shouldM3U8Merged;
            return this;
        }

        public VideoDownloadConfig buildConfig() {
            return new VideoDownloadConfig(cacheRoot, readTimeOut, connTimeOut, ignoreCertErrors,
                    concurrentCount, shouldM3U8Merged);
        }
    }
}
