/*
 * When the owner dialog's video is prepared, hides its progress view, seeks to the saved position
 * or else to 1 ms, then starts playback.
 */
package app.download;

import android.media.MediaPlayer;
import android.view.View;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final DownloadDialog owner;

    public VideoPreparedListener(DownloadDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

        owner.progressView.setVisibility(View.INVISIBLE);

        // A seekPosition of zero or less counts as no saved position.
        if (owner.seekPosition > 0) {
            owner.videoView.seekTo(owner.seekPosition);
        } else {
            owner.videoView.seekTo(1);
        }

        owner.videoView.start();
    }
}
