/*
 * Adds a guideline id and a subject area id to the view id of the base node. They are written as
 * two extra key/value rows and read back from the same rows, so subclasses only pick a
 * constructor.
 */
package com.brimemex.bb_modules.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * A page of one guideline (and its subject area) that was shown.
 */
public abstract class GuidelinePageHistoryDataNode extends HistoryDataNode {

	private static final String GUIDELINE_ID = "guidelineId";
	private static final String SUBJECT_AREA_ID = "subjectAreaId";

	private String guidelineId;
	private String subjectAreaId;

	protected GuidelinePageHistoryDataNode(int viewId, String guidelineId, String subjectAreaId) {
		super(viewId);
		this.guidelineId = guidelineId;
		this.subjectAreaId = subjectAreaId;
	}

	/**
	 * The base constructor has already walked the cursor to its end, so moving to the first row
	 * again is needed. A key not found leaves its id null, and if a key repeats, the last row
	 * wins.
	 */
	protected GuidelinePageHistoryDataNode(Cursor cursor) {
		super(cursor);
		if (cursor.moveToFirst()) {
			do {
				String key = cursor.getString(1);
				if (GUIDELINE_ID.equals(key)) {
					guidelineId = cursor.getString(2);
				} else if (SUBJECT_AREA_ID.equals(key)) {
					subjectAreaId = cursor.getString(2);
				}
			} while (cursor.moveToNext());
		}
	}

	@Override
	public ArrayList<ContentValues> getDbValues(String linkerText) {
		ArrayList<ContentValues> cv = super.getDbValues(linkerText);
		cv.add(prepareDbValue(linkerText, GUIDELINE_ID, guidelineId));
		cv.add(prepareDbValue(linkerText, SUBJECT_AREA_ID, subjectAreaId));
		return cv;
	}

	public String getGuidelineId() {
		return guidelineId;
	}

	public String getSubjectAreaId() {
		return subjectAreaId;
	}
}
