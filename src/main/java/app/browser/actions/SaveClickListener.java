package app.browser.actions;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

import helpers.BrowserDataCleaner;

/**
 * Starts a download from the current URL, folder text and name text, then returns to the menu.
 */
public class SaveClickListener implements View.OnClickListener {
    private final Browser_Act activity;

    public SaveClickListener(Browser_Act browserActivity) {
        activity = browserActivity;
    }

    @Override
    public void onClick(View v) {
        // All three arguments are read from static fields at click time, so they must be filled in
        // before this runs.
        BrowserDataCleaner.startDownload(activity,
                Browser_Act.currentDownloadUrl,
                Browser_Act.locationText.getText().toString(),
                Browser_Act.nameText.getText().toString());

        Browser_Act.downloadLayout.setVisibility(View.GONE);
        Browser_Act.menuLayout.setVisibility(View.VISIBLE);
    }
}
