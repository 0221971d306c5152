/*
 * Reads the settings of the home screen's "no guidelines downloaded" view from the app-wide
 * behaviour JSON, under Home, then GuidelineHome, then noGuidelinesDownloadedView, and exposes
 * them through getters. The constructor does all the work once: it copies the enable flag,
 * background colours and label text, size, font and colour into fields, and hands each button's
 * sub-object to ButtonBehavior. Any missing key or wrongly typed value raises JSONException, which
 * is rethrown as ResourceNotFoundOrCorruptException, so no half-read instance is ever returned.
 */
package com.brimemex.bb_modules.home.home_screen_association.guideline;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Behavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class NoGuidelineDownloadedViewBehaviour extends Behavior {


    //JSONObject key
    private static final String HOME_VIEW_CONTROLLER = "Home";
    private static final String GUIDELINE_HOME = "GuidelineHome";
    private static final String NO_GUIDELINES_DOWNLOADED_VIEW = "noGuidelinesDownloadedView";
    private static final String ENABLE = "enable";
    private static final String BG_COLOR_HEX = "bgColor";
    private static final String OBJ_NO_GUIDELINE_DOWNLOAD_LABLE = "noGuidelinesDownloadedLabel";
    private static final String TEXT = "text";
    private static final String FONT_FAMILY = "fontFamily";
    private static final String TEXT_SIZE = "fontSize";
    private static final String TEXT_COLOR_HEX = "textColor";
    private static final String OBJ_ACCCESS_TOOL_BTN = "accessToolsButton";
    private static final String OBJ_DOWNLOAD_NEW_GUIDELINE_BTN = "downloadNewGuidelinesButton";


//---------------------------------------------------------------------------------------------------//

    ////Variables
    private boolean isNoGLDownloadedViewEnable;//--------------------------False
    /**
     * Colour array from the inherited getColors; the getter hands out this same array, so a caller
     * that changes it changes this object's state.
     */
    private int[] noGLDownloadedViewBgColor;
    private String noGLLabelText;
    private int noGLLabelTextSize;//------------------------------0
    private String noGLLabelTextFontFamily;
    private int noGLLabelTextColor;
    private ButtonBehavior downloadGLButton;
    private ButtonBehavior accessToolButton;

    //Constructor
    public NoGuidelineDownloadedViewBehaviour(Context mcontext) throws ResourceNotFoundOrCorruptException {
        try {
            JSONObject jObjectNoGLDownloaded = null;
            // Constants.BehaviouralAppModuleObject must already be loaded; if it is null this
            // throws NullPointerException, which the catch below does not wrap. A missing level in
            // the chain throws JSONException at that level.
            jObjectNoGLDownloaded = Constants.BehaviouralAppModuleObject
                    .getJSONObject(HOME_VIEW_CONTROLLER)
                    .getJSONObject(GUIDELINE_HOME)
                    .getJSONObject(NO_GUIDELINES_DOWNLOADED_VIEW);
            isNoGLDownloadedViewEnable = jObjectNoGLDownloaded.getBoolean(ENABLE);
            noGLDownloadedViewBgColor = getColors(jObjectNoGLDownloaded.getJSONArray(BG_COLOR_HEX));
            //------------------------------------------------------------------------------------------
            //NoGLDownloaded Lable
            JSONObject objNoGllabel = jObjectNoGLDownloaded.getJSONObject(OBJ_NO_GUIDELINE_DOWNLOAD_LABLE);
            /**
             * @description->not in use
             */
            boolean enable = objNoGllabel.getBoolean(ENABLE);
            noGLLabelText = objNoGllabel.getString(TEXT);
            noGLLabelTextSize = objNoGllabel.getInt(TEXT_SIZE);
            noGLLabelTextFontFamily = objNoGllabel.getString(FONT_FAMILY);
            // Only the first colour is kept; if getColors returns an empty array, indexing [0]
            // throws ArrayIndexOutOfBoundsException, which escapes unwrapped.
            noGLLabelTextColor = getColors(objNoGllabel.getJSONArray(TEXT_COLOR_HEX))[0];
            /**
             * @description->Not in use
             */
            int[] labelBgcolor = getColors(objNoGllabel.getJSONArray(BG_COLOR_HEX));
            JSONObject objDownloadNewGlBtn = jObjectNoGLDownloaded.getJSONObject(OBJ_DOWNLOAD_NEW_GUIDELINE_BTN);
            // Each button builds its own ButtonBehavior from its own JSON sub-object and the
            // caller's context.
            downloadGLButton = new ButtonBehavior(mcontext, objDownloadNewGlBtn);
            JSONObject objAccessToolBtn = jObjectNoGLDownloaded.getJSONObject(OBJ_ACCCESS_TOOL_BTN);
            accessToolButton = new ButtonBehavior(mcontext, objAccessToolBtn);
        } catch (JSONException jEx) {
            // Only the message is passed on, so the JSON key path that failed is known only from
            // that text.
            throw new ResourceNotFoundOrCorruptException(jEx.getMessage());
        }
    }

    public ButtonBehavior getAccessToolButton() {
        return accessToolButton;
    }

    public String getNoGLLabelText() {
        return noGLLabelText;
    }

    public int getNoGLLabelTextSize() {
        return noGLLabelTextSize;
    }

    public String getNoGLLabelTextFontFamily() {
        return noGLLabelTextFontFamily;
    }

    public int getNoGLLabelTextColor() {
        return noGLLabelTextColor;
    }

    public boolean isNoGLDownloadedViewEnable() {
        return isNoGLDownloadedViewEnable;
    }

    public int[] getNoGLDownloadedViewBgColor() {
        return noGLDownloadedViewBgColor;
    }

    public ButtonBehavior getDownloadGLButton() {
        return downloadGLButton;
    }

}
