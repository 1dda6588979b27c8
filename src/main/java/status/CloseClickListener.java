/*
 * Only dismisses activity.wallpaperDialog; the three wallpaper listeners in this package dismiss
 * the same dialog themselves before applying the picture.
 */
package status;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.WhatsappStatues.WD_ImageActivity;

/**
 * Closes the set-wallpaper dialog of the image viewer.
 */
public class CloseClickListener implements View.OnClickListener {
    public final WD_ImageActivity activity;

    public CloseClickListener(WD_ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.wallpaperDialog.dismiss();
    }
}
