/*
 * Holds the activity for its whole life and forwards each click, with the clicked view, to
 * onBackClick; the listener keeps no state of its own.
 */
package app.downloader.ui;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.FB_DwActivity;

/**
 * Passes the click to the activity's onBackClick.
 */
public class FacebookBackClickListener implements View.OnClickListener {
    public final FB_DwActivity activity;

    public FacebookBackClickListener(FB_DwActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackClick(view);
    }
}
