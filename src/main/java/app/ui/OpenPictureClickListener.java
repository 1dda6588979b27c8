/*
 * Opens the tapped downloaded picture in WD_ImageActivity, passing the file path as "Pic" and the
 * list index as "pos".
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.WhatsappStatues.WD_ImageActivity;

public class OpenPictureClickListener implements View.OnClickListener{

    /**
     * reference to the adapter
     */
    public final PicturesFragment.PictureAdapter adapter;

    /**
     * reference to the position of the picture
     */
    public final int position;

    public OpenPictureClickListener(PicturesFragment.PictureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // Both static values are assigned before startActivity, so they already hold these values
        // when WD_ImageActivity starts.
        Browser_Act.imageViewerSource = "Down_pic";

        WD_ImageActivity.viewMode = 0;


        Intent showIntent;
        // The path is looked up at tap time from the static picture list, using the index captured
        // at bind time.
        showIntent = new Intent(adapter.activity, WD_ImageActivity.class)
                .putExtra("Pic", (adapter.pictures.get(position).getPath()))
                .putExtra("pos", position);


        adapter.activity.startActivity(showIntent);

    }
}
