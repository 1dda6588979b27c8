/*
 * Click handler that logs the tap and then starts Instagram_DwAct from the held Browser_Act. The
 * intent carries no extras, so the started screen receives nothing beyond its class.
 */
package app.browser.actions;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.Instagram_DwAct;

/**
 * InstagramClickListener — opens Instagram_DwAct.
 */
public class InstagramClickListener implements View.OnClickListener {
    public final Browser_Act activity;

    public InstagramClickListener(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.e("vvvv......","Instagram.......onClick...................");
        activity.startActivity(new Intent(activity, Instagram_DwAct.class));
    }
}
