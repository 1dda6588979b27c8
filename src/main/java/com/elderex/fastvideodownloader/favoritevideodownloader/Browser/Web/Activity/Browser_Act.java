/*
 * Drives a tabbed browser screen. Each tab is an Album: either a BrowserWebView (flag 259), or a
 * VD_RelativeLayout inflated as the home grid (flag 258) or as the offline error page (flag 260).
 * The static selectedAlbum is the tab shown in frameLayout. Tab changes go through loadUrl,
 * addAlbum, addAlbumByType, restoreTab, removeAlbum and the updateAlbum overloads; these keep
 * AlbumList, the albums list, the thumbnails in switcherContainer and frameLayout in step, then
 * refresh the toolbar, progress bar and tab count. onCreate must run before anything else: it
 * binds the views (several into static fields used by showDownloadPanel and the listener classes),
 * restores the tabs onStop saved as JSON in the "pageYoSession" preference, adds a home tab and
 * opens any URL from the launching intent. Page events arrive through the BrowserController
 * methods, while keys, intents, push broadcasts and notification extras lead to dialogs, tab
 * switches or new tabs.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.cunoraz.tagview.TagView;
import com.elderex.fastvideodownloader.favoritevideodownloader.Ads.AppOpen_Manager;
import com.elderex.fastvideodownloader.favoritevideodownloader.Ads.Splash_AppOpenAds;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Service.Clear_Service;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Service.Holder_Service;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Service.Service_Downloader;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.View.SwitcherPanel;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.View.VD_RelativeLayout;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.Const;
import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.Instagram_DwAct;
import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.MyApp;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdConfig;
import app.ads.InterstitialAds;
import app.browser.actions.StoragePermissionDialogListener;
import app.browser.actions.BackButtonListener;
import app.browser.actions.BannerAdListener;
import browser.BookmarkClickListener;
import app.browser.actions.BookmarkListTypeToken;
import app.browser.actions.BookmarksClickListener;
import browser.BrowserBaseActivity;
import browser.CancelPermissionListener;
import browser.CreateUpdateListener;
import app.browser.actions.DailymotionOpenListener;
import app.browser.actions.RateAppClickListener;
import app.browser.actions.DismissDialogClickListener;
import app.browser.actions.DownloadCancelClickListener;
import browser.DownloadImagesFabListener;
import browser.DownloadVideoFabListener;
import app.browser.actions.ExitClickListener;
import app.browser.actions.FacebookClickListener;
import app.browser.actions.FilePickerClickListener;
import browser.ForwardClickListener;
import app.browser.actions.TabCloseClickListener;
import app.browser.actions.InstagramClickListener;
import app.browser.actions.MenuItemClickListener;
import app.browser.actions.NewWindowAnimListener;
import app.browser.actions.NewWindowUrlAnimListener;
import app.browser.actions.OmniboxCancelListener;
import app.browser.actions.OmniboxEditorActionListener;
import app.browser.actions.OmniboxFocusListener;
import app.browser.actions.UrlFieldFocusListener;
import app.browser.actions.OmniboxTextWatcher;
import app.browser.actions.OnlineMediaClickListener;
import app.browser.actions.SettingsOpenListener;
import app.browser.actions.OpenUrlAnimListener;
import app.browser.actions.TabSwitchClickListener;
import browser.OverflowClickListener;
import app.browser.actions.MenuItemHandler;
import app.browser.actions.ProgressDownloadClickListener;
import browser.RefreshClickListener;
import app.browser.actions.RenameClickListener;
import browser.RestartActionListener;
import app.browser.actions.RestoreTabAnimListener;
import browser.ResumeUpdateListener;
import app.browser.actions.SaveClickListener;
import app.browser.actions.ScanQrClickListener;
import browser.SearchCancelClickListener;
import app.browser.actions.FindNextClickListener;
import browser.SearchEditorActionListener;
import browser.SearchTextWatcher;
import browser.SearchUpClickListener;
import app.browser.actions.SettingsClickListener;
import app.browser.actions.StringListTypeToken;
import app.browser.actions.SuggestionTagClickListener;
import app.browser.actions.SuggestionTagDeleteListener;
import app.browser.actions.SuggestionTagLongClickListener;
import app.browser.actions.TwitterOpenListener;
import browser.UpdateStateListener;
import app.browser.actions.ShowSearchClickListener;
import app.browser.actions.VideoDownloadListener;
import app.browser.actions.ShowDownloadLayoutListener;
import app.browser.actions.VimeoOpenListener;
import app.browser.actions.WallpaperOpenListener;
import app.browser.actions.WhatsAppOpenListener;
import app.browser.client.Album;
import app.browser.client.AlbumList;
import app.browser.client.BrowserController;
import app.browser.client.BrowserWebClient;
import app.browser.client.WhitelistManager;
import app.data.BookmarkDbHelper;
import app.data.BookmarkStore;
import app.data.RecordEntry;
import app.download.DownloadState;
import app.download.DownloadTask;
import app.locale.CountryLanguages;
import app.locale.PreferenceStore;
import app.media.util.MediaHelper;
import model.HistoryEntry;
import util.LinkUtils;
import app.util.BrowserDataCleaner;
import app.util.ShareHelper;
import app.lists.BookmarkItem;
import app.lists.BrowserWebView;
import widget.FullscreenContainer;
import app.lists.SwipeTouchListener;
import app.lists.TextItemAdapter;
import app.lists.ToastHelper;


/**
 * Tab and view state lives partly in static fields (instance, selectedAlbum and the download panel
 * views), so listener classes and the static helpers reach it without a reference. Each onCreate
 * overwrites instance and rebinds those views, so the newest activity owns them.
 */
public class Browser_Act extends BrowserBaseActivity implements BrowserController {
    public static String appName;
    public static String wpImageName;
    public static int selectedIndex;
    public static String downloadUrl;
    public static boolean isDownloading;
    /**
     * Set by showDownloadPanel to the URL of the file currently offered in the download panel.
     */
    public static String fileUrl;
    /**
     * Public Downloads folder, read once when the class loads; onCreate builds the default
     * lsp_Download path and the app's own folders inside it.
     */
    public static File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    public static String downloadTitle = "";
    public static int downloadCount = 0;
    /**
     * True when the launch intent carried "nohistory"; updateToolbarState and updateProgress keep
     * the incognito banner visible while it is set.
     */
    public static boolean noHistory = false;
    /**
     * Size line of the download panel; bound in onCreate and hidden by showDownloadPanel when the
     * size is 0.
     */
    public static TextView fileSizeText = null;
    /**
     * Set as the first step of onCreate, before super.onCreate, so anything reached during
     * creation already sees this activity; onCreate itself colours tagsLayout through it.
     */
    public static Browser_Act instance = null;
    public static ImageView editNameButton = null;
    public static ImageView directoryButton = null;
    /**
     * Hidden whenever showDownloadPanel opens one of the two download layouts.
     */
    public static LinearLayout ln1 = null;
    /**
     * Download folder path. onCreate starts it as downloadDir plus "/" plus appName, then lets the
     * key_location_down setting override it, and onResume re-reads that setting. The download
     * panel shows it and saved page images are written into it.
     */
    public static String lsp_Download = "";
    /**
     * Location line of the download panel, showing lsp_Download.
     */
    public static TextView webLocation = null;
    /**
     * Shown by showDownloadPanel for audio and video (mediaType 0 or 1).
     */
    public static LinearLayout optionDownloadLayout = null;
    /**
     * Shown by showDownloadPanel for every other file type (mediaType -1).
     */
    public static LinearLayout downloadLayout = null;
    /**
     * File name line of the download panel, filled by URLUtil.guessFileName.
     */
    public static TextView webName = null;
    /**
     * Kind chosen by showDownloadPanel: 0 for MP3, 1 for other listed audio or video formats, -1
     * for anything else.
     */
    public static int mediaType = -1;
    /**
     * URL most recently passed to showDownloadPanel.
     */
    public static String currentUrl = null;
    /**
     * The "url" extra of the launching intent, copied at the end of onCreate's second pass over
     * the extras.
     */
    public static String intentUrl = "";
    /**
     * Tab shown in frameLayout, or null until one is selected. Being static, it outlives a single
     * activity, so onCreate can still see a tab left by an earlier instance.
     */
    public static Album selectedAlbum = null;
    /**
     * Set by handleIntentUrl just before shared text is handed to Instagram_DwAct.
     */
    public static boolean openedInstagram = false;
    /**
     * True after enableDownloadFab and false after resetDownloadButtons; it tracks whether the
     * download fab is in its active colour.
     */
    public static boolean dwnldAvail = false;
    /** Where the status video player was opened from: 2 downloaded videos, 3 WhatsApp statuses. */
    public static int openMode;
    /** Which list opened the status video player, for its log. */
    public static String eventSource;
    /** Which list opened the image viewer, for its log. */
    public static String imageViewerSource;
    /** The kind of file deleted last ("Image", "Video" ...), so the downloads screen reloads that list. */
    public static String deletedFileKind;
    /** Set while a system delete request is pending, so the pictures list reloads afterwards. */
    public static boolean deleteRequestPending;
    /** 0 until the image viewer's swipe hint has been shown once. */
    public static int imageSwipeHintShown;
    /**
     * Address field of the omnibox; onUrlChanged writes the tab URL into it and clears its focus.
     */
    public EditText editText;
    /**
     * Suggestion tags under the address bar, wired to click, long-click and delete listeners in
     * onCreate.
     */
    public TagView tagView;
    public ScrollView tagsLayout;
    public VideoView videoView;
    public Button watchOnline;
    public FirebaseAnalytics mFirebaseAnalytics;
    public ImageView qrCodeButton;
    /**
     * One JSON string per saved web tab. onCreate fills it from "pageYoSession" and restores from
     * it; onStop clears it, refills it and writes it back.
     */
    public ArrayList<String> linkRecordsList;
    /**
     * Main download button, grey after resetDownloadButtons and tinted by enableDownloadFab once
     * media has been found.
     */
    public FloatingActionButton download_fab;
    public FloatingActionButton download_images_fab;
    public TextView download_images_fab_btn;
    public FloatingActionButton download_video_fab;
    public List<Album> albums;
    public TextView download_video_fab_btn;
    public ClipboardManager clipboardManager;
    /**
     * Boxed open state of the fab menu. It stays null until onCreate sets it to FALSE, so
     * toggleFabMenu and resetDownloadButtons would throw on unboxing if called earlier.
     */
    public Boolean isMenuOpen;
    /**
     * Receives local "registrationComplete" and "pushNotification" broadcasts; registered in
     * onResume and unregistered in onPause.
     */
    public BroadcastReceiver pushReceiver;
    /**
     * Exit dialog built in onCreate from the on_backdailog layout and shown by onBackPressed.
     */
    public androidx.appcompat.app.AlertDialog exitDialog;
    public TextView tv_exit;
    public RelativeLayout page_bottom;
    public TextView tv_rate_app;
    public ImageButton mBackButton;
    public FrameLayout lytTempBig;
    public ImageButton home;
    public FrameLayout fl_adplaceholder;
    public ImageButton pro_down;
    public ImageButton forward;
    public ImageButton openedTab;
    /**
     * Shows the number of open tabs; updateTabCount hides it when AlbumList is empty.
     */
    public TextView tvku;
    public RelativeLayout omnibox;
    public ImageButton bookmarkIcon;
    public ImageButton omniboxCancel;
    /**
     * Created only when anchor is 0, so every later use first checks for null.
     */
    public AppUpdateManager appUpdateManager;
    public ImageButton certificateButton;
    /**
     * From the key_anchor setting: 0 selects the maintop layout and starts update checks, any
     * other value selects mainbottom.
     */
    public int anchor;
    public ImageButton overflowButton;
    public AppBarLayout appBarLayout;
    public ImageButton refreshButton;
    /**
     * Open counter kept in the "MyPref" preferences under "appOpenNumber" and stepped in onCreate.
     */
    public int appOpenNumber;
    /**
     * Orientation requested before a page went full screen; saved in showCustomView and restored
     * by exitFullscreen.
     */
    public int mOriginalOrientation;
    /**
     * When true, updateProgress removes the injected night style from pages and paints home tabs
     * white; when false, it injects a dark style sheet and paints them black.
     */
    public boolean dayMode;
    public SharedPreferences myPref;
    /**
     * From the "noimage" setting; updateProgress applies it to the shown web tab through
     * setBlockNetworkImage.
     */
    public boolean blockImages;
    public ProgressBar progressBar;
    /**
     * Incognito flag from the "incognito" setting, also forced true when the launch intent asks
     * for no history.
     */
    public boolean incognito;
    /**
     * Launch counter stored under "rateapp"; onCreate increments it on every creation.
     */
    public int rateCount;
    public CoordinatorLayout main_view;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Shown in place of main_view whenever the selected tab is not the home tab.
     */
    public ConstraintLayout loading_view;
    public RelativeLayout refLayout;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    public RelativeLayout enterUrlLayout;
    public FrameLayout frameLayout;
    public ImageView vd_menu;
    public EditText searchBox;
    public View mCustomView;
    public ImageButton searchCancel;
    public WebChromeClient.CustomViewCallback mCustomViewCallback;
    public ImageButton searchDown;
    /**
     * Pixel height of tab thumbnails captured by MediaHelper.captureView; also subtracted when
     * sizing the switcher cover.
     */
    public float albumHeight;
    public RelativeLayout searchPanel;
    /**
     * Pixel width of tab thumbnails captured by MediaHelper.captureView.
     */
    public float albumWidth;
    public ImageButton searchUp;
    /**
     * Toolbar height in pixels, used with albumHeight to size the switcher panel's cover in
     * onConfigurationChanged.
     */
    public float toolbarHeight;
    public PreferenceStore preferenceStore;
    public Button download;
    public SharedPreferences sp;
    public Button download_cancel;
    public Button download_ok;
    public SharedPreferences.Editor myPrefEditor;
    public SharedPreferences defaultPrefs;
    public LinearLayout switcherContainer;
    public ImageButton switcherSetting;
    public LinearLayout incognitoFrame;
    public ImageButton switcherBookmarks;
    /**
     * Non-null only while a page's custom view fills the screen; together with mCustomView and
     * videoView it tells the key handlers that a full-screen view is showing.
     */
    public FullscreenContainer fullscreenContainer;
    public SwitcherPanel switcherPanel;
    public HorizontalScrollView switcherScroller;
    /**
     * Request code for the in-app update flow; onActivityResult only logs a result other than
     * RESULT_OK for it.
     */
    public int updateRequestCode = 111;
    /**
     * True until the first onPause; onCreate reads the launch "url" and "nohistory" extras only
     * while it is set.
     */
    public boolean isStarting = true;
    /**
     * Pending file chooser answer from a page; onActivityResult delivers the result for request
     * 258 once and then clears it.
     */
    public ValueCallback<Uri[]> filePathCallback = null;
    /**
     * Saved under "fontSize" in the "setting" preferences on every onPause.
     */
    public int fontSize = 16;
    public Gson gson = new Gson();
    public boolean pageLoaded;
    public boolean firstStart;
    public boolean fullScreen;
    /**
     * Set on the first loadUrl call and never cleared here.
     */
    public boolean browserMode;
    /**
     * Keeps showNoInternetDialog from stacking dialogs; either dialog button resets it so the next
     * check can show the dialog again.
     */
    public boolean noInternetDialogShown;
    /**
     * Filled by onWindowClose with the history records followed by the bookmark records.
     */
    public List<RecordEntry> historyRecords;
    public List<RecordEntry> bookmarkRecords;
    /**
     * removeAlbum drops the last entry of this list each time it closes a tab while more than one
     * tab exists.
     */
    public List<Album> albumHistory;
    /**
     * Registered with the clipboard in onCreate and removed in onDestroy.
     */
    public ClipboardManager.OnPrimaryClipChangedListener clipChangeListener;
    /**
     * Platform medium animation duration in milliseconds, loaded in onCreate; it is 0 until then,
     * so animators started earlier finish at once.
     */
    public int mediumAnimTime;
    /**
     * Platform short animation duration in milliseconds, loaded in onCreate; it is also used as
     * the delay before posted tab updates run.
     */
    public int shortAnimTime;
    /**
     * Set when the long-press menu opens a link in a new tab.
     */
    public boolean isThroughParser;
    public boolean isEditingUrl;
    /** Something shown over the address bar that its swipe must leave alone; nothing is, so far. */
    public final Overlay overlay = new Overlay();
    /**
     * Scroll listener that turns pull-to-refresh on only for a web tab at the top; onStart
     * replaces it and onStop removes it, so only one is ever attached.
     */
    public ViewTreeObserver.OnScrollChangedListener refreshEnabler;
    /**
     * From the key_style setting (default "1"), read in onCreate and again on every onResume.
     */
    public int style;
    /**
     * Update state listener, registered with appUpdateManager in onCreate and unregistered in
     * onStop.
     */
    public UpdateStateListener installStateListener;

