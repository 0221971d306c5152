/*
 * Parses one tab's configuration from results[onClick]: its title, font, colour sets for the
 * selected and deselected states, and optional event tracking. The superclass chain reads the same
 * tab object one level deeper. OnTabClick takes its "onClick" entry for viewID and extra, and
 * WebserviceItem takes "onClick"."webservices" for the service strings. Reading stops at the first
 * missing required key, so later fields keep their defaults of null, 0 or false.
 */
package com.brimemex.supporting_modules.bb_update_views;

import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabItem extends OnTabClick {

    private String title;
    private String fontFamily;
    private String googleLogTitle;
    private int fontSize;
    private JSONObject tabItem;
    private JSONObject selected;
    private int[] selectedBGColor;
    private int[] deSelectedBGColor;

    private int[] selectedTextColor;
    private int[] deSelectedTextColor;

    private boolean isEnableEventTracking;
    private String eventName;

    private final static String ENABLE = "enable";
    private final static String EVENT_NAME = "viewName";


    private final static String OBJ_GA_EVENT = "googleAnalyticsEvent";

    private JSONObject deSelected;

    public TabItem(JSONObject results, String onClick) throws JSONException {

        // results.getJSONObject throws JSONException out of the constructor when results has no
        // such key, before any field is read.
        super(results.getJSONObject(onClick), "onClick");
        if (results != null && onClick!=null) {
            tabItem = results.optJSONObject(onClick);
        }
        try {
            if (tabItem != null) {

                title = tabItem.getString("title");
            }

            fontSize = tabItem.getInt("fontSize");
            fontFamily = tabItem.getString("fontFamily");
            googleLogTitle = tabItem.optString("googleLogTitle");
            // Tracking is optional. Without a googleAnalyticsEvent object, or with enable absent
            // or false, isEnableEventTracking stays false and eventName stays null. When tracking
            // is enabled, viewName is required.
            JSONObject objGAEvent=tabItem.optJSONObject(OBJ_GA_EVENT);
            if (objGAEvent != null)
            {
                isEnableEventTracking=objGAEvent.optBoolean(ENABLE);
                 if(isEnableEventTracking) {
                     eventName = objGAEvent.getString(EVENT_NAME);
                 }
            }

            // Both state objects need bgColor and textColor arrays. TabItemView reads the first
            // textColor entry of each state.
            selected = tabItem.getJSONObject("selected");
            selectedBGColor = getColors(selected.getJSONArray("bgColor"));
            selectedTextColor = getColors(selected.getJSONArray("textColor"));

            deSelected = tabItem.getJSONObject("deSelected");
            deSelectedBGColor = getColors(deSelected.getJSONArray("bgColor"));
            deSelectedTextColor = getColors(deSelected.getJSONArray("textColor"));


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts each string with Color.parseColor, so entries must be colour strings such as
     * "#FF0000". An unparsable entry throws IllegalArgumentException, which the constructor's
     * JSONException catch does not handle. An empty array gives null rather than an empty int
     * array.
     */
    private static int[] getColors(JSONArray jsonArray) throws JSONException {

        int[] color = null;

        if (jsonArray != null && jsonArray.length() > 0) {
            color = new int[jsonArray.length()];
            for (int j = 0; j < jsonArray.length(); j++) {
                color[j] = Color.parseColor(jsonArray.getString(j));
            }
        }

        return color;
    }

    public static String getENABLE() {
        return ENABLE;
    }

    public String getTitle() {
        return title;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public String getGoogleLogTitle() {
        return googleLogTitle;
    }

    public int getFontSize() {
        return fontSize;
    }

    public JSONObject getTabItem() {
        return tabItem;
    }

    public int[] getSelectedBGColor() {
        return selectedBGColor;
    }

    public int[] getSelectedTextColor() {
        return selectedTextColor;
    }

    public int[] getDeSelectedTextColor() {
        return deSelectedTextColor;
    }

    public int[] getDeSelectedBGColor() {
        return deSelectedBGColor;
    }

    public boolean isEnableEventTracking() {
        return isEnableEventTracking;
    }

    public JSONObject getSelected() {
        return selected;
    }

    public JSONObject getDeSelected() {
        return deSelected;
    }

    public String getEventName() {
        return eventName;
    }
}
