/*
 * Task states; DownloadWorker moves a task to DOWNLOADING, then PAUSED, FINISHED or FAILED.
 */
package app.download;

/**
 * State of a DownloadTask; the database stores its name.
 */
public enum DownloadState {
    INITIALIZE, DOWNLOADING, PAUSED, FAILED, FINISHED
}
