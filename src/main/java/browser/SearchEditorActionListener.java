/*
 * Runs for any editor action id and always returns true, marking the action handled so the default
 * behavior does not run. On a BrowserWebView tab it highlights every match of the box's text; the
 * keyboard is hidden in every case.
 */
package browser;

import android.view.KeyEvent;
import android.widget.TextView;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

import app.lists.BrowserWebView;

/**
 * The keyboard's action key in the find box searches the page and closes the keyboard.
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final Browser_Act activity;

    public SearchEditorActionListener(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (Browser_Act.selectedAlbum instanceof BrowserWebView) {
            ((BrowserWebView) Browser_Act.selectedAlbum).findAllAsync(view.getText().toString());
        }
        activity.hideSoftInput(view);
        return true;
    }
}
