/*
 * Reads the drawing screen's configuration from the DrawImageView section of
 * Constants.BehavioralFileObject and exposes it as view behaviours and plain strings. The
 * constructor passes the same object and key to HeaderBehavior. It then builds a TextViewBehavior
 * for the heading and a ButtonBehavior for each of the five buttons, each from its own sub-object.
 * Analytics titles are read only when the googleAnalyticsEvent section turns tracking on. Any
 * JSONException is logged and becomes ResourceNotFoundOrCorruptException, so a caller gets either
 * a fully read instance or none, and nothing is re-read from JSON after construction.
 */
package com.brimemex.behavior.appbehavior;

import android.content.Context;

import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawImageViewBehaviour extends HeaderBehavior {

	private static final String ENABLE = "enable";

	private static final String GOOGLE_LOG_TITLE = "googleLogTitle";

	private static final String BG_COLOR = "bgColor";

	private static final String IMAGE_SAVE_ALERT = "imageSavedMessage";
	
	private static final String OBJ_DRAW_IMAGE_VIEEW = "DrawImageView";
	
	private static final String OBJ_VISUOSPATIAL_BUTTON = "visuospatialButton";

	private static final String OBJ_DRAW_CLOCK_BUTTON = "clockDrawingButton";

	private static final String OBJ_CLOSE_BUTTON = "closeButton";

	private static final String OBJ_SAVE_BUTTON = "saveButton";

	private static final String OBJ_RESET_BUTTON = "resetButton";

	private static final String OBJ_HEADING = "headingBar";

	private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";

	private static final String EVENT_NAME = "viewName";

	/**
	 * Colour values produced by the inherited getColors from the bgColor array. The getter and
	 * setter pass this array reference itself, so a caller that changes the returned array changes
	 * what this object holds.
	 */
	private int ai_imageBgColor[];

	private ButtonBehavior btnSaveBehaviour;

	private ButtonBehavior btnResetBehaviour;

	/**
	 * Raw close-button JSON, kept alongside its ButtonBehavior. When tracking is enabled, the
	 * constructor also reads the close button's analytics title from it.
	 */
	private JSONObject objCloseButton;

	private ButtonBehavior btnCloseBehaviour;

	private ButtonBehavior btnDrawClockBehaviour;
	
	private ButtonBehavior btnVisuospatialBehaviour;

	private TextViewBehavior textHeadingBehaviour;

	/**
	 * Stays false when googleAnalyticsEvent is absent or has no enable flag, because optBoolean
	 * then yields false. In that case the four analytics strings below stay null.
	 */
	private boolean isEnableClockDrawEventTracking;

	private String clockEventName;

	private String saveButtonAnalyticsLog;

	private String resetButtonAnalyticsLog;

	private String closeButtonAnalyticsLog;

	private String imageSaveAlertMessage;
	
	public DrawImageViewBehaviour(Context context)
			throws ResourceNotFoundOrCorruptException {
		super(context, Constants.BehavioralFileObject, OBJ_DRAW_IMAGE_VIEEW);

		try {
			// bgColor is required: getJSONArray throws when the key is missing or not an array,
			// which ends construction with ResourceNotFoundOrCorruptException.
			JSONObject obj = Constants.BehavioralFileObject
					.getJSONObject(OBJ_DRAW_IMAGE_VIEEW);
			ai_imageBgColor = getColors(obj.getJSONArray(BG_COLOR));
			// optJSONObject returns null for an absent sub-object, so each behaviour below may be
			// built from null; what that yields depends on TextViewBehavior and ButtonBehavior.
			JSONObject objHeadingText = obj.optJSONObject(OBJ_HEADING);
			this.textHeadingBehaviour = new TextViewBehavior(context,
					objHeadingText);
		
			JSONObject objSaveButton = obj.optJSONObject(OBJ_SAVE_BUTTON);
			this.btnSaveBehaviour = new ButtonBehavior(context, objSaveButton);
			
			JSONObject objResetButton = obj.optJSONObject(OBJ_RESET_BUTTON);
			this.btnResetBehaviour = new ButtonBehavior(context, objResetButton);

			objCloseButton = obj.optJSONObject(OBJ_CLOSE_BUTTON);
			this.btnCloseBehaviour = new ButtonBehavior(context, objCloseButton);
			
			JSONObject objDrawClockButton = obj.optJSONObject(OBJ_DRAW_CLOCK_BUTTON);
			this.btnDrawClockBehaviour = new ButtonBehavior(context,
					objDrawClockButton);
			
			JSONObject objVisuospatialButton = obj.optJSONObject(OBJ_VISUOSPATIAL_BUTTON);
			this.btnVisuospatialBehaviour = new ButtonBehavior(context, objVisuospatialButton);

			JSONObject objGAEvent = obj.optJSONObject(OBJ_GA_EVENT);

			// The event section is optional; without it no analytics keys are read at all.
			if (objGAEvent != null) {
				isEnableClockDrawEventTracking = objGAEvent.optBoolean(ENABLE);

				// With tracking enabled, viewName and the googleLogTitle of the save, reset and
				// close buttons all become required keys. The clock and visuospatial buttons are
				// not read for titles.
				if (isEnableClockDrawEventTracking) {
					clockEventName = objGAEvent.getString(EVENT_NAME);
					saveButtonAnalyticsLog = objSaveButton
							.getString(GOOGLE_LOG_TITLE);
					resetButtonAnalyticsLog = objResetButton
							.getString(GOOGLE_LOG_TITLE);
					closeButtonAnalyticsLog = objCloseButton
							.getString(GOOGLE_LOG_TITLE);
				}
			}

			// optString yields an empty string, not null, when imageSavedMessage is absent.
			imageSaveAlertMessage = obj.optString(IMAGE_SAVE_ALERT);

		} catch (JSONException e) {
			// The cause is only logged; the thrown exception carries no message from it.
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException();
		}
	}

	public int[] getDrawPortBgColor() {
		return ai_imageBgColor;
	}

	public void setDrawPortBgColor(int[] drawPortBgColor) {
		this.ai_imageBgColor = drawPortBgColor;
	}

	public ButtonBehavior getBtnSaveBehaviour() {
		return btnSaveBehaviour;
	}

	public void setBtnSaveBehaviour(ButtonBehavior btnSaveBehaviour) {
		this.btnSaveBehaviour = btnSaveBehaviour;
	}

	public ButtonBehavior getBtnResetBehaviour() {
		return btnResetBehaviour;
	}

	public void setBtnResetBehaviour(ButtonBehavior btnResetBehaviour) {
		this.btnResetBehaviour = btnResetBehaviour;
	}

	public JSONObject getObjCloseButton() {
		return objCloseButton;
	}

	public void setObjCloseButton(JSONObject objCloseButton) {
		this.objCloseButton = objCloseButton;
	}

	public ButtonBehavior getBtnCloseBehaviour() {
		return btnCloseBehaviour;
	}

	public void setBtnCloseBehaviour(ButtonBehavior btnCloseBehaviour) {
		this.btnCloseBehaviour = btnCloseBehaviour;
	}

	public boolean isEnableClockDrawEventTracking() {
		return isEnableClockDrawEventTracking;
	}

	public void setEnableClockDrawEventTracking(
			boolean isEnableClockDrawEventTracking) {
		this.isEnableClockDrawEventTracking = isEnableClockDrawEventTracking;
	}

	public String getClockEventName() {
		return clockEventName;
	}

	public void setClockEventName(String clockEventName) {
		this.clockEventName = clockEventName;
	}

	public String getSaveButtonAnalyticsLog() {
		return saveButtonAnalyticsLog;
	}

	public void setSaveButtonAnalyticsLog(String saveButtonAnalyticsLog) {
		this.saveButtonAnalyticsLog = saveButtonAnalyticsLog;
	}

	public String getResetButtonAnalyticsLog() {
		return resetButtonAnalyticsLog;
	}

	public void setResetButtonAnalyticsLog(String resetButtonAnalyticsLog) {
		this.resetButtonAnalyticsLog = resetButtonAnalyticsLog;
	}

	public String getCloseButtonAnalyticsLog() {
		return closeButtonAnalyticsLog;
	}

	public void setCloseButtonAnalyticsLog(String closeButtonAnalyticsLog) {
		this.closeButtonAnalyticsLog = closeButtonAnalyticsLog;
	}

	public TextViewBehavior getTextHeadingBehaviour() {
		return textHeadingBehaviour;
	}

	public void setTextHeadingBehaviour(TextViewBehavior textHeadingBehaviour) {
		this.textHeadingBehaviour = textHeadingBehaviour;
	}

	public ButtonBehavior getBtnDrawClockBehaviour() {
		return btnDrawClockBehaviour;
	}

	public void setBtnDrawClockBehaviour(ButtonBehavior btnDrawClockBehaviour) {
		this.btnDrawClockBehaviour = btnDrawClockBehaviour;
	}

	public ButtonBehavior getBtnVisuospatialBehaviour() {
		return btnVisuospatialBehaviour;
	}

	public void setBtnVisuospatialBehaviour(ButtonBehavior btnVisuospatialBehaviour) {
		this.btnVisuospatialBehaviour = btnVisuospatialBehaviour;
	}

	public String getImageSaveAlertMessage() {
		return imageSaveAlertMessage;
	}

	public void setImageSaveAlertMessage(String imageSaveAlertMessage) {
		this.imageSaveAlertMessage = imageSaveAlertMessage;
	}
}
