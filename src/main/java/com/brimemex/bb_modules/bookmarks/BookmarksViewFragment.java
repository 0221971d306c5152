/*
 * Shows saved bookmarks in an expandable list, split into a contents tab and a tools tab, with an
 * empty-state panel when nothing is saved. onCreateView builds the views, styles them from
 * BookmarkBehavior and opens the tab named in the arguments. Loading goes through
 * BookmarksManager.LoadBookMarks with a list mode and a tab number, and the manager hands the new
 * adapter back through setBookmarkListAdapter, which redraws the list. The edit button switches
 * between browse mode and edit modes and reloads each time. Clicks on groups and children go to
 * the host's BookmarkClickInterface, and history entries go to the host's OnSaveHistoryListener.
 */
package com.brimemex.bb_modules.bookmarks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.bb_modules.content.content_view.ContentViewBehavior;
import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.NotesBookmarksHistoryPiece;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.TabBehavior;
import com.brimemex.behavior.appbehavior.ToolInfo;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.dataholders.ToolsHandler;
import com.brimemex.supporting_modules.graphics.ResourceManager;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The fragment is both the tab click listener and the callback for the adapter's delete events and
 * the manager's load results, so it owns the shared state that those callbacks read: whichTOC,
 * bookmarkListMode and the saved expansion states.
 */
