/*
 * Records the home screen entry in three strings. Folder config and subject area have no setters,
 * so only the three-argument constructor fills them, while the item name can change later. clone
 * rebuilds through that constructor and then copies sub type and data node.
 */
package com.brimemex.bb_modules.history.pieces;

import com.brimemex.bb_modules.history.HistoryBase;

/**
 * The home screen: the item name, the icon position that was clicked (folder config) and the
 * subject area it showed.
 */
public class HomeScreenHistoryPiece extends HistoryBase<HistoryDataNode> {

	private String posItemName;
	private String folderConfig;
	private String subjectArea;

	/**
	 * All three strings stay null with this constructor.
	 */
	public HomeScreenHistoryPiece() {
		super(HOME_SCREEN);
	}

	public HomeScreenHistoryPiece(String posItemName, String folderConfig, String subjectArea) {
		super(HOME_SCREEN);
		this.posItemName = posItemName;
		this.folderConfig = folderConfig;
		this.subjectArea = subjectArea;
	}

	public String getPosItemName() {
		return posItemName;
	}

	public void setPosItemName(String posItemName) {
		this.posItemName = posItemName;
	}

	public String getFolderConfig() {
		return folderConfig;
	}

	public String getSubjectArea() {
		return subjectArea;
	}

	@Override
	public HomeScreenHistoryPiece clone() {
		HomeScreenHistoryPiece clone = new HomeScreenHistoryPiece(posItemName, folderConfig, subjectArea);
		clone.setSubType(getSubType());
		clone.setDataNode(getDataNode());
		return clone;
	}
}
