/*
 * Loads the next page when the grid is scrolled to its end, reading and writing
 * WallpaperFragment's paging fields directly and calling its loadData(false).
 */
package app.wallpaper.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elderex.fastvideodownloader.favoritevideodownloader.Data.VD_Glob;

public class WallpaperScrollListener extends RecyclerView.OnScrollListener {
    public final WallpaperFragment fragment;

    public WallpaperScrollListener(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        int visibleItemCount = fragment.layoutManager.getChildCount();
        int totalItemCount = fragment.layoutManager.getItemCount();
        int firstVisibleItemPosition = fragment.layoutManager.findFirstVisibleItemPosition();

        // A request in flight or a reached last page blocks loading.
        boolean isNotLoading = !fragment.isLoading && !fragment.lastPageReached;
        // With 6 children on screen starting at position 14 of 20 items, 6 + 14 = 20 reaches the
        // end.
        boolean isAtEndOfList = (visibleItemCount + firstVisibleItemPosition) >= totalItemCount;
        boolean hasValidFirstVisibleItemPosition = firstVisibleItemPosition >= -1;
        // pageSize is 0 until the first page arrives, so this holds from the start.
        boolean hasEnoughItems = totalItemCount >= fragment.pageSize;
        boolean shouldLoadMore = isAtEndOfList && hasValidFirstVisibleItemPosition && hasEnoughItems && isNotLoading;

        Log.e("llll1.....","...@@@@.....shouldLoadMore :: " + shouldLoadMore);


        if(VD_Glob.isInternetConnection(fragment.getActivity())) {
            if (shouldLoadMore) {
                // Example: totalPages 5 and currentPage 4 lets loadData request page 5.
                if (fragment.totalPages >= fragment.currentPage) {
                    fragment.loadMoreView.setVisibility(View.VISIBLE);
                    fragment.loadData(false);
                }
            }
        }else
        {
            // Offline, this toast shows on every scroll event, whether or not more items are
            // needed.
            Toast.makeText(fragment.getActivity(), "No Internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

}
