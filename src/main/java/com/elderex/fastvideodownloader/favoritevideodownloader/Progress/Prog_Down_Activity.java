/*
 * Shows a two-tab screen, "Downloading" and "Completed", in a ViewPager whose adapter holds
 * parallel fragment and title lists filled once in onCreate. Opening the screen and leaving it
 * each show an interstitial ad when the connection check passes. onCreate also loads an inline
 * adaptive banner sized to the screen width and logs an analytics event. When a result comes back
 * with request code 1001, Browser_Act.deletedFileKind decides whether the pictures list or the
 * downloaded-videos list is reloaded, through those fragments' static instances.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Progress;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.VD_Glob;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.BannerAdListener;
import app.ui.DownloadProgressFragment;
import app.ui.DownloadedVideosFragment;
import app.ui.FolderFragment;
import app.ui.PicturesFragment;
import app.ads.AdConfig;
import app.ads.InterstitialAds;

import java.util.ArrayList;

import app.base.BaseActivity;

public class Prog_Down_Activity extends BaseActivity {

    /**
     * Assigned in onCreate to the most recently created instance of this activity.
     */
    public static Prog_Down_Activity instance;
    public ImageView backButton;

    public TabLayout tabLayout;
    public TabPagerAdapter pagerAdapter;
    public ViewPager viewPager;

    public FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Pager adapter backed by two parallel lists: the fragment at index i is shown under the title
     * at index i, so both must be appended together, as onCreate does.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public final ArrayList<Fragment> fragments;
        public final ArrayList<String> titles;


        public TabPagerAdapter(FragmentManager fragmentManager, int behavior) {
            super(fragmentManager);
            this.fragments = new ArrayList();
            this.titles = new ArrayList();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from fragments alone, so titles needs at least as many entries
            // or getPageTitle fails with an index error.
            return this.fragments.size();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("TAG.....", "Prog_Down.......onActivityResult................... ");
        // Only an OK result for request code 1001 refreshes a list; any other result only reaches
        // the superclass call above.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                Log.e("dddddddddddd", "onActivityResult:---------gggggggggggggggg--------- ");

                // deletedFileKind must be non-null here because equals is called on it. "Image"
                // refreshes the pictures list, and any other value refreshes the downloaded
                // videos.
                if (Browser_Act.deletedFileKind.equals("Image")) {
                    Toast.makeText(this, "Delete Successfully", Toast.LENGTH_SHORT).show();
                    // When the static instance is null nothing is reloaded and only the toast is
                    // shown.
                    if (PicturesFragment.instance!=null){
                        PicturesFragment.instance.loadPictures();
                    }

                } else {
                    Toast.makeText(this, "Delete Successfully", Toast.LENGTH_SHORT).show();
                    if (DownloadedVideosFragment.instance!=null){
                        DownloadedVideosFragment.instance.checkPermissionAndLoad();
                    }
                }


            }
        }
    }

    @Override
    public void onBackPressed() {
        // The interstitial is attempted only when the connectivity check passes; the back
        // navigation itself happens either way.
        if (VD_Glob.isInternetConnection(Prog_Down_Activity.this)) {
            InterstitialAds.show(Prog_Down_Activity.this);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate( bundle);
        setContentView(R.layout.activity_prog_down);
        Prog_Down_Activity.instance = Prog_Down_Activity.this;


        if (VD_Glob.isInternetConnection(Prog_Down_Activity.this)) {
            InterstitialAds.show(Prog_Down_Activity.this);
        }

        backButton =  findViewById(R.id.iv_back);
        tabLayout =  findViewById(R.id.tabs);
        viewPager =  findViewById(R.id.container);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 1);

        // Logs the stack frames at indexes 2 to 4 of the current thread; the loop assumes the
        // trace has at least five entries.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            StackTraceElement elem = stackTrace[i];
            Log.e(">>>>>>>>>>>....thread..",
                    i + " : " + elem.toString());
        }


        // Insertion order fixes the tabs: index 0 is the DownloadProgressFragment titled
        // Downloading and index 1 the FolderFragment titled Completed.
        DownloadProgressFragment downloadProgressFragment = new DownloadProgressFragment();
        pagerAdapter.fragments.add(downloadProgressFragment);
        pagerAdapter.titles.add("Downloading");
        FolderFragment folderFragment = new FolderFragment();
        pagerAdapter.fragments.add(folderFragment);
        pagerAdapter.titles.add("Completed");
        viewPager.setAdapter(pagerAdapter);


        // Called after setAdapter so the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);


        // The back arrow takes the same path as the system back key, including the interstitial
        // attempt.
        backButton.setOnClickListener(view -> onBackPressed());

//    analytics
        Log.d("event---", "VD_Prog_Down_Activity");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(Prog_Down_Activity.this);
        Bundle bundle1 = new Bundle();
        mFirebaseAnalytics.logEvent("VD_Prog_Down_Activity", bundle1);


        //banner ad
        FrameLayout bannerContainer = findViewById(R.id.lytTemp1);
        LinearLayout llBanner = findViewById(R.id.ll_banner);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width from pixels to dp for the adaptive size, truncating; for
        // example 1080 px at density 3.0 gives 360 dp.
        int adWidth = (int) (widthPixels / density);
        BaseAdView adView = new AdView(this);
        adView.setAdUnitId(AdConfig.downloadActInlineBanner);
        llBanner.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Inline adaptive banner spanning the full screen width in dp, with a maximum height of
        // 110 dp.
        AdSize adSize = AdSize.getInlineAdaptiveBannerAdSize(adWidth, 110);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
        adView.setAdListener(new BannerAdListener(this, bannerContainer));

    }

    @Override
    public void onResume() {
        // Makes the pager re-read its adapter on every return to the foreground; onCreate has
        // already set the adapter, so getAdapter is non-null here.
        viewPager.getAdapter().notifyDataSetChanged();
        super.onResume();
    }


}
