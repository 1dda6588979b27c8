/*
 * Adds a fixed downloadId to the library's VideoTaskItem; the other four values go to the super
 * constructor unchanged.
 */
package app.item;

import com.jeffmony.downloader.model.VideoTaskItem;

/**
 * A video handed to the HLS downloader, with the app's own number for it.
 */
public class DownloadItem extends VideoTaskItem {
    public final int downloadId;

    public DownloadItem(int downloadId, String url, String coverUrl, String title, String groupName) {
        super(url, coverUrl, title, groupName);
        this.downloadId = downloadId;
    }
}
