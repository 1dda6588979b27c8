/*
 * Stores the activity once and forwards every click, together with the clicked view, to
 * downloadLink; the listener does no work itself.
 */
package app.downloader.ui;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.Twitter_DwAct;

/**
 * Passes the clicked view to the activity's downloadLink.
 */
public class TwitterDownloadClickListener implements View.OnClickListener {

    public final Twitter_DwAct activity;

    public TwitterDownloadClickListener(Twitter_DwAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.downloadLink(view);
    }
}
