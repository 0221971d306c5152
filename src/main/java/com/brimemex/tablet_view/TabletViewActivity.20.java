package com.brimemex.tablet_view;
import android.animation.Animator;
import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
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
import com.brimemex.bb_modules.home.home_screen_association.common.GridItem;
import com.brimemex.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineGridViewFragment;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewFragment;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridFragment;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.infoview.esc_calendar.view.ESCCalendarFragment;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.BaseBehavior;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.AppResumeListener;
import com.brimemex.copd_pocket_novartis.ContinueButtonListener;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.copd_pocket_novartis.StarkLogin;
import com.brimemex.copd_pocket_novartis.onBackupRestoreCall;
import com.brimemex.copd_pocket_novartis.pdfViewer;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.ad_slider.SponsorImageBehaviour;
import com.brimemex.extra_modules.clockDrawing.ClockDrawing;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.dialog.AllInteractiveLandingPageGridAdapter;
import com.brimemex.supporting_modules.dialog.CustomDialog;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.DownloadItem;
import com.brimemex.supporting_modules.get_more_view.GuidelineDownloadManager;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.utils.network.NetworkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Tablet host activity with a master pane (frameTopContainer), a slave pane
 * (frameTopContainerSlave) and a bottom tab bar. The annotation silences the lint warning about
 * enabling JavaScript in WebViews.
 */
