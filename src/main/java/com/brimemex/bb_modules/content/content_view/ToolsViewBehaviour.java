/*
 * Reads the ToolsView object of the content-module behaviour JSON on the first getInstance call
 * and keeps its values in one static instance, so later calls return the same object and ignore
 * the context they pass. Constants.BehaviouralAppModuleContentObject must already be loaded before
 * that first call.
 */
package com.brimemex.bb_modules.content.content_view;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.viewBehavior.ImageButtonBehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding the "ToolsView" section of the content module: how interactive tools are
 * opened and shown.
 */
public class ToolsViewBehaviour {

    private static final String TOOLS_VIEW = "ToolsView";
    private static final String SHOW_TOOLS_IN_CONTENT_VIEW = "showToolsInContentView";
    private static final String ACCESS_TOOLS_FROM_NON_DOWNLOADED_GLS = "accessToolsFromNonDownloadedGLs";
    private static final String SAVE_INTERACTIVE_TOOL_HISTORY = "saveInteractiveToolHistory";
    private static final String ENABLE_TOOL_NAVIGATION = "enableToolNavigation";
    private static final String SWIPABLE = "swipable";
    private static final String TITLE = "title";
    private static final String INTERACTIVE_PREFIX = "interactivePrefix";
    private static final String CLIENT_ICON = "clientIcon";

    private static ToolsViewBehaviour instance;

    /**
     * All read values except clientIcon are final and set once in the constructor, so they cannot
     * change after loading; clientIcon is non-final only because it is assigned conditionally.
     */
    private final boolean showToolsInContentView;
    private final boolean accessToolsFromNonDownloadedGLs;
    private final boolean saveInteractiveToolHistory;
    private final boolean enableToolNavigation;
    private final boolean swipable;
    private final String title;
    private final String interactivePrefix;
    /**
     * Null when the section has no client icon.
     */
    private ImageButtonBehavior clientIcon;

    /**
     * Every key but clientIcon is read with getBoolean or getString, which throw JSONException
     * when the key is missing or of the wrong type, so one bad key fails the whole read.
     */
    private ToolsViewBehaviour(Context context) throws JSONException {
        JSONObject obj = Constants.BehaviouralAppModuleContentObject.getJSONObject(TOOLS_VIEW);
        showToolsInContentView = obj.getBoolean(SHOW_TOOLS_IN_CONTENT_VIEW);
        accessToolsFromNonDownloadedGLs = obj.getBoolean(ACCESS_TOOLS_FROM_NON_DOWNLOADED_GLS);
        saveInteractiveToolHistory = obj.getBoolean(SAVE_INTERACTIVE_TOOL_HISTORY);
        enableToolNavigation = obj.getBoolean(ENABLE_TOOL_NAVIGATION);
        swipable = obj.getBoolean(SWIPABLE);
        title = obj.getString(TITLE);
        interactivePrefix = obj.getString(INTERACTIVE_PREFIX);
        // optJSONObject gives null both when the key is absent and when its value is not an
        // object, and in either case clientIcon stays null.
        JSONObject icon = obj.optJSONObject(CLIENT_ICON);
        if (icon != null) {
            clientIcon = new ImageButtonBehavior(context, icon);
        }
    }

    /**
     * A missing or broken section surfaces as a RuntimeException; the next call tries again.
     */
    public static ToolsViewBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new ToolsViewBehaviour(context);
            } catch (JSONException e) {
                // Wrapped as unchecked so callers need not handle JSONException; the original
                // exception stays attached as the cause.
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public boolean isShowToolsInContentView() {
        return showToolsInContentView;
    }

    public boolean isAccessToolsFromNonDownloadedGLs() {
        return accessToolsFromNonDownloadedGLs;
    }

    public boolean isSaveInteractiveToolHistory() {
        return saveInteractiveToolHistory;
    }

    public boolean isEnableToolNavigation() {
        return enableToolNavigation;
    }

    public boolean isSwipable() {
        return swipable;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Link prefix that marks a link to an interactive tool page.
     */
    public String getInteractivePrefix() {
        return interactivePrefix;
    }

    public ImageButtonBehavior getClientIcon() {
        return clientIcon;
    }
}
