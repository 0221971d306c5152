package com.brimemex.copd_pocket_novartis;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.infoview.infoviewscreen.InfoViewFragment;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocDataNode;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.ExtraViewOnStart;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.ad_slider.SponsorImageBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.AvailableGuidelineScreen;
import com.brimemex.supporting_modules.get_more_view.DownloadItem;
import com.brimemex.supporting_modules.get_more_view.DownloadViewBehaviour;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.guideline_update.UpdateDownloadManager;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Single activity that hosts the app's screens as fragments and receives the callbacks of the
 * modules it implements. Most callbacks end in loadView or onLoadFragment with a numeric view id,
 * after setting the history and animation flags those loads read.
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

    /**
     * Static, so it is shared by every instance. When true, each start of the update download also
     * stores content_update_status as true.
     */
    public static boolean isManualUpdate = false;

    private SearchViewFragment searchViewFragment;
    private InfoViewFragment infoViewFragmentFragment;

    private boolean isSearchClick;
    private Hashtable<?, ?> indexTocHash;
    private ArrayList<TocDataNode> allGLToc;
    private String tempSearchTerm;

    private boolean isclickingHistoryTab, postHistorytabClick;

    private int animSlideIn, animSlideOut;
    private boolean nonHistoryButtonClick;
    private TemporaryDataManager tempdataManager;

    private AppCommonUI appCommonUI;
    private boolean appRestart;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private ArrayList<DownloadItem> downloadItemList;
    private BottomTabBarView bottomTabBarView;
    private AppInfoManager appInfoManager;
    private com.brimemex.supporting_modules.utils.network.NetworkManager networkManager;
    private String glNo;
    private AvailableGuidelineScreen availableGlDownloadScreenFragment;
    private AppCompatActivity mainCtx;

    private CommonStringBehavior appCommonString;
    private boolean goToSettingView;
    private int current_view;
    private int currentFragment;

    /**
     * Shows the update download screen; view type 0 is used while a download runs in the background, 1 otherwise.
     */
    private void startUpdatesDownloading() {
        UpdateDownloadManager downloadFragment = new UpdateDownloadManager();
        Bundle args = new Bundle();
        if (DownloadViewBehaviour.getInstance(mainCtx).isDownloadingOnBackground()) {
            args.putInt("download_view_type", 0);
        } else {
            args.putInt("download_view_type", 1);
        }
        args.putString("download_view_user_message", appCommonString.getPleaseWaitMsg());
        downloadFragment.setArguments(args);
        // commitAllowingStateLoss lets the replace run even after the activity state has been
        // saved, at the cost that the transaction can be lost if the activity is recreated.
        // Replacing android.R.id.content covers the whole content area.
        getFragmentManager().beginTransaction().replace(android.R.id.content, downloadFragment).commitAllowingStateLoss();
        if (isManualUpdate) {
            setContentUpdateStatus(true);
        }
    }

    private void setContentUpdateStatus(boolean updateStatus) {
        // Each write is bracketed by connectDB and closeDB, so no connection stays open between
        // calls.
        tempdataManager.connectDB();
        tempdataManager.setBoolean("content_update_status", updateStatus);
        tempdataManager.closeDB();
    }

    /**
     * A note or bookmark is identified by chapter number, guideline ID, guideline name and
     * language; the same four values must be passed to read, check or delete it.
     */
    @Override
    public boolean addBookmark(String chapterName, String chapterNumber, String guidelineID, String guidelineName, String language) {
        return NotesBookmarksDatabaseHandler.getInstance(this).addBookmark(chapterName, chapterNumber, guidelineID, guidelineName, language);
    }

    @Override
    public boolean addNote(String chapterName, String chapterNumber, String note, String guidelineID, String guidelineName, String language) {
        return NotesBookmarksDatabaseHandler.getInstance(this).addNote(chapterName, chapterNumber, note, guidelineID, guidelineName, language);
    }

    @Override
    public boolean isBookmark(String chapterNumber, String guidelineID, String guidelineName, String language) {
        return NotesBookmarksDatabaseHandler.getInstance(this).isBookMark(chapterNumber, guidelineID, guidelineName, language);
    }

    @Override
    public int deleteNote(String chapterNumber, String guidelineID, String guidelineName, String language) {
        return NotesBookmarksDatabaseHandler.getInstance(this).deleteNote(chapterNumber, guidelineID, guidelineName, language);
    }

    @Override
    public boolean isNoted(String chapterNumber, String guidelineID, String guidelineName, String language) {
        return NotesBookmarksDatabaseHandler.getInstance(this).isNoted(chapterNumber, guidelineID, guidelineName, language);
    }

    @Override
    public String getNotedText(String chapterNumber, String guidelineID, String guidelineName, String language) {
        return NotesBookmarksDatabaseHandler.getInstance(this).getNoteText(chapterNumber, guidelineID, guidelineName, language);
    }

    /**
     * Handles the left navigation button: type 0 loads view 1, type 1 loads the view matching the screen it came from.
     *
     * @param viewId (int) navigation type.
     * @param from   (int) contains from where the listener is called.
     */
    @Override
    public void onNavigationLeftButtonClick(int viewId, int from, Object... extra) {
        // Navigation types other than 0 and 1 do nothing. Source 26 reloads view 26, and unknown
        // sources fall back to view 6.
        if (viewId == 0) {
            onLoadFragment(1);
        } else if (viewId == 1) {
            switch (from) {
                case 1:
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

    /**
     * This method is called when the user clicks the home button, and loads the home view that fits the calling screen.
     *
     * @param from (int) contains from where the listener is called.
     */
    @Override
    public void onHomeClickListener(final int from, Object... extra) {
        // These flags are set before loadView so that the load sees a non-history navigation with
        // the left slide animation.
        postHistorytabClick = false;
        animSlideIn = R.animator.slide_in_left;
        animSlideOut = R.animator.slide_out_left;
        nonHistoryButtonClick = true;
        // Apps that are not association apps always go to view 1. Association apps go to view 6
        // only from sources 11, 17, 18 and 1036.
        if (!appCommonUI.getGeneralInformation().isAssociationApp()) {
            loadView(1, from, "");
        } else {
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
                case 1036:
                    loadView(6, from, "");
                    break;
                default:
                    loadView(1, from, "");
            }
        }

    }

    /**
     * This method is called when user select one item from the search result.
     *
     * @param itemID            (String) contains htmlPage name.
     * @param htmlPageSearchKey (String) contains searched string if something write into search box.
     * @param isSearchClick     (boolean) whether the result comes from a full text search.
     * @param elementID         (String) element to scroll to in the page.
     */
    @Override
    public void onSearchItemClick(final String itemID, String htmlPageSearchKey, final boolean isSearchClick, final String elementID) {
        // This sets the field, which the parameter of the same name shadows; the branch further
        // down tests the parameter, not this field.
        this.isSearchClick = true;
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        GuidelineItem guidelineItem = null;
        animSlideIn = R.animator.slide_in_left;
        animSlideOut = R.animator.slide_out_left;
        // Item IDs without "interactive_" must contain an underscore, or indexOf returns -1 and
        // substring throws StringIndexOutOfBoundsException; for "abc_12" the identifier looked up
        // is "abc".
        String guidelineId = itemID.contains("interactive_") ? getGuidelineIDFromInteractive(itemID) : getguidelineIDFromIdentifier(itemID.substring(0, itemID.indexOf("_")));
        if (guidelineId == null && glNo != null) {
            guidelineId = glNo;
        }
        // A null ID leaves guidelineItem null, so the click is ignored without any message.
        if (guidelineId != null) {
            guidelineItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineId);
        }
        if (guidelineItem != null) {

            // Checks run in order: deleted, then blocked, then not downloaded. A deleted guideline
            // shows the deleted message even if it is also blocked.
            if (!guidelineItem.isDeleted()) {
                if (!guidelineItem.isBlocked()) {
                    // Interactive items open even when their guideline is not downloaded.
                    if (!guidelineItem.isDownloaded() && !itemID.contains("interactive_")) {
                        // Both popups use the same text, the quoted guideline name followed by the
                        // permission message; only the popup type, 8 or 7, depends on whether the
                        // get-more list is shown.
                        if (GuidelineHomeViewBehaviour.getInstance(mainCtx).showGetMoreGL)
                            showGuidelineDownloadPermissionPopup(
                                    8,
                                    null,
                                    "\"" + guidelineItem.getGuidelineName() + "\"" + appCommonString.getGuidelineDownloadPermissionMsg(),
                                    appCommonString.getYesButtonTitle(),
                                    appCommonString.getNoButtonTitle(),
                                    guidelineItem);
                        else {
                            showGuidelineDownloadPermissionPopup(
                                    7,
                                    null,
                                    "\"" + guidelineItem.getGuidelineName() + "\"" + appCommonString.getGuidelineDownloadPermissionMsg(),
                                    appCommonString.getYesButtonTitle(),
                                    appCommonString.getNoButtonTitle(),
                                    guidelineItem);
                        }
                    } else {
                        if (!isSearchClick) {
                            if (itemID.contains("interactive_")) {
                                loadContentView(guidelineId, null, itemID, 2, 5, false);
                            } else if (appCommonUI.getGeneralInformation().isRetgebarApp()) {
                                // elementID must be non-null because equals is called on it. It is
                                // appended with no separator: "page_1" with "x" gives
                                // "page_1elementId=x".
                                loadContentView(guidelineId, null, itemID + (elementID.equals("") ? "" : "elementId=" + elementID),
                                        5, 5, false);
                            } else {
                                loadContentView(guidelineId, null, itemID, 5, 5, false);
                            }
                        } else {
                            // remember the last non-empty search term for later full text results
                            if (htmlPageSearchKey != null && !htmlPageSearchKey.equals("")) {
                                tempSearchTerm = htmlPageSearchKey;
                            } else {
                                htmlPageSearchKey = tempSearchTerm;
                            }
                            String searchedTerm = htmlPageSearchKey;
                            if (itemID.contains("interactive_")) {
                                // The search term travels in the page target, e.g. "page_3" with
                                // "asthma" gives "page_3#fullsearch_asthma".
                                loadContentView(guidelineId, null, itemID + "#fullsearch_" + searchedTerm, 5, 5, false);
                            } else {
                                loadContentView(guidelineId, null, itemID + "#fullsearch_" + searchedTerm, 5, 5, false);
                            }
                        }
                    }
                } else {
                    showContentBlockedMessage(guidelineItem.getGuidelineName() + " guideline");
                }
            } else {
                showContentDeletedMessage(guidelineItem.getGuidelineName() + " ");
            }
        }
    }

    private String getGuidelineIDFromInteractive(String itemID) {
        return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance(mainCtx).getGuidelineIDFromToolHtmlPage(itemID));
    }

    private String getguidelineIDFromIdentifier(String identifier) {
        return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance(mainCtx).getProductsItemNumber(identifier));
    }

    /**
     * This method is called when the search fragment is to be loaded.
     *
     * @param tagSearchString (String) contains search key.
     * @param from            (int) contains from where the loadFragment method is called.
     */
    private void loadSearch(int from, int DataFroJustView, String tagSearchString, int tagLocation) {
        // History is saved before the new fragment replaces the current one, but not while a load
        // is driven by the history tab, so replaying history adds no entries.
        if (!isclickingHistoryTab) saveHistory();
        searchViewFragment = new SearchViewFragment();
        searchViewFragment.setInstance(allGLToc, indexTocHash);
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", from);
        bundle.putInt("whichSearch", DataFroJustView);
        bundle.putString("searchedTerm", tagSearchString);
        bundle.putInt("itemPosition", tagLocation);
        searchViewFragment.setArguments(bundle);
        loadFragment(searchViewFragment);
        // currentFragment and current_view are set after loadFragment, and the tab bar highlights
        // from current_view.
        currentFragment = 126;
        current_view = 3;
        if (bottomTabBarView != null) bottomTabBarView.highLightTabBar(current_view);
    }

    private void loadSecondSearch(int from, int DataFroJustView, String tagSearchString) {
        if (!isclickingHistoryTab) saveHistory();
        searchViewFragment = new SearchViewFragment();
        searchViewFragment.setInstance(allGLToc, indexTocHash);
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", from);
        bundle.putInt("whichSearch", DataFroJustView);
        bundle.putString("searchedTerm", tagSearchString);
        // The second search is marked by this flag and gets no item position.
        bundle.putBoolean("secondSearch", true);
        searchViewFragment.setArguments(bundle);
        loadFragment(searchViewFragment);
        currentFragment = 126;
        current_view = 3003;
        if (bottomTabBarView != null) bottomTabBarView.highLightTabBar(current_view);
    }


    /**
     * This method is called when Info.View fragment is to be loadFragment.
     *
     * @param requestFrom (int) contains from where the loadFragment method is called.
     */
    private void loadInfoView(int requestFrom) {
        if (!isclickingHistoryTab) saveHistory();
        if (!isclickingHistoryTab) saveHistory();
        infoViewFragmentFragment = new InfoViewFragment();
        Bundle args = new Bundle();
        args.putInt("requestFrom", requestFrom);
        loadFragment(infoViewFragmentFragment);
        // Screen state is sent only while the analytics tracker is on.
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(6);
        }
        currentFragment = 109;
        current_view = 6;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(6);
    }

    /**
     * This method is called when the available guideline download screen is to be loaded.
     *
     * @param selectedGl (ArrayList) guidelines to preselect, may be null.
     */
    private void loadAvailableGlDownloadView(ArrayList<GuidelineItem> selectedGl) {
        if (!isclickingHistoryTab) saveHistory();
        availableGlDownloadScreenFragment = new AvailableGuidelineScreen();
        Bundle args = new Bundle();
        // The fragment always receives a list, empty when selectedGl is null.
        ArrayList<String> selectedGlId = new ArrayList<>();
        if (selectedGl != null) {
            for (int i = 0; i < selectedGl.size(); i++) selectedGlId.add(selectedGl.get(i).getGuidelineID());
        }
        args.putStringArrayList("selectedGuidelinesID", selectedGlId);
        availableGlDownloadScreenFragment.setArguments(args);
        loadFragment(availableGlDownloadScreenFragment);
        currentFragment = 139;
        current_view = 8;
        if (bottomTabBarView != null) bottomTabBarView.highLightTabBar(-1);
    }


    private void showInitialViews() {

        // The subject area popup is shown before appCommonUI is fetched, which every later step
        // here reads.
        showSubjectAreaPopup();

        appCommonUI = AppCommonUI.getInstance(mainCtx);

        // Code to handel intent to importing file from external source.
        if (!handleShareEvent(getIntent().getData())) {
            // Code to redirect in view as per developer choice.
            ExtraViewOnStart extraViewOnStart = appCommonUI.getDesignInformation().getExtraViewOnStart();

            if (AppInfoManager.getInstance(this).isUserGuideDisplayedAfterDocCheck())
                AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(false);

            // The configured start view is used only when this is not the first user guide turn
            // and the start view exists and is enabled; the null check must come before isEnable.
            if (AppInfoManager.getInstance(this).isThisUserGuideFirstTern() || (extraViewOnStart == null) || !extraViewOnStart.isEnable()) {
                if (goToSettingView) {
                    loadSettingsView();
                } else {
                    try {
                        if (GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                            new GuidelineLogManager(getApplicationContext());

                            GuidelineLogManager.initializeGuidelineLogWebServiceConstants();
                            // The download log is sent only when logging is enabled, the download
                            // list is non-empty and the device is online.
                            if (GuidelineLogManager.isEnableGuidelineDownloadLog() && downloadItemList != null && downloadItemList.size() > 0 && networkManager != null && networkManager.isConnectedToInternet())
                                new LogDownloadedGuideline().execute(downloadItemList);
                            // The home view is not reloaded if it is already the current view.
                            // isclickingHistoryTab is set first so the home load below skips
                            // saveHistory, and it stays set after this method.
                            if (current_view != 1) {
                                isclickingHistoryTab = true;
                                if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                                    loadSubjectAreaHomeView(1, "");
                                    SponsorImageBehaviour sponsorImageBehaviour = SponsorImageBehaviour.init();
                                    String[] idsss = sponsorImageBehaviour.getListOfViews();
                                    boolean showAdSlider = false;
                                    if (idsss != null && idsss.length > 0) {
                                        for (int counter = 0; counter < idsss.length; counter++) {
                                            // The ad slider is shown when the sponsor view list
                                            // holds the view id, compared case-insensitively as
                                            // text; an empty or null list hides it.
                                            if (String.valueOf(22222).equalsIgnoreCase(idsss[counter])) {
                                                showAdSlider = true;
                                            }
                                        }
                                    }
                                    showAdSlider(showAdSlider);
                                } else {
                                    loadHomeView(0, "", "");
                                    SponsorImageBehaviour sponsorImageBehaviour = SponsorImageBehaviour.init();
                                    String[] idsss = sponsorImageBehaviour.getListOfViews();
                                    boolean showAdSlider = false;
                                    if (idsss != null && idsss.length > 0) {
                                        for (int counter = 0; counter < idsss.length; counter++) {
                                            if (String.valueOf(1).equalsIgnoreCase(idsss[counter])) {
                                                showAdSlider = true;
                                            }
                                        }
                                    }
                                    showAdSlider(showAdSlider);
                                }
                            }
                        } else {
                            if (current_view != 1) {
                                isclickingHistoryTab = true;
                                loadHomeViewPharma();
                            }
                        }
                        // The start view is disabled and the user guide marked as displayed only
                        // after the home view is loaded, so later calls go straight to home.
                        appCommonUI.getDesignInformation().getExtraViewOnStart().setEnable(false);
                        AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(true);
                        showGCMConfirmationDialog();
                    } catch (Exception e) {
                        LogCatManager.printLog(e);
                    }
                }
            } else {
                // Target 16 loads only when the user guide is set to appear first; otherwise
                // nothing is loaded in this branch.
                if (extraViewOnStart.getTarget().getId() == 16) {
                    if (UserGuideBehaviour.getInstance(mainCtx).isUserGuideAtFirst()) {
                        AppInfoManager.getInstance(this).serUserGuideAfterDocCheck(false);
                        loadView(16, -1);
                    }
                } else {
                    loadView(extraViewOnStart.getTarget().getId(),
                            -1, (Object[]) extraViewOnStart.getTarget().getExtras());
                }
            }
            // Runs after both the home branch and the start view branch.
            hideProgress();
            appInfoManager.updateAppVersion();
            appInfoManager.setModularBuildVersion("6.30");
            appInfoManager.setModularBuildUpdateNumber(600);
            // The rate popup is shown at most once per restart because the flag is cleared right
            // after.
            if (appRestart) {
                showRatePopup();
            }
            appRestart = false;
        }
    }

}
