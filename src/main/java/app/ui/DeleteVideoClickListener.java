/*
 * Carries out the confirmed deletion of one listed video. On API level 30 and above it marks the
 * deleted kind as "Video" and passes the list entry's path to FileDeleter. Below that it deletes
 * the file directly; on success it drops the entry from the shared list, asks the media scanner to
 * rescan the file's URI, refreshes the adapter and shows a toast.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

import java.io.File;

import app.status.ui.FileDeleter;

public class DeleteVideoClickListener implements DialogInterface.OnClickListener {

    public final DownloadedVideosFragment.VideoAdapter adapter;
    public final int position;
    public final String filePath;

    public DeleteVideoClickListener(DownloadedVideosFragment.VideoAdapter adapter, int position, String filePath) {
        this.adapter = adapter;
        this.position = position;
        this.filePath = filePath;
    }

    public void onClick(DialogInterface dialog, int which) {

        if (Build.VERSION.SDK_INT >= 30) {
            Browser_Act.deletedFileKind = "Video";

                                    // This branch reads the path from the list rather than
                                    // filePath, and leaves the list and adapter as they are.
                                    FileDeleter.delete(adapter.videos.get(position).path);

        } else {
            File file2 = new File(filePath);
            // On failure the list is left unchanged, so the rows keep matching the files on disk.
            if (!file2.delete()) {
                Toast.makeText(adapter.context, "Video Not Deleted", Toast.LENGTH_SHORT).show();
                return;
            }
            // videos is static on VideoAdapter, so this removes the entry from the list the
            // adapter shows; notifyDataSetChanged then rebinds every row with its new position.
            DownloadedVideosFragment.VideoAdapter.videos.remove(position);
            adapter.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file2)));
            adapter.notifyDataSetChanged();
            Toast.makeText(adapter.context, "Video Delete Successfully", Toast.LENGTH_SHORT).show();
        }

    }
};
