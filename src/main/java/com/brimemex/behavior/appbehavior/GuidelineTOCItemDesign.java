/*
 * Loads per-level table-of-contents styling for one guideline from a JSON file on disk and turns
 * it into a list of NavigationBarColors, one entry per nesting level. The constructor resolves the
 * file path through Constants, using the context as an AppCompatActivity, and reads the whole file
 * through getJsonString. It then parses six fixed level objects in order. A missing or mistyped
 * required key surfaces as ResourceNotFoundOrCorruptException, while a missing file leaves the
 * list null without any error. The downloaded flag is copied into each level entry at build time.
 */
package com.brimemex.behavior.appbehavior;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.bb_modules.content.content_view.NavigationBarColors;
import com.brimemex.bb_modules.toc.main_toc.ToolTOCItemDesign;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuidelineTOCItemDesign extends Behavior {
    private static ToolTOCItemDesign instance;
    private static final String LEVEL = "level_";
    private static final String TEXT_SIZE = "textSize";
    private static final String BG_COLOR = "bgColor";
    private static final String FONT_FAMILY = "textFontFamily";
    private static final String TEXT_STYLE = "textStyle";
    private static final String NAVIGATION_BAR_TEXT_COLOR = "navigationBarTextColor";
    private static final String TEXT_COLOR = "textColor";
    private static final String NAVIGATION_BAR_COLOR = "navigationBarColor";
    private static final String STICKER = "sticker";
    private static final String ENABLE = "enable";
    private static final String COLOR = "color";
    private static final String IS_LEFT = "isLeft";
    private static final String IS_RIGHT = "isRight";
    private static final String PADDING = "padding";
    private static final String LEFT = "left";
    private static final String RIGHT = "right";
    private static final String ITEM_DISABLED_COLOR = "itemDisabledColor";
    private static final String DIVIDER_COLOR = "dividerColor";
    private static final String COLOR_CODE = "colorCode";
    private static final String TEXT = "text";
    private static final String BACKGROUND = "background";

    /**
     * Copied by value into every NavigationBarColors during construction; calling setDownloaded
     * afterwards changes only this field, not the entries already in the list.
     */
    private boolean isDownloaded;
    /**
     * Stays null when the navigation file does not exist; otherwise it holds exactly six entries,
     * with the list index equal to the level number.
     */
    private ArrayList<NavigationBarColors> navigationBarColorsArrayList;

    public GuidelineTOCItemDesign(Context context, String guidelineID) throws ResourceNotFoundOrCorruptException {
        try {
            // The cast throws ClassCastException for a Context that is not an AppCompatActivity,
            // and that exception is not turned into ResourceNotFoundOrCorruptException.
            String packageFile = getJsonString(new File(Constants.getNavigationInfoFilePath((AppCompatActivity)context, guidelineID)));

            if(packageFile != null) {
                JSONObject jObject = new JSONObject(packageFile);
                navigationBarColorsArrayList = new ArrayList<>();

                // Levels 0 to 5 are read from the keys level_0 through level_5. All six must
                // exist: getJSONObject throws on a missing key, so the whole load fails rather
                // than skipping that level.
                for (int level = 0; level < 6; level++) {
                    JSONObject objLevel = jObject.getJSONObject(LEVEL + level);
                    NavigationBarColors navigationBarColors = new NavigationBarColors();

                    navigationBarColors.setTextSize(objLevel.getInt(TEXT_SIZE));
                    navigationBarColors.setTextFontFamily(objLevel.getString(FONT_FAMILY));
                    navigationBarColors.setFontWeight(getFontWeight(objLevel.getString(TEXT_STYLE)));

                    // getting navigationBar text color
                    JSONArray navigationColor = objLevel.optJSONArray(NAVIGATION_BAR_TEXT_COLOR);
                    // The navigation bar text and background colours are read with optJSONArray,
                    // so they may be absent; textColor, bgColor and dividerColor use getJSONArray
                    // and are required. Single-colour settings keep only element 0 of the array
                    // getColors returns, while the list item background, sticker and disabled
                    // colours keep the full array.
                    navigationBarColors.setNavigationBarTextColor(getColors(navigationColor)[0]);

                    // getting textColor
                    navigationBarColors.setTextColor(getColors(objLevel.getJSONArray(TEXT_COLOR))[0]);

                    // getting navigationBar bg color
                    navigationBarColors.setNavigationBarBgColor(getColors(objLevel.optJSONArray(NAVIGATION_BAR_COLOR))[0]);

                    // getting bgColor
                    navigationBarColors.setListItemBgColor(getColors(objLevel.getJSONArray(BG_COLOR)));

                    JSONObject objSticker = objLevel.getJSONObject(STICKER);
                    boolean enableSticker = objSticker.getBoolean(ENABLE);
                    navigationBarColors.setEnableSticker(enableSticker);
                    navigationBarColors.setStickerColor(getColors(objSticker.getJSONArray(COLOR)));
                    // The side flags are read only when the sticker is enabled, so a disabled
                    // sticker needs no isLeft or isRight keys and those setters are not called for
                    // it.
                    if(enableSticker) {
                        navigationBarColors.setStickerOnLeft(objSticker.getBoolean(IS_LEFT));
                        navigationBarColors.setStickerOnRight(objSticker.getBoolean(IS_RIGHT));
                    }

                    JSONObject objPadding = objLevel.getJSONObject(PADDING);
                    navigationBarColors.setLeftPadding(objPadding.getInt(LEFT));
                    navigationBarColors.setRightPadding(objPadding.getInt(RIGHT));

                    // itemDisabledColor must contain both a background array and a text array.
                    JSONObject objItemDisableColor =  objLevel.getJSONObject(ITEM_DISABLED_COLOR);
                    navigationBarColors.setDisableTextBgColor(getColors(objItemDisableColor.getJSONArray(BACKGROUND)));
                    navigationBarColors.setDisableTextColor(getColors(objItemDisableColor.getJSONArray(TEXT)));

                    navigationBarColors.setDividerColor(getColors(objLevel.getJSONArray(DIVIDER_COLOR))[0]);

                    navigationBarColors.setColorCode(objLevel.getString(COLOR_CODE));
                    navigationBarColors.setDownloaded(isDownloaded);
                    navigationBarColorsArrayList.add(navigationBarColors);
                }
            }
        } catch (JSONException e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }
    /**
     * Returns null when the file is absent, and otherwise the full text with a newline after every
     * line. An IOException during the read is logged and the text read so far is still returned,
     * and that text is what the constructor parses.
     */
    private String getJsonString(File file) {
        String json = null;
        if (file.exists())
        {
            StringBuilder text = new StringBuilder();
            try
            {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line;
                while ((line = br.readLine()) != null) {
                    text.append(line);
                    text.append('\n');
                }
                br.close();
            }
            catch (IOException e) {
                LogCatManager.printLog(e);
            }
            json = text.toString();
        }
        return json;
    }
    public ArrayList<NavigationBarColors> getNavigationBarColorsArrayList() {
        return navigationBarColorsArrayList;
    }

    public void setNavigationBarColorsArrayList(ArrayList<NavigationBarColors> navigationBarColorsArrayList) {
        this.navigationBarColorsArrayList = navigationBarColorsArrayList;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }
}
