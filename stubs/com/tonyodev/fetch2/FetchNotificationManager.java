// Stand-in for Fetch2 (not served here): shows the state of downloads as notifications.
package com.tonyodev.fetch2;

public interface FetchNotificationManager {
    void postDownloadUpdate(Download download);
}
