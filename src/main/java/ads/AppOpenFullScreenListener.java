/*
 * Resets the static AppOpen_Manager state around one full-screen app-open ad, then starts the next
 * load. showingAd is true only between onAdShowedFullScreenContent and the end of the ad.
 */
package ads;

import com.elderex.fastvideodownloader.favoritevideodownloader.Ads.AppOpen_Manager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen callbacks of the resume app-open ad: a shown ad is used up, and a new one is asked
 * for once it is gone.
 */
public class AppOpenFullScreenListener extends FullScreenContentCallback {
    public final AppOpen_Manager manager;

    public AppOpenFullScreenListener(AppOpen_Manager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The ad is cleared before loadAd runs, so a shown ad is never reused.
        AppOpen_Manager.appOpenAd = null;
        AppOpen_Manager.showingAd = false;
        manager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show gets the same reset and reload as a dismissal, so showingAd never stays
        // true.
        AppOpen_Manager.appOpenAd = null;
        AppOpen_Manager.showingAd = false;
        manager.loadAd();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpen_Manager.showingAd = true;
    }
}
