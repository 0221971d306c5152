package com.brimemex.supporting_modules.modules;

import android.view.View;

/**
 * Implemented by the host activities: takes a screenshot of the view.
 */
public interface TakeScreenShots {
    void takeScreenShots(boolean isViewVisible, View view);
}
