/*
 * Plays a list of status videos as full-screen vertical pages, with one ExoPlayer for the visible
 * page, and lets the user save, share, share to WhatsApp or delete the current clip. onCreate
 * reads the list as JSON from shared preferences and builds a snapping RecyclerView. The scroll
 * listener does the central work: when the page index changes, it releases the old player, builds
 * a new one for that item and re-points currentDatum, playPauseButton and progressView at the new
 * page. Every button handler reads currentDatum, so each acts on the page the listener last chose.
 * Saving copies the file into Downloads/appName, and the static pendingAction lets a share request
 * run once that copy has finished.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.WhatsappStatues;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.status.ui.DeleteCancelListener;
import app.status.ui.DeleteConfirmListener;
import app.status.ui.DeleteIntentLauncher;
import app.status.ui.FileDeleter;
import app.status.ui.PlayerTouchListener;
import app.status.ui.VideoStatusAdapter;
import app.ads.AdHelper;
import app.ads.InterstitialAds;
import app.media.util.MediaHelper;
import app.text.StringHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.VD_Glob;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.VideoStatusList;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is itself the Player.Listener. It is added to each new player and removed from the
 * old one before release, so state and error callbacks come only from the current page's player.
 */
public class WD_VideoPlayerActivity extends AppCompatActivity implements Player.Listener {

