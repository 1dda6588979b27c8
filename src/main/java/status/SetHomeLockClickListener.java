/*
 * Overrides which to return 0, which makes SetHomeClickListener.onClick call the one-argument
 * setBitmap instead of the flagged one, and replaces the success message.
 */
package status;

import com.elderex.fastvideodownloader.favoritevideodownloader.WhatsappStatues.WD_ImageActivity;

/**
 * Sets the picture as the wallpaper of both screens.
 */
public class SetHomeLockClickListener extends SetHomeClickListener {
    public SetHomeLockClickListener(WD_ImageActivity activity, String path) {
        super(activity, path);
    }

    @Override
    protected int which() {
        return 0;
    }

    @Override
    protected String applied() {
        return "Wallpaper applied to Home and Lock Screens !";
    }
}
