/*
 * Routes a click on any view it is attached to into the activity's back handling, so the view acts
 * like the system back key.
 */
package app.ui;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.PlayVideoActivity;

public class BackClickListener implements View.OnClickListener{
    public final PlayVideoActivity activity;

    public BackClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
