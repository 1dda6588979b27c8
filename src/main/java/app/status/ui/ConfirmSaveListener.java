package app.status.ui;

import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.VD_Glob;

import java.io.File;
import java.io.IOException;

/**
 * Copies the confirmed status video into the downloads folder unless a file of that name is
 * already there.
 */
public class ConfirmSaveListener implements DialogInterface.OnClickListener {
    public final SaveClickListener saveListener;

    public ConfirmSaveListener(SaveClickListener saveListener) {
        this.saveListener = saveListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Get the file path and name from the provided files array
        String strip_file = saveListener.files[0].toString();
        String new_name = saveListener.files[0].getName().toString();
        saveListener.files[0] = new File(strip_file);
        File destFile;

        // Construct the destination file path for saving
        StringBuilder destPath = new StringBuilder();
        // Keeps the source file's own name and extension, so "abc.gif" is saved as .../abc.gif.
        destPath.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)).append(File.separator).append(Browser_Act.appName).append(File.separator).append(new_name);
        destFile = new File(destPath.toString());

        // Check if the file already exists
        if (destFile.exists()) {
            // An existing copy is never overwritten.
            Toast.makeText(saveListener.adapter.activity, "File Alrady Exits.", Toast.LENGTH_SHORT).show();
        } else {
            // Copy the file to the destination
            try {
                // Reaching the success toast means copyFile did not throw; a failed transfer throws.
                saveListener.adapter.copyFile(saveListener.files[0], new File(destPath.toString()), saveListener.adapter.activity);
                Log.d("event---", "VideoStatus_listwhatsapp_videosave");
                Log.e("kkkkkk.......", ".....video..save.....");
                Toast.makeText(saveListener.adapter.activity, "Video Saved Successfully", Toast.LENGTH_SHORT).show();
                saveListener.adapter.notifyDataSetChanged();
                VD_Glob.show_rate(saveListener.adapter.activity);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Cancel the dialog
        dialog.cancel();
    }
}
