package app.browser.client;

import android.os.StrictMode;
import android.util.Log;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.media.util.MediaHelper;
import app.config.AppConfig;
import app.video.PageDownloader;
import app.video.VideoFormat;
import app.video.VideoItem;
import app.text.StringHelper;

public class VideoUrlFetcher extends Thread {
    public final BrowserWebClient owner;
    public final String pageUrl;

    public VideoUrlFetcher(BrowserWebClient browserWebClient, String url) {
        this.owner = browserWebClient;
        this.pageUrl = url;
    }

    public void run() {
        StringHelper.appendAndLogError(StringHelper.newBuilderOf("url----"), this.pageUrl, "kr12-");
        String video_url = PageDownloader.fetch(this.pageUrl);
        if (this.pageUrl.contains(AppConfig.XHAMSTER_HOST)) {
            if (video_url != null && !video_url.isEmpty()) {
                BrowserWebClient browserWebClient = this.owner;
                JSONObject jObjMainList = new JSONObject();
                JSONArray newJsonArray = new JSONArray();
                ArrayList<Integer> mSizeList = new ArrayList<>();
                Matcher m1 = Pattern.compile("\\{(.*?)\\}").matcher(video_url);

                String mThumbNails = "og:image\" content=\"";
                String mThumbNails_end = "\">";
                AppConfig.thumbnailUrl = MediaHelper.extractBetween(mThumbNails, mThumbNails_end, video_url);
                Log.i("krw22-", "----- CheckList.mThumbNails---" +  AppConfig.thumbnailUrl);

                while (m1.find()) {
                    String isMatched = m1.group(0);
                    Log.i("krw1-", "-----isMatched---" + isMatched);
                    if (isMatched.contains("link")) {
                        if (isMatched.contains("size")) {
                            if (isMatched.contains("https:\\/\\/xhamster18.desi")) {
                                Log.i("krw1-", "-----isMatched---" + isMatched);
                                String mVSizeStart = "size\":";
                                String mVSizeEnd = "}";
                                String mVSize = MediaHelper.extractBetween(mVSizeStart, mVSizeEnd, isMatched);
                                Log.i("krw1-", "-----size---" + mVSize);
                                float val = Float.parseFloat(mVSize);
                                int size = (int) val;
                                mSizeList.add(size);
                            }
                        }
                    }
                    if (isMatched.contains("video5.xhcdn.com")) {

                        JSONObject sourceMainObj = null;
                        try {
                            sourceMainObj = new JSONObject(isMatched);
                            jObjMainList.put("data", sourceMainObj);
                            newJsonArray.put(sourceMainObj);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                ArrayList<VideoFormat> fList = new ArrayList<>();
                try {
                    for (int i = 0; i < newJsonArray.length(); i++) {
                        JSONObject jo_inside = newJsonArray.getJSONObject(i);
                        jo_inside.getString("quality");
                        String videoUrl = jo_inside.getString("url");
                        if (!videoUrl.contains("video5.xhcdn.com")) {
                            videoUrl = jo_inside.getString("fallback");
                        }
                        Log.i("kr1-", "-----videoUrl---" + videoUrl);
                        String label = jo_inside.getString("label");

                        if (!videoUrl.isEmpty()) {
                            VideoFormat videoFormat = new VideoFormat("mp4", videoUrl, label, "");
                            if(mSizeList.size()>i){
                                videoFormat.size = mSizeList.get(i);
                            }

                            fList.add(videoFormat);
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                browserWebClient.pendingVideos = fList;

            }
        } else if (this.pageUrl.contains(AppConfig.SEXVID_HOST)) {
            if (video_url != null && !video_url.isEmpty()) {
                BrowserWebClient browserWebClient = this.owner;
                ArrayList<VideoFormat> arrayList = new ArrayList();

                String mVSize = "\"/>";
                String mThumbNails = Pattern.quote("og:image\" content=\"");
                String mThumbNails_end = "" + Pattern.quote(mVSize);

                Pattern pattern5 = Pattern.compile(mThumbNails + "(.*?)" + mThumbNails_end);
                Matcher matcher5 = pattern5.matcher(video_url);
                if (matcher5.find()) {
                    AppConfig.thumbnailUrl = matcher5.group(1);
                } else {
                    AppConfig.thumbnailUrl = null;
                }

                Log.i("krw22-", "----- CheckList.mThumbNails---" +  AppConfig.thumbnailUrl);

                // The first block with file links is skipped; all later ones are used
                boolean isEven = true;

                Matcher m1 = Pattern.compile("\\{(.*?)\\}").matcher(video_url);
                while (m1.find()) {
                    if (m1.group(0).contains("https://www.sexvid.pro/get_file") && isEven) {
                        isEven = false;
                        continue;
                    } else if (m1.group(0).contains("https://www.sexvid.pro/get_file") && !isEven) {
                        Matcher m1LINKS = Pattern.compile("\'.*?\'").matcher(m1.group(0));
                        while (m1LINKS.find()) {
                            if (m1LINKS.group(0).contains("https://www.sexvid.pro/get_file")) {
                                String videoSourceType = "";
                                if (m1LINKS.group(0).contains("720p")) {
                                    videoSourceType = "720p";
                                } else {
                                    videoSourceType = "480";
                                }
                                String linkFinal = m1LINKS.group(0);
                                linkFinal = linkFinal.replaceAll("\'", "");
                                String[] split = linkFinal.split("function/0/");
                                String lastSplited = split[split.length - 1];
                                String stringFromLink = lastSplited.substring(34, 66);

                                // Reorders the scrambled 32-character token inside the link
                                int[] parts = {9, 20, 6, 5, 7, 15, 16, 23, 12, 10, 14, 22, 2, 21, 24, 17, 29, 28, 27, 18, 26, 1, 13, 31, 30, 25, 4, 3, 19, 0, 11, 8};

                                StringBuilder sbStringFromLink = new StringBuilder(stringFromLink);

                                final int n = stringFromLink.length();
                                for (int i = 0; i < n; i++) {
                                    final char c = stringFromLink.charAt(i);
                                    sbStringFromLink.setCharAt(parts[i], c);
                                }

                                StringBuilder builder = new StringBuilder(lastSplited);
                                builder.replace(34, 66, sbStringFromLink.toString());
                                VideoFormat videoFormat = new VideoFormat("mp4", builder.toString(), videoSourceType, "");
                                arrayList.add(videoFormat);
                            }
                        }
                    }
                }

                browserWebClient.pendingVideos = arrayList;
            }

        } else if (this.pageUrl.contains(AppConfig.LOW_HIGH_HOST)) {
            if (video_url != null && !video_url.isEmpty()) {
                BrowserWebClient browserWebClient = this.owner;
                ArrayList<VideoFormat> arrayList = new ArrayList();


                String linkLow = MediaHelper.extractBetween("setVideoUrlLow(\'", "\')", video_url);
                VideoFormat videoFormatLow = new VideoFormat("mp4", linkLow,
                        "250p", "");

                String linkhigh = MediaHelper.extractBetween("setVideoUrlHigh(\'", "\')", video_url);
                VideoFormat videoFormatHigh = new VideoFormat("mp4", linkhigh,
                        "360p", "");

                arrayList.add(videoFormatLow);
                arrayList.add(videoFormatHigh);

                browserWebClient.pendingVideos = arrayList;
            }

        } else if (this.owner.containsAny(this.pageUrl, AppConfig.HLS_HOST)) {
            Log.e("kf-----", "Contain--" + this.pageUrl);
            StringHelper.appendAndLogError(new StringBuilder().append("url----"), this.pageUrl, "kf-----");
            String source = video_url;
            if (source != null && !source.isEmpty()) {
                BrowserWebClient browserWebClient = this.owner;
                ArrayList<VideoFormat> arrayList = new ArrayList();

                JSONArray newJsonArrays = new JSONArray();

                String mThumbNails = "setThumbUrl(\'";
                String mThumbNails_end = "\')";
                AppConfig.thumbnailUrl = MediaHelper.extractBetween(mThumbNails, mThumbNails_end, video_url);

                String isMatched = MediaHelper.extractBetween("setVideoHLS(\'", "\')", video_url);

                String mVDurationStart = "duration\" content=\"";
                String mVDurationEnd = "\"";
                String mVSize = MediaHelper.extractBetween(mVDurationStart, mVDurationEnd, video_url);
                Log.i("kf1-----", "mVSize--duration-->" + mVSize);

                Log.i("kf-----", "isMatched--" + isMatched);
                Log.i("kf-----", "LInks--" + isMatched);
                String[] split = isMatched.split("hls.m3u8");
                Log.i("kr12-", "LInks--" + split[0]);
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);

                try {
                    URL url = new URL(isMatched);
                    InputStream m3u8Stream = null;
                    m3u8Stream = (InputStream) url.getContent();
                    BufferedReader reader = null;
                    reader = new BufferedReader(new InputStreamReader(m3u8Stream, "UTF-8"));
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        // See what the line contains....
                        Log.e("kf1-----", "-----line---->" + line);
                        if (line.contains("hls-")) {
                            Log.e("kf-----", "-----line---->" + line);
                            Log.e("kr12-", "-----line---->" + line);
                            String url1 = split[0] + line;

                            String videoSourceType = "";
                            long bitrates = 423936L;
                            if (line.contains("250p")) {
                                videoSourceType = "250p";
                                bitrates = 155648L;
                            } else if (line.contains("360p")) {
                                videoSourceType = "360p";
                            } else if (line.contains("480p")) {
                                videoSourceType = "480p";
                                bitrates = 763904L;
                            } else if (line.contains("720p")) {
                                videoSourceType = "720p";
                                bitrates = 1327104L;
                            } else if (line.contains("1080p")) {
                                videoSourceType = "1080p";
                                bitrates = 2760704L;
                            } else {
                                videoSourceType = "Default";
                            }

                            float val = Float.parseFloat(mVSize);
                            long size = ((long) val);
                            size = size*1000;
                            Log.i("kf1-----", "mVSize--" + size);

                            bitrates = bitrates / 8;
                            size = size / 10;
                            size = (size / 100) * bitrates;

                            VideoFormat videoFormat = new VideoFormat("mp4", url1, videoSourceType, "");
                            videoFormat.size = size;

                            arrayList.add(videoFormat);
                        }
                    }
                    reader.close();
                } catch (IOException | NumberFormatException e) {
                    // A missing or non-numeric duration ends the list like a failed read does.
                    e.printStackTrace();
                }
                Log.e("k----", "newJsonArrays--" + newJsonArrays);
                browserWebClient.pendingVideos = arrayList;
            }

            for (int i = 0; i < this.owner.pendingVideos.size(); i++) {
                VideoFormat videoFormat = this.owner.pendingVideos.get(i);
                String thumb = AppConfig.thumbnailUrl;
                Objects.requireNonNull(videoFormat);
            }

        } else if (video_url != null) {
            BrowserWebClient browserWebClient = this.owner;
            List<VideoFormat> arrayList = new ArrayList();

            String mVSize = "\" />";
            String mThumbNails = "";
            mThumbNails += Pattern.quote("og:image\" content=\"");
            String mThumbNails_end = "" + Pattern.quote(mVSize);

            Pattern pattern5 = Pattern.compile(mThumbNails + "(.*?)" + mThumbNails_end);
            Matcher matcher5 = pattern5.matcher(video_url);
            if (matcher5.find()) {
                AppConfig.thumbnailUrl = matcher5.group(1);
            } else {
                AppConfig.thumbnailUrl = null;
            }

            Log.i("krw22-", "----- CheckList.mThumbNails---" +  AppConfig.thumbnailUrl);

            Matcher m1 = Pattern.compile("var\\s+flashvars_\\d+\\s*=\\s*(.+?)\\};").matcher(video_url);
            // A page without the player config block leaves "", which fails below as bad JSON.
            String KR = "";
            while (m1.find()) {

                KR = m1.group(1);
                Log.v("kr12-", KR);
            }
            try {
                String repl = KR.replaceAll("\\\\", "").replaceAll("(?is)<iframe src=\"(.+?)</iframe>", "").replaceAll("(?is)<span class=\"(.+?)</span>", "").replaceAll("(?is)<a href=\"(.+?)</a>", "");
                repl+="}";

                JSONObject new_jobject = new JSONObject(repl);
                arrayList = MediaHelper.parseMediaSources(new_jobject);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            browserWebClient.pendingVideos = arrayList;
        }

        String lastVideoSetUrl = this.owner.lastVideoUrl.substring(this.owner.lastVideoUrl.lastIndexOf("/") + 1);
        String lastVideoUrlExt = lastVideoSetUrl;
        if (lastVideoUrlExt.contains("view_video.php?viewkey=")) {
            lastVideoUrlExt = MediaHelper.videoTitle;
        }
        for (int i = 0; i < this.owner.pendingVideos.size(); i++) {
            Log.i("kr12--", "getVideoUrl----" + this.owner.pendingVideos.get(i).url);
            MediaHelper.sessionStore.add(new VideoItem(StringHelper.concatTwoToBuilder(lastVideoUrlExt, " ").append(this.owner.pendingVideos.get(i).label).toString(),
                    this.owner.pendingVideos.get(i).url, 1, String.valueOf(this.owner.pendingVideos.get(i).size)));
        }
        Log.i("kr12--", "getVideo_files---size-" + MediaHelper.sessionStore.getVideos().size());
        if(MediaHelper.sessionStore.getVideos().size()>0){
            Browser_Act.instance.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    Browser_Act.instance.updateVideosCount();
                    Browser_Act.instance.updateFabStates();
                }
            });
        }
    }
}
