/*
 * Rewinds the owner dialog's video to its start when playback completes, so it is ready to replay
 * from the beginning.
 */
package app.download;

import android.media.MediaPlayer;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final DownloadDialog owner;

    public VideoCompletionListener(DownloadDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        owner.videoView.seekTo(0);
    }
}
