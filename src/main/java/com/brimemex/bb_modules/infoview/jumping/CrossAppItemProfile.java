package com.brimemex.bb_modules.infoview.jumping;

/**
 * An app the info view can jump to, known by its package name.
 */
public class CrossAppItemProfile {
	private String packageName;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
