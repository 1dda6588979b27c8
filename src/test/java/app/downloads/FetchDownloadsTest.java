/*
 * Sends three downloads through DownloadHelper.handleDownload, one fast, one slow and one for a
 * missing file, then watches them in Prog_Down_Activity's list. Helpers find rows in the static
 * DownloadProgressFragment.adapter.items by file name and read status text from their views. The
 * test relies on finished rows leaving the adapter, on actionButton pausing, resuming or retrying,
 * and on cancelAction removing a row from both the list and the Fetch group.
 */
package app.downloads;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.MyApp;
import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.Prog_Down_Activity;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.tonyodev.fetch2.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.downloader.ui.DownloadHelper;
import app.ui.DownloadAdapter;
import app.ui.DownloadProgressFragment;
import server.StandInServer;
import support.BrowserScreen;
import support.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FetchDownloadsTest {
    /**
     * Matches on "/" + name, so "clip.mp4" does not match "slow_clip.mp4". It returns null once a
     * row has left the adapter, which the test uses to mean the row was removed.
     */
    static DownloadAdapter.DownloadItem row(String name) {
        for (DownloadAdapter.DownloadItem item : DownloadProgressFragment.adapter.items)
            if (item.task.getFile().endsWith("/" + name)) return item;
        return null;
    }

    /**
     * A row's index in adapter.items is used as its position in the RecyclerView.
     */
    static RecyclerView.ViewHolder holder(RecyclerView list, String name) {
        return Wait.row(list, DownloadProgressFragment.adapter.items.indexOf(row(name)));
    }

    static String status(RecyclerView list, String name) {
        return ((TextView) holder(list, name).itemView.findViewById(R.id.status_TextView)).getText().toString();
    }

    @Test
    public void downloadsLandInTheAppFolderAndRowsPauseResumeRetryAndRemove() throws Exception {
        Browser_Act browser = BrowserScreen.open();
        String base = StandInServer.base;
        // The flag is cleared so that the first wait reflects these downloads only.
        MyApp.downloadCompleted = false;
        DownloadHelper.handleDownload(base + "/media/clip.mp4", browser, "clip.mp4");
        DownloadHelper.handleDownload(base + "/media/slow_clip.mp4", browser, "slow_clip.mp4");
        DownloadHelper.handleDownload(base + "/media/missing.mp4", browser, "missing.mp4");
        File done = new File(Browser_Act.downloadDir, Browser_Act.appName + "/clip.mp4");
        // Any completion sets the flag, so the fast clip is expected to finish first, and its
        // length is checked in full.
        assertTrue(Wait.until(() -> MyApp.downloadCompleted, 10000));
        assertEquals(StandInServer.MEDIA_SIZE, done.length());

        Prog_Down_Activity screen = Robolectric.buildActivity(Prog_Down_Activity.class).setup().get();
        assertTrue(Wait.until(() -> row("slow_clip.mp4") != null && row("missing.mp4") != null, 5000));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The slow clip may still be queued or already running when the screen opens.
        Status running = row("slow_clip.mp4").task.getStatus();
        assertTrue(running.toString(), running == Status.DOWNLOADING || running == Status.QUEUED);
        // The first actionButton click pauses the download and the second resumes it.
        holder(list, "slow_clip.mp4").itemView.findViewById(R.id.actionButton).performClick();
        assertTrue(Wait.until(() -> status(list, "slow_clip.mp4").equals("Paused"), 5000));
        holder(list, "slow_clip.mp4").itemView.findViewById(R.id.actionButton).performClick();
        File slow = new File(Browser_Act.downloadDir, Browser_Act.appName + "/slow_clip.mp4");
        // Right after resuming, the file is still short, which shows the pause held before the
        // download could finish.
        assertTrue(slow.length() < StandInServer.MEDIA_SIZE);
        // The finished clip.mp4 row has already left the adapter.
        assertEquals(null, row("clip.mp4"));
        assertTrue(Wait.until(() -> status(list, "missing.mp4").equals("Error"), 5000));
        assertTrue(Wait.until(() -> slow.length() == StandInServer.MEDIA_SIZE && row("slow_clip.mp4") == null, 20000));
        assertEquals("Download Completed", ShadowToast.getTextOfLatestToast());

        // The id is saved before the row is removed, so the Fetch group can be checked for it
        // afterwards.
        int failedId = row("missing.mp4").task.getId();
        // On a failed row actionButton retries, and the missing file fails again.
        holder(list, "missing.mp4").itemView.findViewById(R.id.actionButton).performClick();
        assertTrue(Wait.until(() -> row("missing.mp4").task.getStatus() == Status.FAILED, 5000));
        // Removal needs the AlertDialog's positive button. Afterwards the row is gone and no
        // download in group 1332708281 has the saved id.
        holder(list, "missing.mp4").itemView.findViewById(R.id.cancelAction).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.clock(100);
        assertEquals(null, row("missing.mp4"));
        MyApp.fetch.getDownloadsInGroup(1332708281, downloads -> {
            for (com.tonyodev.fetch2.Download d : downloads) assertTrue(d.getId() != failedId);
        });
    }
}
