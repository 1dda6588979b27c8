/*
 * Opens a folder chooser when clicked. The chosen path goes to DownloadFolderChosenListener, bound
 * to the same activity, and the dialog's title and buttons come from string resources.
 */
package app.browser.actions;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.obsez.android.lib.filechooser.ChooserDialog;

import java.io.File;

/**
 * Shows a folder chooser that starts at the external storage root; the chosen folder becomes the
 * download folder.
 */
public class FilePickerClickListener implements View.OnClickListener {
    private final Browser_Act activity;

    public FilePickerClickListener(Browser_Act browserActivity) {
        activity = browserActivity;
    }

    @Override
    public void onClick(View view) {
        // The start path comes from Environment at click time. The (true, false) filter is the
        // chooser's own restriction on what can be picked.
        new ChooserDialog()
                .with(activity)
                .withFilter(true, false)
                .withStartFile(Environment.getExternalStorageDirectory().getAbsolutePath())
                .withChosenListener(new DownloadFolderChosenListener(activity))
                .withResources(R.string.choose_folder, R.string.ok, R.string.cancel)
                .build()
                .show();
    }
}
