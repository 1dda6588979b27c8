/*
 * Sets up one WebView per tab: JavaScript, DOM storage, pop-up windows and pinch zoom, plus the
 * app's web, chrome, download and gesture handlers, each given this view. The tab's thumbnail,
 * title and highlight live in an AlbumView that the Album methods read and write. Typed text goes
 * through loadUrl(String, boolean), which turns it into an address or a search. Every constructor
 * call and every setBrowserController call overwrites the static controller, so all tabs share
 * whichever controller was set most recently.
 */
package app.lists;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Patterns;
import android.view.GestureDetector;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.browser.client.Album;
import app.browser.client.BrowserChromeClient;
import app.browser.client.BrowserController;
import app.browser.client.BrowserDownloadListener;
import app.browser.client.BrowserGestureListener;
import app.browser.client.BrowserMessageHandler;
import app.browser.client.BrowserWebClient;
import app.browser.client.WhitelistManager;

/**
 * A web tab: a WebView with its thumbnail in the tab switcher. The controller that hosts the tabs
 * receives their page events; the one set last is also kept in controller for the chrome client.
 */
public class BrowserWebView extends WebView implements Album {
    /**
     * Null until the first tab is built, which is why historyListener checks it before use.
     */
    public static BrowserController controller;
    /** Told when a page has been added to the history. */
    public static HistoryListener historyListener = () -> {
        if (controller != null) {
            controller.onWindowClose();
        }
    };

    public final Context context;
    public final AlbumView albumView;
    public final BrowserMessageHandler messageHandler;
    public final WhitelistManager adBlock;
    public BrowserController browserController;
    /**
     * True for the tab on screen; updateTitle moves the address bar only while it is set.
     */
    public boolean foreground;
    /**
     * Thumbnail size in pixels, read from dimension resources in the constructor.
     */
    public float albumWidth;
    public float albumHeight;
    public int delay = 1000;
    /**
     * Opaque value that getFlag returns; it is set from outside through setFlag.
     */
    public int flag;

    @SuppressLint("SetJavaScriptEnabled")
    public BrowserWebView(Context context, BrowserController browserController) {
        super(context);
        this.context = context;
        this.browserController = browserController;
        controller = browserController;
        albumWidth = context.getResources().getDimensionPixelSize(R.dimen.layout_width_144dp);
        albumHeight = context.getResources().getDimensionPixelSize(R.dimen.layout_height_108dp);
        // AlbumView gets the same controller as its listener; setBrowserController later replaces
        // both together.
        albumView = new AlbumView(context, this, browserController);
        messageHandler = new BrowserMessageHandler(this);
        adBlock = new WhitelistManager(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Multiple windows plus automatic window opening let page scripts ask for new windows,
        // which reach the chrome client.
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        setWebViewClient(new BrowserWebClient(this));
        setWebChromeClient(new BrowserChromeClient(this));
        // The download listener gets the activity only when this tab was built with a Browser_Act
        // context; with any other context it gets null.
        setDownloadListener(new BrowserDownloadListener(context,
                context instanceof Browser_Act ? (Browser_Act) context : null));
        GestureDetector gestureDetector = new GestureDetector(context, new BrowserGestureListener(this, context));
        // Touches are only observed: returning false lets the WebView still scroll, click and zoom
        // as usual.
        setOnTouchListener((view, event) -> {
            gestureDetector.onTouchEvent(event);
            return false;
        });
    }

    public void setBrowserController(BrowserController browserController) {
        // This tab's field, the shared static field and the thumbnail's listener change together,
        // so events from the page and the thumbnail go to the same controller.
        this.browserController = browserController;
        controller = browserController;
        albumView.listener = browserController;
    }

    public BrowserController getBrowserController() {
        return browserController;
    }

    public WhitelistManager getAdBlock() {
        return adBlock;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public int getFlag() {
        return flag;
    }

    @Override
    public View getAlbumView() {
        return albumView.view;
    }

    @Override
    public Bitmap getAlbumCover() {
        // Expects the cover to hold a BitmapDrawable, which setImageBitmap in setAlbumCover
        // provides.
        return ((BitmapDrawable) albumView.cover.getDrawable()).getBitmap();
    }

    @Override
    public void setAlbumCover(Bitmap bitmap) {
        albumView.cover.setImageBitmap(bitmap);
    }

    @Override
    public String getAlbumTitle() {
        return albumView.title.getText().toString();
    }

    public void setAlbumTitle(String title) {
        albumView.title.setText(title);
    }

    /** Marks this tab as the one shown. */
    @Override
    public void recycle() {
        foreground = true;
        // shape_blue marks the shown tab's thumbnail, and refresh sets shape_dark for the others.
        albumView.view.setBackgroundResource(R.drawable.shape_blue);
    }

    /** Marks this tab as one in the background. */
    @Override
    public void refresh() {
        foreground = false;
        albumView.view.setBackgroundResource(R.drawable.shape_dark);
    }

    public void setActive(boolean active) {
        // Changes only the flag, not the thumbnail background, unlike recycle and refresh.
        foreground = active;
    }

    public boolean isLoadFinished() {
        // WebView progress runs from 0 to 100, so 100 means the current load is done.
        return getProgress() >= 100;
    }

    /**
     * Loads text typed or picked by the user: an address as it is (with http:// added when it has
     * no scheme), anything else as a web search.
     */
    public void loadUrl(String text, boolean newTab) {
        // Trimming first keeps stray spaces from making an address fail both checks below.
        String url = text.trim();
        if (!URLUtil.isValidUrl(url)) {
            if (Patterns.WEB_URL.matcher(url).matches()) {
                url = "http://" + url;
            } else {
                try {
                    url = "https://www.google.com/search?q=" + URLEncoder.encode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported by the Java platform, so this branch is not
                    // expected to run.
                    throw new IllegalStateException(e);
                }
            }
        }
        // Calls WebView's own one-argument loadUrl, not this method.
        loadUrl(url);
    }

    /** The tab's title follows the page; the address bar follows the page of the tab shown. */
    public void updateTitle(String title, String url) {
        setAlbumTitle(title);
        // Background tabs update only their thumbnail title, so the address bar keeps showing the
        // URL of the tab on screen.
        if (foreground && browserController != null) {
            browserController.onUrlChanged(url);
        }
    }

    /** A link opened in another app leaves the page as it was. */
    public void onExternalAppOpened() {
        stopLoading();
    }

    /**
     * A single method, so historyListener above can be a lambda.
     */
    public interface HistoryListener {
        void onHistoryChanged();
    }

    /** Shows the scrollbars once more after a page has loaded, then lets them fade. */
    public class ScrollbarTask implements Runnable {
        @Override
        public void run() {
            awakenScrollBars();
        }
    }
}
