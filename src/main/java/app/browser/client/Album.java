/*
 * Contract for one browser tab entry: its view, cover bitmap, title, flag, refresh and recycle.
 */
package app.browser.client;

import android.graphics.Bitmap;
import android.view.View;

public interface Album {

    Bitmap getAlbumCover();

    View getAlbumView();

    void setAlbumCover(Bitmap bitmap);

    String getAlbumTitle();

    void recycle();

    void refresh();

    int getFlag();
}
