/*
 * Collapses the floating download menu first, then shows FilesDialogFragment under the tag
 * "files", built with the video type code.
 */
package browser;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

import app.download.FilesDialogFragment;

/**
 * The small video button of the download menu lists the video caught on the page.
 */
public class DownloadVideoFabListener implements View.OnClickListener {
    public final Browser_Act activity;

    public DownloadVideoFabListener(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleFabMenu();
        // 1 is the video type code of VideoItem; VideoStore keeps audio, type 2, in the same
        // videos list.
        new FilesDialogFragment(1).show(activity.getSupportFragmentManager(), "files");
    }
}
