package app.browser.client;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.DecimalFormat;

public class FileSizeTask extends AsyncTask<String, Integer, Long> {
    public final BrowserWebClient owner;
    public final String[] sizeResult;

    public FileSizeTask(BrowserWebClient browserWebClient, String[] fileSize) {
        this.owner = browserWebClient;
        this.sizeResult = fileSize;
    }

    public Long doInBackground(String[] arrstring) {
        String fileUrl = arrstring[0];
        HttpURLConnection connection = null;
        URL url;
        try {
            url = new URL(fileUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            url = null;
        }
        Log.e("kkkkkkk", "...........createUrl....: " + url);
        long l = 0L;
        if (url != null) {
            try {
                connection = (HttpURLConnection) url.openConnection();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                connection.setRequestMethod("GET");
            } catch (ProtocolException e1) {
                e1.printStackTrace();
            }
            connection.setDoInput(true);
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(15000);
            try {
                connection.connect();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                Log.e("kkkkkkk", "............getResponseCode.....: " + connection.getResponseCode());
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                if (connection.getResponseCode() == 200) {
                    l = connection.getContentLength();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            connection.disconnect();
        }
        return l;
    }

    public void onPostExecute(Long l) {
        Log.e("kkkkkkk", "onPostExecute.....web......l....: " + l);
        if (l != null) {
            Log.e("TAG", "onPostExecute..web...: " + l);
            if (l != 0L) {
                if (l != -1L) {
                    double bytes = l;
                    double kilobytes = (bytes / 1024);
                    double megabytes = (kilobytes / 1024);
                    double gigabytes = (megabytes / 1024);
                    double terabytes = (gigabytes / 1024);

                    String siz1 = "";
                    DecimalFormat decF = new DecimalFormat("0.00");
                    if (terabytes > 1) {
                        siz1 = decF.format(terabytes) + " TB";
                    } else if (gigabytes > 1) {
                        siz1 = decF.format(gigabytes) + " GB";
                    } else if (megabytes > 1) {
                        siz1 = decF.format(megabytes) + " MB";
                    } else if (kilobytes > 1) {
                        siz1 = decF.format(kilobytes) + " KB";
                    } else {
                        siz1 = decF.format(bytes) + " Bytes";
                    }
                    this.sizeResult[0] = siz1;
                    super.onPostExecute(l);
                }
            }
        }
    }
}
