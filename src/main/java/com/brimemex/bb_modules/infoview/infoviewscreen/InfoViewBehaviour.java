/*
 * Holds the InfoView screen configuration, parsed once from the "InfoView" object in
 * Constants.BehaviouralAppModuleObject and shared through a static instance. It covers the flags
 * for the get-more button, news count and search view; the grid column count; an optional
 * sub-header; an optional analytics view name; and the list of grid profiles. Keys read with getX
 * are required, and a missing one throws JSONException, which ends as a RuntimeException from
 * getInstance. Keys read with optX fall back to false, 0, null or "". The setters change the
 * shared instance, so every holder sees the change until reset forces a fresh parse.
 */
package com.brimemex.bb_modules.infoview.infoviewscreen;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoViewBehaviour extends HeaderBehavior {
	private static final String INFO_VIEW = "InfoView";
	private static final String INFOVIEW_PROFILE = "infoViewGrid";
	private static final String ID = "id";
	private static final String IMAGE = "image";
	private static final String GRID_COLOMNS = "gridColomns";

	private static final String EXTRA = "extra";
	private static final String SHOW_GET_MOTE_BUTTON = "showGetMoreButton";


	private static final String ENABLE_SEARCH_VIEW = "enableSearchView";
    private static final String GOOGLE_LOG_TITLE = "googleLogTitle";
	private static InfoViewBehaviour instance;

	private ArrayList<InfoViewProfile> infoViewProfileArrayList;
	private boolean showNewsCountOnIcon;
	private boolean getMoreButton;
	private boolean enableSearchView;
	private int noOfColomnsInGrid;

	private TextViewBehavior subHeader;
	private boolean isEnableInfoviewEventTracking;
	private String infoViewEventName;
	private boolean isEnableSubHeader;

	private static final String ENABLE = "enable";
	private static final String SUB_HEADER = "subHeader";
	private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
	private static final String EVENT_NAME = "viewName";
	private static final String SHOW_NEWS_COUNT = "showNewsCountOnIcon";

	private InfoViewBehaviour(Context context)
			throws ResourceNotFoundOrCorruptException {
		super(context, Constants.BehaviouralAppModuleObject, INFO_VIEW);

		try {
			JSONObject obj = Constants.BehaviouralAppModuleObject
					.getJSONObject(INFO_VIEW);
			// Required key; its text matches SHOW_GET_MOTE_BUTTON.
			getMoreButton = obj.getBoolean("showGetMoreButton");
			showNewsCountOnIcon = obj.getBoolean(SHOW_NEWS_COUNT);
			// Optional: a missing key gives false for the search view and 0 for the column count.
			enableSearchView = obj.optBoolean(ENABLE_SEARCH_VIEW);
			noOfColomnsInGrid = obj.optInt(GRID_COLOMNS);
			JSONObject subHeaderObject = obj.optJSONObject(SUB_HEADER);
			// The sub-header is built only when the object exists and its "enable" is true.
			// Otherwise subHeader stays null and isEnableSubHeader stays false.
			if (subHeaderObject != null) {
				isEnableSubHeader = subHeaderObject.optBoolean(ENABLE);
				if (isEnableSubHeader) {
					subHeader = new TextViewBehavior(context, subHeaderObject);
				}
			}

			JSONObject objGAEvent = obj.optJSONObject(OBJ_GA_EVENT);
			if (objGAEvent != null) {
				isEnableInfoviewEventTracking = objGAEvent.optBoolean(ENABLE);
				// When tracking is enabled, "viewName" becomes required; if it is missing, the
				// whole construction fails rather than only tracking.
				if (isEnableInfoviewEventTracking)
					infoViewEventName = objGAEvent.getString(EVENT_NAME);

			}

			JSONArray arr = obj.getJSONArray(INFOVIEW_PROFILE);
			infoViewProfileArrayList = new ArrayList<InfoViewProfile>();
			for (int i = 0; i < arr.length(); i++) {
				// Reuses obj for each array entry. The InfoView object is no longer needed after
				// the array has been read.
				obj = arr.getJSONObject(i);
				// "id" and "image" are required; "extra" and "googleLogTitle" default to "" when
				// absent.
				InfoViewProfile profile = new InfoViewProfile(
						obj.getInt(ID), obj.getString(IMAGE),
						obj.optString(EXTRA), obj.optString(GOOGLE_LOG_TITLE)
				);
				infoViewProfileArrayList.add(profile);

			}

		} catch (JSONException e) {
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	public static InfoViewBehaviour getInstance(Context context) {
		if (instance == null) {
			try {
				instance = new InfoViewBehaviour(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				// Rethrows unchecked with only the parse error's message text.
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	public static void reset() {
		// The next getInstance call re-reads the JSON and discards any values changed through the
		// setters.
		instance = null;
	}


	public boolean isGetMoreButton() {
		return getMoreButton;
	}

	/**
	 * Changes the shared instance, so every screen that reads this flag afterwards sees the new
	 * value.
	 */
	public void setGetMoreButton(boolean getMoreButton) {
		this.getMoreButton = getMoreButton;
	}

	public ArrayList<InfoViewProfile> getInfoViewItemList() {
		return infoViewProfileArrayList;
	}

	/**
	 * Null unless the sub-header object was present and enabled.
	 */
	public TextViewBehavior getSubHeader() {
		return subHeader;
	}

	public void setSubHeader(TextViewBehavior subHeader) {
		this.subHeader = subHeader;
	}

	public boolean isEnableInfoviewEventTracking() {
		return isEnableInfoviewEventTracking;
	}

	public void setEnableInfoviewEventTracking(boolean enableInfoviewEventTracking) {
		isEnableInfoviewEventTracking = enableInfoviewEventTracking;
	}

	/**
	 * Null unless tracking was enabled in the JSON or set through setInfoViewEventName.
	 */
	public String getInfoViewEventName() {
		return infoViewEventName;
	}

	public void setInfoViewEventName(String infoViewEventName) {
		this.infoViewEventName = infoViewEventName;
	}

	public boolean isEnableSubHeader() {
		return isEnableSubHeader;
	}

	public void setEnableSubHeader(boolean isEnableSubHeader) {
		this.isEnableSubHeader = isEnableSubHeader;
	}

	public boolean isEnableSearchView() {
		return enableSearchView;
	}

	public void setEnableSearchView(boolean enableSearchView) {
		this.enableSearchView = enableSearchView;
	}

	/**
	 * Returns 0 when "gridColomns" is absent from the JSON.
	 */
	public int getNoOfColomnsInGrid() {
		return noOfColomnsInGrid;
	}


	/**
	 * Comes from a required key, so it always reflects the JSON value.
	 */
	public boolean isShowNewsCountOnIcon() {
		return showNewsCountOnIcon;
	}

}
