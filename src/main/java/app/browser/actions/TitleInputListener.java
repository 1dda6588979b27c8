package app.browser.actions;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

import com.afollestad.materialdialogs.MaterialDialog;

/** Applies non-empty text entered in the dialog to the title view. */
public class TitleInputListener implements MaterialDialog.InputCallback {
 public TitleInputListener(Browser_Act activity) {
 
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence content) {
        // Whitespace-only input is ignored and leaves the current title unchanged. Otherwise the
        // trimmed text is applied.
        String title = content.toString().trim();
        if (!title.equals(""))
            Browser_Act.webName.setText(title);
    }
}
