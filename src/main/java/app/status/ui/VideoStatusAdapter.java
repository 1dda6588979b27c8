/*
 * Adapter that shows each VideoStatusList.Datum in a full-size row holding a player view, a Lottie
 * progress animation and a play/pause button. Each bind gives the button a PlayPauseClickListener
 * carrying the row's position and datum along with the adapter's listener. It also sets the
 * visibility of the two views from the static Browser_Act.openMode.
 */
package app.status.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Data.VideoStatusList;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;

public class VideoStatusAdapter extends RecyclerView.Adapter {
    public ArrayList<VideoStatusList.Datum> datums;
    public ItemListener listener;

    /**
     * Declares no methods; the instance is only passed on to PlayPauseClickListener, which casts
     * it to its concrete player-controls type.
     */
    public interface ItemListener {

    }

    @Override
    public int getItemCount() {
        return this.datums.size();
    }

    public VideoStatusAdapter(Context context, ArrayList<VideoStatusList.Datum> arrayList, ItemListener itemListener) {
        // The list is kept by reference, so changes the caller makes to it show after a notify
        // call.
        this.datums = arrayList;
        this.listener = itemListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever makes VideoViewHolder.
        VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
        VideoStatusList.Datum datum = this.datums.get(position);
        ItemListener listener = this.listener;
        videoViewHolder.playPauseButton.setOnClickListener(new PlayPauseClickListener(videoViewHolder, listener, position, datum));
        // The play button starts hidden on every bind.
        videoViewHolder.playPauseButton.setVisibility(View.GONE);
        // openMode is read on each bind. Types 2 and 3 hide the progress view, and any other
        // value leaves it as it is. Nothing here sets it visible again, so a recycled holder stays
        // hidden.
        int type = Browser_Act.openMode;
        if (type == 2) {
            videoViewHolder.progressView.setVisibility(View.GONE);
        } else if (type == 3) {
            videoViewHolder.progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the layout's root params are dropped. The next line sets
        // MATCH_PARENT (-1) for width and height, making each row fill the list.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_watch_layout, (ViewGroup) null);
        inflate.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
        return new VideoViewHolder(inflate);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public LottieAnimationView progressView;
        public ImageView playPauseButton;

        public VideoViewHolder(View view) {
            super(view);
            PlayerView playerView = view.findViewById(R.id.exoplayerView);
            this.progressView = view.findViewById(R.id.progrress);
            ImageView imageView = view.findViewById(R.id.playpause);
            this.playPauseButton = imageView;
            imageView.setVisibility(View.GONE);
            // A new holder starts with the button hidden and the progress animation showing;
            // binding may then hide the progress view for openMode 2 or 3.
            this.progressView.setVisibility(View.VISIBLE);
        }
    }
}
