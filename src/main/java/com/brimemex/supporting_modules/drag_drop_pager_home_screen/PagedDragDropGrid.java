package com.brimemex.supporting_modules.drag_drop_pager_home_screen;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The paged grid of the home_folder_android layout. It is a PagedDragDropGridHomeFolder, so the
 * dialogs that inflate that layout may use it as either type.
 */
public class PagedDragDropGrid extends PagedDragDropGridHomeFolder {

    public PagedDragDropGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
