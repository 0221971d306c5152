/*
 * Holds the tab chosen at construction and a scroll offset set later. clone passes type and tab
 * through the constructor, then copies the scroll offset, sub type and data node.
 */
package com.brimemex.bb_modules.history.pieces;

import com.brimemex.bb_modules.history.HistoryBase;

/**
 * The notes (106) or bookmarks (108) view with its tab and scroll offset.
 */
public class NotesBookmarksHistoryPiece extends HistoryBase<HistoryDataNode> {

	private int tabType;
	private int scrollY;

	/**
	 * The scroll offset starts at 0 until setScrollY is called.
	 */
	public NotesBookmarksHistoryPiece(int type, int tabType) {
		super(type);
		this.tabType = tabType;
	}

	public int getTabType() {
		return tabType;
	}

	public void setTabType(int tabType) {
		this.tabType = tabType;
	}

	public int getScrollY() {
		return scrollY;
	}

	public void setScrollY(int scrollY) {
		this.scrollY = scrollY;
	}

	@Override
	public NotesBookmarksHistoryPiece clone() {
		NotesBookmarksHistoryPiece clone = new NotesBookmarksHistoryPiece(getType(), tabType);
		clone.setSubType(getSubType());
		clone.setDataNode(getDataNode());
		clone.scrollY = scrollY;
		return clone;
	}
}
