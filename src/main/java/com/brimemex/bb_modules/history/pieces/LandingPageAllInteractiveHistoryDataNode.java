/*
 * Stores three strings beside the view id as key/value rows and reads them back from a cursor of
 * those rows. There are no setters, so the values are fixed at construction.
 */
package com.brimemex.bb_modules.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * The interactive tools page: where it was opened from, the item it belongs to and the extra
 * parameter it was opened with.
 */
public class LandingPageAllInteractiveHistoryDataNode extends HistoryDataNode {

	private static final String FROM_WHERE = "fromWhere";
	private static final String ITEM_ID = "itemID";
	private static final String EXTRA_PARAMETER = "extraParameter";

	private String fromWhere;
	private String itemID;
	private String extraParameter;

	/**
	 * The view id is the third argument, between the item id and the extra parameter, not the
	 * first.
	 */
	public LandingPageAllInteractiveHistoryDataNode(String fromWhere, String itemID, int viewId, String extraParameter) {
		super(viewId);
		this.fromWhere = fromWhere;
		this.itemID = itemID;
		this.extraParameter = extraParameter;
	}

	/**
	 * Rewinds the cursor because the base constructor has read it to the end. Rows with other keys
	 * are skipped, and a missing key leaves its field null.
	 */
	public LandingPageAllInteractiveHistoryDataNode(Cursor cursor) {
		super(cursor);
		if (cursor.moveToFirst()) {
			do {
				String key = cursor.getString(1);
				if (FROM_WHERE.equals(key)) {
					fromWhere = cursor.getString(2);
				} else if (ITEM_ID.equals(key)) {
					itemID = cursor.getString(2);
				} else if (EXTRA_PARAMETER.equals(key)) {
					extraParameter = cursor.getString(2);
				}
			} while (cursor.moveToNext());
		}
	}

	/**
	 * Yields four rows in this order: view id, from where, item id, extra parameter.
	 */
	@Override
	public ArrayList<ContentValues> getDbValues(String linkerText) {
		ArrayList<ContentValues> cv = super.getDbValues(linkerText);
		cv.add(prepareDbValue(linkerText, FROM_WHERE, fromWhere));
		cv.add(prepareDbValue(linkerText, ITEM_ID, itemID));
		cv.add(prepareDbValue(linkerText, EXTRA_PARAMETER, extraParameter));
		return cv;
	}

	public String getFromWhere() {
		return fromWhere;
	}

	public String getItemID() {
		return itemID;
	}

	public String getExtraParameter() {
		return extraParameter;
	}
}
