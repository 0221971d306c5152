/*
 * Folder entry built from a JSON object: an image name read from the "image" key, plus a Target
 * parsed from the same object.
 */
package com.brimemex.supporting_modules.dialog;

import com.brimemex.behavior.appbehavior.Target;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomFolderItem {
	private static final String IMAGE = "image";
	private String image;
	private Target target;

	private CustomFolderItem(String image, Target target) {
		this.image = image;
		this.target = target;
	}

	/**
	 * getString throws JSONException if the "image" key is missing.
	 */
	public static CustomFolderItem init(JSONObject jsonObject) throws JSONException {
		CustomFolderItem item = new CustomFolderItem(jsonObject.getString(IMAGE), Target.init(jsonObject));
		return item;
	}

	public String getImage() {
		// The stored name has no extension, and ".png" is added on each read; for example, "icon"
		// is returned as "icon.png".
		return image + ".png";
	}

	public void setImage(String image) {
		this.image = image;
	}

	public Target getTarget() {
		return target;
	}

	public void setTarget(Target target) {
		this.target = target;
	}

}
