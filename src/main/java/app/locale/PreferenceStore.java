/*
 * Opens the private "pref" SharedPreferences for a context and keeps one editor from it, whose
 * changes persist only after commit or apply.
 */
package app.locale;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    public Context context;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public PreferenceStore(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }
}
