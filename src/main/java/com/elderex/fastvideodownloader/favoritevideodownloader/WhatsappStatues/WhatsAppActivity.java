/*
 * Builds a WhatsApp status screen: onCreate inflates the layout, shows an interstitial when
 * online, places an inline adaptive banner sized to the screen width, and sets up a two-page tab
 * pager with a video fragment followed by an image fragment. The header and button listeners
 * either finish the activity, open the download progress screen, or launch WhatsApp. The static
 * instance field points at the most recently created activity so other code can reach it. The
 * pager adapter keeps fragments and titles in parallel lists, which must be filled in matching
 * order before setAdapter is called.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.WhatsappStatues;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elderex.fastvideodownloader.favoritevideodownloader.Data.VD_Glob;
import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.Prog_Down_Activity;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.AdHelper;
import app.ads.AdConfig;
import app.ads.InterstitialAds;
import app.base.BaseActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import app.status.ui.BannerAdListener;
import app.status.ui.ImageStatusFragment;
import app.status.ui.VideoStatusFragment;
import app.text.StringHelper;

import java.util.ArrayList;

public class WhatsAppActivity extends BaseActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public WhatsAppPagerAdapter pagerAdapter;

    /**
     * Overwritten on each onCreate, so it refers to the latest created activity; nothing shown
     * here clears it.
     */
    public static WhatsAppActivity instance;
    public TextView titleText;
    public ImageButton backButton;
    public FirebaseAnalytics mFirebaseAnalytics;

    
    @Override
    public void onBackPressed() {
        // Back does not call super.onBackPressed(), so this method never finishes the activity
        // itself. It only shows an interstitial when online and then calls AdHelper.handleBackPress().
        if (VD_Glob.isInternetConnection(WhatsAppActivity.this)) {
            InterstitialAds.show(WhatsAppActivity.this);
        }
        AdHelper.handleBackPress();
        return;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frg_wp_and_down);
        // Runs on every creation while online, so an interstitial is requested again whenever the
        // activity is recreated.
        if (VD_Glob.isInternetConnection(WhatsAppActivity.this)) {
            InterstitialAds.show(WhatsAppActivity.this);
        }

        instance = this;
                titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("WhatsApp");
        backButton = (ImageButton) findViewById(R.id.title_back);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the system back key, the header button finishes the activity directly and
                // requests no interstitial.
                finish();
            }
        });


        FrameLayout lytTemp = findViewById(R.id.lytTemp1);
        LinearLayout llBanner = findViewById(R.id.ll_banner);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        int adWidthPixels = 0;
        float adWidth = 0;
        adWidthPixels = outMetrics.widthPixels;

        // Converts the screen width from pixels to dp, as the adaptive banner size expects; for
        // example, 1080 px at density 2.625 gives 411.43, which is truncated to 411.
        adWidth = (int) (adWidthPixels / density);


        final BaseAdView adView = new AdView(this);
        adView.setAdUnitId(AdConfig.whatsappInlineBanner);
        llBanner.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        // Inline adaptive banner spanning the full dp width with a maximum height of 110 dp; the
        // size is set before loadAd is called.
        adView.setAdSize(AdSize.getInlineAdaptiveBannerAdSize((int) adWidth, 110));
        adView.loadAd(adRequest);

        adView.setAdListener(new BannerAdListener(this, lytTemp));


      this.tabLayout = (TabLayout) findViewById(R.id.tabs);
      this.viewPager = (ViewPager) findViewById(R.id.container);

      this.pagerAdapter = new WhatsAppPagerAdapter(getSupportFragmentManager());
      // Order matters: index 0 is Videos and index 1 is Images, because getItem and getPageTitle
      // read both lists by the same position.
      this.pagerAdapter.fragments.add(new VideoStatusFragment());
      this.pagerAdapter.titles.add("Videos");
      this.pagerAdapter.fragments.add(new ImageStatusFragment());
      this.pagerAdapter.titles.add("Images");
      this.viewPager.setAdapter(this.pagerAdapter);
      // Creates one tab per adapter page and takes each tab label from getPageTitle.
      this.tabLayout.setupWithViewPager(this.viewPager);

        View dow = findViewById(R.id.dow);
        dow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the download progress screen on top, so this activity stays on the back
                // stack beneath it.
                Intent il = new Intent(WhatsAppActivity.this, Prog_Down_Activity.class);
            startActivity(il);
            }
        });

       View ll_wp = findViewById(R.id.ll_wp);
        ll_wp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Activity activity = WhatsAppActivity.this;
                String packageName = "com.whatsapp";
                // Returns null when the package is not installed or has no launchable activity,
                // and either case leads to the toast below.
                Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    activity.startActivity(launchIntent);//null pointer check in case package name was not found
                } else {
                    Toast.makeText(WhatsAppActivity.this, "First Install The App.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Log.d("event---", "VD_WhatsAppActivity");


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle1 = new Bundle();
        // Logs the screen-open event with an empty parameter bundle each time onCreate runs.
        mFirebaseAnalytics.logEvent("VD_WhatsAppActivity", bundle1);


        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();

        // Logs caller frames; the helper's result is the next frame index.
        for (int i = 2; i < 5; ) {
            i = StringHelper.logStackElementAndSum(stackTraceElements[i], StringHelper.buildIntString(i, " : "), ">>>>>>>>>>>....thread..", i, 1);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * Page count comes only from fragments, so titles must hold at least as many entries;
     * otherwise getPageTitle throws IndexOutOfBoundsException for the unmatched positions.
     */
    public class WhatsAppPagerAdapter extends FragmentPagerAdapter {

        public ArrayList<Fragment> fragments;
        public ArrayList<String> titles;

        public WhatsAppPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragments = new ArrayList<Fragment>();
            this.titles = new ArrayList<String>();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }

    }
}
