/*
 * Reads tool entries from Tools/tools.json once, in a lazily created singleton, and turns each
 * entry into one or more ToolInfo objects. An entry whose guidelineID is a non-empty array gives
 * one ToolInfo per guideline; any other entry gives a single ToolInfo. The parsed list is returned
 * only by getListFromJson, while getList and the other getters query HomeScreenDatabaseHandler.
 * reset drops the singleton, so the next getInstance reads the file again.
 */
package com.brimemex.supporting_modules.dataholders;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.behavior.appbehavior.Behavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ToolInfo;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.utils.io.JSONReader;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToolsHandler extends Behavior {

	/**
	 * Built on the first getInstance call with that call's context; later contexts are ignored
	 * until reset.
	 */
	private static ToolsHandler instance;
	AppCompatActivity appCompatActivity;
	private static final String GUIDELINE_ID = "guidelineID";
	private static final String POSITION_ON_HOME = "positionOnHomescreen";
	private static final String POSITION_ON_TOC = "positionOnTOC";
	private static final String EMAIL_CONTENT = "emailContent";
	private static final String ICON = "iconName";
	private static final String HTML_PAGE = "htmlpage";
	private static final String NUM_TREE = "numtree";
	private static final String NAME_TREE = "nametree";
	private static final String HAS_PDF = "haspdf";
	private static final String INTERACTIVE_TYPE = "interactiveType";
	private static final String IS_DOWNLOADED = "isDownloaded";
	private static final String IS_BLOCKED = "isBlocked";
	private static final String IS_DELETED = "isDeleted";
	private static final String IS_FREE = "isFree";
	private static final String IS_ISLAND_VIEW = "isIslandView";
	private static final String GA_NAME = "googleAnalyticsName";
	private ArrayList<ToolInfo> list;

	private ToolsHandler(Context context) {
		// The context must be an AppCompatActivity, or this cast throws ClassCastException.
		appCompatActivity = (AppCompatActivity) context;
		try {
			JSONArray toolsList = JSONReader.readJsonFileToArray(Constants.getJsonFilesPath((AppCompatActivity) context) + "/Tools/tools.json");
			// If the reader gives no array, list stays null and getListFromJson returns null.
			if (toolsList != null) {
				list = new ArrayList<>();
				// A missing required key (htmlpage, numtree, nametree, iconName or a position)
				// throws JSONException, which ends parsing; entries already added stay in list.
				for (int i = 0; i < toolsList.length(); i++) {
					JSONObject obj = toolsList.getJSONObject(i);
					JSONArray guidelineArray = obj.optJSONArray(GUIDELINE_ID);
					if (guidelineArray != null && guidelineArray.length() > 0) {
						// For guidelineID ["a","b"] and positionOnHomescreen [3,7], this adds two
						// tools, "a" at home position 3 and "b" at 7. With a one-element guideline
						// array, positionOnHomescreen is read as a plain int.
						for (int k = 0; k < guidelineArray.length(); k++) {
							// Only the first guideline entry keeps the TOC position
							ToolInfo info = new ToolInfo(
									obj.getString(HTML_PAGE),
									obj.getString(NUM_TREE),
									obj.getString(NAME_TREE),
									obj.getString(HTML_PAGE),
									obj.getString(ICON),
									guidelineArray.getString(k),
									obj.optBoolean(HAS_PDF),
									obj.optBoolean(EMAIL_CONTENT),
									guidelineArray.length() > 1 ? obj.getJSONArray(POSITION_ON_HOME).getInt(k) : obj.getInt(POSITION_ON_HOME),
									k > 0 ? -1 : obj.getInt(POSITION_ON_TOC),
									obj.optString(INTERACTIVE_TYPE),
									obj.optBoolean(IS_DOWNLOADED),
									obj.optBoolean(IS_BLOCKED),
									obj.optBoolean(IS_DELETED),
									obj.optBoolean(IS_FREE),
									obj.optBoolean(IS_ISLAND_VIEW),
									obj.optString(GA_NAME)
							);
							list.add(info);
						}
					} else {
						// A plain string guidelineID is used as it is. A missing one makes
						// optString return an empty string, which is turned into null.
						String s = obj.optString(GUIDELINE_ID) != null && obj.optString(GUIDELINE_ID).length() > 0 ? obj.optString(GUIDELINE_ID) : null;
						ToolInfo info = new ToolInfo(
								obj.getString(HTML_PAGE),
								obj.getString(NUM_TREE),
								obj.getString(NAME_TREE),
								obj.getString(HTML_PAGE),
								obj.getString(ICON),
								s,
								obj.optBoolean(HAS_PDF),
								obj.optBoolean(EMAIL_CONTENT),
								obj.getInt(POSITION_ON_HOME),
								obj.getInt(POSITION_ON_TOC),
								obj.optString(INTERACTIVE_TYPE),
								obj.optBoolean(IS_DOWNLOADED),
								obj.optBoolean(IS_BLOCKED),
								obj.optBoolean(IS_DELETED),
								obj.optBoolean(IS_FREE),
								obj.optBoolean(IS_ISLAND_VIEW),
								obj.optString(GA_NAME)
						);
						list.add(info);
					}
				}
			}
		} catch (IOException | JSONException e) {
			// Errors are only printed; getInstance still returns the instance, with list null or
			// partly filled.
			e.printStackTrace();
		}
	}

	public static ToolsHandler getInstance(Context context) {
		if (instance == null)
			instance = new ToolsHandler(context);
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	public ArrayList<ToolInfo> getList() {
		// Returns the tools stored in the database, not the JSON list, so setList has no effect on
		// it.
		return HomeScreenDatabaseHandler.getInstance(appCompatActivity).getAllTools();
	}

	public void setList(ArrayList<ToolInfo> list) {
		this.list = list;
	}

	public ArrayList<ToolInfo> getListFromJson() {
		return list;
	}

	public ArrayList<ToolInfo> getToolsFromDB(){
		return HomeScreenDatabaseHandler.getInstance(appCompatActivity).getAllTools();
	}

	public ArrayList<ToolInfo> getToolsFromDBForContentMapping(){
		return HomeScreenDatabaseHandler.getInstance(appCompatActivity).getAllToolsForContent();
	}

	public ToolInfo getToolFromHtmlPage(String htmlPage){
		return HomeScreenDatabaseHandler.getInstance(appCompatActivity).getToolByHTMLNumber(htmlPage);
	}
}