    /**
     * Set in onCreate, so it points at the most recently created instance of this activity.
     */
    public static WD_VideoPlayerActivity instance;
    public ExoPlayer player;
    /**
     * Parsed from shared preferences in onCreate and indexed by page index. The same list is
     * handed to the adapter, so page n shows datumList.get(n).
     */
    public ArrayList<VideoStatusList.Datum> datumList;
    /**
     * Starts at -1 so the first computed index, even 0, differs from it and the first player gets
     * built.
     */
    public int currentIndex = -1;
    public RecyclerView recyclerView;
    public VideoStatusAdapter adapter;
    public LinearLayoutManager layoutManager;
    public ImageView backButton;
    /**
     * Static, so it survives across instances of this activity. swipeupAnimation sets it to true,
     * so later openings hide the hint at once.
     */
    public static boolean swipeHintShown = false;
    public FirebaseAnalytics analytics;
    public ImageView downloadButton, shareButton, whatsappShareButton, deleteButton, swipeIcon;
    public ImageView playPauseButton;
    public LottieAnimationView progressView;
    public TextView titleText;
    /**
     * Starting page taken from the "pos" extra. After that, the scroll listener keeps it equal to
     * currentIndex, and the delete handler passes it on.
     */
    public int position = 0;
    /**
     * Stays null until the scroll listener picks the first page. The download, share and delete
     * handlers all read their file path from it.
     */
    public VideoStatusList.Datum currentDatum;
    /**
     * Base of the saved-copy path Downloads/appName/fileName. The share buttons and the scroll
     * listener check this path, and saveVideo writes to the same path.
     */
    public File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    /**
     * Static, so the delete handler can tell whether a dialog is already up and skip building a
     * second one on repeated taps.
     */
    public static AlertDialog deleteDialog;
    /**
     * 0 means nothing pending, 1 means share after saving, and 2 means share to WhatsApp after
     * saving. The share buttons set it before calling saveVideo, which resets it to 0 once the
     * copy succeeds.
     */
    public static int pendingAction = 0;

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_vs_videoplay);
        // Focus is requested before any player exists. The focus listener does nothing while
        // player is null.
        requestAudioFocus();

        instance = this;
        PlayerView playerView = findViewById(R.id.exoplayerView);
        this.recyclerView = findViewById(R.id.recylerview);
        this.backButton = findViewById(R.id.iv_back);
        this.titleText = findViewById(R.id.title_text);
        this.swipeIcon = findViewById(R.id.iv_swipe);
        this.deleteButton = (ImageView) findViewById(R.id.delete);
        this.downloadButton = findViewById(R.id.iv_down);
        this.shareButton = findViewById(R.id.iv_share);
        this.whatsappShareButton = findViewById(R.id.iv_wp_share);
        // Log a few frames of the current call stack
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StringBuilder lineBuilder;
        for (int depth = 2; depth < 5; depth = StringHelper.logStackElementAndSum(stackTrace[depth], lineBuilder, ">>>>>>>>>>>....thread..", depth, 1)) {
            lineBuilder = StringHelper.buildIntString(depth, " : ");
        }

        Log.e("ddddddddddddddd", "----------dlt------ ");
        // The LiveData is published through FileDeleter.deleteRequest and observed with this
        // activity as lifecycle owner. Values posted to it reach DeleteIntentLauncher only while
        // the activity is started, and the observer is dropped when the activity is destroyed.
        MutableLiveData deleteLiveData = new MutableLiveData<>();
        FileDeleter.deleteRequest = deleteLiveData;
        deleteLiveData.observe(this, new DeleteIntentLauncher(this));

        // The hint animates only the first time. Later instances find the static flag set and hide
        // the icon.
        if (!swipeHintShown) {
            this.swipeIcon.setVisibility(View.VISIBLE);
            swipeupAnimation(this.swipeIcon);
        } else {
            this.swipeIcon.setVisibility(View.GONE);
        }
        // Initialize the Gson class
        Gson gson = new Gson();
        // Define the type of list for the list of objects
        Type listType = new TypeToken<List<VideoStatusList.Datum>>() {
        }.getType();


        // Retrieve the SharedPreferences object
        SharedPreferences prefs = getSharedPreferences("yourPrefsKey", MODE_PRIVATE);
        String jsonObject = prefs.getString("MyObject", "");
        // The TypeToken carries the generic element type, so Gson builds Datum objects rather than
        // generic maps for each array entry.
        datumList = gson.fromJson(jsonObject, listType);
        this.position = getIntent().getIntExtra("pos", 0);


        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        // The snap helper makes each fling settle on exactly one full page. The scroll listener's
        // offset-divided-by-height index relies on that.
        PagerSnapHelper snapHelper = new PagerSnapHelper();

        snapHelper.attachToRecyclerView(recyclerView);

        adapter = new VideoStatusAdapter(this, datumList, new PlayerControls(this));
        // Stable ids let RecyclerView match item views by id when the scroll listener calls
        // notifyDataSetChanged.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        // set up the click listeners for the buttons
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                VideoStatusList.Datum curDatum = currentDatum;

                // Creates Downloads/appName if it is missing. copyFile also creates any missing
                // parent folders of its target.
                File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), Browser_Act.appName);
                if (!mediaStorageDir.exists()) {
                    mediaStorageDir.mkdir();
                }
                // Playback stops before the copy starts. The page's control then shows the play
                // icon, so the user can resume by hand.
                WD_VideoPlayerActivity.this.pausePlayer();

                WD_VideoPlayerActivity.this.saveVideo(curDatum.video);
                playPauseButton.setImageResource(R.drawable.exo_controls_play);


            }
        });

        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VideoStatusList.Datum getDatum = currentDatum;
                WD_VideoPlayerActivity.this.pausePlayer();


                Log.e("vvvv....", ".1111...shar.3333...fileURL :::: " + getDatum.video);

                // When openMode is 2, the file is shared straight from its path. In any other
                // mode, a saved copy must exist first: if it is already there, the item's own path
                // is shared; if not, pendingAction 1 makes saveVideo share the new copy once it is
                // written.
                if (Browser_Act.openMode == 2) {
                    MediaHelper.shareVideo(WD_VideoPlayerActivity.this, getDatum.video);
                } else {
                    WD_VideoPlayerActivity.pendingAction = 1;
                    Log.e("vvvv....", "...shar.2222...fileURL :::: " + getDatum.video);

                    File create_f = new File(getDatum.video);
                    // Same target path that saveVideo builds, so the existence check matches what
                    // a save would produce.
                    File create_ff = new File(WD_VideoPlayerActivity.this.downloadDir + "/" + Browser_Act.appName + "/" + create_f.getName());
                    if (create_ff.exists()) {
                        MediaHelper.shareVideo(WD_VideoPlayerActivity.this, getDatum.video);
                    } else {
                        WD_VideoPlayerActivity.this.saveVideo(getDatum.video);
                    }
                }

                playPauseButton.setImageResource(R.drawable.exo_controls_play);
            }
        });

        this.whatsappShareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                VideoStatusList.Datum getDatum = currentDatum;

                // getPackageInfo throws NameNotFoundException when no package with that name is
                // visible to this app, and that is the only case that clears the flag.
                PackageManager packageManager = WD_VideoPlayerActivity.this.getPackageManager();
                boolean isWhatsappInstalled = true;
                try {
                    packageManager.getPackageInfo("com.whatsapp", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    isWhatsappInstalled = false;
                }

                if (isWhatsappInstalled) {
                    WD_VideoPlayerActivity.this.pausePlayer();


                    if (Browser_Act.openMode == 2) {
                        MediaHelper.shareVideoToWhatsApp(WD_VideoPlayerActivity.this, getDatum.video);
                    } else {
                        // Same save-then-share flow as the share button, but pendingAction 2 makes
                        // saveVideo send the saved copy to WhatsApp instead.
                        WD_VideoPlayerActivity.pendingAction = 2;
                        Log.e("vvvv....", "...shar.2222...fileURL :::: " + getDatum.video);
                        File create_f = new File(getDatum.video);
                        final File create_ff = new File(WD_VideoPlayerActivity.this.downloadDir + "/" + Browser_Act.appName + "/" + create_f.getName());
                        Log.e("vvvv....", "...shar.2222...create_ff :::: " + create_ff);
                        if (create_ff.exists()) {
                            MediaHelper.shareVideoToWhatsApp(WD_VideoPlayerActivity.this, getDatum.video);
                        } else {
                            WD_VideoPlayerActivity.this.saveVideo(getDatum.video);
                        }
                    }

                } else {
                    Toast.makeText(WD_VideoPlayerActivity.this, "WhatsApp is not currently installed on your phone", Toast.LENGTH_LONG).show();
                }
                playPauseButton.setImageResource(R.drawable.exo_controls_play);

            }
        });

        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Captured when the button is tapped, so the confirm listener receives the index
                // of the page on screen at that moment, even if the user scrolls while the dialog
                // is open.
                final int pos = WD_VideoPlayerActivity.this.position;

                VideoStatusList.Datum getDatum = currentDatum;
                final String filePath = getDatum.video;

                // A new dialog is built only when none exists or the previous one has closed, so
                // repeated taps do not stack dialogs.
                if (WD_VideoPlayerActivity.deleteDialog == null || !WD_VideoPlayerActivity.deleteDialog.isShowing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(WD_VideoPlayerActivity.this);
                    builder.setTitle("Delete Video");
                    builder.setMessage("Selected videos will also be Deleted from Gallery. ");
                    builder.setPositiveButton("Delete", new DeleteConfirmListener(WD_VideoPlayerActivity.this, filePath, pos));
                    builder.setNegativeButton("Cancel", new DeleteCancelListener(WD_VideoPlayerActivity.this));
                    WD_VideoPlayerActivity.deleteDialog = builder.create();
                    WD_VideoPlayerActivity.deleteDialog.show();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Integer division gives the page index. With a height of 2000, an offset of 1999
                // still gives 0 and 2000 gives 1, so the player swaps only once a full page height
                // has scrolled past.
                int newIndex = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                if (newIndex != WD_VideoPlayerActivity.this.currentIndex) {
                    WD_VideoPlayerActivity.this.currentIndex = newIndex;
                    // The listener is removed before release, so callbacks from the old player can
                    // no longer reach onPlayerStateChanged or trigger playNextVideo.
                    if (WD_VideoPlayerActivity.this.player != null) {
                        WD_VideoPlayerActivity.this.player.removeListener(WD_VideoPlayerActivity.this);
                        WD_VideoPlayerActivity.this.player.release();
                    }
                    WD_VideoPlayerActivity.this.position = WD_VideoPlayerActivity.this.currentIndex;
                    VideoStatusList.Datum curDatum = WD_VideoPlayerActivity.this.datumList.get(WD_VideoPlayerActivity.this.position);
                    WD_VideoPlayerActivity.this.currentDatum = curDatum;

                    ExoPlayer newPlayer = new ExoPlayer.Builder(WD_VideoPlayerActivity.this).build();


                    WD_VideoPlayerActivity.this.titleText.setText(curDatum.title);

                    Log.e("hhhhhhhhhhhhhh", "home_Get_Set.getFilePath ::::" + curDatum.video);
                    newPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(curDatum.video)));
                    newPlayer.prepare();
                    WD_VideoPlayerActivity.this.adapter.notifyDataSetChanged();

                    newPlayer.addListener(WD_VideoPlayerActivity.this);



                    // Looks up the page view for the new index so the new player can be attached
                    // to that page's own PlayerView.
                    View view = WD_VideoPlayerActivity.this.layoutManager.findViewByPosition(newIndex);

                    PlayerView playerView2 = view.findViewById(R.id.exoplayerView);
                    playerView2.setPlayer(newPlayer);
                    // The built-in controller is turned off. Touches on the page go to
                    // PlayerTouchListener instead.
                    playerView2.setUseController(false);


                    // These fields are re-pointed at the views inside the new page, so
                    // pausePlayer, the audio focus listener and onPlayerStateChanged always act on the visible page.
                    playPauseButton = view.findViewById(R.id.playpause);
                    progressView = view.findViewById(R.id.progrress);
                    newPlayer.setPlayWhenReady(true);
                    WD_VideoPlayerActivity.this.player = newPlayer;
                    playerView2.setOnTouchListener(new PlayerTouchListener(WD_VideoPlayerActivity.this));
                    // The icon is set to pause to match autoplay, then the button is hidden. It
                    // reappears only when pausePlayer or a focus change shows it again.
                    if (WD_VideoPlayerActivity.this.player.getPlayWhenReady()) {
                        WD_VideoPlayerActivity.this.playPauseButton.setImageResource(R.drawable.exo_controls_pause);
                    }
                    playPauseButton.setVisibility(View.GONE);


                    // The copy keeps the source file's name, so a status "Clip.gif" looks for
                    // Downloads/<folderName>/Clip.gif.
                    String savedName = "/" + new File(curDatum.video).getName();
                    final String savedPath = WD_VideoPlayerActivity.this.downloadDir + "/" + Browser_Act.appName + savedName;
                    File accurateF = new File(savedPath);
                    Log.e("vvvv....", "..ACT..onb....alrady_exit.exists() :::: " + accurateF.exists());
                    // The download button is hidden once a saved copy of this clip already exists.
                    if (accurateF.exists()) {
                        WD_VideoPlayerActivity.this.downloadButton.setVisibility(View.GONE);
                    } else {
                        WD_VideoPlayerActivity.this.downloadButton.setVisibility(View.VISIBLE);
                    }

                    // In mode 2 there is nothing to download, so delete is offered instead. Mode 3
                    // hides delete. In both modes the progress view starts hidden. Other modes
                    // leave the buttons as set above.
                    if (Browser_Act.openMode == 2) {
                        WD_VideoPlayerActivity.this.downloadButton.setVisibility(View.GONE);
                        WD_VideoPlayerActivity.this.progressView.setVisibility(View.GONE);
                        WD_VideoPlayerActivity.this.deleteButton.setVisibility(View.VISIBLE);
                    } else if (Browser_Act.openMode == 3) {
                        WD_VideoPlayerActivity.this.progressView.setVisibility(View.GONE);
                        WD_VideoPlayerActivity.this.deleteButton.setVisibility(View.GONE);
                    }
                    // Focus is requested again for each new clip, because any focus change pauses
                    // playback through audioFocusListener.
                    WD_VideoPlayerActivity.this.requestAudioFocus();


                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
        // The listener derives the index from the scroll offset, so the first player is built for
        // whichever page this jump lands on.
        recyclerView.scrollToPosition(this.position);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                WD_VideoPlayerActivity.this.finish();
            }
        });
        Log.d("event---", "VD_VideoPlayerActivity_" + Browser_Act.eventSource);

        // An empty bundle is logged, so the event records only that the screen was opened.
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();

        analytics.logEvent("VD_VideoPlayerActivity", bundle);
    }

    /**
     * Copies filePath to Downloads/appName under the same file name, so "a.mp4" becomes
     * Downloads/appName/a.mp4. If that file already exists, it only shows a toast and leaves
     * pendingAction unchanged. After a successful copy, it hides the download button, then either
     * runs the pending share with the saved path or shows the rating prompt. IOExceptions are
     * printed, and no toast is shown for them.
     */
    public void saveVideo(String filePath) {
        File[] files = {new File(filePath)};
        String origPath = files[0].toString();
        String keyId = files[0].getName().toString();
        files[0] = new File(origPath);
        // This path must stay identical to the one the share buttons and the scroll listener
        // check, or the save state they show would disagree with what is on disk.
        String saveFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + Browser_Act.appName + File.separator + keyId;
        if (new File(saveFile).exists()) {
            Toast.makeText(this, "File Alrady Exits.", Toast.LENGTH_SHORT).show();
        } else {
            try {
                copyFile(files[0], new File(saveFile), this);
                Log.d("event---", "VideoStatus_playerwhatsapp_videosave");
                Log.e("kkkkkk.......", ".....video..save.....");
                Toast.makeText(this, "Video Saved Successfully", Toast.LENGTH_SHORT).show();
                downloadButton.setVisibility(View.GONE);
                // A pending share is reset before it runs, so a later plain save does not repeat
                // it.
                if (pendingAction == 1) {
                    pendingAction = 0;
                    MediaHelper.shareVideo(this, saveFile);
                } else if (pendingAction == 2) {
                    pendingAction = 0;
                    MediaHelper.shareVideoToWhatsApp(this, saveFile);
                } else {
                    VD_Glob.show_rate(this);
                }


            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failures inside the channel copy are printed, remove the target and reach the caller, as
     * errors from creating the target or opening the source do.
     */
    public void copyFile(File file, File target, Activity activity) throws IOException {
        String TAG2 = "kkkkkk.......";
        Log.e(TAG2, ".....video_copyFile.....file :" + file + "\n" + "....file2 : " + target);

        // Any missing parent folders are created first, so a missing appName folder does not make
        // the output stream fail.
        if (!target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        if (!target.exists()) {
            target.createNewFile();
        }
        FileChannel fromChannel = new FileInputStream(file).getChannel();

        try {
            FileChannel toChannel = new FileOutputStream(target).getChannel();
            try {
                // Copies file.length() bytes starting at position 0 of the target.
                toChannel.transferFrom(fromChannel, 0L, file.length());
                // The media scanner broadcast asks the system to index the new file so it appears
                // in gallery apps.
                Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                mediaScanIntent.setData(Uri.fromFile(target));
                activity.sendBroadcast(mediaScanIntent);

                if (fromChannel != null) {
                    fromChannel.close();
                }
                toChannel.close();


            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        } catch (Exception e) {
            // On any failure after the source opens, the partly written target is deleted before
            // the exception is rethrown.
            target.delete();
            throw e;
        }
    }


    /**
     * Every focus change, including a gain, pauses playback and shows the play icon on the current
     * page. The same listener object is reused by each requestAudioFocus call.
     */
    public final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
                Log.e("vvvv......TAG", "onAudioFocusChange.....focusChange :::: " + focusChange);
                if (player != null) {

                    // Pause ExoPlayer
                    player.setPlayWhenReady(false);
                    playPauseButton.setImageResource(R.drawable.exo_controls_play);
                    playPauseButton.setVisibility(View.VISIBLE);

                }
        }
    };

    /**
     * Asks for permanent focus on the music stream. The returned result is not checked.
     */
    public void requestAudioFocus() {

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }


    /**
     * Only acts when a player exists. playPauseButton is assigned in the same scroll-listener step
     * as player, so it has been set whenever player is non-null.
     */
    public void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            playPauseButton.setVisibility(View.VISIBLE);
            playPauseButton.setImageResource(R.drawable.exo_controls_play);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        pausePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
    }

    /**
     * Called when the user comes back after the activity was stopped. It regains focus first, then
     * resumes playback and shows the pause icon.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (player != null) {
            requestAudioFocus();
            player.setPlayWhenReady(true);
            playPauseButton.setImageResource(R.drawable.exo_controls_pause);
        }
    }

    /**
     * Frees the current player. Clearing the field keeps pausePlayer and the focus listener from
     * touching a released player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.e("dddddddddddd", "onActivityResult:---------iiiiiiiiii--------- " + requestCode);
        Log.e("dddddddddddd", "onActivityResult:---------i2i2i2i2i2i2--------- " + resultCode);
        // Only a successful result for this request code confirms the pending delete through
        // FileDeleter. The activity then closes.
        if (resultCode == Activity.RESULT_OK && requestCode == 4147) {
            Log.e("dddddddddddd", "onActivityResult:---------gggggggggggggggg--------- ");
            FileDeleter.onDeleteApproved();
            finish();
        }
    }

    /**
     * Shows an interstitial only when a connection is available. super is not called here, so the
     * default back behaviour does not finish the activity.
     */
    @Override
    public void onBackPressed() {
        if (VD_Glob.isInternetConnection(this)) {
            InterstitialAds.show(this);
        }
        AdHelper.handleBackPress();
    }

    /**
     * Moves to the following page, and the scroll listener then swaps in its player. With 5 items,
     * last_pos is 4, so reaching the end at index 4 finishes the activity instead.
     */
    public void playNextVideo() {


        Log.e("vvvv.....", StringHelper.newBuilderOf("......nextplay..........pos :: ").append(this.currentIndex).toString());
        int last_pos = adapter.getItemCount() - 1;
        Log.e("vvvv.....", "......nextplay..........last_pos :: " + last_pos);
        if (last_pos != this.currentIndex) {
            this.recyclerView.smoothScrollToPosition(this.currentIndex + 1);
        } else {
            finish();
        }


    }

    /**
     * ExoPlayer states: 2 is buffering, which shows the progress view; 3 is ready, which hides it;
     * 4 is ended, which advances to the next page. State 1, idle, is ignored.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState != 2) {
            if (playbackState != 3) {
                if (playbackState == 4) {
                    playNextVideo();
                }
            } else {
                progressView.setVisibility(View.GONE);
            }
        } else {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks the hint as shown as soon as it starts, so later instances skip it. The icon is hidden
     * when the animation ends.
     */
    public void swipeupAnimation(View view) {
        swipeHintShown = true;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        view.startAnimation(animation);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }


            public void onAnimationEnd(Animation animation) {
                Log.e("vvvv.....", StringHelper.newBuilderOf(".........oncreate........show_swipe...").append(swipeHintShown).toString());
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Errors are only logged. The page stays as it is and does not advance.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        Log.e("hhhhhhhhhhhhh", "error::::::::::::" + error);
    }

    /**
     * The page's play/pause control: PlayPauseClickListener drives the player through activity.
     */
    public static class PlayerControls implements VideoStatusAdapter.ItemListener {
        /**
         * Kept so the adapter's item callbacks can reach the activity's current player and
         * play/pause button.
         */
        public final WD_VideoPlayerActivity activity;

        public PlayerControls(WD_VideoPlayerActivity activity) {
            this.activity = activity;
        }
    }
}
