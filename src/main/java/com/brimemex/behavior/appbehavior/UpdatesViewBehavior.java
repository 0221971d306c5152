/*
 * Builds the styling for a screen with two tabbed lists from the "updatesView" section of
 * Constants.BehavioralFileObject, and keeps it as one shared object until reset. The
 * HeaderBehavior superclass is given the same section key first. The constructor then reads two
 * tab titles and two parallel list configs, each with three label styles, three value styles and a
 * background, and wraps each in a TextViewBehavior or ViewBehavior. Callers get the shared object
 * from getInstance and read these pieces through getters. Setters change that shared object, so
 * every later caller sees the change until reset drops it.
 */
package com.brimemex.behavior.appbehavior;

import android.content.Context;

import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.behavior.viewBehavior.ViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatesViewBehavior extends HeaderBehavior {

    /**
     * Top-level key of this screen's section; it is also passed to the superclass, so header
     * settings come from the same object.
     */
    private static final String UPDATES_VIEW = "updatesView";

    private static final String UPDATES_TAB_TITLE = "updatesTabTitle";
    private static final String GUIDELINE_TAB_TITLE = "guideilneTabTitle";

    /**
     * The gl fields are built from the object under GUIDELINE_LIST_CONFIG and the app fields from
     * UPDATES_LIST_CONFIG; both objects must contain all seven child keys that follow.
     */
    private static final String GUIDELINE_LIST_CONFIG = "guidelineListConfig";
    private static final String UPDATES_LIST_CONFIG = "updatesListConfig";

    /**
     * Unlike the other six child keys, this one is wrapped in a plain ViewBehavior rather than a
     * TextViewBehavior.
     */
    private static final String LIST_ITEM_BACKGROUND = "background";

    private static final String DATE_LABEL = "dateLabel";

    private static final String UPDATE_NAME_LABEL = "updateNameLabel";
    private static final String STATUS_LABEL = "statusLabel";

    private static final String UPDATE_NAME_VALUE = "updateNameValue";
    private static final String DATE_VALUE = "dateValue";

    private static final String STATUS_VALUE = "statusValue";


    /**
     * Filled from the guideline list config; each one is non-null once the constructor returns,
     * because a missing key throws instead.
     */
    private TextViewBehavior glUpdateNameLabel, glStatusLabel, glDateLabel;
    private TextViewBehavior glUpdateNameValue, glUpdateStatusValue, glUpdateDateValue;

    /**
     * Filled the same way from the updates list config.
     */
    private TextViewBehavior appUpdateNameLabel, appStatusLabel, appDateLabel;
    private TextViewBehavior appUpdateNameValue, appUpdateStatusValue, appUpdateDateValue;

    private ViewBehavior glUpdateItemBackground, appUpdateItemBackground;

    private String updatesTabTitle;
    private String guidelineTabTitle;

    /**
     * The shared object for all getInstance callers; null until the first request and again after
     * reset.
     */
    private static UpdatesViewBehavior instance;

    /**
     * Creates the object on the first call and returns that same object afterwards, so only the
     * first caller's Context is used to build it. A ResourceNotFoundOrCorruptException from the
     * superclass is printed and rethrown unchecked, and instance stays null, so the next call
     * tries again.
     */
    public static UpdatesViewBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new UpdatesViewBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    /**
     * Drops the cached object, so the next getInstance rebuilds it from whatever
     * Constants.BehavioralFileObject holds at that time.
     */
    public static void reset() {
        instance = null;
    }

    private UpdatesViewBehavior(Context context) throws ResourceNotFoundOrCorruptException {

        // The superclass must be built before the body runs; it can throw the checked exception
        // that getInstance converts.
        super(context, Constants.BehavioralFileObject, UPDATES_VIEW);
        try {

            // Reads the section again from the same static object that was handed to super.
            JSONObject obj = Constants.BehavioralFileObject.getJSONObject(UPDATES_VIEW);

            // getString throws on a missing key, so both titles are required.
            guidelineTabTitle = obj.getString(GUIDELINE_TAB_TITLE);
            updatesTabTitle = obj.getString(UPDATES_TAB_TITLE);

            // If this config lacks, say, dateLabel, getJSONObject throws a JSONException, which is
            // rethrown below, so getInstance never stores a half-filled object.
            JSONObject glListConfig = obj.getJSONObject(GUIDELINE_LIST_CONFIG);
            glUpdateNameLabel = new TextViewBehavior(context, glListConfig.getJSONObject(UPDATE_NAME_LABEL));
            glStatusLabel = new TextViewBehavior(context, glListConfig.getJSONObject(STATUS_LABEL));
            glDateLabel = new TextViewBehavior(context, glListConfig.getJSONObject(DATE_LABEL));

            glUpdateNameValue = new TextViewBehavior(context, glListConfig.getJSONObject(UPDATE_NAME_VALUE));
            glUpdateStatusValue = new TextViewBehavior(context, glListConfig.getJSONObject(STATUS_VALUE));
            glUpdateDateValue = new TextViewBehavior(context, glListConfig.getJSONObject(DATE_VALUE));
            glUpdateItemBackground = new ViewBehavior(context, glListConfig.getJSONObject(LIST_ITEM_BACKGROUND));

            // The same seven keys, read from the second list config.
            JSONObject appListConfig = obj.getJSONObject(UPDATES_LIST_CONFIG);
            appUpdateNameLabel = new TextViewBehavior(context, appListConfig.getJSONObject(UPDATE_NAME_LABEL));
            appStatusLabel = new TextViewBehavior(context, appListConfig.getJSONObject(STATUS_LABEL));
            appDateLabel = new TextViewBehavior(context, appListConfig.getJSONObject(DATE_LABEL));

            appUpdateNameValue = new TextViewBehavior(context, appListConfig.getJSONObject(UPDATE_NAME_VALUE));
            appUpdateStatusValue = new TextViewBehavior(context, appListConfig.getJSONObject(STATUS_VALUE));
            appUpdateDateValue = new TextViewBehavior(context, appListConfig.getJSONObject(DATE_VALUE));
            appUpdateItemBackground = new ViewBehavior(context, appListConfig.getJSONObject(LIST_ITEM_BACKGROUND));

        } catch (JSONException e) {
            // A JSONException is not turned into ResourceNotFoundOrCorruptException here, so it
            // passes through getInstance's catch as this RuntimeException.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Each accessor reads or replaces a field of the shared object, so a setter's change is seen
     * by every later getInstance caller until reset.
     */
    public TextViewBehavior getGlUpdateNameLabel() {
        return glUpdateNameLabel;
    }

    public void setGlUpdateNameLabel(TextViewBehavior glUpdateNameLabel) {
        this.glUpdateNameLabel = glUpdateNameLabel;
    }

    public TextViewBehavior getGlStatusLabel() {
        return glStatusLabel;
    }

    public void setGlStatusLabel(TextViewBehavior glStatusLabel) {
        this.glStatusLabel = glStatusLabel;
    }

    public TextViewBehavior getGlDateLabel() {
        return glDateLabel;
    }

    public void setGlDateLabel(TextViewBehavior glDateLabel) {
        this.glDateLabel = glDateLabel;
    }

    public TextViewBehavior getGlUpdateNameValue() {
        return glUpdateNameValue;
    }

    public void setGlUpdateNameValue(TextViewBehavior glUpdateNameValue) {
        this.glUpdateNameValue = glUpdateNameValue;
    }

    public TextViewBehavior getGlUpdateStatusValue() {
        return glUpdateStatusValue;
    }

    public void setGlUpdateStatusValue(TextViewBehavior glUpdateStatusValue) {
        this.glUpdateStatusValue = glUpdateStatusValue;
    }

    public TextViewBehavior getGlUpdateDateValue() {
        return glUpdateDateValue;
    }

    public void setGlUpdateDateValue(TextViewBehavior glUpdateDateValue) {
        this.glUpdateDateValue = glUpdateDateValue;
    }

    public TextViewBehavior getAppUpdateNameLabel() {
        return appUpdateNameLabel;
    }

    public void setAppUpdateNameLabel(TextViewBehavior appUpdateNameLabel) {
        this.appUpdateNameLabel = appUpdateNameLabel;
    }

    public TextViewBehavior getAppStatusLabel() {
        return appStatusLabel;
    }

    public void setAppStatusLabel(TextViewBehavior appStatusLabel) {
        this.appStatusLabel = appStatusLabel;
    }

    public TextViewBehavior getAppDateLabel() {
        return appDateLabel;
    }

    public void setAppDateLabel(TextViewBehavior appDateLabel) {
        this.appDateLabel = appDateLabel;
    }

    public TextViewBehavior getAppUpdateNameValue() {
        return appUpdateNameValue;
    }

    public void setAppUpdateNameValue(TextViewBehavior appUpdateNameValue) {
        this.appUpdateNameValue = appUpdateNameValue;
    }

    public TextViewBehavior getAppUpdateStatusValue() {
        return appUpdateStatusValue;
    }

    public void setAppUpdateStatusValue(TextViewBehavior appUpdateStatusValue) {
        this.appUpdateStatusValue = appUpdateStatusValue;
    }

    public TextViewBehavior getAppUpdateDateValue() {
        return appUpdateDateValue;
    }

    public void setAppUpdateDateValue(TextViewBehavior appUpdateDateValue) {
        this.appUpdateDateValue = appUpdateDateValue;
    }


    /**
     * The tab titles come straight from the section; the setters overwrite only this cached copy,
     * not the JSON.
     */
    public String getGuidelineTabTitle() {
        return guidelineTabTitle;
    }

    public void setGuidelineTabTitle(String guidelineTabTitle) {
        this.guidelineTabTitle = guidelineTabTitle;
    }

    public String getUpdatesTabTitle() {
        return updatesTabTitle;
    }

    public void setUpdatesTabTitle(String updatesTabTitle) {
        this.updatesTabTitle = updatesTabTitle;
    }
    public ViewBehavior getGlUpdateItemBackground() {
        return glUpdateItemBackground;
    }

    public void setGlUpdateItemBackground(ViewBehavior glUpdateItemBackground) {
        this.glUpdateItemBackground = glUpdateItemBackground;
    }

    public ViewBehavior getAppUpdateItemBackground() {
        return appUpdateItemBackground;
    }

    public void setAppUpdateItemBackground(ViewBehavior appUpdateItemBackground) {
        this.appUpdateItemBackground = appUpdateItemBackground;
    }
}
