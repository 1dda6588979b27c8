/*
 * Holds the activity given at construction; each click, whatever view it came from, calls
 * pasteLinkFromClipboard, so all clipboard handling happens in the activity.
 */
package app.downloader.ui;

import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.Instagram_DwAct;

/**
 * Click handler that asks the activity to paste a link from the clipboard.
 */
public class InstagramPasteClickListener implements View.OnClickListener {
    public final Instagram_DwAct activity;

    public InstagramPasteClickListener(Instagram_DwAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.pasteLinkFromClipboard();
    }
}
