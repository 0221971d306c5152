/*
 * Lazily created singleton that reads the "WhyToBecomeMemberInfo" header settings from
 * Constants.BehaviouralAppModuleExtraObject, along with the optional HTML page name. In tablet
 * mode the navigation home and back objects are removed. reset drops the instance, so the next
 * getInstance reads the configuration again.
 */
package com.brimemex.extra_modules.member;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.tablet_view.AppViewType;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberBehavior extends HeaderBehavior {

	private String ExpandCollapseImg;

	private static MemberBehavior instance = null;

	private String htmlFileName;

	private static final String Member = "WhyToBecomeMemberInfo";

	private static final String HTML_PAGE_NAME = "htmlPageName";
	
	private MemberBehavior(Context context)
			throws ResourceNotFoundOrCorruptException {
		super(context, Constants.BehaviouralAppModuleExtraObject, Member);
		if (AppViewType.getInstance(context).isTabletModeActivated()) {
			removeNavigationHomeBackObjects();
		}
		JSONObject jsonObject = Constants.BehaviouralAppModuleExtraObject;
		try {
			// optString yields "" when the key is absent, so getHtmlFileName then returns null.
			htmlFileName = jsonObject.getJSONObject(Member).optString(
					HTML_PAGE_NAME);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * A construction failure is rethrown unchecked with the message only.
	 */
	public static MemberBehavior getInstance(Context context) {
		if (instance == null) {
			try {
				instance = new MemberBehavior(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	public String getExpandCollapseImg() {
		return ExpandCollapseImg;
	}

	public void setExpandCollapseImg(String expandCollapseImg) {
		ExpandCollapseImg = expandCollapseImg;
	}

	public String getHtmlFileName() {
		// "member" becomes "member.html". A name that already contains ".html" anywhere, as in
		// "member.html", is returned unchanged.
		if (htmlFileName == null || htmlFileName.isEmpty()) {
			return null;
		}
		return htmlFileName.contains(".html") ? htmlFileName : htmlFileName+".html";
	}
}
