/*
 * Opens the in-app player for one row. On click it reads the row's path from the adapter's list
 * and derives a MIME type from the file extension. If the extension maps to no known type, it
 * shows a toast; otherwise it starts PlayVideoActivity with the path in the "filepath" extra.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.PlayVideoActivity;

import java.io.File;

public class PlayVideoClickListener implements View.OnClickListener {

    public final DownloadedVideosFragment.VideoAdapter adapter;
    public final int position;
    public final DownloadedVideosFragment.VideoAdapter.VideoViewHolder holder;

    public PlayVideoClickListener(DownloadedVideosFragment.VideoAdapter adapter, int position, DownloadedVideosFragment.VideoAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        DownloadedVideosFragment.VideoAdapter adapter = PlayVideoClickListener.this.adapter;
        int position = this.position;
        // Uses the position captured at bind time; adapter.videos is the static list on
        // VideoAdapter.
        File videoFile = new File(adapter.videos.get(position).path);
        String fileUrl = Uri.fromFile(videoFile).toString();
        // A file named clip.mp4 maps to a video type, while a name with no known extension gives
        // null and leads to the toast.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(fileUrl));
        if (mimeType == null) {
            Toast.makeText(adapter.context, "Video/picture badly formatted", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(adapter.context, PlayVideoActivity.class);
            intent.putExtra("filepath", adapter.videos.get(position).path);
            adapter.context.startActivity(intent);
        }
    }
}
