package com.brimemex.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.brimemex.app_start_modules.subject_area_popup.SubjectAreaPopup;
import com.brimemex.app_start_modules.subject_area_popup.SubjectAreaPopupViewBehavior;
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
import com.brimemex.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewPagerFragment;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaViewItem;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridViewTablet;
import com.brimemex.bb_modules.home.home_screen_pharma.DialogWebView;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.newstool.NewsToolContentView;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocDataNode;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.AppResumeListener;
import com.brimemex.copd_pocket_novartis.ContinueButtonListener;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.copd_pocket_novartis.TemporaryDataManager;
import com.brimemex.copd_pocket_novartis.onBackupRestoreCall;
import com.brimemex.copd_pocket_novartis.pdfViewer;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.notes_bookmarks.ColorConfiguration;
import com.brimemex.supporting_modules.views.ExtraHtmlView;

import java.io.File;
import java.util.ArrayList;

/**
 * This is the tablet host activity. It implements the callbacks of its fragments and tracks the
 * active screen through the numeric fields below.
 */
@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity  extends AppCompatActivity  implements OnGridItemDeletedInterface, PagerAdapterData,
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


    private LinearLayout hideView;
    private BottomTabBarView bottomTabBarView;
    private String guidelineId;
    private String landingGuidelineId;
    private boolean isSubjecctArea;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    /**
     * This field is static, so its value is shared by all instances and outlives a single
     * activity.
     */
    private static boolean isGLEdit;
    private int currentMasterView;
    private int currentSlaveView;
    private int currentFragment;
    private HomeScreenDialogFolder homeScreenFolder;
    private SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment;
    private ArrayList<ColorConfiguration> clrsList;
    /**
     * When this is true, navigation is replaying a history entry, and the load methods do not save
     * a new one.
     */
    private boolean isclickingHistoryTab;
    private ExtraHtmlView extraHtmlViewFrag;
    private NewsToolContentView newsToolContentView;
    private String subjectAreaIconPosName;
    private boolean nonHistoryButtonClick;
    private boolean postHistorytabClick;
    private SubjectAreaPopup  subjectAreaPopup;
    private int animSlideIn;
    private int animSlideOut;
    private LandingPageGridViewTablet landingPageGridFragment;
    private TemporaryDataManager tempdataManager;
    private ArrayList<TocDataNode> allGLToc;
    private CommonStringBehavior appCommonString;
    private boolean isFullScreen;
    private int current_view;
    private GoogleAnalyticsTracker objGoogleAnalytics;
    private AppCompatActivity mainCtx;

    /**
     * Method used to load subject area home view
     * @param from who is the called view(navigation button or home icons)
     * @param homeIconPosItem (subject area Name )
     */
    private void loadSubjectAreaHomeView(int from,String homeIconPosItem){
        // A history entry is saved for this navigation unless the navigation is itself a replay
        // from the history tab.
        if(!isclickingHistoryTab){
            saveHistory();
        }
        Bundle args = new Bundle();
        args.putInt("requestView", from);
        args.putString("home_icon_position_clicked", homeIconPosItem);
        // The colour list is built from allGLToc only the first time it is needed. Later calls
        // reuse it even if allGLToc has changed.
        clrsList = clrsList != null ? clrsList : getColorsList(allGLToc);
        subjectAreaHomeScreenFolderFragment = new SubjectAreaGridViewPagerFragment();
        subjectAreaHomeScreenFolderFragment.setArguments(args);
        loadFragment(subjectAreaHomeScreenFolderFragment);
        // current_view, currentFragment and currentMasterView are numeric codes that record which
        // screen is active. Other handlers read them to decide what to do next.
        current_view = -1;
        currentFragment = 100;
        currentMasterView = 1;
        if(bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(1);
        if(isFullScreen)
            fullScreenMode();
        // Clearing both guideline IDs and setting isSubjecctArea marks the subject area context,
        // not a single guideline.
        guidelineId = null;
        landingGuidelineId = null;
        isSubjecctArea = true;
        if(adobeAnalyticsTracker.isOn()){
            sendAdobeAnalyticsScreenState(1);
        }
    }

    /**
     * load the extra html side view
     */
    private Fragment getExtraWebView(String filePath, String title,boolean isPflich) {
        if(!isclickingHistoryTab){
            saveHistory();
        }
        extraHtmlViewFrag  = new ExtraHtmlView();
        Bundle bundle = new Bundle();
        // Values of 2 characters or fewer are left out of the bundle, so the fragment sees the key
        // as absent. A null filePath or title throws here.
        if(filePath.length() > 2)
            bundle.putString("filePath", filePath);
        if(title.length() > 2)
            bundle.putString("title", title);

        bundle.putBoolean("pflich", isPflich);
        extraHtmlViewFrag.setArguments(bundle);
        currentFragment = 146;
        return extraHtmlViewFrag;
    }

    /**
     * Method used to show blocked message for Subject areas
     */
    private void showSABlockedMessage(String itemName) {
        CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();
        // "%@" is removed rather than filled in, and the item name is put before the whole
        // message. For example, with a message "%@ is blocked", the name "'X' subject Area " gives
        // "'X' subject Area  is blocked".
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(itemName+appCommonString.getProductBlockedMsg().replaceAll("%@", ""), new Callback() {
            @Override
            public Object callback(Object... params) {
                return null;
            }
        });
        messageAlertDialog.setTitle(null);
        messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        messageAlertDialog.setNegativeButton(false);
        // Both blocked messages use the tag "guidelineNotDownloaded".
        messageAlertDialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);

    }

    /**
     * Method used to Show blocked message for guidelines
     * @param itemName item Name
     */
    @SuppressLint("CommitTransaction")
    private void showContentBlockedMessage(String itemName) {
        CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();
        // "%@" becomes "%s" so String.format puts the item name where the placeholder was. The
        // message must hold no other % sequence, because String.format would parse it as a format
        // specifier.
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(String.format(appCommonString.getProductBlockedMsg().replaceAll("%@", "%s"),itemName), new Callback() {
            @Override
            public Object callback(Object... params) {
                return true;
            }
        });
        messageAlertDialog.setTitle(null);
        messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        messageAlertDialog.setNegativeButton(false);
        messageAlertDialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }

    /** Method used to handle subject area folder icon click
     * 
     * @param homeScreenItemPosName subject area ID
     */
    @Override
    public void handleSubjectAreaFolderIconsClick(String homeScreenItemPosName) {
     // isGLEdit is static, so clearing it here ends guideline edit mode for every instance of this
     // activity.
     if(isGLEdit) {
         isGLEdit = false;
     }
     // The ID is kept even when the item is later found blocked or missing.
     subjectAreaIconPosName = homeScreenItemPosName;
     if(!isclickingHistoryTab){
         saveHistory();
     }
        SubjectAreaViewItem sAItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSAByID(homeScreenItemPosName);
    // An unknown ID does nothing, and so does a subject area that is not downloaded. No message is
    // shown in either case.
    if(sAItem !=null) {
            if( !sAItem.isBlocked() ) {
                if(sAItem.isDownloaded) {
                String subjectAreaName = sAItem.getSubjectName();
                // A positive view ID takes precedence over the folder and landing page flags. When
                // both flags are set, "FolderView" wins for extraParameter.
                if (sAItem.getViewID() > 0) {
                    if (sAItem.isFolderView) sAItem.extraParameter = "FolderView";
                    else if (sAItem.isLandingPageView) sAItem.extraParameter = "LandingView";

                    // View 1006 uses the overload whose third argument is the extra parameter. All
                    // other views get "SubjectArea" and the item ID.
                    if (sAItem.getViewID() == 1006)
                        loadView(sAItem.getViewID(), 1001, sAItem.getExtraParameter(), "SubjectArea");
                    else
                        loadView(sAItem.getViewID(), 1001, "SubjectArea", homeScreenItemPosName, sAItem.getExtraParameter());

                } else if (sAItem.isLandingPageView) {
                    loadSubjectAreaGLGrid(1001, homeScreenItemPosName, subjectAreaName);
                } else if (sAItem.isFolderView) {
                    loadSubjectAreaDailogGLGrid(1001, homeScreenItemPosName, subjectAreaName);
                    }
                }
            }else{
                // The name is quoted and followed by " subject Area ". It becomes the prefix of
                // the blocked message.
                showSABlockedMessage("'" + sAItem.getSubjectName() + "' subject Area ");
            }
        }

    }

    /**
     * Function used to load guidelines based on view condition
     */
    private void loadOnGuidelineIconClick(String guidelineID) {
        if(!isclickingHistoryTab){
            saveHistory();
        }

        GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);
        // This assumes the handler returned an item for this ID, since glItem is used without a
        // null check.
        if(!glItem.isBlocked()) {
            if(glItem.isDownloaded()){
                if(glItem.getViewID() > 0) {
                    if (glItem.isFolderView) glItem.extraParameter = "FolderView";
                    else if (glItem.isLandingPageView) glItem.extraParameter = "LandingView";
                    if (glItem.getViewID() == 30)
                        loadView(30, 1001, true);
                    else
                        loadView(glItem.getViewID(), 1001, "GuidelineFolder", guidelineID, glItem.getExtraParameter());
                }else if( glItem.isFolderView) {
                    loadFolderView(guidelineID);
                }
                else if( glItem.isLandingPageView()) {
                    loadLandingPageView(guidelineID);
                }
            } else if(GuidelineHomeViewBehaviour.getInstance(mainCtx).showGetMoreGL){
                showGuidelineDownloadPermissionPopup(8, null, appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), glItem);
            }else {
                showGuidelineDownloadPermissionPopup(7, null, appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), glItem);
            }
        }else{
            // The guideline name plus " guideline" fills the message placeholder.
            showContentBlockedMessage(glItem.getGuidelineName()+" guideline");
        }
    }

    /**
     * Method used to load folder view
     * @param guidelineID folder view id
     */
    private void loadFolderView(String guidelineID) {
        // During history replay the base view is loaded first with loadView(1, -1, ""), and the
        // folder dialog is then shown over it. A replayed step is not saved to history again.
        if(!isclickingHistoryTab){
            saveHistory();
        }else{
            loadView(1, -1,"");
        }
        GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);
        Bundle bundle = new Bundle();
        bundle.putString("ID", guidelineID);
        bundle.putString("NAME", glItem.getProductName());
        homeScreenFolder = new HomeScreenDialogFolder();
        homeScreenFolder.setArguments(bundle);
        homeScreenFolder.show(getFragmentManager(), "folder");
        if(bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(1);
        // 6002 and 142 record the folder dialog as the current master view and fragment.
        currentMasterView = 6002;
        currentFragment = 142;
    }

    /**
     * Method used to load landing page view
     * @param guidelineID landing page view id
     */
    private void loadLandingPageView(String guidelineID) {
        if(!isclickingHistoryTab){
            saveHistory();
        }
        GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);
        Bundle bundle = new Bundle();
        bundle.putString("ID", guidelineID);
        bundle.putString("NAME", glItem.getProductName());
        if(!isclickingHistoryTab){
            saveHistory();
        }
        landingPageGridFragment = new LandingPageGridViewTablet();
        landingPageGridFragment.setArguments(bundle);
        // The landing page is loaded as a master view with code 3004, and current_view is set to
        // the same code below.
        onLoadMasterView(landingPageGridFragment,3004);
        if(bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(1);

        current_view = 3004;
        currentFragment = 158;
    }

    /**
     * Show on button alert view
     * @param context application context
     * @param title title of the pop up
     * @param message massage of pop up
     * @param positivebuttonText button text for pop up
     */
    @SuppressLint("CommitTransaction")
    private void showOneButtonAlert(Context context, String title, String message, String positivebuttonText){
        MessageAlertDialog dialog = new MessageAlertDialog(message, new Callback() {
            @Override
            public Object callback(Object... params) {
                return true;
            }
        });
        dialog.setTitle(title);
        dialog.setPositiveButtonText(positivebuttonText);
        dialog.show(getFragmentManager().beginTransaction(), "dialog", true);
    }

    /**
     * Method is used to show the pop up when resume download fail for guideline
     */
    @SuppressLint("CommitTransaction")
    private void showResumeDownloadFailAlert(String title,String message,String positivebuttonText){
        MessageAlertDialog dialog = new MessageAlertDialog(message, new Callback() {
            @Override
            public Object callback(Object... params) {
                // Pressing the button removes every temporarily downloaded guideline, not only the
                // one that failed.
                if(HomeScreenDatabaseHandler.getInstance(mainCtx)!=null)
                HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
                return true;
            }
        });
        dialog.setTitle(title);
        dialog.setPositiveButtonText(positivebuttonText);
        dialog.show(getFragmentManager().beginTransaction(), "dialog", true);
    }

    /**
     * load news content from news tool
     */
    private void loadNewsContent(String toolId, int from,int type) {
        if(!isclickingHistoryTab){
            saveHistory();
        }
        newsToolContentView = new NewsToolContentView();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Custom animations apply only to operations added after this call, so this must come
        // before replace.
        ft.setCustomAnimations(animSlideIn, animSlideOut);
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putString("newsId", toolId);
        bundle.putInt("newsType", type);
        newsToolContentView.setArguments(bundle);
        // The news content replaces whatever is in the slave container on the right.
        ft.replace(R.id.frameTopContainerSlave, newsToolContentView).commit();
        currentFragment = 136;
        currentSlaveView = 14;
        // The hideView placeholder is hidden so the slave container can be seen.
        hideView.setVisibility(View.GONE);
    }

    /**
     * This method used for generated debug data log date
     * @param month current month
     * @param date current date
     * @param year current year
     * @return concatenated date as String.
     */
    private String giveLogDate(int year, int date, int month) {
        // Month and day are padded to two digits and put after the year in year, month, day order,
        // even though the parameters are ordered year, date, month. For example, month 3 and day 7
        // become "03" and "07". A negative value is below 10 and gets the "0" prefix as well.
        String mm = "0";
        String dd = "0";
        if (month < 10)
            mm = mm + month;
        else
            mm = String.valueOf(month);

        if (date < 10)
            dd = dd + date;
        else
            dd = String.valueOf(date);

        return year + mm + dd;
    }

    /**
     * Method used to get the app current version
     * @return version name
     */
    private String getAppCorrentVersion(){
        // Returns null if the package manager cannot find this app's own package.
        String versionName = null;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * Function used perform actions on pop up item clicks
     */
    @Override
    public void popUpItemClicked(int hashId, String extraInfo) {
        // A popup click counts as ordinary navigation rather than a history replay. The flags are
        // set before loadView so that loadView can read them.
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        loadView(hashId, -1, extraInfo);
    }

    /** Method used to show subject area pop
     * 
     */
    private void showSubjectAreaPopup() {

        SubjectAreaPopupViewBehavior subjectAreaBehaviour = SubjectAreaPopupViewBehavior.getInstance(mainCtx);
                
        // The popup logic runs only when the behaviour exists and the popup is enabled.
        if(subjectAreaBehaviour !=null && subjectAreaBehaviour.isEnableSubjectAreaPopup()){
            tempdataManager.connectDB();
            // The background state and the flags below are read once, now. The delayed show uses
            // these captured values and does not read them again when the timer ends.
            final boolean appstate = tempdataManager.getBoolean("isAppOnBackground");
            tempdataManager.closeDB();
            com.brimemex.supporting_modules.utils.io.TemporaryDataManager tempDataManager = new com.brimemex.supporting_modules.utils.io.TemporaryDataManager(mainCtx, "SubjectAreaPreference");
    
            // The stored flag "is_subject_area_popup_show" stops the popup once it is true, and
            // then nothing below runs.
            if (!tempDataManager.getBoolean("is_subject_area_popup_show")) {
              final  boolean isPopupNotLaunchFirstTime = tempDataManager.getBoolean("is_subject_area_popup_show_first_time");
              final boolean isPopupOpened = tempDataManager.getBoolean("is_subject_area_popup_opend");
                subjectAreaPopup = new SubjectAreaPopup();
                subjectAreaPopup.setInstance(this);
                if(subjectAreaBehaviour.isEnableSubjectAreaLaunchTimeInterval()){
                     if(isPopupNotLaunchFirstTime){
                         if(subjectAreaPopup.isTimeToShowSubjectAreaPopup()){
                             // The popup appears only after the configured interval. The 100 ms
                             // tick interval does nothing, because onTick is empty.
                             new CountDownTimer(subjectAreaBehaviour.getSubjectAreaViewLaunchIntervalTime(), 100) {
                
                                 public void onTick(long millisUntilFinished) {
                                 }
                
                                 public void onFinish() {
                                     new Thread( new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     if(!appstate && !isPopupOpened)
                                                         subjectAreaPopup.show(getFragmentManager(), "popup");
                                                 }
                                             }
                                     ).start();
                                 }
                             }.start();
                         }
                     }else {
                         if(!appstate && !isPopupOpened)
                             subjectAreaPopup.show(getFragmentManager(), "popup");
                     }   
                }else{
                    if(!appstate && !isPopupOpened)
                        subjectAreaPopup.show(getFragmentManager(), "popup");
                }
             // The screen hit is recorded whenever the "not shown yet" flag is false. This happens
             // even if the timer is pending or appstate or isPopupOpened suppresses the popup.
             objGoogleAnalytics.catchOnLoadedViewScreen(Constants.SUBJECT_AREA_VIEW);
            }
            
        }
    }


    private void getWebView(String htmlfileName) {

        // The HTML file name is added under the dialog web view directory with the platform
        // separator.
        String htmlFilePath = Constants.getDialogWebViewHtmlFilePath(this) + File.separator + htmlfileName;

        DialogWebView webviewFragment = new DialogWebView();

        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", 1);
        bundle.putString("htmlPage", htmlFilePath);

        webviewFragment.setArguments(bundle);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The same animator is used for entering and exiting.
        transaction.setCustomAnimations(R.animator.slide_in, R.animator.slide_in);
        // Replacing android.R.id.content puts this fragment over the whole content area, not in
        // one of the master or slave containers.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(android.R.id.content, webviewFragment).commit();

        // The state codes are reset as if the home master view were active.
        currentFragment = 100;
        currentMasterView = 1;
        currentSlaveView = 33;

    }

    
}
