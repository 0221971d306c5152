package com.brimemex.copd_pocket_novartis;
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
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.NewContentViewHistoryDataNode;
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
import com.brimemex.bb_modules.login.docheck.DocCheckBehavior;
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
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ToolInfo;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.extra_modules.video_list.VideoManagerListAdapter;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.update.ContentUpdateManager;
import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements
        onRefreshContentWebView, PagerAdapterData, OnGridItemDeletedInterface,
        NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface,
        DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger,
        ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener,
                   OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick,
        DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener,
        ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface,
        FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
        ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener,
        pdfViewer, onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface,
        TakeScreenShots
{

    private AppCompatActivity mainCtx;
    private TemporaryDataManager tempdataManager;
    private BaseBehavior baseBehavior;
    private AppInfoManager appInfoManager;
    VideoManagerListAdapter.VideoManagerListNode node;
    private CommonStringBehavior appCommonString;
    /**
     * This holds the last request code handled for cases 480, 500 and 5000.
     */
    private int lastRequestCode;
    /**
     * These flags track whether the current navigation came from the history tab. A notes click
     * clears them.
     */
    private boolean isclickingHistoryTab,nonHistoryButtonClick, postHistorytabClick;
    /**
     * This must be set before a language download starts, because result 500 with code 1 applies
     * it.
     */
    private String languageBeingDownloaded;

    @Override
    public void onNotesListItemClick(String guidelineID, String nameTree,
            int whichTOC, int itemType) {
        // A notes click counts as a non-history navigation, so the history-tab flags are cleared
        // before any view is loaded.
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        isclickingHistoryTab = false;

        GuidelineItem glItem=HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);

        // When tools may be opened from guidelines that are not downloaded, the downloaded check
        // is skipped, and only the whichTOC == 1 path checks blocking. The else branch checks
        // blocking first and then whether the guideline is downloaded.
        if (ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs()) {
            // A guideline with positionOnTOC of -1 has its own TOC. IDs "4", "3" and "2" are
            // handled here and always return; any other ID falls through to the whichTOC handling.
            if (glItem.positionOnTOC == -1) {
                if ("4".equals(guidelineID)){
                    // This branch loads the multi-level Ratgeber TOC, while the non-tool branch
                    // below loads RatgeberTocBehavior. Keep the two in step only if both are meant
                    // to change.
                    if (RatgeberMultiTocBehavior.loadRatgeberToc(mainCtx) != null) {
                        NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null,guidelineID, 1, true);
                        // Keeps the part of nameTree after the first underscore, e.g. "4_12" gives
                        // "12". With no underscore indexOf returns -1, so the whole string is
                        // kept.
                        node.setId(nameTree.substring(nameTree.indexOf("_")+1));
                        node.setTitle(glItem.getGuidelineName());
                        node.setSpecificHtmlPage("open_pdf");
                        // Request source 7 matches the value passed to loadContentView from this
                        // handler.
                        node.setRequestFrom(7);
                        loadNewCustomContentView(node);
                    }else{
                        // If the TOC cannot be loaded, the response dialog's callback opens
                        // fragment 5003 for Ratgeber. FAQ uses 5001 and Fach-Info uses 5002, so
                        // keep these codes paired with their guideline IDs.
                        showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
                            @Override
                            public Object callback(Object[] params) {
                                onLoadFragment(5003);
                                return true;
                            }
                        });
                    }
                    return;
                }
                if ("3".equals(guidelineID))
                {
                    // Both FAQ trees must load, otherwise the download dialog is shown instead.
                    if (FAQTocBehavior.loadFAQPathogenToc(mainCtx)!=null && FAQTocBehavior.loadFAQGeneralToc(mainCtx)!=null)
                    {
                        NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null,guidelineID, 1, true);
                        node.setId(nameTree.substring(nameTree.indexOf("_")+1));
                        node.setTitle(glItem.getGuidelineName());
                        // FAQ opens as HTML data, while Ratgeber and Fach-Info open the "open_pdf"
                        // page.
                        node.setLoadHtmlData(true);
                        node.setRequestFrom(7);
                        loadNewCustomContentView(node);
                    }else {
                        showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
                            @Override
                            public Object callback(Object[] params) {
                                onLoadFragment(5001);
                                return true;
                            }
                        });
                    }
                    return;
                }
                if ("2".equals(guidelineID))
                {
                    if (FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx)!=null && FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx)!=null)
                    {
                        NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null,guidelineID, 1, true);
                        node.setId(nameTree.substring(nameTree.indexOf("_")+1));
                        node.setTitle(glItem.getGuidelineName());
                        node.setSpecificHtmlPage("open_pdf");
                        node.setRequestFrom(7);
                        loadNewCustomContentView(node);
                    }else{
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


            if (whichTOC == 1) {

                if (glItem.isBlocked()){
                    showContentBlockedMessage(glItem.getGuidelineName() + " guideline");
                }else{
                    // The item opens only if the TOC index map is loaded, non-empty and holds
                    // nameTree. Otherwise the click does nothing and no message is shown.
                    if (DynamicTocLoader.getIndexTOCItemHashMap()!=null && DynamicTocLoader.getIndexTOCItemHashMap().size()>0){
                        TocItem tocItem = (TocItem)DynamicTocLoader.getIndexTOCItemHashMap().get(nameTree);
                        if (tocItem!=null) {
                            loadContentView(guidelineID, null, nameTree, whichTOC, 7, false);
                        }
                    }
                }

            }
            else if (whichTOC == 2) {
                // whichTOC 2 refers to a tool, looked up by its HTML number, and it is blocked
                // independently of its guideline. Any other whichTOC value does nothing.
                ToolInfo toolItem=HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(nameTree);
                if (toolItem.isBlocked()){
                    showContentBlockedMessage(toolItem.getNameTree() + " tool");
                }else {
                    loadContentView(guidelineID, null, nameTree, whichTOC, 7, false);
                }
            }

        }
        else {
            if (!glItem.isBlocked) {

                if (glItem.isDownloaded) {
                    if (glItem.positionOnTOC == -1) {
                        if ("4".equals(guidelineID)){
                            if (RatgeberTocBehavior.loadRatgeberToc(mainCtx) != null) {
                                NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null,guidelineID, 1, true);
                                node.setId(nameTree.substring(nameTree.indexOf("_")+1));
                                node.setTitle(glItem.getGuidelineName());
                                node.setSpecificHtmlPage("open_pdf");
                                node.setRequestFrom(7);
                                loadNewCustomContentView(node);
                            }else{
                                showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
                                    @Override
                                    public Object callback(Object[] params) {
                                        onLoadFragment(5003);
                                        return true;
                                    }
                                });
                            }
                            return;
                        }
                        if ("3".equals(guidelineID))
                        {
                            if (FAQTocBehavior.loadFAQPathogenToc(mainCtx)!=null && FAQTocBehavior.loadFAQGeneralToc(mainCtx)!=null)
                            {
                                NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null,guidelineID, 1, true);
                                node.setId(nameTree.substring(nameTree.indexOf("_")+1));
                                node.setTitle(glItem.getGuidelineName());
                                node.setLoadHtmlData(true);
                                node.setRequestFrom(7);
                                loadNewCustomContentView(node);
                            }else {
                                showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
                                    @Override
                                    public Object callback(Object[] params) {
                                        onLoadFragment(5001);
                                        return true;
                                    }
                                });
                            }
                            return;
                        }
                        if ("2".equals(guidelineID))
                        {
                            if (FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx)!=null && FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null)
                            {
                                NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null,guidelineID, 1, true);
                                node.setId(nameTree.substring(nameTree.indexOf("_")+1));
                                node.setTitle(glItem.getGuidelineName());
                                node.setSpecificHtmlPage("open_pdf");
                                node.setRequestFrom(7);
                                loadNewCustomContentView(node);
                            }else{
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

                    if (whichTOC == 1) {

                        if (glItem.isBlocked()){
                            showContentBlockedMessage(glItem.getGuidelineName() + " guideline");
                        }else{
                            if (DynamicTocLoader.getIndexTOCItemHashMap()!=null && DynamicTocLoader.getIndexTOCItemHashMap().size()>0){
                                TocItem tocItem = (TocItem)DynamicTocLoader.getIndexTOCItemHashMap().get(nameTree);
                                if (tocItem!=null) {
                                    loadContentView(guidelineID, null, nameTree, whichTOC,7, false);
                                }
                            }
                        }

                    }
                    else if (whichTOC == 2) {
                        ToolInfo toolItem=HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(nameTree);
                        if (toolItem.isBlocked()){
                            showContentBlockedMessage(toolItem.getNameTree() + " tool");
                        }else {
                            loadContentView(guidelineID, null, nameTree, whichTOC,7, false);
                        }
                    }
                } else {
                    // The download flow takes a list, so the single guideline is marked selected
                    // and wrapped in a one-element list.
                    ArrayList<GuidelineItem> listProducts=new ArrayList<>();
                    glItem.isSelected = true;
                    listProducts.add(glItem);
                    showGuidelineDownloadPermissionMsg(glItem.getGuidelineName(),listProducts);

                }
            } else {

                showGuidelineBlockingMsg("\"" + glItem.getGuidelineName()+ "\" guideline");

            }

        }

    }

    @SuppressLint("CommitTransaction")
    private void showGuidelineBlockingMsg(String glName) {
        final CommonStringBehavior appCommonString=CommonStringBehavior.getInstance();
        // Shared strings may use the "%@" placeholder, which is rewritten to Java's "%s" before
        // the text reaches the dialog.
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog("\"" + glName + "\""+ appCommonString.getProductBlockedMsg()
                .replaceAll("%@", "%s"),new com.brimemex.supporting_modules.dialog.Callback<Boolean,Object>() {
            @Override
            public Boolean callback(Object... params) {
                // The dialog only informs the user, so the OK callback has nothing to do.
                return null;
            }
        });

        messageAlertDialog.setTitle(null);
        messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        messageAlertDialog.show(getFragmentManager().beginTransaction(), "guidelineBlocked", true);


    }

    @SuppressLint("CommitTransaction")
    private void showGuidelineDownloadPermissionMsg(String glName,final ArrayList<GuidelineItem> listProducts) {
        final CommonStringBehavior appCommonString=CommonStringBehavior.getInstance();
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog("\"" + glName + "\""+ appCommonString.getGuidelineDownloadPermissionMsg()
                .replaceAll("%@", "%s"),new com.brimemex.supporting_modules.dialog.Callback<Boolean,Object>() {
            @Override
            public Boolean callback(Object... params) {
                // showGetMoreGL chooses between fragments 8 and 7. Both receive the selected
                // guideline list.
                if (GuidelineHomeViewBehaviour.getInstance(mainCtx).showGetMoreGL) {

                    onLoadFragment(8, listProducts);}
                else {
                    onLoadFragment(7, listProducts);
                }

                return null;
            }
        },new com.brimemex.supporting_modules.dialog.Callback<Boolean,Object>() {
            @Override
            public Boolean callback(Object... params) {
                // Answering "No" leaves the guideline undownloaded and does nothing else.
                return null;
            }
        }
        );

        messageAlertDialog.setTitle(null);
        messageAlertDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
        messageAlertDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
        messageAlertDialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);


    }
    @Override
    public void loadViews(int viewId, int from) {
        // An empty third argument means no extra target for the view.
        loadView(viewId, from, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2 continues startup, either through the splash screen or by extracting package
        // data. Any other result closes the activity.
        if (requestCode == 11002) {
            if (resultCode==2) {
                if (baseBehavior.isLoadSplashScreen()) {
                    // The main layout must be set before the splash fragment is loaded into it.
                    setContentView(R.layout.layout_main_mobile);
                    loadSplashViewFragment(null, -1);
                } else {
                        extractPackageData();
                }
            }else{
                finish();
            }
        } else if (requestCode==11001) {
            if (resultCode==RESULT_OK) {
                // A missing LOGIN_RESULT extra counts as a failed login and changes nothing.
                boolean isLogin=data.getBooleanExtra("LOGIN_RESULT",false);
                if (isLogin){
                    // The login state is stored before any restart so the restarted app sees it.
                    // The language is always reset to "DE" here.
                    appInfoManager.updateAppVersion();
                    appInfoManager.setFirstOpenStatus(true);
                    appInfoManager.setDocCheckVarified(true);
                    appInfoManager.setCurrentLanguage("DE");
                    appInfoManager.serUserGuideAfterDocCheck(true);
                    appInfoManager.setUserGuideHasBeenDisplayed(false);
                    // The Stark login screen is shown only when that login is enabled and not yet
                    // verified; otherwise the app restarts straight away.
                    if (DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable()) {
                        if (!appInfoManager.isStarkLoginVarified()) {
                            loadStarkView();
                        } else {
                            restartApp();
                        }
                    }else{
                        restartApp();
                    }
                }
            }else if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }

        // This switch runs for every request code, including 11001 and 11002 handled above, which
        // match no case here. Unlisted codes do nothing.
        int id = requestCode;
        switch (id) {

            // Both result branches load the initial package data, so any result continues startup.
            case 478: {
                int id2 = resultCode;
                switch (id2) {
                    case 1: {
                        loadAppInitialPackageData();
                        break;
                    }

                    default:
                        loadAppInitialPackageData();
                        break;
                }
            }
                break;
                // Result 0 reports an error chosen by "from_case", result 1 applies the update,
                // and other results are ignored.
                case 480: {//for data update
                    lastRequestCode = requestCode;
                    int id2 = resultCode;
                    switch (id2) {
                        case 0: {
                            // A missing "from_case" reads as 0, which hits default and shows no
                            // message. The language download case below instead falls back to the
                            // internet error.
                            int fromCase = data.getIntExtra("from_case", 0);
                            switch (fromCase) {
                                case 84: {
                                    onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                                    break;
                                }

                                case 90: {
                                    onLanguageChangeError(appCommonString.getInternetConnErrorMsg());
                                    break;
                                }

                                case 404: {
                                    onLanguageChangeError(appCommonString.getSdCardNotAvailableMsg());
                                    break;
                                }
                                case 405: {
                                    onLanguageChangeError(appCommonString.getSdCardIsFullMsg());
                                    break;
                                }
                                case 505:
                                    onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                                    break;

                                default:
                                    break;
                            }

                            break;
                        }

                        case 1: {
                            lastRequestCode = requestCode;
                            // The new version number and the update date are stored before the
                            // restart, so the restarted app starts from the updated state.
                            showProgress(Constants.getPleaseWaitMsg(getResources(), appInfoManager.getCurrentLanguage()));
                            // Each write is wrapped in connectDB and closeDB so the database is
                            // not left open across the restart.
                            tempdataManager.connectDB();
                            tempdataManager.setString("current_data_update_version_no",data.getStringExtra("latest_version_data_update"));
                            tempdataManager.closeDB();
                            ContentUpdateManager cManager = new ContentUpdateManager(mainCtx);
                            cManager.setCurrentUpdateDate();
                            restartAppAfterContentUpdate();

                            break;
                        }
                        default:
                            break;
                    }
                }
                    break;
            // This is the language download result. Result 0 reports the error given by
            // "from_case", and an unknown or missing code shows the internet error.
            case 500: {
                lastRequestCode = requestCode;
                int id2 = resultCode;
                switch (id2) {
                    case 0: {

                        int fromCase = data.getIntExtra("from_case", 0);
                        switch (fromCase) {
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

                            default:
                                onLanguageChangeError(appCommonString.getInternetConnErrorMsg());
                                break;

                        }

                        break;
                    }
                    case 1:

                        onLanguageChange(languageBeingDownloaded);// caution->languagebeingdownloaded should be first set before  going to this case
                        break;
                    default:
                        break;
                }
            }
                break;

            // This is the guideline download result. If no intent is returned, the result is
            // ignored, even though lastRequestCode is still recorded.
            case 5000: {
                lastRequestCode = requestCode;
                if (data!=null){
                    int id2 = resultCode;
                    switch (id2) {
                        case 0: {

                            // Case 200 uses break rather than return, so a user cancel is reported
                            // with its own message and then again with the generic internet error
                            // below.
                            int fromCase = data.getIntExtra("from_case", 0);
                            // known errors are reported once and end here; the rest also get the generic error below
                            switch (fromCase) {
                                case 84:
                                    onDownloadError(data,appCommonString.getConnectionTimeOutMsg());
                                    return;
                                case 90:
                                    onDownloadError(data,appCommonString.getInternetConnErrorMsg());
                                    return;
                                case 200:
                                    //cancel download by user
                                    onDownloadError(data,"cancel download by user");
                                    break;
                                case 404:
                                    onDownloadError(data,appCommonString.getSdCardNotAvailableMsg());
                                    return;
                                case 405:
                                    onDownloadError(data,appCommonString.getSdCardIsFullMsg());
                                    return;
                                case 505:
                                    onDownloadError(data,appCommonString.getConnectionTimeOutMsg());
                                    return;

                                default:
                                    break;

                            }
                            onDownloadError(data,appCommonString.getInternetConnErrorMsg());

                            break;
                        }
                        case 1:
                            // The guideline is installed before the temporary download entries are
                            // removed and the "isRequstedGuidelineDownloaded" flag is cleared.
                            installGuideline(data);
                            HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
                            tempdataManager.connectDB();
                            tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
                            tempdataManager.closeDB();
                            break;
                        default:
                            break;
                    }
                }
            }
                break;

            // An accepted update records the update date before downloading starts. Any other
            // result falls back to loading the initial package data.
            case 6666:
                if (resultCode == RESULT_OK) {
                    ContentUpdateManager  cManager = new ContentUpdateManager(mainCtx);
                    cManager.setCurrentUpdateDate();
                    startUpdatesDownloading();
                }else{
                    loadAppInitialPackageData();
                }
                break;
        }



    }

}
