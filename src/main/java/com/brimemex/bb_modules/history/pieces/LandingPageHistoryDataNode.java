package com.brimemex.bb_modules.history.pieces;

import android.database.Cursor;

/**
 * The guideline (and its subject area) whose landing page was shown.
 */
public class LandingPageHistoryDataNode extends GuidelinePageHistoryDataNode {

	public LandingPageHistoryDataNode(int viewId, String guidelineId, String subjectAreaId) {
		super(viewId, guidelineId, subjectAreaId);
	}

	public LandingPageHistoryDataNode(Cursor cursor) {
		super(cursor);
	}
}
