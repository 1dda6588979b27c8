package app.browser.actions;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

import ui.tint.ConfirmDialog;

/** Applies non-empty text entered in the dialog to the title view. */
public class TitleInputListener implements ConfirmDialog.TextInputListener {
 public TitleInputListener(Browser_Act activity) {
 
    }

    @Override
    public void onConfirm(ConfirmDialog dialog, CharSequence content) {
        // Whitespace-only input is ignored and leaves the current title unchanged. Otherwise the
        // trimmed text is applied.
        String title = content.toString().trim();
        if (!title.equals(""))
            Browser_Act.titleView.setText(title);
    }
}
