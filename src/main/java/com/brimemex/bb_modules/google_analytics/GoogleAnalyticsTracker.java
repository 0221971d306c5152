/*
 * Wraps the Google Analytics EasyTracker for one activity: it sets the tracking id from the
 * settings, keeps an on/off flag in the "SettingPreference" store, and sends screen views, events
 * and exceptions. Turning the flag on or off stores it and then clears or sets the app-wide
 * opt-out together with an activity start or stop. Pause and resume only stop and start the
 * activity. The screen methods set the "&cd" field on the tracker, which stays set and labels the
 * hits sent after it.
 */
package com.brimemex.bb_modules.google_analytics;

import android.app.Activity;

import com.brimemex.bb_modules.infoview.settings.SettingBehaviour;
import com.brimemex.supporting_modules.utils.io.TemporaryDataManager;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.StandardExceptionParser;

public class GoogleAnalyticsTracker {

    private static final String ACTIVE_STATUS = "GoogleAnalyticsActive";
    private final Activity activity;
    private final TemporaryDataManager temporaryDataManager;
    private EasyTracker easyTracker;

    /**
     * The tracking id is set once on the EasyTracker instance for this activity; the start and
     * stop methods fetch that instance again rather than using the field.
     */
    public GoogleAnalyticsTracker(Activity activity) {
        this.activity = activity;
        SettingBehaviour setting = SettingBehaviour.getInstance(activity);
        easyTracker = EasyTracker.getInstance(activity);
        easyTracker.set("&tid", setting.getAnalyticsTrackingId());
        temporaryDataManager = new TemporaryDataManager(activity, "SettingPreference");

    }

    /**
     * The flag is committed before tracking restarts, so isOn already reports true while
     * catchOnstart runs.
     */
    public void On() {
        temporaryDataManager.setBoolean(ACTIVE_STATUS, true);
        temporaryDataManager.commit();
        catchOnstart();
    }

    public void On(boolean status) {
        if (status)
            On();
        else
            off();
    }

    private void off() {
        temporaryDataManager.setBoolean(ACTIVE_STATUS, false);
        temporaryDataManager.commit();
        catchOnStop();
    }

    /**
     * Reads the stored flag rather than a field, so trackers built on other activities that share
     * the "SettingPreference" store see the same value.
     */
    public boolean isOn() {
        return temporaryDataManager.getBoolean(ACTIVE_STATUS);
    }

    public void catchOnstart() {
        GoogleAnalytics.getInstance(activity).setAppOptOut(false);
        EasyTracker.getInstance(activity).activityStart(activity);
    }

    /**
     * Opting out is app-wide, so hits from any tracker are dropped until catchOnstart clears it.
     */
    public void catchOnStop() {
        GoogleAnalytics.getInstance(activity).setAppOptOut(true);
        EasyTracker.getInstance(activity).activityStop(activity);
    }

    /**
     * Unlike catchOnStop, this leaves the opt-out unchanged, so a resume starts sending again.
     */
    public void catchOnPause() {
        EasyTracker.getInstance(activity).activityStop(activity);
    }

    public void catchOnResume() {
        EasyTracker.getInstance(activity).activityStart(activity);
    }

    /**
     * A valid screen name first sends an app view through catchOnLoadedViewScreen. The
     * unconditional app view that follows uses the last "&cd" set, which may come from an earlier
     * screen.
     */
    public void catchOnClickScreenAndClickEvent(String category, String action, String label, Long value, String screenName) {
        System.out.println("Current Click: \n category : " + category + "\n action: " + action + "\nlabel: " + label);
        if (screenName != null && !screenName.equalsIgnoreCase("null")) {
            catchOnLoadedViewScreen(screenName);
        }
        easyTracker.send(MapBuilder.createAppView().build());
        easyTracker.send(new MapBuilder().createEvent(category, action, label, value).build());
    }

    public void catchOnClickEvent(String category, String action, String label, Long value) {
        // A null label or action is sent as an empty string. For example, action "tap" with label
        // null sends ("tap", ""), and a null action drops the label even if it is given.
        if (label != null && action != null)
            easyTracker.send(new MapBuilder().createEvent(category, action, label, value).build());
        else if (action != null)
            easyTracker.send(new MapBuilder().createEvent(category, action, "", value).build());
        else
            easyTracker.send(new MapBuilder().createEvent(category, "", "", value).build());

        System.out.println("Current Click: \n category : " + category + "\n action: " + action + "\nlabel: " + label);
    }

    public void catchOnExceptionEvent(Exception exception, String screenName) {
        easyTracker.set("&cd", screenName);
        easyTracker.send(MapBuilder.createAppView().build());
        // The false flag marks the exception as non-fatal. The description comes from the current
        // thread name and the exception.
        easyTracker.send(MapBuilder.createException(new StandardExceptionParser(activity, null).getDescription(Thread.currentThread().getName(), exception), false).build());
        System.out.println("Exception " + exception.getMessage() + " sent to Analytics");
    }

    public void catchOnLoadedContentPageReport(String screenName) {

        // Empty names, null and the literal text "null" are skipped. The log line after this block
        // still prints them.
        if (screenName != null && screenName.length() > 0 && !screenName.equalsIgnoreCase("null")) {
            easyTracker.set("&cd", screenName);
            easyTracker.send(MapBuilder.createAppView().build());
        }
        System.out.println("Current screen  " + screenName);
    }

    public void catchOnLoadedViewScreen(String screenName) {
        if (screenName != null && screenName.length() > 0 && !screenName.equalsIgnoreCase("null")) {
            easyTracker.set("&cd", screenName);
            easyTracker.send(MapBuilder.createAppView().build());
            System.out.println("Current screen: " + screenName);
        }
    }
}
