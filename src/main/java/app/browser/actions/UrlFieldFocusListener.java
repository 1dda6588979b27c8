/*
 * Keeps the activity and the URL field's KeyListener as read at construction. It implements
 * SwipeCallback but declares no methods of its own.
 */
package app.browser.actions;

import android.text.method.KeyListener;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

import app.lists.SwipeTouchListener;

/**
 * UrlFieldFocusListener — keeps the URL field's original KeyListener.
 */
public class UrlFieldFocusListener implements SwipeTouchListener.SwipeCallback {
    public final Browser_Act activity;
    public KeyListener keyListener;

    public UrlFieldFocusListener(Browser_Act activity) {
        this.activity = activity;
        // This is read in the constructor, so activity.editText must already be set or a
        // NullPointerException is thrown.
        this.keyListener = activity.editText.getKeyListener();
    }

}
