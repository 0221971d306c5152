package com.brimemex.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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
import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.infoview.calendar.CalendarFragment;
import com.brimemex.bb_modules.infoview.esc_calendar.view.ESCCalendarFragment;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.infoview.jumping.CrossAppManager;
import com.brimemex.bb_modules.login.LoginBehaviour;
import com.brimemex.bb_modules.login.LoginPrefrencesHandler;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.EmailContentDataNode;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.GoogleAnalyticsViewName;
import com.brimemex.behavior.appbehavior.SocialMediaPopupViewBehavior;
import com.brimemex.behavior.appbehavior.TocViewBehaviour;
import com.brimemex.copd_pocket_novartis.AppResumeListener;
import com.brimemex.copd_pocket_novartis.ContinueButtonListener;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.copd_pocket_novartis.onBackupRestoreCall;
import com.brimemex.copd_pocket_novartis.pdfViewer;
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
import com.brimemex.supporting_modules.utils.network.NetworkManager;
import java.util.ArrayList;

/**
 * The tablet host activity receives callbacks from every module and routes navigation through
 * loadView into a master (list) pane and a slave (detail) pane.
 */
@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements
        OnGridItemDeletedInterface, PagerAdapterData,
        OnTabletViewInterface, onRefreshContentWebView,
        NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger,
        DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender,
        ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment, OnSaveHistoryListener,
        Animator.AnimatorListener, OnGridItemClickListener,
        PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
        OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener, ContinueButtonListener,
        LanguageChangeListener,
        OnBottomTabBarUpdatedinterface,
        FragmentChange,
        ExceptionListener,
        PageChangedListener,
        AppResumeListener,
        ImprintTocItemClickListener,
        BaseFragment.FragmentStopListener,
        NavigationLeftButtonClickListener,
        pdfViewer,
        onBackupRestoreCall,
        OnSelectedGLDownload,
        NewsToolFragment.NewsClickInterface,
        TocFragment.TocItemClickListener,
        TakeScreenShots,
        DebugFragment.DebugDataPassingInterface,
        com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode> {

    private String guidelineId;

    private String landingGuidelineId;

    private AppCompatActivity mainCtx;

    private Fragment fragment;

    private int currentMasterView;

    private int currentSlaveView;

    private int current_view;

    private int currentFragment;

    private int previousFragment;

    private AppCommonUI appCommonUI;

    private CalendarFragment calendarFragment;

    private boolean masterViewLoaded;

    private boolean postHistorytabClick;

    private int animSlideIn;

    private int animSlideOut;

    private NetworkManager networkManager;

    private int lastRequestCode;

    private String languageBeingDownloaded;

    private GoogleAnalyticsTracker objGoogleAnalytics;

    private String contentGuidelineID;

    private BottomTabBarView bottomTabBarView;

    private int recentDetailViewId;

    private int recentMasterViewId;

    // This is the central navigation dispatcher. The view is the target view id and from_view is
    // the id of the requesting view. The meaning and count of the value entries depend on the
    // case; several cases index value without a length check, so callers must pass the expected
    // shape.
    private void loadView(int view, int from_view, Object... value) {

        // This flag is cleared on every navigation. Case 1036 loads the ESC calendar again when
        // that view is requested.
        ESCCalendarFragment.isESCCalendarLoaded = false;

        // contentGuidelineID survives only while both current_view and currentSlaveView are 9, so
        // it is kept only when leaving an open content view. Cases 2, 50001 and 50002 read it to
        // reopen the TOC of the guideline that content came from.
        if (this.current_view != 9
                || this.currentSlaveView != 9) {
            this.contentGuidelineID = null;
        }

        // Views listed in HistoryBase.detailsViewList count as detail navigations and everything
        // else as master navigations. Each kind keeps its own most recent id, and case 1017 reuses
        // recentMasterViewId as the id of the pane it replaces.
        if (HistoryBase.detailsViewList.contains(view)) {
            this.masterViewLoaded = false;
            this.recentDetailViewId = view;
        } else {
            this.masterViewLoaded = true;
            this.recentMasterViewId = view;
        }
        // The slide animations are reset on every call, so the video transaction in case 2001
        // always uses the left-slide pair.
        this.animSlideIn = com.brimemex.copd_pocket_novartis.R.animator.slide_in_left;
        this.animSlideOut = com.brimemex.copd_pocket_novartis.R.animator.slide_out_left;
        hideKeyboard();

        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn()) {
            // A view id with no analytics entry is reported as the text "null", because
            // String.valueOf maps a null lookup to that string.
            String screenName = String.valueOf(GoogleAnalyticsViewName.getInstance().getGetGANameKeyValuePairList().get(String.valueOf(view)));
            objGoogleAnalytics.catchOnLoadedViewScreen(screenName);
            System.out.println("Analytics Screen Name:- " + GoogleAnalyticsViewName.getInstance().getGetGANameKeyValuePairList().get(String.valueOf(view)));
        }

        switch (view) {
            case 1:
                try {
                    // Three home layouts exist: pharma home, subject area home, and guideline
                    // home. Pharma highlights tab 1 even when home is already showing.
                    if (!GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                        // INFO: Load Home Default screen for pharma.
                        if (currentMasterView != view) {
                            loadHomeViewPharma();
                        }
                        if (bottomTabBarView != null) {
                            bottomTabBarView.highLightTabBar(1);
                        }
                    } else {
                        // INFO: Load subject area default screen.
                        if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                            if (currentMasterView != 1) {

                                loadSubjectAreaHomeView(1005, "");
                            }

                            // The ad slider appears only if the sponsor's view list contains
                            // "22222" for the subject area home. It is re-evaluated on every call,
                            // even when home was already loaded.
                            SponsorImageBehaviour sponsorImageBehaviour = SponsorImageBehaviour.init();

                            String[] listOfViews = sponsorImageBehaviour.getListOfViews();

                            boolean isAdTobeShowed = false;

                            if (listOfViews != null && listOfViews.length > 0) {

                                for (int i = 0; i < listOfViews.length; i++) {
                                    if (String.valueOf(22222).equalsIgnoreCase(listOfViews[i])) {
                                        isAdTobeShowed = true;
                                    }
                                }
                            }
                            showAdSlider(isAdTobeShowed);
                        } else {

                            // INFO: Otherwise load the guideline home screen.
                            if (currentMasterView != 1) {

                                // Here the ad slider decision is made only when the guideline home
                                // is actually reloaded, and it matches the entry "1".
                                loadHomeView(1005, "");

                                SponsorImageBehaviour sponsorImageBehaviour = SponsorImageBehaviour.init();

                                String[] listOfViews = sponsorImageBehaviour.getListOfViews();

                                boolean isAdTobeShowed = false;

                                if (listOfViews != null && listOfViews.length > 0) {

                                    for (int i = 0; i < listOfViews.length; i++) {
                                        if (String.valueOf(1).equalsIgnoreCase(listOfViews[i])) {
                                            isAdTobeShowed = true;
                                        }
                                    }
                                }
                                showAdSlider(isAdTobeShowed);
                            }
                        }
                    }
                } catch (Exception e) {
                    // On any failure the home tab is still highlighted so the tab bar matches the
                    // request.
                    LogCatManager.printLog(e);
                    if (bottomTabBarView != null) {
                        bottomTabBarView.highLightTabBar(1);
                    }
                }
                break;
            case 2:

                if (!appCommonUI.getGeneralInformation().isAssociationApp()) {
                    // Non-association apps always use guideline "1". value[0] is the level number,
                    // and a null or empty entry opens the TOC at level "".
                    this.guidelineId = "1";
                    if (currentMasterView != 2) {
                        if (value != null && value.length > 0) {
                            String number = "";
                            if (value[0] != null && value[0].toString().length() > 0) {
                                number = String.valueOf(value[0]);
                            }
                            onLoadMasterView(getGuidelineTocFragment(number),
                                    this.current_view);

                        } else {

                            onLoadMasterView(loadToc(), this.current_view);
                        }
                    }
                } else {
                    // Argument shapes: three or more entries give [?, guidelineId, levelTree], two
                    // give [guidelineId, levelTree]. A single entry sets neither, so guidelineId
                    // keeps whatever the last call left and the TOC opens at the root level "".
                    if (currentMasterView != 2) {
                        String strLevelNumberTree = "";
                        if (value != null && value.length > 0) {
                            if (value.length > 2) {
                                this.guidelineId = (String) value[1];
                                strLevelNumberTree = (String) value[2];
                            } else if (value.length > 1) {
                                this.guidelineId = (String) value[0];
                                strLevelNumberTree = (String) value[1];
                            }
                            if (this.guidelineId != null && !this.guidelineId.equals("")) {
                                if (TocViewBehaviour.getInstance(this.mainCtx)
                                        .isShowSplashBeforeTOC()) {
                                    // When the request comes from view 1004, the splash is skipped
                                    // even if TocViewBehaviour asks for it.
                                    if (from_view != 1004) {
                                        loadSplashView(this.guidelineId,
                                                1);
                                    }
                                }

                                onLoadMasterView(getGuidelineTocFragment(strLevelNumberTree),
                                        this.current_view);
                            } else {
                                // An empty id is turned into null so the "no guideline" checks
                                // below and in cases 50001/50002 see it as absent.
                                this.guidelineId = null;

                                onLoadMasterView(loadToc(), this.current_view);
                            }

                        } else {
                            // With no arguments, the current guideline is reused. The content
                            // guideline id takes precedence, but it is only still set when
                            // arriving from an open content view.
                            if (this.guidelineId == null) {

                                onLoadMasterView(loadToc(), this.current_view);
                            } else {
                                if (contentGuidelineID != null && contentGuidelineID.length() > 0) {
                                    this.guidelineId = contentGuidelineID;
                                }

                                onLoadMasterView(loadToc(), view);
                            }
                        }
                    }
                }

                // landingGuidelineId records which guideline the TOC was opened for. Every other
                // tab case clears it.
                this.landingGuidelineId = this.guidelineId;
                currentMasterView = view;
                onBottomTabBarUpdate(view);
                break;
            case 3:
                if (currentMasterView != view) {
                    // value[2] must be numeric text or parseInt throws. From view 6002, value[0]
                    // must be a GuidelineFolderItem whose extra parameter is numeric.
                    if (value != null && value.length > 2) {
                        onLoadMasterView(getSearchViewFragment(
                                from_view,
                                Integer.parseInt(
                                        value[2]
                                                .toString()), "",
                                0),
                                view);
                    } else if (from_view == 6002) {
                        GuidelineFolderItem guidelineFolderItem = (GuidelineFolderItem) value[0];
                        onLoadMasterView(getSearchViewFragment(from_view, Integer.parseInt(guidelineFolderItem.getExtraParameter()), "", 0), view);
                    } else {
                        onLoadMasterView(getSearchViewFragment(from_view, 0,
                                "", 0), view);
                    }
                }
                this.landingGuidelineId = null;
                this.contentGuidelineID = null;
                currentFragment = 126;
                break;
            case 4:
                if (currentMasterView != view) {
                    if (value != null && value.length > 2) {
                        // The number comes from the last of up to three entries. A single entry
                        // naming a home item type ("GuidelineFolder", "SubjectArea", "Guideline")
                        // is not numeric and falls back to 1. Any other non-numeric text makes
                        // parseInt throw.
                        onLoadMasterView(getNotesViewFragment(Integer
                                .parseInt(value[2].toString())), view);
                    } else if (value != null && value.length > 1) {
                        onLoadMasterView(getNotesViewFragment(Integer
                                .parseInt(value[1].toString())), view);
                    } else if (value != null && value.length > 0
                            && value[0].toString().length() > 0) {
                        if (!value[0].toString().equalsIgnoreCase("GuidelineFolder") &&
                                !value[0].toString().equalsIgnoreCase("SubjectArea") &&
                                !value[0].toString().equalsIgnoreCase("Guideline")) {
                            onLoadMasterView(getNotesViewFragment(Integer
                                    .parseInt(value[0].toString())), view);
                        } else {
                            onLoadMasterView(getNotesViewFragment(1), view);
                        }
                    } else {

                        onLoadMasterView(getNotesViewFragment(1), view);
                    }
                }
                this.currentFragment = 106;
                this.landingGuidelineId = null;
                this.contentGuidelineID = null;
                this.onBottomTabBarUpdate(view);
                view = 4;

                break;
            case 5:
                if (currentMasterView != view) {
                    if (value != null && value.length > 2) {
                        // The argument rules here are the same as for notes in case 4.
                        onLoadMasterView(getBookmarksViewFragment(Integer
                                .parseInt(value[2].toString())), view);
                    } else if (value != null && value.length > 1) {
                        onLoadMasterView(getBookmarksViewFragment(Integer
                                .parseInt(value[1].toString())), view);
                    } else if (value != null && value.length > 0
                            && value[0].toString().length() > 0) {

                        if (!value[0].toString().equalsIgnoreCase("GuidelineFolder") &&
                                !value[0].toString().equalsIgnoreCase("SubjectArea") &&
                                !value[0].toString().equalsIgnoreCase("Guideline")) {
                            onLoadMasterView(getBookmarksViewFragment(Integer
                                    .parseInt(value[0].toString())), view);
                        } else {
                            onLoadMasterView(getBookmarksViewFragment(1), view);
                        }
                    } else {

                        onLoadMasterView(getBookmarksViewFragment(1), view);
                    }
                }
                this.currentFragment = 108;
                this.onBottomTabBarUpdate(view);
                view = 5;
                this.landingGuidelineId = null;
                this.contentGuidelineID = null;
                break;
            case 6:
                // The info view goes into the master pane when view 6 is registered in the master
                // view list, otherwise into the slave pane. Only the master case updates the tab
                // bar.
                if (Constants.getMasterViewList().indexOfKey(
                        6) > 0) {
                    if (currentMasterView != 6) {
                        onLoadMasterView(getInfoViewFragment(1), view);
                    }
                    this.onBottomTabBarUpdate(view);
                } else {
                    if (this.currentSlaveView != 6) {
                        onLoadSlaveView(getInfoViewFragment(1), view);
                    }
                }
                this.landingGuidelineId = null;
                this.contentGuidelineID = null;
                this.currentFragment = 109;
                break;

            case 7:
                /*
                 * Response to OK button of sign-in view which may be called from
                 * different points in the app
                 */

                if (value != null && value.length > 0
                        && !LoginPrefrencesHandler.getInstance(mainCtx)
                        .isRememberMeEnabled()) {
                    // INFO: Guidelines were selected for download and rememberMe is not enabled.
                    if (LoginBehaviour.getInstance(mainCtx)
                            .isEnableLogin()) {
                        // value[0] is the raw list of guidelines selected for download. With
                        // remember-me enabled, the login view opens without that list.
                        loadLoginView((ArrayList) value[0]);
                    } else {
                        downloadSelectedGuideline((ArrayList) value[0]);
                    }

                } else {
                    // Info: Nothing selected or rememberMe is enabled.
                    loadLoginView();
                }

                break;
            case 8:

                // value must hold at least one entry. A non-null list is passed even when empty,
                // because an empty list prints as "[]" with length 2. Only null, or text that
                // prints empty, passes null.
                if (value[0] != null
                        && String.valueOf(value[0]).length() > 0) {
                    loadAvailableGlDownloadView((ArrayList) value[0]);
                } else {
                    loadAvailableGlDownloadView(null);
                }

                break;
            case 9:

                if (this.appCommonUI.getGeneralInformation().isAssociationApp() && GuidelineHomeViewBehaviour.getInstance(this.mainCtx).isShowGuidelineHomeScreen()) {

                    // With three or more entries, value[1] is the guideline id and value[2] the
                    // content reference. A reference containing "interactive" opens in mode 2,
                    // anything else in mode 3. Fewer entries require value[0] to be a
                    // GuidelineFolderItem.
                    if (value != null && value.length > 2) {

                        if (value[2].toString().contains("interactive")) {
                            onLoadSlaveView(getContentViewFragment(value[1].toString(), null, value[2].toString(), 2, 1, false),
                                    9);

                        } else {
                            onLoadSlaveView(getContentViewFragment(value[1].toString(), null, value[2].toString(), 3, 1, false),
                                    9);
                        }

                    } else {
                        onLoadSlaveView(getContentViewFragment(((GuidelineFolderItem) value[0]).getGuidelineID(), null, ((GuidelineFolderItem) value[0]).getExtraParameter(), 3, 1, false),
                                9);
                    }

                } else {

                    // INFO: Handle if Id number is not present in case of pharma direct tool.
                    if (value != null) {

                        if (!value[0].toString().contains("#") && value[0].toString().contains(".html")) {
                            // A bare page name such as "page.html" becomes "1#3#0#page.html", so
                            // loadDirectContentFromPharmaHome always gets the same '#'-separated
                            // form as a full reference. A value that already holds '#' or has no
                            // ".html" is passed unchanged.
                            value[0] = "1#3#0#" + value[0].toString();
                        }
                        loadDirectContentFromPharmaHome(String.valueOf(value[0]), from_view);
                    }
                }

                // The content pane id 9 is recorded here, which the contentGuidelineID check at
                // the top depends on.
                this.currentSlaveView = view;

                break;
            case 10:
                if (this.currentSlaveView != view) {
                    onLoadSlaveView(getSettingsViewFragment(), view);
                }
                this.landingGuidelineId = null;
                this.contentGuidelineID = null;
                break;
            case 11:
                if (this.currentSlaveView != 11) {

                    if (value != null && value.length != 0) {
                        // An argument containing "Information" selects the specific imprint page.
                        // A null fragment leaves the pane unchanged, but currentFragment is still
                        // set.
                        if (String.valueOf(value[0]).contains("Information")) {
                            Fragment mFragment = getImprintFragment(String.valueOf(value[0]));
                            if (mFragment != null) {
                                onLoadSlaveView(mFragment,
                                        view);
                            }
                        } else {
                            Fragment mFragment = getImprintFragment();
                            if (mFragment != null) {
                                onLoadSlaveView(mFragment,
                                        view);
                            }
                        }

                    } else {
                        Fragment mFragment = getImprintFragment();
                        if (mFragment != null) {
                            onLoadSlaveView(mFragment,
                                    view);
                        }
                    }

                }
                this.currentFragment = 111;
                break;
            case 12:
                // Like view 6, How To Use goes to the master pane only when registered as a master
                // view.
                if (Constants.getMasterViewList().indexOfKey(
                        view) > 0) {
                    if (currentMasterView != view) {
                        onLoadMasterView(getHowToUseFragment(),
                                12);
                    }
                } else {
                    if (this.currentSlaveView != view) {
                        onLoadSlaveView(getHowToUseFragment(), view);
                    }
                }
                this.currentFragment = 129;
                break;

            case 13:
                loadNewsTool(0);
                this.currentMasterView = view;
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_NEWSTOOL_SCREEN);
                break;

            case 15:
                if (this.currentSlaveView != 15) {
                    onLoadSlaveView(loadBBToolsView(null), view);
                }
                this.currentSlaveView = view;
                break;
            case 16:
                // The user guide replaces the whole screen when the start extra view is enabled
                // and isThisUserGuideFirstTern() is false. Otherwise it opens in the slave pane.
                if ((!AppInfoManager.getInstance(this.mainCtx).isThisUserGuideFirstTern())
                        && AppCommonUI.getInstance(this.mainCtx).getDesignInformation().getExtraViewOnStart().isEnable()) {
                    loadFullFragment(getUserGuideFragment());
                } else if (this.currentSlaveView != view) {
                    onLoadSlaveView(getUserGuideFragment(), view);
                }
                this.currentFragment = 113;
                break;

            case 17:
                if (this.currentSlaveView != 17) {

                    Fragment mCalendarFragment = getCalenderViewFragment();
                    if (mCalendarFragment != null) {
                        onLoadSlaveView(mCalendarFragment, view);
                    }
                }
                this.currentFragment = 134;
                break;
            case 18:
                if (this.currentSlaveView != view) {
                    onLoadSlaveView(getSupportFragmentFragment(), view);
                }
                this.currentFragment = 114;
                break;
            case 19:
                if (this.currentSlaveView != view) {
                    onLoadSlaveView(getMemberFragment(), view);
                }
                this.currentFragment = 133;
                break;

            case 20:
                if (this.currentSlaveView != 20) {
                    onLoadSlaveView(getGlossorViewFragment(), view);
                }
                this.currentFragment = 132;
                break;
            case 21:
                if (this.currentSlaveView != view) {
                    onLoadSlaveView(getSponsorFragment(), view);
                }
                this.currentFragment = 144;
                break;
            case 22:

                loadClassicView();

                break;
            case 23:
                onLoadMasterView(getLibraryFragment(), 23);
                this.currentFragment = 161;
                break;
            case 24:

                if (value != null) {
                    onLoadSlaveView(getMultiPageImprintFragment(String.valueOf(
                                    value[0])),
                            view);
                } else {
                    onLoadSlaveView(getMultiPageImprintFragment("1.0.0.0"),
                            view);
                }
                // Master view 11 is recorded while the multi-page imprint shows in the slave pane.
                this.currentMasterView = 11;
                this.currentFragment = 121;

                break;
            case 25:

                if (value != null) {
                    loadProductPage(String.valueOf(value[0]));
                }
                break;

            case 26:

                if (Constants.getMasterViewList().indexOfKey(
                        view) > 0) {
                    if (currentMasterView != view) {

                        this.fragment = getListVideoViewFragment(1);
                        if (this.fragment != null) {
                            onLoadMasterView(this.fragment, view);
                        }
                    }
                } else {
                    // When the video list is not a master view, the info view is put into the
                    // master pane first and the list opens beside it in the slave pane.
                    if (this.currentMasterView != 6) {
                        onLoadMasterView(getInfoViewFragment(1),
                                6);
                    }
                    if (this.currentSlaveView != view) {
                        Fragment mFragment = getListVideoViewFragment(1);
                        if (mFragment != null) {
                            onLoadSlaveView(mFragment, view);
                        }
                    }
                }
                this.currentFragment = 141;
                break;

            case 27:
                // With two or more entries, value[2] is also read and parsed. Boolean.parseBoolean
                // gives true only for "true" in any case.
                if (value != null && value.length > 1) {
                    onLoadSlaveView(getExtraWebView(value[0].toString(),
                            value[1].toString(),
                            Boolean.parseBoolean(value[2].toString())), 27);
                } else if (value != null && value.length == 1) {
                    onLoadSlaveView(getExtraWebView(value[0] != null ? value[0].toString() : "", "", false), 27);
                } else {
                    onLoadSlaveView(getExtraWebView("", "", false),
                            27);
                }
                this.currentFragment = 146;
                break;
            case 28:

                if (value != null) {
                    openPdfFile(String.valueOf(value[0]));
                }

                break;

            case 29:

                loadQuickDrugView();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.DRUG_VIEW_SCREEN);
                break;
            case 30:
                // The video manager is built according to argument count. With a null value, the
                // fragment left from an earlier call is loaded again.
                if (value != null) {
                    if (value.length == 1
                            && Boolean.parseBoolean(value[0].toString())) {
                        this.fragment = getVideoManagerFragment(Boolean
                                .parseBoolean(value[0].toString()), null);
                    } else if (value.length == 2) {
                        this.fragment = getVideoManagerFragment(Boolean
                                .parseBoolean(value[0].toString()), value[1]
                                .toString());
                    } else if (value.length == 3 && value[1] != null
                            && value[2] != null) {
                        this.fragment = getVideoManagerFragment(Boolean
                                        .parseBoolean(value[0].toString()),
                                value[1].toString(), value[2].toString());
                    } else {
                        this.fragment = getVideoManagerFragment(Boolean
                                        .parseBoolean(value[0].toString()),
                                value[1].toString());
                    }
                }
                if (currentMasterView != 30) {
                    onLoadMasterView(this.fragment, 30);
                }
                this.currentFragment = 141;
                break;
            case 31:
                // Exactly two entries are required. Otherwise nothing is loaded.
                if (value.length == 2) {
                    if (value[1] == null) {
                        onLoadSlaveView(
                                getVideoDetailsViewFragment(
                                        Integer.parseInt(value[0].toString()),
                                        null),
                                31);
                    } else {
                        onLoadSlaveView(
                                getVideoDetailsViewFragment(Integer
                                                .parseInt(value[0].toString()),
                                        value[1].toString()),
                                31);
                    }
                }
                break;
            case 32:
                if (value != null && value.length >= 3) {
                    // value[2] must be the anchor View, and value[0] is the key of the popup item.
                    View anchor = (View) value[2];
                    socialMediaPopupView(anchor,
                            SocialMediaPopupViewBehavior.getInstance()
                                    .getPopupItemFromHashMap(value[0].toString()));
                }

                break;
            case 33:
                if (value != null && value.length > 0) {
                    getWebView(value[0].toString());
                }
                break;
            case 92:
                if (value != null) {
                    // The tool is looked up by the HTML number in the folder item's extra
                    // parameter and shown in the content pane id 9, with current_view set to
                    // match.
                    onLoadSlaveView(getContentViewFragment(HomeScreenDatabaseHandler.getInstance(mainCtx)
                                    .getToolByHTMLNumber(((GuidelineFolderItem) value[0]).getExtraParameter()).getGuidelineID(),
                            null, ((GuidelineFolderItem) value[0]).getExtraParameter(), 2, 1, false), 9);
                }
                this.current_view = 9;
                break;
            case 1000:
                // value[1] is optional here and in 1001 and 1002. When it is absent or null, the
                // action runs with null.
                if (value != null && value.length > 1 && value[1] != null) {
                    doRate(value[1].toString());
                } else {
                    doRate(null);
                }
                break;
            case 1001:
                if (value != null && value.length > 1 && value[1] != null) {
                    doRecommend(value[1].toString());
                } else {
                    doRecommend(null);
                }
                break;
            case 1002:
                if (value != null && value.length > 1 && value[1] != null) {
                    doFeedback(value[1].toString());
                } else {
                    doFeedback(null);
                }
                break;
            case 1003:
                goToClientWebsite();
                break;
            case 1004:
                if (value != null && value.length > 0) {
                    showPopUp(value[0].toString());
                }
                break;
            case 1005:
                // From view 3004, value[0] is passed as text. From any other view it must parse as
                // an integer, and only that path records 1005 as the master view.
                if (from_view == 3004) {
                    if (value != null && value.length > 1 && value[1] != null) {
                        new CrossAppManager(mainCtx,
                                value[0].toString(),
                                value[1].toString());
                    } else {
                        new CrossAppManager(mainCtx,
                                value[0].toString(), "");
                    }
                } else {
                    if (value != null && value.length > 1 && value[1] != null) {
                        new CrossAppManager(mainCtx,
                                Integer.parseInt(value[0].toString()),
                                value[1].toString());
                    } else {
                        new CrossAppManager(mainCtx,
                                Integer.parseInt(value[0].toString()));
                    }

                    this.currentMasterView = view;
                }
                break;
            case 1006:

                if (value != null) {
                    // Three or more entries use only value[2] as the link. Two entries with a
                    // non-null second pass both values.
                    if (value != null && value.length > 2) {
                        loadExternalLink(value[2].toString());
                    } else if (value.length > 1 && value[1] != null) {
                        loadExternalLink(String.valueOf(value[0]),
                                value[1].toString());
                    } else {
                        loadExternalLink(String.valueOf(value[0]));
                    }
                }
                break;
            case 1007:
                showComingSoonPopUp();
                break;
            case 1012:
                if (value != null) {
                    loadExternalLinkHome(String.valueOf(value[0]));
                }
                break;
            case 1014:
                if (value != null) {
                    if (value != null && value.length > 1) {
                        loadValdoxanExternalView(String.valueOf(value[0]), String.valueOf(value[1]));
                    } else if (value != null && value.length > 0) {
                        loadValdoxanExternalView(String.valueOf(value[0]), null);
                    }
                }
                break;
            case 1015:
                // The language is recorded before the update check so the running download can be
                // attributed to it.
                this.languageBeingDownloaded = Constants.LANGUAGE_NAME;
                //  Info: if update is on going then do not call the update section.
                if (lastRequestCode != 480) {
                    checkForUpdates();
                }
                break;
            case 1016:
                if (value != null && value.length > 0) {
                    sendMail((EmailContentDataNode) value[0]);
                }
                break;
            case 1017:
                if (value != null && value.length > 2) {
                    // Three or more entries take the guideline id from value[2], otherwise from
                    // value[0].
                    this.guidelineId = value[2].toString();
                } else if (value != null && value.length > 0) {
                    this.guidelineId = value[0].toString();
                } else if (value != null && value[0] != null
                        && value[0] instanceof GuidelineFolderItem) {
                    GuidelineFolderItem guideline = (GuidelineFolderItem) value[0];
                    this.guidelineId = guideline.guidelineID;
                }
                // The tool TOC replaces the most recent master view id, and the TOC tab (2) is
                // highlighted.
                onLoadMasterView(getToolTocFragment(), this.recentMasterViewId);
                currentFragment = 127;
                onBottomTabBarUpdate(2);
                break;

            case 1018: {
                onLoadMasterView(loadToc(), 1006);
                loadToc();
                this.current_view = 2;
                break;
            }

            case 1019: {

                if (value != null && value.length > 2) {
                    // Missing leading entries default to type "SubjectArea" and level "0". At
                    // least one entry is required.
                    loadInteractiveToolsView((String) value[0], (String) value[1],
                            (String) value[2]);
                } else if (value != null && value.length > 1) {
                    loadInteractiveToolsView("SubjectArea", (String) value[0], (String) value[1]);
                } else {
                    loadInteractiveToolsView("SubjectArea", "0", (String) value[0]);
                }
                break;
            }
            case 1020: {

                // value must hold at least two entries, and value[1] must be a String.
                loadCustomGridFolderview((String) value[1]);
                break;
            }
            case 1021: {
                if (value != null && value.length > 1) {
                    generatePDF(value[0].toString(), value[1].toString());
                }
                break;
            }
            case 1022: {
                if (value != null) {
                    loadCustomMessageDialog(String.valueOf(value[0]));
                }
                break;
            }
            case 1023: {
                if (value != null) {
                    // value[0] and value[1] are both required as the message texts.
                    showOneButtonAlert(this.mainCtx, this.appCommonUI.getGeneralInformation().getAppName(), value[0].toString(), value[1].toString());
                }
                break;
            }
            case 1024: {
                if (value != null) {
                    if (value != null && value.length > 1 && value[1] != null) {
                        loadExternalLinkHomeUpdateNotification(String.valueOf(value[0]),value[1].toString());
                    } else {
                        loadExternalLinkHomeUpdateNotification(String.valueOf(value[0]));
                    }
                }
                break;
            }
            case 1025:
                if (value != null) {
                    shareText(value[0].toString());
                }
                break;

            case 1027:
                if (value != null) {
                    showLegendeDialog();
                }
                break;
            case 1028:

                if (value != null) {
                    // Five entries are required, each passed as text.
                    sendPdfFile(value[0].toString(), value[1].toString(),
                            value[2].toString(), value[3].toString(),
                            value[4].toString());
                }
                break;
            case 1030:
                finish();
                break;
            case 1033:
                if (value.length > 2 && value[2] != null && value[2] != null) {
                    if (value[0] != null && value[0] != null) {
                        doTechnicalSupportEmail(value[0].toString(), value[2].toString());
                    }
                } else {
                    if (value.length > 1) {
                        if (value[0] != null && value[0] != null) {
                            doTechnicalSupportEmail(value[0].toString(), value[0].toString());
                        }
                    }
                }
                break;
            case 1034:

                finish();
                break;
            case 1035:

                // value[0] must be a boxed Integer or the cast throws.
                loadHealthCheckup((Integer) value[0]);
                break;
            case 33333:
                this.showInitialViews();
                break;
            case 1036:
                if (this.currentSlaveView != 1036) {

                    Fragment mESCCalendarFragment = getESCCalenderViewFragment();
                    if (mESCCalendarFragment != null) {
                        onLoadSlaveView(mESCCalendarFragment, view);
                    }
                }
                this.currentFragment = 167;
                break;
            case 2001:
                if (this.currentSlaveView != view) {
                    if (value != null && value.length > 0) {

                        FragmentManager fMgr = this.getFragmentManager();
                        FragmentTransaction transaction;
                        transaction = fMgr.beginTransaction();
                        // The same slide-in/slide-out pair set at the top of this method is used
                        // for enter, exit, pop-enter and pop-exit.
                        transaction.setCustomAnimations(this.animSlideIn,
                                this.animSlideOut, this.animSlideIn,
                                this.animSlideOut);

                        // The video replaces the whole activity content root rather than a pane
                        // and goes on the back stack, so Back returns to the previous layout.
                        // commitAllowingStateLoss lets the commit happen after the state is saved,
                        // at the cost of the transaction not being restored.
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .replace(
                                        android.R.id.content,
                                        getVideoViewFragment(String.valueOf(value[0]), from_view))
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                    } else {
                        Fragment mFragment = getVideoViewFragment(null, from_view);
                        FragmentManager fMgr = this.getFragmentManager();
                        FragmentTransaction transaction;
                        transaction = fMgr.beginTransaction();
                        transaction.setCustomAnimations(this.animSlideIn,
                                this.animSlideOut, this.animSlideIn,
                                this.animSlideOut);
                        // This branch uses the named back stack entry "tag.video.guide" so it can
                        // be located or popped by name.
                        transaction
                                .addToBackStack("tag.video.guide")
                                .replace(android.R.id.content, mFragment)
                                .commitAllowingStateLoss();

                    }
                }
                this.currentFragment = 112;

                break;

            case 2002:

                if (value != null && value.length > 0) {
                    loadAudioView(String.valueOf(value[0]), from_view);
                }

                break;

            // This redirects to the bottom bar item 200200, as 2005 does for 100100.
            case 2004:

                this.bottomBarItemClicked(200200);
                break;

            case 2005:

                this.bottomBarItemClicked(100100);
                break;

            case 2008:

                // Three entries are required, and value[2] must parse as an integer.
                this.loadContentView(value[0].toString(), null, value[1].toString(), Integer.parseInt(value[2].toString()), -1, false);
                break;

            case 2009:
                // Info: Setting as a landing page.
                this.current_view = view;

                if (value != null && value.length > 0) {
                    try {
                        // Only a NullPointerException falls back to page 1. The argument's text
                        // must otherwise parse as an integer.
                        loadBBUpdateViews(Integer.valueOf(value[0].toString()));
                    } catch (NullPointerException e) {
                        loadBBUpdateViews(1);
                    }
                } else {
                    loadBBUpdateViews(1);
                }

                break;

            case 2010: {
                loadValdoxanView();
                break;
            }
            case 3001: {

                if (value != null) {
                    // Both entries are required when value is present. The defaults are "" and "
                    // ".
                    loadImagedrawingView(value[0].toString(), value[1].toString());
                } else {
                    loadImagedrawingView("", " ");
                }

                break;
            }
            case 3002:

                showSubjectAreaPopup();
                this.currentFragment = 3002;

                break;
            case 3003:
                if (currentMasterView != 3003) {
                    // from_view is passed through so the search knows its origin. The search is
                    // not reloaded when it is already the master view.
                    loadSecondSearch(from_view, 0, "");
                }
                break;
            case 5001:
                onLoadMasterView(getFAQTocFragment(-1, 0), this.current_view);
                break;
            case 5002:
                onLoadMasterView(getFachInfoTocFragment(0, -1), this.current_view);
                break;
            case 5003:
                onLoadMasterView(getRatgeberMultiTocFragment(-1, 0), this.current_view);
                break;
            case 5004:
                // value[2] and value[3] must be boxed Integers.
                onLoadSlaveView(
                        getRatgeberHTMLContentView(
                                value[0].toString(),
                                value[1].toString(),
                                (Integer) value[2],
                                (Integer) value[3]),
                        9);
                // The content is placed in the pane id 9, but the specific view id is stored as
                // currentSlaveView. The next navigation will therefore clear contentGuidelineID.
                this.currentSlaveView = view;
                break;
            case 5005:
                onLoadSlaveView(
                        getFAQContentView(
                                value[0].toString(),
                                value[1].toString(),
                                (Integer) value[2]),
                        9);
                this.currentSlaveView = view;
                break;
            case 5006:
                onLoadSlaveView(
                        getFachInfoContentView(
                                value[0].toString(),
                                value[1].toString(),
                                (Integer) value[2]),
                        9);
                this.currentSlaveView = view;
                break;
            case 5009:
                loadLiefereFragment();
                break;
            case 5010:
                loadCustomContentView(value[0].toString());
                this.currentSlaveView = view;
                break;
            case 5011:
                // The content tool needs a network connection. When offline, only the error dialog
                // is shown and the slave view is not recorded.
                if (networkManager.isConnectedToInternet()) {
                    loadContentToolViewWithWebserviceResponse();
                    this.currentSlaveView = view;
                } else {
                    showInternetErrorMsgDialog();
                }
                break;
            case 50001:
                // The splash and TOC load only when the guideline TOC is not already current. The
                // splash mode passed differs by case: 2 here with explicit ids, 1 when reusing the
                // current guideline.
                if (this.current_view != 2) {
                    if (value != null) {
                        String strLevelNumberTree = "";
                        if (value.length > 2) {
                            this.guidelineId = (String) value[1];
                            strLevelNumberTree = (String) value[2];
                        } else if (value.length > 1) {
                            this.guidelineId = (String) value[0];
                            strLevelNumberTree = (String) value[1];
                        }
                        if (this.guidelineId != null && !this.guidelineId.equals("")) {
                            loadSplashView(this.guidelineId, 2);
                            loadGuidelineToc(strLevelNumberTree);
                        }
                    } else if (this.guidelineId == null) {
                        loadToc();
                    } else {
                        if (contentGuidelineID != null && contentGuidelineID.length() > 0) {
                            this.guidelineId = contentGuidelineID;
                        }
                        loadSplashView(this.guidelineId, 1);
                        loadToc();
                    }
                }
                // current_view is set to the requested id even when the TOC was not reloaded
                // because it was already showing.
                this.current_view = view;
                break;
            case 50002:
                if (this.current_view != 2) {
                    if (value != null && value.length > 0) {
                        String strLevelNumberTree = "";
                        if (value.length > 2) {
                            this.guidelineId = (String) value[1];
                            strLevelNumberTree = (String) value[2];
                        } else if (value.length > 1) {
                            this.guidelineId = (String) value[0];
                            strLevelNumberTree = (String) value[1];
                        }
                        if (this.guidelineId != null && !this.guidelineId.equals("")) {
                            loadSplashView(this.guidelineId, 3);
                            loadGuidelineToc(strLevelNumberTree);
                        }
                    } else if (this.guidelineId == null && this.contentGuidelineID == null) {
                        loadToc();
                    } else {
                        if (contentGuidelineID != null && contentGuidelineID.length() > 0) {
                            this.guidelineId = contentGuidelineID;
                            // Only this variant also moves the landing guideline to the content
                            // guideline.
                            this.landingGuidelineId = contentGuidelineID;
                        }
                        loadSplashView(this.guidelineId, 1);
                        loadToc();
                    }
                }
                this.current_view = view;
                break;
            case 100100:
                this.bottomBarItemClicked(100100);
                // This marks that the history tab was opened through navigation rather than a
                // direct tap.
                this.postHistorytabClick = true;
                break;
            default:
                break;
        }
        // The requested id is recorded even for cases that redirect to another view or load
        // nothing.
        this.previousFragment = view;
    }
}
