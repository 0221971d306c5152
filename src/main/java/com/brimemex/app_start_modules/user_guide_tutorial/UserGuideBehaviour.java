/*
 * Parses the user-guide section of the behaviour JSON into one lazily created shared instance. The
 * constructor walks guideView, then slideTutorial and videoTutorial, builds the skip/next (and
 * optionally video) button behaviours, and collects the image names to show. Callers obtain the
 * object through getInstance, and reset discards it so the next getInstance parses again. The
 * image list is static, so each construction replaces it, and it is null until the first instance
 * is built.
 */
package com.brimemex.app_start_modules.user_guide_tutorial;

import android.content.Context;
import android.util.Log;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.tablet_view.AppViewType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserGuideBehaviour extends HeaderBehavior {

    private static final String SLIDE_TUTORIAL = "slideTutorial";
    private static final String VIDEO_TUTORIAL = "videoTutorial";
    private static final String SINGLE_IMAGE_USER_GUIDE_NAME = "singleImageUserGuideName";
    private static final String MULTI_IMAGE_USERGUIDE = "MultiImageUserGuide";
    private static final String SHOW_USER_GUIDE_AT_FIRST_TIME = "showUserGuideAtFirstTime";
    private static final String SHOW_USER_GUIDE_AT_FIRST_TIME_VIEW_BG_COLOR = "showUserGuideAtFirstTimeViewBgColor";
    private static final String SHOW_HOW_TO_USE_VIDEO_BTN = "showHowToUseVideoBtn";
    private static final String USER_GUIDE = "guideView";
    private static final String SKIP = "skip";
    private static final String NEXT = "next";
    private static final String VIDEO = "video";
    private static final String VIDEO_FILE_NAME = "videoFileName";
    private static final String ENABLE = "enable";
    private static final String IMAGES = "images";
    private static final String DONE_BUTTON_TEXT_COLOR= "doneButtonTextColor";

    private boolean isUserGuideAtFirst;
    private boolean isMultiImageUserGuide;
    private boolean imageUserGuideType;
    private int[] userGuideAtFirstTimeViewBgColor;
    private ButtonBehavior[] additionalButtons;
    private String videoName;
    /**
     * Static and rebuilt by every constructor run, so it always reflects the most recently built
     * instance.
     */
    private static ArrayList<String> multiImageUserGuideList;
    private static UserGuideBehaviour instance = null;
    private JSONArray doneButtonTextColor;

    /**
     * The getX calls throw JSONException when a required key is missing, while the optX calls
     * yield null or an empty string. Any JSONException is logged and rethrown as
     * ResourceNotFoundOrCorruptException.
     */
    private UserGuideBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleUserGuideObject, USER_GUIDE);
        multiImageUserGuideList = new ArrayList<String>();
        try {
            final JSONObject obj = Constants.BehaviouralAppModuleUserGuideObject.getJSONObject(USER_GUIDE);
            final JSONObject slideTutorial = obj.getJSONObject(SLIDE_TUTORIAL);
            final String singleImageUserGuideName = slideTutorial.getString(SINGLE_IMAGE_USER_GUIDE_NAME);
            final JSONObject multiImageUserGuideObj = slideTutorial.getJSONObject(MULTI_IMAGE_USERGUIDE);
            final JSONObject showUserGuideAtFirstTime = multiImageUserGuideObj.getJSONObject(SHOW_USER_GUIDE_AT_FIRST_TIME);
            isMultiImageUserGuide = multiImageUserGuideObj.getBoolean(ENABLE);
            // May be null when the images key is absent, which is checked before the list is
            // filled.
            final JSONArray imageArray = multiImageUserGuideObj.optJSONArray(IMAGES);
            isUserGuideAtFirst = showUserGuideAtFirstTime.getBoolean(ENABLE);
            userGuideAtFirstTimeViewBgColor = getColors(showUserGuideAtFirstTime.getJSONArray(SHOW_USER_GUIDE_AT_FIRST_TIME_VIEW_BG_COLOR));
            final boolean showHowToUseVideoBtn = showUserGuideAtFirstTime.getBoolean(SHOW_HOW_TO_USE_VIDEO_BTN);

            final JSONObject videoTutorial = obj.getJSONObject(VIDEO_TUTORIAL);
            // optString yields an empty string when videoFileName is absent.
            videoName = videoTutorial.optString(VIDEO_FILE_NAME);
            // Null when doneButtonTextColor is absent.
            doneButtonTextColor= videoTutorial.optJSONArray(DONE_BUTTON_TEXT_COLOR);

            // Button order is fixed: index 0 is skip, 1 is next, and 2 is video, which exists only
            // when showHowToUseVideoBtn is true. Consumers that rely on the array length or on the
            // index positions depend on this layout.
            if (showHowToUseVideoBtn) {
                final JSONObject skipObj = showUserGuideAtFirstTime.optJSONObject(SKIP);
                final JSONObject nextObj = showUserGuideAtFirstTime.optJSONObject(NEXT);
                final JSONObject videoObj = showUserGuideAtFirstTime.optJSONObject(VIDEO);
                additionalButtons = new ButtonBehavior[3];
                additionalButtons[0] = new ButtonBehavior(context, skipObj);
                additionalButtons[1] = new ButtonBehavior(context, nextObj);
                additionalButtons[2] = new ButtonBehavior(context, videoObj);
            } else {
                final JSONObject skipObj = showUserGuideAtFirstTime.optJSONObject(SKIP);
                final JSONObject nextObj = showUserGuideAtFirstTime.optJSONObject(NEXT);
                additionalButtons = new ButtonBehavior[2];
                additionalButtons[0] = new ButtonBehavior(context, skipObj);
                additionalButtons[1] = new ButtonBehavior(context, nextObj);
            }
            // In multi-image mode the names are copied in array order, so images ["a","b"] gives
            // the list [a, b], and a missing array leaves the list empty. Otherwise the list holds
            // exactly one entry, singleImageUserGuideName.
            if(isMultiImageUserGuide){
                if(imageArray != null){
                    for(int index = 0; index < imageArray.length() ; index++){
                        multiImageUserGuideList.add(index, imageArray.getString(index));
                    }
                }
            } else {
                multiImageUserGuideList.add(0,singleImageUserGuideName);
             }

            // Runs only after parsing has succeeded, so the inherited navigation home/back objects
            // are removed in tablet mode.
            if(AppViewType.getInstance(context).isTabletModeActivated()){
                removeNavigationHomeBackObjects();
            }

        } catch (JSONException e) {
            Log.v("Show", e.getMessage() + " ");
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the instance on the first call only, so the context passed to later calls is ignored.
     * A parse failure is wrapped in an unchecked RuntimeException, and instance stays null, so the
     * next call tries again. The check and the assignment are not synchronized.
     */
    public static UserGuideBehaviour getInstance(Context context) {
        if (instance == null) {
            try
            {
                instance = new UserGuideBehaviour(context);
            }
            catch (ResourceNotFoundOrCorruptException ex)
            {
                throw new RuntimeException(ex);
            }
        }
        return instance;
    }

    /**
     * The next getInstance re-reads the JSON. The static image list keeps its old contents until
     * that rebuild.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Returns the shared list itself, so changes made by a caller are visible to every other
     * caller.
     */
    public static ArrayList<String> getMultiImageUserGuideList() {
        return multiImageUserGuideList;
    }


    public ButtonBehavior[] getAdditionalButtons() {
        return additionalButtons;
    }

    public void setAdditionalButtons(ButtonBehavior[] additionalButtons) {
        this.additionalButtons = additionalButtons;
    }


    public String getVideoName() {
        return videoName;
    }

    /**
     * True when the MultiImageUserGuide enable flag is false, which is also when the list holds
     * the single image name.
     */
    public boolean isSingleImageUserGuide() {
        return !isMultiImageUserGuide;
    }

    public JSONArray getDoneButtonTextColor() {
        return doneButtonTextColor;
    }
    public int[] getUserGuideAtFirstTimeViewBgColor() {
        return userGuideAtFirstTimeViewBgColor;
    }

    public boolean isUserGuideAtFirst() {
        return isUserGuideAtFirst;
    }
}
