/*
 * Holds the app's general settings, read once from a JSON object passed to the constructor.
 * Top-level keys give the language, app type, app name, website and feedback addresses. The
 * android sub-object gives the version, build, bundle id and store URL, and the buildReleaseInfo
 * sub-object gives the release and content-update values. The type code drives the three is...App
 * checks. Any failure while reading is rethrown as ResourceNotFoundOrCorruptException.
 */
package com.brimemex.behavior.appbehavior;

import android.content.Context;

import org.json.JSONObject;

public class GeneralInformation {

	private static final String LANGUAGE = "language";

	private static final String APP_NAME = "appName";

	private static final String APP_TYPE = "appType";
	/**
	 * These codes are compared with appType. A missing or unparsable appType reads as 0, which
	 * matches none of them.
	 */
	public static final int APP_TYPE_ASSOCIATION = 1;
	public static final int APP_TYPE_INHOUSE_PHARMA = 2;
	private static final int APP_TYPE_RETGEBAR = 3;
	private static final String VERSION = "version";

	private static final String BUILD = "build";

	private static final String BUNDLE_ID = "bundleId";

	private static final String PLAY_STORE_URL = "playStoreURL";

	private static final String CLIENT_WEBSITE = "clientWebSite";

	private static final String FEEDBACK_BCC_MAIL_ID = "feedbackBCCMailId";
	
	private static final String FEEDBACK_TO_MAIL_ID = "feedbackToMailId";
	
	private static final String FEEDBACK_CC_MAIL_ID = "feedbackCCMailId";

	private static final String ANDROID = "android";

	private static final String DATE = "date";

	private static final String BUILD_RELEASE_INFO = "buildReleaseInfo";

	private static final String VERSION_NUMBER = "versionNumber";
	
	private static final String CMS_CONTENT_LAST_UPDATE_DATE = "cms_content_last_update_date";

	private String language;
	private int appType;
	private String appName;
	private String appVersion;
	private String build;
	private String bundleId;
	private String playStoreUrl;
	private String clientWebSite;
	private String feedbackToMailId;
	private String feedbackCCMailId;
	private String feedbackBCCMailId;
	private String versionNumber;
	private String date;
	private String cmsContentLastUpdateDate;
	private String offlineChangesAdded;

	private static final String OFFLINE_CHANGES_ADDED = "offline_changes_added";


	public GeneralInformation(Context context,JSONObject generalObj) throws ResourceNotFoundOrCorruptException {
		try{
		// Top-level values use optString, so an absent key gives an empty string rather than a
		// failure.
		language = generalObj.optString(LANGUAGE);
		appType = generalObj.optInt(APP_TYPE);
		appName = generalObj.optString(APP_NAME);
		// The android and buildReleaseInfo sub-objects are required in effect. If either is
		// absent, optJSONObject returns null, the next read on it throws NullPointerException, and
		// the broad catch below rethrows it as ResourceNotFoundOrCorruptException.
		JSONObject androidSpecificObj = generalObj.optJSONObject(ANDROID);
		appVersion = androidSpecificObj.optString(VERSION);
		build = androidSpecificObj.optString(BUILD);
		bundleId = androidSpecificObj.optString(BUNDLE_ID);
		playStoreUrl = androidSpecificObj.optString(PLAY_STORE_URL);
		clientWebSite = generalObj.optString(CLIENT_WEBSITE);
		feedbackToMailId = generalObj.optString(FEEDBACK_TO_MAIL_ID);
		feedbackCCMailId = generalObj.optString(FEEDBACK_CC_MAIL_ID);
		feedbackBCCMailId = generalObj.optString(FEEDBACK_BCC_MAIL_ID);
		JSONObject buildReleaseInfoObj = generalObj.optJSONObject(BUILD_RELEASE_INFO);
		versionNumber = buildReleaseInfoObj.optString(VERSION_NUMBER);
		date = buildReleaseInfoObj.optString(DATE);
		cmsContentLastUpdateDate = buildReleaseInfoObj.optString(CMS_CONTENT_LAST_UPDATE_DATE);
		offlineChangesAdded = buildReleaseInfoObj.optString(OFFLINE_CHANGES_ADDED);
		}catch(Exception e){
			e.printStackTrace();
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	public String getLanguage() {
		return language;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getBuild() {
		return build;
	}

	public String getBundleId() {
		return bundleId;
	}

	public String getPlayStoreUrl() {
		return playStoreUrl;
	}

	public String getClientWebSite() {
		return clientWebSite;
	}

	public String getFeedbackToMailId() {
		return feedbackToMailId;
	}
	
	public String getFeedbackCCMailId() {
		return feedbackCCMailId;
	}
	
	public String getFeedbackBCCMailId() {
		return feedbackBCCMailId;
	}

	public String getVersionNumber() {
		return versionNumber;
	}

	public String getDate() {
		return date;
	}

	public String getCmsContentLastUpdateDate() {
		return cmsContentLastUpdateDate;
	}

	public String getOfflineChangesAdded() {
		return offlineChangesAdded;
	}

	public int getAppType() {
		return appType;
	}
	
	/**
	 * For example, appType 1 makes this true; isPharma_InHouse needs 2 and isRetgebarApp needs 3.
	 */
	public boolean isAssociationApp() {
		return appType == APP_TYPE_ASSOCIATION;
	}
	public boolean isPharma_InHouse() {
		return appType == APP_TYPE_INHOUSE_PHARMA;
	}
	public boolean isRetgebarApp() {
		return appType == APP_TYPE_RETGEBAR;
	}
}
