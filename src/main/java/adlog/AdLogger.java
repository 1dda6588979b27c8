/*
 * Sends ad-related errors, with their stack traces, to the Android error log under the tag Ads.
 */
package adlog;

import android.util.Log;

/**
 * Error log of the ad code.
 */
public class AdLogger {
    public static void logError(String text, Throwable throwable) {
        Log.e("Ads", text, throwable);
    }
}
