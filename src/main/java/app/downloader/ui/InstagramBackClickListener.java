/*
 * Click handler that forwards a tap to the held Instagram_DwAct's onBackPressed, so the view acts
 * like the system back button.
 */
package app.downloader.ui;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.Instagram_DwAct;

public class InstagramBackClickListener implements View.OnClickListener {
    public final Instagram_DwAct activity;

    public InstagramBackClickListener(Instagram_DwAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
