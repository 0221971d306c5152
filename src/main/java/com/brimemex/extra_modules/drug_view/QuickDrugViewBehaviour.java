/*
 * Reads the "DrugView" object from the shared extra-module configuration JSON. It gives
 * QuickDrugView the header colours, the background image info and the HTML page name. The
 * superclass gets the same configuration object and key. A missing entry surfaces as
 * ResourceNotFoundOrCorruptException.
 */
package com.brimemex.extra_modules.drug_view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.brimemex.bb_modules.content.content_view.NavigationBarColors;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.BackgroundViewHandler;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.CustomViewBehavior;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

class QuickDrugViewBehaviour extends HeaderBehavior{

	private static final String DRUG_VIEW = "DrugView";
	private static final String HTML_PAGE_NAME = "htmlPageName";
	private String htmlPageName;
	private boolean expandButton =true;
	private CustomViewBehavior backgroundImageInfo;
	Context context;

	/**
	 * getJSONObject and getString throw JSONException when the "DrugView" object or its
	 * htmlPageName is missing. The exception is logged and rethrown as
	 * ResourceNotFoundOrCorruptException, so callers handle one checked type.
	 */
	public QuickDrugViewBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
		super(context, Constants.BehaviouralAppModuleExtraObject,DRUG_VIEW);
		try {
			JSONObject calculatorObject = Constants.BehaviouralAppModuleExtraObject.getJSONObject(DRUG_VIEW);
			htmlPageName = calculatorObject.getString(HTML_PAGE_NAME);
			AppCommonUI appCommonUI = AppCommonUI.getInstance(context);
			appCommonUI.getDesignInformation().getExpandButtonImage();
			appCommonUI.getDesignInformation().getCollapseButtonImage();
			// The background info is parsed from the same "DrugView" object.
			backgroundImageInfo = BackgroundViewHandler.init(calculatorObject);
		} catch (JSONException e) {
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException();
		}
	}

	/**
	 * The header bar uses transparent values for the first two colour arguments. It takes the
	 * title's text colour and size, centred, plus the main navigation bar's background colour, and
	 * passes null and 0 for the last two arguments.
	 */
	public NavigationBarColors getLevelBarColor() {
		return new NavigationBarColors(
				Color.TRANSPARENT,
				Color.TRANSPARENT,
				getNavigationBarTitle().getTextColor(),
				Gravity.CENTER,
				getNavigationBarTitle().getTextSize(),
				getMainNavBar().getBgColor(),null, 0
		);
	}

	public CustomViewBehavior getBackgroundImageInfo() {
		return backgroundImageInfo;
	}

	public void setBackgroundImageInfo(CustomViewBehavior backgroundImageInfo) {
		this.backgroundImageInfo = backgroundImageInfo;
	}

	/**
	 * ".html" is always appended, so the stored name must not carry the extension: "drugs" becomes
	 * "drugs.html".
	 */
	public String getHtmlPageName() {
		return htmlPageName + ".html";
	}

	public void setHtmlPageName(String htmlPageName) {
		this.htmlPageName = htmlPageName;
	}

}
