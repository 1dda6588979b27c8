/*
 * Opens the QR scanning screen and waits for its result.
 */
package app.browser.actions;

import android.content.Intent;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.ScanQRActivity;

public class ScanQrClickListener implements View.OnClickListener {
    private final Browser_Act activity;

    public ScanQrClickListener(Browser_Act browserActivity) {
        activity = browserActivity;
    }

    @Override
    public void onClick(View v) {
        // 94 is the request code that comes back with the scan result, so the activity's result
        // handler must check for the same value.
        activity.startActivityForResult(new Intent(activity, ScanQRActivity.class), 94);
    }
}
