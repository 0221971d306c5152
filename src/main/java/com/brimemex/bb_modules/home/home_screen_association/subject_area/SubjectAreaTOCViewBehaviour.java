/*
 * Loads the subject-area table of contents from subjectAreasTOC.json in the app's JSON folder
 * once. Each entry becomes a SubjectAreaViewItem, kept in file order next to the raw array. The
 * instance is a lazily created singleton, and reset() discards it so the next getInstance rereads
 * the file. It also forwards the enable flag from SubjectAreaHomeViewBehaviour and resolves
 * guideline IDs through HomeScreenDatabaseHandler, using the context saved at construction.
 */
package com.brimemex.bb_modules.home.home_screen_association.subject_area;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.behavior.appbehavior.Behavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ToolInfo;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.utils.io.JSONReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectAreaTOCViewBehaviour extends Behavior {

	private static SubjectAreaTOCViewBehaviour instance = null;

    /**
     * Saved from the call that built the instance and used by every later settings and database
     * lookup.
     */
    private Context context;

	private ArrayList<SubjectAreaViewItem> subjectAreasItemList;
    private JSONArray arrSubjectAreasItem;

    private SubjectAreaTOCViewBehaviour(Context context) {
		try {
            this.context = context;

			// The context must be an AppCompatActivity, because any other Context type fails this
			// cast and the catch below does not handle it.
			arrSubjectAreasItem = JSONReader.readJsonFileToArray(Constants.getJsonFilesPath((AppCompatActivity) context) + "/subjectAreasTOC.json");

			// When the file array is missing or empty, the list is never created, so
			// getSubjectAreasItemList returns null rather than an empty list.
			if (arrSubjectAreasItem != null && arrSubjectAreasItem.length() > 0) {

				int noOfPublishedSubjectAreas = arrSubjectAreasItem.length();

                subjectAreasItemList = new ArrayList<>();
                HashMap<String, SubjectAreaViewItem> subjectIdToSubjectAreaMap = new HashMap<>();

				for (int i = 0; i < noOfPublishedSubjectAreas; i++) {

					JSONObject objArrayItem = arrSubjectAreasItem.getJSONObject(i);

                    // Kept on the item as JSON text, with null marking an entry that has no
                    // interactive_tools array.
                    JSONArray interactiveArray = objArrayItem.optJSONArray("interactive_tools");

					// The ID, name, the five getBoolean flags, iconName and googleAnalyticsName
					// are required. isFree, both positions, guidelines and the onClick values
					// default to false, 0 or an empty string when absent.
					SubjectAreaViewItem item = new SubjectAreaViewItem(objArrayItem.getString("subjectAreaID"),
							objArrayItem.getString("subjectAreaName"),
							objArrayItem.getBoolean("isDownloaded"),
							objArrayItem.getBoolean("isBlocked"),
							objArrayItem.getBoolean("isDeleted"),
                            objArrayItem.optBoolean("isFree"),
							objArrayItem.getBoolean("isFolderView"),
							objArrayItem.getBoolean("isLandingView"),
							objArrayItem.optInt("positionOnHomeScreen"),
							objArrayItem.optInt("positionOnTOC"),
                            objArrayItem.optString("guidelines"),
                            objArrayItem.optJSONObject("onClick").optInt("viewID"),
                            objArrayItem.optJSONObject("onClick").optString("extraParameter"),
                            objArrayItem.getString("iconName"),
                            objArrayItem.getString("googleAnalyticsName"),
                            interactiveArray != null ? interactiveArray.toString() : null);

                    subjectIdToSubjectAreaMap.put(item.getSubjectAreaID(), item);

                    subjectAreasItemList.add(item);
				}
			}

		} catch (JSONException | IOException e) {
			// Errors are only logged, so items parsed before a bad entry stay in the list and the
			// rest are dropped, and the list can end up shorter than the file array.
			e.printStackTrace();
		}
	}
	
	public static SubjectAreaTOCViewBehaviour getInstance(Context context) {
		if (instance == null)
			instance = new SubjectAreaTOCViewBehaviour(context);
		return instance;
	}

    /**
     * The next getInstance rereads the file and keeps the context passed to that call.
     */
    public static void reset() {
        instance = null;
    }

    public ArrayList<SubjectAreaViewItem> getSubjectAreasItemList() {
        return subjectAreasItemList;
    }

    public JSONArray getArrSubjectAreasItem() {
        return arrSubjectAreasItem;
    }


    public boolean isEnable() {
        // Builds the home settings singleton on first use, so a corrupt settings object surfaces
        // here as a RuntimeException.
        return SubjectAreaHomeViewBehaviour.getInstance(context).isSAViewEnable();
    }

    /**
     * Maps a CMS identifier to the matching guideline's ID, or returns null when the database has
     * no such guideline.
     */
    public String getProductsItemNumber(String identifier) {
        GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(context).getGuidelineItemFromCMSID(identifier);
        return glItem != null ? glItem.getGuidelineID() : null;
    }

    /**
     * Maps a tool's HTML page name to the ID of its guideline, or returns null when no tool has
     * that page.
     */
    public String getGuidelineIDFromToolHtmlPage(String htmlPage) {
        ToolInfo toolItem = HomeScreenDatabaseHandler.getInstance(context).getToolByHTMLNumber(htmlPage);
        return toolItem != null ? toolItem.getGuidelineID() : null;
    }
}
