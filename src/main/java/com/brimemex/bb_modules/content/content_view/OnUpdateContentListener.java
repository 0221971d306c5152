package com.brimemex.bb_modules.content.content_view;

/**
 * Implemented by the host activity: the page shown in a content screen has changed.
 */
public interface OnUpdateContentListener {

    void onUpdateContentListener();
}
