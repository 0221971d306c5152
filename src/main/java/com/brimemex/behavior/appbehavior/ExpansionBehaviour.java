/*
 * Loads the download screen texts and an on/off switch from the googleExpansion section of
 * Constants.BehaviouralAppModuleOtherObject when the object is constructed. The section itself is
 * optional: without it the flag stays false and every text stays null. Once the section exists,
 * all six keys are required. A missing or mistyped key makes the constructor log the JSONException
 * and throw ResourceNotFoundOrCorruptException. After construction the class is a plain holder
 * whose setters overwrite the loaded values.
 */
package com.brimemex.behavior.appbehavior;

import com.brimemex.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpansionBehaviour {

	private static final String EXPANSION_VIEW = "googleExpansion";

	private static final String EXPANSION_ENABLE_STATUS = "isExpansionEnable";

	private static final String DOWNLOAD_PAUSE_HEADER_TEXT = "downloadPauseHeaderText";

	private static final String DOWNLOAD_RESUME_HEADER_TEXT = "downloadResumeHeaderText";

	private static final String DOWNLOAD_PAUSE_BUTTON_TEXT = "downloadPauseButtonText";

	private static final String DOWNLOAD_RESUME_BUTTON_TEXT = "downloadResumeButtonText";

	private static final String DOWNLOAD_TIME_REMAINING_TEXT = "downloadTimeRemainingText";

	private boolean isexpansionEnable;

	private String downloadPauseHeaderText;

	private String downloadResumeHeaderText;

	private String downloadPauseButtonText;

	private String downloadResumeButtonText;

	private String downloadTimeRemainingText;

	public ExpansionBehaviour() throws ResourceNotFoundOrCorruptException {

		JSONObject expansionObj = null;
		try {

			expansionObj = Constants.BehaviouralAppModuleOtherObject
					.optJSONObject(EXPANSION_VIEW);

			// This presence check is what makes the section optional: optJSONObject returns null,
			// rather than throwing, when googleExpansion is absent or not an object.
			if(expansionObj!=null){
				// getBoolean throws when isExpansionEnable is missing or cannot be read as a
				// boolean. Because the reads below always run, even a disabled configuration has
				// to carry all five texts.
				isexpansionEnable = expansionObj.getBoolean(EXPANSION_ENABLE_STATUS);

				downloadPauseHeaderText = expansionObj
						.getString(DOWNLOAD_PAUSE_HEADER_TEXT);

				downloadResumeHeaderText = expansionObj
						.getString(DOWNLOAD_RESUME_HEADER_TEXT);

				downloadPauseButtonText = expansionObj
						.getString(DOWNLOAD_PAUSE_BUTTON_TEXT);

				downloadResumeButtonText = expansionObj
						.getString(DOWNLOAD_RESUME_BUTTON_TEXT);

				downloadTimeRemainingText = expansionObj
						.getString(DOWNLOAD_TIME_REMAINING_TEXT);
			}

		} catch (JSONException e) {
			// Logs the cause before replacing it; the new exception carries no message from the
			// JSON error.
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException();

		}

	}

	/**
	 * Reports the value read from isExpansionEnable, or false when no googleExpansion section was
	 * present.
	 */
	public boolean isIsexpansionEnable() {
		return isexpansionEnable;
	}

	public void setIsexpansionEnable(boolean isexpansionEnable) {
		this.isexpansionEnable = isexpansionEnable;
	}

	public String getDownloadPauseHeaderText() {
		return downloadPauseHeaderText;
	}

	public void setDownloadPauseHeaderText(String downloadPauseHeaderText) {
		this.downloadPauseHeaderText = downloadPauseHeaderText;
	}

	public String getDownloadResumeHeaderText() {
		return downloadResumeHeaderText;
	}

	public void setDownloadResumeHeaderText(String downloadResumeHeaderText) {
		this.downloadResumeHeaderText = downloadResumeHeaderText;
	}

	public String getDownloadPauseButtonText() {
		return downloadPauseButtonText;
	}

	public void setDownloadPauseButtonText(String downloadPauseButtonText) {
		this.downloadPauseButtonText = downloadPauseButtonText;
	}

	public String getDownloadResumeButtonText() {
		return downloadResumeButtonText;
	}

	public void setDownloadResumeButtonText(String downloadResumeButtonText) {
		this.downloadResumeButtonText = downloadResumeButtonText;
	}

	public String getDownloadTimeRemainingText() {
		return downloadTimeRemainingText;
	}

	public void setDownloadTimeRemainingText(String downloadTimeRemainingText) {
		this.downloadTimeRemainingText = downloadTimeRemainingText;
	}
}
