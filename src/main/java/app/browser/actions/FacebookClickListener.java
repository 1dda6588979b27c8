/*
 * Click handler that logs the tap and then starts FB_DwActivity from the held Browser_Act. The
 * intent carries no extras, so the started screen receives nothing beyond its class.
 */
package app.browser.actions;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.FB_DwActivity;

/** Opens FB_DwActivity. */
public class FacebookClickListener implements View.OnClickListener {
    public final Browser_Act activity;

    public FacebookClickListener(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.e("vvvv......","facebook.......onClick...................");
        activity.startActivity(new Intent(activity, FB_DwActivity.class));
    }
}
