// Stand-in for the JeffMony VideoDownloader (not served here): task events, delivered on the
// downloader's state thread.
package com.jeffmony.downloader.listener;

import com.jeffmony.downloader.model.VideoTaskItem;

/**
 * The library's listener has more callbacks, such as onDownloadStart and onDownloadPrepare, that
 * this stub never calls.
 */
public abstract class DownloadListener {
    public void onDownloadProgress(VideoTaskItem item) {
    }

    public void onDownloadPause(VideoTaskItem item) {
    }

    public void onDownloadError(VideoTaskItem item, Throwable error) {
    }

    public void onDownloadSuccess(VideoTaskItem item) {
    }
}
