package com.brimemex.supporting_modules.drag_drop_pager_home_screen;

import android.view.View;

/**
 * The items of a paged drag-and-drop grid. The grid asks it for the views of each page and tells it
 * how the user moved or deleted them.
 */
public interface PagedDragDropGridAdapter {

    int pageCount();

    int itemCountInPage(int page);

    /**
     * The view of one item. Its tag, "type#id", is what the grid reports when the item is tapped.
     */
    View view(int page, int index);

    /**
     * -1 lets the grid fit as many rows (or columns) as the item sizes allow.
     */
    int rowCount();

    int columnCount();

    void printLayout();

    void swapItems(int pageIndex, int itemIndexA, int itemIndexB);

    void moveItemToPreviousPage(int pageIndex, int itemIndex);

    void moveItemToNextPage(int pageIndex, int itemIndex);

    void deleteItem(int pageIndex, int itemIndex);

    void setPagerIndex(int pageIndex);

    void setGridinEditMode(boolean editmode);

    boolean giveAllowingIconDeleteState();
}
