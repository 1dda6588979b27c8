/*
 * Clears the browser's address field when its cancel icon is tapped, logging the text that was
 * there first.
 */
package app.browser.actions;

import android.util.Log;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

public class OmniboxCancelListener implements View.OnClickListener {

    public final Browser_Act activity;

    public OmniboxCancelListener(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.e("vvvv....", "omniboxCancel...edittext...inputBox :::: " + activity.editText.getText());
        // Setting empty text notifies any TextWatcher attached to the field, just like a user edit
        // would.
        activity.editText.setText("");
    }
}
