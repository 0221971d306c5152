package com.brimemex.bb_modules.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * State of the Ratgeber toc: the expanded item (-1 for none), the first visible row and the list
 * type.
 */
public class RatgeberMultiTocHistoryNode extends HistoryDataNode {

	private static final String EXPANDED_ITEM = "expandedItem";
	private static final String FIRST_VISIBLE_ITEM = "firstVisibleItem";
	private static final String LIST_TYPE = "listType";

	private int expandedItem = -1;
	private int firstVisibleItem;
	private int listType;

	public RatgeberMultiTocHistoryNode(int expandedItem, int firstVisibleItem, int listType) {
		super(5003);
		this.expandedItem = expandedItem;
		this.firstVisibleItem = firstVisibleItem;
		this.listType = listType;
	}

	public RatgeberMultiTocHistoryNode(Cursor cursor) {
		super(cursor);
		if (cursor.moveToFirst()) {
			do {
				String key = cursor.getString(1);
				if (EXPANDED_ITEM.equals(key)) {
					expandedItem = cursor.getInt(2);
				} else if (FIRST_VISIBLE_ITEM.equals(key)) {
					firstVisibleItem = cursor.getInt(2);
				} else if (LIST_TYPE.equals(key)) {
					listType = cursor.getInt(2);
				}
			} while (cursor.moveToNext());
		}
	}

	@Override
	public ArrayList<ContentValues> getDbValues(String linkerText) {
		ArrayList<ContentValues> cv = super.getDbValues(linkerText);
		cv.add(prepareDbValue(linkerText, EXPANDED_ITEM, expandedItem));
		cv.add(prepareDbValue(linkerText, FIRST_VISIBLE_ITEM, firstVisibleItem));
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
