/*
 * Extends Fetch's default notification manager so that the namespace argument is ignored: every
 * lookup resolves to the single Fetch held in MyApp.fetch.
 */
package app.ui;

import android.content.Context;

import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.MyApp;
import com.tonyodev.fetch2.DefaultFetchNotificationManager;
import com.tonyodev.fetch2.Fetch;

/**
 * Download notifications of MyApp's Fetch instance, posted on the app's "channel2".
 */
public class DownloadNotificationManager extends DefaultFetchNotificationManager {
    public DownloadNotificationManager(Context context) {
        super(context);
    }

    @Override
    public Fetch getFetchInstanceForNamespace(String namespace) {
        return MyApp.fetch;
    }

    @Override
    public String getChannelId(int notificationId, Context context) {
        // The notification id is ignored, so all download notifications share one channel id.
        return "channel2";
    }
}
