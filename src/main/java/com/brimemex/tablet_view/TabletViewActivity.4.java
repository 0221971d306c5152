package com.brimemex.tablet_view;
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
import com.brimemex.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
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
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.AppResumeListener;
import com.brimemex.copd_pocket_novartis.ContinueButtonListener;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.copd_pocket_novartis.onBackupRestoreCall;
import com.brimemex.copd_pocket_novartis.pdfViewer;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.ad_slider.SponsorImageBehaviour;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.extra_modules.video_list.VideoManagerBehavior;
import com.brimemex.extra_modules.video_list.VideoManagerListAdapter;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;


@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface,
        PagerAdapterData, OnTabletViewInterface, onRefreshContentWebView, NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger,
        DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender,
        ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface, com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode> {


    private ContentView contentView;
    private com.brimemex.bb_modules.content.new_content_view.ContentView customContentViewFragment;
    private AppCompatActivity mainCtx;
    private MultiPageImprint multipageImprintFragment;
    private NewsToolContentView newsToolContentView;

    private int current_view;

    private SponsorImageBehaviour sponsor;
    private int currentFragment, previousFragment;
    private String landingGuidelineId;
    private int currentMasterView;

    private int currentMasterFragment;


    /**
     * Restores the screen recorded in a history piece by dispatching on its type. A type with no
     * case loads nothing, but the ad slider block after the switch still runs. The requestFrom
     * argument is only read in cases 124 and 125.
     */
    private void loadFromHistory(HistoryBase piece, int requestFrom) {
        switch (piece.getType()) {
            case 100:
                HomeScreenHistoryPiece homePiece = (HomeScreenHistoryPiece) piece;
                try {
                    if (GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                        // check for home screen
                        if (current_view != 1) {
                            // Subtype 1 clears landingGuidelineId and reloads the home grid with
                            // the saved folder config. Any other subtype reloads the subject area
                            // home only when that view is enabled, and otherwise loads nothing.
                            if (piece.getSubType() == 1) {
                                landingGuidelineId = null;
                                loadHomeView(1003, homePiece.getFolderConfig());
                                SponsorImageBehaviour sponsorImageBehaviour = SponsorImageBehaviour.init();
                                String[] listOfView = sponsorImageBehaviour.getListOfViews();
                                boolean showAdSlider = false;
                                if (listOfView != null && listOfView.length > 0) {
                                    for (int i = 0; i < listOfView.length; i++) {
                                        // Any entry equal to "1" turns the slider on. A null or
                                        // empty list keeps it off.
                                        if (String.valueOf(1).equalsIgnoreCase(listOfView[i])) {
                                            showAdSlider = true;
                                        }
                                    }
                                }
                                showAdSlider(showAdSlider);
                            } else {

                                    // This branch has no else, so with the subject area view
                                    // disabled, a non-1 subtype restores nothing here.
                                    if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                                        loadSubjectAreaHomeView(1003, homePiece.getPosItemName());
                                        SponsorImageBehaviour sponsorImageBehaviour = SponsorImageBehaviour.init();
                                        String[] listOfView = sponsorImageBehaviour.getListOfViews();
                                        boolean showAdSlider = false;
                                        if (listOfView != null && listOfView.length > 0) {
                                            for (int i = 0; i < listOfView.length; i++) {
                                                if (String.valueOf(1).equalsIgnoreCase(listOfView[i])) {
                                                    showAdSlider = true;
                                                }
                                            }
                                        }
                                        showAdSlider(showAdSlider);
                                    }

                            }
                        }
                    } else {
                        loadHomeViewPharma();
                    }
                } catch (Exception e) {
                    LogCatManager.printLog(e);
                }
                break;
            case 101:
            case 102:
                // Types 101 and 102 read their data from the data node, not the piece itself. A
                // null node loads nothing and leaves currentFragment unchanged.
                TocHistoryPiece tocPiece = (TocHistoryPiece) piece.getDataNode();
                if (tocPiece != null) {
                    currentMasterFragment = -1;
                    onLoadMasterView(getTocViewFragment(tocPiece), 2);
                    // currentFragment is set only after the master view is loaded, and it records
                    // the history type, 101 or 102.
                    currentFragment = piece.getType();
                }
                break;
            case 103:
            case 104:
                SearchHistoryPiece searchPiece = (SearchHistoryPiece) piece;
                // Both 103 and 104 are restored as search. The piece's own type is passed through,
                // but currentFragment is always set to 126.
                onLoadMasterView(getSearchViewFragment(6004, searchPiece.getType(), searchPiece.getSearchTag(), searchPiece.getScrollY()), 3);
                currentFragment = 126;
                break;
            case 106:
                NotesBookmarksHistoryPiece nbPiece = (NotesBookmarksHistoryPiece) piece;
                onLoadMasterView(getNotesViewFragment(nbPiece.getTabType()), 4);
                break;
            case 108:
                NotesBookmarksHistoryPiece nbPiece1 = (NotesBookmarksHistoryPiece) piece;
                onLoadMasterView(getBookmarksViewFragment(nbPiece1.getTabType()), 5);
                break;
            case 109:
                InfoviewHistoryPiece piece1 = (InfoviewHistoryPiece) piece;
                loadView(6, 6004, "");
                break;
            case 110:
                onLoadSlaveView(getSettingsViewFragment(), 10);
                break;
            case 111:
                loadViewFragment(11);
                break;
            case 113:
                loadViewFragment(16);
                break;
            case 114:
                loadViewFragment(18);
                break;
            case 119:
                InfoviewHistoryPiece infoPiece = (InfoviewHistoryPiece) piece;
                onLoadSlaveView(loadBBToolsView(infoPiece.getExpandedItem()), 15);
                break;
            case 120:
                loadViewFragment(11);
                break;
            case 121:
                // When the previous fragment was also 121, navigation happens inside the existing
                // multipageImprintFragment. This relies on that fragment having been created by
                // the earlier load.
                if (previousFragment == 121) {
                    multipageImprintFragment.loadFromHistory((InfoviewHistoryPiece) piece,10);
                } else {
                    InfoviewHistoryPiece infoviewHistoryPiece = (InfoviewHistoryPiece) piece;
                    loadView(24, 6, infoviewHistoryPiece.getNumTree());
                }
                break;
            case 124:
            case 125:
                // When the previous fragment was 130, the page is restored inside the existing
                // contentView instead of a new fragment. This happens only if the guideline id is
                // non-null and the guideline is downloaded, or if the page name contains
                // "interactive" and tools may be opened from non-downloaded guidelines. Otherwise
                // nothing is loaded.
                if (previousFragment == 130){
                    try {
                        ContentViewHistoryPiece contentViewHistoryPiece= (ContentViewHistoryPiece) piece;
                        if(contentViewHistoryPiece.getGuidelineId()!=null){
                            if (HomeScreenDatabaseHandler.getInstance(mainCtx).isGuidelineDownloaded(contentViewHistoryPiece.getGuidelineId())||(contentViewHistoryPiece.getHtmlPage().contains("interactive")&& ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs())) {
                                // A requestFrom of 100100 maps to 10, and any other value maps to
                                // 9.
                                contentView.loadFromHistory(contentViewHistoryPiece, (requestFrom == 100100) ? 10 : 9);
                            }
                        }
                    } catch (NoNodeFoundException e) {
                        // A missing node or mapping is logged, and the page stays as it was.
                        LogCatManager.printLog(e);
                    } catch (MappingNotFoundException e) {
                        LogCatManager.printLog(e);
                    }
                }else {
                    ContentViewHistoryPiece contentPiece = (ContentViewHistoryPiece) piece;
                    String str = contentPiece.getSearchTag();
                    // With no search tag the plain page is loaded. With one, it is appended as an
                    // anchor, for example "page.html" and tag "abc" give
                    // "page.html#fullsearch_abc".
                    if (str == null) {
                        str = contentPiece.getHtmlPage();
                    } else {
                        str = contentPiece.getHtmlPage() + "#fullsearch_" + contentPiece.getSearchTag();
                    }
                    // The request origin passed here comes from the stored piece, not from this
                    // method's requestFrom.
                    onLoadSlaveView(getContentViewFragment(contentPiece.getGuidelineId(), null, str, contentPiece.getWhichToc(), contentPiece.getRequestFrom(), contentPiece.isPdfVisible()), 2008);
                }
                break;
            case 129:
                loadViews(12, 6);
                break;

            case 132:
                loadViewFragment(20);
                break;
            case 145:
                loadValdoxanView();
                break;
            case 146:
                ExtraHtmlViewHistoryPiece extraHtmlPiece = (ExtraHtmlViewHistoryPiece) piece;
                onLoadSlaveView(getExtraWebView(extraHtmlPiece.getFilePath(), extraHtmlPiece.getTitle(), extraHtmlPiece.isPflich()), 27);
                break;
            case 147:
                InfoviewHistoryPiece inf = (InfoviewHistoryPiece) piece;
                NewsContentHistoryData newsData = (NewsContentHistoryData) piece.getDataNode();
                loadBBUpdateViews(newsData.getNewsType());
                break;
            case 135:
                InfoviewHistoryPiece infoNew = (InfoviewHistoryPiece) piece;
                NewsContentHistoryData newsDatas = (NewsContentHistoryData) piece.getDataNode();
                loadNewsTool(newsDatas.getNewsType());
                break;
            case 136:
                InfoviewHistoryPiece infoNews = (InfoviewHistoryPiece) piece;
                NewsContentHistoryData newsContent = (NewsContentHistoryData) piece.getDataNode();
                // When the news content view is already showing (current_view 14), the saved tree
                // position is restored inside it. Otherwise the news item is loaded afresh.
                if (current_view == 14) {
                    newsToolContentView.loadFromHistory(infoNews.getNumTree());
                } else {
                    loadNewsContent(newsContent.getNewsId(), 0, newsContent.getNewsType());
                }

                break;
            case 133:
                loadViewFragment(19);
                break;
            case 137:
                ProductPageHistoryPiece productPiece = (ProductPageHistoryPiece) piece;
                loadProductPage(productPiece.getProductPage());
                break;
            case 134:
                loadViewFragment(17);
                break;
            case 139:
                loadAvailableGlDownloadView(null);
                break;
            case 140:
                loadSecondSearch(6004, 0, "");
                break;
            case 141:
                loadListVideoView(6004);
                break;
            case 142:
                FolderViewPageHistoryDataNode folderviewHistory = (FolderViewPageHistoryDataNode) piece.getDataNode();
                loadFolderView(folderviewHistory.getGuidelineId());
                break;
            case 144:
                loadViewFragment(21);
                break;
            case 165:
                ValdoxanExternalLinkHistoryDataNode valdoxanExternalLinkHistoryDataNode = (ValdoxanExternalLinkHistoryDataNode) piece.getDataNode();
                loadValdoxanExternalView(valdoxanExternalLinkHistoryDataNode.getUrl(),valdoxanExternalLinkHistoryDataNode.getTitle());
                break;
            case 155:
                NewContentViewHistoryDataNode newContentViewNode = (NewContentViewHistoryDataNode) piece.getDataNode();
                // The order of checks differs by state. When already on 155, subtype 4 is tested
                // first and reuses customContentViewFragment with the guideline id forced to "1".
                // When not on 155, view type 1, mode 3 and id 5010 are tested first, and subtype 4
                // falls back to the classic view.
                if(currentFragment == 155){
                    if(newContentViewNode.getSubType() == 4){
                        newContentViewNode.setGuidelineId("1");
                        if(customContentViewFragment != null && newContentViewNode != null)
                            customContentViewFragment.loadFromHistory(newContentViewNode);
                    }else if (newContentViewNode.getViewType() == 1 && newContentViewNode.getViewMode() == 3 && newContentViewNode.getViewId() == 5010) {
                        // A null web service URL means the stored title and HTML page are enough
                        // to rebuild the view. Otherwise the view is rebuilt from the web service
                        // response.
                        if (newContentViewNode.getWebServiceUrl() == null){
                            loadCustomContentViewFromHistory(newContentViewNode.getTitle(), newContentViewNode.getSpecificHtmlPage());
                        }else {
                            loadContentToolViewWithWebserviceResponse();
                        }
                    }
                }else{
                    if(newContentViewNode.getViewType() == 1 && newContentViewNode.getViewMode() == 3 && newContentViewNode.getViewId() == 5010){
                        if (newContentViewNode.getWebServiceUrl() == null){
                            loadCustomContentViewFromHistory(newContentViewNode.getTitle(), newContentViewNode.getSpecificHtmlPage());
                        }else {
                            loadContentToolViewWithWebserviceResponse();
                        }
                    }else if(newContentViewNode.getSubType() == 4) {
                        loadClassicView();
                    }
                }
                break;

            case 148:
                SubjectAreaHomePageHistoryDataNode subjectAreaHomePageHistoryDataNode = (SubjectAreaHomePageHistoryDataNode) piece.getDataNode();
                if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                    loadSubjectAreaHomeView(1003, subjectAreaHomePageHistoryDataNode.getSubjectAreaId());
                }
                break;
            case 149:
                FAQTocHistoryNode  faqTocHistoryNode = (FAQTocHistoryNode) piece.getDataNode();
                onLoadMasterView(getFAQTocFragment(faqTocHistoryNode.getExpandedItem(),faqTocHistoryNode.getListType()), 5001);
                break;
            case 150:
                RatgeberMultiTocHistoryNode  ratgeberTocHistoryNode = (RatgeberMultiTocHistoryNode) piece.getDataNode();
                onLoadMasterView(getRatgeberMultiTocFragment(ratgeberTocHistoryNode.getExpandedItem(),ratgeberTocHistoryNode.getListType()), 5003);
                break;
                case 151:
                FachInfoTocHistoryNode  fachInfoTocHistoryNode = (FachInfoTocHistoryNode) piece.getDataNode();
                onLoadMasterView(getFachInfoTocFragment(fachInfoTocHistoryNode.getListType(),fachInfoTocHistoryNode.getExpandedItem()), 5002);
                break;
                case 156:
                VideoDetailsViewHistoryDataNode videoDataNode = (VideoDetailsViewHistoryDataNode) piece.getDataNode();
                // A single-element array lets the anonymous callback assign a result that a plain
                // local could not. Whether the callback runs before or after this method returns
                // depends on getVideoList, and the break does not wait for it.
                final VideoManagerListAdapter.VideoManagerListNode[] node = new VideoManagerListAdapter.VideoManagerListNode[1];
                VideoManagerBehavior.getInstance(mainCtx).getVideoList(mainCtx, videoDataNode.getGuidelineId(), false, new Callback<Void, ArrayList<VideoManagerListAdapter.VideoManagerListNode>>() {
                    @Override
                    public Void callback(ArrayList<VideoManagerListAdapter.VideoManagerListNode>... params) {
                        // The sequence id is used directly as the index into the returned video
                        // list.
                        node[0] = params[0].get(videoDataNode.getSequenceId());
                        // The details view is opened only if the video file exists under the video
                        // manager path. Otherwise the history entry is silently skipped.
                        if(new File(Constants.getVideoManagerViewVideoPath(getApplicationContext())+"/"+node[0].getVideoFileName()).exists()) {
                            onLoadSlaveView(getVideoDetailsViewFragment(videoDataNode.getSequenceId(), videoDataNode.getGuidelineId()), 31);
                        }
                        return null;
                    }
                });
                break;
            case 157:
                VideoManagerHistoryDataNode videoManagerNode = (VideoManagerHistoryDataNode) piece.getDataNode();
                // A null guideline id forces edit mode before the fragment is built.
                if (videoManagerNode.getGuidelineId()==null)
                    videoManagerNode.setEditMode(true);
                // The overload that takes a name is used only for a non-null, non-empty guideline
                // name.
                if (videoManagerNode.getGuidelineName()!=null&&!videoManagerNode.getGuidelineName().isEmpty())
                    onLoadMasterView(getVideoManagerFragment(videoManagerNode.isEditMode(), videoManagerNode.getGuidelineId(), videoManagerNode.getGuidelineName()), 30);
                else
                    onLoadMasterView(getVideoManagerFragment(videoManagerNode.isEditMode(), videoManagerNode.getGuidelineId()), 30);

                break;
            case 158:
                LandingPageHistoryDataNode landingPageHistoryDataNode = (LandingPageHistoryDataNode) piece.getDataNode();
                loadLandingPageView(landingPageHistoryDataNode.getGuidelineId());
                break;
            case 159:
                LandingPageAllInteractiveHistoryDataNode landingPageAllInteractiveHistoryDataNode = (LandingPageAllInteractiveHistoryDataNode) piece.getDataNode();
                // For "FolderView" (case-insensitive), the parent screen is loaded before the
                // tools view. The parent is the subject area home when the origin is
                // "SubjectArea", and the home grid with no folder config otherwise.
                if(landingPageAllInteractiveHistoryDataNode.getExtraParameter().equalsIgnoreCase("FolderView")){
                    if(landingPageAllInteractiveHistoryDataNode.getFromWhere().equalsIgnoreCase("SubjectArea"))
                    loadSubjectAreaHomeView(6004,landingPageAllInteractiveHistoryDataNode.getItemID());
                    else
                        loadHomeView(1003,null);
                }
               // The interactive tools view is loaded for every 159 piece, whatever the extra
               // parameter is.
               loadInteractiveToolsView(landingPageAllInteractiveHistoryDataNode.getFromWhere(), landingPageAllInteractiveHistoryDataNode.getItemID(), landingPageAllInteractiveHistoryDataNode.getExtraParameter());
                break;
                case 161:
                onLoadMasterView(getLibraryFragment(), 23);
                break;
                case 162:
                loadViewFragment(5009);
                break;
                case 167:
                loadViewFragment(1036);
                break;

        }
        // This runs after every case, including unmatched ones. It recomputes ad slider visibility
        // from currentMasterView as it stands once the load above has finished, so it replaces any
        // value set inside the home case. A JSONException is printed and not rethrown, and the
        // sponsor field is replaced on every call.
        try {
            sponsor = SponsorImageBehaviour.init();
            String[] listOfView = sponsor.getListOfViews();
            boolean showAdSlider = false;
            if (listOfView != null && listOfView.length > 0) {
                for (int i = 0; i < listOfView.length; i++) {
                    // The match is a case-insensitive string compare of the view number. For
                    // example, currentMasterView 2 with list {"1","2"} shows the slider. A null or
                    // empty list leaves it hidden.
                    if (String.valueOf(currentMasterView).equalsIgnoreCase(listOfView[i])) {
                        showAdSlider = true;
                    }
                }
            }
            showAdSlider(showAdSlider);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



}
