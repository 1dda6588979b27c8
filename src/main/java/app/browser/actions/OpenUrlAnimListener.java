/*
 * Animation callback that makes a view visible when the animation starts. When it ends, the
 * callback lays out the given BrowserWebView, loads the URL into it and refreshes it, then tells
 * the switcher panel the tab is shown.
 */
package app.browser.actions;

import android.view.View;
import android.view.animation.Animation;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

import app.lists.BrowserWebView;
import app.media.util.MediaHelper;

/**
 * OpenUrlAnimListener — loads a URL into a BrowserWebView when the
 * animation finishes.
 */
public class OpenUrlAnimListener implements Animation.AnimationListener {
    public final Browser_Act activity;
    public final View view;
    public final BrowserWebView webView;
    public final String url;

    public OpenUrlAnimListener(Browser_Act activity, View view, BrowserWebView webView, String url) {
        this.activity = activity;
        this.view     = view;
        this.webView  = webView;
        this.url      = url;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The web view goes to MediaHelper for measuring and layout before any content is loaded.
        // The refresh comes after the load call.
        MediaHelper.measureAndLayout(activity, webView);
        webView.loadUrl(url, false);
        webView.refresh();
        activity.switcherPanel.onAlbumShown();
    }

    @Override
    public void onAnimationRepeat(Animation a) {}

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }
}
