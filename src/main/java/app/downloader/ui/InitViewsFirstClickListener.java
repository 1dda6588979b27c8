package app.downloader.ui;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.FB_DwActivity;

/**
 * Passes the click to the activity's _lambda$initViews$0$Download_FacebookActivity.
 */
public class InitViewsFirstClickListener implements View.OnClickListener {
    public final FB_DwActivity activity;

    public InitViewsFirstClickListener(FB_DwActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity._lambda$initViews$0$Download_FacebookActivity(view);
    }
}
