package com.brimemex.bb_modules.history.pieces;

import com.brimemex.bb_modules.history.HistoryBase;

import java.util.ArrayList;

/**
 * An info view screen (settings, imprint, news, tools...), with the num tree of the page and the
 * expanded list groups where the screen has them.
 */
public class InfoviewHistoryPiece extends HistoryBase<HistoryDataNode> {

	private String numTree;
	private ArrayList<Integer> expandedItem;

	public InfoviewHistoryPiece(int type) {
		super(type);
	}

	public String getNumTree() {
		return numTree;
	}

	public void setNumTree(String numTree) {
		this.numTree = numTree;
	}

	public ArrayList<Integer> getExpandedItem() {
		return expandedItem;
	}

	public void setExpandedItem(ArrayList<Integer> expandedItem) {
		this.expandedItem = expandedItem;
	}

	@Override
	public InfoviewHistoryPiece clone() {
		InfoviewHistoryPiece clone = new InfoviewHistoryPiece(getType());
		clone.setSubType(getSubType());
		clone.setDataNode(getDataNode());
		clone.numTree = numTree;
		clone.expandedItem = expandedItem == null ? null : new ArrayList<Integer>(expandedItem);
		return clone;
	}
}
