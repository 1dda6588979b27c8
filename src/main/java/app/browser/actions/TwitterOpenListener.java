/*
 * Opens the separate Twitter download screen from the browser. It starts that screen with an
 * explicit intent that carries no extras, so the new screen gets no URL or state from the browser.
 */
package app.browser.actions;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.Twitter_DwAct;

public class TwitterOpenListener implements View.OnClickListener {

    public final Browser_Act activity;

    public TwitterOpenListener(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.e("vvvv......", "twi.......onClick...................");
        Intent twitterIntent = new Intent(activity, Twitter_DwAct.class);
        // The browser is not finished, so Back from the new screen returns to it.
        activity.startActivity(twitterIntent);
    }
}
