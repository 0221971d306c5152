/*
 * Reads the Imprint section of the shared behaviour JSON in Constants.BehaviouralAppModuleObject
 * into a lazily created singleton. Screens query it for the page name, background, colors and the
 * bottom-image click target. The constructor parses the top-level settings once, while getToc and
 * getTocList re-read the multi-page table of contents on every call and turn each entry into an
 * ImprintNode. Missing required keys raise JSONException, which is logged and rethrown as
 * ResourceNotFoundOrCorruptException, and getInstance turns that into a RuntimeException. reset
 * drops the instance so the next getInstance parses the JSON again.
 */
package com.brimemex.bb_modules.imprint.common_behaviour;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.brimemex.bb_modules.content.content_view.NavigationBarColors;
import com.brimemex.bb_modules.imprint.multipage.ImprintNode;
import com.brimemex.bb_modules.toc.toclib.NoNodeFoundException;
import com.brimemex.bb_modules.toc.toclib.TreeView;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.BackgroundViewHandler;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.CustomButtonIcon;
import com.brimemex.behavior.appbehavior.CustomViewBehavior;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.appbehavior.Target;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.tablet_view.AppViewType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImprintBehaviour extends HeaderBehavior {
    public static final String URL = "url";
    private static final String IMPRINT = "Imprint";
    private static final String MULTI_PAGES = "multiPages";
    private static final String IMPRINT_MULTI_PAGE_TOC = "multiPageTOCTree";
    private static final String BOTTOM_IMG_CLICK = "BottomImgClick";
    private static final String ID = "id";
    private static final String ENABLE = "enable";
    private static final String ON_CLICK = "onClick";
    private static final String EXTRA = "extra";
    private static final String PFLICH = "pflichText";
    private static final String PFLICHT_TEXT_VIEW_TITLE = "title";
    private static final String EXTRA_BUTTON = "extraButton";
    private static final String NUM_TREE = "numtree";
    private static final String NAVIGATION_BAR_TEXT_COLOR = "navigationBarTextColor";
    private static final String NAME_TREE = "nametree";
    private static final String HTML_PAGE = "htmlpage";
    private static final String CELL_BG_COLOR = "cellBgColor";
    private static final String CELL_TEXT_COLOR = "cellTextColor";
    private static final String PAGE_TOP_BAR_COLOR = "pageTopBarColor";
    private static final String VIEW_BACKGROUND_IMG = "viewBackgroundImg";
    private static final String LIST = "list";
    private static final String NAVIGATION_BAR = "navigationBar";
    private static final String COLOR_CODE = "colorCode";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    private static final String CELL_DIVIDE_COLOR = "cellDivideColor";
    private static final String ANDROID = "android";
    /**
     * Shared instance built by getInstance; it keeps the Context given on first creation until
     * reset is called.
     */
    private static ImprintBehaviour instance;
    private String htmlFileName, viewBackgroundImg;
    private int id;
    private String extra;
    private boolean isBottomBarImgEnabled;
    private String colorCode;
    private boolean isMultiPages;
    private CustomViewBehavior backgroundImageInfo;
    private String listColorCode;
    private String navigationBar;
    private int cellDivideColor;
    private Context context;

    /**
     * Keys read with get* are required and throw if absent: colorCode, multiPages with its enable
     * flag, and BottomImgClick with its enable flag and onClick. Keys read with opt* fall back to
     * defaults. The Imprint object must already be present in
     * Constants.BehaviouralAppModuleObject, both here and in the HeaderBehavior super constructor.
     */
    private ImprintBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleObject, IMPRINT);
        try {
            this.context = context;
            JSONObject obj = Constants.BehaviouralAppModuleObject.getJSONObject(IMPRINT);
            htmlFileName = obj.optString(HTML_PAGE_NAME);
            viewBackgroundImg = obj.optString(VIEW_BACKGROUND_IMG);
            colorCode = obj.getString(COLOR_CODE);
            JSONObject multiPages = obj.getJSONObject(MULTI_PAGES);
            isMultiPages = multiPages.getBoolean(ENABLE);
            JSONObject bottomImgClick = multiPages.getJSONObject(BOTTOM_IMG_CLICK);
            isBottomBarImgEnabled = bottomImgClick.getBoolean(ENABLE);
            JSONObject onClick = bottomImgClick.getJSONObject(ON_CLICK);
            id = onClick.optInt(ID);
            extra = onClick.optString(EXTRA);
            backgroundImageInfo = BackgroundViewHandler.init(obj);
            // In tablet mode the header's home and back navigation objects are removed through the
            // inherited removeNavigationHomeBackObjects.
            if (AppViewType.getInstance(context).isTabletModeActivated()) {
                removeNavigationHomeBackObjects();
            }

            // Only the first parsed color is used as the list divider; an absent key or an empty
            // array falls back to black.
            int[] colors = getColors(multiPages.optJSONArray(CELL_DIVIDE_COLOR));
            if (colors != null && colors.length > 0) {
                cellDivideColor = colors[0];
            } else {
                cellDivideColor = Color.BLACK;
            }
            // The colorCode object inside multiPages is optional, so listColorCode and
            // navigationBar stay null when it is missing.
            JSONObject colorCodeObj = multiPages.optJSONObject("colorCode");
            if (colorCodeObj != null) {
                listColorCode = colorCodeObj.optString(LIST);
                navigationBar = colorCodeObj.optString(NAVIGATION_BAR);
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException();
        }
    }

    /**
     * Not synchronized. The first caller's Context builds the instance, and later Contexts are
     * ignored until reset. A parse failure becomes a RuntimeException carrying the original
     * message, so callers do not see the checked exception.
     */
    public static ImprintBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new ImprintBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * Clears the cached instance; the next getInstance rebuilds it from the JSON using the Context
     * then passed.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Builds a flat TreeView whose children are only the table-of-contents entries whose target id
     * equals Constants.VIEWID_MULTI_PAGE_IMPRESSUM; other entries are skipped. Unlike getTocList,
     * pageTopBarColor is read here with optJSONArray, so it may be absent.
     */
    public TreeView<ImprintNode> getToc() throws ResourceNotFoundOrCorruptException, NoNodeFoundException{
        try {
            JSONObject obj = Constants.BehaviouralAppModuleObject.getJSONObject(IMPRINT);
            JSONArray tocArray = obj.getJSONObject(MULTI_PAGES).getJSONArray(IMPRINT_MULTI_PAGE_TOC);
            TreeView<ImprintNode> tv = new TreeView<>();
            for (int e = 0; e < tocArray.length(); e++) {
                JSONObject jobj = tocArray.getJSONObject(e);
                Target target = Target.init(jobj);
                if (target.getId() == Constants.VIEWID_MULTI_PAGE_IMPRESSUM) {
                    CustomButtonIcon button = CustomButtonIcon.init(jobj, EXTRA_BUTTON);
                    int navigationTitleColor;
                    // The navigation title color is the first entry of navigationBarTextColor when
                    // that parses to a non-empty array. Otherwise it is the first main-bar
                    // background color from the shared design information.
                    if (getColors(jobj.optJSONArray(NAVIGATION_BAR_TEXT_COLOR)) != null && getColors(jobj.optJSONArray(NAVIGATION_BAR_TEXT_COLOR)).length > 0) {
                        navigationTitleColor = getColors(jobj.optJSONArray(NAVIGATION_BAR_TEXT_COLOR))[0];
                    } else {
                        navigationTitleColor = AppCommonUI.getInstance(context).getDesignInformation().getMainBar().getBgColor()[0];
                    }
                    JSONObject pflich = jobj.getJSONObject(PFLICH);
                    String extra = null;
                    int id;
                    // When pflichText is enabled, the node's view id and extra come from its
                    // onClick.android object. When it is disabled, the id is set to 1 and extra
                    // stays null.
                    if (pflich.getBoolean(ENABLE)) {
                        JSONObject onClick = pflich.getJSONObject(ON_CLICK);
                        JSONObject android = onClick.getJSONObject(ANDROID);
                        id = android.optInt(ID);
                        extra = android.optString(EXTRA);
                    } else {
                        id = 1;
                    }


                    // Cell background and cell text color arrays are required, and only the first
                    // text color is kept. The show flag passed is pflichText.enable again, read
                    // with optBoolean.
                    ImprintNode node = new ImprintNode(jobj.getString(NUM_TREE), jobj.getString(NAME_TREE), jobj.getString(HTML_PAGE), getColors(jobj.getJSONArray(CELL_BG_COLOR)), getColors(jobj.getJSONArray(CELL_TEXT_COLOR))[0], getColors(jobj.optJSONArray(PAGE_TOP_BAR_COLOR)), target, button, pflich.optBoolean(ENABLE), id, extra, pflich.optString(PFLICHT_TEXT_VIEW_TITLE), navigationTitleColor);
                    tv.addChild(node);
                }
            }
            return tv;
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException();
        }
    }

    /**
     * Uses the same per-entry parsing as getToc, but keeps every entry in file order regardless of
     * its target id. pageTopBarColor is required here, so one entry without it makes the whole
     * call fail with ResourceNotFoundOrCorruptException.
     */
    public ArrayList<ImprintNode> getTocList() throws ResourceNotFoundOrCorruptException {
        ArrayList<ImprintNode> list = new ArrayList<>();
        try {
            JSONObject obj = Constants.BehaviouralAppModuleObject.getJSONObject(IMPRINT);
            JSONArray tocArray = obj.getJSONObject(MULTI_PAGES).getJSONArray(IMPRINT_MULTI_PAGE_TOC);
            for (int e = 0; e < tocArray.length(); e++) {
                JSONObject jobj = tocArray.getJSONObject(e);
                CustomButtonIcon button = CustomButtonIcon.init(jobj, EXTRA_BUTTON);
                int navigationTitleColor;
                if (getColors(jobj.optJSONArray(NAVIGATION_BAR_TEXT_COLOR)) != null && getColors(jobj.optJSONArray(NAVIGATION_BAR_TEXT_COLOR)).length > 0) {
                    navigationTitleColor = getColors(jobj.optJSONArray(NAVIGATION_BAR_TEXT_COLOR))[0];
                } else {
                    navigationTitleColor = AppCommonUI.getInstance(context).getDesignInformation().getMainBar().getBgColor()[0];
                }
                JSONObject pflich = jobj.getJSONObject(PFLICH);
                String extra = null;
                int id;
                if (pflich.getBoolean(ENABLE)) {
                    JSONObject onClick = pflich.getJSONObject(ON_CLICK);
                    JSONObject android = onClick.getJSONObject(ANDROID);
                    id = android.optInt(ID);
                    extra = android.optString(EXTRA);
                } else {
                    id = 1;
                }

                ImprintNode node = new ImprintNode(jobj.getString(NUM_TREE), jobj.getString(NAME_TREE), jobj.getString(HTML_PAGE), getColors(jobj.getJSONArray(CELL_BG_COLOR)), getColors(jobj.getJSONArray(CELL_TEXT_COLOR))[0], getColors(jobj.getJSONArray(PAGE_TOP_BAR_COLOR)), Target.init(jobj), button, pflich.optBoolean(ENABLE), id, extra, pflich.optString(PFLICHT_TEXT_VIEW_TITLE), navigationTitleColor);
                list.add(node);
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException();
        }
        return list;
    }

    public NavigationBarColors getLevelBarColor() {

        // Combines the inherited navigation bar title's color, size and style with the main nav
        // bar background, centred; the two leading zeros and the null argument are passed as they
        // stand.
        return new NavigationBarColors(0, 0, getNavigationBarTitle().getTextColor(), Gravity.CENTER, getNavigationBarTitle().getTextSize(), this.getMainNavBar().getBgColor(), null, getNavigationBarTitle().getStyle());
    }

    public boolean isMultiPages() {
        return isMultiPages;
    }

    public CustomViewBehavior getBackgroundImageInfo() {
        return backgroundImageInfo;
    }

    /**
     * The configured page name is stored without an extension, so a value of imprint yields
     * imprint.html.
     */
    public String getHtmlFileName() {
        return htmlFileName + ".html";
    }

    public String getListColorCode() {
        return listColorCode;
    }

    public String getNavigationBar() {
        return navigationBar;
    }

    /**
     * Divider color resolved in the constructor, black when none was configured.
     */
    public int getCellDivideColor() {
        return cellDivideColor;
    }

    public String getViewBackgroundImg() {
        return viewBackgroundImg;
    }

    public boolean isBottomBarImgEnabled() {
        return isBottomBarImgEnabled;
    }

    /**
     * View id and extra read from multiPages.BottomImgClick.onClick, used when the bottom image is
     * clicked.
     */
    public int getId() {
        return id;
    }

    public String getExtra() {
        return extra;
    }

    public String getColorCode() {
        return colorCode;
    }
}
