/*
 * Keeps download tasks in a SQLite table inside a database file named by the caller.
 * toContentValues turns a DownloadTask into a row, and removeTask deletes rows by the same three
 * fields that make two tasks equal. The state column holds the enum constant's name, so renaming a
 * DownloadState constant changes what is written.
 */
package app.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The tasks of Service_Downloader, one row each in table "download".
 */
public class DownloadDatabase extends SQLiteOpenHelper {
    public DownloadDatabase(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is generated by SQLite, so a task carries no id of its own; removeTask finds rows by
        // url, filepath and filename instead.
        db.execSQL("CREATE TABLE download (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, downloadState TEXT, "
                + "filepath TEXT, filename TEXT, title TEXT, thumbnail TEXT, finishedSize INTEGER, totalSize INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ContentValues toContentValues(DownloadTask task) {
        ContentValues values = new ContentValues();
        values.put("url", task.url);
        values.put("downloadState", task.state.name());
        // The task's directory goes into the filepath column, with the file name kept in a column
        // of its own.
        values.put("filepath", task.directory);
        values.put("filename", task.filename);
        values.put("title", task.title);
        values.put("thumbnail", task.thumbnail);
        values.put("finishedSize", task.finishedSize);
        values.put("totalSize", task.totalSize);
        return values;
    }

    public void removeTask(DownloadTask task) {
        getWritableDatabase().delete("download", "url=? AND filepath=? AND filename=?",
                new String[]{task.url, task.directory, task.filename});
    }
}
