/*
 * Builds the six per-level styles of a library's table of contents from a JSON file. The
 * constructor resolves the file path from the context and the guideline id and reads the text with
 * getJsonString. It then turns each object from level_0 to level_5 into one NavigationBarColors
 * entry, added in order, so a list index equals its level number. If the file is absent the list
 * stays null, while a missing key or wrong type in any level aborts construction with
 * ResourceNotFoundOrCorruptException.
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

public class LibraryTOCItemDesign extends Behavior {
	/**
	 * Copied into every item during construction, where it still holds its default false;
	 * setDownloaded later changes only this field, not the items already built.
	 */
	private boolean isDownloaded;
    private ArrayList<NavigationBarColors> navigationBarColorsArrayList;
    private static ToolTOCItemDesign instance;

    private static final String LEVEL = "level_";
    private static final String TEXT_SIZE = "textSize";
    private static final String FONT_FAMILY = "textFontFamily";
    private static final String TEXT_STYLE = "textStyle";
    private static final String TEXT_COLOR="textColor";
    private static final String NAVIGATION_BAR_TEXT_COLOR="navigationBarTextColor";
    private static final String BG_COLOR="bgColor";
    private static final String NAVIGATION_BAR_COLOR="navigationBarColor";
    private static final String STICKER="sticker";
    private static final String ENABLE="enable";
    private static final String COLOR="color";
    private static final String IS_LEFT="isLeft";
    private static final String IS_RIGHT="isRight";
    private static final String LEFT="left";
    private static final String RIGHT="right";
    private static final String PADDING="padding";
    private static final String ITEM_DISABLED_COLOR="itemDisabledColor";
    private static final String BACKGROUND="background";
    private static final String TEXT="text";
    private static final String DIVIDER_COLOR="dividerColor";
    private static final String COLOR_CODE="colorCode";

    public LibraryTOCItemDesign(Context mContext,String GuideLineId) throws ResourceNotFoundOrCorruptException {
    	
    	
        try {
        	
            // The context is cast to AppCompatActivity, so passing any other kind of Context
            // throws ClassCastException here, which the JSONException handler does not catch.
            String json = getJsonString(new File(Constants.getLibraryNavigationInfoFilePath((AppCompatActivity) mContext,GuideLineId)));
            // Null means the file does not exist; the list is then never created and the getter
            // returns null.
            if (json != null) {
                JSONObject jObject = new JSONObject(json);
                navigationBarColorsArrayList = new ArrayList<>();
                // Exactly six levels are read, and each of level_0 through level_5 must be
                // present, or getJSONObject throws and construction fails.
                for (int i =0;i<6;i++) {
                    JSONObject objLevel = jObject.getJSONObject(LEVEL+i);
                    NavigationBarColors navigationBarColors = new NavigationBarColors();
                    navigationBarColors.setTextSize(objLevel.getInt(TEXT_SIZE));
                    navigationBarColors.setTextFontFamily(objLevel.getString(FONT_FAMILY));
                    navigationBarColors.setFontWeight(getFontWeight(objLevel.getString(TEXT_STYLE)));
                    // The navigation bar colours use optJSONArray, so an absent key passes null to
                    // getColors instead of throwing; the other colour keys use getJSONArray and
                    // are required.
                    JSONArray navigationColor=objLevel.optJSONArray(NAVIGATION_BAR_TEXT_COLOR);
                    // Single-colour properties keep only index 0 of the returned array, while the
                    // list-item background, sticker and disabled colours keep the whole array.
                    navigationBarColors.setNavigationBarTextColor(getColors(navigationColor)[0]);
                    navigationBarColors.setTextColor(getColors(objLevel.getJSONArray(TEXT_COLOR))[0]);
                    navigationBarColors.setNavigationBarBgColor(getColors(objLevel.optJSONArray(NAVIGATION_BAR_COLOR))[0]);
                    navigationBarColors.setListItemBgColor(getColors(objLevel.getJSONArray(BG_COLOR)));
                    JSONObject objSticker = objLevel.getJSONObject(STICKER);
                    boolean enableSticker = objSticker.getBoolean(ENABLE);
                    navigationBarColors.setEnableSticker(enableSticker);
                    navigationBarColors.setStickerColor(getColors(objSticker.getJSONArray(COLOR)));
                    // Side flags are read only for an enabled sticker; for a disabled one isLeft
                    // and isRight may be absent, and their setters are not called.
                    if (enableSticker){
                        navigationBarColors.setStickerOnLeft(objSticker.getBoolean(IS_LEFT));
                        navigationBarColors.setStickerOnRight(objSticker.getBoolean(IS_RIGHT));
                    }
                    JSONObject objPadding = objLevel.getJSONObject(PADDING);
                    navigationBarColors.setLeftPadding(objPadding.getInt(LEFT));
                    navigationBarColors.setRightPadding(objPadding.getInt(RIGHT));
                    JSONObject objItemDisableColor = objLevel.getJSONObject(ITEM_DISABLED_COLOR);
                    navigationBarColors.setDisableTextBgColor(getColors(objItemDisableColor.getJSONArray(BACKGROUND)));
                    navigationBarColors.setDisableTextColor(getColors(objItemDisableColor.getJSONArray(TEXT)));
                    navigationBarColors.setDividerColor(getColors(objLevel.getJSONArray(DIVIDER_COLOR))[0]);
                    navigationBarColors.setColorCode(objLevel.getString(COLOR_CODE));
                    navigationBarColors.setDownloaded(this.isDownloaded);
                    navigationBarColorsArrayList.add(navigationBarColors);
                }
               
            }
        } catch (JSONException e) {
        	// Wraps the parse error so callers see one checked exception type; only its message is
        	// carried over.
        	throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }
    /**
     * Returns the file text with a newline appended after every line, or null when the file does
     * not exist. On an IOException the error is logged and whatever lines were read before it are
     * still returned.
     */
    private String getJsonString(File file) {
        String returnString = null;
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        if(file.exists()){
            BufferedReader in = null;
            try{
                in = new BufferedReader(new FileReader(file));
                while ((line = in.readLine()) != null) stringBuilder.append(line).append("\n");
                in.close();
            }catch (IOException e){
                LogCatManager.printLog(e);
            }
            returnString = stringBuilder.toString();
        }
        return returnString;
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
