/*
 * Keeps an off-screen browser view alive from a started service that acts as that view's own
 * browser controller. Each start command builds a new BrowserWebView on an AlbumContext and wires
 * this service in as its controller. It then gives the view no cover and an untitled title and
 * measures and lays it out through MediaHelper. Every controller callback here is empty, returns
 * true or only logs, so page events from that view are absorbed. On destroy, the global album list
 * is torn down only while ShareHelper.enabled is set, and the foreground state and its
 * notification are dropped.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.lists.AlbumContext;
import app.lists.BrowserWebView;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import app.browser.client.Album;
import app.browser.client.AlbumList;
import app.browser.client.BrowserController;

import app.media.util.MediaHelper;

import app.util.ShareHelper;

public class Holder_Service extends Service implements BrowserController {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (ShareHelper.enabled) {
            // With ShareHelper.enabled off, AlbumList.destroyAll is skipped and only the
            // foreground state is cleared.
            AlbumList.destroyAll();
        }
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A fresh view is created on every start command and no field keeps it, so this service
        // holds no reference to views from earlier starts.
        BrowserWebView album = new BrowserWebView(new AlbumContext(Holder_Service.this), Holder_Service.this);
        album.setBrowserController(Holder_Service.this);
        album.setFlag(259);
        album.setAlbumCover(null);
        album.setAlbumTitle(getString(R.string.untitled));
        MediaHelper.measureAndLayout(Holder_Service.this, album);
        return START_STICKY;
    }

    @Override
    public void updateProgress(int progress) {

    }

    @Override
    public void updateAlbum(Album album, final boolean initialMractive, boolean animate, boolean condtion) {

    }

    @Override
    public void onAlbumSelected(Album album) {
        Log.e("vvvv......", "deleteTab.............removeAlbum................");
    }

    @Override
    public void openLinkWithSource(String originalUrl, String source) {

    }

    @Override
    public void onUrlChanged(String urls) {
    }

    @Override
    public void loadUrl(String source) {

    }

    @Override
    public boolean showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Returning true reports fullscreen requests as handled, although this controller shows
        // nothing.
        return true;
    }

    @Override
    public boolean showCustomViewWithOrientation(View view, int orientation, WebChromeClient.CustomViewCallback callback) {
        return true;
    }

    @Override
    public boolean exitFullscreen() {
        return true;
    }

    @Override
    public void onFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

    }

    @Override
    public void onCreateWindowRequest(WebView sourceWebView, Message message) {

    }

    @Override
    public void onWindowClose() {

    }

    @Override
    public void updateBookmarkIcon() {

    }
}
