/*
 * Covers the paste-link screens and the online players. Each test builds the browser first, then
 * the screen under test. The link screens are checked for their validation toasts or field errors
 * and for pasting from the system clipboard. Each link test ends when one file with the expected
 * prefix and full MEDIA_SIZE appears in the app folder. The players are checked for the URI they
 * play, their share chooser's text, and the DownloadTask passed to a started service.
 */
package app.downloads;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.SongOnline_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.VideoOnline_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.FB_DwActivity;
import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.Instagram_DwAct;
import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.Twitter_DwAct;
import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.Prog_Down_Activity;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.URLEncoder;

import app.download.DownloadTask;
import app.downloader.ui.InstagramJsBridge;
import server.StandInServer;
import support.BrowserScreen;
import support.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasteLinkTest {
    /**
     * Returns the file only when exactly one name has the prefix and its length equals MEDIA_SIZE,
     * otherwise null. Used with Wait.until, this means a partly written file never counts.
     */
    static File downloaded(String prefix) {
        File[] files = new File(Browser_Act.downloadDir, Browser_Act.appName).listFiles((dir, name) -> name.startsWith(prefix));
        return files != null && files.length == 1 && files[0].length() == StandInServer.MEDIA_SIZE ? files[0] : null;
    }

    /**
     * Puts plain text labelled "link" on the system clipboard, where the tv_paste buttons read it.
     */
    static void copy(String text) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", text));
    }

    /**
     * Each test calls this before building its own screen, so the browser exists first.
     */
    static void openBrowser() throws Exception {
        BrowserScreen.open();
    }

    @Test
    public void facebookLinkIsCheckedFetchedAndItsVideoDownloaded() throws Exception {
        openBrowser();
        FB_DwActivity screen = Robolectric.buildActivity(FB_DwActivity.class).setup().get();
        EditText field = screen.findViewById(R.id.et_text);
        // Three failures come in order: an empty field gives enter_url, text that is not a URL
        // gives enter_valid_url, and a URL for another site gives enter_validurl. These are three
        // separate strings.
        screen.findViewById(R.id.login_btn1).performClick();
        assertEquals(screen.getString(R.string.enter_url), ShadowToast.getTextOfLatestToast());
        field.setText("not a link");
        screen.findViewById(R.id.login_btn1).performClick();
        assertEquals(screen.getString(R.string.enter_valid_url), ShadowToast.getTextOfLatestToast());
        field.setText("https://www.example.com/clip");
        screen.findViewById(R.id.login_btn1).performClick();
        assertEquals(screen.getString(R.string.enter_validurl), ShadowToast.getTextOfLatestToast());

        // Paste copies the clipboard text into the field unchanged, and submitting it then saves a
        // file named with the "facebook_" prefix.
        copy(StandInServer.base + "/fb/watch/4242");
        screen.findViewById(R.id.tv_paste).performClick();
        assertEquals(StandInServer.base + "/fb/watch/4242", field.getText().toString());
        screen.findViewById(R.id.login_btn1).performClick();
        assertTrue(Wait.until(() -> downloaded("facebook_") != null, 10000));

        // The dow button opens Prog_Down_Activity.
        screen.findViewById(R.id.dow).performClick();
        assertEquals(Prog_Down_Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void instagramSharedLinkIsCheckedAndTheBridgeReportDownloads() throws Exception {
        openBrowser();
        Instagram_DwAct screen = Robolectric.buildActivity(Instagram_DwAct.class,
                new Intent().putExtra("share_link", "https://instagram.com/p/xyz/")).setup().get();
        assertEquals("Invalid link...", screen.urlEditText.getError().toString());

        screen.urlEditText.setText("https://www.instagram.com/p/xyz/");
        screen.findViewById(R.id.login_btn1).performClick();
        // Submitting loads a fixed page in the screen's WebView rather than downloading directly.
        assertEquals("https://instavideosave.net/", shadowOf(screen.webView).getLastLoadedUrl());
        String media = StandInServer.base + "/media/reel_xyz.mp4";
        // The bridge is called directly, as the page script would call it. The media address is
        // URL-encoded in the url query parameter, the file is saved under the media's own name,
        // reel_xyz.mp4, and the field is cleared afterwards.
        new InstagramJsBridge(screen).onGetReelVideos("https://saver.example/dl?url=" + URLEncoder.encode(media, "UTF-8"));
        assertTrue(Wait.until(() -> downloaded("reel_xyz.mp4") != null, 10000));
        assertEquals("", screen.urlEditText.getText().toString());
    }

    @Test
    public void twitterLinkIdIsPostedAndTheReplyVideoDownloaded() throws Exception {
        openBrowser();
        Twitter_DwAct screen = Robolectric.buildActivity(Twitter_DwAct.class).setup().get();
        // A link with no /status/ id is rejected with enter_valid_url. The pasted
        // /status/123456789 link is accepted and saves a file with the "Twitter_" prefix.
        screen.urlEditText.setText("https://twitter.com/someone/home");
        screen.findViewById(R.id.login_btn1).performClick();
        assertEquals(screen.getString(R.string.enter_valid_url), ShadowToast.getTextOfLatestToast());
        copy("https://twitter.com/someone/status/123456789");
        screen.findViewById(R.id.tv_paste).performClick();
        screen.findViewById(R.id.login_btn1).performClick();
        assertTrue(Wait.until(() -> downloaded("Twitter_") != null, 10000));
    }

    @Test
    public void onlinePlayersPlayShareAndDownload() throws Exception {
        openBrowser();
        String video = StandInServer.base + "/media/online.mp4";
        // The download path is built as location + "/" + name_file, so these extras give
        // /sdcard/Movies/online.mp4.
        Intent extras = new Intent().putExtra("url", video).putExtra("location", "/sdcard/Movies").putExtra("name_file", "online.mp4");
        VideoOnline_Act player = Robolectric.buildActivity(VideoOnline_Act.class, new Intent(extras)).setup().get();
        assertEquals(video, shadowOf(player.player.videoView).getVideoURIString());
        player.shareButton.performClick();
        // Share starts a chooser whose EXTRA_INTENT holds the media URL as EXTRA_TEXT.
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(video, share.getStringExtra(Intent.EXTRA_TEXT));
        player.downloadButton.performClick();
        // Download starts a service whose "download_task" extra is a serialized DownloadTask.
        DownloadTask task = (DownloadTask) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getSerializableExtra("download_task");
        assertEquals("/sdcard/Movies/online.mp4", task.directory + "/" + task.filename);

        String song = StandInServer.base + "/media/song.mp3";
        // ShadowMediaPlayer needs media info for a data source before it can prepare it; here the
        // duration is 120000 ms and the preparation delay is 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(120000, 0));
        SongOnline_Act songs = Robolectric.buildActivity(SongOnline_Act.class,
                new Intent().putExtra("url", song).putExtra("location", "/sdcard/Music").putExtra("name_file", "song.mp3")).setup().get();
        Wait.clock(100);
        // Playback has started on its own within the 100 ms wait.
        assertTrue(songs.mediaPlayer.isPlaying());
        int start = songs.mediaPlayer.getCurrentPosition();
        // Forward adds 10000 ms and backward subtracts it, so a start of 0 goes to 10000 and back
        // to 0; Wait.clock(0) lets each seek take effect first.
        songs.forwardButton.performClick();
        Wait.clock(0);
        assertEquals(start + 10000, songs.mediaPlayer.getCurrentPosition());
        songs.backwardButton.performClick();
        Wait.clock(0);
        assertEquals(start, songs.mediaPlayer.getCurrentPosition());
        // Clicking play while the song is playing pauses it.
        songs.playButton.performClick();
        assertTrue(!songs.mediaPlayer.isPlaying());
        songs.shareButton.performClick();
        Intent shareSong = shadowOf(songs).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(song, shareSong.getStringExtra(Intent.EXTRA_TEXT));
        songs.downloadButton.performClick();
        DownloadTask songTask = (DownloadTask) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getSerializableExtra("download_task");
        assertEquals("song.mp3", songTask.filename);

        // No media info is registered for unknown.mp3, so preparing fails; the loading bar ends up
        // hidden and playing stays false.
        SongOnline_Act unplayable = Robolectric.buildActivity(SongOnline_Act.class,
                new Intent().putExtra("url", StandInServer.base + "/media/unknown.mp3")).setup().get();
        Wait.clock(100);
        assertEquals(android.view.View.GONE, unplayable.loadingBar.getVisibility());
        assertFalse(unplayable.playing);
    }
}
