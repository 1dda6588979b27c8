/*
 * Handles the positive button of the clear-all history dialog. It wipes stored history, empties
 * the fragment's shared list, refreshes the adapter and shows the empty view, and it always closes
 * the dialog at the end.
 */
package app.history;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import app.lists.ToastHelper;
import app.util.BrowserDataCleaner;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Hsty_Bm_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

public class HistoryClearConfirmListener implements View.OnClickListener {
    public final MaterialDialog confirmDialog;
    public final HistoryFragment fragment;

    public HistoryClearConfirmListener(HistoryFragment historyFragment, MaterialDialog confirmDialog) {
        this.fragment = historyFragment;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(View view) {
        // Storage is cleared only when the in-memory list has entries, so an already empty list
        // leaves the stored history alone.
        if (!this.fragment.histories.isEmpty()) {
            BrowserDataCleaner.clearHistory(Hsty_Bm_Act.instance);
            this.fragment.histories.clear();
            this.fragment.adapter.notifyDataSetChanged();
            ToastHelper.show(Hsty_Bm_Act.instance, R.string.tt_delete_successful);
            this.fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.fragment.emptyView.setVisibility(View.GONE);
        }
        this.confirmDialog.dismiss();
    }
}
