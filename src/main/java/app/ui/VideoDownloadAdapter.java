/*
 * RecyclerView adapter over a shared, mutable list of DownloadItem. onBindViewHolder reads each
 * item's task state code and from it sets the status text, the progress and speed texts and
 * whether the action button pauses or resumes. The click listeners get the item and this adapter,
 * and removeDownload later finds a row by path and either drops it or redraws it. Every change to
 * items must be followed by the matching notify call, since getItemCount reads the list directly.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import java.text.DecimalFormat;
import java.util.List;

import app.text.StringHelper;
import app.item.DownloadItem;

/**
 * Binds one row per DownloadItem: title, progress, status, speed and a pause or resume button.
 */
public class VideoDownloadAdapter extends RecyclerView.Adapter{

    /**
     * The list passed to the constructor, not a copy; removeDownload removes from it in place, so
     * the caller's list changes too and row positions follow it.
     */
    public List<DownloadItem> items;
    public Context context;

    public VideoDownloadAdapter(Context context, List<DownloadItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is ignored.
        View view = StringHelper.inflateView(parent, R.layout.xv_video_list, parent, false);
        return new DownloadHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only makes DownloadHolder rows.
        DownloadHolder viewHolder = (DownloadHolder) holder;

        // Rows are recycled, so the previous listener is cleared and the button is re-enabled
        // before rebinding.
        viewHolder.actionButton.setOnClickListener(null);
        viewHolder.actionButton.setEnabled(true);


        // position must be within items; items.get throws otherwise.
        DownloadItem item = items.get(position);
        viewHolder.urlText.setText(item.getTitle());
        // The (int) cast drops any fraction of the percentage before it reaches the bar.
        viewHolder.progressBar.setProgress((int) item.getPercent());
        final TextView statusText = viewHolder.statusText;

        Log.i("kf-----","item.getTaskState()--"+item.getTaskState());

        // Read once for the status text; the later switches call getTaskState again.
        int state = item.getTaskState();


        // State codes: -1, 1 and 2 show waiting; 3 shows downloading; 5 success; 6 error; 7 pause;
        // any other value, such as 0 or 4, shows not downloaded.
        switch (state) {
            case -1:
            case 1:
                StringHelper.setTextFromResource(context, R.string.waiting, statusText);
                break;
            // State 2 shows the same text as -1 and 1 and only adds a log line.
            case 2:
                Log.i("kf-----","starting--");
                StringHelper.setTextFromResource(context, R.string.waiting, statusText);
                break;
            case 3:
                Log.i("kf-----","downloading--");
                StringHelper.setTextFromResource(context, R.string.downloading, statusText);
                break;
            case 5:
                StringHelper.setTextFromResource(context, R.string.success, statusText);
                break;
            case 6:
                StringHelper.setTextFromResource(context, R.string.download_error, statusText);
                break;
            case 7:
                StringHelper.setTextFromResource(context, R.string.pause, statusText);
                break;
            default:
                StringHelper.setTextFromResource(context, R.string.not_downloaded, statusText);
                break;
        }



        // Glide loads the cover asynchronously into the thumbnail, with the request tied to this
        // context.
        Glide.with(context).load(item.getCoverUrl()).into(viewHolder.thumbnail);


        TextView downloadText = viewHolder.downloadText;
        TextView progressText = viewHolder.progressText;

        // Only state 3 shows speed; 5 and 7 show only the percentage; other states show neither.
        progressText.setText("");
        // Both texts are cleared first because a recycled row still holds the previous item's
        // text.
        downloadText.setText("");
        switch (item.getTaskState()){
            case 3:
                // The progress format resource is filled with getPercentString.
                progressText.setText(String.format(context.getResources().getString(R.string.progress),item.getPercentString()));
                // s only wraps the unit text with the "/s" suffix.
                StringBuilder s = new StringBuilder();
                // The speed is truncated to whole bytes per second before formatting.
                long sTemp = (long) item.getSpeed();
                StringBuffer stringBuilder = new StringBuffer();
                // The pattern always prints two decimals, e.g. 1536 bytes divides to 1.5 and shows
                // as 1.50KB.
                DecimalFormat df = new DecimalFormat("###.00");
                // Binary units: 1073741824 is 1024³. For example, 1572864 gives 1.50MB/s, 512
                // gives 512B/s, and zero or a negative value gives 0B/s.
                if (sTemp >= 1073741824L) {
                    stringBuilder.append(df.format(((double) sTemp) / 1.073741824E9d));
                    stringBuilder.append("GB");
                }else if (sTemp >= 1048576L) {
                    stringBuilder.append(df.format(((double) sTemp) / 1048576.0d));
                    stringBuilder.append("MB");
                }else if (sTemp >= 1024) {
                    stringBuilder.append(df.format(((double) sTemp) / 1024.0d));
                    stringBuilder.append("KB");
                }else if (sTemp < 1024) {
                    if (sTemp <= 0) {
                        stringBuilder.append("0B");
                    } else {
                        // Below 1024 no decimals are shown, e.g. 512 gives 512B; the cast is exact
                        // here because sTemp is 1 to 1023.
                        stringBuilder.append((int) sTemp);
                        stringBuilder.append("B");
                    }
                }
                s.append(stringBuilder.toString());
                s.append("/s");
                // The speed format resource is filled with the unit text, e.g. "1.50MB/s".
                downloadText.setText(String.format(context.getResources().getString(R.string.progress_speed), s.toString()));
                break;
            // Finished and paused rows keep their last percentage but show no speed.
            case 5:
            case 7:
                progressText.setText(String.format(context.getResources().getString(R.string.progress),item.getPercentString()));
                break;
        }

        // The delete listener captures this bind's position.
        viewHolder.webIcon.setOnClickListener(new DeleteFileClickListener(this, item, position));

        // handle play pause resume actions
        if (item.getTaskState() == 3) {
            // Only the downloading state shows pause; every other state shows play, and the resume
            // listener ignores items that cannot resume.
            viewHolder.actionButton.setImageResource(R.drawable.ic_down_pause);
            viewHolder.actionButton.setOnClickListener(new PauseClickListener(this, item));
        } else {
            viewHolder.actionButton.setImageResource(R.drawable.ic_down_play);
            // A new listener is made on every bind, so it always holds the item bound at that
            // time.
            viewHolder.actionButton.setOnClickListener(new VideoResumeClickListener(this, item));
        }

    }


