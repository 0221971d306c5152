package com.brimemex.extra_modules.sponsor;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.tablet_view.AppViewType;

import org.json.JSONException;

/**
 * Singleton holding the "Sponsor" settings of the extra module: the header bar of the sponsor page
 * and the page to show.
 */
public class SponsorBehavior extends HeaderBehavior {

	private static final String SPONSOR = "Sponsor";
	private static final String HTML_PAGE_NAME = "htmlPageName";

	private static SponsorBehavior instance = null;

	private final String htmlPageName;

	private SponsorBehavior(Context context) throws ResourceNotFoundOrCorruptException {
		super(context, Constants.BehaviouralAppModuleExtraObject, SPONSOR);
		if (AppViewType.getInstance(context).isTabletModeActivated()) {
			removeNavigationHomeBackObjects();
		}
		try {
			htmlPageName = Constants.BehaviouralAppModuleExtraObject.getJSONObject(SPONSOR).getString(HTML_PAGE_NAME);
		} catch (JSONException e) {
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	/**
	 * Built once and cached until reset(); a missing section is rethrown unchecked.
	 */
	public static SponsorBehavior getInstance(Context context) {
		if (instance == null) {
			try {
				instance = new SponsorBehavior(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	/**
	 * The page name as configured, with or without ".html".
	 */
	public String getHtmlPageName() {
		return htmlPageName;
	}
}
