package com.brimemex.bb_modules.history.pieces;

import android.database.Cursor;

/**
 * State of the Fachinfo toc: the expanded item (-1 for none) and the list type.
 */
public class FachInfoTocHistoryNode extends TabbedTocHistoryNode {

	public FachInfoTocHistoryNode(int expandedItem, int listType) {
		super(5002, expandedItem, listType);
	}

	public FachInfoTocHistoryNode(Cursor cursor) {
		super(cursor);
	}
}
