/*
 * Screen where a tweet link is pasted or typed and the tweet's first video is downloaded. onCreate
 * wires each button to a listener object that takes this activity, registers the activity as
 * TwitterDownloader's current one, and loads a banner only when online. downloadLink validates the
 * field, pulls the numeric status id out with a regex and hands it, with the endpoint, to
 * TwitterDownloader. The answer arrives in TwitterCallback, which starts the download of the first
 * video address in it.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elderex.fastvideodownloader.favoritevideodownloader.Data.Const;
import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.story.TwitterResponse;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.VD_Glob;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ads.AdConfig;
import app.ads.InterstitialAds;
import app.base.BaseActivity;
import app.downloader.ui.DownloadHelper;
import app.downloader.ui.TwitterAdListener;
import app.downloader.ui.TwitterBackClickListener;
import app.downloader.ui.TwitterDownloader;
import app.downloader.ui.TwitterDownloadsClickListener;
import app.downloader.ui.TwitterPasteClickListener;
import app.downloader.ui.TwitterLaunchClickListener;
import app.downloader.ui.TwitterDownloadClickListener;
import io.reactivex.observers.DisposableObserver;

/**
 * Screen that takes a tweet link, pasted or typed, asks the Twitter endpoint for the tweet's
 * videos and downloads the first of them.
 */
public class Twitter_DwAct extends BaseActivity {
    public static final String TWITTER_URL = Const.server("https://api.videodownloader.invalid/twitter");

    public EditText urlEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb);
        // The interstitial is shown here on entry and again on back press, in both places only
        // when a connection is present.
        if (VD_Glob.isInternetConnection(this)) InterstitialAds.show(this);
        DownloadHelper.getDownloadFolder(this);
        // One TwitterDownloader is shared across launches and created lazily on the first one.
        // activity is overwritten on every launch so that it always refers to the newest screen.
        if (TwitterDownloader.INSTANCE == null) TwitterDownloader.INSTANCE = new TwitterDownloader();
        TwitterDownloader.activity = this;
        urlEditText = findViewById(R.id.et_text);
        ((ImageView) findViewById(R.id.imgTitle)).setImageResource(R.drawable.ic_twitter);
        ((TextView) findViewById(R.id.tvAppName)).setText(R.string.twitter_app);
        findViewById(R.id.imBack).setOnClickListener(new TwitterBackClickListener(this));
        findViewById(R.id.dow).setOnClickListener(new TwitterDownloadsClickListener(this));
        findViewById(R.id.ll_fb).setOnClickListener(new TwitterLaunchClickListener(this));
        findViewById(R.id.tv_paste).setOnClickListener(new TwitterPasteClickListener(this));
        findViewById(R.id.login_btn1).setOnClickListener(new TwitterDownloadClickListener(this));
        // The banner is a medium rectangle built in code and added to ll_banner. It is created and
        // loaded only when online, so offline the container stays empty.
        if (VD_Glob.isInternetConnection(this)) {
            AdView adView = new AdView(this);
            adView.setAdUnitId(AdConfig.twitterRectangleBanner);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            ((LinearLayout) findViewById(R.id.ll_banner)).addView(adView);
            adView.setAdListener(new TwitterAdListener(this));
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    /** Paste: fills the field with the clip when it is a Twitter link. */
    public void pasteLink(View view) {
        // pasteLink checks hasPrimaryClip before getPrimaryClip is used, and checks getText for
        // null because a clip item carrying a URI or an intent has no text. Text that does not
        // mention either host is ignored, and the field is left unchanged.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemAt(0).getText() != null) {
            String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            if (text.contains("twitter.com") || text.contains("x.com")) urlEditText.setText(text);
        }
    }

    /** Download: checks the link, takes the tweet id from it and asks for the tweet's videos. */
    public void downloadLink(View view) {
        String link = urlEditText.getText().toString();
        // Example: a link ending in /user/status/1234567890?s=20 gives group(1) = "1234567890".
        // The optional (?:es) also accepts /statuses/.
        Matcher matcher = Pattern.compile("/status(?:es)?/(\\d+)").matcher(link);
        if (link.isEmpty()) {
            DownloadHelper.showToast(this, getString(R.string.enter_url));
        } else if (!Patterns.WEB_URL.matcher(link).matches() || !matcher.find()) {
            DownloadHelper.showToast(this, getString(R.string.enter_valid_url));
        } else if (!VD_Glob.isInternetConnection(this)) {
            DownloadHelper.showToast(this, "Check your internet connection..");
        } else {
            // The progress indicator is shown before the fetch, which completes asynchronously
            // through TwitterCallback.
            DownloadHelper.showProgress(this);
            TwitterDownloader.INSTANCE.fetchTwitterVideo(new TwitterCallback(), TWITTER_URL, matcher.group(1));
        }
    }

    @Override
    public void onBackPressed() {
        if (VD_Glob.isInternetConnection(this)) InterstitialAds.show(this);
        super.onBackPressed();
    }

    /** Takes the endpoint's answer and downloads the tweet's first video. */
    public class TwitterCallback extends DisposableObserver<TwitterResponse> {
        /**
         * A null or empty videos list gives the no-video toast and nothing else. Otherwise only
         * the first address is downloaded, under a name of the form Twitter_<current millis>.mp4,
         * so each download gets a fresh name.
         */
        public void k(TwitterResponse response) {
            if (response.videos == null || response.videos.isEmpty()) {
                DownloadHelper.showToast(Twitter_DwAct.this, getString(R.string.no_video_found));
                return;
            }
            DownloadHelper.handleDownload(response.videos.get(0), Twitter_DwAct.this,
                    "Twitter_" + System.currentTimeMillis() + ".mp4");
        }

        @Override
        public void onNext(TwitterResponse response) {
            // All handling of an answer is delegated to k.
            k(response);
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    }
}
