/*
 * Drives the splash-screen app-open ad and then moves from the splash to the browser or permission
 * screen. Process ON_START calls onMoveToForeground, which, until the main screen has been
 * started, passes the current activity to loadOrShowAd. That method either starts one guarded load
 * through SplashAdLoadCallback or, with a fresh ad in hand, attaches a full-screen callback and
 * shows it. The callback's dismiss and failure paths both navigate, choosing the screen by storage
 * permission, while the activity callbacks keep currentActivity and isPaused current. Nearly all
 * state is static and so shared across instances.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Ads;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Permission_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.MyApp;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Date;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AdConfig;
import app.ads.InterstitialAds;
import app.ads.SplashAdLoadCallback;

import app.text.StringHelper;

import androidx.core.content.ContextCompat;

//This class shows an AppOpenAd during splash time and navigates to a new activity after it is
//dismissed. If an ad fails to show, it will automatically go to the new activity as well.
public class Splash_AppOpenAds implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    public static AppOpenAd appOpenAd;
    public static boolean isReady = false;
    public static boolean isShowing = false;
    /**
     * Guards against starting a second request while one is pending.
     */
    public static boolean isLoading = false;
    public static long loadTime;
    public static Activity currentActivity;
    public static MyApp app;
    public static FirebaseAnalytics analytics;
    public static Bundle analyticsParams = new Bundle();
    public static Splash_AppOpenAds instance;
    public static boolean isInitialized = false;
    /**
     * Becomes true once navigation away from the splash begins; after that, foreground starts no
     * longer try to show the splash ad.
     */
    public static boolean startedMain = false;
    /**
     * True between an activity's pause and the next resume; a failed show does not navigate while
     * this is set.
     */
    public static boolean isPaused = false;
    public Handler handler = null;

    /**
     * Requires both read and write external-storage permission; if either is missing, the user
     * goes to the permission screen instead of the browser.
     */
    public static boolean permissionAlreadyGranted() {
        Log.d("zzzzzzzzzzzzzz", "permissionAlreadyGranted ::   ");
        int readPer = ContextCompat.checkSelfPermission(app, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePer = ContextCompat.checkSelfPermission(app, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readPer == PackageManager.PERMISSION_GRANTED && writePer == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    /**
     * Registers for activity callbacks and process lifecycle events on the application, and seeds
     * currentActivity so a foreground start before any activity callback still has an activity to
     * show on.
     */
    public Splash_AppOpenAds(MyApp mainApp, Activity activity) {
        currentActivity = activity;
        instance = this;
        app = mainApp;
        app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        Log.d("SplashAppOpenAdManager---", "call");
    }

    /**
     * Requests an ad, or shows it if one is already available.
     */
    public static void loadOrShowAd(final Activity activity, final String adUnitId) {
        // An ad already on screen blocks both loading and showing.
        if (isShowing) {
            Log.d("SplashAppOpenAdManager---", "The app open ad is already showing.");
            return;
        }
        if (!isAdAvailable()) {
            // Both checks guard a single request: isAdAvailable was just false, and isLoading
            // stops a second request while the first is pending.
            if (!isLoading && !isAdAvailable()) {
                isLoading = true;
                Bundle extras = new Bundle();
                extras.putString("max_ad_content_rating", AdConfig.maxAdContentRating);
                AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                Log.d("SplashAppOpenAdManager---", ".......spalsh open unit id.......:" + adUnitId);
                AppOpenAd.AppOpenAdLoadCallback loadCallback;
                loadCallback =
                        new SplashAdLoadCallback(activity);
                AppOpenAd.load(app, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
            }
            // Returns even after starting a load; showing happens on a later call, once an ad is
            // available.
            return;
        }
        Log.d("SplashAppOpenAdManager---", "Will show ad.");
        appOpenAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // matches tests the whole string as a pattern, so only exactly yes
                        // preloads an interstitial after the dismiss.
                        if (AdConfig.splashInterShow.matches("yes")) {
                            InterstitialAds.load(activity);
                        }
                        analytics = FirebaseAnalytics.getInstance(activity);
                        analytics.logEvent("SplashOpen_DismissedFullScreen", analyticsParams);
                        // Dropping the ad makes isAdAvailable false, so a later call loads a new
                        // one instead of reshowing this one.
                        Splash_AppOpenAds.appOpenAd = null;
                        boolean alreadyStarted = startedMain;
                        Log.d("SplashAppOpenAdManager---", "onAdDismissedFullScreenContent.");
                        // Navigation is posted 50 ms later on the current thread's looper rather
                        // than run inside the SDK callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Set when the posted task runs, not at dismissal, so the flag
                                // flips only as navigation actually starts.
                                startedMain = true;
                                if (permissionAlreadyGranted()) {
                                    activity.startActivity(new Intent(activity, Browser_Act.class));
                                } else {
                                    activity.startActivity(new Intent(activity, Permission_Act.class));
                                }

                            }
                        }, 50);

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        analytics = FirebaseAnalytics.getInstance(activity);
                        // The event name carries the error code, e.g.
                        // SplashOpen_FailedToShowFullScreen3 for code 3.
                        analytics.logEvent(StringHelper.newBuilderOf("SplashOpen_FailedToShowFullScreen")
                                .append(adError.getCode()).toString(), analyticsParams);
                        Splash_AppOpenAds.appOpenAd = null;
                        Splash_AppOpenAds.isShowing = false;
                        boolean alreadyStarted = startedMain;
                        Log.d(
                                "SplashAppOpenAdManager---",
                                StringHelper.newBuilderOf("onAdFailedToShowFullScreenContent: ").append(adError.getCode()).toString());
                        // Unlike dismissal, this path skips navigation if the splash is paused or
                        // navigation already began, so it cannot start the next screen twice or
                        // from the background.
                        if (!isPaused && !startedMain) {
                            startedMain = true;
                            if (permissionAlreadyGranted()) {
                                activity.startActivity(new Intent(activity, Browser_Act.class));
                            } else {
                                activity.startActivity(new Intent(activity, Permission_Act.class));
                            }
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        analytics = FirebaseAnalytics.getInstance(activity);
                        analytics.logEvent("SplashOpen_ShowedFullScreen", analyticsParams);
                        boolean alreadyStarted = startedMain;
                        Log.d("SplashAppOpenAdManager---", "onAdShowedFullScreenContent.......");
                        // Premium users skip the interstitial; for everyone else it is requested
                        // as soon as the open ad appears.
                        if (!AdConfig.isPremium) InterstitialAds.show(activity);
                        isShowing = true;
                    }
                });
        // The callback is attached before show, so show, failure and dismiss events all reach it.
        appOpenAd.show(activity);
    }

    /**
     * Returns true if an ad is loaded and was loaded less than four hours ago.
     */
    public static boolean isAdAvailable() {
        // 14400000 ms is 4 × 60 × 60 × 1000, so an ad loaded at 09:00 stays usable until just
        // before 13:00.
        return appOpenAd != null && (new Date()).getTime() - Splash_AppOpenAds.loadTime < 14400000L;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        Log.d("onResume","onMoveToForeground: .........................");
        // Re-points the static instance at whichever object receives this event.
        instance = this;
        if (!startedMain) {
            String adUnitId = AdConfig.splashAppOpenId;
            // Uses the last started or resumed activity, which is the splash until navigation
            // begins.
            loadOrShowAd(currentActivity, adUnitId);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        instance = this;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        isPaused = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d("SplashAppOpenAdManager---", StringHelper.newBuilderOf("onActivityPaused: ").append(this.pendingRunnable).toString());
        isPaused = true;
        Log.d("SplashAppOpenAdManager---", StringHelper.newBuilderOf("onActivityPausedmHandler:::: ").append(this.handler).toString());
        // Cancels a stored pending task on pause; both the handler and the runnable must be set
        // for anything to be removed.
        if (handler != null && pendingRunnable != null) {
            Log.d("SplashAppOpenAdManager---", "onActivityPausedmHandler:::: asdfsdfs");
            handler.removeCallbacks(pendingRunnable);
        }
    }

    public Runnable pendingRunnable;

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
