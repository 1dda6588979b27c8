/*
 * Ad-load listener that logs load failures and, once an ad has loaded, hides the frame layout it
 * was given by setting it to GONE.
 */
package app.wallpaper.listeners;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.elderex.fastvideodownloader.favoritevideodownloader.Wallpaper.WallpaperActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdVisibilityListener extends AdListener {
    /**
     * Layout that is hidden when an ad finishes loading; the activity argument is not kept.
     */
    public final FrameLayout layout;

    public AdVisibilityListener(WallpaperActivity activity, FrameLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.e("TAG", "onAdFailedToLoad.............     " + error.getMessage());
    }

    @Override
    public void onAdLoaded() {
        Log.e("TAG", "onAdLoaded.............     ");
        // If loading fails, the layout keeps whatever visibility it had.
        layout.setVisibility(View.GONE);
    }
}
