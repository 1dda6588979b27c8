/*
 * Mutable record of one download; DownloadWorker updates its state and both sizes in place as
 * bytes arrive.
 */
package app.download;

import java.io.Serializable;
import java.util.Objects;

/**
 * A file that Service_Downloader downloads from url to directory/filename. Two tasks are the same
 * task when url, directory and file name match.
 */
public class DownloadTask implements Serializable {
    public String url;
    public String directory;
    public String filename;
    public String title;
    public String thumbnail;
    public DownloadState state = DownloadState.INITIALIZE;
    /**
     * Bytes written so far and the expected total; DownloadWorker sets totalSize to -1 when the
     * server gives no length.
     */
    public long finishedSize;
    public long totalSize;

    public DownloadTask(String url, String directory, String filename, String title, String thumbnail) {
        this.url = url;
        this.directory = directory;
        this.filename = filename;
        this.title = title;
        this.thumbnail = thumbnail;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DownloadTask)) {
            return false;
        }
        DownloadTask other = (DownloadTask) o;
        return Objects.equals(url, other.url) && Objects.equals(directory, other.directory)
                && Objects.equals(filename, other.filename);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal tasks land in the same bucket of a
        // hash set or map.
        return Objects.hash(url, directory, filename);
    }
}
