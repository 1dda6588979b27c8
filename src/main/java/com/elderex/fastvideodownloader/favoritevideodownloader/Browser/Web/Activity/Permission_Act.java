/*
 * Asks for the two external-storage permissions before moving on to Browser_Act. Tapping tv_perm
 * plays a button animation. When it ends, the screen goes to the browser if both permissions are
 * already held, and otherwise requests them with request code 1. onRequestPermissionsResult
 * handles code 1: a grant moves on, and a denial shows either a retry dialog or a go-to-settings
 * dialog. onActivityResult rechecks for request code 101. onCreate also loads an interstitial if
 * AdConfig says none is loaded, sets AdConfig.permissionScreenShown, loads a banner and logs
 * analytics. Back skips the request and goes straight to the browser.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;

import app.ads.AdConfig;
import app.ads.InterstitialAds;
import app.browser.actions.ExitAppListener;
import app.browser.actions.PermissionRetryListener;
import app.browser.actions.SettingsOpenListener;
import app.text.StringHelper;
import app.base.BaseActivity;

public class Permission_Act extends BaseActivity {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Logs the analytics events, loads the banner again, then starts Browser_Act and finishes this
     * screen, so back from the browser does not come back here.
     */
    public final void navigateToBrowser() {
        String loadbanner = "yes";
        // String.matches treats its argument as a regular expression that must match the whole
        // string. Here "yes" is compared with the literal "yes".
        if (loadbanner.matches("yes")) {
            Log.d("event---", "permition_banner_show_yes_init");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent("permition_banner_show_yes_init", bundle);
            loadBannerAd();
        } else {
            Log.d("event---", "permition_banner_show_no_init");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent("permition_banner_show_no_init", bundle);
        }
        Log.d("event---", "new_Permission_Act_to_mainact");
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("new_Permission_Act_to_mainact", bundle);
        startActivity(new Intent(this, Browser_Act.class));
        finish();
    }

    public final boolean hasStoragePermission() {
        Log.e("zzzzzzzzzzzzzz", "permissionAlreadyGranted ::   ");

        // Both checks must return PERMISSION_GRANTED (0); if either permission is missing, the
        // result is false.
        int result = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        int result1 = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    public final void requestStoragePermission() {
        Log.e("zzzzzzzzzzzzzz", "requestPermission ::   ");
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE");
        }
        // Request code 1 is the only code that onRequestPermissionsResult acts on. WRITE comes
        // first in the array, so its result arrives in grantResults[0].
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
    }

    public void loadBannerAd() {
        FrameLayout tempLayout = (FrameLayout) findViewById(R.id.lytTemp1);
        LinearLayout adContainerView = (LinearLayout) findViewById(R.id.ll_banner);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in dp, for example 720 px at density 2.0 gives 360.
        int deviceWidth = (int) (widthPixels / density);

        int bannAdaptiveHeight = 110;


        BaseAdView ad = new AdView(this);
        ad.setAdUnitId(AdConfig.permissionInlineBanner);
        adContainerView.addView(ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        ad.setAdSize(AdSize.getInlineAdaptiveBannerAdSize(deviceWidth, bannAdaptiveHeight));
        ad.loadAd(adRequest);
        // On load, the placeholder tempLayout is hidden so the banner replaces it. On failure,
        // only the message is logged and the placeholder stays visible.
        ad.setAdListener(new AdListener() {
                             @Override
                             public void onAdLoaded() {
                                 Log.e("TAG", "onAdLoaded.............     ");
                                 tempLayout.setVisibility(View.GONE);

                             }

                             @Override
                             public void onAdFailedToLoad(LoadAdError error) {
                                 Log.e("TAG", "onAdFailedToLoad.............     " + error.getMessage());
                             }

                         }

        );

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return with request code 101, the permissions are checked again: granted goes to the
        // browser, and otherwise they are requested again with code 1.
        if (requestCode == 101) {
            if (hasStoragePermission()) {
                navigateToBrowser();
                return;
            }
            requestStoragePermission();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never blocks on the permission and always leaves for the browser.
        navigateToBrowser();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        // Logs frames 2..4 of the current call stack; the helper returns the next index.
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        StringBuilder builder;
        for (int i = 2; i < 5; i = StringHelper.logStackElementAndSum(stacks[i], builder, ">>>>>>>>>>>....thread..", i, 1)) {
            builder = StringHelper.buildIntString(i, " : ");
        }
        // Loads an interstitial only when AdConfig.interstitialLoaded is false.
        if (!AdConfig.interstitialLoaded) {
            InterstitialAds.load(Permission_Act.this);
        }
        // Sets a shared AdConfig flag that marks this screen as shown; the shown code never resets
        // it.
        AdConfig.permissionScreenShown = true;
        final TextView tvPermission = (TextView) findViewById(R.id.tv_perm);
        tvPermission.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Animation myAnim = AnimationUtils.loadAnimation(Permission_Act.this.getApplicationContext(), R.anim.anim_btn);
                tvPermission.startAnimation(myAnim);
                // The listener is attached right after startAnimation, so the permission check
                // waits until the animation ends instead of running on the tap.
                myAnim.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation animation) {
                        if (Permission_Act.this.hasStoragePermission()) {
                            Permission_Act.this.navigateToBrowser();
                        } else {
                            Permission_Act.this.requestStoragePermission();
                        }
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }
                });
            }
        });

        String loadbanner = "yes";
        if (loadbanner.matches("yes")) {
            Log.d("event---", "permition_banner_show_yes");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent("permition_banner_show_yes", bundle);
            loadBannerAd();
        } else {
            Log.d("event---", "permition_banner_show_no");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent("permition_banner_show_no", bundle);
        }
        Log.d("event---", "new_Permission_Act");
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("new_Permission_Act", bundle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("zzzzzzzzzzzzzz", "requestCode ::   " + requestCode);
        Log.e("zzzzzzzzzzzzzz", "grantResults ::   " + Arrays.toString(grantResults));
        // Any code other than 1 goes straight to super with no handling here.
        switch (requestCode) {
            case 1:
                // The result arrays are empty when the request was interrupted. The method then
                // returns without calling super and without showing any dialog.
                if (grantResults.length == 0) {
                    return;
                } else if (grantResults.length <= 0 || grantResults[0] != 0) {
                    boolean bool = shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                    boolean bool1 = shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE");
                    Log.e("zzzzzzzzzzzzzz", "bool ::   " + bool);
                    // A true rationale for either permission means the system still allows asking
                    // again, so this branch offers an OK button that retries through
                    // PermissionRetryListener. When both are false, the fallback dialog sends the
                    // user to app settings or exits through ExitAppListener.
                    if (bool || bool1) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                        alertDialog.setTitle("Required Permission");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Give permission to access storage audio file");
                        PermissionRetryListener retryListener = new PermissionRetryListener(this);
                        alertDialog.setPositiveButton("OK", retryListener);
                        AlertDialog mDialog = alertDialog.create();
                        mDialog.setTitle("Required Permission");
                        mDialog.show();
                        // -2 and -1 are AlertDialog's negative and positive button ids. The
                        // buttons exist only after show, so they are recoloured afterwards.
                        mDialog.getButton(-2).setTextColor(getResources().getColor(R.color.colorAccent));
                        mDialog.getButton(-1).setTextColor(getResources().getColor(R.color.colorAccent));
                        break;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Required Permissions");
                    builder.setCancelable(false);
                    builder.setMessage("This app require permission to use awesome feature. Grant them in app settings.");
                    SettingsOpenListener settingsListener = new SettingsOpenListener(this);
                    builder.setPositiveButton("Take Me To SETTINGS", settingsListener);
                    ExitAppListener exitListener = new ExitAppListener(this);
                    builder.setNegativeButton("Cancle", exitListener);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // Both buttons are set on this builder, so both ids refer to real buttons
                    // here.
                    dialog.getButton(-2).setTextColor(getResources().getColor(R.color.colorAccent));
                    dialog.getButton(-1).setTextColor(getResources().getColor(R.color.colorAccent));
                    break;
                } else {
                    // Granted, so the toast is shown and the screen moves on to the browser.
                    Toast.makeText(this, "Permission granted successfully", Toast.LENGTH_SHORT).show();
                    navigateToBrowser();
                    break;
                }
        }
        // Reached after each break and for any other request code, but not after the early return
        // for empty results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
