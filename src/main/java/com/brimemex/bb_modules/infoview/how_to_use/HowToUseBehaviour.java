/*
 * Builds the "How to use" screen configuration once, from the "selectView" object of the
 * user-guide JSON in Constants, and keeps it in a static instance. The superclass reads the header
 * settings under the same key. The constructor then turns each entry of the "howToUseProfile"
 * array into a HowToUseProfile (id, image) and keeps them in array order. Any JSONException
 * becomes a ResourceNotFoundOrCorruptException, which getInstance rethrows unchecked. reset drops
 * the instance so that the next getInstance parses the JSON again.
 */
package com.brimemex.bb_modules.infoview.how_to_use;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HowToUseBehaviour extends HeaderBehavior {

	private static HowToUseBehaviour instance;

	private static final String HOW_TO_USE = "selectView";
	private static final String How_TO_Use_ProFile = "howToUseProfile";
	private static final String ID = "id";
	private static final String IMAGE = "image";
	private String comingSoonMsg;
	private ArrayList<HowToUseProfile> list;

	private HowToUseBehaviour(Context context)
			throws ResourceNotFoundOrCorruptException {
		super(context, Constants.BehaviouralAppModuleUserGuideObject,
				HOW_TO_USE);
		try {
			JSONObject mainObj = Constants.BehaviouralAppModuleUserGuideObject
					.getJSONObject(HOW_TO_USE);

			JSONArray arr = mainObj.getJSONArray(How_TO_Use_ProFile);
			list = new ArrayList<HowToUseProfile>();
			// A single entry without "id" or "image" aborts the whole parse. No partial list is
			// kept.
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				HowToUseProfile profile = new HowToUseProfile(
						obj.getInt(ID), obj.getString(IMAGE)
				);
				list.add(profile);
			}

		} catch (JSONException e) {
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}

	}

	public static HowToUseBehaviour getInstance(Context context) {
		if (instance == null) {
			try {
				instance = new HowToUseBehaviour(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				// The checked exception is wrapped as the cause, so callers of getInstance see
				// only unchecked failures.
				throw new RuntimeException(e);
			}
		}
		return instance;
	}

	public static void reset() {
		// Fragments that already hold the old instance keep using it. Only later getInstance calls
		// rebuild.
		instance = null;
	}

	public ArrayList<HowToUseProfile> getHowtouseItemList() {
		// Returns the internal list itself, so any change a caller makes to it is seen by every
		// other user of the singleton.
		return list;
	}

}
