// Stand-in for Fetch2 (not served here): one byte range of a download; this stand-in downloads
// each file in one block.
package com.tonyodev.fetch2core;

public interface DownloadBlock {
    int getDownloadId();

    long getDownloadedBytes();
}
