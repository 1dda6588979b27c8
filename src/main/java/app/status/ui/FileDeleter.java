/*
 * delete and onDeleteApproved share the static pendingPath. delete stores the path before anything
 * else, and onDeleteApproved removes that file and clears the field. Only one deletion can be
 * pending at a time; a second delete call replaces the first path.
 */
package app.status.ui;

import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentResolver;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.MutableLiveData;

import com.elderex.fastvideodownloader.favoritevideodownloader.Progress.MyApp;

import java.io.File;
import java.util.Collections;

/**
 * Deletes a saved file from API 30 on, where the app may not delete shared media itself: it asks
 * MediaStore for a delete request, which the screen in front launches from deleteRequest; once the
 * user agrees, onDeleteApproved finishes the job.
 */
public class FileDeleter {
    public static MutableLiveData<IntentSender> deleteRequest;
    public static String pendingPath;

    public static void delete(String path) {
        pendingPath = path;
        ContentResolver resolver = MyApp.appContext.getContentResolver();
        Uri files = MediaStore.Files.getContentUri("external");
        // Looks up the MediaStore row whose DATA column equals the path exactly; a path spelled
        // differently finds nothing and falls through to a direct delete.
        try (Cursor cursor = resolver.query(files, new String[]{MediaStore.Files.FileColumns._ID},
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                Uri uri = ContentUris.withAppendedId(files, cursor.getLong(0));
                PendingIntent request = MediaStore.createDeleteRequest(resolver, Collections.singletonList(uri));
                // postValue lets observers receive the request on the main thread even when delete
                // runs on another thread.
                deleteRequest.postValue(request.getIntentSender());
                return;
            }
        }
        // Not known to MediaStore: the file is the app's own to delete.
        onDeleteApproved();
    }

    public static void onDeleteApproved() {
        // A second call finds pendingPath null and does nothing.
        if (pendingPath != null) {
            new File(pendingPath).delete();
            pendingPath = null;
        }
    }
}
