/*
 * Builds the title and HTML page name for an external web view from a section of
 * Constants.BehaviouralAppModuleExtraObject, and keeps them in one shared object. It also takes
 * the home and back button image names from the design settings in Constants.BehavioralFileObject.
 * The HeaderBehavior superclass is built from the same section first; in tablet mode the
 * constructor then calls removeNavigationHomeBackObjects. JSON errors become
 * ResourceNotFoundOrCorruptException, which getInstance rethrows unchecked.
 */
package com.brimemex.behavior.appbehavior;

import android.content.Context;

import com.brimemex.tablet_view.AppViewType;

import org.json.JSONException;
import org.json.JSONObject;

public class ValdoxanExternalViewBehavior extends HeaderBehavior {
    private static final String VALDOXAN = "ValdoxanExternalView";
    private String htmlPagePath;
    private static ValdoxanExternalViewBehavior instance;
    /**
     * The constructor never assigns this, so it stays 0 until setNavigationLeftButtonType is
     * called.
     */
    private int NavigationLeftButtonType;

    private static final String TITLE = "title";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    private String Title;

    private String HomeButtonImg, BackButtonImg;

    private ValdoxanExternalViewBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleExtraObject, VALDOXAN);
        JSONObject obj = Constants.BehaviouralAppModuleExtraObject;
        try {
            // Both image names come from appInformation, then design, then
            // NavigationBarComponents; a missing link anywhere in that chain throws and ends
            // construction.
            JSONObject genericBehaviour = Constants.BehavioralFileObject.getJSONObject("appInformation")
                    .getJSONObject("design");
            HomeButtonImg = genericBehaviour.getJSONObject("NavigationBarComponents")
                    .getJSONObject("home")
                    .getJSONObject("image")
                    .getString("name");
            BackButtonImg = genericBehaviour.getJSONObject("NavigationBarComponents")
                    .getJSONObject("back")
                    .getJSONObject("image")
                    .getString("name");

            // obj is reassigned from the whole module object to this view's own section.
            obj = obj.getJSONObject(VALDOXAN);
            Title = obj.getString(TITLE);
            htmlPagePath = obj.getString(HTML_PAGE_NAME);

            // removeNavigationHomeBackObjects is called only when tablet mode is on, and only
            // after super has set up the header state.
            if (AppViewType.getInstance(context).isTabletModeActivated()) {
                removeNavigationHomeBackObjects();
            }
        } catch (JSONException e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }

    }

    /**
     * Returns the cached object and builds it on first use with the given Context; if building
     * fails, instance stays null.
     */
    public static ValdoxanExternalViewBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new ValdoxanExternalViewBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    @Override
    public String getTitle() {
        return Title;
    }


    @Override
    public void setTitle(String title) {
        Title = title;
    }

    @Override
    public int getNavigationLeftButtonType() {
        return NavigationLeftButtonType;
    }

    @Override
    public void setNavigationLeftButtonType(int navigationLeftButtonType) {
        NavigationLeftButtonType = navigationLeftButtonType;
    }

    /**
     * Returns the stored name unchanged; unlike getHtmlPageName in the other web view behaviour,
     * no extension is appended.
     */
    public String getHtmlPagePath() {
        return htmlPagePath;
    }
}
