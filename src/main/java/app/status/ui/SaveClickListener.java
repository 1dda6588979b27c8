/*
 * Click handler for a video row's save button that asks for confirmation first. Save hands this
 * listener to ConfirmSaveListener, which reads its adapter and files to do the copy, while Cancel
 * only closes the dialog.
 */
package app.status.ui;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

public class SaveClickListener implements View.OnClickListener {
    public final VideoStatusFragment.VideoAdapter adapter;
    /**
     * This is a one-element holder for the row's source file. ConfirmSaveListener reads and
     * replaces element zero, so the array must not be empty.
     */
    public final File[] files;

    public SaveClickListener(VideoStatusFragment.VideoAdapter adapter, File[] files) {
        this.adapter = adapter;
        this.files = files;
    }

    @Override
    public void onClick(View v) {
        // The adapter's activity is the dialog's context.
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity)
                .setTitle("Save Video");

        builder.setMessage("Save this Video File ?");
        builder.setPositiveButton("Save", new ConfirmSaveListener(this));
        builder.setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
