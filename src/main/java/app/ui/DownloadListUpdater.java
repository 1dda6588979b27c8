/*
 * Syncs the download rows shown by DownloadProgressFragment with a list of Fetch downloads handed
 * to call. The list is copied and sorted by creation time. The empty message is hidden when either
 * that list or DownloadDialogFragment.downloadQueue has entries. Each download is then matched by
 * id against the adapter's items: a match gets its task replaced and its row redrawn, and anything
 * else is appended as a new row. The views and adapter come from DownloadProgressFragment's static
 * fields, which must be set before call runs.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.download.DownloadDialogFragment;
import app.base.BaseActivity;
import com.tonyodev.fetch2core.Func;
import com.tonyodev.fetch2.Download;

// Receives the current downloads, toggles the empty message and adds every listed download to the download queue
public final class DownloadListUpdater implements Func {
    public BaseActivity presenter;

    public DownloadListUpdater(BaseActivity mainActivity) {
        this.presenter = mainActivity;
    }

    @Override // callback.Func
    public final void call(Object list) {

        // The argument must be a List of Download; other element types fail with
        // ClassCastException when sorted or iterated.
        List<Download> list2 = (List) list;
        TextView textView = DownloadProgressFragment.defaultMessageView;

        Log.d("<<<<<<<<<<<<<<","onCreate1method ---  "+ list2.toString());

        // Sorting a copy leaves the caller's list untouched, and ascending creation order means
        // new rows are appended oldest first.
        List copyOnWriteArrayList = new ArrayList(list2);
        Collections.sort(copyOnWriteArrayList, DownloadDateComparator.INSTANCE);
        // An empty list with one entry in downloadQueue still hides the message.
        if (copyOnWriteArrayList.size() > 0 || DownloadDialogFragment.downloadQueue.size() > 0) {
            Log.d("<<<<<<<<<<<<<<","if ---  ");
            DownloadProgressFragment.defaultMessageView.setVisibility(View.GONE);
        } else {
            Log.d("<<<<<<<<<<<<<<","else ---  ");
            DownloadProgressFragment.defaultMessageView.setVisibility(View.VISIBLE);
        }



        Iterator iterator = copyOnWriteArrayList.iterator();



        while (iterator.hasNext()) {
            boolean add;

            Download download = (Download) iterator.next();
            StringBuilder stringBuilder = new StringBuilder("onCancelled: ");
            stringBuilder.append(download.getId());
            Log.i("onCreate", stringBuilder.toString());

            Log.d("<<<<<<<<<<<<<<","onCreate1method ---"+ "download ---  "+ download);
            Log.d("<<<<<<<<<<<<<<","onCreate1method ---"+ "download ---  "+ download.getUrl());
            Log.d("<<<<<<<<<<<<<<","onCreate1method ---"+ "it ---  "+ iterator);
            Log.d("<<<<<<<<<<<<<<","onCreate1method ---"+ "stringBuilder ---  "+ stringBuilder);


            DownloadAdapter downloadQueue = DownloadProgressFragment.adapter;
            // Linear search by id; n downloads against m rows cost up to n*m comparisons.
            Iterator<DownloadAdapter.DownloadItem> it = downloadQueue.items.iterator();
            while (true) {
                if (it.hasNext()) {
                    DownloadAdapter.DownloadItem downloadData = it.next();
                    if (downloadData.id == download.getId()) {
                        add = true;
                        break;
                    }
                } else {
                    add = false;
                    break;
                }
            }





            if (add) {
                // the download is already in the queue: its row shows the current state
                for (int i = 0; i < downloadQueue.items.size(); i++) {
                    // Every row with a matching id is updated, and only those indexes are redrawn.
                    if (downloadQueue.items.get(i).id == download.getId()) {
                        downloadQueue.items.get(i).task = download;
                        downloadQueue.notifyItemChanged(i);
                    }
                }
            } else {
                DownloadAdapter.DownloadItem item = new DownloadAdapter.DownloadItem();
                item.id = download.getId();
                item.task = download;
                // filePath receives the text that formatSize makes from the total byte count.
                item.filePath = DownloadAdapter.formatSize(download.getTotal(),downloadQueue.context);
                StringBuilder mg = new StringBuilder();
                mg.append("onCreate1method ").append("-----downloadData2.getTotal ---  ").append(download.getTotal());
                Log.e("kkkkkkk" , mg.toString());

                StringBuilder mg2 = new StringBuilder();
                mg2.append("onCreate1method ").append("-----downloadData2.size ---  ").append(item.filePath);
                Log.e("kkkkkkk" , mg2.toString());

                downloadQueue.items.add(item);
                // The new row is the last index: with 3 rows before the add, size is 3 and one
                // insertion is reported at position 3.
                int size = downloadQueue.items.size() - 1;
                downloadQueue.notifyItemRangeInserted(size, 1);
            }
        }
    }


}
