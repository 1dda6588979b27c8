/*
 * Drives a WebView's page lifecycle: it blocks requests to listed hosts with empty responses,
 * sniffs loaded resources for video and image links that go into MediaHelper.sessionStore, records
 * visited pages in the HISTORY table, and shows dialogs for form resubmission, HTTP sign-in and
 * certificate errors. onPageStarted resets per-page state and the session store. onLoadResource
 * then feeds each resource URL to a VideoSniffer whose callbacks fill that store. onPageFinished
 * classifies the page, starts Vimeo or content-type lookups and writes history. adBlocked, set in
 * shouldOverrideUrlLoading, suspends blocking for whitelisted pages. State is shared through
 * static fields of Browser_Act, AppConfig and MediaHelper.
 */
package app.browser.client;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elderex.fastvideodownloader.favoritevideodownloader.Ads.AppOpen_Manager;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.Const;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.elderex.fastvideodownloader.favoritevideodownloader.Service.VimeoService;

import app.lists.BrowserWebView;
import app.text.StringHelper;
import app.media.util.MediaHelper;
import app.status.ui.VideoModel;
import app.config.AppConfig;
import app.video.VideoFormat;
import sniffer.VideoSniffer;
import app.video.VideoStore;
import app.video.VideoItem;
import app.data.BookmarkDbHelper;
import app.util.BrowserDataCleaner;
import app.util.ShareHelper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

public class BrowserWebClient extends WebViewClient {

    /**
     * The view this client serves; its title, image setting and redraws are driven from the page
     * callbacks.
     */
    public BrowserWebView browser;

    public Context context;

    public SharedPreferences prefs;

    /**
     * Consulted in shouldOverrideUrlLoading to decide whether the page being navigated to is
     * whitelisted, which then suspends blocking in both interceptors.
     */
    public WhitelistManager adBlock;

    /**
     * Static so the sniffer callbacks read the latest tab URL rather than the one captured when
     * the sniffer was created; rewritten on every onLoadResource.
     */
    public static String loadedUrl = "";

    /**
     * lastReferer holds the Referer last processed so repeats of the same value skip the
     * bookkeeping in shouldInterceptRequest; refererUrl keeps the last one that got through it.
     */
    public String refererUrl;
    public String lastReferer;

    /**
     * Cleared when a new Referer is processed in shouldInterceptRequest.
     */
    public boolean needsRefresh;

    /**
     * Static URL of the last page started on the normal path; fast mode uses its host to tell
     * first-party scripts from third-party ones.
     */
    public static String pageStartUrl;

    /**
     * Reloaded from the "fast_mode" preference at every page start.
     */
    public boolean fastMode;

    /**
     * adBlocked is true while the URL last passed to shouldOverrideUrlLoading is whitelisted;
     * blockEnabled mirrors the ad-block preference (default true) and is refreshed at construction
     * and every page start. Blocking happens only when blockEnabled is true and adBlocked is
     * false.
     */
    public boolean adBlocked;
    public boolean blockEnabled;
    /**
     * Set from the certificate error code in onReceivedSslError.
     */
    public boolean sslAllowed = true;

    /**
     * Emptied whenever onVideoFound detects a video page, just before VideoUrlFetcher starts.
     */
    public List<VideoFormat> pendingVideos = new ArrayList<>();

    /**
     * Tab URL most recently handed to VideoUrlFetcher.
     */
    public String lastVideoUrl = "";

    /**
     * Caches per full request URL, not per host, whether HostFilter knows the host, so each
     * distinct URL is looked up once.
     */
    public Map<String, Boolean> hostBlockCache = new HashMap<>();

