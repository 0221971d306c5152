package com.brimemex.behavior.appbehavior;

import android.content.Context;

import com.brimemex.supporting_modules.dialog.CustomFolderItemList;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;

/**
 * The custom folders of the "CustomFolderView" object of Constants.BehaviourAppModuleHomeObject,
 * each under its list name.
 */
public class CustomFolderViewBehavior extends Behavior {

	private static final String CUSTOM_FOLDER_VIEW = "CustomFolderView";
	private static CustomFolderViewBehavior instance;
	private final Context context;

	private CustomFolderViewBehavior(Context context) {
		this.context = context;
	}

	public static CustomFolderViewBehavior getInstance(Context context) {
		if (instance == null)
			instance = new CustomFolderViewBehavior(context);
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	/**
	 * Returns null, after logging, when there is no folder of that name or it cannot be read.
	 */
	public CustomFolderItemList getList(String listName) {
		try {
			return CustomFolderItemList.init(context, Constants.BehaviourAppModuleHomeObject.getJSONObject(CUSTOM_FOLDER_VIEW).getJSONObject(listName));
		} catch (JSONException e) {
			LogCatManager.printLog(e);
			return null;
		}
	}
}
