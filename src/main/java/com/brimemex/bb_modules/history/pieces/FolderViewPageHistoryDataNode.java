package com.brimemex.bb_modules.history.pieces;

import android.database.Cursor;

/**
 * The guideline folder (and its subject area) that was shown.
 */
public class FolderViewPageHistoryDataNode extends GuidelinePageHistoryDataNode {

	public FolderViewPageHistoryDataNode(int viewId, String guidelineId, String subjectAreaId) {
		super(viewId, guidelineId, subjectAreaId);
	}

	public FolderViewPageHistoryDataNode(Cursor cursor) {
		super(cursor);
	}
}
