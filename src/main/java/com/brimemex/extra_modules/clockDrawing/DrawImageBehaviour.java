/*
 * Extends DrawImageViewBehaviour so the clock drawing screen gets the parent's buttons and
 * saved-image message under its own getter names. It also adds two flags read from the
 * DrawImageView object of Constants.BehavioralFileObject. The parent constructor runs first and
 * the flags are read after it. One instance is cached in a static field until reset.
 */
package com.brimemex.extra_modules.clockDrawing;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.DrawImageViewBehaviour;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;

import org.json.JSONObject;

/**
 * The clock drawing screen's settings: the "DrawImageView" section read by DrawImageViewBehaviour,
 * kept as one shared instance, plus the two optional switches for the stroke width adjuster and
 * the colour changer.
 */
public class DrawImageBehaviour extends DrawImageViewBehaviour {

	private static final String OBJ_DRAW_IMAGE_VIEW = "DrawImageView";
	private static final String ENABLE_STROKE_WIDTH_ADJUSTER = "enableStrokeWidthAdjuster";
	private static final String ENABLE_COLOR_CHANGER = "enableColorChanger";

	private static DrawImageBehaviour instance;

	private final boolean enableStrokeWidthAdjuster;
	private final boolean enableColorChanger;

	private DrawImageBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
		super(context);
		JSONObject obj = Constants.BehavioralFileObject.optJSONObject(OBJ_DRAW_IMAGE_VIEW);
		// optBoolean yields false when the key is missing or cannot be read as a boolean, so each
		// feature stays off unless configured as true.
		enableStrokeWidthAdjuster = obj.optBoolean(ENABLE_STROKE_WIDTH_ADJUSTER);
		enableColorChanger = obj.optBoolean(ENABLE_COLOR_CHANGER);
	}

	/**
	 * Cached until reset; a broken section is rethrown unchecked.
	 */
	public static DrawImageBehaviour getInstance(Context context) {
		if (instance == null) {
			try {
				// If the parent constructor fails, instance stays null and the next call tries
				// again.
				instance = new DrawImageBehaviour(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e);
			}
		}
		return instance;
	}

	/**
	 * The next getInstance rebuilds from the current behaviour JSON, using the context passed at
	 * that time.
	 */
	public static void reset() {
		instance = null;
	}

	public boolean isEnableStrokeWidthAdjuster() {
		return enableStrokeWidthAdjuster;
	}

	public boolean isEnableColorChanger() {
		return enableColorChanger;
	}

	/**
	 * The getters from here down only forward to the parent's getters, so they return whatever the
	 * parent built from the section.
	 */
	public ButtonBehavior getVisuospatialButtonBehaviour() {
		return getBtnVisuospatialBehaviour();
	}

	public ButtonBehavior getClockDrawingButtonBehaviour() {
		return getBtnDrawClockBehaviour();
	}

	public ButtonBehavior getResetButtonBehaviour() {
		return getBtnResetBehaviour();
	}

	public ButtonBehavior getCloseButtonBehaviour() {
		return getBtnCloseBehaviour();
	}

	public ButtonBehavior getSaveButtonBehaviour() {
		return getBtnSaveBehaviour();
	}

	public String getImageSavedMessage() {
		return getImageSaveAlertMessage();
	}
}
