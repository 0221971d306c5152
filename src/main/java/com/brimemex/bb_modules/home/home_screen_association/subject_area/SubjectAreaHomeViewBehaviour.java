/*
 * Reads the "SubjectAreaHome" settings from the shared home-module JSON object once and keeps them
 * in a lazily created singleton that callers query through getters. The constructor passes the
 * same object and key to HeaderBehavior and then copies the plain values. Only for association
 * apps does it also parse the more-guidelines button and the label shown above it. Any
 * JSONException during parsing becomes a ResourceNotFoundOrCorruptException, which getInstance
 * rethrows unchecked, so a missing required key fails the first caller instead of producing a
 * partly filled instance.
 */
package com.brimemex.bb_modules.home.home_screen_association.subject_area;

import android.content.Context;

import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.extra_modules.ad_slider.SponsorImageBehaviour;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectAreaHomeViewBehaviour extends HeaderBehavior {

    /**
     * Set only after a successful build and never reset in this class, so later changes to the
     * JSON object are not picked up.
     */
    private static SubjectAreaHomeViewBehaviour instance = null;

    private final boolean isShowSubjectAreaTOC;

    private String homeTitle;

    private boolean isSAViewEnable;
    private int itemsInPage;
    private boolean enableIconDeletingFunctionality;

    //for MORE BUTTON CUSTOMIZATION
    private boolean showGetMoreGL;
    private String moreGlBtnText;
    private int moreGlBtnTextColor;
    private String moreGlBtnTextFontFamily;
    private int moreGlBtnTextSize;
    /**
     * Stays null when the "radious" array is absent, so callers of getMoreGlBtnRediousCorners must
     * allow for null.
     */
    private int[] moreGlBtnRediousCorners;
    private int[] moreGlBtnBgColor;

    //for GETTING LABEL ABOVE MORE GL BUTTON
    private boolean showGuidelineMoreGlLabel;
    private String guidelineMoreGlLabelText;
    private int guidelineMoreGlLabelTextColor;
    private int[] guidelineMoreGlLabelBgColor;
    private String guidelineMoreGlLabelTextFontFamily;
    private int guidelineMoreGlLabelTextSize;
    private boolean isGLMoreButtonHalfWidth;

    private SponsorImageBehaviour sponsor;

    private static final String SBJECT_AREA_HOME = "SubjectAreaHome";
    private static final String TITLE = "title";
    private static final String ENABLE = "enable";
    private static final String IS_SHOW_SUBJECT_AREA_TOC = "isShowSubjectAreaTOC";
    private static final String OBJ_GUIDELINE_LABEL_AND_MOREGL = "guidelineLabelAndMoreGlButtonView";
    private static final String OBJ_MORE_GL_BUTTON = "moreGlButton";
    private static final String TEXT = "text";
    private static final String TEXT_COLOR = "textColor";
    private static final String FONT_FAMILY = "fontFamily";
    private static final String TEXT_SIZE = "fontSize";
    private static final String BG_COLOR = "bgColor";


    /**
     * A "title" string is required; the enable flags, icons per page and delete flag use opt reads
     * and fall back to false or 0 when missing.
     */
    private SubjectAreaHomeViewBehaviour(Context activity) throws ResourceNotFoundOrCorruptException {
        super(activity, Constants.BehaviourAppModuleHomeObject, SBJECT_AREA_HOME);

        try {
            JSONObject jObject = Constants.BehaviourAppModuleHomeObject.getJSONObject(SBJECT_AREA_HOME);

            homeTitle = jObject.getString(TITLE);
            isSAViewEnable = jObject.optBoolean(ENABLE);
            isShowSubjectAreaTOC = jObject.optBoolean(IS_SHOW_SUBJECT_AREA_TOC);

            itemsInPage = jObject.optInt("totalIconsOnSinglePage");
            enableIconDeletingFunctionality = jObject.optBoolean("enableIconDeletingFunctionality");

            // For non-association apps this block is skipped, and every more-button and label
            // field keeps its default of false, null or 0, so isShowGetMoreGL() and
            // isShowGuidelineMoreGlLabel() return false.
            if (AppCommonUI.getInstance(activity).getGeneralInformation().isAssociationApp()) {

                // Both nested objects are mandatory here, and a missing one throws and aborts
                // construction.
                JSONObject objMoreGl = jObject.getJSONObject(OBJ_MORE_GL_BUTTON);
                JSONObject objGuidelineMoreGlLable = jObject.getJSONObject(OBJ_GUIDELINE_LABEL_AND_MOREGL);

                showGetMoreGL = objMoreGl.getBoolean(ENABLE);
                moreGlBtnText = objMoreGl.getString(TEXT);
                // Only the first entry of the parsed text colour list is kept, while the
                // background fields keep the whole list.
                moreGlBtnTextColor = getColors(objMoreGl.getJSONArray(TEXT_COLOR))[0];
                moreGlBtnTextFontFamily = objMoreGl.getString(FONT_FAMILY);
                moreGlBtnTextSize = objMoreGl.getInt(TEXT_SIZE);
                JSONArray jarr = objMoreGl.optJSONArray("radious");
                if (jarr != null) {
                    moreGlBtnRediousCorners = getInts(jarr);
                }
                moreGlBtnBgColor = getColors(objMoreGl.getJSONArray(BG_COLOR));

                showGuidelineMoreGlLabel = objGuidelineMoreGlLable.getBoolean(ENABLE);
                guidelineMoreGlLabelText = objGuidelineMoreGlLable.getString(TEXT);
                guidelineMoreGlLabelTextColor = getColors(objGuidelineMoreGlLable.getJSONArray(TEXT_COLOR))[0];
                guidelineMoreGlLabelBgColor = getColors(objGuidelineMoreGlLable.getJSONArray(BG_COLOR));
                guidelineMoreGlLabelTextFontFamily = objGuidelineMoreGlLable.getString(FONT_FAMILY);
                guidelineMoreGlLabelTextSize = objGuidelineMoreGlLable.getInt(TEXT_SIZE);

                // An absent "setButtonWidthHalf" key gives false.
                isGLMoreButtonHalfWidth = objMoreGl.optBoolean("setButtonWidthHalf");

            }
            // Runs for every app type, but only after all required reads above have succeeded.
            sponsor = SponsorImageBehaviour.init();

        } catch (JSONException jEx) {
            // Only the message is carried over, and the JSONException is not attached as a cause.
            throw new ResourceNotFoundOrCorruptException(jEx.getMessage());
        }
    }

    /**
     * The context is used only for the first successful build, and later calls return the cached
     * instance whatever context they pass. A failed build leaves instance null, so the next call
     * retries and throws again while the JSON is unchanged.
     */
    public static SubjectAreaHomeViewBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new SubjectAreaHomeViewBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public boolean isShowGuidelineMoreGlLabel() {
        return showGuidelineMoreGlLabel;
    }

    public String getGuidelineMoreGlLabelText() {
        return guidelineMoreGlLabelText;
    }

    public int getGuidelineMoreGlLabelTextColor() {
        return guidelineMoreGlLabelTextColor;
    }

    public int[] getGuidelineMoreGlLabelBgColor() {
        return guidelineMoreGlLabelBgColor;
    }

    public int getGuidelineMoreGlLabelTextSize() {
        return guidelineMoreGlLabelTextSize;
    }

    public String getGuidelineMoreGlLabelTextFontFamily() {
        return guidelineMoreGlLabelTextFontFamily;
    }

    public String getHomeTitle() {
        return homeTitle;
    }

    public boolean isShowGetMoreGL() {
        return showGetMoreGL;
    }

    public int getMoreGlBtnTextSize() {
        return moreGlBtnTextSize;
    }

    public String getMoreGlBtnTextFontFamily() {
        return moreGlBtnTextFontFamily;
    }

    public String getMoreGlBtnText() {
        return moreGlBtnText;
    }

    public int getMoreGlBtnTextColor() {
        return moreGlBtnTextColor;
    }

    public int[] getMoreGlBtnBgColor() {
        return moreGlBtnBgColor;
    }

    public int[] getMoreGlBtnRediousCorners() {
        return moreGlBtnRediousCorners;
    }

    public boolean isGLMoreButtonHalfWidth() {
        return isGLMoreButtonHalfWidth;
    }

    public boolean isSAViewEnable() {
        return isSAViewEnable;
    }

    public int getItemsInPage() {
        return itemsInPage;
    }

    public boolean isEnableIconDeletingFunctionality() {
        return enableIconDeletingFunctionality;
    }

}
