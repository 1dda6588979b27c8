/*
 * Observer that takes each posted value as an IntentSender and launches it for a result from the
 * held activity, doing nothing when the value is null.
 */
package app.status.ui;

import android.content.IntentSender;
import android.util.Log;

import android.app.Activity;

import androidx.lifecycle.Observer;

public class DeleteIntentLauncher implements Observer {
    public final Activity activity;

    public DeleteIntentLauncher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        Log.e("ddddddddddddddd", "----onChanged--111----dlt------ ");
        // A null value passes this cast and is skipped below; a value of any other type throws
        // ClassCastException here.
        IntentSender intentSender = (IntentSender) obj;

        Log.e("ddddddddddddddd", "---onChanged-------dlt------ ");
        if (intentSender != null) {
            try {
                // The result returns to the activity's onActivityResult under request code 4147; a
                // SendIntentException is only printed.
                activity.startIntentSenderForResult(intentSender, 4147, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }

    }
}
