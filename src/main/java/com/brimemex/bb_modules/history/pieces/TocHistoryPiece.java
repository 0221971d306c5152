/*
 * Extends the data node, not a history piece. Under view id 2 it writes the guideline id, toc
 * type, workspace and active num tree as rows after the view id row. The fields are public, so
 * callers can change them directly between construction and getDbValues.
 */
package com.brimemex.bb_modules.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * State of a table of contents: the guideline id, the toc type (tab), the workspace and the
 * num tree of the active item.
 */
public class TocHistoryPiece extends HistoryDataNode {

	private static final String ID = "id";
	private static final String TOC_TYPE = "tocType";
	private static final String WORKSPACE = "workspace";
	private static final String ACTIVE_NUM_TREE = "activeNumTree";

	public String id;
	public int tocType;
	public int workspace;
	public String activeNumTree;

	public TocHistoryPiece(String id, int tocType, int workspace, String activeNumTree) {
		super(2);
		this.id = id;
		this.tocType = tocType;
		this.workspace = workspace;
		this.activeNumTree = activeNumTree;
	}

	/**
	 * Makes a second pass from the first row. String keys use getString, toc type and workspace
	 * use getInt, and any missing key keeps null or 0.
	 */
	public TocHistoryPiece(Cursor cursor) {
		super(cursor);
		if (cursor.moveToFirst()) {
			do {
				String key = cursor.getString(1);
				if (ID.equals(key)) {
					id = cursor.getString(2);
				} else if (TOC_TYPE.equals(key)) {
					tocType = cursor.getInt(2);
				} else if (WORKSPACE.equals(key)) {
					workspace = cursor.getInt(2);
				} else if (ACTIVE_NUM_TREE.equals(key)) {
					activeNumTree = cursor.getString(2);
				}
			} while (cursor.moveToNext());
		}
	}

	@Override
	public ArrayList<ContentValues> getDbValues(String linkerText) {
		ArrayList<ContentValues> cv = super.getDbValues(linkerText);
		cv.add(prepareDbValue(linkerText, ID, id));
		cv.add(prepareDbValue(linkerText, TOC_TYPE, tocType));
		cv.add(prepareDbValue(linkerText, WORKSPACE, workspace));
		cv.add(prepareDbValue(linkerText, ACTIVE_NUM_TREE, activeNumTree));
		return cv;
	}
}
