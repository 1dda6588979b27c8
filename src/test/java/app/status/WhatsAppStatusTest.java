/*
 * Tests the status screens over files written into the .Statuses folder on external storage. setUp
 * opens the browser first and fixes the folder path. status writes a small file there with a
 * chosen modification time, which the screens use for ordering. page finds a tab fragment by type,
 * and confirm presses the positive button of the latest dialog and then calls Wait.clock(100)
 * before the next check. The tests cover listing and ordering, saving into Downloads, the video
 * player, and the image viewer with wallpaper and delete.
 */
package app.status;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.elderex.fastvideodownloader.favoritevideodownloader.WhatsappStatues.WD_ImageActivity;
import com.elderex.fastvideodownloader.favoritevideodownloader.WhatsappStatues.WD_VideoPlayerActivity;
import com.elderex.fastvideodownloader.favoritevideodownloader.WhatsappStatues.WhatsAppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.status.ui.ImageStatusFragment;
import app.status.ui.VideoStatusFragment;
import app.ui.PicturesFragment;
import support.BrowserScreen;
import support.Wait;
import support.Wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Wallpapers shadow lets the tests read the flag used for setting a wallpaper from
 * Wallpapers.which.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Wallpapers.class)
public class WhatsAppStatusTest {
    /**
     * Reset in setUp for each test. The folder is only created when status is called, so a test
     * that writes nothing sees no statuses.
     */
    File statuses;

    @Before
    public void setUp() throws Exception {
        BrowserScreen.open();
        statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    }

    /**
     * The content differs by name, so saved copies can be compared by length. mkdirs runs on every
     * call and does nothing once the folder exists, and only the order of the modified values
     * matters.
     */
    File status(String name, long modified) throws Exception {
        statuses.mkdirs();
        File file = new File(statuses, name);
        Files.write(file.toPath(), ("status " + name).getBytes());
        file.setLastModified(modified);
        return file;
    }

