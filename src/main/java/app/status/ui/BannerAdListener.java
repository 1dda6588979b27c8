/*
 * Listener that reveals a banner's container only after an ad loads, so the slot stays as the
 * layout set it until then.
 */
package app.status.ui;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.elderex.fastvideodownloader.favoritevideodownloader.WhatsappStatues.WhatsAppActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class BannerAdListener extends AdListener {
    public final FrameLayout adContainer;

    public BannerAdListener(WhatsAppActivity whatsAppActivity, FrameLayout adContainer) {
        this.adContainer = adContainer;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // The container's visibility is not changed on failure, so a failed load shows no new
        // space.
        Log.e("TAG", "onAdFailedToLoad.............     " + error.getMessage());

    }

    @Override
    public void onAdLoaded() {
        Log.e("TAG", "onAdLoaded.............     ");
        // This is the only place the container is made visible.
        adContainer.setVisibility(View.VISIBLE);
    }
}
