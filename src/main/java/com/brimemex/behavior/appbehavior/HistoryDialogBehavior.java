/*
 * Reads the title and message of the empty-history dialog once, from
 * Constants.BehavioralFileObject, and caches them in one instance. A missing appTexts section or
 * key leaves nothing cached and reaches the caller as an unchecked exception. reset forces the
 * next call to read again.
 */
package com.brimemex.behavior.appbehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created shared holder of the texts of the "history is empty" dialog, read from appTexts
 * (historyTitle, historyEmptyPopUpText).
 */
public class HistoryDialogBehavior {

	private static final String APP_TEXTS = "appTexts";
	private static final String TITLE = "historyTitle";
	private static final String MESSAGE = "historyEmptyPopUpText";

	private static HistoryDialogBehavior instance = null;

	private String title, message;

	private HistoryDialogBehavior() throws ResourceNotFoundOrCorruptException {
		try {
			JSONObject obj = Constants.BehavioralFileObject.getJSONObject(APP_TEXTS);
			title = obj.getString(TITLE);
			message = obj.getString(MESSAGE);
		} catch (JSONException e) {
			// Nothing is logged here, so the cause reaches the caller only through this message.
			throw new ResourceNotFoundOrCorruptException(e.toString());
		}
	}

	public static HistoryDialogBehavior getInstance() {
		if (instance == null)
			try {
				instance = new HistoryDialogBehavior();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.getMessage());
			}
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}
}
