/*
 * Click handler that starts Hsty_Bm_Act from the held Browser_Act with a plain intent. Unlike the
 * bookmark and history entries in MenuItemHandler, it adds no showdata extra.
 */
package app.browser.actions;

import android.content.Intent;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Hsty_Bm_Act;

/**
 * BookmarksClickListener — opens Hsty_Bm_Act.
 */
public class BookmarksClickListener implements View.OnClickListener {
    public final Browser_Act activity;

    public BookmarksClickListener(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, Hsty_Bm_Act.class));
    }
}
