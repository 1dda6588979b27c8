/*
 * Opens the WhatsApp status screen from the browser with an explicit intent. No extras are passed,
 * and the browser stays in the back stack, so Back returns to it.
 */
package app.browser.actions;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.WhatsappStatues.WhatsAppActivity;

public class WhatsAppOpenListener implements View.OnClickListener {

    public final Browser_Act activity;

    public WhatsAppOpenListener(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.e("vvvv......", "wp.......onClick...................");
        Intent whatsAppIntent = new Intent(activity, WhatsAppActivity.class);
        activity.startActivity(whatsAppIntent);
    }
}
