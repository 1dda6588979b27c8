/*
 * Ad-load callback that logs the result of each ad request and, once an ad has loaded, sets the
 * held container to GONE. The activity passed to the constructor is not stored.
 */
package app.browser.actions;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Hsty_Bm_Act;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * AdStatusListener — logs load status and hides the container once the ad has loaded.
 */
public class AdStatusListener extends AdListener {
    public final FrameLayout adContainer;

    public AdStatusListener(Hsty_Bm_Act activity, FrameLayout container) {
        this.adContainer = container;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Only the error message is logged here, and the container's visibility is left unchanged.
        Log.e("TAG", "onAdFailedToLoad.............     " + loadAdError.getMessage());
    }

    @Override
    public void onAdLoaded() {
        Log.e("TAG", "onAdLoaded.............     ");
        adContainer.setVisibility(View.GONE);
    }
}
