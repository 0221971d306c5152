/*
 * Stores the first visible row under view id 5008 as one row after the view id row, so getDbValues
 * yields two rows.
 */
package com.brimemex.bb_modules.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * State of the resource center toc: its first visible row.
 */
public class RCenterTocHistoryNode extends HistoryDataNode {

	private static final String FIRST_VISIBLE_ITEM = "firstVisibleItem";

	private int firstVisibleItem;

	public RCenterTocHistoryNode(int firstVisibleItem) {
		super(5008);
		this.firstVisibleItem = firstVisibleItem;
	}

	/**
	 * Starts again at the first row after the base pass; with no first visible row, the value
	 * stays 0.
	 */
	public RCenterTocHistoryNode(Cursor cursor) {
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
