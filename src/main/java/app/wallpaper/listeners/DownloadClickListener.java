/*
 * Click handler for one wallpaper's download control: with a connection it asks the image activity
 * to download the item at its position, otherwise it shows a toast.
 */
package app.wallpaper.listeners;

import android.view.View;
import android.widget.Toast;

import com.elderex.fastvideodownloader.favoritevideodownloader.Data.VD_Glob;
import com.elderex.fastvideodownloader.favoritevideodownloader.Wallpaper.WP_ImageActivity;

public class DownloadClickListener implements View.OnClickListener {
    public final WP_ImageActivity activity;
    public final int position;

    public DownloadClickListener(WP_ImageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (VD_Glob.isInternetConnection(activity)) {
            // Passes mode 0; the other wallpaper click listeners pass 1, 2 or 3 to the same call.
            activity.downloadImage(activity, 0, position);
        } else {
            Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
