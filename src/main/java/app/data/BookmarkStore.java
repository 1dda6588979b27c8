/*
 * Wraps a BookmarkDbHelper and runs every read on the one shared database field that open last
 * set. The two list reads share a private query that turns each row into a RecordEntry, so both
 * lists have the same column order and sort.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import model.HistoryEntry;

/**
 * Reads bookmarks and history, newest first. open must be called before the queries; the caller
 * closes the database.
 */
public class BookmarkStore {
    public final BookmarkDbHelper helper;
    public SQLiteDatabase database;

    public BookmarkStore(Context context) {
        helper = new BookmarkDbHelper(context);
    }

    public void open(boolean writable) {
        // writable picks getWritableDatabase or getReadableDatabase, and a later call replaces the
        // field.
        database = writable ? helper.getWritableDatabase() : helper.getReadableDatabase();
    }

    public List<RecordEntry> getBookmarks() {
        return query("BOOKMARKS");
    }

    public List<RecordEntry> getHistory() {
        return query("HISTORY");
    }

    /**
     * Matches the trimmed URL exactly, so a stored URL with a different trailing slash or
     * surrounding spaces is not found; a null URL is never bookmarked.
     */
    public boolean isBookmarked(String url) {
        if (url == null) {
            return false;
        }
        try (Cursor cursor = database.query("BOOKMARKS", new String[]{"URL"}, "URL=?",
                new String[]{url.trim()}, null, null, null)) {
            // True when at least one row matched; try-with-resources closes the cursor either way.
            return cursor.moveToFirst();
        }
    }

    /** History kept in the format of an earlier version; this version has none to migrate. */
    public List<HistoryEntry> getLegacyEntries() {
        return new ArrayList<>();
    }

    private List<RecordEntry> query(String table) {
        List<RecordEntry> list = new ArrayList<>();
        // Columns are read by position in the order requested here: 0 TITLE, 1 URL, 2 TIME. An
        // empty table gives an empty list, never null.
        try (Cursor cursor = database.query(table, new String[]{"TITLE", "URL", "TIME"}, null, null,
                null, null, "TIME DESC")) {
            while (cursor.moveToNext()) {
                list.add(new RecordEntry(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
            }
        }
        return list;
    }
}
