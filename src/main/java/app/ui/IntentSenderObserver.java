/*
 * Connects FolderFragment's delete-request LiveData to the system. Each non-null IntentSender
 * posted there is started through the fragment with request code 4147, so the result returns to
 * that fragment's onActivityResult.
 */
package app.ui;

import android.content.IntentSender;
import android.util.Log;

import androidx.lifecycle.Observer;

public class IntentSenderObserver implements Observer {
    public final FolderFragment fragment;

    public IntentSenderObserver(FolderFragment folderFragment) {
        this.fragment = folderFragment;
    }

    @Override
    public void onChanged(Object o) {
        Log.e("ddddddddddddddd", "----onChanged--111----dlt------ ");
        // A null value passes the cast and is ignored below.
        IntentSender intentSender = (IntentSender) o;
        Log.e("ddddddddddddddd", "---onChanged-------dlt------ ");
        if (intentSender != null) {
            try {
                this.fragment.startIntentSenderForResult(intentSender, 4147, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
}
