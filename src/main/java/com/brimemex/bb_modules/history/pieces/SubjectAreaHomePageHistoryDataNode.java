/*
 * Stores one subject area id beside the view id given at construction, as one extra row, and reads
 * it back from a cursor over those rows.
 */
package com.brimemex.bb_modules.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * The subject area whose home page was shown.
 */
public class SubjectAreaHomePageHistoryDataNode extends HistoryDataNode {

	private static final String SUBJECT_AREA_ID = "subjectAreaId";

	private String subjectAreaId;

	public SubjectAreaHomePageHistoryDataNode(int viewId, String subjectAreaId) {
		super(viewId);
		this.subjectAreaId = subjectAreaId;
	}

	/**
	 * Rewinds after the base constructor's pass. The id stays null if no row has its key, and the
	 * last matching row wins.
	 */
	public SubjectAreaHomePageHistoryDataNode(Cursor cursor) {
		super(cursor);
		if (cursor.moveToFirst()) {
			do {
				if (SUBJECT_AREA_ID.equals(cursor.getString(1))) {
					subjectAreaId = cursor.getString(2);
				}
			} while (cursor.moveToNext());
		}
	}

	@Override
	public ArrayList<ContentValues> getDbValues(String linkerText) {
		ArrayList<ContentValues> cv = super.getDbValues(linkerText);
		cv.add(prepareDbValue(linkerText, SUBJECT_AREA_ID, subjectAreaId));
		return cv;
	}

	public String getSubjectAreaId() {
		return subjectAreaId;
	}
}
