/*
 * Handles the browser's back button by stepping back through the selected page's history or, when
 * that history is used up, falling back to the activity's album history. Only two kinds of
 * selected album are handled, a BrowserWebView and a VD_RelativeLayout, and a selection of any
 * other type makes the click do nothing. The back and forward arrows are switched to their "on"
 * icons here, but this listener never switches them off.
 */
package app.browser.actions;

import android.view.View;

import app.lists.BrowserWebView;
import app.lists.ToastHelper;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.View.VD_RelativeLayout;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

public class BackButtonListener implements View.OnClickListener {

    public final Browser_Act activity;

    public BackButtonListener(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Browser_Act.selectedAlbum is static and shared across the activity, so this reads
        // whatever album the activity last selected.
        if (Browser_Act.selectedAlbum instanceof BrowserWebView) {
            BrowserWebView currentWebView = (BrowserWebView) Browser_Act.selectedAlbum;
            if (currentWebView.canGoBack()) {
                currentWebView.goBack();
                // After a successful step back, a page now lies ahead, so the forward arrow is
                // lit.
                activity.forward.setImageResource(R.drawable.ic_arrow_right_on);
                // History is checked again after going back, so the back arrow is only re-lit when
                // yet more pages remain behind.
                if (currentWebView.canGoBack()) {
                    activity.mBackButton.setImageResource(R.drawable.ic_arrow_left_on);
                }
            } else {
                // With no web history left, the activity updates its album state, and the back
                // arrow is lit only if albumHistory still holds entries.
                activity.updateAlbum();
                if (activity.albumHistory != null && activity.albumHistory.size() > 0) {
                    activity.mBackButton.setImageResource(R.drawable.ic_arrow_left_on);
                }
            }
        } else if (Browser_Act.selectedAlbum instanceof VD_RelativeLayout) {
            if (activity.albumHistory != null && activity.albumHistory.size() > 0) {
                // Only an album whose flag equals 0x102 is reselected. Any other flag with
                // non-empty history leaves the click without effect.
                if (Browser_Act.selectedAlbum.getFlag() == 0x102) {
                    activity.onAlbumSelected(Browser_Act.selectedAlbum);
                    // The switcher panel is collapsed and refreshed after reselecting, so it shows
                    // the newly selected album.
                    activity.switcherPanel.collapse();
                    activity.switcherPanel.update();
                }
            } else {
                ToastHelper.show(activity,
                        activity.getString(R.string.cannot_back_page));
            }
        }
    }
}
