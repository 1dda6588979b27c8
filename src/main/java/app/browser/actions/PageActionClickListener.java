/*
 * Passes the click on to the activity's performPageAction, which decides what happens.
 */
package app.browser.actions;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

public class PageActionClickListener implements View.OnClickListener {
    private final Browser_Act activity;

    public PageActionClickListener(Browser_Act browserActivity) {
        activity = browserActivity;
    }

    @Override
    public void onClick(View v) {
        activity.performPageAction();
    }
}
