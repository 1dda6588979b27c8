/*
 * Keeps the ad settings as static fields shared by every screen. AdConfigLoader writes them, and
 * InterstitialAds reads interstitialId and interstitialExtraId and keeps interstitialLoaded
 * current.
 */
package app.ads;

import android.content.Context;

/**
 * Ad settings of the app. AdConfigLoader.loadAdConfig fills the strings from the remote
 * configuration; until then they are empty, so no ad unit is asked for.
 */
public class AdConfig {
    public static AdConfig instance;

    public static boolean initialized;
    public static boolean isPremium;
    /**
     * InterstitialAds sets this true when an ad loads and false as soon as that ad is taken for
     * showing.
     */
    public static boolean interstitialLoaded;
    public static boolean permissionScreenShown;

    /**
     * Every id starts as an empty string rather than null, so equals and matches calls on them
     * work before any config arrives.
     */
    public static String appOpenId = "";
    public static String splashAppOpenId = "";
    public static String splashAppOpenExtraId = "";
    public static String interstitialId = "";
    public static String interstitialExtraId = "";
    public static String homeInlineBanner = "";
    public static String permissionInlineBanner = "";
    public static String historyInlineBanner = "";
    public static String downloadActInlineBanner = "";
    public static String wallpaperInlineBanner = "";
    public static String whatsappInlineBanner = "";
    public static String fbRectangleBanner = "";
    public static String instaRectangleBanner = "";
    public static String twitterRectangleBanner = "";
    public static String maxAdContentRating = "";
    /**
     * AdConfigLoader starts the splash app-open load only when this is exactly yes.
     */
    public static String onlineSplashAppOpen = "";
    public static String splashAppOpenShow = "";
    /**
     * AdConfigLoader starts the interstitial load only when this is exactly yes.
     */
    public static String splashInterShow = "";
    public static String splashCloseTimer = "";
    public static String updateNow = "";
    public static String playStoreLink = "";

    public final Context context;

    public AdConfig(Context context) {
        this.context = context;
    }
}
