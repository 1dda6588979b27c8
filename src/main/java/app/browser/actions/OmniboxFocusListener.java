/*
 * Swaps the toolbar buttons while the address field has focus: the cancel icon replaces the
 * refresh button and the keyboard is shown. When focus is lost the refresh button returns, but the
 * keyboard is not hidden here.
 */
package app.browser.actions;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

public class OmniboxFocusListener implements View.OnFocusChangeListener {

    public final Browser_Act activity;

    public OmniboxFocusListener(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.refreshButton.setVisibility(View.GONE);
            activity.omniboxCancel.setVisibility(View.VISIBLE);
            activity.showSoftInput(activity.editText);
        } else {
            activity.refreshButton.setVisibility(View.VISIBLE);
            activity.omniboxCancel.setVisibility(View.GONE);
        }
    }
}
