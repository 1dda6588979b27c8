/*
 * Moves to the next match for the text in the find-in-page box of the selected tab. The search
 * panel itself is opened by the "Find in page" menu entry.
 */
package app.browser.actions;

import android.view.View;

import app.browser.client.Album;
import app.lists.BrowserWebView;
import app.lists.ToastHelper;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

public class FindNextClickListener implements View.OnClickListener {
    private final Browser_Act activity;

    public FindNextClickListener(Browser_Act browserActivity) {
        activity = browserActivity;
    }


    @Override
    public void onClick(View v) {
        // An empty box shows a toast and returns early, so the keyboard stays open and no search
        // runs.
        if (activity.searchBox.getText().toString().isEmpty()) {
            ToastHelper.show(activity, R.string.tt_input_empty);
            return;
        }

        activity.hideSoftInput(activity.searchBox);
        Album album = Browser_Act.selectedAlbum;
        // Only web-view albums can search. With any other album selected, the click just hides the
        // keyboard.
        if (album instanceof BrowserWebView) {
            ((BrowserWebView) album).findNext(true);
        }
    }
}
