package com.brimemex.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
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
import com.brimemex.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaDialogFolder;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.login.docheck.DocCheckBehavior;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.BaseBehavior;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.TocViewBehaviour;
import com.brimemex.behavior.appbehavior.ToolInfo;
import com.brimemex.copd_pocket_novartis.AppResumeListener;
import com.brimemex.copd_pocket_novartis.ContinueButtonListener;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.copd_pocket_novartis.TemporaryDataManager;
import com.brimemex.copd_pocket_novartis.onBackupRestoreCall;
import com.brimemex.copd_pocket_novartis.pdfViewer;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.dialog.AllInteractiveDialogFolder;
import com.brimemex.supporting_modules.dialog.CustomFolderViewDialogFragment;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.update.ContentUpdateManager;
import java.util.ArrayList;

/**
 * Tablet activity that implements the callback interfaces of its fragments, dialogs and grids, so
 * their clicks and results are handled here.
 */
@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface, PagerAdapterData, OnTabletViewInterface, onRefreshContentWebView, NotesViewFragment.NotesClickInterface,
		BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface,
		OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
		Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
		ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
		ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
		TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface,
		com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode> {
	private HomeScreenDialogFolder homeScreenFolder;
	private AllInteractiveDialogFolder allInteractiveDialogFolder;
	private SubjectAreaDialogFolder subjectAreaDialogFolder;
	private CustomFolderViewDialogFragment customFolderViewDialogFragment;
	/**
	 * Holds the last request code of a content-update (480), language (500) or guideline (5000)
	 * download result.
	 */
	private int lastRequestCode;
	private boolean isclickingHistoryTab;
	private CommonStringBehavior appCommonString;
	private AppInfoManager appInfoManager;
	private TemporaryDataManager tempdataManager;
	/**
	 * Static, so the edit-mode flag is shared by all instances and outlives this activity.
	 */
	private static boolean isGLEdit;
	private String languageBeingDownloaded, guidelineId, landingGuidelineId;
	private AppCompatActivity mainCtx;

	@Override
	public void onItemClicked(String type, String folderItemId) {
		// Any grid item click ends a click that came from the history tab.
		isclickingHistoryTab = false;
		try {
			switch (type) {
				case "GuidelineFolder":
					handleHomeFolderIconsClick(folderItemId);
					break;

				case "SubjectArea":
					handleSubjectAreaFolderIconsClick(folderItemId);
					break;

				case "Guideline":

					// While the folder grid is in edit mode, a tap only leaves edit mode and does
					// not open the item; the return also skips the shared catch.
					if (homeScreenFolder != null) {
						isGLEdit = homeScreenFolder.isGLEDit();
						if (isGLEdit) {
							homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
							return;
						}
					}
					// Both ids start as the tapped guideline.
					guidelineId = folderItemId;
					landingGuidelineId = folderItemId;
					GuidelineFolderItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem("Guideline_" + folderItemId);

					// The splash is started before the TOC is loaded, so both calls run when
					// splash is enabled.
					if (TocViewBehaviour.getInstance(mainCtx).isShowSplashBeforeTOC()) {
						loadSplashView(guidelineId, 1);
					}
					// A non-empty extra parameter selects a specific TOC; a null or empty one
					// falls back to the folder TOC or, without a home folder, to the plain TOC.
					if (glItem != null && glItem.getExtraParameter() != null && glItem.getExtraParameter().length() > 0) {
						onLoadMasterView(getGuidelineTocFragment(glItem.getExtraParameter()), 1001);
					} else if (homeScreenFolder != null) {
						onLoadMasterView(getGuidelineTocFragment(null), 1001);
					} else {
						onLoadMasterView(loadToc(), 1001);
					}

					break;

				case "Tool":
					// The interactive folder is checked first, then the home folder; whichever is
					// in edit mode takes the tap.
					if (allInteractiveDialogFolder != null) {
						isGLEdit = allInteractiveDialogFolder.isGLEDit();
						if (isGLEdit) {
							allInteractiveDialogFolder.editFolderGRID(allInteractiveDialogFolder.homeviewIconsAdapter, allInteractiveDialogFolder.homeIconsGrid, false, true);
							return;
						}
					}
					if (homeScreenFolder != null) {
						isGLEdit = homeScreenFolder.isGLEDit();
						if (isGLEdit) {
							homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
							return;
						}
					}
					loadToolHtmlPage(folderItemId);
					break;

				case "Extra":
					if (homeScreenFolder != null) {
						isGLEdit = homeScreenFolder.isGLEDit();
						if (isGLEdit) {
							homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
							return;
						}
					}
					LoadExtraView(folderItemId);
					break;
					
				case "CustumFragment":
					// item id has the form "<viewId>/<extra>"
					if (customFolderViewDialogFragment != null) {
						customFolderViewDialogFragment.dismiss();
						// For example "12/abc" loads view 12 with extra "abc"; only the text
						// between the first and second slash is passed on. With no slash or a
						// non-numeric id the call throws and lands in the catch below.
						String[] idAndExtra = folderItemId.split("/");
						loadView(Integer.parseInt(idAndExtra[0]), -1, idAndExtra[1]);
					}
					break;
			}
		} catch (Exception e) {
			// Every failure in this handler, including one from the called loaders, is reported
			// with code 100 and not rethrown.
			onException(e, 100);
		}
	}

	/**
	 * Loads the HTML page of a tool.
	 *
	 * @param toolGuidelineID:
	 *            id of the tool
	 */
	private void loadToolHtmlPage(String toolGuidelineID) {
		ToolInfo mToolNode = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByID(toolGuidelineID);
		// An unknown tool id does nothing.
		if (mToolNode != null) {
			onLoadSlaveView(getContentViewFragment(mToolNode.getGuidelineID(), mToolNode.getNumTree(), mToolNode.getHtmlPage(), 2, 2, false), 9);
		}
	}

	/**
	 * Loads the view stored for an extra item, depending on its view id.
	 * @param itemID id of the extra item
	 * @return always true
	 */
	private boolean LoadExtraView(String itemID) {
		// Looked up under the "Extra_" prefix; if no item is stored, the call below throws and the
		// exception reaches the caller.
		GuidelineFolderItem gglineFolderItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem("Extra_" + itemID);
		// Each view id is mapped to the second loadView argument: 2001, 2002 and 1006 use 1, 2
		// uses 1004, 50001 and 50002 reuse their own id, 1005 uses 3004, 30 uses 30, and any other
		// id passes the whole item with 6002.
		if (gglineFolderItem.getViewID() == 2001 || (gglineFolderItem.getViewID() == 2002)) {
			loadView(gglineFolderItem.getViewID(), 1, gglineFolderItem.getExtraParameter());

		} else if (gglineFolderItem.getViewID() == 1006) {
			loadView(gglineFolderItem.getViewID(), 1, gglineFolderItem.getExtraParameter());

		} else if (gglineFolderItem.getViewID() == 2) {
			loadView(gglineFolderItem.getViewID(), 1004, gglineFolderItem.getGuidelineID(),
					gglineFolderItem.getExtraParameter());

		} else if (gglineFolderItem.getViewID() == 50001) {
			loadView(gglineFolderItem.getViewID(), 50001, gglineFolderItem.getGuidelineID(), gglineFolderItem.getExtraParameter());
			
		} else if (gglineFolderItem.getViewID() == 50002) {
			loadView(gglineFolderItem.getViewID(), 50002, gglineFolderItem.getGuidelineID(), gglineFolderItem.getExtraParameter());
			
		} else if (gglineFolderItem.getViewID() == 1005) {
			loadView(gglineFolderItem.getViewID(), 3004, gglineFolderItem.getExtraParameter(), gglineFolderItem.getGoogleAnalyticsName());
			
		} else if (gglineFolderItem.getViewID() == 30) {
			loadView(gglineFolderItem.getViewID(), 30, gglineFolderItem.getExtraParameter(), gglineFolderItem.getGuidelineID(), gglineFolderItem.getItemName());
			
		} else {
			loadView(gglineFolderItem.getViewID(), 6002, gglineFolderItem);
		}
		return true;
	}
	
	@Override
	public void onParentClicked(int whichadapter) {
		// Only adapter 0 is handled: it turns edit mode off in the home and subject-area folders.
		switch (whichadapter) {

			case 0:
				isGLEdit = false;
				if (homeScreenFolder != null)
					homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
				if (subjectAreaDialogFolder != null) {
					subjectAreaDialogFolder.editGRID(subjectAreaDialogFolder.homeIconsGrid, false, true);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Asks whether the web service response data may be downloaded; the given callback runs on yes.
	 * @param callback called when the user agrees
	 */
	@SuppressLint("CommitTransaction")
	private void showDownloadWebserviceResponseData(final com.brimemex.supporting_modules.dialog.Callback callback) {
		MessageAlertDialog defaultDialog = new MessageAlertDialog(appCommonString.getWebserviceResponseDataDownloadPermissionMessage(),
				new com.brimemex.supporting_modules.dialog.Callback() {
					@Override
					public Object callback(Object... val) {
						// The dialog's arguments are dropped; the given callback is called without
						// arguments.
						return callback.callback();
					}
				},
				new com.brimemex.supporting_modules.dialog.Callback() {
					@Override
					public Object callback(Object... val) {
						// Answering no only closes the dialog.
						return null;
					}
				});
		defaultDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
		defaultDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
		FragmentTransaction f = getFragmentManager().beginTransaction();
		defaultDialog.show(f, "wsDataNoDownloaded", true);
	}
	
	/**
	 * Shows a message that the given guideline is blocked.
	 * @param guidelineNameToBeBlocked
	 */
	@SuppressLint("CommitTransaction")
	private void showGuidelineBlockingMsg(String guidelineNameToBeBlocked) {
		// Reads the singleton again instead of the field, so the message is built even if the
		// field is unset.
		final CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();
		// The message is the quoted guideline name followed by the configured text, with "%@"
		// placeholders rewritten as "%s".
		MessageAlertDialog defaultDialog = new MessageAlertDialog("\"" + guidelineNameToBeBlocked + "\"" + appCommonString.getProductBlockedMsg().replaceAll("%@", "%s"),
				new com.brimemex.supporting_modules.dialog.Callback<Boolean, Object>() {
					@Override
					public Boolean callback(Object... val) {
						return null;
					}
				});
		defaultDialog.setTitle(null);
		defaultDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
		FragmentTransaction f = getFragmentManager().beginTransaction();
		defaultDialog.show(f, "guidelineBlocked", true);
	}
	
	
	/**
	 * Asks whether the given guideline should be downloaded; on yes the download view is opened.
	 * @param guidelineNameToBeDownloaded
	 * @param listProducts
	 */
	@SuppressLint("CommitTransaction")
	private void showGuidelineDownloadPermissionMsg(String guidelineNameToBeDownloaded, final ArrayList<GuidelineItem> listProducts) {
		final CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();
		MessageAlertDialog defaultDialog = new MessageAlertDialog("\"" + guidelineNameToBeDownloaded + "\"" + appCommonString.getGuidelineDownloadPermissionMsg().replaceAll("%@", "%s"),
				new com.brimemex.supporting_modules.dialog.Callback<Boolean, Object>() {
					@Override
					public Boolean callback(Object... val) {
						// On yes, fragment 8 is opened when "get more" is shown, otherwise
						// fragment 7; both get the product list.
						if (GuidelineHomeViewBehaviour.getInstance(mainCtx).showGetMoreGL)
							onLoadFragment(8, listProducts);
						else
							onLoadFragment(7,  listProducts);
						return null;
					}
				},
				new com.brimemex.supporting_modules.dialog.Callback<Boolean, Object>() {
					@Override
					public Boolean callback(Object... val) {
						return null;
					}
				});
		defaultDialog.setTitle(null);
		defaultDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
		defaultDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
		FragmentTransaction f = getFragmentManager().beginTransaction();
		defaultDialog.show(f, "guidelineNotDownloaded", true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// The initial package data is reloaded whatever the result.
			case 478:
				switch (resultCode) {
					case 1:
						loadAppInitialPackageData();
						break;

					default:
						loadAppInitialPackageData();
						break;
				}
				break;

			// content update download
			case 480:
				lastRequestCode = requestCode;
				switch (resultCode) {
					case 0:
						// A from_case not listed here shows no message.
						switch (data.getIntExtra("from_case", 0)) {

							case 84:
								onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
								break;

							case 90:
								onLanguageChangeError(appCommonString.getInternetConnErrorMsg());
								break;

							case 404:
								onLanguageChangeError(appCommonString.getSdCardNotAvailableMsg());
								break;

							case 405:
								onLanguageChangeError(appCommonString.getSdCardIsFullMsg());
								break;

							case 505:
								onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
								break;
						}
						break;

					case 1:
						lastRequestCode = requestCode;
						// The new version is stored and the update date set before the restart, so
						// the restarted app sees the finished update.
						showProgress(Constants.getPleaseWaitMsg(getResources(), appInfoManager.getCurrentLanguage()));
						// Each write is bracketed by connectDB and closeDB.
						tempdataManager.connectDB();
						tempdataManager.setString("current_data_update_version_no", data.getStringExtra("latest_version_data_update"));
						tempdataManager.closeDB();
						(new ContentUpdateManager(mainCtx)).setCurrentUpdateDate();
						restartAppAfterContentUpdate();
						break;

					default:
						break;
				}

				break;

			// language download
			case 500:
				lastRequestCode = requestCode;
				switch (resultCode) {
					case 0:
						switch (data.getIntExtra("from_case", 0)) {

							case 84:
								onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
								break;

							case 90:
								onLanguageChangeError(appCommonString.getInternetConnErrorMsg());
								break;

							case 404:
								onLanguageChangeError(appCommonString.getSdCardNotAvailableMsg());
								break;

							case 405:
								onLanguageChangeError(appCommonString.getSdCardIsFullMsg());
								break;

							case 505:
								onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
								break;

							// Unlike the content update, an unknown from_case still reports a
							// connection error.
							default:
								onLanguageChangeError(appCommonString.getInternetConnErrorMsg());
								break;
						}
						break;

					case 1:
						// Completes the switch to the language that was being downloaded.
						onLanguageChange(languageBeingDownloaded);
						break;

					default:
						break;
				}
				break;

			// guideline download
			case 5000:
				lastRequestCode = requestCode;
				// A result without data is ignored whatever its code.
				if (data != null) {
					switch (resultCode) {
						case 0:
							switch (data.getIntExtra("from_case", 0)) {

								case 84:
									onDownloadError(data, appCommonString.getConnectionTimeOutMsg());
									break;

								case 90:
									onDownloadError(data, appCommonString.getInternetConnErrorMsg());
									break;

								case 200:
									onDownloadError(data, "cancel download by user");
									onDownloadError(data, appCommonString.getInternetConnErrorMsg());
									break;

								case 404:
									onDownloadError(data, appCommonString.getSdCardNotAvailableMsg());
									break;

								case 405:
									onDownloadError(data, appCommonString.getSdCardIsFullMsg());
									break;

								case 505:
									onDownloadError(data, appCommonString.getConnectionTimeOutMsg());
									break;

								default:
									onDownloadError(data, appCommonString.getInternetConnErrorMsg());
									break;
							}
							break;

						case 1:
							// The guideline is installed before the temporary download records and
							// the request flag are cleared.
							installGuideline(data);
							//remove all the item from temp table
							(HomeScreenDatabaseHandler.getInstance(mainCtx)).removeAllTempDownloadedGuidelines();
							tempdataManager.connectDB();
							tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
							tempdataManager.closeDB();
							break;

						default:
							break;
					}
				}
				break;
				
			case 11002:
				switch (resultCode) {
					case 2:
						// With a splash screen the layout must be set before the splash fragment
						// is loaded into it; without one the package data is extracted directly.
						if (BaseBehavior.getInstance().isLoadSplashScreen()) {
							setContentView(com.brimemex.copd_pocket_novartis.R.layout.layout_main_tablet);
							loadSplashViewFragment(null, -1);
						} else {
							extractPackageData();
						}
						break;
					default:
						// Any result other than 2 closes the activity.
						finish();
						break;
				}
				break;

			// login result
			case 11001:
				// -1 is Activity.RESULT_OK and 0 is Activity.RESULT_CANCELED; cancelling the login
				// closes the activity.
				if (resultCode == -1) {
					boolean isLoginVarified = data.getBooleanExtra("LOGIN_RESULT", false);
					if (isLoginVarified) {
						appInfoManager.setFirstOpenStatus(true);
						appInfoManager.updateAppVersion();
						appInfoManager.setDocCheckVarified(true);
						// A verified login always resets the language to "DE" and queues the user
						// guide before the restart.
						appInfoManager.setCurrentLanguage("DE");
						appInfoManager.serUserGuideAfterDocCheck(true);
						appInfoManager.setUserGuideHasBeenDisplayed(false);

						if (DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable()) {
							// Stark login still has to be verified before restarting
							if (!appInfoManager.isStarkLoginVarified()) {
								loadStarkView();
							} else {
								restartApp();
							}
						} else {
							restartApp();
						}
					}
				} else if (resultCode == 0) {
					finish();
				}
				break;
		}
	}

	@Override
	public void onNavigationLeftButtonClick(int whichClickIs, int currentFragmentId, Object... userObjects) {
		// Only click types 0 and 1 are handled; type 0 always opens fragment 1.
		if (whichClickIs == 0)
			onLoadFragment(1);
		else if (whichClickIs == 1) {
			// Fragments 1 and 6 go to 1, 14 to 13, 2001 to 12, 26 reloads itself, and any other
			// fragment goes to 6.
			switch (currentFragmentId) {
				case 1:
					onLoadFragment(1);
					break;
				case 6:
					onLoadFragment(1);
					break;
				case 14:
					onLoadFragment(13);
					break;
				case 26:
					onLoadFragment(26);
					break;
				case 2001:
					onLoadFragment(12);
					break;
				default:
					onLoadFragment(6);
					break;
			}
		}
	}
	
}
