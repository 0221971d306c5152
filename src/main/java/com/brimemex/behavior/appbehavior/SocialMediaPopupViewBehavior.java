package com.brimemex.behavior.appbehavior;

import com.brimemex.extra_modules.social_media.SocialMediaItem;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton that reads the "SocialMediaPopupView" object once and keeps its parsed
 * values until reset() is called.
 */
public class SocialMediaPopupViewBehavior extends Behavior 
{
	private static final String OBJ_SOCIAL_MEDIA_VIEW = "SocialMediaPopupView";
	private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
	private static final String ID = "id";
	private static final String EXTRA = "extra";
	private static final String IMAGE = "image";
	private static final String POSITION = "position";
	private static final String GOOGLE_LOG_TITLE = "googleLogTitle";
	private static final String ROUNDED_CORNER = "isRoundedCorner";
	private static final String BG_COLOR = "bgColor";
	private static final String NO_OF_ROWS = "numberOfRows";
	/** Defines Event name provided with Google Analytics. */
	private static final String EVENT_NAME = "viewName";
	
	/** Instance of SocialMediaPopupViewBehavior class. */
	private static SocialMediaPopupViewBehavior instance;
	/** It contains Social Media Objects. */
	private HashMap<String, ArrayList<SocialMediaItem>> popupHashMap;
	/** Google Analytics Social Media Event Tracking status. */
	private boolean isEnableSocialMediaEventTracking;
	/** It is viewName attribute value provided with Social Media View. */
	private String socialMediaEventName;
	private String layoutPosition;	
	private int[] bgColor;
	private boolean isRoundedCorner;
	private ArrayList<SocialMediaItem> list;
	private String layoutDirection;
	
	
	/**
	 * Any missing required key (position, isRoundedCorner, bgColor, numberOfRows, or any Row_n)
	 * turns into ResourceNotFoundOrCorruptException, so partial config never produces an instance.
	 */
	private SocialMediaPopupViewBehavior() throws ResourceNotFoundOrCorruptException
	{
		try 
		{
			popupHashMap = new HashMap<String, ArrayList<SocialMediaItem>>();
			
			JSONObject objSocialMedia = Constants.BehaviouralAppModuleExtraObject.getJSONObject(OBJ_SOCIAL_MEDIA_VIEW);
			JSONObject objGAEvent = objSocialMedia.optJSONObject(OBJ_GA_EVENT);
			if(objGAEvent!=null){
				isEnableSocialMediaEventTracking=objGAEvent.optBoolean("enable");
				if(isEnableSocialMediaEventTracking){
					// viewName is required only when tracking is enabled; otherwise the event name
					// stays null.
					socialMediaEventName=objGAEvent.getString(EVENT_NAME);
				}
			}
			layoutPosition = objSocialMedia.getString(POSITION);
			isRoundedCorner = objSocialMedia.getBoolean(ROUNDED_CORNER);
			bgColor = getColors(objSocialMedia.getJSONArray(BG_COLOR));
			int noOfRows = objSocialMedia.getInt(NO_OF_ROWS);
			// Rows are numbered from 1, so numberOfRows 3 reads "Row_1", "Row_2" and "Row_3"; zero
			// or a negative count leaves the map empty.
			for(int i = 1 ; i<=noOfRows ; i++)
			{
				JSONArray arr = objSocialMedia.getJSONArray("Row_"+i);
				// A new list per row keeps rows apart in the map; after the loop this field refers
				// to the last row only.
				list = new ArrayList<SocialMediaItem>();
				for(int j=0; j<arr.length(); j++)
				{
					JSONObject objItem = arr.getJSONObject(j);
					JSONObject android = objItem.getJSONObject("onClick").getJSONObject("android");
					SocialMediaItem profile = new SocialMediaItem(android.getInt(ID),objItem.getString(IMAGE), android.optString(EXTRA),objItem.optString(GOOGLE_LOG_TITLE));
					list.add(profile);
				}
				// Keys are stored as "Row_<n>", which is the exact form getPopupItemFromHashMap
				// expects.
				popupHashMap.put("Row_"+i, list);
			}
		} catch (JSONException e) 
		{
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}
	
	/**
	 * This function returns the object of itself.
	 */
	public static SocialMediaPopupViewBehavior getInstance()
	{
		if (instance == null)
		{
			try 
			{
				// On failure instance stays null, so the next call tries to parse again instead of
				// caching the error.
				instance = new SocialMediaPopupViewBehavior();
			} catch (ResourceNotFoundOrCorruptException e) 
			{
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}
	
	/**
	 * This function is used for setting Resetting the Instance
	 */
	public static void reset() 
	{
		// Forces the next getInstance() to re-read the configuration.
		instance = null;
	}
	
	/**
	 * This function returns Layout Position.
	 */
	public String getLayoutPosition() 
	{
		return layoutPosition;
	}
	
	/**
	 * This function returns Background color value for View.
	 */
	public int[] getBgColor() 
	{
		return bgColor;
	}
	
	/**
	 * This function returns true if the View is rounded else false
	 */
	public boolean isRoundedCorner() 
	{
		return isRoundedCorner;
	}
	
	/**
	 * This function returns the items for one row.
	 */
	public ArrayList<SocialMediaItem> getPopupItemFromHashMap(String key)
	{
		// Returns null for a key that was not stored, such as "Row_0" or a row past numberOfRows.
		return popupHashMap.get(key);
	}
	
	/**
	 * It returns Google Analytics Social Media Event Tracking status.
	 */
	public boolean isEnableSocialMediaEventTracking() {
		return isEnableSocialMediaEventTracking;
	}
	
	/**
	 * It is viewName attribute value provided with Social Media View.
	 */
	public String getSocialMediaEventName() {
		return socialMediaEventName;
	}
}
