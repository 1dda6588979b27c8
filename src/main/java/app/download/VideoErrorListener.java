/*
 * Returns false for every playback error, which makes MediaPlayer call its completion listener
 * next.
 */
package app.download;

import android.media.MediaPlayer;

public class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public VideoErrorListener(DownloadDialog owner) {
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }
}
