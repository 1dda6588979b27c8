/*
 * Shows saved bookmarks in a list and lets the user open one or clear them all. The list comes
 * from the constructor or, when the system recreates the fragment, from the hosting Hsty_Bm_Act
 * screen, and the clear listener works on that same list object through the bookmarks field.
 * onCreateView fills adapter and emptyView, so it must run before the menu or listeners use them.
 * The clear-all menu item opens a confirmation dialog whose buttons go to
 * BookmarkClearConfirmListener and BookmarkCancelListener.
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
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Browser_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Hsty_Bm_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import java.util.List;

/**
 * Lint's ValidFragment check is silenced because the fragment has a constructor with arguments
 * besides the empty one.
 */
@SuppressLint({"ValidFragment"})
public class BookmarkFragment extends Fragment {
    // Set in onCreateView; listeners call notifyDataSetChanged on it after changing the list.
    public HistoryAdapter adapter;
    public List<RecordEntry> bookmarks;
    public TextView emptyView;
    // Points at the last fragment whose view was created and is never cleared here.
    public static BookmarkFragment instance = null;

    // For the system, which makes the fragment again; onCreateView then takes its screen's list.
    public BookmarkFragment() {
    }

    // Keeps the given list by reference, so later changes by the host or listeners show here.
    public BookmarkFragment(List<RecordEntry> bookmarkList) {
        this.bookmarks = bookmarkList;
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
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
        View inflate = layoutInflater.inflate(R.layout.frg_bookmark, viewGroup, false);
        instance = this;
        // A null list means the empty constructor was used, so the host activity's bookmarks list
        // is taken instead.
        if (this.bookmarks == null) {
            this.bookmarks = ((Hsty_Bm_Act) getActivity()).bookmarks;
        }
        ListView listView = (ListView) inflate.findViewById(R.id.list_webpage_bookmark);
        this.emptyView = (TextView) inflate.findViewById(R.id.tv_nodata_bm);
        // The adapter gets mode 1 and the item_record layout, where the history screen passes 0
        // and its own layout.
        this.adapter = new HistoryAdapter(getContext(), R.layout.item_record, this.bookmarks, 1);
        listView.setAdapter(this.adapter);
        // The "no data" text shows only when the list is empty.
        if (this.bookmarks.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override // android.widget.AdapterView.OnItemClickListener
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                Browser_Act.instance.loadUrl(BookmarkFragment.this.bookmarks.get(i).url, false);
                Hsty_Bm_Act.instance.finish();
            }
        });
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.all_clear) {
            // With no bookmarks no dialog is built; a short toast shows instead.
            if (!this.bookmarks.isEmpty()) {
                MaterialDialog.Builder confirmDialogBuilder = new MaterialDialog.Builder(Hsty_Bm_Act.instance);
                confirmDialogBuilder.title(Hsty_Bm_Act.instance.getString(R.string.delete_all_bm));
                confirmDialogBuilder.positiveText(Hsty_Bm_Act.instance.getString(R.string.ok));
                confirmDialogBuilder.negativeText(Hsty_Bm_Act.instance.getString(R.string.cancel));
                // The dialog can be closed only by its two buttons, not by back or an outside
                // touch.
                confirmDialogBuilder.cancelable(false);
                confirmDialogBuilder.canceledOnTouchOutside(false);
                MaterialDialog confirmDialog = confirmDialogBuilder.build();
                // Custom listeners replace the button handlers, so each listener must dismiss the
                // dialog itself.
                confirmDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new BookmarkClearConfirmListener(this, confirmDialog));
                confirmDialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new BookmarkCancelListener(this, confirmDialog));
                confirmDialog.show();
            } else {
                Toast.makeText(Hsty_Bm_Act.instance, "No Data", Toast.LENGTH_SHORT).show();
            }
        }
        // The superclass result is returned even for the handled item.
        return super.onOptionsItemSelected(menuItem);
    }
}
