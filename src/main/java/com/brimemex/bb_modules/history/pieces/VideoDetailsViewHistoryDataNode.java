/*
 * Stores which video the details view showed as key/value rows. getDbValues appends a sequenceId
 * row and a guidelineId row after the base rows, and the Cursor constructor reads them back by
 * key.
 */
package com.brimemex.bb_modules.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * The video shown in the video details view: its position in the video list and, when set, the
 * guideline it belongs to.
 */
public class VideoDetailsViewHistoryDataNode extends HistoryDataNode {

	private static final String SEQUENCE_ID = "sequenceId";
	private static final String GUIDELINE_ID = "guidelineId";

	private int sequenceId;
	private String guidelineId;

	public VideoDetailsViewHistoryDataNode(int sequenceId) {
		super(31);
		this.sequenceId = sequenceId;
	}

	public VideoDetailsViewHistoryDataNode(Cursor cursor) {
		super(cursor);
		// Each row holds a key in column 1 and its value in column 2, and rows with other keys are
		// skipped; with no matching rows, sequenceId stays 0 and guidelineId stays null.
		if (cursor.moveToFirst()) {
			do {
				String key = cursor.getString(1);
				if (SEQUENCE_ID.equals(key)) {
					sequenceId = cursor.getInt(2);
				} else if (GUIDELINE_ID.equals(key)) {
					guidelineId = cursor.getString(2);
				}
			} while (cursor.moveToNext());
		}
	}

	@Override
	public ArrayList<ContentValues> getDbValues(String linkerText) {
		ArrayList<ContentValues> cv = super.getDbValues(linkerText);
		cv.add(prepareDbValue(linkerText, SEQUENCE_ID, sequenceId));
		// guidelineId is written even when it was never set, so the row can carry null.
		cv.add(prepareDbValue(linkerText, GUIDELINE_ID, guidelineId));
		return cv;
	}

	public int getSequenceId() {
		return sequenceId;
	}

	public String getGuidelineId() {
		return guidelineId;
	}

	public void setGuidelineId(String guidelineId) {
		this.guidelineId = guidelineId;
	}
}
