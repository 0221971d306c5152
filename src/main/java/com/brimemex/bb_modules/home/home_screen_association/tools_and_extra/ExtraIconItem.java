/*
 * Holds one extra icon entry for the home screen as read-only values: IDs, name, icon, position,
 * download state, view ID, an extra parameter and an optional analytics log name.
 * GuidelinesExtraIconsBehaviour builds each one from a JSON entry.
 */
package com.brimemex.bb_modules.home.home_screen_association.tools_and_extra;

import com.brimemex.behavior.appbehavior.Target;

public class ExtraIconItem {

	private final boolean isDownloaded;
	private final int positionOnHome;
	private final String name,id, icon, guidelineID;
	private final int viewID;
	private String googleAnalyticsLogName;
	private final String extraParameter;
	
	// Target for behavior
	private Target target;
	private String extra;

	public ExtraIconItem(String guidelineID, String id, String name, int positionOnHome,
			boolean isDownloaded, int viewID, String extraParameter, String icon, String GALogName) {

		this.guidelineID = guidelineID;
		this.id = id;
		this.icon = icon;
		this.name = name;
		this.positionOnHome = positionOnHome;
		this.isDownloaded = isDownloaded;
		this.viewID = viewID;
		this.extraParameter = extraParameter;
		// A null or empty log name leaves the field null, so getGoogleAnalyticsLogName returns
		// null rather than an empty string in that case.
		if (GALogName != null && GALogName.length() > 0) {
			googleAnalyticsLogName = GALogName;
		}

	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getGoogleAnalyticsLogName() {
		return googleAnalyticsLogName;
	}

	public String getId() {
		return id;
	}

	public String getGuidelineID() {
		return guidelineID;
	}

	public int getPositionOnHome() {
		return positionOnHome;
	}

	public boolean isDownloaded() {
		return isDownloaded;
	}

	public int getViewID() {
		return viewID;
	}

	public String getExtraParameter() {
		return extraParameter;
	}

	
	
}
