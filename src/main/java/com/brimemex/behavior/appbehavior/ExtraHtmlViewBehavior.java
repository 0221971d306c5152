/*
 * Shared configuration for an extra HTML screen, read from the ExtraHtmlView section of
 * Constants.BehaviouralAppModuleExtraObject. The constructor hands that object and key to
 * HeaderBehavior, then sets the inherited title and the HTML and PDF page names, which are
 * required keys. An optional googleAnalyticsEvent section can turn on event tracking, which then
 * requires a viewName. In tablet mode the inherited removeNavigationHomeBackObjects is called
 * after the keys are read. getInstance builds the single instance once and turns a construction
 * failure into an unchecked exception.
 */
package com.brimemex.behavior.appbehavior;

import android.content.Context;

import com.brimemex.tablet_view.AppViewType;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtraHtmlViewBehavior extends HeaderBehavior {

    private static final String EXTRA_VIEW_BEHAVIOUR = "ExtraHtmlView";
    private static final String TITLE = "title";
    public static final String BACK = "back";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    private static final String PDF_PAGE_NAME = "pdfPageName";
    private static final String EVENT_NAME = "viewName";

    private static ExtraHtmlViewBehavior instance;
    private String htmlPagePath;
    private String pdfPagePath;
    private String viewEventName;

    /**
     * These values are not read from JSON in this class. They are set only through the setters
     * below and hold null or 0 until then.
     */
    private String HomeButtonImg;
    private String BackButtonImg;
    private int TitleSize;
    private String FontFamily;
    private String TitleColor;
    private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
    private boolean isEnableGAEventTracking;
    private JSONObject objGAEvent;

    private ExtraHtmlViewBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleExtraObject,
                EXTRA_VIEW_BEHAVIOUR);
        try {
            JSONObject obj = Constants.BehaviouralAppModuleExtraObject
                    .getJSONObject(EXTRA_VIEW_BEHAVIOUR);
            // title, htmlPageName and pdfPageName are read with getString, so a missing key ends
            // construction with ResourceNotFoundOrCorruptException carrying the JSON error's
            // message.
            title = obj.getString(TITLE);
            htmlPagePath = obj.getString(HTML_PAGE_NAME);
            pdfPagePath = obj.getString(PDF_PAGE_NAME);

            objGAEvent = obj.optJSONObject(OBJ_GA_EVENT);

            if (objGAEvent != null) {
                // optBoolean yields false when enable is absent, and viewEventName then stays
                // null.
                isEnableGAEventTracking = objGAEvent.optBoolean("enable");

            if (isEnableGAEventTracking) {
			viewEventName = objGAEvent.getString(EVENT_NAME);
		}
		}
            // Tablet mode is checked on each construction, so after reset the next getInstance
            // applies whatever mode is current then.
            if (AppViewType.getInstance(context).isTabletModeActivated()) {
                removeNavigationHomeBackObjects();
            }

        } catch (JSONException e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * The context is used only when no instance exists; later calls ignore it. A failed
     * construction throws RuntimeException with the message only and leaves instance null, so the
     * next call tries to construct again.
     */
    public static ExtraHtmlViewBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new ExtraHtmlViewBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }

        return instance;
    }

    /**
     * Forces the next getInstance to re-read the JSON and re-check tablet mode.
     */
    public static void reset() {
        instance = null;
    }

    public String getHomeButtonImg() {
        return HomeButtonImg;
    }

    public void setHomeButtonImg(String homeButtonImg) {
        HomeButtonImg = homeButtonImg;
    }

    public String getBackButtonImg() {
        return BackButtonImg;
    }

    public void setBackButtonImg(String backButtonImg) {
        BackButtonImg = backButtonImg;
    }

    public int getTitleSize() {
        return TitleSize;
    }

    public void setTitleSize(int titleSize) {
        TitleSize = titleSize;
    }

    public String getFontFamily() {
        return FontFamily;
    }

    public void setFontFamily(String fontFamily) {
        FontFamily = fontFamily;
    }

    public String getTitleColor() {
        return TitleColor;
    }

    public void setTitleColor(String titleColor) {
        TitleColor = titleColor;
    }

    public String getHtmlPagePath() {
        return htmlPagePath;
    }

    public void setHtmlPagePath(String htmlPagePath) {
        this.htmlPagePath = htmlPagePath;
    }

    public String getPdfPagePath() {
        return pdfPagePath;
    }

    public void setPdfPagePath(String pdfPagePath) {
        this.pdfPagePath = pdfPagePath;
    }

    public JSONObject getObjGAEvent() {
        return objGAEvent;
    }

    public void setObjGAEvent(JSONObject objGAEvent) {
        this.objGAEvent = objGAEvent;
    }

    public boolean isEnableGAEventTracking() {
        return isEnableGAEventTracking;
    }

    public void setEnableGAEventTracking(boolean isEnableGAEventTracking) {
        this.isEnableGAEventTracking = isEnableGAEventTracking;
    }

    public String getViewEventName() {
        return viewEventName;
    }

    public void setViewEventName(String viewEventName) {
        this.viewEventName = viewEventName;
    }
}
