/*
 * Overrides which with FLAG_LOCK, so SetHomeClickListener.onClick sends the picture through the
 * flagged setBitmap to the lock screen, and overrides applied with the matching message.
 */
package status;

import android.app.WallpaperManager;

import com.elderex.fastvideodownloader.favoritevideodownloader.WhatsappStatues.WD_ImageActivity;

/**
 * Sets the picture as the lock-screen wallpaper.
 */
public class SetLockClickListener extends SetHomeClickListener {
    public SetLockClickListener(WD_ImageActivity activity, String path) {
        super(activity, path);
    }

    @Override
    protected int which() {
        return WallpaperManager.FLAG_LOCK;
    }

    @Override
    protected String applied() {
        return "Wallpaper applied to Lock Screen !";
    }
}
