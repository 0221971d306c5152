package com.brimemex.supporting_modules.drag_drop_pager_home_screen;

import android.content.Context;

/**
 * The drag-and-drop grid of the home folders. Whether icons can be deleted is fixed when the grid
 * is built, from the adapter of its PagedDragDropGridHomeFolder.
 */
public class DragDropGridHomeFolder extends DragDropGrid {

    /**
     * Implemented by the host activity to receive the taps on home folder icons.
     */
    public interface ClickMessenger extends DragDropGrid.ClickMessenger {
    }

    public DragDropGridHomeFolder(Context context, boolean deleteAllowed) {
        super(context, deleteAllowed);
    }
}
