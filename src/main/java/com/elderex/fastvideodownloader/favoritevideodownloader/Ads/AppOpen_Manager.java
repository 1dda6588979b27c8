/*
 * Keeps one app-open ad ready and shows it whenever the whole app returns to the foreground. The
 * constructor hooks into two sources: the per-activity callbacks, which track the activity to show
 * on, and the process lifecycle, whose ON_START runs onStart. onStart either shows a fresh ad or
 * calls loadAd. The load callback fills the shared static ad and stamps loadTime, and
 * isAdAvailable combines the two to judge freshness. The ad, showingAd and instance are static, so
 * every instance shares them.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.MyApp;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AdConfig;
import ads.AppOpenFullScreenListener;

public class AppOpen_Manager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Replaced with a new callback on every loadAd call that actually sends a request.
     */
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public Activity currentActivity;
    public static AppOpenAd appOpenAd = null;
    public static boolean showingAd = false;
    public static AppOpen_Manager instance;
    /**
     * Wall-clock millis of the last successful load; stays 0 until one arrives, and isAdAvailable
     * also needs a non-null ad.
     */
    public long loadTime = 0;
    public MyApp app;

    public AppOpen_Manager(MyApp myApp) {
        Log.d("appopen----", "callll");
        instance = this;
        this.app = myApp;
        this.app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {
        if (isAdAvailable()) {
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                AppOpen_Manager.appOpenAd = appOpenAd;
                // Stamped at load time, not show time, so the freshness window counts from when
                // the ad arrived.
                loadTime = (new Date()).getTime();
            }

            // A failed load leaves the ad null, so the next foreground start requests again
            // through onStart's else branch.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

            }
        };
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", AdConfig.maxAdContentRating);
        AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        // Loads against the application object rather than an activity, so no activity needs to
        // exist to request.
        AppOpenAd.load(app, AdConfig.appOpenId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    // An ad is usable for four hours after it was loaded.
    public boolean isAdAvailable() {
        return appOpenAd != null && (new Date()).getTime() - loadTime < 14400000L;
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // When nothing fresh is ready, or an ad is flagged as showing, nothing is shown this time;
        // a load starts instead so a later foreground start can show one.
        if (!showingAd && isAdAvailable()) {
            Log.d("appopen----", "Will show ad.");
            AppOpenFullScreenListener fullScreenContentCallback =
                    new AppOpenFullScreenListener(AppOpen_Manager.this);
            // Shows on whichever activity last started or resumed, as set by the activity
            // callbacks below.
            appOpenAd.show(currentActivity);
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        } else {
            Log.d("appopen----", "Can not show ad.");
            loadAd();
        }
        Log.d("appopen----", "onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, whichever activity that is.
        currentActivity = null;
    }
}
