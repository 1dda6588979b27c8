/*
 * Counterpart of NewWindowAnimListener for a window opened with a URL. When the entry animation
 * ends, a non-empty URL is loaded into the new BrowserWebView; otherwise the view is handed back
 * through the WebViewTransport in the message. In both cases the activity then makes it the
 * current tab and the switcher panel is notified.
 */
package app.browser.actions;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

import app.lists.BrowserWebView;

/**
 * NewWindowUrlAnimListener — called when a new-tab+URL animation finishes.
 * Loads the given URL into the new WebView (or delivers the WebView
 * via WebViewTransport).
 */
public class NewWindowUrlAnimListener implements Animation.AnimationListener {
    public final Browser_Act activity;
    public final View view;
    public final String url;
    public final BrowserWebView webView;
    public final Message message;

    public NewWindowUrlAnimListener(Browser_Act activity, View view, String url,
                                    BrowserWebView webView, Message message) {
        this.activity = activity;
        this.view     = view;
        this.url      = url;
        this.webView  = webView;
        this.message  = message;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.isThroughParser = true;
        // A null or empty URL falls through to the transport branch. If the message is also null,
        // nothing is loaded, but the tab is still updated and shown.
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url, false);
        } else if (message != null) {
            WebView.WebViewTransport transport = (WebView.WebViewTransport) message.obj;
            transport.setWebView(webView);
            message.sendToTarget();
        }
        activity.updateAlbum(webView, false, true, false);
        activity.switcherPanel.onAlbumShown();
    }

    @Override
    public void onAnimationRepeat(Animation a) {}

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }
}
