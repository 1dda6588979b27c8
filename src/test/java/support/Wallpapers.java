/*
 * A Robolectric shadow that records the last wallpaper bitmap and its target flags. It takes
 * effect only in tests that list it among their shadows.
 */
package support;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Keeps which screens the last wallpaper was set on (Robolectric's own needs a newer Android). */
@Implements(WallpaperManager.class)
public class Wallpapers {
    /**
     * Holds WallpaperManager flags: FLAG_SYSTEM | FLAG_LOCK gives 3.
     */
    public static int which;
    public static Bitmap bitmap;

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect crop, boolean backup, int flags) {
        Wallpapers.bitmap = bitmap;
        which = flags;
        return 1;
    }
}
