/*
 * Serves a DragDropGrid the pages it is given and applies the user's swaps and page moves to those
 * same Page objects, so the caller's list changes in place. Moves and swaps happen only when
 * dragEnable was set at construction. deleteItem leaves the page count unchanged, so the grid
 * keeps the dropped icon.
 */
package com.brimemex.supporting_modules.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.brimemex.bb_modules.home.home_screen_association.common.Item;
import com.brimemex.bb_modules.home.home_screen_association.common.Page;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.PagedDragDropGridAdapter;

import java.util.ArrayList;

/**
 * Drag-and-drop grid adapter over pages built by the caller. Each icon shows its item's bitmap; the
 * pager buttons mark the page on screen. Icons are never deleted from here.
 */
public class DragedGridViewAdapter implements PagedDragDropGridAdapter {

	private final Context context;
	private final Button[] pagerButtons;
	private final boolean dragEnable;
	private final ArrayList<Page> pages;

	public DragedGridViewAdapter(Context context, Button[] pagerButtons, boolean dragEnable, ArrayList<Page> pages) {
		this.context = context;
		this.pagerButtons = pagerButtons;
		this.dragEnable = dragEnable;
		this.pages = pages;
	}

	/**
	 * Indexes come straight from the grid's child positions; an index out of range throws from the
	 * list.
	 */
	protected Item getItem(int pageIndex, int itemIndex) {
		return pages.get(pageIndex).getItems().get(itemIndex);
	}

	@Override
	public int pageCount() {
		return pages.size();
	}

	@Override
	public int itemCountInPage(int page) {
		return pages.get(page).getItems().size();
	}

	@Override
	public View view(int page, int index) {
		ImageView icon = new ImageView(context);
		// The context must be an Activity, or this cast throws ClassCastException.
		Constants.getBitmapsHolder((Activity) context).setBitmapWithoutBound(icon, getItem(page, index).getBitmap());
		icon.setPadding(5, 5, 5, 15);
		return icon;
	}

	@Override
	public int rowCount() {
		// DragDropGrid treats a value of -1 as "choose for me": rows come from the fullest page,
		// and columns from the widest icon.
		return -1;
	}

	@Override
	public int columnCount() {
		return -1;
	}

	@Override
	public void printLayout() {
		for (int i = 0; i < pages.size(); i++) {
			Log.d("Page", Integer.toString(i));
			for (Item item : pages.get(i).getItems()) {
				Log.d("Item", Long.toString(item.getId()));
			}
		}
	}

	@Override
	public void swapItems(int pageIndex, int itemIndexA, int itemIndexB) {
		// A swap stays within the page; with dragEnable false the pages are left as they were.
		if (dragEnable)
			pages.get(pageIndex).swapItems(itemIndexA, itemIndexB);
	}

	@Override
	public void moveItemToPreviousPage(int pageIndex, int itemIndex) {
		if (dragEnable && pageIndex > 0) {
			// The item is removed here and added after the last item of the previous page,
			// matching where the grid puts its view. On page 0 nothing moves.
			pages.get(pageIndex - 1).addItem(pages.get(pageIndex).removeItem(itemIndex));
			setPagerIndex(pageIndex - 1);
		}
	}

	@Override
	public void moveItemToNextPage(int pageIndex, int itemIndex) {
		// With 3 pages, an item on page 2 stays put, since 2 + 1 is not below 3.
		if (dragEnable && pageIndex + 1 < pages.size()) {
			pages.get(pageIndex + 1).addItem(pages.get(pageIndex).removeItem(itemIndex));
			setPagerIndex(pageIndex + 1);
		}
	}

	@Override
	public void deleteItem(int pageIndex, int itemIndex) {
	}

	/**
	 * Only pages that have a button are marked.
	 */
	@Override
	public void setPagerIndex(int pageIndex) {
		// Each button is reset, so exactly one is active at most. A pageIndex with no button
		// leaves every button passive.
		for (int i = 0; i < pagerButtons.length; i++) {
			pagerButtons[i].setBackgroundResource(i == pageIndex ? R.drawable.pager_indicator_active : R.drawable.pager_indicator_passive);
		}
	}

	@Override
	public void setGridinEditMode(boolean editmode) {
	}

	@Override
	public boolean giveAllowingIconDeleteState() {
		return false;
	}
}
