package com.brimemex.bb_modules.infoview.infoviewscreen;

/**
 * One item of the info grid: the view id a tap opens, the image name (without extension), the
 * extra value handed to the view and the title logged to analytics.
 */
public class InfoViewProfile {
	private final int id;
	private final String image;
	private final String extra;
	private final String gaTitle;

	public InfoViewProfile(int id, String image, String extra, String gaTitle) {
		this.id = id;
		this.image = image;
		this.extra = extra;
		this.gaTitle = gaTitle;
	}

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getExtra() {
		return extra;
	}

	public String getGaTitle() {
		return gaTitle;
	}
}
