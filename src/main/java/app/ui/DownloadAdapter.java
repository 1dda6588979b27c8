/*
 * Shows Fetch downloads as rows with name, status, size, progress, time left, speed and a
 * thumbnail, plus per-row action and cancel buttons. Rows are DownloadItem entries held in items;
 * the fragment fills and updates them, copying each new Download, ETA and speed into the item and
 * asking for a rebind. Binding picks the action button's icon and click handler from the task
 * status, and the cancel button always opens a removal confirmation. The dialog field holds that
 * confirmation so that binding a row in COMPLETED can close it.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.text.StringHelper;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Status;

public final class DownloadAdapter extends RecyclerView.Adapter {

    // #region Properties

    public final FetchDownloadsScreen listener;
    /**
     * The fragment and the click listeners read and change this list directly; every change has to
     * be followed by a notify call on the UI thread so the RecyclerView stays in step.
     */
    public final List<DownloadItem> items = new ArrayList<>();
    public final Context context;

    /**
     * Set by RemoveDownloadClickListener each time a confirmation is shown; null until the first
     * one.
     */
    public AlertDialog dialog;

    /**
     * One shared Glide option set with center-crop, applied to every thumbnail load.
     */
    public RequestOptions requestOptions;

    // #endregion

    // #region Constructors

    public DownloadAdapter(FetchDownloadsScreen listener, Context context) {
        this.listener = listener;
        this.context = context;
        requestOptions = new RequestOptions();
        requestOptions.centerCrop();
    }

    // #endregion


    // #region Overrides

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        DownloadViewHolder downloadViewHolder = (DownloadViewHolder)holder;

        // Holders are reused, so the previous row's click handler is cleared and the button
        // re-enabled first; statuses that set no handler below, such as COMPLETED, leave the
        // button doing nothing when tapped.
        downloadViewHolder.actionButton.setOnClickListener(null);
        downloadViewHolder.actionButton.setEnabled(true);
        final DownloadItem item = items.get(position);
        // Precondition: item.task is non-null, since the status and file name are read from it.
        final Status status = item.task.getStatus();
        final Context context = downloadViewHolder.itemView.getContext();
        final String fileName = item.task.getFile();
        // The title is the text after the last "/", e.g. "clip.mp4" for /storage/dl/clip.mp4; a
        // name with no "/" is shown whole because lastIndexOf gives -1.
        downloadViewHolder.titleView.setText(fileName.substring(fileName.lastIndexOf("/") + 1));
        // Statuses not listed in the switch, such as ADDED or DELETED, keep "Unknown".
        String text = "Unknown";
        switch (status) {
            case NONE:
                text = "Not Queued";
                break;
            case COMPLETED:
                text = "Done";
                break;
            case REMOVED:
                text = "Removed";
                break;
            case DOWNLOADING:
                text = "Downloading";
                break;
            case FAILED:
                text = "Error";
                break;
            case PAUSED:
                text = "Paused";
                break;
            case QUEUED:
                text = "Waiting in Queue";
                break;
            default:
                break;
        }

        downloadViewHolder.statusView.setText(text);
        // StringHelper builds the format from a builder that starts with "%s/" plus filePath; that
        // leading %s receives the downloaded bytes as text from formatSize.
        downloadViewHolder.sizeView.setText(String.format(StringHelper.appendTwoToString(StringHelper.newBuilderOf(
                "%s/"), item.filePath,""),formatSize(item.task.getDownloaded(), context)));
        Glide.with(context)
                .applyDefaultRequestOptions(requestOptions)
                .load(Uri.fromFile(new File(fileName)))
                .into(downloadViewHolder.thumbnailView);

        int progress = item.task.getProgress();
        // A progress of -1 is shown as an empty bar.
        if (progress == -1) {
            progress = 0;
        }
        downloadViewHolder.progressBar.setProgress(progress);

        Log.i("onBindViewHolder", "onBindViewHolder: "+position);

        // -1 is the DownloadItem default, so a row that has had no update shows no time.
        if (item.remainingTime == -1) {
            downloadViewHolder.remainingView.setText("");
        } else {
            String remainingText = "";
            long remainingTime = item.remainingTime;
            if (remainingTime < 0) {
                remainingText = "";
            } else {
                // Worked example: 3,725,000 ms gives 3725 s and 1 hour; the 125 s left give 2
                // minutes and 5 seconds, so down_eta_hrs gets 1, 2, 5. 65,000 ms instead gives
                // down_eta_min with 1 and 5.
                int seconds = (int) (remainingTime / 1000);
                int hours = (int) (seconds / 3600);
                seconds -= (hours * 3600);
                int minutes = (int) (seconds / 60);
                seconds -= (minutes * 60);
                if (hours > 0) {
                    remainingText = context.getString(R.string.down_eta_hrs, hours, minutes, seconds);
                } else {
                    if (minutes > 0) {
                        remainingText = context.getString(R.string.down_eta_min, minutes, seconds);
                    } else {
                        remainingText = context.getString(R.string.down_eta_sec, seconds);
                    }
                }
            }
            downloadViewHolder.remainingView.setText(remainingText);
        }

        // Zero, the DownloadItem default, hides the speed.
        if (item.speed == 0) {
            downloadViewHolder.speedView.setText("");
        } else {
            String downloadedBytesPerSecond = "";
            long speed = item.speed;
            if (item.speed >= 0) {
                // Speed steps by 1000, unlike formatSize's 1024: 1,500,000 B/s gives m = 1.5 and
                // down_speed_mb with "1.5"; 2,500 gives down_speed_kb with "2.5"; 800 stays in
                // bytes.
                double k = speed / 1000.0;
                double m = k / 1000.0;
                // The pattern prints at most two decimals, e.g. 1.234 as "1.23" and 2.0 as "2".
                DecimalFormat decimalFormat = new DecimalFormat(".##");
                if (m >= 1) {
                    downloadedBytesPerSecond = context.getString(R.string.down_speed_mb, decimalFormat.format((m)));
                } else {
                    if (k >= 1) {
                        downloadedBytesPerSecond = context.getString(R.string.down_speed_kb, decimalFormat.format((k)));
                    } else {
                        downloadedBytesPerSecond = context.getString(R.string.down_speed_bytes, speed);
                    }
                }
            }
            // A negative speed skips every branch, so the row shows "()".
            downloadViewHolder.speedView.setText(StringHelper.newBuilderOf("(").append(downloadedBytesPerSecond).append(")").toString());
        }

        Log.e("vvvvv.....TAG", "onBindViewHolder....4-COMPLETED....status:: "+status );

        // The action icon shows the next action: pause while queued or downloading, play when
        // paused, retry after a failure.
        switch (status) {
            case QUEUED:
            case DOWNLOADING: {
                downloadViewHolder.actionButton.setImageResource(R.drawable.ic_down_pause);
                downloadViewHolder.actionButton.setOnClickListener(new PauseDownloadClickListener(this, downloadViewHolder, item));
                break;
            }
            case COMPLETED:
                {

                    // When a completed row is bound, an open removal confirmation held in dialog
                    // is closed, whichever row it was opened for.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
            }

            case PAUSED:
                downloadViewHolder.actionButton.setImageResource(R.drawable.ic_down_play);
                downloadViewHolder.actionButton.setOnClickListener(new ResumeClickListener(this, downloadViewHolder, item));
                break;

            case FAILED:
                {
                    downloadViewHolder.actionButton.setImageResource(R.drawable.fetch_notification_retry);
                    downloadViewHolder.actionButton.setOnClickListener(new RetryDownloadClickListener(this, downloadViewHolder, item));
                    break;
                }
            case ADDED:
                downloadViewHolder.actionButton.setOnClickListener(new ResumeDownloadClickListener(this, downloadViewHolder, item));
                break;
            default: {
                break;
            }
        }

        // The cancel button is rewired on every bind, for any status, to a confirmation that
        // removes this item.
        downloadViewHolder.cancelButton.setOnClickListener(new RemoveDownloadClickListener(this, context,  item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = StringHelper.inflateView(parent,R.layout.item_progress, parent, false);
        return new DownloadViewHolder(view);
    }

    // #endregion

    // #region Classes

    public static class DownloadItem {

        /**
         * Compared with Download.getId() when updates arrive; equals and hashCode use only this
         * field, so two items with the same id count as one for indexOf and remove(Object).
         */
        public int id;

        public String filePath;

         /**
          * Bytes per second from the last update; 0 means no speed is shown.
          */
         public long speed = 0;

          /**
           * Milliseconds left from the last update; -1 means unknown, and nothing is shown.
           */
          public long remainingTime = -1;

        @Override
        public boolean equals(Object obj) {
            return obj == this || obj instanceof DownloadItem && ((DownloadItem) obj).id == this.id;
        }

        @Override
        public int hashCode() {
            return id;
        }

        /**
         * The current Fetch record, replaced on each update; onBindViewHolder reads status, file,
         * progress and downloaded bytes from it.
         */
        public  Download task;

        @Override
        public String toString() {
            return task == null ? "" : task.toString();
        }
    }

    // #endregion

    // #region Inner Classes

    public static class DownloadViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public final TextView statusView;

        public final TextView sizeView;

        public final TextView speedView;

        public final TextView remainingView;

        public final ProgressBar progressBar;

        public final ImageView actionButton;

        public final ImageView thumbnailView;

        public final ImageView cancelButton;


        public DownloadViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.titleTextView);
            statusView = view.findViewById(R.id.status_TextView);
            sizeView = view.findViewById(R.id.downloadSizeTextView);
            progressBar = view.findViewById(R.id.progressBar);
            actionButton = view.findViewById(R.id.actionButton);
            view.findViewById(R.id.progress_TextView);
            remainingView = view.findViewById(R.id.remaining_TextView);
            speedView = view.findViewById(R.id.downloadSpeedTextView);
            thumbnailView = view.findViewById(R.id.thumbnailImg);
            cancelButton = view.findViewById(R.id.cancelAction);
        }

    }

    /**
     * Binary units with one decimal. A null context gives "". 1536 bytes gives 1.5 KiB and
     * 1,572,864 bytes gives 1.5 MiB.
     */
    public static String formatSize(long size, Context context) {
        if (context == null)
            return "";
        String SIZE_KiB = context.getString(R.string.app_size_kib);
        String SIZE_MiB = context.getString(R.string.app_size_mib);
        String SIZE_GiB = context.getString(R.string.app_size_gib);
        String SIZE_B = context.getString(R.string.app_size_b);

        String formattedSize;
        if (size < 1024) {
            // The byte count is passed as a double, so the app_size_b pattern needs a
            // floating-point conversion; a %d there would throw.
            formattedSize = String.format(SIZE_B, (double) size);
        }
        else if (size < Math.pow(1024, 2)) {
            formattedSize = String.format(SIZE_KiB, size / 1024.0);
        }
        else if (size < Math.pow(1024, 3)) {
            formattedSize = String.format(SIZE_MiB, size / Math.pow(1024, 2));
        }
        else {
            formattedSize = String.format(SIZE_GiB, size / Math.pow(1024, 3));
        }
        return formattedSize;
    }
    // #endregion
}
