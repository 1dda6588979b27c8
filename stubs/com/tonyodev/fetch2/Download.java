// Stand-in for Fetch2 (not served here): a download and its state.
package com.tonyodev.fetch2;

public interface Download {
    int getId();

    String getUrl();

    String getFile();

    int getGroup();

    Status getStatus();

    long getDownloaded();

    long getTotal();

    /** Percent done, -1 while the size is unknown. */
    int getProgress();

    Error getError();

    long getCreated();
}
