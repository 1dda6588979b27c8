/*
 * Swaps Browser_Act's static download layout back to the ln1 layout when tapped.
 */
package app.browser.actions;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

/**
 * Swaps the download panel back for the menu; it uses static layouts only, so the activity
 * argument is unused.
 */
public class DownloadCancelClickListener implements View.OnClickListener {

    public DownloadCancelClickListener(@SuppressWarnings("unused") Browser_Act browserActivity) {
    }

    @Override
    public void onClick(View v) {
        // Both views are static fields on Browser_Act, so they must be assigned before this click,
        // or a null field throws NullPointerException.
        Browser_Act.downloadLayout.setVisibility(View.GONE);
        Browser_Act.ln1.setVisibility(View.VISIBLE);
    }
}
