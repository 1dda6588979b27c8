package app.ui;

/**
 * The screen that shows the Fetch downloads and hands its rows to DownloadAdapter.
 */
public interface FetchDownloadsScreen {
}
