package com.brimemex.extra_modules.social_media;

/**
 * One icon of the social media popup: the view id its click loads, the icon image name (without
 * ".png"), the extra handed to that view and the title logged for the click.
 */
public class SocialMediaItem {

	final int id;
	final String image;
	final String extra;
	private final String googleAnalyticsLog;

	public SocialMediaItem(int id, String image, String extra, String googleAnalyticsLog) {
		this.id = id;
		this.image = image;
		this.extra = extra;
		this.googleAnalyticsLog = googleAnalyticsLog;
	}

	public String getGoogleAnalyticsLog() {
		return googleAnalyticsLog;
	}
}
