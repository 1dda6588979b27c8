/*
 * On a MediaPlayer error, shows a message and closes the player activity once the user
 * acknowledges it.
 */
package app.ui;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.PlayVideoActivity;

public class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final PlayVideoActivity activity;

    public VideoErrorListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        Log.d("video", "setOnErrorListener ");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                activity.finish();
            }
        };
        alertDialogBuilder.setPositiveButton("OK", onClickListener);
        AlertDialog alertDialog = alertDialogBuilder.create();
        // Not cancelable, so neither back nor an outside tap closes it; OK is the only way out,
        // and it finishes the activity.
        alertDialog.setCancelable(false);
        String mMessage = "Sorry! Unable to play the video due to user has stopped his stream";
        alertDialog.setMessage(mMessage);
        alertDialog.show();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
