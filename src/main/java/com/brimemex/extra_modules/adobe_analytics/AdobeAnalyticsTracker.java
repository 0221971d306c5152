/*
 * Wraps the Adobe Mobile SDK for the app. The constructor gives the SDK its configuration stream
 * and context, and an on/off switch saved under "AdobePreference" gates all sending.
 * sendAnalyticsEvent and sendAnalyticsState rename caller context data to SDK keys using the
 * "eventProperties" and "screenProperties" mappings of the AdobeAnalyticsView configuration. They
 * then merge in fixed properties from AdobeAnalyticsBehaviour and call trackAction or trackState.
 * Events also need the behaviour's event-tracking flag to be on.
 */
package com.brimemex.extra_modules.adobe_analytics;

import android.app.Activity;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.brimemex.bb_modules.infoview.settings.SettingBehaviour;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.supporting_modules.utils.io.TemporaryDataManager;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AdobeAnalyticsTracker {

	private static final String ADOBE_ACTIVE_STATUS = "AdobeAnalyticsActive";
	public static final String EVENT_PROPERTIES = "eventProperties";
	@SuppressWarnings("unused")
	private final Activity activity;
	@SuppressWarnings("unused")
	private EasyTracker easyTracker;
	
	private final TemporaryDataManager temporaryDataManager;
	/**
	 * The SDK keeps only the first configuration stream it is given, reads it later and closes it
	 * then; a later stream would stay open unused, so only the first tracker opens one.
	 */
	private static boolean configStreamGiven;
	
	/**
	 * Config.setContext runs for every tracker, but the stream is handed over only once. If
	 * opening the file or the asset throws IOException, the flag stays false and the next tracker
	 * tries again.
	 */
	public AdobeAnalyticsTracker(Activity act) {
		this.activity = act;
		SettingBehaviour.getInstance(act);
		temporaryDataManager = new TemporaryDataManager(act, "AdobePreference");
		if (!configStreamGiven) {
			try {
				InputStream dataIs;
				// A downloaded configuration takes precedence over the bundled one
				File file = new File(Constants.getAdobeConfigFilePath(act));
				if(file.exists()){
					dataIs = new FileInputStream(Constants.getAdobeConfigFilePath(act));
				}else{
					dataIs = act.getAssets().open("resource/AdobeConfiguration/AdobeAnalytics.json");
				}			
				Config.overrideConfigStream(dataIs);
				configStreamGiven = true;
			} catch(IOException ex) {
				System.out.println("IO Exception: " + ex.getMessage());
			}
		}

		Config.setContext(act);
		Config.setDebugLogging(true);
	}
	
	public void On() {
		temporaryDataManager.setBoolean(ADOBE_ACTIVE_STATUS, true);
		temporaryDataManager.commit();
	}
	
	/**
	 * true turns sending on and false turns it off. Both write the switch to storage with commit.
	 */
	public void On(boolean b) {
		if (b){
			On();
		}
		else {
			off();
		}
	}
	
	private void off() {
		temporaryDataManager.setBoolean(ADOBE_ACTIVE_STATUS, false);
		temporaryDataManager.commit();
		
	}
	
	public boolean isOn() {
		return temporaryDataManager.getBoolean(ADOBE_ACTIVE_STATUS);
	}
	
	/**
	 * Counting the keys only chooses between two paths: the mapped path, and a plain path taken
	 * when eventProperties is empty. Either path needs "AdobeAnalyticsView" and its
	 * "eventProperties" object to exist; otherwise the JSONException is printed and nothing is
	 * sent.
	 */
	public void sendAnalyticsEvent(String action, HashMap<String, Object> contextData) {
		try {
			JSONObject jsonObjectAdobeAnalytics = Constants.NewRequirementsBehaviouralAppModules.getJSONObject(AdobeAnalyticsBehaviour.ADOBE_ANALYTICS);
			JSONObject jsonObjectProperties = jsonObjectAdobeAnalytics.getJSONObject(EVENT_PROPERTIES);
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			int count = 0;
			Iterator<String> keys = jsonObjectProperties.keys();
			while (keys.hasNext()) {
				count++;
				keys.next();
			}
			if(count > 0){
				Iterator<String> keysItr = jsonObjectProperties.keys();
				while(keysItr.hasNext()) {
					String key = keysItr.next();
					String value = null;
					try {
						value = (String) jsonObjectProperties.get(key);
						// A mapping value of "@eventAction" stores the action name itself, so
						// {"eVar1":"@eventAction"} with action "Open" gives eVar1=Open.
						if(value.equals("@eventAction"))
						{
							hashMap.put(key, action);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Otherwise the mapping value names a contextData key, and its entry is copied
					// under the mapping key unless it equals "". For example, {"prop3":"@pdf"}
					// with contextData {"@pdf":"a.pdf"} gives prop3=a.pdf and also event5=view.
					if(contextData.containsKey(value) && !(contextData.get(value).equals(""))){
						hashMap.put(key, contextData.get(value));
						if(value != null) {
							if (value.equals("@pdf")) {
								hashMap.put("event5", "view");
							}

							if (value.equals("@video")) {
								hashMap.put("event22", "video start");
							}
						}
					}
				}
				AdobeAnalyticsBehaviour abAdobeAnalyticsBehaviour = AdobeAnalyticsBehaviour.getInstance();
				// The fixed event properties are added last, so they overwrite any mapped entry
				// that has the same key.
				hashMap.putAll(abAdobeAnalyticsBehaviour.getFixedPropertiesEvents());
				// The action is sent only when the stored switch is on and the configuration
				// enables event tracking; otherwise the built map is dropped.
				if (isOn() && abAdobeAnalyticsBehaviour.isAdobeAnalyticsEventTrackingEnabled()) {
					Analytics.trackAction(action, hashMap);
					System.out.println("Action:- " + action);
					if (contextData != null){
						System.out.println("Context Data:- " + hashMap.toString());
					}
				}
			}
			else{
				// With no mapping, and only when @category, @action and @label are all present,
				// those three values are appended to the action. "Tap:" with "Menu", "Open" and
				// "Home" becomes "Tap:Menu Open Home", with no space after the original action.
				if (contextData.get("@category") != null && contextData.get("@action") != null && contextData.get("@label") != null) {
					action = action + contextData.get("@category") + " " + contextData.get("@action") + " " + contextData.get("@label");
				}
				AdobeAnalyticsBehaviour abAdobeAnalyticsBehaviour = AdobeAnalyticsBehaviour.getInstance();
				hashMap.putAll(abAdobeAnalyticsBehaviour.getFixedPropertiesEvents());
				if (isOn() && abAdobeAnalyticsBehaviour.isAdobeAnalyticsEventTrackingEnabled()) {
					// On this path the SDK gets no context data; the merged map is only printed.
					Analytics.trackAction(action, null);
					System.out.println("Action:- " + action);
					if (contextData != null){
						System.out.println("Context Data:- " + hashMap.toString());
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Needs "screenProperties" under "AdobeAnalyticsView"; if it is missing, the JSONException is
	 * printed and no state is sent.
	 */
	public void sendAnalyticsState(String state, HashMap<String, Object> contextData) {
		try {
			JSONObject jsonObjectAdobeAnalytics = Constants.NewRequirementsBehaviouralAppModules.getJSONObject(AdobeAnalyticsBehaviour.ADOBE_ANALYTICS);
			JSONObject jsonObjectProperties = jsonObjectAdobeAnalytics.getJSONObject("screenProperties");
			
				HashMap<String, Object> hashMap = new HashMap<String, Object>();
				int count = 0;
				Iterator<String> keys = jsonObjectProperties.keys();
				while (keys.hasNext()) {
					count++;
					keys.next();
				}
				if(count > 0){
					Iterator<String> keysItr = jsonObjectProperties.keys();
					while(keysItr.hasNext()) {
						String key = keysItr.next();
						String value = null;
						try {
							value = (String) jsonObjectProperties.get(key);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Unlike events, entries are copied even when the context value is "".
						// There is no "@eventAction" substitution and no extra event keys are
						// added.
						if(contextData.containsKey(value)){
							hashMap.put(key, contextData.get(value));
						}
					}
					
					
					
					AdobeAnalyticsBehaviour abAdobeAnalyticsBehaviour = AdobeAnalyticsBehaviour.getInstance();
					// Uses the general fixed properties rather than the event set, and they
					// overwrite mapped keys with the same name.
					hashMap.putAll(abAdobeAnalyticsBehaviour.getFixedProperties());
					
					// States are gated only by the stored switch, not by the event-tracking flag.
					if(isOn()){
						Analytics.trackState(state, hashMap);
						System.out.println("State:- "+state);
						if(contextData != null){
							System.out.println("Context Data:- "+hashMap.toString());
						}
					}
						
				}
				else{
					AdobeAnalyticsBehaviour abAdobeAnalyticsBehaviour = AdobeAnalyticsBehaviour.getInstance();
					hashMap.putAll(abAdobeAnalyticsBehaviour.getFixedProperties());
					
					if(isOn()){
						// As on the plain event path, the state is sent without context data.
						Analytics.trackState(state, null);
						System.out.println("State:- "+state);
					}
							
				}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	
}
