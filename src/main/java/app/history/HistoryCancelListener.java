/*
 * Closes the clear-all history confirmation dialog without touching stored history when its
 * negative button is clicked; the fragment argument is ignored.
 */
package app.history;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public class HistoryCancelListener implements View.OnClickListener {
    public final MaterialDialog confirmDialog;

    public HistoryCancelListener(HistoryFragment historyFragment, MaterialDialog confirmDialog) {
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(View view) {
        this.confirmDialog.dismiss();
    }
}
