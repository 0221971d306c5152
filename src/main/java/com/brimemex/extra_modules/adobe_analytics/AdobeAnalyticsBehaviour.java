/*
 * Builds a lazily created singleton from the "AdobeAnalyticsView" object of the requirements
 * module configuration. It turns that object into lookup maps: property name pairs, per-view
 * display data held as AdobeLogDataItem, and two fixed property maps that the tracker merges into
 * tracked states and events. Parse errors are printed rather than thrown, so a partly read
 * configuration still yields an instance. reset drops the instance, and the next getInstance
 * parses the configuration again.
 */
package com.brimemex.extra_modules.adobe_analytics;

import com.brimemex.behavior.appbehavior.Behavior;
import com.brimemex.behavior.appbehavior.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdobeAnalyticsBehaviour extends Behavior {
	
	public static final String ADOBE_ANALYTICS = "AdobeAnalyticsView";
	private static final String VIEWS_PROPERTIES_LIST = "viewPropertiesList";
	private static final String VIEWS_DISPLAY_NAME_PROPERTIES_LIST = "viewsDisplayNameAndProperties";
	public static final String ENABLE_ADOBE_ANALYTICS_EVENT = "enableAdobeAnalyticsEvent";
	public static final String EVENT_NAME = "eventName";
	private static AdobeAnalyticsBehaviour instance;
	private boolean adobeAnalyticsEventTrackingEnabled; 
	
	/**
	 * All steps share one try block and run in order, so a JSONException at any step leaves the
	 * fields not yet reached at their initial values. Those values are the empty maps from the
	 * field initializers, null for the two fixed maps, and false for the tracking flag. A missing
	 * "AdobeAnalyticsView" object or a missing "enableAdobeAnalyticsEvent" key stops parsing
	 * before any map is filled.
	 */
	private AdobeAnalyticsBehaviour(){
		try {
			JSONObject jsonObjectAdobeAnalytics = Constants.NewRequirementsBehaviouralAppModules.getJSONObject(ADOBE_ANALYTICS);
			this.adobeAnalyticsEventTrackingEnabled = jsonObjectAdobeAnalytics.getBoolean(ENABLE_ADOBE_ANALYTICS_EVENT);
			JSONObject analyticsScreenNameJList = jsonObjectAdobeAnalytics.getJSONObject(VIEWS_PROPERTIES_LIST);
			this.propertiesAndValuePairList = getPropertiesKeyValuePair(analyticsScreenNameJList);
			this.eventAndViewObjectPairList = getViewIdAndViewObjectPairList(jsonObjectAdobeAnalytics);
			this.fixedProperties = getFixedProperties(jsonObjectAdobeAnalytics.getJSONObject("fixedProperties"));
			this.fixedPropertiesEvents = getFixedProperties(jsonObjectAdobeAnalytics.getJSONObject("fixedPropertiesEvents"));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies every key of the given object into a new map. Each value is cast to String, so the
	 * values are expected to be JSON strings.
	 */
	private Map<String, String> getFixedProperties(JSONObject jsonObjectAdobeAnalytics) {
		Map<String,String> mapP = new HashMap<String, String>();
		Iterator<String> keysp = jsonObjectAdobeAnalytics.keys();
		while (keysp.hasNext()) {
		    String key = keysp.next();
		    String value = null;
		    try {
				value = (String) jsonObjectAdobeAnalytics.get(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		    mapP.put(key, value);
		}
		return mapP;
	}

	/**
	 * Creates the instance on the first call, then returns that same instance until reset is
	 * called.
	 */
	public static AdobeAnalyticsBehaviour getInstance() {
		if(instance == null){
			instance = new AdobeAnalyticsBehaviour();
		}		
		return instance;
	}
	
	/**
	 * After this call, the next getInstance rereads the current configuration objects.
	 */
	public static void reset(){
		instance = null;
	}
	/**
	 * Initialized to empty maps, so these two maps are not null when the constructor stops parsing
	 * before it reaches them.
	 */
	private Map<String, String> propertiesAndValuePairList = new HashMap<String, String>();
	private Map<String, AdobeLogDataItem> eventAndViewObjectPairList = new HashMap<String, AdobeLogDataItem>();
	private Map<String, String> fixedProperties;
	private Map<String, String> fixedPropertiesEvents;
	
	/**
	 * Does the same copy as getFixedProperties; here it is applied to "viewPropertiesList".
	 */
	private Map<String,String> getPropertiesKeyValuePair(JSONObject JSONOBJ) {
		Map<String,String> map = new HashMap<String, String>();
		Iterator<String> keys = JSONOBJ.keys();
		while (keys.hasNext()) {
		    String key = keys.next();
		    String value = null;
		    try {
				value = (String) JSONOBJ.get(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		    map.put(key, value);
		}
		return map;
	}
	
	/**
	 * Never returns null: if "viewsDisplayNameAndProperties" is missing, the outer catch returns
	 * an empty map. Entries whose value is not a JSON object are skipped. An entry without
	 * "viewName" throws inside the inner try and is also skipped, while "eventName" and "category"
	 * fall back to optString defaults.
	 */
	private Map<String, AdobeLogDataItem> getViewIdAndViewObjectPairList(JSONObject jsonObjectAdobeAnalytics) {
		JSONObject JSONOBJ;
		Map<String,AdobeLogDataItem> map = null;	
		try {
			JSONOBJ = jsonObjectAdobeAnalytics.getJSONObject(VIEWS_DISPLAY_NAME_PROPERTIES_LIST);
			map = new HashMap<String, AdobeLogDataItem>();
			Iterator<String> keys = JSONOBJ.keys();
			while (keys.hasNext()) {
			    String key = keys.next();
			    try {
					AdobeLogDataItem dataItem = new AdobeLogDataItem();
					Object mapobject = JSONOBJ.get(key);
					if(mapobject instanceof JSONObject){
						dataItem.setViewName(((JSONObject) mapobject).getString("viewName"));
						dataItem.setEventName(((JSONObject) mapobject).optString("eventName"));
						dataItem.setCategoryName(((JSONObject) mapobject).optString("category"));
						map.put(key, dataItem);
					}
			    } catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			map = new HashMap<String, AdobeLogDataItem>();
		}
		return map;
	}

	private static ArrayList<String> toList(JSONArray array) throws JSONException {
		ArrayList<String> list = new ArrayList<String>(); 
		for(int i=0;i<array.length();i++)
		{
			list.add(array.get(i).toString());
		}			
		return list;
	}

	

	public Map<String, String> getPropertiesAndValuePairList() {
		return propertiesAndValuePairList;
	}

	public void setPropertiesAndValuePairList(Map<String, String> propertiesAndValuePairList) {
		this.propertiesAndValuePairList = propertiesAndValuePairList;
	}

	public Map<String, AdobeLogDataItem> getEventAndViewObjectPairList() {
		return eventAndViewObjectPairList;
	}

	public void setEventAndViewObjectPairList(Map<String, AdobeLogDataItem> eventAndViewObjectPairList) {
		this.eventAndViewObjectPairList = eventAndViewObjectPairList;
	}
	public Map<String, String> getFixedProperties() {
		return fixedProperties;
	}

	public Map<String, String> getFixedPropertiesEvents() {
		return fixedPropertiesEvents;
	}

	public void setFixedProperties(Map<String, String> fixedProperties) {
		this.fixedProperties = fixedProperties;
	}

	/**
	 * The tracker checks this flag before it sends actions, but not before it sends states.
	 */
	public boolean isAdobeAnalyticsEventTrackingEnabled() {
		return adobeAnalyticsEventTrackingEnabled;
	}
}
