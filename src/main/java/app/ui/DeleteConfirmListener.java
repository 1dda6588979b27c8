package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import app.status.ui.FileDeleter;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

import java.io.File;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    /**
     * reference to the adapter
     */
    public final PicturesFragment.PictureAdapter adapter;

    /**
     * reference to the position
     */
    public final int position;

    /**
     * reference to the path of the picture
     */
    public final String path;

    public DeleteConfirmListener(PicturesFragment.PictureAdapter adapter, int position, String path) {
        this.adapter = adapter;
        this.position = position;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // On Android 11 (API 30) and later the file goes to FileDeleter, after setting
        // deletedFileKind to "Image"; the list is not changed here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Browser_Act.deletedFileKind = "Image";
            FileDeleter.delete(adapter.pictures.get(position).getPath());
        } else {


            // Older versions delete directly and then remove the entry by its captured position.
            File file2 = new File(this.path);
            file2.delete();
            adapter.pictures.remove(this.position);
            // The media scan broadcast for the file's URI lets the gallery drop the removed
            // picture.
            adapter.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file2)));
            adapter.notifyDataSetChanged();
            Toast.makeText(adapter.activity, "Picture Delete Successfully", Toast.LENGTH_SHORT).show();


        }


    }
}
