/*
 * Click handler that logs the tap and delegates to FB_DwActivity.pasteFromClipboard, where all of
 * the paste behaviour lives.
 */
package app.downloader.ui;

import android.util.Log;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.FB_DwActivity;

public class PasteClickListener implements View.OnClickListener {
    public final FB_DwActivity activity;

    public PasteClickListener(FB_DwActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Log.e("vvvvv....", "tvPaste.....click........pasteText.............");
        activity.pasteFromClipboard();
    }
}
