// Stand-in for ThinDownloadManager (not served here): how often a failed download is tried again.
package com.thin.downloadmanager;

public class DefaultRetryPolicy {
    final int maxRetries;

    public DefaultRetryPolicy() {
        this(1);
    }

    public DefaultRetryPolicy(int maxRetries) {
        this.maxRetries = maxRetries;
    }
}
