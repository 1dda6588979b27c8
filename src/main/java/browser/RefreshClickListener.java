/*
 * Acts only on a BrowserWebView tab. Progress below 100 means the page is still loading, so the
 * same button stops it; at 100 it reloads. For example, progress 40 stops the load and 100
 * reloads.
 */
package browser;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

import app.lists.BrowserWebView;

/**
 * The refresh button: stops a page that is still loading, reloads one that has loaded.
 */
public class RefreshClickListener implements View.OnClickListener {
    public final Browser_Act activity;

    public RefreshClickListener(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (Browser_Act.selectedAlbum instanceof BrowserWebView) {
            BrowserWebView webView = (BrowserWebView) Browser_Act.selectedAlbum;
            if (webView.getProgress() < 100) {
                webView.stopLoading();
            } else {
                webView.reload();
            }
        }
    }
}
