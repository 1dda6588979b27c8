/*
 * Keeps one loaded interstitial in static fields shared by all callers. show hands that ad over
 * and clears it, and its dismiss callback calls load again, so the next ad is requested once the
 * shown one closes; with no ad loaded, show only starts a load.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * One interstitial at a time: load asks for the main unit and, after a failure, once for the
 * extra unit. show shows a loaded ad at most maxInterAdsShow times, skipping gapBetweenTwoInter
 * calls between two ads; without a loaded ad it asks for one.
 */
public class InterstitialAds {
    public static int maxInterAdsShow = 3;
    public static int gapBetweenTwoInter = 1;
    public static int countDownTimer;
    public static boolean firstTime = true;

    public static InterstitialAd ad;
    public static boolean loading;
    public static int shownCount;
    public static int skippedCount;

    public static void load(Activity activity) {
        load(activity, AdConfig.interstitialId, true);
    }

    static void load(Activity activity, String adUnitId, boolean retryWithExtra) {
        // A loaded or pending ad makes this a no-op, so repeated show calls never stack requests.
        if (ad != null || loading || activity == null) {
            return;
        }
        loading = true;
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                loading = false;
                ad = interstitialAd;
                AdConfig.interstitialLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loading = false;
                // The fallback call passes false, so a failure of the extra unit ends the chain
                // instead of looping between the two units.
                if (retryWithExtra) {
                    load(activity, AdConfig.interstitialExtraId, false);
                }
            }
        });
    }

    public static void show(Activity activity) {
        if (ad == null) {
            load(activity);
            return;
        }
        if (shownCount >= maxInterAdsShow) {
            return;
        }
        // With gapBetweenTwoInter 1, the first call that finds an ad shows it, the next such call
        // is skipped (skippedCount 1), and the one after shows; calls made while no ad is loaded
        // start a load and are not counted.
        if (!firstTime && skippedCount < gapBetweenTwoInter) {
            skippedCount++;
            return;
        }
        // The ad is cleared before it is shown, so a show call made while it is on screen starts a
        // new load instead of reusing it.
        InterstitialAd shown = ad;
        ad = null;
        AdConfig.interstitialLoaded = false;
        firstTime = false;
        skippedCount = 0;
        shownCount++;
        shown.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                load(activity);
            }
        });
        shown.show(activity);
    }
}
