/*
 * Tests the wallpaper browser against the server StandInServer runs. The system property
 * app.server is pointed at an address the test treats as unreachable to force failures, and
 * StandInServer.start is called before each step that must succeed. openOn waits for one tab per
 * server category plus one, selects a tab and runs the clock. shownPage returns the fragment
 * marked visible to the user, and items counts its adapter rows. The tests cover the offline
 * retry, paged loading in the grid with a failed page asked again, an empty category, and the
 * viewer's download, share, wallpaper and paging.
 */
package app.wallpaper;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.elderex.fastvideodownloader.favoritevideodownloader.Wallpaper.WP_ImageActivity;
import com.elderex.fastvideodownloader.favoritevideodownloader.Wallpaper.WallpaperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.wallpaper.listeners.WallpaperFragment;
import server.StandInServer;
import support.BrowserScreen;
import support.Wait;
import support.Wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Wallpapers.class)
public class WallpaperTest {
    /**
     * Picks the shown page by getUserVisibleHint, returning null when no wallpaper fragment is
     * marked visible.
     */
    static WallpaperFragment shownPage(WallpaperActivity screen) {
        int current = screen.viewPager.getCurrentItem();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments())
            if (fragment instanceof WallpaperFragment && fragment.getUserVisibleHint()) return (WallpaperFragment) fragment;
        return null;
    }

    static WallpaperActivity openOn(int tab) {
        WallpaperActivity screen = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        // The extra tab is All, which sits at index 0 ahead of the category tabs.
        assertTrue(Wait.until(() -> screen.tabLayout.getTabCount() == StandInServer.categories.size() + 1, 10000));
        screen.viewPager.setCurrentItem(tab);
        Wait.clock(100);
        return screen;
    }

    static int items(WallpaperFragment page) {
        // A null adapter or null items both count as 0, so polling can start before the first page
        // arrives.
        return page.adapter == null || page.adapter.items == null ? 0 : page.adapter.items.size();
    }

    @Test
    public void categoriesComeAsTabsAfterAllAndOfflineRetryReloads() throws Exception {
        BrowserScreen.open();
        // The active network info is kept for restoring later. Setting it to null makes the device
        // report no active network.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // offline, the server can't be reached either
        System.setProperty("app.server", "http://127.0.0.1:9");
        WallpaperActivity offline = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        // The condition is never true, so this simply lets 500 pass, giving the failed load time
        // to show the no-data layout.
        Wait.until(() -> false, 500);
        assertEquals(View.VISIBLE, offline.noDataLayout.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        StandInServer.start();
        // With the network and the server back, retry must fetch the categories: 5 tabs with All
        // first and Nature second, and the no-data layout hidden.
        offline.retryButton.performClick();
        assertTrue(Wait.until(() -> offline.tabLayout.getTabCount() == 5, 10000));
        assertEquals("All", offline.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Nature", offline.tabLayout.getTabAt(1).getText().toString());
        assertEquals(View.GONE, offline.noDataLayout.getVisibility());
    }

    @Test
    public void gridLoadsPagesAsItScrollsAndAnEmptyCategorySaysSo() throws Exception {
        BrowserScreen.open();
        WallpaperActivity screen = openOn(0);
        WallpaperFragment all = shownPage(screen);
        // The All tab's first load brings exactly one page of PAGE_SIZE items.
        assertTrue(Wait.until(() -> items(all) == StandInServer.PAGE_SIZE, 10000));
        // a page that fails is asked for again by the next scroll
        System.setProperty("app.server", "http://127.0.0.1:9");
        // Scrolling to the last item and then 10 further asks for the next page, which fails.
        // Loading must end with the footer hidden.
        all.recyclerView.scrollToPosition(StandInServer.PAGE_SIZE - 1);
        all.recyclerView.scrollBy(0, 10);
        assertTrue(Wait.until(() -> !all.isLoading, 10000));
        assertEquals(View.GONE, all.loadMoreView.getVisibility());
        StandInServer.start();
        // Scrolling back 10 after the server starts asks for that page again, bringing the total
        // to 2 * PAGE_SIZE.
        all.recyclerView.scrollBy(0, -10);
        assertTrue(Wait.until(() -> items(all) == 2 * StandInServer.PAGE_SIZE, 10000));

        // Tab 4 is expected to be an empty category, so its page must show the no-data layout.
        screen.viewPager.setCurrentItem(4);
        Wait.clock(100);
        WallpaperFragment empty = shownPage(screen);
        assertTrue(Wait.until(() -> empty.noDataLayout.getVisibility() == View.VISIBLE, 10000));
    }

    @Test
    public void viewerPagesDownloadsSharesAndSetsTheWallpaper() throws Exception {
        BrowserScreen.open();
        WallpaperActivity screen = openOn(1);
        WallpaperFragment nature = shownPage(screen);
        assertTrue(Wait.until(() -> items(nature) == StandInServer.PAGE_SIZE, 10000));
        // The grid is laid out at 480 by 800 by hand so that a view holder exists for position 0
        // before it is clicked.
        nature.recyclerView.layout(0, 0, 480, 800);
        nature.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        WP_ImageActivity viewer = Robolectric.buildActivity(WP_ImageActivity.class, open).setup().get();
        // The expected saved file is the first wallpaper's title plus .jpg in the wpImageName
        // folder under the app's Downloads folder.
        String title = viewer.wallpapers.get(0).getTitle(), large = viewer.wallpapers.get(0).large;
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                Browser_Act.appName + "/" + Browser_Act.wpImageName + "/" + title + ".jpg");
        // Pointing large at the unreachable host makes the first download fail: the failure toast
        // shows, the button stays visible and no file is written. Restoring large lets the second
        // try save the file.
        viewer.wallpapers.get(0).large = "http://127.0.0.1:9/" + title + ".png";
        viewer.downloadButton.performClick();
        assertTrue(Wait.until(() -> "Image Download Failed...! ".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(View.VISIBLE, viewer.downloadButton.getVisibility());
        assertFalse(saved.exists());
        viewer.wallpapers.get(0).large = large;
        viewer.downloadButton.performClick();
        assertTrue(Wait.until(saved::exists, 10000));
        viewer.shareButton.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(viewer).getNextStartedActivity().getAction());
        // Choosing set_home must apply with FLAG_SYSTEM.
        viewer.wallpaperButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.set_home).performClick();
        assertEquals("Wallpaper applied to Home Screen !", ShadowToast.getTextOfLatestToast());
        assertEquals(WallpaperManager.FLAG_SYSTEM, Wallpapers.which);

        System.setProperty("app.server", "http://127.0.0.1:9");
        // Paging in the viewer mirrors the grid, but horizontally. The next page fails at the end
        // of the first page, and scrolling back after StandInServer.start loads the rest until
        // both the list and the adapter hold WALLPAPERS_PER_CATEGORY items.
        viewer.recyclerView.scrollToPosition(StandInServer.PAGE_SIZE - 1);
        viewer.recyclerView.scrollBy(10, 0);
        assertTrue(Wait.until(() -> !viewer.isLoading, 10000));
        StandInServer.start();
        viewer.recyclerView.scrollBy(-10, 0);
        assertTrue(Wait.until(() -> viewer.wallpapers.size() == StandInServer.WALLPAPERS_PER_CATEGORY, 10000));
        assertEquals(StandInServer.WALLPAPERS_PER_CATEGORY, viewer.recyclerView.getAdapter().getItemCount());
    }
}
