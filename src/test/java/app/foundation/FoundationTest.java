/*
 * Covers app start-up, the splash flow, the storage-permission screen and the intro pager. Ad
 * settings live in static fields, so setUp starts StandInServer, resets its ad settings and clears
 * AdConfigLoader.dataLoaded and AdConfig.splashCloseTimer before each test. tearDown resets the
 * server settings again, so a change such as the forced update does not reach the next test. The
 * splash tests share runSplash, which waits until the settings have loaded and then advances the
 * clock past the start timer. The pages each splash opens depend on network state, granted
 * permissions and the "updatenow" setting.
 */
package app.foundation;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.HowToDow_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Permission_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.SplashScreen_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.MyApp;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.ads.AdConfig;
import app.ads.AdConfigLoader;
import server.StandInServer;
import support.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        support.AndroidRetrofit.init();
        StandInServer.start();
        StandInServer.resetAdConfig();
        // Cleared so the splash fetches settings again instead of treating an earlier test's load
        // as done.
        AdConfigLoader.dataLoaded = false;
        // Reset so the wait in runSplash only succeeds after this test's own load sets the value
        // to "3".
        AdConfig.splashCloseTimer = "";
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        StandInServer.resetAdConfig();
    }

    /**
     * Granting both storage permissions sends the splash and the permission screen down their
     * granted paths.
     */
    void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the splash until its start timer has fired once the ad settings are in. */
    SplashScreen_Act runSplash() {
        SplashScreen_Act splash = Robolectric.buildActivity(SplashScreen_Act.class).setup().get();
        // Allows up to 10 s for the settings load. The clock is then moved 10 s ahead, well past a
        // timer value of "3", so the start timer and what it posts have run.
        assertTrue(Wait.until(() -> AdConfig.splashCloseTimer.equals("3"), 10000));
        Wait.clock(10000);
        return splash;
    }

    @Test
    public void appStartSetsUpChannelFoldersAndManagers() throws Exception {
        // A leftover file is placed in Video/Download before onCreate runs. Its removal, while the
        // folder itself stays, proves start-up cleared the folder's contents. onCreate also
        // creates the "channel2" notification channel and sets the download manager, ad config and
        // app name.
        File downloads = new File(app.getExternalFilesDir("Video"), "Download");
        File leftover = new File(downloads, "old.ts");
        downloads.mkdirs();
        assertTrue(leftover.createNewFile());
        ((MyApp) app).onCreate();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertNotNull(nm.getNotificationChannel("channel2"));
        assertTrue(downloads.isDirectory());
        assertFalse(leftover.exists());
        assertNotNull(MyApp.fetch);
        assertNotNull(AdConfig.instance);
        assertEquals(app.getString(R.string.app_name), MyApp.appName);
    }

    @Test
    public void splashOnlineAppliesSettingsFetchesHomeListAndOpensPermissionScreen() {
        SplashScreen_Act splash = runSplash();
        assertEquals("no", AdConfig.updateNow);
        assertEquals("3", AdConfig.splashCloseTimer);
        // The home list arrives from a background fetch, so the test polls until homepage.txt has
        // content.
        assertTrue(Wait.until(() -> new File(splash.getFilesDir(), "homepage.txt").length() > 0, 5000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Without storage permission, the splash moves to Permission_Act and finishes itself.
        assertEquals(Permission_Act.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // a count that is not a number ends the load instead of the app
        AdConfigLoader.loadAdConfig("{\"data\":[{\"config\":[{\"key\":\"ginter_CountDownTimer\",\"value\":\"soon\"}]}]}");
    }

    @Test
    public void splashWithStorageGrantedOpensBrowser() {
        grantStorage();
        SplashScreen_Act splash = runSplash();
        assertEquals(Browser_Act.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashWithForcedUpdateShowsUpdateDialogAndStays() {
        // With "updatenow" set to "yes", the splash shows the update dialog, starts no activity
        // and stays open.
        StandInServer.adConfig.put("updatenow", "yes");
        SplashScreen_Act splash = runSplash();
        assertEquals("yes", AdConfig.updateNow);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.btnUpdateApp));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void splashOfflineShowsDialogWhoseOkRetriesOnceOnline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the real network info so it can be restored for the retry. Setting it to null
        // makes the device look offline, so the splash shows its no-internet dialog.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashScreen_Act splash = Robolectric.buildActivity(SplashScreen_Act.class).setup().get();
        AlertDialog dialog = splash.noInternetDialog;
        assertTrue(dialog.isShowing());
        Button ok = dialog.findViewById(R.id.buttonOk);
        // While still offline, OK only shows a toast and leaves the dialog up.
        ok.performClick();
        assertEquals("Please Check Your Connection!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Once online, OK closes the dialog, flags a retry and loads the settings again. The same
        // wait and clock advance as runSplash then bring the next screen.
        ok.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(splash.retryRequested);
        assertTrue(Wait.until(() -> AdConfig.splashCloseTimer.equals("3"), 10000));
        Wait.clock(10000);
        assertNotNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void permissionScreenAsksThenOpensBrowserWhenGranted() {
        Permission_Act screen = Robolectric.buildActivity(Permission_Act.class).setup().get();
        screen.findViewById(R.id.tv_perm).performClick();
        // Lets the delayed permission request go out; it is sent with request code 1, the code the
        // result callback below is called with.
        Wait.clock(1000);
        assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);
        grantStorage();
        // A result of 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        assertEquals(Browser_Act.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionDeniedShowsRationaleThenSettingsDialog() {
        Permission_Act screen = Robolectric.buildActivity(Permission_Act.class).setup().get();
        // A denial with the rationale flag set brings up an explanation dialog that mentions
        // storage. With the flag cleared, the same denial brings up the settings dialog, whose
        // positive button opens this app's details settings.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.TextView) shown.findViewById(android.R.id.message)).getText().toString().contains("storage"));

        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Take Me To SETTINGS", settings.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs tasks already posted without moving the clock.
        Wait.clock(0);
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void introPagesFollowNextSkipAndDots() {
        HowToDow_Act intro = Robolectric.buildActivity(HowToDow_Act.class).setup().get();
        Button next = intro.findViewById(R.id.btnNextAppIntro);
        androidx.viewpager.widget.ViewPager pager = intro.findViewById(R.id.viewPagerAppIntro);
        // Four pages, and the back control is hidden on the first.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, intro.findViewById(R.id.prev).getVisibility());
        // Three Next taps move from page 0 to page 3. There the button reads "GOT IT !" and only
        // the fourth dot is filled.
        for (int page = 1; page < 4; page++) next.performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals("GOT IT !", next.getText().toString());
        assertEquals(R.drawable.ic_circle, shadowOf(((ImageView) intro.findViewById(R.id.imgIcDot4AppIntro)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_circle_unfill, shadowOf(((ImageView) intro.findViewById(R.id.imgIcDot1AppIntro)).getDrawable()).getCreatedFromResId());
        // Going back a page restores the "Next" label. One Next then returns to the last page, and
        // the second tap, now "GOT IT !", finishes the screen.
        intro.findViewById(R.id.prev).performClick();
        assertEquals("Next", next.getText().toString());
        next.performClick();
        next.performClick();
        assertTrue(intro.isFinishing());

        HowToDow_Act skipped = Robolectric.buildActivity(HowToDow_Act.class).setup().get();
        // Skip finishes the intro straight from the first page.
        skipped.findViewById(R.id.skip).performClick();
        assertTrue(skipped.isFinishing());
    }
}
