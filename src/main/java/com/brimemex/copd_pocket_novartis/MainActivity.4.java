package com.brimemex.copd_pocket_novartis;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import com.brimemex.bb_modules.bookmarks.BookmarksViewFragment;
import com.brimemex.bb_modules.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bb_modules.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.bb_modules.content.content_view.ContentNode;
import com.brimemex.bb_modules.content.content_view.ContentView;
import com.brimemex.bb_modules.content.content_view.MappingNotFoundException;
import com.brimemex.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import com.brimemex.bb_modules.content.content_view.OnHomeClickListener;
import com.brimemex.bb_modules.content.content_view.OnUpdateContentListener;
import com.brimemex.bb_modules.content.content_view.PageChangedListener;
import com.brimemex.bb_modules.content.content_view.ToolsViewBehaviour;
import com.brimemex.bb_modules.content.content_view.onRefreshContentWebView;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.ContentViewHistoryPiece;
import com.brimemex.bb_modules.history.pieces.ExtraHtmlViewHistoryPiece;
import com.brimemex.bb_modules.history.pieces.FAQTocHistoryNode;
import com.brimemex.bb_modules.history.pieces.FachInfoTocHistoryNode;
import com.brimemex.bb_modules.history.pieces.FolderViewPageHistoryDataNode;
import com.brimemex.bb_modules.history.pieces.HomeScreenHistoryPiece;
import com.brimemex.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.brimemex.bb_modules.history.pieces.LandingPageAllInteractiveHistoryDataNode;
import com.brimemex.bb_modules.history.pieces.LandingPageHistoryDataNode;
import com.brimemex.bb_modules.history.pieces.NewContentViewHistoryDataNode;
import com.brimemex.bb_modules.history.pieces.NewsContentHistoryData;
import com.brimemex.bb_modules.history.pieces.NotesBookmarksHistoryPiece;
import com.brimemex.bb_modules.history.pieces.ProductPageHistoryPiece;
import com.brimemex.bb_modules.history.pieces.RatgeberMultiTocHistoryNode;
import com.brimemex.bb_modules.history.pieces.SearchHistoryPiece;
import com.brimemex.bb_modules.history.pieces.SubjectAreaHomePageHistoryDataNode;
import com.brimemex.bb_modules.history.pieces.TocHistoryPiece;
import com.brimemex.bb_modules.history.pieces.ValdoxanExternalLinkHistoryDataNode;
import com.brimemex.bb_modules.history.pieces.VideoDetailsViewHistoryDataNode;
import com.brimemex.bb_modules.history.pieces.VideoManagerHistoryDataNode;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.imprint.multipage.MultiPageImprint;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.newstool.NewsToolContentView;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.bb_modules.toc.toclib.NoNodeFoundException;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.ad_slider.SponsorImageBehaviour;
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

