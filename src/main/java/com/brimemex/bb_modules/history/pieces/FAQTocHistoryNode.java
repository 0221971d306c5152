package com.brimemex.bb_modules.history.pieces;

import android.database.Cursor;

/**
 * State of the FAQ toc: the expanded item (-1 for none) and the list type.
 */
public class FAQTocHistoryNode extends TabbedTocHistoryNode {

	public FAQTocHistoryNode(int expandedItem, int listType) {
		super(5001, expandedItem, listType);
	}

	public FAQTocHistoryNode(Cursor cursor) {
		super(cursor);
	}
}
