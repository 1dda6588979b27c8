/*
 * Turns the remote configuration text into the static fields of AdConfig and InterstitialAds. For
 * each "data" element it applies that element's config, logs the result, records the elapsed
 * seconds as an analytics event, stops the timeout and starts whichever ads the config turns on.
 * The timer state lives in the statics here, and cancelTimer is the only way this class stops it.
 * currentActivity must be set before loadAdConfig meets a non-empty data array, because that
 * activity is the context for analytics and for both ad loads.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.elderex.fastvideodownloader.favoritevideodownloader.Ads.Splash_AppOpenAds;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.API_Interface;
import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.MyApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared static state for the ad-config fetch: the seconds counter driven by AdTimeoutTask, the
 * activity used for analytics and ad loads, and the loaded flag.
 */
public class AdConfigLoader {

    /**
     * Must be the same Runnable instance that was posted to handler, because removeCallbacks only
     * drops pending posts of that exact object.
     */
    public static Runnable timeoutRunnable;
    /**
     * Created when the class is first initialized. The no-argument Handler binds to that thread's
     * Looper, so that thread must have one.
     */
    public static final Handler handler = new Handler();
    /**
     * Starts true, and within this class only cancelTimer sets it false.
     */
    public static boolean timerRunning = true;
    /**
     * Only read in this class: it names the analytics success event in loadAdConfig.
     */
    public static int secondsElapsed;
    /**
     * Context for the analytics instance, for the new Splash_AppOpenAds and for
     * InterstitialAds.load, so it must be set before loadAdConfig runs.
     */
    public static Activity currentActivity;
    /**
     * Fetched again on every pass of the outer loop in loadAdConfig.
     */
    public static FirebaseAnalytics analytics;
    /**
     * The fully qualified class name, used as the tag of this class's error logs.
     */
    public static String logTag = AdConfigLoader.class.getName();

