package app.status.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.VideoStatusList;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.elderex.fastvideodownloader.favoritevideodownloader.WhatsappStatues.WD_VideoPlayerActivity;
import com.elderex.fastvideodownloader.favoritevideodownloader.WhatsappStatues.WhatsAppActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

import app.text.StringHelper;

/**
 * Lists the .mp4 and .gif files of the WhatsApp status folder in a two-column grid, newest first.
 * Each row offers save, or play once a saved copy exists.
 */
public class VideoStatusFragment extends Fragment {
    // Fields
    public static String statusDir; // WhatsApp status directory the videos are read from
    /**
     * Replaced with a new list on every load in the background task and read again in
     * onPostExecute. An adapter keeps the list object it was built with.
     */
    public List<VideoStatusList.Datum> videos = new ArrayList<>(); // List to hold video data
    public FirebaseAnalytics analytics; // Firebase Analytics instance
    public RecyclerView recyclerView; // RecyclerView for displaying videos
    public VideoAdapter adapter; // Adapter for RecyclerView
    public RecyclerView.LayoutManager layoutManager; // Layout manager for RecyclerView
    public TextView emptyText; // TextView to display when no videos are found
    public ProgressBar progressBar; // ProgressBar to show loading state

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frg_video_pic, container, false);

        // Set the WhatsApp status directory
        statusDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses";
        // statusDir must be set before LoadVideosTask starts below, because doInBackground opens
        // this path. It is static, so the most recently created view decides it for every
        // instance.
        Log.e("lllll.....", "....WHATSAPP_STATUSES_LOCATION ::: " + statusDir);
        // Initialize UI components
        emptyText = view.findViewById(R.id.tv_no);
        progressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.pv_recyclerView);

        // Set RecyclerView layout manager to GridLayoutManager with 2 columns
        layoutManager = new GridLayoutManager(WhatsAppActivity.instance, 2);
        // onPostExecute installs a fresh two-column grid manager, replacing this one once videos
        // are found.
        recyclerView.setLayoutManager(layoutManager);

        // Show progress bar while loading
        progressBar.setVisibility(View.VISIBLE);

        // Execute the task to load videos from the status directory
        new LoadVideosTask().execute();

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // adapter stays null until a load finds at least one video, so nothing runs here before
        // that.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Async task to load status videos.
     */
    public class LoadVideosTask extends AsyncTask<Void, Void, Void> {
        /**
         * Runs off the main thread, so it only fills the list and touches no views. A missing or
         * unreadable folder leaves the list empty.
         */
        @Override
        public Void doInBackground(Void... voids) {
            Log.d("llll.....", ".......get_wpVideo...........doInBackground");

            // Create a File object for the status directory
            File f = new File(statusDir);

            // Log an event for Firebase Analytics
            Log.d("event---", "VD_Wp_videoload");
            analytics = FirebaseAnalytics.getInstance(WhatsAppActivity.instance);
            Bundle eventBundle = new Bundle();
            // Logged on every load, before the folder is read, even when the load finds nothing.
            analytics.logEvent("VD_Wp_videoload", eventBundle);

            // Initialize the list for videos
            videos = new ArrayList<>();

            // Get the list of files in the status directory
            File[] files = f.listFiles();

            // listFiles returns null when the path is not a directory or cannot be read. Both
            // blocks below are then skipped.
            if (files != null) {
                // Log the number of files found
                Log.d("llll.....", ".......setAdapter...........listFiles :: " + files.length);

                // Sort files by date, latest first
                Arrays.sort(files, new FileDateComparator());
            }

            if (files != null) {
                for (File file : files) {
                    // Subfolders are skipped, and the suffix match is case-sensitive, so "a.MP4"
                    // is left out. The title drops only the last extension: "a.b.mp4" gives "a.b".
                    if (!file.isDirectory()) {
                        // Remove file extension to get the title
                        String title = FilenameUtils.removeExtension(file.getName());

                        // Check if the file is a valid video format (mp4 or gif)
                        if (file.getName().endsWith(".mp4") || file.getName().endsWith(".gif")) {
                            // Create a new Datum object and add it to the list
                            final VideoStatusList.Datum datum = new VideoStatusList.Datum();
                            datum.title = title;
                            datum.video = file.getAbsolutePath();
                            videos.add(datum);
                        }
                    }
                }
            }
            return null;
        }


        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.d("llll.....", ".......get_wpVideo...........onPostExecute");

            // Runs on the main thread after doInBackground. The spinner is hidden in both
            // outcomes.
            progressBar.setVisibility(View.GONE);

            progressBar.setVisibility(View.GONE);
            Log.d("llll.....", ".......setAdapter...........list :: " + videos.size());

            // With no matches the message replaces the grid and no adapter is built, so an earlier
            // adapter stays attached but hidden.
            if (videos.isEmpty() || videos.size() == 0) {
                emptyText.setText("No videos!");
                emptyText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                adapter = new VideoAdapter(videos, WhatsAppActivity.instance);
                recyclerView.setLayoutManager(new GridLayoutManager(WhatsAppActivity.instance, 2));
                recyclerView.setAdapter(adapter);
            }
        }
    }


    /**
     * Adapter over the loaded statuses. Whether a row shows save or play is decided at bind time.
     */
    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // List to hold video data
        public List<VideoStatusList.Datum> videos;
        // Activity used for loading thumbnails, starting the player and showing dialogs
        public Activity activity;

        // Constructor to initialize the adapter with video data and activity context
        public VideoAdapter(List<VideoStatusList.Datum> videos, Activity activity) {
            // The list reference is kept, so this adapter shows the list from the load that built
            // it.
            this.videos = videos;
            this.activity = activity;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflate the item layout and create a ViewHolder
            View view = StringHelper.inflateView(viewGroup, R.layout.item_wp_video, viewGroup, false);
            return new VideoViewHolder(view);
        }

        /**
         * The saved copy is looked for as title + ".mp4" under the path built from
         * DIRECTORY_DOWNLOADS and downloadFolder, so "abc.mp4" is checked as .../abc.mp4. The
         * one-element file array goes to SaveClickListener, whose confirm step reads the source
         * from it.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            // Check if the view holder is an instance of VideoViewHolder
            if (viewHolder instanceof VideoViewHolder) {
                // Log the video view holder event
                Log.e("lllll...", ".........Video_ViewHolder............." + videos.get(position));
                // Cast the view holder to VideoViewHolder
                VideoViewHolder holder = (VideoViewHolder) viewHolder;
                // Initialize an array to hold the source file
                final File[] file = new File[1];
                // Get the video file path from the list
                String videoPath = videos.get(position).video;
                // Create a new File object for the video
                file[0] = new File(videoPath);

                // The saved copy keeps the source file's name
                String new_name = file[0].getName();
                // Initialize a StringBuilder for the destination path
                StringBuilder destPath = new StringBuilder();
                // Append the external storage downloads directory to the path
                StringHelper.appendExternalStorageDir(Environment.DIRECTORY_DOWNLOADS, destPath, "/");
                // Append the specific directory
                destPath.append(Browser_Act.appName);
                // Create a File object for the saved copy
                File api_dest = new File(destPath.toString(), new_name);
                // Log the destination file
                Log.e("vvvv....", "........alrady_exit.exists() :::: " + api_dest);
                // Log if the destination file exists
                Log.e("vvvv....", "........alrady_exit.exists() :::: " + api_dest.exists());

                // Check if the destination file exists
                if (api_dest.exists()) {
                    // Hide the save button and show the play button
                    holder.saveButton.setVisibility(View.GONE);
                    // A copy exists, so only play is offered.
                    holder.playButton.setVisibility(View.VISIBLE);
                } else {
                    // Show the save button and hide the play button
                    holder.saveButton.setVisibility(View.VISIBLE);
                    holder.playButton.setVisibility(View.GONE);
                }

                // Load the video thumbnail using Glide
                Glide.with(activity).load(new File(videos.get(position).video)).into(holder.thumbnail);
                // Set the title text
                holder.titleView.setText(videos.get(position).title);

                // The thumbnail, and the play button of a saved row, open the player
                View.OnClickListener openPlayer = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set up for video player
                        Browser_Act.openMode = 3;
                        // Static fields set before startActivity, so they hold these values when
                        // the player opens.
                        Browser_Act.eventSource = "Wp_video";
                        // Convert the list of videos to JSON
                        String yourObjectJson = new Gson().toJson(videos);
                        // Create an intent to start the video player activity
                        Intent intent = new Intent(activity, WD_VideoPlayerActivity.class);
                        // position is the bind-time index into the same list that is stored as
                        // JSON below.
                        intent.putExtra("pos", position);
                        intent.putExtra("down", 3);
                        activity.startActivity(intent);
                        // Store the video data in shared preferences
                        SharedPreferences sharedPreferences = activity.getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();

                        editor.putString("MyObject", yourObjectJson);
                        // commit writes synchronously, so the list is stored before this handler
                        // returns. The started activity's onCreate runs later on the main thread.
                        editor.commit();
                    }
                };
                holder.thumbnail.setOnClickListener(openPlayer);
                holder.playButton.setOnClickListener(openPlayer);

                // Set an onClick listener for the save button
                holder.saveButton.setOnClickListener(new SaveClickListener(this, file));
            }
        }


        // Method to get the number of items in the adapter
        @Override
        public int getItemCount() {
            // Counts the list passed to the constructor. A later reload assigns a new list to the
            // fragment and leaves this one as it is.
            return videos.size();
        }

        // Custom ViewHolder class for video items
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail, saveButton, playButton; // UI components
            public TextView titleView; // Title text view

            public VideoViewHolder(View itemView) {
                super(itemView); // Call the superclass constructor
                // Initialize UI components by finding them in the layout
                thumbnail = itemView.findViewById(R.id.thumbnail);
                saveButton = itemView.findViewById(R.id.save);
                playButton = itemView.findViewById(R.id.bt_play);
                titleView = itemView.findViewById(R.id.tv_name);
            }
        }

        // Method to copy a file from source to destination
        public void copyFile(File source, File destination, Activity activity) throws IOException {
            // Log the source and destination file paths
            Log.e("kkkkkk.......", ".....video_copyFile.....file :" + source + "\n....file2 : " + destination);
            // Create the parent directory of the destination file if it doesn't exist
            if (!destination.getParentFile().exists()) {
                destination.getParentFile().mkdirs();
            }
            // Create the destination file if it doesn't exist
            if (!destination.exists()) {
                destination.createNewFile();
            }

            // Open a file input stream for the source file and get its channel
            FileChannel inputChannel = new FileInputStream(source).getChannel();
            // Anything failing inside these try blocks is printed, removes the destination and
            // is thrown on to the caller.
            try {
                // Open a file output stream for the destination file and get its channel
                FileChannel outputChannel = new FileOutputStream(destination).getChannel();
                try {
                    // Transfer data from the input channel to the output channel
                    outputChannel.transferFrom(inputChannel, 0, source.length());
                    // Create an intent to notify the system of the new file
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // The media scan broadcast makes the copy show up in gallery apps.
                    mediaScanIntent.setData(Uri.fromFile(destination));
                    activity.sendBroadcast(mediaScanIntent);

                    // Close the input channel if it is open
                    if (inputChannel != null)
                        inputChannel.close();
                    // Close the output channel
                    outputChannel.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
            } catch (Exception e) {
                destination.delete();
                throw e;
            }
        }
    }

}
