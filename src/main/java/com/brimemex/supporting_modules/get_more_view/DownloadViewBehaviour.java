/*
 * Turns the ServerDownloading section of Constants.BehaviouralAppModuleObject into flags, base
 * paths, colours and TextViewBehavior objects that style and steer the download screen. One shared
 * instance is built lazily by getInstance, which turns a configuration error into a
 * RuntimeException. setInstance replaces the shared instance and reset clears it, so the next
 * getInstance parses the JSON again. Constants.BehaviouralAppModuleObject must already be loaded
 * before the first getInstance call. Several settings have setters, and changes made through them
 * are seen by every caller holding the shared instance.
 */
package com.brimemex.supporting_modules.get_more_view;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Behavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadViewBehaviour extends Behavior {
	/**
	 * Keys read with optBoolean may be absent and then default to false; keys read with get* must
	 * be present.
	 */
	private final String show_Login_Before_Download = "showLoginBeforeContentUpdateDownloading";
	public static final String FONT_FAMILY = "fontFamily";
	public static final String TEXT = "text";
	public static final String MESSAGE = "message";
	private static final String IS_CONTENT_UPDATE_ON_BACKGROUND = "isContentUpdateOnBackground";
	private static final String SHOW_REMAINING_GUIDELINE_POPUP = "showRemainingGuidelinePopup";
	private static final String SHOW_GUIDELINE_ON_FIRST_POSITION_AFTER_DOWNLOADING = "showGuidelineOnFirstPositionAfterDownloading";
	private static final String SHOW_POPUP_AFTER_CONTENT_UPDATE_ON_BACKGROUND = "showPopupAfterBackgroundUpdate";
	private static final String GUIDELINE_LOCK_ENABLE = "guideLineLockEnable";
	private static final String ENABLE = "enable";
	private static final String BG_COLOR_HEX = "bgColor";
	private static final String PROGRESS_BAR_COLOR = "progressColor";
	private static final String BASE_PATH = "android_basePath";
	private static final String BASE_PATH_LOCAL = "android_basePathLocal";
	private static final String OBJ_SERVER_DOWNLOADING_VIEW_CONTROLLER = "ServerDownloading";
	private static final String OBJ_DOWNLOADING_VIEW = "downloadingView";
	private static final String OBJ_HEADER_BAR = "headerBar";
	private static final String OBJ_STATUS_TEXT = "statusText";
	private static final String OBJ_DOWNLOADING_CONTENT_TEXT = "downloadingContentText";
	private static final String OBJ_DOWNLOADING_PROGERESS_BAR = "downloadingProgressBar";
	private static final String OBJ_CURRENT_SIZE = "currentSize";
	private static final String OBJ_TOTAL_SIZE = "totalSize";
	private static final String OBJ_INTERNET_TEXT = "internetText";
	private static final String OBJ_TOTAL_FILE_TEXT = "totalFileCountText";
	private static final String show_Update_Available_Popup = "showUpdateAvailablePopup";
	private static final String show_Popup_For_Guidelines_Available = "showPopupForGuidelinesAvailable";
	/**
	 * Shared across the app; the context passed to getInstance matters only on the call that
	 * creates it.
	 */
	private static DownloadViewBehaviour instance;

	public static DownloadViewBehaviour getInstance(final Context context) {
		if (instance == null) {
			try {
				instance = new DownloadViewBehaviour(context);
			} catch (final ResourceNotFoundOrCorruptException e) {
				// Wraps the checked exception so callers need not declare it; only the message is
				// carried over, not the cause.
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	public static void setInstance(final DownloadViewBehaviour downloadViewBehaviour) {
		instance = downloadViewBehaviour;
	}

	public static void reset() {
		// After this call the next getInstance builds a fresh instance from the current JSON.
		instance = null;
	}

	private boolean enableServerDownloading;
	private int[] downloadViewBackgroundColor;
	private int downloadingProgressBarProgressColor;
	private TextViewBehavior headerTextBehavior;
	private TextViewBehavior statusTextBehavior;
	private TextViewBehavior downloadingContentTextBehaviour;
	private TextViewBehavior currentSizeTextBehavior;
	private TextViewBehavior totalSizeTextBehavior;
	private TextViewBehavior internetTextBehavior;
	private TextViewBehavior totalFileTextBehavior;
	private boolean showRemainingGLPopup;
	private boolean showGuidelineOnFirstPositionAfterDownloading;
	private boolean downloadingOnBackground;
	private boolean showPopupForGuidelinesAvailable;
	private boolean showUpdateAvailablePopup;
	private String downloadingBasePath;
	private String basePathLocal;
	private boolean showPopupAfterBackgroundUpdateCompleted;
	/**
	 * Final, so it is assigned only once, in the constructor.
	 */
	private final TextViewBehavior progressBarTextViewBehaviour;
	private int[] downloadingProgressBarBackgroundColor;
	private boolean showLoginBeforeDownload;

	public DownloadViewBehaviour(final Context context) throws ResourceNotFoundOrCorruptException {
		try {
			// getJSONObject, getBoolean and getJSONArray throw JSONException when a key is
			// missing. So the ServerDownloading object, "enable", the guideline-first flag,
			// downloadingView and each of its sub-objects are required. The optBoolean and
			// optString values fall back to false and the empty string.
			final JSONObject jObject = Constants.BehaviouralAppModuleObject
					.getJSONObject(
							OBJ_SERVER_DOWNLOADING_VIEW_CONTROLLER);
			enableServerDownloading = jObject.getBoolean(ENABLE);
			showRemainingGLPopup = jObject
					.optBoolean(SHOW_REMAINING_GUIDELINE_POPUP);
			showGuidelineOnFirstPositionAfterDownloading = jObject
					.getBoolean(
							SHOW_GUIDELINE_ON_FIRST_POSITION_AFTER_DOWNLOADING);
			downloadingOnBackground = jObject
					.optBoolean(IS_CONTENT_UPDATE_ON_BACKGROUND);
			showLoginBeforeDownload = jObject.optBoolean(show_Login_Before_Download);
			showPopupForGuidelinesAvailable=jObject.optBoolean(show_Popup_For_Guidelines_Available);
			showUpdateAvailablePopup=jObject.optBoolean(show_Update_Available_Popup);

			showPopupAfterBackgroundUpdateCompleted = jObject
					.optBoolean(SHOW_POPUP_AFTER_CONTENT_UPDATE_ON_BACKGROUND);

			// A trailing slash is always appended, so a missing key yields "/", and a value such
			// as "content" becomes "content/".
			downloadingBasePath = jObject.optString(BASE_PATH) + "/";
			basePathLocal = jObject.optString(BASE_PATH_LOCAL) + "/";

			final JSONObject ObjDownloadingView = jObject
					.getJSONObject(OBJ_DOWNLOADING_VIEW);
			// getColors, inherited from Behavior, turns the JSON colour array into an int array.
			downloadViewBackgroundColor = getColors(ObjDownloadingView
					.getJSONArray(BG_COLOR_HEX));

			final JSONObject objHeaderBar = ObjDownloadingView
					.getJSONObject(OBJ_HEADER_BAR);
			headerTextBehavior = new TextViewBehavior(context, objHeaderBar);

			final JSONObject objStatusText = ObjDownloadingView
					.getJSONObject(OBJ_STATUS_TEXT);
			statusTextBehavior = new TextViewBehavior(context, objStatusText);
			final JSONObject objDownloadingContentText = ObjDownloadingView
					.getJSONObject(OBJ_DOWNLOADING_CONTENT_TEXT);
			downloadingContentTextBehaviour = new TextViewBehavior(context, objDownloadingContentText);

			final JSONObject objDownloadingProgressBar = ObjDownloadingView
					.getJSONObject(
							OBJ_DOWNLOADING_PROGERESS_BAR);
			progressBarTextViewBehaviour = new TextViewBehavior(context, objDownloadingProgressBar);
			// Whatever background the progress bar JSON gave this text behaviour is replaced by
			// the colour int 0, which is fully transparent. The bar's own background comes from
			// downloadingProgressBarBackgroundColor instead.
			progressBarTextViewBehaviour.setBgColor(new int[]{0});
			downloadingProgressBarBackgroundColor = getColors(objDownloadingProgressBar.getJSONArray(BG_COLOR_HEX
			));
			// Only the first colour of the progressColor array is kept.
			downloadingProgressBarProgressColor = getColors(objDownloadingProgressBar.getJSONArray(PROGRESS_BAR_COLOR))[0];
			final JSONObject objCurrentSize = ObjDownloadingView
					.getJSONObject(OBJ_CURRENT_SIZE);
			currentSizeTextBehavior = new TextViewBehavior(context, objCurrentSize);
			final JSONObject objTotalSize = ObjDownloadingView
					.getJSONObject(OBJ_TOTAL_SIZE);
			totalSizeTextBehavior = new TextViewBehavior(context, objTotalSize);
			final JSONObject objInternetText = ObjDownloadingView
					.getJSONObject(OBJ_INTERNET_TEXT);
			internetTextBehavior = new TextViewBehavior(context, objInternetText);
			final JSONObject objTotalFileText = ObjDownloadingView
					.getJSONObject(OBJ_TOTAL_FILE_TEXT);
			totalFileTextBehavior = new TextViewBehavior(context, objTotalFileText);

		} catch (final JSONException jEx) {
			// Any missing or mistyped required key ends construction here, so getInstance never
			// stores a partly filled instance.
			throw new ResourceNotFoundOrCorruptException(jEx.getMessage());
		}

	}

	public boolean isEnableServerDownloading() {
		return enableServerDownloading;
	}

	public String getDownloadingBasePath() {
		return downloadingBasePath;
	}

	/**
	 * Unlike the constructor, this setter stores the value as given, with no trailing slash added.
	 */
	public void setDownloadingBasePath(final String downloadingBasePath) {
		this.downloadingBasePath = downloadingBasePath;
	}

	
	public int[] getDownloadViewBackgroundColor() {
		return downloadViewBackgroundColor;
	}

	

	public TextViewBehavior getDownloadingContentTextBehaviour() {
		return downloadingContentTextBehaviour;
	}

	

	public int[] getDownloadingProgressBarBackgroundColor() {
		return downloadingProgressBarBackgroundColor;
	}

	public TextViewBehavior getProgressBarTextViewBehaviour() {
		return progressBarTextViewBehaviour;
	}

	public int getDownloadingProgressBarProgressColor() {
		return downloadingProgressBarProgressColor;
	}

	public TextViewBehavior getCurrentSizeTextBehavior() {
		return currentSizeTextBehavior;
	}

	public void setCurrentSizeTextBehavior(
			final TextViewBehavior currentSizeTextBehavior) {
		this.currentSizeTextBehavior = currentSizeTextBehavior;
	}

	public TextViewBehavior getTotalSizeTextBehavior() {
		return totalSizeTextBehavior;
	}

	public TextViewBehavior getInternetTextBehavior() {
		return internetTextBehavior;
	}

	public TextViewBehavior getTotalFileTextBehavior() {
		return totalFileTextBehavior;
	}

	public void setTotalFileTextBehavior(
			final TextViewBehavior totalFileTextBehavior) {
		this.totalFileTextBehavior = totalFileTextBehavior;
	}

	public TextViewBehavior getStatusTextBehavior() {
		return statusTextBehavior;
	}

	public TextViewBehavior getHeaderTextBehavior() {
		return headerTextBehavior;
	}

	public void setHeaderTextBehavior(final TextViewBehavior headerTextBehavior) {
		this.headerTextBehavior = headerTextBehavior;
	}

	public boolean isShowRemainingGLPopup() {
		return showRemainingGLPopup;
	}

	public boolean isShowGuidelineOnFirstPositionAfterDownloading() {
		return showGuidelineOnFirstPositionAfterDownloading;
	}

	public boolean isDownloadingOnBackground() {
		return downloadingOnBackground;
	}


	public boolean isShowPopupForGuidelinesAvailable() {
		return showPopupForGuidelinesAvailable;
	}

	public boolean isShowUpdateAvailablePopup() {
		return showUpdateAvailablePopup;
	}

	public String getBasePathLocal() {
		return basePathLocal;
	}

	/**
	 * The popup setters below change the shared instance in memory only; reset followed by
	 * getInstance restores the values from the JSON.
	 */
	public void setShowRemainingGLPopup(final boolean showRemainingGLPopup) {
		this.showRemainingGLPopup = showRemainingGLPopup;
	}

	public void setShowPopupForGuidelinesAvailable(
			final boolean showPopupForGuidelinesAvailable) {
		this.showPopupForGuidelinesAvailable = showPopupForGuidelinesAvailable;
	}

	public void setShowUpdateAvailablePopup(final boolean showUpdateAvailablePopup) {
		this.showUpdateAvailablePopup = showUpdateAvailablePopup;
	}

	public boolean isShowPopupAfterBackgroundUpdateCompleted() {
		return showPopupAfterBackgroundUpdateCompleted;
	}

	public void setShowPopupAfterBackgroundUpdateCompleted(final boolean showPopupAfterBackgroundUpdateCompleted) {
		this.showPopupAfterBackgroundUpdateCompleted = showPopupAfterBackgroundUpdateCompleted;
	}

	public void setShowGuidelineOnFirstPositionAfterDownloading(final boolean showGuidelineOnFirstPositionAfterDownloading) {
		this.showGuidelineOnFirstPositionAfterDownloading = showGuidelineOnFirstPositionAfterDownloading;
	}

	public boolean isShowLoginBeforeDownload() {
		return showLoginBeforeDownload;
	}

	public void setShowLoginBeforeDownload(final boolean showLoginBeforeDownload) {
		this.showLoginBeforeDownload = showLoginBeforeDownload;
	}
}
