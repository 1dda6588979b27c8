/*
 * Bound to one activity at construction. The clicked view is dropped, so any view carrying this
 * listener starts the same download, and each tap calls startDownload again.
 */
package app.downloader.ui;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.Instagram_DwAct;

/**
 * Click handler that calls the activity's startDownload on every click.
 */
public class InstagramDownloadClickListener implements View.OnClickListener {
    public final Instagram_DwAct activity;

    public InstagramDownloadClickListener(Instagram_DwAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startDownload();
    }
}
