package com.brimemex.bb_modules.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * State of a view kept with a history entry. It is stored as key/value rows that share one
 * linker text: a row holds the key in column 1 and the value in column 2.
 */
public class HistoryDataNode {

	public static final String COL_LINKER = "linker";
	public static final String COL_KEY = "dataKey";
	public static final String COL_VALUE = "dataValue";

	private static final String VIEW_ID = "viewId";

	private int viewId;

	public HistoryDataNode(int viewId) {
		this.viewId = viewId;
	}

	/**
	 * Reads the view id from the rows of the cursor; without such a row it stays 0.
	 */
	public HistoryDataNode(Cursor cursor) {
		if (cursor.moveToFirst()) {
			do {
				if (VIEW_ID.equals(cursor.getString(1))) {
					viewId = cursor.getInt(2);
				}
			} while (cursor.moveToNext());
		}
	}

	/**
	 * Rows of this node; subclasses append their own rows after these.
	 */
	public ArrayList<ContentValues> getDbValues(String linkerText) {
		ArrayList<ContentValues> cv = new ArrayList<ContentValues>();
		cv.add(prepareDbValue(linkerText, VIEW_ID, viewId));
		return cv;
	}

	public static ContentValues prepareDbValue(String linkerText, String key, int value) {
		ContentValues cv = prepareRow(linkerText, key);
		cv.put(COL_VALUE, value);
		return cv;
	}

	/**
	 * A boolean is stored as 1 or 0.
	 */
	public static ContentValues prepareDbValue(String linkerText, String key, boolean value) {
		return prepareDbValue(linkerText, key, value ? 1 : 0);
	}

	public static ContentValues prepareDbValue(String linkerText, String key, String value) {
		ContentValues cv = prepareRow(linkerText, key);
		cv.put(COL_VALUE, value);
		return cv;
	}

	private static ContentValues prepareRow(String linkerText, String key) {
		ContentValues cv = new ContentValues();
		cv.put(COL_LINKER, linkerText);
		cv.put(COL_KEY, key);
		return cv;
	}

	public int getViewId() {
		return viewId;
	}
}
