/*
 * Loads guidelinesTOC.json once and turns each entry into a GuidelineItem. It also adds one
 * guideline-to-subject-area pair for each subject area the entry names. getInstance builds and
 * caches the object and reset() drops it; the two lists and the raw JSON array are exposed through
 * getters. When the file can't be read or holds no entries, both lists remain null, and a bad
 * field in one entry drops only that entry.
 */
package com.brimemex.bb_modules.home.home_screen_association.guideline;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.behavior.appbehavior.Behavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.supporting_modules.utils.io.JSONReader;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuidelinesInfoBehaviour extends Behavior {
  private static GuidelinesInfoBehaviour instance;
  /**
   * Raw array as read from the file; it may be null or empty when nothing was loaded.
   */
  private JSONArray arrProductsListItem;
  private static final String GUIDELINE_ID = "guidelineID",
                                GUIDELINE_NAME= "guidelineName",
                                GUIDELINE_ABBR_NAME="guidelineAbbrName",
                                GUIDELINE_LOG_NAME="guidelineLogName",
                                IS_DOWNLOADED="isDownloaded",
                                IS_BLOCKED="isBlocked",
                                IS_DELETED="isDeleted",
                                IS_FOLDER_VIEW="isFolderView",
                                IS_LANDING_VIEW="isLandingView",
                                POSITION_ON_HOME_SCREEN="positionOnHomeScreen",
                                POSITION_ON_TOC="positionOnTOC",
                                IS_FREE="isFree",
                                CMS_ID = "cmsID",
                                ON_CLICK="onClick",
                                LITERACTURE_LINK ="literactureLink",
                                VIEW_ID = "viewID",
                                EXTRA_PARAMETER="extraParameter",
                                ICON_NAME ="iconName",
                                LANGUAGE ="language",
                                GOOGLE_ANALYTICS_NAME ="googleAnalyticsName";
  public ArrayList<GuidelineItem> productsItemList;
  public ArrayList<GuidelineAndSubjectAreaId> guidelineAndSubjectAreaIds;

  /**
   * The context is cast to AppCompatActivity to build the file path, so any other context type
   * throws ClassCastException.
   */
  private GuidelinesInfoBehaviour(Context context) {
    try {
      arrProductsListItem = JSONReader.readJsonFileToArray(Constants.getJsonFilesPath((AppCompatActivity)context)+"/guidelinesTOC.json");
      // Returning here leaves productsItemList and guidelineAndSubjectAreaIds null, so callers
      // must check for null before iterating.
      if(arrProductsListItem == null || arrProductsListItem.length()<=0)
        return;
      int noOfPublishedProducts = arrProductsListItem.length();
      productsItemList = new ArrayList<>();
      guidelineAndSubjectAreaIds = new ArrayList<>();
      for(int i=0;i<noOfPublishedProducts;i++) {
        JSONObject objArrayItem = arrProductsListItem.getJSONObject(i);
        // Per-entry handler: a missing required key skips just this entry and the loop moves on. A
        // failure in getJSONObject above goes to the outer handler instead, which ends the loop
        // but keeps the entries parsed so far.
        try {
        JSONArray interactive_tools_Array = objArrayItem.optJSONArray("interactive_tools");
        JSONArray subjectAreaArray = objArrayItem.optJSONArray("subjectAreaID");
        JSONObject androidObj = objArrayItem.optJSONObject(ON_CLICK);

        // subjectAreaID may be an array; its first element becomes the item's subject area and
        // every element gets its own pair. For example, guideline g1 with [s1, s2] yields one item
        // with s1 and the pairs (g1, s1) and (g1, s2).
        if(subjectAreaArray != null && subjectAreaArray.length() > 0){
          // In this branch positionOnTOC is optional (0 when absent) and literactureLink is
          // required, the reverse of the else branch.
          GuidelineItem item = new GuidelineItem(subjectAreaArray.getString(0), objArrayItem.getString(GUIDELINE_ID), objArrayItem.getString(GUIDELINE_NAME), objArrayItem.getString(GUIDELINE_ABBR_NAME), objArrayItem.getString(GUIDELINE_LOG_NAME), objArrayItem.optBoolean(IS_DOWNLOADED), objArrayItem.getBoolean(IS_BLOCKED), objArrayItem.getBoolean(IS_DELETED), objArrayItem.optBoolean(IS_FREE), objArrayItem.getBoolean(IS_FOLDER_VIEW), objArrayItem.getBoolean(IS_LANDING_VIEW), objArrayItem.getInt(POSITION_ON_HOME_SCREEN), objArrayItem.optInt(POSITION_ON_TOC), androidObj.getString(LITERACTURE_LINK),  objArrayItem.getString(CMS_ID), androidObj.getInt(VIEW_ID), androidObj.getString(EXTRA_PARAMETER), objArrayItem.getString(ICON_NAME), objArrayItem.getString(LANGUAGE), objArrayItem.getString(GOOGLE_ANALYTICS_NAME),interactive_tools_Array!=null?interactive_tools_Array.toString():null);
          productsItemList.add(item);
          for(int j = 0; j < subjectAreaArray.length(); j ++){
            guidelineAndSubjectAreaIds.add(new GuidelineAndSubjectAreaId(objArrayItem.getString(GUIDELINE_ID),subjectAreaArray.getString(j)));
          }
        }else{
          // Here subjectAreaID is read as a plain string. An empty or missing value leaves the
          // item's subject area null, and one pair is still added with that null.
          String tempSubjectAreaID = null;
          if(objArrayItem.optString("subjectAreaID")!=null && objArrayItem.optString("subjectAreaID").length() > 0)
              tempSubjectAreaID = objArrayItem.optString("subjectAreaID");
          // A missing literactureLink becomes an empty string through optString, while a missing
          // positionOnTOC drops the entry.
          GuidelineItem item = new GuidelineItem(tempSubjectAreaID, objArrayItem.getString(GUIDELINE_ID), objArrayItem.getString(GUIDELINE_NAME), objArrayItem.getString(GUIDELINE_ABBR_NAME), objArrayItem.getString(GUIDELINE_LOG_NAME), objArrayItem.optBoolean(IS_DOWNLOADED), objArrayItem.getBoolean(IS_BLOCKED), objArrayItem.getBoolean(IS_DELETED), objArrayItem.optBoolean(IS_FREE), objArrayItem.getBoolean(IS_FOLDER_VIEW), objArrayItem.getBoolean(IS_LANDING_VIEW), objArrayItem.getInt(POSITION_ON_HOME_SCREEN), objArrayItem.getInt(POSITION_ON_TOC), androidObj.optString(LITERACTURE_LINK),  objArrayItem.getString(CMS_ID), androidObj.getInt(VIEW_ID), androidObj.getString(EXTRA_PARAMETER), objArrayItem.getString(ICON_NAME), objArrayItem.getString(LANGUAGE), objArrayItem.getString(GOOGLE_ANALYTICS_NAME),interactive_tools_Array!=null?interactive_tools_Array.toString():null);
          productsItemList.add(item);
          guidelineAndSubjectAreaIds.add(new GuidelineAndSubjectAreaId(item.getGuidelineID(),item.subjectAreaID));
        }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    } catch (JSONException | IOException e) {
      e.printStackTrace();
    }
  }
  /**
   * Builds on the first call only; later calls ignore the context and return the cached object,
   * even one whose lists stayed null.
   */
  public static GuidelinesInfoBehaviour getInstance(Context context){
    if(instance == null)
      instance = new GuidelinesInfoBehaviour(context);
    return instance;
  }

  public static void reset(){
    instance = null;
  }

  public ArrayList<GuidelineItem> getProductsItemListFromJson() {
    return productsItemList;
  }

  public JSONArray getArrProductsListItem() {
    return arrProductsListItem;
  }

  /**
   * Inner (non-static) class, so each pair can only be created through an enclosing
   * GuidelinesInfoBehaviour instance.
   */
  public class GuidelineAndSubjectAreaId{
    public String glId,saId;
    public GuidelineAndSubjectAreaId(String glId,String saId){
      this.glId=glId;
      this.saId=saId;
    }
  }

  public ArrayList<GuidelineAndSubjectAreaId> getGuidelineAndSubjectAreaIds() {
    return guidelineAndSubjectAreaIds;
  }

   /**
    * Replaces the list on the cached object; later getGuidelineAndSubjectAreaIds calls return the
    * new list until reset() forces a reload.
    */
   public void setGuidelineAndSubjectAreaIds(ArrayList<GuidelineAndSubjectAreaId> guidelineAndSubjectAreaIds) {
    this.guidelineAndSubjectAreaIds = guidelineAndSubjectAreaIds;
  }

}