    /**
     * Takes the context and the whitelist manager from the view; the ad-block flag comes from the
     * default shared preferences while fast mode and incognito come from the private "setting"
     * file, so the two groups live in different stores.
     */
    public BrowserWebClient(BrowserWebView browserWebView) {
        refererUrl = "";
        this.browser = browserWebView;
        this.context = browserWebView.getContext();
        this.adBlock = browserWebView.getAdBlock();
        this.adBlocked = false;
        this.blockEnabled = PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean(this.context.getString(R.string.key_ad_block), true);
        this.prefs = this.context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    /**
     * Blocking network call: reads the whole JSON body line by line from the geolocation endpoint
     * passed through Const.server and returns its geoplugin_countryCode value. Any failure,
     * including a network error or a missing key, is logged and yields null, so callers must
     * handle null; it must not run on the main thread.
     */
    public static String fetchCountryCode() {
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new URL(Const.server("http://www.geoplugin.net/json.gp")).openStream()));
            StringBuilder stringBuilder = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuilder.append(readLine);
            }
            String optString = new JSONObject(stringBuilder.toString()).getString("geoplugin_countryCode");
            Log.d("countryDetect", optString);
            return optString;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Plain substring test, not a host match: for example "a.com/watch?v=1" matches the keyword
     * "watch". An empty keyword list gives false.
     */
    public final boolean containsAny(String url, List<String> keywords) {
        for (String keyword : keywords) {
            Log.w("D----", "x " + keyword);
            if (url.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every history entry change empties the global video list and refreshes the count badge, so
     * videos found on the previous page do not carry over to the new one.
     */
    @Override
    public void doUpdateVisitedHistory(WebView webView, String str, boolean z) {
        super.doUpdateVisitedHistory(webView, str, z);
        if (VideoStore.videoFiles != null) {
            Log.e("vvvvv....", StringHelper.newBuilderOf("onPageStarted.......video_files :::: ").append(VideoStore.videoFiles.size()).toString());
            VideoStore.videoFiles.clear();
            Log.e("vvvvv....", "onPageStarted.......video_files :::: " + VideoStore.videoFiles.size());
            if (Browser_Act.instance != null) {
                Browser_Act.instance.updateVideosCount();
            }
        }
    }

    /**
     * Asks before re-posting form data: message2 is the resend message and message the
     * don't-resend one, so the positive button posts again and the negative one cancels. If
     * ShareHelper.context is not an Activity, no dialog appears and neither message is sent.
     */
    @Override
    public void onFormResubmission(WebView webView, Message message, final Message message2) {
        Object obj = ShareHelper.context;
        if (obj != null && (obj instanceof Activity)) {
            Activity activity = (Activity) obj;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setTitle(R.string.title_resubmission);
            builder.setMessage(R.string.content_resubmission);
            final Message message3 = message2;
            DialogInterface.OnClickListener anonymousClass1 = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    message3.sendToTarget();
                }
            };
            builder.setPositiveButton(R.string.dialog_positive, anonymousClass1);
            final Message message4 = message;
            DialogInterface.OnClickListener anonymousClass2 = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    message4.sendToTarget();
                }
            };
            builder.setNegativeButton(R.string.dialog_negative, anonymousClass2);
            builder.create().show();
        }
    }

    /**
     * Runs for every subresource. Pages whose URL contains "vimeo" are skipped because
     * onPageFinished handles them through VimeoService; pages whose title contains "youtube" only
     * refresh counts and reset the buttons. Every other resource is handed to a new VideoSniffer
     * together with the page URL and title.
     */
    @Override
    public void onLoadResource(WebView webView, String resourceUrl) {
        Log.e("kr12--", "onLoadResource.....str ::: " + resourceUrl);
        loadedUrl = webView.getUrl();
        if (webView.getUrl() == null || webView.getUrl().contains("vimeo")) {
            return;
        }
        if (webView.getTitle() != null && webView.getTitle().toLowerCase().contains("youtube")) {
            Log.e("kr12--", "update_video_fab_text ");
            Browser_Act.instance.updateVideosCount();
            Browser_Act.instance.updateImagesCount();
            Browser_Act.instance.resetDownloadButtons();
            return;
        }
        new VideoSniffer(this.context, resourceUrl, webView.getUrl(), webView.getTitle()) {
            @Override
            public void onVideoFound(String size, String mimeType, String url, String title, String pageUrl, boolean isAudio, String extension, boolean isPlaylist) {
                String tabUrl = BrowserWebClient.loadedUrl;
                Log.d("str---", "--:::: " + tabUrl);
                if (tabUrl != null) {
                    if (tabUrl.contains(".html")) {
                        tabUrl.substring(tabUrl.lastIndexOf('.'));
                    }
                    // The tab URL must contain none of the image, segment or excluded-host
                    // strings, avoidAdsOrDummyVideos must still be true, and the URL must match a
                    // marker or keyword. Since && binds tighter than ||, the equality exclusion
                    // only qualifies the videoHitMarker test; a URL containing
                    // AppConfig.videoMarker passes on its own.
                    if (!tabUrl.contains("jpg") && !tabUrl.contains("jpeg") && !tabUrl.contains("png") && !tabUrl.contains("ackcdn.net") && !tabUrl.contains("hw-cdn2.adtng.com") && !tabUrl.contains("https://s3t3d2y8.ackcdn.net") && !tabUrl.contains("https://hw-cdn2.adtng.com") && !tabUrl.contains("https://ht-cdn2.adtng.com") && !tabUrl.contains("vz-cdn2.adtng.com") && !tabUrl.contains("https://pr1.sexvid.pro/contents/") && !tabUrl.contains(".ts") && AppConfig.avoidAdsOrDummyVideos && !tabUrl.isEmpty()
                            && (tabUrl.contains(AppConfig.videoMarker) || tabUrl.contains(AppConfig.videoHitMarker) && !tabUrl.equals("https://www.xv-videos1.com/video-hit") || tabUrl.contains(AppConfig.mediaMarker) || BrowserWebClient.this.containsAny(tabUrl, AppConfig.videoSiteKeywords) || BrowserWebClient.this.containsAny(tabUrl, AppConfig.videoUrlKeywords))) {
                        Log.d("kr12-----", "-----xxxxxxxxxxxxxxxxxx---" + tabUrl);
                        // Clearing the flag makes this branch fire at most once per page, until
                        // onPageStarted sets it again.
                        AppConfig.avoidAdsOrDummyVideos = false;
                        BrowserWebClient.this.pendingVideos.clear();
                        BrowserWebClient browserWebClient = BrowserWebClient.this;
                        browserWebClient.lastVideoUrl = tabUrl;
                        Log.e("kf-----", "url1----" + tabUrl);
                        new VideoUrlFetcher(browserWebClient, tabUrl).start();
                    }
                    Log.e("kr12--", "Url " + tabUrl + "    ----_aVoidAdsOrDummyVideos >" + AppConfig.avoidAdsOrDummyVideos);
                    // HLS playlists are not added to the download list
                    if (!url.toLowerCase().contains("m3u8")) {
                        try {
                            VideoStore downloadManager = MediaHelper.sessionStore;
                            // sessionStore is replaced in onPageStarted; requireNonNull turns a
                            // missing store into an exception that the catch below logs instead of
                            // storing the item.
                            Objects.requireNonNull(downloadManager);
                            downloadManager.add(new VideoItem(title, url, mimeType.startsWith("image/") ? 3 : 1, size));
                            // The badge refresh is posted to the UI thread only once at least one
                            // video or image is stored.
                            if (MediaHelper.sessionStore.getVideos().size() > 0 || MediaHelper.sessionStore.images.size() > 0) {
                                Browser_Act.instance.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Browser_Act.instance.updateVideosCount();
                                        Browser_Act.instance.updateFabStates();
                                    }
                                });
                            }
                        } catch (Exception unused) {
                            Log.e("vvvv.......", "onVideoFound.........unused ::: " + unused);
                        }
                    }
                }
            }

            @Override
            public void onVideoListFound(ArrayList<VideoModel> videos) {
                for (int i = 0; i < videos.size(); i++) {
                    VideoModel video = videos.get(i);
                    try {
                        Log.e("vvvv.......", "onVideoFound.........vm.getVideourl() ::: " + video.videoUrl);
                        String[] strArr = new String[1];
                        new FileSizeTask(BrowserWebClient.this, strArr).execute(new String[]{video.videoUrl});
                        Log.e("kkkkkkk", "onVideoFound.........strsize ::: " + strArr[0]);
                        VideoStore downloadManager = MediaHelper.sessionStore;
                        Objects.requireNonNull(downloadManager);
                        downloadManager.add(new VideoItem(video.title, video.videoUrl, 1, null));
                        if (MediaHelper.sessionStore.getVideos().size() > 0) {
                            Browser_Act.instance.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Browser_Act.instance.updateVideosCount();
                                    Browser_Act.instance.updateFabStates();
                                }
                            });
                        }
                    } catch (Exception unused) {
                        Log.e("vvvv.......", "onVideoFound.........unused ::: " + unused);
                    }
                }
            }
        }.start();
    }

    /**
     * Classifies the finished URL as video playback to set AppOpen_Manager.showingAd, requests the
     * player data for Vimeo pages, updates title and redraw, writes history unless incognito, and
     * finally probes the URL's content type in the background to offer a direct download of audio
     * or MP4 files.
     */
    @Override
    @SuppressLint({"StaticFieldLeak"})
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        File file = Browser_Act.downloadDir;
        Log.e("kkkkk......", "onPageFinished.....str ::: " + str);
        Log.e("kr12--", "onPageFinished.....getUrl ::: " + webView.getUrl());
        boolean isVideoPlay;
        if (str != null) {
            if (!str.isEmpty() && str.contains(".html")) {
                str.substring(str.lastIndexOf('.'));
            }
            // Same exclusion list as onVideoFound, but here playerMarker and streamMarker also
            // count and the one-shot avoidAdsOrDummyVideos flag is not required.
            if (!str.contains("jpg") && !str.contains("jpeg") && !str.contains("png") && !str.contains("ackcdn.net") && !str.contains("hw-cdn2.adtng.com") && !str.contains("https://s3t3d2y8.ackcdn.net") && !str.contains("https://hw-cdn2.adtng.com") && !str.contains("https://ht-cdn2.adtng.com") && !str.contains("vz-cdn2.adtng.com") && !str.contains("https://pr1.sexvid.pro/contents/") && !str.contains(".ts")) {
                Log.e("kr1w--", "str " + str);
                if (!str.isEmpty() && (str.contains(AppConfig.videoMarker) || str.contains(AppConfig.playerMarker) || str.contains(AppConfig.streamMarker) || str.contains(AppConfig.videoHitMarker) && !str.equals("https://www.xv-videos1.com/video-hit") || str.contains(AppConfig.mediaMarker) || containsAny(str, AppConfig.videoSiteKeywords) || containsAny(str, AppConfig.videoUrlKeywords))) {
                    isVideoPlay = true;
                } else {
                    Log.e("kr12--", StringHelper.concatThreeToBuilder("Url ", str, "    ----_aVoidAdsOrDummyVideos >").append(AppConfig.avoidAdsOrDummyVideos).toString());
                    isVideoPlay = false;
                }
            } else {
                Log.e("kr12--", StringHelper.concatThreeToBuilder("Url ", str, "    ----_aVoidAdsOrDummyVideos >").append(AppConfig.avoidAdsOrDummyVideos).toString());
                isVideoPlay = false;
            }
        } else {
            isVideoPlay = false;
        }
        Log.e("kr1w--", "isVideoPlay ::: " + isVideoPlay);
        // The flag is written on every finished page, so leaving a video page resets it to false.
        if (isVideoPlay) {
            AppOpen_Manager.showingAd = true;
        } else {
            AppOpen_Manager.showingAd = false;
        }
        // Everything below, including history and the content-type probe, is skipped when the view
        // has no URL.
        if (webView.getUrl() == null) {
            return;
        }
        if (webView.getUrl().contains("vimeo")) {
            Log.e("kkkkk.....", "downloadfromVimeo.............str ::: " + str);
            // The video id is the last part of the path, on vimeo.com or www.vimeo.com alike.
            String videoId = Uri.parse(webView.getUrl()).getLastPathSegment();
            // A missing last segment or the watch listing has no single video, so the buttons are
            // reset instead. Example: a page path ending in /12345 yields id 12345, appended to
            // the player video URL.
            if (videoId == null || videoId.isEmpty() || str.equalsIgnoreCase("https://vimeo.com/watch")) {
                Browser_Act.instance.updateVideosCount();
                Browser_Act.instance.resetDownloadButtons();
                Log.e("kkkkk.....", "downloadfromVimeo.......return......");
            } else {
                // The image counter is zeroed and its button disabled while VimeoService fetches;
                // VimeoResultListener receives the result.
                Browser_Act.instance.download_images_fab_btn.setText("0");
                Browser_Act.instance.download_images_fab.setEnabled(false);
                Log.e("kkkkk.....", "downloadfromVimeo.............");
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("https://player.vimeo.com/video/");
                stringBuilder.append(videoId);
                Log.e("kkkkk.....", "downloadfromVimeo.............stringBuilder  ::: " + stringBuilder.toString());
                new VimeoService(this.context, Const.server(stringBuilder.toString()), false, new VimeoResultListener(this)).execute(new Void[0]);
            }
        }
        // Any page other than the one the activity was opened with turns history recording back
        // on.
        if (!str.equals(Browser_Act.intentUrl)) {
            Browser_Act.noHistory = false;
        }
        // Re-enables automatic image loading if it was turned off for this load.
        if (!this.browser.getSettings().getLoadsImagesAutomatically()) {
            this.browser.getSettings().setLoadsImagesAutomatically(true);
        }
        if (webView.getTitle() == null || webView.getTitle().isEmpty()) {
            this.browser.updateTitle(this.context.getString(R.string.untitled), str);
        } else {
            this.browser.updateTitle(webView.getTitle(), str);
        }
        // invalidate is used while the view is in the foreground, postInvalidate otherwise.
        if (this.browser.foreground) {
            this.browser.invalidate();
        } else {
            this.browser.postInvalidate();
        }
        // Record the page in the history table unless browsing privately
        if (!this.prefs.getBoolean("incognito", false) && !Browser_Act.noHistory) {
            String title = this.browser.getTitle();
            String url = this.browser.getUrl();
            if (title != null && !title.isEmpty() && url != null && !url.isEmpty() && !url.startsWith("about:") && !url.startsWith("mailto:") && !url.startsWith("intent://")) {
                SQLiteOpenHelper bookmarkDbHelper = new BookmarkDbHelper(this.context);
                SQLiteDatabase writableDatabase = bookmarkDbHelper.getWritableDatabase();
                String title2 = webView.getTitle();
                String url2 = webView.getUrl();
                long currentTimeMillis = System.currentTimeMillis();
                if (title2 != null && !title2.trim().isEmpty() && url2 != null && !url2.trim().isEmpty() && currentTimeMillis >= 0) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("TITLE", title2.trim());
                    contentValues.put("URL", url2.trim());
                    contentValues.put("TIME", Long.valueOf(currentTimeMillis));
                    writableDatabase.insert("HISTORY", null, contentValues);
                }
                bookmarkDbHelper.close();
                BrowserWebView.historyListener.onHistoryChanged();
            }
        }
        String str5 = BrowserDataCleaner.url;
        // The content-type probe is skipped when the finished URL equals BrowserDataCleaner.url.
        if (!str5.equals(str)) {
            // Checks the content type of the page to offer direct media downloads
            new AsyncTask() {
                // Written on the background thread and read in onPostExecute; URLConnection
                // reports -1 when the length is unknown, so the panel can receive -1.
                public long contentLength = 0;

                @Override
                public Object doInBackground(Object[] objArr) {
                    String result = "";
                    try {
                        URLConnection openConnection = new URL(str).openConnection();
                        openConnection.connect();
                        String contentType = openConnection.getContentType();
                        this.contentLength = (long) openConnection.getContentLength();
                        if (contentType != null) {
                            result = contentType;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return result;
                }

                @Override
                public void onPostExecute(Object obj) {
                    String contentType = (String) obj;
                    super.onPostExecute(contentType);
                    // Only audio types and video/mp4 open the panel; the file name is the text
                    // after the last slash of the URL path, so path /media/a.mp4 gives a.mp4 and a
                    // path ending in a slash gives an empty name.
                    if (contentType.contains("audio/") || contentType.contains("video/mp4")) {
                        try {
                            long j = this.contentLength;
                            String path = new URL(str).getPath();
                            Browser_Act.showDownloadPanel(str, j, path.substring(path.lastIndexOf('/') + 1), contentType);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.execute(new Object[0]);
        }
    }

    /**
     * Resets per-page state before resources arrive: re-arms the one-shot video check, reloads
     * fast-mode and ad-block settings, sets JavaScript on or off, and on every path, the
     * external-app ones included, replaces MediaHelper.sessionStore with an empty VideoStore.
     */
    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        Log.e("kr12--", "onPageStarted ::: ");
        AppConfig.avoidAdsOrDummyVideos = true;
        if (str.contains("vimeo") || str.contains("dailymotion")) {
            Browser_Act.instance.resetDownloadButtons();
        }
        this.fastMode = this.prefs.getBoolean("fast_mode", false);
        this.blockEnabled = PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean(this.context.getString(R.string.key_ad_block), true);
        // Fast mode turns JavaScript off on Google pages
        if (this.fastMode) {
            try {
                // Only the host is tested, so any host containing that text is affected; if
                // extractHost throws, the previous JavaScript settings stay as they were.
                if (WhitelistManager.extractHost(str).contains("google.com")) {
                    webView.getSettings().setJavaScriptEnabled(false);
                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
                } else {
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                }
            } catch (Exception unused) {
            }
        } else {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        }
        // Launches the WhatsApp app when it is installed; on this path the title and pageStartUrl
        // are not updated.
        if (str.startsWith("whatsapp://")) {
            PackageManager packageManager = this.context.getPackageManager();
            String str2 = "com.whatsapp";
            Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(str2);
            if (launchIntentForPackage != null) {
                this.context.startActivity(launchIntentForPackage);
                this.browser.onExternalAppOpened();
            }
        } else if (str.startsWith("market://") && str.contains("id=")) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("https://play.google.com/store/apps/details?id=");
            stringBuilder.append(str.split("id=")[1]);
            this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(stringBuilder.toString())));
            this.browser.onExternalAppOpened();
        } else {
            super.onPageStarted(webView, str, bitmap);
            if (webView.getTitle() == null || webView.getTitle().isEmpty()) {
                this.browser.updateTitle(this.context.getString(R.string.untitled), str);
            } else {
                this.browser.updateTitle(webView.getTitle(), str);
            }
            pageStartUrl = str;
        }
        MediaHelper.sessionStore = new VideoStore();
    }

    /**
     * Shows a sign-in dialog built from sign_in_dialog; the trimmed username and password go to
     * proceed, and the negative button cancels. Without an Activity context the handler is neither
     * proceeded nor cancelled.
     */
    @Override
    public void onReceivedHttpAuthRequest(WebView webView, final HttpAuthHandler httpAuthHandler, String str, String str2) {
        Object obj = ShareHelper.context;
        if (obj != null && (obj instanceof Activity)) {
            Activity activity = (Activity) obj;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setTitle(R.string.title_sign_in);
            LayoutInflater from = LayoutInflater.from(activity);
            LinearLayout linearLayout = (LinearLayout) null;
            LinearLayout linearLayout2 = (LinearLayout) from.inflate(R.layout.sign_in_dialog, linearLayout, false);
            final EditText editText = (EditText) linearLayout2.findViewById(R.id.dialog_sign_in_username);
            final EditText editText2 = (EditText) linearLayout2.findViewById(R.id.dialog_sign_in_password);
            // Masks the password characters while keeping the default typeface.
            editText2.setTypeface(Typeface.DEFAULT);
            editText2.setTransformationMethod(new PasswordTransformationMethod());
            builder.setView(linearLayout2);
            DialogInterface.OnClickListener r2 = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    httpAuthHandler.proceed(editText.getText().toString().trim(), editText2.getText().toString().trim());
                }
            };
            builder.setPositiveButton(R.string.dialog_positive, r2);
            DialogInterface.OnClickListener r22 = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    httpAuthHandler.cancel();
                }
            };
            builder.setNegativeButton(R.string.dialog_negative, r22);
            builder.create().show();
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
        Object obj = ShareHelper.context;
        if (obj != null && (obj instanceof Activity)) {
            Activity activity = (Activity) obj;
            // sslAllowed becomes false for primary error codes 0 through 6 and true for any other
            // value.
            if (sslError.getPrimaryError() < 0 || sslError.getPrimaryError() > 6) {
                this.sslAllowed = true;
            } else {
                this.sslAllowed = false;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setTitle(R.string.title_warning);
            builder.setMessage(R.string.content_ssl_error);
            DialogInterface.OnClickListener r3 = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    sslErrorHandler.proceed();
                }
            };
            builder.setPositiveButton(R.string.dialog_positive, r3);
            DialogInterface.OnClickListener r32 = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    sslErrorHandler.cancel();
                }
            };
            builder.setNegativeButton(R.string.dialog_negative, r32);
            AlertDialog create = builder.create();
            // The user decides whether to continue on any certificate error
            create.show();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
        boolean z = false;
        if (!this.hostBlockCache.containsKey(str)) {
            Set<String> set = HostFilter.hosts;
            try {
                z = HostFilter.isKnownHost(new URL(str).getHost());
            } catch (MalformedURLException e) {
                Log.e("Devangi..", e.toString());
            }
            this.hostBlockCache.put(str, z);
        } else {
            z = ((Boolean) this.hostBlockCache.get(str)).booleanValue();
        }
        if (z && this.blockEnabled && !this.adBlocked) {
            Set<String> set2 = HostFilter.hosts;
            return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
        }
        return super.shouldInterceptRequest(webView, str);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // mailto links open an email intent and reload the current page instead of navigating.
        if (str.startsWith("mailto:")) {
            this.context.startActivity(ShareHelper.newEmailIntent(MailTo.parse(str)));
            webView.reload();
            return true;
        }
        if (str.startsWith("intent://")) {
            try {
                Intent parsedIntent = Intent.parseUri(str, 1);
                parsedIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                parsedIntent.setComponent(null);
                parsedIntent.setSelector(null);
                this.context.startActivity(parsedIntent);
                return true;
            } catch (Exception unused) {
            }
        }
        // Every navigation reaching this point re-evaluates adBlocked, so leaving a whitelisted
        // site turns blocking back on.
        this.adBlocked = this.adBlock.isWhitelisted(str);
        return super.shouldOverrideUrlLoading(webView, str);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        Map<String, String> requestHeaders = webResourceRequest.getRequestHeaders();
        String str = "Referer";
        if (requestHeaders.containsKey(str)) {
            String obj = requestHeaders.get(str).toString();
            // The tag map is created lazily and keyed by request URL, so it holds the latest
            // Referer per URL for the view's lifetime.
            if (webView.getTag() == null) {
                webView.setTag(new HashMap());
            }
            HashMap hashMap = (HashMap) webView.getTag();
            hashMap.put(webResourceRequest.getUrl().toString(), obj);
            String str2 = this.lastReferer;
            // Comparing with lastReferer skips the bookkeeping while consecutive requests carry
            // the same Referer.
            if (str2 == null || !str2.equals(hashMap.get(webResourceRequest.getUrl().toString()))) {
                String str3 = (String) hashMap.get(webResourceRequest.getUrl().toString());
                this.lastReferer = str3;
                if (str3 != null) {
                    try {
                        String str4 = "logUID";
                        // A random logUID from 0 to 9,999,999 is stored when none is saved yet; a
                        // stored 0 counts as missing.
                        if (this.prefs.getLong(str4, 0) == 0) {
                            SharedPreferences.Editor edit = this.prefs.edit();
                            edit.putLong(str4, (long) ((int) (Math.random() * 1.0E7d)));
                            edit.apply();
                        }
                        String str5 = "UN";
                        // The country code defaults to "UN"; while it still equals "UN" the
                        // network lookup runs again, and a null result writes "UN" back, so a
                        // failure leads to another attempt on the next new Referer.
                        String string = this.prefs.getString("cnCode", str5);
                        if (string != null && string.equals(str5)) {
                            SharedPreferences.Editor edit2 = this.prefs.edit();
                            String fetchCountryCode = fetchCountryCode();
                            if (fetchCountryCode != null) {
                                str5 = fetchCountryCode;
                            }
                            edit2.putString("cnCode", str5);
                            edit2.apply();
                        }
                        String timestamp = new Timestamp(System.currentTimeMillis()).toString();
                        timestamp.substring(0, timestamp.lastIndexOf('.'));
                        new BookmarkDbHelper(this.context).getWritableDatabase();
                        if (this.needsRefresh) {
                            this.needsRefresh = false;
                        }
                        this.refererUrl = str3;
                    } catch (Exception unused) {
                    }
                }
            }
        }
        if (this.blockEnabled && !this.adBlocked) {
            boolean isAd = false;
            try {
                isAd = WhitelistManager.whitelistHosts.contains(WhitelistManager.extractHost(webResourceRequest.getUrl().toString()).toLowerCase(WhitelistManager.locale));
            } catch (URISyntaxException unused) {
            }
            if (isAd) {
                return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream("".getBytes()));
            }
        }
        // Fast mode drops third-party scripts that are not player related
        if (this.fastMode) {
            try {
                String domain = WhitelistManager.extractHost(pageStartUrl);
                // A script is kept if its URL contains the page's host or the text "player",
                // "video" or "jquery"; on a page whose host is a.com, cdn.b.net/ads.js is dropped
                // while cdn.b.net/player.js is kept. A null pageStartUrl or host error skips the
                // filter.
                if (webResourceRequest.getUrl().toString().endsWith(".js") && !webResourceRequest.getUrl().toString().contains(domain) && !webResourceRequest.getUrl().toString().contains("player") && !webResourceRequest.getUrl().toString().contains("video") && !webResourceRequest.getUrl().toString().contains("jquery")) {
                    return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream("".getBytes()));
                }
            } catch (Exception unused2) {
            }
        }
        // The default implementation hands the request to the String overload above, so HostFilter
        // blocking still applies to requests reaching this line.
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }
}
