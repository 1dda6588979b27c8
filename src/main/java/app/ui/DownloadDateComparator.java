/*
 * Orders Fetch Download objects by creation time, oldest first.
 */
package app.ui;

import java.util.Comparator;

import com.tonyodev.fetch2.Download;

// Download date comparator (used for sorting downloads in right order)
public final class DownloadDateComparator implements Comparator {

    public final static DownloadDateComparator INSTANCE = new DownloadDateComparator();

    @Override
    public final int compare(Object o, Object o2) {
        Download download = (Download) o;
        long dateAdded = download.getCreated();
        Download download2 = (Download) o2;
        // Compares instead of subtracting: created 100 against 200 gives -1, so the download
        // created at 100 sorts first; equal times give 0.
        return dateAdded > download2.getCreated() ? 1 : download.getCreated() == download2.getCreated() ? 0 : -1;
    }
}
