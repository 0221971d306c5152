package com.brimemex.behavior.appbehavior;

import java.io.File;

/**
 * A screen's background image: whether it is shown, its image and the view a tap on it opens.
 * Built by BackgroundViewHandler.
 */
public class CustomViewBehavior {

	private final boolean enable;
	private final String imageName;
	private final Target target;

	CustomViewBehavior(boolean enable, String imageName, Target target) {
		this.enable = enable;
		this.imageName = imageName;
		this.target = target;
	}

	public static boolean exists(String path) {
		return new File(path).exists();
	}

	public boolean isEnable() {
		return enable;
	}

	/**
	 * ".png" is appended unless the name already holds it.
	 */
	public String getImageName() {
		return imageName.contains(".png") ? imageName : imageName + ".png";
	}

	/**
	 * The view id a tap opens, -1 when no target is configured.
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
