package com.brimemex.bb_modules.content.content_view;

/**
 * Implemented by the host activity: a content view moved to another page.
 */
public interface PageChangedListener {

    void onPageChanged(boolean isFirstPageOfSection);
}
