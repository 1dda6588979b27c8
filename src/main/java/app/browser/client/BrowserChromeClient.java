/*
 * Forwards WebView chrome events for one BrowserWebView to its BrowserController: popup windows,
 * file choosers, page titles and fullscreen custom views. Progress events do the most work. They
 * push progress to the shared static controller only while this tab is in the foreground, and
 * recapture the tab's cover thumbnail on every update. Once loading has finished they also apply
 * the scroll-bar preference and post a ScrollbarTask after the browser's delay.
 */
package app.browser.client;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.lists.BrowserWebView;

import app.media.util.MediaHelper;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;

/**
 *  Chrome client for the browser view
 */
public class BrowserChromeClient extends WebChromeClient {

    public BrowserWebView browser;

    public BrowserChromeClient(BrowserWebView browserWebView) {
        this.browser = browserWebView;
    }

    /**
     * Returns null and discards the superclass result.
     */
    @Override
    public Bitmap getDefaultVideoPoster() {
        super.getDefaultVideoPoster();
        Log.d("kr1e--", "videoPlay");
        return null;
    }

    @Override
    public View getVideoLoadingProgressView() {
        Log.d("kr1e--", "getVideoLoadingProgressView");
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onCloseWindow(WebView webView) {
        super.onCloseWindow(webView);
        Log.d("kr1e--", "onCloseWindow");
    }

    /**
     * The controller gets the message for every request, but the returned gesture flag is what
     * tells WebView whether a new window is being created, so only user-initiated popups are
     * reported as handled.
     */
    @Override
    public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {

        browser.getBrowserController().onCreateWindowRequest(webView, message);
        Log.d("kr1e--", "z2->" + isUserGesture);
        return isUserGesture;
    }


    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin,
                                                   final GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    /**
     * The controller leaves fullscreen before the default handling runs.
     */
    @Override
    public void onHideCustomView() {
        browser.getBrowserController().exitFullscreen();
        super.onHideCustomView();
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);

        // Holds the browser's monitor for the whole update, including the thumbnail capture.
        synchronized (browser) {
            if (browser.foreground) {
                BrowserWebView.controller.updateProgress(progress);
            }

            browser.context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            // Captures the view at the tab's album size as an RGB_565 bitmap, two bytes per pixel,
            // and stores it as the cover.
            browser.setAlbumCover(MediaHelper.captureView(browser, browser.albumWidth, browser.albumHeight, false, Bitmap.Config.RGB_565));

            if (browser.isLoadFinished()) {
                // The scroll-bar setting counts as true when the preference was never saved.
                if (PreferenceManager
                        .getDefaultSharedPreferences(browser.context).
                                getBoolean(browser.context.getString(R.string.key_scroll_bar), true)) {
                    browser.setHorizontalScrollBarEnabled(true);
                    browser.setVerticalScrollBarEnabled(true);
                } else {
                    browser.setHorizontalScrollBarEnabled(false);
                    browser.setVerticalScrollBarEnabled(false);
                }
                browser.setScrollbarFadingEnabled(true);
                // A new Handler binds to the calling thread's looper, so the ScrollbarTask runs
                // there after browser.delay milliseconds.
                new Handler().postDelayed(browser.new ScrollbarTask(), browser.delay);
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        browser.updateTitle(title, webView.getUrl());
    }

    /**
     * Deprecated overload that also carries a requested screen orientation; the controller shows
     * the view before the default handling runs.
     */
    @Override
    @Deprecated
    public void onShowCustomView(View view, int orientation,
                                 CustomViewCallback customViewCallback) {
        browser.getBrowserController().showCustomViewWithOrientation(view, orientation,
                customViewCallback);
        super.onShowCustomView(view, orientation, customViewCallback);
    }

    /**
     * Returning true commits, under the WebView contract, to invoking the callback later; the
     * controller owns it from here.
     */
    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        browser.getBrowserController().onFileChooser(valueCallback,
                fileChooserParams);
        return true;
    }

    @Override
    public void onShowCustomView(View view,
                                 CustomViewCallback customViewCallback) {
        browser.getBrowserController().showCustomView(view, customViewCallback);
        super.onShowCustomView(view, customViewCallback);
    }
}
