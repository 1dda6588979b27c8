/*
 * Clicking only cancels the dialog, which fires its cancel listener if one is set, and leaves both
 * the file and the player as they were.
 */
package app.status.ui;

import android.content.DialogInterface;

import com.elderex.fastvideodownloader.favoritevideodownloader.WhatsappStatues.WD_VideoPlayerActivity;

/**
 * Closes the delete dialog of the video player.
 */
public class DeleteCancelListener implements DialogInterface.OnClickListener {
    public DeleteCancelListener(WD_VideoPlayerActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
