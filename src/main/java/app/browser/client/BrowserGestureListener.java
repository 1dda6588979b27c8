/*
 * Turns a long press on the page into a link lookup. requestFocusNodeHref fills the handler's
 * message with the pressed node's url, title and src, and BrowserMessageHandler then acts on them.
 */
package app.browser.client;

import android.content.Context;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.lists.BrowserWebView;

/*
 * Gesture Listener
 */
public class BrowserGestureListener extends GestureDetector.SimpleOnGestureListener {
    public boolean longPressEnabled = true;
    public BrowserWebView browser;

    public BrowserGestureListener(BrowserWebView browserWebView, Context context) {
        this.browser = browserWebView;
    }

    /**
     * A double-tap sequence turns long press off until the next show-press, so holding the second
     * tap does not look up a link.
     */
    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        this.longPressEnabled = false;
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        if (this.longPressEnabled) {
            Message hrefMsg = browser.messageHandler.obtainMessage();
            if (hrefMsg != null) {
                hrefMsg.setTarget(browser.messageHandler);
            }
            browser.requestFocusNodeHref(hrefMsg);
        }
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
        this.longPressEnabled = true;
    }
}
