/*
 * Video view that, on each play or pause, drives the progress updates of the PlayVideoActivity
 * registered as its listener: start schedules updates, and pause removes the pending updater
 * callback from that activity's handler.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Progress;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.VideoView;

import java.util.Objects;

public class movieMyVideoView extends VideoView {
    public PlayPauseListener listener;


    public movieMyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlayPauseListner(PlayPauseListener listener) {
        this.listener = listener;
    }

    @Override
    public void pause() {
        super.pause();
        if (this.listener != null) {
            // The listener must be a PlayVideoActivity, because any other PlayPauseListener fails
            // this cast; with no listener set, the view acts as a plain VideoView.
            PlayVideoActivity activity = ((PlayVideoActivity) this.listener);
            Objects.requireNonNull(activity);
            Log.d("SlideShow", "PlayVideoAct_onVideoPause");
            Handler handler = activity.progressHandler;
            if (handler != null && activity.progressUpdater != null) {
                handler.removeCallbacks(activity.progressUpdater);
            }
        }
    }

    @Override
    public void start() {
        super.start();
        if (this.listener != null) {
            PlayVideoActivity activity = ((PlayVideoActivity) this.listener);
            Objects.requireNonNull(activity);
            Log.d("SlideShow", "PlayVideoAct_onVideoPlay");
            activity.scheduleProgressUpdate();
        }
    }

    public interface PlayPauseListener {
    }
}
