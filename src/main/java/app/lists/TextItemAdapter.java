/*
 * Shows a list of strings, one per row, in the given layout, whose dialog_text_item TextView holds
 * the text. Rows are reused through a TextItemHolder kept in the view tag, so findViewById runs
 * only when a row is first inflated. HistoryAdapter uses it for its menu dialogs.
 */
package app.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elderex.fastvideodownloader.favoritevideodownloader.R;

import java.util.List;

public class TextItemAdapter extends ArrayAdapter<String> {

	public Context context;
	public int layoutResourceId;
	public List<String> items;

	public TextItemAdapter(Context context, int layoutResourceId, List<String> items) {
		super(context, layoutResourceId, items);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextItemHolder holder;

		View row = convertView;
		// The row is inflated with the parent for layout params but not attached, because the list
		// adds it.
		if (row == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			row = inflater.inflate(layoutResourceId, parent, false);
			
			holder = new TextItemHolder();
			holder.label = (TextView) row.findViewById(R.id.dialog_text_item);

			row.setTag(holder);
			
		} else {
			holder = (TextItemHolder) row.getTag();
		}

		// items is the same list handed to the superclass, so edits to it show after
		// notifyDataSetChanged.
		String item = items.get(position);
		holder.label.setText(item);
		return row;
	}

	public static class TextItemHolder {
		public TextView label;
	}

}
