package com.brimemex.copd_pocket_novartis;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.TocHistoryPiece;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.infoview.bbtools.BBAppsFragment;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.infoview.settings.SettingBehaviour;
import com.brimemex.bb_modules.infoview.settings.SettingFragment;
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
import com.brimemex.behavior.appbehavior.TocViewBehaviour;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.supporting_modules.DataBase.oldDatabaseBackupAndRestore.NewDBMappingAndMergingManager;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.DownloadViewBehaviour;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.guideline_update.CheckForUpdate;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.update.ContentUpdateManager;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.BufferedWriter;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Hosts every screen of the app and implements the callbacks of its modules. Screens are swapped
 * as fragments, and current_view and currentFragment record which one is shown.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity
		implements onRefreshContentWebView,
		PagerAdapterData, OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
		DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger,
		ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
		BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener,
		PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener,
		LanguageChangeListener,
		OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener,
		AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
		onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
		com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, TocFragment.TocItemClickListener,
		DebugFragment.DebugDataPassingInterface, TakeScreenShots {

	private ArrayList<TocDataNode> allGLToc;
	private CommonStringBehavior appCommonString;
	private BottomTabBarView bottomTabBarView;
	private SettingFragment settingFragment;

	private AppInfoManager appInfoManager;
	
	private boolean goToSettingView, success;

	private ContentUpdateManager contentUpdateManager;
	/**
	 * splashScreenContainer contain the splash folder container view of splash
	 * assets
	 */
	private RelativeLayout splashScreenContainer;

	private SplashScreenFragment splashFragment;

	private int animSlideIn, animSlideOut;
	private String guidelineId;

	private TemporaryDataManager tempdataManager;
	private AppCompatActivity mainCtx;

	private BBAppsFragment bbAppsFragment;
	private AppCommonUI appCommonUI;

	public static boolean isManualUpdate = false;
	private com.brimemex.supporting_modules.utils.network.NetworkManager networkManager;

	private AdobeAnalyticsTracker adobeAnalyticsTracker;

	private Hashtable<?, ?> indexTocHash, indexToolHash;

	private boolean isSubjecctArea;

	private static BufferedWriter out;

	private boolean isclickingHistoryTab;
	private int current_view;
	private int currentFragment;

	/**
	 * Asks at most once whether to enable push notifications, and only when notifications are
	 * enabled. Answering No stores isGCMConfirmationAsked so the dialog is not offered again; Yes
	 * continues in checkContactsPermission.
	 */
	@SuppressLint("CommitTransaction")
	private void showGCMConfirmationDialog() {

		GCMBehaviour gcmBehavior = GCMBehaviour.getInstance();
		
		if (gcmBehavior.isEnable()) {

			final String regID = FirebaseInstanceId.getInstance().getToken();
			System.out.println("Device token:- "+regID);
			// The temporary store is opened and closed around each single read or write.
			tempdataManager.connectDB();
			boolean isGCMConfirmationAsked = tempdataManager.getBoolean("isGCMConfirmationAsked");
			tempdataManager.closeDB();
			if (!isGCMConfirmationAsked) {

				gcmBehavior = GCMBehaviour.getInstance();
				GCMConstants.DISPLAY_MESSAGE_ACTION_SERVICE_IDENTIFIER = gcmBehavior.getDisplayMsgActionServiceIndentifier();
				GCMConstants.NOTIFICATION_GCM_SENDER_ID = gcmBehavior.getGcmSenderID();
				GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE = gcmBehavior.getWebserviceURL();	
				GCMConstants.isRestWebService = gcmBehavior.isRestWebService();
				// Method name, namespace and SOAP action are copied only for a non-REST service;
				// for REST they keep their earlier values.
				if(!gcmBehavior.isRestWebService()){
					GCMConstants.METHOD_NAME = gcmBehavior.getMethodName();
					GCMConstants.NAME_SPACE = gcmBehavior.getNamespace();
					GCMConstants.SOAP_ACTION = gcmBehavior.getSoapAction();
				}
				
				

				MessageAlertDialog dialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getNotificationConfirmationDialogMessage(),
						new com.brimemex.supporting_modules.dialog.Callback() {

							@Override
							public Object callback(Object... params) {
								checkContactsPermission();
								return null;
							}
						}, new com.brimemex.supporting_modules.dialog.Callback() {

							@Override
							public Object callback(Object... params) {
								tempdataManager.connectDB();
								tempdataManager.setBoolean("isGCMConfirmationAsked", true);
								tempdataManager.closeDB();
								return null;
							}
						});

				dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getYesButtonTitle());
				dialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
				dialog.show(getFragmentManager().beginTransaction(), "dialog", true);

				GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE = CommonStringBehavior.getInstance()
						.getNotificationRegistrationFailedMessage();

			}
		}
	}

	/**
	 * Runs when the TOC loader finishes. It stores the TOC and both index tables, runs the
	 * backup/restore step and starts the notes/bookmarks migration on a worker thread. It then
	 * chooses between the login screen and the initial views. The analytics warning is requested
	 * at the end in every case, even while authentication may still be running.
	 */
	@Override
	public void onAsychCompleted(ArrayList<TocDataNode> result, Hashtable tocIndexHash, Hashtable toolIndexHash) {

		allGLToc = result;
		indexTocHash = tocIndexHash;
		indexToolHash = toolIndexHash;

		onBackupRestore();

		// start copying operation in new DB
		final Handler handler = new Handler();
		new Thread() {
			public void run() {
				tempdataManager.connectDB();
				boolean isNBShifted = tempdataManager.getBoolean("nb_shifted_done");
				tempdataManager.closeDB();

				// The migration runs only until nb_shifted_done is set. Only constructing the
				// manager is needed here, so the unused variable is kept.
				if (!isNBShifted) {
					@SuppressWarnings("unused")
					NewDBMappingAndMergingManager mgr = new NewDBMappingAndMergingManager(mainCtx);

				}
				// For this one package name only, guideline IDs in the notes/bookmarks table are
				// remapped. The remap is posted to the UI thread after the migration constructor
				// returns.
				if (getPackageName().equals("com.example.publisher.robert_koch_institut_stiko")) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							updateNBGLIDForSTIKO();
						}
					});
				}

			}
		}.start();

		// Login at launch: if not required, the initial views open. If not logged in or
		// remember-me is off, the login view opens. If remembered but offline, the initial views
		// open without re-authentication. If remembered and online, the stored credentials are
		// checked first: success opens the initial views, failure opens the login view.
		if (LoginBehaviour.getInstance(mainCtx).isShowAtAppLaunch()) {
			final LoginPrefrencesHandler loginPrefrencesHandler = LoginPrefrencesHandler.getInstance(mainCtx);
			if (loginPrefrencesHandler.isLoggedIn()) {
				if (loginPrefrencesHandler.isRememberMeEnabled()) {
					if (networkManager.isConnectedToInternet()) {
						showProgress(Constants.getPleaseWaitMsg(this.getResources(), Constants.LANGUAGE_NAME));
						new Thread() {
							public void run() {
								AppLogin appLogin = new AppLogin();
								// success is a field written on the worker thread and read
								// afterwards inside runOnUiThread.
								success = appLogin.authenticateLogin(MainActivity.this, loginPrefrencesHandler.getUserName(),
										loginPrefrencesHandler.getPassword());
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

		loadGAWarningPopup();

	}

	/**
	 * Fixed name-to-ID mapping in the notes/bookmarks table: Faq to 3, FachInfo to 2, Ratgeber to
	 * 4.
	 */
	private void updateNBGLIDForSTIKO() {
		NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("Faq", "3");
		NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("FachInfo", "2");
		NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("Ratgeber", "4");

	}

	/**
	 * Shows the analytics warning only when the design information enables it and gaWarningPopup
	 * is not yet stored. Only the positive button stores the flag, so Cancel leaves the popup to
	 * appear on a later call.
	 */
	private void loadGAWarningPopup() {
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog("gaWarningPopup");
		tempdataManager.connectDB();
		boolean showGAWarningPopup = tempdataManager.getBoolean("gaWarningPopup");

		CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
		if (!showGAWarningPopup && AppCommonUI.getInstance(mainCtx).getDesignInformation().isEnableGAWarningPopup()) {
			messageAlertDialog.setMessage(commonStringBehavior.getgAWarningMessage());
			messageAlertDialog.setPositiveCallback(new com.brimemex.supporting_modules.dialog.Callback() {

				@Override
				public Object callback(Object... params) {
					loadSettingsView();
					// Choosing settings from the warning also switches analytics on by default.
					SettingBehaviour.getInstance(MainActivity.this).getAnalyticsSwitchBehavior().setByDefaultOn(true);
					tempdataManager.setBoolean("gaWarningPopup", true);
					tempdataManager.closeDB();
					return null;
				}
			});
			messageAlertDialog.setNegativeCallback(new com.brimemex.supporting_modules.dialog.Callback() {

				@Override
				public Object callback(Object... params) {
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
		loadFragment(fragment);
	}

	/**
	 * Handles a pending requested-guideline download. If guidelines are still not downloaded, it
	 * either asks the user or opens view 1015. If none remain, the flag is cleared so the check
	 * stops.
	 */
	@SuppressWarnings("unused")
	private void checkRequestedGuidelineDownloadedStatus() {

		tempdataManager.connectDB();
		// Check whether a requested guideline download notification is available.
		if (tempdataManager.getBoolean("isRequstedGuidelineDownloaded"))
		{
			// Check whether any requested guidelines are still not downloaded.
			if (HomeScreenDatabaseHandler.getInstance(mainCtx).getCountofUnDownloadedTempGuidelines() > 0)
			{
				ArrayList<GuidelineItem> selectedGuidelineListForDownload = HomeScreenDatabaseHandler.getInstance(mainCtx).getUnDownloadedTempGuidelinesNumber();

				if (DownloadViewBehaviour.getInstance(mainCtx).isShowRemainingGLPopup()) {

					showAlertForDownloadremainningGuidelines(selectedGuidelineListForDownload);

				} else {
					loadView(1, 1015, (Object[]) null);
				}

			} else
				tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);

		}
		tempdataManager.closeDB();

	}

	@SuppressWarnings("unused")
	@SuppressLint("CommitTransaction")
	private void loadSplashViewFragment(String guidelineNO, int splashType) {

		Constants.splashVisible = true;
		splashScreenContainer = (RelativeLayout) findViewById(R.id.layoutSplashContainer);
		splashScreenContainer.setVisibility(View.VISIBLE);
		splashScreenContainer.removeAllViews();
		animSlideIn = R.animator.slide_in_bottom;
		animSlideOut = R.animator.slide_out_bottom;
		splashFragment = new SplashScreenFragment();
		Bundle bundle = new Bundle();
		bundle.putString("guidelineNO", guidelineNO);
		bundle.putInt("splashType", splashType);
		splashFragment.setArguments(bundle);
		getFragmentManager().beginTransaction().add(R.id.layoutSplashContainer, new Fragment());
		// commitAllowingStateLoss lets the change go through even after the activity state was
		// saved. The change can then be lost if the activity is recreated.
		getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(R.id.layoutSplashContainer, splashFragment)
				.commitAllowingStateLoss();

	}

	/**
	 * When goToSettingView is set, settings load with the current animation values before the
	 * splash is removed. Afterwards, every later fragment load slides from the left instead of the
	 * bottom.
	 */
	private void removeWelcomeSplash() {
		if (goToSettingView) {
			loadSettingsView();
		} else {
			animSlideIn = R.animator.slide_in_bottom;
			animSlideOut = R.animator.slide_out_bottom;
		}
		getFragmentManager().beginTransaction().remove(splashFragment).commitAllowingStateLoss();
		splashScreenContainer.setVisibility(View.GONE);
		animSlideIn = R.animator.slide_in_left;
		animSlideOut = R.animator.slide_out_left;
		Constants.splashVisible = false;
	}

	/**
	 * On Wi-Fi, an update needs server downloading enabled and canCheckUpdate. On mobile data,
	 * only cellular permission is checked. With no connection, or with cellular not allowed, a
	 * popup appears only for a manual update.
	 */
	private void checkForUpdates() {
		contentUpdateManager = new ContentUpdateManager(mainCtx);
		mainCtx = this;
		DownloadViewBehaviour updateBeh = DownloadViewBehaviour.getInstance(mainCtx);
		networkManager = new com.brimemex.supporting_modules.utils.network.NetworkManager(mainCtx);
		if (networkManager.isInternetConnectedThroughWifi()) {
			if (updateBeh.isEnableServerDownloading() && contentUpdateManager.canCheckUpdate()) {
				updateContent(updateBeh);
			}
		} else if (networkManager.isInternetConnectedThroughMobile()) {
			if (appInfoManager.canDownloadOverCellular()) {
				updateContent(updateBeh);
			} else {
				if (isManualUpdate) {
					showPopUp(appCommonString.getCellularNetworkMsg());
				}
			}
		} else {
			if (isManualUpdate) {
				showPopUp(appCommonString.getInternetConnErrorMsg());
			}
		}
	}

	/**
	 * Replaces tempdataManager with a new instance before handing it to CheckForUpdate, and
	 * records 1015 as the current view and fragment.
	 */
	private void updateContent(DownloadViewBehaviour updateBeh) {
		tempdataManager = new TemporaryDataManager(mainCtx);
		new CheckForUpdate(mainCtx, this, tempdataManager, networkManager, updateBeh.getDownloadingBasePath(), isManualUpdate);
		currentFragment = 1015;
		current_view = 1015;
	}

	/**
	 * The loadSettingsView is used to show front setting view *
	 */

	private void loadSettingsView() {

		// History is saved before switching, except while navigating from the history tab.
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		// Settings are identified by current_view 10, currentFragment 110 and tab 10.
		current_view = 10;
		settingFragment = new SettingFragment();
		loadFragment(settingFragment);
		if (adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsScreenState(current_view);
		}

		currentFragment = 110;
		// A NullPointerException while highlighting the tab is reported through onException with
		// code 103.
		try
		{
			if (bottomTabBarView != null) {
				bottomTabBarView.highLightTabBar(10);
			}
		}
		catch(NullPointerException e)
		{
			onException(e, 103);
		}
	}

	/**
	 * The loadBBToolsView is used to show front tool(other apps) view *
	 */

	private void loadBBToolsView(ArrayList<Integer> expandedGroup) {

		if (!isclickingHistoryTab) {
			saveHistory();
		}
		bbAppsFragment = new BBAppsFragment();
		// ExpandedItem is passed only when groups are given; otherwise the fragment gets no
		// arguments.
		if (expandedGroup != null) {
			Bundle bundle = new Bundle();
			bundle.putIntegerArrayList("ExpandedItem", expandedGroup);
			bbAppsFragment.setArguments(bundle);
		}
		loadFragment(bbAppsFragment);
		currentFragment = 119;
		current_view = 15;
		if (bottomTabBarView != null) {
			bottomTabBarView.highLightTabBar(15);
		}

	}

	/**
	 * The loadFragment method is used to set and startup the fragment view *
	 */

	private void loadFragment(Fragment fragment) {

		// The same animation pair serves enter/exit and pop, so Back animates the same way. Each
		// screen goes on the back stack so Back returns to the previous one.
		FragmentTransaction transition = getFragmentManager().beginTransaction();
		transition.setCustomAnimations(animSlideIn, animSlideOut, animSlideIn, animSlideOut);
		// setting animation transition type
		transition.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(R.id.frameTopContainer,
				fragment).addToBackStack(null).commitAllowingStateLoss();

	}

	/**
	 * The loadSlaveFragment method is used to set and startup the fragment view
	 * *
	 */

	private void loadSlaveFragment(Fragment fragment) {

		// Same as loadFragment but targets the slave container, so the main container keeps its
		// fragment.
		FragmentTransaction transition = getFragmentManager().beginTransaction();
		transition.setCustomAnimations(animSlideIn, animSlideOut, animSlideIn, animSlideOut);
		// setting animation transition type
		transition.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(R.id.frameTopContainerSlave,
				fragment).addToBackStack(null).commitAllowingStateLoss();

	}

	/**
	 * The loadFullFragment method is used to set and startup the fragment view
	 * over the whole content area *
	 */

	private void loadFullFragment(Fragment fragment) {

		// Replaces the activity's whole content view instead of the top container.
		FragmentTransaction transition = getFragmentManager().beginTransaction();
		transition.setCustomAnimations(animSlideIn, animSlideOut, animSlideIn, animSlideOut);
		// setting animation transition type
		transition.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(android.R.id.content, fragment)
				.addToBackStack(null).commitAllowingStateLoss();

	}

	/**
	 * The loadPrevFragment is used to load previous fragment on the stack *
	 */

	private void loadPrevFragment(Fragment fragment)
	{
		loadFragment(fragment);
	}

	/**
	 * The loadSubjectAreaToc is used to subject area toc *
	 */

	private void loadSubjectAreaToc() {

		// Subject-area TOC history entry of type 107. Its id is set only when guidelineId is
		// non-null, non-empty and not "0".
		TocHistoryPiece historyObj = new TocHistoryPiece(null, 0,
				107, null);

		if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
			historyObj.id = guidelineId;
		}
		LoadTocView(historyObj);

	}

	/**
	 * The loadToc* is used to toc and subject area selection on TOC tap*
	 */

	private void loadToc() {

		// If the selected guideline is not downloaded, the selection is cleared and the guideline
		// TOC loads. The branches below still run, so the guideline TOC can be loaded twice.
		if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
			if (!HomeScreenDatabaseHandler.getInstance(this).isGuidelineDownloaded(guidelineId)) {
				guidelineId = null;
				loadGuidelineToc(null);
			}
		}
		// Association apps showing the guideline TOC open the subject-area TOC only when
		// isSubjecctArea and both subject-area flags are on. Otherwise they open the guideline
		// TOC. Other apps always use guideline "1".
		if (appCommonUI.getGeneralInformation().isAssociationApp()
				&& TocViewBehaviour.getInstance(mainCtx).isShowGuidelineTOC()) {
			if (!isSubjecctArea) {
				loadGuidelineToc(null);
			} else {
				if (SubjectAreaTOCViewBehaviour.getInstance(mainCtx).isEnable()
						&& TocViewBehaviour.getInstance(mainCtx).isShowSubjectAreaTOC()) {
					loadSubjectAreaToc();
				} else {
					loadGuidelineToc(null);
				}
			}
		} else {

			guidelineId = "1";
			loadGuidelineToc(null);
		}
	}

}
