/*
 * Sorts CueDecoder.CueInfo by priority, highest first, by comparing b before a; for example,
 * priorities 5 and 2 sort as 5, 2.
 */
package app.media.buffer;

import java.util.Comparator;

public final class DescendingIndexComparator implements Comparator {

    public static final DescendingIndexComparator INSTANCE = new DescendingIndexComparator();

    @Override
    public final int compare(Object a, Object b) {
        CueDecoder.CueInfo first = (CueDecoder.CueInfo) a;
        return Integer.compare(((CueDecoder.CueInfo) b).priority, first.priority);
    }
}
