/*
 * Keeps a final reference to the activity and hands every click on, view included, to
 * onLoginClick; nothing is filtered or delayed here.
 */
package app.downloader.ui;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.FB_DwActivity;

/**
 * Passes the click to the activity's onLoginClick.
 */
public class FacebookLoginClickListener implements View.OnClickListener {
    public final FB_DwActivity activity;

    public FacebookLoginClickListener(FB_DwActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onLoginClick(view);
    }
}
