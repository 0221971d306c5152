/*
 * Holds one subject area as read from the table-of-contents JSON or the database. It stores the
 * area's ID and name, its state flags, its home-screen and TOC positions, its click target and its
 * interactive-tool list as JSON text. Fields are public and are also exposed through getters.
 * getInteractiveTools builds the tool list from the database, preferring the list stored with the
 * downloaded copy of the area and otherwise collecting the tools of every guideline in it.
 */
package com.brimemex.bb_modules.home.home_screen_association.subject_area;

import android.content.Context;

import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.behavior.appbehavior.ToolInfo;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectAreaViewItem {

	public String subjectAreaID;
	public String subjectName;

    public boolean isDownloaded;
	public boolean isBlocked;
    public boolean isDeleted;
    public boolean isFree;
    public boolean isFolderView;
    public boolean isLandingPageView;
	private boolean isTocView;

    public int positionOnHomeScreen;
    public int positionOnTOC;

    /**
     * Raw JSON array text of the area's own tools, or null when it has none.
     */
    public String objInteractiveTools;
    public String googleAnalyticsName;

    public int viewID;
    public String extraParameter;
    public String iconName;

	/**
	 * Leaves every field at its default, for callers that fill the public fields directly.
	 */
	public SubjectAreaViewItem() {}

	public SubjectAreaViewItem(String subjectAreaID, String subjectName, boolean isDownloaded, boolean isBlocked, boolean isDeleted, boolean isFree, boolean isFolderView, boolean isLandingPageView, int positionOnHomeScreen, int positionOnTOC, String guidelines, int viewID, String extraParameter, String iconName, String gAName, String objInteractiveTools) {
        this.subjectAreaID = subjectAreaID;
        this.subjectName = subjectName;
        this.isDownloaded = isDownloaded;
        this.isBlocked = isBlocked;
        this.isDeleted = isDeleted;
        this.isFree = isFree;
        this.isFolderView = isFolderView;
        this.isLandingPageView = isLandingPageView;
        this.positionOnHomeScreen = positionOnHomeScreen;
        this.positionOnTOC = positionOnTOC;
        this.objInteractiveTools = objInteractiveTools;
        this.googleAnalyticsName = gAName;

        this.viewID = viewID;
        this.extraParameter = extraParameter;
        this.iconName = iconName;

	}

	public String getSubjectAreaID() {
		return subjectAreaID;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public boolean isDownloaded() {
		return isDownloaded;
	}

	public boolean isBlocked() {
		return isBlocked;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

    public boolean isFree() {
        return isFree;
    }

    public boolean isFolderView() {
        return isFolderView;
    }

    public boolean isLandingPageView() {
        return isLandingPageView;
    }

    public int getPositionOnHomeScreen() {
        return positionOnHomeScreen;
    }

    public int getPositionOnTOC() {
        return positionOnTOC;
    }

    public String getGoogleAnalyticsName() {
        return googleAnalyticsName;
    }

    public int getViewID() {
        return viewID;
    }

    public String getExtraParameter() {
        return extraParameter;
    }

    public String getIconName() {
        return iconName;
    }

    /**
     * Reads the tool JSON from the downloaded record fetched by subjectAreaID, not from this
     * object's own objInteractiveTools.
     */
    public ArrayList<ToolInfo> getInteractiveTools(Context context) {

        JSONArray interactiveArray = null;
        try {

            SubjectAreaViewItem sAitem = HomeScreenDatabaseHandler.getInstance(context).getDownloadedSAByID(subjectAreaID);

            // If that text is null or fails to parse, interactiveArray stays null and the
            // guideline fallback below is used. For example, the text "[]" parses to an empty
            // array, so the result is empty and no fallback runs.
            if (sAitem.objInteractiveTools != null) {
                interactiveArray = new JSONArray(sAitem.objInteractiveTools);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList<ToolInfo> interactiveTools = new ArrayList<>();

        if (interactiveArray != null) {

            for (int e = 0; e < interactiveArray.length(); e++) {

                JSONObject obj = null;
                try {
                    obj = interactiveArray.getJSONObject(e);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                ToolInfo tool = null;
                try {
                    // An entry with no interactive_html_name, or whose HTML name matches no tool
                    // in the database, leaves tool null and is skipped.
                    tool = HomeScreenDatabaseHandler.getInstance(context).getToolByHTMLNumber(obj.getString("interactive_html_name"));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                if (tool != null) {

                    try {
                        // The TOC's interactive_name replaces the tool's tree name, and if it is
                        // missing the tool is still added with its stored name.
                        tool.setNameTree(obj.getString("interactive_name"));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    interactiveTools.add(tool);
                }
            }
        } else {

            // In the fallback, tools are appended guideline by guideline in the order the database
            // returns them, and a guideline whose tool list is null adds nothing.
            ArrayList<GuidelineItem> guidelineItems = HomeScreenDatabaseHandler.getInstance(context).getGuidelinesFromSA(subjectAreaID);

            for (int i = 0; i < guidelineItems.size(); i++) {
                ArrayList<ToolInfo> glLoolList = HomeScreenDatabaseHandler.getInstance(context).getToolsFromGL(guidelineItems.get(i).getGuidelineID());
                if (glLoolList != null) {
                    interactiveTools.addAll(glLoolList);
                }
            }

        }

        return interactiveTools;
    }

}
