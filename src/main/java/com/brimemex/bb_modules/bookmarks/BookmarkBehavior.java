/*
 * Reads the Bookmarks section of the app's behaviour configuration once and keeps the parsed
 * settings in a single, lazily created instance. The private constructor reads the tab visibility
 * flags, the divider and circle colour arrays, and the text styling for the empty-bookmarks
 * screen. It also reads an optional list of guideline identifiers that block bookmark creation,
 * and optional analytics settings. getInstance builds the instance on first use and the getters
 * expose the stored values, while reset or setInstance change what the next getInstance call
 * returns.
 */
package com.brimemex.bb_modules.bookmarks;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookmarkBehavior extends HeaderBehavior {
    /**
     * Shared instance created by getInstance; it is null until first use and again after reset.
     */
    private static BookmarkBehavior instance = null;
    private boolean showContentTab;
    private boolean showToolTab;
    private int[] parentItemDividerColor;
    private int[] childItemDivederColor;
    private boolean hideGuidelineName;
    private TextViewBehavior emptyBookmarkFirstBlockTextViewBehaviour;
    private TextViewBehavior emptyBookmarkSecondBlockTextViewBehaviour;
    private TextViewBehavior emptyBookmarkItemTextViewBehaviour;
    private String colorCode;
    private int[] emptyBookmarkCircleColor;
    /**
     * Stays null, not empty, when the configuration has no such array or the array has no entries.
     */
    private ArrayList<String> disableBookmarksCreationOnGuidelinesList;
    private static final String BOOKMARKS = "Bookmarks";
    private static final String OBJ_CONTENT_TAB = "contentTab";
    private static final String OBJ_TOOLS_TAB = "toolTab";
    private static final String TITLE_OF_TAB = "titleOfTab";
    /**
     * Raw analytics block, which is null when the configuration has none.
     */
    private JSONObject objGAEvent;
    private boolean isEnableBookmarksEventTracking;
    /**
     * This and the two tab log strings are set only when tracking is enabled; otherwise they
     * remain null.
     */
    private String bookmarksEventName;
    private String contentTabAnalyticsLog;
    private String toolsTabAnalyticsLog;
    private static final String GOOGLE_ANALYTICS_EVENT = "googleAnalyticsEvent";
    private static final String ENABLE = "enable";
    private static final String EVENT_NAME = "viewName";
    private static final String SHOW_GL_STICKER = "showGLSticker";
    private static final String EMPTY_BOOKMARK_CIRCLE_COLOR = "emptyBookmarkCircleColor";
    private static final String HIDE_GUIDELINE_NAME = "hideGuidelineName";
    private static final String EMPTY_BOOKMARKS_SECOND_BLOCK = "emptyBookmarksSecondBlock";
    private static final String EMPTY_BOOKMARKS_FIRST_BLOCK = "emptyBookmarksFirstBlock";
    private static final String SHOW_TOOLS_TAB = "showToolsTab";
    private static final String SHOW_CONTENT_TAB = "showContentTab";
    private static final String BOOKMARK_PARENT_ITEM_DIVIDER_COLOR = "listParentItemDividerColor";
    private static final String BOOKMARK_CHILD_ITEM_DIVIDER_COLOR = "listChildItemDividerColor";
    private static final String EMPTY_BOOKMARK_MSG = "emptyBookmarksMessage";
    private static final String EMPTY_BOOKMARKS_ITEM = "emptyBookmarksItem";
    private static final String DISABLE_BOOKMARKS_CREATION_ON_GUIDELINES = "disableBookmarksCreationOnGuidelines";

    /**
     * Required keys are read with get methods, so a missing or wrongly typed value throws
     * JSONException, which is wrapped into ResourceNotFoundOrCorruptException. Keys read with opt
     * methods are optional.
     */
    private BookmarkBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        // The superclass is given the same configuration object and section name before this class
        // reads its own keys.
        super(context, Constants.BehaviouralAppModuleObject, BOOKMARKS);
        try {
            JSONObject obj = Constants.BehaviouralAppModuleObject.getJSONObject(BOOKMARKS);
            showContentTab = obj.getBoolean(SHOW_CONTENT_TAB);
            showToolTab = obj.getBoolean(SHOW_TOOLS_TAB);
            hideGuidelineName = obj.getBoolean(HIDE_GUIDELINE_NAME);
            objGAEvent = obj.optJSONObject(GOOGLE_ANALYTICS_EVENT);
            // Each colour array is converted by the inherited getColors.
            parentItemDividerColor = getColors(obj.getJSONArray(BOOKMARK_PARENT_ITEM_DIVIDER_COLOR));
            childItemDivederColor = getColors(obj.getJSONArray(BOOKMARK_CHILD_ITEM_DIVIDER_COLOR));
            emptyBookmarkFirstBlockTextViewBehaviour = new TextViewBehavior(context, obj.getJSONObject(EMPTY_BOOKMARKS_FIRST_BLOCK));
            emptyBookmarkSecondBlockTextViewBehaviour = new TextViewBehavior(context, obj.getJSONObject(EMPTY_BOOKMARKS_SECOND_BLOCK));
            emptyBookmarkCircleColor = getColors(obj.getJSONArray(EMPTY_BOOKMARK_CIRCLE_COLOR));
            // The empty item block must contain both a title object and a colorCode string.
            JSONObject objBookmarkEmptyItem=obj.getJSONObject(EMPTY_BOOKMARKS_ITEM);
            emptyBookmarkItemTextViewBehaviour=new TextViewBehavior(context,objBookmarkEmptyItem.getJSONObject("title"));
            colorCode=objBookmarkEmptyItem.getString("colorCode");

            JSONArray disableBookmarksCreationOnGuidelines = obj.optJSONArray(DISABLE_BOOKMARKS_CREATION_ON_GUIDELINES);
            // An empty array is treated like an absent one and leaves the list null. Entries are
            // copied in order, and duplicates are kept.
            if (disableBookmarksCreationOnGuidelines != null && disableBookmarksCreationOnGuidelines.length() > 0) {
                disableBookmarksCreationOnGuidelinesList = new ArrayList<>();
                for (int i = 0; i < disableBookmarksCreationOnGuidelines.length(); i++) {
                    disableBookmarksCreationOnGuidelinesList.add(disableBookmarksCreationOnGuidelines.getString(i));
                }
            }
            JSONObject objContentTab = obj.optJSONObject(OBJ_CONTENT_TAB);
            JSONObject objToolTab = obj.optJSONObject(OBJ_TOOLS_TAB);
            // Tracking needs an analytics block whose enable flag is true, and optBoolean yields
            // false when the flag is absent. When tracking is enabled, the event name falls back
            // to an empty string if missing, while both tab objects must exist and carry
            // titleOfTab.
            if (objGAEvent != null) {
                isEnableBookmarksEventTracking = objGAEvent.optBoolean(ENABLE);
                if (isEnableBookmarksEventTracking) {
                    bookmarksEventName = objGAEvent.optString(EVENT_NAME);
                    contentTabAnalyticsLog = objContentTab.getString(TITLE_OF_TAB);
                    toolsTabAnalyticsLog = objToolTab.getString(TITLE_OF_TAB);
                }
            }
        } catch (JSONException e) {
            // The trace is printed before the failure is rethrown with the exception's text as its
            // message.
            e.printStackTrace();
            throw new ResourceNotFoundOrCorruptException(e.toString());
        }
    }

    /**
     * The context is used only on the first call; later calls return the cached instance whatever
     * context is passed. A configuration failure surfaces as an unchecked RuntimeException
     * carrying the original message.
     */
    public static BookmarkBehavior getInstance(Context context) {

        if (instance == null) {
            try {
                instance = new BookmarkBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * Replaces the cached instance outright, so getInstance returns it without parsing anything.
     */
    public static void setInstance(BookmarkBehavior instance) {
        BookmarkBehavior.instance = instance;
    }

    /**
     * Makes the next getInstance call parse the configuration again.
     */
    public static void reset() {
        BookmarkBehavior.instance = null;
    }

    public TextViewBehavior getEmptyBookmarkFirstBlockTextViewBehaviour() {
        return emptyBookmarkFirstBlockTextViewBehaviour;
    }

    public TextViewBehavior getEmptyBookmarkSecondBlockTextViewBehaviour() {
        return emptyBookmarkSecondBlockTextViewBehaviour;
    }

    public TextViewBehavior getEmptyBookmarkItemTextViewBehaviour() {
        return emptyBookmarkItemTextViewBehaviour;
    }

    public JSONObject getObjGAEvent() {
        return objGAEvent;
    }

    public boolean isEnableBookmarksEventTracking() {
        return isEnableBookmarksEventTracking;
    }

    public String getBookmarksEventName() {
        return bookmarksEventName;
    }

    public String getContentTabAnalyticsLog() {
        return contentTabAnalyticsLog;
    }

    public String getToolsTabAnalyticsLog() {
        return toolsTabAnalyticsLog;
    }

    public boolean isShowContentTab() {
        return showContentTab;
    }

    public boolean isShowToolTab() {
        return showToolTab;
    }

    /**
     * Returns the stored array itself, so a change made by one caller is seen by every user of the
     * shared instance.
     */
    public int[] getParentItemDividerColor() {
        return parentItemDividerColor;
    }

    public int[] getChildItemDividerColor() {
        return childItemDivederColor;
    }

    public boolean isHideGuidelineName() {
        return hideGuidelineName;
    }

    public String getColorCode() {
        return colorCode;
    }

    public int[] getEmptyBookmarkCircleColor() {
        return emptyBookmarkCircleColor;
    }

    /**
     * May return null; see the field.
     */
    public ArrayList<String> getDisableBookmarksCreationOnGuidelinesList() {
        return disableBookmarksCreationOnGuidelinesList;
    }

    /**
     * Returns the same array as getChildItemDividerColor.
     */
    public int[] getChildItemDivederColor(){
        return childItemDivederColor;
    }
}
