package com.brimemex.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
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
import com.brimemex.bb_modules.content.content_view.ToolsViewBehaviour;
import com.brimemex.bb_modules.content.content_view.onRefreshContentWebView;
import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.HistoryManager;
import com.brimemex.bb_modules.history.exception.EmptyHistoryException;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.NewContentViewHistoryDataNode;
import com.brimemex.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.infoview.settings.SettingBackup;
import com.brimemex.bb_modules.login.docheck.DocCheckBehavior;
import com.brimemex.bb_modules.login.docheck.DocCheckLogin;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import com.brimemex.bb_modules.toc.faq_toc.FAQTocBehavior;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.bb_modules.toc.main_toc.TocItem;
import com.brimemex.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocBehavior;
import com.brimemex.bb_modules.toc.ratgeber_toc.RatgeberTocBehavior;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.BaseBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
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
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.google.android.vending.licensing.LicenseChecker;
import java.util.ArrayList;

// This part of the TabletViewActivity class handles lifecycle callbacks (resume, pause, stop,
// destroy), the DocCheck login check, and the routing of a notes-list item click to the
// matching content, TOC or download prompt.
// Members used here but declared elsewhere in the class:
//   private Fragment getContentViewFragment(String guidelineID, String numTree, String htmlPage, int whichToc, int requestFrom, boolean isPdfVisible)
//   private void showDownloadWebserviceResponseData(com.brimemex.supporting_modules.dialog.Callback callback)
//   private void showGuidelineBlockingMsg(String glName)
//   private void showGuidelineDownloadPermissionMsg(String glName, ArrayList<GuidelineItem> listProducts)
//   private Fragment loadNewCustomContentView(NewContentViewHistoryDataNode node)
//   public void onLoadFragment(int viewId, Object... extras)
//   private synchronized void saveHistory()
//   private void hideKeyboard()
//   public void onResourceNotFoundOrCorrupt(String... val)
//   private void showContentBlockedMessage(String itemName)
//   private void loadStarkView()
//   public void onLoadSlaveView(Fragment fragment, int currentViewId)
@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface, PagerAdapterData, OnTabletViewInterface, onRefreshContentWebView,
		NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick
		, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener
		, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,OnBottomTabBarUpdatedinterface, FragmentChange
		, ExceptionListener, PageChangedListener, AppResumeListener,ImprintTocItemClickListener,BaseFragment.FragmentStopListener,NavigationLeftButtonClickListener,pdfViewer,onBackupRestoreCall,OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,TocFragment.TocItemClickListener,TakeScreenShots,DebugFragment.DebugDataPassingInterface,com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>{

	private HistoryManager historyManager;
	private GoogleAnalyticsTracker objGoogleAnalytics;
	private TemporaryDataManager tempdataManager;
	private AppCompatActivity mainCtx;
	private AppInfoManager appInfoManager;
	private int recentMasterViewId;
	private int recentDetailViewId;
	private BaseBehavior baseBehavior;

	private boolean masterViewLoaded;
	private boolean postHistorytabClick;
	private boolean isclickingHistoryTab;
	
	private boolean nonHistoryButtonClick;
	private boolean historyChangeFlag;
    private LicenseChecker mChecker;

	/**
	 * Starts the package's launcher activity again. Nothing in this method finishes the current
	 * activity.
	 */
	private void restartApp() {
        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mStartActivity);
    }


	/**
	 * Returns true when a login screen is started. For language "DE" with DocCheck not yet
	 * verified, the DocCheckLogin activity opens if it is enabled. In every other case, the Stark
	 * view loads if Stark login is enabled and not yet verified. For "DE" with DocCheck disabled,
	 * this returns false and Stark login is not considered. language must not be null.
	 */
	private boolean docCheckLogin(String language) {
		boolean isDocCheckEnable=false;
		DocCheckBehavior docCheckBeh = DocCheckBehavior.getInstance(mainCtx);

		if (!appInfoManager.isDocCheckVerified() && language.equals("DE")) {
			isDocCheckEnable = docCheckBeh.isEnable();

			if (isDocCheckEnable) {
				Intent i = new Intent(mainCtx, DocCheckLogin.class);
				i.putExtra("loginId", docCheckBeh.getId());
				i.putExtra("templateName", "s_mobile");
				i.putExtra("countryCode", "de");
				// The login result comes back through onActivityResult under request code 11001.
				startActivityForResult(i, 11001);

			}
		}else {
			// This branch runs when DocCheck is already verified or the language is not "DE".
			if (DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable() && !appInfoManager.isStarkLoginVarified()) {
				isDocCheckEnable =  DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable();
				loadStarkView();
			}
		}
		return isDocCheckEnable;
	}

	/**
	 * History is reloaded from storage each time the activity returns to the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		historyChangeFlag = false;
		// isclickingHistoryTab is set true here and cleared in onPause and on note clicks.
		isclickingHistoryTab = true;
		if (historyChangeFlag) {
			historyManager = HistoryManager.getInstance(mainCtx, baseBehavior.isMultilingual());
			historyManager.loadHistory(appInfoManager.getCurrentLanguage());
		} else {
			historyManager = HistoryManager.getInstance(mainCtx, false);
			historyManager.loadHistory();
		}
		hideKeyboard();
	}

	/**
	 * History is written in two steps. saveHistory() runs first, so the database write below
	 * includes the current page. It is skipped when the pause follows a history-tab click.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		isclickingHistoryTab = false;
		if (!postHistorytabClick) {
			historyManager.setSaveOnHistoryBack(true);
			saveHistory();
		}
		// EmptyHistoryException only means there is nothing to store, so it is ignored.
		try {
			if (historyChangeFlag) {
				historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());
			} else {
				historyManager.saveHistoryInDatabase();
			}
		} catch (EmptyHistoryException e) {

		}

		// This count goes up on every pause, not just on launch.
		appInfoManager.incrementAppOpenCount();
	}


	/**
	 * The database timestamp is read on a worker thread so onStop does not block. Its failure
	 * handler therefore runs off the UI thread.
	 */
	@Override
	public void onStop(){
		super.onStop();
        new Thread () {
            @Override
            public void run () {
                try {
                    SettingBackup backup = new SettingBackup(mainCtx);
                    backup.getDbDateTimeStamp();
                } catch (ResourceNotFoundOrCorruptException e) {
                    LogCatManager.printLog(e);
                    onResourceNotFoundOrCorrupt();
                }
            }
        }.start();

		if(objGoogleAnalytics!=null && objGoogleAnalytics.isOn()){
			objGoogleAnalytics.catchOnStop();
		}

		// The background flag write must be bracketed by connectDB() and closeDB().
		tempdataManager.connectDB();
		tempdataManager.setBoolean("isAppOnBackground", true);
		tempdataManager.closeDB();

		// The subject-area popup flag is reset on every stop and again in onDestroy, so the popup
		// can show the next time.
		com.brimemex.supporting_modules.utils.io.TemporaryDataManager tempDataManager = new com.brimemex.supporting_modules.utils.io.TemporaryDataManager(mainCtx,
				"SubjectAreaPreference");
		tempDataManager.setBoolean("is_subject_area_popup_opend", false);
		tempDataManager.commit();
	}

	/**
	 * Runs the same timestamp check as onStop, marks the user guide as displayed and releases the
	 * license checker.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		new Thread () {
            @Override
            public void run () {
                try {
                    SettingBackup backup = new SettingBackup(mainCtx);
                    backup.getDbDateTimeStamp();
                } catch (ResourceNotFoundOrCorruptException e) {
                    LogCatManager.printLog(e);
                    onResourceNotFoundOrCorrupt();
                }
            }
        }.start();

		AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(true);
		com.brimemex.supporting_modules.utils.io.TemporaryDataManager tempDataManager = new com.brimemex.supporting_modules.utils.io.TemporaryDataManager(mainCtx,
				"SubjectAreaPreference");
		tempDataManager.setBoolean("is_subject_area_popup_opend", false);
		tempDataManager.commit();
        // mChecker stays null if license checking was never set up.
        if (mChecker != null) {
            mChecker.onDestroy();
        }

	}


	/**
	 * Routes a click on a notes-list entry to content, a tool, a TOC or a download prompt. glItem
	 * is dereferenced without a null check, so guidelineID must exist in the home screen database.
	 */
	@Override
	public void onNotesListItemClick(String guidelineID, String nameTree, int whichTOC, int itemType) {
		nonHistoryButtonClick=true;
		postHistorytabClick = false;
		isclickingHistoryTab = false;
		// View id 4 is recorded as a detail view if HistoryBase.detailsViewList lists it, and as a
		// master view otherwise.
		if (HistoryBase.detailsViewList.contains(4)) {
			masterViewLoaded = false;
			recentDetailViewId = 4;
		} else {
			masterViewLoaded = true;
			recentMasterViewId = 4;
		}
		GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);

		// There are two access policies. When tools may be opened from non-downloaded guidelines,
		// the guideline's download and block flags are not checked here; only the item-level block
		// check applies. Otherwise a blocked guideline shows the blocking message and a
		// non-downloaded one shows the download prompt.
		if (ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs()) {
			// A positionOnTOC of -1 sends guideline ids "4", "3" and "2" to their own TOC loaders.
			// Any other id with -1 goes on to the ordinary whichTOC routing.
			if (glItem.positionOnTOC == -1) {
				if ("4".equals(guidelineID)) {
					if (RatgeberMultiTocBehavior.loadRatgeberToc(mainCtx) != null) {
						NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
						// The node id is the part of nameTree after the first underscore, so
						// "12_345" gives "345". With no underscore, indexOf returns -1 and the
						// whole string is kept.
						node.setId(nameTree.substring(nameTree.indexOf("_") + 1));
						node.setTitle(glItem.getGuidelineName());
						node.setSpecificHtmlPage("open_pdf");
						node.setRequestFrom(7);
						onLoadSlaveView(loadNewCustomContentView(node), 5010);
					} else {
						// If the TOC data for this guideline cannot be loaded, the download dialog
						// is shown. Its callback then opens fragment 5003 instead of the note's
						// content.
						showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
							@Override
							public Object callback(Object[] args) {
								onLoadFragment(5003);
								return true;
							}
						});
					}
				} else if ("3".equals(guidelineID)) {
					if (FAQTocBehavior.loadFAQPathogenToc(mainCtx) != null &&FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null ) {
						NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
						node.setId(nameTree.substring(nameTree.indexOf("_") + 1));
						node.setTitle(glItem.getGuidelineName());
						node.setLoadHtmlData(true);
						node.setRequestFrom(7);
						onLoadSlaveView(loadNewCustomContentView(node), 5010);
					} else {
						showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
							@Override
							public Object callback(Object[] args) {
								onLoadFragment(5001);
								return true;
							}
						});
					}
				} else if ("2".equals(guidelineID)) {
					if (FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) != null && FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {
						NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
						node.setId(nameTree.substring(nameTree.indexOf("_") + 1));
						node.setTitle(glItem.getGuidelineName());
						node.setSpecificHtmlPage("open_pdf");
						node.setRequestFrom(7);
						onLoadSlaveView(loadNewCustomContentView(node), 5010);
					} else {
						showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
							@Override
							public Object callback(Object[] args) {
								onLoadFragment(5002);
								return true;
							}
						});
					}
				} else {
					     // whichTOC 1 opens a TOC entry only if the index map holds nameTree; an
					     // empty map or a missing key does nothing. whichTOC 2 opens a tool, and
					     // toolItem must not be null. Any other value does nothing.
					     if (whichTOC == 1) {
							if(glItem.isBlocked()){
								showContentBlockedMessage(glItem.getGuidelineName());
							} else if (DynamicTocLoader.getIndexTOCItemHashMap() != null
									&& DynamicTocLoader.getIndexTOCItemHashMap().size() > 0)
							{
								TocItem tocItem = DynamicTocLoader.getIndexTOCItemHashMap().get(
										nameTree);
								if (tocItem != null) {
									// Every content opened from a note uses requestFrom 7 and view
									// id 9. The special guidelines above use view id 5010 instead.
									onLoadSlaveView(getContentViewFragment(guidelineID, null, nameTree, whichTOC, 7, false), 9);
								}
							}
					} else if (whichTOC == 2) {
						ToolInfo toolItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(nameTree);
						if(toolItem.isBlocked()){
							showContentBlockedMessage(toolItem.getNameTree());
						}else{
							onLoadSlaveView(getContentViewFragment(guidelineID, null, nameTree, whichTOC, 7, false), 9);
						}
					}
				}
			} else {
				if (whichTOC == 1) {
					if(glItem.isBlocked()){
						showContentBlockedMessage(glItem.getGuidelineName());
					}else if (DynamicTocLoader.getIndexTOCItemHashMap() != null
							&& DynamicTocLoader.getIndexTOCItemHashMap().size() > 0)
					{
						TocItem tocItem = DynamicTocLoader.getIndexTOCItemHashMap().get(
								nameTree);
						if (tocItem != null) {
							onLoadSlaveView(getContentViewFragment(guidelineID, null, nameTree, whichTOC, 7, false), 9);
						}
					}
				} else if (whichTOC == 2) {
					ToolInfo toolItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(nameTree);
					if(toolItem.isBlocked()){
						showContentBlockedMessage(toolItem.getNameTree());
					}else{
						onLoadSlaveView(getContentViewFragment(guidelineID, null, nameTree, whichTOC, 7, false), 9);
					}

				}
			}
		} else {
			if (!glItem.isBlocked) {
				if (glItem.isDownloaded) {
					if (glItem.positionOnTOC == -1) {
						if ("4".equals(guidelineID)) {
							if (RatgeberTocBehavior.loadRatgeberToc(mainCtx) != null) {
								NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
								node.setId(nameTree.substring(nameTree.indexOf("_") + 1));
								node.setTitle(glItem.getGuidelineName());
								node.setSpecificHtmlPage("open_pdf");
								node.setRequestFrom(7);
								onLoadSlaveView(loadNewCustomContentView(node), 5010);
							} else {
								showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
									@Override
									public Object callback(Object[] args) {
										onLoadFragment(5003);
										return true;
									}
								});
							}
							// These returns keep the three special guidelines from falling through
							// to the whichTOC routing below. In the tools branch above, the
							// else-if chain does the same job.
							return;

						} else if ("3".equals(guidelineID)) {
							if (FAQTocBehavior.loadFAQPathogenToc(mainCtx) != null && FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null ) {
								NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
								node.setId(nameTree.substring(nameTree.indexOf("_") + 1));
								node.setTitle(glItem.getGuidelineName());
								node.setLoadHtmlData(true);
								node.setRequestFrom(7);
								onLoadSlaveView(loadNewCustomContentView(node), 5010);
							} else {
								showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
									@Override
									public Object callback(Object[] args) {
										onLoadFragment(5001);
										return true;
									}
								});
							}
							return;

						} else if ("2".equals(guidelineID)) {
							if (FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) != null && FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {
								NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
								node.setId(nameTree.substring(nameTree.indexOf("_") + 1));
								node.setTitle(glItem.getGuidelineName());
								node.setSpecificHtmlPage("open_pdf");
								node.setRequestFrom(7);
								onLoadSlaveView(loadNewCustomContentView(node), 5010);
							} else {
								showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
									@Override
									public Object callback(Object[] args) {
										onLoadFragment(5002);
										return true;
									}
								});
							}
							return;

						}
					}
					if (whichTOC == 1) {
						if(glItem.isBlocked()){
							showContentBlockedMessage(glItem.getGuidelineName());
						} else if (DynamicTocLoader.getIndexTOCItemHashMap() != null
								&& DynamicTocLoader.getIndexTOCItemHashMap().size() > 0)
						{
							TocItem tocItem = DynamicTocLoader.getIndexTOCItemHashMap().get(
									nameTree);
							if (tocItem != null) {
								onLoadSlaveView(getContentViewFragment(guidelineID, null, nameTree, whichTOC, 7, false), 9);
							}
						}
					} else if (whichTOC == 2) {
						ToolInfo toolItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(nameTree);
						if(toolItem.isBlocked()){
							showContentBlockedMessage(toolItem.getNameTree());
						}else{
							onLoadSlaveView(getContentViewFragment(guidelineID, null, nameTree, whichTOC, 7, false), 9);
						}
					}
				} else {
					// For a guideline not yet downloaded, the download offer holds only this one
					// item. It is marked selected on the shared item object before the dialog sees
					// it.
					ArrayList<GuidelineItem> listProducts = new ArrayList<GuidelineItem>();
					glItem.isSelected = true;
					listProducts.add(glItem);
					showGuidelineDownloadPermissionMsg(glItem.getGuidelineName(), listProducts);
				}
			} else {
				// The name is wrapped in quotes, so X becomes "\"X\" guideline".
				showGuidelineBlockingMsg("\"" + glItem.getGuidelineName() + "\" guideline");
			}
		}
	}
}
