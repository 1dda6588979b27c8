/*
 * Checks the completed-downloads page of Prog_Down_Activity against files written straight into
 * the app folder. The files are two videos with chosen sizes and modification times, and one
 * picture in the wpImageName subfolder. Video rows are read from the DownloadedVideosFragment
 * nested under a FolderFragment. Each row is then played, shared, shown in details and deleted,
 * with every menu choice made through popupItem. The picture list is checked last and opens
 * WD_ImageActivity with the file's path.
 */
package app.downloads;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.PlayVideoActivity;
import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.Prog_Down_Activity;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.elderex.fastvideodownloader.favoritevideodownloader.WhatsappStatues.WD_ImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import app.ui.DownloadedVideosFragment;
import app.ui.FolderFragment;
import support.BrowserScreen;
import support.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompletedTabTest {
    /**
     * Writes size zero bytes and sets the modification time, so list order and size text can be
     * predicted. mkdirs runs first so that nested folders such as the picture subfolder exist.
     */
    static File saved(File folder, String name, int size, long modified) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        Files.write(file.toPath(), new byte[size]);
        file.setLastModified(modified);
        return file;
    }

    /** Taps the entry with the given title in the popup menu shown last. */
    static void popupItem(String title) {
        Wait.clock(100);
        // Only the most recent popup from the application shadow is used, so this must run right
        // after the click that opened the menu.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Uses the view with android.R.id.list when there is one; otherwise it searches the
        // content view with findList.
        ListView items = (ListView) popup.getContentView().findViewById(android.R.id.list) != null
                ? popup.getContentView().findViewById(android.R.id.list) : findList(popup.getContentView());
        // Items are matched by their toString. Every match gets clicked, and a title that matches
        // nothing does nothing.
        for (int i = 0; i < items.getAdapter().getCount(); i++)
            if (items.getAdapter().getItem(i).toString().equals(title)) shadowOf(items).performItemClick(i);
    }

    /**
     * Depth-first search that checks the view itself first, then each child in order; it returns
     * the first ListView found, or null.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void completedTabListsPlaysSharesDetailsAndDeletes() throws Exception {
        BrowserScreen.open();
        File folder = new File(Browser_Act.downloadDir, Browser_Act.appName);
        // older.mp4 has 2048 bytes at 1,000,000 ms and newer.mp4 has 3 MiB at 2,000,000 ms. The
        // list is expected newest first, so newer.mp4 is row 0.
        File older = saved(folder, "older.mp4", 2048, 1_000_000L);
        File newer = saved(folder, "newer.mp4", 3 * 1024 * 1024, 2_000_000L);
        File picture = saved(new File(folder, Browser_Act.wpImageName), "photo.jpg", 1024, 1_000_000L);
        // Only newer.mp4 gets a duration: 3725000 ms is 3725 s, or 1 h 2 min 5 s, hence "1:02:05".
        // older.mp4 has no metadata and shows "00:00".
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(newer)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3725000");

        // Page 1 of the container ViewPager holds the completed videos and pictures; the 500 ms
        // wait lets its fragments attach.
        Prog_Down_Activity screen = Robolectric.buildActivity(Prog_Down_Activity.class).setup().get();
        ((ViewPager) screen.findViewById(R.id.container)).setCurrentItem(1);
        Wait.clock(500);
        RecyclerView videos = videosFragment(screen).recyclerView;
        assertTrue(Wait.until(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 2, 5000));
        View top = Wait.row(videos, 0).itemView;
        assertEquals("newer.mp4", ((TextView) top.findViewById(R.id.download_rec_title)).getText().toString());
        // 3 × 1024 × 1024 bytes should render as a size starting with "3", whatever the unit text.
        assertTrue(((TextView) top.findViewById(R.id.download_rec_size)).getText().toString().startsWith("3"));
        assertEquals("1:02:05", ((TextView) top.findViewById(R.id.download_rec_length)).getText().toString());
        assertEquals("00:00", ((TextView) Wait.row(videos, 1).itemView.findViewById(R.id.download_rec_length)).getText().toString());

        top.findViewById(R.id.vi_rv).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        // The player receives the file path under the "filepath" extra.
        assertEquals(newer.getPath(), play.getStringExtra("filepath"));
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, play).setup().get();
        // The button is clicked twice, and the test only requires the playing state to differ
        // between the two, not which state comes first.
        player.playButton.performClick();
        boolean playing = player.videoView.isPlaying();
        player.playButton.performClick();
        assertTrue(playing != player.videoView.isPlaying());
        SeekBar seek = player.findViewById(R.id.video_seek_bar);
        // onStopTrackingTouch is called by hand because setProgress alone is not a touch. The
        // progress value 60 must arrive unchanged as the video position 60.
        seek.setProgress(60);
        player.onStopTrackingTouch(seek);
        assertEquals(60, player.videoView.getCurrentPosition());

        top.findViewById(R.id.download_rec_menu).performClick();
        popupItem("Share");
        Intent share = shadowOf(screen).getNextStartedActivity();
        // Either a chooser or a direct send intent is accepted; the intent's text is the failure
        // message.
        assertTrue(share.toString(), share.getAction().equals(Intent.ACTION_CHOOSER) || share.getAction().equals(Intent.ACTION_SEND));
        top.findViewById(R.id.download_rec_menu).performClick();
        popupItem("Details");
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("newer.mp4", ((TextView) details.findViewById(R.id.tv_name)).getText().toString().trim());
        assertEquals("1:02:05", ((TextView) details.findViewById(R.id.tv_length)).getText().toString().trim());
        // Delete is used on row 1 (older.mp4). It needs the AlertDialog's positive button, and it
        // removes the file from disk, not just the row.
        Wait.row(videos, 1).itemView.findViewById(R.id.download_rec_menu).performClick();
        popupItem("Delete");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.clock(100);
        assertFalse(older.exists());

        // The picture list sits in the same activity and should list exactly the one photo from
        // the subfolder.
        RecyclerView pictures = screen.findViewById(R.id.pv_recyclerView);
        assertTrue(Wait.until(() -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 1, 5000));
        Wait.row(pictures, 0).itemView.findViewById(R.id.vi_rv).performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(WD_ImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(picture.getPath(), viewer.getStringExtra("Pic"));
    }

    /**
     * Looks at the children of every top-level FolderFragment and returns the first
     * DownloadedVideosFragment. It returns null if none is attached yet, and the caller's
     * .recyclerView access would then throw.
     */
    static DownloadedVideosFragment videosFragment(Prog_Down_Activity screen) {
        for (Fragment page : screen.getSupportFragmentManager().getFragments())
            if (page instanceof FolderFragment)
                for (Fragment inner : page.getChildFragmentManager().getFragments())
                    if (inner instanceof DownloadedVideosFragment) return (DownloadedVideosFragment) inner;
        return null;
    }
}
