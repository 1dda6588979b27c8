/*
 * Orders suggestion records so that entries whose text is not a web URL, as judged by
 * Patterns.WEB_URL, come before those that are. Two entries of the same kind compare as equal, so
 * a stable sort keeps their earlier order.
 */
package app.browser.actions;

import android.util.Patterns;

import java.util.Comparator;

import app.data.RecordEntry;

/** Plain-text suggestions sort before URLs. */
public class SuggestionComparator implements Comparator {
    public SuggestionComparator(SuggestionLoadTask task) {}

    @Override
    public int compare(Object o1, Object o2) {
        RecordEntry r1 = (RecordEntry) o1;
        RecordEntry r2 = (RecordEntry) o2;
        boolean r1IsUrl = Patterns.WEB_URL.matcher(r1.text).matches();
        boolean r2IsUrl = Patterns.WEB_URL.matcher(r2.text).matches();
        if (!r1IsUrl && r2IsUrl) return -1;
        return (r1IsUrl == r2IsUrl) ? 0 : 1;
    }
}
