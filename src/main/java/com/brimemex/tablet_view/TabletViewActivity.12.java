package com.brimemex.tablet_view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import com.brimemex.bb_modules.bookmarks.BookmarksViewFragment;
import com.brimemex.bb_modules.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bb_modules.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.bb_modules.content.content_view.ContentNode;
import com.brimemex.bb_modules.content.content_view.ContentView;
import com.brimemex.bb_modules.content.content_view.NavigationBar;
import com.brimemex.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import com.brimemex.bb_modules.content.content_view.OnBarClickListener;
import com.brimemex.bb_modules.content.content_view.OnFlipPdfClickListener;
import com.brimemex.bb_modules.content.content_view.OnHomeClickListener;
import com.brimemex.bb_modules.content.content_view.OnUpdateContentListener;
import com.brimemex.bb_modules.content.content_view.PageChangedListener;
import com.brimemex.bb_modules.content.content_view.onRefreshContentWebView;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.TocHistoryPiece;
import com.brimemex.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.infoview.bbtools.BBAppsFragment;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.infoview.settings.SettingFragment;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import com.brimemex.bb_modules.toc.fach_info_toc.FachInfoTocView;
import com.brimemex.bb_modules.toc.faq_toc.FAQDataNode;
import com.brimemex.bb_modules.toc.faq_toc.FAQTocBehavior;
import com.brimemex.bb_modules.toc.faq_toc.FAQTocView;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiToc;
import com.brimemex.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocBehavior;
import com.brimemex.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocDataNode;
import com.brimemex.bb_modules.toc.toclib.TreeViewNode;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.GoogleAnalyticsViewName;
import com.brimemex.behavior.appbehavior.TocViewBehaviour;
import com.brimemex.copd_pocket_novartis.AppResumeListener;
import com.brimemex.copd_pocket_novartis.ContinueButtonListener;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.copd_pocket_novartis.SplashScreenFragment;
import com.brimemex.copd_pocket_novartis.TemporaryDataManager;
import com.brimemex.copd_pocket_novartis.onBackupRestoreCall;
import com.brimemex.copd_pocket_novartis.pdfViewer;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.fragment_operation.FragmentLoader;
import com.brimemex.supporting_modules.get_more_view.DownloadViewBehaviour;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.guideline_update.CheckForUpdate;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.update.ContentUpdateManager;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.utils.network.NetworkManager;
import java.util.ArrayList;

/**
 * Activity that receives callbacks from the home, TOC, content, bookmark, note, search, settings
 * and update modules through the listed interfaces. It tracks the visible screen in
 * currentFragment, currentDetailFragment and current_view.
 */
