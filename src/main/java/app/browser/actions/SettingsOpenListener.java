/*
 * Sends the user to the system's app details settings page for this app, where permissions can be
 * granted by hand.
 */
package app.browser.actions;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import android.app.Activity;

public class SettingsOpenListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public SettingsOpenListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The URI has the form "package:" followed by this app's package name, which points the
        // settings screen at this app.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // Request code 101 is what the activity's onActivityResult receives when the user returns.
        activity.startActivityForResult(intent, 101);
    }
}
