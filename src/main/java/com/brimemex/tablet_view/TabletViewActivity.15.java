package com.brimemex.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import com.brimemex.app_start_modules.user_guide_tutorial.UserGuideFragment;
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
import com.brimemex.bb_modules.history.HistoryManager;
import com.brimemex.bb_modules.history.exception.RepeatedEntryException;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewPagerFragment;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridViewTablet;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintToc;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.imprint.multipage.MultiPageImprint;
import com.brimemex.bb_modules.imprint.singlepage.SinglePageImprint;
import com.brimemex.bb_modules.infoview.bbtools.BBAppsFragment;
import com.brimemex.bb_modules.infoview.calendar.CalendarFragment;
import com.brimemex.bb_modules.infoview.esc_calendar.view.ESCCalendarFragment;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.infoview.extra.ValdoxanExternalLinkView;
import com.brimemex.bb_modules.infoview.extra.ValdoxanView;
import com.brimemex.bb_modules.infoview.how_to_use.HowToUseFragment;
import com.brimemex.bb_modules.infoview.infoviewscreen.InfoViewFragment;
import com.brimemex.bb_modules.infoview.settings.SettingFragment;
import com.brimemex.bb_modules.newstool.NewsToolContentView;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.EmailContentDataNode;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.AppResumeListener;
import com.brimemex.copd_pocket_novartis.ContinueButtonListener;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.copd_pocket_novartis.onBackupRestoreCall;
import com.brimemex.copd_pocket_novartis.pdfViewer;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.glossar.GlossarFragment;
import com.brimemex.extra_modules.member.Member;
import com.brimemex.extra_modules.product.Production;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.extra_modules.sponsor.SponsorFragment;
import com.brimemex.extra_modules.support.SupportFragment;
import com.brimemex.extra_modules.video_list.VideoManager;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.bb_update_views.BBUpdateViews;
import com.brimemex.supporting_modules.dialog.AllInteractiveDialogFolder;
import com.brimemex.supporting_modules.dialog.AllInteractiveLandingPageGridViewFragment;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.email_handler.MailManager;
import com.brimemex.supporting_modules.get_more_view.AvailableGuidelineScreen;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.library.LibraryFragment;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.utils.network.NetworkManager;
import com.brimemex.supporting_modules.views.ExtraHtmlView;

/**
 * TabletViewActivity class displays the tablet view for the application</br>
 */

