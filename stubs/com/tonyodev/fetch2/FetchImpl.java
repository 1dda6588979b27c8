// Stand-in for Fetch2 (not served here): downloads each request to its file over the configured
// HTTP downloader, as many at a time as the concurrent limit allows, and reports each change to
// the listeners and the notification manager on the main thread. Downloads live in memory.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

class FetchImpl implements Fetch {
    private final FetchConfiguration config;
    /**
     * Downloads are kept only in this map, so they are gone when the process ends, unlike Fetch,
     * which stores them in a database and finds them again after a restart.
     */
    private final Map<Integer, Item> downloads = new LinkedHashMap<>();
    private final Set<FetchListener> listeners = new CopyOnWriteArraySet<>();
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NetworkType networkType = NetworkType.GLOBAL_OFF;

    FetchImpl(FetchConfiguration config) {
        this.config = config;
        this.executor = Executors.newFixedThreadPool(Math.max(1, config.concurrentLimit));
    }

    @Override
    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    @Override
    public Fetch removeListener(FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    @Override
    public Fetch setGlobalNetworkType(NetworkType networkType) {
        // The network type is only stored and never read, so downloads here run on any network and
        // onQueued always reports waitingOnNetwork as false, unlike Fetch, which holds downloads
        // until an allowed network is up.
        this.networkType = networkType;
        return this;
    }

    @Override
    public synchronized Fetch enqueue(Request request, Func<Request> func, Func<Error> func2) {
        File file = new File(request.getFile());
        if (file.exists() || isTarget(request.getFile())) {
            if (request.getEnqueueAction() == EnqueueAction.DO_NOT_ENQUEUE_IF_EXISTING) {
                Error error = Error.of(Error.REQUEST_ALREADY_EXIST, null);
                mainHandler.post(() -> func2.call(error));
                return this;
            }
            if (request.getEnqueueAction() == EnqueueAction.INCREMENT_FILE_NAME) {
                request.setFile(freeName(file));
            }
        }
        Item item = new Item(request);
        Item old = downloads.put(item.getId(), item);
        if (old != null) {
            old.stop = Status.REMOVED;
        }
        item.status = Status.ADDED;
        notify(item, l -> l.onAdded(item));
        queue(item);
        mainHandler.post(() -> func.call(request));
        return this;
    }

    @Override
    public synchronized Fetch pause(int id) {
        Item item = downloads.get(id);
        if (item != null && (item.status == Status.QUEUED || item.status == Status.DOWNLOADING)) {
            item.stop = Status.PAUSED;
            item.status = Status.PAUSED;
            notify(item, l -> l.onPaused(item));
        }
        return this;
    }

    @Override
    public synchronized Fetch resume(int id) {
        Item item = downloads.get(id);
        if (item != null && (item.status == Status.PAUSED || item.status == Status.ADDED)) {
            notify(item, l -> l.onResumed(item));
            queue(item);
        }
        return this;
    }

    @Override
    public synchronized Fetch retry(int id) {
        Item item = downloads.get(id);
        if (item != null && (item.status == Status.FAILED || item.status == Status.CANCELLED)) {
            item.error = Error.NONE;
            queue(item);
        }
        return this;
    }

    @Override
    public synchronized Fetch cancel(int id) {
        Item item = downloads.get(id);
        if (item != null && item.status != Status.COMPLETED) {
            item.stop = Status.CANCELLED;
            item.status = Status.CANCELLED;
            notify(item, l -> l.onCancelled(item));
        }
        return this;
    }

    @Override
    public synchronized Fetch remove(int id) {
        Item item = downloads.remove(id);
        if (item != null) {
            item.stop = Status.REMOVED;
            item.status = Status.REMOVED;
            notify(item, l -> l.onRemoved(item));
        }
        return this;
    }

    @Override
    public synchronized Fetch delete(int id) {
        Item item = downloads.remove(id);
        if (item != null) {
            item.stop = Status.DELETED;
            item.status = Status.DELETED;
            new File(item.getFile()).delete();
            notify(item, l -> l.onDeleted(item));
        }
        return this;
    }

    @Override
    public synchronized Fetch getDownloadsInGroup(int groupId, Func<List<Download>> func) {
        List<Download> list = new ArrayList<>();
        for (Item item : downloads.values()) {
            if (item.getGroup() == groupId) {
                list.add(item);
            }
        }
        mainHandler.post(() -> func.call(Collections.unmodifiableList(list)));
        return this;
    }

    private boolean isTarget(String file) {
        for (Item item : downloads.values()) {
            if (item.getFile().equals(file)) {
                return true;
            }
        }
        return false;
    }

    private String freeName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; ; i++) {
            File candidate = new File(file.getParentFile(), base + " (" + i + ")" + ext);
            if (!candidate.exists() && !isTarget(candidate.getPath())) {
                return candidate.getPath();
            }
        }
    }

    private void queue(Item item) {
        item.attempt++;
        item.stop = null;
        item.status = Status.QUEUED;
        notify(item, l -> l.onQueued(item, false));
        executor.execute(() -> run(item));
    }

    private void run(Item item) {
        int attempt;
        synchronized (this) {
            if (item.stop != null || item.status != Status.QUEUED) {
                return;
            }
            item.status = Status.DOWNLOADING;
            attempt = item.attempt;
        }
        notify(item, l -> l.onStarted(item, Collections.emptyList(), 1));
        File file = new File(item.getFile());
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        long from = file.exists() ? file.length() : 0;
        Downloader downloader = config.httpDownloader;
        try (Downloader.Response response = downloader.execute(item.getUrl(), from)) {
            boolean append = from > 0 && response.isPartial();
            item.downloaded = append ? from : 0;
            long length = response.getContentLength();
            item.total = length < 0 ? -1 : item.downloaded + length;
            long started = SystemClock.elapsedRealtime();
            long lastReport = started;
            try (InputStream in = response.getStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[16384];
                for (int n; item.stop == null && attempt == item.attempt && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    item.downloaded += n;
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastReport >= config.progressReportingIntervalMillis) {
                        lastReport = now;
                        long speed = (item.downloaded - from) * 1000 / Math.max(1, now - started);
                        long eta = item.total > 0 && speed > 0 ? (item.total - item.downloaded) * 1000 / speed : -1;
                        notify(item, l -> l.onProgress(item, eta, speed));
                    }
                }
            }
            synchronized (this) {
                if (item.stop != null || attempt != item.attempt) {
                    return;
                }
                item.total = item.downloaded;
                item.status = Status.COMPLETED;
            }
            notify(item, l -> l.onProgress(item, 0, 0));
            notify(item, l -> l.onCompleted(item));
        } catch (Exception e) {
            synchronized (this) {
                if (item.stop != null || attempt != item.attempt) {
                    return;
                }
                item.status = Status.FAILED;
                item.error = Error.of(Error.REQUEST_NOT_SUCCESSFUL, e);
            }
            notify(item, l -> l.onError(item, item.error, e));
        }
    }

    private void notify(Item item, Consumer<FetchListener> event) {
        mainHandler.post(() -> {
            if (config.notificationManager != null) {
                config.notificationManager.postDownloadUpdate(item);
            }
            for (FetchListener listener : listeners) {
                event.accept(listener);
            }
        });
    }

    private static final class Item implements Download {
        final Request request;
        final long created = System.currentTimeMillis();
        volatile Status status = Status.NONE;
        volatile Status stop;
        /** Counts the runs, so a run that was paused and overtaken stops writing. */
        volatile int attempt;
        volatile long downloaded;
        volatile long total = -1;
        volatile Error error = Error.NONE;

        Item(Request request) {
            this.request = request;
        }

        @Override
        public int getId() {
            return request.getId();
        }

        @Override
        public String getUrl() {
            return request.getUrl();
        }

        @Override
        public String getFile() {
            return request.getFile();
        }

        @Override
        public int getGroup() {
            return request.getGroupId();
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public long getDownloaded() {
            return downloaded;
        }

        @Override
        public long getTotal() {
            return total;
        }

        @Override
        public int getProgress() {
            return total > 0 ? (int) (downloaded * 100 / total) : -1;
        }

        @Override
        public Error getError() {
            return error;
        }

        @Override
        public long getCreated() {
            return created;
        }

        @Override
        public String toString() {
            return "Download(id=" + getId() + ", url=" + getUrl() + ", file=" + getFile() + ", status=" + status + ")";
        }
    }
}
