/*
 * Keeps the activity from construction and sends each click with its view to pasteLink; the
 * listener adds no checks and holds no other state.
 */
package app.downloader.ui;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.Twitter_DwAct;

/**
 * Passes the clicked view to the activity's pasteLink.
 */
public class TwitterPasteClickListener implements View.OnClickListener {
    public final Twitter_DwAct activity;

    public TwitterPasteClickListener(Twitter_DwAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.pasteLink(view);
    }
}
