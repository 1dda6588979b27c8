/*
 * Click handler that acts on the item's media type. Type 1 or 2 opens a DownloadDialog for the
 * item, type 3 opens an ImageViewer on its url alone, and other types do nothing.
 */
package app.downloads.ui;

import android.util.Log;
import android.view.View;

import app.base.BaseActivity;
import app.download.DownloadDialog;
import com.stfalcon.frescoimageviewer.ImageViewer;
import app.video.VideoItem;

public class ActionClickListener implements View.OnClickListener {


    public final VideoItem item;
    public final UrlListAdapter adapter;

    public ActionClickListener(UrlListAdapter urlListAdapter, VideoItem item) {
        this.adapter = urlListAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {

        if (item.type == 1 ||item. type == 2) {
            DownloadDialog dialog = new DownloadDialog(item);
            // The adapter's context must be a BaseActivity, since the dialog needs its fragment
            // manager.
            dialog.show(((BaseActivity) adapter.context).getSupportFragmentManager(), "TAG");
            return;
        }

        if (item.type == 3) {
            Log.e("vvvv.....", "onClick.......getURL ::: " + item.url);


            new ImageViewer.Builder<>(adapter.context, new String[]{item.url}).show();


        }


    }



}
