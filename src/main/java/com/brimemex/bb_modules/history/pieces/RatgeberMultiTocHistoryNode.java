/*
 * Adds a first visible row to the tabbed toc state under view id 5003. getDbValues yields four
 * rows: view id, expanded item, list type and first visible item.
 */
package com.brimemex.bb_modules.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * State of the Ratgeber toc: the expanded item (-1 for none), the first visible row and the list
 * type.
 */
public class RatgeberMultiTocHistoryNode extends TabbedTocHistoryNode {

	private static final String FIRST_VISIBLE_ITEM = "firstVisibleItem";

	private int firstVisibleItem;

	public RatgeberMultiTocHistoryNode(int expandedItem, int firstVisibleItem, int listType) {
		super(5003, expandedItem, listType);
		this.firstVisibleItem = firstVisibleItem;
	}

	/**
	 * This is the third pass over the cursor, after the base and tabbed constructors, so it
	 * rewinds again. A missing row leaves the value 0.
	 */
	public RatgeberMultiTocHistoryNode(Cursor cursor) {
		super(cursor);
		if (cursor.moveToFirst()) {
			do {
				if (FIRST_VISIBLE_ITEM.equals(cursor.getString(1))) {
					firstVisibleItem = cursor.getInt(2);
				}
			} while (cursor.moveToNext());
		}
	}

	@Override
	public ArrayList<ContentValues> getDbValues(String linkerText) {
		ArrayList<ContentValues> cv = super.getDbValues(linkerText);
		cv.add(prepareDbValue(linkerText, FIRST_VISIBLE_ITEM, firstVisibleItem));
		return cv;
	}
}
