/*
 * Holds the "Glossary" configuration in one lazily created, shared instance: the HTML page name
 * and whether to show the A–Z index list. In tablet mode the constructor also removes the header's
 * home/back navigation objects. reset drops the cached instance, so the next getInstance call
 * reads the configuration again.
 */
package com.brimemex.extra_modules.glossar;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.tablet_view.AppViewType;

import org.json.JSONException;
import org.json.JSONObject;

public class GlossarBehavior extends HeaderBehavior {
    private static final String GLOSSSAR = "Glossary";
    private static final String SHOW_GLOSSAR_LIST = "showGLossarList";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    private boolean showGLossarList;
    private String htmlPageName;
    private String ExpandCollapseImg;
    public static final String TITLE = "title";

    /**
     * optString and optBoolean never throw: a missing page name becomes "" and a missing flag
     * becomes false. A missing "Glossary" object makes getJSONObject throw; that exception is only
     * printed, and the fields keep their defaults.
     */
    private GlossarBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleExtraObject,GLOSSSAR);
        try {
            JSONObject jsonObject = Constants.BehaviouralAppModuleExtraObject.getJSONObject(GLOSSSAR);
            htmlPageName = jsonObject.optString(HTML_PAGE_NAME);
            showGLossarList = jsonObject.optBoolean(SHOW_GLOSSAR_LIST);
            if (AppViewType.getInstance(context).isTabletModeActivated()) {
                removeNavigationHomeBackObjects();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static GlossarBehavior instance;
    /**
     * The context is used only on the first call, and later arguments are ignored. The check is
     * not synchronized. The constructor's checked exception becomes a RuntimeException that keeps
     * only the message.
     */
    public static GlossarBehavior getInstance(Context context) {
        if(instance == null){
            try {
                instance = new GlossarBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }


    public String getHtmlPageName() {
        // "glossary" becomes "glossary.html", while "glossary.html" is returned as is; ".html"
        // anywhere in the name counts.
        return htmlPageName.contains(".html") ? htmlPageName : htmlPageName + ".html";
    }

    public boolean getShowGLossarList() {
        return showGLossarList;
    }
}
