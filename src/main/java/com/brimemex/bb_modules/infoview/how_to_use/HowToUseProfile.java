package com.brimemex.bb_modules.infoview.how_to_use;

/**
 * One entry of the how-to-use grid: the view id it opens and the name of its image (without
 * extension).
 */
public class HowToUseProfile {
	private final int id;
	public final String image;

	public HowToUseProfile(int id, String image) {
		this.id = id;
		this.image = image;
	}

	public int getId() {
		return id;
	}
}
