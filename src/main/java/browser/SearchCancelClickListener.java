/*
 * Leaves closing entirely to the activity's hideSearchPanel; it holds no state besides the
 * activity.
 */
package browser;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

/**
 * Closes the find panel.
 */
public class SearchCancelClickListener implements View.OnClickListener {
    public final Browser_Act activity;

    public SearchCancelClickListener(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideSearchPanel();
    }
}
