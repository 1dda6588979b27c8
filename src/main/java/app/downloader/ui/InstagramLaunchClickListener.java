package app.downloader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.elderex.fastvideodownloader.favoritevideodownloader.Pastlink.Instagram_DwAct;

/**
 * Opens the installed Instagram app from its launcher entry instead of a web page.
 */
public class InstagramLaunchClickListener implements View.OnClickListener {
    public final Instagram_DwAct activity;

    public InstagramLaunchClickListener(Instagram_DwAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // activity, which leads to the toast.
        Intent launchIntentForPackage = activity.getPackageManager().getLaunchIntentForPackage(
                "com.instagram.android");
        if (launchIntentForPackage != null) {
           activity.startActivity(launchIntentForPackage);
        } else {
            Toast.makeText(activity, "First Install The App.", Toast.LENGTH_SHORT).show();
        }
    }
}
