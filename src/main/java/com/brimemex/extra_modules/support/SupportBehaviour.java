/*
 * Loads the support screen's settings from the shared extra-module configuration and serves them
 * through a lazily created singleton. The constructor passes the config object and controller key
 * to HeaderBehavior and trims navigation objects in tablet mode. It then reads the page name and
 * the feedback flag. getInstance builds the object on first use, and reset drops it so the next
 * call rebuilds it from the current configuration.
 */
package com.brimemex.extra_modules.support;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.tablet_view.AppViewType;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportBehaviour extends HeaderBehavior {

    private String htmlFileName;
    private boolean showFeedBackTextOnSupport;
    private static SupportBehaviour instance;
    private static final String SUPPORT_CONTROLLER = "SupportViewController";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    private static final String SHOW_FEEDBACK_TEXT = "showFeedBackTextOnSupport";

    /**
     * If the controller key is absent, getJSONObject throws, the error is printed, and both fields
     * keep their Java defaults (null and false). With the key present, optString yields an empty
     * string for a missing page name and optBoolean yields false for a missing flag.
     */
    private SupportBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleExtraObject, SUPPORT_CONTROLLER);

        if (AppViewType.getInstance(context).isTabletModeActivated()) {
            removeNavigationHomeBackObjects();
        }

        try {

            JSONObject obj = Constants.BehaviouralAppModuleExtraObject.getJSONObject(SUPPORT_CONTROLLER);
            htmlFileName = obj.optString(HTML_PAGE_NAME);
            showFeedBackTextOnSupport = obj.optBoolean(SHOW_FEEDBACK_TEXT);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first call's context is used; later contexts are ignored until reset. A
     * configuration failure surfaces as an unchecked RuntimeException.
     */
    public static SupportBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new SupportBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public String getHtmlFileName() {
        // Appends the extension only when it is absent: "help" becomes "help.html", while
        // "help.html" is returned unchanged.
        return htmlFileName.contains(".html") ? htmlFileName : htmlFileName + ".html";
    }

    public boolean isShowFeedBackTextOnSupport() {
        return showFeedBackTextOnSupport;
    }
}
