/*
 * The dialog is titled with the rename string. Its result goes back through TitleInputListener,
 * which is built with the same activity.
 */
package app.browser.actions;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Opens a rename dialog prefilled with the current file name, with TitleInputListener receiving the
 * result.
 */
public class RenameClickListener implements View.OnClickListener {
    private final Browser_Act activity;

    public RenameClickListener(Browser_Act browserActivity) {
        activity = browserActivity;
    }

    @Override
    public void onClick(View v) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title(R.string.rename);
        builder.inputType(1);
        // Reads the name field at click time, so the prefill shows any edit made before the tap.
        CharSequence text = Browser_Act.webName.getText();
        TitleInputListener callback = new TitleInputListener(activity);
        // The hint is null, and true lets the dialog accept an empty entry, so the callback must
        // cope with a blank name.
        builder.input(null, text, true, callback);
        builder.show();
    }
}
