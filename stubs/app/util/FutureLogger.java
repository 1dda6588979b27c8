package app.util;

import android.util.Log;

import java.util.concurrent.CompletableFuture;

/** Stand-in for Google Mobile Ads' future helper: logs a future's failure under a tag. */
public class FutureLogger {
    public static void logFailures(CompletableFuture<?> future, String tag) {
        future.whenComplete((value, error) -> {
            if (error != null) Log.e(tag, "failed", error);
        });
    }
}
