/*
 * Shows a popup menu for one row with delete, details and share actions. All of them read the
 * row's entry from VideoAdapter's static list by the position captured at bind time. Delete opens
 * a single confirmation dialog stored in DownloadedVideosFragment.activeDialog; its Delete button
 * goes to DeleteVideoClickListener and its Cancel button to CancelClickListener. Details fills a
 * custom layout from the entry's fields and the file's modification time, and share passes the
 * path to MediaHelper.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import java.io.File;
import java.text.SimpleDateFormat;

import app.media.util.MediaHelper;

public class VideoItemMenuListener implements View.OnClickListener {

    public final DownloadedVideosFragment.VideoAdapter adapter;
    public final int position;

    public VideoItemMenuListener(DownloadedVideosFragment.VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The popup is anchored to the tapped menu button.
        PopupMenu popup = new PopupMenu(adapter.context, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_delete:
                        // Path, title and position are read before the dialog is built, so the
                        // confirmation acts on the entry at this index when the menu was used.
                        String filePath = DownloadedVideosFragment.VideoAdapter.videos.get(VideoItemMenuListener.this.position).path;
                        String fileName = DownloadedVideosFragment.VideoAdapter.videos.get(VideoItemMenuListener.this.position).title;
                        int localPos = VideoItemMenuListener.this.position;
                        // Only one delete confirmation at a time
                        AlertDialog shownDialog = DownloadedVideosFragment.activeDialog;
                        // A dismissed dialog left in the field no longer blocks, since isShowing
                        // is false; this check applies across all rows.
                        if (shownDialog != null && shownDialog.isShowing()) {
                            break;
                        }
                        AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(adapter.context);
                        deleteBuilder.setTitle(fileName);
                        deleteBuilder.setMessage("Selected Video will also be deleted from Gallery.");
                        deleteBuilder.setPositiveButton("Delete", new DeleteVideoClickListener(adapter, localPos, filePath));
                        deleteBuilder.setNegativeButton("Cancel", new CancelClickListener(adapter));
                        // Stored statically so the check above can find it from any row's menu.
                        DownloadedVideosFragment.activeDialog = deleteBuilder.create();
                        DownloadedVideosFragment.activeDialog.show();
                        break;
                    case R.id.action_details:
                        LayoutInflater inflater = LayoutInflater.from(adapter.context);
                        // Inflated with no parent, because the dialog supplies its own container
                        // once setView is called.
                        View view_custom_dialog = inflater.inflate(R.layout.video_details, null);
                        File file = new File(DownloadedVideosFragment.VideoAdapter.videos.get(VideoItemMenuListener.this.position).path);
                        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                        builder.setView(view_custom_dialog);
                        builder.setCancelable(true);
                        TextView tvTitle = view_custom_dialog.findViewById(R.id.tv_title);
                        TextView tvName = view_custom_dialog.findViewById(R.id.tv_name);
                        TextView tvLocation = view_custom_dialog.findViewById(R.id.tv_location);
                        TextView tvSize = view_custom_dialog.findViewById(R.id.tv_size);
                        TextView tvDate = view_custom_dialog.findViewById(R.id.tv_date);
                        TextView tvLength = view_custom_dialog.findViewById(R.id.tv_length);
                        // Size text comes from the url field and the length text from the mimeType
                        // field, since LoadVideosTask stores them there.
                        tvSize.setText(DownloadedVideosFragment.VideoAdapter.videos.get(VideoItemMenuListener.this.position).url);
                        tvTitle.setText(DownloadedVideosFragment.VideoAdapter.videos.get(VideoItemMenuListener.this.position).title);
                        tvName.setText(DownloadedVideosFragment.VideoAdapter.videos.get(VideoItemMenuListener.this.position).title);
                        tvLocation.setText(DownloadedVideosFragment.VideoAdapter.videos.get(VideoItemMenuListener.this.position).path);
                        // The pattern has no locale argument, so month names follow the device's
                        // default locale.
                        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm");
                        tvDate.setText(String.valueOf(formatter.format(file.lastModified())));
                        tvLength.setText(DownloadedVideosFragment.VideoAdapter.videos.get(VideoItemMenuListener.this.position).mimeType);

                        // Set up the buttons
                        builder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        AlertDialog dR = builder.create();
                        dR.setCanceledOnTouchOutside(false);
                        dR.show();
                        // The buttons exist only after show(), so the colour must be set after
                        // that call.
                        Button okButton = dR.getButton(AlertDialog.BUTTON_POSITIVE);
                        okButton.setTextColor(ContextCompat.getColor(adapter.context, R.color.colorPrimary));
                        break;
                    case R.id.add_share:
                        MediaHelper.shareVideo(adapter.context, DownloadedVideosFragment.VideoAdapter.videos.get(VideoItemMenuListener.this.position).path);
                        break;
                }
                // Returns true for every item, including ids no case handles, so every click
                // counts as handled.
                return true;
            }
        });

        // The click listener is already attached, so the menu is inflated and shown last.
        new SupportMenuInflater(adapter.context).inflate(R.menu.video_popup, popup.getMenu());
        popup.show();
    }
}
