/*
 * Loads the tool-list styling from ToolListItemDesign.json in the Tools folder under the app's
 * JSON files path, and keeps the result in a static instance created on first use. The constructor
 * parses the objects "level_0" and "level_1" into two NavigationBarColors entries, in that order.
 * TocPresenter.getToolsColorConfig reads the second entry. The same instance is returned until
 * reset() clears it, so a changed file is only read again after reset.
 */
package com.brimemex.bb_modules.toc.main_toc;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.bb_modules.content.content_view.NavigationBarColors;
import com.brimemex.behavior.appbehavior.Behavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolTOCItemDesign {
    /**
     * Prefix for the per-level JSON objects. The constructor appends 0 and 1 to form "level_0" and
     * "level_1".
     */
    private static final String LEVEL = "level_";
    private static final String COLOR = "color";
    private static final String TEXT_SIZE = "textSize";
    private static final String FONT_FAMILY = "textFontFamily";
    private static final String TEXT_STYLE = "textStyle";
    private static final String NAVIGATION_BAR_TEXT_COLOR = "navigationBarTextColor";
    private static final String TEXT_COLOR = "textColor";
    private static final String NAVIGATION_BAR_COLOR = "navigationBarColor";
    private static final String BG_COLOR = "bgColor";
    private static final String ENABLE = "enable";
    private static final String IS_LEFT = "isLeft";
    private static final String IS_RIGHT = "isRight";
    private static final String LEFT = "left";
    private static final String RIGHT = "right";
    private static final String BACKGROUND = "background";
    private static final String TEXT = "text";
    private static final String PADDING = "padding";
    private static final String ITEM_DISABLED_COLOR = "itemDisabledColor";
    private static final String COLOR_CODE = "colorCode";
    private static final String STICKER = "sticker";
    private static final String DIVIDER_COLOR = "dividerColor";

    private ArrayList<NavigationBarColors> navigationBarColorsArrayList;
    /**
     * Cached design. It is null before the first getInstance call and after reset.
     */
    private static ToolTOCItemDesign instance;

    /**
     * Parses the file on the first call only. A parse failure is rethrown as an unchecked
     * RuntimeException, and since instance is assigned only on success, the next call tries again.
     */
    public static ToolTOCItemDesign getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new ToolTOCItemDesign(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    /**
     * Drops the cached design so the next getInstance call rereads the JSON file.
     */
    public static void reset() {
        instance = null;
    }


    /**
     * The context is cast to AppCompatActivity to build the path, so any other Context type throws
     * ClassCastException.
     */
    private ToolTOCItemDesign(Context context) throws ResourceNotFoundOrCorruptException {
        File file = new File(Constants.getJsonFilesPath((AppCompatActivity) context)
                + File.separator + "Tools" + "/" + "ToolListItemDesign.json");
        String jsonDataString= getJsonString(file);
        // When the file is absent, getJsonString returns null. The parsing is then skipped and
        // navigationBarColorsArrayList stays null.
        if(jsonDataString!=null) {
            JSONObject jObject  = null;
            JSONObject objLevel = null;
            JSONObject objSticker = null;
            JSONObject objPadding = null;
            JSONObject objItemDisableColor = null;
            try {
                jObject =  new JSONObject(jsonDataString);
                navigationBarColorsArrayList = new ArrayList<NavigationBarColors>();
                // Reads exactly two levels. A missing key or a wrong type in either level throws
                // JSONException, so construction fails and no instance is cached.
                for(int i = 0; i < 2; i++)

                {
                    objLevel = jObject.getJSONObject(LEVEL + i);
                    NavigationBarColors navigationBarColors = new NavigationBarColors();
                    navigationBarColors.setTextSize(objLevel.getInt(TEXT_SIZE));
                    navigationBarColors.setTextFontFamily(objLevel.getString(FONT_FAMILY));
                    navigationBarColors.setFontWeight(Behavior.getFontWeight(objLevel.getString(TEXT_STYLE)));
                    // For single-color properties only the first parsed color is kept. The list
                    // background, sticker and disabled colors keep the full arrays.
                    navigationBarColors.setNavigationBarTextColor(Behavior.getColors(objLevel.getJSONArray(NAVIGATION_BAR_TEXT_COLOR))[0]);
                    navigationBarColors.setTextColor(Behavior.getColors(objLevel.getJSONArray(TEXT_COLOR))[0]);
                    navigationBarColors.setNavigationBarBgColor(Behavior.getColors(objLevel.getJSONArray(NAVIGATION_BAR_COLOR))[0]);
                    navigationBarColors.setListItemBgColor(Behavior.getColors(objLevel.getJSONArray(BG_COLOR)));
                    objSticker = objLevel.getJSONObject(STICKER);
                    boolean enableSticker = objSticker.getBoolean(ENABLE);
                    navigationBarColors.setEnableSticker(enableSticker);
                    // The sticker color and sides are read only when the sticker is enabled.
                    // Otherwise those fields are left unset.
                    if (enableSticker) {
                        navigationBarColors.setStickerColor(Behavior.getColors(objSticker.getJSONArray(COLOR)));
                        navigationBarColors.setStickerOnLeft(objSticker.getBoolean(IS_LEFT));
                        navigationBarColors.setStickerOnRight(objSticker.getBoolean(IS_RIGHT));
                    }
                    objPadding = objLevel.getJSONObject(PADDING);
                    navigationBarColors.setLeftPadding(objPadding.getInt(LEFT));
                    navigationBarColors.setRightPadding(objPadding.getInt(RIGHT));
                    objItemDisableColor = objLevel.getJSONObject(ITEM_DISABLED_COLOR);
                    navigationBarColors.setDisableTextBgColor(Behavior.getColors(objItemDisableColor.getJSONArray(BACKGROUND)));
                    navigationBarColors.setDisableTextColor(Behavior.getColors(objItemDisableColor.getJSONArray(TEXT)));
                    navigationBarColors.setDividerColor(Behavior.getColors(objLevel.getJSONArray(DIVIDER_COLOR))[0]);
                    navigationBarColors.setColorCode(objLevel.getString(COLOR_CODE));
                    navigationBarColorsArrayList.add(navigationBarColors);
                }
            } catch (JSONException e) {
                // Only the message of the JSONException is carried over into the new exception.
                throw new ResourceNotFoundOrCorruptException(e.getMessage());
            }
        }
    }

    /**
     * Returns null when the file does not exist. Every line is appended with "\n", so the text
     * gains a trailing newline. On an IOException the error is logged and whatever was read so far
     * is returned, which may be empty.
     */
    private String getJsonString(File file){
        String data = null;
        if(file.exists()){
            StringBuilder stringBuilder = new StringBuilder();
            try {
                BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
                String line;
                while((line = bufferedReader.readLine()) != null){
                    stringBuilder.append(line).append("\n");
                }
                bufferedReader.close();
            }catch (IOException e){
                LogCatManager.printLog(e);
            }
            data = stringBuilder.toString();
        }
        return data;
    }

    public ArrayList<NavigationBarColors> getNavigationBarColorsArrayList() {
        return navigationBarColorsArrayList;
    }

    /**
     * Replaces the list on this object. Because the object is the cached singleton, every later
     * getInstance caller sees the new list.
     */
    public void setNavigationBarColorsArrayList(ArrayList<NavigationBarColors> navigationBarColorsArrayList) {
        this.navigationBarColorsArrayList = navigationBarColorsArrayList;
    }
}
