package com.brimemex.bb_modules.home.home_screen_association.common;

/**
 * Implemented by the host activity to open what a home-grid icon stands for.
 */
public interface OnGridItemClickListener {

    /**
     * @param itemType "GuidelineFolder", "SubjectArea", "Guideline", "Tool" or "Extra"
     * @param itemId   the item's ID without its type prefix
     */
    void onHomeItemClick(String itemType, String itemId);

    void handleHomeFolderIconsClick(String homeScreenItemPosName);

    void handleSubjectAreaFolderIconsClick(String homeScreenItemPosName);
}
