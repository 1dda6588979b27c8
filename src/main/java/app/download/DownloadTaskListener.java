/*
 * A single callback, run when the watched task has been removed.
 */
package app.download;

/**
 * Listener of one Service_Downloader task.
 */
public interface DownloadTaskListener {
    void onTaskRemoved();
}
