package com.brimemex.supporting_modules.drag_drop_pager_home_screen;

/**
 * The scrolling view that holds a drag-and-drop grid and shows one page of it at a time. The grid
 * calls it to turn pages while an icon is dragged.
 */
public interface PagedContainer {

    void scrollToPage(int page);

    void scrollLeft();

    void scrollRight();

    int currentPage();

    boolean setPagerIndex(int pageIndex);

    void enableScroll();

    void disableScroll();

    boolean canScrollToNextPage();

    boolean canScrollToPreviousPage();
}
