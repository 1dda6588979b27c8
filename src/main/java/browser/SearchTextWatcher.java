/*
 * Searches after each edit of the find box: afterTextChanged passes the whole current text to
 * findAllAsync, so the matches follow the text letter by letter. The other two callbacks are
 * empty. Nothing happens when the selected tab is not a BrowserWebView.
 */
package browser;

import android.text.Editable;
import android.text.TextWatcher;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

import app.lists.BrowserWebView;

/**
 * Find in page: marks every match of the typed text in the page shown.
 */
public class SearchTextWatcher implements TextWatcher {
    public final Browser_Act activity;

    public SearchTextWatcher(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (Browser_Act.selectedAlbum instanceof BrowserWebView) {
            ((BrowserWebView) Browser_Act.selectedAlbum).findAllAsync(s.toString());
        }
    }
}
