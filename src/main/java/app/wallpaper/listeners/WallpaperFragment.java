/*
 * Shows one category of wallpapers as a two-column grid that grows a page at a time, and lets each
 * tile be saved to the device or opened full screen. onCreateView asks for page one through
 * loadData when a connection is present, and WallpaperScrollListener calls loadData(false) for
 * each later page as the grid nears its end. loadData fetches a bearer token first and only then
 * requests the page, handing the reply to WallpaperLoadCallback, which fills the adapter; each
 * failed request ends in pageFailed. The paging fields are public and are read and written by
 * those two classes as well as here. DownloadTask copies a tile's large image into a folder under
 * the public Downloads directory, and a tile whose file is already there loads from disk with its
 * download button hidden.
 */
package app.wallpaper.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.API_Client;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.Tokan;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.VD_Glob;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.WallPaper_List;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.elderex.fastvideodownloader.favoritevideodownloader.Wallpaper.WP_ImageActivity;
import com.elderex.fastvideodownloader.favoritevideodownloader.Wallpaper.WallpaperActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.squareup.picasso.Picasso;

public class WallpaperFragment extends Fragment {
    /**
     * Starting page number: loadData increments the counter before it asks, so a reset to zero
     * makes the next request page 1.
     */
    static final public int zero = 0;

    public View rootView;
    public RecyclerView recyclerView;
    public LottieAnimationView progressView;
    public LottieAnimationView loadMoreView;
    public LinearLayout noDataLayout;
    public Button retryButton;

    public String categoryId;
    public WallpaperAdapter adapter;
    public FirebaseAnalytics analytics;
    /**
     * The page received last, replaced on each response by WallpaperLoadCallback; the running list
     * that the grid shows is the adapter's items.
     */
    public List<WallPaper_List.Datum> wallpapers = new ArrayList<>();
    /**
     * Set by loadData; onCreateView clears it just before testing it, so the first branch of that
     * test is the one taken there.
     */
    public boolean loadingStarted = false;

