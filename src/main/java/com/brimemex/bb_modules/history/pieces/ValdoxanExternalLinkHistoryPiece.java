package com.brimemex.bb_modules.history.pieces;

import com.brimemex.bb_modules.history.HistoryBase;

/**
 * An external link page (type 165); its url and title are in the data node.
 */
public class ValdoxanExternalLinkHistoryPiece extends HistoryBase<ValdoxanExternalLinkHistoryDataNode> {

	public ValdoxanExternalLinkHistoryPiece(int type) {
		super(type);
	}

	@Override
	public ValdoxanExternalLinkHistoryPiece clone() {
		ValdoxanExternalLinkHistoryPiece clone = new ValdoxanExternalLinkHistoryPiece(getType());
		clone.setSubType(getSubType());
		clone.setDataNode(getDataNode());
		return clone;
	}
}
