/*
 * Owns the SQLite file browser.db and creates its three tables the first time it is opened;
 * BookmarkStore reads through it.
 */
package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The browser's database: bookmarks, history and the ad-block whitelist.
 */
public class BookmarkDbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "browser.db";

    public BookmarkDbHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // TIME is an INTEGER column; BookmarkStore sorts on it, newest first, and reads it back as
        // a long.
        db.execSQL("CREATE TABLE BOOKMARKS (TITLE TEXT, URL TEXT, TIME INTEGER)");
        db.execSQL("CREATE TABLE HISTORY (TITLE TEXT, URL TEXT, TIME INTEGER)");
        db.execSQL("CREATE TABLE WHITELIST (DOMAIN TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
