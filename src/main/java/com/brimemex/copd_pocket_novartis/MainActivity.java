package com.brimemex.copd_pocket_novartis;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.print.PrintAttributes;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.brimemex.app_start_modules.subject_area_popup.SubjectAreaPopup;
import com.brimemex.app_start_modules.user_guide_tutorial.UserGuideFragment;
import com.brimemex.bb_modules.bookmarks.BookmarksViewFragment;
import com.brimemex.bb_modules.bottom_tab_bar.BottomTabBarManager;
import com.brimemex.bb_modules.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bb_modules.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.bb_modules.content.content_view.ContentNode;
import com.brimemex.bb_modules.content.content_view.ContentView;
import com.brimemex.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import com.brimemex.bb_modules.content.content_view.OnHomeClickListener;
import com.brimemex.bb_modules.content.content_view.OnUpdateContentListener;
import com.brimemex.bb_modules.content.content_view.PageChangedListener;
import com.brimemex.bb_modules.content.content_view.onRefreshContentWebView;
import com.brimemex.bb_modules.google_analytics.AppAnalyticsBehaviour;
import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.HistoryManager;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaDialogFolder;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewPagerFragment;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaViewItem;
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
import com.brimemex.bb_modules.login.LoginFragment;
import com.brimemex.bb_modules.login.LoginPrefrencesHandler;
import com.brimemex.bb_modules.newstool.NewsToolContentView;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.faq_toc.FAQTocView;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocDataNode;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiToc;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.BaseBehavior;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.LicenseDialogBehavior;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.ad_slider.OverlaySponsorView;
import com.brimemex.extra_modules.ad_slider.SponsorImageBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.glossar.GlossarFragment;
import com.brimemex.extra_modules.liefere.LiefereFragment;
import com.brimemex.extra_modules.member.Member;
import com.brimemex.extra_modules.product.Production;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.extra_modules.support.SupportFragment;
import com.brimemex.extra_modules.video_list.VideoListView;
import com.brimemex.extra_modules.video_list.VideoManagerListAdapter;
import com.brimemex.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.app_update.CheckForAppUpdate;
import com.brimemex.supporting_modules.bb_update_views.BBUpdateViews;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.dialog.AllInteractiveDialogFolder;
import com.brimemex.supporting_modules.dialog.AllInteractiveLandingPageGridViewFragment;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.CustomFolderViewDialogFragment;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.AvailableGuidelineScreen;
import com.brimemex.supporting_modules.get_more_view.DownloadItem;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.library.LibraryFragment;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.notes_bookmarks.ColorConfiguration;
import com.brimemex.supporting_modules.update.ContentUpdateManager;
import com.brimemex.supporting_modules.utils.io.FileManager;
import com.brimemex.supporting_modules.views.ExtraHtmlView;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import org.json.JSONObject;