    public LinearLayoutManager layoutManager;
    /**
     * Both are set from the same server total by WallpaperLoadCallback; totalPages is the one the
     * scroll listener compares against and the one passed to WP_ImageActivity. Both stay null
     * until a page arrives.
     */
    public Integer totalPages;
    public Integer totalPages2;
    /**
     * Records per page as reported by the server, 0 until the first page arrives; the scroll
     * listener loads more only once the grid holds at least this many items.
     */
    public int pageSize = 0;
    /**
     * isLoading blocks a second request while one is in flight; lastPageReached turns true when
     * currentPage equals the server's page total and stops further scroll loads.
     */
    public boolean isLoading = false;
    public boolean lastPageReached = false;
    /**
     * Number of the page requested last: raised in loadData before any request and lowered again
     * by pageFailed.
     */
    public int currentPage = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_wallpaper, container, false);

        recyclerView = rootView.findViewById(R.id.recyclerview);
        progressView = rootView.findViewById(R.id.progress);
        loadMoreView = rootView.findViewById(R.id.rv_load);
        noDataLayout = rootView.findViewById(R.id.no_data);
        retryButton = rootView.findViewById(R.id.retry);
        // Category sent with every page request and handed on to WP_ImageActivity.
        categoryId = getArguments().getString("catInt");
        Log.e("llll......", "onCreat: done :: " + "0");





        adapter = new WallpaperAdapter(getActivity());
        // GridLayoutManager extends LinearLayoutManager, which is why it fits this field and why
        // the scroll listener can call findFirstVisibleItemPosition on it.
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        Log.e("Frg_Wallpaper", "onCreateView:  category_id...........     " + categoryId);

        loadingStarted = false;

        recyclerView.addOnScrollListener(new WallpaperScrollListener(this));
        // Fresh view, fresh paging: the first loadData below then requests page 1.
        currentPage = zero;
        // Offline, nothing is requested; the no-data layout is shown instead so its retry button
        // can be used later.
        if (VD_Glob.isInternetConnection(getContext()))

        {

            if (loadingStarted == false) {

                loadData(true);

            } else {
                noDataLayout.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
            }
        }

        else

        {
            progressView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }

        // Retry starts over at page 1 as a first-page load, so the reply replaces the grid's items
        // instead of adding to them. With no connection a tap does nothing.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (VD_Glob.isInternetConnection(getActivity())) {
                    noDataLayout.setVisibility(View.GONE);
                    currentPage = 0;
                    loadData(true);

                }
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebinding every tile makes each one check the disk again, so an image saved while the
        // fragment was hidden now loads from its file and loses its download button.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }




    /**
     * Loads the next page in two chained requests: a token call, then the page call made with that
     * token from inside the token's response. isFirstPage is carried through to
     * WallpaperLoadCallback and pageFailed, where it decides whether the page replaces or extends
     * the grid and whether a failure shows the no-data layout. Example: with currentPage at 2,
     * page 3 is asked for; if it fails, currentPage goes back to 2.
     */
    public void loadData(final boolean isFirstPage) {

        loadingStarted = true;
        // Raised before any network work so scroll events during the two requests start no other
        // load.
        isLoading = true;

        currentPage++;
        Log.e("llll1.....", ".....###...." + "Load_data.......current_page......" + "......category_id :: " + categoryId);
        Log.e("llll1.....", "....###....." + "Load_data..................." + "current_page :: " + String.valueOf(currentPage));

        API_Client.getWallpaperTokan().doGetTokan().enqueue(new Callback<Tokan>() {
            @Override
            public void onResponse(Call<Tokan> call, Response<Tokan> response) {
                Log.d("event---","VD_Wp_ftokan_load");

                // The analytics instance is taken from WallpaperActivity.instance rather than from
                // this fragment, and an event with an empty bundle is logged for every token
                // reply, whatever its status.
                analytics = FirebaseAnalytics.getInstance(WallpaperActivity.instance);
                Bundle Vd_1 = new Bundle();


                analytics.logEvent("VD_Wp_ftokan_load", Vd_1);

                // Only HTTP 200 goes on; any other status is handled like a failed call. The token
                // is passed on with a "Bearer " prefix.
                if (response.code() == 200) {
                    Tokan wallpaper = response.body();
                    String Tokenstr = "Bearer " + wallpaper.token;
                    Log.e("llll.....", "........." + "Load_data" + "....Tokenstr :: ");

                    Log.d("event---","VideoStatus_wallpaperdatalode");


                    // currentPage is read here, after the increment, and sent as a string
                    // alongside categoryId; the reply is applied by WallpaperLoadCallback.
                    API_Client.getWallpaperTokan().Wallpaper(Tokenstr, String.valueOf(currentPage), categoryId).enqueue(new WallpaperLoadCallback(WallpaperFragment.this, isFirstPage));
                } else {
                    Log.e("llll.....", "..frg" + "..token...response :: " + response.message());
                    pageFailed(isFirstPage);
                }
            }

            @Override
            public void onFailure(Call<Tokan> call, Throwable t) {

                Log.d("event---","VD_Wp_ftokan_fail");

                analytics = FirebaseAnalytics.getInstance(WallpaperActivity.instance);
                Bundle Vd_1 = new Bundle();
                analytics.logEvent("VD_Wp_ftokan_fail", Vd_1);
                pageFailed(isFirstPage);
            }
        });
    }

    /**
     * A page that did not arrive: the counter steps back, so the next scroll, or on the first
     * page the retry button, asks for it again.
     */
    public void pageFailed(boolean isFirstPage) {
        currentPage--;
        isLoading = false;
        progressView.setVisibility(View.GONE);
        loadMoreView.setVisibility(View.GONE);
        // On a later page the grid already shown stays as it is and only the load-more spinner
        // goes; just the first page has nothing to show, so only it brings up the no-data layout
        // and its retry button.
        if (isFirstPage) {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

   /**
    * Grid adapter: WallpaperLoadCallback replaces items for a first page and appends to it for
    * later ones, then sends the matching change notice.
    */
   public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;
        public List<WallPaper_List.Datum> items = new ArrayList<>();

        public WallpaperAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper, parent, false);
            return new WallpaperViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            WallpaperViewHolder viewHolder = (WallpaperViewHolder) holder;

            // Saved-file path for this tile: public Downloads, then Browser_Act.appName and
            // Browser_Act.wpImageName, then the title plus .jpg. The download button builds the
            // same path, so two items with one title share a file.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + Browser_Act.appName + File.separator + Browser_Act.wpImageName + File.separator, items.get(position).getTitle() + ".jpg");

            Log.e("llll1.....", "...@@@@" + "............small :: " + items.get(position).small);
            // An unsaved tile shows its small image from the network; a saved one is read from the
            // local file.
            if (!file.exists()) {

                Picasso.with(context).load(items.get(position).small).into(viewHolder.imageView, null);
            } else {
                Picasso.with(context).load(Uri.fromFile(file)).into(viewHolder.imageView, null);
            }


            // The button appears only while the file is missing, so it vanishes once
            // DownloadTask's notifyDataSetChanged rebinds the tile.
            if (!file.exists()) {
                viewHolder.downloadButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.downloadButton.setVisibility(View.GONE);
            }

            // position is the bound position captured when the listener was set. A missing file
            // starts DownloadTask with the item's large URL; an existing one opens the viewer just
            // as a tile tap does.
            viewHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (VD_Glob.isInternetConnection(context)) {
                        String f_url = items.get(position).large;
                        String fileName = items.get(position).getTitle() + ".jpg";
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + Browser_Act.appName + File.separator + Browser_Act.wpImageName + File.separator, fileName);
                        Log.e("eeeeeeeeeeeeeeeeeeeee", ".............................." + "file :: " + file.exists());
                        if (!file.exists()) {
                            new DownloadTask(position).execute(f_url);

                        } else {
                            // The full item list goes to WP_ImageActivity through
                            // SharedPreferences as Gson JSON under "MyObject", while the position,
                            // paging state and category go as extras. commit writes synchronously,
                            // so the JSON is stored before this click handler returns.
                            Gson gson = new Gson();
                            String json = gson.toJson(items);

                            Intent  intent = new Intent(context, WP_ImageActivity.class);
                            intent.putExtra("pos", position);
                            intent.putExtra("currentpage", currentPage);
                            intent.putExtra("totalpage",totalPages);
                            intent.putExtra("c_id", categoryId);
                            intent.putExtra("down", 1);


                            context.startActivity(intent);
                            SharedPreferences.Editor editor = context.getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE).edit();
                            editor.putString("MyObject", json);
                            editor.commit();

                        }

                    } else {
                        Toast.makeText(context, "No Internet connection!", Toast.LENGTH_SHORT).show();

                    }

                }
            });

            // A tap opens the viewer whether or not the file is saved, but only with a connection;
            // offline it shows a toast.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (VD_Glob.isInternetConnection(context)) {


                        Gson gson = new Gson();
                        String json = gson.toJson(items);


                            Intent  intent = new Intent(context, WP_ImageActivity.class);
                            intent.putExtra("pos", position);
                            intent.putExtra("currentpage", currentPage);
                            intent.putExtra("totalpage",totalPages);
                            intent.putExtra("c_id", categoryId);
                            intent.putExtra("down", 1);
                        context.startActivity(intent);
                        SharedPreferences.Editor editor = context.getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE).edit();
                        editor.putString("MyObject", json);
                        editor.commit();

                    } else {
                        Toast.makeText(context, "No Internet connection!", Toast.LENGTH_SHORT).show();

                    }
                }
            });



        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class WallpaperViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public ImageView downloadButton;

            public WallpaperViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageItem);
                downloadButton = itemView.findViewById(R.id.item_download);


            }
        }

         /**
          * Downloads one item's large image on a background thread behind a non-cancelable
          * progress dialog, returning the saved path, or null on any exception, to onPostExecute
          * on the main thread.
          */
         public class DownloadTask extends AsyncTask<String, String, String> {

            public Dialog progressDialog;

            public int position;
            public TextView progressText;

            public DownloadTask(int position) {
                this.position = position;
                progressDialog = new Dialog(getActivity());
                progressDialog.setContentView(R.layout.download_dialog);
                progressDialog.setCancelable(false);
                // Colour 0 is fully transparent, so only the dialog's own layout is drawn.
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                progressText = progressDialog.findViewById(R.id.progress_text);
            }

            @Override
            public void onPreExecute() {
                progressDialog.show();
                super.onPreExecute();
            }

            @Override
            public void onProgressUpdate(String... progress) {
                // setting progress percentage
                progressText.setText(progress[0] + " %");
            }

            @Override
            public String doInBackground(String... f_url) {
                Log.d("event---","VideoStatus_wallpaper_downloadstrat");


                String fileName = items.get(position).getTitle() + ".jpg";
                // Keeps only the text after the last '/': a title of "a/b" saves as "b.jpg", and a
                // title with no slash is unchanged.
                fileName = getFileNameFromUrl(fileName);
                Log.e("eeeeeeeeeeeeeeeeeeee", "fileName.....   " + fileName);
                StringBuilder stringBuilder = new StringBuilder().append((Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + Browser_Act.appName))
                        .append(File.separator).append(Browser_Act.wpImageName)
                        .append(File.separator);
                File direct = new File(stringBuilder.toString());
                if (!direct.exists()) {
                    direct.mkdirs();
                }

                File file2 = new File(stringBuilder.toString(),fileName);

                if (file2.exists()) {
                try {
                             file2.createNewFile();
                                 }

                    catch (IOException e1) {
                             e1.printStackTrace();
                                           }
                }

                Log.e("eeeeeeeeeeeeeeeeee", "file2.getAbsolutePath() : " + file2.getAbsolutePath());

                String root = file2.getAbsolutePath();
                try {
                    Log.e("eeeeeeeeeeeeeeeeeee", "f_url[0]....   " + f_url[0]);

                    URL url = new URL(f_url[0]);
                    URLConnection connection = url.openConnection();
                    // This connection is used only to read the content length; the bytes are read
                    // from a second stream that url.openStream() opens.
                    connection.connect();
                    // getting file length
                    int lengthOfFile = connection.getContentLength();

                    // input stream to read file - with 8k buffer
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);

                    // Output stream to write file
                    OutputStream output = new FileOutputStream(root);
                    // Percentages come from bytes so far over the content length, in 1 KB reads:
                    // 50,000 of 200,000 bytes publishes 25. total is a long, so total * 100 does
                    // not overflow an int on large files.
                    byte data[] = new byte[1024];

                    long total = 0;
                    int count;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                       publishProgress("" + (int) ((total * 100) / lengthOfFile));

                        // writing data to file
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();

                } catch (Exception e) {
                    Log.e("eeeeeeeeeeeeeee: ", String.valueOf(e));
                    // A failed copy leaves no partial file behind and nothing to show.
                    new File(root).delete();
                    return null;
                }
                // The absolute path tells onPostExecute the copy finished.
                return root;
            }

            @Override
            public void onPostExecute(String root) {
                Log.d("event---","VideoStatus_wallpaper_downloadsuccessfully");

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (root == null) {
                    Toast.makeText(getActivity(), "Image Download Failed...! ", Toast.LENGTH_SHORT).show();
                    return;
                }

                 File file1 = new File(root);

                Uri contentUri = Uri.fromFile(file1);
                // The media-scan broadcast asks the system to index the new file so gallery apps
                // can list it.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
                getActivity().sendBroadcast(mediaScanIntent);

                Toast.makeText(getActivity(), "Image Download Sucessfully...! ", Toast.LENGTH_SHORT).show();

                // Rebinding the whole grid makes this tile load from the saved file and hide its
                // button.
                WallpaperAdapter.this.notifyDataSetChanged();

               VD_Glob.show_rate(getActivity());
            }
        }
    }

    /**
     * Returns the part after the last '/'; lastIndexOf gives -1 when there is none, so the whole
     * string comes back.
     */
    private String getFileNameFromUrl(String str) {
        return str.substring(str.lastIndexOf('/') + 1, str.length());
    }
}
