/*
 * Finishes opening a new browser window after its entry animation. The view is made visible when
 * the animation starts. When it ends, the new BrowserWebView is filled either from a saved state
 * bundle or by handing it to the WebView that asked for the window, through a WebViewTransport
 * message. The activity then makes the web view the current tab, and the switcher panel is told
 * that the tab is shown.
 */
package app.browser.actions;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

import app.lists.BrowserWebView;

/**
 * NewWindowAnimListener — called when the new-window animation finishes.
 * Restores a saved bundle into the new WebView or attaches it to a
 * WebViewTransport, then updates the album.
 */
public class NewWindowAnimListener implements Animation.AnimationListener {
    public final Browser_Act activity;
    public final View view;
    public final Bundle savedState;
    public final BrowserWebView webView;
    public final Message message;

    public NewWindowAnimListener(Browser_Act activity, View view, Bundle savedState,
                                 BrowserWebView webView, Message message) {
        this.activity   = activity;
        this.view       = view;
        this.savedState = savedState;
        this.webView    = webView;
        this.message    = message;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Sets the activity's isThroughParser flag before any content begins loading into the new
        // view.
        activity.isThroughParser = true;
        if (savedState != null) {
            webView.restoreState(savedState);
        } else if (message != null) {
            // When there is no saved state, message.obj must be a WebViewTransport. Setting the
            // web view and sending the message lets WebView deliver the requested window's content
            // into it. If both values are present, the saved state wins.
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
