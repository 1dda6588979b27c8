/*
 * Opens the tab overview, in one of two forms chosen by the activity's style. With style 1, every
 * album in the list is first set inactive and then the selected one is set active again, before
 * the tab sample activity starts. With any other style, the click only toggles the switcher panel
 * between expanded and collapsed.
 */
package app.browser.actions;

import android.content.Intent;
import android.view.View;

import app.lists.BrowserWebView;
import com.appeaser.DV_TabLayout.DV_sample.DV_Sample_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.View.SwitcherPanel;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.View.VD_RelativeLayout;

public class TabSwitchClickListener implements View.OnClickListener {
    private final Browser_Act activity;

    public TabSwitchClickListener(Browser_Act browserActivity) {
        activity = browserActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.style == 1) {
            if (activity.albums != null) {
                activity.albums.size();
                // Albums that are not BrowserWebView are cast to VD_RelativeLayout, so the list
                // must hold only those two types.
                for (int index = 0; index < activity.albums.size(); index++) {
                    if (activity.albums.get(index) instanceof BrowserWebView) {
                        BrowserWebView albumView = ((BrowserWebView) activity.albums.get(index));
                        albumView.setActive(false);
                    } else {
                        VD_RelativeLayout view = ((VD_RelativeLayout) activity.albums.get(index));
                        view.setActive(false);
                    }
                    // Selection is matched with equals. For example, with three albums and the
                    // second selected, all three go inactive, and the second is reactivated
                    // straight after its own reset, so only it ends active.
                    if (activity.albums.get(index).equals(Browser_Act.selectedAlbum)) {
                        if (activity.albums.get(index) instanceof BrowserWebView) {
                            BrowserWebView albumView = ((BrowserWebView) activity.albums.get(index));
                            albumView.setActive(true);
                        } else {
                            VD_RelativeLayout view = ((VD_RelativeLayout) activity.albums.get(index));
                            view.setActive(true);
                        }
                    }
                }
            }
            // Starts even when albums is null, in which case no active flags are changed.
            activity.startActivity(new Intent(activity, DV_Sample_Act.class));
        } else if (activity.switcherPanel.getStatus() == SwitcherPanel.Status.EXPANDED) {
            activity.switcherPanel.collapse();
        } else {
            activity.switcherPanel.expand();
        }
    }
}
