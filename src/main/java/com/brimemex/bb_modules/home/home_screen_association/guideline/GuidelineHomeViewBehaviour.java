/*
 * Reads the "GuidelineHome" block of the home module configuration once and keeps its values as
 * fields behind getters. Views use them for the home title, paging size, folder colours, the
 * more-guidelines button, the favourite bookmarks button and the search bar flag. Construction is
 * private and goes through getInstance, which caches one object until reset() clears it, so later
 * configuration changes are seen only after a reset. Required keys are read with getX calls and
 * fail the whole load, while optional keys use optX and fall back to false, 0 or null. The
 * more-guidelines and bookmark settings are read only for association apps.
 */
package com.brimemex.bb_modules.home.home_screen_association.guideline;

import android.content.Context;

import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.extra_modules.ad_slider.SponsorImageBehaviour;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuidelineHomeViewBehaviour extends HeaderBehavior {
	/**
	 * Shared cache filled by getInstance and cleared by reset(); null means the next getInstance
	 * parses the configuration again.
	 */
	private static GuidelineHomeViewBehaviour instance;
	private boolean showGuidelineHomeScreen;
	private boolean enableGuidelineDefaultConfiguration;
	private int[] guidelineFolderTitleDefaultColor;
	private int[] guidelineFolderBgColor;
	private JSONObject guidelineDefaultConfiguration;
	private String homeTitle;
	private boolean enableGLDeletingFunctionality;
	private int itemsInPage;
	public boolean showGetMoreGL;
	private String moreGlBtnText, moreGlBtnTextFontFamily, moreGlBtnImg;
	private int moreGlBtnTextColor;
	private int moreGlBtnTextSize;
	private int[] moreGlBtnRediousCorners;
	private int[] moreglBgColor;
    private boolean showGuidelineMoreGlLabel;
    private TextViewBehavior guidelineMoreGlLabelTextViewBehaviour;
    private  boolean isGLMoreButtonHalfWidth;
	private boolean isEnableMyFavBookmark;
    private ButtonBehavior btnMyFavBookmarkBehaviour;
	private String btnMyFavBookmarksBtnBackgroundImage;
    private SponsorImageBehaviour sponsor;
	private boolean showSearchBar;

	private static final String GUIDELINE_HOME = "GuidelineHome",
			ENABLE = "enable",
			GUIDELINE_FOLDER_DEFAULT_CONFIGURATION = "guidelineFolderDefaultConfiguration",
			TEXT_COLOR_HEX = "textColor", BG_COLOR = "bgColor",
			TOTAL_ICON_ON_SINGLE_PAGE = "totalIconsOnSinglePage",
			ENABLE_GL_DELETION = "enableGLDeletingFunctionality",
			OBJ_MORE_GL_BUTTON = "moreGlButton",
			MOREGL_BTN_IMG_NAME = "img",
			TEXT = "text", FONT_FAMILY = "fontFamily", TEXT_SIZE = "fontSize", TEXT_COLOR = "textColor",
			BTN_MY_FAV_BOOKMARKS="button",
            OBJ_GUIDELINE_LABEL_AND_MOREGL = "guidelineLabelAndMoreGlButtonView",
			OBJ_MY_FAV_BOOKMARKS = "favouriteBookmarks",
			SHOW_SEARCHBAR = "showSearchBar";

	/**
	 * A missing or mistyped required key raises a JSONException, which is printed and rethrown as
	 * ResourceNotFoundOrCorruptException, so a partly read object is not returned from here.
	 */
	private GuidelineHomeViewBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
		super(context, Constants.BehaviourAppModuleHomeObject, GUIDELINE_HOME);
		JSONObject jObject;
		try {
			jObject = Constants.BehaviourAppModuleHomeObject.getJSONObject(GUIDELINE_HOME);
			showGuidelineHomeScreen = jObject.getBoolean(ENABLE);
			// The default folder configuration is optional; without it
			// enableGuidelineDefaultConfiguration stays false and both colour arrays stay null.
			// When it is present, its textColor array is required but bgColor is not.
			guidelineDefaultConfiguration = jObject.optJSONObject(GUIDELINE_FOLDER_DEFAULT_CONFIGURATION);
			if (guidelineDefaultConfiguration != null) {
				enableGuidelineDefaultConfiguration = guidelineDefaultConfiguration.optBoolean(ENABLE);
				guidelineFolderTitleDefaultColor = getColors(guidelineDefaultConfiguration.getJSONArray(TEXT_COLOR_HEX));
				if(guidelineDefaultConfiguration.optJSONArray(BG_COLOR)!=null) {
					guidelineFolderBgColor = getColors(guidelineDefaultConfiguration.optJSONArray(BG_COLOR));
				}
			}
			homeTitle = jObject.getString("title");
			// Both keys are optional: a missing totalIconsOnSinglePage gives itemsInPage 0 and a
			// missing deletion flag gives false.
			enableGLDeletingFunctionality = jObject.optBoolean(ENABLE_GL_DELETION);
			itemsInPage = jObject.optInt(TOTAL_ICON_ON_SINGLE_PAGE);

            // Everything in this block is read only for association apps; for other apps these
            // fields keep their defaults (false, 0 or null) and the getters return those. Inside
            // it, both moreGlButton and guidelineLabelAndMoreGlButtonView are required objects.
            if (AppCommonUI.getInstance(context).getGeneralInformation().isAssociationApp()) {
                JSONObject objMoreGl = jObject.getJSONObject(OBJ_MORE_GL_BUTTON);
                JSONObject objGuidelineMoreGlLable = jObject.getJSONObject(OBJ_GUIDELINE_LABEL_AND_MOREGL);
                showGetMoreGL = objMoreGl.getBoolean(ENABLE);
                moreGlBtnText = objMoreGl.getString(TEXT);
                // Only the first value from getColors is kept; for example, if the textColor array
                // yields {c0, c1}, the stored colour is c0.
                moreGlBtnTextColor = getColors(objMoreGl.getJSONArray(TEXT_COLOR))[0];
                moreGlBtnTextFontFamily = objMoreGl.getString(FONT_FAMILY);
                moreGlBtnTextSize = objMoreGl.getInt(TEXT_SIZE);
                // Corner radii are optional; without a "radious" array getMoreGlBtnRediousCorners
                // returns null.
                JSONArray jarr = objMoreGl.optJSONArray("radious");
                if (jarr != null)
                    moreGlBtnRediousCorners = getInts(jarr);
                moreglBgColor = getColors(objMoreGl.getJSONArray(BG_COLOR));
                moreGlBtnImg = objMoreGl.getString(MOREGL_BTN_IMG_NAME);
                showGuidelineMoreGlLabel = objGuidelineMoreGlLable.getBoolean(ENABLE);
                // guidelineLabel is read with optJSONObject, so TextViewBehavior receives null
                // when that key is missing.
                guidelineMoreGlLabelTextViewBehaviour = new TextViewBehavior(context, objGuidelineMoreGlLable.optJSONObject("guidelineLabel"));
                isGLMoreButtonHalfWidth=objMoreGl.optBoolean("setButtonWidthHalf");

                // The bookmark block is optional, but once present its enable flag is required.
                // When that flag is true, the button object and its backgroundImage name are
                // required as well.
                JSONObject objMyFavBookmarks= jObject.optJSONObject(OBJ_MY_FAV_BOOKMARKS);
                if(objMyFavBookmarks!=null){
                    isEnableMyFavBookmark=objMyFavBookmarks.getBoolean(ENABLE);
                    if(isEnableMyFavBookmark){
                        JSONObject objMyFavBookmarksBtn=objMyFavBookmarks.getJSONObject(BTN_MY_FAV_BOOKMARKS);
                        btnMyFavBookmarkBehaviour=new ButtonBehavior(context,objMyFavBookmarksBtn);
						btnMyFavBookmarksBtnBackgroundImage=objMyFavBookmarksBtn.getString("backgroundImage");
                    }
                }
            }

			// The sponsor behaviour is set for every app type, after the association-only block.
			sponsor = SponsorImageBehaviour.init();

			showSearchBar = jObject.optBoolean(SHOW_SEARCHBAR);

		} catch (JSONException jEx) {
			// Only the message is carried into the new exception, so callers see the text but not
			// the original exception type.
			jEx.printStackTrace();
			throw new ResourceNotFoundOrCorruptException(jEx.getMessage());
		}
	}

	/**
	 * Creates the object on the first call only; later calls ignore the context passed in and
	 * return the cached instance. A configuration error becomes an unchecked RuntimeException
	 * here, so callers need no try block, but a broken configuration stops the calling code.
	 */
	public static GuidelineHomeViewBehaviour getInstance(Context context) {
		if (instance == null) {
			try {
				instance = new GuidelineHomeViewBehaviour(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

    /**
     * Drops the cached object so the next getInstance rebuilds it from the current
     * Constants.BehaviourAppModuleHomeObject.
     */
    public static void reset(){
        instance = null;
    }

    public boolean isShowGuidelineMoreGlLabel() {
        return showGuidelineMoreGlLabel;
    }

    public TextViewBehavior getGuidelineMoreGlLabelTextViewBehaviour() {
        return guidelineMoreGlLabelTextViewBehaviour;
    }


    public String getHomeTitle() {
		return homeTitle;
	}

	public boolean isShowGetMoreGL() {
		return showGetMoreGL;
	}

	public String getMoreGlBtnImg() {
		return moreGlBtnImg;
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

	public int[] getMoreglBgColor() {
		return moreglBgColor;
	}

	public SponsorImageBehaviour getSponsor() {
		return sponsor;
	}

	public boolean isEnableMyFavBookmark() {
		return isEnableMyFavBookmark;
	}

    public ButtonBehavior getBtnMyFavBookmarkBehaviour() {
        return btnMyFavBookmarkBehaviour;
    }

    /**
     * Appends the .png extension to the stored image name. The name is set only when favourite
     * bookmarks are enabled in an association app.
     */
    public String getBtnMyFavBookmarksBtnBackgroundImage() {
        return btnMyFavBookmarksBtnBackgroundImage+".png";
    }

	/**
	 * Null when the button had no radious array or the app is not an association app.
	 */
	public int[] getMoreGlBtnRediousCorners() {
		return moreGlBtnRediousCorners;
	}

	public boolean isGLMoreButtonHalfWidth() {
		return isGLMoreButtonHalfWidth;
	}

	public boolean isShowSearchBar() {
		return showSearchBar;
	}

	public int getItemsInPage() {
		return itemsInPage;
	}

	public boolean isEnableGLDeletingFunctionality() {
		return enableGLDeletingFunctionality;
	}

	public boolean isShowGuidelineHomeScreen() {
		return showGuidelineHomeScreen;
	}

	public int[] getGuidelineFolderTitleDefaultColor() {
		return guidelineFolderTitleDefaultColor;
	}

	public boolean isEnableGuidelineDefaultConfiguration() {
		return enableGuidelineDefaultConfiguration;
	}

	public int[] getGuidelineFolderBgColor() {
		return guidelineFolderBgColor;
	}

	/**
	 * Returns the raw default configuration object, or null when the key was absent.
	 */
	public JSONObject getGuidelineDefaultConfiguration() {
		return guidelineDefaultConfiguration;
	}
}
