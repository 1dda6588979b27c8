/*
 * Shows the checkboxes defined in preference_clear. PreferenceFragment stores each one in the
 * default shared preferences under its key, which is where Clear_Act's Done can read them.
 */
package history;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;

/**
 * The checkboxes that choose what Clear_Act's Done clears.
 */
public class ClearDataFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_clear);
    }
}
