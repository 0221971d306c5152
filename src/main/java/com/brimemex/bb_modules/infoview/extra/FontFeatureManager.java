/*
 * Saves a font size level (SMALL, MEDIUM or LARGE) in a named store and maps it to either a CSS
 * file name or a numeric size. Both readers go through getFontSize. When nothing is stored, they
 * write MEDIUM back before mapping, so the first read saves a default.
 */
package com.brimemex.bb_modules.infoview.extra;

import android.content.Context;

import com.brimemex.supporting_modules.utils.io.TemporaryDataManager;

public class FontFeatureManager {
    private static final String FONT_FEATURE_PREFERENCE_NAME = "fontFeature";
    private static final String FONT_SIZE = "fontSize";
    public static final int SMALL = 1;
    public static final int MEDIUM = 2;
    public static final int LARGE = 3;

    private static final int FONT_SMALL = 95;
    private static final int FONT_MEDIUM = 115;
    private static final int FONT_LARGE = 130;

    private final TemporaryDataManager db;

    public FontFeatureManager(Context context) {
        this.db = new TemporaryDataManager(context,
                FONT_FEATURE_PREFERENCE_NAME);
    }

    /**
     * A stored value of 0 counts as unset and raises FontSizeNotSetException, which both public
     * readers catch.
     */
    private int getFontSize() throws FontSizeNotSetException {
        int fontSize = db.getInt(FONT_SIZE);
        if (fontSize == 0) {
            throw new FontSizeNotSetException();
        }
        return fontSize;
    }

    public void setFontSize(int size) {
        db.setInt(FONT_SIZE, size);
        db.commit();
    }

    public String getCssFileName() {
        int fontSize;
        try {
            fontSize = getFontSize();
        } catch (FontSizeNotSetException e) {
            setFontSize(MEDIUM);
            fontSize = MEDIUM;
        }

        String returnValue;
        // Example: stored 3 gives css_large.css. Stored 7 falls to the default and gives
        // css_medium.css without rewriting the store, since only the unset path writes.
        switch (fontSize) {
            case SMALL:
                returnValue = "css_small.css";
                break;
            case MEDIUM:
                returnValue = "css_medium.css";
                break;
            case LARGE:
                returnValue = "css_large.css";
                break;
            default:
                returnValue = "css_medium.css";
        }
        return returnValue;
    }

    public int getNewFontSize() {
        int fontSize;
        int returnValue;
        try {
            fontSize = getFontSize();
        } catch (FontSizeNotSetException e) {
            setFontSize(MEDIUM);
            fontSize = MEDIUM;
        }

        // Same mapping as getCssFileName but to numbers: SMALL gives 95, MEDIUM 115, LARGE 130,
        // and any other nonzero level 115.
        switch (fontSize) {
            case SMALL:
                returnValue = FONT_SMALL;
                break;
            case MEDIUM:
                returnValue = FONT_MEDIUM;
                break;
            case LARGE:
                returnValue = FONT_LARGE;
                break;
            default:
                returnValue = FONT_MEDIUM;
        }
        return returnValue;
    }
}
