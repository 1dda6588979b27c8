/*
 * Holds one shared Handler bound to the main looper; background threads post to it.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on the main thread, for work that must touch the screen.
 */
public class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
