package com.brimemex.copd_pocket_novartis;
import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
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
import com.brimemex.bb_modules.history.HistoryManager;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.TocHistoryPiece;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.LandingPageBehavior;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.infoview.calendar.CalendarFragment;
import com.brimemex.bb_modules.infoview.esc_calendar.view.ESCCalendarFragment;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.infoview.settings.SettingBehaviour;
import com.brimemex.bb_modules.login.LoginFragment;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocDataNode;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.VideoViewBehaviour;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.ad_slider.SponsorImageBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.glossar.GlossarFragment;
import com.brimemex.extra_modules.member.Member;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.extra_modules.video_detail.VideoListItem;
import com.brimemex.extra_modules.video_list.VideoListView;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.fragment_operation.FragmentLoader;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.notes_bookmarks.ColorConfiguration;
import com.brimemex.supporting_modules.update.ContentUpdateManager;
import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * MainActivity.java: Activity class holding the fragments
 *
 * MainActivity -> extends AppCompatActivity
 */
@SuppressLint("SetJavaScriptEnabled") public class MainActivity
		extends AppCompatActivity
		implements onRefreshContentWebView, PagerAdapterData, OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots {
    // android stuff
    private AppCompatActivity        mainCtx;
    // network Manager
    private com.brimemex.supporting_modules.utils.network.NetworkManager networkManager;
    // integers
    private int current_view, animSlideIn, animSlideOut, currentFragment;
    // booleans
    private boolean isSubjecctArea, isclickingHistoryTab, postHistorytabClick, nonHistoryButtonClick, isAppLaunch;
    private GlossarFragment           glosarFragment;
    private Member                    memberFragment;
    // Strings
    private String telUri, guidelineId, contentGuidelineID;
    String landingGuidelineId;
    private VideoListView videoListViewFragment;

    private LoginFragment     loginFragment;
    private CalendarFragment  calendarFragment;
    private ESCCalendarFragment  escCalendarFragment;
    private TocFragment       tocFragment;
    private NotesViewFragment notesViewFragment;
    private BookmarksViewFragment bookmarksViewFragment;
    
    private GuidelineGridViewPagerFragment gridFragment;
    private PharmaHomeViewFragment dynamicHome;
    
    private ArrayList<TocDataNode>       allGLToc;
    private ArrayList<ColorConfiguration> clrsList;
    
    private HistoryManager     historyManager;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private ContentUpdateManager contentUpdateManager;
    private BottomTabBarView bottomTabBarView;
    private AppCommonUI      appCommonUI;

    private void loadGuidelineToc(String loc) {
        TocHistoryPiece tHisPiece = new TocHistoryPiece(null, 0, 106, loc);
        // guidelineId is used only when it is non-null, non-empty and not "0". Otherwise
        // tHisPiece.id stays as constructed. The null test must stay first.
        if (guidelineId!= null && !guidelineId.equals("0") && guidelineId.length() > 0) {
            tHisPiece.id = guidelineId;
        }
        LoadTocView(tHisPiece);
    }

    private void loadToolToc() {
        TocHistoryPiece tHisPiece = new TocHistoryPiece(null, 1, 106, null);
        if (guidelineId!= null && !guidelineId.equals("0") && guidelineId.length() > 0) {
            tHisPiece.id = guidelineId;
        }
        LoadTocView(tHisPiece);
    }

    /**
     * Every TOC load replaces the top container, sets view 2 and fragment 127, and highlights tab
     * 2. The bottom bar may be null, so it is checked.
     */
    private void LoadTocView(TocHistoryPiece tHisPiece){
        // save history only if the TOC is not opened through the history tab
        if(!isclickingHistoryTab){
            saveHistory();
        }
        tocFragment = FragmentLoader.getTocFragment(tHisPiece);
        FragmentTransaction ft  = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(animSlideIn, animSlideOut);
        // commitAllowingStateLoss lets the replace run even after the activity state was saved.
        // The cost is that the change can be lost if the activity is recreated.
        ft.replace(com.brimemex.copd_pocket_novartis.R.id.frameTopContainer, tocFragment).commitAllowingStateLoss();
        current_view = 2;
        currentFragment=127;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(2);
        }
    }

    private void loadHomeView(int from, String subjectID, String guidelineclicked) {
        // The grid home is built when no landing or content guideline id is pending, or when home
        // navigation through the landing page is off. Otherwise the landing page opens instead.
        if ((landingGuidelineId == null && contentGuidelineID == null) || !LandingPageBehavior.getInstance(mainCtx).isHomeNavigationThroughLanding()) {
            if(!isclickingHistoryTab){
                saveHistory();
            }
            // isAppLaunch limits the auto-update check to the first home load after launch. Later
            // home loads skip it.
            if (isAppLaunch) {
                isAppLaunch = false;
                contentUpdateManager =  new ContentUpdateManager(mainCtx);
                if(contentUpdateManager.isUpdateAutoMode()) {
                    loadView(1015, -1);
                }
            }
            Bundle bundle = new Bundle();
            switch (from) {
                case 1005:
                    bundle.putInt("requestView", from);
                    break;
                case 1003:
                    bundle.putInt("requestView", from);
                    bundle.putString("home_icon_position_clicked", guidelineclicked);
                    break;
                case 60001:
                    bundle.putInt("requestView", 60001);
                    bundle.putString("guidelineID", guidelineclicked);
                    bundle.putString("subjectAreaID", subjectID);
                    break;
            }
            // Once built here, the colour list is reused. Notes and bookmarks rebuild it on every
            // call.
            clrsList = clrsList == null ? getColorsList(allGLToc) : clrsList;
            gridFragment = new GuidelineGridViewPagerFragment();
            loadFragment(gridFragment);
            currentFragment=100;
            current_view = 1;
            if (bottomTabBarView != null) {
                bottomTabBarView.highLightTabBar(1);
            }
            // Clearing guidelineId means a later TOC load leaves tHisPiece.id as constructed.
            guidelineId = null;
            isSubjecctArea = true;
            contentGuidelineID = null;
            landingGuidelineId = null;
            /**Adobe Analytics Tracker**/
            if(adobeAnalyticsTracker.isOn()) {
                sendAdobeAnalyticsScreenState(1);
            }
        }else{
            // Pending ids are taken in order: landingGuidelineId, then contentGuidelineID, then
            // guidelineId. Both pending ids are always cleared, so the next home request builds
            // the grid.
            if(landingGuidelineId !=null){
                loadLandingPageView(landingGuidelineId);
                guidelineId = landingGuidelineId;
                landingGuidelineId = null;
                contentGuidelineID = null;
            }else if(contentGuidelineID != null){
                loadLandingPageView(contentGuidelineID);
                guidelineId = contentGuidelineID;
                landingGuidelineId = null;
                contentGuidelineID = null;
            }else {
                loadLandingPageView(guidelineId);
                landingGuidelineId = null;
                contentGuidelineID = null;
            }
        }
    }

    /*
    * returns the device memory info
    * */
    private ActivityManager.MemoryInfo getAvailableMemory() {
        ActivityManager activityManager = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills mi in place.
        activityManager.getMemoryInfo(mi);
        return mi;
    }

    private void loadHomeViewPharma(){
        if(!isclickingHistoryTab){
            saveHistory();
        }

        if (isAppLaunch) {
            isAppLaunch = false;
            contentUpdateManager =  new ContentUpdateManager(mainCtx);
            if(contentUpdateManager.isUpdateAutoMode()) {
                loadView(1015, -1);
            }
        }

        dynamicHome = new PharmaHomeViewFragment();
        loadFragment(dynamicHome);
        /**Adobe Analytics Tracker**/
        if(adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(1);
        }
        current_view = 1;
        currentFragment= 100;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(1);
        }
        // Pending landing and content ids are dropped without opening a landing page, unlike in
        // loadHomeView.
        guidelineId = null;
        landingGuidelineId = null;
        contentGuidelineID = null;
        hideKeyboard();
    }

    /**
     *
     * @param videoRelativePath
     */
    private void loadVideoView(String videoRelativePath, int fromWhere) {
        postHistorytabClick = false;
        // Turning off save-on-history-back and clearing postHistorytabClick means this path saves
        // history even when reached from the history tab.
        historyManager.setSaveOnHistoryBack(false);
        // current_view is already 2001 when saveHistory runs, while the other loaders call
        // saveHistory before changing current_view.
        current_view = 2001;
        saveHistory();

        VideoPlayerFragment videoFragment = new VideoPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoRelativePath);
        bundle.putInt("requstFrom", fromWhere);
        videoFragment.setArguments(bundle);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(animSlideIn, animSlideOut,animSlideIn,animSlideOut);
        // Unlike screens opened through loadFragment, the player goes on the back stack under the
        // tag "tag.video.guide", so Back pops it and brings back the previous fragment.
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(R.id.frameTopContainer, videoFragment, "tag.video.guide").addToBackStack(null)
                .commitAllowingStateLoss();
        /**Adobe Analytics Tracker**/
        if(adobeAnalyticsTracker.isOn()) {
            File file = new File(videoRelativePath);
            String fileName = file.getName();
            String videoName = fileName;
            // Only the file name is reported, so "videos/intro.mp4" gives "intro.mp4".
            sendAdobeAnalyticsAction(2001, "Video button clicked",videoName);
        }
    }

    /**
     *
     * @param audioRelativePath
     */
    private void loadAudioView(String audioRelativePath, int fromWhere) {

        File fileObj = new File(Constants.getAudioFilePath(this) + File.separator + audioRelativePath);
        // The result of exists() is not used, so the intent is sent whether or not the file is
        // present.
        fileObj.exists();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri k = Uri.parse("content://"+ getPackageName() +".FileContentProvider" + fileObj );
        intent.setDataAndType(k , "audio/*");
        // With NO_HISTORY, the player activity is not kept in the task once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    private void loadListVideoView(int requsetFromWhere){
        VideoViewBehaviour videoViewBehaviour= VideoViewBehaviour.getInstance(mainCtx);
        ArrayList<VideoListItem> videoList= videoViewBehaviour.getVideoItemList();
        String videoRelativePath;
        // More than one video opens the list, and exactly one plays at once. The list must hold at
        // least one item, since get(0) throws IndexOutOfBoundsException on an empty list.
        if(videoList.size()>1){
            videoListViewFragment =new VideoListView();
            videoListViewFragment.setInstance(videoViewBehaviour,videoList);
            Bundle bundle = new Bundle();
            // current_view is read before it changes to 26, so requestFrom carries the screen the
            // list was opened from.
            bundle.putInt("requestFrom", current_view);
            videoListViewFragment.setArguments(bundle);
            loadFragment(videoListViewFragment);
            currentFragment=141;
            current_view=26;
        } else {
            videoRelativePath=videoList.get(0).getVideoFileName();
            loadVideoView(videoRelativePath,requsetFromWhere);
        }
        // History is saved after current_view has changed, so saveHistory runs with 26 or 2001
        // already set.
        if(!isclickingHistoryTab){
            saveHistory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);



        // View 1 is the home screen. After a configuration change it is rebuilt in this
        // precedence: subject area, then guideline grid, then pharma home.
        if(current_view == 1) {
            if (SubjectAreaTOCViewBehaviour.getInstance(mainCtx).isEnable()) {
                loadSubjectAreaHomeView(1005, "");
            } else if (GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                loadHomeView(1005, "", "");
            } else {
                loadHomeViewPharma();
            }
            // show the ad slider if the sponsor configuration lists the home view
            if(appCommonUI.getGeneralInformation().getAppType() == 1){
                boolean isAdSlider = false;
                try {
                    SponsorImageBehaviour sponsorImageBehaviour = SponsorImageBehaviour.init();
                    String[] strViews = sponsorImageBehaviour.getListOfViews();
                    if(strViews != null && strViews.length > 0){
                        for(int vn = 0; vn < strViews.length; vn++){
                            if(String.valueOf(1).equalsIgnoreCase(strViews[vn])){
                                isAdSlider = true;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showAdSlider(isAdSlider);
            }
        }
        //removing social media popView if available in screen during configuration change.
        if(current_view == 6 || current_view == 1){
            if(SocialMediaPopupView.popup != null) {
                SocialMediaPopupView socialMediaPopupView = new SocialMediaPopupView(mainCtx);
                socialMediaPopupView.dismissSocialMediaPopup();
            }
        }

    }




    /**
     *
     * @param whichTOC
     */
    private void loadBookmarksView(int whichTOC){

        if(!isclickingHistoryTab){
            saveHistory();
        }
        current_view = 5;
        Bundle bundle = new Bundle();
        bundle.putInt("whichTOC", whichTOC);
        
        // Rebuilt on every call so it follows the current TOC list.
        clrsList = getColorsList(allGLToc);

        bookmarksViewFragment = new BookmarksViewFragment();
        bookmarksViewFragment.setBookmarkClickInterface(this);
        bookmarksViewFragment.setArguments(bundle);
        loadFragment(bookmarksViewFragment);
        currentFragment=108;
        if (bottomTabBarView != null) {
            // current_view 5 doubles as the bookmarks tab index.
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    /**
     *
     * @param whichTOC
     */
    private void loadNotesView(int whichTOC){

        if(!isclickingHistoryTab){
            saveHistory();
        }
        current_view = 4;
        Bundle bundle = new Bundle();
        bundle.putInt("whichTOC", whichTOC);
        clrsList = getColorsList(allGLToc);
        notesViewFragment = new NotesViewFragment();
        notesViewFragment.setNotesClickInterface(this);
        notesViewFragment.setArguments(bundle);
        loadFragment(notesViewFragment);
        currentFragment=106;
        if (bottomTabBarView != null) {
            // current_view 4 doubles as the notes tab index.
            bottomTabBarView.highLightTabBar(current_view);
        }
    }
    /**
     *
     * @param allGLToc
     */
    private ArrayList<ColorConfiguration> getColorsList(ArrayList<TocDataNode>  allGLToc){
        // There is one colour configuration per TOC node, in the same order. An empty TOC gives an
        // empty list, and allGLToc must not be null.
        ArrayList<ColorConfiguration> clrList= new ArrayList<>();
        for (int i = 0; i < allGLToc.size(); i++) {
           clrList.add(allGLToc.get(i).colorList);
        }
        return clrList;
    }

    @Override
    public void onLoadFragment(int view,Object ...value) {

        switch (view) {
            case 1031:
                // value[0] must be non-null, because toString throws otherwise. The number is kept
                // in telUri so it is still available after checkCallPermission.
                String tel = value[0].toString();
                telUri= tel;
                if(tel!=null){
                    checkCallPermission();
                }
                break;
            case 2004:
            case 200200:
                loadView(view,-1,value);
                break;
            case 2005:
            case 100100:
                // Only a call with arguments clears postHistorytabClick. loadView is called the
                // same way in both branches.
                if(value != null && value.length != 0){
                    postHistorytabClick=false;
                    loadView(view,-1,value);
                } else {
                    loadView(view,-1,value);
                }
                break;
            default:
                // These resets mark the request as ordinary navigation rather than history-tab
                // navigation.
                nonHistoryButtonClick=true;
                isclickingHistoryTab=false;
                postHistorytabClick=false;

                int from = -1;
                // from becomes 1015 only when the first value prints as "1015". Any other value
                // leaves it at -1.
                if (value != null && value.length > 0)
                    if (value[0] != null)
                        if (value[0].toString().equals(String.valueOf(1015)))
                            from = 1015;
                // A single null value is passed on as a null array rather than as {null}, so
                // loadView gets no arguments.
                loadView(view, from,value != null && value.length == 1 && value[0] == null ? null : value);
                break;
        }
    }
    /**
     * show a dialog for call
     */
    @SuppressLint("CommitTransaction")
    private void showAlertForCall(final String uri){

        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(
                CommonStringBehavior.getInstance().getExternalLinkStandardMsg(), new Callback() {
            @Override
            public Object callback(Object... params) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse(uri));
                // The permission is checked again when the user confirms. If CALL_PHONE is not
                // granted, the dialog closes without placing a call.
                if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(callIntent);
                }
                return null;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... params) {
                // The negative button only closes the dialog.
                return null;
            }
        });
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getTxtCall());
        messageAlertDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
        messageAlertDialog.show(getFragmentManager().beginTransaction(),"externalLink",true);
    }

    /** loadGlossor
     * loads the Glossar fragment
     */
    private void loadGlossor(){
        if(!isclickingHistoryTab){
            saveHistory();
        }
        glosarFragment=new GlossarFragment();
        current_view=20;
        loadFragment(glosarFragment);
        /**Adobe Analytics Tracker**/
        if(adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(20);
        }
        currentFragment=132;
        // bottomTabBarView must already be set, because this loader has no null check, unlike the
        // TOC and home loaders.
        bottomTabBarView.highLightTabBar(20);
    }

    private void loadLoginView() {
        if(!isclickingHistoryTab){
            saveHistory();
        }
        loginFragment = new LoginFragment();
        loadFragment(loginFragment);
        current_view = 7;
        currentFragment=138;
        // As in loadGlossor, bottomTabBarView must be non-null here.
        bottomTabBarView.highLightTabBar(7);
    }

    private void loadLoginView(ArrayList<GuidelineItem> avalaibleGLDataSet) {
        if(!isclickingHistoryTab){
            saveHistory();
        } else {
            // When reached from the history tab, no entry is saved and the history cursor moves to
            // the end instead.
            historyManager.goToEnd();
        }
        loginFragment = new LoginFragment();
        Bundle b = new Bundle();
        b.putParcelableArrayList("GLItem",avalaibleGLDataSet);
        loginFragment.setArguments(b);
        loadFragment(loginFragment);
        current_view = 7;
        // This variant does not highlight a bottom tab.
        currentFragment=138;
    }
    /**
     * loadCalenderView
     */
    private void loadCalenderView() {
        if(!isclickingHistoryTab){
            saveHistory();
        }
        // The cache file is <external storage>/.<backup folder>/calendar.json. The leading dot
        // makes the folder hidden.
        File calendarjsonFile = new File(Environment.getExternalStorageDirectory() + File.separator + "." +
                SettingBehaviour.getInstance(mainCtx).getBackUpFolder() + File.separator + "calendar.json");
        // The calendar opens if the cache exists or the device is online. Otherwise an error
        // dialog shows and current_view is unchanged, though saveHistory has already run.
        if(calendarjsonFile.exists() || networkManager.isConnectedToInternet()) {
            calendarFragment = new CalendarFragment();
            current_view = 17;
            loadFragment(calendarFragment);
            currentFragment=134;
            if(adobeAnalyticsTracker.isOn()) {
                sendAdobeAnalyticsScreenState(17);
            }
        } else {
            showInternetErrorMsgDialog();
        }
    }
    /**
     * loadESCCalenderView
     */
    private void loadESCCalenderView() {
        if(!isclickingHistoryTab){
            saveHistory();
        }

        // There is no offline check and no analytics here, unlike loadCalenderView.
        escCalendarFragment = new ESCCalendarFragment();
        current_view = 1036;
        loadFragment(escCalendarFragment);
        currentFragment=167;
    }

    private void loadMember() {
        if(!isclickingHistoryTab){
            saveHistory();
        }
        memberFragment = new Member();
        current_view = 19;
        loadFragment(memberFragment);
        /**Adobe Analytics Tracker**/
        if(adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(19);
        }
        currentFragment=133;
    }



}
