/*
 * Builds its dialog in code: a VideoView with a spinner centred over it in one frame, and starts
 * loading item.url at once. The three listeners get this fragment so they can reach videoView and
 * progressView. onPause records the playback position in seekPosition and pauses the video.
 */
package app.download;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.video.VideoItem;

/**
 * Plays a caught video or song before it is downloaded.
 */
public class DownloadDialog extends DialogFragment {
    public final VideoItem item;
    public VideoView videoView;
    public ProgressBar progressView;
    public int seekPosition;

    public DownloadDialog(VideoItem item) {
        this.item = item;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(requireContext());
        videoView = new VideoView(requireContext());
        progressView = new ProgressBar(requireContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the video fills the frame's width while the
        // spinner keeps its own size.
        frame.addView(videoView, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
        frame.addView(progressView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        // The listeners are set before setVideoURI, so the prepared and error events of this load
        // reach them.
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this));
        videoView.setVideoURI(Uri.parse(item.url));
        return new AlertDialog.Builder(requireContext()).setTitle(item.title).setView(frame).create();
    }

    @Override
    public void onPause() {
        super.onPause();
        seekPosition = videoView.getCurrentPosition();
        videoView.pause();
    }
}
