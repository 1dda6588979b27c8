/*
 * Wraps an AlbumView inside a RelativeLayout so it can act as an Album: the cover, title and
 * background live on the holder's views, and this class forwards reads and writes to them. A new
 * instance starts with no cover and the untitled string. setBrowserController later hands the
 * controller to both this object and the holder. recycle and refresh switch the holder view's
 * background between the blue and dark shapes.
 */
package com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.browser.client.Album;
import app.browser.client.BrowserController;
import app.lists.AlbumView;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;

public class VD_RelativeLayout extends RelativeLayout implements Album {
  public Context context;
  public BrowserController listener;
  public AlbumView albumHolder;
  /**
   * Plain value reported through getFlag; it starts at 0 and changes only through setFlag.
   */
  public int flag = 0;

  public VD_RelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    this.context =context;
    albumHolder = new AlbumView(context, this, listener);
    albumHolder.cover.setImageBitmap(null);
    albumHolder.title.setText(context.getString(R.string.untitled));
    albumHolder.listener = this.listener;
  }

  @Override
  public void recycle() {

    albumHolder.view.setBackgroundResource(R.drawable.shape_blue);
  }

  @Override
  public void refresh() {
    albumHolder.view.setBackgroundResource(R.drawable.shape_dark);
  }

  @Override
  public Bitmap getAlbumCover() {
    return ((BitmapDrawable) albumHolder.cover.getDrawable()).getBitmap();
  }

  @Override
  public String getAlbumTitle() {
    return albumHolder.title.getText().toString();
  }

  @Override
  public View getAlbumView() {
    return albumHolder.view;
  }

  public void setActive(boolean active) {
  }

  @Override
  public int getFlag(){
    return flag;
  }

  public void setFlag(int flag){
      this.flag = flag;
  }
  @Override
  public void setAlbumCover(Bitmap bitmap) {
    albumHolder.cover.setImageBitmap(bitmap);
  }

  public void setAlbumTitle(String title) {
    albumHolder.title.setText(title);
  }

  public void setBrowserController(BrowserController listener){
    this.listener=listener;
    // Both references are updated because the holder keeps its own listener field, which the
    // constructor set from a listener not yet assigned.
    albumHolder.listener=this.listener;
  }
}
