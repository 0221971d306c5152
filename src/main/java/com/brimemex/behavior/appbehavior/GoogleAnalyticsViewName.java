package com.brimemex.behavior.appbehavior;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton holding the screen-name map read from GoogleAnalytics.viewsDisplayName
 * in Constants.BehaviouralAppModuleObject.
 */
public class GoogleAnalyticsViewName extends Behavior {
    private static final String GOOGLE_ANALYTICS = "GoogleAnalytics";
    private static final String VIEWS_DISPLAY_NAME = "viewsDisplayName";
    private static final String GOOGLE_LOG_TITLE = "googleLogTitle";
    public static final String TABLE_OF_CONTENT = "Table of Content";
    public static final String VIEW_NAME = "viewName";
    public static final String GOOGLE_ANALYTICS_EVENT = "googleAnalyticsEvent";
    // single shared instance
    private static GoogleAnalyticsViewName instance;
    // data members declaration
    private static Map getGANameKeyValuePairList;

    // Constructor for default values  creation
    private GoogleAnalyticsViewName() {
        // Set before parsing so that a JSONException below leaves an empty map for the getter, not
        // null.
        getGANameKeyValuePairList = new HashMap<String, String>();

        try {
            // JSON object is read for google analytics screen names
            JSONObject analyticsScreenNameJList = Constants.
                    BehaviouralAppModuleObject.getJSONObject(GOOGLE_ANALYTICS).getJSONObject(VIEWS_DISPLAY_NAME);
            getGANameKeyValuePairList  = getGANameKeyValuePair(analyticsScreenNameJList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // Method to get instance of GoogleAnalyticsViewName class
    public static GoogleAnalyticsViewName getInstance() {
        // condition for object creation
        if (instance == null) {
            instance = new GoogleAnalyticsViewName();
        }
        return instance;
    }

    // method to reset the shared instance
    public static void reset(){
        // The next getInstance call rebuilds the map from the module object as it is then.
        instance = null;
    }

    // method to get key value pairs for google analytics screen names
    private Map getGANameKeyValuePair(JSONObject object){
        Map map=new HashMap();

        // Every key of the JSON object becomes one entry; an empty object gives an empty map.
        Iterator<String> keysItr = object.keys();
        while(keysItr.hasNext()) {
            String key = keysItr.next();
            String value = null;
            try {
                value = (String) object.get(key);
            } catch (JSONException e) {
                // On a JSONException the key is still stored, with a null value.
                e.printStackTrace();
            }
            map.put(key, value);
        }
        return map;
    }

    // getter method for getGANameKeyValuePairList
    public Map getGetGANameKeyValuePairList() {
        return getGANameKeyValuePairList;
    }
}
