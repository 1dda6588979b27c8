/*
 * Robolectric tests of media catching: resources the page loads and page parsing fill
 * MediaHelper.sessionStore, the floating buttons count what was caught, and the files dialog,
 * rename dialog and download service save it to disk. Each parser shape is checked through the
 * title|url|size strings that caught builds from the store. Further tests cover the panel shown
 * for a WebView download and the saving of a long-pressed data image. Downloads finish on other
 * threads, so file checks poll with Wait.until, while dialog steps move on with Wait.clock.
 */
package app.catching;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.VideoOnline_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Service.Service_Downloader;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.browser.client.BrowserWebClient;
import app.browser.client.VideoUrlFetcher;
import app.download.DownloadTask;
import app.download.FilesDialogFragment;
import app.media.util.MediaHelper;
import app.video.VideoItem;
import server.StandInServer;
import support.BrowserScreen;
import support.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.BrowserScreen.visit;

@RunWith(RobolectricTestRunner.class)
public class MediaCatchTest {
    /**
     * Flattens each stored video to title|url|size, so a whole result list compares as one string;
     * an empty store gives [].
     */
    static List<String> caught() {
        List<String> names = new ArrayList<>();
        for (VideoItem item : MediaHelper.sessionStore.getVideos()) names.add(item.title + "|" + item.url + "|" + item.size);
        return names;
    }

    /**
     * Catches one video and two pictures from a page, downloads each under a new name through the
     * files and rename dialogs, and checks that the pictures list survives recreating the
     * activity.
     */
    @Test
    public void aVideoThePageLoadsIsCaughtCountedListedAndDownloaded() throws Exception {
        Browser_Act browser = BrowserScreen.open();
        WebView tab = visit(browser, StandInServer.base + "/page/demo");
        // Resources are fed straight to onLoadResource: the mp4 counts as a video, and the png and
        // jpg as two images.
        shadowOf(tab).getWebViewClient().onLoadResource(tab, StandInServer.base + "/media/caught_demo.mp4");
        shadowOf(tab).getWebViewClient().onLoadResource(tab, StandInServer.base + "/media/logo.png");
        shadowOf(tab).getWebViewClient().onLoadResource(tab, StandInServer.base + "/media/photo.jpg");
        assertTrue(Wait.until(() -> browser.download_video_fab_btn.getText().toString().equals("1"), 5000));
        assertTrue(Wait.until(() -> browser.download_images_fab_btn.getText().toString().equals("2"), 5000));
        // Once images are caught, the image button becomes enabled.
        assertTrue(browser.download_images_fab.isEnabled());
        // The stored size is the byte count StandInServer gives for media, kept as a string.
        assertEquals(String.valueOf(StandInServer.MEDIA_SIZE), MediaHelper.sessionStore.getVideos().get(0).size);

        browser.download_fab.performClick();
        browser.download_video_fab.performClick();
        Wait.clock(100);
        RecyclerView list = FilesDialogFragment.instance.recyclerView;
        // Wait.row waits for the first row to exist before its download button opens the rename
        // dialog tagged TAG.
        Wait.row(list, 0).itemView.findViewById(R.id.btnDownload).performClick();
        Wait.clock(100);
        Dialog rename = ((androidx.fragment.app.DialogFragment) browser.getSupportFragmentManager().findFragmentByTag("TAG")).getDialog();
        ((EditText) rename.findViewById(R.id.txtFileNameNew)).setText("caught");
        rename.findViewById(R.id.btnDownloadNow).performClick();
        // The saved name starts with the chosen name followed by an underscore, so files are
        // matched by the caught_ prefix and by full length.
        File folder = new File(Browser_Act.downloadDir, Browser_Act.appName);
        assertTrue(Wait.until(() -> {
            File[] files = folder.listFiles((dir, name) -> name.startsWith("caught_"));
            return files != null && files.length == 1 && files[0].length() == StandInServer.MEDIA_SIZE;
        }, 10000));

        browser.download_fab.performClick();
        browser.download_images_fab.performClick();
        Wait.clock(100);
        // Row 1 of the pictures list is downloaded, and its file is later compared with the size
        // stored for images.get(1).
        View picture = Wait.row(FilesDialogFragment.instance.recyclerView, 1).itemView;
        ImageView poster = picture.findViewById(R.id.iv_poster);
        assertTrue(Wait.until(() -> poster.getDrawable() instanceof android.graphics.drawable.BitmapDrawable, 5000));
        picture.findViewById(R.id.iv_download).performClick();
        Wait.clock(100);
        rename = ((androidx.fragment.app.DialogFragment) browser.getSupportFragmentManager().findFragmentByTag("TAG")).getDialog();
        ((EditText) rename.findViewById(R.id.txtFileNameNew)).setText("picture");
        rename.findViewById(R.id.btnDownloadNow).performClick();
        long size = Long.parseLong(MediaHelper.sessionStore.images.get(1).size);
        assertTrue(Wait.until(() -> {
            // Pictures are saved in the wpImageName subfolder of the app folder, with a .jpg name.
            File[] files = new File(folder, Browser_Act.wpImageName).listFiles((dir, name) -> name.startsWith("picture_") && name.endsWith(".jpg"));
            return files != null && files.length == 1 && files[0].length() == size;
        }, 10000));

        // the pictures list shown comes back as pictures when the screen is made again
        browser.download_fab.performClick();
        browser.download_images_fab.performClick();
        Wait.clock(100);
        // The fab and the images button are clicked again first, so the pictures dialog is open
        // when recreate runs.
        BrowserScreen.controller.recreate();
        Wait.clock(100);
        assertEquals(3, FilesDialogFragment.instance.mediaType);
    }

