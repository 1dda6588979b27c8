package app.browser.actions;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import dialogs.AppDialog;

/**
 * Opens a rename dialog prefilled with the current file name, with RenameCallback receiving the
 * result.
 */
public class RenameClickListener implements View.OnClickListener {
    private final Browser_Act activity;

    public RenameClickListener(Browser_Act browserActivity) {
        activity = browserActivity;
    }

    @Override
    public void onClick(View v) {
        AppDialog.Builder builder = new AppDialog.Builder(activity);
        builder.title(R.string.rename);
        builder.inputType = 1;
        CharSequence text = Browser_Act.nameText.getText();
        RenameCallback callback = new RenameCallback(activity);
        // An input dialog and a custom view cannot be combined, so a builder that already has a
        // custom view is rejected.
        if (builder.customView != null) {
            throw new IllegalStateException("You cannot set content() when you're using a custom view.");
        }
        builder.inputCallback = callback;
        builder.inputHint = null;
        builder.inputPrefill = text;
        // An empty name can be submitted, so the callback has to handle empty input.
        builder.inputAllowEmpty = true;
        builder.show();
    }
}
