/*
 * Click handler that starts Setting_Act from the held Browser_Act with a plain intent. It does the
 * same as the settings entry in MenuItemHandler.
 */
package app.browser.actions;

import android.content.Intent;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Setting_Act;

/**
 * SettingsClickListener — opens Setting_Act.
 */
public class SettingsClickListener implements View.OnClickListener {
    public final Browser_Act activity;

    public SettingsClickListener(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, Setting_Act.class));
    }
}
