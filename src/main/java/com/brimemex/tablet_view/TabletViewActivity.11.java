package com.brimemex.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import com.brimemex.app_start_modules.user_guide_tutorial.UserGuideBehaviour;
import com.brimemex.bb_modules.bookmarks.BookmarksViewFragment;
import com.brimemex.bb_modules.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bb_modules.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.bb_modules.content.content_view.ContentNode;
import com.brimemex.bb_modules.content.content_view.ContentView;
import com.brimemex.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import com.brimemex.bb_modules.content.content_view.OnHomeClickListener;
import com.brimemex.bb_modules.content.content_view.OnUpdateContentListener;
import com.brimemex.bb_modules.content.content_view.PageChangedListener;
import com.brimemex.bb_modules.content.content_view.onRefreshContentWebView;
import com.brimemex.bb_modules.guideLine_log.GuidelineLogManager;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.infoview.infoviewscreen.InfoViewFragment;
import com.brimemex.bb_modules.infoview.settings.SettingBehaviour;
import com.brimemex.bb_modules.login.LoginBehaviour;
import com.brimemex.bb_modules.login.LoginPrefrencesHandler;
import com.brimemex.bb_modules.login.appLogin.AppLogin;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocDataNode;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ExtraViewOnStart;
import com.brimemex.copd_pocket_novartis.AppResumeListener;
import com.brimemex.copd_pocket_novartis.ContinueButtonListener;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.copd_pocket_novartis.TemporaryDataManager;
import com.brimemex.copd_pocket_novartis.onBackupRestoreCall;
import com.brimemex.copd_pocket_novartis.pdfViewer;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.ad_slider.SponsorImageBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.DataBase.oldDatabaseBackupAndRestore.NewDBMappingAndMergingManager;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.AvailableGuidelineScreen;
import com.brimemex.supporting_modules.get_more_view.DownloadItem;
import com.brimemex.supporting_modules.get_more_view.DownloadViewBehaviour;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.update.ContentUpdateManager;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.utils.network.NetworkManager;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The basic structure of the App. The main Fragment container on which the views are replaced and run.
 */
