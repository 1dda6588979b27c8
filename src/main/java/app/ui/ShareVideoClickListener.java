/*
 * Shares the video being played: videoPath is turned into an absolute path through File, with a
 * relative path resolved against the process's working directory, and handed to
 * MediaHelper.shareVideo.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.PlayVideoActivity;

import java.io.File;

import app.media.util.MediaHelper;

public class ShareVideoClickListener implements View.OnClickListener {
    public final PlayVideoActivity activity;

    public ShareVideoClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.d("SlideShow", "PlayVideoAct_shareClick");
        File file = new File(activity.videoPath);
        MediaHelper.shareVideo(activity, file.getAbsolutePath());
    }
}
