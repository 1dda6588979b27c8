/*
 * Binds RecordEntry rows (title, relative time, url) for either the bookmark or the history list,
 * reusing each row's views through a HistoryHolder kept in its tag. Tapping a row's detail icon
 * builds an AlertDialog on Hsty_Bm_Act.instance that lists the m_list menu strings through a
 * TextItemAdapter. In bookmark mode the whole menu is shown and BookmarkItemClickListener handles
 * picks. Otherwise the fourth entry is dropped and HistoryItemClickListener handles picks. Both
 * branches read their fragment from a static instance field and call methods on it, so that
 * fragment must exist when the icon is tapped.
 */
package app.lists;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elderex.fastvideodownloader.favoritevideodownloader.Browser.Web.Activity.Hsty_Bm_Act;
import com.elderex.fastvideodownloader.favoritevideodownloader.R;
import com.github.curioustechizen.ago.RelativeTimeTextView;

import app.history.BookmarkFragment;
import app.history.BookmarkItemClickListener;
import app.history.HistoryFragment;
import app.history.HistoryItemClickListener;
import app.data.RecordEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HistoryAdapter extends ArrayAdapter<RecordEntry> {

	public Context context;
	public int layoutResourceId;
	public List<RecordEntry> items;
	/**
	 * A value of 1 selects the bookmark menu, and any other value selects the history menu.
	 */
	public int mode = 0;
	public HistoryAdapter(Context context, int layoutResourceId, List<RecordEntry> items, int mode) {
		super(context, layoutResourceId, items);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.items = items;
		this.mode = mode;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HistoryHolder holder;
		View row = convertView;
		// A fresh row is inflated and its child views are looked up once, while recycled rows
		// bring their holder in the tag.
		if (row == null) {
			row = LayoutInflater.from(this.context).inflate(this.layoutResourceId, parent, false);
			holder = new HistoryHolder();
			holder.titleView = (TextView) row.findViewById(R.id.record_item_title);
			holder.timeView = (RelativeTimeTextView) row.findViewById(R.id.record_item_time);
			holder.urlView = (TextView) row.findViewById(R.id.record_item_url);
			holder.iconView = (ImageView) row.findViewById(R.id.ic_detail);
			row.setTag(holder);
		} else {
			holder = (HistoryHolder) row.getTag();
		}
		RecordEntry item = this.items.get(position);
		holder.titleView.setText(item.title);
		// RelativeTimeTextView renders item.time as an age relative to now.
		holder.timeView.setReferenceTime(item.time);
		holder.urlView.setText(item.url);
		// A new listener is set on every bind, and because position is final the click uses the
		// row's index from that bind.
		holder.iconView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (HistoryAdapter.this.mode == 1){
					// bookmark list: full menu
					BookmarkFragment fragment = BookmarkFragment.instance;
					Log.e("vvvv.....", "BM......showListMenu.....pos " + position);
					AlertDialog.Builder builder = new AlertDialog.Builder(Hsty_Bm_Act.instance);
					builder.setCancelable(true);
					FrameLayout layout = (FrameLayout) fragment.getLayoutInflater()
							.inflate(R.layout.list_dialog, null, false);
					builder.setView(layout);
					String[] menuItems = fragment.getResources().getStringArray(R.array.m_list);
					// The strings are copied into an ArrayList so the shown menu can be shortened
					// while menuItems stays whole for the click listener.
					ArrayList list = new ArrayList<>();
					list.addAll(Arrays.asList(menuItems));
					ListView listView = (ListView) layout.findViewById(R.id.dialog_list);
					ArrayAdapter<String> adapter = new TextItemAdapter(Hsty_Bm_Act.instance, R.layout.dialog_text_item, list);
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					AlertDialog dialog = builder.create();
					dialog.show();
					// The entry is read when the icon is tapped, from the same shared items list
					// that the click listener receives.
					RecordEntry entry = items.get(position);
					// The argument order differs from HistoryItemClickListener: here items comes
					// before position.
					listView.setOnItemClickListener(new BookmarkItemClickListener(fragment, list, menuItems, entry, items, position, dialog));
				}else {
					// history list: the fourth menu entry is left out
					HistoryFragment fragment = HistoryFragment.instance;
					Log.e("vvvv.....", "showListMenu.....pos " + position);
					AlertDialog.Builder builder = new AlertDialog.Builder(Hsty_Bm_Act.instance);
					builder.setCancelable(true);
					FrameLayout layout = (FrameLayout) fragment.getLayoutInflater()
							.inflate(R.layout.list_dialog, null, false);
					builder.setView(layout);
					String[] menuItems = fragment.getResources().getStringArray(R.array.m_list);
					ArrayList list = new ArrayList<>();
					list.addAll(Arrays.asList(menuItems));
					// Removes by value the first string equal to menuItems[3], so m_list needs at
					// least four entries.
					list.remove(menuItems[3]);
					ListView listView = (ListView) layout.findViewById(R.id.dialog_list);
					ArrayAdapter<String> adapter = new TextItemAdapter(Hsty_Bm_Act.instance, R.layout.dialog_text_item, list);
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					AlertDialog dialog = builder.create();
					dialog.show();
					RecordEntry entry = items.get(position);
					listView.setOnItemClickListener(new HistoryItemClickListener(fragment, list, menuItems, entry, position, items, dialog));
				}

			}
		});
		return row;
	}

	/**
	 * Holds one row's child views so getView skips findViewById on reused rows.
	 */
	public static class HistoryHolder {
		public ImageView iconView;
		public TextView titleView;
		public RelativeTimeTextView timeView;
		public TextView urlView;

		HistoryHolder() {
		}
	}

}
