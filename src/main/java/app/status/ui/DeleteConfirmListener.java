/*
 * Runs when the user confirms in the delete dialog: the dialog is dismissed first, then the
 * platform version picks the deletion path.
 */
package app.status.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.elderex.fastvideodownloader.favoritevideodownloader.WhatsappStatues.WD_VideoPlayerActivity;

import java.io.File;

/**
 * Deletes the downloaded video shown in the player: from API 30 through a MediaStore request,
 * before that directly.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final WD_VideoPlayerActivity activity;
    public final String path;
    public final int position;

    public DeleteConfirmListener(WD_VideoPlayerActivity activity, String path, int position) {
        this.activity = activity;
        this.path = path;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // On API 30 and later the work goes to FileDeleter, which may need the user's approval
        // first; this path shows no toast and leaves the activity open.
        if (Build.VERSION.SDK_INT >= 30) {
            FileDeleter.delete(path);
            return;
        }
        File file = new File(path);
        file.delete();
        // Asks the media scanner to look at the path again so that media lists drop the deleted
        // file.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        Toast.makeText(activity, "Video Delete Successfully", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
