/*
 * Reads the news detail page settings from the NewsTools module JSON once and keeps them in a
 * shared static instance that getInstance creates on first use and reset discards. The constructor
 * hands the same module object and key to HeaderBehavior, then reads five required keys from the
 * "detailView" object. A missing or mistyped key aborts construction, so no instance is cached. In
 * tablet mode the home and back navigation objects are removed after the settings are read.
 */
package com.brimemex.bb_modules.newstool;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.tablet_view.AppViewType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings of the news detail page, read from the "detailView" entry of the NewsTools module
 * (the news list is NewsToolBehaviour's "masterView"): the header bar, the title text style and
 * the next/previous arrows.
 */
public class NewsContentBehaviour extends HeaderBehavior {

    private static final String DETAIL_VIEW = "detailView";
    private static final String SHOW_HEADER_BAR = "showHeaderBar";
    private static final String SHOW_NEWS_NEXT_PREV_ARROW = "showNewsNextPrevArrow";
    private static final String NAVIGATION_BAR_NEXT_IMG = "navigationBarNextImg";
    private static final String NAVIGATION_BAR_PREVIOUS_IMG = "navigationBarPreviousImg";
    private static final String LEVEL_0 = "level_0";

    private static NewsContentBehaviour instance;

    private boolean showHeaderBar;
    private boolean showNewsNextPrevArrow;
    private String navigationbarNextImg;
    private String navigationbarPreviousImg;
    private TextViewBehavior level0_textViewBehaviour;

    private NewsContentBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleNewsToolObject, DETAIL_VIEW);
        try {
            // getJSONObject, getBoolean and getString throw JSONException when a key is missing or
            // has the wrong type, and the catch below turns that into
            // ResourceNotFoundOrCorruptException.
            JSONObject obj = Constants.BehaviouralAppModuleNewsToolObject.getJSONObject(DETAIL_VIEW);
            showHeaderBar = obj.getBoolean(SHOW_HEADER_BAR);
            showNewsNextPrevArrow = obj.getBoolean(SHOW_NEWS_NEXT_PREV_ARROW);
            navigationbarNextImg = obj.getString(NAVIGATION_BAR_NEXT_IMG);
            navigationbarPreviousImg = obj.getString(NAVIGATION_BAR_PREVIOUS_IMG);
            level0_textViewBehaviour = new TextViewBehavior(context, obj.getJSONObject(LEVEL_0));
            if (AppViewType.getInstance(context).isTabletModeActivated()) {
                removeNavigationHomeBackObjects();
            }
        } catch (JSONException e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Cached until reset; a broken configuration is rethrown unchecked.
     */
    public static NewsContentBehaviour getInstance(Context context) {
        // The context is used only by the first call; later calls return the cached object
        // whatever context they pass.
        if (instance == null) {
            try {
                instance = new NewsContentBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    /**
     * The next getInstance then rebuilds the settings from the module object as it is at that
     * time.
     */
    public static void reset() {
        instance = null;
    }

    public boolean isShowHeaderBar() {
        return showHeaderBar;
    }

    public boolean isShowNewsNextPrevArrow() {
        return showNewsNextPrevArrow;
    }

    /**
     * The configured name with ".png" appended.
     */
    public String getNavigationbarNextImg() {
        // A configured value arrowNext is returned as arrowNext.png.
        return navigationbarNextImg + ".png";
    }

    public String getNavigationbarPreviousImg() {
        return navigationbarPreviousImg + ".png";
    }

    public TextViewBehavior getLevel0_textViewBehaviour() {
        return level0_textViewBehaviour;
    }
}