/**
 * Host activity for the whole app. The fragments and views it holds report clicks, loads and state
 * changes back through the listener interfaces it implements.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements
        onRefreshContentWebView,  PagerAdapterData,
        OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
        Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
        OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface,
        FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
        ImprintTocItemClickListener, BaseFragment.FragmentStopListener,
        NavigationLeftButtonClickListener,pdfViewer,
        onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots {


    public static final String EMAIL = "email";

    public static final String HTML_PAGE = "htmlPage";
    public static final String TITLE = "title";
    public static final String WEBSERVICE = "webservice";
    public static final String VACCINATION_RESULT = "vaccinationResult";
    private static final String FROMVIEW = "requestView";
    private static final String TAG_USER_GUIDE_FRAGMENT = "tag.user.guide";
    private static final String TAG_VIDEO_FRAGMENT = "tag.video.guide";
    private static final int deviceType = 0;
    private static FileOutputStream fileOutputStream;
    public static ArrayList<String> modulesArrayList, modulesImageMissing;
    private static NewsToolContentView newsToolContentView;
    private static BufferedWriter out;
    private static OutputStreamWriter outputStreamWriter;
    public static boolean isManualUpdate = false;
    private static boolean isGLEdit = false;

    /**
     * Request codes for permission and activity results. They must stay distinct so each result
     * can be matched to the request that caused it.
     */
    private final int REQUEST_CODE_CALL = 101;
    private final int REQUEST_CODE_READ_CONTACTS = 112;
    private final String IS_APP_ON_BACKGROUND_KEY = "isAppOnBackground";
    private final int REQUEST_CODE_WRITE_EXTERNAL = 111;

    TextView text;
    int width, height;
    ProgressDialog progressdialog;
    Boolean isLicenseChecked;
    String glLanguage, glName, glCongig;
    String externalStorageFileName;
    File file;
    JSONObject jsonObject;
    LicenseDialogBehavior licenseDialogBehavior;
    VideoManagerListAdapter.VideoManagerListNode node;
    com.brimemex.supporting_modules.utils.io.TemporaryDataManager tempDataManager;
    boolean isTOCExpand = false;
    String glLogName = "";
    boolean isGLLogEnable = false;

    String landingGuidelineId;
    private String glNo;
    boolean landingPageViewEnable = true;

    //Animation Time values.
    private int animSlideIn;
    private int animSlideOut;

    public ImageView btnContinue;
    //Complete Layout
    public FrameLayout llSplash;
    //Fragments
    private FAQTocView FQATocFragment;
    private Production ProductPageFragment;
    private AllInteractiveDialogFolder allInteractiveDialogFolder;
    private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;
    private AvailableGuidelineScreen availableGlDownloadScreenFragment;
    private BBAppsFragment bbAppsFragment;
    private BBUpdateViews bbUpdateViewsFragment;
    private BookmarksViewFragment bookmarksViewFragment;
    private CalendarFragment calendarFragment;
    private ContentView contentView;
    private com.brimemex.bb_modules.content.new_content_view.ContentView customContentViewFragment;
    private CustomFolderViewDialogFragment customFolderViewDialogFragment;
    private PharmaHomeViewFragment dynamicHome;
    private ESCCalendarFragment escCalendarFragment;
    private ExtraHtmlView extraHtmlViewFrag;
    private GlossarFragment glosarFragment;
    private GuidelineGridViewPagerFragment gridFragment;
    private HowToUseFragment howToUseFragment;
    private SinglePageImprint imprintFragment;
    private ImprintToc imprintTocFragment;
    private InfoViewFragment infoViewFragmentFragment;
    private LandingPageGridViewTablet landingPageGridFragment;
    private LibraryFragment libraryFragment;
    private LiefereFragment liefereFragment;
    private LoginFragment loginFragment;
    private Member memberFragment;
    private MultiPageImprint multipageImprintFragment;
    private NewsToolContentView newsContentView1;
    private NewsToolFragment newsToolFragment;
    private NotesViewFragment notesViewFragment;
    private RatgeberMultiToc ratgeberMultiToc;
    private SearchViewFragment searchViewFragment;
    private SettingFragment settingFragment;
    private SplashScreenFragment splashFragment;
    private SubjectAreaDialogFolder subjectAreaDialogFolder;
    private SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment;
    private SubjectAreaPopup subjectAreaPopup;
    private SupportFragment supportFragmentFragment;
    private TocFragment tocFragment;
    private UserGuideFragment userGuideFragment;
    private ValdoxanExternalLinkView valdoxanExternalFragment;
    private ValdoxanView valdoxanFragment;
    private VideoListView videoListViewFragment;
    public BottomTabBarManager tabclass;
    private SecuredSharedPreferences securedSharedPreferences;
    //Splash
    private RelativeLayout splashScreenContainer;
    public WebView webViewToc;
    public WebView webviewSplash;
    private Hashtable<?, ?> indexTocHash, indexToolHash;
    private boolean isclickingHistoryTab = false;
    private boolean postHistorytabClick = false;
    private boolean isFullScreen = false;
    private HomeScreenDialogFolder homeScreenFolder = null;
    private AppAnalyticsBehaviour appAnalyticsBehaviour;
    private CommonStringBehavior appCommonString;
    private AppCommonUI appCommonUI;
    private AppInfoManager appInfoManager;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private GoogleAnalyticsTracker objGoogleAnalytics;
    private BaseBehavior baseBehavior;
    private BitmapsHolder bitmapsHolder;
    private BottomTabBarView bottomTabBarView;
    private CheckForAppUpdate checkForAppUpdateStatus;
    private ContentUpdateManager contentUpdateManager;
    private FileManager fileManager;
    private HistoryManager historyManager;
    private com.brimemex.supporting_modules.utils.network.NetworkManager networkManager;
    private TemporaryDataManager tempdataManager;
    private LicensingConstants licConstants;
    private LicenseChecker mChecker;
    private LicenseCheckerCallback mLicenseCheckerCallback;
    private Handler mHandler;
    private AsyncTask<Void, Void, Void> mRegisterTask;
    private WebView mWebView;
    private AppCompatActivity mainCtx;
    private OverlaySponsorView overlaySponsorView;
    private SponsorImageBehaviour sponsor;
    private PrintAttributes printAttributes;
    private ProgressDialog proDialog;
    private com.brimemex.supporting_modules.dialog.ProgressDialog progressDiag;
    private ProgressDialog progressDialog;
    private FrameLayout containerMaster;
    private FrameLayout containerSlave;
    private FrameLayout fullScreenFrame;
    private LinearLayout lltopview;
    private GregorianCalendar calendar;
    private String activeItemNumTree;
    private ArrayList<TocDataNode> allGLToc;
    private ArrayList<SubjectAreaViewItem> arrlist;
    private ArrayList<DownloadItem> downloadItemList;
    private String contentGuidelineID;
    private String gcm_email;
    private String guidelineId;
    private String telUri;
    private boolean goToSettingView;
    private boolean historyChangeFlag;
    private boolean isRegistered;
    private boolean isSearchClick;
    private boolean isSubjecctArea;
    private boolean nonHistoryButtonClick;
    private boolean success;
    private int itemsinSGLPage;
    private int lastRequestCode;
    private int openedTocItemBackground;
    private int tocLen;

    private String tempSearchTerm = "";
    private String languageBeingDownloaded = "";
    private String subjectAreaIconPosName;

    //Bookmarks and notes
    private NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
    private ArrayList<ColorConfiguration> clrsList;

    /**
     * -1 means no view or fragment has been recorded yet.
     */
    private int current_view = -1;
    private int currentFragment = -1;
    private int previousFragment = -1;

    private boolean userAuthenticationCompleted = true;
    private boolean isAppLaunch = false;
    private boolean appRestart = false;
    private LoginPrefrencesHandler loginInfoManager = null;

    String logDate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_mobile);
        isAppLaunch = true;

        mainCtx = this;

        // Removes the window background, so any area the layout does not cover is not painted by
        // the window.
        getWindow().setBackgroundDrawable(null);
        tempdataManager = new TemporaryDataManager(this);
        appInfoManager = AppInfoManager.getInstance(mainCtx);
        networkManager = new com.brimemex.supporting_modules.utils.network.NetworkManager(mainCtx);
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(this);
        // Array of all downloaded modules
        modulesArrayList = new ArrayList<>();
        modulesImageMissing = new ArrayList<>();
        //  Content view initialization
        newsToolContentView = new NewsToolContentView();

