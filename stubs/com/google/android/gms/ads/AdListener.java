// Stand-in for Google Mobile Ads (play-services-ads is not served here): banner callbacks.
package com.google.android.gms.ads;

/**
 * The SDK's AdListener also has onAdOpened, onAdClosed, onAdClicked and onAdImpression; only these
 * two exist here.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
