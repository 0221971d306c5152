package com.brimemex.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brimemex.app_start_modules.subject_area_popup.SubjectAreaPopup;
import com.brimemex.app_start_modules.user_guide_tutorial.UserGuideFragment;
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
import com.brimemex.bb_modules.google_analytics.AppAnalyticsBehaviour;
import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.HistoryManager;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaDialogFolder;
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
import com.brimemex.copd_pocket_novartis.AppResumeListener;
import com.brimemex.copd_pocket_novartis.ContinueButtonListener;
import com.brimemex.copd_pocket_novartis.ExceptionHandler;
import com.brimemex.copd_pocket_novartis.LicensingConstants;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.copd_pocket_novartis.SecuredSharedPreferences;
import com.brimemex.copd_pocket_novartis.SplashScreenFragment;
import com.brimemex.copd_pocket_novartis.TemporaryDataManager;
import com.brimemex.copd_pocket_novartis.onBackupRestoreCall;
import com.brimemex.copd_pocket_novartis.pdfViewer;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.ad_slider.OverlaySponsorView;
import com.brimemex.extra_modules.ad_slider.SponsorImageBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.glossar.GlossarFragment;
import com.brimemex.extra_modules.liefere.LiefereFragment;
import com.brimemex.extra_modules.member.Member;
import com.brimemex.extra_modules.product.Production;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.extra_modules.sponsor.SponsorFragment;
import com.brimemex.extra_modules.support.SupportFragment;
import com.brimemex.extra_modules.video_list.VideoListView;
import com.brimemex.extra_modules.video_list.VideoManager;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.app_update.CheckForAppUpdate;
import com.brimemex.supporting_modules.bb_update_views.BBUpdateViews;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.dialog.AllInteractiveDialogFolder;
import com.brimemex.supporting_modules.dialog.AllInteractiveLandingPageGridViewFragment;
import com.brimemex.supporting_modules.dialog.CustomFolderViewDialogFragment;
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
import com.brimemex.supporting_modules.utils.network.NetworkManager;
import com.brimemex.supporting_modules.views.ExtraHtmlView;
import com.google.android.vending.licensing.LicenseChecker;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Tablet host activity that implements the callback interfaces of the fragments and views it
 * hosts. The lint suppression covers the whole class, including every WebView the activity sets
 * up.
 */
