package app.downloads.ui;

import android.util.Log;
import android.view.View;

import activity.BaseActivity;
import app.download.DownloadDialog;
import imageviewer.ImageViewer;
import model.VideoItem;

/**
 * Handles taps on the preview button. adapter.context must be a BaseActivity when the dialog path
 * is taken.
 */
public class ActionClickListener implements View.OnClickListener {


    public final VideoItem item;
    public final UrlListAdapter adapter;

    public ActionClickListener(UrlListAdapter urlListAdapter, VideoItem item) {
        this.adapter = urlListAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {

        // Types 1 and 2 open the download dialog, and type 3 shows the single image URL in the
        // viewer. Any other type does nothing.
        if (item.type == 1 ||item. type == 2) {
            DownloadDialog dialog = new DownloadDialog(item);
            dialog.show(((BaseActivity) adapter.context).getSupportFragmentManager(), "TAG");
            return;
        }

        if (item.type == 3) {
            Log.e("vvvv.....", "onClick.......getURL ::: " + item.url);


            ImageViewer.ImageViewerBuilder builder = new ImageViewer.ImageViewerBuilder<>(adapter.context, new String[]{item.url});
            ImageViewer imageViewer = new ImageViewer(builder);
            if (!builder.config.urls.isEmpty()) {
                imageViewer.dialog.show();
            } else {
                Log.w(ImageViewer.TAG, "Images list cannot be empty! Viewer ignored.");
            }


        }


    }



}