    @Override
    public int getItemCount() {
        // Counts the shared list directly, so the list and the notify calls must stay in step.
        return items.size();
    }

    /**
     * Looks up each child view once per row so that binding does no view lookups; as an inner
     * class each holder also refers to its adapter.
     */
    public class DownloadHolder extends RecyclerView.ViewHolder {
        public TextView urlText;
        public TextView statusText;
        public TextView downloadText;
        public TextView progressText;
        public ProgressBar progressBar;
        public ImageView thumbnail;
        public ImageView actionButton;
        public ImageView webIcon;

        public DownloadHolder(@NonNull View itemView) {
            super(itemView);
            urlText = itemView.findViewById(R.id.url_text);
            statusText = itemView.findViewById(R.id.status_txt);
            downloadText = itemView.findViewById(R.id.download_txt);
            progressText = itemView.findViewById(R.id.progress_TextView);
            progressBar = itemView.findViewById(R.id.progressBar);
            thumbnail = itemView.findViewById(R.id.img_thumb);
            actionButton = itemView.findViewById(R.id.actionButton);
            webIcon = itemView.findViewById(R.id.img_web);
        }
    }

    /**
     * Matches by path and acts on the first match only. The state is read from the argument, not
     * from the listed item. A completed item (state 5) is removed from the list; any other state
     * stays in it.
     */
    public void removeDownload(DownloadItem download) {
        // A linear scan over the whole list.
        for (int i = 0; i < items.size(); i++) {
            DownloadItem downloadData = items.get(i);
            Log.w("kr12--","downloadData: "+downloadData.getUrl());
            Log.w("kr12--","download: "+download.getUrl());
            // A listed item with a null path throws here.
            if (downloadData.getUrl().equals(download.getUrl())) {
                int i2 = download.getTaskState();
                Log.w("kr12--","i2: "+i2);
                if (i2 == 5) {
                    // The item leaves items before notifyItemRemoved(i), so getItemCount already
                    // agrees with the removal when the RecyclerView updates.
                    items.remove(i);
                    notifyItemRemoved(i);
                } else {
                    // Any other state only redraws the row, e.g. to show new progress or status.
                    notifyItemChanged(i);
                }
                // Returns after the first match; when no path matches, nothing is notified.
                return;
            }
        }
    }
}
