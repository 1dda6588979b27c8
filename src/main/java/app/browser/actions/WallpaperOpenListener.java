/*
 * Opens the wallpaper screen from the browser with an explicit intent. No extras are passed, and
 * the browser is not finished, so Back from the wallpaper screen returns to it.
 */
package app.browser.actions;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Wallpaper.WallpaperActivity;

public class WallpaperOpenListener implements View.OnClickListener {

    public final Browser_Act activity;

    public WallpaperOpenListener(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.e("vvvv......", "vs.......onClick...................");
        Intent wallpaperIntent = new Intent(activity, WallpaperActivity.class);
        activity.startActivity(wallpaperIntent);
    }
}
