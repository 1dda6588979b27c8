/*
 * The single-letter field names become the JSON keys, so renaming a field changes the keys of
 * saved favourites.
 */
package app.lists;

/**
 * A favourite site: b is its title, m its address, c its icon text. Stored as JSON under these
 * field names in the "pref" preferences.
 */
public class BookmarkItem {
    public String b;
    public String m;
    public String c;

    public BookmarkItem(String b, String m, String c) {
        this.b = b;
        this.m = m;
        this.c = c;
    }
}