    /**
     * Does nothing, and leaves timerRunning untouched, while timeoutRunnable is null.
     */
    public static void cancelTimer() {
        if(handler != null && timeoutRunnable != null) {
            // removeCallbacks only drops posts that have not run yet, so this flag is what tells
            // other code that the timer has been stopped.
            timerRunning = false;
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    public static API_Interface apiInterface;
    public static boolean dataLoaded = false;

    // Applies the key/value pairs of the remote ad configuration.
    public static void loadAdConfig(String jsonData) {
        // One try covers the whole parse, so the first bad element stops every later element and
        // skips that element's success steps.
        try {
            // The decrypted text must be an object with a "data" array. Each element must hold a
            // "config" array of objects with "key" and "value".
            JSONArray jsonArray = new JSONObject(jsonData).getJSONArray("data");
            // The wall-clock time at which the outer object parsed, kept for comparing with other
            // timing logs.
            Log.e(logTag, "LoadAdsData:33333:: " + System.currentTimeMillis());
            // An empty "data" array applies nothing, leaves the timer running and loads no ads.
            for (int i = 0; i < jsonArray.length(); i++) {
                // Fails with JSONException when an element is not an object or has no "config"
                // array.
                JSONArray configArray = jsonArray.getJSONObject(i).getJSONArray("config");
                // The length is read once, since the inner loop never changes the array.
                int length = configArray.length();
                for (int j = 0; j < length; j++) {
                    JSONObject configObject = configArray.getJSONObject(j);
                    // A missing "key" or "value" throws JSONException, which ends the whole load.
                    // Entries before it stay applied.
                    String key = configObject.getString("key");
                    // getString turns numbers and booleans into text, so a numeric value in the
                    // config is still accepted here.
                    String value = configObject.getString("value");
                    // Every key is logged, including keys that no branch below handles.
                    Log.e("TAG", "getdata: " + key);
                    // Unknown keys are ignored, and when a key repeats, its last occurrence wins.
                    if (key.equals("google_appopen_v4")) {
                        if (value != null) {
                            String newValue = configObject.getString("value");
                            // Assigning only on change has the same effect as assigning directly,
                            // since nothing else runs when the value differs.
                            if (!AdConfig.appOpenId.equals(newValue)) {
                                // An empty value is accepted and stored, which leaves no main
                                // app-open unit to request.
                                AdConfig.appOpenId = newValue;
                            }
                        }
                    } else if (key.equals("google_appopensplash_v4")) {
                        if (value != null) {
                            String newValue = "" + configObject.getString("value");
                            if (!newValue.equals(AdConfig.splashAppOpenId)) {
                                AdConfig.splashAppOpenId = newValue;
                            }
                        }
                    } else if (key.equals("google_interstitial_v4")) {
                        if (value != null) {
                            String newValue = configObject.getString("value");
                            if (!newValue.equals(AdConfig.interstitialId)) {
                                // InterstitialAds.load reads interstitialId each time it is
                                // called, so the new id applies from the next load on.
                                AdConfig.interstitialId = newValue;
                            }
                        }
                    } else if (key.equals("google_interstitial_extra_v4")) {
                        if (value != null) {
                            String newValue = configObject.getString("value");
                            if (!newValue.equals(AdConfig.interstitialExtraId)) {
                                // InterstitialAds requests this unit only after a request for the
                                // main unit has failed.
                                AdConfig.interstitialExtraId = newValue;
                            }
                        }
                    } else if (key.equals("home_inline_banner")) {
                        if (value != null) {
                            String newValue = configObject.getString("value");
                            if (!newValue.equals(AdConfig.homeInlineBanner)) {
                                AdConfig.homeInlineBanner = newValue;
                            }
                        }
                    } else if (key.equals("ginter_max_inter_ads_show")) {
                        if (value != null) {
                            // A non-numeric value ends the load like malformed JSON does.
                            int parsedValue = Integer.parseInt(configObject.getString("value"));
                            if (parsedValue != InterstitialAds.maxInterAdsShow) {
                                // show stops once shownCount reaches this number, and nothing
                                // shown resets shownCount, so a lower value can end interstitials
                                // for the rest of the process.
                                InterstitialAds.maxInterAdsShow = parsedValue;
                            }
                        }
                    } else if (key.equals("ginter_gapbetweentwointer")) {
                        if (value != null) {

                            // The number of show calls skipped between two ads. For example, 2
                            // means that after one ad the next two calls only count up
                            // skippedCount, and the third call shows an ad.
                            int parsedValue = Integer.parseInt(configObject.getString("value"));
                            if (parsedValue != InterstitialAds.gapBetweenTwoInter) {
                                InterstitialAds.gapBetweenTwoInter = parsedValue;
                            }
                        }
                    } else if (key.equals("ginter_CountDownTimer")) {
                        if (value != null) {
                            // For example, "30" sets countDownTimer to 30, while "30s" or an empty
                            // string throws NumberFormatException and ends the load.
                            int parsedValue = Integer.parseInt(configObject.getString("value"));
                            if (parsedValue != InterstitialAds.countDownTimer) {
                                InterstitialAds.countDownTimer = parsedValue;
                            }
                        }
                    } else if (key.equals("firsttime")) {
                        if (value != null) {
                            // Any text other than "true", in any letter case, yields false.
                            InterstitialAds.firstTime = Boolean.parseBoolean(configObject.getString("value"));
                        }
                    } else if (key.equals("max_ad_content_rating")) {
                        if (value != null) {
                            // Within this class the rating is only stored and logged.
                            AdConfig.maxAdContentRating = configObject.getString("value");
                        }
                    } else if (key.equals("online_splash_appopen_v2")) {
                        if (value != null) {
                            // The matches check after the inner loop reads this, so when the key
                            // repeats its last value decides the splash load.
                            AdConfig.onlineSplashAppOpen = configObject.getString("value");
                        }
                    } else if (key.equals("splash_appopen_show")) {
                        if (value != null) {
                            AdConfig.splashAppOpenShow = configObject.getString("value");
                        }
                    } else if (key.equals("splash_inter_show")) {
                        if (value != null) {
                            // Values are stored without trimming or case changes, so " yes" or
                            // "Yes" fails the exact matches check below.
                            AdConfig.splashInterShow = configObject.getString("value");
                        }
                    } else if (key.equals("updatenow")) {
                        if (value != null) {
                            AdConfig.updateNow = configObject.getString("value");
                        }
                    } else if (key.equals("playstore_link")) {
                        if (value != null) {
                            AdConfig.playStoreLink = configObject.getString("value");
                        }
                    } else if (key.equals("permittion_inline_banner")) {
                        if (value != null) {
                            // The key must match this text exactly, so any other spelling in the
                            // config is ignored.
                            AdConfig.permissionInlineBanner = configObject.getString("value");
                        }
                    } else if (key.equals("google_appopensplash_extra_v4")) {
                        if (value != null) {
                            AdConfig.splashAppOpenExtraId = configObject.getString("value");
                        }
                    } else if (key.equals("splash_close_timer")) {
                        if (value != null) {
                            // Kept as text and not parsed here, so unlike the interstitial
                            // numbers, a non-numeric value does not end the load.
                            AdConfig.splashCloseTimer = configObject.getString("value");
                        }
                    } else if (key.equals("history_inline_banner")) {
                        if (value != null) {
                            AdConfig.historyInlineBanner = configObject.getString("value");
                        }
                    } else if (key.equals("downloadact_inline_banner")) {
                        if (value != null) {
                            AdConfig.downloadActInlineBanner = configObject.getString("value");
                        }
                    } else if (key.equals("wallpaper_inline_banner")) {
                        if (value != null) {
                            AdConfig.wallpaperInlineBanner = configObject.getString("value");
                        }
                    } else if (key.equals("whatsapp_inline_banner")) {
                        if (value != null) {
                            AdConfig.whatsappInlineBanner = configObject.getString("value");
                        }
                    } else if (key.equals("google_fb_ractangle_banner")) {
                        if (value != null) {
                            AdConfig.fbRectangleBanner = configObject.getString("value");
                        }
                    } else if (key.equals("google_insta_ractangle_banner")) {
                        if (value != null) {
                            AdConfig.instaRectangleBanner = configObject.getString("value");
                        }
                    } else if (key.equals("google_twitter_ractangle_banner") && value != null) {
                        // This last branch folds the value check into its condition, so when that
                        // check fails the key is simply skipped.
                        AdConfig.twitterRectangleBanner = configObject.getString("value");
                    }
                }

                // These show the values after this element. Keys it lacked keep their earlier
                // values, which start as empty strings or the InterstitialAds defaults.
                Log.d("getkey----", "splash_close_timer----" + AdConfig.splashCloseTimer);
                Log.d("getkey----", "APPOPENADS----" + AdConfig.appOpenId);
                Log.d("getkey----", "SPLASH_APPOPENADS---" + AdConfig.splashAppOpenId);
                Log.d("getkey----", "splashAppopenads_extra----" + AdConfig.splashAppOpenExtraId);
                Log.d("getkey----", "GOOGLE_INSTER---" + AdConfig.interstitialId);
                Log.d("getkey----", "GOOGLE_INSTER_EXTRA---" + AdConfig.interstitialExtraId);
                Log.d("getkey----", "home_inline_banner---" + AdConfig.homeInlineBanner);
                Log.d("getkey----", "permittion_inline_banner----" + AdConfig.permissionInlineBanner);
                Log.d("getkey----", "history_inline_banner----" + AdConfig.historyInlineBanner);
                Log.d("getkey----", "downloadact_inline_banner----" + AdConfig.downloadActInlineBanner);
                Log.d("getkey----", "wallpaper_inline_banner----" + AdConfig.wallpaperInlineBanner);
                Log.d("getkey----", "whatsapp_inline_banner----" + AdConfig.whatsappInlineBanner);
                Log.d("getkey----", "google_fb_ractangle_banner----" + AdConfig.fbRectangleBanner);
                Log.d("getkey----", "google_insta_ractangle_banner----" + AdConfig.instaRectangleBanner);
                Log.d("getkey----", "google_twitter_ractangle_banner----" + AdConfig.twitterRectangleBanner);

                // countDownTimer prints 0 until the config sets it, because it has no initializer.
                Log.d("getkey----", "ginter_max_inter_ads_show---" + InterstitialAds.maxInterAdsShow);
                Log.d("getkey----", "ginter_gapbetweentwointer---" + InterstitialAds.gapBetweenTwoInter);
                Log.d("getkey----", "ginter_CountDownTimer---" + InterstitialAds.countDownTimer);
                Log.d("getkey----", "firsttime---" + InterstitialAds.firstTime);

                Log.d("getkey----", "online_splash_appopn---" + AdConfig.onlineSplashAppOpen);
                Log.d("getkey----", "Splash_appopn_show---" + AdConfig.splashAppOpenShow);
                Log.d("getkey----", "SPlash_inter_show---" + AdConfig.splashInterShow);
                Log.d("getkey----", "updatenow---" + AdConfig.updateNow);
                Log.d("getkey----", "playstore_link---" + AdConfig.playStoreLink);

                Log.d("getkey----", "max_ad_content_rating---" + AdConfig.maxAdContentRating);

                // This is still inside the outer loop, so the success event, the timer cancel and
                // the ad loads run once per "data" element.
                Log.e("DemoEvent----", "AdsData_SUCESSTIME_" + secondsElapsed);
                // currentActivity must already be set here, since it is the context passed in.
                analytics = FirebaseAnalytics.getInstance(currentActivity);
                // The event has no parameters, so the elapsed seconds appear only in its name.
                Bundle bundle = new Bundle();
                // For example, finishing at 8 seconds logs the event AdsData_SUCESSTIME_8.
                analytics.logEvent("AdsData_SUCESSTIME_" + secondsElapsed, bundle);
                // On later passes this removes an already-removed runnable again, which changes
                // nothing.
                cancelTimer();
                Log.e(logTag, "getdata:::000:::11:: " + AdConfig.onlineSplashAppOpen);
                // matches treats its argument as a regex over the whole string, so only exactly
                // "yes" passes.
                if (AdConfig.onlineSplashAppOpen.matches("yes")) {
                    // The held ad and the loading flag are cleared before a new Splash_AppOpenAds
                    // is built.
                    Splash_AppOpenAds.appOpenAd = null;
                    Log.e(logTag, "getdata:::000:::22:: " + AdConfig.onlineSplashAppOpen);
                    Splash_AppOpenAds.isLoading = false;
                    // The new object is not stored here, and it is built with MyApp.instance next
                    // to the current activity.
                    new Splash_AppOpenAds(MyApp.instance, currentActivity);
                }
                if (AdConfig.splashInterShow.matches("yes")) {
                    // This check is independent of the app-open branch above, so both loads can
                    // run in the same pass.
                    InterstitialAds.load(currentActivity);
                }
            }
        } catch (JSONException | NumberFormatException e) {
            // Reached on malformed JSON or a non-numeric count or timer. If this happens before the
            // first cancelTimer call, the timer keeps counting.
            Log.e(logTag, "getdata...........e ::: " + e.getMessage());
            e.printStackTrace();
        }
    }


}
