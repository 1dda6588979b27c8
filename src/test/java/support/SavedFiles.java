/*
 * Registered by install under the media store's authority. It takes the app's inserts, opens
 * writable files for them and merges later updates, so a test reads what was saved from rows and
 * what was written from files. A row's id is its 1-based position, which is shared by both lists.
 */
package support;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the device's media store for files the app saves under Download/: keeps each row it is
 * given and backs it with a real file (Robolectric's own store refuses the app's MIME type).
 */
public class SavedFiles extends ContentProvider {
    public final List<ContentValues> rows = new ArrayList<>();
    public final List<File> files = new ArrayList<>();

    /**
     * Returns the created provider, so the test can keep it and inspect rows and files.
     */
    public static SavedFiles install() {
        return Robolectric.setupContentProvider(SavedFiles.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Stores a copy, so later changes the caller makes to its ContentValues do not reach the
        // row.
        rows.add(new ContentValues(values));
        files.add(new File(getContext().getCacheDir(), "saved-" + rows.size()));
        // The third insert into uri gives uri/3, backed by saved-3 in the cache folder. That file
        // is created only when it is first opened.
        return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Turns the id back into an index: "3" gives files.get(2). A URI that insert did not hand
        // out throws here.
        File file = files.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
        try {
            file.createNewFile();
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Merges into the stored row, so keys sent later join or replace those given at insert. It
        // always reports one row changed.
        rows.get(Integer.parseInt(uri.getLastPathSegment()) - 1).putAll(values);
        return 1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
