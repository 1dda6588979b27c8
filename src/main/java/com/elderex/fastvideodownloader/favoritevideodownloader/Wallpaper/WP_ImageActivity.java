/*
 * Displays wallpapers as a horizontally swiped, one-per-screen gallery seeded from a JSON list
 * saved in shared preferences, and appends further server pages as the user nears the end. The
 * scroll listener is the hub: it tracks the page under view, updates the title, shows the download
 * button only when that image's file is missing, and rebinds the action buttons to the current
 * index. Paging state (currentPage, totalPages, isLoading, isLastPage, pageSize) is shared between
 * the scroll listener, loadWallpapers and pageFailed. downloadImage records pendingAction, and
 * DownloadTask runs that follow-up (share, WhatsApp share, set-wallpaper dialog or rating prompt)
 * once the full-size file is saved under Downloads.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Wallpaper;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdHelper;
import app.ads.InterstitialAds;
import app.base.BaseActivity;
import app.wallpaper.listeners.DownloadClickListener;
import app.wallpaper.listeners.ImageOpenClickListener;
import app.wallpaper.listeners.ImageTokenCallback;
import app.wallpaper.listeners.ImageViewClickListener;
import app.wallpaper.listeners.WhatsAppShareClickListener;
import app.media.util.MediaHelper;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.API_Client;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.VD_Glob;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.WallPaper_List;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.squareup.picasso.Picasso;

public class WP_ImageActivity extends BaseActivity {
    public ImageAdapter adapter;
    public RecyclerView recyclerView;
    public TextView titleText;
    public ImageView backButton, wallpaperButton, videoWallpaperButton;
    public ArrayList<WallPaper_List.Datum> wallpapers;
    public LinearLayoutManager layoutManager;
    public ImageView downloadButton, shareButton;
    /**
     * Index of the wallpaper on screen: starts from the "pos" extra, then follows the scrolled
     * page and is handed to each action-button listener.
     */
    public int position = 0;
    /**
     * Set by downloadImage and read by DownloadTask.onPostExecute: 1 shares, 2 shares to WhatsApp,
     * 3 opens the set-wallpaper dialog, any other value shows the rating prompt.
     */
    public int pendingAction;
    public Dialog dialog;
    public ImageView closeButton;
    public LinearLayout setHomeButton, setLockButton, setHomeLockButton;
    public ImageView handupImage;
    /**
     * Server page last requested; advanced before a request is sent and stepped back by
     * pageFailed.
     */
    public int currentPage;
    /**
     * Static, so once set to 1 it stays set for later instances in the same process and the swipe
     * hint is not shown again.
     */
    public static int handupShown;
    public boolean isLoading = false;
    public boolean isLastPage = false;
    public String categoryId;
    public Integer totalPages;

    /**
     * Records of the most recently received page; the adapter gets a copy of them through addAll.
     */
    public List<WallPaper_List.Datum> datumList = new ArrayList<>();
    /**
     * Minimum item count before load-more may fire; replaced by the server's records-per-page
     * after each successful response.
     */
    public int pageSize = 20;

    public FirebaseAnalytics analytics;

    /**
     * Starts at -1 so the first computed page, 0, always counts as a change and fills the title
     * and buttons.
     */
    public int currentScrollPage = -1;

    /**
     * Marks the hint as shown, plays the slide_right animation on the given view set to repeat
     * indefinitely, and hides the view when the animation reports its end.
     */
    public void HandupAnimation(final View hand_animaton) {
        handupShown = 1;
        Animation animation = AnimationUtils.loadAnimation(WP_ImageActivity.this,
                R.anim.slide_right);
        hand_animaton.startAnimation(animation);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                Log.e("vvvv.....", ".........oncreate........hand_animaton..." + handupShown);
                hand_animaton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the pager in this order: read the saved list and intent extras, attach the adapter
     * and snap helper, install the scroll listener, then jump to the requested index.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_wpimage);
        recyclerView = findViewById(R.id.recylerview);
        titleText = findViewById(R.id.title_text);
        backButton = findViewById(R.id.back11);
        downloadButton = findViewById(R.id.download_video);
        shareButton = findViewById(R.id.share_video);
        videoWallpaperButton = findViewById(R.id.wp_video);
        wallpaperButton = findViewById(R.id.iv_wallpaper);
        handupImage = findViewById(R.id.handup_image);

        InterstitialAds.show(this);

        // Logs the calling stack frames
        StackTraceElement[] elements1 = Thread.currentThread().getStackTrace();
        for (int i2 = 2; i2 < 5; i2++) {
            StringBuilder sb10 = new StringBuilder();
            sb10.append(i2);
            sb10.append(" : ");
            sb10.append(elements1[i2].toString());
            Log.e(">>>>>>>>>>>....thread..", sb10.toString());
        }

        // A TypeToken keeps the generic element type that erasure would drop, so Gson builds Datum
        // objects rather than maps.
        Type type = new TypeToken<List<WallPaper_List.Datum>>() {
        }.getType();

        // The list comes from key "MyObject" in "yourPrefsKey" and must be written there before
        // this activity starts; later pages are appended to the same list.
        SharedPreferences sharedPreferences = getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json1 = sharedPreferences.getString("MyObject", "");
        wallpapers = gson.fromJson(json1, type);

        position = getIntent().getIntExtra("pos", 0);
        categoryId = getIntent().getStringExtra("c_id");
        currentPage = getIntent().getIntExtra("currentpage", 0);
        // With the default totalpage of 0 the check totalPages > currentPage never passes, so no
        // further pages are requested.
        totalPages = getIntent().getIntExtra("totalpage", 0);

        Log.e("llll....", ".........models ::  modelList " + wallpapers.size());
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);

        // Snapping makes every swipe settle on exactly one full-width item, which the page
        // arithmetic below depends on.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new ImageAdapter(WP_ImageActivity.this, wallpapers);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Log.e("llll1.....", "...@@@@.....onScrollStateChanged");
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Load-more adds the attached child count to the first visible index and compares
                // with item count minus 5: with 20 items, 1 child and first index 15, 1 + 15 = 16
                // ≥ 15 so it qualifies.
                int firstVisibleItemPosition = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();

                int visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                Log.e("llll1.....", "..$$$$$$$$$$$$$$$$$$$$$$$$$$$$.@@@@.....mIs_Loading :: " + isLoading);
                boolean isProgressRowHidden = !isLoading && !isLastPage;
                boolean isLastItemVisible = (firstVisibleItemPosition + visibleItemCount) >= (totalItemCount - 5);
                // findFirstVisibleItemPosition returns -1 or more, so this flag is always true;
                // the real gates are list size, no request in flight and not on the last page.
                boolean isDataLoaded = visibleItemCount >= -1;
                boolean isPageSizeMet = totalItemCount >= pageSize;
                boolean shouldLoadMore = isDataLoaded && isLastItemVisible && isPageSizeMet && isProgressRowHidden;

                Log.e("llll1.....", "...@@@@..Allll...shouldLoadMore :: " + shouldLoadMore);
                if (shouldLoadMore) {

                    // isLoading is raised before the request so further scroll events cannot queue
                    // duplicates; the page number moves ahead now and pageFailed moves it back on
                    // failure.
                    if (totalPages > currentPage) {
                        Log.d("event---", "VideoStatus_showwallpaper_dataload");
                        isLoading = true;
                        currentPage += 1;
                        Log.e("llll1.....", "...@@@@...loaddata..mIs_Loading :: " + isLoading);
                        Log.e("llll1.....", ".....###....Load_data.......mCurrentPage............cat_ID :: " + categoryId);
                        Log.e("llll1.....", "....###.....Load_data...................mCurrentPage :: " + currentPage);

                        API_Client.getWallpaperTokan().doGetTokan().enqueue(new ImageTokenCallback(WP_ImageActivity.this, false));
                    }
                }

                // Integer division of the scroll offset by the view width gives the page index:
                // offset 2160 on a 1080-wide view is page 2, and mid-swipe the index rounds down
                // until a full width has passed.
                int scrollPosition = recyclerView.computeHorizontalScrollOffset();
                int itemWidth = recyclerView.getWidth();
                int currentPagen = scrollPosition / itemWidth;

                // The rest runs only when the page index changes, not on every pixel of scrolling.
                if (currentPagen != currentScrollPage) {
                    currentScrollPage = currentPagen;
                    Log.e("vvvvv.....", "onScrolled  currentPage::: : " + currentScrollPage);
                    position = currentScrollPage;

                    Log.e("vvvvv.....", "onScrolled  position::: : " + position);
                    wallpapers.get(position);
                    adapter.notifyDataSetChanged();
                    titleText.setText(wallpapers.get(position).getTitle());

                    StringBuilder stringBuilder = new StringBuilder();
                    // This folder path is built the same way in downloadImage and DownloadTask;
                    // they must stay identical or the existence check here disagrees with where
                    // files are saved.
                    stringBuilder.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
                    stringBuilder.append("/");
                    stringBuilder.append(Browser_Act.appName);
                    stringBuilder.append(File.separator);
                    stringBuilder.append(Browser_Act.wpImageName);
                    stringBuilder.append(File.separator);

                    File sdCard1 = new File(stringBuilder.toString());

                    if (!sdCard1.exists()) {
                        sdCard1.mkdirs();
                    }

                    String fname = wallpapers.get(position).getTitle() + ".jpg";
                    File file2 = new File(stringBuilder.toString(), fname);

                    // The file name is the title plus ".jpg", so an already saved image hides the
                    // download button.
                    if (file2.exists()) {
                        downloadButton.setVisibility(View.INVISIBLE);

                    } else {
                        downloadButton.setVisibility(View.VISIBLE);

                    }
                    // Listeners are recreated with the new index so each button acts on the
                    // wallpaper now on screen.
                    downloadButton.setOnClickListener(new DownloadClickListener(WP_ImageActivity.this, position));

                    shareButton.setOnClickListener(new ImageOpenClickListener(WP_ImageActivity.this, position));
                    videoWallpaperButton.setOnClickListener(new WhatsAppShareClickListener(WP_ImageActivity.this, position));
                    wallpaperButton.setOnClickListener(new ImageViewClickListener(WP_ImageActivity.this, position));
                }


            }
        });
        recyclerView.scrollToPosition(position);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The hint plays only while the static flag is still 0 in this process.
        if (handupShown == 0) {
            handupImage.setVisibility(View.VISIBLE);
            HandupAnimation(handupImage);
        }

        Log.d("event---", "VideoStatus_WP_ImageActivity");
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        analytics.logEvent("VideoStatus_WP_ImageActivity", bundle);

    }

    /**
     * Requests page currentPage of category categoryId with the given token; currentPage must
     * already point at the wanted page.
     */
    public void loadWallpapers(String token) {

        API_Client.getWallpaperTokan().Wallpaper(token, String.valueOf(currentPage), categoryId).enqueue(new Callback<WallPaper_List>() {

            @Override
            public void onFailure(Call<WallPaper_List> call, Throwable t) {
                call.cancel();
                Log.d("event---", "VD_Wp_img_fail");
                analytics = FirebaseAnalytics.getInstance(WallpaperActivity.instance);
                Bundle bundle = new Bundle();
                analytics.logEvent("VD_Wp_img_fail", bundle);
                Log.e("llll.....", "...Load_data...................call :: " + call);
                Log.e("llll.....", ".......Load_data..................t :: " + t);
                // Steps the page counter back and clears isLoading so a later scroll can retry the
                // same page.
                pageFailed();

            }

            @Override
            public void onResponse(Call<WallPaper_List> call, Response<WallPaper_List> response) {

                Log.e("llll.....", ".................2222...........response :: " + response);

                Log.d("event---", "VD_Wp_img_load");
                analytics = FirebaseAnalytics.getInstance(WallpaperActivity.instance);
                Bundle bundle = new Bundle();
                analytics.logEvent("VD_Wp_img_load", bundle);

                // A missing body is handled like a network failure through pageFailed.
                WallPaper_List myWall_model = response.body();
                if (myWall_model != null) {
                    isLoading = false;
                    myWall_model.getTotalPages();

                    Integer recordsPage = myWall_model.getRecordsPage();
                    Integer lastPage = myWall_model.getTotalPages();
                    totalPages = myWall_model.getTotalPages();
                    datumList = myWall_model.getData();
                    pageSize = recordsPage;

                    Log.e("llll.....", ".Load_data.......datumList :: " + datumList.size());

                    // An empty page leaves currentPage advanced, and isLoading is already cleared,
                    // so the next qualifying scroll asks for the page after it.
                    if (datumList.isEmpty()) {
                        return;

                    } else {
                        // The adapter holds the same list object as wallpapers, so appended
                        // records are also reachable by index for the title and downloads.
                        adapter.items.addAll(datumList);
                        adapter.notifyDataSetChanged();
                        Log.e("llll1.....", ".Load_data....... else..................." + datumList.size());
                        Log.e("llll1.....", ".Load_data....... else..........adapter.dataList........." + adapter.items.size());
                        Log.e("llll1.....", "...@@@@..eeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee...mIs_Loading :: " + isLoading);

                        // lastPage is unboxed for the comparison: with currentPage 3 and 3 total
                        // pages this becomes true and load-more stops.
                        isLastPage = (currentPage == lastPage);
                    }

                } else {
                    pageFailed();
                }

            }
        });

    }


    /**
     * A page that did not arrive: the counter steps back, so the next scroll asks for it again.
     */
    public void pageFailed() {
        currentPage -= 1;
        isLoading = false;
    }

    /**
     * Offers home, lock, or both as targets for the image saved at imagePath; each choice closes
     * the dialog, decodes the file and applies it through WallpaperManager.
     */
    public void showSetWallpaperDialog(final String imagePath) {
        dialog = new Dialog(WP_ImageActivity.this);
        dialog.setContentView(R.layout.dialog_setwallpaper);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        closeButton = dialog.findViewById(R.id.iv_close);
        setHomeButton = dialog.findViewById(R.id.set_home);
        setLockButton = dialog.findViewById(R.id.set_lock);
        setHomeLockButton = dialog.findViewById(R.id.set_homelock);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        setHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                WallpaperManager manager = WallpaperManager.getInstance(getApplicationContext());
                Bitmap bitMap = BitmapFactory.decodeFile(imagePath);
                try {
                    // From API 24 the flag form targets only the home screen; older versions use
                    // the single-argument call.
                    if (Build.VERSION.SDK_INT >= 24) {
                        manager.setBitmap(bitMap, null, true, WallpaperManager.FLAG_SYSTEM);
                    } else {
                        manager.setBitmap(bitMap);
                    }
                    Toast.makeText(WP_ImageActivity.this, "Wallpaper applied to Home Screen !", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(WP_ImageActivity.this, "Error!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        setLockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                WallpaperManager manager = WallpaperManager.getInstance(getApplicationContext());
                Bitmap bitMap = BitmapFactory.decodeFile(imagePath);


                try {
                    if (Build.VERSION.SDK_INT >= 24) {
                        // Unlike the other two choices, this one catches any Exception and shows
                        // its message.
                        manager.setBitmap(bitMap, null, true, WallpaperManager.FLAG_LOCK);
                    } else {
                        manager.setBitmap(bitMap);
                    }
                    Toast.makeText(WP_ImageActivity.this, "Wallpaper applied to Lock Screen !", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(WP_ImageActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        setHomeLockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                WallpaperManager manager = WallpaperManager.getInstance(getApplicationContext());
                Bitmap bitMap = BitmapFactory.decodeFile(imagePath);
                try {
                    // The single-argument setBitmap applies to home and lock screens together.
                    manager.setBitmap(bitMap);
                    Toast.makeText(WP_ImageActivity.this, "Wallpaper applied to Home and Lock Screens !", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(WP_ImageActivity.this, "Error!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();
    }

    /**
     * Starts a download of the full-size ("large") image unless a file with the same title already
     * exists; pendingAction is stored first, but with an existing file only a toast appears and no
     * follow-up runs.
     */
    public void downloadImage(Context context, int actionType, int position) {
        String imageUrl = wallpapers.get(position).large;
        String fileName = wallpapers.get(position).getTitle() + ".jpg";

        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        pathBuilder.append("/");
        pathBuilder.append(Browser_Act.appName);
        pathBuilder.append(File.separator);
        pathBuilder.append(Browser_Act.wpImageName);
        pathBuilder.append(File.separator);

        File folder = new File(pathBuilder.toString());
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File file = new File(pathBuilder.toString(), fileName);
        pendingAction = actionType; // Store the action type

        Log.e("eeeeeeeeeeeeeeeeeeeee", "..............................file :: " + file.exists());
        if (!file.exists()) {
            new DownloadTask(position).execute(imageUrl);
        } else {
            Toast.makeText(context, "Already Downloaded Exist...", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * super is not called, so default back handling does not run; an interstitial is shown and the
     * rest is left to AdHelper.handleBackPress.
     */
    @Override
    public void onBackPressed() {
        InterstitialAds.show(this);
        AdHelper.handleBackPress();

    }

    /**
     * Pages through the shared wallpaper list, loading the "small" image of each item into a
     * full-item ImageView with Picasso.
     */
    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
        public List<WallPaper_List.Datum> items;
        public WP_ImageActivity activity;

        public ImageAdapter(WP_ImageActivity activity, ArrayList<WallPaper_List.Datum> items) {
            this.items = items;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            Picasso.with(activity).load(items.get(position).small).into(holder.thumbnail, null);
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_show_image, parent, false);
            return new ImageViewHolder(v);
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;

            public ImageViewHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.imageopen);
            }
        }
    }

    /**
     * Created on the UI thread by downloadImage; saves the image for the index given, showing a
     * non-cancelable dialog with the percent done, and returns the file path or null on failure.
     */
    public class DownloadTask extends AsyncTask<String, String, String> {
        public Dialog progressDialog;
        public int position;
        public TextView progressText;

        public DownloadTask(int position) {
            this.position = position;

            progressDialog = new Dialog(WP_ImageActivity.this);
            progressDialog.setContentView(R.layout.download_dialog);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            progressText = progressDialog.findViewById(R.id.progress_text);
        }

        @Override
        public String doInBackground(String... f_url) {
            int count;

            Log.d("event---", "VideoStatus_showwallpaper_downloadstart");
            String fileName = wallpapers.get(position).getTitle() + ".jpg";
            fileName = fileName.substring(fileName.lastIndexOf('/') + 1, fileName.length());
            Log.e("eeeeeeeeeeeeeeeeeeee", "fileName.....   " + fileName);
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
            pathBuilder.append("/");
            pathBuilder.append(Browser_Act.appName);
            pathBuilder.append(File.separator);
            pathBuilder.append(Browser_Act.wpImageName);
            pathBuilder.append(File.separator);

            File folder = new File(pathBuilder.toString());
            if (!folder.exists()) {
                folder.mkdirs();
            }

            File file2 = new File(pathBuilder.toString(), fileName);

            if (file2.exists()) {
                try {
                    file2.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Log.e("eeeeeeeeeeeeeeeeee", "file2.getAbsolutePath() : " + file2.getAbsolutePath());
            String file = file2.getAbsolutePath();

            try {
                Log.e("eeeeeeeeeeeeeeeeeee", "f_url[0]....   " + f_url[0]);
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // Progress is total bytes times 100 over this length: 4096 of 8192 bytes reports
                // 50.
                int lengthOfFile = connection.getContentLength();

                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                OutputStream output = new FileOutputStream(file);

                // Copies in 1 KB chunks through an 8 KB buffered stream, publishing progress after
                // each chunk.
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;

                    publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    output.write(data, 0, count);
                }

                output.flush();

                output.close();
                input.close();

            } catch (Exception e) {
                Log.e("eeeeeeeeeeeeeee: ", String.valueOf(e));
                // A failed copy leaves no partial file behind and no action to run.
                new File(file).delete();
                return null;
            }

            // The absolute path tells onPostExecute the copy finished; null means it failed.
            return file;
        }

        @Override
        public void onPreExecute() {
            progressDialog.show();
            super.onPreExecute();

        }

        @Override
        public void onProgressUpdate(String... progress) {
            // Runs on the UI thread with the percent string published from doInBackground.
            String progressStr = String.valueOf(progress[0]);
            progressText.setText(progressStr + " %");
        }

        @Override
        public void onPostExecute(String file_url) {
            Log.d("event---", "VideoStatus_showwallpaper_downloadsuccessfully");

            // The dialog is dismissed before either outcome is reported.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (file_url == null) {
                Toast.makeText(WP_ImageActivity.this, "Image Download Failed...! ", Toast.LENGTH_SHORT).show();
                return;
            }

            downloadButton.setVisibility(View.INVISIBLE);
            File file = new File(file_url);

            // The media-scanner broadcast with the file's Uri lets gallery apps list the new
            // image.
            Uri contentUri = Uri.fromFile(new File(file_url));

            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", contentUri);
            sendBroadcast(mediaScanIntent);
            Toast.makeText(WP_ImageActivity.this, "Image Download Sucessfully...! ", Toast.LENGTH_SHORT).show();
            String filePath = String.valueOf(file);
            // The follow-up chosen in downloadImage runs only after a successful save, using the
            // saved file's path.
            if (pendingAction == 1) {
                MediaHelper.shareImage(WP_ImageActivity.this, filePath);
            } else if (pendingAction == 2) {
                MediaHelper.shareImageToWhatsApp(WP_ImageActivity.this, filePath);
            } else if (pendingAction == 3) {
                showSetWallpaperDialog(filePath);
            } else {
                VD_Glob.show_rate(WP_ImageActivity.this);
            }
        }
    }
}
