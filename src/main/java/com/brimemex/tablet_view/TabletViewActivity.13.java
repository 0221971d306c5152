package com.brimemex.tablet_view;
import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import com.brimemex.app_start_modules.video_tutorial.VideoPlayerFragment;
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
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.NewContentViewHistoryDataNode;
import com.brimemex.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.LandingPageBehavior;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.login.LoginFragment;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.faq_toc.FAQDataNode;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocDataNode;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ImpfcheckModuleBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.appbehavior.VideoViewBehaviour;
import com.brimemex.copd_pocket_novartis.AppResumeListener;
import com.brimemex.copd_pocket_novartis.ContinueButtonListener;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.copd_pocket_novartis.onBackupRestoreCall;
import com.brimemex.copd_pocket_novartis.pdfViewer;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.ad_slider.SponsorImageBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.glossar.GlossarFragment;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.extra_modules.video_detail.VideoListItem;
import com.brimemex.extra_modules.video_list.VideoListView;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.notes_bookmarks.ColorConfiguration;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts two fragment containers: the master pane frameTopContainer and the detail pane
 * frameTopContainerSlave. The current* fields record which fragment each pane holds, and loaders
 * overwrite them every time they swap a pane.
 */
@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface, PagerAdapterData,
        OnTabletViewInterface, onRefreshContentWebView, NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger,
        DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
        Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
        OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
        ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
        onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface,
        com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode> {

    /**
     * Activity context
     */
    private AppCompatActivity mainCtx;
    private AppCommonUI appCommonUI;

    /**
     * for holding current view which is currently displayed
     */
    private int current_view;

    /**
     * Fragment variables
     */
    private GuidelineGridViewPagerFragment gridFragment;
    private BottomTabBarView bottomTabBarView;
    private NotesViewFragment notesViewFragment;
    private GoogleAnalyticsTracker objGoogleAnalytics;
    private String guidelineId;
    private String contentGuidelineID;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private String landingGuidelineId;
    private boolean nonHistoryButtonClick;
    private boolean isclickingHistoryTab;
    private boolean postHistorytabClick;
    private ArrayList<ColorConfiguration> clrsList;
    private VideoPlayerFragment videoFragment;
    private VideoListView videoListViewFragment;
    private ArrayList<TocDataNode> allGLToc;
    private PharmaHomeViewFragment dynamicHome;
    private GlossarFragment glosarFragment;
    private LoginFragment loginFragment;
    private int animSlideIn, animSlideOut;
    /**
     * Tablet Bookmark and notes fragment variable
     */
    private BookmarksViewFragment bookmarksViewFragment;
    private String telUri;

    /**
     * this will contain current displayed views
     */
    private int currentFragment;
    private int currentMasterFragment;
    private int currentMasterView;
    private int currentDetailFragment;
    private boolean isFullScreen;
    private boolean isSubjecctArea;

    /*
    Fragment for the custom content tool view
     */
    private com.brimemex.bb_modules.content.new_content_view.ContentView customContentViewFragment;


    @SuppressLint("NewApi")
    private void loadCustomContentView(String contentViewFragmentData) {

        hideHideView();

        try {
            JSONObject jsnObject = new JSONObject(contentViewFragmentData);


            // Runs before currentFragment and current_view are overwritten below, so saveHistory
            // still sees the outgoing view. It is skipped while navigating from the history tab.
            if (!isclickingHistoryTab)
                saveHistory();

            // getString throws JSONException if "title" or "htmlPage" is missing. The history
            // entry above is then already saved, the detail pane keeps its old fragment and the
            // catch only logs.
            customContentViewFragment = com.brimemex.bb_modules.content.new_content_view.ContentView.newInstanceForIlandHtmlPage(jsnObject.getString("title"), jsnObject.getString("htmlPage"), true);

            loadFragmentOnDetailView(customContentViewFragment);

            currentFragment = 155;

            currentDetailFragment = currentFragment;

            // The custom content view reports 5010 for tab highlighting, while the tool screen
            // below uses 155 for the same fragment id.
            current_view = 5010;

            if (bottomTabBarView != null)
                bottomTabBarView.highLightTabBar(current_view);

            if (objGoogleAnalytics != null && objGoogleAnalytics.isOn()) {
                objGoogleAnalytics.catchOnLoadedContentPageReport("Interactive_" + jsnObject.getString("title"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /*
    load custom content view from history
     */
    private void loadCustomContentViewFromHistory(String title, String htmlPage) {

        hideHideView();


        if (!isclickingHistoryTab)
            saveHistory();

        customContentViewFragment = com.brimemex.bb_modules.content.new_content_view.ContentView.newInstanceForIlandHtmlPage(title, htmlPage, true);

        loadFragmentOnDetailView(customContentViewFragment);

        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn()) {
            objGoogleAnalytics.catchOnLoadedContentPageReport("Interactive_" + title);
        }


        currentFragment = 155;

        currentDetailFragment = currentFragment;

        current_view = 5010;

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }


    /**
     * Builds the fragment without committing it, so the caller must place it in a pane.
     */
    private Fragment loadNewCustomContentView(NewContentViewHistoryDataNode senHistoryData) {

        if (!isclickingHistoryTab)
            saveHistory();


        customContentViewFragment = com.brimemex.bb_modules.content.new_content_view.ContentView.newInstanceFromHistory(senHistoryData);

        customContentViewFragment.setLoadHtmlDataListener(new com.brimemex.bb_modules.content.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {
            @Override
            public String getHtmlDataToLoadInWebView(ContentNode data) {
                // The cast means every node this view renders must be an FAQDataNode, or a
                // ClassCastException is thrown when the page is built.
                return Constants.wrapHtmlData(((FAQDataNode) data).makeQAHtmlData());
            }
        });

        currentFragment = 155;

        currentDetailFragment = currentFragment;

        // Restores the tab highlight that was stored with the history entry instead of a fixed id.
        current_view = senHistoryData.getViewId();

        return customContentViewFragment;
    }

    /**
     * Method to show splash View
     * Guideline ID
     */
    private void loadSplashView(String guideID, int fromWhere) {
        // Loading splash view
        loadSplashViewFragment(guideID, fromWhere);
        // Recording the id as landingGuidelineId makes the next Home press return to this
        // guideline's landing page rather than the grid.
        guidelineId = guideID;
        landingGuidelineId = guidelineId;
    }

    /*
     * used to show content tool screen
     * */
    @SuppressLint("NewApi")
    private void loadContentToolViewWithWebserviceResponse() {

        hideHideView();

        // If no ImpfcheckModuleBehavior instance is available, nothing happens: no history entry
        // and no fragment change.
        if ((ImpfcheckModuleBehavior.getInstance(mainCtx)) != null) {

            ImpfcheckModuleBehavior impfcheck = ImpfcheckModuleBehavior.getInstance(mainCtx);

            if (!isclickingHistoryTab)
                saveHistory();

            customContentViewFragment = com.brimemex.bb_modules.content.new_content_view.ContentView.newInstanceForIlandHtmlPage(impfcheck.getTitle(), impfcheck.getHtmlPage(), impfcheck.getWebservice(), impfcheck.isEmail(), impfcheck.getVaccinationResult(), true);

            currentFragment = 155;

            currentDetailFragment = currentFragment;

            current_view = 155;

            loadFragmentOnDetailView(customContentViewFragment);

            if (bottomTabBarView != null) {
                bottomTabBarView.highLightTabBar(current_view);
            }


            if (objGoogleAnalytics != null && objGoogleAnalytics.isOn()) {
                objGoogleAnalytics.catchOnLoadedContentPageReport(Constants.TOOL_CONTENT_SCREEN + "_" + impfcheck.getTitle());
            }
        }
    }

    /**
     * The Home view fragment
     */
    private void loadHomeView(int fromWhere, String homeIconPosItem) {

        // Shows the guideline grid when no landing or content guideline is pending, or when
        // landing-page navigation is off. Otherwise it opens a landing page, taking
        // landingGuidelineId first, then contentGuidelineID, then guidelineId. Both pending ids
        // are cleared either way. So after opening a guideline, the first Home press shows its
        // landing page and the second shows the grid.
        if ((landingGuidelineId == null && contentGuidelineID == null) || !LandingPageBehavior.getInstance(mainCtx).isHomeNavigationThroughLanding()) {
            if (!isclickingHistoryTab)
                saveHistory();

            Bundle mBundle = new Bundle();
            // Only 1003 also passes the clicked home icon position; any value other than 1003 or
            // 1005 leaves the bundle empty.
            switch (fromWhere) {
                case 1003:
                    mBundle.putInt("requestView", fromWhere);
                    mBundle.putString("home_icon_position_clicked", homeIconPosItem);
                    break;
                case 1005:
                    mBundle.putInt("requestView", fromWhere);
                    break;
                default:
                    break;
            }

            // The color list is built once and reused. Notes and bookmarks rebuild it each time
            // instead. allGLToc must be set before the first call.
            clrsList = clrsList == null ? getColorsList(allGLToc) : clrsList;
            gridFragment = new GuidelineGridViewPagerFragment();
            gridFragment.setArguments(mBundle);
            currentFragment = 100;
            currentMasterView = 1;
            currentMasterFragment = currentFragment;
            loadFragment(gridFragment);
            if (bottomTabBarView != null) {
                bottomTabBarView.highLightTabBar(1);
            }

            if (isFullScreen) {
                fullScreenMode();
            }

            // Leaving through the grid drops all guideline context, so later Home presses stay on
            // the grid.
            guidelineId = null;
            isSubjecctArea = true;
            contentGuidelineID = null;
            landingGuidelineId = null;
            // adobeAnalyticsTracker is used without a null check here and in the other loaders, so
            // it must be set before any view is loaded.
            if (adobeAnalyticsTracker.isOn()) {
                sendAdobeAnalyticsScreenState(1);
            }
        } else {
            if (landingGuidelineId != null) {
                loadLandingPageView(landingGuidelineId);
                guidelineId = landingGuidelineId;
                landingGuidelineId = null;
                contentGuidelineID = null;
            } else if (contentGuidelineID != null) {
                loadLandingPageView(contentGuidelineID);
                guidelineId = contentGuidelineID;
                landingGuidelineId = null;
                contentGuidelineID = null;
            } else {
                loadLandingPageView(guidelineId);
                landingGuidelineId = null;
                contentGuidelineID = null;
            }

        }
    }

    /**
     * Replaces the master pane with a slide animation. commitAllowingStateLoss lets this run after
     * the state is saved, at the cost of the transaction being lost if the activity is recreated.
     */
    private void loadFragment(Fragment frag) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(
                animSlideIn, animSlideOut);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.replace(com.brimemex.copd_pocket_novartis.R.id.frameTopContainer, frag).commitAllowingStateLoss();
    }

    /**
     * Detail pane swaps use no custom animation, unlike the master pane.
     */
    private void loadFragmentOnDetailView(Fragment frag) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.replace(com.brimemex.copd_pocket_novartis.R.id.frameTopContainerSlave, frag).commitAllowingStateLoss();
    }

    /**
     * Replaces the whole window content. It uses commit(), which throws IllegalStateException if
     * called after onSaveInstanceState.
     */
    private void loadFullFragment(Fragment frag) {

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(
                animSlideIn, animSlideOut);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.replace(android.R.id.content, frag).commit();
    }

    /**
     * Load home view pharma
     */
    private void loadHomeViewPharma() {
        if (!isclickingHistoryTab)
            saveHistory();
        dynamicHome = new PharmaHomeViewFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(animSlideIn, animSlideOut);
        // The "Home" tag lets this fragment be found later through findFragmentByTag.
        fragmentTransaction.replace(com.brimemex.copd_pocket_novartis.R.id.frameTopContainer, dynamicHome, "Home");
        fragmentTransaction.commitAllowingStateLoss();

        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(1);
        }
        currentMasterView = 1;
        currentMasterFragment = 100;
        currentFragment = 100;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(1);
        }

        if (isFullScreen) {
            fullScreenMode();
        }
        hideKeyboard();

        guidelineId = null;
        landingGuidelineId = null;
        contentGuidelineID = null;


    }

    /*
     * Get the video view fragment object
     * pass video file path or url - from where file has to play
     * */

    private Fragment getVideoViewFragment(String videoPath, int whereFrom) {

        // Returns the fragment uncommitted. Only the file name is reported to analytics, so
        // "videos/intro.mp4" is sent as "intro.mp4".
        if (!isclickingHistoryTab) saveHistory();
        if (adobeAnalyticsTracker.isOn()) {
            File videoFile = new File(videoPath);
            String filename = videoFile.getName();
            sendAdobeAnalyticsAction(2001, "Video button clicked", filename);
        }
        videoFragment = new VideoPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoPath);
        bundle.putInt("requstFrom", whereFrom);
        videoFragment.setArguments(bundle);

        currentFragment = 157;
        currentMasterView = 30;

        return videoFragment;

    }

    /**
     * get the list video view fragment
     *
     * @return the video list fragment, or null when the single available video is loaded directly
     */
    private Fragment getListVideoViewFragment(int requestFrom) {
        // With more than one video, returns a list fragment. With exactly one, it loads that video
        // directly through loadView and returns null, so callers must handle null.
        if (!isclickingHistoryTab) saveHistory();

        VideoViewBehaviour videoViewBehaviour = null;
        try {
            videoViewBehaviour = new VideoViewBehaviour(mainCtx);
        } catch (ResourceNotFoundOrCorruptException e) {
            e.printStackTrace();
        }
        ArrayList<VideoListItem> videoItemList = videoViewBehaviour.getVideoItemList();
        if (videoItemList.size() > 1) {
            videoListViewFragment = new VideoListView();
            videoListViewFragment.setInstance(videoViewBehaviour, videoItemList);
            Bundle bundle = new Bundle();
            bundle.putInt("requestFrom", currentMasterView);
            videoListViewFragment.setArguments(bundle);
            return videoListViewFragment;

        } else {
            String videoRelativePath = videoItemList.get(0).getVideoFileName();
            loadView(2001, requestFrom, videoRelativePath);
        }
        return null;

    }

    /**
     * Only the home master view is rebuilt on a configuration change so its layout fits the new
     * configuration. Other views are left as they are.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (currentMasterView == 1) {
            switch (appCommonUI.getGeneralInformation().getAppType()) {
                case 1:
                    if (currentMasterView == 1) {
                        if (SubjectAreaTOCViewBehaviour.getInstance(mainCtx).isEnable())
                            loadSubjectAreaHomeView(1005, "");
                        else
                            loadHomeView(1005, "");

                        // The ad slider is shown only when the sponsor configuration lists view
                        // "1" in its view list. Matching ignores case, and a null or empty list
                        // hides it.
                        SponsorImageBehaviour sponsorImageBehaviour = null;
                        try {
                            sponsorImageBehaviour = SponsorImageBehaviour.init();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String[] listOfViews = sponsorImageBehaviour.getListOfViews();
                        boolean hasPresent = false;
                        if (listOfViews != null && listOfViews.length > 0) {
                            for (int i = 0; i < listOfViews.length; i++) {
                                if (String.valueOf(1).equalsIgnoreCase(listOfViews[i]))
                                    hasPresent = true;
                            }
                        }
                        showAdSlider(hasPresent);
                    }
                    break;
                case 2:
                    // App type 2 uses the pharma home screen, and any other app type does not
                    // rebuild.
                    if (currentMasterView == 1)
                        loadHomeViewPharma();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Method to get Notes Viewer fragment-Tabs
     */
    private Fragment getNotesViewFragment(int whichToc) {
        if (!isclickingHistoryTab)
            saveHistory();
        Bundle bundle = new Bundle();
        bundle.putInt("whichTOC", whichToc);

        // Rebuilt on every call, so the notes tab always reflects the current allGLToc.
        clrsList = getColorsList(allGLToc);
        notesViewFragment = new NotesViewFragment();
        notesViewFragment.setNotesClickInterface(this);
        notesViewFragment.setArguments(bundle);


        currentMasterView = 4;
        currentFragment = 106;
        return notesViewFragment;
    }

    /**
     * Method to get Bookmarks Viewer fragment-Tabs
     */
    private Fragment getBookmarksViewFragment(int whichToc) {
        if (!isclickingHistoryTab)
            saveHistory();
        Bundle bundle = new Bundle();
        bundle.putInt("whichTOC", whichToc);

        clrsList = getColorsList(allGLToc);
        bookmarksViewFragment = new BookmarksViewFragment();
        bookmarksViewFragment.setBookmarkClickInterface(this);
        bookmarksViewFragment.setArguments(bundle);

        currentMasterView = 5;
        currentFragment = 108;
        return bookmarksViewFragment;
    }

    /**
     * Returns one color entry per TOC node, in TOC order. An empty TOC gives an empty list.
     */
    private ArrayList<ColorConfiguration> getColorsList(ArrayList<TocDataNode> alltoc2) {
        ArrayList<ColorConfiguration> clrList = new ArrayList<ColorConfiguration>();
        for (int i = 0; i < alltoc2.size(); i++) {
            clrList.add(alltoc2.get(i).colorList);
        }
        return clrList;
    }

    @Override
    public void onLoadFragment(int whichview, Object... extra) {

        // Every load request forces landscape before the view is chosen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        switch (whichview) {
            case 2004:
                loadView(whichview, -1, extra);
                break;
            case 200200:
                loadView(whichview, -1, extra);
                break;
            case 1031:
                telUri = extra[0].toString();
                if (telUri != null)
                    checkCallPermission();
                break;
            case 2005:
            case 100100:

                // A request that carries extras comes from a history entry, so postHistorytabClick
                // is set before loading.
                if (extra == null || extra.length == 0)
                    loadView(whichview, -1, extra);
                else {
                    postHistorytabClick = true;
                    loadView(whichview, -1, extra);
                }
                break;
            default:
                // An ordinary button press resets the history flags, so the loaders below save a
                // history entry again.
                nonHistoryButtonClick = true;
                isclickingHistoryTab = false;
                postHistorytabClick = false;
                int fromWhere = -1;
                // Compared through toString, so both the string "1015" and the integer 1015 as
                // first extra select fromWhere 1015.
                if (extra != null && extra.length > 0 && extra[0] != null && extra[0].toString().equals(String.valueOf(1015)))
                    fromWhere = 1015;
                Object[] obj = null;
                // A single null extra is collapsed to null so loadView treats it as no extras.
                if (extra != null && extra.length == 1 && extra[0] == null)
                    obj = null;
                else
                    obj = extra;
                loadView(whichview, fromWhere, obj);
                break;

        }

    }

    /**
     * On API 23 and above, CALL_PHONE must be granted at runtime. Returns true only when the call
     * dialog was shown at once. false means a request with code 101 is pending, and its answer
     * arrives in onRequestPermissionsResult.
     */
    private boolean checkCallPermission() {
        boolean isSuccess = false;
        if (Build.VERSION.SDK_INT >= 23) {
            int hasReadExternalStorage = checkSelfPermission(Manifest.permission.CALL_PHONE);
            if (hasReadExternalStorage != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE))
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 101);
                else
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 101);
            } else {
                showAlertForCall(telUri);
                isSuccess = true;
            }
        } else {
            showAlertForCall(telUri);
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * Method to get Glossar view fragment
     */
    private Fragment getGlossorViewFragment() {
        if (!isclickingHistoryTab)
            saveHistory();

        glosarFragment = new GlossarFragment();
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(20);
        }

        currentFragment = 132;
        return glosarFragment;
    }

    /**
     * Login fragment view
     */
    private void loadLoginView() {
        // Unlike the other loaders, bottomTabBarView is dereferenced below without a null check,
        // so it must already be set when login is shown.
        if (!isclickingHistoryTab)
            saveHistory();
        loginFragment = new LoginFragment();
        getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(com.brimemex.copd_pocket_novartis.R.id.frameTopContainer, loginFragment).commitAllowingStateLoss();
        currentMasterView = 7;
        currentFragment = 138;
        bottomTabBarView.highLightTabBar(7);
    }
}