@SuppressLint("SetJavaScriptEnabled")
@SuppressWarnings("ALL")
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface,
		PagerAdapterData, OnTabletViewInterface, onRefreshContentWebView, NotesViewFragment.NotesClickInterface,
		BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger,
		GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface,
		OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
		OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment,
		OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
		SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
		ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface,
		FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener,
		BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall,
		OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots,
		DebugFragment.DebugDataPassingInterface,
		com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>{
	/**
	 * The current master view
	 */
	private int currentMasterView;

	/***
	 * The animation variable that selects which animation to run
	 */
	private int current_view, animSlideIn, animSlideOut;

	/**
	 * The id of the fragment currently loaded
	 */
	private int currentFragment;

	/**
	 * boolean variable to stop two animations from interferring
	 */
	private boolean isclickingHistoryTab;

	/**
	 * SingleTONE CLASS of App Info Manager
	 */
	private AppInfoManager appInfoManager;
	/**
	 * boolean variable to decide whether to use the transition animations inside the top container of fragment
	 */
	private boolean nonHistoryButtonClick;

	/**
	 * a hashtable index for the sections in the VIEW
	 */
	private Hashtable<?, ?> indexTocHash;

	/**
	 * ArrayList get specific TOC data
	 */
	private ArrayList<TocDataNode> allGLToc;

	/**
	 * SingleTONE Class of App Common UI
	 */
	private AppCommonUI appCommonUI;

	/**
	 * result of the remembered login check
	 */
	private boolean success;

	private FrameLayout fullScreenFrame;

	/**
	 * History button
	 */
	private boolean postHistorytabClick;

	private BottomTabBarView bottomTabBarView;
	private SearchViewFragment searchViewFragmentFragment;
	private InfoViewFragment infoViewFragmentFragment;

	private NetworkManager networkManager;
	private TemporaryDataManager tempdataManager;

	private ArrayList<DownloadItem> downloadItemList;
	private AvailableGuidelineScreen availableGlDownloadScreenFragment;

	/**
	 * AppCompact activity Instance
	 */
	private AppCompatActivity mainCtx;

	/**
	 * Flag for On Rotate getting Setting View
	 */
	private boolean goToSettingView;

	private AdobeAnalyticsTracker adobeAnalyticsTracker;

	private ContentUpdateManager contentUpdateManager;

	/**
	 * a simplified Home Button listener
	 */
	@Override
	public void onHomeClickListener(int from, Object... extras) {
		postHistorytabClick = false;
		// The slide animations are set to the left before loadView, so the next transaction uses
		// them.
		animSlideIn = com.brimemex.copd_pocket_novartis.R.animator.slide_in_left;
		animSlideOut = com.brimemex.copd_pocket_novartis.R.animator.slide_out_left;

		nonHistoryButtonClick = true;

		// Apps that are not association apps always load view 1. Association apps load view 6 when
		// the call comes from 11, 17 or 18, and view 1 otherwise.
		if (!appCommonUI.getGeneralInformation().isAssociationApp())
			loadView(1, from, "");
		else {
			switch (from) {
				case 11:
					loadView(6, from, "");
					break;
				case 17:
					loadView(6, from, "");
					break;
				case 18:
					loadView(6, from, "");
					break;
				default:
					loadView(1, from, "");
					break;
			}
		}
	}

	/*
	 * Start of the half sided fragments
	 */

	/**
	 * Search, it can be done through any view, whether it is present in the current view or not
	 */
	private Fragment getSearchViewFragment(int from, int whichSearch, String searchTag, int itemPosition) {
		// History is not saved while navigating from the history tab, so replaying an entry does
		// not record it again.
		if (!isclickingHistoryTab)
			saveHistory();

		searchViewFragmentFragment = new SearchViewFragment();
		// The TOC list and index come from onAsychCompleted. Before that callback they are still
		// unset.
		searchViewFragmentFragment.setInstance(allGLToc, indexTocHash);
		Bundle bundle = new Bundle();
		bundle.putInt("requestFrom", from);
		bundle.putInt("whichSearch", whichSearch);
		bundle.putString("searchedTerm", searchTag);
		bundle.putInt("itemPosition", itemPosition);

		searchViewFragmentFragment.setArguments(bundle);
		currentFragment = 126;
		return searchViewFragmentFragment;

	}

	@SuppressWarnings("ResourceType")
	private void loadSecondSearch(int from, int whichSearch, String searchTag) {
		if (!isclickingHistoryTab)
			saveHistory();

		searchViewFragmentFragment = new SearchViewFragment();
		searchViewFragmentFragment.setInstance(allGLToc, indexTocHash);
		Bundle bundle = new Bundle();
		bundle.putInt("requestFrom", from);
		bundle.putInt("whichSearch", whichSearch);
		bundle.putString("searchedTerm", searchTag);
		bundle.putBoolean("secondSearch", true);

		searchViewFragmentFragment.setArguments(bundle);

		// commitAllowingStateLoss lets the replace go through even after the state has been saved.
		// The change can then be lost when the activity is restored.
		getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut)
				.replace(com.brimemex.copd_pocket_novartis.R.id.frameTopContainer, searchViewFragmentFragment)
				.commitAllowingStateLoss();

		// Both search paths set the same fragment id, 126.
		currentFragment = 126;

		currentMasterView = 3003;
		// The tab bar may not exist yet, so highlighting is skipped when it is null.
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(currentMasterView);
	}

	/**
	 * Info view.
	 */
	@SuppressWarnings("ResourceType")
	private Fragment getInfoViewFragment(int from) {
		if (!isclickingHistoryTab)
			saveHistory();

		infoViewFragmentFragment = new InfoViewFragment();
		new Bundle().putInt("requestFrom", from);
		if (adobeAnalyticsTracker.isOn())
			sendAdobeAnalyticsScreenState(6);

		currentFragment = 109;

		return infoViewFragmentFragment;

	}

	/* loads the available guideline download screen into the Top Container frame of the VIEW */
	@SuppressWarnings("ResourceType")
	private void loadAvailableGlDownloadView(ArrayList<GuidelineItem> selectedGuidelines) {
		if (!isclickingHistoryTab)
			saveHistory();

		availableGlDownloadScreenFragment = new AvailableGuidelineScreen();
		Bundle bundle = new Bundle();

		ArrayList<String> selectedGuidelinesID = new ArrayList<>();
		// A null selection gives an empty ID list, never a null one, in the bundle.
		if (selectedGuidelines != null) {
			for (int i = 0; i < selectedGuidelines.size(); i++) {
				selectedGuidelinesID.add(selectedGuidelines.get(i).getGuidelineID());
			}
		}
		bundle.putStringArrayList("selectedGuidelinesID", selectedGuidelinesID);
		availableGlDownloadScreenFragment.setArguments(bundle);

		// The master view is registered before the fragment replaces the top container.
		onLoadMasterView(availableGlDownloadScreenFragment, 8);

		getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut)
				.replace(com.brimemex.copd_pocket_novartis.R.id.frameTopContainer, availableGlDownloadScreenFragment)
				.commitAllowingStateLoss();

		currentFragment = 139;
		current_view = 8;

		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(-1);
	}

	/*
	End of the Fragments and half side windows
	 */

	private void showInitialViews() {
		appCommonUI = AppCommonUI.getInstance(mainCtx);

		// When a share event is handled, everything below is skipped, including hideProgress, the
		// version updates and the content update check.
		if (handleShareEvent(getIntent().getData())) {
			// dont load any anyhthing
		} else {
			if (fullScreenFrame == null)
				fullScreenFrame = (FrameLayout) findViewById(com.brimemex.copd_pocket_novartis.R.id.frameFullScreen);

			fullScreenFrame.setVisibility(View.VISIBLE);
			/* if user has to be showed the view rather than anything else in the available ones */

			ExtraViewOnStart onStartView = appCommonUI.getDesignInformation().getExtraViewOnStart();
			// If the user guide was shown after the doc check, its displayed flag is reset to
			// false before the first-turn check below.
			if (AppInfoManager.getInstance(this).isUserGuideDisplayedAfterDocCheck())
				AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(false);
			if (!AppInfoManager.getInstance(this).isThisUserGuideFirstTern() && onStartView != null && onStartView.isEnable()) {
				// A start target of 16 loads only when the user guide is set to come first.
				// Otherwise this branch loads no view.
				if (onStartView.getTarget().getId() == 16) {
					if (UserGuideBehaviour.getInstance(mainCtx).isUserGuideAtFirst()) {
						AppInfoManager.getInstance(this).serUserGuideAfterDocCheck(false);
						loadView(16, -1);
					}
				} else
					loadView(onStartView.getTarget().getId(), -1, onStartView.getTarget().getExtras());
			} else if (goToSettingView) {
				// When goToSettingView is set, the settings view loads instead of the home
				// screens, and the guideline log and popup steps are skipped.
				loadView(10, 6, "");
			} else {
				try {
					/*Check for guideline Download Log*/
					new GuidelineLogManager(getApplicationContext());

					GuidelineLogManager.initializeGuidelineLogWebServiceConstants();

					// The download log is sent only when logging is enabled, the list has at least
					// one item and the device is online.
					if (GuidelineLogManager.isEnableGuidelineDownloadLog() && downloadItemList != null && downloadItemList.size() > 0) {

						if (networkManager != null && networkManager.isConnectedToInternet())
							new LogDownloadedGuideline().execute(downloadItemList);
					}


					// Home screens load only when the master view is not 1. Setting
					// isclickingHistoryTab first makes the fragment builders that check it skip
					// saveHistory.
					if (currentMasterView != 1) {
						isclickingHistoryTab = true;
						loadView(16, -1);
						if (!GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
							loadHomeViewPharma();
						} else {//check if SA home screen is enabled or need to load GL home screen
							if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
								loadSubjectAreaHomeView(1, "");
								SponsorImageBehaviour sponsorImageBehaviour = SponsorImageBehaviour.init();
								boolean showAdSlider = false;
								String[] listOfView = sponsorImageBehaviour.getListOfViews();
								if (listOfView != null && listOfView.length > 0) {
									for (int i = 0; i < listOfView.length; i++) {
										// The subject area home screen shows the ad slider only
										// when the sponsor view list contains "22222". The match
										// is a case-insensitive string comparison.
										if (String.valueOf(22222).equalsIgnoreCase(listOfView[i]))
											showAdSlider = true;
									}
								}
								showAdSlider(showAdSlider);
							} else {
								loadHomeView(0, "");
								SponsorImageBehaviour sponsorImageBehaviour = SponsorImageBehaviour.init();
								boolean showAdSlider = false;
								String[] listOfView = sponsorImageBehaviour.getListOfViews();
								if (listOfView != null && listOfView.length > 0) {
									for (int i = 0; i < listOfView.length; i++) {
										// The guideline home screen shows the ad slider only when
										// the sponsor view list contains "1".
										if (String.valueOf(1).equalsIgnoreCase(listOfView[i]))
											showAdSlider = true;
									}
								}
								showAdSlider(showAdSlider);
							}
						}
					}
					// The start view is disabled once this path has run, so later calls to
					// showInitialViews skip the start view branch.
					appCommonUI.getDesignInformation().getExtraViewOnStart().setEnable(false);
					AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(true);

					showGCMConfirmationDialog();

				} catch (Exception e) {
					LogCatManager.printLog(e);
				}
			}
			hideProgress();
			appInfoManager.updateAppVersion();
			// The modular build version and update number are fixed values, written on every start
			// that reaches this point.
			appInfoManager.setModularBuildVersion("6.30");
			appInfoManager.setModularBuildUpdateNumber(600);

			contentUpdateManager = new ContentUpdateManager(mainCtx);
			// In auto update mode, view 1015 loads after the start views.
			if (contentUpdateManager.isUpdateAutoMode()) {
				loadView(1015, -1);
			}
		}

	}

	/** @see DynamicTocLoader.onAsynchTaskConcluded#onAsychCompleted(ArrayList, Hashtable, Hashtable) */
	@Override
	public void onAsychCompleted(ArrayList<TocDataNode> result, Hashtable tocIndexHash, Hashtable Toolhash) {
		allGLToc = result;
		indexTocHash = tocIndexHash;

		onBackupRestore();

		final Handler handler = new Handler();

		// Database work runs off the UI thread. The result of the id update is posted back through
		// the handler, which belongs to the thread that called onAsychCompleted.
		new Thread(){
			@Override
			public void run() {

				// old database backup is merged into the new database only once
				tempdataManager.connectDB();
				boolean isNBShifted = tempdataManager.getBoolean("nb_shifted_done");
				tempdataManager.closeDB();
				// The merge of the old database runs only while "nb_shifted_done" is false. The
				// flag is read and the connection closed before the merge starts, so the merge
				// never shares this open connection.
				if(!isNBShifted){
					new NewDBMappingAndMergingManager(mainCtx);
				}

				//Run guideline ids update
				if(getPackageName().equals("com.example.publisher.guideline_app")){
					handler.post(new Runnable() {
						@Override
						public void run() {
							updateNBGLIDForSTIKO();
						}
					});
				}
			}
		}.start();

		// If login is not shown at launch, the initial views load directly. Logged-in users with
		// remember-me are checked again online, and when offline they get the initial views with
		// no check. Everyone else gets the login view.
		if (LoginBehaviour.getInstance(mainCtx).isShowAtAppLaunch()) {
			final LoginPrefrencesHandler loginPrefrencesHandler = LoginPrefrencesHandler.getInstance(mainCtx);
			if (loginPrefrencesHandler.isLoggedIn()) {
				if (loginPrefrencesHandler.isRememberMeEnabled()) {
					if (networkManager.isConnectedToInternet()) {
						showProgress(Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
						new Thread() {
							@Override
							public void run() {
								AppLogin appLogin = new AppLogin();
								// The success field is written on this worker thread and read only
								// inside the runOnUiThread block below, after authentication has
								// returned.
								success = appLogin.authenticateLogin(TabletViewActivity.this, loginPrefrencesHandler.getUserName(), loginPrefrencesHandler.getPassword());
								hideProgress();

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (success)
											showInitialViews();
										else
											loadAppLoginView();
									}
								});
							}
						}.start();
					} else
						showInitialViews();
				} else
					loadAppLoginView();
			} else
				loadAppLoginView();
		} else
			showInitialViews();

		// These three calls run right after the login branch is chosen, without waiting for the
		// background authentication to finish.
		loadGAWarningPopup();

		checkRequestedGuidelineDownloadedStatus();

		showSubjectAreaPopup();
	}

	private void loadGAWarningPopup() {
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog("gaWarningPopup");
		tempdataManager.connectDB();
		boolean showGAWarningPopup = tempdataManager.getBoolean("gaWarningPopup");

		CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();

		// The warning shows only while "gaWarningPopup" is false and the design enables it. Cancel
		// leaves the flag unchanged, so the popup can appear again on the next launch.
		if (!showGAWarningPopup && AppCommonUI.getInstance(mainCtx).getDesignInformation().isEnableGAWarningPopup()) {
			messageAlertDialog.setMessage(commonStringBehavior.getgAWarningMessage());
			messageAlertDialog.setPositiveCallback(new Callback() {
				@Override
				public Object callback(Object[] params) {
					onLoadSlaveView(getSettingsViewFragment(), 10);
					SettingBehaviour.getInstance(TabletViewActivity.this).getAnalyticsSwitchBehavior().setByDefaultOn(true);
					// Accepting sets the flag, so the popup does not show again. The database is
					// closed here, inside the callback.
					tempdataManager.setBoolean("gaWarningPopup", true);
					tempdataManager.closeDB();
					return null;
				}
			});
			messageAlertDialog.setNegativeCallback(new Callback() {
				@Override
				public Object callback(Object[] params) {
					return null;
				}
			});

			messageAlertDialog.setPositiveButtonText(commonStringBehavior.getgASelectSettingButtonText());
			messageAlertDialog.setNegativeButtonText(commonStringBehavior.getgACancelButtonText());
			messageAlertDialog.show(getFragmentManager(), "gaWarningPopup");
		}
	}

	private void loadAppLoginView() {
		AppLogin fragment = new AppLogin();
		loadFullFragment(fragment);
	}

	private void checkRequestedGuidelineDownloadedStatus() {
		tempdataManager.connectDB();
		if (tempdataManager.getBoolean("isRequstedGuidelineDownloaded")) {
			// Guidelines still waiting to download are offered in a popup when one is configured
			// and otherwise downloaded straight away. When none remain, the request flag is
			// cleared.
			if (HomeScreenDatabaseHandler.getInstance(mainCtx).getCountofUnDownloadedTempGuidelines() > 0) {
				ArrayList<GuidelineItem> selectedGuidelineListForDownload = HomeScreenDatabaseHandler.getInstance(mainCtx).getUnDownloadedTempGuidelinesNumber();
				if (DownloadViewBehaviour.getInstance(mainCtx).isShowRemainingGLPopup())
					showAlertForDownloadremainningGuidelines(selectedGuidelineListForDownload);
				else
					downloadRemainningGuidelines(selectedGuidelineListForDownload);
			} else
				tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
		}
		// The connection is closed whether or not the request flag was set.
		tempdataManager.closeDB();
	}
}
