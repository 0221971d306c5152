/*
 * Wraps one private SharedPreferences file with typed getters and setters, each bound to one of
 * the key constants below. getInstance builds a new object on every call, so callers share state
 * only through the file, not through fields. Every setter commits synchronously, so a value is on
 * disk before the call returns. Getters fall back to false, 0, an empty string or an empty set
 * when their key was never written. hasAppUpdated and updateAppVersion compare and store the
 * installed version code.
 */
package com.brimemex.behavior.appbehavior;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the app's own state between starts (language, first open, app version, user guide, rating,
 * licence and download settings) in one SharedPreferences file.
 */
public class AppInfoManager {

	/**
	 * Name of the preferences file. The key strings below are the names stored on disk, so
	 * renaming one leaves values already saved under the old name unread.
	 */
	private static final String PREFS_NAME = "app_info";
	private static final String CURRENT_LANGUAGE = "current_language";
	private static final String PREVIOUS_LANGUAGE = "previous_language";
	private static final String LANGUAGE_JUST_CHANGED = "language_just_changed";
	private static final String FIRST_OPEN_STATUS = "first_open_status";
	private static final String DOWNLOAD_OVER_CELLULAR = "download_over_cellular";
	private static final String DOC_CHECK_VERIFIED = "doc_check_verified";
	private static final String STARK_LOGIN_VERIFIED = "stark_login_verified";
	private static final String MODULAR_BUILD_VERSION = "modular_build_version";
	private static final String MODULAR_BUILD_UPDATE_NUMBER = "modular_build_update_number";
	private static final String DATA_EXTRACTED = "data_extracted";
	private static final String APP_VERSION_CODE = "app_version_code";
	private static final String APP_OPEN_COUNT = "app_open_count";
	private static final String USER_GUIDE_DISPLAYED = "user_guide_displayed";
	private static final String USER_GUIDE_AFTER_DOC_CHECK = "user_guide_after_doc_check";
	private static final String USER_RATED_APP = "user_rated_app";
	private static final String RATE_NO_THANKS = "rate_no_thanks";
	private static final String LICENSE_AGREED = "license_agreed";
	private static final String SETTINGS_FROM_BEHAVIOURAL = "settings_configured_from_behavioural";
	private static final String PRE_DOWNLOADED_GUIDELINES = "pre_downloaded_guidelines";

	private final Context context;
	/**
	 * Opened in MODE_PRIVATE, so only this app can read or write the file.
	 */
	private final SharedPreferences preferences;

