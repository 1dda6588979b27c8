/*
 * Exercises the download service and the rating dialog under Robolectric. The first test starts a
 * download from the browser and builds the service from the intent the browser sent. It then
 * drives every later step by calling onStartCommand directly with intents made by task().
 * Downloads finish off the test thread, so each state check polls with Wait.until against the
 * record the service keeps. The second test clicks through two rating dialogs and checks the
 * chooser, the saved preference and the store intent they launch.
 */
package app.downloads;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Service.Service_Downloader;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.List;

import app.download.DownloadState;
import app.download.DownloadTask;
import app.ui.RateUsDialog;
import app.util.BrowserDataCleaner;
import server.StandInServer;
import support.BrowserScreen;
import support.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceAndRateTest {
    /**
     * Builds an explicit intent to Service_Downloader with the task under the "download_task"
     * extra. The action string alone decides which command the service runs.
     */
    static Intent task(String action, DownloadTask task) {
        return new Intent(RuntimeEnvironment.getApplication(), Service_Downloader.class).setAction(action).putExtra("download_task", task);
    }

    /**
     * Reads the service's own record for the URL instead of the test's DownloadTask object, so
     * checks see what the service kept. The delete assertions rely on it returning null once a
     * record is removed.
     */
    static DownloadTask stored(Service_Downloader service, String url) {
        return service.findTaskByUrl(url);
    }

    @Test
    public void serviceDownloadsRecordsPausesResumesAndDeletesTasks() throws Exception {
        Browser_Act browser = BrowserScreen.open();
        Application app = RuntimeEnvironment.getApplication();
        String folder = app.getCacheDir().getPath();
        String url = StandInServer.base + "/media/service.mp4";
        BrowserDataCleaner.startDownload(browser, url, folder, "service.mp4");
        // The browser hands the download to the service by starting it, so the test takes that
        // intent from the shadow application instead of writing its own.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("com.yo.browser.DOWNLOAD_START", start.getAction());
        // create() runs before the first startCommand, as on a device. The startId values passed
        // here and below only need to differ from call to call.
        ServiceController<Service_Downloader> controller = Robolectric.buildService(Service_Downloader.class, start).create();
        Service_Downloader service = controller.get();
        controller.startCommand(0, 1);
        File file = new File(folder, "service.mp4");
        // The transfer is asynchronous, hence the 10 s poll. A file length equal to MEDIA_SIZE
        // then shows the whole body was written.
        assertTrue(Wait.until(() -> stored(service, url).state == DownloadState.FINISHED, 10000));
        assertEquals(StandInServer.MEDIA_SIZE, file.length());
        // queryFinishedTasks is static, so it reads the kept finished records rather than this
        // service instance; the single entry is service.mp4.
        assertEquals(1, Service_Downloader.queryFinishedTasks().size());

        String slowUrl = StandInServer.base + "/media/slow_service.mp4";
        DownloadTask slow = new DownloadTask(slowUrl, folder, "slow_service.mp4", "Slow", "");
        service.onStartCommand(task("com.yo.browser.DOWNLOAD_START", slow), 0, 2);
        // The slow URL leaves time to pause mid-transfer. Pausing must leave a partial file
        // shorter than MEDIA_SIZE, and resuming must carry it to the full size within 20 s.
        assertTrue(Wait.until(() -> stored(service, slowUrl).state == DownloadState.DOWNLOADING, 5000));
        service.onStartCommand(task("com.yo.browser.DOWNLOAD_PAUSE", slow), 0, 3);
        assertTrue(Wait.until(() -> stored(service, slowUrl).state == DownloadState.PAUSED, 5000));
        File slowFile = new File(folder, "slow_service.mp4");
        assertTrue(slowFile.length() < StandInServer.MEDIA_SIZE);
        service.onStartCommand(task("com.yo.browser.DOWNLOAD_RESUME", slow), 0, 4);
        assertTrue(Wait.until(() -> stored(service, slowUrl).state == DownloadState.FINISHED, 20000));
        assertEquals(StandInServer.MEDIA_SIZE, slowFile.length());

        // Sends the record the service stored. DELETE_TASK_FILE must drop both that record and the
        // file on disk, while DELETE_TASK on the slow task is only checked for the record.
        service.onStartCommand(task("com.yo.browser.DOWNLOAD_DELETE_TASK_FILE", stored(service, url)), 0, 5);
        assertNull(stored(service, url));
        assertFalse(file.exists());
        service.onStartCommand(task("com.yo.browser.DOWNLOAD_DELETE_TASK", slow), 0, 6);
        assertNull(stored(service, slowUrl));
        // deleting a download with its file while it runs stops it
        DownloadTask running = new DownloadTask(StandInServer.base + "/media/slow_gone.mp4", folder, "slow_gone.mp4", "Gone", "");
        service.onStartCommand(task("com.yo.browser.DOWNLOAD_START", running), 0, 9);
        assertTrue(Wait.until(() -> running.state == DownloadState.DOWNLOADING, 5000));
        service.onStartCommand(task("com.yo.browser.DOWNLOAD_DELETE_TASK_FILE", running), 0, 10);
        // Deleting with the file while the transfer runs must stop it, and the task is expected to
        // settle in PAUSED rather than FINISHED.
        assertTrue(Wait.until(() -> running.state != DownloadState.DOWNLOADING, 20000));
        assertEquals(DownloadState.PAUSED, running.state);

        DownloadTask saved = new DownloadTask(StandInServer.base + "/media/saved.mp4", folder, "saved.mp4", "Saved", "");
        // Marked FINISHED beforehand, so SAVE_FILE_DOWNLOAED records it directly as a finished
        // task. It is the only finished entry because both earlier finished downloads were deleted
        // above.
        saved.state = DownloadState.FINISHED;
        service.onStartCommand(task("com.yo.browser.SAVE_FILE_DOWNLOAED", saved), 0, 7);
        List<DownloadTask> finished = Service_Downloader.queryFinishedTasks();
        assertEquals(1, finished.size());
        assertEquals("saved.mp4", finished.get(0).filename);
        // DELETE_ALL_TASK carries no task extra and must empty the finished list.
        service.onStartCommand(new Intent("com.yo.browser.DOWNLOAD_DELETE_ALL_TASK"), 0, 8);
        assertEquals(0, Service_Downloader.queryFinishedTasks().size());
    }

    @Test
    public void rateDialogStarsShareAndOkSavesAndOpensTheStore() throws Exception {
        Browser_Act browser = BrowserScreen.open();
        RateUsDialog dialog = new RateUsDialog(browser);
        dialog.show();
        dialog.findViewById(R.id.iv_star3).performClick();
        // Advances the clock so any posted or delayed work from the star tap runs before the
        // drawable is checked.
        Wait.clock(1000);
        assertEquals(R.drawable.ic_star3_on, shadowOf(((ImageView) dialog.findViewById(R.id.iv_star3)).getDrawable()).getCreatedFromResId());
        dialog.findViewById(R.id.tv_share).performClick();
        // Share goes through a chooser rather than a single target app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(browser).getNextStartedActivity().getAction());

        // A second dialog, so the OK path starts from an untouched state rather than from the star
        // and share taps above.
        RateUsDialog fresh = new RateUsDialog(browser);
        fresh.show();
        fresh.findViewById(R.id.tv_ok).performClick();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(browser);
        // OK stores 1 under "rrfirsttime", then opens the store details page built from this app's
        // package name and closes the dialog.
        assertEquals(1, prefs.getInt("rrfirsttime", 0));
        Intent store = shadowOf(browser).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + browser.getPackageName(), store.getDataString());
        assertFalse(fresh.isShowing());
    }
}
