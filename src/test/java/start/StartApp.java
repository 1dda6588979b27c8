/*
 * Walks the app under Robolectric through at most five screens, starting from its launch intent.
 * Each screen is built from the intent the previous one started and given time to settle. show
 * then prints its visible texts and save draws it to a PNG, after which the test waits for the
 * screen to start another. The run passes only if Browser_Act was among the screens reached.
 */
package start;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;
import support.Wait;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the stand-in server, launches the app from its launcher
 * screen, follows it to the browser and saves each screen as a picture in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Must run before any screen is built, so that Retrofit fixes its platform while
        // java.vm.name reads Dalvik.
        support.AndroidRetrofit.init();
        System.out.println("Stand-in server: " + StandInServer.start());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<String> screens = new ArrayList<>();
        // The loop ends after five screens, or as soon as a screen starts nothing within its wait,
        // which leaves launcher null.
        for (int step = 1; launcher != null && step <= 5; step++) {
            // setup() runs create, start and resume. Passing the intent lets the screen read the
            // extras its caller put there.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
            // The condition is always false, so this only pumps the main looper for about 1.5 s of
            // real time. That gives background answers time to reach the screen before its picture
            // is taken.
            Wait.until(() -> false, 1500);
            show(screen, step);
            screens.add(screen.getClass().getSimpleName());
            // stepClock moves the looper clock on by 500 ms at each poll, so delayed posts fire.
            // It returns false, so only a started activity ends the wait before the 12 s run out.
            Wait.until(() -> shadowOf(screen).peekNextStartedActivity() != null || stepClock(), 12000);
            // Takes the intent off the shadow's queue. It is null when nothing was started, which
            // ends the loop.
            launcher = shadowOf(screen).getNextStartedActivity();
        }
        assertTrue(screens.toString(), screens.contains("Browser_Act"));
    }

    static boolean stepClock() {
        Wait.clock(500);
        return false;
    }

    /** Prints the screen's name and texts and saves its picture. */
    static void show(Activity activity, int step) throws Exception {
        StringBuilder texts = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen " + step + ": " + activity.getClass().getName() + "\n  texts:" + texts);
        save(activity, step + "-" + activity.getClass().getSimpleName());
    }

    /**
     * Depth-first. Each shown TextView with text, buttons and edit fields included, adds an entry
     * such as " [OK]"; hidden or empty ones add nothing.
     */
    static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    public static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measured and laid out at a fixed 480 by 800 pixels, so every picture has the same size
        // whatever the emulated display. Drawing gives real pixels only because the class runs in
        // native graphics mode.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The name carries the step: step 3 on Browser_Act writes 3-Browser_Act.png, replacing a
        // file of that name from an earlier run.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + new File(dir, name + ".png").getAbsolutePath());
    }
}