	private AppInfoManager(Context context) {
		// Kept for the package manager lookup of the installed version code.
		this.context = context;
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The state lives in the preferences file, so each call gives a light view on it for the
	 * given context.
	 */
	public static AppInfoManager getInstance(Context context) {
		return new AppInfoManager(context);
	}

	public String getCurrentLanguage() {
		return preferences.getString(CURRENT_LANGUAGE, "");
	}

	/**
	 * A different language moves the current one to the previous language, so its data can be
	 * found and deleted later; setting the same language again keeps the previous one.
	 */
	public void setCurrentLanguage(String language) {
		// For example, with "en" stored, setting "de" writes previous "en" and current "de";
		// setting "de" again leaves previous at "en".
		String current = getCurrentLanguage();
		SharedPreferences.Editor editor = preferences.edit();
		if (!current.equals(language)) {
			editor.putString(PREVIOUS_LANGUAGE, current);
		}
		// Both puts go through one editor and one commit, so the previous and current language are
		// written together.
		editor.putString(CURRENT_LANGUAGE, language).commit();
	}

	public String getPreviousLanguage() {
		return preferences.getString(PREVIOUS_LANGUAGE, "");
	}

	public boolean isLanguageJustChanged() {
		return preferences.getBoolean(LANGUAGE_JUST_CHANGED, false);
	}

	public void setLanguageJustchanged(boolean changed) {
		preferences.edit().putBoolean(LANGUAGE_JUST_CHANGED, changed).commit();
	}

	/**
	 * False until the app has been opened completely once (and again after an update resets it).
	 */
	public boolean getFirstOpenStatus() {
		return preferences.getBoolean(FIRST_OPEN_STATUS, false);
	}

	public void setFirstOpenStatus(boolean status) {
		preferences.edit().putBoolean(FIRST_OPEN_STATUS, status).commit();
	}

	public boolean canDownloadOverCellular() {
		return preferences.getBoolean(DOWNLOAD_OVER_CELLULAR, false);
	}

	public void setDownloadOverCellular(boolean allowed) {
		preferences.edit().putBoolean(DOWNLOAD_OVER_CELLULAR, allowed).commit();
	}

	public boolean isDocCheckVerified() {
		return preferences.getBoolean(DOC_CHECK_VERIFIED, false);
	}

	public void setDocCheckVarified(boolean verified) {
		preferences.edit().putBoolean(DOC_CHECK_VERIFIED, verified).commit();
	}

	public boolean isStarkLoginVarified() {
		return preferences.getBoolean(STARK_LOGIN_VERIFIED, false);
	}

	public void setModularBuildVersion(String version) {
		preferences.edit().putString(MODULAR_BUILD_VERSION, version).commit();
	}

	public int getModularBuildUpdateNumber() {
		// Reads 0 until some update number has been saved.
		return preferences.getInt(MODULAR_BUILD_UPDATE_NUMBER, 0);
	}

	public void setModularBuildUpdateNumber(int number) {
		preferences.edit().putInt(MODULAR_BUILD_UPDATE_NUMBER, number).commit();
	}

	public boolean isDataExtracted() {
		return preferences.getBoolean(DATA_EXTRACTED, false);
	}

	public void setDataExtracted(boolean extracted) {
		preferences.edit().putBoolean(DATA_EXTRACTED, extracted).commit();
	}

	/**
	 * True while the installed version code differs from the one saved by updateAppVersion, which
	 * includes a fresh install (nothing saved yet).
	 */
	public boolean hasAppUpdated() {
		// For example, with nothing saved and version 12 installed, this reads 0 against 12 and
		// gives true. After updateAppVersion it reads 12 against 12 and gives false until another
		// version is installed. If the package lookup fails, both sides read 0 and no update is
		// reported.
		return getPreviousAppVesionCode() != getInstalledVersionCode();
	}

	public void updateAppVersion() {
		// Call this once the work for a new version is done; until then hasAppUpdated keeps
		// returning true.
		preferences.edit().putInt(APP_VERSION_CODE, getInstalledVersionCode()).commit();
	}

	private int getInstalledVersionCode() {
		try {
			// Flag 0 asks the package manager for no extra details; only the integer versionCode
			// of this app's own package is read.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Returning 0 matches the default used when no version code was saved.
			return 0;
		}
	}

	/**
	 * The version code saved by the last updateAppVersion, 0 when none was saved.
	 */
	public int getPreviousAppVesionCode() {
		return preferences.getInt(APP_VERSION_CODE, 0);
	}

	public int getAppOpenCount() {
		return preferences.getInt(APP_OPEN_COUNT, 0);
	}

	public void setAppOpenCount(int count) {
		preferences.edit().putInt(APP_OPEN_COUNT, count).commit();
	}

	public void incrementAppOpenCount() {
		// Reads the stored count and commits it plus one, so the first call after install stores
		// 1.
		setAppOpenCount(getAppOpenCount() + 1);
	}

	/**
	 * True once the user guide has been shown (and not reset since).
	 */
	public boolean isThisUserGuideFirstTern() {
		return preferences.getBoolean(USER_GUIDE_DISPLAYED, false);
	}

	public void setUserGuideHasBeenDisplayed(boolean displayed) {
		preferences.edit().putBoolean(USER_GUIDE_DISPLAYED, displayed).commit();
	}

	public boolean isUserGuideDisplayedAfterDocCheck() {
		return preferences.getBoolean(USER_GUIDE_AFTER_DOC_CHECK, false);
	}

	public void serUserGuideAfterDocCheck(boolean show) {
		preferences.edit().putBoolean(USER_GUIDE_AFTER_DOC_CHECK, show).commit();
	}

	public boolean hasUserRatedApp() {
		return preferences.getBoolean(USER_RATED_APP, false);
	}

	public void setHasUserRatedApp(boolean rated) {
		preferences.edit().putBoolean(USER_RATED_APP, rated).commit();
	}

	public boolean isRateNoThanks() {
		return preferences.getBoolean(RATE_NO_THANKS, false);
	}

	public void setRateNoThanks(boolean noThanks) {
		preferences.edit().putBoolean(RATE_NO_THANKS, noThanks).commit();
	}

	public boolean isLicenseAgreed() {
		return preferences.getBoolean(LICENSE_AGREED, false);
	}

	public void setLicenseAgreement(boolean agreed) {
		preferences.edit().putBoolean(LICENSE_AGREED, agreed).commit();
	}

	public boolean isSettingsConfiguredFromBehavioural() {
		return preferences.getBoolean(SETTINGS_FROM_BEHAVIOURAL, false);
	}

	public void settingsConfiguredFromBehavioural(boolean configured) {
		preferences.edit().putBoolean(SETTINGS_FROM_BEHAVIOURAL, configured).commit();
	}

	public Set<String> getPreDownloadedGuidelineList() {
		// When the key is absent, a new empty set is returned. Otherwise the set comes from the
		// preferences and is meant for reading, so copy it before changing it.
		return preferences.getStringSet(PRE_DOWNLOADED_GUIDELINES, new HashSet<String>());
	}

	public void setPreDownloadedGuidelines(Set<String> cmsIds) {
		// Replaces the whole stored set. To add one id, read the list, copy it, add the id and
		// pass the copy.
		preferences.edit().putStringSet(PRE_DOWNLOADED_GUIDELINES, cmsIds).commit();
	}
}