import org.json.JSONException;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData,
        OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger,
        DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
        BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment, OnSaveHistoryListener,
        Animator.AnimatorListener, OnGridItemClickListener,
        PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick,
        DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
        OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener,
        PageChangedListener, AppResumeListener,
        ImprintTocItemClickListener, BaseFragment.FragmentStopListener,
        NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload,
        NewsToolFragment.NewsClickInterface,
        com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots {


    private static NewsToolContentView newsToolContentView;
    private AppCompatActivity mainCtx;

    private ContentView contentView;
    private com.brimemex.bb_modules.content.new_content_view.ContentView customContentViewFragment;
    private MultiPageImprint multipageImprintFragment;
    private int currentFragment, previousFragment;
    private SponsorImageBehaviour sponsor;

    private String guidelineId;
    private String contentGuidelineID;
    private int current_view;
    String landingGuidelineId;

    /*reopens the view saved in the given history piece*/
    private void loadFromHistory(HistoryBase piece, int historyBtnId) {
        // Each case casts either the piece itself or its getDataNode() to the type stored for that
        // code. A piece whose object does not match its type code throws ClassCastException, and
        // only case 100 catches it. An unknown type loads nothing, and only the ad slider check
        // after the switch runs.
        switch (piece.getType()) {
            case 100:

                HomeScreenHistoryPiece screenHistoryPiece = (HomeScreenHistoryPiece) piece;
                try {
                    if (GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                        // When current_view is already 1, the home piece loads no view at all.
                        if (current_view != 1) {
                            if (piece.getSubType() == 1) {
                                // Subtype 1 clears all three guideline ids before the home view is
                                // loaded, so later screens do not carry over the guideline of the
                                // previous page.
                                guidelineId = null;
                                landingGuidelineId = null;
                                contentGuidelineID = null;
                                loadHomeView(60001, screenHistoryPiece.getSubjectArea(), screenHistoryPiece.getFolderConfig());

                                SponsorImageBehaviour sponsorImageBehaviour = SponsorImageBehaviour.init();
                                boolean showAdSlider = false;
                                String[] listOfView = sponsorImageBehaviour.getListOfViews();
                                if (listOfView != null && listOfView.length > 0) {
                                    for (int i = 0; i < listOfView.length; i++) {
                                        // This result is applied at once, but the check after the
                                        // switch runs again with current_view and its call to
                                        // showAdSlider comes last.
                                        if (String.valueOf(1).equalsIgnoreCase(listOfView[i])) {
                                            showAdSlider = true;
                                        }
                                    }
                                }
                                showAdSlider(showAdSlider);
                            } else {
                                if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                                    loadSubjectAreaHomeView(1003, screenHistoryPiece.getPosItemName());

                                    SponsorImageBehaviour sponsorImageBehaviour = SponsorImageBehaviour.init();
                                    boolean showAdSlider = false;
                                    String[] listOfView = sponsorImageBehaviour.getListOfViews();
                                    if (listOfView != null && listOfView.length > 0) {
                                        for (int i = 0; i < listOfView.length; i++) {
                                            // Same check as the other home branch, but against the
                                            // entry "22222". The check after the switch still
                                            // applies last.
                                            if (String.valueOf(22222).equalsIgnoreCase(listOfView[i])) {
                                                showAdSlider = true;
                                            }
                                        }
                                    }
                                    showAdSlider(showAdSlider);
                                }
                            }
                        }
                    } else {
                        // This runs whenever the guideline home screen is off, whatever
                        // current_view is.
                        loadHomeViewPharma();
                    }
                } catch (Exception e) {
                    LogCatManager.printLog(e);
                }
                break;

            case 101:
            case 102:
                // Cases 101 and 102 cast the data node, not the piece itself.
                TocHistoryPiece tocHistoryPiece = (TocHistoryPiece) piece.getDataNode();
                LoadTocView(tocHistoryPiece);
                break;

            case 103:
            case 104:
                SearchHistoryPiece searchHistoryPiece = (SearchHistoryPiece) piece;

                // The piece's own type, 103 or 104, is passed on so the search reopens the same
                // variant, together with its tag and scroll offset.
                loadSearch(6004, searchHistoryPiece.getType(), searchHistoryPiece.getSearchTag(), searchHistoryPiece.getScrollY());

                break;

            case 106:
                NotesBookmarksHistoryPiece note = (NotesBookmarksHistoryPiece) piece;
                loadNotesView(note.getTabType());


                break;

            case 108:
                NotesBookmarksHistoryPiece bookMark = (NotesBookmarksHistoryPiece) piece;
                loadBookmarksView(bookMark.getTabType());

                break;

            case 132:
                loadGlossor();


                break;

            case 109:
                InfoviewHistoryPiece ext = (InfoviewHistoryPiece) piece;
                loadInfoView(6004);

                break;

            case 146:
                ExtraHtmlViewHistoryPiece extraHtmlViewHistoryPiece = (ExtraHtmlViewHistoryPiece) piece;
                getExtraWebView(extraHtmlViewHistoryPiece.getFilePath(), extraHtmlViewHistoryPiece.getTitle(), extraHtmlViewHistoryPiece.isPflich());
                break;

            case 134:
                loadCalenderView();


                break;

            case 133:
                loadMember();


                break;

            case 110:
                loadSettingsView();



                break;
            case 111:
                loadImprint();

                break;
            case 121:
                // When the previous fragment was 121, the open imprint fragment is reused instead
                // of being reloaded. historyBtnId 100100 maps to 10, and any other id maps to 9.
                if (previousFragment == 121) {
                    multipageImprintFragment.loadFromHistory((InfoviewHistoryPiece) piece, historyBtnId == 100100 ? 10 : 9);
                } else {
                    InfoviewHistoryPiece infoviewHistoryPiece = (InfoviewHistoryPiece) piece;
                    loadMultiPageImprint(infoviewHistoryPiece.getNumTree());
                }

                break;

            case 119:
                InfoviewHistoryPiece toolsHistoryPiece = (InfoviewHistoryPiece) piece;
                loadBBToolsView(toolsHistoryPiece.getExpandedItem());
                break;

            case 120:
                loadImprint();
                break;

            case 129:
                loadHowToUse();
                break;

            case 113:
                loadUserGuide();
                break;

            case 114:
                loadSupport();
                break;
            case 137:
                ProductPageHistoryPiece productPageHistoryPiece = (ProductPageHistoryPiece) piece;
                loadProductPage(productPageHistoryPiece.getProductPage());
                break;
            case 124:
            case 125:
                // When the previous fragment was 130, the existing content view is reused with the
                // same 100100 to 10, else 9 mapping.
                if (previousFragment == 130) {
                    try {
                        ContentViewHistoryPiece contentViewHistoryPiece = (ContentViewHistoryPiece) piece;
                        // A null guideline id loads nothing in the reuse path.
                        if (contentViewHistoryPiece.getGuidelineId() != null) {
                            // Reloading needs either a downloaded guideline, or a page whose name
                            // contains "interactive" while tools may be opened from guidelines
                            // that are not downloaded. If neither holds, the view stays as it is.
                            if (HomeScreenDatabaseHandler.getInstance(mainCtx).isGuidelineDownloaded(contentViewHistoryPiece.getGuidelineId())
                                    ||
                                    (contentViewHistoryPiece.getHtmlPage().contains("interactive") && ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs())) {
                                contentView.loadFromHistory(contentViewHistoryPiece, historyBtnId == 100100 ? 10 : 9);
                            }
                        }
                    } catch (NoNodeFoundException | MappingNotFoundException e) {
                        // Lookup failures in the content view are only logged, and the switch
                        // carries on to the ad slider check.
                        LogCatManager.printLog(e);
                    }
                } else {
                    ContentViewHistoryPiece contentViewHistoryPiece = (ContentViewHistoryPiece) piece;
                    String pageToLoad;

                    if (contentViewHistoryPiece.getSearchTag() == null) {
                        pageToLoad = contentViewHistoryPiece.getHtmlPage();
                    } else {
                        // The search tag goes after the page as a fragment. For example, page
                        // "a.html" with tag "x" gives "a.html#fullsearch_x".
                        pageToLoad = contentViewHistoryPiece.getHtmlPage() + "#fullsearch_" + contentViewHistoryPiece.getSearchTag();
                    }
                    // String.valueOf turns the id into text, so a null object id arrives as "null"
                    // rather than null.
                    loadContentView(String.valueOf(contentViewHistoryPiece.getGuidelineId()), null, pageToLoad, contentViewHistoryPiece.getWhichToc(),
                            contentViewHistoryPiece.getRequestFrom(), contentViewHistoryPiece.isPdfVisible());
                }
                break;

            case 135:

                InfoviewHistoryPiece newsListHistoryPiece = (InfoviewHistoryPiece) piece;
                NewsContentHistoryData newsListContentHistoryData = (NewsContentHistoryData) piece.getDataNode();

                loadNewsTool(newsListContentHistoryData.getNewsType());

                break;

            case 147:

                InfoviewHistoryPiece bbUpdateHistoryPiece = (InfoviewHistoryPiece) piece;
                NewsContentHistoryData bbUpdateListContentHistoryData = (NewsContentHistoryData) piece.getDataNode();
                loadBBUpdateViews(bbUpdateListContentHistoryData.getNewsType());

                break;

            case 136:
                InfoviewHistoryPiece infoviewHistoryPiece1 = (InfoviewHistoryPiece) piece;
                NewsContentHistoryData newsToolContentHistoryData = (NewsContentHistoryData) piece.getDataNode();

                // When current_view is 14, the static newsToolContentView is reused. Otherwise the
                // news item is loaded fresh with 0 as the second argument.
                if (current_view == 14) {
                    newsToolContentView.loadFromHistory(newsToolContentHistoryData.getNewsId());
                } else {
                    loadNewsContent(newsToolContentHistoryData.getNewsId(), 0, newsToolContentHistoryData.getNewsType());
                }
                break;

            case 141:

                loadListVideoView(6004);
                break;

            case 140:

                loadSecondSearch(6004, 0, "");
                break;

            case 142:

                FolderViewPageHistoryDataNode folderviewHistory = (FolderViewPageHistoryDataNode) piece.getDataNode();
                // A non-null, non-empty subject area id selects the two-argument overload. An
                // empty id is treated like a missing one.
                if (folderviewHistory.getSubjectAreaId() != null && folderviewHistory.getSubjectAreaId().length() > 0) {
                    loadFolderView(folderviewHistory.getGuidelineId(), folderviewHistory.getSubjectAreaId());
                } else {
                    loadFolderView(folderviewHistory.getGuidelineId());
                }



                break;

            case 139:

                loadAvailableGlDownloadView(null);
                break;

            case 158:

                LandingPageHistoryDataNode landingPageHistoryDataNode = (LandingPageHistoryDataNode) piece.getDataNode();
                loadLandingPageView(landingPageHistoryDataNode.getGuidelineId());

                break;

            case 159:

                LandingPageAllInteractiveHistoryDataNode landingPageAllInteractiveHistoryDataNode = (LandingPageAllInteractiveHistoryDataNode) piece.getDataNode();

                // For "FolderView", matched without regard to case, a base view is loaded first
                // and the interactive tools view second, so the tools view is the last view
                // loaded. A null extra parameter or fromWhere throws here.
                if (landingPageAllInteractiveHistoryDataNode.getExtraParameter().equalsIgnoreCase("FolderView")) {
                    if (landingPageAllInteractiveHistoryDataNode.getFromWhere().equalsIgnoreCase("SubjectArea")) {
                        loadSubjectAreaHomeView(6004, landingPageAllInteractiveHistoryDataNode.getItemID());
                    } else {
                        loadHomeView(6004, null, null);
                    }
                }
                // The tools view is loaded whatever the extra parameter is.
                loadInteractiveToolsView(landingPageAllInteractiveHistoryDataNode.getFromWhere(), landingPageAllInteractiveHistoryDataNode.getItemID(), landingPageAllInteractiveHistoryDataNode.getExtraParameter());
                break;

            case 167:

                loadESCCalenderView();
                break;

            case 156:
                // The video details view is not reloaded when it is already the current fragment.
                if (currentFragment != 156) {
                    VideoDetailsViewHistoryDataNode videoDataNode = (VideoDetailsViewHistoryDataNode) piece.getDataNode();
                    loadVideoDetailsView(videoDataNode.getSequenceId(), videoDataNode.getGuidelineId());
                }
                break;

            case 157:
                VideoManagerHistoryDataNode videoManagerNode = (VideoManagerHistoryDataNode) piece.getDataNode();
                // A missing guideline id forces edit mode. The flag is written into the history
                // node itself, so it stays set on that node.
                if (videoManagerNode.getGuidelineId() == null) {
                    videoManagerNode.setEditMode(true);
                }
                // The guideline name is passed only when it is non-null and non-empty.
                if (videoManagerNode.getGuidelineName() != null && !videoManagerNode.getGuidelineName().isEmpty()) {
                    loadVideoManager(videoManagerNode.isEditMode(), videoManagerNode.getGuidelineId(), videoManagerNode.getGuidelineName());
                } else {
                    loadVideoManager(videoManagerNode.isEditMode(), videoManagerNode.getGuidelineId());
                }
                break;

            case 148:

                SubjectAreaHomePageHistoryDataNode subjectAreaHomePageHistoryDataNode = (SubjectAreaHomePageHistoryDataNode) piece.getDataNode();
                // When the subject area view is disabled, this piece loads nothing.
                if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                    loadSubjectAreaHomeView(1003, subjectAreaHomePageHistoryDataNode.getSubjectAreaId());
                }
                break;

            case 161:
                loadLibrary();
                break;

            case 155:
                NewContentViewHistoryDataNode newContentViewNode = (NewContentViewHistoryDataNode) piece.getDataNode();
                // When fragment 155 is already current, subtype 4 reuses the open fragment instead
                // of loading a new one.
                if (currentFragment == 155) {
                    if (newContentViewNode.getSubType() == 4) {
                        // The guideline id is overwritten on the stored node before it is handed
                        // to the fragment.
                        newContentViewNode.setGuidelineId("1");
                        if (customContentViewFragment != null && newContentViewNode != null) {
                            customContentViewFragment.loadFromHistory(newContentViewNode);
                        }
                    } else if (newContentViewNode.getViewType() == 1 && newContentViewNode.getViewMode() == 3 && newContentViewNode.getViewId() == 5010) {
                        // Without a web service URL the page is rebuilt from the title and the
                        // saved HTML page. Otherwise the web service response path is used.
                        if (newContentViewNode.getWebServiceUrl() == null) {
                            loadCustomContentViewFromHistory(newContentViewNode.getTitle(), newContentViewNode.getSpecificHtmlPage());
                        } else {
                            loadContentToolViewWithWebserviceResponse();
                        }
                    }
                } else {
                    // The checks here run in the opposite order to the branch above, so a node
                    // matching both tests takes the custom content path.
                    if (newContentViewNode.getViewType() == 1 && newContentViewNode.getViewMode() == 3 && newContentViewNode.getViewId() == 5010) {
                        if (newContentViewNode.getWebServiceUrl() == null) {
                            loadCustomContentViewFromHistory(newContentViewNode.getTitle(), newContentViewNode.getSpecificHtmlPage());
                        } else {
                            loadContentToolViewWithWebserviceResponse();
                        }
                    } else if (newContentViewNode.getSubType() == 4) {
                        // Any other combination of view type, mode, id and subtype loads nothing.
                        loadClassicView();
                    }
                }
                break;

            case 165:
                ValdoxanExternalLinkHistoryDataNode valdoxanExternalLinkHistoryDataNode = (ValdoxanExternalLinkHistoryDataNode) piece.getDataNode();
                loadValdoxanExternalView(valdoxanExternalLinkHistoryDataNode.getUrl(), valdoxanExternalLinkHistoryDataNode.getTitle());
                break;

            case 145:
                loadValdoxanView();
                break;

            case 150:
                RatgeberMultiTocHistoryNode ratgeberTocHistoryNode = (RatgeberMultiTocHistoryNode) piece.getDataNode();
                loadRatgeberMultiToc(ratgeberTocHistoryNode.getExpandedItem(), ratgeberTocHistoryNode.getListType());

                break;
            case 166:
                RatgeberMultiTocHistoryNode ratgeberMultiTocHistoryNode = (RatgeberMultiTocHistoryNode) piece.getDataNode();
                // Case 166 is handled exactly like case 150.
                loadRatgeberMultiToc(ratgeberMultiTocHistoryNode.getExpandedItem(), ratgeberMultiTocHistoryNode.getListType());
                break;
            case 149:
                FAQTocHistoryNode faqTocHistoryNode = (FAQTocHistoryNode) piece.getDataNode();
                loadFAQToc(faqTocHistoryNode.getExpandedItem(), faqTocHistoryNode.getListType());

                break;
            case 151:
                FachInfoTocHistoryNode fachInfoTocHistoryNode = (FachInfoTocHistoryNode) piece.getDataNode();
                // The arguments here are list type first, then expanded item, which is the reverse
                // of the FAQ call above.
                loadFachInfoToc(fachInfoTocHistoryNode.getListType(), fachInfoTocHistoryNode.getExpandedItem());
                break;

            default:
                break;
        }
        // show the ad slider only when the current view is listed for it
        try {
            // This check runs after the switch, so it reads current_view as it stands after
            // whichever load call ran.
            sponsor = SponsorImageBehaviour.init();
            boolean showAdSlider = false;
            String[] listOfView = sponsor.getListOfViews();
            if (listOfView != null && listOfView.length > 0) {
                // The loop does not stop at a match. Any matching entry sets the flag, and a null
                // or empty list leaves it false.
                for (int i = 0; i < listOfView.length; i++) {
                    if (String.valueOf(current_view).equalsIgnoreCase(listOfView[i])) {
                        showAdSlider = true;
                    }
                }
            }
            // This is also called with false, so views missing from the list hide the slider.
            showAdSlider(showAdSlider);

        } catch (JSONException e) {
            // If reading the view list fails with JSONException, showAdSlider is not called and
            // the slider keeps its previous state.
            e.printStackTrace();
        }
    }
}
