/*
 * Saves the custom content view state as thirteen key/value rows after the view id row, and
 * rebuilds it from a cursor over those rows. The constructor sets view id 5010 and four fields.
 * The rest start at null, false or 0 and are filled through setters before getDbValues is called.
 * Reading uses the same key constants as writing, so a key changed in one place but not the other
 * would leave that field at its default on reload.
 */
package com.brimemex.bb_modules.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Everything the custom content view (view 5010) needs to open the same page again.
 */
public class NewContentViewHistoryDataNode extends HistoryDataNode {

	private static final String NUM_TREE = "numTree";
	private static final String GUIDELINE_ID = "guidelineId";
	private static final String VIEW_TYPE = "viewType";
	private static final String SHOW_NAVIGATION = "showNavigation";
	private static final String ID = "id";
	private static final String TITLE = "title";
	private static final String SPECIFIC_HTML_PAGE = "specificHtmlPage";
	private static final String LOAD_HTML_DATA = "loadHtmlData";
	private static final String EMAIL = "email";
	private static final String WEB_SERVICE_URL = "webServiceUrl";
	private static final String SUB_TYPE = "subType";
	private static final String VIEW_MODE = "viewMode";
	private static final String REQUEST_FROM = "requestFrom";

	private String numTree;
	private String guidelineId;
	private int viewType;
	private boolean showNavigation;
	private String id;
	private String title;
	private String specificHtmlPage;
	private boolean loadHtmlData;
	private boolean email;
	private String webServiceUrl;
	private int subType;
	private int viewMode;
	private int requestFrom;

	/**
	 * No setter exists for num tree or view type, so these two values come only from this
	 * constructor or from the cursor.
	 */
	public NewContentViewHistoryDataNode(String numTree, String guidelineId, int viewType, boolean showNavigation) {
		super(5010);
		this.numTree = numTree;
		this.guidelineId = guidelineId;
		this.viewType = viewType;
		this.showNavigation = showNavigation;
	}

	/**
	 * Runs a second pass over the rows after the base constructor's pass, starting again at the
	 * first row. Strings are read with getString and ints with getInt. The three flags count as
	 * true for any nonzero value, so a row written as 1 reads back true and 0 reads back false. An
	 * unknown key is ignored, and a missing key keeps its default.
	 */
	public NewContentViewHistoryDataNode(Cursor cursor) {
		super(cursor);
		if (cursor.moveToFirst()) {
			do {
				String key = cursor.getString(1);
				if (NUM_TREE.equals(key)) {
					numTree = cursor.getString(2);
				} else if (GUIDELINE_ID.equals(key)) {
					guidelineId = cursor.getString(2);
				} else if (VIEW_TYPE.equals(key)) {
					viewType = cursor.getInt(2);
				} else if (SHOW_NAVIGATION.equals(key)) {
					showNavigation = cursor.getInt(2) != 0;
				} else if (ID.equals(key)) {
					id = cursor.getString(2);
				} else if (TITLE.equals(key)) {
					title = cursor.getString(2);
				} else if (SPECIFIC_HTML_PAGE.equals(key)) {
					specificHtmlPage = cursor.getString(2);
				} else if (LOAD_HTML_DATA.equals(key)) {
					loadHtmlData = cursor.getInt(2) != 0;
				} else if (EMAIL.equals(key)) {
					email = cursor.getInt(2) != 0;
				} else if (WEB_SERVICE_URL.equals(key)) {
					webServiceUrl = cursor.getString(2);
				} else if (SUB_TYPE.equals(key)) {
					subType = cursor.getInt(2);
				} else if (VIEW_MODE.equals(key)) {
					viewMode = cursor.getInt(2);
				} else if (REQUEST_FROM.equals(key)) {
					requestFrom = cursor.getInt(2);
				}
			} while (cursor.moveToNext());
		}
	}

	/**
	 * Returns fourteen rows: the view id first, then the thirteen fields in the order of the key
	 * constants. For example, with showNavigation true and email false, the two flag rows hold 1
	 * and 0. Null strings go in as null values rather than being left out, so the row count stays
	 * the same.
	 */
	@Override
	public ArrayList<ContentValues> getDbValues(String linkerText) {
		ArrayList<ContentValues> cv = super.getDbValues(linkerText);
		cv.add(prepareDbValue(linkerText, NUM_TREE, numTree));
		cv.add(prepareDbValue(linkerText, GUIDELINE_ID, guidelineId));
		cv.add(prepareDbValue(linkerText, VIEW_TYPE, viewType));
		cv.add(prepareDbValue(linkerText, SHOW_NAVIGATION, showNavigation));
		cv.add(prepareDbValue(linkerText, ID, id));
		cv.add(prepareDbValue(linkerText, TITLE, title));
		cv.add(prepareDbValue(linkerText, SPECIFIC_HTML_PAGE, specificHtmlPage));
		cv.add(prepareDbValue(linkerText, LOAD_HTML_DATA, loadHtmlData));
		cv.add(prepareDbValue(linkerText, EMAIL, email));
		cv.add(prepareDbValue(linkerText, WEB_SERVICE_URL, webServiceUrl));
		cv.add(prepareDbValue(linkerText, SUB_TYPE, subType));
		cv.add(prepareDbValue(linkerText, VIEW_MODE, viewMode));
		cv.add(prepareDbValue(linkerText, REQUEST_FROM, requestFrom));
		return cv;
	}

	public String getNumTree() {
		return numTree;
	}

	public String getGuidelineId() {
		return guidelineId;
	}

	public void setGuidelineId(String guidelineId) {
		this.guidelineId = guidelineId;
	}

	public int getViewType() {
		return viewType;
	}

	public boolean isShowNavigation() {
		return showNavigation;
	}

	public void setShowNavigation(boolean showNavigation) {
		this.showNavigation = showNavigation;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSpecificHtmlPage() {
		return specificHtmlPage;
	}

	public void setSpecificHtmlPage(String specificHtmlPage) {
		this.specificHtmlPage = specificHtmlPage;
	}

	public boolean isLoadHtmlData() {
		return loadHtmlData;
	}

	public void setLoadHtmlData(boolean loadHtmlData) {
		this.loadHtmlData = loadHtmlData;
	}

	public boolean isEmail() {
		return email;
	}

	public void setEmail(boolean email) {
		this.email = email;
	}

	public String getWebServiceUrl() {
		return webServiceUrl;
	}

	public void setWebServiceUrl(String webServiceUrl) {
		this.webServiceUrl = webServiceUrl;
	}

	public int getSubType() {
		return subType;
	}

	public void setSubType(int subType) {
		this.subType = subType;
	}

	public int getViewMode() {
		return viewMode;
	}

	public void setViewMode(int viewMode) {
		this.viewMode = viewMode;
	}

	public int getRequestFrom() {
		return requestFrom;
	}

	public void setRequestFrom(int requestFrom) {
		this.requestFrom = requestFrom;
	}
}
