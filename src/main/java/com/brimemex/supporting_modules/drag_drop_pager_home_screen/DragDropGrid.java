package com.brimemex.supporting_modules.drag_drop_pager_home_screen;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * Icon grid laid out as pages side by side, each pagerWidth wide, for a horizontally scrolling
 * PagedContainer. A tap on an icon reports the icon's "type#id" tag to the ClickMessenger that the
 * context implements; a tap beside the icons reports the adapter. Both then run the click listener
 * (a folder popup's, which closes it). A long
 * press starts edit mode: the icons wobble and the pressed one follows the finger, swaps places with
 * the icon it is moved onto, moves to the neighbouring page at the left or right edge, and is
 * deleted when dropped on the delete zone (only when deleting is allowed).
 */
public class DragDropGrid extends ViewGroup {

    public interface ClickMessenger {
        void onItemClicked(String type, String itemId);

        void onParentClicked(int whichadapter);
    }

    /**
     * Width of one page in pixels, known after the first measure.
     */
    public int pagerWidth;

    private PagedDragDropGridAdapter adapter;
    private PagedContainer container;
    private final boolean deleteAllowed;
    private DeleteDropZoneView deleteZone;

    private int columns = 1;
    private int cellWidth = 1;
    private int cellHeight = 1;

    // child indexes of the icon under the finger at touch-down and of the icon being dragged
    private int pressed = -1;
    private int dragged = -1;
    private float downX, downY, lastX, lastY;
    private boolean movedBeforeLongPress;
    // set once a page turn has been made at an edge, cleared when the finger leaves the edge
    private boolean pageTurned;
    private final int touchSlop;

    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            startDrag();
        }
    };

    public DragDropGrid(Context context, boolean deleteAllowed) {
        super(context);
        this.deleteAllowed = deleteAllowed;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // the dragged icon is drawn last, above the others
        setChildrenDrawingOrderEnabled(true);
    }

    public void setAdapter(PagedDragDropGridAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        dragged = -1;
        if (adapter == null)
            return;
        for (int page = 0; page < adapter.pageCount(); page++) {
            for (int index = 0; index < adapter.itemCountInPage(page); index++) {
                addView(adapter.view(page, index));
            }
        }
        // The zone is the last child, after all icons.
        if (deleteAllowed) {
            deleteZone = new DeleteDropZoneView(getContext());
            deleteZone.setVisibility(GONE);
            addView(deleteZone);
        }
    }

    public void setContainer(PagedContainer container) {
        this.container = container;
    }

    /**
     * Stops the wobble of all icons and leaves edit mode.
     */
    public void cancelAnimations() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
        if (adapter != null)
            adapter.setGridinEditMode(false);
    }

    private int iconCount() {
        return getChildCount() - (deleteZone != null ? 1 : 0);
    }

    private int firstChildOfPage(int page) {
        int first = 0;
        for (int p = 0; p < page; p++) {
            first += adapter.itemCountInPage(p);
        }
        return first;
    }

    /**
     * Page and index within the page of the icon at this child index.
     */
    private int[] pageAndIndex(int child) {
        int page = 0;
        int first = 0;
        while (page < adapter.pageCount() - 1 && child >= first + adapter.itemCountInPage(page)) {
            first += adapter.itemCountInPage(page);
            page++;
        }
        return new int[]{page, child - first};
    }

    /**
     * Child index of the icon under the point, or -1 beside the icons.
     */
    private int iconAt(float x, float y) {
        for (int i = 0; i < iconCount(); i++) {
            View icon = getChildAt(i);
            if (x >= icon.getLeft() && x < icon.getRight() && y >= icon.getTop() && y < icon.getBottom())
                return i;
        }
        return -1;
    }

    /**
     * Child index of the icon whose cell holds the point, or -1 for an empty cell.
     */
    private int cellAt(float x, float y) {
        if (adapter == null || pagerWidth <= 0 || x < 0 || y < 0)
            return -1;
        int page = (int) (x / pagerWidth);
        int column = (int) ((x - page * pagerWidth) / cellWidth);
        int index = (int) (y / cellHeight) * columns + column;
        if (page >= adapter.pageCount() || column >= columns || index >= adapter.itemCountInPage(page))
            return -1;
        return firstChildOfPage(page) + index;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width == 0)
            width = getResources().getDisplayMetrics().widthPixels;
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (height == 0)
            height = getResources().getDisplayMetrics().heightPixels;
        pagerWidth = width;

        int pages = adapter != null ? Math.max(1, adapter.pageCount()) : 1;
        int widest = 1, fullestPage = 1;
        for (int i = 0; i < iconCount(); i++) {
            View icon = getChildAt(i);
            icon.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            widest = Math.max(widest, icon.getMeasuredWidth());
        }
        if (adapter != null) {
            for (int page = 0; page < adapter.pageCount(); page++) {
                fullestPage = Math.max(fullestPage, adapter.itemCountInPage(page));
            }
        }
        // With -1 from the adapter, as many columns as the widest icon allows, and as many rows as
        // the fullest page needs; icons taller than a row are scaled down into it.
        if (adapter != null && adapter.columnCount() > 0)
            columns = adapter.columnCount();
        else
            columns = Math.max(1, Math.min(fullestPage, width / widest));
        int rows;
        if (adapter != null && adapter.rowCount() > 0)
            rows = adapter.rowCount();
        else
            rows = (fullestPage + columns - 1) / columns;
        cellWidth = Math.max(1, width / columns);
        cellHeight = Math.max(1, height / rows);
        for (int i = 0; i < iconCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.AT_MOST));
        }
        if (deleteZone != null) {
            deleteZone.measure(MeasureSpec.makeMeasureSpec(Math.min(cellWidth, width / 3), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.min(cellHeight, height / 4), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width * pages, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (adapter == null)
            return;
        for (int child = 0; child < iconCount(); child++) {
            View icon = getChildAt(child);
            int w = icon.getMeasuredWidth();
            int h = icon.getMeasuredHeight();
            int left, top;
            if (child == dragged) {
                // centred under the finger
                left = (int) lastX - w / 2;
                top = (int) lastY - h / 2;
            } else {
                int[] position = pageAndIndex(child);
                left = position[0] * pagerWidth + (position[1] % columns) * cellWidth + (cellWidth - w) / 2;
                top = (position[1] / columns) * cellHeight + (cellHeight - h) / 2;
            }
            icon.layout(left, top, left + w, top + h);
        }
        if (deleteZone != null) {
            // top centre of the page on screen
            int page = container != null ? container.currentPage() : 0;
            int left = page * pagerWidth + (pagerWidth - deleteZone.getMeasuredWidth()) / 2;
            deleteZone.layout(left, 0, left + deleteZone.getMeasuredWidth(), deleteZone.getMeasuredHeight());
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (dragged < 0 || dragged >= childCount)
            return i;
        if (i == childCount - 1)
            return dragged;
        return i >= dragged ? i + 1 : i;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null)
            return super.onTouchEvent(event);
        lastX = event.getX();
        lastY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX;
                downY = lastY;
                movedBeforeLongPress = false;
                pressed = iconAt(lastX, lastY);
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged >= 0) {
                    drag();
                } else if (Math.abs(lastX - downX) > touchSlop || Math.abs(lastY - downY) > touchSlop) {
                    movedBeforeLongPress = true;
                    removeCallbacks(longPress);
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPress);
                if (dragged >= 0)
                    drop(true);
                else if (!movedBeforeLongPress)
                    tap();
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                if (dragged >= 0)
                    drop(false);
                break;
            default:
                break;
        }
        return true;
    }

    private ClickMessenger findMessenger() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof ClickMessenger)
                return (ClickMessenger) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void tap() {
        ClickMessenger messenger = findMessenger();
        if (pressed >= 0) {
            Object tag = getChildAt(pressed).getTag();
            if (messenger != null && tag != null) {
                // "GuidelineFolder#7" gives type "GuidelineFolder" and id "7".
                String[] typeAndId = tag.toString().split("#", 2);
                messenger.onItemClicked(typeAndId[0], typeAndId.length > 1 ? typeAndId[1] : "");
            }
            performClick();
        } else {
            if (messenger != null)
                messenger.onParentClicked(adapter.hashCode());
            performClick();
        }
    }

    private void startDrag() {
        if (pressed < 0 || pressed >= iconCount())
            return;
        adapter.setGridinEditMode(true);
        for (int i = 0; i < iconCount(); i++) {
            getChildAt(i).startAnimation(createWobble());
        }
        dragged = pressed;
        if (container != null)
            container.disableScroll();
        if (deleteZone != null) {
            deleteZone.smother();
            deleteZone.setVisibility(VISIBLE);
        }
        requestLayout();
    }

    private Animation createWobble() {
        RotateAnimation wobble = new RotateAnimation(-2f, 2f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        wobble.setDuration(120);
        wobble.setRepeatMode(Animation.REVERSE);
        wobble.setRepeatCount(Animation.INFINITE);
        return wobble;
    }

    private boolean isOverDeleteZone() {
        return deleteZone != null && deleteZone.getVisibility() == VISIBLE
                && lastX >= deleteZone.getLeft() && lastX < deleteZone.getRight()
                && lastY >= deleteZone.getTop() && lastY < deleteZone.getBottom();
    }

    private void drag() {
        // the dragged icon follows the finger in onLayout
        requestLayout();
        int[] from = pageAndIndex(dragged);
        if (deleteZone != null) {
            if (isOverDeleteZone()) {
                deleteZone.highlight();
                return;
            }
            deleteZone.smother();
        }
        float xInPage = lastX - from[0] * pagerWidth;
        int edge = pagerWidth / 10;
        if (xInPage < edge || xInPage > pagerWidth - edge) {
            if (!pageTurned) {
                pageTurned = true;
                turnPage(xInPage < edge, from[0], from[1]);
            }
            return;
        }
        pageTurned = false;
        int target = cellAt(lastX, lastY);
        if (target >= 0 && target != dragged && pageAndIndex(target)[0] == from[0]) {
            adapter.swapItems(from[0], from[1], pageAndIndex(target)[1]);
            swapChildren(dragged, target);
            dragged = target;
        }
    }

    private void turnPage(boolean toLeft, int page, int index) {
        if (container == null)
            return;
        if (toLeft && page > 0 && container.canScrollToPreviousPage()) {
            adapter.moveItemToPreviousPage(page, index);
            // the icon is now the last one of the page before
            moveChild(dragged, firstChildOfPage(page - 1) + adapter.itemCountInPage(page - 1) - 1);
            container.scrollLeft();
        } else if (!toLeft && page < adapter.pageCount() - 1 && container.canScrollToNextPage()) {
            adapter.moveItemToNextPage(page, index);
            moveChild(dragged, firstChildOfPage(page + 1) + adapter.itemCountInPage(page + 1) - 1);
            container.scrollRight();
        }
    }

    private void moveChild(int from, int to) {
        View icon = getChildAt(from);
        removeViewAt(from);
        addView(icon, to);
        dragged = to;
    }

    private void swapChildren(int a, int b) {
        int low = Math.min(a, b);
        int high = Math.max(a, b);
        View lowIcon = getChildAt(low);
        View highIcon = getChildAt(high);
        removeViewAt(high);
        removeViewAt(low);
        addView(highIcon, low);
        addView(lowIcon, high);
    }

    /**
     * Ends a drag. A drop on the highlighted delete zone deletes the icon when the adapter allows
     * it; edit mode goes on until cancelAnimations.
     */
    private void drop(boolean dropped) {
        if (dropped && isOverDeleteZone()) {
            int[] position = pageAndIndex(dragged);
            int before = adapter.itemCountInPage(position[0]);
            adapter.deleteItem(position[0], position[1]);
            if (adapter.itemCountInPage(position[0]) < before) {
                getChildAt(dragged).clearAnimation();
                removeViewAt(dragged);
            }
        }
        dragged = -1;
        pageTurned = false;
        if (deleteZone != null)
            deleteZone.setVisibility(GONE);
        if (container != null)
            container.enableScroll();
        requestLayout();
    }
}
