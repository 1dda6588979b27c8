/*
 * Plain holder with public fields: the three-argument constructor fills a stored row, and the
 * empty one leaves every field null or zero.
 */
package app.data;

/**
 * One row of BOOKMARKS or HISTORY (title, url, time), or one address-bar suggestion (text).
 */
public class RecordEntry {
    public String title;
    public String url;
    public long time;
    public String text;
    public String lowerText;

    public RecordEntry() {
    }

    public RecordEntry(String title, String url, long time) {
        this.title = title;
        this.url = url;
        this.time = time;
    }
}
