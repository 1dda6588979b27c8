/*
 * RecyclerView adapter that lists VideoItem entries read live from MediaHelper.sessionStore. The
 * type given at construction picks the list, and every call looks it up again, so rows follow the
 * store's current contents. onBindViewHolder fills each row's size from item.size and starts
 * FileSizeTask or SizeLoaderTask when the size is missing. It also loads a poster with Glide and
 * attaches click listeners that open dialogs or a viewer through the adapter's context.
 */
package app.downloads.ui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.util.MediaHelper;
import app.text.StringHelper;
import app.browser.client.BrowserWebClient;
import com.bumptech.glide.Glide;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import app.config.AppConfig;
import app.video.VideoItem;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class UrlListAdapter extends RecyclerView.Adapter {

    /**
     * Must be a BaseActivity, because the click listeners cast it to reach the fragment manager.
     */
    public Context context;
    /**
     * 1 reads sessionStore.getVideos(), 2 reads sessionStore.videos, and 3 reads
     * sessionStore.images and switches rows to image mode.
     */
    public int type;

    public UrlListAdapter(Context context, int type, Activity activity) {
        this.context = context;
        this.type = type;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(StringHelper.inflateView(parent, R.layout.down_urllist, parent, false));
    }

    @Override
    public int getItemCount() {
        // The list is looked up on each call, so the count reflects the store at call time.
        ArrayList<VideoItem> videoItems = null;
        if (type == 1) {
            videoItems = MediaHelper.sessionStore.getVideos();
        } else if (type == 3) {
            videoItems = MediaHelper.sessionStore.images;
        } else if (type == 2) {
            videoItems = MediaHelper.sessionStore.videos;
        }
        return videoItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;
        ArrayList<VideoItem> videoItems = null;
        if (type == 1) {
            videoItems = MediaHelper.sessionStore.getVideos();
        } else if (type == 3) {
            videoItems = MediaHelper.sessionStore.images;
        } else if (type == 2) {
            videoItems = MediaHelper.sessionStore.videos;
        }
        VideoItem item = null;
        if (videoItems != null)
            item = videoItems.get(position);

        // item.size has three states. Null means not fetched yet, so FileSizeTask fills it in.
        // Empty is shown as it is. Anything else is either a raw byte count made only of digits or
        // text that is already formatted.
        // A late size lookup writes only to a row still bound to its url.
        holder.sizeText.setTag(item.url);
        if (item.size==null){
            final String[] size = new String[1];

            String url = item.url;

            // Passing a String[] lets FileSizeTask cast its parameters back to String[]. The task
            // fills item.size only on a positive size, so later binds of the item skip this branch
            // once a size was found.
            new FileSizeTask(this, size,item,holder.sizeText).execute(new String[]{url});
            String pendingSize = size[0];

        } else if(item.size.isEmpty()){
            holder.sizeText.setText(item.size);
        }else {

            boolean digitsOnly = true;
            for (int i = 0; i < item.size.length(); i++) {
                if (!Character.isDigit(item.size.charAt(i))) {
                    digitsOnly = false;
                    break;
                }
            }

            if (digitsOnly) {


                StringBuilder strBuilder = new StringBuilder();
                strBuilder.append("sizes :::: ");
                strBuilder.append(item.size);

                Log.e("kr12--", strBuilder.toString());
                long sizeLong = Long.parseLong(item.size);

                Log.e("kr12--", "sizes :::: " + sizeLong);
                // A stored 0 means the count is unknown. SizeLoaderTask writes its result to the
                // view only and leaves item.size at "0", so each bind of this item fetches again.
                if (sizeLong == 0) {
                    holder.sizeText.setText("Loading");
                    Log.e("kr12--", "getURL() " + item.url);
                    SizeLoaderTask sizeLoaderTask = new SizeLoaderTask(item.url, holder.sizeText);
                    sizeLoaderTask.execute(new String[0]);
                } else {
                    // Nonzero counts go through formatSize, so for example "5242880" shows 5.00
                    // Mb.
                    holder.sizeText.setText("" + formatSize(sizeLong));
                }


            }else {
                holder.sizeText.setText(item.size);
            }
        }

        // Image rows keep only downloadAct, which opens InfoClickListener's dialog; other rows
        // show the preview and download buttons instead.
        if (type == 3){
            holder.imagePreview.setVisibility(View.GONE);
            holder.downloadDialog.setVisibility(View.GONE);
            holder.downloadAct.setVisibility(View.VISIBLE);
        }else {
            holder.imagePreview.setVisibility(View.VISIBLE);
            holder.downloadDialog.setVisibility(View.VISIBLE);
            holder.downloadAct.setVisibility(View.GONE);
        }


        StringBuilder builder = new StringBuilder();
        builder.append("onBindViewHolder..........");
        builder.append("getTitle : ");
        builder.append(item.title);
        Log.e("TAG.....", builder.toString());
        // A missing title falls back to a generic IMAGE or VIDEO label, chosen by list type.
        if (TextUtils.isEmpty(item.title)){
            if (type == 3){
                holder.getTitle.setText("IMAGE");
            }else {
                holder.getTitle.setText("VIDEO");
            }

        }else {
            holder.getTitle.setText(item.title + "");
        }
        if (type == 3){
            Glide.with(context).load(item.url).placeholder(R.drawable.no_images).into(holder.getImagePoster);

        }else {
            Glide.with(context).load(item.url).placeholder(R.drawable.no_images).into(holder.getImagePoster);

        }
        // Playlist URLs and one listed host get AppConfig.placeholderUrl instead, because Glide's
        // later into() on the same view replaces the earlier request.
        if(item.url.contains(".m3u8") || item.url.contains("video5.xhcdn.com")){

            Glide.with(context).load(AppConfig.placeholderUrl).placeholder(R.drawable.no_images).into(holder.getImagePoster);
        }
        // Pages from the two listed sites, judged by BrowserWebClient.loadedUrl, also show the
        // placeholder poster.
        if (BrowserWebClient.loadedUrl!=null && !BrowserWebClient.loadedUrl.isEmpty()) {
            if (BrowserWebClient.loadedUrl.contains("https://www.pornhub.com") || BrowserWebClient.loadedUrl.contains("https://www.sexvid.pro")) {

                Glide.with(context).load(AppConfig.placeholderUrl).placeholder(R.drawable.no_images).into(holder.getImagePoster);
            }
        }


        // Listeners are rebuilt on every bind, so a recycled row acts on its current item and not
        // the one it held before.
        holder.downloadDialog.setOnClickListener(new DialogClickListener(this, item));
        holder.downloadAct.setOnClickListener(new InfoClickListener(this, item));
        holder.imagePreview.setOnClickListener(new ActionClickListener(this,item));






    }


    /**
     * Caches the row's views; imagePreview and downloadDialog are TextViews that receive click
     * listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
         public ImageView getImagePoster, downloadAct;
         public TextView getTitle, downloadDialog, sizeText, imagePreview;

        public ViewHolder(View v) {
            super(v);
            getImagePoster = v.findViewById(R.id.iv_poster);
            getTitle = v.findViewById(R.id.tv_film_name);
            downloadAct = v.findViewById(R.id.iv_download);
            downloadDialog = v.findViewById(R.id.btnDownload);
            sizeText = v.findViewById(R.id.txtVidSize);
            imagePreview = v.findViewById(R.id.btnPreview);

        }

    }

    /**
     * Fallback lookup for rows whose stored size is "0". It reads Content-Length over a plain
     * URLConnection and writes formatSize's text straight to targetView, never to the item.
     */
    public class SizeLoaderTask extends AsyncTask {

        public TextView targetView;
        public String url;


        public SizeLoaderTask(String url, TextView targetView) {
            this.url = url;
            this.targetView = targetView;
            Log.i("kr12--", "--11-");
        }


        @Override
        public Object doInBackground(Object[] objects) {
            String strlist = null;
            try {
                Log.i("kr12--", "--222-");

                URL url = new URL(this.url);
                URLConnection urlConnection = url.openConnection();
                // getContentLength is -1 when the length is unknown, and that value is still
                // formatted.
                int contentLength = urlConnection.getContentLength();

                Log.i("kr12--", "--contentLength-" + contentLength + "--strlist-" + this.url.length());
                strlist = "" + formatSize(contentLength);
            } catch (IOException e) {
                Log.i("kr12--", "--e-" + e.getMessage());
                e.printStackTrace();
            }

            return strlist;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (o != null && url.equals(targetView.getTag())) {
                try {
                    targetView.setText((String) o);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }

     /**
      * Each variable holds one unit below its name: fileSizeInKB is the byte count, fileSizeInMB
      * is kibibytes, and so on. The byte count picks the bracket, so 512 gives 0.50 Kb, 5,242,880
      * gives 5.00 Mb, and 1 TiB or more gives an empty string.
      */
     public static String formatSize(long size) {
        String hrSize = null;

        DecimalFormat dec = new DecimalFormat("0.00");
        // A float keeps about seven significant digits, which is enough for two decimals in each
        // bracket.
        float fileSizeInKB = size;
        float fileSizeInMB = fileSizeInKB / 1024;
        float fileSizeInGB = fileSizeInMB / 1024;
        float fileSizeInTeraByte = fileSizeInGB / 1024;
        if (fileSizeInKB < 1024 * 1024) {
            hrSize = dec.format(fileSizeInMB).concat(" Kb");
        } else if (fileSizeInKB < 1024 * 1024 * 1024) {
            hrSize = dec.format(fileSizeInGB).concat(" Mb");
        } else if (fileSizeInKB < 1024L * 1024 * 1024 * 1024) {
            hrSize = dec.format(fileSizeInTeraByte).concat(" Gb");
        } else {
            hrSize = "";

        }
        return hrSize;
    }
}