    /**
     * Sets field defaults only; views, preferences and animation times are not ready until
     * onCreate runs.
     */
    public Browser_Act() {
        new ArrayList<>();
        pageLoaded = false;
        firstStart = true;
        fullScreen = false;
        browserMode = false;
        noInternetDialogShown = false;
        historyRecords = new ArrayList<>();
        bookmarkRecords = new ArrayList<>();
        albumHistory = new ArrayList<>();
        clipChangeListener = new ClipChangeListener();
        mediumAnimTime = 0;
        shortAnimTime = 0;
        isThroughParser = false;
        style = 1;
        installStateListener = new UpdateStateListener(this);
    }

    /**
     * Static so download callbacks can open the panel without an instance; onCreate must have
     * bound the static views first, and url and mimeType must be non-null because both are
     * lower-cased. MP3 in the MIME type or the URL is tested first and wins; the other audio and
     * video names are then matched as plain substrings of either, so mimeType "video/mp4" or a URL
     * containing ".webm" both give mediaType 1.
     */
    public static void showDownloadPanel(String url, long size, String contentDisposition, String mimeType) {
        currentUrl = url;
        if (!mimeType.toLowerCase().contains("mp3") && !url.toLowerCase().contains(".mp3")) {
            if (!mimeType.toLowerCase().contains("mp4") && !mimeType.toLowerCase().contains("wav")
                    && !mimeType.toLowerCase().contains("m4a") && !mimeType.toLowerCase().contains("m4b")
                    && !mimeType.toLowerCase().contains("m4p") && !mimeType.toLowerCase().contains("ogg")
                    && !mimeType.toLowerCase().contains("3gp") && !mimeType.toLowerCase().contains("webm")
                    && !url.toLowerCase().contains(".mp4") && !url.toLowerCase().contains(".wav")
                    && !url.toLowerCase().contains(".m4a") && !url.toLowerCase().contains(".m4b")
                    && !url.toLowerCase().contains(".m4p") && !url.toLowerCase().contains(".ogg")
                    && !url.toLowerCase().contains(".3gp") && !url.toLowerCase().contains(".webm")) {
                mediaType = -1;
                downloadLayout.setVisibility(View.VISIBLE);
            } else {
                mediaType = 1;
                optionDownloadLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mediaType = 0;
            optionDownloadLayout.setVisibility(View.VISIBLE);
        }
        // The ln1 row is hidden whichever layout was opened.
        ln1.setVisibility(View.GONE);
        fileUrl = url;
        // The shown name comes from URLUtil.guessFileName, which combines the Content-Disposition
        // header, the URL path and the MIME type.
        webName.setText(URLUtil.guessFileName(url, contentDisposition, mimeType));
        webLocation.setText(lsp_Download);
        // A size of 0 hides the size line and returns before anything is formatted.
        if (size == 0L) {
            fileSizeText.setVisibility(View.GONE);
            return;
        }
        fileSizeText.setVisibility(View.VISIBLE);
        // Divides by 1,048,576 (2^20) to get megabytes with one decimal: 3,670,016 bytes shows as
        // "3.5 MB". Locale.US keeps the decimal point a dot whatever the device language.
        fileSizeText.setText(ShareHelper.context.getString(R.string.file_size)
                + ": " + String.format(Locale.US, "%.1f", size / 1048576.0) + " MB");
    }

    /**
     * Static helper taking the activity explicitly; it builds the main_popup menu each time it is
     * called, so the item states always reflect the current tab and settings.
     */
    public static void showPopupMenu(Browser_Act act, View view) {
        PopupMenu popupMenu = new PopupMenu(act, view);
        popupMenu.getMenuInflater().inflate(R.menu.main_popup, popupMenu.getMenu());
        // The desktop item is checked only when the key_user_agent setting parses to 1, the same
        // test updateProgress uses to switch the user agent string.
        if (Integer.valueOf(act.defaultPrefs.getString(act.getString(R.string.key_user_agent),
                "0")).intValue() == 1) {
            popupMenu.getMenu().findItem(R.id.m_desktop).setChecked(true);
        } else {
            popupMenu.getMenu().findItem(R.id.m_desktop).setChecked(false);
        }
        // Share is enabled only when canShare accepts the shown tab's title and URL.
        if (act.canShare()) {
            popupMenu.getMenu().findItem(R.id.m_share).setEnabled(true);
        } else {
            popupMenu.getMenu().findItem(R.id.m_share).setEnabled(false);
        }
        // Clicks go to MenuItemHandler, which also gets the menu itself.
        popupMenu.setOnMenuItemClickListener(new MenuItemHandler(act, popupMenu));
        popupMenu.show();
    }

    /**
     * Looks only at the active network: no active network, or one that is not connected, gives
     * false. addAlbum, restoreTab and loadUrl use it to choose between a web tab and the error
     * tab.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Closes a tab. With a tab selected and more than one open, closing an unselected tab just
     * removes it, while closing the selected one first selects its neighbour and trims
     * albumHistory. Synchronized, like the other tab-changing methods, so only one of them changes
     * the tab lists at a time.
     */
    public synchronized void removeAlbum(Album album, boolean addHome) {
        Log.e("vvvv......", "BA....11.........removeAlbum............... ::: " + selectedAlbum);
        if (selectedAlbum != null && AlbumList.countAlbums() > 1) {
            if (album != selectedAlbum) {
                Log.e("vvvv......", "BA....22.........removeAlbum...............");
                switcherContainer.removeView(album.getAlbumView());
                albums.remove(album);
                AlbumList.removeAlbum(album);
            } else {
                Log.e("vvvv......", "BA....33.........removeAlbum...............");
                switcherContainer.removeView(album.getAlbumView());
                albums.remove(album);
                int index = AlbumList.indexOfAlbum(album);
                AlbumList.removeAlbum(album);
                // The neighbour is the tab now at the closed tab's index, or the last one: with
                // tabs A, B, C and C selected, C's index 2 equals the new count 2, so B at index 1
                // is shown.
                updateAlbum(AlbumList.getAlbum(index >= AlbumList.countAlbums() ? AlbumList.countAlbums() - 1 : index),
                        false, false, false);
            }
            // Only the newest history entry is dropped, and only when the list has one.
            List<Album> list = albumHistory;
            if (list != null && list.size() > 0) {
                List<Album> history = albumHistory;
                history.remove(history.get(history.size() - 1));
            }
            updateTabCount();
        }
        // Whether or not the block above ran, the view is taken out of switcherContainer, albums
        // and AlbumList here, so a single remaining tab is closed too.
        Log.e("vvvv......", "BA....44.........removeAlbum...............");
        switcherContainer.removeView(album.getAlbumView());
        albums.remove(album);
        Log.e("vvvv......", "BA....@@.........removeAlbum...............");
        AlbumList.removeAlbum(album);
        // onAlbumSelected passes addHome as true when the closed tab was the only one, so the row
        // is never left empty.
        if (addHome) {
            addAlbumByType(258, null);
        }
    }

    @Override
    public void onUrlChanged(String url) {
        Log.e("vvvv....", "updateInputBox...edittext...str :::: " + url);
        if (url != null) {
            editText.setText(url);
        } else {
            editText.setText(null);
        }
        editText.clearFocus();
        certificateButton.setVisibility(View.GONE);
        Album album = selectedAlbum;
        if (album != null) {
            if (album instanceof BrowserWebView) {
                new BrowserWebClient((BrowserWebView) selectedAlbum);
            } else {
                VD_RelativeLayout layout = (VD_RelativeLayout) album;
                if (layout.getFlag() == 256 || layout.getFlag() == 257) {
                    incognitoFrame.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Asks for both storage permissions under request code 1, the code onRequestPermissionsResult
     * checks.
     */
    public final void requestStoragePermission() {
        Log.e("zzzzzzzzzzzzzz", "requestPermission ::   ");
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE");
        }
        ActivityCompat.requestPermissions(this,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},
                1);
    }

    /**
     * Sets or clears window flag 0x400, WindowManager.LayoutParams.FLAG_FULLSCREEN. When leaving
     * full screen it also resets system UI visibility: on the custom view if one is still set,
     * otherwise on the content frame and the refresh layout.
     */
    public final void setFullScreen(boolean enable) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        if (enable) {
            attributes.flags |= 0x400;
        } else {
            attributes.flags &= ~0x400;
            View customView = this.mCustomView;
            if (customView != null) {
                customView.setSystemUiVisibility(0);
            } else {
                frameLayout.setSystemUiVisibility(0);
                refLayout.setSystemUiVisibility(0);
            }
        }
        getWindow().setAttributes(attributes);
    }

    @Override
    public boolean exitFullscreen() {
        if (mCustomView != null && mCustomViewCallback != null && selectedAlbum != null) {
            FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
            if (decorView != null) {
                decorView.removeView(fullscreenContainer);
            }
            mCustomView.setKeepScreenOn(false);
            ((View) selectedAlbum).setVisibility(View.VISIBLE);
            setFullScreen(false);
            fullscreenContainer = null;
            mCustomView = null;
            VideoView view = videoView;
            if (view != null) {
                // Listeners are detached before videoView is dropped, so a late completion or
                // error from the old player cannot call exitFullscreen again.
                view.setOnErrorListener(null);
                videoView.setOnCompletionListener(null);
                videoView = null;
            }
            setRequestedOrientation(mOriginalOrientation);
            return true;
        }
        return false;
    }

    /**
     * Only a web tab changes the arrows; for home and error tabs they keep whatever was set last,
     * such as the off icons that updateAlbum() sets.
     */
    public final void updateNavigationButtons() {
        Album album = selectedAlbum;
        if (album instanceof BrowserWebView) {
            WebView webView = (BrowserWebView) album;
            if (webView.canGoForward()) {
                forward.setImageResource(R.drawable.ic_arrow_right_on);
            } else {
                forward.setImageResource(R.drawable.ic_arrow_right_off);
            }
            if (webView.canGoBack()) {
                mBackButton.setImageResource(R.drawable.ic_arrow_left_on);
            } else {
                mBackButton.setImageResource(R.drawable.ic_arrow_left_off);
            }
        }
    }

    @Override
    public void onCreateWindowRequest(WebView view, Message message) {
        if (message != null) {
            switcherPanel.stopAnimation();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Browser_Act act = Browser_Act.this;
                    String title = act.getString(R.string.untitled);
                    act.addAlbum(title, "", true, message);
                }
            }, shortAnimTime);
        }
    }

    /**
     * Shows at most one offline dialog at a time, built without a title bar (feature 1 is
     * FEATURE_NO_TITLE). OK opens the system Wi-Fi settings and Cancel only closes the dialog;
     * both clear the guard.
     */
    public final void showNoInternetDialog() {
        if (!noInternetDialogShown) {
            noInternetDialogShown = true;
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.no_internet_dialog_);
            dialog.findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Browser_Act act = Browser_Act.this;
                    act.noInternetDialogShown = false;
                    act.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Browser_Act.this.noInternetDialogShown = false;
                    dialog.cancel();
                }
            });
            dialog.show();
        }
    }

    /**
     * Flips the fab menu: opening shows the video and image mini buttons with their count labels,
     * closing hides all four. isMenuOpen must already be non-null.
     */
    public final void toggleFabMenu() {
        if (!isMenuOpen) {
            download_video_fab.show();
            download_images_fab.show();
            download_video_fab_btn.setVisibility(View.VISIBLE);
            download_images_fab_btn.setVisibility(View.VISIBLE);
            isMenuOpen = Boolean.TRUE;
            return;
        }
        download_video_fab.hide();
        download_images_fab.hide();
        download_video_fab_btn.setVisibility(View.GONE);
        download_images_fab_btn.setVisibility(View.GONE);
        isMenuOpen = Boolean.FALSE;
    }

    /**
     * Replaces the selected tab with a fresh home tab in the same switcher slot and shows it. Both
     * arrows are set to their off icons first, because a home tab never updates them.
     * AppOpen_Manager.showingAd is also reset here.
     */
    public final synchronized void updateAlbum() {
        Log.i("kr1w--", "--updateAlbum--");
        AppOpen_Manager.showingAd = false;
        mBackButton.setImageResource(R.drawable.ic_arrow_left_off);
        forward.setImageResource(R.drawable.ic_arrow_right_off);
        if (selectedAlbum != null) {
            appBarLayout.setExpanded(true);
            VD_RelativeLayout app = (VD_RelativeLayout) getLayoutInflater().inflate(R.layout.home, null, false);
            app.setBrowserController(this);
            app.setFlag(258);
            app.setAlbumCover(MediaHelper.captureView(app, albumWidth, albumHeight, false, Bitmap.Config.RGB_565));
            app.setAlbumTitle(getString(R.string.home));
            setupHomeGrid(app);
            // The slot index is read before removeView, since afterwards indexOfChild no longer
            // finds the old thumbnail.
            int position = switcherContainer.indexOfChild(selectedAlbum.getAlbumView());
            selectedAlbum.refresh();
            switcherContainer.removeView(selectedAlbum.getAlbumView());
            albums.remove(selectedAlbum);
            frameLayout.removeAllViews();
            switcherContainer.addView(app.getAlbumView(), position, new LinearLayout.LayoutParams(-2, -2));
            albums.add(app);
            frameLayout.addView(app);
            // AlbumList's entry at the same position is replaced, so the order of the tab list
            // stays the same.
            AlbumList.setAlbum(app, position);
            selectedAlbum = app;
            updateToolbarState();
            updateTabCount();
        }
    }

    @Override
    public synchronized void onAlbumSelected(Album album) {
        Log.e("vvvv......", "BA.............removeAlbum................");
        removeAlbum(album, AlbumList.countAlbums() == 1);
    }

    /**
     * Shows url in the selected tab. Offline, the tab is swapped for an error tab that remembers
     * url for its refresh button. A web tab loads url in place. A home or error tab is swapped, in
     * the same slot, for a new web tab that then loads url. Nothing happens without a selected
     * tab.
     */
    public synchronized void loadUrl(String url, boolean newTab) {
        main_view.setVisibility(View.GONE);
        loading_view.setVisibility(View.VISIBLE);
        if (!browserMode) {
            browserMode = true;
        }
        mBackButton.setImageResource(R.drawable.ic_arrow_left_on);
        if (selectedAlbum != null) {
            // The error tab takes the old tab's position in switcherContainer, albums and
            // AlbumList, so the tab order is unchanged.
            if (!isNetworkConnected(this)) {
                VD_RelativeLayout noInternet = (VD_RelativeLayout) getLayoutInflater()
                        .inflate(R.layout.no_internet_layout, null, false);
                noInternet.setBrowserController(this);
                noInternet.setFlag(260);
                noInternet.setAlbumCover(MediaHelper.captureView(noInternet, albumWidth, albumHeight, false, Bitmap.Config.RGB_565));
                noInternet.setAlbumTitle(getString(R.string.untitled));
                setupErrorButtons(noInternet, url);
                int position = switcherContainer.indexOfChild(selectedAlbum.getAlbumView());
                selectedAlbum.refresh();
                switcherContainer.removeView(selectedAlbum.getAlbumView());
                albums.remove(selectedAlbum);
                frameLayout.removeAllViews();
                switcherContainer.addView(noInternet.getAlbumView(), position, new LinearLayout.LayoutParams(-2, -2));
                albums.add(noInternet);
                frameLayout.addView(noInternet);
                AlbumList.setAlbum(noInternet, position);
                selectedAlbum = noInternet;
                noInternet.recycle();
                updateToolbarState();
                // The bar is run from 0 to 100 and hidden, since an error tab reports no loading
                // progress of its own.
                animateProgressBar();
            } else {
                Album album = selectedAlbum;
                if (album instanceof BrowserWebView) {
                    ((BrowserWebView) album).loadUrl(url, newTab);
                    updateToolbarState();
                } else if (album instanceof VD_RelativeLayout) {
                    // A new web tab is created because home and error tabs are layouts that cannot
                    // load pages.
                    BrowserWebView app = new BrowserWebView(this, this);
                    app.setBrowserController(this);
                    app.setFlag(259);
                    app.setAlbumCover(MediaHelper.captureView(app, albumWidth, albumHeight, false, Bitmap.Config.RGB_565));
                    app.setAlbumTitle(getString(R.string.untitled));
                    MediaHelper.measureAndLayout(this, app);
                    int position = switcherContainer.indexOfChild(selectedAlbum.getAlbumView());
                    selectedAlbum.refresh();
                    switcherContainer.removeView(selectedAlbum.getAlbumView());
                    albums.remove(selectedAlbum);
                    frameLayout.removeAllViews();
                    switcherContainer.addView(app.getAlbumView(), position, new LinearLayout.LayoutParams(-2, -2));
                    albums.add(app);
                    frameLayout.addView(app);
                    AlbumList.setAlbum(app, position);
                    selectedAlbum = app;
                    app.recycle();
                    // The URL is loaded only after the tab is in place and selected, so progress
                    // callbacks find it as selectedAlbum.
                    app.loadUrl(url, newTab);
                    updateToolbarState();
                } else {
                    // Any other kind of Album only gets an error toast.
                    ToastHelper.show(this, getString(R.string.tt_load_error));
                }
            }
            updateTabCount();
        }
    }

    /**
     * Shows the number of tabs in AlbumList, or hides the counter when there are none; any
     * exception, such as tvku not yet bound, is ignored.
     */
    public final void updateTabCount() {
        try {
            List<Album> list = AlbumList.albums;
            if (list != null && list.size() > 0) {
                tvku.setVisibility(View.VISIBLE);
                tvku.setText("" + AlbumList.albums.size());
                return;
            }
            tvku.setVisibility(View.GONE);
        } catch (Exception ignored) {}
    }

    /**
     * Resets the certificate button and incognito banner, then brings progress, bookmark icon and
     * address text in line with the selected tab. With no tab selected it stops after the banner.
     */
    public final void updateToolbarState() {
        certificateButton.setVisibility(View.GONE);
        incognitoFrame.setVisibility(View.GONE);
        if (noHistory || incognito) {
            incognitoFrame.setVisibility(View.VISIBLE);
        }
        Album album = selectedAlbum;
        if (album == null) {
            return;
        }
        if (album instanceof VD_RelativeLayout) {
            // Home and error tabs count as fully loaded and show an empty address field.
            updateProgress(100);
            updateBookmarkIcon();
            onUrlChanged(null);
        } else if (album instanceof BrowserWebView) {
            WebView currentWebView = (BrowserWebView) album;
            updateProgress(currentWebView.getProgress());
            updateBookmarkIcon();
            // A web tab's current URL can be null while its first load starts; then the original
            // URL is shown, and with both null the field is emptied.
            if (currentWebView.getUrl() == null && currentWebView.getOriginalUrl() == null) {
                onUrlChanged(null);
            } else if (currentWebView.getUrl() != null) {
                onUrlChanged(currentWebView.getUrl());
            } else {
                onUrlChanged(currentWebView.getOriginalUrl());
            }
        }
    }

    /**
     * Shows the close icon while a page is loading and the refresh icon otherwise; updateProgress
     * chooses by whether progress is below 100.
     */
    public final void updateRefreshIcon(boolean loading) {
        if (loading) {
            refreshButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_close, null));
        } else {
            refreshButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_refresh, null));
        }
    }

    /**
     * Label shows the number of images in MediaHelper.sessionStore; any exception is ignored.
     */
    public void updateImagesCount() {
        try {
            download_images_fab_btn.setText("" + MediaHelper.sessionStore.images.size());
        } catch (Exception ignored) {}
    }

    /**
     * Label shows the number of videos in MediaHelper.sessionStore; any exception is ignored.
     */
    public void updateVideosCount() {
        try {
            download_video_fab_btn.setText("" + MediaHelper.sessionStore.getVideos().size());
        } catch (Exception ignored) {}
    }

    @Override
    public void onFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        this.filePathCallback = callback;
        try {
            startActivityForResult(params.createIntent(), 258);
        } catch (Exception e) {
            ToastHelper.show(this, getString(R.string.tt_open_file_manager_failed));
        }
    }

    /**
     * Long-pressed links go to the link menu with an empty image source.
     */
    public void onLongPress(String url) {
        openLinkWithSource(url, "");
    }

    @Override
    public void updateBookmarkIcon() {
        Album album = selectedAlbum;
        if (album != null && album instanceof BrowserWebView) {
            SQLiteOpenHelper dbHelper = new BookmarkDbHelper(this);
            SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
            String url = ((BrowserWebView) selectedAlbum).getUrl();
            boolean stateIsExists = false;
            if (url != null && !url.trim().isEmpty()) {
                Cursor cursor = readableDatabase.query("BOOKMARKS", new String[]{"URL"}, "URL=?",
                        new String[]{url.trim()}, null, null, null);
                if (cursor != null) {
                    stateIsExists = cursor.moveToFirst();
                    cursor.close();
                }
            }
            if (stateIsExists) {
                bookmarkIcon.setImageDrawable(getResources().getDrawable(R.drawable.bm_on_selector, null));
            } else {
                bookmarkIcon.setImageDrawable(getResources().getDrawable(R.drawable.bm_off_selector, null));
            }
            dbHelper.close();
            return;
        }
        bookmarkIcon.setImageDrawable(getResources().getDrawable(R.drawable.bm_off_selector, null));
    }

    /**
     * Adds a home tab (flag 258) or an error tab (flag 260) at the end of the row; any other flag
     * returns without changes. The thumbnail stays invisible until its slide-in animation starts,
     * and when the animation ends the tab is selected with a panel toggle and a fresh cover.
     */
    public final synchronized void addAlbumByType(int flag, String url) {
        VD_RelativeLayout layout;
        if (flag == 258) {
            main_view.setVisibility(View.VISIBLE);
            loading_view.setVisibility(View.GONE);
            // The home branch shows main_view and the error branch shows loading_view, before the
            // tab is even selected.
            layout = (VD_RelativeLayout) getLayoutInflater().inflate(R.layout.home, null, false);
            layout.setBrowserController(this);
            layout.setFlag(258);
            layout.setAlbumCover(MediaHelper.captureView(layout, albumWidth, albumHeight, false, Bitmap.Config.RGB_565));
            layout.setAlbumTitle(getString(R.string.home));
            setupHomeGrid(layout);
        } else {
            if (flag != 260) {
                return;
            }
            main_view.setVisibility(View.GONE);
            loading_view.setVisibility(View.VISIBLE);
            layout = (VD_RelativeLayout) getLayoutInflater().inflate(R.layout.no_internet_layout, null, false);
            layout.setBrowserController(this);
            layout.setFlag(260);
            layout.setAlbumCover(MediaHelper.captureView(layout, albumWidth, albumHeight, false, Bitmap.Config.RGB_565));
            layout.setAlbumTitle(getString(R.string.untitled));
            setupErrorButtons(layout, url);
        }
        View albumView = layout.getAlbumView();
        albumView.setVisibility(View.INVISIBLE);
        AlbumList.addAlbum(layout);
        // addView(view, -2, -2) gives the thumbnail WRAP_CONTENT width and height.
        switcherContainer.addView(albumView, -2, -2);
        albums.add(layout);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
        final VD_RelativeLayout newAlbum = layout;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {
                albumView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                Browser_Act.this.updateAlbum(newAlbum, false, true, true);
            }

            @Override
            public void onAnimationRepeat(Animation anim) {}
        });
        albumView.startAnimation(animation);
        updateTabCount();
    }

    @Override
    public void onWindowClose() {
        BookmarkStore bookmarkStore = new BookmarkStore(this);
        bookmarkStore.open(false);
        (historyRecords = bookmarkStore.getHistory()).addAll(bookmarkStore.getBookmarks());
        bookmarkStore.database.close();
    }

    /**
     * Re-creates a web tab from a saved state bundle, for session restore. Offline, an error tab
     * is added instead and the bundle is dropped. The animation listener, NewWindowAnimListener in
     * the foreground or RestoreTabAnimListener otherwise, receives the bundle and the new tab. Any
     * Throwable is printed and swallowed.
     */
    public final void restoreTab(String title, Bundle bundle, boolean foreground, Message message) {
        synchronized (this) {
            try {
                if (!isNetworkConnected(this)) {
                    addAlbumByType(260, "");
                    updateTabCount();
                    return;
                }
                BrowserWebView webView = new BrowserWebView(this, this);
                webView.setBrowserController(this);
                webView.setFlag(259);
                webView.setAlbumCover(MediaHelper.captureView(webView, albumWidth, albumHeight, false, Bitmap.Config.RGB_565));
                webView.setAlbumTitle(title);
                MediaHelper.measureAndLayout(this, webView);
                View albumView = webView.getAlbumView();
                Album album = selectedAlbum;
                if (album != null) {
                    boolean isWebView = album instanceof BrowserWebView;
                }
                // The restored tab always goes at the end, so tabs come back in their saved order.
                AlbumList.addAlbum(webView);
                switcherContainer.addView(albumView, -2, -2);
                albums.add(webView);
                if (foreground) {
                    albumView.setVisibility(View.INVISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
                    animation.setAnimationListener(new NewWindowAnimListener(this, albumView, bundle, webView, null));
                    switcherPanel.stopAnimation();
                    albumView.startAnimation(animation);
                    updateTabCount();
                } else {
                    albumView.setVisibility(View.INVISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
                    animation.setAnimationListener(new RestoreTabAnimListener(this, albumView, webView, bundle));
                    albumView.startAnimation(animation);
                    updateTabCount();
                    switcherPanel.stopAnimation();
                    Album current = selectedAlbum;
                    if (current != null) {
                        // In the background case the switcher scrolls back to the tab that is
                        // still selected.
                        this.switcherScroller.smoothScrollTo(current.getAlbumView().getLeft(), 0);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drops focus as well as hiding the keyboard, so the focus listeners on the field also see it
     * leave.
     */
    public void hideSoftInput(View view) {
        view.clearFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Opens a new web tab for url, or an error tab carrying url when offline. When a page opened
     * it (message non-null) and a web tab is selected, the new tab goes right after that tab: with
     * A, B, C and B selected at index 1, it lands at index 2 before C. Otherwise it goes at the
     * end.
     */
    public final void addAlbum(String title, String url, boolean foreground, Message message) {
        synchronized (this) {
            try {
                if (!isNetworkConnected(this)) {
                    addAlbumByType(260, url);
                    updateTabCount();
                    return;
                }
                BrowserWebView webView = new BrowserWebView(this, this);
                webView.setBrowserController(this);
                webView.setFlag(259);
                webView.setAlbumCover(MediaHelper.captureView(webView, albumWidth, albumHeight, false, Bitmap.Config.RGB_565));
                webView.setAlbumTitle(title);
                MediaHelper.measureAndLayout(this, webView);
                View albumView = webView.getAlbumView();
                Album album = selectedAlbum;
                if (album != null && album instanceof BrowserWebView && message != null) {
                    int position = AlbumList.indexOfAlbum(album) + 1;
                    AlbumList.insertAlbum(webView, position);
                    // LayoutParams(-2, -1) gives the inserted thumbnail wrapped width and full
                    // height.
                    switcherContainer.addView(albumView, position, new LinearLayout.LayoutParams(-2, -1));
                } else {
                    AlbumList.addAlbum(webView);
                    switcherContainer.addView(albumView, -2, -2);
                }
                albums.add(webView);
                // In the foreground, NewWindowUrlAnimListener gets the message; in the background,
                // OpenUrlAnimListener loads url and the switcher scrolls back to the current tab.
                if (foreground) {
                    albumView.setVisibility(View.INVISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
                    animation.setAnimationListener(new NewWindowUrlAnimListener(this, albumView, url, webView, message));
                    switcherPanel.stopAnimation();
                    albumView.startAnimation(animation);
                    updateTabCount();
                } else {
                    albumView.setVisibility(View.INVISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
                    animation.setAnimationListener(new OpenUrlAnimListener(this, albumView, webView, url));
                    albumView.startAnimation(animation);
                    updateTabCount();
                    switcherPanel.stopAnimation();
                    Album current = selectedAlbum;
                    if (current != null) {
                        this.switcherScroller.smoothScrollTo(current.getAlbumView().getLeft(), 0);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts a Volley queue backed by a disk cache in the "volley" folder under the cache
     * directory and sends one GET request (method 0). Its response and any error are both
     * discarded.
     */
    public void initNetworkQueue() {
        File cacheDir = new File(getCacheDir(), "volley");
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
        queue.start();
        Request<String> request = new StringRequest(0, Const.server("http://www.geoplugin.net/json.gp"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {}
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {}
                });
        queue.add(request);
    }

    /**
     * Returns the download fabs to their empty state: closes the fab menu if open, greys the main
     * button, zeroes both counters and disables the mini buttons. isMenuOpen must already be
     * non-null.
     */
    public void resetDownloadButtons() {
        dwnldAvail = false;
        if (isMenuOpen) {
            toggleFabMenu();
        }
        download_fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorGray)));
        download_video_fab_btn.setText("0");
        download_images_fab_btn.setText("0");
        download_images_fab.setEnabled(false);
        download_video_fab.setEnabled(false);
    }

    @Override
    public void openLinkWithSource(String url, String imgUrl) {
        Album album = selectedAlbum;
        if (album instanceof BrowserWebView) {
            WebView.HitTestResult hitTestResult = ((BrowserWebView) album).getHitTestResult();
            ArrayList<String> mChooseList = new ArrayList<>();
            mChooseList.add(getString(R.string.m_new_tab));
            mChooseList.add(getString(R.string.m_copy_link));
            // Hit test types 5 and 8 are IMAGE_TYPE and SRC_IMAGE_ANCHOR_TYPE, an image or a
            // linked image.
            if (hitTestResult != null && (hitTestResult.getType() == 5 || hitTestResult.getType() == 8)) {
                mChooseList.add(getString(R.string.m_menu_save));
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            FrameLayout layout = (FrameLayout) getLayoutInflater().inflate(R.layout.list_dialog, null, false);
            builder.setView(layout);
            ListView dialogList = (ListView) layout.findViewById(R.id.dialog_list);
            ArrayAdapter<String> adapter = new TextItemAdapter(this, R.layout.dialog_text_item, mChooseList);
            dialogList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            AlertDialog alertDialog = builder.create();
            String link = url;
            // The dialog is only shown when there is a link, either url or the hit test extra;
            // otherwise it is created but never appears.
            if (url != null || hitTestResult != null && hitTestResult.getExtra() != null) {
                if (url == null) {
                    link = hitTestResult.getExtra();
                }
                alertDialog.show();
            }
            // Copied into a final local so the click listener below can capture it.
            final String selectedLink = link;
            dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String mChooseTitle = mChooseList.get(position);
                    if (mChooseTitle.equals(Browser_Act.this.getString(R.string.m_new_tab))) {
                        Browser_Act act = Browser_Act.this;
                        // The new tab starts in the foreground with no message, so it goes at the
                        // end of the row.
                        act.isThroughParser = true;
                        act.addAlbum(act.getString(R.string.untitled), selectedLink, true, null);
                    } else if (mChooseTitle.equals(Browser_Act.this.getString(R.string.m_copy_link))) {
                        BrowserDataCleaner.copyToClipboard(Browser_Act.this, selectedLink);
                    } else if (mChooseTitle.equals(Browser_Act.this.getString(R.string.m_menu_save))) {
                        if (imgUrl.startsWith("data")) {
                            // The payload after the first comma is decoded with Base64 flag 0
                            // (DEFAULT); a payload that does not decode to an image leaves bitmap
                            // null and nothing is saved.
                            byte[] decoded = Base64.decode(imgUrl.substring(imgUrl.indexOf(",") + 1).getBytes(), 0);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                            File file = new File(Browser_Act.lsp_Download);
                            String path = (!file.exists() ? new File(Browser_Act.lsp_Download) : file).getPath();
                            // The extension is the text between the first "/" and the first ";":
                            // "data:image/webp;base64,..." gives "webp". An empty result, or one
                            // holding a path separator, falls back to "png".
                            String extension = imgUrl.substring(imgUrl.indexOf("/") + 1, imgUrl.indexOf(";"));
                            if (extension == null || extension.isEmpty() || extension.indexOf('/') >= 0
                                    || extension.indexOf('\\') >= 0 || extension.indexOf(File.separatorChar) >= 0) {
                                extension = "png";
                            }
                            if (bitmap != null) {
                                Activity activity = Browser_Act.this;
                                DownloadState status = DownloadState.FINISHED;
                                // The file name is "Image_" plus the current time in
                                // ddMMyyyy_HHmmss plus the extension, so saves within the same
                                // second share a name.
                                String time = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
                                String date = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                                String fileName = "Image_" + time + "." + extension;
                                File imageFile = new File(path + File.separator + fileName);
                                try {
                                    FileOutputStream stream = new FileOutputStream(imageFile);
                                    // jpeg and jpg are saved as JPEG and webp as WEBP, both at
                                    // quality 90; everything else is saved as PNG, which is
                                    // lossless and ignores the quality value.
                                    if (!extension.equals("jpeg") && !extension.equals("jpg")) {
                                        if (extension.equals("webp")) {
                                            bitmap.compress(Bitmap.CompressFormat.WEBP, 90, stream);
                                        } else {
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
                                        }
                                    } else {
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                                    }
                                    stream.close();
                                    // The saved file is sent to Service_Downloader as an already
                                    // FINISHED task whose total and finished sizes both equal the
                                    // file length.
                                    Intent intent = new Intent(activity, Service_Downloader.class);
                                    DownloadTask task = new DownloadTask(imgUrl, path, fileName, date, extension);
                                    task.state = status;
                                    task.totalSize = imageFile.length();
                                    task.finishedSize = imageFile.length();
                                    intent.setAction("com.yo.browser.SAVE_FILE_DOWNLOAED");
                                    intent.putExtra("download_task", task);
                                    activity.startService(intent);
                                    Toast.makeText(activity, activity.getString(R.string.save_image_on_web), Toast.LENGTH_LONG).show();
                                } catch (IOException ignored) {}
                            }
                        } else {
                            LinkUtils.openFile(Browser_Act.this, imgUrl, imgUrl, "image/*");
                        }
                    }
                    // The dialog is hidden and dismissed after any item, including a save that
                    // failed with an IOException.
                    alertDialog.hide();
                    alertDialog.dismiss();
                }
            });
        }
    }

    /**
     * Enables the video and image buttons separately, each only when its list in
     * MediaHelper.sessionStore is non-empty; it never disables anything, which is left to
     * resetDownloadButtons.
     */
    public void updateFabStates() {
        if (MediaHelper.sessionStore.getVideos().size() > 0) {
            enableDownloadFab();
            download_video_fab.setEnabled(true);
            download_video_fab.setClickable(true);
            updateVideosCount();
        }
        if (MediaHelper.sessionStore.images.size() > 0) {
            enableDownloadFab();
            download_images_fab.setEnabled(true);
            download_images_fab.setClickable(true);
            updateImagesCount();
        }
    }

    /**
     * Marks downloads as available and gives the main fab its active colour, undoing the grey tint
     * set by resetDownloadButtons.
     */
    public final void enableDownloadFab() {
        dwnldAvail = true;
        download_fab.setEnabled(true);
        download_fab.setClickable(true);
        download_fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorfab)));
    }

    /**
     * Runs the progress bar from 0 to 100 over shortAnimTime ms with deceleration and hides it
     * when the animation ends; the bar is made visible right after the animator starts.
     */
    public final void animateProgressBar() {
        progressBar.setProgress(0);
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", new int[]{100});
        animator.setDuration(shortAnimTime);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Browser_Act.this.progressBar.setVisibility(View.GONE);
            }
        });
        animator.start();
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Code 94 with RESULT_OK (-1) loads the "result" extra into the current tab. The file chooser
     * callback gets the result of its own request (258), once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 94 && resultCode == RESULT_OK) {
            try {
                loadUrl(intent.getStringExtra("result"), false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 258 && filePathCallback != null) {
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            filePathCallback = null;
        }
        // Code 101 checks storage permission again after returning: if granted and offline, the
        // offline dialog appears; if still missing, permission is requested again.
        if (requestCode == 101) {
            if (hasStoragePermission()) {
                if (!isNetworkConnected(this)) {
                    showNoInternetDialog();
                }
                return;
            }
            requestStoragePermission();
        }
        // For the update flow, a result other than RESULT_OK (-1) is only logged.
        if (requestCode == updateRequestCode && resultCode != -1) {
            Log.e("TAG", "onActivityResult: " + resultCode);
        }
    }

    @Override
    public void onBackPressed() {
        exitDialog.show();
        Splash_AppOpenAds.appOpenAd = null;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Album album = selectedAlbum;
        if (album != null && album instanceof VD_RelativeLayout && album.getFlag() != 258) {
            hideSoftInput(editText);
            hideSearchPanel();
        } else {
            hideSoftInput(editText);
            hideSearchPanel();
        }
        if (switcherPanel.getStatus() != SwitcherPanel.Status.EXPANDED) {
            switcherPanel.togglePanel();
        }
        super.onConfigurationChanged(configuration);
        // The cover fills the screen height left after the status bar, one thumbnail row and the
        // toolbar: 2000 px minus 72, 297 and 132 leaves 1499 px.
        switcherPanel.setCoverHeight(getResources().getDisplayMetrics().heightPixels
                - MediaHelper.getStatusBarHeight(this) - albumHeight - toolbarHeight);
        // The one-shot layout listener records whether the panel's content is shorter than its
        // height and then removes itself; volume-key tab switching reads that flag.
        switcherPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                SwitcherPanel panel = Browser_Act.this.switcherPanel;
                int height = panel.getHeight();
                panel.contentShorter = panel.getMeasuredHeight() < height;
                Browser_Act.this.switcherPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        Album current = selectedAlbum;
        if (current != null && current instanceof VD_RelativeLayout) {
            VD_RelativeLayout layout = (VD_RelativeLayout) current;
            // A home tab rebinds its entry field and QR button after the change.
            if (layout.getFlag() == 258) {
                setupHomeGrid(layout);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        instance = this;
        super.onCreate(bundle);
        // Logs the method names of stack frames 2 to 4, the callers above this method.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            Log.e(">>>>>>>>>>>....thread..", i + " : " + stackTrace[i].getMethodName());
        }
        Splash_AppOpenAds.startedMain = true;
        // Loads an interstitial only when none is loaded yet, and creates AppOpen_Manager once,
        // when MyApp.instance exists.
        if (!AdConfig.interstitialLoaded) {
            InterstitialAds.load(this);
        }
        AppOpen_Manager.showingAd = false;
        if (AppOpen_Manager.instance == null) {
            MyApp app = MyApp.instance;
            if (app != null) {
                new AppOpen_Manager(app);
            }
        }
        // After the permission screen, its flag is cleared and an interstitial is shown.
        if (AdConfig.permissionScreenShown) {
            AdConfig.permissionScreenShown = false;
            InterstitialAds.show(this);
        }
        Log.e("DATVIT", "onCreate");
        // A saved language code replaces the resource locale before any view is inflated; an empty
        // value keeps the device language.
        String language = PreferenceManager.getDefaultSharedPreferences(this)
                .getString(getString(R.string.key_language), "");
        if (!language.equals("")) {
            Locale locale = new Locale(language);
            Resources resources = getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = locale;
            resources.updateConfiguration(configuration, displayMetrics);
        }
        ShareHelper.context = this;
        new CountryLanguages();
        // Legacy entries are listed from BookmarkStore, then its database is closed; any exception
        // is only logged.
        BookmarkStore bookmarkStore = new BookmarkStore(this);
        bookmarkStore.open(false);
        try {
            for (HistoryEntry entry : (ArrayList<HistoryEntry>) (ArrayList) bookmarkStore.getLegacyEntries()) {
                new BookmarkDbHelper(this).getWritableDatabase();
            }
            bookmarkStore.database.close();
        } catch (Exception e) {
            Log.d("UNSAVED_HISTORY:", e.getMessage());
        }
        if (firstStart) {
            firstStart = false;
        }
        (clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).addPrimaryClipChangedListener(clipChangeListener);
        appName = getResources().getString(R.string.app_name);
        // Creates the app's folder in Downloads. mkdir makes a single level, so it has to exist
        // before the wp_image subfolder below is created inside it.
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), appName);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        wpImageName = getResources().getString(R.string.wp_image);
        File wpImageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                appName + "/" + wpImageName);
        if (!wpImageDir.exists()) {
            wpImageDir.mkdir();
        }
        sp = getSharedPreferences("setting", MODE_PRIVATE);
        String pageYoDeleted = (preferenceStore = new PreferenceStore(getApplicationContext())).preferences.getString("pageYoDeleted", "");
        Type deletedType = new StringListTypeToken(this).getType();
        if (pageYoDeleted.equals("")) {
            new ArrayList<>();
        } else {
            ArrayList list = (ArrayList) gson.fromJson(pageYoDeleted, deletedType);
        }
        sp.getString("country_code", null);
        sp.getInt("pos_language_code", 0);
        SharedPreferences settings = getSharedPreferences("setting", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // On the first run, "timeShowAds" is stored as whole hours since the epoch, e.g. 7,200,000
        // ms gives 2, and "isShowAds" stops later runs from overwriting it.
        if (!settings.getBoolean("isShowAds", false)) {
            editor.putLong("timeShowAds", Calendar.getInstance().getTime().getTime() / 3600000L);
            editor.putBoolean("isShowAds", true);
            editor.commit();
        }
        settings.getLong("timeShowAds", 0L);
        // Sets the label, icon and colour the system's recent-apps list shows for this task.
        setTaskDescription(new ActivityManager.TaskDescription(getString(R.string.app_name),
                BitmapFactory.decodeResource(getResources(), R.drawable.applogo),
                getResources().getColor(R.color.background_dark)));
        // key_anchor and key_style are stored as strings and parsed here; a non-numeric value
        // would throw.
        anchor = Integer.valueOf((defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this))
                .getString(getString(R.string.key_anchor), "0"));
        style = Integer.valueOf(defaultPrefs.getString(getString(R.string.key_style), "1"));
        // Only the top layout gets an AppUpdateManager: it asks for update info once and registers
        // installStateListener, which onStop removes again.
        if (anchor == 0) {
            setContentView(R.layout.maintop);
            appUpdateManager = AppUpdateManagerFactory.create(this);
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new CreateUpdateListener(this));
            appUpdateManager.registerListener(installStateListener);
        } else {
            setContentView(R.layout.mainbottom);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Log.e("banner---", "init.............     ");
        FrameLayout lytTempSmall = (FrameLayout) findViewById(R.id.lytTempBig);
        LinearLayout adContainerView = (LinearLayout) findViewById(R.id.ll_banner);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Banner width in dp is the screen width in pixels divided by density: 1080 px at 2.625
        // gives 411. The inline adaptive size caps the height at 110 dp.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        BaseAdView adView = new AdView(this);
        adView.setAdUnitId(AdConfig.homeInlineBanner);
        adContainerView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(AdSize.getInlineAdaptiveBannerAdSize(adWidth, 110));
        adView.loadAd(adRequest);
        // BannerAdListener receives lytTempSmall, the lytTempBig frame of the main layout.
        adView.setAdListener(new BannerAdListener(this, lytTempSmall));
        Log.d("C_VP_event---", "Cri_onlineBack");
        androidx.appcompat.app.AlertDialog.Builder mBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        View viewBack = getLayoutInflater().inflate(R.layout.on_backdailog, null);
        RelativeLayout backBottom = (RelativeLayout) viewBack.findViewById(R.id.back_btmmm);
        lytTempBig = (FrameLayout) viewBack.findViewById(R.id.back_lytTempBig);
        Space backSpace = (Space) viewBack.findViewById(R.id.back_space);
        fl_adplaceholder = (FrameLayout) viewBack.findViewById(R.id.back_fl_adplaceholder);
        ImageView ologo = (ImageView) viewBack.findViewById(R.id.iv_ologo);
        // The exit dialog's logo slides 50 px right and back every 300 ms, without end (repeat
        // count -1 is INFINITE, mode 2 is REVERSE).
        TranslateAnimation anim = new TranslateAnimation(0.0F, 50.0F, 0.0F, 0.0F);
        anim.setDuration(300L);
        anim.setRepeatCount(-1);
        anim.setRepeatMode(2);
        ologo.startAnimation(anim);
        ImageView cancelButton = (ImageView) viewBack.findViewById(R.id.cancle);
        tv_rate_app = (TextView) viewBack.findViewById(R.id.tv_rate_app);
        (tv_exit = (TextView) viewBack.findViewById(R.id.tv_exit)).setOnClickListener(new ExitClickListener(this));
        tv_rate_app.setOnClickListener(new RateAppClickListener(this));
        cancelButton.setOnClickListener(new DismissDialogClickListener(this));
        mBuilder.setView(viewBack);
        (exitDialog = mBuilder.create()).setCanceledOnTouchOutside(false);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        isStarting = true;
        main_view = (CoordinatorLayout) findViewById(R.id.clHome);
        loading_view = (ConstraintLayout) findViewById(R.id.cl_download);
        String webpage = preferenceStore.preferences.getString("webpage", "");
        Type webpageType = new BookmarkListTypeToken(this).getType();
        if (webpage.equals("")) {
            // The favourite sites start from the home list the splash downloads, "title url" a line.
            ArrayList<BookmarkItem> sites = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new FileReader(new File(getFilesDir(), "homepage.txt")))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    String site = line.trim();
                    int space = site.lastIndexOf(' ');
                    // Each line is split at its last space: "My Site u" gives title "My Site" and
                    // URL "u". Lines without an inner space are skipped.
                    if (space > 0) sites.add(new BookmarkItem(site.substring(0, space), site.substring(space + 1), ""));
                }
            } catch (IOException ignored) {}
            // "Edit" and "App" entries are appended, and the preference written, only when at
            // least one site was read; a missing or empty file leaves "webpage" empty, so the file
            // is read again on the next start.
            if (!sites.isEmpty()) {
                sites.add(new BookmarkItem(getString(R.string.edit), "", ""));
                sites.add(new BookmarkItem(getString(R.string.app), "", ""));
                preferenceStore.editor.putString("webpage", gson.toJson(sites)).commit();
            }
        } else {
            ArrayList list = (ArrayList) gson.fromJson(webpage, webpageType);
        }
        // The animation durations have to be loaded before any tab is added, since posted tab
        // updates and animators use them.
        shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        mediumAnimTime = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        getResources().getInteger(android.R.integer.config_longAnimTime);
        (switcherPanel = (SwitcherPanel) findViewById(R.id.switcher_panel)).setStatusListener(new SwitcherStatusListener());
        getResources().getDimensionPixelSize(R.dimen.layout_width_156dp);
        // Thumbnail size in pixels from dimension resources, used by every captureView call.
        albumWidth = getResources().getDimensionPixelSize(R.dimen.layout_width_144dp);
        getResources().getDimensionPixelSize(R.dimen.layout_height_117dp);
        albumHeight = getResources().getDimensionPixelSize(R.dimen.layout_height_108dp);
        toolbarHeight = getResources().getDimensionPixelOffset(R.dimen.layout_height_48dp);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_out);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_in);
        // The albums list is created here, before the session restore and the home tab below add
        // to it.
        albums = new ArrayList<>();
        this.switcherScroller = (HorizontalScrollView) findViewById(R.id.switcher_scroller);
        switcherContainer = (LinearLayout) findViewById(R.id.switcher_container);
        switcherSetting = (ImageButton) findViewById(R.id.switcher_setting);
        switcherBookmarks = (ImageButton) findViewById(R.id.switcher_bookmarks);
        switcherSetting.setOnClickListener(new SettingsClickListener(this));
        switcherBookmarks.setOnClickListener(new BookmarksClickListener(this));
        omnibox = (RelativeLayout) findViewById(R.id.main_omnibox);
        editText = (EditText) findViewById(R.id.main_omnibox_input);
        bookmarkIcon = (ImageButton) findViewById(R.id.main_omnibox_bookmark);
        this.refreshButton = (ImageButton) findViewById(R.id.main_omnibox_refresh);
        this.certificateButton = (ImageButton) findViewById(R.id.main_omnibox_certificate);
        this.overflowButton = (ImageButton) findViewById(R.id.main_omnibox_overflow);
        progressBar = (ProgressBar) findViewById(R.id.main_progress_bar);
        tagView = (TagView) findViewById(R.id.tag_group);
        tagsLayout = (ScrollView) findViewById(R.id.tags_laoyut);
        omniboxCancel = (ImageButton) findViewById(R.id.main_omnibox_cancel);
        // The saved incognito flag also picks the suggestion area's background colour.
        if (incognito = sp.getBoolean("incognito", false)) {
            instance.tagsLayout.setBackgroundColor(getResources().getColor(R.color.all_bg));
        } else {
            instance.tagsLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
        // Touches on the address field go through SwipeTouchListener on the omnibox, with
        // UrlFieldFocusListener as its second argument.
        editText.setOnTouchListener(new SwipeTouchListener(omnibox, new UrlFieldFocusListener(this)));
        editText.setOnEditorActionListener(new OmniboxEditorActionListener(this));
        omniboxCancel.setOnClickListener(new OmniboxCancelListener(this));
        editText.setOnFocusChangeListener(new OmniboxFocusListener(this));
        editText.addTextChangedListener(new OmniboxTextWatcher(this));
        tagView.setOnTagClickListener(new SuggestionTagClickListener(this));
        tagView.setOnTagLongClickListener(new SuggestionTagLongClickListener(this));
        tagView.setOnTagDeleteListener(new SuggestionTagDeleteListener(this));
        // No tab is selected by this activity yet, so the bookmark icon is normally set to off
        // here.
        updateBookmarkIcon();
        onWindowClose();
        bookmarkIcon.setOnClickListener(new BookmarkClickListener(this));
        this.refreshButton.setOnClickListener(new RefreshClickListener(this));
        this.overflowButton.setOnClickListener(new OverflowClickListener(this));
        searchPanel = (RelativeLayout) findViewById(R.id.main_search_panel);
        this.searchBox = (EditText) findViewById(R.id.main_search_box);
        searchUp = (ImageButton) findViewById(R.id.main_search_up);
        searchDown = (ImageButton) findViewById(R.id.main_search_down);
        searchCancel = (ImageButton) findViewById(R.id.main_search_cancel);
        this.searchBox.addTextChangedListener(new SearchTextWatcher(this));
        this.searchBox.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchUp.setOnClickListener(new SearchUpClickListener(this));
        searchDown.setOnClickListener(new FindNextClickListener(this));
        searchCancel.setOnClickListener(new SearchCancelClickListener(this));
        Button relayoutOk = (Button) findViewById(R.id.main_relayout_ok);
        frameLayout = (FrameLayout) findViewById(R.id.main_content);
        incognitoFrame = (LinearLayout) findViewById(R.id.frameIncognito);
        refLayout = (RelativeLayout) findViewById(R.id.ref_rellay);
        (swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.ref_lay))
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    // Pull-to-refresh reloads the page and stops its own spinner at once, leaving
                    // progress to the progress bar.
                    @Override
                    public void onRefresh() {
                        reloadPage(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
        // "menulayout" is written true and committed here, so reading it into dayMode further down
        // always gives true.
        SharedPreferences.Editor menuEditor = getSharedPreferences("setting", MODE_PRIVATE).edit();
        menuEditor.putBoolean("menulayout", true);
        menuEditor.commit();
        // selectedAlbum is static and may still hold a tab from an earlier activity; its night
        // style, or its dark background, is reset to day colours.
        Album current = selectedAlbum;
        if (current instanceof BrowserWebView) {
            ((BrowserWebView) current)
                    .evaluateJavascript("(function dayMode() { var arr = document.getElementsByTagName('style');for(var i = 0; i < arr.length; i++) {    if(arr[i].id == 'color_style_night_mode'){        document.body.removeChild(arr[i]);        break;    }}})();",
                    null);
        } else if (current instanceof VD_RelativeLayout) {
            ((VD_RelativeLayout) current).setBackgroundColor(getResources().getColor(R.color.white));
        }
        dayMode = true;
        if (incognito) {
            incognitoFrame.setVisibility(View.VISIBLE);
        } else {
            incognitoFrame.setVisibility(View.GONE);
        }
        // The receiver is created here but only registered in onResume.
        pushReceiver = new PushNotificationReceiver();
        page_bottom = (RelativeLayout) findViewById(R.id.menu_group);
        optionDownloadLayout = (LinearLayout) findViewById(R.id.menu_group_option_download_layout);
        downloadLayout = (LinearLayout) findViewById(R.id.menu_group_download_layout);
        ln1 = (LinearLayout) findViewById(R.id.ln1);
        (mBackButton = (ImageButton) findViewById(R.id.menu_group_backpage)).setOnClickListener(new BackButtonListener(this));
        (forward = (ImageButton) findViewById(R.id.menu_group_nextpage)).setOnClickListener(new ForwardClickListener(this));
        (home = (ImageButton) findViewById(R.id.menu_group_home)).setOnClickListener(new TabCloseClickListener(this));
        (pro_down = (ImageButton) findViewById(R.id.menu_pro_down)).setOnClickListener(new ProgressDownloadClickListener(this));
        (openedTab = (ImageButton) findViewById(R.id.menu_group_opened_tab)).setOnClickListener(new TabSwitchClickListener(this));
        // All three flags come from the "setting" preferences; incognito is read again and may
        // still be changed by the launch extras below.
        blockImages = settings.getBoolean("noimage", false);
        dayMode = settings.getBoolean("menulayout", true);
        incognito = settings.getBoolean("incognito", false);
        PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.key_ad_block), true);
        tvku = (TextView) findViewById(R.id.tvNumberTab);
        webName = (TextView) findViewById(R.id.name_file_download);
        (editNameButton = (ImageView) findViewById(R.id.ivEditName)).setOnClickListener(new RenameClickListener(this));
        webLocation = (TextView) findViewById(R.id.location_file_download);
        // The default download folder is Downloads plus the app name, unless key_location_down
        // holds another path.
        lsp_Download = downloadDir + "/" + appName;
        lsp_Download = settings.getString(getString(R.string.key_location_down), lsp_Download);
        webLocation.setText(settings.getString(getString(R.string.key_location_down), lsp_Download));
        (directoryButton = (ImageView) findViewById(R.id.ivGetDirectory)).setOnClickListener(new FilePickerClickListener(this));
        fileSizeText = (TextView) findViewById(R.id.file_size_download);
        (download_cancel = (Button) findViewById(R.id.download_cancel)).setOnClickListener(new DownloadCancelClickListener(this));
        (download_ok = (Button) findViewById(R.id.download_ok)).setOnClickListener(new SaveClickListener(this));
        (watchOnline = (Button) findViewById(R.id.watch_online)).setOnClickListener(new OnlineMediaClickListener(this));
        (download = (Button) findViewById(R.id.download)).setOnClickListener(new ShowDownloadLayoutListener(this));
        if (incognito) {
            incognitoFrame.setVisibility(View.VISIBLE);
        } else {
            incognitoFrame.setVisibility(View.GONE);
        }
        myPrefEditor = (this.myPref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE)).edit();
        // Storage permission is checked before the offline dialog; without it the permission
        // request comes first, and its result handler shows the dialog or handles the intent.
        if (hasStoragePermission()) {
            if (!isNetworkConnected(this)) {
                showNoInternetDialog();
            }
        } else {
            requestStoragePermission();
        }
        new IntentFilter().addAction("rate");
        // The counter runs 1, 2, 3, 4 and back to 1: a stored 4 becomes 1 and a stored 2 becomes
        // 3. A stored value above 4 is kept as it is, and a value of exactly 10 is not written
        // back.
        appOpenNumber = this.myPref.getInt("appOpenNumber", 1);
        Log.e("BrowserActivity", appTag + "openAppnumberCount : " + appOpenNumber);
        int openNumber = appOpenNumber;
        if (openNumber == 4) {
            appOpenNumber = 1;
        } else if (openNumber < 4) {
            appOpenNumber = openNumber + 1;
        }
        int newOpenNumber = appOpenNumber;
        if (newOpenNumber != 10) {
            myPrefEditor.putInt("appOpenNumber", newOpenNumber);
            myPrefEditor.commit();
        }
        Calendar now = Calendar.getInstance();
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        long currentTime = prefs.getLong("curTime", now.getTimeInMillis());
        int dailyOpenCont = prefs.getInt("dailyOpenCont", 1);
        Calendar today = Calendar.getInstance();
        Calendar calPre = Calendar.getInstance();
        calPre.setTimeInMillis(currentTime);
        // A different calendar day resets the count to 1 and stamps the current time. On the very
        // first run curTime defaults to now, so it counts as the same day.
        if (!(today.get(Calendar.YEAR) == calPre.get(Calendar.YEAR) && today.get(Calendar.MONTH) == calPre.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) == calPre.get(Calendar.DAY_OF_MONTH))) {
            prefsEditor.putInt("dailyOpenCont", 1);
            prefsEditor.putLong("curTime", now.getTimeInMillis());
            prefsEditor.commit();
            dailyOpenCont = 1;
        }
        new Bundle();
        // The daily count is raised on every creation, so the first open of a new day stores 2.
        prefsEditor.putInt("dailyOpenCont", dailyOpenCont + 1);
        prefsEditor.commit();
        new WhitelistManager(this);
        // Tabs left in AlbumList by an earlier activity are destroyed before this session's tabs
        // are restored.
        AlbumList.destroyAll();
        // The launch "url" is taken only on the first pass (isStarting) and only for intents
        // without a "data" extra, which handleNotificationData reads instead.
        if (getIntent().getExtras() != null && isStarting && getIntent().getExtras().getString("data") == null) {
            if (noHistory = getIntent().getExtras().getBoolean("nohistory")) {
                incognitoFrame.setVisibility(View.VISIBLE);
                incognito = true;
                ToastHelper.show(this, getString(R.string.current_not_save));
            } else {
                incognitoFrame.setVisibility(View.GONE);
            }
            String url = getIntent().getExtras().getString("url");
            if (url != null) {
                // A URL containing the how-to-use URI opens a home tab instead of a page.
                if (url.contains(getString(R.string.uri_how_to_use))) {
                    addAlbumByType(258, null);
                } else {
                    loadUrlInNewAlbum(getIntent().getExtras().getString("url"));
                }
            }
        }
        // "rateapp" starts at 1 when missing, so the first launch stores 2.
        rateCount = sp.getInt("rateapp", 1);
        SharedPreferences.Editor rateEditor = sp.edit();
        rateEditor.putInt("rateapp", ++rateCount);
        rateEditor.commit();
        // The saved full-screen choice is applied to the window before any tab is shown.
        setFullScreen(fullScreen = sp.getBoolean("fullScreen", false));
        // Each session entry is a JSON map of a WebView state bundle written by onStop. Gson reads
        // the byte array back as a list of Doubles, so every value is narrowed to a byte: -12.0
        // becomes -12.
        String linkRecords = preferenceStore.preferences.getString("pageYoSession", "");
        Type sessionType = new StringListTypeToken(this).getType();
        if (linkRecords.equals("")) {
            linkRecordsList = new ArrayList<>();
        } else {
            linkRecordsList = (ArrayList) gson.fromJson(linkRecords, sessionType);
        }
        ArrayList<String> list = linkRecordsList;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < linkRecordsList.size(); i++) {
                if (linkRecordsList.get(i) != null) {
                    try {
                        new HashMap<>();
                        HashMap map = (HashMap) gson.fromJson(linkRecordsList.get(i),
                                new TypeToken<HashMap<String, Object>>() {}.getType());
                        Bundle state = new Bundle();
                        if (map.containsKey("WEBVIEW_CHROMIUM_STATE")) {
                            ArrayList values = (ArrayList) map.get("WEBVIEW_CHROMIUM_STATE");
                            byte[] bytes = new byte[values.size()];
                            for (int j = 0; j < values.size(); j++) {
                                bytes[j] = ((Double) values.get(j)).byteValue();
                            }
                            state.putByteArray("WEBVIEW_CHROMIUM_STATE", bytes);
                            // Restored tabs are added in the background, one per saved entry, in
                            // saved order.
                            restoreTab(getString(R.string.untitled), state, false, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An entry that is not a state map is treated as a URL if it contains
                        // "http", otherwise as a tab flag number; anything else is only printed.
                        if (linkRecordsList.get(i).contains("http")) {
                            addAlbum(getString(R.string.untitled), linkRecordsList.get(i), false, null);
                        } else {
                            try {
                                addAlbumByType(Integer.parseInt(linkRecordsList.get(i)), null);
                            } catch (NumberFormatException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        // A home tab is always added after the restored tabs, and its animation selects it.
        addAlbumByType(258, null);
        handleNotificationData();
        clipboardManager.getPrimaryClip();
        // Reads the launch extras again to persist the incognito choice to the "setting"
        // preferences.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("data") == null) {
            String url = getIntent().getExtras().getString("url");
            // The "nohistory" extra is also written to the "incognito" setting; an intent without
            // it stores false.
            noHistory = getIntent().getExtras().getBoolean("nohistory");
            SharedPreferences.Editor incognitoEditor = getSharedPreferences("setting", MODE_PRIVATE).edit();
            incognitoEditor.putBoolean("incognito", noHistory);
            incognitoEditor.commit();
            if (noHistory) {
                incognitoFrame.setVisibility(View.VISIBLE);
                incognito = true;
                ToastHelper.show(this, getString(R.string.current_not_save));
            } else {
                incognitoFrame.setVisibility(View.GONE);
            }
            intentUrl = url;
        }
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        // From API 30 (Android 11) on, lin_wp is hidden, but its click listener is still attached
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            findViewById(R.id.lin_wp).setVisibility(View.GONE);
        }
        findViewById(R.id.linfacebook).setOnClickListener(new FacebookClickListener(this));
        findViewById(R.id.lininstra).setOnClickListener(new InstagramClickListener(this));
        findViewById(R.id.lin_wp).setOnClickListener(new WhatsAppOpenListener(this));
        findViewById(R.id.lin_vs).setOnClickListener(new WallpaperOpenListener(this));
        findViewById(R.id.lintwitter).setOnClickListener(new TwitterOpenListener(this));
        findViewById(R.id.linvimeo).setOnClickListener(new VimeoOpenListener(this));
        findViewById(R.id.lin_dm).setOnClickListener(new DailymotionOpenListener(this));
        initNetworkQueue();
        Intent intent = new Intent();
        // Sends a global "rate" broadcast from every onCreate.
        intent.setAction("rate");
        sendBroadcast(intent);
        // isMenuOpen must be set before resetDownloadButtons, which unboxes it.
        isMenuOpen = Boolean.FALSE;
        download_fab = (FloatingActionButton) findViewById(R.id.download_fab);
        download_images_fab = (FloatingActionButton) findViewById(R.id.download_images_fab);
        download_video_fab = (FloatingActionButton) findViewById(R.id.download_video_fab);
        download_video_fab_btn = (TextView) findViewById(R.id.download_video_fab_text);
        download_images_fab_btn = (TextView) findViewById(R.id.download_images_fab_text);
        download_fab.setOnClickListener(new VideoDownloadListener(this));
        download_video_fab.setOnClickListener(new DownloadVideoFabListener(this));
        download_images_fab.setOnClickListener(new DownloadImagesFabListener(this));
        resetDownloadButtons();
        (vd_menu = (ImageView) findViewById(R.id.main_menu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Browser_Act.showPopupMenu(Browser_Act.this, view);
            }
        });
        findViewById(R.id.ll_htd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Browser_Act.this.startActivity(new Intent(Browser_Act.this, HowToDow_Act.class));
            }
        });
        Log.d("event---", "VD_Browser_Act");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle eventBundle = new Bundle();
        mFirebaseAnalytics.logEvent("VD_Browser_Act", eventBundle);
        // With storage permission the intent URL opens now; otherwise onRequestPermissionsResult
        // opens it once both permissions are granted.
        if (hasStoragePermission()) {
            handleIntentUrl();
            return;
        }
        requestStoragePermission();
    }

    @Override
    public void onDestroy() {
        clipboardManager.removePrimaryClipChangedListener(clipChangeListener);
        new Intent(this, Holder_Service.class);
        int closeWithoutClearing = 1;
        ShareHelper.setInForeground(true);
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.key_clear_quit), false)) {
            startService(new Intent(this, Clear_Service.class));
            closeWithoutClearing = 0;
        }
        AlbumList.destroyAll();
        ShareHelper.context = null;
        super.onDestroy();
        if (closeWithoutClearing != 0) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("BrowserActivity", "vvvv....onKeyDown...........iiii :::: " + keyCode);
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (fullscreenContainer == null && mCustomView == null && videoView == null) {
                int key = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this)
                        .getString(getString(R.string.key_volume), "2"));
                int result;
                if (key != 0) {
                    if (key == 1) {
                        Album album = selectedAlbum;
                        if (album instanceof BrowserWebView) {
                            WebView webView = (BrowserWebView) album;
                            int scrollY = webView.getScrollY();
                            // Scrolls up by at most one view height without going past the top:
                            // scrollY 300 with height 800 animates to 300 - min(800, 300) = 0.
                            ObjectAnimator animator = ObjectAnimator.ofInt(webView, "scrollY",
                                    new int[]{scrollY, scrollY - Math.min(webView.getMeasuredHeight(), scrollY)});
                            animator.setDuration(mediumAnimTime);
                            animator.start();
                            result = 1;
                        } else {
                            result = 0;
                        }
                    } else {
                        result = 0;
                    }
                } else {
                    // Tab switching is skipped when the switcher content is shorter than its
                    // panel, but the key still counts as handled.
                    if (!switcherPanel.contentShorter) {
                        Album next = nextAlbum(false);
                        updateAlbum(next, false, false, true);
                        ToastHelper.show(this, next.getAlbumTitle());
                    }
                    result = 1;
                }
                if (result != 0) {
                    handled = true;
                }
            }
            return handled;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (fullscreenContainer == null && mCustomView == null && videoView == null) {
                int key = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this)
                        .getString(getString(R.string.key_volume), "2"));
                int result;
                if (key != 0) {
                    if (key == 1) {
                        Album album = selectedAlbum;
                        if (album instanceof BrowserWebView) {
                            WebView webView = (BrowserWebView) album;
                            int measuredHeight = webView.getMeasuredHeight();
                            int scrollY = webView.getScrollY();
                            // Content height is in CSS pixels, so it is scaled by density first.
                            // Content 2000 at density 2.0 gives 4000 px; with height 800 and
                            // scrollY 1000 the room left is 2200, so the page moves min(800, 2200)
                            // = 800 to 1800. Near the end, scrollY 3000 leaves 200 and stops at
                            // 3200.
                            ObjectAnimator animator = ObjectAnimator.ofInt(webView, "scrollY",
                                    new int[]{scrollY,
                                    Math.min(measuredHeight,
                                    (int) (webView.getContentHeight() * getResources().getDisplayMetrics().density
                                    - measuredHeight - scrollY)) + scrollY});
                            animator.setDuration(mediumAnimTime);
                            animator.start();
                            result = 1;
                        } else {
                            result = 0;
                        }
                    } else {
                        result = 0;
                    }
                } else {
                    if (!switcherPanel.contentShorter) {
                        Album next = nextAlbum(true);
                        updateAlbum(next, false, false, true);
                        ToastHelper.show(this, next.getAlbumTitle());
                    }
                    result = 1;
                }
                if (result != 0) {
                    handled = true;
                }
            }
            return handled;
        }
        // The overflow array needs at least six entries. Items are removed by
        // label, so two identical labels would remove the first match. Home and error tabs lose
        // items 0 and 2 to 5. Web tabs lose item 4 unless the readability preference is on.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            FrameLayout layout = (FrameLayout) getLayoutInflater().inflate(R.layout.list_dialog, null, false);
            builder.setView(layout);
            String[] items = getResources().getStringArray(R.array.m_overflow);
            ArrayList menuItems = new ArrayList<>();
            menuItems.addAll(Arrays.asList(items));
            Album album = selectedAlbum;
            if (album != null && album instanceof VD_RelativeLayout) {
                menuItems.remove(items[0]);
                menuItems.remove(items[2]);
                menuItems.remove(items[3]);
                menuItems.remove(items[4]);
                menuItems.remove(items[5]);
            } else if (album != null && album instanceof BrowserWebView
                    && !defaultSharedPreferences.getBoolean(getString(R.string.key_readability), false)) {
                menuItems.remove(items[4]);
            }
            ListView dialogList = (ListView) layout.findViewById(R.id.dialog_list);
            ArrayAdapter<String> adapter = new TextItemAdapter(this, R.layout.dialog_text_item, menuItems);
            dialogList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            AlertDialog dialog = builder.create();
            dialog.show();
            // MenuItemClickListener gets both the trimmed list and the full array, so it can map a
            // clicked label back to its entry.
            dialogList.setOnItemClickListener(new MenuItemClickListener(this, menuItems, items, defaultSharedPreferences, dialog));
            return true;
        }
        // Outside fullscreen, a collapsed switcher panel is expanded first.
        // After that, a web tab goes back in its history, or becomes a home tab when it has none.
        // Flags 256 and 257 become a home tab. On the home tab, a hidden main view is shown again;
        // otherwise the exit dialog opens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fullscreenContainer == null && mCustomView == null && videoView == null) {
                Log.d("scroll", collapsingToolbarLayout.getScrollX() + ", " + collapsingToolbarLayout.getScrollY());
                appBarLayout.setExpanded(true);
                Log.e("vvvv....", "onKeyCodeBack...........  true");
                hideSoftInput(editText);
                if (switcherPanel.getStatus() != SwitcherPanel.Status.EXPANDED) {
                    Log.e("vvvv....", "onKeyCodeBack....000.......  ");
                    switcherPanel.togglePanel();
                } else {
                    Album album = selectedAlbum;
                    if (album == null) {
                        Log.e("vvvv....", "onKeyCodeBack....111.......  ");
                        // Visibility 8 is View.GONE: a hidden home view is shown again before the
                        // exit dialog is offered.
                        if (main_view.getVisibility() == 8) {
                            main_view.setVisibility(View.VISIBLE);
                            return handled;
                        }
                        onBackPressed();
                        return handled;
                    }
                    if (album instanceof BrowserWebView) {
                        Log.e("vvvv....", "onKeyCodeBack....333.......  ");
                        WebView webView = (BrowserWebView) selectedAlbum;
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            updateAlbum();
                        }
                    } else {
                        if (!(album instanceof VD_RelativeLayout)) {
                            Log.e("vvvv....", "onKeyCodeBack....666.......  ");
                            if (main_view.getVisibility() == 8) {
                                main_view.setVisibility(View.VISIBLE);
                                return handled;
                            }
                            onBackPressed();
                            return handled;
                        }
                        Log.e("vvvv....", "onKeyCodeBack....444.......  " + selectedAlbum.getFlag());
                        switch (selectedAlbum.getFlag()) {
                            case 256:
                                updateAlbum();
                                break;
                            case 257:
                                updateAlbum();
                                break;
                            case 258:
                                if (main_view.getVisibility() == 8) {
                                    main_view.setVisibility(View.VISIBLE);
                                    break;
                                }
                                onBackPressed();
                                break;
                            default:
                                {
                                    Log.e("vvvv....", "onKeyCodeBack....555.......  ");
                                    if (main_view.getVisibility() == 8) {
                                        main_view.setVisibility(View.VISIBLE);
                                        return handled;
                                    }
                                    onBackPressed();
                                    return handled;
                                }
                        }
                    }
                }
                return true;
            }
            // In full screen, the page is told its custom view is hidden before the activity
            // removes it and restores the window.
            WebChromeClient.CustomViewCallback callback = this.mCustomViewCallback;
            if (callback != null) {
                callback.onCustomViewHidden();
            }
            return exitFullscreen();
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return fullscreenContainer == null && mCustomView == null && videoView == null && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                && Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this)
                .getString(getString(R.string.key_volume), "2")).intValue() != 2;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Log.e("BrowserActivity", "onNewIntent Called:");
        handleIntentUrl();
        try {
            String url = intent.getExtras().getString("url");
            Log.e("BrowserActivity", "onNewIntent1:" + url);
            if (url != null) {
                Log.e("BrowserActivity", "onNewIntent2:" + url);
                if (url.contains(getString(R.string.uri_how_to_use))) {
                    Log.e("BrowserActivity", "onNewIntent3:" + url);
                    addAlbumByType(258, null);
                    return;
                }
                Log.e("BrowserActivity", "onNewIntent4:" + url);
                loadUrlInNewAlbum(intent.getExtras().getString("url"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BrowserActivity", "onNewIntent error:" + e.getMessage());
        }
    }

    @Override
    public void onPause() {
        if (editText != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        Intent intent = new Intent(this, Holder_Service.class);
        ShareHelper.setInForeground(false);
        stopService(intent);
        List<Album> albumList = AlbumList.albums;
        if (albumList != null && albumList.size() > 0) {
            for (Album album : albumList) {
                if (album instanceof BrowserWebView) {
                    WebView webView = (BrowserWebView) album;
                    String url = webView.getUrl();
                    if (url != null && url.contains("youtube.com")) {
                        // Each WebView is paused while holding its own lock, the same lock
                        // onResume takes when resuming.
                        synchronized (webView) {
                            webView.onPause();
                        }
                    }
                }
            }
        }
        isStarting = false;
        editText.clearFocus();
        Album current = selectedAlbum;
        if (current != null && current instanceof VD_RelativeLayout && current.getFlag() != 258) {
            ShareHelper.context = this;
            LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("fontSize", fontSize);
            editor.putBoolean("fullScreen", fullScreen);
            editor.commit();
            super.onPause();
            return;
        }
        ShareHelper.context = this;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("fontSize", fontSize);
        editor.putBoolean("fullScreen", fullScreen);
        editor.commit();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("zzzzzzzzzzzzzz", "requestCode ::   " + requestCode);
        Log.e("zzzzzzzzzzzzzz", "grantResults ::   " + Arrays.toString(grantResults));
        if (requestCode == 1) {
            if (grantResults.length == 0) {
                return;
            }
            // Both storage permissions must be granted (0 is PERMISSION_GRANTED): then the offline
            // dialog is shown, or, when online, the intent URL is opened.
            if (grantResults.length > 0 && grantResults[0] == 0 && grantResults[1] == 0) {
                if (!isNetworkConnected(this)) {
                    showNoInternetDialog();
                } else {
                    handleIntentUrl();
                }
                Toast.makeText(this, "Permission granted successfully", Toast.LENGTH_SHORT).show();
            } else {
                boolean showRationaleWrite = shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                boolean showRationaleRead = shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE");
                Log.e("zzzzzzzzzzzzzz", "bool ::   " + showRationaleWrite);
                // If neither permission should show a rationale, the user has blocked further
                // prompts, so the dialog sends them to the app settings through
                // SettingsOpenListener; otherwise a simpler dialog asks again through
                // StoragePermissionDialogListener.
                if (!showRationaleWrite && !showRationaleRead) {
                    androidx.appcompat.app.AlertDialog.Builder mBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
                    mBuilder.setTitle("Required Permissions");
                    mBuilder.setCancelable(false);
                    mBuilder.setMessage("This app require permission to use awesome feature. Grant them in app settings.");
                    mBuilder.setPositiveButton("Take Me To SETTINGS", new SettingsOpenListener(this));
                    mBuilder.setNegativeButton("Cancle", new CancelPermissionListener(this));
                    androidx.appcompat.app.AlertDialog dialog = mBuilder.create();
                    dialog.show();
                    // Button -2 is BUTTON_NEGATIVE and -1 is BUTTON_POSITIVE; both get the accent
                    // colour after show, once the buttons exist.
                    dialog.getButton(-2).setTextColor(getResources().getColor(R.color.colorAccent));
                    dialog.getButton(-1).setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    androidx.appcompat.app.AlertDialog.Builder mBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
                    mBuilder.setTitle("Required Permission");
                    mBuilder.setCancelable(false);
                    mBuilder.setMessage("Give permission to access storage audio file");
                    mBuilder.setPositiveButton("OK", new StoragePermissionDialogListener(this));
                    androidx.appcompat.app.AlertDialog dialog = mBuilder.create();
                    dialog.setTitle("Required Permission");
                    dialog.show();
                    dialog.getButton(-2).setTextColor(getResources().getColor(R.color.colorAccent));
                    dialog.getButton(-1).setTextColor(getResources().getColor(R.color.colorAccent));
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstStart) {
            firstStart = false;
        }
        style = Integer.valueOf(defaultPrefs.getString(getString(R.string.key_style), "1"));
        defaultPrefs.getBoolean(getString(R.string.key_notification), false);
        lsp_Download = getSharedPreferences("setting", MODE_PRIVATE)
                .getString(getString(R.string.key_location_down), lsp_Download);
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("pushNotification"));
        ShareHelper.context = this;
        List<Album> albumList = AlbumList.albums;
        if (albumList != null && albumList.size() > 0) {
            for (Album album : albumList) {
                if (album instanceof BrowserWebView) {
                    WebView webView = (BrowserWebView) album;
                    String url = webView.getUrl();
                    if (url != null && url.contains("youtube.com")) {
                        synchronized (webView) {
                            webView.onResume();
                            webView.resumeTimers();
                        }
                    }
                }
            }
        }
        updateTabCount();
        Album current = selectedAlbum;
        // Coming back to a home tab shows the home view and expands the app bar again.
        if (current != null && current instanceof VD_RelativeLayout && current.getFlag() == 258) {
            main_view.setVisibility(View.VISIBLE);
            loading_view.setVisibility(View.GONE);
            appBarLayout.setExpanded(true);
        }
        // only created with the top layout
        if (appUpdateManager != null) {
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new ResumeUpdateListener(this));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("DATVIT", "onStart");
        ((NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        if (!sp.getBoolean("intro", false)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(getString(R.string.uri_howtouse_setdata)));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setPackage(getPackageName());
            // FLAG_IMMUTABLE exists from API 23 on, so older versions use FLAG_ONE_SHOT instead.
            PendingIntent pending = PendingIntent.getActivity(this, 0, intent,
                    Build.VERSION.SDK_INT < 23 ? PendingIntent.FLAG_ONE_SHOT : PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, (String) null);
            builder.setContentTitle(getString(R.string.app_name));
            builder.setContentText(getString(R.string.tap_here_intro));
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.applogo);
            builder.setContentIntent(pending);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(100, builder.build());
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("intro", true);
            editor.commit();
        }
        Album current = selectedAlbum;
        if (current != null && current instanceof VD_RelativeLayout) {
            VD_RelativeLayout layout = (VD_RelativeLayout) current;
            if (layout.getFlag() == 258) {
                setupHomeGrid(layout);
            }
        }
        // The previous scroll listener is removed before the new one is added, so repeated starts
        // never stack listeners.
        swipeRefreshLayout.getViewTreeObserver().removeOnScrollChangedListener(refreshEnabler);
        swipeRefreshLayout.getViewTreeObserver().addOnScrollChangedListener(refreshEnabler = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Pull-to-refresh is enabled only when the content frame shows a web tab scrolled
                // to the very top, so pulling down inside a scrolled page scrolls it instead.
                View childAt = Browser_Act.this.frameLayout.getChildAt(0);
                if (!(childAt instanceof BrowserWebView)) {
                    Browser_Act.this.swipeRefreshLayout.setEnabled(false);
                } else if (((BrowserWebView) childAt).getScrollY() == 0) {
                    Browser_Act.this.swipeRefreshLayout.setEnabled(true);
                } else {
                    Browser_Act.this.swipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onStop() {
        swipeRefreshLayout.getViewTreeObserver().removeOnScrollChangedListener(refreshEnabler);
        super.onStop();
        linkRecordsList.clear();
        Log.e("TAG.....",
                "saveStateOfWebView:........sp_startup :::: "
                + defaultPrefs.getBoolean(getString(R.string.key_startup), true));
        if (defaultPrefs.getBoolean(getString(R.string.key_startup), true)) {
            List<Album> albumList = AlbumList.albums;
            if (albumList != null && albumList.size() > 0) {
                for (Album album : albumList) {
                    if (album instanceof BrowserWebView) {
                        try {
                            Bundle bundle = new Bundle();
                            ((BrowserWebView) album).saveState(bundle);
                            HashMap map = new HashMap<>();
                            for (String key : bundle.keySet()) {
                                map.put(key, bundle.get(key));
                            }
                            linkRecordsList.add(gson.toJson(map));
                            continue;
                        } catch (Exception e) {
                            continue;
                        }
                    }
                    boolean isHome = album instanceof VD_RelativeLayout;
                }
            }
        }
        ArrayList<String> list = linkRecordsList;
        PreferenceStore store = this.preferenceStore;
        // The list and the selected tab's AlbumList index are committed together under
        // "pageYoSession" and "SESSION_TAB_NUM".
        String session = gson.toJson(list);
        int tabIndex = AlbumList.indexOfAlbum(selectedAlbum);
        store.editor.putString("pageYoSession", session);
        store.editor.putInt("SESSION_TAB_NUM", tabIndex);
        store.editor.commit();
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
    }

    /**
     * Closes the find-in-page panel: hides the keyboard, empties the search text and shows the
     * omnibox again in its place.
     */
    public final void hideSearchPanel() {
        hideSoftInput(searchBox);
        searchBox.setText("");
        searchPanel.setVisibility(View.GONE);
        omnibox.setVisibility(View.VISIBLE);
    }

    /**
     * Only true resets the bar, through updateProgress(0); false does nothing.
     */
    public final void resetProgress(boolean reset) {
        if (reset) {
            updateProgress(0);
        }
    }

    @Override
    public boolean showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (view == null) {
            return false;
        }
        if (this.mCustomView != null && callback != null) {
            callback.onCustomViewHidden();
            return false;
        }
        this.mCustomView = view;
        mOriginalOrientation = getRequestedOrientation();
        (fullscreenContainer = new FullscreenContainer(this)).addView(this.mCustomView, new FrameLayout.LayoutParams(-1, -1));
        ((FrameLayout) getWindow().getDecorView()).addView(fullscreenContainer, new FrameLayout.LayoutParams(-1, -1));
        this.mCustomView.setKeepScreenOn(true);
        ((View) selectedAlbum).setVisibility(View.GONE);
        setFullScreen(true);
        // When the focused child is a VideoView, its completion and error both route to
        // MediaCompletionListener, so the end of playback leaves full screen.
        if (view instanceof FrameLayout) {
            FrameLayout layout = (FrameLayout) view;
            if (layout.getFocusedChild() instanceof VideoView) {
                (videoView = (VideoView) layout.getFocusedChild()).setOnErrorListener(new MediaCompletionListener());
                videoView.setOnCompletionListener(new MediaCompletionListener());
            }
        }
        this.mCustomViewCallback = callback;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        return true;
    }

    /**
     * Shows the home view and recaptures the tab's thumbnail. The entry field and QR button live
     * in the activity's layout, so their listeners are set again each time a home tab is shown.
     */
    public final void setupHomeGrid(VD_RelativeLayout layout) {
        main_view.setVisibility(View.VISIBLE);
        loading_view.setVisibility(View.GONE);
        Log.e("BrowserActivity", "initHomeGrid called:" + layout);
        layout.setAlbumCover(MediaHelper.captureView(layout, albumWidth, albumHeight, false, Bitmap.Config.RGB_565));
        (enterUrlLayout = (RelativeLayout) findViewById(R.id.rlEnterURL)).setOnClickListener(new ShowSearchClickListener(this));
        (qrCodeButton = (ImageView) findViewById(R.id.ivQRCode)).setOnClickListener(new ScanQrClickListener(this));
    }

    @Override
    public boolean showCustomViewWithOrientation(View view, int orientation, WebChromeClient.CustomViewCallback callback) {
        return showCustomView(view, callback);
    }

    /**
     * Wires the retry and back buttons of an error tab (flag 260); other tabs are left alone.
     * Retry loads the captured url in the current tab and does nothing when it is null. Back
     * closes the error tab only if it is still the shown tab, then expands the switcher.
     */
    public final void setupErrorButtons(VD_RelativeLayout layout, String url) {
        if (layout.getFlag() == 260) {
            layout.findViewById(R.id.btnRefresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String link = url;
                    if (link != null) {
                        Browser_Act.this.loadUrl(link, false);
                    }
                }
            });
            layout.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Album album = Browser_Act.selectedAlbum;
                    if (album instanceof VD_RelativeLayout && album.getFlag() == 260) {
                        Browser_Act.this.onAlbumSelected(Browser_Act.selectedAlbum);
                        Browser_Act.this.switcherPanel.stopAnimation();
                        Browser_Act.this.switcherPanel.togglePanel();
                    }
                }
            });
        }
    }

    /**
     * Focuses the view and forces the keyboard open with SHOW_FORCED.
     */
    public void showSoftInput(View view) {
        view.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public synchronized void updateProgress(int progress) {
        Album album = selectedAlbum;
        if (album instanceof BrowserWebView) {
            BrowserWebView webView = (BrowserWebView) album;
            WebSettings webSettings = webView.getSettings();
            if (dayMode) {
                webView.evaluateJavascript("(function dayMode() { var arr = document.getElementsByTagName('style');for(var i = 0; i < arr.length; i++) {    if(arr[i].id == 'color_style_night_mode'){        document.body.removeChild(arr[i]);        break;    }}})();",
                        null);
            } else {
                webView.evaluateJavascript("(function nightMode() { var arr = document.getElementsByTagName('style');for(var i = 0; i < arr.length; i++) {    if(arr[i].id == 'color_style_night_mode'){        return;    }}var styleEl = document.createElement('style');styleEl.id='color_style_night_mode';styleEl.innerHTML = ' * { background-color: #202020 !important;} a { color: #0066CC !important;} * { color: #DDDDDD !important;} ';document.body.appendChild(styleEl);})();",
                        null);
            }
            if (blockImages) {
                webSettings.setBlockNetworkImage(true);
            } else {
                webSettings.setBlockNetworkImage(false);
            }
            new BrowserWebClient(webView).adBlocked = false;
            // A key_user_agent value of 1 swaps in a fixed desktop browser string; otherwise the
            // current string is set again unchanged.
            if (Integer.valueOf(defaultPrefs.getString(getString(R.string.key_user_agent), "0")).intValue() == 1) {
                webSettings.setUserAgentString("Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36");
            } else {
                webSettings.setUserAgentString(webSettings.getUserAgentString());
            }
            incognitoFrame.setVisibility(View.GONE);
            if (noHistory) {
                incognitoFrame.setVisibility(View.VISIBLE);
            }
        } else if (album instanceof VD_RelativeLayout) {
            if (dayMode) {
                ((VD_RelativeLayout) album).setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                ((VD_RelativeLayout) album).setBackgroundColor(getResources().getColor(R.color.black));
            }
        }
        // Forward moves animate from the current value: 60 to 80. A lower value restarts from 0:
        // with the bar at 60, progress 30 animates 0 to 30. An equal value does not animate.
        if (progress > progressBar.getProgress()) {
            ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", new int[]{progress});
            animator.setDuration(shortAnimTime);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        } else if (progress < progressBar.getProgress()) {
            ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", new int[]{0, progress});
            animator.setDuration(shortAnimTime);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }
        updateBookmarkIcon();
        // Below 100 the bar is shown with the close icon; at 100 it is hidden and the refresh icon
        // returns.
        if (progress < 100) {
            updateRefreshIcon(true);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            updateRefreshIcon(false);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the neighbouring tab in AlbumList order, wrapping at both ends: with three tabs, next
     * from index 2 gives index 0 and previous from index 0 gives index 2. With one tab or none,
     * the selected tab is returned.
     */
    public final Album nextAlbum(boolean next) {
        if (AlbumList.countAlbums() <= 1) {
            return selectedAlbum;
        }
        List<Album> albumList = AlbumList.albums;
        int indexOf = albumList.indexOf(selectedAlbum);
        int position;
        if (next) {
            position = indexOf + 1;
            if (position >= albumList.size()) {
                position = 0;
            }
        } else {
            position = indexOf - 1;
            if (position < 0) {
                position = albumList.size() - 1;
            }
        }
        return albumList.get(position);
    }

    /**
     * Reads the current intent, so onNewIntent must call setIntent first. Shared text mentioning
     * Instagram goes to Instagram_DwAct. Any other text or data without "http" becomes a web
     * search query. Each link opens in a new tab.
     */
    public void handleIntentUrl() {
        Intent intent = getIntent();
        Bundle extras = getIntent().getExtras();
        Log.e("vvvv.....", "openlink.....................in  ::::" + intent);
        Log.e("vvvv.....", "openlink.....................extras  ::::" + extras);
        if (extras != null && "android.intent.action.SEND".equals(getIntent().getAction())) {
            // The shared text is read with toString, so a SEND intent without EXTRA_TEXT throws
            // here.
            String text = extras.get("android.intent.extra.TEXT").toString();
            Log.e("vvvv.....", "openlink......getIntent...............data  ::::" + text);
            if (!TextUtils.isEmpty(text) && text != null) {
                if (text.toLowerCase().contains("instagram")) {
                    openedInstagram = true;
                    startActivity(new Intent(this, Instagram_DwAct.class).putExtra("share_link", text));
                    return;
                }
                if (!text.contains("http")) {
                    // Text without "http" is appended unencoded to a web search URL, so "cat
                    // videos" is added as is, space included.
                    text = "https://www.google.com/search?q=" + text;
                }
                addAlbum(getString(R.string.untitled), text, true, null);
            }
        }
        // VIEW intents are handled on their own, after shared text, and their data string goes
        // through the same search fallback before opening in a new foreground tab.
        if (intent.getDataString() != null && "android.intent.action.VIEW".equals(getIntent().getAction())) {
            String dataString = getIntent().getDataString();
            Log.e("vvvv....", "openlink...............stringExtra ::::" + dataString);
            if (!TextUtils.isEmpty(dataString) && dataString != null) {
                if (!dataString.contains("http")) {
                    dataString = "https://www.google.com/search?q=" + dataString;
                }
                addAlbum(getString(R.string.untitled), dataString, true, null);
            }
        }
    }

    @Override
    public synchronized void updateAlbum(Album album, boolean animate, boolean togglePanel, boolean updateCover) {
        if (album != null) {
            Album current = selectedAlbum;
            if (album != current) {
                // With animate set, the old tab fades out, and the new tab's view replaces the
                // frame's content as soon as the fade starts.
                if (current != null && animate) {
                    current.refresh();
                    View albumView = (View) album;
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation anim) {
                            Browser_Act.this.frameLayout.removeAllViews();
                            Browser_Act.this.frameLayout.addView(albumView);
                        }

                        @Override
                        public void onAnimationEnd(Animation anim) {}

                        @Override
                        public void onAnimationRepeat(Animation anim) {}
                    });
                    ((View) selectedAlbum).startAnimation(animation);
                    selectedAlbum = album;
                    album.recycle();
                    this.switcherScroller.smoothScrollTo(selectedAlbum.getAlbumView().getLeft(), 0);
                    updateToolbarState();
                    updateNavigationButtons();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (togglePanel) {
                                Browser_Act.this.switcherPanel.togglePanel();
                            }
                            if (updateCover) {
                                Browser_Act act = Browser_Act.this;
                                Album selected;
                                (selected = Browser_Act.selectedAlbum)
                                        .setAlbumCover(MediaHelper.captureView((View) selected, act.albumWidth, act.albumHeight, false, Bitmap.Config.RGB_565));
                            }
                        }
                    }, shortAnimTime);
                    updateTabCount();
                }
                Album previous = selectedAlbum;
                if (previous != null) {
                    previous.refresh();
                }
                // addView throws when the view still has another parent; that case is ignored and
                // the selection below is still updated.
                try {
                    frameLayout.removeAllViews();
                    frameLayout.addView((View) album);
                } catch (Exception ignored) {}
                // A home tab shows the home grid; any other tab shows the content.
                main_view.setVisibility(album.getFlag() == 258 ? View.VISIBLE : View.GONE);
                // loading_view is the content view for every tab except home, opposite to
                // main_view.
                loading_view.setVisibility(album.getFlag() == 258 ? View.GONE : View.VISIBLE);
                selectedAlbum = album;
                // The new tab is recycled after it becomes selectedAlbum, and the old one was
                // refreshed before it left the frame.
                album.recycle();
                this.switcherScroller.smoothScrollTo(selectedAlbum.getAlbumView().getLeft(), 0);
                updateToolbarState();
                updateNavigationButtons();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (togglePanel) {
                            Browser_Act.this.switcherPanel.togglePanel();
                        }
                        if (updateCover) {
                            Browser_Act act = Browser_Act.this;
                            Album selected;
                            (selected = Browser_Act.selectedAlbum)
                                    .setAlbumCover(MediaHelper.captureView((View) selected, act.albumWidth, act.albumHeight, false, Bitmap.Config.RGB_565));
                        }
                    }
                }, shortAnimTime);
                updateTabCount();
            }
        }
        switcherPanel.togglePanel();
    }

    /**
     * True only when both read and write storage permissions are granted (0 is
     * PERMISSION_GRANTED).
     */
    public final boolean hasStoragePermission() {
        Log.e("zzzzzzzzzzzzzz", "permissionAlreadyGranted ::   ");
        int readResult = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        int writeResult = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        return readResult == 0 && writeResult == 0;
    }

    /**
     * Rebuilds the switcher row from AlbumList, pointing each tab back at this activity, then
     * opens url in a new web tab that becomes selected. The rebuild comes first so
     * switcherContainer and albums match AlbumList before the new tab is appended at the end. With
     * no tabs and a null url, a home tab is added instead. Any exception is printed and the views
     * are left as far as they got.
     */
    public synchronized void loadUrlInNewAlbum(String url) {
        try {
            main_view.setVisibility(View.GONE);
            loading_view.setVisibility(View.VISIBLE);
            hideSoftInput(editText);
            hideSearchPanel();
            switcherContainer.removeAllViews();
            albums.clear();
            for (Album album : AlbumList.albums) {
                if (album instanceof BrowserWebView) {
                    ((BrowserWebView) album).setBrowserController(this);
                } else if (album instanceof VD_RelativeLayout) {
                    ((VD_RelativeLayout) album).setBrowserController(this);
                }
                // Rebuilt thumbnails get wrapped width and full height (-2, -1).
                switcherContainer.addView(album.getAlbumView(), -2, -1);
                albums.add(album);
                album.getAlbumView().setVisibility(View.VISIBLE);
                album.refresh();
            }
            if (AlbumList.countAlbums() < 1 && url == null) {
                addAlbumByType(258, null);
                updateTabCount();
            } else {
                if (AlbumList.countAlbums() >= 1 && url == null) {
                    Album current = selectedAlbum;
                    if (current != null) {
                        current.recycle();
                    } else {
                        // With tabs present, a null url and nothing selected, the last tab in
                        // AlbumList is shown and its thumbnail refreshed after shortAnimTime ms.
                        selectedAlbum = AlbumList.getAlbum(AlbumList.countAlbums() - 1);
                        frameLayout.removeAllViews();
                        frameLayout.addView((View) selectedAlbum);
                        selectedAlbum.recycle();
                        updateToolbarState();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Browser_Act.this.switcherScroller.smoothScrollTo(Browser_Act.selectedAlbum.getAlbumView().getLeft(), 0);
                                Browser_Act act = Browser_Act.this;
                                Album selected;
                                (selected = Browser_Act.selectedAlbum)
                                        .setAlbumCover(MediaHelper.captureView((View) selected, act.albumWidth, act.albumHeight, false, Bitmap.Config.RGB_565));
                            }
                        }, this.shortAnimTime);
                        updateTabCount();
                    }
                }
                BrowserWebView webView = new BrowserWebView(this, this);
                webView.setBrowserController(this);
                webView.setFlag(259);
                webView.setAlbumCover(MediaHelper.captureView(webView, albumWidth, albumHeight, false, Bitmap.Config.RGB_565));
                webView.setAlbumTitle(getString(R.string.untitled));
                MediaHelper.measureAndLayout(this, webView);
                Log.e("vvvv......", "pinAlbums.......loadUrl ::::" + url);
                // The page starts loading before the tab is added to AlbumList and selected.
                webView.loadUrl(url, false);
                AlbumList.addAlbum(webView);
                View albumView = webView.getAlbumView();
                albumView.setVisibility(View.VISIBLE);
                switcherContainer.addView(albumView, -2, -2);
                albums.add(webView);
                frameLayout.removeAllViews();
                frameLayout.addView(webView);
                Album previous = selectedAlbum;
                if (previous != null) {
                    previous.refresh();
                }
                // The previous tab was refreshed above before the new one replaced it as
                // selectedAlbum.
                selectedAlbum = webView;
                webView.recycle();
                updateToolbarState();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Browser_Act.this.switcherScroller.smoothScrollTo(Browser_Act.selectedAlbum.getAlbumView().getLeft(), 0);
                        Browser_Act act = Browser_Act.this;
                        Album selected;
                        (selected = Browser_Act.selectedAlbum)
                                .setAlbumCover(MediaHelper.captureView((View) selected, act.albumWidth, act.albumHeight, false, Bitmap.Config.RGB_565));
                    }
                }, this.shortAnimTime);
                updateTabCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Anchored to the view with id main_view; the RESTART action is handled by
     * RestartActionListener.
     */
    public final void showUpdateSnackbar() {
        // The snackbar stays until its action is used.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.main_view), "App Update Alomost done.", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RESTART", new RestartActionListener(this));
        snackbar.setActionTextColor(getResources().getColor(R.color.purple_500));
        snackbar.show();
    }

    public final boolean canShare() {
        Album album = selectedAlbum;
        if (album != null && album instanceof BrowserWebView) {
            WebView webView = (BrowserWebView) album;
            String title = webView.getTitle();
            String url = webView.getUrl();
            System.out.println("!!! utl " + url);
            if (title != null && !title.isEmpty() && url != null && !url.isEmpty() && !url.startsWith("about:")
                    && !url.startsWith("mailto:") && !url.startsWith("intent://")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the "data" extra as a JSON object whose "data" member holds type, alert, title and
     * url. All four must be present, or a JSONException ends the method without any action. Type 1
     * shows a message, 2 and 3 open url in a new foreground tab, 4 shows the rate dialog, 5 and 6
     * show a message whose OK opens the app's store page (6 with a "later" button), and other
     * types are ignored.
     */
    public final void handleNotificationData() {
        DialogAction negative = DialogAction.NEGATIVE;
        DialogAction positive = DialogAction.POSITIVE;
        GravityEnum gravity = GravityEnum.START;
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("data") != null) {
            String data = getIntent().getExtras().getString("data");
            if (data != null && data.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(data).getJSONObject("data");
                    int type = jsonObject.getInt("type");
                    String alert = jsonObject.getString("alert");
                    String title = jsonObject.getString("title");
                    String url = jsonObject.getString("url");
                    switch (type) {
                        case 1:
                            {
                                // Types 1, 5 and 6 build their dialogs on ShareHelper.context,
                                // which onCreate has already set to this activity.
                                MaterialDialog.Builder builder = new MaterialDialog.Builder(ShareHelper.context);
                                builder.title(title);
                                builder.content(alert);
                                builder.positiveText(getString(R.string.ok));
                                builder.titleGravity(gravity);
                                builder.show();
                                break;
                            }
                        case 2:
                            addAlbum(getString(R.string.untitled), url, true, null);
                            return;
                        case 3:
                            addAlbum(getString(R.string.untitled), url, true, null);
                            return;
                        case 4:
                            {
                                MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                                builder.title(getString(R.string.want_to_like));
                                builder.customView(R.layout.dialog_rate_app, true);
                                builder.positiveText(getString(R.string.rate_5_stars));
                                builder.negativeText(getString(R.string.cancel));
                                builder.cancelable(false);
                                builder.canceledOnTouchOutside(false);
                                MaterialDialog dialog = builder.build();
                                dialog.getActionButton(positive).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Browser_Act.this.startActivity(new Intent("android.intent.action.VIEW",
                                                Uri.parse("market://details?id=" + Browser_Act.this.getPackageName())));
                                        dialog.dismiss();
                                    }
                                });
                                dialog.getActionButton(negative).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                                return;
                            }
                        case 5:
                            {
                                MaterialDialog.Builder builder = new MaterialDialog.Builder(ShareHelper.context);
                                builder.title(title);
                                builder.content(alert);
                                builder.positiveText(getString(R.string.ok));
                                builder.cancelable(false);
                                builder.canceledOnTouchOutside(false);
                                builder.titleGravity(gravity);
                                MaterialDialog dialog = builder.build();
                                dialog.getActionButton(positive).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Browser_Act.this.startActivity(new Intent("android.intent.action.VIEW",
                                                Uri.parse("market://details?id=" + Browser_Act.this.getPackageName())));
                                        dialog.cancel();
                                    }
                                });
                                dialog.show();
                                return;
                            }
                        case 6:
                            {
                                MaterialDialog.Builder builder = new MaterialDialog.Builder(ShareHelper.context);
                                builder.title(title);
                                builder.content(alert);
                                builder.positiveText(getString(R.string.ok));
                                builder.cancelable(false);
                                builder.canceledOnTouchOutside(false);
                                builder.negativeText(getString(R.string.ok_update_later));
                                builder.titleGravity(gravity);
                                MaterialDialog dialog = builder.build();
                                TextView positiveButton = dialog.getActionButton(positive);
                                TextView negativeButton = dialog.getActionButton(negative);
                                positiveButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Browser_Act.this.startActivity(new Intent("android.intent.action.VIEW",
                                                Uri.parse("market://details?id=" + Browser_Act.this.getPackageName())));
                                        dialog.dismiss();
                                    }
                                });
                                negativeButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                                return;
                            }
                        default:
                            return;
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * Used for both callbacks of a full-screen VideoView. Completion leaves full screen. onError
     * returns false, and a false return makes MediaPlayer call the completion listener, so an
     * error also leaves full screen.
     */
    public class MediaCompletionListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
        public MediaCompletionListener() {}

        @Override
        public void onCompletion(MediaPlayer player) {
            Browser_Act.this.exitFullscreen();
        }

        @Override
        public boolean onError(MediaPlayer player, int what, int extra) {
            return false;
        }
    }

    /**
     * Handles local "pushNotification" broadcasts by their "type" extra: 1 shows a message; 2 and
     * 3 show a message whose OK opens the "url" extra through loadUrlInNewAlbum; 5 shows the rate
     * dialog; 7 and 8 show a message whose OK opens the app's store page, with 8 adding a "later"
     * button. Other types, and other actions, are ignored.
     */
    public class PushNotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            DialogAction negative = DialogAction.NEGATIVE;
            DialogAction positive = DialogAction.POSITIVE;
            GravityEnum gravity = GravityEnum.START;
            if (intent.getAction().equals("pushNotification")) {
                int type = intent.getIntExtra("type", 0);
                if (type != 1) {
                    if (type != 2) {
                        if (type != 3) {
                            if (type != 5) {
                                if (type != 7) {
                                    if (type != 8) {
                                        return;
                                    }
                                    MaterialDialog.Builder builder = new MaterialDialog.Builder(ShareHelper.context);
                                    builder.title(intent.getStringExtra("title"));
                                    builder.content(intent.getStringExtra("alert"));
                                    builder.positiveText(Browser_Act.this.getString(R.string.ok));
                                    builder.cancelable(false);
                                    builder.canceledOnTouchOutside(false);
                                    builder.negativeText(Browser_Act.this.getString(R.string.ok_update_later));
                                    builder.titleGravity(gravity);
                                    MaterialDialog dialog = builder.build();
                                    TextView positiveButton = dialog.getActionButton(positive);
                                    TextView negativeButton = dialog.getActionButton(negative);
                                    positiveButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Browser_Act.this.startActivity(new Intent("android.intent.action.VIEW",
                                                    Uri.parse("market://details?id=" + Browser_Act.this.getPackageName())));
                                            dialog.dismiss();
                                        }
                                    });
                                    negativeButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                    return;
                                }
                                MaterialDialog.Builder builder = new MaterialDialog.Builder(ShareHelper.context);
                                builder.title(intent.getStringExtra("title"));
                                builder.content(intent.getStringExtra("alert"));
                                builder.positiveText(Browser_Act.this.getString(R.string.ok));
                                builder.cancelable(false);
                                builder.canceledOnTouchOutside(false);
                                builder.titleGravity(gravity);
                                MaterialDialog dialog = builder.build();
                                dialog.getActionButton(positive).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Browser_Act.this.startActivity(new Intent("android.intent.action.VIEW",
                                                Uri.parse("market://details?id=" + Browser_Act.this.getPackageName())));
                                        dialog.cancel();
                                    }
                                });
                                dialog.show();
                                return;
                            }
                            MaterialDialog.Builder builder = new MaterialDialog.Builder(Browser_Act.this);
                            builder.title(Browser_Act.this.getString(R.string.want_to_like));
                            builder.customView(R.layout.dialog_rate_app, true);
                            builder.positiveText(Browser_Act.this.getString(R.string.rate_5_stars));
                            builder.negativeText(Browser_Act.this.getString(R.string.cancel));
                            builder.cancelable(false);
                            builder.canceledOnTouchOutside(false);
                            MaterialDialog dialog = builder.build();
                            dialog.getActionButton(positive).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Browser_Act.this.startActivity(new Intent("android.intent.action.VIEW",
                                            Uri.parse("market://details?id=" + Browser_Act.this.getPackageName())));
                                    dialog.dismiss();
                                }
                            });
                            dialog.getActionButton(negative).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                            return;
                        }
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(ShareHelper.context);
                        builder.title(intent.getStringExtra("title"));
                        builder.content(intent.getStringExtra("alert"));
                        builder.positiveText(Browser_Act.this.getString(R.string.ok));
                        builder.titleGravity(gravity);
                        MaterialDialog dialog = builder.build();
                        dialog.getActionButton(positive).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Browser_Act.this.loadUrlInNewAlbum(intent.getStringExtra("url"));
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                        return;
                    }
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(ShareHelper.context);
                    builder.title(intent.getStringExtra("title"));
                    builder.content(intent.getStringExtra("alert"));
                    builder.positiveText(Browser_Act.this.getString(R.string.ok));
                    builder.titleGravity(gravity);
                    MaterialDialog dialog = builder.build();
                    dialog.getActionButton(positive).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Browser_Act.this.loadUrlInNewAlbum(intent.getStringExtra("url"));
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                    return;
                }
                MaterialDialog.Builder builder = new MaterialDialog.Builder(ShareHelper.context);
                builder.title(intent.getStringExtra("title"));
                builder.content(intent.getStringExtra("alert"));
                builder.positiveText(Browser_Act.this.getString(R.string.ok));
                builder.titleGravity(gravity);
                builder.show();
            }
        }
    }

    public class SwitcherStatusListener implements SwitcherPanel.StatusListener {}

    /**
     * Holds only the shown flag; the activity's overlay field starts with it false.
     */
    public static class Overlay {
        public boolean shown;
    }

    /** A link from a page loads in the tab it came from. */
    @Override
    public void loadUrl(String url) {
        loadUrl(url, false);
    }

    /** Reloads the web tab shown, or retries the page of an error tab. */
    public void reloadPage(boolean showProgress) {
        if (selectedAlbum instanceof BrowserWebView) {
            ((BrowserWebView) selectedAlbum).reload();
        } else if (selectedAlbum instanceof VD_RelativeLayout && selectedAlbum.getFlag() == 260) {
            ((View) selectedAlbum).findViewById(R.id.btnRefresh).performClick();
        }
        // With showProgress true, the progress bar is reset to 0 so the reload's own progress
        // shows from the start.
        resetProgress(showProgress);
    }

    /**
     * Reloads without resetting the progress bar.
     */
    public void performPageAction() {
        reloadPage(false);
    }

    /**
     * Reads the primary clip each time it changes; registered in onCreate and removed in
     * onDestroy.
     */
    public class ClipChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {
        @Override
        public void onPrimaryClipChanged() {
            Browser_Act.this.clipboardManager.getPrimaryClip();
        }
    }
}
