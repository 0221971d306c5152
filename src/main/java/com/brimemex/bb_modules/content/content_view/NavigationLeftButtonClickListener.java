package com.brimemex.bb_modules.content.content_view;

/**
 * Implemented by the host activity: the left button of a navigation bar was clicked.
 *
 * viewId is the configured button type, from the screen the click came from.
 */
public interface NavigationLeftButtonClickListener {

    void onNavigationLeftButtonClick(int viewId, int from, Object... extra);
}
