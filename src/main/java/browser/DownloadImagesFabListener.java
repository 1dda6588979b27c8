/*
 * Collapses the floating download menu first, then shows FilesDialogFragment under the tag
 * "files", built with the image type code.
 */
package browser;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

import app.download.FilesDialogFragment;

/**
 * The small images button of the download menu lists the images caught on the page.
 */
public class DownloadImagesFabListener implements View.OnClickListener {
    public final Browser_Act activity;

    public DownloadImagesFabListener(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleFabMenu();
        // 3 is the image type code of VideoItem, the same value VideoStore files into its images
        // list.
        new FilesDialogFragment(3).show(activity.getSupportFragmentManager(), "files");
    }
}
