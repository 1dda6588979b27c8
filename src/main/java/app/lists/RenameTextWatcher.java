/*
 * Enables or disables the rename confirm button as the typed name changes; only onTextChanged
 * acts.
 */
package app.lists;

import android.text.Editable;
import android.text.TextWatcher;

import com.afollestad.materialdialogs.internal.MDButton;

public class RenameTextWatcher implements TextWatcher {
    public final MDButton negative;

    public RenameTextWatcher(RenameItemListener renameItemListener, MDButton negative) {
        this.negative = negative;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
        // A name needs more than one character after trimming: "a" or " a " disables the button,
        // while "ab" enables it.
        if (sequence.toString().trim().length() > 1) {
            this.negative.setEnabled(true);
        } else {
            this.negative.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
