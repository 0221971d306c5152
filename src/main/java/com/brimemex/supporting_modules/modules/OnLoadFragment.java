package com.brimemex.supporting_modules.modules;

/**
 * Implemented by the host activities: loads the view with the given id, passing it the extras.
 */
public interface OnLoadFragment {
    void onLoadFragment(int view, Object... extras);
}
