/*
 * Opens the in-app player for the media chosen in the download options. It takes the address,
 * folder and file name from fields that Browser_Act shares statically, and the activity's
 * mediaType picks the player.
 */
package app.browser.actions;

import android.content.Intent;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.SongOnline_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.VideoOnline_Act;

public class OnlineMediaClickListener implements View.OnClickListener {
    private final Browser_Act activity;

    public OnlineMediaClickListener(Browser_Act browserActivity) {
        activity = browserActivity;
    }

    @Override
    public void onClick(View v) {
        // The option layout is swapped for ln1 before the type check, so even a mediaType other
        // than 0 or 1 closes the options without starting a player.
        Browser_Act.optionDownloadLayout.setVisibility(View.GONE);
        Browser_Act.ln1.setVisibility(View.VISIBLE);

        // 0 opens the song player, 1 the video player
        if (Browser_Act.mediaType == 0) {
            Intent intent = new Intent(activity, SongOnline_Act.class);
            // Both players receive the same three extras. The "location" and "name_file" values
            // are the current texts of the location and name fields, which the user may have
            // edited.
            intent.putExtra("url", Browser_Act.fileUrl);
            intent.putExtra("location", Browser_Act.webLocation.getText().toString());
            intent.putExtra("name_file", Browser_Act.webName.getText().toString());
            activity.startActivity(intent);
        } else if (Browser_Act.mediaType == 1) {
            Intent intent = new Intent(activity, VideoOnline_Act.class);
            intent.putExtra("url", Browser_Act.fileUrl);
            intent.putExtra("location", Browser_Act.webLocation.getText().toString());
            intent.putExtra("name_file", Browser_Act.webName.getText().toString());
            activity.startActivity(intent);
        }
    }
}
