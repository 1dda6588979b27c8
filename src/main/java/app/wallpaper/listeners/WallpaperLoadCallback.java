/*
 * Applies one page reply from the wallpaper request to the WallpaperFragment that asked for it,
 * writing straight into its public fields. A non-null body records the page counts, shuffles the
 * page and either replaces the adapter's items for a first page or appends and announces the
 * inserted range; an empty page shows the no-data layout. A null body or a failed call goes to the
 * fragment's pageFailed, which rolls the page counter back.
 */
package app.wallpaper.listeners;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Data.WallPaper_List;
import com.elderex.fastvideodownloader.favoritevideodownloader.Wallpaper.WallpaperActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WallpaperLoadCallback implements Callback<WallPaper_List> {
    public final WallpaperFragment fragment;
    public final boolean isFirstPage;

    public WallpaperLoadCallback(WallpaperFragment fragment, boolean isFirstPage) {
        this.fragment = fragment;
        this.isFirstPage = isFirstPage;
    }

    @Override
    public void onResponse(Call<WallPaper_List> call, Response<WallPaper_List> response) {
        Log.e("llll.....", "................." + "2222" + "..........." + "response :: " + response);
        Log.d("event---", "VD_Wp_dataget_load");

        fragment.analytics = FirebaseAnalytics.getInstance(WallpaperActivity.instance);
        Bundle Vd_1 = new Bundle();
        fragment.analytics.logEvent("VD_Wp_dataget_load", Vd_1);
        // A null body, as Retrofit gives for an error status, counts as a failure.
        if (response.body() != null) {
            WallPaper_List result = response.body();
            fragment.totalPages2 = result.totalPages;
            Log.e("llll.....", ".Load_data" + ".......total111 :: " + fragment.totalPages2);
            Integer recordsPages = result.recordsPage;
            Integer totalPages = result.totalPages;
            fragment.totalPages = totalPages;

            fragment.wallpapers = result.data;
            fragment.pageSize = recordsPages;
            Log.e("llll.....", ".Load_data" + ".......datumList :: " + fragment.wallpapers.size());
            Log.e("llll.....", ".Load_data" + ".......isFirstPage :: " + isFirstPage);
            // An empty page clears isLoading but keeps currentPage advanced and lastPageReached
            // false, and shows the no-data layout whatever is already on screen.
            if (fragment.wallpapers.isEmpty()) {
                fragment.noDataLayout.setVisibility(View.VISIBLE);
                fragment.progressView.setVisibility(View.GONE);
                fragment.loadMoreView.setVisibility(View.GONE);
                fragment.isLoading = false;
            } else {
                if (!isFirstPage) {
                    Log.e("llll1.....", ".Load_data" + "......." + " else if........................");
                    // Each page is shuffled on its own, so order within a page varies while pages
                    // stay in request order.
                    Collections.shuffle(fragment.wallpapers);
                    fragment.adapter.items.addAll(fragment.wallpapers);
                    // Counted after addAll: 20 items plus a page of 10 gives size 30, so positions
                    // 20 to 29 are announced.
                    int startPosition = fragment.adapter.items.size() - fragment.wallpapers.size();
                    int itemCount = fragment.wallpapers.size();
                    fragment.adapter.notifyItemRangeInserted(startPosition, itemCount);
                } else {
                    Log.e("llll1.....", ".Load_data" + "......." + " else...................");
                    Collections.shuffle(fragment.wallpapers);
                    // The adapter keeps this received list object itself, not a copy, and later
                    // pages are appended to it.
                    fragment.adapter.items = fragment.wallpapers;
                    fragment.adapter.notifyDataSetChanged();
                }

                fragment.isLoading = false;
                // With 5 pages in total, receiving page 5 sets this and the scroll listener stops
                // asking.
                fragment.lastPageReached = (fragment.currentPage == totalPages);
                fragment.noDataLayout.setVisibility(View.GONE);
                fragment.progressView.setVisibility(View.GONE);
                fragment.loadMoreView.setVisibility(View.GONE);
            }
        } else {
            fragment.pageFailed(isFirstPage);
        }
    }

    @Override
    public void onFailure(Call<WallPaper_List> call, Throwable t) {
        // The call is cancelled before the failure is logged and handed to pageFailed.
        call.cancel();
        Log.d("event---", "VD_Wp_dataget_fail");

        fragment.analytics = FirebaseAnalytics.getInstance(WallpaperActivity.instance);
        Bundle Vd_1 = new Bundle();
        fragment.analytics.logEvent("VD_Wp_dataget_fail", Vd_1);
        Log.e("llll.....", "...Load_data" + "...................call :: " + call);
        Log.e("llll.....", "." + "......Load_data" + "..................t :: " + t);
        fragment.pageFailed(isFirstPage);
    }
}
