/*
 * Lists the downloaded pictures in a one-column grid and lets each row be opened, shared or
 * deleted. onCreateView wires the views and starts LoadPicturesTask. The task shows the progress
 * bar and scans the pictures folder off the main thread for image files, newest first. It then
 * either shows an empty message or installs a new PictureAdapter, which binds each file to a row
 * and attaches the open and menu listeners by index. onResume reloads the list only when
 * Browser_Act.deleteRequestPending is set.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.text.StringHelper;
import com.bumptech.glide.Glide;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.Prog_Down_Activity;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class PicturesFragment extends Fragment {
    /**
     * Static and shared by every instance; onCreateView sets it to the fragment whose view was
     * created last.
     */
    public static  PicturesFragment instance;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public TextView emptyText;
    /**
     * Replaced, not cleared, by each load: doInBackground assigns a new list, and onPostExecute
     * hands that list to a new adapter.
     */
    public ArrayList<File> pictures = new ArrayList<>();
    /**
     * Holds the one tracked delete confirmation; PictureMenuClickListener opens a new dialog only
     * when this is null or not showing.
     */
    public static AlertDialog deleteDialog;
    public ProgressBar progressBar;


    public void loadPictures() {
        new LoadPicturesTask(null).execute(new Void[0]);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.frg_wp, viewGroup, false);
        this.instance = this;
        this.emptyText = (TextView) inflate.findViewById(R.id.tv_no);
        this.progressBar = (ProgressBar) inflate.findViewById(R.id.progressBar);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.pv_recyclerView);
        // A span count of 1 makes the grid lay rows out like a vertical list.
        this.layoutManager = new GridLayoutManager(getActivity(), 1);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // Loading starts only after the views are found, because the task shows and hides
        // progressBar, emptyText and recyclerView.
        loadPictures();
        return inflate;
    }

    public class LoadPicturesTask extends AsyncTask<Void, Void, Void> {
        public LoadPicturesTask(Object obj) {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Runs off the main thread, so it only builds the list and leaves view changes to
         * onPreExecute and onPostExecute.
         */
        @Override
        public Void doInBackground(Void... voidArr) {
            Log.d("llll.....",".......GetStatusesAsyncTask...........doInBackground");
            new StringBuilder().append(Browser_Act.downloadDir).append("/").append(Browser_Act.appName);
            // The pictures are saved under Download/<app name>/<pictures folder>.
            File path = new File(Browser_Act.downloadDir + "/" + Browser_Act.appName + "/" + Browser_Act.wpImageName);

            Log.d("event---", "VD_Down_picload");
            // The analytics event uses the context held in Prog_Down_Activity.instance, which must
            // be set before a load runs.
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Prog_Down_Activity.instance);
            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent("VD_Down_picload",  bundle);



            ArrayList arrayList = new ArrayList();
            // listFiles returns null when the folder is missing or unreadable; the list then stays
            // empty and the empty message is shown.
            File[] listFiles = path.listFiles();
            Log.d("llll.....",".......getListFiles...........files");
            if (listFiles != null) {
                Log.d("llll.....",".......getListFiles...........files ::: "+ listFiles.length);
                System.out.println("Descending order.");
                Log.d("cccccccc","Descending order.");

                // LASTMODIFIED_REVERSE puts the most recently modified file first: files modified
                // at 300, 100 and 200 come out as 300, 200, 100.
                Arrays.sort(listFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                for (File file : listFiles) {
                    Log.d("llll.....",".......getListFiles...........file2 ::: "+ file);

                    // Only lowercase or all-uppercase .jpg, .png and .jpeg names pass, so a.JPEG
                    // is kept while a.Png and a.gif are skipped. The contains check drops
                    // duplicates by scanning the list once per file.
                    if ((file.getName().endsWith(".jpg") || file.getName().endsWith(".JPG") ||
                            file.getName().endsWith(".png") || file.getName().endsWith(".PNG") ||
                            file.getName().endsWith(".jpeg") || file.getName().endsWith(".JPEG"))
                            && !arrayList.contains(file))

                         {
                        arrayList.add(file);
                    }
                }
            }

            Log.d("llll.....",".......getListFiles...........arrayList ::: "+ arrayList.size());
            // Written on the background thread and read in onPostExecute, which AsyncTask runs on
            // the main thread after doInBackground returns.
            pictures = arrayList;
            Log.d("llll.....",".......GetStatusesAsyncTask.......doInBackground....list "+ pictures.size());
            return null;
        }

        @Override
        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            Log.d("llll.....",".......GetStatusesAsyncTask...........onPostExecute ::: "+ pictures.size());
            progressBar.setVisibility(View.GONE);
            // An empty result hides the grid and shows the message; otherwise a new adapter
            // replaces any earlier one.
            if (pictures.isEmpty()) {
                emptyText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                emptyText.setText("No Image Yet!");
            } else {
                emptyText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                Log.d("llll.....",".......GetStatusesAsyncTask...........list "+ pictures.size());

                recyclerView.setAdapter(new PictureAdapter(pictures, getActivity()));
            }
        }
    }

    public static class PictureAdapter extends RecyclerView.Adapter {
        /**
         * Static, so each new adapter replaces the list that every PictureAdapter and the click
         * listeners read through adapter.pictures.
         */
        public static ArrayList<File> pictures;
        public Activity activity;

        public PictureAdapter(ArrayList<File> pictures2, Activity activity2) {
            pictures = pictures2;
            activity = activity2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new PictureHolder(StringHelper.inflateView(viewGroup, R.layout.item_downloaded, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            PictureHolder pictureHolder = (PictureHolder) holder;
            // Play, length and size views are hidden for pictures on every bind, because
            // RecyclerView reuses holders.
            pictureHolder.playIcon.setVisibility(View.GONE);
            pictureHolder.lengthText.setVisibility(View.GONE);
            pictureHolder.sizeText.setVisibility(View.GONE);
            File file = pictures.get(i);
            Glide.with(activity).load(file.getAbsolutePath()).into(pictureHolder.thumbnail);
            pictureHolder.titleText.setText(file.getName());
            // Both listeners capture the bind-time index i and are recreated on each bind, so a
            // rebound holder points at its new position.
            pictureHolder.itemRoot.setOnClickListener(new OpenPictureClickListener(this, i));
            pictureHolder.menuButton.setOnClickListener(new PictureMenuClickListener(this, i));
        }

        @Override
        public int getItemCount() {
            return pictures.size();
        }

        public class PictureHolder extends RecyclerView.ViewHolder {
            public RelativeLayout itemRoot;
            public ImageView menuButton;
            public ImageView playIcon;
            public TextView lengthText;
            public TextView sizeText;
            public TextView titleText;
            public ImageView thumbnail;

            public PictureHolder( View view) {
                super(view);
                this.itemRoot = (RelativeLayout) view.findViewById(R.id.vi_rv);
                this.thumbnail = (ImageView) view.findViewById(R.id.downloading_image);
                this.lengthText = (TextView) view.findViewById(R.id.download_rec_length);
                this.menuButton = (ImageView) view.findViewById(R.id.download_rec_menu);
                this.playIcon = (ImageView) view.findViewById(R.id.play_image);
                this.sizeText = (TextView) view.findViewById(R.id.download_rec_size);
                this.titleText = (TextView) view.findViewById(R.id.download_rec_title);
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.d("llll.....", ".......onResume...........picrefresh ::: "+Browser_Act.deleteRequestPending);


        // The flag is cleared before reloading, so later resumes skip the reload until it is set
        // again.
        if (Browser_Act.deleteRequestPending == true) {
            Browser_Act.deleteRequestPending = false;
            new PicturesFragment.LoadPicturesTask(null).execute(new Void[0]);

        }
    }



}
