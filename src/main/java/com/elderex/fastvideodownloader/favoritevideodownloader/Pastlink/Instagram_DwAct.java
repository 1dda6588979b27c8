/*
 * Screen where the user pastes or receives an Instagram link and starts its download through an
 * embedded WebView. On resume it fills the URL field from a "CopyIntent" extra or from the
 * clipboard, unless a "share_link" extra was given; in that case onCreate fills the field and
 * starts at once. startDownload checks the input, the network and the storage permissions in that
 * order. It then loads a download page into the hidden WebView with a JavaScript bridge and
 * clients that get this activity. The static Browser_Act.openedInstagram flag decides whether ads
 * show and how the back key closes the screen.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elderex.fastvideodownloader.favoritevideodownloader.Ads.Splash_AppOpenAds;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.VD_Glob;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.AdConfig;
import app.ads.InterstitialAds;
import app.downloader.ui.DownloadHelper;
import app.downloader.ui.InstagramDownloadClickListener;
import app.downloader.ui.InstagramAdListener;
import app.downloader.ui.InstagramBackClickListener;
import app.downloader.ui.InstagramPasteClickListener;
import app.downloader.ui.InstagramJsBridge;
import app.downloader.ui.InstagramLaunchClickListener;
import app.downloader.ui.InstagramOpenProgressClickListener;
import app.downloader.ui.InstagramWebViewClient;
import app.downloader.ui.ProgressChromeClient;
import app.downloader.ui.TwitterDownloader;
import androidx.core.content.ContextCompat;
import app.text.StringHelper;
import app.base.BaseActivity;

public class Instagram_DwAct extends BaseActivity {
    public WebView webView;
    public Instagram_DwAct activity;
    public String astext;
    public ImageView backButton;
    public EditText urlEditText;
    public TextView actionButton;
    public TextView pasteText;
    public ProgressDialog progressDialog;
    public LinearLayout bannerLayout;
    public ClipboardManager clipboardManager;
    public String shareLink;
    /**
     * Storage permissions that startDownload requires; if any one is not granted, the download
     * does not start.
     */
    public String[] requiredPermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    public String statusMessage = "";
    public TextView appNameText;

    public FirebaseAnalytics analytics;


    /**
     * Returns "" for null, otherwise the object's own toString result.
     */
    public static String toStringOrEmpty(Object object) {

        return object != null ? object.toString() : "";
    }

    public static final int DEFAULT_FLAG = 0;

    /**
     * Cleared at the start of each download request so the state of one page load does not carry
     * over to the next.
     */
    public boolean pageLoaded = false;
    public ImageView titleImage;

    /**
     * Logs an analytics event, then fills the URL field. A non-empty "CopyIntent" extra wins over
     * the clipboard, and clipboard text is used only if it contains "instagram.com".
     */
    public final void pasteLinkFromClipboard() {
        Log.d("event---", "VD_Instagram_PasteText");
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        analytics.logEvent("VD_Instagram_PasteText", bundle);
        // Cleared first, so the field stays empty when neither the intent nor the clipboard gives
        // a usable link.
        urlEditText.setText("");
        String intentLink = getIntent().getStringExtra("CopyIntent");
        if (intentLink != null && !intentLink.equals("")) {
            urlEditText.setText(intentLink);
        } else if (clipboardManager.hasPrimaryClip()) {
            // For plain text, the first clip item is used. For other MIME types, the item is used
            // only if it can still give text.
            if (clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
                ClipData.Item clip = clipboardManager.getPrimaryClip().getItemAt(0);
                if (clip.getText().toString().contains("instagram.com")) {
                    urlEditText.setText(clip.getText().toString());
                }
            } else if (clipboardManager.getPrimaryClip().getItemAt(0).getText() != null
                    && clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("instagram.com")) {
                urlEditText.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
            }
        }
    }


    /**
     * Runs its checks in order and stops at the first one that fails: an empty field shows
     * enter_url, a string such as "hello" fails Patterns.WEB_URL and shows enter_valid_url, then
     * comes the network check, then the permission check.
     */
    public void startDownload() {
        String userInput = urlEditText.getText().toString();
        if (userInput.equals("")) {
            DownloadHelper.showToast(activity, getResources().getString(R.string.enter_url));
        } else if (!Patterns.WEB_URL.matcher(userInput).matches()) {
            DownloadHelper.showToast(activity, getResources().getString(R.string.enter_valid_url));
        } else {
            boolean hasNetwork;
            ConnectivityManager cx = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo1 = cx.getActiveNetworkInfo();
            hasNetwork = networkInfo1 != null && networkInfo1.isConnected();
            if (hasNetwork) {

                boolean permission;
                String[] requiredPermissions = this.requiredPermissions;
                // Before API 23, permissions are granted at install time, so no runtime check is
                // needed.
                if (Build.VERSION.SDK_INT < 23 || requiredPermissions == null) {
                    permission = true;
                } else {
                    permission = true;

                    for (String p : requiredPermissions) {
                        // A result of 0 is PackageManager.PERMISSION_GRANTED; the first permission
                        // not granted stops the loop.
                        if (ContextCompat.checkSelfPermission(this, p) != 0) {
                            permission = false;
                            break;
                        }
                    }
                }
                if (permission) {
                    String string = urlEditText.getText().toString();
                    Log.e("kkkkkkk", "........string..........: " + string);

                    if (string.contains("www.instagram.com")) {

                        pageLoaded = false;
                        progressDialog.show();
                        // The WebView stays invisible while the page loads; only the progress
                        // dialog shows.
                        webView.setVisibility(View.INVISIBLE);
                        webView.loadUrl("https://instavideosave.net/");
                        webView.getSettings().setJavaScriptEnabled(true);
                        // The bridge is exposed to page scripts as the global object "navAction".
                        webView.addJavascriptInterface(new InstagramJsBridge(this), "navAction");
                        webView.setWebChromeClient(new ProgressChromeClient(this));
                        webView.setWebViewClient(new InstagramWebViewClient(this));

                    } else {
                        urlEditText.setError("Invalid link...");
                    }

                } else {
                    Toast.makeText(this, "Please check permission..", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Check your internet connection..", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 100 && resultCode == RESULT_OK) {
                data.getStringExtra("key");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Logs whether the screen was opened from the in-app browser.
        Log.e("vvvv....", StringHelper.newBuilderOf("onBackPressed........closeappopenUrl :::: ").append(Browser_Act.openedInstagram).toString());
        // When opened from the browser, the pending app-open ad is dropped and finishAffinity
        // closes every activity of the task. Otherwise an interstitial is shown when online and
        // only this screen finishes.
        if (Browser_Act.openedInstagram) {
            Splash_AppOpenAds.appOpenAd = null;
            finishAffinity();
        } else {
            if (VD_Glob.isInternetConnection(this)) {
                InterstitialAds.show(this);
            }
            finish();
        }
        // The flag is cleared on both paths, so the next time this screen opens it takes the
        // default path again.
        Browser_Act.openedInstagram = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta);
        // No interstitial when the browser opened this screen.
        if (!Browser_Act.openedInstagram) {
            if (VD_Glob.isInternetConnection(this)) {
                InterstitialAds.show(this);
            }
        }

        activity = this;
        // A single shared TwitterDownloader is created lazily and is pointed at the newest
        // instance of this activity.
        if (TwitterDownloader.INSTANCE == null)
            TwitterDownloader.INSTANCE = new TwitterDownloader();
        TwitterDownloader.activity = this;
        // Constructed only for its side effects; the instance is not kept.
        new DownloadHelper(this);

        // The banner is built only when online, so bannerLayout stays null offline.
        if (VD_Glob.isInternetConnection(this)) {

            bannerLayout = findViewById(R.id.ll_banner);
            Log.e("LOG_TAG", "Google_inlne_banner::oncreate::: ");

            String bunnerkey = AdConfig.instaRectangleBanner;
            AdView adView = new AdView(this);
            adView.setAdUnitId(bunnerkey);
            bannerLayout.addView(adView);
            Bundle extras = new Bundle();
            String maxRating = AdConfig.maxAdContentRating;
            // Passes the content-rating limit to AdMob through the network extras bundle.
            extras.putString("max_ad_content_rating", maxRating);
            final AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            AdSize adSize = AdSize.MEDIUM_RECTANGLE;
            adView.setAdSize(adSize);
            adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            adView.loadAd(adRequest);
            adView.setAdListener(new InstagramAdListener(this));
        }
        // Must be set up before the share_link branch below, because startDownload shows this
        // dialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait..");
        progressDialog.setCancelable(true);


        RelativeLayout toolbar = findViewById(R.id.RLEdittextLayout);
        RelativeLayout toolbar1 = findViewById(R.id.toolbar);
        LinearLayout linearLayout = findViewById(R.id.RLDownloadLayout);
        LinearLayout linearLayout1 = findViewById(R.id.lnr_main);
        appNameText = findViewById(R.id.tvAppName);
        backButton = findViewById(R.id.imBack);
        urlEditText = findViewById(R.id.et_text);
        actionButton = findViewById(R.id.login_btn1);
        appNameText = findViewById(R.id.tvAppName);
        pasteText = findViewById(R.id.tv_paste);
        ProgressBar progressBar = findViewById(R.id.pr_loading_bar);

        titleImage = findViewById(R.id.imgTitle);
        titleImage.setImageResource(R.drawable.ic_insta);
        // webView must also be assigned before startDownload can run from the share_link branch.
        webView = findViewById(R.id.webview);

        appNameText.setText("Instagram");

        shareLink = getIntent().getStringExtra("share_link");
        StringHelper.appendAndLogError(StringHelper.newBuilderOf("openlink..initViews..........sharelink ::::: "), shareLink, "kkkk......");

        // A shared link fills the field and starts the download right away. A non-null shareLink
        // also stops onResume from replacing the field with clipboard text.
        if (shareLink != null) {
            urlEditText.setText(shareLink);
            startDownload();
        }
        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        findViewById(R.id.dow).setOnClickListener(new InstagramOpenProgressClickListener(this));

        findViewById(R.id.ll_inst).setOnClickListener(new InstagramLaunchClickListener(this));

        backButton.setOnClickListener(new InstagramBackClickListener(this));

        actionButton.setOnClickListener(new InstagramDownloadClickListener(this));

        pasteText.setOnClickListener(new InstagramPasteClickListener(this));

        Log.d("event---", "VD_Instagram_DwAct");
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        analytics.logEvent("VD_Instagram_DwAct", bundle);

        // Log the calling stack frames
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        StringBuilder builder;
        // Each pass builds a prefix from the index. The next index comes from the value the helper
        // returns after it logs that frame.
        for (int i = 2; i < 5; i = StringHelper.logStackElementAndSum(ste[i], builder, ">>>>>>>>>>>....thread..", i, 1)) {
            builder = StringHelper.buildIntString(i, " : ");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("vvvv....", StringHelper.newBuilderOf("onDestroy........closeappopenUrl :::: ").append(Browser_Act.openedInstagram).toString());
    }


    @Override
    public void onResume() {
        super.onResume();
        activity = this;
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Runs on every resume, so coming back from another app picks up a newly copied link. It
        // is skipped when a shared link was given, so that link is not overwritten.
        if (shareLink == null) {
            pasteLinkFromClipboard();
        }
    }

}
