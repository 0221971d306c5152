package com.brimemex.tablet_view;

import android.animation.Animator;
import android.annotation.SuppressLint;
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
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.NewContentViewHistoryDataNode;
import com.brimemex.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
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
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.ToolInfo;
import com.brimemex.copd_pocket_novartis.AppResumeListener;
import com.brimemex.copd_pocket_novartis.ContinueButtonListener;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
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
import java.util.ArrayList;

/**
 * The activity implements every listener interface itself, so fragments and views report clicks
 * back to this one instance. The lint warning for enabled JavaScript is suppressed for the whole
 * class.
 */
@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface ,PagerAdapterData,
        OnTabletViewInterface, onRefreshContentWebView, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface,
		OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,ResourceNotFoundOrCorruptListener,ContinueButtonListener , LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener , pdfViewer ,onBackupRestoreCall , OnSelectedGLDownload , NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface, com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode> {

	/**
	 * This holds an animator resource id, not a duration.
	 */
	private int animSlideIn;
	private int animSlideOut;
	private CommonStringBehavior appCommonString;
	private AppCommonUI appCommonUI;
	private String glNo;
	private boolean isSearchClick;
	private boolean isclickingHistoryTab;
	private AppCompatActivity mainCtx;
	private boolean masterViewLoaded;
	private boolean nonHistoryButtonClick;
	private boolean postHistorytabClick;
	private int recentDetailViewId;
	private int recentMasterViewId;
	private String tempSearchTerm;

	@Override
	public void onBookmarksListItemClick(String guidelineID, String nametree, int whichTOC, int itemType) {
		nonHistoryButtonClick = true;
		postHistorytabClick = false;
		isclickingHistoryTab = false;
		// The same view id 5 counts as a detail view when HistoryBase.detailsViewList holds it,
		// and as a master view otherwise. masterViewLoaded and the matching recent id are set
		// together so later code knows which pane the bookmark list sat in.
		if (HistoryBase.detailsViewList.contains(5)) {
			masterViewLoaded = false;
			recentDetailViewId = 5;
		} else {
			masterViewLoaded = true;
			recentMasterViewId = 5;
		}
		GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);
		// With tool access from non-downloaded guidelines on, this branch skips the download
		// prompt and the guideline-level blocking message; the else branch applies both first.
		if (ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs()) {
			// A guideline with positionOnTOC -1 is routed by its id; ids "4", "3" and "2" each
			// return early. Any other id with -1 falls through to the whichTOC routing below.
			if (glItem.positionOnTOC == -1) {
				// Ratgeber guideline
				if ("4".equals(guidelineID)) {
					// This branch checks the multi-level Ratgeber ToC, while the downloaded branch
					// below checks RatgeberTocBehavior.
					if (RatgeberMultiTocBehavior.loadRatgeberToc(mainCtx) != null) {

						NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
						// The node id is whatever follows the first underscore, so "12_abc" gives
						// "abc". With no underscore, indexOf gives -1 and the whole nametree is
						// kept.
						node.setId(nametree.substring(nametree.indexOf("_") + 1));
						node.setTitle(glItem.getGuidelineName());
						node.setSpecificHtmlPage("open_pdf");
						onLoadSlaveView(loadNewCustomContentView(node), 5010);

					} else {
						// When the ToC cannot be loaded, a dialog is shown instead, and its
						// callback opens fragment 5003.
						showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
							@Override
							public Object callback(Object[] params) {
								onLoadFragment(5003);
								return true;
							}
						});
					}
					// Returning here keeps the whichTOC routing below from also opening a view for
					// this guideline.
					return;
				} else if ("3".equals(guidelineID)) {// FAQ guideline
					if (FAQTocBehavior.loadFAQPathogenToc(mainCtx) != null
							&& FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null) {

						NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
						node.setId(nametree.substring(nametree.indexOf("_") + 1));
						node.setTitle(glItem.getGuidelineName());
						node.setLoadHtmlData(true);
						onLoadSlaveView(loadNewCustomContentView(node), 5010);
					} else {
						showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
							@Override
							public Object callback(Object[] params) {
								onLoadFragment(5001);
								return true;
							}
						});
					}
					return;
				} else if ("2".equals(guidelineID)) {// Fach info guideline
					if (FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) != null
							&& FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {

						NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
						node.setId(nametree.substring(nametree.indexOf("_") + 1));
						node.setTitle(glItem.getGuidelineName());
						node.setSpecificHtmlPage("open_pdf");
						onLoadSlaveView(loadNewCustomContentView(node), 5010);
					} else {
						showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
							@Override
							public Object callback(Object[] params) {
								onLoadFragment(5002);
								return true;
							}
						});
					}
					return;
				}
			}
			if (whichTOC == 1) {// Guidelines or ToC
				if (glItem.isBlocked()) {
					showContentBlockedMessage(glItem.getGuidelineName());
				} else {
					// If the index map is null, empty or lacks nametree, nothing opens and no
					// message is shown.
					if (DynamicTocLoader.getIndexTOCItemHashMap() != null && DynamicTocLoader.getIndexTOCItemHashMap().size() > 0) {
						TocItem tocItem = (TocItem) DynamicTocLoader.getIndexTOCItemHashMap().get(nametree);
						if (tocItem != null) {
							onLoadSlaveView(getContentViewFragment(guidelineID, null, nametree, whichTOC, 6, false), 9);
						}
					}
				}
			} else if (whichTOC == 2) {// Tools
				// For tools, nametree is used as the HTML number to look up the tool, and the
				// tool's own blocked flag decides.
				ToolInfo toolItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(nametree);
				if (toolItem.isBlocked()) {
					showContentBlockedMessage(toolItem.getNameTree());
				} else {
					onLoadSlaveView(getContentViewFragment(guidelineID, null, nametree, whichTOC, 6, false), 9);
				}
			}
		} else {
			if (!glItem.isBlocked) {

				if (glItem.isDownloaded) {
					if (glItem.positionOnTOC == -1) {
						// Ratgeber guideline
						if ("4".equals(guidelineID)) {
							if (RatgeberTocBehavior.loadRatgeberToc(mainCtx) != null) {

								NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
								node.setId(nametree.substring(nametree.indexOf("_") + 1));
								node.setTitle(glItem.getGuidelineName());
								node.setSpecificHtmlPage("open_pdf");
								onLoadSlaveView(loadNewCustomContentView(node), 5010);

							} else {
								showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
									@Override
									public Object callback(Object[] params) {
										onLoadFragment(5003);
										return true;
									}
								});
							}
							return;
						} else if ("3".equals(guidelineID)) {// FAQ guideline
							if (FAQTocBehavior.loadFAQPathogenToc(mainCtx) != null
									&& FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null) {
								NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
								node.setId(nametree.substring(nametree.indexOf("_") + 1));
								node.setTitle(glItem.getGuidelineName());
								node.setLoadHtmlData(true);
								onLoadSlaveView(loadNewCustomContentView(node), 5010);
							} else {
								showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
									@Override
									public Object callback(Object[] params) {
										onLoadFragment(5001);
										return true;
									}
								});
							}
							return;
						} else if ("2".equals(guidelineID)) {// Fach info guideline
							if (FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) != null
									&& FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {
								NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
								node.setId(nametree.substring(nametree.indexOf("_") + 1));
								node.setTitle(glItem.getGuidelineName());
								node.setSpecificHtmlPage("open_pdf");
								onLoadSlaveView(loadNewCustomContentView(node), 5010);
							} else {
								showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
									@Override
									public Object callback(Object[] params) {
										onLoadFragment(5002);
										return true;
									}
								});
							}
							return;
						}
					}
					if (whichTOC == 1) {// Guidelines or ToC
						if (glItem.isBlocked()) {
							showContentBlockedMessage(glItem.getGuidelineName());
						} else {

							if (DynamicTocLoader.getIndexTOCItemHashMap() != null
									&& DynamicTocLoader.getIndexTOCItemHashMap().size() > 0) {
								TocItem tocItem = (TocItem) DynamicTocLoader.getIndexTOCItemHashMap().get(nametree);
								if (tocItem != null) {
									onLoadSlaveView(getContentViewFragment(guidelineID, null, nametree, whichTOC, 6, false),
											9);
								}
							}
						}
					} else if (whichTOC == 2) {// Tools
						ToolInfo toolItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(nametree);
						if (toolItem.isBlocked()) {
							showContentBlockedMessage(toolItem.getNameTree());
						} else {
							onLoadSlaveView(getContentViewFragment(guidelineID, null, nametree, whichTOC, 6, false),
									9);
						}
					}
				} else {
					// The download prompt takes a list. Here it holds only this guideline,
					// pre-selected.
					ArrayList<GuidelineItem> listProducts = new ArrayList<GuidelineItem>();
					glItem.isSelected = true;
					listProducts.add(glItem);
					showGuidelineDownloadPermissionMsg(glItem.getGuidelineName(), listProducts);
				}
			} else {
				// The name is quoted, so My GL becomes "My GL" guideline.
				showGuidelineBlockingMsg("\"" + glItem.getGuidelineName() + "\" guideline");
			}
		}

	}

	@Override
	public void onSearchItemClick(String htmlPageNo, String searchTeram, boolean isFulltext,String elementId) {
		// isSearchClick marks that the next view comes from search. Clearing postHistorytabClick
		// means the load is not treated as a history-tab step.
		isSearchClick = true;
		nonHistoryButtonClick = true;
		postHistorytabClick = false;
		GuidelineItem glItem = null;
		// The slide animator ids are stored before the view loads so that the load picks them up.
		animSlideIn = com.brimemex.copd_pocket_novartis.R.animator.slide_in_left;
		animSlideOut = com.brimemex.copd_pocket_novartis.R.animator.slide_out_left;
		String glID;
		// This uses the same master/detail choice as the bookmark click, with view id 3.
		if (HistoryBase.detailsViewList.contains(3)) {
			masterViewLoaded = false;
			recentDetailViewId = 3;
		} else {
			masterViewLoaded = true;
			recentMasterViewId = 3;
		}
		// A non-interactive page number must contain an underscore. The part before the first one
		// is the identifier, so "abc_12" gives "abc". Without an underscore, substring(0, -1)
		// throws.
		if (!htmlPageNo.contains("interactive_")) {
			String identifier = htmlPageNo.substring(0, htmlPageNo.indexOf("_"));
			glID = getguidelineIDFromIdentifier(identifier);
		} else {
			glID = getGuidelineIDFromInteractive(htmlPageNo);
		}
		// If the identifier maps to no guideline, the guideline from glNo is used instead.
		if (glID == null && glNo != null)
			glID = glNo;
		if (glID != null)
			glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(glID);
		// With no guideline item found, the click does nothing.
		if (glItem != null) {
			if (!glItem.isBlocked()) {
				// Interactive pages open even when their guideline is not downloaded. Other pages
				// ask for the download first.
				if (!glItem.isDownloaded() && !htmlPageNo.contains("interactive_")) {
					// The showGetMoreGL setting decides whether popup type 8 or 7 is shown. Both
					// use the same message and buttons.
					if (GuidelineHomeViewBehaviour.getInstance(mainCtx).showGetMoreGL)
						showGuidelineDownloadPermissionPopup(8, null, appCommonString.getGuidelineDownloadPermissionMsg(),
								appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), glItem);
					else
						showGuidelineDownloadPermissionPopup(7, null, appCommonString.getGuidelineDownloadPermissionMsg(),
								appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), glItem);
				} else if (!isFulltext) {
					if (htmlPageNo.contains("interactive_")) {
						onLoadSlaveView(getContentViewFragment(glID, null, htmlPageNo, 2, 5, false), 9);
					} else {
						if (appCommonUI.getGeneralInformation().isRetgebarApp()) {
							// In the Ratgeber app a non-empty elementId is appended with no
							// separator, so "x_1" and "7" give "x_1elementId=7". elementId must
							// not be null here.
							onLoadSlaveView(getContentViewFragment(glID, null, htmlPageNo + (elementId.equals("") ? "" : "elementId=" + elementId), 5, 5, false), 9);
						} else {
							onLoadSlaveView(getContentViewFragment(glID, null, htmlPageNo, 5, 5, false), 9);
						}
					}
				} else {

					// An empty search term reuses the last one
					if (searchTeram == null || searchTeram.equals("")) {
						searchTeram = tempSearchTerm;
					} else {
						tempSearchTerm = searchTeram;
					}
					// Full-text hits pass the term as a fragment, so "x_1" and "asthma" give
					// "x_1#fullsearch_asthma".
					if (htmlPageNo.contains("interactive_")) {
						onLoadSlaveView(getContentViewFragment(glID, null, htmlPageNo + "#fullsearch_" + searchTeram,
								5, 5, false), 9);
					} else {
						onLoadSlaveView(getContentViewFragment(glID, null, htmlPageNo + "#fullsearch_" + searchTeram,
								5, 5, false), 9);
					}
				}
			} else {
				showContentBlockedMessage(glItem.getGuidelineName());
			}
		}
	}
	/**
	 * This delegates with an empty string as the third argument to loadView.
	 */
	@Override
	public void loadViews(int whichView, int from) {
		loadView(whichView, from, "");
	}

	/**
	 * This is the same as loadViews, with from fixed at 0.
	 */
	private void loadViewFragment(final int whichView) {
		loadView(whichView, 0, "");

	}
}