    /** Runs the page parser as the client starts it for a video page. */
    static List<String> parse(Browser_Act browser, String page) {
        WebView tab = visit(browser, page);
        BrowserWebClient client = (BrowserWebClient) shadowOf(tab).getWebViewClient();
        // run is called on the test thread rather than started, so the store is already filled
        // when parse reads it.
        client.lastVideoUrl = page;
        new VideoUrlFetcher(client, page).run();
        return caught();
    }

    /**
     * Each fixture page has one config shape, and every expected string shows the title, quality
     * label, URL and size that the parser derives from that shape.
     */
    @Test
    public void eachVideoPageShapeGivesLabelledItems() throws Exception {
        Browser_Act browser = BrowserScreen.open();
        String base = StandInServer.base + "/page/";
        // a page that can't be had, or has no player config, gives nothing
        assertEquals("[]", parse(browser, "http://127.0.0.1:9/page/gone").toString());
        assertEquals("[]", parse(browser, StandInServer.base + "/home_page_new.txt").toString());
        List<String> json = parse(browser, base + "xhamster18.desi/videos/a1");
        // A JSON config gives one item per quality, each labelled with the last path segment plus
        // the quality and carrying the size the config lists.
        assertEquals("[a1 240p|https://video5.xhcdn.com/xhamster18desivideosa1/240.mp4|1200, "
                + "a1 720p|https://video5.xhcdn.com/xhamster18desivideosa1/720.mp4|5600]", json.toString());

        List<String> scrambled = parse(browser, base + "sexvid.pro/videos/b2");
        // The expected hash is the hex of a fixed string's bytes, zero-padded to at least 32
        // digits; %032x only pads, so the substring keeps the last 32 digits of a longer value.
        String hash = String.format("%032x", new java.math.BigInteger(1, "sexvidprovideosb2".getBytes()));
        hash = hash.substring(hash.length() - 32);
        assertEquals("[b2 720p|https://www.sexvid.pro/get_file/1/" + hash + "/sexvidprovideosb2_720p.mp4/|0]", scrambled.toString());

        List<String> lowHigh = parse(browser, base + "xv-videos1.com/video-hit/c3");
        // The low and high URLs become 250p and 360p items, both with size 0.
        assertEquals("[c3 250p|" + StandInServer.base + "/media/xvvideos1comvideohitc3_low.mp4|0, c3 360p|"
                + StandInServer.base + "/media/xvvideos1comvideohitc3_high.mp4|0]", lowHigh.toString());

        // For example, the 360p stream is expected at 120 * 52992 = 6359040 bytes.
        List<String> hls = parse(browser, base + "xnxx-videos1.com/videos/d4");
        // 120 s: 120000 / 10 / 100 * (bitrate / 8)
        assertEquals("[d4 360p|" + StandInServer.base + "/hls/xnxxvideos1comvideosd4/hls-360p.m3u8|" + 120 * 52992 + ", d4 720p|"
                + StandInServer.base + "/hls/xnxxvideos1comvideosd4/hls-720p.m3u8|" + 120 * 165888 + "]", hls.toString());

        List<String> flashvars = parse(browser, base + "watch/e5");
        // Flashvars labels carry no p suffix, so they read 480 and 720, and both sizes are 0.
        assertEquals("[e5 480|" + StandInServer.base + "/media/watche5_480.mp4|0, e5 720|"
                + StandInServer.base + "/media/watche5_720.mp4|0]", flashvars.toString());
    }

