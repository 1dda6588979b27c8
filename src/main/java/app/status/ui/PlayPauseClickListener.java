/*
 * Toggles playback in WD_VideoPlayerActivity when a row's play/pause button is tapped. The
 * ItemListener it receives must be a WD_VideoPlayerActivity.PlayerControls, because onClick casts
 * it. It then drives that object's activity: its player, its play/pause icon and its audio focus.
 * Resuming also schedules ControlsHideTask two seconds later.
 */
package app.status.ui;

import android.os.Handler;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Data.VideoStatusList;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.elderex.fastvideodownloader.favoritevideodownloader.WhatsappStatues.WD_VideoPlayerActivity;

public class PlayPauseClickListener implements View.OnClickListener {
    public final VideoStatusAdapter.ItemListener listener;
    public final int position;
    public final VideoStatusList.Datum datum;

    // Constructor
    public PlayPauseClickListener(VideoStatusAdapter.VideoViewHolder videoViewHolder, VideoStatusAdapter.ItemListener itemListener, int i, VideoStatusList.Datum datum) {
        this.listener = itemListener;
        this.position = i;
        this.datum = datum;
    }

    @Override
    public void onClick(View view) {
        // Retrieve the player controls from the listener
        WD_VideoPlayerActivity.PlayerControls playerControls = (WD_VideoPlayerActivity.PlayerControls) this.listener;

        // Check if the player is playing and toggle its state
        if (playerControls.activity.player != null && playerControls.activity.player.getPlayWhenReady()) {
            // Pausing goes through the activity's pausePlayer, and the icon switches to play so
            // the next tap resumes.
            playerControls.activity.pausePlayer();
            playerControls.activity.playPauseButton.setImageResource(R.drawable.exo_controls_play);
        } else {
            // If the player is not null, resume playback
            WD_VideoPlayerActivity videoPlayerActivity = playerControls.activity;
            if (videoPlayerActivity.player != null) {
                // Audio focus is requested before playback is set to start.
                videoPlayerActivity.requestAudioFocus();
                videoPlayerActivity.player.setPlayWhenReady(true);
                videoPlayerActivity.playPauseButton.setImageResource(R.drawable.exo_controls_pause);
            }
            // Reached even with no player, so the icon shows pause in that case too.
            playerControls.activity.playPauseButton.setImageResource(R.drawable.exo_controls_pause);
            // The Handler is tied to the calling thread's looper, and ControlsHideTask runs 2000
            // ms later with the same controls.
            new Handler().postDelayed(new ControlsHideTask(playerControls), 2000L);
        }
    }
}
