package com.brimemex.bb_modules.home.home_screen_association.common;

/**
 * Implemented by the host activity to open another screen from a home screen.
 */
public interface OnLoadViewInterface {

    void loadViews(int viewId, int from);

    void onFavBookmarksListItemClick(String guidelineID, String nameTree, int whichToc, int itemType);
}
