/*
 * Handles the rate dialog's OK button: records the first submission in preferences, shows a
 * thank-you message and opens the app's store page.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public class RateSubmitClickListener implements View.OnClickListener { public final RateUsDialog dialog;

    public RateSubmitClickListener(RateUsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only a stored value of 0 is rewritten, to 1 under "rrfirsttime"; commit writes
        // synchronously before the store page opens.
        if (dialog.rating < 1) {
            SharedPreferences.Editor ll = dialog.prefs.edit();
            ll.putInt("rrfirsttime", dialog.rating + 1);
            ll.commit();
        }
        Toast.makeText(dialog.context, "Thanks For Rating", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent("android.intent.action.VIEW");
        String link = "https://play.google.com/store/apps/details?id=%s";
        // %s takes the package name, e.g. com.example.app gives details?id=com.example.app.
        intent.setData(Uri.parse(String.format(link, dialog.context.getPackageName())));
        dialog.context.startActivity(intent);
        dialog.dismiss();
    }
}
