package com.brimemex.bb_modules.history.pieces;

import com.brimemex.bb_modules.history.HistoryBase;

/**
 * A search (index 103, full text 104, or the second search 140 with one of them as sub type),
 * with its search text and the list position.
 */
public class SearchHistoryPiece extends HistoryBase<HistoryDataNode> {

	private String searchTag;
	private int scrollY;

	public SearchHistoryPiece(int type) {
		super(type);
	}

	public SearchHistoryPiece(int type, int subType) {
		super(type, subType);
	}

	public String getSearchTag() {
		return searchTag;
	}

	public void setSearchTag(String searchTag) {
		this.searchTag = searchTag;
	}

	public int getScrollY() {
		return scrollY;
	}

	public void setScrollY(int scrollY) {
		this.scrollY = scrollY;
	}

	@Override
	public SearchHistoryPiece clone() {
		SearchHistoryPiece clone = new SearchHistoryPiece(getType(), getSubType());
		clone.setDataNode(getDataNode());
		clone.searchTag = searchTag;
		clone.scrollY = scrollY;
		return clone;
	}
}
