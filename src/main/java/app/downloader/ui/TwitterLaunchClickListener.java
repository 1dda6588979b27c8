/*
 * Starts the app whose package name is passed to getLaunchIntentForPackage. PackageManager returns
 * a null intent when the package is absent or has no launcher entry, and then a short toast asks
 * the user to install it first.
 */
package app.downloader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.Twitter_DwAct;

public class TwitterLaunchClickListener implements View.OnClickListener {
    public final Twitter_DwAct activity;

    public TwitterLaunchClickListener(Twitter_DwAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent launchIntentForPackage = activity.getPackageManager().getLaunchIntentForPackage(
                "com.twitter.android");
        if (launchIntentForPackage != null) {
            activity.startActivity(launchIntentForPackage);
        } else {
            Toast.makeText(activity, "First Install The App.", Toast.LENGTH_SHORT).show();
        }
    }
}
