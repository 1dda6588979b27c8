package app.downloader.ui;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.FB_DwActivity;

/**
 * Passes the click to the activity's onBackClick.
 */
public class InitViewsFirstClickListener implements View.OnClickListener {
    public final FB_DwActivity activity;

    public InitViewsFirstClickListener(FB_DwActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackClick(view);
    }
}
