/*
 * Feeds a paged drag-and-drop grid with the downloaded icons of one guideline folder, read from
 * the home-screen database. The constructor splits the items into pages of at most
 * itemsInSinglePage and inflates one page indicator per page into pagerButtons. The drag-drop
 * methods then swap, move and delete items within that page list, and setPager recolors the
 * indicators. Deletions reach the MsgSender only for instance 0, and only when icon deletion is
 * allowed.
 */
package com.brimemex.bb_modules.home.home_screen_association.tools_and_extra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimemex.bb_modules.home.home_screen_association.common.Item;
import com.brimemex.bb_modules.home.home_screen_association.common.Page;
import com.brimemex.bb_modules.toc.main_toc.DrawableManager;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.MainActivity;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.PagedDragDropGridAdapter;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeFolderGridAdapter implements PagedDragDropGridAdapter {

	private final Context context;
	final boolean isIconDeleteAllowed;

	private final LinearLayout pagerButtons;
	/**
	 * With 0, hashCode returns 0 and deleteItem notifies msgSender; with any other value, hashCode
	 * returns 1 and deletes are silent.
	 */
	private final int instance;
	private final MsgSender msgSender;

	public interface MsgSender {
		void onItemDeleted(String s, HomeFolderGridAdapter adapter);

	}

	/**
	 * Pager
	 */
	private final List<Page> pages;

	@SuppressLint("InflateParams")
	public HomeFolderGridAdapter(Activity context, LinearLayout pager, int itemsInSinglePage, String gridConfig,
			int instance, String densityFolder, MsgSender MsgSender, boolean isIconDeleteAllowed) {
		this.context = context;
		this.isIconDeleteAllowed = isIconDeleteAllowed;
		this.pagerButtons = pager;
		this.instance = instance;
		this.msgSender = MsgSender;
		this.pages = new ArrayList<Page>();
		// Starts as the folder's guideline ID for the database query, then takes each item's own
		// guideline ID for its drawable path.
		String glID = gridConfig;

		ArrayList<GuidelineFolderItem> itemList = HomeScreenDatabaseHandler.getInstance(context).getGuidelineFolderItemList(glID);
		/**
		 * Creating Pages
		 */
		int pagerindx;
		Page page = new Page();
		List<Item> items = new ArrayList<Item>();
		try {
			for (int pitem = 0; pitem < itemList.size(); pitem++) {
				final GuidelineFolderItem item = itemList.get(pitem);
				// Items that are not downloaded are skipped, as are types other than Guideline,
				// Tool or Extra, since no add branch matches them.
				if (item.isDownloaded) {
					// With itemsInSinglePage 4 and nine downloaded icons, the fifth and ninth
					// icons each close the page before them, which gives pages of 4, 4 and 1.
					String itemType = item.getItemType();
					// A full page is closed only when another item with an icon follows, so a page
					// holds at most itemsInSinglePage items and no trailing empty page appears.
					if (items.size() >= itemsInSinglePage && (itemType.equalsIgnoreCase("Guideline")
							|| itemType.equalsIgnoreCase("Tool") || itemType.equalsIgnoreCase("Extra"))) {
						page.setItems(items);
						pages.add(page);

						page = new Page();
						items = new ArrayList<Item>();
					}
					int item_no = item.getPositionOnHomeScreen();
					String icon = item.getIconName();
					glID = item.getGuidelineID();
					if (itemType.equalsIgnoreCase("Guideline")) {
						items.add(new Item(item_no, item.getItemID(), item.getItemName(), 0,
								DrawableManager.getGuidelineDrawableBitmapPath((AppCompatActivity) context,
										1, glID, item.iconName, densityFolder,new MainActivity()), "Guideline",
								item.getPositionOnHomeScreen()));
					} else if (itemType.equalsIgnoreCase("Tool")) {
						items.add(new Item(item_no, item.getItemID(), item.getItemName(), 0,
								DrawableManager.getToolDrawableBitmapPath((AppCompatActivity) context,
										1, glID, icon, densityFolder,new MainActivity()), "Tool",
								item.getPositionOnHomeScreen()));
					} else if (itemType.equalsIgnoreCase("Extra")) {
						items.add(new Item(item_no, item.getItemID(), item.getItemName(), 0,
								DrawableManager.getExtraFolderDrawableBitmapPath((AppCompatActivity) context,
										1, glID, icon, densityFolder,new MainActivity()), "Extra",
								item.getPositionOnHomeScreen()));
					}
				}

			}
			// The last page is added even when it is empty, so a folder with no downloaded icons
			// still yields one page. An exception in the loop skips this step and keeps only the
			// pages closed before it.
			page.setItems(items);
			pages.add(page);
		} catch (Exception e) {
			LogCatManager.printLog(e);
		}
		// Creating Pages Ends

		for (pagerindx = 0; pagerindx < pages.size(); pagerindx++) {
			// One indicator is inflated per page, and setPager later finds each one by the child
			// index that matches its page index.
			LayoutInflater inflaterTabbar = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layoutResIdTabbar = inflaterTabbar.inflate(R.layout.page_indicator, null);
			pagerButtons.addView(layoutResIdTabbar);
		}
		pagerButtons.setBackgroundResource(android.R.color.transparent);
	}

	@Override
	public int hashCode() {

		// The hash depends only on instance, so every adapter with instance 0 hashes to 0 and all
		// others hash to 1.
		switch (instance) {
			case 0:
				return 0;
		}
		return 1;
	}

	@Override
	public int pageCount() {
		return pages.size();
	}

	public List<Item> itemsInPage(int page) {
		// A page index at or beyond the page count yields an empty list instead of throwing, but a
		// negative index still reaches pages.get and throws.
		return pages.size() > page ? pages.get(page).getItems() : Collections.<Item> emptyList();
	}

	@Override
	public View view(int page, int index) {
		ImageView icon = new ImageView(context);

		Item item = getItem(page, index);
		Constants.getBitmapsHolder((Activity) context).setBitmapWithoutBound(icon, item.getBitmap());
		icon.setPadding(5, 5, 5, 15);

		// The tag is the type, a '#', then the real ID with its 'Type_' prefix removed: type Extra
		// and real ID Extra_7 give Extra#7.
		icon.setTag(item.getType() + "#" + item.getItemRealID().replace(item.getType() + "_", ""));
		return icon;
	}

	private Item getItem(int page, int index) {
		List<Item> items = itemsInPage(page);

		return items.get(index);
	}

	@Override
	public int rowCount() {
		return -1;
	}

	@Override
	public int columnCount() {
		return -1;
	}

	@Override
	public int itemCountInPage(int page) {
		return itemsInPage(page).size();
	}

	@Override
	public void printLayout() {
		int i = 0;
		for (Page page : pages) {
			Log.d("Page", Integer.toString(i));
			for (Item item : page.getItems()) {
				Log.d("Item", Long.toString(item.getId()));
			}
			i++;
		}
	}

	private Page getPage(int pageIndex) {
		return pages.get(pageIndex);
	}

	@Override
	public void swapItems(int pageIndex, int itemIndexA, int itemIndexB) {
		getPage(pageIndex).swapItems(itemIndexA, itemIndexB);
	}

	@Override
	public void moveItemToPreviousPage(int pageIndex, int itemIndex) {

		// On the first page the left index is -1 and nothing happens. Otherwise the item leaves
		// this page, is added to the left page, and the left indicator becomes active.
		int leftPageIndex = pageIndex - 1;
		if (leftPageIndex >= 0) {
			Page startpage = getPage(pageIndex);
			Page landingPage = getPage(leftPageIndex);
			Item item = startpage.removeItem(itemIndex);
			landingPage.addItem(item);
			setPager(leftPageIndex);

		}
	}

	private void setPager(int pageIndex) {

		// With one page its indicator is hidden, but the loop below still sets its background.
		if (pageCount() == 1) {
			pagerButtons.getChildAt(0).setVisibility(View.INVISIBLE);
		}

		// Each indicator gets the active or passive drawable first. The tint is then applied to
		// the background fetched after that swap, cast to GradientDrawable.
		for (int pgr = 0; pgr < pageCount(); pgr++) {
			if (pageIndex == pgr) {
				pagerButtons.getChildAt(pgr).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_active);
				GradientDrawable drawable = (GradientDrawable) pagerButtons.getChildAt(pgr).findViewById(R.id.btnGLPage_1)
						.getBackground();
				drawable.setColor(AppCommonUI.getInstance(context).getDesignInformation().getPageIndicatorActiveColor());

			} else {
				pagerButtons.getChildAt(pgr).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_passive);
				GradientDrawable drawable = (GradientDrawable) pagerButtons.getChildAt(pgr).findViewById(R.id.btnGLPage_1)
						.getBackground();
				drawable.setColor(AppCommonUI.getInstance(context).getDesignInformation().getPageIndicatorPassiveColor());

			}
		}

	}

	/**
	 * Drag & Drop Methods
	 */
	@Override
	public void moveItemToNextPage(int pageIndex, int itemIndex) {

		int rightPageIndex = pageIndex + 1;
		// Nothing happens on the last page, and because the shown code creates pages only in the
		// constructor, the page count stays fixed.
		if (rightPageIndex < pageCount()) {
			Page startpage = getPage(pageIndex);
			Page landingPage = getPage(rightPageIndex);
			Item item = startpage.removeItem(itemIndex);
			landingPage.addItem(item);
			setPager(rightPageIndex);

		}
	}

	@Override
	public void deleteItem(int pageIndex, int itemIndex) {

		switch (instance) {
			case 0:
				if (isIconDeleteAllowed) {
					// Notify before deleting so getItem still finds the item. The message key is
					// the real ID ("Extra_1"), and only instance 0 notifies.
					msgSender.onItemDeleted(getItem(pageIndex, itemIndex).getItemRealID(),
							this);
				}
				break;

		}
		// With deletion disallowed the item stays and no message is sent. With it allowed, every
		// instance removes the item, and instance 0 does so after notifying.
		if (isIconDeleteAllowed) {
			getPage(pageIndex).deleteItem(itemIndex);
		}

	}

	@Override
	public void setPagerIndex(int pageIndex) {
		setPager(pageIndex);
	}

	@Override
	public void setGridinEditMode(boolean editmode) {

		// This writes a static field, so every adapter shares one edit mode with
		// HomeScreenDialogFolder.
		HomeScreenDialogFolder.isGLEDit = editmode;

	}

	@Override
	public boolean giveAllowingIconDeleteState() {
		return isIconDeleteAllowed;

	}

}
