/*
 * Click handler that hands a wallpaper's saved image to MediaHelper.shareImage. It builds the
 * local wallpaper folder path and creates the folder if it is missing. If the file named after the
 * wallpaper's title exists, its path is shared; otherwise the image activity downloads it with
 * mode 1 when a connection is available, or a toast reports that there is none. The saved copy is
 * found by title alone.
 */
package app.wallpaper.listeners;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.VD_Glob;
import com.elderex.fastvideodownloader.favoritevideodownloader.Wallpaper.WP_ImageActivity;

import java.io.File;

import app.media.util.MediaHelper;

public class ImageOpenClickListener implements View.OnClickListener {
    public final WP_ImageActivity activity;
    public final int position;

    public ImageOpenClickListener(WP_ImageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        StringBuilder imageDir = new StringBuilder();
        // Path is Downloads/<appName>/<wpImageName>/, with a trailing separator so the file name
        // can be appended.
        imageDir.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + Browser_Act.appName);
        imageDir.append(File.separator + Browser_Act.wpImageName + File.separator);

        File file2 = new File(imageDir.toString());
        if (!file2.exists()) {
            file2.mkdirs();
        }

        // A title of Sunset looks for Sunset.jpg in that folder; position must be a valid index
        // into the activity's wallpaper list.
        String name = activity.wallpapers.get(position).getTitle() + ".jpg";
        file2 = new File(imageDir.toString(), new StringBuilder().append(name).toString());
        if (file2.exists()) {
            String file = String.valueOf(file2);
            MediaHelper.shareImage(activity, file);
        } else {
            if (VD_Glob.isInternetConnection(activity)) {
                activity.downloadImage(activity, 1, position);
            } else {
                Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
