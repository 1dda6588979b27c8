/*
 * Fetch failure callback that reports each failed download to the user and to Logcat, using the
 * Context given at construction for the toast.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

import com.tonyodev.fetch2.Error;

import com.tonyodev.fetch2core.Func;

import java.io.File;

/**
 * Shows a short toast and logs the Error's throwable. The argument must be a
 * Error.
 */
public final class DownloadErrorHandler implements Func {
    public final Context context;

    public DownloadErrorHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void call(Object o) {
        Error downloadError = (Error) o;
        File downloadDir = Browser_Act.downloadDir;
        Toast.makeText(context, "Failed to download1", Toast.LENGTH_SHORT).show();
        // Logged under tag "kkk" with the throwable attached, so its stack trace appears in
        // Logcat.
        Log.e("kkk", "downloadVideo: ", downloadError.getThrowable());
    }
}
