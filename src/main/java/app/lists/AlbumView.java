/*
 * Inflates one album tab from the tabalbum layout and attaches its gestures for the given Album. A
 * tap asks the BrowserController to show the album, and a long press toasts the tab's current
 * title. Touch events go to a SwipeDismissTouchListener built with an AlbumTouchCallback. That
 * callback holds this AlbumView, which is how CollapseAnimListener reaches the album and
 * controller once the dismiss animation ends.
 */
package app.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.browser.client.Album;
import app.browser.client.BrowserController;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;

public class AlbumView {

    public BrowserController listener;
    public View view;
    public Context context;
    public Album album;
    public ImageView cover;
    public TextView title;

    public AlbumView(Context context, Album album, BrowserController listener) {
        this.context = context;
        this.album = album;
        this.listener = listener;

        LayoutInflater vi = LayoutInflater.from(context);
        // With a null root, the inflated view gets no layout params of its own until the caller
        // adds it to a parent.
        this.view = vi.inflate(R.layout.tabalbum, null, false);

        view.setOnTouchListener(new SwipeDismissTouchListener(view, null, new AlbumTouchCallback()));
        // The inner listeners read album, listener and title when an event fires, not when they
        // are created.
        view.setOnClickListener(new AlbumClickListener());
        view.setOnLongClickListener(new AlbumLongClickListener());
        cover = (ImageView) view.findViewById(R.id.album_cover);
        title = (TextView) view.findViewById(R.id.album_title);
        // The title starts as the untitled string, and the long-press toast shows whatever text
        // the title holds at that moment.
        title.setText(context.getString(R.string.untitled));
    }


    public class AlbumClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            listener.updateAlbum(album, false, false, false);
        }
    }

    public class AlbumLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ToastHelper.show(context,  title.getText().toString());
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }

    public class AlbumTouchCallback implements SwipeDismissTouchListener.DismissCallback {

        // outer instance, read by CollapseAnimListener once the dismiss animation ends
        public final AlbumView albumView = AlbumView.this;

    }

}
