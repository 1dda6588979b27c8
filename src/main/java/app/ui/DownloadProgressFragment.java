/*
 * Hosts two download lists: Fetch downloads through DownloadAdapter, and
 * DownloadDialogFragment.downloadQueue through VideoDownloadAdapter. Creating the view builds both
 * adapters, stores them in static fields and makes this fragment the app's progress listener.
 * Fetch progress then arrives in onDownloadUpdate, which finds the matching row by id and either
 * drops it or copies the new state into it.
 */
package app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.MyApp;
import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.Prog_Down_Activity;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.base.BaseActivity;
import app.download.DownloadDialogFragment;
import app.text.StringHelper;
import app.ui.DownloadAdapter.DownloadItem;
import com.tonyodev.fetch2.Download;

public class DownloadProgressFragment extends Fragment implements FetchDownloadsScreen, MyApp.ProgressListener {

    /**
     * Static, so each new view replaces the references held from the previous one.
     */
    public static TextView defaultMessageView;
    public static DownloadAdapter adapter;
    public static VideoDownloadAdapter xvAdapter;
    public RecyclerView recyclerView ;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frg_down_prog, container, false);
        defaultMessageView = (TextView) v.findViewById(R.id.defaultMsg);
        recyclerView = v.findViewById(R.id.recyclerView);
        RecyclerView xv_recyclerView  = v.findViewById(R.id.xv_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new adapter is made for each view, so rows from an earlier view are not carried over;
        // they are loaded again by the group query below.
        adapter = new DownloadAdapter(this, getActivity());
        recyclerView.setAdapter(adapter);
        // The app's download listener reports to this fragment from now on.
        MyApp myApp = MyApp.instance;

        myApp.progressListener = this; // set the callback

        // Fills the list from group 1332708281 through DownloadListUpdater; the app's listener,
        // registered once at start, reports later changes to this fragment.
        MyApp.fetch.getDownloadsInGroup(1332708281, new DownloadListUpdater((BaseActivity) getActivity()));

        Log.d("kr12--", "xVidesList--" + DownloadDialogFragment.downloadQueue.size());
        FirebaseAnalytics.getInstance(Prog_Down_Activity.instance).logEvent("VD_Down_Progress_Fragment",new Bundle());

        // The second list is built after the Fetch query has been sent; its rows come from the
        // static downloadQueue.
        xvAdapter = new VideoDownloadAdapter(getActivity(),DownloadDialogFragment.downloadQueue);
        xv_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        xv_recyclerView.setAdapter(xvAdapter);

        return v;
    }

    /**
     * Runs for each Fetch event passed on by the app; a download with no matching row is ignored,
     * because this method never adds rows.
     */
    public void onDownloadUpdate(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
        Log.d("<<<<<<<<<<<<<<", "onUpdate ---  ");

        // Linear scan by id; the break after the switch stops at the first row with that id.
        for (int j = 0; j < adapter.items.size(); j++) {
            final DownloadItem downloadListItem = adapter.items.get(j);

            if (downloadListItem.id != download.getId()) {
                continue;
            }
            switch (download.getStatus()) {
                case REMOVED:
                case DELETED: {
                    try {
                        // A removed or deleted download is also deleted from Fetch, and then its
                        // row goes away with a targeted notify.
                        MyApp.fetch.delete(downloadListItem.id);
                        adapter.items.remove(j);
                        adapter.notifyItemRemoved(j);
                    } catch (Exception e) {
                        // If the Fetch call throws, the row stays in the list.
                        e.printStackTrace();
                    }
                    break;
                }
                default: {
                    String tag = "MyApplication";

                    Log.i(tag, StringHelper.newBuilderOf("update:default ").append(downloadListItem.id).toString());
                    // Copies the latest snapshot, ETA and speed into the row, then rebinds only
                    // that position so the status text, icon and handlers are recomputed.
                    downloadListItem.task = download;
                    downloadListItem.remainingTime = etaInMilliSeconds;
                    downloadListItem.speed = downloadedBytesPerSecond;
                    adapter.notifyItemChanged(j);

                    break;
                }
            }
            // Ends the scan after the matching row; a removal at j would otherwise shift later
            // rows under the running index.
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Log.d("<<<<<<<<<<<<<<", "onPause ---  ");
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d("<<<<<<<<<<<<<<", "onResume ---  ");
        super.onResume();
    }
}
