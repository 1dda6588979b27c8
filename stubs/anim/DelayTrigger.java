package anim;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the DeckView library's delayed trigger: runs its action once, the given delay after
 * the last trigger() call.
 */
public class DelayTrigger {
    public final int delay;
    public final Runnable action;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public DelayTrigger(int delay, Runnable action) {
        this.delay = delay;
        this.action = action;
    }

    public void trigger() {
        handler.removeCallbacks(action);
        handler.postDelayed(action, delay);
    }
}
