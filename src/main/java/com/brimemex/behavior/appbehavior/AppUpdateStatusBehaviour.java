package com.brimemex.behavior.appbehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings of the check for a newer app version, read from the "AppUpdateStatus" entry of the
 * OtherModules section: whether to check, how often (days and hours), where the status file lies
 * and the message that asks the user to update.
 */
public class AppUpdateStatusBehaviour {

	private static final String APP_UPDATE_STATUS = "AppUpdateStatus";
	private static final String CHECK_APP_UPDATE = "checkAppUpdate";
	private static final String DURATION_DAYS = "durationDays";
	private static final String DURATION_HOURS = "durationHours";
	private static final String FILE_SERVER_PATH = "fileServerPath";
	private static final String APP_ALERT_UPDATE_MESSAGE = "appAlertUpdateMessage";

	private static AppUpdateStatusBehaviour instance;

	private boolean checkAppUpdate;
	private int durationDays;
	private int durationHours;
	private String fileServerPath;
	private String appAlertUpdateMessage;

	/**
	 * The flag, the path and the message are required; a missing duration counts as 0.
	 */
	private AppUpdateStatusBehaviour() throws ResourceNotFoundOrCorruptException {
		try {
			JSONObject obj = Constants.BehaviouralAppModuleOtherObject.getJSONObject(APP_UPDATE_STATUS);
			checkAppUpdate = obj.getBoolean(CHECK_APP_UPDATE);
			durationDays = obj.optInt(DURATION_DAYS);
			durationHours = obj.optInt(DURATION_HOURS);
			fileServerPath = obj.getString(FILE_SERVER_PATH);
			appAlertUpdateMessage = obj.getString(APP_ALERT_UPDATE_MESSAGE);
		} catch (JSONException e) {
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	public static AppUpdateStatusBehaviour getInstance() {
		if (instance == null) {
			try {
				instance = new AppUpdateStatusBehaviour();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	public boolean isCheckAppUpdate() {
		return checkAppUpdate;
	}

	public int getDurationDays() {
		return durationDays;
	}

	public int getDurationHours() {
		return durationHours;
	}

	public String getFileServerPath() {
		return fileServerPath;
	}

	public String getAppAlertUpdateMessge() {
		return appAlertUpdateMessage;
	}
}
