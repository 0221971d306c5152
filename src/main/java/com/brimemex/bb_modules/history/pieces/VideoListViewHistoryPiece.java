/*
 * Records the video list as a history entry with a plain data node; clone builds a new piece with
 * the same type and sub-type and hands it this piece's data node.
 */
package com.brimemex.bb_modules.history.pieces;

import com.brimemex.bb_modules.history.HistoryBase;

/**
 * The video list (type 141).
 */
public class VideoListViewHistoryPiece extends HistoryBase<HistoryDataNode> {

	public VideoListViewHistoryPiece(int type) {
		super(type);
	}

	@Override
	public VideoListViewHistoryPiece clone() {
		VideoListViewHistoryPiece clone = new VideoListViewHistoryPiece(getType());
		clone.setSubType(getSubType());
		clone.setDataNode(getDataNode());
		return clone;
	}
}
