/*
 * Shows the user's browsing history and bookmarks as two swipeable tabs, with an ad banner below
 * them. onCreate reads both lists from BookmarkStore once and closes the database. It then hands
 * each list to its own fragment inside TabAdapter and opens the tab chosen by the launching
 * Intent. It also shows an interstitial when a connection is present, logs an analytics event and
 * loads an inline adaptive banner. The public static instance field points at the most recently
 * created screen so other code can reach it.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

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

import java.util.ArrayList;
import java.util.List;

import app.ads.AdHelper;
import app.ads.AdConfig;
import app.ads.InterstitialAds;
import app.data.BookmarkStore;
import app.data.RecordEntry;
import app.browser.actions.AdStatusListener;
import app.history.BookmarkFragment;
import app.history.HistoryFragment;
import app.text.StringHelper;
import app.base.BaseActivity;

public class Hsty_Bm_Act extends BaseActivity {
    /**
     * Assigned in onCreate and never cleared in the shown code, so it keeps referring to the last
     * created screen after that screen finishes.
     */
    public static Hsty_Bm_Act instance;
    public ImageButton backButton;
    /**
     * Filled once in onCreate from BookmarkStore and passed straight to BookmarkFragment; a later
     * change to the store does not reach this list unless the screen is recreated.
     */
    public List<RecordEntry> bookmarks;
    public List<RecordEntry> history;
    public TabLayout tabLayout;
    public TabAdapter pagerAdapter;
    public ViewPager viewPager;
    public FirebaseAnalytics analytics;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The interstitial is attempted only when VD_Glob reports a connection, but
        // AdHelper.handleBackPress runs in both cases, so leaving the screen never depends on the
        // ad.
        if (VD_Glob.isInternetConnection(this)) {
            InterstitialAds.show(this);
        }
        AdHelper.handleBackPress();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frg_wp_and_down);
        instance = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);
        // Logs frames 2..4 of the current call stack; the helper returns the next index.
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        StringBuilder builder;
        for (int i = 2; i < 5; i = StringHelper.logStackElementAndSum(stacks[i], builder, ">>>>>>>>>>>....thread..", i, 1)) {
            builder = StringHelper.buildIntString(i, " : ");
        }
        Intent in = getIntent();
        // A missing extra reads as 0, so only an explicit value of 1 opens the Bookmark tab; every
        // other value opens History.
        int op = in.getIntExtra("showdata", 0);

        int deviceWidth = 0;
        int bannAdaptiveHeight = 110;

        BookmarkStore bookmarkStore = new BookmarkStore(this);
        // The store is opened, both lists are read, and the database is closed before any fragment
        // exists, so the fragments work only with these already loaded lists.
        bookmarkStore.open(false);
        history = bookmarkStore.getHistory();
        bookmarks = bookmarkStore.getBookmarks();
        bookmarkStore.database.close();
        ((LinearLayout) findViewById(R.id.dow)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.ll_wp)).setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.title_back);
        // The toolbar's back button goes through onBackPressed, so it gets the same interstitial
        // and AdHelper handling as the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.container);
        pagerAdapter = new TabAdapter(getSupportFragmentManager());

        // The order of the adds fixes the positions, with History at 0 and Bookmark at 1. Each
        // title must be added in step with its fragment because getPageTitle indexes titles by the
        // same position.
        pagerAdapter.fragments.add(new HistoryFragment(history));
        pagerAdapter.titles.add("History");
        pagerAdapter.fragments.add(new BookmarkFragment(bookmarks));
        pagerAdapter.titles.add("Bookmark");
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // For example, showdata=1 calls setCurrentItem(1) and shows Bookmark, while showdata=0 or
        // a missing extra shows History.
        if (op == 1) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
        if (VD_Glob.isInternetConnection(Hsty_Bm_Act.this)) {
            InterstitialAds.show(Hsty_Bm_Act.this);
        }
        Log.d("event---", "VD_Hsty_Bm_Act");
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        analytics.logEvent("VD_Hsty_Bm_Act", bundle);


        LinearLayout adContainerView = findViewById(R.id.ll_banner);
        FrameLayout tempLayout = findViewById(R.id.lytTemp1);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts the screen width from pixels to dp for the adaptive size. For example, 1080 px
        // at density 2.75 gives 392.7, which the cast truncates to 392.
        deviceWidth = (int) (widthPixels / density);

        BaseAdView ad = new AdView(this);

        ad.setAdUnitId(AdConfig.historyInlineBanner);
        adContainerView.addView(ad);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The size is set before loadAd, as the ad request needs it. The 110 is the maximum banner
        // height in dp.
        ad.setAdSize(AdSize.getInlineAdaptiveBannerAdSize(deviceWidth, bannAdaptiveHeight));
        ad.loadAd(adRequest);
        // AdStatusListener receives the placeholder layout lytTemp1 together with the activity.
        ad.setAdListener(new AdStatusListener(Hsty_Bm_Act.this, tempLayout));


    }

    /**
     * Holds fragments and titles in two parallel lists. getCount uses only the fragment list, so
     * the title list needs an entry for every fragment position or getPageTitle fails with an
     * index error.
     */
    public class TabAdapter extends FragmentPagerAdapter {
        public ArrayList<Fragment> fragments = new ArrayList<>();
        public ArrayList<String> titles = new ArrayList<>();


        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
