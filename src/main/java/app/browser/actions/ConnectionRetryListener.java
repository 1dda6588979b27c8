/*
 * Retries app start-up from the splash screen's no-internet dialog, but only once a connection is
 * really present. When there is still no connection, the dialog stays open and a short toast is
 * shown instead.
 */
package app.browser.actions;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.SplashScreen_Act;

public class ConnectionRetryListener implements View.OnClickListener {

    public final SplashScreen_Act activity;

    public ConnectionRetryListener(SplashScreen_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.e("TAG", "onClick:::: " + view);
        if (activity.isNetworkConnected()) {
            // The flag is set before loading starts, so loadAppData and later code can tell this
            // load came from a retry.
            activity.retryRequested = true;
            activity.dismissNoInternetDialog();
            activity.loadAppData();
        } else {
            Toast.makeText(activity, "Please Check Your Connection!", Toast.LENGTH_SHORT).show();
        }
    }


}
