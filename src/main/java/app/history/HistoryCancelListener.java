package app.history;

import android.view.View;

import ui.tint.ConfirmDialog;

/**
 * Cancel button of the confirm dialog. It only closes the dialog and leaves history unchanged.
 */
public class HistoryCancelListener implements View.OnClickListener {
    public final ConfirmDialog confirmDialog;

    public HistoryCancelListener(HistoryFragment historyFragment, ConfirmDialog confirmDialog2) {
        this.confirmDialog = confirmDialog2;
    }

    @Override
    public void onClick(View view) {
        this.confirmDialog.dismiss();
    }
}
