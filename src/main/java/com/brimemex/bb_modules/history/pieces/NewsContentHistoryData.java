/*
 * Pairs a news id with a news type under view id 14. Both are stored as rows after the view id row
 * and read back by key.
 */
package com.brimemex.bb_modules.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * The news item and the news list type a news view showed.
 */
public class NewsContentHistoryData extends HistoryDataNode {

	private static final String NEWS_ID = "newsId";
	private static final String NEWS_TYPE = "newsType";

	private String newsId;
	private int newsType;

	public NewsContentHistoryData(String newsId, int newsType) {
		super(14);
		this.newsId = newsId;
		this.newsType = newsType;
	}

	/**
	 * Makes a second pass over the rows, starting again at the first one. Without a news type row
	 * the type stays 0, and without a news id row the id stays null.
	 */
	public NewsContentHistoryData(Cursor cursor) {
		super(cursor);
		if (cursor.moveToFirst()) {
			do {
				String key = cursor.getString(1);
				if (NEWS_ID.equals(key)) {
					newsId = cursor.getString(2);
				} else if (NEWS_TYPE.equals(key)) {
					newsType = cursor.getInt(2);
				}
			} while (cursor.moveToNext());
		}
	}

	@Override
	public ArrayList<ContentValues> getDbValues(String linkerText) {
		ArrayList<ContentValues> cv = super.getDbValues(linkerText);
		cv.add(prepareDbValue(linkerText, NEWS_ID, newsId));
		cv.add(prepareDbValue(linkerText, NEWS_TYPE, newsType));
		return cv;
	}

	public String getNewsId() {
		return newsId;
	}

	public int getNewsType() {
		return newsType;
	}
}
