/*
 * Reads the landing view settings from the home module behaviour JSON held in Constants and shares
 * them through one lazily built instance. The constructor hands the same object and key to
 * HeaderBehavior, then reads the per-page icon count, the icon deletion, specific background image
 * and home navigation flags, and the search bar switch. getInstance builds the instance from the
 * application context on first use, and reset drops it so that the next call reads the JSON again.
 */
package com.brimemex.bb_modules.home.home_screen_association.tools_and_extra;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;

import org.json.JSONException;
import org.json.JSONObject;

public class LandingPageBehavior extends HeaderBehavior {
    public static final String HOME_NAVIGATION_THROUGH_LANDING = "homeNavigationThroughLanding";
    private static final String LANDING_VIEW_CONTROLLER = "LandingView";
    private static final String SEARCH_BAR = "searchBar";
    private static LandingPageBehavior instance = null;
    private int itemsInPage;
    private boolean enableIconDeletingFunctionality;
    private boolean enableGLSpecificBgImg;
    private boolean searchBar;
    private boolean homeNavigationThroughLanding;
    private Context context;

    public LandingPageBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviourAppModuleHomeObject, LANDING_VIEW_CONTROLLER);
        this.context = context;
        try {
            JSONObject BehaviourAppModuleHomeObjectChildObject = Constants.BehaviourAppModuleHomeObject.getJSONObject(LANDING_VIEW_CONTROLLER);
            // optInt and optBoolean give 0 or false for missing keys, so only a missing
            // LandingView object, a missing searchBar object or a missing enable flag raises a
            // JSONException.
            this.itemsInPage = BehaviourAppModuleHomeObjectChildObject.optInt("totalIconsOnSinglePage");
            this.enableIconDeletingFunctionality = BehaviourAppModuleHomeObjectChildObject.optBoolean("enableIconDeletingFunctionality");
            this.enableGLSpecificBgImg = BehaviourAppModuleHomeObjectChildObject.optBoolean("enableGLSpecificBgImg");
            JSONObject BehaviourAppModuleHomeObjectChildObjectSearchBar = BehaviourAppModuleHomeObjectChildObject.getJSONObject(SEARCH_BAR);
            this.searchBar = BehaviourAppModuleHomeObjectChildObjectSearchBar.getBoolean("enable");
            this.homeNavigationThroughLanding = (BehaviourAppModuleHomeObjectChildObject.optBoolean(HOME_NAVIGATION_THROUGH_LANDING));
        } catch (JSONException BehaviourAppModuleHomeObjectChildObjectString) {
            throw new ResourceNotFoundOrCorruptException(BehaviourAppModuleHomeObjectChildObjectString.getMessage());
        }
    }


    /**
     * The application context of the first context passed is kept until reset(). A configuration error surfaces as a
     * RuntimeException carrying only the message.
     */
    public static LandingPageBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new LandingPageBehavior(context.getApplicationContext());
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * The next getInstance after this builds a fresh instance from the current JSON and the
     * context passed then.
     */
    public static void reset() {
        instance = null;
    }

    public boolean isSearchBar() {
        return searchBar;
    }

    public int getItemsInPage() {
        return itemsInPage;
    }

    public boolean isEnableIconDeletingFunctionality() {
        return enableIconDeletingFunctionality;
    }

    public boolean isEnableGLSpecificBgImg() {
        return enableGLSpecificBgImg;
    }

    /**
     * Changes only this cached instance; after reset, a rebuilt instance takes the value from the
     * JSON again.
     */
    public void setEnableGLSpecificBgImg(boolean enableGLSpecificBgImg) {
        this.enableGLSpecificBgImg = enableGLSpecificBgImg;
    }

    public boolean isHomeNavigationThroughLanding() {
        return homeNavigationThroughLanding;
    }
}
