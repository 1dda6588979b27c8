/*
 * Pauses a video download on tap through the VideoDownloadManager singleton, keyed by the item's
 * URL; tasks that are not running are left alone.
 */
package app.ui;

import android.view.View;

import app.item.DownloadItem;

import com.jeffmony.downloader.VideoDownloadManager;

public class PauseClickListener implements View.OnClickListener {

    /**
     * reference to the download object
     */
    public final DownloadItem download;

    public PauseClickListener(VideoDownloadAdapter adapter, DownloadItem download) {
        this.download = download;
    }

    @Override
    public void onClick(View v) {
        if (download.isRunningTask()) {
            VideoDownloadManager.getInstance().pauseDownloadTask(download.getUrl());
        }
    }
}
