/*
 * Toggles playback of the activity's video view on each tap and swaps the play button's icon to
 * show what the next tap will do.
 */
package app.ui;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.PlayVideoActivity;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

public class PlayPauseClickListener implements View.OnClickListener {

    public final PlayVideoActivity activity;

    public PlayPauseClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.d("SlideShow", "PlayVideoAct_playClick");
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Audio focus is requested on every tap, pausing included, and activity.afChangeListener
        // gets the focus changes.
        audioManager.requestAudioFocus(activity.afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // If the video is playing, the tap pauses it; otherwise it starts playback and clears
        // completed, since the video is running again.
        if (activity.videoView.isPlaying()) {
            activity.videoView.pause();
            // The play icon is shown while paused and the pause icon while playing.
            activity.playButton.setImageResource(R.drawable.ic_videoplay);
        }else {
            activity.videoView.start();
            activity.playButton.setImageResource(R.drawable.ic_videopause);
            activity.completed = false;
        }
    }
}
