// Stand-in for Fetch2 (not served here): one notification per download with its progress.
package com.tonyodev.fetch2;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import java.io.File;

public abstract class DefaultFetchNotificationManager implements FetchNotificationManager {
    private final Context context;

    public DefaultFetchNotificationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public abstract Fetch getFetchInstanceForNamespace(String namespace);

    public String getChannelId(int notificationId, Context context) {
        return "fetch_notification_channel";
    }

    @Override
    public void postDownloadUpdate(Download download) {
        // No notification channel is created in this stub, so on Android 8 and later nothing
        // appears unless the app has made this channel itself; Fetch's default manager creates its
        // channel on its own.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean running = download.getStatus() == Status.DOWNLOADING || download.getStatus() == Status.QUEUED;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, getChannelId(download.getId(), context))
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(new File(download.getFile()).getName())
                .setContentText(download.getStatus().name())
                .setOngoing(running)
                .setProgress(100, Math.max(download.getProgress(), 0), running && download.getProgress() < 0);
        if (download.getStatus() == Status.REMOVED || download.getStatus() == Status.DELETED) {
            manager.cancel(download.getId());
        } else {
            manager.notify(download.getId(), builder.build());
        }
    }
}
