/*
 * Inflates preference_setting and intercepts three row keys. clear_data starts Clear_Act, and
 * import_bookmarks or import_whitelist open a file picker that accepts any type. The requests go
 * out through the host activity with fixed codes: 260 for clearing, 256 for bookmarks and 259 for
 * the whitelist. The activity's onActivityResult must use the same numbers.
 */
package history;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Clear_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

/**
 * The settings list. Rows that need an answer back (the import pickers and Clear_Act) are started
 * from the activity, whose onActivityResult takes the result.
 */
public class SettingsFragment extends PreferenceFragment {
    /**
     * ImportBookmarksTask sets this to true after a successful import.
     */
    public boolean dbChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_setting);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference) {
        // String.valueOf turns a row with no key into the string "null", so the equals checks
        // never run on a null key.
        String key = String.valueOf(preference.getKey());
        if (key.equals("clear_data")) {
            getActivity().startActivityForResult(new Intent(getActivity(), Clear_Act.class), 260);
        } else if (key.equals("import_bookmarks") || key.equals("import_whitelist")) {
            Intent picker = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
            getActivity().startActivityForResult(picker, key.equals("import_bookmarks") ? 256 : 259);
        } else {
            return super.onPreferenceTreeClick(screen, preference);
        }
        // Returning true marks the click as handled; any other key falls through to the default
        // handling above.
        return true;
    }
}