@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface, PagerAdapterData, OnTabletViewInterface,
        onRefreshContentWebView, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger,
        DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface, OnHomeClickListener,
        SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener,
        ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener,
        AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
        onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots,
        DebugFragment.DebugDataPassingInterface,
        com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode> {

    private int animSlideIn;
    private int animSlideOut;
    private int currentMasterFragment;
    private int currentDetailFragment;
    private PharmaHomeViewFragment dynamicHome;
    private GoogleAnalyticsTracker objGoogleAnalytics;
    private NetworkManager networkManager;
    private CommonStringBehavior appCommonString;
    private Production ProductPageFragment;
    private InfoViewFragment infoViewFragmentFragment;
    private TocFragment tocFragment;
    private SearchViewFragment searchViewFragmentFragment;
    private GuidelineGridViewPagerFragment gridFragment;
    private SettingFragment settingFragment;
    private SinglePageImprint imprintFragment;
    private ImprintToc imprintTocFragment;
    private MultiPageImprint multipageImprintFragment;
    private ContentView contentView;
    private NotesViewFragment notesViewFragment;
    private BookmarksViewFragment bookmarksViewFragment;
    private SupportFragment supportFragmentFragment;
    private BBAppsFragment bbAppsFragment;
    private GlossarFragment glosarFragment;
    private Member memeberFragment;
    private UserGuideFragment userGuideFragment;
    private HowToUseFragment howToUseFragment;
    private CalendarFragment calendarFragment;
    private SponsorFragment sponsorFragment;
    private HomeScreenDialogFolder homeScreenFolder;
    private HistoryManager historyManager;
    private NewsToolContentView newsToolContentView;
    private NewsToolFragment newsToolFragment;
    private LibraryFragment libraryFragment;
    private SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment;
    private AvailableGuidelineScreen availableGlDownloadScreenFragment;
    private ValdoxanExternalLinkView valdoxanExternalFragment;
    private ValdoxanView valdoxanFragment;
    private ExtraHtmlView extraHtmlViewFrag;
    private BBUpdateViews bbUpdateViewsFragment;
    private VideoManager videoManagerFragment;
    private LandingPageGridViewTablet landingPageGridFragment;
    private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;
    private AllInteractiveDialogFolder allInteractiveDialogFolder;
    ESCCalendarFragment escCalendarFragment;

    private boolean isclickingHistoryTab;
    private boolean postHistorytabClick;
    private String subjectAreaIconPosName;
    private int current_view;
    private BottomTabBarView bottomTabBarView;
    private int currentFragment;
    private AppCompatActivity mainCtx;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;

    @SuppressWarnings("unused")
    private Fragment getSponsorFragment() {
        // The current screen is recorded before the new one replaces it. This is skipped while
        // navigating from the history tab, so replaying an entry does not add it again.
        if(!isclickingHistoryTab){
            saveHistory();
        }
        sponsorFragment = new SponsorFragment();
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(21);
        }
        // currentFragment records which screen is now shown. Each getter sets its own code: 144
        // sponsor, 129 how-to-use, 131 user guide.
        currentFragment = 144;
        return sponsorFragment;
    }

    @SuppressWarnings("unused")
    private void loadValdoxanView() {
        if(!isclickingHistoryTab){
            saveHistory();
        }
        valdoxanFragment = new ValdoxanView();
        // commitAllowingStateLoss lets the replace run even after the activity state is saved. The
        // transaction may then be lost if the activity is recreated.
        getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut)
                .replace(com.brimemex.copd_pocket_novartis.R.id.frameTopContainerSlave, valdoxanFragment).commitAllowingStateLoss();
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(2010);
        }
        currentFragment = 145;
        bottomTabBarView.highLightTabBar(2010);
    }

    @SuppressWarnings("unused")
    private void loadValdoxanExternalView(String webUrlLink, String title) {
        if(!isclickingHistoryTab){
            saveHistory();
        }
        valdoxanExternalFragment = new ValdoxanExternalLinkView();
        Bundle sendUrlToExternalWebView = new Bundle();
        // Values of two characters or fewer are replaced by a single space, so "ab" becomes " "
        // and "abc" is kept. Both arguments must be non-null, because length() is called on them.
        if (webUrlLink.length() > 2) {
            sendUrlToExternalWebView.putString("urlLink", webUrlLink);
        } else {
            sendUrlToExternalWebView.putString("urlLink", " ");
        }
        if (title.length() > 2) {
            sendUrlToExternalWebView.putString("title", title);
        } else {
            sendUrlToExternalWebView.putString("title", " ");
        }
        valdoxanExternalFragment.setArguments(sendUrlToExternalWebView);
        getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut)
                .replace(com.brimemex.copd_pocket_novartis.R.id.frameTopContainerSlave, valdoxanExternalFragment).commitAllowingStateLoss();
        // The external link view uses the same fragment code and tab highlight as the Valdoxan
        // view, so both appear as the same tab.
        currentFragment = 145;
        bottomTabBarView.highLightTabBar(2010);
    }

    @SuppressWarnings("unused")
    private Fragment getHowToUseFragment() {
        if(!isclickingHistoryTab){
            saveHistory();
        }
        howToUseFragment = new HowToUseFragment();
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(12);
        }
        currentFragment = 129;
        return howToUseFragment;
    }

    @SuppressWarnings("unused")
    private Fragment getUserGuideFragment() {
        if(!isclickingHistoryTab){
            saveHistory();
        }
        userGuideFragment = new UserGuideFragment();
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(16);
        }
        currentFragment = 131;
        return userGuideFragment;
    }

    @SuppressWarnings("unused")
    private GuidelineGridViewPagerFragment getGridFragment() {
        if(!isclickingHistoryTab){
            saveHistory();
        }
        // Unlike the other getters, this sets no fragment code and sends no analytics event.
        gridFragment = new GuidelineGridViewPagerFragment();
        return gridFragment;
    }

    private void showInternetErrorMsgDialog() {

        showPopUp(appCommonString.getInternetConnErrorMsg());
    }
    private void showPopUp(String str) {

        MessageAlertDialog messageAlertDialog =
                new MessageAlertDialog(str);

        // The dialog has only a positive button, labelled with the app's OK text.
        messageAlertDialog.setPositiveButton(true);

        messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());

        // The dialog is shown under the "popUp" tag in the activity's fragment manager.
        messageAlertDialog.show(getFragmentManager(), "popUp");
    }

    /**
     * call the mail class to generate the body and subject for the support screen
     */
    private void doTechnicalSupportEmail(String catagory, String mailId) {
        // The Google event is sent only when the tracker exists, is on, and the category is
        // non-null. The Adobe tracker is not null-checked, so it must be set before any of these
        // actions run.
        if (objGoogleAnalytics != null) {
            if (objGoogleAnalytics.isOn() && catagory != null) {
                objGoogleAnalytics.catchOnClickEvent(catagory, "Feedback Email Clicked",
                        "Feedback Email", null);
            }
        }
        // Analytics are sent before the connection check, so the click is counted even when
        // offline.
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(1033);
        }
        // The connection is checked when the action runs. Without a connection, only the error
        // dialog is shown and no mail is prepared.
        networkManager = new NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager objMail = new MailManager(this);
            objMail.sendSupportEmail(mailId);
        } else {
            showInternetErrorMsgDialog();
        }
    }

    private void sendMail(EmailContentDataNode bodyText) {

        networkManager = new NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager objMail = new MailManager(this);
            objMail.sendMail(bodyText.gettoEmailId(), bodyText.getccEmailId(),
                    bodyText.getSubjectText(), bodyText.getBodyText(), "file:///"
                            + Constants.getBackupPath() + "/pdfs/" + bodyText.getFilePath());
        } else {

            showInternetErrorMsgDialog();
        }
    }

    /**
     * Creates object for MailManager class for giving user feedback
     *
     * @param catagory to send the google analytics tracking data on clicking of feedback button
     */
    private void doFeedback(String catagory) {
        if (objGoogleAnalytics != null) {
            if (objGoogleAnalytics.isOn() && catagory != null) {
                objGoogleAnalytics.catchOnClickEvent(catagory, "Feedback Button Clicked",
                        "Feedback", null);
            }
        }
        networkManager = new NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager objMail = new MailManager(this);
            objMail.sendFeedbackMail();
        } else {
            showInternetErrorMsgDialog();
        }
        // Here the Adobe state is sent after the connection check, but it is still sent whether or
        // not the mail could open.
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(1002);
        }
    }

    /**
     * Creates object for MailManager class for recommend the application to others.
     *
     * @param catagory to send the google analytics tracking data on clicking of recommend button
     */

    private void doRecommend(String catagory) {
        if (objGoogleAnalytics != null) {
            if (objGoogleAnalytics.isOn() && catagory != null) {
                objGoogleAnalytics.catchOnClickEvent(catagory, "Recommend Button Clicked",
                        "Recommend", null);
            }
        }
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(1001);
        }
        NetworkManager networkManager = new NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager objMail = new MailManager(this);
            objMail.sendRecommendMail();
        } else {
            showInternetErrorMsgDialog();
        }
    }

    /**
     * Creates object for MailManager class for rating the application.
     *
     * @param catagory to send the google analytics tracking data on clicking of rate button
     */
    private void doRate(String catagory) {
        if (objGoogleAnalytics != null) {
            if (objGoogleAnalytics.isOn() && catagory != null) {
                objGoogleAnalytics.catchOnClickEvent(catagory, "Rate Button Clicked",
                        "Rate", null);
            }
        }
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(1000);
        }
        NetworkManager networkManager = new NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager objMail = new MailManager(this);
            objMail.rateFunction();
        } else {

            showInternetErrorMsgDialog();
        }
    }

    @Override
    public void onSaveHistory(HistoryBase history) {
        try {
            if(postHistorytabClick){
                postHistorytabClick = isclickingHistoryTab;
                isclickingHistoryTab = false;
            } else {
                postHistorytabClick = isclickingHistoryTab;
                isclickingHistoryTab = false;
                historyManager.saveHistory(history);
            }
        } catch (RepeatedEntryException e) {
        }
    }

    /**
     * Saves the history of the slave view if any.
     *
     */
    private synchronized void saveSlaveViewHistory(){
        // Each case calls the fragment field that was set when that detail code was loaded.
        // currentDetailFragment must only hold a code after its matching field has been assigned.
        switch (currentDetailFragment) {
            case 110:
                settingFragment.saveInHistory();
                break;
            case 111:
                imprintFragment.saveInHistory();
                break;
            // Codes 113 and 131 both map to the user guide fragment.
            case 113:
            case 131:
                userGuideFragment.saveInHistory();
                break;
            case 114:
                supportFragmentFragment.saveInHistory();
                break;
            case 119:
                bbAppsFragment.saveInHistory();
                break;
            case 121:
                multipageImprintFragment.saveInHistory();
                break;
            case 130:
                contentView.saveInHistory();
                break;
            case 132:
                glosarFragment.saveInHistory();
                break;
            case 133:
                memeberFragment.saveInHistory();
                break;
            case 134:
                calendarFragment.saveInHistory();
                break;
            case 136:
                newsToolContentView.saveInHistory();
                break;
            case 137:
                ProductPageFragment.saveInHistory();
                break;
            case 145:
                valdoxanFragment.saveInHistory();
                break;
            case 146:
                extraHtmlViewFrag.saveInHistory();
                break;
            case 147:
                bbUpdateViewsFragment.saveInHistory();
                break;
            case 157:
                videoManagerFragment.saveInHistory();
                break;
            // This case has no break. The external link view saves its own entry and then also
            // sets the flag from the default branch.
            case 165:
                valdoxanExternalFragment.saveInHistory();
                // falls through to the default handling
            default :
                historyManager.setSaveOnHistoryBakOfOnPause(true);
                break;
            // Case 167 comes after default, but switch matching does not depend on order, so 167
            // still reaches its own branch and never sets the pause flag.
            case 167:
                escCalendarFragment.saveInHistory();
                break;
        }
    }

    /**
     * Saves the history of the master view if any.
     *
     */
    private synchronized void saveMasterViewHistory() {
        switch (currentMasterFragment) {
            case 100:
                // When the guideline home screen is shown, the grid is saved with its subject area
                // id if it was created with arguments, and otherwise without an id. In all other
                // cases the dynamic home view is saved.
                if (GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                    if (gridFragment != null && gridFragment.getArguments() != null) {
                        gridFragment.saveInHistory(gridFragment.getArguments().getString("subjectAreaID"), gridFragment.getArguments().getString("subjectAreaID"));
                    } else {
                        gridFragment.saveInHistory();
                    }
                } else if (dynamicHome != null) {
                    dynamicHome.saveInHistory();
                }
                break;
            case 101:
            case 102:
            case 127:
                // saving the key or topic toc if any changes were made in it
                tocFragment.saveInHistory();
                break;
            case 106:
                // This needs the notes fragment to have been created with a "whichTOC" argument.
                // It records which table of contents the notes belong to.
                notesViewFragment.saveInHistory(notesViewFragment.getArguments().getInt("whichTOC"));
                break;
            case 108:
                // Like the notes case, this needs a "whichTOC" argument on the bookmarks fragment.
                bookmarksViewFragment.saveInHistory(bookmarksViewFragment.getArguments().getInt("whichTOC"));
                break;
            case 109:
                infoViewFragmentFragment.saveInHistory();
                break;
            case 120:
                // Saving the imprint toc if any changes were made in it
                imprintTocFragment.saveInHistory();
                break;
            case 121:
                multipageImprintFragment.saveInHistory();
                break;
            case 126:
                // The keyboard is hidden before the search view records its state.
                hideKeyboard();
                searchViewFragmentFragment.saveInHistory();

                break;
            case 129:
                howToUseFragment.saveInHistory();
                break;
            case 135:
                newsToolFragment.saveInHistory();
                break;
            case 139:
                availableGlDownloadScreenFragment.saveInHistory();
                break;
            // The landing page grid takes priority. The subject area folder is used only while
            // current_view is 3004, and the home screen folder is the last fallback.
            case 142:
                if (landingPageGridFragment != null) {
                    landingPageGridFragment.saveInHistory();
                } else if (subjectAreaHomeScreenFolderFragment != null && current_view == 3004) {
                    subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
                    // The position name is cleared once it is used, so a later save never reuses a
                    // stale icon position.
                    subjectAreaIconPosName = "";
                } else if (homeScreenFolder != null) {
                    homeScreenFolder.saveInHistory();
                }
                break;
            case 148:
                // The subject area grid screen is saved with an empty icon position.
                if (subjectAreaHomeScreenFolderFragment != null) {
                    subjectAreaHomeScreenFolderFragment.saveInHistory("");
                }
                break;
            case 157:
                videoManagerFragment.saveInHistory();
                break;
            // This uses the same priority order as code 142.
            case 158:
                if (landingPageGridFragment != null) {
                    landingPageGridFragment.saveInHistory();
                } else if (subjectAreaHomeScreenFolderFragment != null && current_view == 3004) {
                    subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
                    subjectAreaIconPosName = "";
                } else if (homeScreenFolder != null) {
                    homeScreenFolder.saveInHistory();
                }
                break;
            // Both the interactive landing grid and the interactive folder are saved when both
            // exist. The checks are independent, not exclusive.
            case 159:
                if (allInteractiveLandingPageGridViewFragment != null) {
                    allInteractiveLandingPageGridViewFragment.saveInHistory();
                }
                if (allInteractiveDialogFolder != null) {
                    allInteractiveDialogFolder.saveInHistory();
                }

                break;
            case 161:
                libraryFragment.saveInHistory();
                break;
            default:
                break;
        }
    }
}
