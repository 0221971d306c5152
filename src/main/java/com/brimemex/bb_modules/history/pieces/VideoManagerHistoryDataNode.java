/*
 * Stores the video manager screen's history state, which is its first visible item, an edit-mode
 * flag and a guideline id and name, and moves it to and from database rows. One constructor takes
 * live values and calls the parent with the type code 31. The other rebuilds the node from a
 * cursor of key/value rows. getDbValues adds one row per field after the parent's rows, and the
 * other accessors read or replace single fields.
 */
package com.brimemex.bb_modules.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class VideoManagerHistoryDataNode extends HistoryDataNode {

    /**
     * Key names written by getDbValues and looked for when reading rows; both directions must use
     * these same strings.
     */
    private final String FIRST_VISIBLE_ITEM = "firstVisibleItem";
    private final String EDIT_MODE = "editMode";
    private final String GUIDELINE_ID = "guidelineId";
    private final String GUIDELINE_NAME = "guidelineName";

    private int firstVisibleItem = 0;
    private boolean editMode = false;
    private String guidelineId;
    private String guidelineName;

    public VideoManagerHistoryDataNode(int firstVisibleItem, boolean editMode) {
        super(31);
        this.firstVisibleItem = firstVisibleItem;
        this.editMode = editMode;
    }

    public VideoManagerHistoryDataNode(Cursor cursor) {
        super(cursor);

        // An empty cursor skips the loop, leaving the defaults of 0, false, null and null.
        if (cursor.moveToFirst()) {
            do {
                // Column 1 holds the key and column 2 the value. Keys are matched with contains,
                // so a stored key that embeds the name along with other text still matches.
                String key = cursor.getString(1);
                if (key.contains(FIRST_VISIBLE_ITEM)) {
                    firstVisibleItem = cursor.getInt(2);
                } else if (key.contains(EDIT_MODE)) {
                    // Any non-zero stored value reads back as true, for example 1 gives true and 0
                    // gives false.
                    editMode = cursor.getInt(2) != 0;
                } else if (key.contains(GUIDELINE_ID)) {
                    guidelineId = cursor.getString(2);
                } else if (key.contains(GUIDELINE_NAME)) {
                    guidelineName = cursor.getString(2);
                }
            } while (cursor.moveToNext());
        }

    }

    @Override
    public ArrayList<ContentValues> getDbValues(String linkerText) {
        // The four fields are added after the parent's rows, all built with the same linkerText.
        ArrayList<ContentValues> cv = super.getDbValues(linkerText);

        cv.add(prepareDbValue(linkerText, FIRST_VISIBLE_ITEM, firstVisibleItem));
        cv.add(prepareDbValue(linkerText, EDIT_MODE, editMode));
        cv.add(prepareDbValue(linkerText, GUIDELINE_ID, guidelineId));
        cv.add(prepareDbValue(linkerText, GUIDELINE_NAME, guidelineName));

        return cv;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public String getGuidelineId() {
        return guidelineId;
    }

    public void setGuidelineId(String guidelineId) {
        this.guidelineId = guidelineId;
    }

    public String getGuidelineName() {
        return guidelineName;
    }

    public void setGuidelineName(String guidelineName) {
        this.guidelineName = guidelineName;
    }
}
