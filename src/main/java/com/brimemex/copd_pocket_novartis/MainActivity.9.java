package com.brimemex.copd_pocket_novartis;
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
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.NewContentViewHistoryDataNode;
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
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import com.brimemex.bb_modules.toc.faq_toc.FAQTocBehavior;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.GuidelineSubjectAreaItem;
import com.brimemex.bb_modules.toc.main_toc.TocDataItemNode;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.bb_modules.toc.main_toc.TocItem;
import com.brimemex.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocBehavior;
import com.brimemex.bb_modules.toc.ratgeber_toc.RatgeberTocBehavior;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.appbehavior.TocViewBehaviour;
import com.brimemex.behavior.appbehavior.ToolInfo;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.extra_modules.video_list.VideoManagerListAdapter;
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

/**
 * Central activity that receives the click and callback interfaces of the home, TOC, bookmarks,
 * search, notes and content modules and routes each one to the matching view loader.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData,
        OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
        Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
        OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
        ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
        onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots {

    private boolean nonHistoryButtonClick;
    private AppCompatActivity mainCtx;
    /**
     * Guideline currently in view; the TOC, home and splash handlers overwrite it before they load
     * anything.
     */
    private String guidelineId;
    private TemporaryDataManager tempdataManager;
    private LicenseChecker mChecker;
    VideoManagerListAdapter.VideoManagerListNode node;
    private boolean isclickingHistoryTab;
    private boolean postHistorytabClick;

    @Override
    public void onStop() {
        super.onStop();
        // refresh the settings backup timestamp off the UI thread
        new Thread() {
            @Override
            public void run() {
                try {
                    SettingBackup backup = new SettingBackup(MainActivity.this.mainCtx);
                    backup.getDbDateTimeStamp();
                } catch (ResourceNotFoundOrCorruptException e) {
                    LogCatManager.printLog(e);
                    MainActivity.this.onResourceNotFoundOrCorrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        // The DB is opened and closed around the single write, so the connection does not stay
        // open while the activity is stopped.
        tempdataManager.connectDB();
        tempdataManager.setBoolean("isAppOnBackground", true);
        tempdataManager.closeDB();
        // Resetting the popup flag on every stop lets the subject-area popup count as not open the
        // next time the activity comes back.
        com.brimemex.supporting_modules.utils.io.TemporaryDataManager tempDataManager = new com.brimemex.supporting_modules.utils.io.TemporaryDataManager(mainCtx,
                "SubjectAreaPreference");
        tempDataManager.setBoolean("is_subject_area_popup_opend", false);
        tempDataManager.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        new Thread() {
            @Override
            public void run() {
                try {
                    SettingBackup backup = new SettingBackup(MainActivity.this.mainCtx);
                    backup.getDbDateTimeStamp();
                } catch (ResourceNotFoundOrCorruptException e) {
                    LogCatManager.printLog(e);
                    MainActivity.this.onResourceNotFoundOrCorrupt();
                }
            }
        }.start();
        // This is marked as displayed on every destroy, whether or not the guide was actually
        // shown in this session.
        AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(true);
        com.brimemex.supporting_modules.utils.io.TemporaryDataManager tempDataManager = new com.brimemex.supporting_modules.utils.io.TemporaryDataManager(mainCtx,
                "SubjectAreaPreference");
        tempDataManager.setBoolean("is_subject_area_popup_opend", false);
        tempDataManager.commit();
        // The license checker may never have been created, so it is released only when present.
        if (mChecker != null) {
            mChecker.onDestroy();
        }
    }

    @Override
    public void onBookmarksListItemClick(final String guidelineID, final String nameTree, final int whichTOC, final int itemType) {


        // Marks this as a normal navigation and clears both history-tab flags, so state left by an
        // earlier history-tab click does not carry over.
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        isclickingHistoryTab = false;

        // The lookup result is dereferenced without a check, so guidelineID must match a stored
        // guideline.
        final GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);
        if (ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs()) {

            // A position of -1 sends IDs "4", "3" and "2" to their own tree views. Any other ID
            // falls through to the whichTOC handling below.
            if (glItem.positionOnTOC == -1) {

                if ("4".equals(guidelineID)) {

                    // This branch loads the multi-level Ratgeber TOC. The downloaded-only branch
                    // below uses RatgeberTocBehavior instead.
                    if (RatgeberMultiTocBehavior.loadRatgeberToc(mainCtx) != null) {

                        final NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
                        // Keeps the part after the first underscore: "12_abc" becomes "abc". With
                        // no underscore, indexOf returns -1 and the whole string is kept.
                        node.setId(nameTree.substring(nameTree.indexOf("_") + 1));
                        node.setTitle(glItem.getGuidelineName());
                        node.setSpecificHtmlPage("open_pdf");
                        loadNewCustomContentView(node);
                        return;

                    } else {
                        // The TOC could not be loaded, so a download dialog is shown. Its callback
                        // opens fragment 5003, just as "3" opens 5001 and "2" opens 5002.
                        showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
                            @Override
                            public Object callback(Object... params) {
                                MainActivity.this.onLoadFragment(5003);
                                return true;
                            }
                        });
                        return;
                    }
                } else if ("3".equals(guidelineID)) {

                    // Both FAQ trees must load. If either is null, the download dialog is shown
                    // instead.
                    if (FAQTocBehavior.loadFAQPathogenToc(mainCtx) != null && FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null) {
                        final NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
                        node.setId(nameTree.substring(nameTree.indexOf("_") + 1));
                        node.setTitle(glItem.getGuidelineName());
                        // FAQ content is loaded as HTML data. The Ratgeber and FachInfo nodes use
                        // the "open_pdf" page instead.
                        node.setLoadHtmlData(true);
                        loadNewCustomContentView(node);
                        return;
                    } else {
                        showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
                            @Override
                            public Object callback(Object... params) {
                                MainActivity.this.onLoadFragment(5001);
                                return true;
                            }
                        });
                        return;
                    }

                } else if ("2".equals(guidelineID)) {

                    // Both FachInfo trees, by pathogen and by trade name, must be present before
                    // the view opens.
                    if (FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) != null && FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {
                        final NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
                        node.setId(nameTree.substring(nameTree.indexOf("_") + 1));
                        node.setTitle(glItem.getGuidelineName());
                        node.setSpecificHtmlPage("open_pdf");
                        loadNewCustomContentView(node);
                        return;
                    } else {
                        showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
                            @Override
                            public Object callback(Object... params) {
                                MainActivity.this.onLoadFragment(5002);
                                return true;
                            }
                        });
                        return;
                    }
                }
            }

            // Only whichTOC 1 and 2 are handled. Any other value ends the method without loading
            // anything.
            if (whichTOC == 1) {
                if (glItem.isBlocked()) {
                    showContentBlockedMessage(glItem.getGuidelineName());

                } else if (DynamicTocLoader.getIndexTOCItemHashMap() != null && DynamicTocLoader.getIndexTOCItemHashMap().size() > 0) {
                    final TocItem tocItem = (TocItem) DynamicTocLoader.getIndexTOCItemHashMap().get(nameTree);
                    if (tocItem != null) {
                        loadContentView(guidelineID, null, nameTree, whichTOC, 6, false);
                    }
                }
            } else if (whichTOC == 2) {
                // For tools, nameTree carries the HTML number used to look up the tool. The
                // blocked message shows the tool's name tree, not the guideline name.
                final ToolInfo toolItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(nameTree);

                if (toolItem.isBlocked()) {
                    showContentBlockedMessage(toolItem.getNameTree());
                } else {
                    loadContentView(guidelineID, null, nameTree, whichTOC, 6, false);
                }
            }
        } else {
            // Blocked is checked before downloaded, so a blocked guideline shows the blocking
            // message even if it is not downloaded.
            if (!glItem.isBlocked) {
                if (glItem.isDownloaded) {
                    if (glItem.positionOnTOC == -1) {

                        if ("4".equals(guidelineID)) {

                            if (RatgeberTocBehavior.loadRatgeberToc(mainCtx) != null) {

                                final NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
                                node.setId(nameTree.substring(nameTree.indexOf("_") + 1));
                                node.setTitle(glItem.getGuidelineName());
                                node.setSpecificHtmlPage("open_pdf");
                                loadNewCustomContentView(node);
                                return;

                            } else {
                                showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
                                    @Override
                                    public Object callback(Object... params) {
                                        MainActivity.this.onLoadFragment(5003);
                                        return true;
                                    }
                                });
                                return;
                            }
                        } else if ("3".equals(guidelineID)) {

                            if (FAQTocBehavior.loadFAQPathogenToc(mainCtx) != null && FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null) {
                                final NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
                                node.setId(nameTree.substring(nameTree.indexOf("_") + 1));
                                node.setTitle(glItem.getGuidelineName());
                                node.setLoadHtmlData(true);
                                loadNewCustomContentView(node);
                                return;
                            } else {
                                showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
                                    @Override
                                    public Object callback(Object... params) {
                                        MainActivity.this.onLoadFragment(5001);
                                        return true;
                                    }
                                });
                                return;
                            }

                        } else if ("2".equals(guidelineID)) {

                            if (FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) != null && FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {
                                final NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
                                node.setId(nameTree.substring(nameTree.indexOf("_") + 1));
                                node.setTitle(glItem.getGuidelineName());
                                node.setSpecificHtmlPage("open_pdf");
                                loadNewCustomContentView(node);
                                return;
                            } else {
                                showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
                                    @Override
                                    public Object callback(Object... params) {
                                        MainActivity.this.onLoadFragment(5002);
                                        return true;
                                    }
                                });
                                return;
                            }
                        }
                    }

                    if (whichTOC == 1) {
                        if (glItem.isBlocked()) {
                            showContentBlockedMessage(glItem.getGuidelineName());

                        } else if (DynamicTocLoader.getIndexTOCItemHashMap() != null && DynamicTocLoader.getIndexTOCItemHashMap().size() > 0) {
                            final TocItem tocItem = (TocItem) DynamicTocLoader.getIndexTOCItemHashMap().get(nameTree);
                            if (tocItem != null) {
                                loadContentView(guidelineID, null, nameTree, whichTOC, 6, false);
                            }
                        }
                    } else if (whichTOC == 2) {
                        final ToolInfo toolItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(nameTree);

                        if (toolItem.isBlocked()) {
                            showContentBlockedMessage(toolItem.getNameTree());
                        } else {
                            loadContentView(guidelineID, null, nameTree, whichTOC, 6, false);
                        }
                    }
                } else {
                    // The permission dialog takes a list, so the single guideline is wrapped in
                    // one and pre-selected.
                    ArrayList<GuidelineItem> listProducts = new ArrayList<GuidelineItem>();
                    glItem.isSelected = true;
                    listProducts.add(glItem);
                    showGuidelineDownloadPermissionMsg(glItem.getGuidelineName(), listProducts);
                }
            } else {
                showGuidelineBlockingMsg("\"" + glItem.getGuidelineName() + "\" guideline");
            }
        }
    }

    String landingGuidelineId;

    @Override
    public void onSingleTocItemClick(TocDataItemNode node, int tocType, int workspace, String productId) {

        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        isclickingHistoryTab = false;
        // Both fields are set, so later screens treat this product as the one navigation started
        // from.
        landingGuidelineId = productId;
        guidelineId = productId;
        if (tocType == 1) {
            if(ToolsViewBehaviour.getInstance(mainCtx).isEnableToolNavigation()) {
                loadContentView(productId, node.toString(), node.getHtmlPage(), 3, 3, false);
            }else {
                loadContentView(productId, node.toString(), node.getHtmlPage(), 2, 2, false);
            }
        } else {
            loadContentView(productId, node.toString(), node.getHtmlPage(), 3, 3, false);
        }
    }

    /**
     * Remembers whether the last guideline TOC click was on a subject area rather than a single
     * guideline.
     */
    private boolean isSubjecctArea = false;

    @Override
    public void onGuidelineTocItemClick(GuidelineSubjectAreaItem node, int tocType, int workspace) {
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        isclickingHistoryTab = false;
        guidelineId = ((GuidelineSubjectAreaItem) node).id;
        isSubjecctArea = node.isSubjectArea;
        if (((GuidelineSubjectAreaItem) node).isSubjectArea) {
            loadSubjectAreaToc();
        } else {
            // The splash is loaded first and sets guidelineId again with the same value. The TOC
            // load below then runs whether or not a splash was shown.
            if (TocViewBehaviour.getInstance(getApplicationContext()).isShowSplashBeforeTOC()) {
                loadSplashView(guidelineId, -1);
            }
            loadGuidelineToc(null);
        }

    }

    /**
     * Opens a home-screen interactive file directly in mode 2, without the blocked or downloaded
     * checks used for bookmarks.
     */
    public void onHomeInteractiveClick(String GuidelineId, int whichToc, String fileName) {
        guidelineId = GuidelineId;
        loadContentView(String.valueOf(GuidelineId), null, fileName, whichToc, 2, false);
    }

    @Override
    public void onHomeItemClick(String itemType, String itemId) {
        onItemClicked(itemType, itemId);
    }

    /**
     * Loads the splash fragment, then records the guideline as both current and landing guideline
     * so later handlers see the same ID.
     */
    private void loadSplashView(String guidelineId, int splashType) {
        loadSplashViewFragment(guidelineId, splashType);
        this.guidelineId = guidelineId;
        landingGuidelineId = guidelineId;
    }
}
