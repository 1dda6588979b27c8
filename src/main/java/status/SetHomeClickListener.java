/*
 * Applies the image file at path as the wallpaper when clicked. Two hooks are left for subclasses
 * to override: which gives the WallpaperManager screen flag and applied gives the success message.
 * onClick dismisses the dialog first, then decodes the file and sets it.
 */
package status;

import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.elderex.fastvideodownloader.favoritevideodownloader.WhatsappStatues.WD_ImageActivity;

/**
 * Sets the picture as the home-screen wallpaper; the subclasses choose another screen.
 */
public class SetHomeClickListener implements View.OnClickListener {
    public final WD_ImageActivity activity;
    public final String path;

    public SetHomeClickListener(WD_ImageActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    /** WallpaperManager's screen flags; 0 is both screens. */
    protected int which() {
        return WallpaperManager.FLAG_SYSTEM;
    }

    protected String applied() {
        return "Wallpaper applied to Home Screen !";
    }

    @Override
    public void onClick(View view) {
        activity.wallpaperDialog.dismiss();
        WallpaperManager manager = WallpaperManager.getInstance(activity.getApplicationContext());
        try {
            // A value of 0 uses the one-argument setBitmap. Any other flag goes through the
            // four-argument overload, where a null crop takes the whole image and true allows it
            // to be backed up.
            if (which() == 0) {
                manager.setBitmap(BitmapFactory.decodeFile(path));
            } else {
                manager.setBitmap(BitmapFactory.decodeFile(path), null, true, which());
            }
            Toast.makeText(activity, applied(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any exception from decoding or setting the bitmap gives the same "Error!" toast.
            Toast.makeText(activity, "Error!", Toast.LENGTH_SHORT).show();
        }
    }
}