    /**
     * Vimeo pages are caught in onPageFinished rather than from loaded resources; each title is
     * prefixed with its quality and the size is left empty, and the www host works too.
     */
    @Test
    public void vimeoPlayerPageGivesQualityItems() throws Exception {
        Browser_Act browser = BrowserScreen.open();
        WebView tab = visit(browser, "https://vimeo.com/77");
        shadowOf(tab).getWebViewClient().onPageFinished(tab, "https://vimeo.com/77");
        // Exactly two qualities are expected, so the wait ends once both are stored.
        assertTrue(Wait.until(() -> MediaHelper.sessionStore.getVideos().size() == 2, 10000));
        List<String> items = caught();
        assertTrue(items.toString(), items.contains("360p_Vimeo 77|" + StandInServer.base + "/media/vimeo_77_360.mp4|"));
        assertTrue(items.toString(), items.contains("720p_Vimeo 77|" + StandInServer.base + "/media/vimeo_77_720.mp4|"));
        assertEquals("2", browser.download_video_fab_btn.getText().toString());

        tab = visit(browser, "https://www.vimeo.com/88");
        shadowOf(tab).getWebViewClient().onPageFinished(tab, "https://www.vimeo.com/88");
        assertTrue(Wait.until(() -> caught().toString().contains("720p_Vimeo 88|"), 10000));
    }

    /**
     * A download the WebView hands over shows the panel with the guessed name, the default folder
     * and the size. The rename and the folder choice change what the service is started with, and
     * the service then writes the renamed file into the chosen folder.
     */
    @Test
    public void aWebViewDownloadShowsThePanelAndSavesWhereAndAsChosen() throws Exception {
        Browser_Act browser = BrowserScreen.open();
        WebView tab = visit(browser, StandInServer.base + "/page/files");
        String file = StandInServer.base + "/media/archive.zip";
        // 3 * 1048576 bytes is shown as 3.0 MB.
        shadowOf(tab).getDownloadListener().onDownloadStart(file, "agent", null, "application/zip", 3 * 1048576L);
        assertEquals(android.view.View.VISIBLE, Browser_Act.downloadLayout.getVisibility());
        assertEquals("archive.zip", Browser_Act.webName.getText().toString());
        assertEquals(Browser_Act.lsp_Download, Browser_Act.webLocation.getText().toString());
        assertTrue(Browser_Act.fileSizeText.getText().toString().endsWith("3.0 MB"));

        browser.findViewById(R.id.ivEditName).performClick();
        MaterialDialog rename = (MaterialDialog) ShadowDialog.getLatestDialog();
        rename.getInputEditText().setText("backup.zip");
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("backup.zip", Browser_Act.webName.getText().toString());
        File chosen = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chosen");
        chosen.mkdirs();
        // The folder chooser's listener is called directly with a folder under the cache dir,
        // created just above.
        new app.browser.actions.DownloadFolderChosenListener(browser).onChoosePath(chosen.getPath(), chosen);
        assertEquals(chosen.getPath(), Browser_Act.webLocation.getText().toString());

        browser.download_ok.performClick();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        DownloadTask task = (DownloadTask) start.getSerializableExtra("download_task");
        assertEquals("backup.zip", task.filename);
        // download_ok only starts the service, so the test builds Service_Downloader with that
        // intent and runs startCommand itself to write the file.
        Robolectric.buildService(Service_Downloader.class, start).create().startCommand(0, 1);
        assertTrue(Wait.until(() -> new File(chosen, "backup.zip").length() == StandInServer.MEDIA_SIZE, 10000));

        // A video with content length 0 shows the option panel, which offers watching online, and
        // hides the size line.
        shadowOf(tab).getDownloadListener().onDownloadStart(StandInServer.base + "/media/clip.mp4", "agent", null, "video/mp4", 0L);
        assertEquals(android.view.View.VISIBLE, Browser_Act.optionDownloadLayout.getVisibility());
        assertEquals(android.view.View.GONE, Browser_Act.fileSizeText.getVisibility());
        browser.findViewById(R.id.watch_online).performClick();
        Intent watch = shadowOf(browser).getNextStartedActivity();
        assertEquals(VideoOnline_Act.class.getName(), watch.getComponent().getClassName());
        assertEquals(StandInServer.base + "/media/clip.mp4", watch.getStringExtra("url"));
    }

    /**
     * A long-pressed data image is saved by the third dialog choice, index 2, as an Image_ .png
     * file in lsp_Download, and a service is started with the save-file action.
     */
    @Test
    public void savingALongPressedDataImageWritesThePicture() throws Exception {
        Browser_Act browser = BrowserScreen.open();
        new File(Browser_Act.lsp_Download).mkdirs();
        WebView tab = visit(browser, StandInServer.base + "/page/pictures");
        shadowOf(tab).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "data:image"));
        Bitmap dot = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        dot.compress(Bitmap.CompressFormat.PNG, 100, png);
        // A 4x4 bitmap compressed to PNG and base64-encoded without line breaks makes a small,
        // valid data URL.
        String data = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        browser.openLinkWithSource(null, data);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        shadowOf(choices).performItemClick(2);
        File[] saved = new File(Browser_Act.lsp_Download).listFiles((dir, name) -> name.startsWith("Image_") && name.endsWith(".png"));
        assertNotNull(saved);
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        Intent record = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.yo.browser.SAVE_FILE_DOWNLOAED", record.getAction());
    }
}
