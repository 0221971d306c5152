/*
 * Data record for one tool entry. ToolsHandler fills one from each object in tools.json through
 * the full constructor. Most fields are public, so callers can read or write them directly as well
 * as through the getters and setters.
 */
package com.brimemex.behavior.appbehavior;

import android.support.annotation.NonNull;

public class ToolInfo implements Comparable<ToolInfo> {

	/**
	 * String names for tool kinds; this class does not use them itself.
	 */
	public static final String TOOLS_TYPE_CALC = "calci";
	public static final String TOOLS_TYPE_ALGO = "algo";
	public static final String TOOLS_TYPE_SCORE = "score";

	public String NumTree;
	public String NameTree;
	public boolean HasPdf;
	public String Icon;
	public boolean emailTool;
	public String guidelineID;
	public String id;
	public String HtmlPage;
	public boolean isDownloaded;
	public boolean isBlocked;
	public boolean isDelete;
	public boolean isFree;
	public String interactiveTypeIcon;
	public String gAName;
	public int positionOnHomeScreen;
	public int positionOnTOC;
	/**
	 * Unlike the other fields, this one is private, so it can be reached only through isIslandView
	 * and setIslandView.
	 */
	private boolean isIslandView;

	/**
	 * Leaves every string null, every flag false and both positions 0.
	 */
	public ToolInfo() {

	}

	/**
	 * The parameter order differs from the field declaration order: id comes first, and
	 * isIslandView and gAName come last, matching the call in ToolsHandler.
	 */
	public ToolInfo(String id, String numTree, String NameTree, String htmlPage, String Icon, String guidelineID,
			boolean HasPdf, boolean emailTool, int positionOnHomeScreen, int positionOnTOC, String interactiveTypeIcon,
			boolean isDownloaded, boolean isBlocked, boolean isDelete, boolean isFree, boolean isIslandView,
			String gAName) {
		super();
		this.id = id;
		this.NumTree = numTree;
		this.NameTree = NameTree;
		this.HtmlPage = htmlPage;
		this.id = id;
		this.emailTool=emailTool;
		this.Icon = Icon;
		this.guidelineID = guidelineID;
		this.HasPdf = HasPdf;
		this.positionOnHomeScreen = positionOnHomeScreen;
		this.positionOnTOC = positionOnTOC;
		this.interactiveTypeIcon = interactiveTypeIcon;
		this.isDownloaded = isDownloaded;
		this.isBlocked = isBlocked;
		this.isDelete = isDelete;
		this.isFree = isFree;
		this.isIslandView = isIslandView;
		this.gAName = gAName;

	}

	public String getNumTree() {
		return NumTree;
	}

	public void setNumTree(String numTree) {
		NumTree = numTree;
	}

	public String getNameTree() {
		return NameTree;
	}

	public void setNameTree(String nameTree) {
		NameTree = nameTree;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHtmlPage() {
		return HtmlPage;
	}

	public void setHtmlPage(String htmlPage) {
		HtmlPage = htmlPage;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	public String getGuidelineID() {
		return guidelineID;
	}

	public void setGuidelineID(String guidelineID) {
		this.guidelineID = guidelineID;
	}

	public boolean isHasPdf() {
		return HasPdf;
	}

	public void setHasPdf(boolean hasPdf) {
		HasPdf = hasPdf;
	}

	public int getPositionOnTOC() {
		return positionOnTOC;
	}

	public void setPositionOnTOC(int positionOnTOC) {
		this.positionOnTOC = positionOnTOC;
	}

	public String getInteractiveTypeIcon() {
		return interactiveTypeIcon;
	}

	public void setInteractiveTypeIcon(String interactiveTypeIcon) {
		this.interactiveTypeIcon = interactiveTypeIcon;
	}

	public boolean isDownloaded() {
		return isDownloaded;
	}

	public void setDownloaded(boolean isDownloaded) {
		this.isDownloaded = isDownloaded;
	}

	public boolean isBlocked() {
		return isBlocked;
	}

	public void setBlocked(boolean isBlocked) {
		this.isBlocked = isBlocked;
	}

	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public boolean isFree() {
		return isFree;
	}

	public void setFree(boolean isFree) {
		this.isFree = isFree;
	}

	public int getPositionOnHomeScreen() {
		return positionOnHomeScreen;
	}

	public void setPositionOnHomeScreen(int positionOnHomescreen) {
		this.positionOnHomeScreen = positionOnHomescreen;
	}

	public String getgAName() {
		return gAName;
	}

	public void setgAName(String gAName) {
		this.gAName = gAName;
	}

	public boolean isIslandView() {
		return isIslandView;
	}

	public void setIslandView(boolean isIslandView) {
		this.isIslandView = isIslandView;
	}

	/**
	 * Named with "get" rather than "is", unlike the getters for the other flags.
	 */
	public boolean getEmailTool() {
		return emailTool;
	}

	/**
	 * Returns 0 for every pair, so all tools compare equal, and a stable sort such as
	 * Collections.sort leaves a list in its input order.
	 */
	@Override
	public int compareTo(@NonNull ToolInfo another) {
		return 0;
	}

}
