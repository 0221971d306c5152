package com.brimemex.behavior.appbehavior;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily built singleton with the design and general information of the app, read from the
 * "appInformation" section ("design" and "general") of the behavioral file. The account screens
 * have their own twin, UserAccountCommonUI.
 */
public class AppCommonUI {

	private static final String APP_INFORMATION = "appInformation";
	private static final String DESIGN = "design";
	private static final String GENERAL = "general";

	private static AppCommonUI instance;

	private DesignInformation designInformation;
	private GeneralInformation generalInformation;

	private AppCommonUI(Context context) throws ResourceNotFoundOrCorruptException {
		try {
			JSONObject appInformation = Constants.BehavioralFileObject.getJSONObject(APP_INFORMATION);
			designInformation = new DesignInformation(context, appInformation.getJSONObject(DESIGN));
			generalInformation = new GeneralInformation(context, appInformation.getJSONObject(GENERAL));
		} catch (JSONException e) {
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	/**
	 * The first caller's context builds the instance. A missing or corrupt section is rethrown
	 * unchecked and nothing is cached, so the next call reads the file again.
	 */
	public static AppCommonUI getInstance(Context context) {
		if (instance == null) {
			try {
				instance = new AppCommonUI(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e);
			}
		}
		return instance;
	}

	/**
	 * Drops the cached instance so the next getInstance rereads the behavioral file.
	 */
	public static void reset() {
		instance = null;
	}

	public DesignInformation getDesignInformation() {
		return designInformation;
	}

	public GeneralInformation getGeneralInformation() {
		return generalInformation;
	}
}
