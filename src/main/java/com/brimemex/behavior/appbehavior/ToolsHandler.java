/*
 * Loads the tool catalogue from Tools/tools.json under the app's JSON folder and keeps it in
 * memory. It holds a list of ToolInfo and two lookups keyed by each tool's htmlpage: the pages
 * that have a PDF, and the guideline ID of each page. The constructor fills all three in one pass,
 * in file order, together with a running count of entries. The other methods only read or replace
 * these structures.
 */
package com.brimemex.behavior.appbehavior;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;

import com.brimemex.supporting_modules.utils.io.JSONReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ToolsHandler extends Behavior {

	private static final String ID = "id";
	private static final String NUM_TREE = "numtree";
	private static final String NAME_TREE = "nametree";
	private static final String HTML_PAGE = "htmlpage";
	private static final String ICON = "iconName";
	private static final String HAS_PDF = "haspdf";
	private static final String POSITION_ON_HOME = "positionOnHomeScreen";
	private static final String POSITION_ON_TOC = "positionOnTOC";
	private static final String INTERACTIVE_TYPE = "interactiveTypes";
	private static final String GUIDELINE_ID = "guidelineID";
	private static final String IS_DOWNLOADED = "isDownloaded";
	private static final String IS_BLOCKED = "isBlocked";
	private static final String IS_DELETED = "isDeleted";
	private static final String IS_FREE = "isFree";
	private static final String IS_ISLAND_VIEW = "isIslandView";
	private static final String GA_NAME = "googleAnalyticsName";
	private static ToolsHandler instance;

	/**
	 * Maps htmlpage to guidelineID; when two entries share a page, the later entry in the file
	 * wins.
	 */
	private HashMap<String, String> interactiveGlMapping = new HashMap<>();
	/**
	 * Tools in the same order as the entries of tools.json.
	 */
	private ArrayList<ToolInfo> list;
	private final SparseArray<ArrayList<ToolInfo>> guidelineNoToInteractivesMap = new SparseArray<>();
	/**
	 * The htmlpage of each tool whose haspdf is true, in file order; duplicate pages are kept.
	 */
	private ArrayList<String> flipPdfPageList = new ArrayList<>();
	/**
	 * Equals the number of entries read, for example 12 for a 12-element array, unless it is
	 * replaced through setTotalToolsCount.
	 */
	private int totalToolsCount;
	private int[] toolsCountForGls = new int[20];

	public static void reset() {
		instance = null;
	}

	/**
	 * ctx must be an AppCompatActivity, because it is cast to one to resolve the JSON folder. A
	 * single failing entry aborts the whole load.
	 */
	private ToolsHandler(Context ctx) throws ResourceNotFoundOrCorruptException {
		try {
			String filePath = Constants.getJsonFilesPath((AppCompatActivity) ctx) + "/Tools/tools.json";
			JSONArray toolsList = JSONReader.readJsonFileToArray(filePath);
			list = new ArrayList<>();

			for (int i = 0; i < toolsList.length(); i++) {

				JSONObject oj = toolsList.getJSONObject(i);
				// Keys read with get are required. Keys read with opt, including the literal
				// "emailContent", fall back to defaults when absent, so older entries still load.
				ToolInfo info = new ToolInfo(oj.getString(ID), oj.getString(NUM_TREE), oj.optString(NAME_TREE),
						oj.optString(HTML_PAGE), oj.getString(ICON), oj.optString(GUIDELINE_ID), oj.getBoolean(HAS_PDF),
						oj.optBoolean("emailContent"), oj.getInt(POSITION_ON_HOME), oj.getInt(POSITION_ON_TOC),
						oj.optString(INTERACTIVE_TYPE), oj.getBoolean(IS_DOWNLOADED), oj.getBoolean(IS_BLOCKED),
						oj.getBoolean(IS_DELETED), oj.getBoolean(IS_FREE), oj.optBoolean(IS_ISLAND_VIEW),
						oj.getString(GA_NAME));

				list.add(info);
				if (info.isHasPdf()) {
					flipPdfPageList.add(info.getHtmlPage());
				}
				interactiveGlMapping.put(info.getHtmlPage(), info.getGuidelineID());
				totalToolsCount++;
			}

		} catch (IOException | JSONException e) {
			// A missing or unreadable file, or an entry without a required key, reaches the caller.
			instance = null;
			e.printStackTrace();
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}

	}

	public ArrayList<ToolInfo> getListFromDb() {
		return list;
	}

	/**
	 * Tells whether a htmlpage has a pdf.
	 */
	public boolean hasPdf(String htmlPage) {
		// Searches the list linearly; the result is true only for a page whose entry had haspdf
		// set.
		return (flipPdfPageList.contains(htmlPage));
	}

	public ArrayList<String> getFlipPdfPageList() {
		return flipPdfPageList;
	}

	public void setFlipPdfPageList(ArrayList<String> flipPdfPageList) {
		this.flipPdfPageList = flipPdfPageList;
	}

	public int getTotalToolsCount() {
		return totalToolsCount;
	}

	public void setTotalToolsCount(int totalToolsCount) {
		this.totalToolsCount = totalToolsCount;
	}

	public HashMap<String, String> getInteractiveGlMapping() {
		return interactiveGlMapping;
	}

	public void setInteractiveGlMapping(HashMap<String, String> interactiveGlMapping) {
		this.interactiveGlMapping = interactiveGlMapping;
	}

	/**
	 * Returns null for a page that has no entry in tools.json.
	 */
	public String getGuidelineNo(String htmlPage) {
		return interactiveGlMapping.get(htmlPage);
	}

	/**
	 * Returns the 20-slot array itself, not a copy, so changes made by the caller show here.
	 */
	public int[] getToolsCountForGls() {
		return toolsCountForGls;
	}

	public void setToolsCountForGls(int[] toolsCountForGls) {
		this.toolsCountForGls = toolsCountForGls;
	}

	public SparseArray<ArrayList<ToolInfo>> getGuidelineNoToInteractivesMap() {
		return guidelineNoToInteractivesMap;
	}

}
