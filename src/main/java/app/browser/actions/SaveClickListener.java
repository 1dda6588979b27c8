/*
 * Starts a download of the detected file, using the location and name typed in the download panel,
 * then closes the panel.
 */
package app.browser.actions;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

import app.util.BrowserDataCleaner;

public class SaveClickListener implements View.OnClickListener {
    private final Browser_Act activity;

    public SaveClickListener(Browser_Act browserActivity) {
        activity = browserActivity;
    }

    @Override
    public void onClick(View v) {
        // The address and both texts are read from Browser_Act's static fields at click time,
        // before the panel is hidden.
        BrowserDataCleaner.startDownload(activity,
                Browser_Act.fileUrl,
                Browser_Act.webLocation.getText().toString(),
                Browser_Act.webName.getText().toString());

        // Hides the download panel and shows ln1 again, the same switch the online-media listener
        // makes.
        Browser_Act.downloadLayout.setVisibility(View.GONE);
        Browser_Act.ln1.setVisibility(View.VISIBLE);
    }
}
