/*
 * Covers media caught while browsing. The test fills MediaHelper.sessionStore with one plain file
 * and one HLS playlist from StandInServer, opens the caught list through the download FAB, and
 * takes the rename dialog through to a finished file in the app folder. It then queues the
 * playlist through DownloadDialogFragment, watches its row in Prog_Down_Activity, and checks the
 * media-store row and file that SavedFiles records. State passes through statics (sessionStore,
 * dwnldAvail, downloadCompleted, downloadQueue), so each one must be set before the click that
 * reads it.
 */
package app.downloads;

import android.app.Dialog;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.MyApp;
import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.Prog_Down_Activity;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.download.DownloadDialogFragment;
import app.download.FilesDialogFragment;
import app.media.util.MediaHelper;
import app.ui.DownloadProgressFragment;
import app.video.VideoItem;
import app.video.VideoStore;
import server.StandInServer;
import support.BrowserScreen;
import support.SavedFiles;
import support.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaughtMediaDownloadsTest {
    /**
     * Waits 100 ms so the pending fragment transaction has run, then looks the fragment up by tag.
     * A missing tag gives null from findFragmentByTag, so the getDialog call throws
     * NullPointerException.
     */
    static Dialog dialogOf(Browser_Act browser, String tag) {
        Wait.clock(100);
        return ((DialogFragment) browser.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void caughtListShowsSizesAndRenameDialogDownloadsByFetchOrHls() throws Exception {
        Browser_Act browser = BrowserScreen.open();
        // A fresh VideoStore replaces anything left over, so the list shows exactly the two items
        // added here.
        MediaHelper.sessionStore = new VideoStore();
        MediaHelper.sessionStore.add(new VideoItem("Sample clip", StandInServer.base + "/media/caught.mp4", 1, null));
        VideoItem stream = new VideoItem("Live stream", StandInServer.base + "/hls/slow_stream.m3u8", 1, "");
        MediaHelper.sessionStore.add(stream);
        // dwnldAvail is set before the FAB click, and the click is then expected to open
        // FilesDialogFragment with both items.
        Browser_Act.dwnldAvail = true;
        browser.download_video_fab.performClick();
        Wait.clock(100);
        RecyclerView list = FilesDialogFragment.instance.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        // The size text is filled in asynchronously, so it is polled for up to 5 s. The pattern
        // accepts "195" or "195.3" followed by anything and then "KB".
        assertTrue(Wait.until(() -> ((TextView) Wait.row(list, 0).itemView.findViewById(R.id.txtVidSize)).getText().toString()
                .matches("195(\\.3)?.*KB"), 5000));

        Wait.row(list, 0).itemView.findViewById(R.id.btnDownload).performClick();
        // The dialog is found by tag "TAG". The name "My clip!" becomes the file
        // My_clip__<digits>.mp4: the space and the "!" each turn into "_", and a numeric suffix
        // follows.
        Dialog rename = dialogOf(browser, "TAG");
        ((EditText) rename.findViewById(R.id.txtFileNameNew)).setText("My clip!");
        rename.findViewById(R.id.btnDownloadNow).performClick();
        // Starting the download leaves one item in sessionStore, down from two.
        assertEquals(1, MediaHelper.sessionStore.videos.size());
        File folder = new File(Browser_Act.downloadDir, Browser_Act.appName);
        // The download counts as done only when exactly one matching file exists and its length
        // equals MEDIA_SIZE. This is polled for up to 10 s.
        assertTrue(Wait.until(() -> {
            File[] files = folder.listFiles((dir, name) -> name.matches("My_clip__\\d+\\.mp4"));
            return files != null && files.length == 1 && files[0].length() == StandInServer.MEDIA_SIZE;
        }, 10000));

        // The flag is cleared so that the later wait reflects only the HLS download, and
        // SavedFiles is installed before that download writes anything.
        MyApp.downloadCompleted = false;
        SavedFiles saved = SavedFiles.install();
        DownloadDialogFragment hls = new DownloadDialogFragment(stream);
        hls.show(browser.getSupportFragmentManager(), "HLS");
        Wait.clock(100);
        hls.getDialog().findViewById(R.id.btnDownloadNow).performClick();
        Prog_Down_Activity downloads = Robolectric.buildActivity(Prog_Down_Activity.class).setup().get();
        RecyclerView streams = downloads.findViewById(R.id.xv_recyclerView);
        assertTrue(Wait.until(() -> ((TextView) Wait.row(streams, 0).itemView.findViewById(R.id.url_text)).getText()
                .toString().startsWith("Live_stream_"), 5000));
        String state = ((TextView) Wait.row(streams, 0).itemView.findViewById(R.id.status_txt)).getText().toString();
        // The status is read once, and depending on timing it may still be waiting or already
        // downloading, so both strings pass; the actual text is the failure message.
        assertTrue(state, state.equals(downloads.getString(R.string.waiting)) || state.equals(downloads.getString(R.string.downloading)));
        // Once the download is complete, its row is gone from the list, the success toast is shown
        // and downloadQueue is empty.
        assertTrue(Wait.until(() -> MyApp.downloadCompleted, 20000));
        assertEquals(0, streams.getAdapter().getItemCount());
        assertEquals("Video Download Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DownloadDialogFragment.downloadQueue.size());
        // The saved row must sit under Downloads/appName. is_pending 0 means the media-store entry
        // is no longer held back as pending.
        assertEquals(Environment.DIRECTORY_DOWNLOADS + "/" + MyApp.appName, saved.rows.get(0).getAsString("relative_path"));
        assertEquals(0, (int) saved.rows.get(0).getAsInteger("is_pending"));
        // The expected length uses integer division, so it can fall below MEDIA_SIZE when the size
        // does not split evenly; for example, a size of 1000 over 3 segments gives 3 × 333 = 999
        // bytes.
        assertEquals(StandInServer.HLS_SEGMENTS * (StandInServer.MEDIA_SIZE / StandInServer.HLS_SEGMENTS), saved.files.get(0).length());
    }
}
