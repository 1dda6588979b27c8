/*
 * Click handler that opens the installed Facebook app. It asks the PackageManager for the launch
 * intent of the com.facebook.katana package and starts it. When no launch intent exists, because
 * the app is absent or has no launcher entry, it shows a toast asking for the install instead.
 */
package app.downloader.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.FB_DwActivity;

public class OpenFacebookClickListener implements View.OnClickListener {
    public final FB_DwActivity activity;

    public OpenFacebookClickListener(FB_DwActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity context = activity;
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage("com.facebook.katana");
        if (intent != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "First Install The App.", Toast.LENGTH_SHORT).show();
        }
    }
}
