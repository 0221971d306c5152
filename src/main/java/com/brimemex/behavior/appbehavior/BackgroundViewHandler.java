package com.brimemex.behavior.appbehavior;

import org.json.JSONObject;

/**
 * Reads the optional "backgroundImage" object of a screen's section:
 * {"enable": bool, "imageName": name, "target": {"id": n, "extra": ...}}.
 */
public class BackgroundViewHandler {

	private static final String BACKGROUND_IMAGE = "backgroundImage";
	private static final String ENABLE = "enable";
	private static final String IMAGE_NAME = "imageName";

	/**
	 * Null when the section has no background image object.
	 */
	public static CustomViewBehavior init(JSONObject viewObj) {
		JSONObject obj = viewObj.optJSONObject(BACKGROUND_IMAGE);
		if (obj == null)
			return null;
		return new CustomViewBehavior(obj.optBoolean(ENABLE), obj.optString(IMAGE_NAME), Target.init(obj));
	}
}
