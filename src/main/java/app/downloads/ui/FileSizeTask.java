/*
 * Looks up a remote file's size in the background for one list row. doInBackground sends an HTTP
 * GET to the url passed to execute and returns the Content-Length as a Long, or 0 when no 200
 * response arrives. onPostExecute turns a positive count into text with two decimals and a
 * 1024-based unit. It stores that text in result[0] and item.size, and shows it on sizeView if
 * that view still carries the item's url.
 */
package app.downloads.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import app.video.VideoItem;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.DecimalFormat;

public class FileSizeTask extends AsyncTask {

    public final String[] result;
    public final VideoItem item;
    public final TextView sizeView;
    public final UrlListAdapter adapter;

    public FileSizeTask(UrlListAdapter adapter, String[] result, VideoItem item, TextView sizeView) {
        this.adapter = adapter;
        this.result = result;
        this.item = item;
        this.sizeView = sizeView;
    }


    @Override
    public Object doInBackground(Object[] objects) {
        // The cast works because UrlListAdapter calls execute with a String[], which arrives here
        // as the parameter array itself.
        String [] strings = (String[]) objects;
        long totalSize = 0;
        URL url;
        try {
            url = new URL(strings[0]);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A malformed url skips the request, and 0 is returned.
            url = null;
        }
        Log.e("kkkkkkk", "...........createUrl....: " + url);
        if (url != null) {

            HttpURLConnection urlConnection = null;
            try {
                urlConnection = (HttpURLConnection) url.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                urlConnection.setRequestMethod("GET");
            } catch (ProtocolException e) {
                e.printStackTrace();
            }
            urlConnection.setDoInput(true);
            // Gives up reading after 10 s and connecting after 15 s.
            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(15000);
            try {
                urlConnection.connect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                Log.e("kkkkkkk", "............getResponseCode.....: " + urlConnection.getResponseCode());
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // Only a 200 response sets the size; any other code leaves 0.
                if (urlConnection.getResponseCode()==200){
                    // getContentLength gives -1 when the server sends no length.
                    totalSize=urlConnection.getContentLength();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            urlConnection.disconnect();
        }

        return totalSize;
    }


    @Override
    public void onPostExecute(Object o) {
        // A result of 0 or -1 means no size was found, so nothing is written and the view keeps
        // its current text.
        Long res = (Long) o;
        if (res!=null){

            Log.e("TAG", "onPostExecute: "+res);
            if (res>0){
                double kbs = res / (1024.0);
                double mbs = kbs / (1024 * 1.0);
                double gbs = mbs / (1024 * 1.0);
                double tbs = gbs / (1024 * 1.0);
                DecimalFormat df = new DecimalFormat("0.00");
                // Each unit needs a value above 1. So 1,572,864 bytes give mbs 1.5 and the text
                // 1.50 MB, while exactly 1024 bytes give 1024.00 Bytes.
                if (tbs > 1) {
                    result[0] = df.format(tbs)+" TB";
                } else if (gbs > 1) {
                    result[0] = df.format(gbs)+" GB";
                } else if (mbs > 1) {
                    result[0] = df.format(mbs)+" MB";
                } else if (kbs > 1) {
                    result[0] = df.format(kbs)+" KB";
                } else {
                    result[0] = df.format((double) res.longValue())+" Bytes";
                }

                // The stored text contains letters, so a later bind shows it as is instead of
                // starting another lookup.
                item.size="" + result[0];
                // By now the row view may have been recycled for another url.
                if (item.url.equals(sizeView.getTag())) {
                    sizeView.setText("" + result[0]);
                }
                super.onPostExecute(res);
            }
        }
    }
}
