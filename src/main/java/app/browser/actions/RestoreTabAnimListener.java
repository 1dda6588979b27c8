/*
 * Animation callback that makes a view visible when the animation starts. When it ends, the
 * callback lays out the given BrowserWebView, restores its pages from the saved bundle, refreshes
 * it and notifies the switcher panel.
 */
package app.browser.actions;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

import app.lists.BrowserWebView;
import app.media.util.MediaHelper;

/**
 * RestoreTabAnimListener — restores a BrowserWebView from a saved bundle
 * when the animation ends.
 */
public class RestoreTabAnimListener implements Animation.AnimationListener {
    public final Browser_Act activity;
    public final View view;
    public final BrowserWebView webView;
    public final Bundle savedState;

    public RestoreTabAnimListener(Browser_Act activity, View view, BrowserWebView webView, Bundle savedState) {
        this.activity   = activity;
        this.view       = view;
        this.webView    = webView;
        this.savedState = savedState;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        MediaHelper.measureAndLayout(activity, webView);
        // The bundle goes straight to restoreState with no null check, so callers must supply a
        // saved state.
        webView.restoreState(savedState);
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