@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends
        AppCompatActivity implements OnGridItemDeletedInterface,PagerAdapterData,
        OnTabletViewInterface,
        onRefreshContentWebView,NotesViewFragment.NotesClickInterface,BookmarksViewFragment.BookmarkClickInterface,DragDropGrid.ClickMessenger,DragDropGridHomeFolder.ClickMessenger,GuidelineGridAdapter.MsgSender,ContentView.NoteBookmarkInteface,
        OnHomeClickListener,SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener,BaseFragment.FragmentStopListener,NavigationLeftButtonClickListener,pdfViewer,onBackupRestoreCall,OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface, com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode> {

	private static final long serialVersionUID = 1L;

	private static final String FROMVIEW = "requestView";
	/**
	 * Tag used to find the video guide fragment again in the fragment manager.
	 */
	private static final String TAG_VIDEO_FRAGMENT = "tag.video.guide";

	private static final int deviceType = 1; // tablet layout

	/**
	 * Static flags live as long as the process, not the activity. Their values carry over when the
	 * activity is recreated.
	 */
	private static boolean closeApp;
	private static boolean isGLEdit;

	private static ArrayList<String> modulesArrayList;
    private static ArrayList<String> modulesImageMissing;

	/**
	 * Public and static, so any class can set it, and it keeps its value across activity
	 * instances.
	 */
	public static boolean isManualUpdate;
	private Handler mHandler;
	private boolean nonHistoryButtonClick;
	private ArrayList<DownloadItem> downloadItemList;
	private ArrayList<TocDataNode> allGLToc;

	private String languageBeingDownloaded = "";
	private ContentUpdateManager contentUpdateManager;
	private FileManager fileManager;

	private HistoryManager historyManager;
	private boolean postHistorytabClick;

	private boolean goToSettingView;

	private AppAnalyticsBehaviour appAnalyticsBehaviour;

	private AppCompatActivity mainCtx;

	/**
	 * Request codes must differ from each other so permission and activity results can be told
	 * apart.
	 */
	private final int REQUEST_CODE_CALL = 101;
	private final int REQUEST_CODE_READ_CONTACTS = 112;
	private final int REQUEST_CODE_WRITE_EXTERNAL = 111;
	private final String IS_APP_ON_BACKGROUND_KEY = "isAppOnBackground";
	private LinearLayout lltopview;

	private SplashScreenFragment splashFragment;
	private RelativeLayout splashScreenContainer;
	// Bottom TabBar View
	private BottomTabBarView bottomTabBarView;

	private SubjectAreaPopup subjectAreaPopup;
	/**
	 * Visibility codes: 0 hides, 1 shows.
	 */
	private final int HIDE = 0, SHOW = 1;
	private AppInfoManager appInfoManager;
	private BitmapsHolder bitmapsHolder;
	private AppCommonUI appCommonUI;
	private BaseBehavior baseBehavior;

	private TemporaryDataManager tempdataManager;
	private FrameLayout fullScreenFrame, masterViewFragment;
	private LicensingConstants licConstants;
	private LicenseChecker mChecker;

	private ProgressDialog proDialog;
	private LicenseDialogBehavior licenseDialogBehavior;

	private boolean isclickingHistoryTab;

	/*
	 * flag use to check that when content is loaded for for first time or
	 * coming back from different view.
	 */

	private boolean masterViewLoaded;

	private boolean isFullScreen;

	private String gcm_email;

	private ProgressDialog progressDialog;
	private com.brimemex.supporting_modules.dialog.ProgressDialog progressDiag;
	private  ContentView contentView;
	private com.brimemex.bb_modules.content.new_content_view.ContentView customContentViewFragment;

	private CustomFolderViewDialogFragment customFolderViewDialogFragment;
	/**
	 * Density folder used until another value is assigned.
	 */
	private String densityFolder = "hdpi";
	private SecuredSharedPreferences securedSharedPreferences;

	private NetworkManager networkManager;
	/**
	 * Starts true and becomes false only when the first-open authentication popup is shown.
	 */
	private boolean userAuthenticationCompleted = true;
	private String tempSearchTerm = "";
	/**
	 * -1 means no view or fragment has been selected yet. The same applies to the fields below.
	 */
	private int currentMasterView = -1;
	private int currentSlaveView = -1;
	private int current_view = -1;
	private int currentFragment = -1;
	private int previousFragment = -1;

	private FAQTocView FQATocFragment;
	private Production ProductPageFragment;
	private AdobeAnalyticsTracker adobeAnalyticsTracker;
	private AllInteractiveDialogFolder allInteractiveDialogFolder;
	private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;
	private int animSlideIn;
	private int animSlideOut;
	private CommonStringBehavior appCommonString;
	private AvailableGuidelineScreen availableGlDownloadScreenFragment;
	private BBAppsFragment bbAppsFragment;
	private BBUpdateViews bbUpdateViewsFragment;
	private BookmarksViewFragment bookmarksViewFragment;
	private CalendarFragment calendarFragment;
	private CheckForAppUpdate checkForAppUpdateStatus;
	private ArrayList<ColorConfiguration> clrsList;
	private FrameLayout containerMaster;
	private String contentGuidelineID;
	private int currentDetailFragment;
	private int currentMasterFragment;
	private int downloadItemLength;
	private PharmaHomeViewFragment dynamicHome;
	ESCCalendarFragment escCalendarFragment;
	private ExtraHtmlView extraHtmlViewFrag;
	private Fragment fragment;
	private boolean fromContentView;
	private String glNo;
	private GlossarFragment glosarFragment;
	private GuidelineGridViewPagerFragment gridFragment;
	private String guidelineID;
	private String guidelineId;
	private LinearLayout hideView;
	private boolean historyChangeFlag;
	private HomeScreenDialogFolder homeScreenFolder;
	private HowToUseFragment howToUseFragment;
	private SinglePageImprint imprintFragment;
	private ImprintToc imprintTocFragment;
	private Hashtable<?, ?> indexTocHash;
	private InfoViewFragment infoViewFragmentFragment;
	private boolean isGLLogEnable;
	private boolean isRegistered;
	private boolean isSearchClick;
	private boolean isSubjecctArea;
	private String landingGuidelineId;
	private LandingPageGridViewTablet landingPageGridFragment;
	private int lastRequestCode;
	private LibraryFragment libraryFragment;
	private LiefereFragment liefereFragment;
	private LoginFragment loginFragment;
	private LoginPrefrencesHandler loginInfoManager;
	private LoginPrefrencesHandler loginManager;
	private AsyncTask<Void, Void, Void> mRegisterTask;
	private Member memeberFragment;
	private MultiPageImprint multipageImprintFragment;
	private NewsToolContentView newsToolContentView;
	private NewsToolFragment newsToolFragment;
	private NotesViewFragment notesViewFragment;
	private GoogleAnalyticsTracker objGoogleAnalytics;
	private OverlaySponsorView overlaySponsorView;
	private RatgeberMultiToc ratgeberMultiToc;
	private int recentDetailViewId;
	private int recentMasterViewId;
	private ImageView screenMovingDirectionImage;
	private SearchViewFragment searchViewFragmentFragment;
	private SettingFragment settingFragment;
	private SponsorImageBehaviour sponsor;
	private SponsorFragment sponsorFragment;
	private SubjectAreaDialogFolder subjectAreaDialogFolder;
	private SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment;
	private String subjectAreaIconPosName;
	private boolean success;
	private SupportFragment supportFragmentFragment;
	private String telUri;
	private TocFragment tocFragment;
	private UserGuideFragment userGuideFragment;
	private ValdoxanExternalLinkView valdoxanExternalFragment;
	private ValdoxanView valdoxanFragment;
	private VideoPlayerFragment videoFragment;
	private VideoListView videoListViewFragment;
	private VideoManager videoManagerFragment;

	/**
	 * Startup order: inflate the layout, set up managers, reset stored flags, install the crash
	 * handler, copy assets, apply the locale, load constants, then either authenticate or check
	 * the license.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout comes from the R class of com.brimemex.copd_pocket_novartis, because this activity
		// sits in a different package.
		setContentView(com.brimemex.copd_pocket_novartis.R.layout.layout_main_tablet);

		mainCtx = this;
		// Initializing object of temporaryDataManager.
		tempdataManager = new TemporaryDataManager(this);

		// Singletons receive this activity as their context.
		appInfoManager = AppInfoManager.getInstance(mainCtx);
		networkManager=new NetworkManager(mainCtx);
		// Get instance of Bitmap holder
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(this);

		// Both lists are static and outlive this instance, but they are replaced on each onCreate.
		// A recreated activity therefore starts with empty lists.
		modulesArrayList = new ArrayList<>();
        modulesImageMissing = new ArrayList<>();


		// After an app update, reset the first open status
		if (appInfoManager.hasAppUpdated()) {
			appInfoManager.setFirstOpenStatus(false);

			// Reset user_guide has been displayed in each update.
			appInfoManager.setUserGuideHasBeenDisplayed(false);

			// Each connectDB() is paired with closeDB() around the writes. Keep new writes inside
			// such a pair.
			tempdataManager.connectDB();
			tempdataManager.setBoolean("nb_shifted_done", false);
			tempdataManager.setBoolean("isGCMConfirmationAsked", false);
			tempdataManager.closeDB();
		}

		// This runs on every creation, not only after updates, so loginNotRequired always starts
		// false.
		tempdataManager.connectDB();
		tempdataManager.setBoolean("loginNotRequired", false);
		tempdataManager.closeDB();

		// Catch the Exception in the Application
		ExceptionHandler unCaughtExceptionHandler = new ExceptionHandler(this);
		// This replaces the process-wide default handler, so it covers every thread without its
		// own handler, not just this activity. It is installed before the asset copy and
		// configuration steps, so exceptions thrown there reach it.
		Thread.setDefaultUncaughtExceptionHandler(unCaughtExceptionHandler
				.getUncaughtExceptionHandler(this));

		// Runs before Constants.initInitialData, so the copied files are in internal storage by
		// the time the constants are loaded.
		copyAssetFilesToInternalStorage();
		updateConfiguration();
        // Runs after the locale is applied, so any resource lookups made here resolve in the app
        // language.
        Constants.initInitialData(mainCtx);

		/*
		 * The app counts as opened for the first time while the first open
		 * status is false; in that case it may require userName/Password
		 * for login
		 */

		boolean isFirstTime = !appInfoManager.getFirstOpenStatus();

		// Authentication runs only when the design enables it and on a first open. Otherwise the
		// license check starts the app directly. Only this branch sets userAuthenticationCompleted
		// to false.
		if (AppCommonUI.getInstance(mainCtx).getDesignInformation()
				.isUserAuthenticationEnable() && isFirstTime) {
			userAuthenticationCompleted = false;
			showUserAuthenticationPopup();
		} else {
			// Start Application functionality
			licenseCheckAndAppTrigger();
		}

		// Reset the VM policy to an empty one
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());


	}

	/**
	 * Applies the app's chosen language to this activity's resources, whatever the device language
	 * is. getCurrentLanguage() must not return null, or toLowerCase() throws. For example, "DE"
	 * becomes new Locale("de").
	 */
	private void updateConfiguration() {

		Configuration config = getResources().getConfiguration();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// From API 24 the locale is set through setLocale(). Older versions only have the
			// public locale field.
			config.setLocale(new Locale(appInfoManager.getCurrentLanguage().toLowerCase()));
		}else {
			//noinspection deprecation
			config.locale = new Locale(appInfoManager.getCurrentLanguage()
					.toLowerCase());
		}
		// Only this Resources object is updated. Views inflated before this call keep the text
		// they already loaded.
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());
	}

}
