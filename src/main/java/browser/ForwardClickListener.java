/*
 * Does nothing unless the selected tab is a BrowserWebView. Otherwise it moves forward when the
 * web view has forward history, and always refreshes the navigation arrows so they match even when
 * no move happened.
 */
package browser;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

import app.lists.BrowserWebView;

/**
 * The forward button: goes forward in the tab's history and updates the arrows.
 */
public class ForwardClickListener implements View.OnClickListener {
    public final Browser_Act activity;

    public ForwardClickListener(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (Browser_Act.selectedAlbum instanceof BrowserWebView) {
            BrowserWebView webView = (BrowserWebView) Browser_Act.selectedAlbum;
            if (webView.canGoForward()) {
                webView.goForward();
            }
            activity.updateNavigationButtons();
        }
    }
}
