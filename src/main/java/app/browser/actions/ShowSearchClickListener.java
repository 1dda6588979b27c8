/*
 * Enters address editing mode. It swaps the main view for the loading view, sets the activity's
 * isEditingUrl flag and opens the keyboard on the address field. ExitClickListener checks that
 * flag to undo this state.
 */
package app.browser.actions;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

public class ShowSearchClickListener implements View.OnClickListener {
    private final Browser_Act activity;

    public ShowSearchClickListener(Browser_Act browserActivity) {
        activity = browserActivity;
    }

    @Override
    public void onClick(View v) {
        activity.main_view.setVisibility(View.GONE);
        activity.loading_view.setVisibility(View.VISIBLE);
        activity.isEditingUrl = true;
        // Focus is requested first because showSoftInput only opens the keyboard for the view that
        // has focus.
        activity.editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(activity.editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
