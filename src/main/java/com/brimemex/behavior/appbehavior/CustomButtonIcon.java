package com.brimemex.behavior.appbehavior;

import org.json.JSONObject;

/**
 * An extra button of a page (glossary, imprint extra button): its image and the view it opens,
 * read from {"image": name, "target": {"id": n, "extra": ...}}.
 */
public class CustomButtonIcon {

	private static final String IMAGE = "image";

	private final String image;
	private final Target target;

	private CustomButtonIcon(String image, Target target) {
		this.image = image;
		this.target = target;
	}

	/**
	 * The button under key in obj, or null when obj has no such object.
	 */
	public static CustomButtonIcon init(JSONObject obj, String key) {
		JSONObject button = obj.optJSONObject(key);
		if (button == null)
			return null;
		return new CustomButtonIcon(button.optString(IMAGE), Target.init(button));
	}

	/**
	 * ".png" is appended unless the name already holds it.
	 */
	public String getImage() {
		return image.contains(".png") ? image : image + ".png";
	}

	/**
	 * The view id to open, -1 when the button has no target.
	 */
	public int getTarget() {
		return target != null ? target.getId() : -1;
	}

	/**
	 * The first extra of the target, "" when there is none.
	 */
	public String getExtra() {
		return target != null && target.getExtras() != null ? target.getExtras()[0] : "";
	}
}
