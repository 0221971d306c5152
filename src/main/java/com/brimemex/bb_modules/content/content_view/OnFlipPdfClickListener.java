package com.brimemex.bb_modules.content.content_view;

/**
 * Told when the flip-PDF button of a content page is clicked.
 */
public interface OnFlipPdfClickListener {

    void onFlipPdfClickListener();
}
