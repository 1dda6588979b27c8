/*
 * Gets the NotificationManager once from the activity. remove cancels the notification whose id
 * equals the download id, so a download's notification must be posted under that same id.
 */
package app.tracking;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Clears the progress notification of a download once it is done.
 */
public class ProgressTracker {
    public final NotificationManager notificationManager;

    public ProgressTracker(Activity activity) {
        notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void remove(int downloadId) {
        notificationManager.cancel(downloadId);
    }
}
