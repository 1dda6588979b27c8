/*
 * Receives link details from a long press and asks the controller to act on them.
 */
package app.browser.client;

import android.os.Handler;
import android.os.Message;

import app.lists.BrowserWebView;

/**
 * A subclass of {@link Handler} that passes link messages to the browser controller.
 */
public class BrowserMessageHandler extends Handler {

    public BrowserWebView browser;

    public BrowserMessageHandler(BrowserWebView browserWebView) {
        this.browser = browserWebView;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

        // When a src entry is present, both strings go to openLinkWithSource; otherwise only the
        // url is loaded.
        if (message.getData().containsKey("src")) {
            browser.getBrowserController().openLinkWithSource(message.getData().getString("url"), message
                    .getData().getString("src"));
        } else {
            browser.getBrowserController().loadUrl(message.getData().getString("url"));
        }
    }

}
