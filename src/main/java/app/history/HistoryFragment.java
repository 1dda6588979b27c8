/*
 * Shows visited pages in a list and lets the user reopen one or clear them all. The list comes
 * from the constructor or, when the system recreates the fragment, from the hosting Hsty_Bm_Act
 * screen's history. HistoryClearConfirmListener clears that same list object through the histories
 * field. onCreateView fills adapter and emptyView, so it must run before the menu or listeners use
 * them. The clear-all menu item raises a confirmation dialog wired to HistoryClearConfirmListener
 * and HistoryCancelListener.
 */
package app.history;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.data.RecordEntry;
import app.lists.HistoryAdapter;
import app.text.StringHelper;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Hsty_Bm_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import java.util.List;

/**
 * Silences lint's ValidFragment check, raised because the fragment also has a constructor that
 * takes the list.
 */
@SuppressLint({"ValidFragment"})
public class HistoryFragment extends Fragment {
    // Created in onCreateView; listeners refresh it after they change histories.
    public HistoryAdapter adapter;
    public List<RecordEntry> histories;
    public TextView emptyView;
    // Set to the last fragment whose view was created and never cleared here.
    public static HistoryFragment instance = null;

    // For the system, which makes the fragment again; onCreateView then takes its screen's list.
    public HistoryFragment() {
    }

    // Holds the caller's list by reference, so removals and clears made elsewhere show in this
    // list.
    public HistoryFragment(List<RecordEntry> histories2) {
        this.histories = histories2;
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this the fragment's menu callbacks are never called.
        setHasOptionsMenu(true);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.hb_menu, menu);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.frg_history, viewGroup, false);
        instance = this;
        // A null list means the empty constructor was used, so the activity's history list is
        // taken.
        if (this.histories == null) {
            this.histories = ((Hsty_Bm_Act) getActivity()).history;
        }
        ListView listView = (ListView) inflate.findViewById(R.id.list_webpage_history);
        this.emptyView = (TextView) inflate.findViewById(R.id.tv_nodata_h);
        // Mode 0 with the item_record_history layout, where the bookmark screen passes 1 and
        // item_record.
        this.adapter = new HistoryAdapter(getContext(), R.layout.item_record_history, this.histories, 0);
        listView.setAdapter(this.adapter);
        // The "no data" text shows only for an empty list.
        if (this.histories.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override // android.widget.AdapterView.OnItemClickListener
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // The URL is logged before loading; position i indexes histories directly, so the
                // adapter must show the list in its own order.
                StringHelper.appendAndLogError(StringHelper.newBuilderOf("onItemClick............. ::: "), HistoryFragment.this.histories.get(i).url, "vvvv.......");
                Browser_Act.instance.loadUrl(HistoryFragment.this.histories.get(i).url, false);
                // The page loads in the browser activity before this screen finishes.
                Hsty_Bm_Act.instance.finish();
            }
        });
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.all_clear) {
            // An empty list gets a toast and no dialog.
            if (!this.histories.isEmpty()) {
                MaterialDialog.Builder confirmDialogBuilder = new MaterialDialog.Builder(Hsty_Bm_Act.instance);
                confirmDialogBuilder.title(Hsty_Bm_Act.instance.getString(R.string.delete_all_history));
                confirmDialogBuilder.positiveText(Hsty_Bm_Act.instance.getString(R.string.ok));
                confirmDialogBuilder.negativeText(Hsty_Bm_Act.instance.getString(R.string.cancel));
                // Back presses and outside touches don't close the dialog; only its buttons do.
                confirmDialogBuilder.cancelable(false);
                confirmDialogBuilder.canceledOnTouchOutside(false);
                MaterialDialog confirmDialog = confirmDialogBuilder.build();
                // These listeners replace the default button handling, so they dismiss the dialog
                // themselves.
                confirmDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new HistoryClearConfirmListener(this, confirmDialog));
                confirmDialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new HistoryCancelListener(this, confirmDialog));
                confirmDialog.show();
            } else {
                Toast.makeText(Hsty_Bm_Act.instance, "No Data", Toast.LENGTH_SHORT).show();
            }
        }
        // The superclass result is returned whether or not the item was handled here.
        return super.onOptionsItemSelected(menuItem);
    }
}
