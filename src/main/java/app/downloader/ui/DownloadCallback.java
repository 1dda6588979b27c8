/*
 * Carries an error text about a private video back to the screen.
 */
package app.downloader.ui;

/**
 * The paste-a-link screen that a download reports its errors to.
 */
public interface DownloadCallback {
    void showPrivateVideoError(String error);
}
