package com.brimemex.bb_modules.history.pieces;

/**
 * State of the single level Ratgeber toc (type 150). The activities restore type 150 through the
 * multi level toc, so this node is one with no expanded item and the first list type.
 */
public class RatgeberTocHistoryNode extends RatgeberMultiTocHistoryNode {

	public RatgeberTocHistoryNode(int firstVisibleItem) {
		super(-1, firstVisibleItem, 0);
	}
}
