/*
 * Receives banner ad load events from the ads library. A failed load is only logged with the
 * error's message, while a successful load hides the container passed to the constructor.
 */
package app.browser.actions;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.text.StringHelper;

public class BannerAdListener extends AdListener {
    /**
     * Container whose visibility the load callback changes; it is set once in the constructor and
     * never replaced.
     */
    private final FrameLayout adContainer;

    public BannerAdListener(@SuppressWarnings("unused") Browser_Act activity, FrameLayout container) {
        adContainer = container;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Logs under the "banner---" tag with the library's error message appended; the
        // container's visibility is left as it was.
        Log.e("banner---", StringHelper.newBuilderOf("onAdFailedToLoad.............     ").append(adError.getMessage()).toString());
    }

    @Override
    public void onAdLoaded() {
        Log.e("banner---", "onAdLoaded.............     ");
        // Uses GONE, so the container also stops taking layout space.
        adContainer.setVisibility(View.GONE);
    }
}
