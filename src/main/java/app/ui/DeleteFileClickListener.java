/*
 * Asks for confirmation before deleting one video download shown by VideoDownloadAdapter. On
 * confirmation it stops the task in the download manager if one is running, removes the save
 * directory recursively with a shell rm, then drops the row at the position captured when the
 * listener was built and refreshes the whole list.
 */
package app.ui;

import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import java.io.File;
import java.io.IOException;

import app.item.DownloadItem;

import com.jeffmony.downloader.VideoDownloadManager;

public class DeleteFileClickListener implements View.OnClickListener {

    public final VideoDownloadAdapter adapter;
    public final DownloadItem item;
    public final int position;

    public DeleteFileClickListener(VideoDownloadAdapter visibleAdapter, DownloadItem video, int position) {
        this.adapter = visibleAdapter;
        this.item = video;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The dialog title is built from the URL's last path segment, e.g. "clip.mp4" for a URL
        // ending in /videos/clip.mp4.
        Uri uri = Uri.parse(item.getUrl());
        new AlertDialog.Builder(adapter.context)
                .setTitle(adapter.context.getString(R.string.delete_title, uri.getLastPathSegment()))
                .setPositiveButton(R.string.delete, (dialog, i) -> {
                    if (item.isRunningTask()) {
                        // Only a running task is stopped in the download manager; the files are
                        // removed below in either case.
                        VideoDownloadManager.getInstance().deleteVideoTask(item.getUrl(), false);
                    }

                    File file = new File(item.getSaveDir());
                    if (file.exists()) {
                        // pass the path as its own argument so spaces in it are not split
                        String[] deleteCmd = {"rm", "-r", file.getPath()};
                        Runtime runtime = Runtime.getRuntime();
                        try {
                            // exec starts rm and returns without waiting for it, so the row is
                            // removed while the directory may still be on disk.
                            runtime.exec(deleteCmd);
                        } catch (IOException e) {
                        }
                    }
                    adapter.items.remove(position);
                    adapter.notifyDataSetChanged();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
