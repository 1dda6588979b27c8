package app.download;

/**
 * Listener of one Service_Downloader task.
 */
public interface DownloadListener2 {
    void onTaskRemoved();
}