@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface, PagerAdapterData,
		OnTabletViewInterface, onRefreshContentWebView, NotesViewFragment.NotesClickInterface,
		BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger,
		DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface,
		OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
		OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
		Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
		SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
		ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
		OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
		ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
		onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
		TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface,
		com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode> {
	private int currentMasterFragment;

	private NetworkManager networkManager;
	private ContentUpdateManager contentUpdateManager;
	private TemporaryDataManager tempdataManager;
	private AppInfoManager appInfoManager;
	/**
	 * boolean variable to check whether goto setting view added or not
	 */
	private boolean goToSettingView;

	private RatgeberMultiToc ratgeberMultiToc;

	private int animSlideIn;
	private int animSlideOut;
	private int current_view;
	private int currentFragment;
	private int currentDetailFragment;
	/**
	 * Static, so the value is shared by every instance. It decides whether update failures show a
	 * popup.
	 */
	public static boolean isManualUpdate;
	private String contentGuidelineID;
	private String guidelineId;

	private boolean isclickingHistoryTab;

	private SplashScreenFragment splashFragment;

	private boolean isSubjecctArea;

	private TocFragment tocFragment;
	private boolean postHistorytabClick;
	private AppCompatActivity mainCtx;
	private AppCommonUI appCommonUI;
	private CommonStringBehavior appCommonString;

	private SettingFragment settingFragment;
	private BottomTabBarView bottomTabBarView;
	private boolean nonHistoryButtonClick;
	private BBAppsFragment bbAppsFragment;
	private AdobeAnalyticsTracker adobeAnalyticsTracker;
	private FAQTocView FQATocFragment;
	private boolean isSearchClick;
	private com.brimemex.bb_modules.content.new_content_view.ContentView customContentViewFragment;
	private ContentView contentView;
	private RelativeLayout splashScreenContainer;

	private void loadSplashViewFragment(String guidelineNo, int splashType) {
		Constants.splashVisible = true;

		splashScreenContainer = (RelativeLayout) findViewById(R.id.layoutSplashContainer);
		splashScreenContainer.setVisibility(View.VISIBLE);
		// Clears views left in the container from an earlier splash before the new fragment is
		// added.
		splashScreenContainer.removeAllViews();

		splashFragment = new SplashScreenFragment();
		Bundle bundle = new Bundle();
		bundle.putString("guidelineNO", guidelineNo);
		bundle.putInt("splashType", splashType);
		splashFragment.setArguments(bundle);

		// An empty Fragment is committed into the container first, so the following replace always
		// has a fragment to swap out. The replace uses commitAllowingStateLoss and does not throw
		// if the activity state was already saved.
		getFragmentManager().beginTransaction().add(R.id.layoutSplashContainer, new Fragment()).commit();
		getFragmentManager().beginTransaction()
				.setCustomAnimations(R.animator.slide_in_bottom, R.animator.slide_out_bottom)
				.replace(R.id.layoutSplashContainer, splashFragment).commitAllowingStateLoss();
	}

	/**
	 * Requires loadSplashViewFragment to have run first, since splashFragment and
	 * splashScreenContainer are only set there. The slide-in-left and slide-out-left animations
	 * are set last and stay in effect after the splash closes, whichever branch ran.
	 */
	private void removeWelcomeSplash() {
		if (goToSettingView) {
			loadView(10, 6, "");
		} else {
			animSlideIn = R.animator.slide_in_bottom;
			animSlideOut = R.animator.slide_out_bottom;
		}
		getFragmentManager().beginTransaction().remove(splashFragment).commit();
		splashScreenContainer.setVisibility(View.GONE);

		animSlideIn = R.animator.slide_in_left;
		animSlideOut = R.animator.slide_out_left;
		Constants.splashVisible = false;
	}

	/**
	 * Wi-Fi updates also require server downloading to be enabled and canCheckUpdate to pass. On
	 * mobile data only the cellular permission is checked. Error popups appear only for manual
	 * updates, so automatic checks fail silently.
	 */
	private void checkForUpdates() {
		contentUpdateManager = new ContentUpdateManager(mainCtx);
		DownloadViewBehaviour updateBeh = DownloadViewBehaviour.getInstance(mainCtx);
		networkManager = new NetworkManager(mainCtx);

		if (networkManager.isInternetConnectedThroughWifi()) {
			if (updateBeh.isEnableServerDownloading() && contentUpdateManager.canCheckUpdate()) {
				updateContent(updateBeh);
			}
		} else if (networkManager.isInternetConnectedThroughMobile()) {
			if (appInfoManager.canDownloadOverCellular()) {
				updateContent(updateBeh);
			} else if (isManualUpdate) {
				showPopUp(appCommonString.getCellularNetworkMsg());
			}
		} else {
			if (isManualUpdate) {
				showPopUp(appCommonString.getInternetConnErrorMsg());
			}
		}

	}

	/**
	 * Uses the networkManager just created by checkForUpdates, which is its only caller here.
	 */
	private void updateContent(DownloadViewBehaviour updateBeh) {
		tempdataManager = new TemporaryDataManager(mainCtx);
		new CheckForUpdate(mainCtx, this, tempdataManager, networkManager, updateBeh.getDownloadingBasePath(),
				isManualUpdate);
	}

	/**
	 * return Setting Fragment object
	 */
	private Fragment getSettingsViewFragment() {
		// History is saved before the screen changes, except when the change is driven by the
		// history tab. Every fragment builder below follows the same rule.
		if (!isclickingHistoryTab) {
			saveHistory();

		}
		settingFragment = new SettingFragment();
		// A NullPointerException from highlighting is reported through onException with code 103
		// and does not stop the settings view from being returned.
		try {
			if (bottomTabBarView != null) {
				bottomTabBarView.highLightTabBar(10);
			}
		} catch (NullPointerException e) {
			onException(e, 103);
		}
		if (adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsScreenState(10);
		}
		currentFragment = 110;
		return settingFragment;
	}

	/**
	 * return BbToolsFargment object
	 */
	private Fragment loadBBToolsView(ArrayList<Integer> expandedGroup) {

		if (!isclickingHistoryTab) {
			saveHistory();

		}
		bbAppsFragment = new BBAppsFragment();
		// A null expandedGroup leaves the fragment with no arguments bundle at all.
		if (expandedGroup != null) {
			Bundle bundle = new Bundle();
			bundle.putIntegerArrayList("ExpandedItem", expandedGroup);
			bbAppsFragment.setArguments(bundle);
		}

		currentFragment = 119;
		return bbAppsFragment;
	}

	/**
	 * Builds the subject area TOC fragment
	 */
	private Fragment loadSubjectAreaToc() {
		TocHistoryPiece piece = new TocHistoryPiece(null, 0, 107, null);
		// The "0" guideline id counts as no guideline, like null and the empty string, and
		// piece.id then stays null. The null check must come first because equals is called on the
		// field.
		if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
			piece.id = guidelineId;
		}
		return getTocViewFragment(piece);
	}

	/**
	 * To load the tocFragment view for both Guideline and Tool
	 */

	private Fragment loadToc() {
		if (adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsScreenState(2);
		}
		Fragment retValInDetailView = null;
		// A guideline that is selected but not downloaded is cleared, and the plain guideline TOC
		// is shown.
		if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0
				&& !HomeScreenDatabaseHandler.getInstance(this).isGuidelineDownloaded(guidelineId)) {
			guidelineId = null;
			retValInDetailView = getGuidelineTocFragment(null);
		} else if (appCommonUI.getGeneralInformation().isAssociationApp()
				&& TocViewBehaviour.getInstance(mainCtx).isShowGuidelineTOC()) {
			if (!isSubjecctArea) {
				retValInDetailView = getTocViewFragment(null);
			} else {
				if (SubjectAreaTOCViewBehaviour.getInstance(mainCtx).isEnable()
						&& TocViewBehaviour.getInstance(mainCtx).isShowSubjectAreaTOC()) {
					retValInDetailView = loadSubjectAreaToc();
				} else {
					retValInDetailView = getGuidelineTocFragment(null);
				}
			}

		} else {
			// guidelineId is overwritten with "1" here, so every later reader of the field sees
			// that value, not the one set before this call.
			guidelineId = "1";
			TocHistoryPiece piece = new TocHistoryPiece(null, 0, 106, null);
			if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
				piece.id = guidelineId;
				currentFragment = 101;
			} else {
				currentFragment = 127;
			}
			retValInDetailView = getTocViewFragment(piece);
		}

		return retValInDetailView;
	}

	/**
	 * Opens the content view in the detail pane
	 */

	private void loadContentView(String guidelineID, final String numTree, String htmlPage, int whichToc, int requestFrom,
			boolean isPdfVisible) {
		System.out.println("Analytics Screen Name:- "
				+ GoogleAnalyticsViewName.getInstance().getGetGANameKeyValuePairList().get("9"));
		contentGuidelineID = guidelineID;

		// A guideline that is blocked, not downloaded or deleted clears both contentGuidelineID
		// and the guidelineId field, so later TOC loads fall back to the no-guideline path.
		if ((HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isBlocked()
				|| !HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID)
						.isDownloaded())
				|| HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID)
						.isDeleted()) {

			contentGuidelineID = null;
			guidelineId = null;
		}

		// Content opens only for pages whose name contains "interactive" or for a guideline that
		// is still downloaded; otherwise nothing happens and no history is saved. For an
		// interactive page whose guideline was rejected above, the bundle still carries the
		// original guidelineID argument, not the cleared one.
		if (htmlPage.contains("interactive") || (contentGuidelineID != null && HomeScreenDatabaseHandler
				.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isDownloaded())) {

			// From the history tab, history is saved only when a search click is pending. Both
			// flags are cleared, so the next entry from the history tab does not save again.
			if (!isclickingHistoryTab) {

				saveHistory();
				isSearchClick = false;

			} else {
				if (isSearchClick) {
					postHistorytabClick = false;
					saveHistory();
					isSearchClick = false;
					postHistorytabClick = false;
				}
			}

			Bundle bundle = new Bundle();
			bundle.putString("Guideline", guidelineID);
			bundle.putInt("WhichToc", whichToc);
			bundle.putString("NumTree", numTree);
			bundle.putInt("requestFrom", requestFrom);
			bundle.putString("HtmlPage", htmlPage);
			final ContentView contView = new ContentView();
			bundle.putBoolean("PdfVisible", isPdfVisible);
			contView.setBarClickListener(new OnBarClickListener() {

				@Override
				public void onBarClickListener(TreeViewNode node, NavigationBar navBar) {
					// Bar taps on interactive pages are ignored. Other taps adopt the node's
					// guideline and mark the next navigation as not coming from history.
					if (!node.getHtmlPage().contains("interactive")) {

						node.getNumTree();
						String.valueOf(node.getLevel() + 1);

						nonHistoryButtonClick = true;
						postHistorytabClick = false;

						guidelineId = node.getGuidelineId();

					}

				}
			});
			contView.setOnHomeButtonClickListener(this);
			contView.setArguments(bundle);
			// Flipping to the PDF ends any history-tab navigation state.
			contView.setOnFlipPdfClickListener(new OnFlipPdfClickListener() {

				@Override
				public void onFlipPdfClickListener() {
					isclickingHistoryTab = false;
					postHistorytabClick = false;
				}
			});
			loadFragmentOnDetailView(contView);
			contentView = contView;
			currentFragment = 130;
			current_view = 9;
			if (bottomTabBarView != null) {
				bottomTabBarView.highLightTabBar(6004);
			}
		}

	}

	/**
	 * loads the single guideline toc
	 */
	private Fragment getGuidelineTocFragment(String whichTree) {
		TocHistoryPiece piece = new TocHistoryPiece(null, 0, 106, whichTree);
		if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
			piece.id = guidelineId;
			currentFragment = 101;
		} else {
			currentFragment = 127;
		}
		// Resets the master fragment marker to -1 whenever this TOC is built.
		currentMasterFragment = -1;
		return getTocViewFragment(piece);

	}

	/**
	 * Loads at once, unlike getGuidelineTocFragment, and LoadTocView always sets currentFragment
	 * to 127, even when a guideline id is present.
	 */
	public void loadGuidelineToc(String whichTree) {
		TocHistoryPiece piece = new TocHistoryPiece(null, 0, 106, whichTree);
		if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
			piece.id = guidelineId;
		}
		LoadTocView(piece);
	}

	private void LoadTocView(TocHistoryPiece piece) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		tocFragment = FragmentLoader.getTocFragment(piece);

		loadFragment(tocFragment);
		current_view = 2;
		currentFragment = 127;
		if (bottomTabBarView != null) {
			bottomTabBarView.highLightTabBar(2);
		}
	}

	/**
	 * To load the toolTocFragment
	 */

	private Fragment getToolTocFragment() {
		// Same as the guideline TOC piece except for the second argument of 1. It records
		// currentFragment 102 when a guideline is set.
		TocHistoryPiece piece = new TocHistoryPiece(null, 1, 106, null);
		if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
			piece.id = guidelineId;
			currentFragment = 102;
		} else {
			currentFragment = 127;
		}
		return getTocViewFragment(piece);

	}

	/**
	 * loads the toc view
	 */
	private Fragment getTocViewFragment(TocHistoryPiece piece) {

		if (!isclickingHistoryTab) {
			saveHistory();
		}
		// A null piece gets a default TOC piece with an empty tree. This method never sets
		// currentFragment, so callers that need it set it themselves.
		if (piece == null) {
			piece = new TocHistoryPiece(null, 0, 106, "");
		}
		tocFragment = FragmentLoader.getTocFragment(piece);

		if (bottomTabBarView != null) {
			bottomTabBarView.highLightTabBar(2);
		}
		return tocFragment;
	}

	private Fragment getRatgeberMultiTocFragment(int expandedItem, int listType) {

		if (!isclickingHistoryTab) {
			saveHistory();
		}

		ratgeberMultiToc = RatgeberMultiToc.newInstance(expandedItem, listType);
		currentFragment = 150;
		current_view = 5003;

		return ratgeberMultiToc;
	}

	private Fragment getFAQTocFragment(int expandedItem, int listType) {

		if (!isclickingHistoryTab) {
			saveHistory();
		}
		FQATocFragment = FAQTocView.newInstance(expandedItem, listType);
		currentFragment = 149;
		current_view = 5001;

		return FQATocFragment;
	}

	/**
	 * The argument order is listType then expandedItem, the reverse of the FAQ and Ratgeber
	 * builders; FachInfoTocView.newInstance receives them in this order.
	 */
	private Fragment getFachInfoTocFragment(int listType, int expandedItem) {

		if (!isclickingHistoryTab) {
			saveHistory();
		}
		FachInfoTocView fachInfoTocViewFragment = FachInfoTocView.newInstance(listType, expandedItem);

		currentFragment = 151;
		current_view = 5002;

		return fachInfoTocViewFragment;
	}

	/**
	 * The guidelineId parameter shadows the field, and the field is left unchanged. FAQ, Fach info
	 * and Ratgeber content all use currentFragment 155 and differ only in current_view: 5005, 5006
	 * and 5004.
	 */
	private Fragment getFAQContentView(String numTree, String guidelineId, int listType) {

		if (!isclickingHistoryTab) {
			saveHistory();
		}

		customContentViewFragment = com.brimemex.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(numTree,
				guidelineId, FAQTocBehavior.getInstance(mainCtx).getTitle(), true, true, listType);

		customContentViewFragment.setLoadHtmlDataListener(
				new com.brimemex.bb_modules.content.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {

					@Override
					public String getHtmlDataToLoadInWebView(ContentNode node) {
						// The cast throws ClassCastException if the view delivers a node that is
						// not an FAQDataNode.
						return Constants.wrapHtmlData(((FAQDataNode) node).makeQAHtmlData());
					}
				});

		currentFragment = 155;
		currentDetailFragment = 155;
		current_view = 5005;

		return customContentViewFragment;
	}

	private Fragment getFachInfoContentView(String numTree, String guidelineId, int listType) {

		if (!isclickingHistoryTab) {
			saveHistory();
		}

		// No HTML listener is set here, unlike the FAQ and Ratgeber content views.
		customContentViewFragment = com.brimemex.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(numTree,
				guidelineId, FachInfoTocBehavior.getInstance(mainCtx).getTitle(), "open_pdf", listType, true);

		currentFragment = 155;
		currentDetailFragment = 155;
		current_view = 5006;

		return customContentViewFragment;
	}

	private Fragment getRatgeberHTMLContentView(String numTree, String guidelineId, int listType, int nodeLevel) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		customContentViewFragment = com.brimemex.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(numTree,
				guidelineId, RatgeberMultiTocBehavior.getInstance(mainCtx).getTitle(), true, listType, true);

		customContentViewFragment.setLoadHtmlDataListener(
				new com.brimemex.bb_modules.content.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {

					@Override
					public String getHtmlDataToLoadInWebView(ContentNode node) {
						LogCatManager.printLog("printing html");
						// The cast throws ClassCastException for any node that is not a
						// RatgeberMultiTocDataNode.
						return Constants.wrapHtmlData(((RatgeberMultiTocDataNode) node).makeQAHtmlData());
					}

				});

		currentFragment = 155;
		currentDetailFragment = 155;
		current_view = 5004;

		return customContentViewFragment;
	}
}