// First init after update
        if (appInfoManager.hasAppUpdated()) {
            appInfoManager.setFirstOpenStatus(false);
            tempdataManager.connectDB();
            tempdataManager.setBoolean("nb_shifted_done", false);
            tempdataManager.setBoolean("isGCMConfirmationAsked", false);
            tempdataManager.closeDB();
        }

        // Each storage access is wrapped in its own connectDB/closeDB pair. The login flag is
        // reset to false on every create, not only after an update.
        tempdataManager.connectDB();
        tempdataManager.setBoolean("loginNotRequired", false);
        tempdataManager.closeDB();


        // The default handler is installed before the asset copy and configuration steps. An
        // uncaught exception on any thread from here on goes to it instead of the previous
        // default.
        ExceptionHandler uncaughtExceptionHandler = new ExceptionHandler(this);
        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler.getUncaughtExceptionHandler(this));
        copyAssetFilesToInternalStorage();
        updateConfiguration();
        Constants.initInitialData(mainCtx);
        // A stored first-open status of true means the app has already been opened. So
        // isAppFirstOpen is true on a fresh install and, through the reset above, on the first
        // start after an update.
        boolean isAppFirstOpen = appInfoManager.getFirstOpenStatus() ? false : true;
        // When authentication is required on a first open, the licence check is deferred. It only
        // runs once the user accepts the popup. Otherwise it starts straight away.
        if (AppCommonUI.getInstance(mainCtx).getDesignInformation().isUserAuthenticationEnable() && isAppFirstOpen) {
            userAuthenticationCompleted = false;
            showUserAuthenticationPopup();
        } else {
            licenseCheckAndAppTrigger();
        }

        // Replaces the VM policy with one that has no detections, so no VM-level StrictMode checks
        // apply to this process afterwards.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        appRestart = true;

    }

    private void wrongWay() {
        Thread t = new Thread(){
            public void run()
            {
                super.run();
                while (true){
                    SystemClock.sleep(100);
                }
            }
        };
        t.start();
    }

    private void loadDebugging() {
        DebugFragment debugFragment = new DebugFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("reportType", 0);
        debugFragment.setArguments(bundle);
        debugFragment.doDebug();
    }

    /**
     * The transaction is not committed here. It is handed to the dialog's show call.
     */
    @SuppressLint("CommitTransaction")
    private void showUserAuthenticationPopup() {
        // The first callback handles acceptance and the second handles refusal.
        MessageAlertDialog userAuthenticationDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getUserAuthenticateMessage(), new Callback() {
            @Override
            public Object callback(Object... objects) {
                // Accepting runs the storage-permission check and the licence check that onCreate
                // skipped. It then records the first open, so the prompt is not shown on later
                // launches until an update resets it.
                checkStoragePermission();
                licenseCheckAndAppTrigger();
                appInfoManager.setFirstOpenStatus(true);

                return null;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... objects) {
                // Refusing closes the activity without recording the first open, so the prompt
                // appears again on the next launch.
                finish();
                return null;
            }
        });

        userAuthenticationDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        userAuthenticationDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        userAuthenticationDialog.show(fragmentTransaction, "externalLink", true);
    }
}
