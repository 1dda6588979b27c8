/*
 * Closes the rate dialog it was given, without saving a rating, when the attached view is clicked.
 */
package app.ui;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final RateUsDialog dialog;

    public DismissClickListener( RateUsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