public class BookmarksViewFragment extends BaseFragment implements
		android.view.View.OnClickListener,
		BookmarksListAdapter.OnBookmarkGroupDeleteInterface, BookmarksManager.SetBookmarkListAdapterInterface,
		BookmarksListAdapter.OnBookmarkChildDeleteInterface {
	/**
	 * Set in onAttach from the host activity and used by both saveInHistory methods.
	 */
	private OnSaveHistoryListener historyListener;
	/**
	 * Argument key read in onCreateView to choose the first tab to open: 1 for contents, 2 for
	 * tools, 4 for a view with no tab.
	 */
	public static final String WHICHTOC_KEY = "whichTOC";
	/**
	 * Expansion states captured when the edit button is pressed, so the same groups can be
	 * reopened after the reload. On the contents tab there is only one entry per group that has
	 * children.
	 */
	private ArrayList<Boolean> isExpandableBookmarkItemList;
	/**
	 * Starts at 3, which changeBookmarkViewTab does not handle, so no list loads until a handled
	 * tab number is set.
	 */
	private int whichTOC = 3;
	private LinearLayout llEmptyFavs;
	private LinearLayout llEmptyBookmarkView;
	private LinearLayout llEBookmark;
	private BookmarksListAdapter bookmarkListAdapter;

	private AppCompatActivity activity;
	private ViewGroup headerBar;
	private TabBehavior tabBehavior;

	private RelativeLayout emptyBookmarksTextBackgroundColor;
	private AppCommonUI appCommonUI;
	private RelativeLayout bookmarksHeader;
	private ArrayList<ToolInfo> toolsToc;
	private BookmarksManager bookmarksManager;
	public static final int TAB_BOOKMARK = 111;
	private GoogleAnalyticsTracker analytics;
	private AdobeAnalyticsTracker adobeAnalyticsTracker;
	private TextView emptyBookmarkSecondBlock;
	private TextView emptyBookmarkFirstBlock;
	private TextView txtEmptyBookmarkChapterHeader;
	/**
	 * 0 means browse mode, where child clicks open pages. 1 and 2 are edit modes: the button shows
	 * Done and child clicks do nothing.
	 */
	private int bookmarkListMode;
	private ArrayList<BookmarkItem> bookmarkItemArrayList;
	private Button btnBookmarkDelete;
	private int sdk;
	private BookmarkBehavior bookmarkBehavior;
	private AdobeLogDataItem adobeLogDataItem;
	private ExpandableListView explistNB;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// activity must be set before initialiseView, because BookmarksManager is built there with
		// it. setNavigationHeaderBar supplies btnBookmarkDelete, which loadBookmarksListView needs
		// once a load result comes back.
		View v = inflater.inflate(R.layout.notes_bookmarks_view, container,
				false);
		activity = (AppCompatActivity) getActivity();
		adobeAnalyticsTracker = new AdobeAnalyticsTracker(getActivity());
		adobeLogDataItem = AdobeAnalyticsBehaviour.getInstance()
				.getEventAndViewObjectPairList()
				.get(String.valueOf(Constants.VIEWID_BOOKMARK));
		toolsToc = ToolsHandler.getInstance(getActivity()).getToolsFromDB();
		bookmarkBehavior = BookmarkBehavior.getInstance(getActivity());
		initialiseView(v);
		setNavigationHeaderBar(v);
		// getArguments() must be non-null and carry WHICHTOC_KEY. A missing key reads as 0, and
		// changeBookmarkViewTab ignores 0.
		setBookMarksView(getArguments().getInt(WHICHTOC_KEY));
		if (adobeAnalyticsTracker.isOn())
			sendAdobeAnalyticsForOnStartBookmark();
		return v;
	}

	/**
	 * The screen state is sent here only when at least one tab is hidden. When both tabs show,
	 * changeBookmarkViewTab sends a state for each tab instead, so a visit is not reported twice.
	 */
	private void sendAdobeAnalyticsForOnStartBookmark()
	{
		if(adobeLogDataItem!=null)
		{
			HashMap<String,Object> hashMapProperties = new HashMap<String, Object>();
			hashMapProperties.put("@pageType",adobeLogDataItem.getCategoryName());
			hashMapProperties.put("@section", adobeLogDataItem.getCategoryName());
			if(adobeAnalyticsTracker.isOn()
					&& (!bookmarkBehavior.isShowToolTab()
					|| !bookmarkBehavior.isShowContentTab()))
			{
				adobeAnalyticsTracker.sendAnalyticsState(adobeLogDataItem.getViewName(), hashMapProperties);
			}
		}

	}
	/**
	 * Only viewName and category reach the tracker. The section value always comes from the
	 * bookmark view's log item.
	 */
	private void sendAdobeAnalytics(String viewName,String category,String action,String label)
	{
		HashMap<String, Object> mapping = new HashMap<String, Object>();
		mapping.put("@pageType", category);
		mapping.put("@section", adobeLogDataItem.getCategoryName());
		if (adobeAnalyticsTracker.isOn())
			adobeAnalyticsTracker.sendAnalyticsState(viewName, mapping);
	}
	/**
	 * Rebuilds the whole screen for a tab and resets bookmarkListMode to 0, so switching tabs
	 * always leaves edit mode. The expansion states are cleared as well.
	 */
	private void setBookMarksView(int viewType) {
		explistNB.setVisibility(View.VISIBLE);
		isExpandableBookmarkItemList = new ArrayList<>();
		bookmarkBehavior.getMainNavBar().apply(getActivity(), bookmarksHeader);
		setupTabs();
		commonInitialization();
		bookmarkBehavior.getEmptyBookmarkFirstBlockTextViewBehaviour().apply(
				getActivity(), emptyBookmarkFirstBlock);
		bookmarkBehavior.getEmptyBookmarkSecondBlockTextViewBehaviour().apply(
				getActivity(), emptyBookmarkSecondBlock);
		bookmarkBehavior.getEmptyBookmarkItemTextViewBehaviour().apply(
				getActivity(), txtEmptyBookmarkChapterHeader);

		ResourceManager.setDrawable(emptyBookmarksTextBackgroundColor,
				bookmarkBehavior.getEmptyBookmarkItemTextViewBehaviour()
						.getBgColor());
		emptyBookmarkFirstBlock.setVisibility(View.VISIBLE);

		bookmarkListMode = 0;
		changeBookmarkViewTab(viewType);
	}

	/**
	 * Finds and styles every view and wires the list's click listeners. It must run before
	 * setBookMarksView, which relies on the views and on tabBehavior from initialiseTabs.
	 */
	private void initialiseView(View v) {
		analytics = new GoogleAnalyticsTracker(getActivity());
		appCommonUI = AppCommonUI.getInstance(getActivity());
		BitmapsHolder bitmapsHolder = BitmapsHolder
				.findOrCreateBitmapHolder(getActivity());

		headerBar = (ViewGroup) v.findViewById(R.id.search_view_search_bar);

		ResourceManager.setDrawable(headerBar,
				ResourceManager.createGradientDrawable(appCommonUI
						.getDesignInformation().getSubHeaderBarColor()));
		bookmarksManager = new BookmarksManager(activity, this);
		bookmarksHeader = (RelativeLayout) v
				.findViewById(R.id.notesBookmarksHeader);
		llEmptyBookmarkView = (LinearLayout) v.findViewById(R.id.llEmptyNotes);
		llEmptyFavs = (LinearLayout) v.findViewById(R.id.llEmptyFavs);
		emptyBookmarkSecondBlock = (TextView) v
				.findViewById(R.id.emptyFavSecondBlock);
		emptyBookmarkFirstBlock = (TextView) v
				.findViewById(R.id.emptyFavFirstBlock);
		txtEmptyBookmarkChapterHeader = (TextView) v
				.findViewById(R.id.txtEBookmarkChapterHeader);

		// Each icon path is a folder, a slash, an image name, an underscore, the color code and
		// ".png". For example, folder "img", name "back" and code "red" give "img/back_red.png".
		ImageView imgEPrev = (ImageView) v.findViewById(R.id.imgEPrev);
		bitmapsHolder.setBitmap(
				imgEPrev,
				Constants.getCommonImagesPath(((AppCompatActivity) getActivity()))
						+ "/"
					
						+ ContentViewBehavior.getInstance(getActivity())
								.getBackButtonImage()
						+ "_"
						+ bookmarkBehavior.getColorCode()
						+ ".png");
		ImageView imgENext = (ImageView) v.findViewById(R.id.imgENext);
		bitmapsHolder.setBitmap(
				imgENext,
				Constants.getCommonImagesPath(((AppCompatActivity) getActivity()))
						+ "/"
						+ ContentViewBehavior.getInstance(getActivity())
								.getNextButtonImage()
						+ "_"
						+ bookmarkBehavior.getColorCode()
						+ ".png");
		ImageView imgEBookmark = (ImageView) v.findViewById(R.id.imgEBookmark);
		bitmapsHolder.setBitmap(
				imgEBookmark,
				Constants.getBookmarkImagesPath(((AppCompatActivity) getActivity()))
						+ "/"
						+ ContentViewBehavior.getInstance(getActivity())
								.getBookmarkImage()
						+ "_"
						+ bookmarkBehavior.getColorCode()
						+ ".png");
		ImageView imgENotes = (ImageView) v.findViewById(R.id.imgENotes);
		bitmapsHolder.setBitmap(
				imgENotes,
				Constants.getNotesViewImagesPath(((AppCompatActivity) getActivity()))
						+ "/"
						+ ContentViewBehavior.getInstance(getActivity())
								.getNoteImage()
						+ "_"
						+ bookmarkBehavior.getColorCode()
						+ ".png");
		explistNB = (ExpandableListView) v.findViewById(R.id.listNBListView);

		emptyBookmarksTextBackgroundColor = (RelativeLayout) v
				.findViewById(R.id.emptyBookmarksTextBG);
		llEBookmark = (LinearLayout) v.findViewById(R.id.llEBookmark);


		explistNB.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					final int groupPosition, long id) {

				// Groups of item type 2 are opened directly on the contents or tools tab, with the
				// chapter number as the page. Other groups only refresh the adapter after the
				// click has been handled.
				if (bookmarkItemArrayList.get(groupPosition)
						.getItemType() == 2) {
					if (whichTOC == 1 || whichTOC == 2) {
						bookmarkClickInterface.onBookmarksListItemClick(
								bookmarkItemArrayList.get(groupPosition).getGuidelineID(),
								bookmarkItemArrayList.get(groupPosition).getChapterNumber(),
								whichTOC,
								TAB_BOOKMARK);
					}
				} else {



					// Posting makes the refresh run after the list has handled the click.
					// Returning false keeps the list's normal expand and collapse.
					explistNB.post(new Runnable() {
						@Override
						public void run() {
							bookmarkListAdapter.notifyDataSetChanged();
						}
					});
				}
				return false;
			}
		});
		explistNB.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {


			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Children open only in browse mode and only when their delete status is 0.
				// bookmarkClickInterface must already be set through setBookmarkClickInterface.
				if (bookmarkListMode == 0) {
					if (bookmarkItemArrayList
							.get(groupPosition).getBookmarkChapterDeleteStatus()
							.get(childPosition) == 0) {
						bookmarkClickInterface.onBookmarksListItemClick(
								bookmarkItemArrayList.get(groupPosition).getGuidelineID(),
								bookmarkItemArrayList.get(groupPosition).getBookmarkChapterHtmlPageNumber()
										.get(childPosition),
								whichTOC,
								TAB_BOOKMARK);

					}
				}
				return false;
			}
		});
		initialiseTabs(v);
		setBackgroundImage(bookmarkBehavior
				.getBgImage(getResources().getConfiguration().orientation));

	}

	/**
	 * The tab container is the first child of headerBar. Index 0 is the contents tab and index 1
	 * is the tools tab, matching the order of the titles and the children hidden in setupTabs.
	 */
	private void initialiseTabs(View v) {

		ArrayList<String> tabsTitle = new ArrayList<>();

		tabsTitle.add(CommonStringBehavior.getInstance().getContentsTabTitle());
		tabsTitle.add(CommonStringBehavior.getInstance().getToolsTabTitle());

		tabBehavior = bookmarkBehavior.getTabBehavior();
		tabBehavior.setTabContainer(
				(ViewGroup) headerBar.getChildAt(0),
				tabsTitle);

		tabBehavior.setClickListeners(0, this);
		tabBehavior.setClickListeners(1, this);

	}

	private void commonInitialization() {

		bookmarkBehavior.getEmptyBookmarkFirstBlockTextViewBehaviour().apply(
				getActivity(), emptyBookmarkFirstBlock);
		bookmarkBehavior.getEmptyBookmarkSecondBlockTextViewBehaviour().apply(
				getActivity(), emptyBookmarkSecondBlock);
		bookmarkBehavior.getEmptyBookmarkItemTextViewBehaviour().apply(
				getActivity(), txtEmptyBookmarkChapterHeader);

		// The background of llEBookmark must be a GradientDrawable or the cast fails. It gets a 2
		// px outline in the first color of the configured array.
		GradientDrawable gradientDrawable = (GradientDrawable) llEBookmark
				.getBackground();
		gradientDrawable.setStroke(
				2,
				bookmarkBehavior.getEmptyBookmarkCircleColor()[0]);
		emptyBookmarkFirstBlock.setVisibility(View.VISIBLE);
		ResourceManager.setDrawable(emptyBookmarksTextBackgroundColor,
				bookmarkBehavior.getEmptyBookmarkItemTextViewBehaviour()
						.getBgColor());

		bookmarkListMode = 0;
	}

	private void setNavigationHeaderBar(View v) {
		NavigationBarFragment navigationBar = new NavigationBarFragment(
				bookmarkBehavior,
				bookmarkBehavior.getTitle());
		// The navigation bar's edit button toggles edit mode and is kept as btnBookmarkDelete,
		// whose text and visibility loadBookmarksListView sets.
		navigationBar.getRightButtonsFragment().setEditButtonClickListener(
				editButtonClickListener);
		navigationBar.onCreateView(getActivity(), v,
				R.id.notesBookmarksHeader);
		btnBookmarkDelete = navigationBar.getRightButtonsFragment()
				.getEditButtonView();
	}

	/**
	 * Counts the hidden tabs. When both are hidden, the whole header bar is removed, not just the
	 * two buttons.
	 */
	private void setupTabs() {
		int notTabCount = 0;

		if (!bookmarkBehavior.isShowContentTab()) {
			notTabCount = notTabCount + 1;
			if (((ViewGroup) headerBar.getChildAt(0)).getChildAt(0) != null)
				((ViewGroup) headerBar.getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
		}
		if (!bookmarkBehavior.isShowToolTab()) {
			notTabCount = notTabCount + 1;
			if (((ViewGroup) headerBar.getChildAt(0)).getChildAt(1) != null)
				((ViewGroup) headerBar.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
		}
		if (notTabCount == 2) {
			headerBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Each case first sets whichTOC, because the load callbacks and click listeners read it. The
	 * tools and "4" cases load only if the tools list was read from the database, so with no tools
	 * list the old list stays in view.
	 */
	private void changeBookmarkViewTab(int viewType) {
		switch (viewType) {
			case 1:

				tabBehavior.setSelection(getActivity(), 0);
				whichTOC = 1;
				bookmarksManager.new LoadBookMarks()
						.execute(0, whichTOC);
				// Google screen views are logged only for association apps. Adobe states are sent
				// only when both tabs show, which complements
				// sendAdobeAnalyticsForOnStartBookmark.
				if (appCommonUI.getGeneralInformation().isAssociationApp()) {
					if (analytics != null
							&& analytics.isOn()) {
						analytics.catchOnLoadedViewScreen(Constants.BOOKMARK_SCREEN
								+ "_" + bookmarkBehavior.getContentTabAnalyticsLog());
					}
				}
				if(adobeAnalyticsTracker.isOn()
						&& bookmarkBehavior.isShowContentTab()
						&& bookmarkBehavior.isShowToolTab())
				{
					sendAdobeAnalytics(adobeLogDataItem.getViewName()+":"+bookmarkBehavior.getContentTabAnalyticsLog()
							,adobeLogDataItem.getCategoryName(),"","");
				}

				break;
			case 2:

				tabBehavior.setSelection(getActivity(), 1);
				whichTOC = 2;
				if (toolsToc != null) {
					bookmarksManager.new LoadBookMarks()
							.execute(0, whichTOC);
				}
				if (appCommonUI.getGeneralInformation().isAssociationApp()) {
					if (analytics != null
							&& analytics.isOn()) {
						analytics.catchOnLoadedViewScreen(Constants.BOOKMARK_SCREEN
								+ "_" + bookmarkBehavior.getToolsTabAnalyticsLog());
					}
				}
				if(adobeAnalyticsTracker.isOn()
						&& bookmarkBehavior.isShowContentTab()
						&& bookmarkBehavior.isShowToolTab())
				{
					sendAdobeAnalytics(adobeLogDataItem.getViewName()+":"+bookmarkBehavior.getToolsTabAnalyticsLog()
							,adobeLogDataItem.getCategoryName(),"","");
				}
				break;
			// Case 4 selects no tab and logs nothing.
			case 4:

				whichTOC = 4;
				if (toolsToc != null)
					bookmarksManager.new LoadBookMarks()
							.execute(0, whichTOC);
				break;
		}
	}

	private void showEmptyBookmarksView() {
		txtEmptyBookmarkChapterHeader.setVisibility(View.VISIBLE);
		emptyBookmarkSecondBlock.setVisibility(View.VISIBLE);
		emptyBookmarkFirstBlock.setVisibility(View.VISIBLE);
		llEmptyFavs.setVisibility(View.VISIBLE);
		llEmptyBookmarkView.setVisibility(View.VISIBLE);
	}

	private void hideEmptyBookmarksView() {
		emptyBookmarkSecondBlock.setVisibility(View.GONE);
		emptyBookmarkFirstBlock.setVisibility(View.GONE);
		txtEmptyBookmarkChapterHeader.setVisibility(View.GONE);
		llEmptyBookmarkView.setVisibility(View.GONE);
		llEmptyFavs.setVisibility(View.GONE);

	}

	private final View.OnClickListener editButtonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Despite its name, this flag becomes true as soon as any group with children is
			// expanded.
			boolean allItemsAreCollapsed = false;
			isExpandableBookmarkItemList = new ArrayList<>();
			switch (whichTOC) {
				case 1:

					for (int groupPosition = 0; groupPosition < explistNB
							.getExpandableListAdapter().getGroupCount(); groupPosition++) {

						if (explistNB.getExpandableListAdapter()
								.getChildrenCount(groupPosition) != 0) {
							if (!allItemsAreCollapsed)
								allItemsAreCollapsed = explistNB.isGroupExpanded(groupPosition);
							isExpandableBookmarkItemList.add(explistNB.isGroupExpanded(groupPosition));

						}
					}

					// For example, take groups A (children, expanded), B (no children) and C
					// (children, collapsed). The states become [true, false], the flag is true and
					// browse mode goes to mode 1. If nothing is expanded, it goes to mode 2. Any
					// edit mode returns to 0.
					if (bookmarkListMode == 0) {
						if (!allItemsAreCollapsed) {
							bookmarkListMode = 2;

						} else
							bookmarkListMode = 1;
					} else {
						bookmarkListMode = 0;
					}
					bookmarksManager.new LoadBookMarks()
							.execute(bookmarkListMode, whichTOC);
					break;

				case 2:
					// The tools tab records every group and simply toggles between 0 and 2.
					for (int groupPosition = 0; groupPosition < explistNB
							.getExpandableListAdapter().getGroupCount(); groupPosition++) {
						isExpandableBookmarkItemList.add(groupPosition,
								explistNB.isGroupExpanded(groupPosition));
					}

					if (bookmarkListMode == 0) {
						bookmarkListMode = 2;
					} else {
						bookmarkListMode = 0;
					}
					bookmarksManager.new LoadBookMarks()
							.execute(bookmarkListMode, whichTOC);
					break;
				default:
					break;
			}

		}
	};

	/**
	 * Runs each time the manager delivers a new adapter. It updates the button label, attaches the
	 * adapter, restores expansion and then chooses between the list and the empty panel.
	 */
	private void loadBookmarksListView() {
		switch (bookmarkListMode) {

			case 0:
				btnBookmarkDelete.setText(CommonStringBehavior.getInstance()
						.getEditButtonTitle());
				break;
			case 1:
				btnBookmarkDelete.setText(CommonStringBehavior.getInstance()
						.getDoneButtonTitle());
				break;
			case 2:
				btnBookmarkDelete.setText(CommonStringBehavior.getInstance()
						.getDoneButtonTitle());
				break;
			default:
				break;
		}
		explistNB.setAdapter(bookmarkListAdapter);
		// Zero bounds leave no room for the default group indicator arrow.
		explistNB.setIndicatorBounds(0, 0);


		switch (whichTOC) {
			case 1:
				if (!bookmarkBehavior.isHideGuidelineName()) {
					if (isExpandableBookmarkItemList != null) {

						// A single group always opens. Otherwise the saved states are replayed by
						// index. When guideline names are hidden, only the first group opens.
						if (bookmarkListAdapter.getGroupCount() == 1) {

							if(bookmarkListAdapter.getGroupCount()!=0)
							explistNB.expandGroup(0);
						} else {

							for (int nodePos = 0; nodePos < isExpandableBookmarkItemList.size(); nodePos++) {
								if (isExpandableBookmarkItemList.get(nodePos))
									explistNB.expandGroup(nodePos);
							}

						}
					}
				} else if(bookmarkListAdapter.getGroupCount()!=0)
					explistNB.expandGroup(0);
				break;

			default:
				break;
		}

		// INVISIBLE keeps the edit button's space in the bar while hiding it on an empty list.
		if (bookmarkListAdapter.getGroupCount() <= 0) {
			btnBookmarkDelete.setVisibility(View.INVISIBLE);
			explistNB.setVisibility(View.GONE);
			showEmptyBookmarksView();

		} else {
			btnBookmarkDelete.setVisibility(View.VISIBLE);
			explistNB.setVisibility(View.VISIBLE);
			hideEmptyBookmarksView();
		}
		// Only the first color of each configured array is used. The dividers are 2 px high.
		explistNB.setDivider(new ColorDrawable(bookmarkBehavior
				.getParentItemDividerColor()[0]));

		explistNB.setChildDivider(new ColorDrawable(bookmarkBehavior
				.getChildItemDividerColor()[0]));

		explistNB.setDividerHeight(2);

	}

	@Override
	public void setBookmarkListAdapter(BookmarksListAdapter result,
			ArrayList<BookmarkItem> bookmarkDataNodes) {
		bookmarkListAdapter = result;
		bookmarkItemArrayList = bookmarkDataNodes;
		// A null result still replaces the stored adapter and items but leaves the list view as it
		// was.
		if (result != null)
			loadBookmarksListView();

	}

	@Override
	public void onBookmarkGroupDeleted(int groupPosition) {
		// This keeps the saved expansion states in step with the remaining groups, because later
		// entries shift down by one. The states hold one entry per group with children, so groups
		// before this one that are already empty are not counted.
		int statePosition = groupPosition;
		for (int gp = 0; gp < groupPosition; gp++)
			if (bookmarkListAdapter.getChildrenCount(gp) == 0)
				statePosition--;
		isExpandableBookmarkItemList.remove(statePosition);

	}

	@Override
	public void onBookmarkChildDeleted() {
		// The visibility check below uses the items last stored. When the reload result arrives,
		// loadBookmarksListView makes the same choice again from the new adapter.
		bookmarksManager.new LoadBookMarks()
		.execute(bookmarkListMode, whichTOC);
		if (bookmarkItemArrayList.size() == 0) {
			btnBookmarkDelete.setVisibility(View.INVISIBLE);
			explistNB.setVisibility(View.GONE);
			showEmptyBookmarksView();

		} else {
			btnBookmarkDelete.setVisibility(View.VISIBLE);
			explistNB.setVisibility(View.VISIBLE);
			hideEmptyBookmarksView();
		}


	}

	@Override
	public void onClick(View v) {
		// Both tab buttons rebuild the screen through setBookMarksView, which also leaves edit
		// mode. Click events are logged only when bookmark event tracking is enabled.
		switch (v.getId()) {
			case R.id.btnContentExpList:
				whichTOC = 1;
				setBookMarksView(whichTOC);
				if (analytics != null
						&& analytics.isOn()
						&& bookmarkBehavior.isEnableBookmarksEventTracking()) {
					analytics.catchOnClickEvent(
							bookmarkBehavior.getBookmarksEventName(),
							bookmarkBehavior.getContentTabAnalyticsLog() + " tab selected",
							bookmarkBehavior.getContentTabAnalyticsLog(), null);
				}

				break;
			case R.id.btnToolsExpList:
				whichTOC = 2;
				setBookMarksView(whichTOC);
				if (analytics != null
						&& analytics.isOn()
						&& bookmarkBehavior.isEnableBookmarksEventTracking()) {
					analytics.catchOnClickEvent(
							bookmarkBehavior.getBookmarksEventName(),
							bookmarkBehavior.getToolsTabAnalyticsLog() + " tab selected",
							bookmarkBehavior.getToolsTabAnalyticsLog(), null);
				}

				break;

			default:
				break;
		}
	}

	/**
	 * width and height are not read. The annotation silences lint's API-level check, since
	 * View.setBackground was added in API level 16.
	 */
	@SuppressLint("NewApi")
	public void setDrawable(View image, Drawable drawable, int width, int height) {

		image.setBackground(drawable);

	}

	private BookmarkClickInterface bookmarkClickInterface;

	public void setBookmarkClickInterface(BookmarkClickInterface noteBookclick) {
		bookmarkClickInterface = noteBookclick;
	}

	/**
	 * Implemented by the host. For group clicks, page is the chapter number. For child clicks, it
	 * is the child's HTML page number. whichSection receives whichTOC, and tab receives
	 * TAB_BOOKMARK.
	 */
	public interface BookmarkClickInterface {

		public void onBookmarksListItemClick(String guidelineID, String page,
				int whichSection, int tab);

		public void loadViews(int whichSection, int whichPage);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The host activity must implement OnSaveHistoryListener or this cast throws.
		historyListener = (OnSaveHistoryListener) activity;
	}

	@Override
	public void saveInHistory() {
		NotesBookmarksHistoryPiece piece = new NotesBookmarksHistoryPiece(
				HistoryBase.BOOKMARKS, whichTOC);
		historyListener.onSaveHistory(piece);
	}

	/**
	 * Records the given tab and the list's current scroll offset, so returning can restore both.
	 */
	public void saveInHistory(int whichTOC) {
		NotesBookmarksHistoryPiece piece = new NotesBookmarksHistoryPiece(
				HistoryBase.BOOKMARKS, whichTOC);
		piece.setScrollY(explistNB.getScrollY());
		historyListener.onSaveHistory(piece);
	}

	public void hideKeyboard(EditText txtEdit) {
		// Hides the soft keyboard for the window that holds the given field. Flag 0 requests no
		// special hiding behaviour.
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(txtEdit.getWindowToken(), 0);

	}

}
