/*
 * Callbacks through which tab helpers drive the host screen: tab updates and selection, popup and
 * file-chooser requests, link loading, fullscreen views, and URL, bookmark and progress updates.
 */
package app.browser.client;

import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public interface BrowserController { // interface
    void updateAlbum(Album album, boolean foreground, boolean expand, boolean capture);

    boolean exitFullscreen();

    void onAlbumSelected(Album album);

    /**
     * Receives the message that WebView passed to onCreateWindow.
     */
    void onCreateWindowRequest(WebView view, Message messageToSend);

    void onFileChooser(ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams);

    void loadUrl(String url);

    /**
     * Called when a long-pressed link also carries a source entry.
     */
    void openLinkWithSource(String url, String src);

    void updateBookmarkIcon();

    boolean showCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback);

    boolean showCustomViewWithOrientation(View view, int orientation, WebChromeClient.CustomViewCallback customViewCallback);

    void onUrlChanged(String url);

    void onWindowClose();

    void updateProgress(int progress);
}
