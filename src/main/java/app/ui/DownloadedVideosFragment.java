/*
 * Lists the files in the app's download folder as rows showing a thumbnail, name, size text and
 * duration text. Creating the view checks the storage permission, asking for it if needed, and
 * then starts LoadVideosTask. That task scans and sorts the folder in the background and, when it
 * finishes, shows either an empty message or a new VideoAdapter. The fragment keeps itself in a
 * static field, and the adapter keeps its list in a static field that the row listeners read by
 * position. onResume reloads only when MyApp.downloadCompleted is set, and clears the flag first.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.MyApp;
import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.Prog_Down_Activity;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class DownloadedVideosFragment extends Fragment {
    public ArrayList<DownloadInfo> videos;
    public RecyclerView recyclerView;
    public VideoAdapter adapter;
    public ProgressBar progressBar;
    public TextView emptyText;
    /**
     * Set in onCreateView, so it points to whichever instance created its view most recently.
     */
    public static DownloadedVideosFragment instance;
    public Context context;
    public View rootView;

    /**
     * Shared across all rows so VideoItemMenuListener can refuse to open a second delete
     * confirmation while one is still showing.
     */
    public static AlertDialog activeDialog;



    /**
     * Caches the first non-null host context so the background task and the listeners can keep
     * using it; once set, that context is returned even when super.getContext() would give null.
     */
    @Override
    public Context getContext() {
        if(context == null)
            context = super.getContext();
        return context;
    }

    @Override
    public View onCreateView( LayoutInflater inflater,   ViewGroup container,   Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frg_downvideo, container, false);
        // Clearing the flag here stops the onResume that follows from starting a second load right
        // after this one.
        MyApp.downloadCompleted = false;
        instance = this;
        recyclerView = rootView.findViewById(R.id.recyclerView);
        progressBar = rootView.findViewById(R.id.progressBar);
        emptyText = rootView.findViewById(R.id.tvNoDownloadsShowDownloads);

        // The view fields must be assigned first, because the task touches progressBar, emptyText
        // and recyclerView.
        checkPermissionAndLoad();


        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Rebuilds the videos list from the download folder in the background. The progress bar is
     * shown before the work starts and hidden when it ends, and the result is bound to the UI on
     * the main thread.
     */
    public class LoadVideosTask extends AsyncTask<Void,Void,Void> {

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.d("llll.....", ".......GetStatusesAsyncTask...........onPostExecute");
            progressBar.setVisibility(View.GONE);
            // A missing or unreadable folder leaves videos empty, so it falls into this branch and
            // shows the empty message.
            if (videos == null || videos.size() == 0) {
                emptyText.setText("No videos downloaded yet!");
                emptyText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // A new adapter is built for each load, and its constructor also replaces the
                // static VideoAdapter.videos that the row listeners read.
                adapter = new VideoAdapter(getContext(), videos);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setAdapter(adapter);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.d("llll.....", ".......GetStatusesAsyncTask...........doInBackground");
            String folderPath = Browser_Act.downloadDir + "/" + Browser_Act.appName;
            File dFolder = new File(folderPath);
            Bundle params = new Bundle();
            Log.d("event---","VD_Down_videoload");
            // Logged on every load, with Prog_Down_Activity.instance as the context.
            FirebaseAnalytics.getInstance(Prog_Down_Activity.instance).logEvent("VD_Down_videoload", params);

            videos = new ArrayList<>();
            DownloadInfo download;
            // listFiles returns null when the folder does not exist or cannot be listed; both null
            // checks below then skip it, and the list stays empty.
            File[] files = dFolder.listFiles();
            if(files!=null) {
                System.out.println("Descending order.");
                Log.d("cccccccc","Descending order.");

                // Sorted newest first, so the most recently modified file becomes row 0.
                Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            }
            if (files != null) {
                for (final File f : files) {
                    // Only subdirectories are skipped, so every other file is listed whatever its
                    // type.
                    if (!f.isDirectory()) {

                        download = new DownloadInfo();
                        download.title = f.getName();
                        long last = f.lastModified();

                        CharSequence dateString = DateUtils.getRelativeTimeSpanString(last, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
                        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                        String mimeType = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(f).toString()));
                        download.path = f.getAbsolutePath();
                        long bytesDownloaded = f.length();
                        Context context = getContext();

                        // Uses binary units. For example, 500 bytes goes through the byte format,
                        // 1536 bytes is below 1024² and gives 1536/1024.0 = 1.5 in the KiB format,
                        // and 3145728 bytes gives 3.0 MiB. A null context leaves the text empty.
                        String   size = "";
                        if (context == null) {

                            size = "";

                        } else if ((bytesDownloaded < (1024))) {

                            final String byteValue = context.getString(R.string.app_size_b);
                            size = String.format(byteValue, (double) bytesDownloaded);

                        } else if (bytesDownloaded < (Math.pow(1024, 2))) {

                            final String kibValue = context.getString(R.string.app_size_kib);
                            size = String.format(kibValue, bytesDownloaded / 1024.0);

                        } else if (bytesDownloaded < (Math.pow(1024, 3))) {

                            final String mibValue = context.getString(R.string.app_size_mib);
                            size = String.format(mibValue, (bytesDownloaded / Math.pow(1024, 2)));

                        } else  {

                            final String gibValue = context.getString(R.string.app_size_gib);
                            size = String.format(gibValue, (bytesDownloaded / Math.pow(1024, 3)));
                        }
                        // The url field holds the size text, and the rows and the details dialog
                        // read it as the size.
                        download.url = size;

                        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        // A file the retriever cannot open is caught here instead of stopping the
                        // whole listing.
                        try {
                            retriever.setDataSource(getContext(), Uri.fromFile(f));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        // No duration tag means 0, and negatives are clamped to 0. For 125000 ms:
                        // 125 s, minutes 2, seconds 5, shown as "02:05"; an hour or more adds it, "1:02:05".
                        long timeInmillisec = time != null ? Long.parseLong(time) : 0;
                        // release has its own try, so a failure while freeing the retriever does
                        // not drop this entry.
                        try { retriever.release(); } catch (Exception e) { e.printStackTrace(); }
                        timeInmillisec = (timeInmillisec>0) ? timeInmillisec : 0 ;
                        int duration = (int) (timeInmillisec / 1000);
                        long hours = duration / 3600;
                        long minutes = (duration / 60) % 60;
                        long seconds = duration % 60;
                        // The mimeType field holds the duration text, and the rows and the details
                        // dialog display it as the length.
                        download.mimeType = hours > 0 ? String.format("%d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);

                        videos.add(download);
                    }
                }
            }
            return null;
        }
    }

    /**
     * Loads right away below API 23 (no runtime permission) or when write access is already
     * granted. Otherwise it either explains the need in a dialog or asks at once; both use request
     * code 123, which onRequestPermissionsResult checks before loading.
     */
    public void checkPermissionAndLoad() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            new LoadVideosTask().execute();
        } else if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            new LoadVideosTask().execute();
        } else {
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Write external storage permission is required.");
                builder.setTitle("Please grant permission");
                builder.setPositiveButton("OK", new PermissionDialogClickListener());
                // Cancel has no listener, so it only closes the dialog, and no load starts.
                builder.setNeutralButton("Cancel", null);
                builder.create().show();
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
            }
        }
    }

    /**
     * Casts the cached context to Activity, so it relies on the fragment's host being an Activity.
     */
    public class PermissionDialogClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            ActivityCompat.requestPermissions((Activity) getContext(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as from a cancelled request, is treated as a denial. A grant
        // under any code other than 123 does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 123) {
                new LoadVideosTask().execute();
            }
        } else {
            // Shows the message over whatever state the list is in; it does not hide the recycler
            // view.
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("Please grant permission. To access your downloaded videos.");
        }
    }

    /**
     * The list is static, so every adapter instance shares it; each constructor call replaces it,
     * and the listeners index into it by the position captured at bind time.
     */
    public static class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
        public static ArrayList<DownloadInfo> videos;
        public Context context;

        public VideoAdapter(Context context, ArrayList<DownloadInfo> videos) {
            this.context = context;
            this.videos = videos;
        }

        @Override
        public VideoViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_downloaded, parent, false);
            return new VideoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final VideoViewHolder holder, final int position) {
            // The listeners made below capture this position, and they later read from the list by
            // index, not from this entry.
            DownloadInfo download = videos.get(position);

            // Glide loads the thumbnail from the file itself and shows the app logo while loading.
            Glide.with(holder.itemView.getContext()).load(new File(download.path)).placeholder(R.drawable.applogo).into(holder.thumbnail);
            holder.titleText.setText(download.title);
            holder.sizeText.setText(download.url);
            holder.lengthText.setText(download.mimeType);
            holder.menuButton.setVisibility(View.VISIBLE);
            // New listeners are made on every bind, so a recycled holder always gets the position
            // it is currently bound to.
            holder.itemLayout.setOnClickListener(new PlayVideoClickListener(VideoAdapter.this, position, holder));
            holder.menuButton.setOnClickListener(new VideoItemMenuListener(VideoAdapter.this, position));

        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Every row uses the same layout.
            return 0;
        }

        /**
         * Looks up the row's views once, when the holder is created, so binding can reuse them.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout itemLayout;
            public ImageView menuButton;
            public ImageView thumbnail;
            public TextView sizeText;
            public TextView titleText;
            public TextView lengthText;


            public VideoViewHolder( View itemView) {
                super(itemView);
                itemLayout = itemView.findViewById(R.id.vi_rv);
                sizeText = itemView.findViewById(R.id.download_rec_size);
                titleText = itemView.findViewById(R.id.download_rec_title);
                thumbnail = itemView.findViewById(R.id.downloading_image);
                menuButton = itemView.findViewById(R.id.download_rec_menu);
                lengthText = itemView.findViewById(R.id.download_rec_length);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("vvvv.....", "onResume --- MyApp.refData :::  "
                +MyApp.downloadCompleted);


        // Reloads only after a completed download has set the flag. Clearing it first means later
        // resumes do not reload again.
        if (MyApp.downloadCompleted) {
            MyApp.downloadCompleted = false;
            checkPermissionAndLoad();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
