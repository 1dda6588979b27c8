/*
 * Receives the folder chosen in a ChooserDialog and applies it in three places: the static
 * webLocation text, the static lsp_Download path and the "setting" preferences under
 * key_location_down.
 */
package app.browser.actions;

import android.content.Context;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.obsez.android.lib.filechooser.ChooserDialog;

import java.io.File;

/**
 * The folder picked in the chooser becomes the download folder, shown in the download panel and
 * kept in the "setting" preferences.
 */
public class DownloadFolderChosenListener implements ChooserDialog.Result {
    public final Browser_Act activity;

    public DownloadFolderChosenListener(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onChoosePath(String path, File pathFile) {
        // Only the string path is used, and pathFile is ignored.
        Browser_Act.webLocation.setText(path);
        Browser_Act.lsp_Download = path;
        // apply writes in the background, so the in-memory lsp_Download is what takes effect right
        // away.
        activity.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putString(activity.getString(R.string.key_location_down), path).apply();
    }
}
