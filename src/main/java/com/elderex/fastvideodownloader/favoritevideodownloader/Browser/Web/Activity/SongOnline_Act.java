/*
 * Streams one audio file from a URL passed in the intent and offers play and pause, 10 second
 * skips, seeking, sharing the link and downloading it. onCreate builds the MediaPlayer with its
 * listeners. onResume calls playUrl, which resets the player and prepares the source
 * asynchronously, and PreparedListener starts playback once it is ready. While playing,
 * ProgressUpdater reposts itself on the handler every 100 ms to refresh the times and the seek
 * bar. restartProgress cancels and restarts that loop after seeks and state changes. The playing
 * and needsPrepare flags, shared by the click handler and the listeners, decide whether a tap on
 * play pauses, resumes or loads the source again.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import app.ads.AdHelper;

import androidx.appcompat.app.AppCompatActivity;

import app.media.util.MediaHelper;

import app.util.BrowserDataCleaner;

public class SongOnline_Act extends AppCompatActivity implements View.OnClickListener {
  public String songUrl;
  public String fileName;
  public String saveLocation;
  public ImageView playButton;
  public ImageView shareButton;
  public ImageView backwardButton;
  public ImageView forwardButton;
  public ImageView downloadButton;
  public CircleImageView artImage;
  public ProgressBar loadingBar;
  public SeekBar seekBar;
  public MediaPlayer mediaPlayer;
  public TextView currentTimeText;
  public TextView totalTimeText;
  public Handler handler;
  /**
   * Set by playUrl before the player is actually ready; a pause tap only acts when isPlaying is
   * also true.
   */
  public boolean playing = false;
  /**
   * True when the player has no prepared source: at start, after a failed setDataSource and after
   * completion. A play tap then calls playUrl instead of start.
   */
  public boolean needsPrepare = true;

  public Runnable progressRunnable = new ProgressUpdater();

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    item.getItemId();
    // Any menu item, including the up arrow, closes the screen.
    finish();
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_playsong);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle("Yo Music Player");

    artImage = (CircleImageView) findViewById(R.id.art_im);
    loadingBar = (ProgressBar) findViewById(R.id.pbLoading);
    shareButton = (ImageView) findViewById(R.id.btnShare);
    downloadButton = (ImageView) findViewById(R.id.btnDownload);
    backwardButton = (ImageView) findViewById(R.id.btnBackward);
    forwardButton = (ImageView) findViewById(R.id.btnFastward);
    playButton = (ImageView) findViewById(R.id.btnPlay);
    currentTimeText = (TextView) findViewById(R.id.cur);
    totalTimeText = (TextView) findViewById(R.id.tot);
    seekBar = (SeekBar) findViewById(R.id.seekP);

    handler = new Handler();
    seekBar.setProgress(0);
    // The bar works in percent, 0 to 100, not milliseconds; the seek and progress code convert
    // between the two.
    seekBar.setMax(100);

    System.out.println("!!! play song activity");
    Intent intent = getIntent();
    if (intent != null) {
      // Any of the three extras may be absent; share and download check songUrl for null and pass
      // the name and location on unchanged.
      songUrl = intent.getStringExtra("url");
      saveLocation = intent.getStringExtra("location");
      fileName = intent.getStringExtra("name_file");
      mediaPlayer = new MediaPlayer();
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      //set listeners
      mediaPlayer.setOnPreparedListener(new PreparedListener());
      mediaPlayer.setOnCompletionListener(new CompletionListener());
      loadingBar.setVisibility(View.GONE);
      artImage.setVisibility(View.VISIBLE);
    }

    playButton.setOnClickListener(this);
    downloadButton.setOnClickListener(this);
    shareButton.setOnClickListener(this);
    forwardButton.setOnClickListener(this);
    backwardButton.setOnClickListener(this);
    seekBar.setOnSeekBarChangeListener(new SeekListener());

  }

  @Override
  public void onDestroy() {
    artImage.clearAnimation();
    if (mediaPlayer != null) {
      try {
        artImage.clearAnimation();
        // Release failures are only logged, so super.onDestroy still runs.
        mediaPlayer.release();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    super.onDestroy();
  }

  @Override
  public void onClick(View v) {
    if (v == shareButton) {
      if (songUrl != null) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, songUrl);
        startActivity(Intent.createChooser(shareIntent, "Share Song"));
      }
    } else if (v == downloadButton) {
      if (songUrl != null) {
        BrowserDataCleaner.startDownload(this, songUrl, saveLocation, fileName);
      }
    } else if (v == backwardButton) {
      //back 10 s
      if (mediaPlayer != null && playing && (mediaPlayer.getCurrentPosition() - 10000) >= 0) {
        mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() - 10000);
        restartProgress();
      }
    } else if (v == forwardButton) {
      //go forward 10 s
      if (mediaPlayer != null
          && playing
          && (mediaPlayer.getCurrentPosition() + 10000) <= mediaPlayer.getDuration()) {
        mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() + 10000);
        restartProgress();
      }
    } else if (v == playButton) {
      //check if playing
      if (mediaPlayer != null) {
        // While the source is still preparing, playing is already true but isPlaying is false, so
        // the tap is ignored.
        if (playing) {
          if (mediaPlayer.isPlaying()) {
            playing = false;
            mediaPlayer.pause();
            playButton.setImageResource(R.drawable.ic_play);
            artImage.clearAnimation();
          }
        } else {
          // needsPrepare means the source was reset or never loaded, so it must go through playUrl
          // and PreparedListener again.
          if (needsPrepare) {
            playUrl(songUrl);
          } else {
            if (mediaPlayer != null) {
              // Resumes from the paused position and restarts the 100 ms progress loop.
              playing = true;
              mediaPlayer.start();
              playButton.setImageResource(R.drawable.ic_pause);
              if (handler != null) {
                handler.postDelayed(progressRunnable, 100);
              }
              artImage.startAnimation(
                  AnimationUtils.loadAnimation(getBaseContext(), R.anim.anim_rotate));
            }
          }
        }
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every return to the screen, so the track is reloaded and starts from the beginning
    // each time.
    playUrl(songUrl);
  }

  public final void playUrl(String url) {
    // The flags are set before the asynchronous prepare, so a play tap during loading is not
    // treated as a fresh start.
    playing = true;
    needsPrepare = false;
    loadingBar.setVisibility(View.VISIBLE);
    artImage.setVisibility(View.GONE);

    if (mediaPlayer.isPlaying()) {
      mediaPlayer.stop();
    }

    // reset returns the player to the idle state, which setDataSource requires; stop alone does
    // not.
    mediaPlayer.reset();
    playButton.setImageResource(R.drawable.ic_play);

    try {
      mediaPlayer.setDataSource(url);
      // Returns at once; playback begins in PreparedListener when the source is ready.
      mediaPlayer.prepareAsync();
    } catch (Exception e) {
      // A link that can't be set leaves the player stopped, so play tries it again.
      loadingBar.setVisibility(View.GONE);
      playing = false;
      needsPrepare = true;
    }
  }

  public class PreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public void onPrepared(MediaPlayer mp) {
      //stop animating the loading indicator
      loadingBar.setVisibility(View.GONE);
      artImage.setVisibility(View.VISIBLE);
      playButton.setImageResource(R.drawable.ic_pause);
      artImage.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.anim_rotate));
      mp.start();
      // restartProgress runs after start, so its isPlaying check passes and the 100 ms loop
      // begins.
      restartProgress();
    }
  }

  public class CompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mp) {
      artImage.clearAnimation();
      // The player is no longer playing at this point, so this only cancels the pending progress
      // update.
      restartProgress();
      if (mp != null) {
        // stop and reset return the player to idle, and setting needsPrepare below makes the next
        // play tap load the source again.
        mp.stop();
        mp.reset();
      }
      playButton.setImageResource(R.drawable.ic_play);
      needsPrepare = true;
      playing = false;
      seekBar.setProgress(0);
      currentTimeText.setText("00:00");
    }
  }

  public class SeekListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
      // Stops progress updates during the drag, so they do not move the thumb under the finger.
      handler.removeCallbacks(progressRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
      handler.removeCallbacks(progressRunnable);

      // Converts percent to milliseconds in whole seconds: the duration is cut to seconds and the
      // product is cast to int before multiplying by 1000. For example, 50 percent of 185,000 ms
      // gives 0.5 × 185 = 92.5, cast to 92, giving 92,000 ms.
      int x =
          (int)
              ((seekBar.getProgress() / 100.0) * (mediaPlayer.getDuration() / 1000))
                  * 1000;
      mediaPlayer.seekTo(x);

      restartProgress();
    }
  }

  public final void restartProgress() {
    // The old handler's pending update is removed before the handler is replaced, so only one loop
    // runs at a time.
    if (handler != null) {
      handler.removeCallbacks(progressRunnable);
    }
    handler = new Handler();
    // Posts only while playing, so calling this when paused or finished just stops the loop.
    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
      handler.postDelayed(progressRunnable, 100);
    }
  }

  public class ProgressUpdater implements Runnable {
    @Override
    public void run() {
      try {
        if (mediaPlayer != null) {
          if (mediaPlayer.isPlaying()) {
            playButton.setImageResource(R.drawable.ic_pause);
            long duration = mediaPlayer.getDuration();
            long current = mediaPlayer.getCurrentPosition();

            totalTimeText.setText(MediaHelper.formatDuration(duration));
            currentTimeText.setText(MediaHelper.formatDuration(current));

            // Percent from whole seconds: at 92,500 of 185,000 ms this is 92 / 185 × 100 = 49.7,
            // truncated to 49.
            seekBar.setProgress(
                Double.valueOf((((double) (current / 1000) / (double) (duration / 1000)) * 100.0))
                    .intValue());
            handler.postDelayed(this, 100);
          } else {
            // A player that is not playing ends the loop: restartProgress will not repost, and the
            // icon goes back to play.
            restartProgress();
            playButton.setImageResource(R.drawable.ic_play);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onBackPressed() {
    finish();
    AdHelper.handleBackPress();
  }
}
