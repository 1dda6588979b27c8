/*
 * A Runnable, so it can be scheduled with a delay. When it runs, it reaches the activity through
 * playerControls and sets playPauseButton to GONE, which also frees its space in the layout.
 */
package app.status.ui;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.WhatsappStatues.WD_VideoPlayerActivity;

/**
 * Hides the play/pause control a while after playback resumed.
 */
public class ControlsHideTask implements Runnable {
    public final WD_VideoPlayerActivity.PlayerControls playerControls;

    public ControlsHideTask(WD_VideoPlayerActivity.PlayerControls playerControls) {
        this.playerControls = playerControls;
    }

    @Override
    public void run() {
        playerControls.activity.playPauseButton.setVisibility(View.GONE);
    }
}
