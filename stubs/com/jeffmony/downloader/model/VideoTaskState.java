// Stand-in for the JeffMony VideoDownloader (not served here): the states of a video task.
package com.jeffmony.downloader.model;

/**
 * The library has further states, such as PROXYREADY, that this stub lacks.
 */
public final class VideoTaskState {
    public static final int PENDING = -1;
    public static final int DEFAULT = 0;
    public static final int PREPARE = 1;
    public static final int START = 2;
    public static final int DOWNLOADING = 3;
    public static final int SUCCESS = 5;
    public static final int ERROR = 6;
    public static final int PAUSE = 7;

    private VideoTaskState() {
    }
}
