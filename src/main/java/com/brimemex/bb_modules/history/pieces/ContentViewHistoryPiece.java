/*
 * Holds one content view history entry as plain fields. It is built from the type alone or from
 * the type plus guideline, toc, page and request origin, and setters fill the search tag, webview
 * scroll offset and pdf flag afterwards. clone builds a separate entry with the same type and
 * fields, so a screen can keep a copy while it goes on changing this one.
 */
package com.brimemex.bb_modules.history.pieces;

import com.brimemex.bb_modules.history.HistoryBase;

/**
 * A page of the guideline or tool content view (types 124 and 125) with the state needed to open
 * it again.
 */
public class ContentViewHistoryPiece extends HistoryBase<HistoryDataNode> {

	private String guidelineId;
	private String htmlPage;
	private int whichToc;
	private int requestFrom;
	private String searchTag;
	private int webviewYScroll;
	private boolean pdfVisible;

	/**
	 * Leaves every field at its default: null strings, 0 for the ints and false for the pdf flag.
	 */
	public ContentViewHistoryPiece(int type) {
		super(type);
	}

	public ContentViewHistoryPiece(int type, String guidelineId, int whichToc, String htmlPage, int requestFrom) {
		super(type);
		this.guidelineId = guidelineId;
		this.whichToc = whichToc;
		this.htmlPage = htmlPage;
		this.requestFrom = requestFrom;
	}

	public String getGuidelineId() {
		return guidelineId;
	}

	public void setGuidelineId(String guidelineId) {
		this.guidelineId = guidelineId;
	}

	public String getHtmlPage() {
		return htmlPage;
	}

	public void setHtmlPage(String htmlPage) {
		this.htmlPage = htmlPage;
	}

	public int getWhichToc() {
		return whichToc;
	}

	public void setWhichToc(int whichToc) {
		this.whichToc = whichToc;
	}

	public int getRequestFrom() {
		return requestFrom;
	}

	public void setRequestFrom(int requestFrom) {
		this.requestFrom = requestFrom;
	}

	public String getSearchTag() {
		return searchTag;
	}

	public void setSearchTag(String searchTag) {
		this.searchTag = searchTag;
	}

	public int getWebviewYScroll() {
		return webviewYScroll;
	}

	public void setWebviewYScroll(int webviewYScroll) {
		this.webviewYScroll = webviewYScroll;
	}

	public boolean isPdfVisible() {
		return pdfVisible;
	}

	public void setPdfVisible(boolean pdfVisible) {
		this.pdfVisible = pdfVisible;
	}

	/**
	 * The four constructor fields go through the five-argument constructor. The other three have
	 * no constructor slot, so they are copied afterwards. Sub type and data node are handed over
	 * from this entry's getters.
	 */
	@Override
	public ContentViewHistoryPiece clone() {
		ContentViewHistoryPiece clone = new ContentViewHistoryPiece(getType(), guidelineId, whichToc, htmlPage, requestFrom);
		clone.setSubType(getSubType());
		clone.setDataNode(getDataNode());
		clone.searchTag = searchTag;
		clone.webviewYScroll = webviewYScroll;
		clone.pdfVisible = pdfVisible;
		return clone;
	}
}
