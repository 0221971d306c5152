/*
 * Holds the title, message and button texts for the download-new-package dialog, read from the
 * appCommonStrings section of Constants.BehavioralFileObject. One instance is created lazily by
 * getInstance and cached. Values changed through the setters stay in that cached instance until
 * reset clears it, after which the next getInstance reads the file object again.
 */
package com.brimemex.behavior.appbehavior;

import com.brimemex.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadNewPackageDialogBehavior {

	private String Title, Message, PositiveButtonText, NegativeButtonText;

	private static final String APP_COMMON_STRINGS = "appCommonStrings";
	private static final String TITLE = "downloadPackageTitle";
	private static final String MESSAGE = "downloadPackageMsg";
	private static final String POSITIVE_BUTTON_TEXT = "downloadButtonText";
	private static final String NEGATIVE_BUTTIN_TEXT = "cancelButtonText";

	private static DownloadNewPackageDialogBehavior instance = null;

	/**
	 * All four strings are required; any missing one raises a JSONException, which is logged and
	 * rethrown as ResourceNotFoundOrCorruptException.
	 */
	private DownloadNewPackageDialogBehavior()
			throws ResourceNotFoundOrCorruptException {
		try {
			JSONObject obj = Constants.BehavioralFileObject
					.getJSONObject(APP_COMMON_STRINGS);
			this.Title = obj.getString(TITLE);
			this.Message = obj.getString(MESSAGE);
			this.PositiveButtonText = obj.getString(POSITIVE_BUTTON_TEXT);
			this.NegativeButtonText = obj.getString(NEGATIVE_BUTTIN_TEXT);
		} catch (JSONException e) {
			LogCatManager.printLog(e);
			throw (new ResourceNotFoundOrCorruptException(e.toString()));
		}
	}

	/**
	 * Turns the checked construction failure into a RuntimeException, so callers need no throws
	 * clause. After a failure, instance stays null and the next call tries again.
	 */
	public static DownloadNewPackageDialogBehavior getInstance() {
		if (instance == null)
			try {
				instance = new DownloadNewPackageDialogBehavior();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw (new RuntimeException(e.getMessage()));
			}
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getPositiveButtonText() {
		return PositiveButtonText;
	}

	public void setPositiveButtonText(String positiveButtonText) {
		PositiveButtonText = positiveButtonText;
	}

	public String getNegativeButtonText() {
		return NegativeButtonText;
	}

	public void setNegativeButtonText(String negativeButtonText) {
		NegativeButtonText = negativeButtonText;
	}

}
