/*
 * A FrameLayout wrapping a VideoView with a MediaController. setSource hands the URI to the view;
 * once prepared, the listener starts playback and notifies the callback, and pause forwards to the
 * view. Set the callback before the source is prepared, or that onPrepared is missed.
 */
package com.Player.BDplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import playback.PlayerCallback;

/**
 * A video view with playback controls that starts its source as soon as it is prepared.
 */
public class BDVideoPlayer extends FrameLayout {
    public final VideoView videoView;
    public PlayerCallback callback;

    public BDVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        // Full width, height from the video, centred in the frame.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        MediaController controller = new MediaController(context);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnPreparedListener(mp -> {
            videoView.start();
            // callback is read at prepare time, so a later setCallback still applies to the next
            // prepare.
            if (callback != null) callback.onPrepared(this);
        });
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public void setSource(Uri source) {
        videoView.setVideoURI(source);
    }

    public void pause() {
        videoView.pause();
    }
}
