/*
 * Handles the keyboard action key in the browser's address field by loading the typed text as a
 * page and then hiding the keyboard.
 */
package app.browser.actions;

import android.view.KeyEvent;
import android.widget.TextView;

import app.lists.ToastHelper;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

public class OmniboxEditorActionListener implements TextView.OnEditorActionListener {

    public final Browser_Act activity;

    public OmniboxEditorActionListener(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int keyCode, KeyEvent event) {
        // With no selected album there is nothing to load into, so the event is returned
        // unconsumed.
        if (Browser_Act.selectedAlbum == null) {
            return false;
        }
        // The input is trimmed first, so "  " becomes "" and produces the empty-input toast
        // instead of a load.
        String inputBox = activity.editText.getText().toString().trim();
        if (inputBox.isEmpty()) {
            ToastHelper.show(activity, R.string.tt_input_empty);
            // Returning true consumes the action, so the keyboard stays up for the user to type.
            return true;
        } else {
            activity.loadUrl(inputBox, true);
            activity.hideSoftInput(activity.editText);
        }

        // After a load the event is returned unconsumed, leaving any default editor handling to
        // run.
        return false;
    }
}
