package app.downloader.ui;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.Twitter_DwAct;

/**
 * Passes the clicked view to the activity's _lambda$initViews$0$Download_TwitterActivity.
 */
public class TwitterInitClickListener implements View.OnClickListener {
    public final Twitter_DwAct activity;

    public TwitterInitClickListener(Twitter_DwAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$initViews$0$Download_TwitterActivity(view);
    }
}