    /**
     * Returns the first attached fragment of the given class, or null if none is added, in which
     * case the caller fails with a NullPointerException.
     */
    static <T extends Fragment> T page(WhatsAppActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment)) return type.cast(fragment);
        return null;
    }

    /**
     * Only works when the latest dialog is an androidx AlertDialog. The image viewer's delete uses
     * a platform dialog, so that one is clicked by hand below.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.clock(100);
    }

    @Test
    public void tabsListEachKindNewestFirstOrSayNone() throws Exception {
        // Built before any status file exists, so both tabs must show their empty messages. The
        // image tab is checked after a fixed clock step, while the video tab is polled.
        WhatsAppActivity empty = Robolectric.buildActivity(WhatsAppActivity.class).setup().get();
        Wait.clock(500);
        assertEquals("No Image !", page(empty, ImageStatusFragment.class).emptyText.getText().toString());
        assertTrue(Wait.until(() -> page(empty, VideoStatusFragment.class).emptyText.getText().toString().equals("No videos!"), 5000));

        // Five files are written: two .mp4, a .gif, a .jpg and a .txt. The video tab must hold 3,
        // counting the gif, newest first: new (2,000,000) before funny (1,500,000) before old
        // (1,000,000). The image tab holds only the photo, and the txt appears nowhere.
        status("old.mp4", 1_000_000L);
        status("new.mp4", 2_000_000L);
        status("funny.gif", 1_500_000L);
        status("photo.jpg", 1_000_000L);
        status("notes.txt", 1_000_000L);
        WhatsAppActivity screen = Robolectric.buildActivity(WhatsAppActivity.class).setup().get();
        RecyclerView videos = page(screen, VideoStatusFragment.class).recyclerView;
        assertTrue(Wait.until(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 3, 5000));
        // Row names are shown without their extension.
        assertEquals("new", ((TextView) Wait.row(videos, 0).itemView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("funny", ((TextView) Wait.row(videos, 1).itemView.findViewById(R.id.tv_name)).getText().toString());
        // ImageAdapter.files is static, so it is read from the class rather than the fragment.
        assertEquals(1, ImageStatusFragment.ImageAdapter.files.size());
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.container)).getAdapter().getCount());
    }

    @Test
    public void savingAStatusCopiesItOnceAndMarksTheRow() throws Exception {
        // Saved videos go to the app's folder under public Downloads, and pictures go to its
        // wpImageName subfolder. Equal lengths show that the whole file was copied.
        File video = status("clip.mp4", 2_000_000L);
        File photo = status("photo.jpg", 1_000_000L);
        WhatsAppActivity screen = Robolectric.buildActivity(WhatsAppActivity.class).setup().get();
        RecyclerView videos = page(screen, VideoStatusFragment.class).recyclerView;
        assertTrue(Wait.until(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 1, 5000));
        Wait.row(videos, 0).itemView.findViewById(R.id.save).performClick();
        confirm();
        File savedVideo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), Browser_Act.appName + "/clip.mp4");
        assertEquals(video.length(), savedVideo.length());
        assertEquals("Video Saved Successfully", ShadowToast.getTextOfLatestToast());
        // After a save, the row hides its save button. Clicking it anyway and confirming must be
        // refused with the exists toast rather than copying again.
        assertEquals(View.GONE, Wait.row(videos, 0).itemView.findViewById(R.id.save).getVisibility());
        Wait.row(videos, 0).itemView.findViewById(R.id.save).performClick();
        confirm();
        assertEquals("File Alrady Exits.", ShadowToast.getTextOfLatestToast());

        RecyclerView photos = page(screen, ImageStatusFragment.class).recyclerView;
        Wait.row(photos, 0).itemView.findViewById(R.id.save).performClick();
        confirm();
        assertEquals("Picture Saved Successfully.", ShadowToast.getTextOfLatestToast());
        File savedPhoto = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), Browser_Act.appName + "/" + Browser_Act.wpImageName + "/photo.jpg");
        assertEquals(photo.length(), savedPhoto.length());
        assertEquals(View.GONE, Wait.row(photos, 0).itemView.findViewById(R.id.save).getVisibility());
    }

    @Test
    public void statusPlayerPagesPlaysPausesSavesAndShares() throws Exception {
        status("first.mp4", 2_000_000L);
        status("second.mp4", 1_000_000L);
        WhatsAppActivity screen = Robolectric.buildActivity(WhatsAppActivity.class).setup().get();
        RecyclerView videos = page(screen, VideoStatusFragment.class).recyclerView;
        assertTrue(Wait.until(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 2, 5000));
        // The thumbnail starts the player, and the intent read back from the shadow is used to
        // build it.
        Wait.row(videos, 0).itemView.findViewById(R.id.thumbnail).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        WD_VideoPlayerActivity player = Robolectric.buildActivity(WD_VideoPlayerActivity.class, open).setup().get();
        // currentDatum is set once the player has its item. The first row, the newest file, must
        // be current and set to play when ready.
        assertTrue(Wait.until(() -> player.currentDatum != null, 5000));
        assertEquals("first", player.titleText.getText().toString());
        assertTrue(player.player.getPlayWhenReady());

        // Each click of the play/pause button flips playWhenReady.
        player.playPauseButton.performClick();
        assertFalse(player.player.getPlayWhenReady());
        player.playPauseButton.performClick();
        assertTrue(player.player.getPlayWhenReady());

        // The player's download saves the current video without a confirm dialog, unlike the
        // list's save button.
        player.downloadButton.performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), Browser_Act.appName + "/first.mp4");
        assertTrue(saved.exists());
        player.shareButton.performClick();
        Intent share = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());

        // Scrolling the list by its own height moves to the next item, and the title must follow
        // to the second, older file.
        player.recyclerView.scrollBy(0, player.recyclerView.getHeight());
        Wait.clock(100);
        assertEquals("second", player.titleText.getText().toString());
    }

    @Test
    public void imageViewerPagesSavesSharesDeletesAndSetsWallpaper() throws Exception {
        status("a.jpg", 2_000_000L);
        status("b.jpg", 1_000_000L);
        WhatsAppActivity screen = Robolectric.buildActivity(WhatsAppActivity.class).setup().get();
        RecyclerView photos = page(screen, ImageStatusFragment.class).recyclerView;
        Wait.row(photos, 0).itemView.findViewById(R.id.thumbnail).performClick();
        // The viewer pages over both images. Moving to page 1 must change currentPath, and the
        // save confirmed afterwards stores the picture then shown.
        WD_ImageActivity viewer = Robolectric.buildActivity(WD_ImageActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(2, viewer.pager.getAdapter().getCount());
        String first = viewer.currentPath;
        viewer.pager.setCurrentItem(1);
        assertNotEquals(first, viewer.currentPath);
        viewer.saveButton.performClick();
        confirm();
        assertEquals("Picture Saved Successfully.", ShadowToast.getTextOfLatestToast());
        viewer.shareButton.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(viewer).getNextStartedActivity().getAction());

        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), Browser_Act.appName + "/" + Browser_Act.wpImageName + "/b.jpg");
        // PictureAdapter.pictures and WD_ImageActivity.viewMode are static and set before the
        // activity is built, so the viewer opens on the saved picture at pos 0.
        PicturesFragment.PictureAdapter.pictures = new java.util.ArrayList<>(java.util.Collections.singletonList(picture));
        WD_ImageActivity.viewMode = 0;
        WD_ImageActivity saved = Robolectric.buildActivity(WD_ImageActivity.class,
                new Intent().putExtra("Pic", picture.getPath()).putExtra("pos", 0)).setup().get();
        // The wallpaper button keeps its dialog in wallpaperDialog, and choosing set_lock must
        // apply with FLAG_LOCK.
        saved.wallpaperButton.performClick();
        Dialog choices = saved.wallpaperDialog;
        choices.findViewById(R.id.set_lock).performClick();
        assertEquals("Wallpaper applied to Lock Screen !", ShadowToast.getTextOfLatestToast());
        assertEquals(WallpaperManager.FLAG_LOCK, Wallpapers.which);
        // Delete asks through a platform AlertDialog, and after confirming the file must be gone
        // from disk.
        saved.deleteButton.performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.clock(100);
        assertFalse(picture.exists());
    }
}
