package app.downloader.ui;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.FB_DwActivity;

/**
 * Passes the click to the activity's _lambda$initViews$2$Download_FacebookActivity.
 */
public class InitViewsThirdClickListener implements View.OnClickListener {
    public final FB_DwActivity activity;

    public InitViewsThirdClickListener(FB_DwActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity._lambda$initViews$2$Download_FacebookActivity(view);
    }
}
