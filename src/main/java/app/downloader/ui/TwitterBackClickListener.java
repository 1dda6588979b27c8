/*
 * Click handler that forwards a tap to the held Twitter_DwAct's onBackPressed, acting like the
 * system back button.
 */
package app.downloader.ui;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.Twitter_DwAct;

public class TwitterBackClickListener implements View.OnClickListener  {
    public final Twitter_DwAct activity;

    public TwitterBackClickListener(Twitter_DwAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
