package app.ui;

import android.view.View;

import manager.DownloadManager;
import task.DownloadItem;

public class ResumeClickListener2 implements View.OnClickListener {

    public final DownloadItem download;


    public ResumeClickListener2(DownloadAdapter2 adapter, DownloadItem download) {
        this.download = download;
    }

    @Override
    public void onClick(View v) {
        // Resumes only when the item allows it and the manager still holds a download under the
        // same URL; otherwise the click does nothing.
        if (download.canResume) {
            DownloadManager downloadManager = DownloadManager.getInstance();
            String url = download.url;
            if(downloadManager.downloads.containsKey(url)){
                downloadManager.resume(downloadManager.downloads.get(url));
            }
        }
    }
}
