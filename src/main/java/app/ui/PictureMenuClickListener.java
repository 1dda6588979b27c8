/*
 * Shows a picture row's popup menu and handles its two actions: sharing the image file through
 * MediaHelper, or asking to delete it. The delete action builds a confirmation dialog titled with
 * the file name. Its Delete button hands the adapter, index and path to DeleteConfirmListener, and
 * its Cancel button does nothing further. The dialog is kept in PicturesFragment.deleteDialog, so
 * a second delete tap while it is open is ignored.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.media.util.MediaHelper;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

public class PictureMenuClickListener implements View.OnClickListener {

    /**
     * reference to the adapter
     */
    public final PicturesFragment.PictureAdapter adapter;

    /**
     * reference to the position
     */
    public final int position;

    public PictureMenuClickListener(PicturesFragment.PictureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(adapter.activity, v);

        //adding click listener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem arg0) {
                switch (arg0.getItemId()) {
                    case R.id.add_share:
                        MediaHelper.shareImage(adapter.activity,adapter.pictures.get(position).getPath());
                        break;
                    case R.id.action_delete: {
                        // Path and name are read at tap time from the static picture list, by the
                        // index captured when the row was bound.
                        String path = adapter.pictures.get(position).getPath();
                        String name = adapter.pictures.get(position).getName();
                        // only one delete dialog at a time
                        AlertDialog dialog = PicturesFragment.deleteDialog;
                        if (dialog == null || !dialog.isShowing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
                            builder.setTitle(name);
                            builder.setMessage("Selected Picture will also be deleted from Gallery.");
                            builder.setPositiveButton("Delete", new DeleteConfirmListener(adapter, position, path));
                            builder.setNegativeButton("Cancel", new CancelDialogListener(adapter));
                            PicturesFragment.deleteDialog = builder.create();
                            PicturesFragment.deleteDialog.show();
                        }
                        break;
                    }
                }
                return true;
            }
        });
        //inflating menu from xml resource
        popup.inflate(R.menu.pic_popup);
        //displaying the popup
        popup.show();
    }
}
