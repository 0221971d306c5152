/*
 * Loads the search screen's look and analytics settings once from the Search object of the shared
 * behaviour JSON and exposes them through getters. getInstance builds one cached instance on first
 * use. The constructor reads every section eagerly, so a missing required key or a wrong type
 * stops construction, and getInstance turns that into a RuntimeException. reset drops the cached
 * instance so the next getInstance parses the current JSON again. When event tracking is on,
 * construction also writes the tab label names into static Constants fields.
 */
package com.brimemex.bb_modules.search;

import android.content.Context;

import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.BackgroundViewHandler;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.CustomViewBehavior;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.behavior.viewBehavior.EditTextBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchBehavior extends HeaderBehavior {
    /**
     * Cached singleton; null until the first successful getInstance, and null again after reset.
     */
    private static SearchBehavior instance;
    private static final String SEARCH = "Search";

    private static final String OBJ_SEARCH_BAR = "searchBar";
    private static final String SEARCH_BAR_BG_COLOR = "bgColor";
    private static final String SEARCH_HINT_TEXT = "hintText";
    private static final String SEARCH_HINT_TEXT_COLOR = "hintTextColor";
    private static final String SEARCH_EDIT_TEXT = "searchEditTextView";
    private static final String OBJ_CANCEL_BUTTON = "cancelButton";

    private static final String OBJ_SEARCH_LIST = "searchList";
    private static final String SEARCH_LIST_BG_COLOR = "bgColor";
    private static final String OBJ_DIVIDER = "divider";
    private static final String DIVIDER_HEIGHT = "height";
    private static final String SEARCH_LIST_DIVIDER_COLOR = "color";

    private static final String OBJ_FULL_TEXT_TAB = "fullTextTab";
    private static final String OBJ_INDEX_TAB = "indexTab";

    private static final String ACTION_NAME = "actionText";
    private static final String TITLE_OF_TAB = "titleOfTab";
    private static final String LABEL_NAME = "labelName";

    private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
    private static final String VIEW_NAME = "viewName";

    private static final String SEARCH_TYPE = "searchType";

    /**
     * Search modes chosen from the searchType object. TYPE_INDEX is 0, which is also the int
     * default, so a missing searchType or one with no true flag gives index search.
     */
    private static final int TYPE_INDEX = 0;
    public static final int TYPE_GLOBAL = 1;
    public static final int TYPE_INDEX_GLOBAL = 2;

    private static final String INDEX = "isIndex";
    private static final String GLOBAL = "isFullText";
    private static final String INDEX_GLOBAL = "isBothSearch";

    private static final String SHOW_GL_ICON = "showGlIconInFullTextList";

    private static final String LIST_COLOR_CODE = "colorCode";

    private CustomViewBehavior backgroundImage;

    private String searchViewName;
    private String nextArrowImage;
    private String colorCode;
    private String WordNotFoundMsg;

    private int type;

    private String fullTextTabTitle, fullTextTabLabelName, fullTextTabActionName;

    private String indexTabTitle, indexTabLabelName, indexTabActionName;

    private boolean isEnableSearchEventTracking;

    /**
     * Colour arrays come from the inherited getColors. The list adapter reads element 0 of the
     * divider colour.
     */
    private int[] searchBarBgColor;
    private EditTextBehavior searchEditTextBehavior;
    private String searchBarHintText;
    private int[] searchBarHintTextColor;
    private ButtonBehavior btnCancelBehaviour;

    private boolean showGlIconInFullTextList;

    private int[] searchListBgColor;
    private TextViewBehavior searchListTextBehavior;
    /**
     * These stay false, null and 0 when the search list has no divider object.
     */
    private boolean isDivider;
    private int[] searchListDividerColor;
    private int searchListDividerHeight;

    private SearchBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        // The superclass gets the same module object and key; getTitle returns its inherited title
        // field.
        super(context, Constants.BehaviouralAppModuleObject, SEARCH);
        try {
            JSONObject objSearch = Constants.BehaviouralAppModuleObject;
            //object
            objSearch = objSearch.getJSONObject(SEARCH);
            //variable
            nextArrowImage = AppCommonUI.getInstance(context).getDesignInformation().getNextArrowImage();
            //object
            backgroundImage = BackgroundViewHandler.init(objSearch);
            //variable
            WordNotFoundMsg = CommonStringBehavior.getInstance().getWordNotFoundMsg();
            //object
            JSONObject type = objSearch.optJSONObject(SEARCH_TYPE);
            if (type != null) {
                Iterator<String> ite = type.keys();
                while (ite.hasNext()) {
                    String key = ite.next();
                    // Each branch checks the key name before calling getBoolean, so unknown keys
                    // are skipped and only the three known keys must hold booleans. If more than
                    // one is true, the last one the iterator reaches wins: isIndex true followed
                    // by isFullText true gives TYPE_GLOBAL.
                    if ((key.equals(INDEX)) && (type.getBoolean(key))) {
                        this.type = TYPE_INDEX;
                    } else if ((key.equals(GLOBAL)) && (type.getBoolean(key))) {
                        this.type = TYPE_GLOBAL;
                    } else if ((key.equals(INDEX_GLOBAL)) && (type.getBoolean(key))) {
                        this.type = TYPE_INDEX_GLOBAL;
                    }
                }
            }
            //object
            JSONObject objGAEvent = objSearch.optJSONObject(OBJ_GA_EVENT);
            if (objGAEvent != null) {

                //variable
                isEnableSearchEventTracking = objGAEvent.optBoolean("enable");

                if (isEnableSearchEventTracking) {

                    //variable
                    searchViewName = objGAEvent.getString(VIEW_NAME);

                    //object
                    JSONObject objIndexTab = objSearch.getJSONObject(OBJ_INDEX_TAB);
                    indexTabTitle = objIndexTab.getString(TITLE_OF_TAB);
                    indexTabLabelName = objIndexTab.getString(LABEL_NAME);
                    if (indexTabLabelName != null) {
                        // This changes global state: code that reads Constants.INDEX_SEARCH_SCREEN
                        // sees this label only after this constructor has run.
                        Constants.INDEX_SEARCH_SCREEN = indexTabLabelName;
                    }
                    indexTabActionName = objIndexTab.getString(ACTION_NAME);

                    //object
                    JSONObject objFullTextTab = objSearch.getJSONObject(OBJ_FULL_TEXT_TAB);
                    fullTextTabTitle = objFullTextTab.getString(TITLE_OF_TAB);
                    fullTextTabLabelName = objFullTextTab.getString(LABEL_NAME);
                    if (fullTextTabLabelName != null) {
                        Constants.FullText_SEARCH_SCREEN = fullTextTabLabelName;
                    }
                    fullTextTabActionName = objFullTextTab.getString(ACTION_NAME);
                }
            }

            //object
            JSONObject objSearchBar = objSearch.getJSONObject(OBJ_SEARCH_BAR);
            // From here on, the search bar, its edit text, the cancel button and the search list
            // are required whether or not tracking is on.
            searchBarBgColor = getColors(objSearchBar.getJSONArray(SEARCH_BAR_BG_COLOR));

            //object
            JSONObject objSearchEditText = objSearchBar.getJSONObject(SEARCH_EDIT_TEXT);
            searchEditTextBehavior = new EditTextBehavior(context, (objSearchEditText));
            searchBarHintText = objSearchEditText.getString(SEARCH_HINT_TEXT);
            searchBarHintTextColor = getColors(objSearchEditText.getJSONArray(SEARCH_HINT_TEXT_COLOR));

            //object
            JSONObject objCancelButton = objSearch.getJSONObject(OBJ_CANCEL_BUTTON);
            btnCancelBehaviour = new ButtonBehavior(context, objCancelButton);

            //object
            JSONObject objSearchList = objSearch.getJSONObject(OBJ_SEARCH_LIST);
            showGlIconInFullTextList = objSearchList.optBoolean(SHOW_GL_ICON);
            searchListBgColor = getColors(objSearchList.getJSONArray(SEARCH_LIST_BG_COLOR));
            searchListTextBehavior = new TextViewBehavior(context, objSearchList);

            //object
            JSONObject objDivider = objSearchList.optJSONObject(OBJ_DIVIDER);
            // The divider is optional. Inside it, enable and height are required, while a missing
            // color array reaches getColors as null.
            if (objDivider != null) {
                //variable
                isDivider = objDivider.getBoolean("enable");
                //intarray
                searchListDividerColor = getColors(objDivider.optJSONArray(SEARCH_LIST_DIVIDER_COLOR));
                //int
                searchListDividerHeight = objDivider.getInt(DIVIDER_HEIGHT);
            }

            //variable
            colorCode =  objSearchList.optString(LIST_COLOR_CODE);

        } catch (JSONException e) {
            // The error is logged and rethrown as the module's own checked exception, so callers
            // see one failure type; the half-built object is discarded.
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException();
        }
    }

    /**
     * Creates the instance on the first call. The Context passed then is the one used for parsing,
     * and later contexts are ignored until reset. A failed construction leaves instance null, so
     * each later call tries again and throws again while the JSON is still bad.
     */
    public static SearchBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new SearchBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                LogCatManager.printLog(e);
                throw new RuntimeException();
            }
        }
        return instance;
    }


    /**
     * The next getInstance rebuilds from whatever Constants.BehaviouralAppModuleObject holds at
     * that time.
     */
    public static void reset() {
        instance = null;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public CustomViewBehavior getBackgroundImage() {
        return backgroundImage;
    }

    public String getWordNotFoundMsg() {
        return WordNotFoundMsg;
    }

    public int getType() {
        return type;
    }

    public boolean isEnableSearchEventTracking() {
        return isEnableSearchEventTracking;
    }

    public String getSearchViewName() {
        return searchViewName;
    }

    public String getNextArrowImage() {
        // Builds a file name from the design arrow base name and the list colour code: base arrow
        // with code blue gives arrow_blue.png. The adapter puts the common images directory in
        // front of it.
        return nextArrowImage + "_" + colorCode + ".png";
    }

    public String getFullTextTabTitle() {
        return fullTextTabTitle;
    }

    public String getFullTextTabLabelName() {
        return fullTextTabLabelName;
    }

    public String getFullTextTabActionName() {
        return fullTextTabActionName;
    }

    public String getIndexTabTitle() {
        return indexTabTitle;
    }

    public String getIndexTabLabelName() {
        return indexTabLabelName;
    }

    public String getIndexTabActionName() {
        return indexTabActionName;
    }

    public int[] getSearchBarBgColor() {
        return searchBarBgColor;
    }

    public EditTextBehavior getSearchEditTextBehavior() {
        return searchEditTextBehavior;
    }

    public String getSearchBarHintText() {
        return searchBarHintText;
    }

    public int[] getSearchBarHintTextColor() {
        return searchBarHintTextColor;
    }

    public ButtonBehavior getBtnCancelBehaviour() {
        return btnCancelBehaviour;
    }

    public boolean isShowGlIconInFullTextList() {
        return showGlIconInFullTextList;
    }

    public int[] getSearchListBgColor() {
        return searchListBgColor;
    }

    public boolean isDivider() {
        return isDivider;
    }

    public int getSearchListDividerHeight() {
        return searchListDividerHeight;
    }

    public int[] getSearchListDividerColor() {
        return searchListDividerColor;
    }

    public TextViewBehavior getSearchListTextBehavior() {
        return searchListTextBehavior;
    }
}
