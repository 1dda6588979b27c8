/*
 * Plays a video from the "url" intent extra in a BDVideoPlayer, with this activity as the player
 * callback, and logs an analytics event on creation. The share button sends the URL text through a
 * chooser, and the download button passes the URL with the "location" and "name_file" extras to
 * BrowserDataCleaner.startDownload. Playback is paused whenever the activity pauses.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.Player.BDplayer.BDVideoPlayer;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import playback.PlayerCallback;

import app.util.BrowserDataCleaner;

public class VideoOnline_Act extends AppCompatActivity implements PlayerCallback {

    public BDVideoPlayer player;
    public ImageView shareButton;
    public ImageView downloadButton;
    public String url;
    public String location;
    public String fileName;

    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playvideo);

        player = findViewById(R.id.player);
        shareButton = findViewById(R.id.btnShare);
        downloadButton = findViewById(R.id.btnDownload);

        Intent intent = getIntent();

        // The player gets its callback and source only when an intent is present; the click
        // listeners are attached in either case.
        if (intent != null) {

            url = intent.getStringExtra("url");
            location = intent.getStringExtra("location");
            fileName = intent.getStringExtra("name_file");

            player.setCallback(this);
            player.setSource(Uri.parse(url));

        }

        shareButton.setOnClickListener(new ShareClickListener());
        downloadButton.setOnClickListener(new DownloadClickListener());

        Log.d("event---", "VD_VideoOnline_Act");
        analytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        analytics.logEvent("VD_VideoOnline_Act", bundle);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the screen is left or covered.
        player.pause();
    }


    /**
     * Shares only the URL string as plain text, not a local file; nothing happens when url is
     * null.
     */
    public class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (url != null) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                startActivity(Intent.createChooser(sendIntent, "Share Video"));
            }
        }
    }

    /**
     * location and fileName are passed as read from the extras and may be null if the launcher
     * omitted them; only a null url blocks the call.
     */
    public class DownloadClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            if (url != null)
                BrowserDataCleaner.startDownload(VideoOnline_Act.this, url, location, fileName);
        }
    }

}
