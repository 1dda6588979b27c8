/*
 * Resume action for one download row: a click disables the row's action button, then asks the
 * shared MyApp.fetch to resume the download with the id of the item's task.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.MyApp;

public final class ResumeClickListener implements View.OnClickListener {
    public final DownloadAdapter adapter;
    public final DownloadAdapter.DownloadViewHolder viewHolder;
    public final DownloadAdapter.DownloadItem item;

    public ResumeClickListener(DownloadAdapter adapter, DownloadAdapter.DownloadViewHolder viewHolder, DownloadAdapter.DownloadItem item) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The button stays disabled until other code enables it.
        viewHolder.actionButton.setEnabled(false);
        int id = this.item.task.getId();
        Log.d("<<<<<<<<<<<<<<", "onResumeDownload ---  ");
        MyApp.fetch.resume(id);
    }
}
