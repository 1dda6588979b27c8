/*
 * Opens a DownloadDialogFragment for the item captured at construction whenever the view is
 * clicked, and each click builds a new fragment.
 */
package app.downloads.ui;

import android.view.View;

import app.base.BaseActivity;
import app.download.DownloadDialogFragment;
import app.video.VideoItem;

public class DialogClickListener implements View.OnClickListener {

    public final VideoItem item;
    public final UrlListAdapter adapter;

    public DialogClickListener(UrlListAdapter urlListAdapter, VideoItem item) {
        this.adapter = urlListAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        DownloadDialogFragment dialog = new DownloadDialogFragment(item);
        // Casting adapter.context requires the adapter to be built with a BaseActivity.
        dialog.show(((BaseActivity) adapter.context).getSupportFragmentManager(), "TAG");


    }
}
