/*
 * Hosts a two-tab pager, Videos then Images, and runs the delete confirmation flow for those
 * lists. onCreateView fills FolderPagerAdapter's parallel lists and binds the tabs to the pager.
 * Each onResume installs a fresh LiveData as FileDeleter.deleteRequest, and IntentSenderObserver
 * starts any IntentSender posted there with request code 4147. The result comes back in
 * onActivityResult, which on success calls FileDeleter.onDeleteApproved and reloads one list
 * through the static instance of PicturesFragment or DownloadedVideosFragment, chosen by
 * Browser_Act.deletedFileKind.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.status.ui.FileDeleter;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.Prog_Down_Activity;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import androidx.lifecycle.MutableLiveData;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

public class FolderFragment extends Fragment {
    public FolderPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * fragments and titles are parallel lists, where titles at index i labels fragments at index
     * i, so every page needs one entry in each. getPageTitle past the end of titles throws
     * IndexOutOfBoundsException.
     */
    public class FolderPagerAdapter extends FragmentPagerAdapter {
        public ArrayList<Fragment> fragments = new ArrayList<>();
        public ArrayList<String> titles = new ArrayList<>();

        public FolderPagerAdapter(FragmentManager fragmentRegistry) {
            super(fragmentRegistry);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }
    }

    /**
     * -1 is Activity.RESULT_OK, and 4147 is the request code IntentSenderObserver uses. After a
     * confirmed delete, only the list selected by deletedFileKind is refreshed. deletedFileKind
     * must not be null here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.e("dddddddddddd", "onActivityResult:---------iiiiiiiiii--------- " + requestCode);
        Log.e("dddddddddddd", "onActivityResult:---------i2i2i2i2i2i2--------- " + resultCode);
        if (resultCode == Activity.RESULT_OK && requestCode == 4147) {
            Log.e("dddddddddddd", "onActivityResult:---------gggggggggggggggg--------- ");
            FileDeleter.onDeleteApproved();
            // Any kind other than "Image" falls through to the video list.
            if (Browser_Act.deletedFileKind.equals("Image")) {
                PicturesFragment picturesFragment = PicturesFragment.instance;
                // If the static instance is null, no list is refreshed.
                if (picturesFragment != null) {
                    picturesFragment.loadPictures();
                    return;
                }
                return;
            }
            DownloadedVideosFragment downloadedVideosFragment = DownloadedVideosFragment.instance;
            if (downloadedVideosFragment != null) {
                downloadedVideosFragment.checkPermissionAndLoad();
            }
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework attaches the returned view.
        View inflate = layoutInflater.inflate(R.layout.frg_foldre, viewGroup, false);
        this.tabLayout = (TabLayout) inflate.findViewById(R.id.tabs);
        this.viewPager = (ViewPager) inflate.findViewById(R.id.container);
        this.pagerAdapter = new FolderPagerAdapter(getChildFragmentManager());
        FolderPagerAdapter folderPagerAdapter = this.pagerAdapter;
        // Page order fixes tab order: Videos is at position 0 and Images at 1.
        DownloadedVideosFragment downloadedVideosFragment = new DownloadedVideosFragment();
        folderPagerAdapter.fragments.add(downloadedVideosFragment);
        folderPagerAdapter.titles.add("Videos");
        FolderPagerAdapter folderPagerAdapter2 = this.pagerAdapter;
        PicturesFragment picturesFragment = new PicturesFragment();
        folderPagerAdapter2.fragments.add(picturesFragment);
        folderPagerAdapter2.titles.add("Images");
        viewPager.setAdapter(this.pagerAdapter);
        // Tabs are taken from the adapter's page titles, which is why both lists are filled before
        // this call.
        tabLayout.setupWithViewPager(viewPager);
        Log.d("event---", "VD_DownloadFragment");
        // Uses the static Prog_Down_Activity.instance as context, not this fragment's.
        FirebaseAnalytics.getInstance(Prog_Down_Activity.instance).logEvent("VD_DownloadFragment", new Bundle());
        return inflate;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    public void onResume() {
        // viewPager is assigned in onCreateView, which the fragment lifecycle runs before
        // onResume.
        this.viewPager.getAdapter().notifyDataSetChanged();
        super.onResume();
        Log.e("ddddddddddddddd", "----------dlt------ ");
        // A new observable is made on every resume and published to FileDeleter. It is bound to
        // this fragment as owner, so each resume replaces the previous one.
        MutableLiveData liveObservable = new MutableLiveData<>();
        FileDeleter.deleteRequest = liveObservable;
        liveObservable.observe(this, new IntentSenderObserver(this));
    }
}
