/*
 * Handles the play button of a download row: it keeps the DownloadItem it was built with and, on
 * each click, passes that item's URL to the VideoDownloadManager singleton only when
 * isInterruptTask reports true.
 */
package app.ui;

import android.view.View;

import app.item.DownloadItem;

import com.jeffmony.downloader.VideoDownloadManager;

public class VideoResumeClickListener implements View.OnClickListener {

    /**
     * Fixed at construction for the row's current bind.
     */
    public final DownloadItem download;


    public VideoResumeClickListener(VideoDownloadAdapter adapter, DownloadItem download) {
        this.download = download;
    }

    @Override
    public void onClick(View v) {
        // Resumes only when the item allows it and the manager still holds a download under the
        // same URL; otherwise the click does nothing.
        if (download.isInterruptTask()) {
            VideoDownloadManager downloadManager = VideoDownloadManager.getInstance();
            String url = download.getUrl();
            // The manager resumes only a download it still holds under this URL.
            downloadManager.resumeDownload(url);
        }
    }
}
