/*
 * Shared base for the toc nodes with tabs. It adds the expanded item and list type rows after the
 * view id row, and subclasses build on these through super.
 */
package com.brimemex.bb_modules.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * State of a table of contents with tabs: the expanded item (-1 for none) and the list type.
 */
public abstract class TabbedTocHistoryNode extends HistoryDataNode {

	private static final String EXPANDED_ITEM = "expandedItem";
	private static final String LIST_TYPE = "listType";

	/**
	 * Java runs this initializer after super(cursor) returns, so a cursor with no expanded item
	 * row yields -1 rather than 0. A missing list type row leaves 0.
	 */
	private int expandedItem = -1;
	private int listType;

	protected TabbedTocHistoryNode(int viewId, int expandedItem, int listType) {
		super(viewId);
		this.expandedItem = expandedItem;
		this.listType = listType;
	}

	protected TabbedTocHistoryNode(Cursor cursor) {
		super(cursor);
		if (cursor.moveToFirst()) {
			do {
				String key = cursor.getString(1);
				if (EXPANDED_ITEM.equals(key)) {
					expandedItem = cursor.getInt(2);
				} else if (LIST_TYPE.equals(key)) {
					listType = cursor.getInt(2);
				}
			} while (cursor.moveToNext());
		}
	}

	/**
	 * Three rows: view id, expanded item, list type.
	 */
	@Override
	public ArrayList<ContentValues> getDbValues(String linkerText) {
		ArrayList<ContentValues> cv = super.getDbValues(linkerText);
		cv.add(prepareDbValue(linkerText, EXPANDED_ITEM, expandedItem));
		cv.add(prepareDbValue(linkerText, LIST_TYPE, listType));
		return cv;
	}

	public int getExpandedItem() {
		return expandedItem;
	}

	public int getListType() {
		return listType;
	}
}
