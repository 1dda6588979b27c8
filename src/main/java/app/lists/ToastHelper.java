/*
 * Both show methods use LENGTH_SHORT, and the int overload resolves a string resource first. The
 * handler is bound to the main looper when the class loads, so runnables posted to it run on the
 * UI thread.
 */
package app.lists;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts, and a handler on the main thread for showing them from elsewhere.
 */
public class ToastHelper {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }
}
