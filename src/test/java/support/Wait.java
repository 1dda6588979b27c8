/*
 * Runs the paused main looper either against real time, so background threads can finish (until),
 * or on its own clock (clock). It also reads a list row after layout and starts the activity
 * another one asked for.
 */
package support;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for tests that wait on the app's background work and its main looper. */
public class Wait {
    /** Runs the main looper, letting real time pass, until the condition holds or time runs out. */
    public static boolean until(Callable<Boolean> condition, long timeoutMs) {
        // The deadline is in real time, not looper time.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            ShadowLooper.idleMainLooper();
            try {
                // An exception from the condition counts as "not yet", for example when a view
                // does not exist yet.
                if (Boolean.TRUE.equals(condition.call())) return true;
            } catch (Exception ignored) {
            }
            // Checked after the condition, so even a zero timeout tries it once. A timeout returns
            // false rather than throwing.
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Catching the interrupt clears the thread's flag, and the wait just reports
                // false.
                return false;
            }
        }
    }

    /** Runs the main looper, moving its clock on by the given time. */
    public static void clock(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The row shown at the position, after the list has laid out its latest changes. */
    public static androidx.recyclerview.widget.RecyclerView.ViewHolder row(androidx.recyclerview.widget.RecyclerView list, int position) {
        // Lets posted adapter updates run, and the layout with unchanged bounds binds the rows.
        // findViewHolderForAdapterPosition gives null for a position that was not laid out.
        clock(100);
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Starts the activity that the given one asked for last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The intent is taken off the queue even when it names another class.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }
}
