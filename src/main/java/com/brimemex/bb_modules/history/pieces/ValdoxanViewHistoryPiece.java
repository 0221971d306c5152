/*
 * Records the Valdoxan view as a history entry with a plain data node; clone builds a new piece
 * with the same type and sub-type and hands it this piece's data node.
 */
package com.brimemex.bb_modules.history.pieces;

import com.brimemex.bb_modules.history.HistoryBase;

/**
 * The Valdoxan view (type 145).
 */
public class ValdoxanViewHistoryPiece extends HistoryBase<HistoryDataNode> {

	public ValdoxanViewHistoryPiece(int type) {
		super(type);
	}

	@Override
	public ValdoxanViewHistoryPiece clone() {
		ValdoxanViewHistoryPiece clone = new ValdoxanViewHistoryPiece(getType());
		clone.setSubType(getSubType());
		clone.setDataNode(getDataNode());
		return clone;
	}
}
