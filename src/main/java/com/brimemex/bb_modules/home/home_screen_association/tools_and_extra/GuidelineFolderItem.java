/*
 * Carries one guideline folder entry in public fields with getters. HomeFolderGridAdapter gets a
 * list of these from the home-screen database and turns each downloaded entry into a grid item
 * chosen by its type.
 */
package com.brimemex.bb_modules.home.home_screen_association.tools_and_extra;

public class GuidelineFolderItem {

    public String itemID;
    public String itemName;
    public String iconName;
    public String itemType;
    public int positionOnHomeScreen;
    /**
     * The adapter skips entries where this is false, so they never appear on any page.
     */
    public boolean isDownloaded;
    public String extraParameter;
    public String guidelineID;
    public int viewID;
    public String googleAnalyticsName;

    /**
     * Leaves every string null, both ints 0 and isDownloaded false, so the public fields must then
     * be set directly.
     */
    public GuidelineFolderItem() {
    }

    public GuidelineFolderItem(String s_itemID, String s_guidelineID, String s_itemName_iconName, String itemType,
                               int positionOnHomeScreen, boolean isDownloaded, int viewID, String extraParameter, String googleAnalyticsName) {
        this.itemID = s_itemID;
        this.guidelineID = s_guidelineID;
        // One argument fills both itemName and iconName, so the two are equal until one field is
        // reassigned.
        this.itemName = s_itemName_iconName;
        this.iconName = s_itemName_iconName;
        this.itemType = itemType;
        this.positionOnHomeScreen = positionOnHomeScreen;
        this.isDownloaded = isDownloaded;
        this.viewID = viewID;
        this.extraParameter = extraParameter;
        this.googleAnalyticsName = googleAnalyticsName;
    }

    public String getItemID() {
        return itemID;
    }

    public String getItemName() {
        return itemName;
    }

    public String getIconName() {
        return iconName;
    }

    public String getItemType() {
        return itemType;
    }

    public int getPositionOnHomeScreen() {
        return positionOnHomeScreen;
    }

    public int getViewID() {
        return viewID;
    }

    public String getGoogleAnalyticsName() {
        return googleAnalyticsName;
    }

    public String getExtraParameter() {
        return extraParameter;
    }

    public String getGuidelineID() {
        return guidelineID;
    }

}
