/*
 * Carries only the fixed folder view type; its clone copies sub type and data node onto a new
 * folder view entry.
 */
package com.brimemex.bb_modules.history.pieces;

import com.brimemex.bb_modules.history.HistoryBase;

/**
 * A guideline folder view (type 142).
 */
public class FolderViewHistoryPiece extends HistoryBase<HistoryDataNode> {

	public FolderViewHistoryPiece() {
		super(FOLDER_VIEW);
	}

	@Override
	public FolderViewHistoryPiece clone() {
		FolderViewHistoryPiece clone = new FolderViewHistoryPiece();
		clone.setSubType(getSubType());
		clone.setDataNode(getDataNode());
		return clone;
	}
}
