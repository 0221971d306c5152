/*
 * Reads the four texts of the dialog once, from the appCommonStrings object of
 * Constants.BehavioralFileObject, on the first getInstance call. It keeps them in one cached
 * instance until reset. A failed read is logged and wrapped as ResourceNotFoundOrCorruptException.
 * getInstance then rethrows it unchecked, so a caller gets either all four strings or no instance
 * at all.
 */
package com.brimemex.behavior.appbehavior;

import com.brimemex.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created shared holder of the texts of the dialog that offers to delete the previous
 * language's data after a language change, read from appCommonStrings.
 */
public class DeleteLangDataDialogBehavior {

	private static final String APP_COMMON_STRINGS = "appCommonStrings";
	private static final String TITLE = "deleteLanguageDataTitle";
	private static final String MESSAGE = "deleteLanguageDataMsg";
	private static final String POSITIVE_BUTTON_TEXT = "deleteButtonText";
	private static final String NEGATIVE_BUTTON_TEXT = "cancelButtonText";

	private static DeleteLangDataDialogBehavior instance = null;

	private String title, message, positiveButtonText, negativeButtonText;

	/**
	 * All four strings are required.
	 */
	private DeleteLangDataDialogBehavior() throws ResourceNotFoundOrCorruptException {
		try {
			// getJSONObject throws when the appCommonStrings section is missing, so such a file
			// fails here before any field is set.
			JSONObject obj = Constants.BehavioralFileObject.getJSONObject(APP_COMMON_STRINGS);
			title = obj.getString(TITLE);
			message = obj.getString(MESSAGE);
			positiveButtonText = obj.getString(POSITIVE_BUTTON_TEXT);
			negativeButtonText = obj.getString(NEGATIVE_BUTTON_TEXT);
		} catch (JSONException e) {
			LogCatManager.printLog(e);
			// toString keeps the JSONException's class name together with its message in the
			// wrapped message.
			throw new ResourceNotFoundOrCorruptException(e.toString());
		}
	}

	public static DeleteLangDataDialogBehavior getInstance() {
		if (instance == null)
			try {
				instance = new DeleteLangDataDialogBehavior();
			} catch (ResourceNotFoundOrCorruptException e) {
				// Instance stays null on failure, so the next call reads the file again rather
				// than returning a half-filled holder.
				throw new RuntimeException(e.getMessage());
			}
		return instance;
	}

	public static void reset() {
		// Clearing the cache makes the next getInstance read Constants.BehavioralFileObject again
		// and pick up whatever it then holds.
		instance = null;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public String getPositiveButtonText() {
		return positiveButtonText;
	}

	public String getNegativeButtonText() {
		return negativeButtonText;
	}
}
