/*
 * Carries only the fixed download list type, with no fields of its own; clone moves sub type and
 * data node to a new entry.
 */
package com.brimemex.bb_modules.history.pieces;

import com.brimemex.bb_modules.history.HistoryBase;

/**
 * The screen listing guidelines available for download (type 139).
 */
public class GetMoreGLHistoryPiece extends HistoryBase<HistoryDataNode> {

	public GetMoreGLHistoryPiece() {
		super(GET_MORE_GL);
	}

	@Override
	public GetMoreGLHistoryPiece clone() {
		GetMoreGLHistoryPiece clone = new GetMoreGLHistoryPiece();
		clone.setSubType(getSubType());
		clone.setDataNode(getDataNode());
		return clone;
	}
}
