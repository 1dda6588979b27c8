/*
 * Click handler for sharing one wallpaper to WhatsApp. It first checks that the com.whatsapp
 * package is reported installed. If so, it looks for the saved file under the local wallpaper
 * folder by the wallpaper's title and passes it to MediaHelper.shareImageToWhatsApp when present.
 * Otherwise it downloads the image through the image activity with mode 2 when online.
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

public class WhatsAppShareClickListener implements View.OnClickListener {
    public final WP_ImageActivity activity;
    public final int position;

    public WhatsAppShareClickListener(WP_ImageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Without WhatsApp nothing is created or downloaded, and only the toast at the end is
        // shown.
        if (MediaHelper.isPackageInstalled(activity, "com.whatsapp")) {

            StringBuilder imageDir = new StringBuilder();
            imageDir.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + Browser_Act.appName);
            imageDir.append(File.separator + Browser_Act.wpImageName + File.separator);

            File file2 = new File(imageDir.toString());
            if (!file2.exists()) {
                file2.mkdirs();
            }

            // The file name is the title plus .jpg, so Forest gives Forest.jpg under
            // Downloads/<appName>/<wpImageName>/.
            String name = activity.wallpapers.get(position).getTitle() + ".jpg";
            file2 = new File(imageDir.toString(), new StringBuilder().append(name).toString());
            if (file2.exists()) {
                String file = String.valueOf(file2);
                MediaHelper.shareImageToWhatsApp(activity, file);
            } else {
                if (VD_Glob.isInternetConnection(activity)) {
                    // Mode 2 sets this path apart from the download (0), share (1) and dialog (3)
                    // listeners.
                    activity.downloadImage(activity, 2, position);
                } else {
                    Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            Toast.makeText(activity, "Whatsapp Not Installed..!", Toast.LENGTH_SHORT).show();
        }
    }
}
