/*
 * An empty box gets a toast instead of a search. Otherwise the keyboard is hidden and, on a
 * BrowserWebView tab, findNext(false) steps backward through the matches that an earlier
 * findAllAsync marked.
 */
package browser;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import app.lists.BrowserWebView;
import app.lists.ToastHelper;

/**
 * The find panel's up button goes to the previous match.
 */
public class SearchUpClickListener implements View.OnClickListener {
    public final Browser_Act activity;

    public SearchUpClickListener(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.searchBox.getText().toString().isEmpty()) {
            ToastHelper.show(activity, R.string.tt_input_empty);
            return;
        }
        activity.hideSoftInput(activity.searchBox);
        if (Browser_Act.selectedAlbum instanceof BrowserWebView) {
            ((BrowserWebView) Browser_Act.selectedAlbum).findNext(false);
        }
    }
}
