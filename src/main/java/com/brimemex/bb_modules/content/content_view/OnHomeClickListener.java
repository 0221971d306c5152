package com.brimemex.bb_modules.content.content_view;

/**
 * Implemented by the host activity: a home button was clicked in the screen "from".
 */
public interface OnHomeClickListener {

    void onHomeClickListener(int from, Object... extra);
}
