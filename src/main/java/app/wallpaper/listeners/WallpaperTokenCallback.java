/*
 * Retrofit callback chain that fills the wallpaper screen's category tabs. A successful token
 * reply becomes a bearer header for a second, asynchronous request for the category list. A
 * successful list reply gets an All entry put in front and drives the pager adapter, the tabs and
 * the view pager, then hides the empty-state layout and the progress bar. Each stage logs an
 * analytics event on both success and failure, and a non-200 reply at either stage leaves the
 * screen unchanged.
 */
package app.wallpaper.listeners;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Data.API_Client;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.Tokan;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.Wallpaper_Cate_List;
import com.elderex.fastvideodownloader.favoritevideodownloader.Wallpaper.WallpaperActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WallpaperTokenCallback implements Callback<Tokan> {
    public final WallpaperActivity activity;

    public WallpaperTokenCallback(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<Tokan> call, Throwable t) {
        Log.e(activity.tag, "onFailure:t.getMessage().................    " + t.getMessage());
        Log.d("event---", "VD_Wp_tokan_fail");
        // The analytics instance is fetched again in every callback and stored on the activity.
        activity.firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        activity.firebaseAnalytics.logEvent("VD_Wp_tokan_fail", bundle);
    }

    @Override
    public void onResponse(Call<Tokan> call, Response<Tokan> response) {
        Log.e(activity.tag, "onResponse:  response.........    " + response);

        Log.d("event---", "VD_Wp_tokan_load");
        activity.firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        activity.firebaseAnalytics.logEvent("VD_Wp_tokan_load", bundle);

        // Any other status only logs and counts the load event, and no category request follows.
        if (response.code() == 200) {
            Tokan tokan = response.body();
            // The header value is "Bearer " plus the token, so token xyz gives "Bearer xyz".
            String tokanstr = "Bearer " + tokan.token;
            Log.e(activity.tag, "onResponse:  tokan11.tokan.............     [hidden]");
            // The category request runs asynchronously, and its callbacks touch the activity's
            // views, which Retrofit on Android delivers on the main thread.
            API_Client.getWallpaperTokan().doGetWallpaper_Cat(tokanstr).enqueue(new Callback<Wallpaper_Cate_List>() {
                @Override
                public void onResponse(Call<Wallpaper_Cate_List> call, Response<Wallpaper_Cate_List> response) {
                    Log.e(activity.tag, "onResponse:  response......... 1111111111111   " + response);
                    Log.d("event---", "VD_Wp_catget_load");
                    activity.firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                    Bundle bundle = new Bundle();
                    activity.firebaseAnalytics.logEvent("VD_Wp_catget_load", bundle);

                    if (response.code() == 200) {
                        Wallpaper_Cate_List catgaryList = response.body();
                        // Adds a made-up first category labelled All with index "0" at position 0,
                        // so it becomes the first tab and the first page.
                        Wallpaper_Cate_List.Datum datum = new Wallpaper_Cate_List.Datum();
                        datum.setCategory("All");
                        datum.setIndexNumber("0");
                        catgaryList.data.add(0, datum);
                        Log.e("llll.....", "....tot_cat :: " + catgaryList.totalWallCategory);
                        ArrayList<Wallpaper_Cate_List.Datum> catgaryList1 = new ArrayList<>();
                        // Copies the server list with All in front: three server categories give
                        // four entries, so the list always holds at least one item here.
                        catgaryList1.addAll(catgaryList.data);
                        if (!catgaryList1.isEmpty()) {
                            // The adapter is built from the tab count read now, before the loop
                            // below adds the tabs for this list.
                            activity.pagerAdapter = activity.new CategoryPagerAdapter(activity.getSupportFragmentManager(), activity.tabLayout.getTabCount(), catgaryList1);
                            for (int j = 0; j < catgaryList1.size(); j++) {
                                Log.e(activity.tag, "setTab:  category_name ......    " + catgaryList1.get(j).Wall_category);
                                // Adds one tab per category in list order, labelled from
                                // Wall_category.
                                TabLayout.Tab tab = activity.tabLayout.newTab();
                                tab.setText(catgaryList1.get(j).Wall_category);
                                activity.tabLayout.addTab(tab);
                            }
                            activity.tabLayout.setSmoothScrollingEnabled(true);
                            activity.viewPager.setAdapter(activity.pagerAdapter);
                            activity.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(activity.tabLayout));
                            // setupWithViewPager links the tabs and the pager, so selecting a tab
                            // changes the page.
                            activity.tabLayout.setupWithViewPager(activity.viewPager);
                            activity.tabLayout.setSmoothScrollingEnabled(true);
                            // The empty-state layout and the spinner are hidden only after the
                            // tabs and the pager are in place.
                            activity.noDataLayout.setVisibility(View.GONE);
                            activity.progressBar.setVisibility(View.GONE);
                            Log.e(activity.tag, "....Category_Wallpaper_List.....catgaryList :: " + catgaryList1);

                        }

                    }
                }

                @Override
                public void onFailure(Call<Wallpaper_Cate_List> call, Throwable t) {
                    Log.e(activity.tag, "onFailure:t.getMessage().................  111111111111111  " + t.getMessage());
                    Log.d("event---", "VD_Wp_catget_fail");
                    activity.firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                    Bundle bundle = new Bundle();
                    activity.firebaseAnalytics.logEvent("VD_Wp_catget_fail", bundle);
                }
            });
        }
    }
}
