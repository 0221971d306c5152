// Small working replacement of the drag-and-drop grid library's adapter (not served by any
// reachable registry): keeps its own copy of the items in grid order and the number of columns
// the grid shows.
package com.drag_and_drop.grid_view;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDynamicGridAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<Object> items;
	private final int columnCount;

	protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
		this.context = context;
		this.items = new ArrayList<Object>(items);
		this.columnCount = columnCount;
	}

	public Context getContext() {
		return context;
	}

	int getColumnCount() {
		return columnCount;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void remove(Object item) {
		items.remove(item);
		notifyDataSetChanged();
	}

	/** Moves the item at from to position to; the items between shift by one. */
	public void reorder(int from, int to) {
		items.add(to, items.remove(from));
		notifyDataSetChanged();
	}
}
