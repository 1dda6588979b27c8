/*
 * Plays one video file named in the intent and keeps a seek bar and two time labels in step with
 * it. onCreate reads the path, wires the views and click listeners, starts playback and requests
 * audio focus, and PreparedListener sets the seek bar's maximum to the duration in milliseconds.
 * ProgressUpdater reposts itself on progressHandler every 100 ms until completed is set, and
 * scheduleProgressUpdate restarts that loop without doubling it. Dragging the seek bar stops the
 * loop and seeks on release, while completion, onPause and any audio focus change pause or stop
 * playback and show the play icon.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Progress;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.BackClickListener;
import app.ui.PlayPauseClickListener;
import app.ui.ShareVideoClickListener;
import app.ui.VideoErrorListener;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import java.io.File;

import androidx.appcompat.app.AppCompatActivity;

public class PlayVideoActivity extends AppCompatActivity implements movieMyVideoView.PlayPauseListener, SeekBar.OnSeekBarChangeListener {

    public ImageView backButton, shareButton, playButton;

    public movieMyVideoView videoView;

    /**
     * Stays null when the intent has no extras, and then all playback setup is skipped.
     */
    public String videoPath;

    public int currentPositionMs;

    public TextView totalTimeText, currentTimeText, titleText;

    public SeekBar seekBar;

    public Handler progressHandler = new Handler();

    public Long elapsedMs = 0L;

    public Runnable progressUpdater = new ProgressUpdater();

    /**
     * Set by CompletionListener, and once it is true ProgressUpdater stops reposting itself.
     */
    public boolean completed;

    public void scheduleProgressUpdate() {
        try {
            // Removing any pending run before posting keeps a single update chain; otherwise each
            // call would add another 100 ms loop.
            progressHandler.removeCallbacks(progressUpdater);
        } catch (Exception mm) {
            mm.printStackTrace();
        }
        progressHandler.postDelayed(progressUpdater, 100);
    }

    public class ProgressUpdater implements Runnable {
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void run() {
            if (!completed) {
                currentPositionMs = videoView.getCurrentPosition();
                elapsedMs = elapsedMs + 100;

                currentTimeText.setText(formatTime(videoView.getCurrentPosition()));
                totalTimeText.setText(formatTime(videoView.getDuration()));
                // Progress is in milliseconds, matching the maximum set from the duration in
                // onPrepared.
                seekBar.setProgress(currentPositionMs);

                progressHandler.postDelayed(this, 100);
            }
        }
    }

    @SuppressLint("DefaultLocale")
    public static String formatTime(long milliseconds) {
        Integer zero = (Integer) 0;
        String unknownTimeFormat = String.format("%02d:%02d", zero, zero);
        // Anything under one second, negative values included, shows as 00:00.
        if (milliseconds < 1000)
            return unknownTimeFormat;

        // Example: 3,725,000 ms gives 3725 s, 62 min and 1 h, so seconds = 3725 - 3720 = 5 and
        // minutes = 62 - 60 = 2, giving 01:02:05; 65,000 ms gives 01:05.
        long secondsTotal = milliseconds / 1000;
        long minutesTotal = secondsTotal / 60;
        long hoursTotal = minutesTotal / 60;

        long seconds = secondsTotal - minutesTotal * 60;
        long minutes = minutesTotal - hoursTotal * 60;

        if (hoursTotal == 0)
            return String.format("%02d:%02d", minutes, seconds);
        else
            return String.format("%02d:%02d:%02d", hoursTotal, minutes, seconds);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            // onResume does not restart playback, so the video stays paused when the activity
            // returns.
            videoView.pause();
            this.playButton.setImageResource(R.drawable.ic_videoplay);
            Log.e("TAG", "onPause: ");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("TAG", "onResume: ");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d("SlideShow","PlayVideoAct_onBackPressed");

    }

    @Override
    public void onCreate(Bundle bundle) {
        String videoFile = "";
        boolean isFromNoti = false;
        super.onCreate(bundle);
        setContentView(R.layout.activity_play_video);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // new File throws a NullPointerException for a null path, so filepath must be present
            // whenever there are extras.
            videoFile = extras.getString("filepath");

            File videoFileObj = new File(videoFile);
            videoPath = videoFileObj.getAbsolutePath();

            isFromNoti = extras.getBoolean("Rating");
            Log.e("vvvv...TAG", "initt.......toast ::" + isFromNoti);
            if(isFromNoti) {
                Toast toast = Toast.makeText(this, "Video Created successfully.", Toast.LENGTH_LONG);
                toast.show();
            }

        }
        Log.e("vvvv...TAG", "initt.......VideoPath ::" + videoPath);

        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new BackClickListener(PlayVideoActivity.this));

        videoView = (movieMyVideoView) findViewById(R.id.mVideoView);

        seekBar = (SeekBar) findViewById(R.id.video_seek_bar);

        playButton = (ImageView) findViewById(R.id.ic_play);

        totalTimeText = (TextView) findViewById(R.id.video_tot_txt);
        currentTimeText = (TextView) findViewById(R.id.video_cur_txt);
        titleText = (TextView) findViewById(R.id.txt_hdr);

        shareButton = (ImageView) findViewById(R.id.image_view_share);

        shareButton.setOnClickListener(new ShareVideoClickListener(PlayVideoActivity.this));
        playButton.setOnClickListener(new PlayPauseClickListener(PlayVideoActivity.this));

        // The title, playback and every listener are set up only when a path was supplied.
        if (videoPath != null) {
            File videoFileObj = new File(videoPath);
            titleText.setText(videoFileObj.getName());
            videoView.setVideoPath(videoPath);
            videoView.start();

            videoView.setOnPlayPauseListner(PlayVideoActivity.this);
            videoView.setOnPreparedListener(new PreparedListener());
            seekBar.setOnSeekBarChangeListener(PlayVideoActivity.this);
            videoView.setOnCompletionListener(new CompletionListener());
            videoView.setOnErrorListener(new VideoErrorListener(PlayVideoActivity.this));
        }
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        // afChangeListener is a field initialised when the activity object is built, so it already
        // exists here even though it is declared at the end of the class.
        am.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        // Logs stack entries 2 to 4 of the current thread; the lowest entries belong to the
        // getStackTrace call itself.
        StackTraceElement[] stackTraceElementArr = Thread.currentThread().getStackTrace();
        int i2 = 2;
        while (i2 < 5) {
            StackTraceElement stackTraceElement = stackTraceElementArr[i2];
            Log.e(">>>>>>>>>>>....thread..", i2 + " : " + stackTraceElement);
            i2 += 1;
        }
    }

    public class CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // With completed set first, an updater run that still fires stops without
            // rescheduling.
            completed = true;

            progressHandler.removeCallbacks(progressUpdater);

            currentTimeText.setText(formatTime(mediaPlayer.getDuration()));
            totalTimeText.setText(formatTime(mediaPlayer.getDuration()));

            playButton.setImageResource(R.drawable.ic_videoplay);
        }
    }

    public class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.seekTo(100);
            seekBar.setMax(mp.getDuration());

            mp.getDuration();
            int mediaDuration = mp.getDuration();
            int ms = mediaDuration / 1000;

            currentTimeText.setText(formatTime(mp.getCurrentPosition()));
            totalTimeText.setText(formatTime(mp.getDuration()));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stopping the updater during a drag keeps it from moving the thumb back every 100 ms.
        progressHandler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        progressHandler.removeCallbacks(progressUpdater);

        int videoProgressPercentage = seekBar.getProgress();
        int nSecondDuration = videoView.getDuration() / 1000;
        int nSecondPosition = (int) (videoProgressPercentage / 100.0 * nSecondDuration);
        currentPositionMs = nSecondPosition * 1000;

        // The bar's progress is a millisecond position because onPrepared set the maximum to the
        // duration.
        videoView.seekTo(seekBar.getProgress());

        // The loop restarts only while the video plays, and a paused video keeps the bar where it
        // was released.
        if (videoView.isPlaying()) {
            scheduleProgressUpdate();
        }
    }

    public final AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int i2) {
            String str = "vvvv......TAG";
            StringBuilder sb = new StringBuilder();
            String str2 = "onAudioFocusChange.....focusChange :::: ";
            sb.append(str2);
            sb.append(i2);
            Log.e(str, sb.toString());

            movieMyVideoView videoView = PlayVideoActivity.this.videoView;
            // Every focus change code, a regain included, pauses the video and shows the play
            // icon.
            if (videoView != null) {
                videoView.pause();
                PlayVideoActivity.this.playButton.setImageResource(R.drawable.ic_videoplay);
            }
        }
    };
}
