/*
 * Loads the extra-link icons from extraLinksTOC.json in the app's JSON folder into a list of
 * ExtraIconItem. getInstance builds a single instance lazily, and the private constructor does all
 * the parsing. getExtraItemList returns that list, and after reset the next getInstance reads the
 * file again.
 */
package com.brimemex.bb_modules.home.home_screen_association.tools_and_extra;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.behavior.appbehavior.Behavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.supporting_modules.utils.io.JSONReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuidelinesExtraIconsBehaviour extends Behavior {

	private static GuidelinesExtraIconsBehaviour instance;
	private ArrayList<ExtraIconItem> extraItemList;

	private static final String GUIDELINE_ID = "guidelineID";
	private static final String ITEM_ID = "itemID";
	private static final String ITEM_NAME = "itemName";
	private static final String POSITION_ON_HOME_SCREEN = "positionOnHomeScreen";
	private static final String IS_DOWNLOADED = "isDownloaded";
	private static final String ON_CLICK = "onClick";
	private static final String VIEW_ID = "viewID";
	private static final String EXTRA_PARAMETER = "extraParameter";
	private static final String ICON_NAME = "iconName";
	private static final String GOOGLE_ANALYTICS_NAME = "googleAnalyticsName";

	public static GuidelinesExtraIconsBehaviour getInstance(Context context) {

		if (instance == null) {
			instance = new GuidelinesExtraIconsBehaviour(context);
		}
		return instance;
	}
	
	public static void reset(){
		instance = null;
	}
	
	private GuidelinesExtraIconsBehaviour(Context context) {
		try {
			// The context is cast to AppCompatActivity, and a ClassCastException here is not among
			// the caught exceptions.
			JSONArray arrExtraListItem = JSONReader.readJsonFileToArray(Constants.getJsonFilesPath((AppCompatActivity) context) + File.separator + "extraLinksTOC.json");
			// If the reader returns null, the list stays null and getExtraItemList returns null,
			// not an empty list.
			if (arrExtraListItem != null) {
				int noOfPublishedExtra = arrExtraListItem.length();
				extraItemList = new ArrayList<ExtraIconItem>();
				for (int i = 0; i < noOfPublishedExtra; i++) {
					/**
					 * Get each Item from Json Array
					 */
					JSONObject objArrayItem = arrExtraListItem.getJSONObject(i);
					// A missing onClick object becomes an empty one, so viewID reads as 0 and
					// extraParameter as an empty string.
					JSONObject androidObj = objArrayItem.optJSONObject(ON_CLICK);
					if (androidObj == null) {
						androidObj = new JSONObject();
					}

					// Missing top-level keys read as empty strings, 0 or false, and an empty
					// googleAnalyticsName becomes null inside ExtraIconItem.
					ExtraIconItem item = new ExtraIconItem(objArrayItem.optString(GUIDELINE_ID), objArrayItem.optString(ITEM_ID),
							objArrayItem.optString(ITEM_NAME), objArrayItem.optInt(POSITION_ON_HOME_SCREEN),
							objArrayItem.optBoolean(IS_DOWNLOADED), androidObj.optInt(VIEW_ID), androidObj.optString(EXTRA_PARAMETER),
							objArrayItem.optString(ICON_NAME),objArrayItem.optString(GOOGLE_ANALYTICS_NAME));
					extraItemList.add(item);
				}
			}

		} catch (JSONException | IOException e) {
			// A JSON or IO error ends the loop and leaves the items parsed so far in the list.
			e.printStackTrace();
		}
	}

	public ArrayList<ExtraIconItem> getExtraItemList() {
		return extraItemList;
	}
}
