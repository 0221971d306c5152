/*
 * Hosts a single DragDropGridHomeFolder inside a horizontal scroll view and turns free scrolling
 * into paging, snapping to whole multiples of the grid's pagerWidth. The touch listener,
 * scrollLeft and scrollRight all lead into scrollToPage, which records the page, tells the adapter
 * its index and smooth-scrolls there. Page bounds come from the adapter's pageCount, so an adapter
 * must be set before paging or the bound checks run. notifyDataSetChanged rebuilds the grid and
 * reapplies the stored adapter, container and click listener.
 */
package com.brimemex.supporting_modules.drag_drop_pager_home_screen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class PagedDragDropGridHomeFolder extends HorizontalScrollView implements PagedContainer {

    /**
     * Index of the page last scrolled to; scrollToPage keeps it in step with the adapter's pager
     * index, and both bound checks count from it.
     */
    public int mActivePage;
    public DragDropGridHomeFolder grid;
    /**
     * Kept so notifyDataSetChanged can reattach it to the newly built grid.
     */
    private OnClickListener listener;
    private Context context;
    private PagedDragDropGridAdapter adapter;


    public PagedDragDropGridHomeFolder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPagedScroll();
        initGrid(context);
    }

    public PagedDragDropGridHomeFolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPagedScroll();
        initGrid(context);
    }

    public PagedDragDropGridHomeFolder(Context context) {
        super(context);
        initPagedScroll();
        initGrid(context);
    }

    /**
     * The adapter is stored before initGrid so the grid is built with the adapter's delete
     * setting; the constructors without an adapter build it with deleting off.
     */
    public PagedDragDropGridHomeFolder(Context context, AttributeSet attrs, int defStyle, PagedDragDropGridAdapter adapter) {
        super(context, attrs, defStyle);
        this.adapter= adapter;
        initPagedScroll();
        initGrid(context);
    }

    public PagedDragDropGridHomeFolder(Context context, AttributeSet attrs, PagedDragDropGridAdapter adapter) {
        super(context, attrs);
        this.adapter= adapter;
        initPagedScroll();
        initGrid(context);
    }

    public PagedDragDropGridHomeFolder(Context context, PagedDragDropGridAdapter adapter) {
        super(context);
        this.adapter= adapter;
        initPagedScroll();
        initGrid(context);
    }

    /**
     * Creates the grid with deleting off unless an adapter is present and allows it, then adds it
     * as this scroll view's child.
     */
    private void initGrid(Context context) {
        boolean deleteAllowed = false;
        if (adapter != null)
        deleteAllowed = adapter.giveAllowingIconDeleteState();
        grid = new DragDropGridHomeFolder(getContext(), deleteAllowed);
        addView(grid);
    }


    private void initPagedScroll() {

        setScrollBarStyle(HorizontalScrollView.SCROLLBARS_INSIDE_OVERLAY);
        // Snap to the nearest page when the finger is lifted or the gesture is cancelled
        setOnTouchListener(new View.OnTouchListener() {
            // Only finger-up and cancel are handled; other events return false so the scroll view
            // keeps dragging normally.
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() ==
                        MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_CANCEL) {
                    int scrollX = getScrollX();
                    int pagerWidth = grid.pagerWidth;
                    // A zero width would divide by zero below, so the event is left to the scroll
                    // view.
                    if(pagerWidth==0){
                        return false;
                    }
                    // Rounds to the nearest page: with pagerWidth 1080, scrollX 1700 gives (1700 +
                    // 540) / 1080 = 2, while scrollX 1500 gives 2040 / 1080 = 1.
                    int mActivePage = (scrollX + (pagerWidth / 2)) / pagerWidth;
                    scrollToPage(mActivePage);
                    // Returning true consumes the lift, so the scroll view's own handling of it
                    // does not run alongside the snap.
                    return true;
                }
                return false;
            }
        });
    }

    public void setClickListener(OnClickListener l) {
        listener = l;
        grid.setOnClickListener(l);
    }

    public void notifyDataSetChanged() {
        // The old grid is removed and a new one built, so the adapter, container and stored
        // listener must be set on it again.
        removeAllViews();
        initGrid(context);
        grid.setAdapter(adapter);
        grid.setContainer(this);
        grid.setOnClickListener(listener);
    }

    @Override
    public void scrollToPage(int page) {

        mActivePage = page;
        int pagerWidth = grid.pagerWidth;
        // Target x is page times pagerWidth, e.g. page 3 at width 1080 scrolls to 3240.
        int newX = page * pagerWidth;

        // Needs a non-null adapter, since its pager index is updated before scrolling starts.
        adapter.setPagerIndex(page);
        smoothScrollTo(newX, 0);
    }

    @Override
    public void scrollLeft() {
        int nextPage = mActivePage - 1;
        if (canScrollToPreviousPage()) {
            scrollToPage(nextPage);
        }
    }

    @Override
    public void scrollRight() {
        int nextPage = mActivePage + 1;

        if (canScrollToNextPage()) {
            scrollToPage(nextPage);
        }
    }

    @Override
    public int currentPage() {
        return mActivePage;
    }

    @Override
    public boolean setPagerIndex(int pageIndex) {
        return false;
    }

    public int getmActivePage() {
        return mActivePage;
    }

    public void setmActivePage(int mActivePage) {
        this.mActivePage = mActivePage;
    }

    public DragDropGridHomeFolder getGrid() {
        return grid;
    }

    public void setGrid(DragDropGridHomeFolder grid) {
        this.grid = grid;
    }

    @Override
    public void enableScroll() {
        // Clears the request so this view and its ancestors may intercept touches again, which
        // lets horizontal paging resume.
        requestDisallowInterceptTouchEvent(false);
    }

    @Override
    public void disableScroll() {
        // Asks this view and its ancestors not to intercept the current touch stream, so a drag
        // inside the grid is not taken over as a scroll.
        requestDisallowInterceptTouchEvent(true);
    }


    @Override
    public boolean canScrollToNextPage() {
        int page = mActivePage + 1;
        // True only while the next index is below pageCount: at page 2 with 3 pages, 3 < 3 fails.
        if (page < adapter.pageCount()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean canScrollToPreviousPage() {
        int page = mActivePage - 1;
        // Page 0 is the first page, so moving back is allowed from page 1 upward.
        if (page >= 0) {
            return true;
        }
        return false;
    }

    public PagedDragDropGridAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(PagedDragDropGridAdapter adapter) {
        this.adapter = adapter;
        // Unlike notifyDataSetChanged, this keeps the existing grid, so its delete setting stays
        // as it was built.
        grid.setAdapter(adapter);
        grid.setContainer(this);

    }
}
