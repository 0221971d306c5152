package com.brimemex.bb_modules.content.content_view;

/**
 * Thrown when a walk through the content pages passes the first or the last page.
 */
public class EndOfGuidelineContentException extends Exception {

    public EndOfGuidelineContentException() {
        super("End of guideline content reached");
    }
}
