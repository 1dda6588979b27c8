/*
 * Runs the launch screen: it animates the logo, makes sure a cached homepage list file exists in
 * internal storage (downloading it when absent), and then either starts the ad-configuration
 * request or shows a no-internet dialog. loadAppData posts a timeout task, sends the package name
 * as JSON to fetch ad settings, and schedules startRunnable ten seconds later. That runnable
 * chooses between the update dialog, an app-open ad and navigateNext, which leaves for the browser
 * or the permission screen. onPause cancels the pending runnable and onResume reposts it or
 * restarts loading, using the static flags paused, adsLoaded and AdConfigLoader.dataLoaded.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.elderex.fastvideodownloader.favoritevideodownloader.Ads.AppOpen_Manager;
import com.elderex.fastvideodownloader.favoritevideodownloader.Ads.Splash_AppOpenAds;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.API_Client;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.API_Interface;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.Const;
import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.MyApp;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdConfig;
import app.ads.AdTimeoutTask;
import app.ads.AdConfigLoader;
import app.ads.AdsDataCallback;

import app.base.BaseActivity;
import app.browser.actions.ConnectionRetryListener;
import app.browser.actions.LytDialogClickListener;
import app.browser.actions.NetDialogDismissListener;
import app.browser.actions.SplashCallbackHandler;
import app.browser.actions.SplashContinueListener;
import app.browser.actions.SplashTimeoutRunnable;
import app.browser.actions.UpdateButtonClickListener;

import cache.MapHolder;

import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.ThinDownloadManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SplashScreen_Act extends BaseActivity {

    /**
     * Static, so it outlives this instance; reset in onCreate and read by onResume when offline to
     * choose between reloading and showing the no-internet dialog again.
     */
    public static boolean adsLoaded;
    /**
     * Set in onPause and cleared in onResume, which acts only when it is true, so the first
     * onResume after onCreate does nothing.
     */
    public static boolean paused;
    public Dialog updateDialog;
    public boolean pending = false;

    public AlertDialog noInternetDialog;
    /**
     * True only after dismissNoInternetDialog actually closed a showing dialog; onResume sets it
     * back to false before showing the dialog again.
     */
    public boolean dialogDismissed;

    /**
     * Both stay null until loadAppData runs; onResume uses that to decide between reposting
     * startRunnable and calling loadAppData.
     */
    public Handler handler;
    public Runnable startRunnable;
    public Animation rotateAnimation;
    public Animation blinkAnimation;
    public ImageView logoView;
    public ImageView textView;
    public FirebaseAnalytics analytics;
    public static boolean skipRequested;
    public boolean retryRequested;
    public boolean timeoutExpired;


    /**
     * The static Splash_AppOpenAds.startedMain guard lets the timer and the ad flow both call this
     * while only the first call starts a screen and finishes the splash. Browser_Act opens when
     * both storage permissions are granted; otherwise Permission_Act opens.
     */
    public static void navigateNext(SplashScreen_Act splashScreen_act){
        Log.e("aaaaa----", "aaaaa");
        Log.e("aaaaa----", "aaaaa -- "+ Splash_AppOpenAds.startedMain);
        if (!Splash_AppOpenAds.startedMain) {
            Splash_AppOpenAds.startedMain = true;
            Splash_AppOpenAds.isShowing = true;
            Log.e("zzzzzzzzzzzzzz","permissionAlreadyGranted ::   ");
            boolean isAppStatusGranted = checkStatus(splashScreen_act);

            if (isAppStatusGranted){
                splashScreen_act.startActivity(new Intent(splashScreen_act, Browser_Act.class));
            }else {
                splashScreen_act.startActivity(new Intent(splashScreen_act, Permission_Act.class));
            }

            splashScreen_act.finish();
        }
    }

    /**
     * A result of 0 means granted; both read and write access are needed for true, so one missing
     * permission sends the user to Permission_Act.
     */
    static boolean checkStatus(SplashScreen_Act splashScreen_act) {
        boolean granted = false;
        if (ContextCompat.checkSelfPermission(splashScreen_act, "android.permission.READ_EXTERNAL_STORAGE") == 0
                && ContextCompat.checkSelfPermission(splashScreen_act, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            granted = true;
        }
        return granted;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        AppOpen_Manager.showingAd = true;

        // These statics carry over from any earlier splash in the same process, so they are reset
        // before loading starts again.
        Splash_AppOpenAds.isShowing = false;
        paused = false;
        adsLoaded = false;
        AdConfigLoader.dataLoaded = false;

        StringBuilder sb = new StringBuilder();
        for(int i= 2; i<5 ; i++) {
            StackTraceElement ste = Thread.currentThread().getStackTrace()[i];
            sb.append(">>>>>>>>>>>....thread.." + i +" : ");
            sb.append(ste);
            sb.append("\n");
        }

        logoView = (ImageView) findViewById(R.id.logo);
        textView = (ImageView) findViewById(R.id.text);

        // When the file is already present, SplashTimeoutRunnable runs after one second; otherwise
        // the file is downloaded at high priority with a default retry policy and
        // SplashCallbackHandler receives the status updates.
        String filename = getFilesDir() + "/" + "homepage.txt";
        File file = new File(filename);
        if (file.exists()) {
            Log.e("SplashScreen_Act", "initHomeList FILE EXISTS: " + file.getAbsolutePath());
            final Handler handler = new Handler();
            Runnable runnable = new SplashTimeoutRunnable(this);
            handler.postDelayed(runnable, 1000);
        } else {
            Log.e("SplashScreen_Act", "initHomeList DOWNLOAD HOMELIST: " + file);
            String url = Const.server("https://homepage.example/home_page_new.txt");
            ThinDownloadManager downloadManager = new ThinDownloadManager();
            DownloadRequest downloadRequest = new DownloadRequest(Uri.parse(url))
                    .setDestinationURI(Uri.parse(filename))
                    .setPriority(DownloadRequest.Priority.HIGH)
                    .setRetryPolicy(new DefaultRetryPolicy())
                    .setStatusListener(new SplashCallbackHandler(this));
            downloadManager.add(downloadRequest);
        }
        // Each launch replaces the shared map with an empty one.
        MapHolder.map = new HashMap<>();


        rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_rotate_fast);
        logoView.startAnimation(rotateAnimation);
        blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_blink);
        textView.startAnimation(blinkAnimation);


        // Reset so navigateNext can run once for this splash.
        Splash_AppOpenAds.startedMain = false;

        Log.e("TAG", "pau_res:::isOnline(): " + isNetworkConnected());

        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo isInternetAvailable = connMgr.getActiveNetworkInfo();

        Log.e("TAG", "isInternetIsConnected:::: " + isInternetAvailable);

        // A null active network means offline. Otherwise only Wi-Fi or mobile counts, so an active
        // network of any other type, such as ethernet, still leads to the no-internet dialog.
        boolean isInternetIsConnected = isInternetAvailable != null;

        if (isInternetIsConnected) {

            Log.e("TAG", "isInternetIsConnected:00::: " + isInternetAvailable.getType());
            isInternetIsConnected = isInternetAvailable != null &&
                    (isInternetAvailable.getType() == ConnectivityManager.TYPE_WIFI ||
                            isInternetAvailable.getType() == ConnectivityManager.TYPE_MOBILE);
        }

        if (isInternetIsConnected) {

            Log.e("TAG", "pau_res:::isOnline()011111111: " + isNetworkConnected());
            loadAppData();
        } else {
            // The OK button goes to ConnectionRetryListener; the skip button gets a listener but
            // stays hidden, and closing the dialog reaches NetDialogDismissListener.
            ViewGroup viewGroup = findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.checknet_dialog, viewGroup, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(dialogView);
            noInternetDialog = builder.create();
            Button mbutton1 = ((Button) dialogView.findViewById(R.id.buttonOk));
            mbutton1.setOnClickListener(new ConnectionRetryListener(this));
            Button skipButton = dialogView.findViewById(R.id.skip);
            skipButton.setVisibility(View.GONE);

            skipButton.setOnClickListener(new SplashContinueListener(this));
            noInternetDialog.setOnDismissListener(new NetDialogDismissListener(this));
            showNoInternetDialog();

        }

        Log.d("event---", "new_SplashScreen_Act");
        analytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        analytics.logEvent("new_SplashScreen_Act", bundle);

    }

    /**
     * Opens AdConfig.playStoreLink with a view intent; if that throws, it tries again through the
     * browser selector intent, and a failure there is not caught.
     */
    public void openHomePageInBrowser() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(AdConfig.playStoreLink));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            String url = AdConfig.playStoreLink;
            Intent browserIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
            browserIntent.setData(Uri.parse(url));
            startActivity(browserIntent);
        }
    }

    /**
     * Counts a network that is still connecting, so it is looser than the Wi-Fi/mobile check in
     * onCreate.
     */
    public boolean isNetworkConnected() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Safe to call repeatedly: it shows the dialog only when one exists and is hidden.
     */
    public void showNoInternetDialog() {
        if (noInternetDialog != null && !noInternetDialog.isShowing()) {
            noInternetDialog.show();
        }
    }

    public void dismissNoInternetDialog() {
        if (noInternetDialog != null && noInternetDialog.isShowing()) {
            noInternetDialog.dismiss();
            dialogDismissed = true;
        }
    }

    /**
     * Closes both dialogs so none stays attached in the background, and removes the pending
     * startRunnable so the splash cannot navigate while paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        dismissNoInternetDialog();
        paused = true;
        if (handler != null && startRunnable != null) {
            handler.removeCallbacks(startRunnable);
        }
    }

    /**
     * When config is loaded, startRunnable is reposted with a shorter 3 s delay, or loadAppData
     * runs if none exists yet. When it is not loaded: if online, the dialog closes and loading
     * restarts; if offline with adsLoaded false, the dialog is shown again; if offline with
     * adsLoaded true, loading restarts anyway.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("TAG", "pau_res:::: " + paused);
        if (paused) {
            paused = false;
            Log.e("TAG", "pau_res:::isloaded_adsid: " + AdConfigLoader.dataLoaded);
            if (AdConfigLoader.dataLoaded) {
                if (handler != null && startRunnable != null)
                    handler.postDelayed(startRunnable, 3000);
                else {
                    Log.e("TAG", "pau_res:::isloaded_adsid:111111111 ");
                    loadAppData();
                }
            } else {
                if (isNetworkConnected()) {
                    dismissNoInternetDialog();
                    loadAppData();
                } else {
                    Log.e("TAG", "onResume: " + adsLoaded);
                    if (!adsLoaded) {
                        dialogDismissed = false;
                        showNoInternetDialog();
                    } else {
                        dismissNoInternetDialog();

                        Log.e("TAG", "onResume00:::: " + adsLoaded);
                        loadAppData();

                    }
                }
            }
        }
    }

    /**
     * Back closes the splash as usual and clears the stored app-open ad.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Splash_AppOpenAds.appOpenAd = null;
    }

    /**
     * The app-open ad object is created at most once per process, guarded by AdConfig.initialized,
     * and only when none is stored. Each call replaces handler and startRunnable, so a runnable
     * posted earlier keeps its old handler.
     */
    public final void loadAppData() {

        Log.e("LOG", "starttimer: ");

        if (!AdConfig.initialized) {

            AdConfig.initialized = true;

            if (Splash_AppOpenAds.appOpenAd == null) {
                new Splash_AppOpenAds(MyApp.instance, this);
            }
        }

        Log.e(AdConfigLoader.logTag, "LoadAppData..........");
        AdConfigLoader.timerRunning = true;

        Log.e("DemoEvent----", "AdsData_GetDATA");
        AdConfigLoader.analytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        AdConfigLoader.analytics.logEvent("AdsData_GetDATA", bundle);

        // The timeout task is posted immediately on the loader's handler, alongside the network
        // request started below.
        AdConfigLoader.timeoutRunnable = new AdTimeoutTask();
        AdConfigLoader.handler.post(AdConfigLoader.timeoutRunnable);

        Log.e(AdConfigLoader.logTag, "LoadAdsData::: " + System.currentTimeMillis());

        AdConfigLoader.apiInterface = API_Client.getReportAdsid().create(API_Interface.class);
        AdConfigLoader.currentActivity = SplashScreen_Act.this;
        // The body is {"package_name": <this app's package>}; if put fails, the object stays empty
        // and "{}" is sent.
        JSONObject postData = new JSONObject();
        try {
            postData.put("package_name", getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // JSON request body; the charset defaults to utf-8 when the media type has none
        RequestBody body = RequestBody.create(postData.toString(), MediaType.get("application/json; charset=utf-8"));

        // The reply is handled asynchronously by AdsDataCallback on this activity.
        AdConfigLoader.apiInterface.doGetAppList(body).enqueue(new AdsDataCallback(SplashScreen_Act.this));


        Log.e("LOG", "starttimer:::000::");

        handler = new Handler();
        // Decision order: the update dialog when updateNow is "yes"; otherwise navigate if the ad
        // flow reports ready; otherwise show the app-open ad when one is available and
        // splashAppOpenShow is "yes"; in every other case navigate directly.
        startRunnable = new Runnable() {
            @Override
            public void run() {

                Log.e("LOG", "starttimer:::1111::");
                if (AdConfig.updateNow.equals("yes")) {

                    Splash_AppOpenAds.isShowing = true;

                    Log.e("LOG", "starttimer:::222::");
                    showUpdateDialog();

                } else {

                    if (Splash_AppOpenAds.isReady){
                        Log.e("LOG", "starttimer:::3333::");

                        navigateNext(SplashScreen_Act.this);

                    }else {
                        if (Splash_AppOpenAds.isAdAvailable()) {

                            Log.e("LOG", "starttimer:::5555::");

                            // matches is a whole-string regex test, and "yes" has no special
                            // characters, so this accepts exactly "yes".
                            if (AdConfig.splashAppOpenShow.matches("yes")) {

                                Log.e("LOG", "starttimer:::6666::");

                                Log.e("LOG", "starttimer:::7777::");
                                Splash_AppOpenAds.loadOrShowAd(SplashScreen_Act.this, AdConfig.splashAppOpenId);

                            } else {
                                Log.e("LOG", "starttimer:::999::");
                                navigateNext(SplashScreen_Act.this);
                            }
                        } else {

                            Log.e("LOG", "starttimer:::999111::");
                            navigateNext(SplashScreen_Act.this);
                        }
                    }
                }
            }
        };

        Log.e("LOG", "starttimer:::63636363::");

        // The first run waits 10 s; a later onResume reposts the same runnable with 3 s.
        handler.postDelayed(startRunnable, 10000L);

    }

    /**
     * The dialog cannot be cancelled, so the back key or an outside tap does not close it; only
     * its two listeners or onPause remove it. It fills the width, and the transparent window
     * background lets the layout supply its own shape.
     */
    private void showUpdateDialog() {
        updateDialog = new Dialog(this);
        updateDialog.setContentView(R.layout.common_dialog);
        updateDialog.getWindow().setGravity(Gravity.CENTER);
        updateDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        updateDialog.setCancelable(false);
        updateDialog.show();

        updateDialog.findViewById(R.id.lytDialog).setOnClickListener(new LytDialogClickListener(this));
        updateDialog.findViewById(R.id.btnUpdateApp).setOnClickListener(new UpdateButtonClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static ad reference so it is not kept after this activity is gone.
        Splash_AppOpenAds.appOpenAd=null;
    }


}
