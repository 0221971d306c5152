/*
 * Keeps the file path, title and mandatory flag of an extra html page beside the type. All three
 * are set through setters after the one-argument constructor, and clone copies them to a new entry
 * of the same type.
 */
package com.brimemex.bb_modules.history.pieces;

import com.brimemex.bb_modules.history.HistoryBase;

/**
 * An extra html page (type 146): its file, title and whether it is a mandatory (Pflicht) page.
 */
public class ExtraHtmlViewHistoryPiece extends HistoryBase<HistoryDataNode> {

	private String filePath;
	private String title;
	private boolean pflich;

	public ExtraHtmlViewHistoryPiece(int type) {
		super(type);
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isPflich() {
		return pflich;
	}

	public void setPflich(boolean pflich) {
		this.pflich = pflich;
	}

	/**
	 * Sub type and data node come from this entry's getters; the three page fields are assigned
	 * directly.
	 */
	@Override
	public ExtraHtmlViewHistoryPiece clone() {
		ExtraHtmlViewHistoryPiece clone = new ExtraHtmlViewHistoryPiece(getType());
		clone.setSubType(getSubType());
		clone.setDataNode(getDataNode());
		clone.filePath = filePath;
		clone.title = title;
		clone.pflich = pflich;
		return clone;
	}
}
