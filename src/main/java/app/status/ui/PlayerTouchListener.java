/*
 * Every touch is consumed, because returning true for each event keeps the whole gesture. Only the
 * final ACTION_UP calls pausePlayer, so a drag that ends on the view also pauses.
 */
package app.status.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.WhatsappStatues.WD_VideoPlayerActivity;

/**
 * A tap on the video pauses it and shows the play control.
 */
public class PlayerTouchListener implements View.OnTouchListener {
    public final WD_VideoPlayerActivity activity;

    public PlayerTouchListener(WD_VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.pausePlayer();
        }
        return true;
    }
}
