/*
 * Shows wallpaper categories as tabs over a swipeable pager, with a loading animation, a
 * no-connection panel with a retry button, an interstitial ad and an inline adaptive banner.
 * onCreate binds the views and enqueues a token request whose result goes to a
 * WallpaperTokenCallback built with this activity. It then picks the panel or the progress
 * animation from the connection state at that moment. CategoryPagerAdapter turns a category list
 * into one page per category, each a WallpaperFragment carrying that category's index string. The
 * static instance field exposes the most recently created activity to other code.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Wallpaper;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.API_Client;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.VD_Glob;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.Wallpaper_Cate_List;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.AdConfig;
import app.ads.InterstitialAds;
import app.wallpaper.listeners.AdVisibilityListener;
import app.wallpaper.listeners.WallpaperFragment;
import app.wallpaper.listeners.WallpaperTokenCallback;

import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class WallpaperActivity extends AppCompatActivity {

    public LottieAnimationView progressBar;
    public String tag = "WallpaperActivity";
    public ImageView backButton;
    public LinearLayout noDataLayout;
    public Button retryButton;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Not assigned anywhere in this class.
     */
    public CategoryPagerAdapter pagerAdapter;
    /**
     * Set in onCreate to the newest activity and never cleared here, so it can still refer to a
     * finished activity.
     */
    public static WallpaperActivity instance;
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onBackPressed() {
        // The interstitial is requested before the default back handling finishes the activity.
        InterstitialAds.show(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);



        instance = this;

        progressBar = findViewById(R.id.progress_circular);
        noDataLayout = findViewById(R.id.no_data);
        retryButton = findViewById(R.id.retry);
        tabLayout = findViewById(R.id.cat_tablayout);
        viewPager = findViewById(R.id.viewpager);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WallpaperActivity.this.finish();
            }
        });


        // The token request is sent whatever the connection state; only the visibility of the two
        // panels below depends on connectivity.
        API_Client.getWallpaperTokan().doGetTokan().enqueue(new WallpaperTokenCallback(this));

        if (!VD_Glob.isInternetConnection(this)) {
            noDataLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

        } else {
            // After a connected start the progress animation is shown, and nothing in this class
            // hides it again.
            noDataLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }


        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry re-sends the token request only when connected and leaves the panel
                // visibility unchanged.
                if (VD_Glob.isInternetConnection(WallpaperActivity.this)) {
                    API_Client.getWallpaperTokan().doGetTokan().enqueue(new WallpaperTokenCallback(WallpaperActivity.this));
                }
            }
        });



        Log.d("event---", "VD_WallpaperAct");
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        firebaseAnalytics.logEvent("VD_WallpaperAct", bundle);




        InterstitialAds.show(this);


        // Logs stack frames 2 to 4 of the current thread; the array must hold at least five
        // elements or the indexing throws.
        StackTraceElement stackTraceElement[] = Thread.currentThread().getStackTrace();


        for (int i = 2; i < 5; i++) {
            String message = i + " : " + stackTraceElement[i];

            String currentTag = ">>>>>>>>>>>....thread..";

            Log.e(currentTag, message);
        }




        FrameLayout adContainer = findViewById(R.id.lytTemp1);


        LinearLayout ll_Banner = findViewById(R.id.ll_banner);
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width to dp for the ad size: 1080 px at density 2.75 gives 392.7 dp,
        // which the int cast truncates to 392.
        final float widthDp = widthPixels / density;

        final int width = (int) widthDp;

        final AdView mAdView1 = new AdView(this);
        mAdView1.setAdUnitId(AdConfig.wallpaperInlineBanner);
        ll_Banner.addView(mAdView1);


        final AdRequest adRequest = new AdRequest.Builder().build();

        // The banner is as wide as the screen in dp with a maximum height of 110 dp; ad unit and
        // size are both set before loadAd.
        mAdView1.setAdSize(AdSize.getInlineAdaptiveBannerAdSize(width, 110));
        mAdView1.loadAd(adRequest);


        // The listener is attached after loadAd and is given adContainer, the separate
        // FrameLayout, not the ll_banner layout that holds the ad view.
        mAdView1.setAdListener(new AdVisibilityListener(WallpaperActivity.this, adContainer));


    }




    /**
     * The category list is held by reference, so page count and titles follow later changes to
     * that list.
     */
    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

        public List<Wallpaper_Cate_List.Datum> categories;

        public CategoryPagerAdapter(FragmentManager fm, int noOftabs, List<com.elderex.fastvideodownloader.favoritevideodownloader.Data.Wallpaper_Cate_List.Datum> category) {
            super(fm);
            this.categories = category;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).Wall_category;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new WallpaperFragment whose arguments hold the category's
            // Wall_indexNumber under the key catInt; FragmentStatePagerAdapter may call this again
            // for a position whose page it destroyed.
            String cat_intID = categories.get(position).Wall_indexNumber;
            WallpaperFragment wallpaperFragment = new WallpaperFragment();
            Bundle args = new Bundle();
            args.putString("catInt", cat_intID);
            wallpaperFragment.setArguments(args);

            return wallpaperFragment;
        }
    }

}
