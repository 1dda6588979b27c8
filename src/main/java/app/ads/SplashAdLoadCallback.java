/*
 * A load callback for the splash app-open ad that drives static state in Splash_AppOpenAds and
 * decides when the splash screen moves on. A failure logs an event named with the error code. The
 * first failure sets isInitialized and retries with AdConfig.splashAppOpenExtraId; a later failure
 * schedules, after 3500 ms, a move to Browser_Act or Permission_Act depending on
 * permissionAlreadyGranted. A successful load stores the ad and its load time, then calls
 * loadOrShowAd with the main splash id. It does so only when online splash is not "yes",
 * navigation has not started, no update is forced and an activity exists.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.elderex.fastvideodownloader.favoritevideodownloader.Ads.Splash_AppOpenAds;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Permission_Act;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Date;

public class SplashAdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final Context context;

    public SplashAdLoadCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Splash_AppOpenAds.analytics = FirebaseAnalytics.getInstance(context);
        Splash_AppOpenAds.analytics.logEvent("SplashOpen_onAdFailedToLoad" + loadAdError.getCode(), Splash_AppOpenAds.analyticsParams);
        boolean alreadyStarted = Splash_AppOpenAds.startedMain;
        Log.d("SplashAppOpenAdManager---", "onAdFailedToLoad: " + loadAdError.getCode());
        // First failure: retry once with the extra splash ad unit
        if (!Splash_AppOpenAds.isInitialized) {
            Log.d("SplashAppOpenAdManager---", "failed 1 time and reload: ");
            // The flag is set before retrying, so if the retry also fails it takes the
            // delayed-navigation path instead of retrying again.
            Splash_AppOpenAds.isInitialized = true;
            Splash_AppOpenAds.isLoading = false;
            String str = AdConfig.splashAppOpenExtraId;
            Splash_AppOpenAds.loadOrShowAd(Splash_AppOpenAds.currentActivity, str);
            return;
        }

        Splash_AppOpenAds.isLoading = false;
        Splash_AppOpenAds.isReady = true;
        Splash_AppOpenAds instance = Splash_AppOpenAds.instance;
        // new Handler() binds to the calling thread's Looper, so the delayed navigation runs on
        // that thread.
        instance.handler = new Handler();
        Splash_AppOpenAds instance2 = Splash_AppOpenAds.instance;
        // Move on to the next screen after a short delay
        Runnable pendingRunnable = new Runnable() {
            public void run() {
                // matches("yes") needs the whole string to equal "yes", so "Yes" or " yes" do not
                // count as online.
                if (!AdConfig.onlineSplashAppOpen.matches("yes")) {
                    if (!Splash_AppOpenAds.startedMain && !AdConfig.updateNow.matches("yes") && Splash_AppOpenAds.currentActivity != null) {
                        // startedMain is set before startActivity, so another pending run or a
                        // later onAdLoaded will not open the next screen a second time.
                        Splash_AppOpenAds.startedMain = true;
                        if (Splash_AppOpenAds.permissionAlreadyGranted()) {
                            Splash_AppOpenAds.currentActivity.startActivity(new Intent(Splash_AppOpenAds.currentActivity, Browser_Act.class));
                        } else {
                            Splash_AppOpenAds.currentActivity.startActivity(new Intent(Splash_AppOpenAds.currentActivity, Permission_Act.class));
                        }
                    }
                }
            }
        };
        instance2.pendingRunnable = pendingRunnable;
        Splash_AppOpenAds.instance.handler.postDelayed(pendingRunnable, 3500);
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        Splash_AppOpenAds.analytics = FirebaseAnalytics.getInstance(context);
        Splash_AppOpenAds.analytics.logEvent("SplashOpen_onAdLoaded", Splash_AppOpenAds.analyticsParams);
        Splash_AppOpenAds.appOpenAd = appOpenAd;
        Splash_AppOpenAds.isLoading = false;
        Splash_AppOpenAds.isReady = false;
        // The load moment is stored in milliseconds since the epoch.
        Splash_AppOpenAds.loadTime = new Date().getTime();
        boolean alreadyStarted = Splash_AppOpenAds.startedMain;
        Log.d("SplashAppOpenAdManager---", "onAdLoaded.");
        if (!AdConfig.onlineSplashAppOpen.matches("yes")) {
            if (!Splash_AppOpenAds.startedMain) {
                if (!AdConfig.updateNow.matches("yes")) {
                    if (Splash_AppOpenAds.currentActivity != null) {
                        Splash_AppOpenAds.loadOrShowAd(Splash_AppOpenAds.currentActivity, AdConfig.splashAppOpenId);
                    }
                }
            }
        }
    }
}
