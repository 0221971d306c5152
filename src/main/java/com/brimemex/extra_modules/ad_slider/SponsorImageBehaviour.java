/*
 * Reads the "AdSlider" object from the shared behavioural module configuration into a settings
 * holder for a sponsor image slider. init is the only code shown that fills the fields, and the
 * getters hand values back in a form ready for use: seconds become milliseconds, and arrow names
 * gain an image suffix. The sponsor image name also switches to a tablet variant depending on the
 * device state.
 */
package com.brimemex.extra_modules.ad_slider;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Behavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.tablet_view.AppViewType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SponsorImageBehaviour extends Behavior {

	private static final String ENABLE = "enable";
	private static final String LIST_OF_GLS = "listOfGLs";
	private static final String SHOW_AFTER_DEFAULT_IN_SEC = "showAfterDefaultInSec";
	private static final String HIDE_DEFAULT_AFTER_SPONSOR_CLICK = "hideDefaultAfterSponsorClick";
	private static final String SPONSOR_UP_IMAGE_NAME = "sponsorUpImageName";
	private static final String SPONSOR_DOWN_IMAGE_NAME = "sponsorDownImageName";
	private static final String SPONSOR_IMAGE_NAME = "sponsorImageName";
	private static final String OPEN_CLOSE_BUTTON_SIZE = "openCloseButtonSize";
	private static final String AFTER_NO_OF_TIME_FROM_BACKGROUND = "afterNoOfTimeFromBackground";
	private static final String DURATION = "duration"; 
	private static final String AD_SLIDER = "AdSlider";
	private static final String LIST_OF_VIEW_ID = "listOfViews";
	private static final String SHOW_ON_TOC = "showOnTocSplash";
	
	private String[] listOfViews;
	private boolean enable;
	private String[] glList;
	private float showAfterDefaultTime;
	private float hideDefaultAfterSponsorTime;
	private String upArrow;
	private String downArrow;
	private int openCloseButtonSize;
	private String sponsorImage;
	private int showOnOccurrence;
	private int duration;
	private boolean showOnToc;
	
	/**
	 * Returns null when the configuration has no "AdSlider" object, so callers must check for it.
	 * The keys enable, sponsorImageName and openCloseButtonSize are required: getBoolean,
	 * getString and getInt throw JSONException if a key is missing or has the wrong type, and that
	 * exception reaches the caller. The other keys use opt* methods, so a missing number becomes
	 * 0, or NaN for optDouble, and a missing boolean becomes false.
	 */
	public static SponsorImageBehaviour init() throws JSONException {
		JSONObject sponsor = Constants.BehaviouralAppModuleObject.optJSONObject(AD_SLIDER);
		SponsorImageBehaviour behav = null;
		if(sponsor != null){
			behav = new SponsorImageBehaviour();
			behav.enable = sponsor.getBoolean(ENABLE);
			behav.glList = getStrings(sponsor.optJSONArray(LIST_OF_GLS));
			// A missing key gives NaN, which the float cast keeps and the millisecond getter keeps
			// as well.
			behav.showAfterDefaultTime = (float) sponsor.optDouble(SHOW_AFTER_DEFAULT_IN_SEC);
			behav.hideDefaultAfterSponsorTime =(float) sponsor.optDouble(HIDE_DEFAULT_AFTER_SPONSOR_CLICK);
			behav.upArrow = sponsor.optString(SPONSOR_UP_IMAGE_NAME);
			behav.downArrow = sponsor.optString(SPONSOR_DOWN_IMAGE_NAME);
			behav.sponsorImage = sponsor.getString(SPONSOR_IMAGE_NAME);
			behav.openCloseButtonSize = sponsor.getInt(OPEN_CLOSE_BUTTON_SIZE);
			behav.showOnOccurrence = sponsor.optInt(AFTER_NO_OF_TIME_FROM_BACKGROUND);
			behav.duration = sponsor.optInt(DURATION);
			behav.showOnToc = sponsor.optBoolean(SHOW_ON_TOC);
			JSONArray array = sponsor.optJSONArray(LIST_OF_VIEW_ID);
			behav.listOfViews = getStrings(array);
		}
		
		return behav;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public String[] getGlList() {
		return glList;
	}

	/**
	 * Stored in seconds and returned in milliseconds, for example 2.5 becomes 2500.0.
	 */
	public float getShowAfterDefaultTime() {
		return showAfterDefaultTime*1000;
	}

	public float getHideDefaultAfterSponsorTime() {
		return hideDefaultAfterSponsorTime*1000;
	}

	/**
	 * Appends the file suffix to the configured base name, so "arrow_up" becomes "arrow_up.png".
	 */
	public String getUpArrow() {
		return upArrow+".png";
	}

	public String getDownArrow() {
		return downArrow+".png";
	}
	
	/**
	 * Adds "-tablet" only when the device is a tablet and tablet mode is not activated, so
	 * "sponsor" becomes "sponsor-tablet". In every other case the plain name is returned.
	 */
	public String getSponsorImage(Context context) {
		if(AppViewType.getInstance(context).isTablet(context) && !AppViewType.getInstance(context).isTabletModeActivated()){
			return sponsorImage + "-tablet";
		}
		return sponsorImage;
	}
	
	/**
	 * Always returns the plain name, whatever the device type or tablet mode.
	 */
	public String getTocSponsorImage() {
		return sponsorImage;
	}

	public int getOpenCloseButtonSize() {
		return openCloseButtonSize;
	}

	public boolean isShowOnToc() {
		return showOnToc;
	}

	/**
	 * The field holds seconds and the getter multiplies by 1000, so setDuration(5) makes
	 * getDuration() return 5000.
	 */
	public int getDuration() {
		return duration*1000;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
	
	public int getShowOnOccurrence() {
		return showOnOccurrence;
	}

	public String[] getListOfViews() {
		return listOfViews;
	}
}
