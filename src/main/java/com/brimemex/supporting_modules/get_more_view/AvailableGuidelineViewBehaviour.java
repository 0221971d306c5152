/*
 * Reads the download screen's settings from the GetMoreSection object of
 * Constants.BehaviouralAppModuleObject. HeaderBehavior handles the header, and this class adds the
 * download and select-all button styles, the deselect-all label and the no-selection message. Any
 * missing key or wrong type becomes a ResourceNotFoundOrCorruptException, which the screen catches
 * to report a corrupt resource.
 */
package com.brimemex.supporting_modules.get_more_view;

import android.content.Context;

import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class AvailableGuidelineViewBehaviour extends HeaderBehavior {

	private static final String DOWNLOAD_VIEW_CONTROLLER = "GetMoreSection";

	private static final String OBJ_DOWNLOAD_BTN = "downloadButton";
	private static final String SELECT_ALL_BUTTON = "selectAllButton";
	private static final String DE_SELECT_TEXT = "deSelectText";

	public static final String TEXT = "text";
	public static final String TEXT_COLOR = "textColor";
	public static final String FONT_FAMILY = "fontFamily";

	/**
	 * Set once in the constructor; the getters return the same objects each time.
	 */
	private ButtonBehavior downloadButtonBehavior;
	private ButtonBehavior selectAllButtonBehavior;
	private String deSelectAllBtnText;
	private String noGLSelectedMsg;

	public AvailableGuidelineViewBehaviour(Context context)
			throws ResourceNotFoundOrCorruptException {
		super(context, Constants.BehaviouralAppModuleObject,
				DOWNLOAD_VIEW_CONTROLLER);
		try {
			// The same section object that the superclass constructor was given is read again here
			// for the screen-specific keys.
			JSONObject jObject = Constants.BehaviouralAppModuleObject
					.getJSONObject(DOWNLOAD_VIEW_CONTROLLER);

			JSONObject objDownloadBtn = jObject.getJSONObject(OBJ_DOWNLOAD_BTN);
			downloadButtonBehavior = new ButtonBehavior(context, objDownloadBtn);

			JSONObject objSelectAllBtn = jObject.getJSONObject(SELECT_ALL_BUTTON);
			selectAllButtonBehavior = new ButtonBehavior(context, objSelectAllBtn);
			// The deselect label sits in the select-all button object; the screen switches between
			// it and the button's own text.
			deSelectAllBtnText = objSelectAllBtn.getString(DE_SELECT_TEXT);
			
			noGLSelectedMsg = CommonStringBehavior.getInstance()
			        .getNoGLSelectedMsg();

		} catch (JSONException jEx) {
			// JSON errors are converted so that callers only need to handle the resource
			// exception.
			throw new ResourceNotFoundOrCorruptException(jEx.getMessage());
		}
	}

	public String getDeSelectAllBtnText() {
		return deSelectAllBtnText;
	}

	public ButtonBehavior getSelectAllButtonBehavior() {
		return selectAllButtonBehavior;
	}

	public ButtonBehavior getDownloadButtonBehavior() {
		return downloadButtonBehavior;
	}

	public String getNoGLSelectedMsg() {
		return noGLSelectedMsg;
	}

}
