/*
 * Click handler that opens the set-wallpaper dialog for one wallpaper. When its saved file already
 * exists under the local wallpaper folder, the dialog gets that path. Otherwise the image activity
 * downloads it with mode 3 if a connection is available, or a toast reports that there is none.
 */
package app.wallpaper.listeners;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.VD_Glob;
import com.elderex.fastvideodownloader.favoritevideodownloader.Wallpaper.WP_ImageActivity;

import java.io.File;

public class ImageViewClickListener implements View.OnClickListener {
    public final WP_ImageActivity activity;
    public final int position;

    public ImageViewClickListener(WP_ImageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        StringBuilder imageDir = new StringBuilder();
        // Same folder as the share listeners: Downloads/<appName>/<wpImageName>/.
        imageDir.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + Browser_Act.appName);
        imageDir.append(File.separator + Browser_Act.wpImageName + File.separator);

        File file2 = new File(imageDir.toString());
        if (!file2.exists()) {
            file2.mkdirs();
        }

        // The name is the title plus .jpg, so Beach becomes Beach.jpg; the dialog receives the
        // File's string form, which is the folder path followed by that name.
        String name = activity.wallpapers.get(position).getTitle() + ".jpg";
        file2 = new File(imageDir.toString(), new StringBuilder().append(name).toString());
        if (file2.exists()) {
            String file = String.valueOf(file2);
            activity.showSetWallpaperDialog(file);
        } else {
            if (VD_Glob.isInternetConnection(activity)) {
                activity.downloadImage(activity, 3, position);
            } else {
                Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
