/*
 * Builds the all-interactive landing page: a ViewPager of grid fragments filled with downloaded
 * tool items, a row of page indicators, a background, a navigation bar and a search bar.
 * onCreateView first sets the background. setAdapter then splits the database items into pages
 * through getGridFragments, attaches the pager and adds one indicator per page. Finally
 * initialiseAllHome styles the bars and reads the NAME, ID and from arguments. The pager adapter
 * publishes its page list in the static fragmentsTemp, which grid pages hand back to the host
 * after a rearrangement, and every onStop passes a history piece to the host.
 */
package com.brimemex.supporting_modules.dialog;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.LandingPageAllInteractiveHistoryDataNode;
import com.brimemex.bb_modules.home.home_screen_association.common.GridItem;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.brimemex.bb_modules.search.SearchBehavior;
import com.brimemex.bb_modules.toc.main_toc.DrawableManager;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.MainActivity;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.graphics.ResourceManager;
import com.brimemex.supporting_modules.views.NavigationBarFragment;
import com.brimemex.tablet_view.AppViewType;

import java.util.ArrayList;
import java.util.List;

public class AllInteractiveLandingPageGridViewFragment extends BaseFragment
		implements View.OnClickListener {
	/**
	 * Page list of the most recently built PagerAdapter, replaced on each construction; grid pages
	 * pass it to the host when saving a rearranged grid.
	 */
	public static List<AllInteractiveLandingPageGridAdapter> fragmentsTemp;
	String[] gridConfig;
	static int i;
	private ViewPager viewPager;
	private PagerAdapter pageAdapter;
	private Context context;
	private LinearLayout pagerButtons;
	/**
	 * Tag marking a view whose background is already set, so the gradient fallback is skipped for
	 * it.
	 */
	private static final String BACKGROUND_TAG = "backgroundTag";
	private GuidelineHomeViewBehaviour homeBehaviour;
	private String from;
	private OnLoadViewInterface OnLoadViewInterface;
	/**
	 * Stays "0" until initialiseAllHome reads the ID argument; this value is saved into history.
	 */
	private String itemID = "0";
	private OnSaveHistoryListener historyListener;
	/**
	 * Kept across view creations: null means not yet looked up, and an empty string left from an
	 * earlier view is turned to null below.
	 */
	private String backgroundImage;


	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		// The application context is used later for the inflater service and the database handler;
		// the two casts throw ClassCastException if the host lacks either interface.
		context = activity.getApplicationContext();

		OnLoadViewInterface = (OnLoadViewInterface) activity;
		this.historyListener = (OnSaveHistoryListener) activity;
	};

	@Override
	public void saveInHistory() {
		HistoryBase<LandingPageAllInteractiveHistoryDataNode> piece = new HistoryBase<LandingPageAllInteractiveHistoryDataNode>(
				HistoryBase.LANDING_PAGE_HOME_ALL_INTERACTIVE);
		// The node carries the from and ID values plus the interactive tools view id, so history
		// can return to this page.
		piece.setDataNode(new LandingPageAllInteractiveHistoryDataNode(from,
				itemID, Constants.VIEWID_INTERACTIVE_TOOLS_VIEW, "LandingPageView"));

		historyListener.onSaveHistory(piece);
	}

	@Override
	public void onStop() {
		super.onStop();
		saveInHistory();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.tablet_grid_landing_page_pager,
				container, false);
		if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
			// On tablets this forces landscape when 40 percent of the width is under 550 pixels.
			// For example, 1200 pixels gives 480 and locks landscape, while 1440 gives 576 and
			// leaves orientation alone.
			if ((getResources().getDisplayMetrics().widthPixels * 40) / 100 < 550) {
				getActivity().setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
		homeBehaviour = GuidelineHomeViewBehaviour.getInstance(getActivity());

		BitmapsHolder bitmapsHolder = BitmapsHolder
				.findOrCreateBitmapHolder(getActivity());

		if (backgroundImage == null) {
			backgroundImage = AppCommonUI.getInstance(getActivity())
					.getDesignInformation()
					.getBackgroundImage(
							getResources().getConfiguration().orientation);
		} else if (backgroundImage.length() == 0) {
			backgroundImage = null;
		}

		// The image path is built from the hosting activity, so it is used only while the fragment
		// is added.
		if (backgroundImage != null && isAdded()) {
			String directoryPathCommon = Constants
					.getCommonImagesPath((AppCompatActivity) getActivity());
			String filePathCommon = directoryPathCommon + "/"
					+ backgroundImage;
			bitmapsHolder.setBitmapWithoutBound(v,
					filePathCommon);
		} else {

			// With no image, a gradient of the design background color is applied unless the view
			// is already tagged as having a background.
			if (v.getTag() == null
					|| !v.getTag().toString().equals(BACKGROUND_TAG)) {
				Drawable drawableBackground = ResourceManager
						.createGradientDrawable(AppCommonUI
								.getInstance(getActivity())
								.getDesignInformation()
								.getBackgroundColor());
				ResourceManager.setDrawable(v,
						drawableBackground);
			}
		}

		// setting pager
		viewPager = (ViewPager) v.findViewById(R.id.pager);

		pagerButtons = (LinearLayout) v
				.findViewById(R.id.llpageindicator);

		// Must run after viewPager and pagerButtons are found, because it uses both.
		setAdapter();

		// initializes the navigation bar and the search bar
		initialiseAllHome(v);
		return v;
	}

	private void setAdapter() {
		final List<AllInteractiveLandingPageGridAdapter> gridFragments = getGridFragments();

		pageAdapter = new PagerAdapter(getActivity().getFragmentManager(),
				gridFragments);
		viewPager.setAdapter(pageAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(final int arg0) {

			}

			@Override
			public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
				// Repaints every indicator, giving the one at the scrolled position the active
				// drawable and color and all others the passive ones. With three pages at position
				// 1, indicator 1 is active and 0 and 2 are passive. The cast requires these
				// drawables to be GradientDrawable shapes.
				for (int pgr = 0; pgr < pageAdapter.getCount(); pgr++) {
					if (position == pgr) {
						pagerButtons.getChildAt(pgr)
								.findViewById(R.id.btnGLPage_1)
						.setBackgroundResource(R.drawable.pager_indicator_active);

						GradientDrawable drawable = (GradientDrawable) pagerButtons
								.getChildAt(pgr)
								.findViewById(R.id.btnGLPage_1)
								.getBackground();
						drawable.setColor(AppCommonUI
								.getInstance(getActivity())
								.getDesignInformation()
								.getPageIndicatorActiveColor());

					} else {
						pagerButtons.getChildAt(pgr)
								.findViewById(R.id.btnGLPage_1)
						.setBackgroundResource(R.drawable.pager_indicator_passive);

						GradientDrawable drawable = (GradientDrawable) pagerButtons
								.getChildAt(pgr)
								.findViewById(R.id.btnGLPage_1)
								.getBackground();
						drawable.setColor(AppCommonUI
								.getInstance(getActivity())
								.getDesignInformation()
								.getPageIndicatorPassiveColor());
					}
				}

			}

			@Override
			public void onPageScrollStateChanged(final int arg0) {
			}
		});



		// One indicator per page, in page order, so child index matches page position in the
		// scroll listener and in getItem.
		for (int pagerIndex = 0; pagerIndex < pageAdapter.getCount(); pagerIndex++) {
			final LayoutInflater inflaterTabbar = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			final int layoutResIdTabbar = R.layout.page_indicator;

			// Inflated without a parent, so the root layout attributes of page_indicator are
			// ignored and addView supplies default params.
			final View layoutV = inflaterTabbar.inflate(layoutResIdTabbar,
					null);

			pagerButtons.addView(layoutV);
		}

	}

	private class PagerAdapter extends FragmentStatePagerAdapter {

		private final List<AllInteractiveLandingPageGridAdapter> fragments;

		public PagerAdapter(final FragmentManager fragmentManager,
				final List<AllInteractiveLandingPageGridAdapter> fragments) {
			super(fragmentManager);
			this.fragments = fragments;
			fragmentsTemp = fragments;
		}

		@Override
		public AllInteractiveLandingPageGridAdapter getItem(final int pos) {

			// With a single page its only indicator is hidden. This runs when the pager requests a
			// page, after setAdapter has added the indicators.
			if (getCount() == 1) {
				pagerButtons.getChildAt(0).setVisibility(View.INVISIBLE);
			}
			// Returns the prebuilt fragment, so each page keeps the arguments set in
			// getGridFragments.
			return fragments.get(pos);

		}

		@Override
		public int getCount() {
			return fragments.size();
		}

	}

	private List<AllInteractiveLandingPageGridAdapter> getGridFragments() {
		final List<AllInteractiveLandingPageGridAdapter> fragments = new ArrayList<>();



		final ArrayList<GuidelineFolderItem> itemList = HomeScreenDatabaseHandler.getInstance(context).getGuidelineFolderTools("Tool");

		ArrayList<GridItem> homeIcon = new ArrayList<>();

		int pItem = 0;
		try {
			// pItem counts every listed item, including ones not downloaded, so a page can hold
			// fewer icons than the page size.
			for (GuidelineFolderItem tempItem : itemList) {
				//Add only downloaded items
				if (tempItem.isDownloaded) {
					final String itemType = tempItem.getItemType();
					final int item_no = tempItem.getPositionOnHomeScreen();
					final String icon = tempItem.getIconName();
					final String glID = tempItem.getGuidelineID();

					// Only items whose type is Tool, compared ignoring case, become grid icons.
					if (itemType.equalsIgnoreCase("Tool")) {
						homeIcon.add(
								new GridItem
										(
												item_no
												,
												tempItem.getItemID(),
												tempItem.getItemName(),
												0,
												DrawableManager.getToolDrawableBitmapPath((AppCompatActivity) getActivity(), 1, glID, icon, Constants.getDensityFolderName((AppCompatActivity) getActivity())
														,new MainActivity()), "Tool", tempItem.getPositionOnHomeScreen()
										));
					}
				}



					// A page closes after every itemsinSGLPage list positions, but only if more
					// than one item remains. With a page size of 12 and 30 items, pages close at
					// positions 11 and 23 and the final page holds the last 6. With 24 items,
					// position 23 leaves only 1, so the second 12 form the final page.
					if ((pItem + 1) % Constants.itemsinSGLPage == 0) {

						if (((itemList.size() - pItem) > 1)) {
							final Bundle args = new Bundle();
							args.putParcelableArrayList(AllInteractiveLandingPageGridAdapter.GRID_ITEM_LIST_KEY, homeIcon);
							AllInteractiveLandingPageGridAdapter landingPageGridFragment = new AllInteractiveLandingPageGridAdapter();
							landingPageGridFragment.setArguments(args);

							// adding the fragment
							fragments.add(landingPageGridFragment);

							// A fresh list is started so the bundled page keeps only its own
							// items.
							homeIcon = new ArrayList<>();
							homeIcon.clear();
						}

					}
				pItem += 1;
			}

			// The final page is always added, so an empty item list still yields one empty page.
			final Bundle args = new Bundle();
			args.putParcelableArrayList(AllInteractiveLandingPageGridAdapter.GRID_ITEM_LIST_KEY, homeIcon);
			AllInteractiveLandingPageGridAdapter landingPageGridFragment = new AllInteractiveLandingPageGridAdapter();
			landingPageGridFragment.setArguments(args);

			// adding the last fragment
			fragments.add(landingPageGridFragment);
		} catch (Exception e) {e.printStackTrace();}

		return fragments;
	}

	@Override
	public void onClick(final View view) {

		switch (view.getId()) {
		// Tapping the search field asks the host to load another view.
		case R.id.edittextHomeSearch:
			// for search
			OnLoadViewInterface.loadViews(3, 1);
			break;
		default:
			break;
		}

	}

	private void initialiseAllHome(final View v) {



		// The fragment must have arguments holding NAME, ID and from, since getArguments() is used
		// directly. The navigation bar is built by calling its onCreateView on this view's top bar
		// container, with no fragment transaction.
		NavigationBarFragment targetFragment = new NavigationBarFragment(
				homeBehaviour, getArguments().getString("NAME"));
		targetFragment.onCreateView(getActivity(), v, R.id.rl_homeTopBar);
		View llSearchbar = v.findViewById(R.id.search_view_search_bar);
		Drawable drawableGLBar = ResourceManager.createGradientDrawable(AppCommonUI
				.getInstance(getActivity()).getDesignInformation()
				.getSubHeaderBarColor());
		ResourceManager.setDrawable(llSearchbar, drawableGLBar);
		// setting search bar
		AutoCompleteTextView editTextHomeSearch = (AutoCompleteTextView) v
				.findViewById(R.id.edittextHomeSearch);
		SearchBehavior searchBeh = SearchBehavior.getInstance(getActivity());
		searchBeh.getSearchEditTextBehavior().apply(getActivity(),
				editTextHomeSearch);
		editTextHomeSearch.setHint(searchBeh.getSearchBarHintText());
		editTextHomeSearch
		.setHintTextColor(searchBeh.getSearchBarHintTextColor()[0]);
		editTextHomeSearch.setOnClickListener(this);
		// When the more button is half width, the search field gets a rectangle shape with the
		// configured corner radii.
		if (homeBehaviour.isGLMoreButtonHalfWidth()) {
			Drawable drawableShape = ResourceManager
					.createSearchBarRectangleShape(
							null,
							homeBehaviour.getMoreGlBtnRediousCorners());
			ResourceManager.setDrawable(editTextHomeSearch, drawableShape);
		}

		// Read only here, so a history save before this point records the defaults.
		itemID = getArguments().getString("ID");
		from = getArguments().getString("from");

	}
}
