/*
 * Drives search suggestions for the browser's address field as the user types. Each edit hides the
 * certificate button. Plain search text starts a background SuggestionLoadTask, while typed
 * addresses, empty text or a missing connection clear the tag list and hide its layout. The
 * visibility of the tag view itself follows the trimmed text.
 */
package app.browser.actions;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;

import java.util.ArrayList;

public class OmniboxTextWatcher implements TextWatcher {

    public final Browser_Act activity;

    public OmniboxTextWatcher(Browser_Act activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            if (!s.toString().equals("") && !s.toString().contains("http://") && !s.toString().contains("https://") && Browser_Act.isNetworkConnected(activity)) {
                // THREAD_POOL_EXECUTOR lets suggestion tasks for successive keystrokes run in
                // parallel instead of queuing one after another.
                new SuggestionLoadTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, s.toString());
            } else {
                activity.tagView.addTags(new ArrayList<>());
                activity.tagsLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        // This check uses trimmed text, so "  " hides the tag view even though the untrimmed check
        // above started a task for it.
        if (s.toString().trim().equals(""))
            activity.tagView.setVisibility(View.GONE);
        else activity.tagView.setVisibility(View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs before every change, so any edit hides the certificate button.
        activity.certificateButton.setVisibility(View.GONE);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Emptying the field hides the tags layout right away, before afterTextChanged runs.
            if (s.length() <= 0) {
                activity.tagsLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            activity.tagsLayout.setVisibility(View.GONE);
        }
    }
}
