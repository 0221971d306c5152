package com.brimemex.tablet_view;

import android.app.Fragment;

/**
 * Interface through which the tablet screen loads fragments into its master and slave panes and
 * updates its bottom tab bar.
 */

public interface OnTabletViewInterface {

	/**
	 * Loads the given fragment into the master pane.
	 * @param fragment - fragment to show
	 * @param currentViewId - id of the view the fragment stands for
	 */
	void onLoadMasterView(Fragment fragment, int currentViewId);

	/**
	 * Loads the given fragment into the slave pane.
	 * @param fragment - fragment to show
	 * @param currentViewId - id of the view the fragment stands for
	 */
	void onLoadSlaveView(Fragment fragment, int currentViewId);

	/**
	 * Updates the bottom tab bar for the given view.
	 * @param viewId - id of the view now shown
	 */
	void onBottomTabBarUpdate(int viewId);
}
