package com.brimemex.bb_modules.bottom_tab_bar;

/**
 * Told by BottomTabBarView once the bar has been built, so the host can highlight the current
 * tab and refresh the history buttons.
 */
public interface OnBottomTabBarUpdatedinterface {
    void onBottomBarUpdated(Object... val);
}
