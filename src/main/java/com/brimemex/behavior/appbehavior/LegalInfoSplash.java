/*
 * Describes an optional legal information splash: whether it is shown, its timing values, and
 * which HTML page belongs to each guideline number. init reads these from the legalInfoSplash
 * object and returns null when that object is absent. Timing values are stored as read and scaled
 * by 1000 in their getters.
 */
package com.brimemex.behavior.appbehavior;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LegalInfoSplash extends Behavior {
    private static final String LEGAL_INFO_SPLASH = "legalInfoSplash";
    private static final String ENABLE = "enable";
    private static final String DURATION = "duration";
    private static final String START_OFF_SET = "startOffset";
    private static final String END_OFF_SET = "endOffSet";
    private static final String LIST_OF_GLS = "listOfGLs";
    private static final String GL_NO = "glNo";
    private static final String HTML_PAGE = "htmlPage";

    private boolean enable;
    private int duration;
    private int startOffSet;
    private int endOffSet;
    /**
     * Maps each glNo to its htmlPage, filled from listOfGLs in array order.
     */
    private HashMap<String, String> glLegalPageList;


    private LegalInfoSplash(boolean enable, int duration, int startOffSet, int endOffset, HashMap<String, String> list) {
        this.enable = enable;
        this.duration = duration;
        this.startOffSet = startOffSet;
        this.endOffSet = endOffset;
        this.glLegalPageList = list;
    }

    /**
     * Once legalInfoSplash exists, listOfGLs, enable, duration, startOffset and endOffSet are all
     * required, and a missing one throws JSONException to the caller. If a glNo repeats, the page
     * from its last entry is kept.
     */
    public static LegalInfoSplash init(JSONObject obj) throws JSONException {
        LegalInfoSplash splash = null;
        JSONObject object = obj.optJSONObject(LEGAL_INFO_SPLASH);
        if(object != null){
            HashMap<String, String> list = new HashMap<>();
            JSONArray arr = object.getJSONArray(LIST_OF_GLS);
            for (int i = 0; i < arr.length(); i++) {
                list.put(arr.getJSONObject(i).getString(GL_NO), arr.getJSONObject(i).getString(HTML_PAGE));
            }
            splash = new LegalInfoSplash(object.getBoolean(ENABLE), object.getInt(DURATION), object.getInt(START_OFF_SET), object.getInt(END_OFF_SET), list);
        }
        return splash;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getDuration() {
        // Scaled on read: a stored 3 returns 3000. The setters take the unscaled value, and stored
        // values above 2147483 exceed the int range once multiplied by 1000.
        return duration * 1000;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getStartOffSet() {
        return startOffSet * 1000;
    }

    public void setStartOffSet(int startOffSet) {
        this.startOffSet = startOffSet;
    }

    public int getEndOffSet() {
        return this.endOffSet * 1000;
    }

    public void setEndOffSet(int endOffSet) {
        this.endOffSet = endOffSet;
    }

    public HashMap<String, String> getGlLegalPageList() {
        return glLegalPageList;
    }

    public void setGlLegalPageList(HashMap<String, String> glLegalPageList) {
        this.glLegalPageList = glLegalPageList;
    }
}
