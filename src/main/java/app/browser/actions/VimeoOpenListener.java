/*
 * Opens the Vimeo home page inside the app's own browser, passing false as the second argument of
 * loadUrl just as the other fixed-site shortcuts do.
 */
package app.browser.actions;

import android.util.Log;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

public class VimeoOpenListener implements View.OnClickListener {

    public final Browser_Act activity;

    public VimeoOpenListener(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.e("vvvv......", "twi.......onClick...................");
        activity.loadUrl("https://www.vimeo.com/", false);
    }
}
