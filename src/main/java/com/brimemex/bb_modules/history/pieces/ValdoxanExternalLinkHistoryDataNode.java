/*
 * Stores a url and a title beside the view id as two extra rows. The constructor takes only the
 * view id, so both strings are set through setters.
 */
package com.brimemex.bb_modules.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * The url and title of the external link page that was shown.
 */
public class ValdoxanExternalLinkHistoryDataNode extends HistoryDataNode {

	private static final String URL = "url";
	private static final String TITLE = "title";

	private String url;
	private String title;

	public ValdoxanExternalLinkHistoryDataNode(int viewId) {
		super(viewId);
	}

	/**
	 * Rewinds after the base pass; unknown keys are skipped.
	 */
	public ValdoxanExternalLinkHistoryDataNode(Cursor cursor) {
		super(cursor);
		if (cursor.moveToFirst()) {
			do {
				String key = cursor.getString(1);
				if (URL.equals(key)) {
					url = cursor.getString(2);
				} else if (TITLE.equals(key)) {
					title = cursor.getString(2);
				}
			} while (cursor.moveToNext());
		}
	}

	/**
	 * If the setters were not called, both rows still appear with null values, giving three rows
	 * either way.
	 */
	@Override
	public ArrayList<ContentValues> getDbValues(String linkerText) {
		ArrayList<ContentValues> cv = super.getDbValues(linkerText);
		cv.add(prepareDbValue(linkerText, URL, url));
		cv.add(prepareDbValue(linkerText, TITLE, title));
		return cv;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
