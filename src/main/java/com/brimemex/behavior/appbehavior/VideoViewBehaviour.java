/*
 * Reads the video tutorials screen from the VideoTutorialsView section of
 * Constants.BehaviouralAppModuleExtraObject. It produces a list of VideoListItem rows, list-wide
 * colours and optional analytics settings. The constructor picks one of two getTocList overloads:
 * if isListItemStyleSame is true, every row takes one style from commonListItemStyle; otherwise
 * each row carries its own colours and font. Both overloads overwrite the videoList field and
 * return it, and the constructor stores the result in videoItemList. JSON errors are logged and
 * surface as ResourceNotFoundOrCorruptException, and getInstance caches one object until reset.
 */
package com.brimemex.behavior.appbehavior;

import android.content.Context;
import android.graphics.Color;

import com.brimemex.extra_modules.video_detail.VideoListItem;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoViewBehaviour extends HeaderBehavior {

    final private static String VIDEO_TUTORIALS_VIEW = "VideoTutorialsView";
    final private static String NAME = "name";
    final private static String VIDEO_FILE_NAME = "videoFileName";
    final private static String EXTRA = "extra";
    final private static String BG_COLOR = "bgColor";
    final private static String TEXT_COLOR = "textColor";
    final private static String FONT_SIZE = "fontSize";
    final private static String FONT_FAMILY = "fontFamily";
    final private static String FONT_WEIGHT_BOLD = "fontWeightBold";
    final private static String RIGHT_IMAGE = "rightImage";
    final private static String LEFT_IMAGE = "leftImage";
    final private static String LIST_ITEM_STYLE_SAME = "isListItemStyleSame";
    final private static String OBJ_MULTI_VIDEO_TOC = "videoItemList";
    final private static String OBJ_COMMON_ITEM_STYLE = "commonListItemStyle";
    final private static String LIST_VIEW_BG_COLOR = "listViewBgColor";
    final private static String LIST_DIVIDER_COLOR = "listDividerColor";

    /**
     * The event block is optional; its event name and the log title are read only when its enable
     * flag is true.
     */
    private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
    private static final String ENABLE = "enable";
    private static final String EVENT_NAME = "viewName";
    private static final String GOOGLE_LOG_TITLE = "googleLogTitle";

    private boolean isEnableVideoListEventTracking;
    private String videoListEventName;
    private String videoListAnalyticsLog;
    private static VideoViewBehaviour instance;


    /**
     * A working list rebuilt by each getTocList call; after construction it is the same list
     * object as videoItemList.
     */
    private ArrayList<VideoListItem> videoList;
    private ArrayList<VideoListItem> videoItemList;
    /**
     * Colour arrays produced by getColors from JSON arrays in the view section.
     */
    private int[] listViewBgColor, listDividerColor;

    /**
     * This constructor is public, so an instance can also be built directly; only getInstance
     * caches one.
     */
    public VideoViewBehaviour(Context context) throws ResourceNotFoundOrCorruptException {

        super(context, Constants.BehaviouralAppModuleExtraObject, VIDEO_TUTORIALS_VIEW);
        try {
            JSONObject objVideoView = Constants.BehaviouralAppModuleExtraObject.getJSONObject(VIDEO_TUTORIALS_VIEW);

            JSONArray objVideoListView = objVideoView.getJSONArray(OBJ_MULTI_VIDEO_TOC);
            // getBoolean makes this flag mandatory; it decides which getTocList overload fills
            // videoItemList.
            boolean isCommonStyle = objVideoView.getBoolean(LIST_ITEM_STYLE_SAME);

            listViewBgColor = getColors(objVideoView.getJSONArray(LIST_VIEW_BG_COLOR));
            // If getColors yields null for the divider array, the divider falls back to a
            // one-element array holding Color.TRANSPARENT, so getListDividerColor does not return
            // null. The list background colours have no such fallback.
            if (getColors(objVideoView.getJSONArray(LIST_DIVIDER_COLOR)) != null)
                listDividerColor = getColors(objVideoView.getJSONArray(LIST_DIVIDER_COLOR));
            else {
                listDividerColor = new int[1];
                listDividerColor[0] = Color.TRANSPARENT;
            }

            if (isCommonStyle) {

                // In the shared-style case fontSize is required, but fontFamily and fontWeightBold
                // fall back to an empty string and false through optString and optBoolean.
                JSONObject objCommonItemStyle = objVideoView.getJSONObject(OBJ_COMMON_ITEM_STYLE);

                int[] listItemBgColor = getColors(objCommonItemStyle.getJSONArray(BG_COLOR));
                int[] listItemTextColor = getColors(objCommonItemStyle.getJSONArray(TEXT_COLOR));
                int listItemFontSize = objCommonItemStyle.getInt(FONT_SIZE);
                String listItemFontFamily = objCommonItemStyle.optString(FONT_FAMILY);
                boolean fontWeightBold = objCommonItemStyle.optBoolean(FONT_WEIGHT_BOLD);
                videoItemList = getTocList(objVideoListView, listItemBgColor, listItemTextColor, listItemFontSize, listItemFontFamily, fontWeightBold);

            } else {//not common style..
                // In the per-row case, each item must supply its own bgColor, textColor, fontSize
                // and fontFamily.
                videoItemList = getTocList(objVideoListView);
            }


            // optJSONObject returns null when the block is absent, which leaves tracking false and
            // both strings null.
            JSONObject objGAEvent = objVideoView.optJSONObject(OBJ_GA_EVENT);

            if (objGAEvent != null) {

                isEnableVideoListEventTracking = objGAEvent.optBoolean(ENABLE);

                if (isEnableVideoListEventTracking) {

                    videoListEventName = objGAEvent.getString(EVENT_NAME);
                    // The log title is read from the view section itself, not from the event
                    // block.
                    videoListAnalyticsLog = objVideoView.getString(GOOGLE_LOG_TITLE);


                }
            }

        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException();
        }

    }



    /**
     * Builds the object on the first call; a failure is rethrown as a RuntimeException that
     * carries only the message, and instance stays null, so the next call tries again.
     */
    public static VideoViewBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new VideoViewBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }


    public static void reset() {
        instance = null;
    }


    /**
     * Per-row style: name, bgColor, textColor, fontSize and fontFamily are required, because
     * getString, getJSONArray and getInt throw when a key is missing. The video file, images and
     * extra default through optString. An empty array yields an empty list.
     */
    private ArrayList<VideoListItem> getTocList(JSONArray objVideoListView) throws ResourceNotFoundOrCorruptException {

        videoList = new ArrayList<>();
        VideoListItem node;
        JSONObject obj = null;

        try {

            for (int e = 0; e < objVideoListView.length(); e++) {

                obj = objVideoListView.getJSONObject(e);
                // The first argument is the same constant for every row in both overloads.
                node = new VideoListItem(
                        2001,
                        obj.getString(NAME),
                        obj.optString(VIDEO_FILE_NAME),
                        obj.optString(LEFT_IMAGE),
                        obj.optString(RIGHT_IMAGE),
                        obj.optString(EXTRA),
                        getColors(obj.getJSONArray(BG_COLOR)),
                        getColors(obj.getJSONArray(TEXT_COLOR)),
                        obj.getInt(FONT_SIZE),
                        obj.getString(FONT_FAMILY),
                        obj.optBoolean(FONT_WEIGHT_BOLD));

                videoList.add(node);
            }

        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException();
        }


        return videoList;
    }

    /**
     * Shared style: the same bgColor and textColor array references are passed to every row, and
     * only the per-row text fields are read from each item.
     */
    private ArrayList<VideoListItem> getTocList(JSONArray objVideoListView, int[] bgColor, int[] textColor, int fontSize, String fontFamily, boolean fontWeightBold) throws ResourceNotFoundOrCorruptException {

        videoList = new ArrayList<>();
        VideoListItem node;
        JSONObject obj = null;

        try {

            for (int e = 0; e < objVideoListView.length(); e++) {

                obj = objVideoListView.getJSONObject(e);
                node = new VideoListItem(
                        2001,
                        obj.getString(NAME),
                        obj.optString(VIDEO_FILE_NAME),
                        obj.optString(LEFT_IMAGE),
                        obj.optString(RIGHT_IMAGE),
                        obj.optString(EXTRA),
                        bgColor,
                        textColor,
                        fontSize,
                        fontFamily,
                        fontWeightBold);

                videoList.add(node);
            }

        } catch (JSONException e) {
            // Any JSONException, such as a row without a name, discards the rows built so far and
            // ends construction.
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException();
        }
        return videoList;

    }

    /**
     * Returns the field itself rather than a copy, so changes to the list affect the shared
     * object.
     */
    public ArrayList<VideoListItem> getVideoItemList() {
        return videoItemList;
    }

    public boolean isEnableVideoListEventTracking() {
        return isEnableVideoListEventTracking;
    }

    public String getVideoListEventName() {
        return videoListEventName;
    }

    public String getVideoListAnalyticsLog() {
        return videoListAnalyticsLog;
    }

    public int[] getListDividerColor() {
        return listDividerColor;
    }

    public int[] getListViewBgColor() {
        return listViewBgColor;
    }
}
