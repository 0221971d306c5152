/*
 * Loads the package names of the jumping apps once from the InfoView section of the shared
 * behaviour JSON and serves them as a lazily created singleton. getInstance parses
 * Constants.BehaviouralAppModuleObject on its first call, and reset drops the instance so the next
 * call parses the current JSON again.
 */
package com.brimemex.bb_modules.infoview.jumping;

import com.brimemex.behavior.appbehavior.Behavior;
import com.brimemex.behavior.appbehavior.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrossAppBehaviour extends Behavior{

	private static final String INFO_VIEW_OBJECT = "InfoView";
	private static final String OBJ_CROSS_APP = "jumpingAppDetails";
	private static final String PACKAGE_NAME = "packageName";

	private static CrossAppBehaviour instance;
	private ArrayList<CrossAppItemProfile> crossAppItemlist;

	/**
	 * The list is created only after InfoView and its jumpingAppDetails array are found, so if
	 * either is missing the exception is printed and the list stays null. An item without
	 * packageName ends the loop but keeps the items already added.
	 */
	private CrossAppBehaviour ( ) {
		JSONObject objBehaviourFile = Constants.BehaviouralAppModuleObject  ;
		JSONObject objInfoView;
		try {
			objInfoView = objBehaviourFile.getJSONObject (INFO_VIEW_OBJECT) ;
			JSONArray objCrossApp = objInfoView.getJSONArray(OBJ_CROSS_APP);
			int crossAppIconsLength = objCrossApp.length();
			crossAppItemlist = new ArrayList<CrossAppItemProfile>();

			JSONObject objCrossAppItem;
			CrossAppItemProfile crossAppItemProfile;
			for (int i = 0; i<crossAppIconsLength; i++){
				objCrossAppItem = objCrossApp.getJSONObject(i);
				crossAppItemProfile = new CrossAppItemProfile();
				crossAppItemProfile.setPackageName(objCrossAppItem.getString(PACKAGE_NAME));
				crossAppItemlist.add(crossAppItemProfile);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public static CrossAppBehaviour getInstance () {
		
		if(instance==null) {
			instance = new CrossAppBehaviour () ;
		}
		return instance ;
	}

	public static void reset () {
		
		instance = null ;
		return;
	}

	public ArrayList<CrossAppItemProfile> getCrossAppItemlist() {
		return crossAppItemlist;
	}

	public void setCrossAppItemlist(
			ArrayList<CrossAppItemProfile> crossAppItemlist) {
		this.crossAppItemlist = crossAppItemlist;
	}
}
