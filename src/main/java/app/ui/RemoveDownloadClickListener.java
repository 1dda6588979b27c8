/*
 * Confirms removal of one Fetch download from DownloadAdapter's cancel button. The dialog it
 * creates is stored in adapter.dialog, so that a later bind of a completed row can close it.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.MyApp;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import app.ui.DownloadAdapter.DownloadItem;
import com.tonyodev.fetch2.Status;

public class RemoveDownloadClickListener implements View.OnClickListener {
    public final DownloadAdapter adapter;
    public final Context context;
    public final DownloadItem item;
    public RemoveDownloadClickListener(DownloadAdapter adapter, Context context, DownloadItem item) {
        this.adapter = adapter;
        this.context = context;
        this.item = item;
    }
    @Override
    public void onClick(View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(context.getString(R.string.cancle_title)).setPositiveButton(R.string.dlt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A failed download is deleted and its row removed at once; for other states the
                // row is left for the REMOVED or DELETED update that DownloadProgressFragment
                // handles.
                if (item.task.getStatus() == Status.FAILED) {
                    try {
                        MyApp.fetch.delete(item.id);
                        // If the item is no longer listed, indexOf gives -1, remove throws, and
                        // the catch leaves the list as it is.
                        int i = adapter.items.indexOf(item);
                        adapter.items.remove(i);
                        adapter.notifyItemRangeRemoved(i, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MyApp.fetch.delete(item.task.getId());
                    int id = item.task.getId();
                    Log.d("<<<<<<<<<<<<<<", "onRemoveDownload ---  ");
                    MyApp.fetch.remove(id);
                }
            }
        }).setNegativeButton(R.string.cancel, null);
        // The dialog is created and then shown, rather than shown from the builder, so the adapter
        // keeps a reference to it.
        adapter.dialog = builder.create();
        adapter.dialog.show();
    }
}
