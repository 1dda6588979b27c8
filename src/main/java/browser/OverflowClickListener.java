/*
 * Fakes a menu-key press by calling the activity's onKeyDown with a new down event, so the
 * overflow button and the hardware key share one handler; no up event is sent.
 */
package browser;

import android.view.KeyEvent;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

/**
 * The overflow button opens the same list as the menu key.
 */
public class OverflowClickListener implements View.OnClickListener {
    public final Browser_Act activity;

    public OverflowClickListener(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
    }
}
