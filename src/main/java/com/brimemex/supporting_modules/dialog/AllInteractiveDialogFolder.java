/*
 * Shows the downloaded tools as a paged, draggable icon grid inside a dialog, with a header taken
 * from the arguments. getToolPages builds the pages once in onCreateView. The anonymous adapter
 * tags each icon with its tool ID and mirrors the grid's edit mode into isGLEdit. Taps on the grid
 * and on the surrounding layout both go to onClick, which leaves edit mode first and dismisses the
 * dialog only when not editing. Each onStop writes a history entry built from the arguments,
 * through the listener set in onAttach.
 */
package com.brimemex.supporting_modules.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.LandingPageAllInteractiveHistoryDataNode;
import com.brimemex.bb_modules.home.home_screen_association.common.Item;
import com.brimemex.bb_modules.home.home_screen_association.common.Page;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.brimemex.bb_modules.toc.main_toc.DrawableManager;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.MainActivity;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.PagedDragDropGridHomeFolder;

import java.util.ArrayList;

/**
 * Folder dialog with the icons of all downloaded tools, the "FolderView" form of the all-interactive
 * landing page. Arguments: "ID" and "from" (where it was opened from, kept for history) and "NAME"
 * (the header, may hold HTML). A tap on a tool reaches the host activity as a "Tool" item click.
 */
public class AllInteractiveDialogFolder extends DialogFragment implements View.OnClickListener {

	/**
	 * Page capacity; for example, 25 downloaded tools become pages of 12, 12 and 1.
	 */
	private static final int ITEMS_IN_PAGE = 12;

	public PagedDragDropGridHomeFolder homeIconsGrid;
	public DragedGridViewAdapter homeviewIconsAdapter;
	/**
	 * Written only by the adapter override and read by onClick; false until the grid enters edit
	 * mode.
	 */
	private boolean isGLEdit;
	private OnSaveHistoryListener historyListener;

	public boolean isGLEDit() {
		return isGLEdit;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = getActivity().getLayoutInflater().inflate(R.layout.home_folder_android, container, false);
		homeIconsGrid = (PagedDragDropGridHomeFolder) v.findViewById(R.id.gridGLFolder);
		// Only one pager button is passed to the adapter.
		Button[] pagerButtons = new Button[]{(Button) v.findViewById(R.id.btnGLPage_1)};
		homeviewIconsAdapter = new DragedGridViewAdapter(getActivity(), pagerButtons, true, getToolPages()) {
			@Override
			public View view(int page, int index) {
				View icon = super.view(page, index);
				// A tool with real ID 42 gets the tag "Tool#42", so the tag identifies the tool
				// without needing its page and index.
				icon.setTag("Tool#" + getItem(page, index).getItemRealID());
				return icon;
			}

			@Override
			public void setGridinEditMode(boolean editmode) {
				isGLEdit = editmode;
			}
		};
		homeIconsGrid.setAdapter(homeviewIconsAdapter);
		homeIconsGrid.scrollToPage(0);
		homeIconsGrid.setClickListener(this);
		v.findViewById(R.id.llHomeFolder).setOnClickListener(this);

		TextView header = (TextView) v.findViewById(R.id.txtGLFolderName);
		// From API 24 the single-argument fromHtml is deprecated; FROM_HTML_MODE_LEGACY keeps the
		// same parsing as the older call.
		if (Build.VERSION.SDK_INT >= 24)
			header.setText(Html.fromHtml(getArguments().getString("NAME"), Html.FROM_HTML_MODE_LEGACY));
		else
			header.setText(Html.fromHtml(getArguments().getString("NAME")));
		return v;
	}

	/**
	 * Downloaded tools in their TOC order, ITEMS_IN_PAGE to a page; the item's real ID is the tool
	 * ID.
	 */
	private ArrayList<Page> getToolPages() {
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		String densityFolder = Constants.getDensityFolderName(activity);
		ArrayList<Page> pages = new ArrayList<>();
		// One page is created up front, so with no downloaded tools the result is a single empty
		// page rather than an empty list.
		Page page = new Page();
		pages.add(page);
		for (GuidelineFolderItem tool : HomeScreenDatabaseHandler.getInstance(activity).getGuidelineFolderTools("Tool")) {
			// Tools not yet downloaded are skipped and take no slot, so page positions count
			// downloaded tools only.
			if (tool.isDownloaded) {
				// The check runs before adding, so the 13th downloaded tool opens page two instead
				// of overflowing page one.
				if (page.getItems().size() == ITEMS_IN_PAGE) {
					page = new Page();
					pages.add(page);
				}
				page.addItem(new Item(tool.getPositionOnHomeScreen(), tool.getItemID(), tool.getItemName(), 0,
						DrawableManager.getToolDrawableBitmapPath(activity, 1, tool.getGuidelineID(), tool.getIconName(), densityFolder, new MainActivity()),
						"Tool", tool.getPositionOnHomeScreen()));
			}
		}
		return pages;
	}

	/**
	 * Redraws the grid from the adapter and, unless both flags are true, ends edit mode.
	 */
	public void editFolderGRID(DragedGridViewAdapter gridAdapter, PagedDragDropGridHomeFolder gridView, boolean editmode, boolean animMode) {
		// Reattaching the adapter and then notifying makes the grid redraw from its current data.
		gridView.setAdapter(gridAdapter);
		gridView.notifyDataSetChanged();
		// onClick passes false and true, so that path always cancels the icon animations.
		if (!editmode || !animMode)
			gridView.grid.cancelAnimations();
	}

	@Override
	public void onClick(View v) {
		// A tap beside the icons ends edit mode, or closes the folder when not editing.
		if (isGLEdit)
			editFolderGRID(homeviewIconsAdapter, homeIconsGrid, false, true);
		else
			dismiss();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Runs on every stop, so a history entry is written whenever the dialog leaves the screen,
		// whether or not it was dismissed.
		saveInHistory();
	}

	public void saveInHistory() {
		HistoryBase<LandingPageAllInteractiveHistoryDataNode> piece = new HistoryBase<LandingPageAllInteractiveHistoryDataNode>(HistoryBase.LANDING_PAGE_HOME_ALL_INTERACTIVE);
		// Only "from" and "ID" come from the arguments; the view ID and the "FolderView" label are
		// fixed.
		piece.setDataNode(new LandingPageAllInteractiveHistoryDataNode(getArguments().getString("from"),
				getArguments().getString("ID"), Constants.VIEWID_INTERACTIVE_TOOLS_VIEW, "FolderView"));
		historyListener.onSaveHistory(piece);
	}

	/**
	 * Both onAttach overloads set the same listener, so it is assigned whichever one the platform
	 * version calls. The host must implement OnSaveHistoryListener or the cast throws
	 * ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		historyListener = (OnSaveHistoryListener) activity;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		historyListener = (OnSaveHistoryListener) context;
	}
}
