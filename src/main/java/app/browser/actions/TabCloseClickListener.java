/*
 * Handles the close-tab button. Under a lock on the activity, it records a selected web page in
 * the album history, refreshes the album and tab count, then resets the history and shows the home
 * grid.
 */
package app.browser.actions;

import android.view.View;

import app.lists.BrowserWebView;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.View.VD_RelativeLayout;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import java.util.ArrayList;

public class TabCloseClickListener implements View.OnClickListener {
    private final Browser_Act activity;

    public TabCloseClickListener(Browser_Act browserActivity) {
        activity = browserActivity;
    }

    @Override
    public void onClick(View v) {
        synchronized (activity) {
            if (Browser_Act.selectedAlbum != null) {
                // The home-grid layout is skipped entirely. Any other selected album updates the
                // tab count, and only a BrowserWebView is added to history first.
                if (!(Browser_Act.selectedAlbum instanceof VD_RelativeLayout)) {
                    if (Browser_Act.selectedAlbum instanceof BrowserWebView) {
                        activity.mBackButton.setImageResource(R.drawable.ic_arrow_left_on);
                        activity.albumHistory.add(Browser_Act.selectedAlbum);
                        activity.updateAlbum();
                    }
                    activity.updateTabCount();
                }
            }
            // Runs on every path, so the history is always empty after a click.
            activity.albumHistory = new ArrayList<>();
            // When selectedAlbum is null, the cast still succeeds and passes null to
            // setupHomeGrid.
            activity.setupHomeGrid((VD_RelativeLayout) Browser_Act.selectedAlbum);
        }
    }
}