@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements
        OnGridItemDeletedInterface, PagerAdapterData,
        OnTabletViewInterface, onRefreshContentWebView,
        NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface,
        DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger,
        GuidelineGridAdapter.MsgSender,
        ContentView.NoteBookmarkInteface, OnHomeClickListener,
        SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
        BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment,
        OnSaveHistoryListener,
        Animator.AnimatorListener,
        OnGridItemClickListener,
        PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick,
        DynamicDropDown.DropDownViewClick,
        OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
        OnBottomTabBarUpdatedinterface,
        FragmentChange, ExceptionListener, PageChangedListener,
        AppResumeListener,ImprintTocItemClickListener,
        BaseFragment.FragmentStopListener,
        NavigationLeftButtonClickListener, pdfViewer,
        onBackupRestoreCall,OnSelectedGLDownload,NewsToolFragment.NewsClickInterface,
        TocFragment.TocItemClickListener, TakeScreenShots,
        DebugFragment.DebugDataPassingInterface,
        com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>
{

    private BottomTabBarView bottomTabBarView;

    private LinearLayout lltopview;

    private FrameLayout masterViewFragment;

    // True while the master pane is hidden.
    private boolean isFullScreen;

    private ImageView screenMovingDirectionImage;

    private LinearLayout hideView;

    private boolean fromContentView;

    private SponsorImageBehaviour sponsor;

    // Compared with currentFragment to avoid reloading the detail fragment already shown.
    private int currentDetailFragment;
    private int currentMasterFragment;

    private int animSlideIn;
    private int animSlideOut;

    private int current_view;

    private CommonStringBehavior appCommonString;

    private NetworkManager networkManager;

    private AppCompatActivity mainCtx;

    private AppInfoManager appInfoManager;

    private ArrayList<DownloadItem> downloadItemList;

    private BaseBehavior baseBehavior;

    private AppCommonUI appCommonUI;

    // currentMasterView is -1 while the guideline download screen is showing.
    private int currentMasterView, currentSlaveView;

    private int currentFragment;


    private void loadImagedrawingView(String patientData, String viewType) {
        String pName = null, dateAndTime = null;
        ClockDrawing clockDrawingFragment = new ClockDrawing();
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", 1);

        if (patientData != null && !patientData.equalsIgnoreCase("")) {
            try {
                // Name and date arrive joined by "$$$@@@". For example "Anna$$$@@@10:30" becomes
                // "Anna_10:30" and splits into ["Anna", "10:30"]. Any "_" inside the name also
                // splits, so only the first segment is kept as the name.
                pName = patientData.replace("$$$@@@", "_")
                        .split("_")[0];
                // "Anna$$$@@@" splits to ["Anna"] because split drops trailing empty strings.
                // Index 1 then throws ArrayIndexOutOfBoundsException, which is caught as
                // IndexOutOfBoundsException, and dateAndTime stays null.
                dateAndTime = patientData.replace("$$$@@@", "_")
                        .split("_")[1];
            } catch (IndexOutOfBoundsException ie) {
                showToast("Please enter name and date");
            }
        }
        if (pName != null && dateAndTime != null && pName.length() > 0 && dateAndTime.length() > 0) {
            bundle.putString("patientName", pName);
            bundle.putString("dateAndTime", dateAndTime);
            bundle.putString("viewtype", viewType);
            clockDrawingFragment.setArguments(bundle);
            loadFragment(clockDrawingFragment);
            saveHistory();
        } else {
            showToast("Please enter name and date");
        }

        // These are set whether or not the clock drawing fragment was loaded.
        currentFragment = 100;
        current_view = 1;
    }

    private void showToast(String str) {
        Toast.makeText(mainCtx, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refreshContentWebView(WebView view) {
        view.reload();
    }

    @Override
    public void downloadSelectedGuideline(
            ArrayList<GuidelineItem> avalaibleGLDataSet) {
        // The ad slider is hidden before the connectivity check, so it stays hidden even when the
        // offline alert is shown.
        showAdSlider(false);
        // A fresh list each call means the download screen receives only the guidelines selected
        // in this call.
        downloadItemList = new ArrayList<DownloadItem>();
        networkManager = new NetworkManager(mainCtx);
        Constants.downloadingContext = mainCtx;
        baseBehavior = BaseBehavior.getInstance();
        if (networkManager.isConnectedToInternet()) {
            Bundle args = new Bundle();
            GuidelineDownloadManager glDownloadFragment = new GuidelineDownloadManager();

            int tocLength = avalaibleGLDataSet.size();
            ArrayList<String> downloadNewDataQueue = new ArrayList<String>();
            ArrayList<String> glnames = new ArrayList<>();

            for (int gl = 0; gl < tocLength; gl++) {
                if (avalaibleGLDataSet.get(gl).isSelected) {
                    String onlineDataDownloadQueueUrl;
                    onlineDataDownloadQueueUrl = Constants.SERVER_CONTENT_URL
                            + appInfoManager.getCurrentLanguage()
                            + File.separator
                            + avalaibleGLDataSet.get(gl).getGuidelineID()
                            + ".zip";
                    downloadNewDataQueue.add(onlineDataDownloadQueueUrl);
                    glnames.add(avalaibleGLDataSet.get(gl).guidelineName);

                    DownloadItem downloadItem = new DownloadItem();
                    downloadItem.setIsDownloaded(false);
                    downloadItem.guidelineName = avalaibleGLDataSet.get(gl).guidelineName;
                    downloadItem.guidelineLogName = avalaibleGLDataSet.get(gl).getLogName();
                    downloadItem.glLanguage = appInfoManager.getCurrentLanguage();
                    downloadItem.guidelineID = avalaibleGLDataSet.get(gl).getGuidelineID();
                    // The chained assignment overwrites onlineDataDownloadQueueUrl only after the
                    // ".zip" URL was queued. So the queue keeps "<prefix>en/12.zip" while the
                    // DownloadItem gets "<prefix>en/12.0.zip" (language "en", ID "12").
                    downloadItem.onlineDataDownloadPath = onlineDataDownloadQueueUrl
                            = Constants.SERVER_CONTENT_URL
                            + appInfoManager.getCurrentLanguage()
                            + File.separator
                            + avalaibleGLDataSet.get(gl).getGuidelineID()
                            + ".0.zip";
                    downloadItemList.add(downloadItem);

                }
            }

            args.putParcelableArrayList("guideline_download_item_list",
                    downloadItemList);
            args.putString("device_destination_file_path", Constants.getBaseResoursePath(this));
            args.putInt("download_view_type", 1);
            args.putString("download_view_user_message",
                    appCommonString.getPleaseWaitMsg());
            glDownloadFragment.setArguments(args);

            // The download screen replaces android.R.id.content, so it covers the whole activity
            // rather than one pane. commitAllowingStateLoss avoids an exception after state is
            // saved, but the transaction may be lost on restore.
            getFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            animSlideIn,
                            animSlideOut)
                    .replace(android.R.id.content, glDownloadFragment)
                    .commitAllowingStateLoss();
            current_view = 6003;
            currentFragment = 6003;
            // -1 matches no master view id. A later addBookmark therefore takes the animated path.
            currentMasterView = -1;
        } else {
            showOneButtonAlert(
                    mainCtx,
                    getString(R.string.guidelines_view),
                    appCommonString.getInternetConnErrorMsg(),
                    getString(R.string.okay));
        }
    }

    private void downloadRemainningGuidelines(ArrayList<GuidelineItem> avalaibleGLDataSet) {
        networkManager = new NetworkManager(mainCtx);
        baseBehavior = BaseBehavior.getInstance();

        // This path shows the resume-failed alert when offline. downloadSelectedGuideline checks
        // connectivity again and has its own alert.
        if (networkManager.isConnectedToInternet()) {
            downloadSelectedGuideline(avalaibleGLDataSet);
        } else {
            showResumeDownloadFailAlert(appCommonUI.getGeneralInformation().getAppName(),
                    appCommonString.getInternetConnErrorMsg(),
                    appCommonString.getOkButtonTitle());
        }
    }


    private void loadStarkView() {
        StarkLogin starkLoginFragment = new StarkLogin();
        loadFragment(starkLoginFragment);
    }

    private void showLegendeDialog() {
        final CustomDialog dialog = new CustomDialog(mainCtx);
        dialog.setContentAsHtml(true);
        dialog.setHtmlPage(Constants.getDiaclaimerHtmlFilePath(this) + "/legende.html");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, appCommonString.getOkButtonTitle(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        dialog.cancel();
                    }
                });
        dialog.show();
    }


    @Override
    public void onLoadMasterView(Fragment fragment, int currentViewId) {
        // fromContentView suppresses the hide view for exactly one call. addBookmark sets it, and
        // the end of this method clears it.
        if (!fromContentView) {
            showHideView();
        }
        currentMasterView = currentViewId;
        currentMasterFragment = currentFragment;
        getFragmentManager().beginTransaction()
                .setCustomAnimations(animSlideIn, animSlideOut)
                .replace(R.id.frameTopContainer, fragment)
                .commitAllowingStateLoss();
        onBottomTabBarUpdate(currentViewId);


        // The ad slider shows only if the decimal string of currentMasterView is in the sponsor
        // list. A null or empty list hides it. A JSONException leaves the slider as it was.
        try {
            sponsor = SponsorImageBehaviour.init();
            String[] listOfView = sponsor.getListOfViews();
            boolean sponsorShowHide = false;
            if (listOfView != null && listOfView.length > 0) {
                for (int i = 0; i < listOfView.length; i++) {
                    if (String.valueOf(currentMasterView).equalsIgnoreCase(listOfView[i])) {
                        // the ad slider is configured for this view
                        sponsorShowHide = true;
                    }
                }
            }
            showAdSlider(sponsorShowHide);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // fullScreenMode toggles isFullScreen, so calling it here when the flag is true leaves
        // full screen and shows the master pane again.
        if (isFullScreen) {
            fullScreenMode();
        }
        fromContentView = false;
    }


    // Unlike onLoadMasterView, this leaves currentMasterView, currentMasterFragment, the hide view
    // and the ad slider untouched. Only the fragment is swapped, using blank animators.
    private void onLoadMasterViewWithoutAnimation(Fragment fragment, int currentViewId) {
        ESCCalendarFragment.isESCCalendarLoaded = false;
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.animator.animator_blank, R.animator.animator_blank)
                .replace(R.id.frameTopContainer, fragment)
                .commitAllowingStateLoss();
        onBottomTabBarUpdate(currentViewId);
        if (isFullScreen) {
            fullScreenMode();
        }
    }


    @Override
    public void onLoadSlaveView(Fragment fragment, int currentViewId) {
        // The calendar flag is cleared on every slave load, even when the pane itself is not
        // replaced.
        ESCCalendarFragment.isESCCalendarLoaded = false;
        hideHideView();
        // The slave pane is replaced only when the requested fragment differs from the one already
        // shown, or for the listed ids, which always reload. currentDetailFragment changes only
        // inside this branch.
        if ((currentDetailFragment != currentFragment)
                || currentViewId == 5010
                || currentFragment == 155
                || currentFragment == 130
                || currentViewId == 24
                || 27 == currentViewId
                || currentDetailFragment == 146
                || currentViewId == 31) {
            currentDetailFragment = currentFragment;
            getFragmentManager().beginTransaction()
                    .setCustomAnimations(animSlideIn, animSlideOut)
                    .replace(R.id.frameTopContainerSlave, fragment)
                    .commitAllowingStateLoss();
        }
        onBottomTabBarUpdate(currentViewId);
        // currentSlaveView is recorded even when the pane was not replaced.
        currentSlaveView = currentViewId;
    }

    // hideView is looked up on first use and cached after that.
    private void showHideView() {
        if (hideView == null)
            hideView = (LinearLayout) findViewById(R.id.hideView);

        hideView.setVisibility(View.VISIBLE);
    }

    private void hideHideView() {
        if (hideView == null)
            hideView = (LinearLayout) findViewById(R.id.hideView);
        if (hideView.getVisibility() == View.VISIBLE)
            hideView.setVisibility(View.GONE);
    }

    @Override
    public void onBottomTabBarUpdate(int viewId) {
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(viewId);
        }
    }

    // Leaving full screen shows the master pane with a 1000 ms layout transition. Entering hides
    // it with the transition's default duration, because slideToLeft does not use time.
    private void fullScreenMode() {

        if (isFullScreen) {
            isFullScreen = false;
            screenMovingDirectionImage
                    .setImageResource(R.drawable.pre_arrow);
            slideToRight(masterViewFragment, 0, 1000);
        } else {
            isFullScreen = true;
            screenMovingDirectionImage
                    .setImageResource(R.drawable.next_arrow);
            slideToLeft(masterViewFragment, 0, 1000);
        }
    }

    private void slideToRight(View view, int visibility, int time) {
        LayoutTransition transition = new LayoutTransition();

        transition.setDuration(time);
        lltopview.setLayoutTransition(transition);
        view.setVisibility(View.VISIBLE);
    }

    private void slideToLeft(View view, int visibility, int time) {
        LayoutTransition transition = new LayoutTransition();

        lltopview.setLayoutTransition(transition);
        view.setVisibility(View.GONE);
    }


    private void SlideToAbove(final View hideView, final int type) {
        // The view starts five of its own heights above its final place and slides down into it
        // over 1500 ms. Visibility changes at the start of the animation.
        Animation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -5.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        slide.setDuration(1500);

        slide.setFillAfter(true);
        slide.setFillEnabled(true);

        hideView.startAnimation(slide);

        // The listener is attached after startAnimation, yet onAnimationStart still fires, because
        // the animation begins on the next draw pass.
        slide.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // A type other than 0 or 1 animates without changing visibility or clickability.
                if (type == 1) {
                    hideView.setVisibility(View.VISIBLE);
                    hideView.setClickable(true);
                } else if (type == 0) {
                    hideView.setClickable(false);
                    hideView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideView.clearAnimation();
            }
        });
    }

    private void SlideToDown(final View hideView, final int type) {
        // The view starts 5.2 of its own heights below and slides up. Visibility changes only at
        // the end, so a view being hidden stays visible during the slide.
        Animation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 5.2f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        slide.setDuration(1000);

        slide.setFillAfter(true);
        slide.setFillEnabled(true);

        hideView.startAnimation(slide);

        slide.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (type == 1) {
                    hideView.setVisibility(View.VISIBLE);
                    hideView.setClickable(true);
                } else if (type == 0) {
                    hideView.setClickable(false);
                    hideView.setVisibility(View.GONE);
                }
                hideView.clearAnimation();
            }
        });
    }


    @Override
    public void setPagerAdapter(int pageNo) {


    }

    public ViewPager getPagerAdapter(int pageNo) {
        return null;
    }


    // Positions are stored per page and restart at 0 on each page. Two pages of three items store
    // 0,1,2,0,1,2.
    @Override
    public void editPagerGrid(List<GuidelineGridViewFragment> gridFragments) {
        for (int pgr = 0; pgr < gridFragments.size();
             pgr++) {
            GuidelineGridViewFragment gF = gridFragments
                    .get(pgr);
            {
                // Pages whose grid view does not exist yet are skipped and keep their stored
                // positions.
                if (gF.getGridView() != null) {
                    int itemsinPage = gF.getGridView().getAdapter().getCount();
                    for (int item = 0; item < itemsinPage; item++) {
                        // Every adapter item must be a GridItem, or the cast throws
                        // ClassCastException.
                        GridItem gridItem = (GridItem) gF
                                .getGridView().getAdapter()
                                .getItem(item);
                        HomeScreenDatabaseHandler
                                .getInstance(mainCtx)
                                .updateGuidelineHomePosition(
                                        gridItem.getItemRealID(),
                                        item);
                    }
                }
            }
        }
    }

    @Override
    public void editPagerSAGrid(List<SubjectAreaGridViewFragment> gridFragments) {
        for (int pgr = 0; pgr < gridFragments.size();
             pgr++) {
            SubjectAreaGridViewFragment gF = gridFragments
                    .get(pgr);
            int itemsinPage = gF.getGridView().getAdapter().getCount();
            for (int item = 0; item < itemsinPage; item++) {
                GridItem gridItem = (GridItem) gF
                        .getGridView().getAdapter()
                        .getItem(item);
                HomeScreenDatabaseHandler
                        .getInstance(mainCtx)
                        .updateSubjectAreaHomePosition(
                                gridItem.getItemRealID(),
                                item);
            }

        }
    }

    @Override
    public void editLandingPagePagerGrid(String glNo,
                                         List<LandingPageGridFragment> gridFragments) {
        for (int pgr = 0; pgr < gridFragments.size();
             pgr++) {
            LandingPageGridFragment gF = gridFragments
                    .get(pgr);
            int itemsinPage = gF.getGridView().getAdapter().getCount();
            for (int item = 0; item < itemsinPage; item++) {
                GridItem gridItem = (GridItem) gF
                        .getGridView().getAdapter()
                        .getItem(item);
                HomeScreenDatabaseHandler
                        .getInstance(mainCtx)
                        .updateGuidelineFolderHomePosition(
                                gridItem.getItemRealID(),
                                item);
            }

        }

    }

    @Override
    public void editAllInteractiveLandingPagePagerGrid(String glNo,
                                                       List<AllInteractiveLandingPageGridAdapter> gridFragments) {

    }

    @Override
    public void setOnItemDeleted(GridItem item) {
        // The deletion task gets the item's real ID, not its grid position.
        String homeScreenItemPosNo = item.getItemRealID();
        new DeleteHomeScreenItem()
                .execute(homeScreenItemPosNo);
    }


    @Override
    public void onFavBookmarksListItemClick(String guidelineID,
                                            String nameTree, int whichToc, int itemType) {
        // A nameTree starting with "interactive" always opens with toc 2, whatever whichToc says.
        // The content opens in the slave pane as view id 1.
        onLoadSlaveView(
                getContentViewFragment(guidelineID, null, nameTree, nameTree
                        .startsWith("interactive") ? 2 : whichToc, 6, false), 1);


        try {
            sponsor = SponsorImageBehaviour.init();
            String[] listOfView = sponsor.getListOfViews();
            boolean sponsorShowHide = false;
            if (listOfView != null && listOfView.length > 0) {
                for (int i = 0; i < listOfView.length; i++) {
                    // The sponsor list is checked against id 1, the same view id passed to
                    // onLoadSlaveView above.
                    if (String.valueOf(1).equalsIgnoreCase(listOfView[i])) {
                        // the ad slider is configured for the content view
                        sponsorShowHide = true;
                    }
                }
            }

            showAdSlider(sponsorShowHide);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean addBookmark(String chapterNumber, String chapterName,
                               String guidelineID, String itemType, String language) {
        fromContentView = true;

        // Integer.parseInt throws NumberFormatException for a non-numeric itemType, and then no
        // bookmark is stored.
        if (currentMasterView != 5) {
            onLoadMasterView(getBookmarksViewFragment(Integer.parseInt(itemType)), 5);
        } else {
            // Bookmarks are already the master view (id 5), so the list is swapped without a slide
            // animation.
            onLoadMasterViewWithoutAnimation(getBookmarksViewFragment(Integer.parseInt(itemType)), 5);
        }

        // The bookmarks list is loaded before the insert, and the return value is the database
        // handler's result.
        return NotesBookmarksDatabaseHandler.getInstance(mainCtx)
                .addBookmark(chapterNumber, chapterName, guidelineID,
                        itemType, language);
    }


}
