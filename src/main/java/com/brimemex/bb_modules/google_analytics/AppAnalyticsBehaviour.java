/*
 * Reads two analytics switches, one for Google and one for Adobe, from the "AppAnalytics" object
 * of the shared app-modules JSON configuration and exposes them through a single instance created
 * on the first getInstance call. Both flags start false and are read only once, so later changes
 * to the configuration are not seen.
 */
package com.brimemex.bb_modules.google_analytics;

import com.brimemex.behavior.appbehavior.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class AppAnalyticsBehaviour {
    private static final String APP_ANALYTICS = "AppAnalytics";
    private static final String ENABLE_GOOGLE_ANALYTICS = "enableGoogleAnalytics";
    private static final String ENABLE_ADOBE_ANALYTICS = "enableAdobeAnalytics";

    private static AppAnalyticsBehaviour instance;
    private boolean googleAnalyticsEnabled = false;
    private boolean adobeAnalyticsEnabled = false;


    private AppAnalyticsBehaviour() {
        // A missing object or key, or a non-boolean value, throws and stops the reads, so any flag
        // not yet read stays false; for example, if only enableAdobeAnalytics is absent, the
        // Google flag keeps its value.
        try {
            JSONObject jsonObjectAppAnalytics = Constants.NewRequirementsBehaviouralAppModules.getJSONObject(APP_ANALYTICS);
            googleAnalyticsEnabled = jsonObjectAppAnalytics.getBoolean(ENABLE_GOOGLE_ANALYTICS);
            adobeAnalyticsEnabled = jsonObjectAppAnalytics.getBoolean(ENABLE_ADOBE_ANALYTICS);
        } catch (JSONException ignore) {
            ignore.printStackTrace();
        }
    }

    public static AppAnalyticsBehaviour getInstance() {
        if (instance == null) {
            instance = new AppAnalyticsBehaviour();
        }
        return instance;
    }

    public boolean isGoogleAnalyticsEnabled() {
        return googleAnalyticsEnabled;
    }

    public boolean isAdobeAnalyticsEnabled() {
        return adobeAnalyticsEnabled;
    }
}
