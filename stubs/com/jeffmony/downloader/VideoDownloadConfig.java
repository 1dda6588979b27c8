// Stand-in for the JeffMony VideoDownloader (not served here): the downloader's settings.
package com.jeffmony.downloader;

/**
 * This stub's manager never reads ignoreCertErrors or shouldM3U8Merged; the library acts on both.
 */
public class VideoDownloadConfig {
    final String cacheRoot;
    final int readTimeOut;
    final int connTimeOut;
    final boolean ignoreCertErrors;
    final int concurrentCount;
    final boolean shouldM3U8Merged;

    VideoDownloadConfig(String cacheRoot, int readTimeOut, int connTimeOut, boolean ignoreCertErrors,
            int concurrentCount, boolean shouldM3U8Merged) {
        this.cacheRoot = cacheRoot;
        this.readTimeOut = readTimeOut;
        this.connTimeOut = connTimeOut;
        this.ignoreCertErrors = ignoreCertErrors;
        this.concurrentCount = concurrentCount;
        this.shouldM3U8Merged = shouldM3U8Merged;
    }
}
