/*
 * Fetches a video page with Jsoup on a background thread, pulls the embedded progressive-stream
 * JSON and the title out of the page text with regular expressions, and reports the streams keyed
 * by quality. The AsyncTask steps run in order: onPreExecute notifies the listener and clears the
 * previous map, and doInBackground runs call and then fills mVideosList from list. onPostExecute
 * then dismisses the dialog and calls onFailure for an empty map, or onSuccess with the map and
 * title. An exception inside call leaves list empty, so a failed fetch or parse ends in onFailure.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class VimeoService extends AsyncTask<Void, Void, Void> {

    private String mSelectedQuality = "";
    private String mVideoTitle = "";
    private Context mContext;
    private String url = "";
    private CompleteListener mListener;
    /**
     * Maps a quality label to its stream; filled in doInBackground and read in onPostExecute. A
     * later entry with the same quality replaces an earlier one.
     */
    private HashMap<String, VideoEntityJson> mVideosList;
    private boolean mJustChecking;
    private ProgressDialog mProgressDialog;
    public List<VideoEntityJson> list;

    public VimeoService(Context context, String url, boolean justChecking, CompleteListener completeListener) {
        this.mContext = context;
        this.url = url;
        this.mJustChecking = justChecking;
        this.mListener = completeListener;
        Log.e("xxxxxxxxxxxxxxxxxxx", "context ::VimeoService   " + mContext);
        Log.e("xxxxxxxxxxxxxxxxxxx", "mContext ::url   " + this.url);
        initProgressDialog();
        mVideosList = new HashMap<>();
    }

    /**
     * With a null context the dialog falls back to Browser_Act.instance as its owner.
     */
    private void initProgressDialog() {
        Log.e("xxxxxxxxxxxxxxxxxxx", "initProgressDialog ::   " + mContext);
        if (mContext == null) {
            this.mProgressDialog = new ProgressDialog(Browser_Act.instance, R.style.AppComAlertDialogStyle);
        } else {
            this.mProgressDialog = new ProgressDialog(this.mContext, R.style.AppComAlertDialogStyle);
        }
        this.mProgressDialog.setMessage("Fetching video...");
        this.mProgressDialog.setCancelable(false);
    }

    public void call() {
        List<VideoEntityJson> arrayList = new ArrayList<>();
        Log.e("xxxxxxxxxxxxxxxxxxx", "call--------");
        try {
            Element element = Jsoup.connect(this.url).get().body();
            String parseElement = element.toString();
            Log.e("xxxxxxxxxxxxxxxxxxx", "call--------element :: " + parseElement);
            // Greedy capture: everything after "progressive": up to the last }, "lang" in the
            // body, which Gson below reads as a JSON array of stream objects.
            Matcher videoMatcher = Pattern.compile("\"progressive\":(.*)\\}\\,\\\"lang\\\"").matcher(parseElement);
            // Lazy capture of the first "title" string value, ending at the first quote-comma
            // after it.
            Matcher videoTitleMacher = Pattern.compile("\\\"title\\\"\\:\\\"(.*?)\\\"\\,").matcher(parseElement);
            // The base match only gates the check below; its group is never read.
            Matcher base = Pattern.compile("\\\"base\\\"\\:\\\"(.*?)\\}").matcher(parseElement);

            if (!videoMatcher.find() || !videoTitleMacher.find() || !base.find()) {
                this.list = arrayList;
            }
            // Parsing goes on even when a pattern did not match; a missing match throws below
            String videoList = videoMatcher.group(1).trim();
            VideoEntityListType videoEntityListType = new VideoEntityListType();
            Gson create = new GsonBuilder().create();
            // The TypeToken subclass tells Gson the element type, so the result holds
            // VideoEntityJson objects rather than generic maps.
            List<VideoEntityJson> list = (List<VideoEntityJson>) create.fromJson(videoList, videoEntityListType.getType());
            this.list = list;
            Log.e("xxxxxxxxxxxxxxxxxxx", "call--------list :: " + list);
            try {
                this.mVideoTitle = "" + videoTitleMacher.group(1);
            } catch (Exception e) {
                Log.e("xxxxxxxxxxxxxxxxxxx", "call--------e :: " + e);
                // Fallback title built from the current time as day-month-year and
                // hours-minutes-seconds, joined with dashes.
                this.mVideoTitle = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss").format(Long.valueOf(System.currentTimeMillis()));
                e.printStackTrace();
            }
        } catch (Exception e2) {
            Log.e("xxxxxxxxxxxxxxxxxxx", "call--------e2  :: " + e2);
            this.list = arrayList;
            e2.printStackTrace();
        }
    }

    @Override
    public void onPreExecute() {
        this.mListener.onPreExecute();
        mVideosList.clear();
        mSelectedQuality = "";
        super.onPreExecute();
    }

    @Override
    public Void doInBackground(Void... voidArr) {
        try {
            call();

            // If list is null this loop throws, and the catch below leaves the map empty, which
            // leads to onFailure.
            for (VideoEntityJson entity : list) {
                mVideosList.put(entity.getQuality(), entity);
            }
        } catch (Exception e) {
            Log.e("xxxxxxxxxxxxxxxxxxx", "call--------voidArr2 ::: " + e);
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onPostExecute(Void voidR) {
        super.onPostExecute(voidR);
        this.mProgressDialog.dismiss();

        // Success needs at least one parsed quality; a title alone is not enough.
        if (this.mVideosList == null || this.mVideosList.isEmpty()) {
            mListener.onFailure();
        } else {
            this.mListener.onSuccess(this.mVideosList, this.mVideoTitle);

        }
    }

    /**
     * Subclassing TypeToken keeps the generic type ArrayList<VideoEntityJson> available at runtime
     * despite erasure.
     */
    public class VideoEntityListType extends TypeToken<ArrayList<VideoEntityJson>> {
    }

    public interface CompleteListener {
        void onFailure();

        void onPreExecute();

        void onSuccess(HashMap<String, VideoEntityJson> hashMap, String videoTitle);
    }


}
