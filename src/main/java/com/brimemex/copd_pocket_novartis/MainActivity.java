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
import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebViewClient;
import android.widget.Toast;
import com.brimemex.app_start_modules.rate_pop_up.RateFragment;
import com.brimemex.app_start_modules.rate_pop_up.RatePopupBehavior;
import com.brimemex.app_start_modules.subject_area_popup.SubjectAreaPopupViewBehavior;
import com.brimemex.app_start_modules.user_guide_tutorial.UserGuideBehaviour;
import com.brimemex.app_start_modules.video_tutorial.VideoPlayerFragment;
import com.brimemex.bb_modules.content.content_view.ContentViewBehavior;
import com.brimemex.bb_modules.content.content_view.MappingNotFoundException;
import com.brimemex.bb_modules.content.content_view.NavigationBar;
import com.brimemex.bb_modules.content.content_view.OnBarClickListener;
import com.brimemex.bb_modules.content.content_view.OnFlipPdfClickListener;
import com.brimemex.bb_modules.content.content_view.ToolsViewBehaviour;
import com.brimemex.bb_modules.guideLine_log.GuidelineLogManager;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.exception.EmptyHistoryException;
import com.brimemex.bb_modules.history.exception.FirstElementReachedException;
import com.brimemex.bb_modules.history.exception.LastElementReachedException;
import com.brimemex.bb_modules.history.exception.RepeatedEntryException;
import com.brimemex.bb_modules.history.pieces.ContentViewHistoryPiece;
import com.brimemex.bb_modules.history.pieces.ExtraHtmlViewHistoryPiece;
import com.brimemex.bb_modules.history.pieces.FAQTocHistoryNode;
import com.brimemex.bb_modules.history.pieces.FachInfoTocHistoryNode;
import com.brimemex.bb_modules.history.pieces.FolderViewPageHistoryDataNode;
import com.brimemex.bb_modules.history.pieces.HomeScreenHistoryPiece;
import com.brimemex.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.brimemex.bb_modules.history.pieces.LandingPageAllInteractiveHistoryDataNode;
import com.brimemex.bb_modules.history.pieces.LandingPageHistoryDataNode;
import com.brimemex.bb_modules.history.pieces.NewContentViewHistoryDataNode;
import com.brimemex.bb_modules.history.pieces.NewsContentHistoryData;
import com.brimemex.bb_modules.history.pieces.NotesBookmarksHistoryPiece;
import com.brimemex.bb_modules.history.pieces.ProductPageHistoryPiece;
import com.brimemex.bb_modules.history.pieces.RatgeberMultiTocHistoryNode;
import com.brimemex.bb_modules.history.pieces.SearchHistoryPiece;
import com.brimemex.bb_modules.history.pieces.SubjectAreaHomePageHistoryDataNode;
import com.brimemex.bb_modules.history.pieces.TocHistoryPiece;
import com.brimemex.bb_modules.history.pieces.ValdoxanExternalLinkHistoryDataNode;
import com.brimemex.bb_modules.history.pieces.VideoDetailsViewHistoryDataNode;
import com.brimemex.bb_modules.history.pieces.VideoManagerHistoryDataNode;
import com.brimemex.bb_modules.home.home_screen_association.common.GridItem;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineGridViewFragment;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewFragment;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.LandingPageBehavior;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridFragment;
import com.brimemex.bb_modules.home.home_screen_pharma.DialogWebView;
import com.brimemex.bb_modules.imprint.common_behaviour.ImprintBehaviour;
import com.brimemex.bb_modules.imprint.multipage.ImprintNode;
import com.brimemex.bb_modules.infoview.jumping.CrossAppManager;
import com.brimemex.bb_modules.infoview.jumping.EmailConfigurationBehaviour;
import com.brimemex.bb_modules.infoview.settings.SettingBackup;
import com.brimemex.bb_modules.infoview.settings.SettingBehaviour;
import com.brimemex.bb_modules.login.LoginBehaviour;
import com.brimemex.bb_modules.login.appLogin.AppLogin;
import com.brimemex.bb_modules.login.docheck.DocCheckBehavior;
import com.brimemex.bb_modules.login.docheck.DocCheckLogin;
import com.brimemex.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import com.brimemex.bb_modules.toc.fach_info_toc.FachInfoTocView;
import com.brimemex.bb_modules.toc.faq_toc.FAQDataNode;
import com.brimemex.bb_modules.toc.faq_toc.FAQTocBehavior;
import com.brimemex.bb_modules.toc.main_toc.EmailContentDataNode;
import com.brimemex.bb_modules.toc.main_toc.GuidelineSubjectAreaItem;
import com.brimemex.bb_modules.toc.main_toc.TocDataItemNode;
import com.brimemex.bb_modules.toc.main_toc.TocItem;
import com.brimemex.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocBehavior;
import com.brimemex.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocDataNode;
import com.brimemex.bb_modules.toc.ratgeber_toc.RatgeberTocBehavior;
import com.brimemex.bb_modules.toc.ratgeber_toc.RatgeberTocView;
import com.brimemex.bb_modules.toc.resource_center_toc.ResourceCenterToc;
import com.brimemex.bb_modules.toc.toclib.NoNodeFoundException;
import com.brimemex.bb_modules.toc.toclib.TreeView;
import com.brimemex.bb_modules.toc.toclib.TreeViewNode;
import com.brimemex.behavior.appbehavior.DeleteLangDataDialogBehavior;
import com.brimemex.behavior.appbehavior.ExternalLinkBehavior;
import com.brimemex.behavior.appbehavior.ExtraViewOnStart;
import com.brimemex.behavior.appbehavior.GoogleAnalyticsViewName;
import com.brimemex.behavior.appbehavior.HistoryDialogBehavior;
import com.brimemex.behavior.appbehavior.ImpfcheckModuleBehavior;
import com.brimemex.behavior.appbehavior.LicenseBehavior;
import com.brimemex.behavior.appbehavior.MessageDialog;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.appbehavior.SocialMediaPopupViewBehavior;
import com.brimemex.behavior.appbehavior.Target;
import com.brimemex.behavior.appbehavior.TocViewBehaviour;
import com.brimemex.behavior.appbehavior.ToolInfo;
import com.brimemex.behavior.appbehavior.VideoViewBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.brimemex.extra_modules.classicView.ClassicViewBehaviour;
import com.brimemex.extra_modules.clockDrawing.ClockDrawing;
import com.brimemex.extra_modules.drug_view.QuickDrugView;
import com.brimemex.extra_modules.social_media.SocialMediaItem;
import com.brimemex.extra_modules.sponsor.SponsorFragment;
import com.brimemex.extra_modules.video_detail.VideoDetailsView;
import com.brimemex.extra_modules.video_detail.VideoListItem;
import com.brimemex.extra_modules.video_list.VideoManager;
import com.brimemex.extra_modules.video_list.VideoManagerBehavior;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.DataBase.oldDatabaseBackupAndRestore.NewDBMappingAndMergingManager;
import com.brimemex.supporting_modules.dialog.AllInteractiveLandingPageGridAdapter;
import com.brimemex.supporting_modules.dialog.CustomDialog;
import com.brimemex.supporting_modules.email_handler.MailManager;
import com.brimemex.supporting_modules.fragment_operation.FragmentLoader;
import com.brimemex.supporting_modules.get_more_view.DownloadViewBehaviour;
import com.brimemex.supporting_modules.get_more_view.GuidelineDownloadManager;
import com.brimemex.supporting_modules.guideline_update.CheckForUpdate;
import com.brimemex.supporting_modules.guideline_update.DownloadedFileManager;
import com.brimemex.supporting_modules.guideline_update.UpdateDownloadManager;
import com.brimemex.supporting_modules.user_account.UserAccountActivity;
import com.brimemex.supporting_modules.utils.io.AssetsManager;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.utils.io.SdCardManager;
import com.brimemex.supporting_modules.utils.io.pdf.DROID_TEXT.PDFGenerator;
import com.brimemex.supporting_modules.utils.network.ProgressListener;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.google.firebase.iid.FirebaseInstanceId;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import org.json.JSONException;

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
        TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots, LicenseCheckHost {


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


    /**
     * On Android 6.0 (M) and later, asks for write access to external storage, showing a one-time
     * disclaimer first; once access is granted, it loads the splash view.
     */
    private boolean checkStoragePermission() {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tempdataManager.connectDB();
            boolean permissiondisclaimerShown = tempdataManager.getBoolean("storagePermissionDisclaimerShown");
            tempdataManager.closeDB();
            // The dialog callback runs from the OK button, not here, so it writes its outcome into
            // this array; result below reflects it only if the callback has already run by then.
            final boolean[] value = new boolean[1];
            if (!permissiondisclaimerShown) {

                // Html.fromHtml with a flags argument exists only from Android 7.0 (N); the
                // single-argument form is used below it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Constants.showOkForPermissions(mainCtx, String.valueOf(Html.fromHtml(CommonStringBehavior.getInstance().getInternalStoragePermissionPopup(), 0)), MainActivity.this, new Callback<Boolean, Object>() {
                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public Boolean callback(Object... params) {
                            tempdataManager.connectDB();
                            // The disclaimer flag is saved before the permission check, so the
                            // disclaimer is shown once even if the user then denies the
                            // permission.
                            tempdataManager.setBoolean("storagePermissionDisclaimerShown", true);
                            tempdataManager.closeDB();

                            // Whichever branch is taken, the request uses code 111, which
                            // onRequestPermissionsResult handles.
                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {

                                // Should we show an explanation?
                                if (shouldShowRequestPermissionRationale(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                    requestPermissions(
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            REQUEST_CODE_WRITE_EXTERNAL);

                                } else {

                                    // No explanation needed, we can request the permission.
                                    requestPermissions(
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            REQUEST_CODE_WRITE_EXTERNAL);
                                }
                                value[0] = false;
                            } else {
                                // Permission has already been granted
                                loadSplashViewFragment(null, -1);
                                value[0] = true;
                            }
                            return null;
                        }
                    });
                } else {
                    Constants.showOkForPermissions(mainCtx, String.valueOf(Html.fromHtml(CommonStringBehavior.getInstance().getInternalStoragePermissionPopup())), MainActivity.this, new Callback<Boolean, Object>() {
                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public Boolean callback(Object... params) {
                            tempdataManager.connectDB();
                            tempdataManager.setBoolean("storagePermissionDisclaimerShown", true);
                            tempdataManager.closeDB();

                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {

                                // Should we show an explanation?
                                if (shouldShowRequestPermissionRationale(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                    requestPermissions(
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            REQUEST_CODE_WRITE_EXTERNAL);

                                } else {

                                    // No explanation needed, we can request the permission.
                                    requestPermissions(
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            REQUEST_CODE_WRITE_EXTERNAL);
                                }
                                value[0] = false;
                            } else {
                                // Permission has already been granted
                                loadSplashViewFragment(null, -1);
                                value[0] = true;
                            }
                            return null;
                        }
                    });
                }

                // Until the user answers, this is false, so callers cannot treat false as a
                // denial.
                result = value[0];

            } else {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    // Should we show an explanation?
                    if (shouldShowRequestPermissionRationale(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        requestPermissions(
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_CODE_WRITE_EXTERNAL);

                    } else {

                        // No explanation needed, we can request the permission.
                        requestPermissions(
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_CODE_WRITE_EXTERNAL);
                    }
                } else {
                    // Permission has already been granted
                    loadSplashViewFragment(null, -1);
                    result = true;
                }

            }
        } else {
            // Below M, permissions are granted at install time, so the splash view loads directly.
            loadSplashViewFragment(null, -1);
            result = true;
        }
        return result;
    }

    /**
     * Same flow as checkStoragePermission, but for GET_ACCOUNTS; once it is granted, the app
     * registers for push notifications.
     */
    private boolean checkContactsPermission() {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tempdataManager.connectDB();
            boolean permissiondisclaimerShown = tempdataManager.getBoolean("accountPermissionDisclaimerShown");
            tempdataManager.closeDB();
            final boolean[] value = new boolean[1];
            if (!permissiondisclaimerShown) {
                // This disclaimer text comes from app resources, not from CommonStringBehavior.
                Constants.showOkForPermissions(mainCtx, this.getResources().getString(R.string.contact_permission_popup), MainActivity.this, new Callback<Boolean, Object>() {
                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public Boolean callback(Object... params) {
                        tempdataManager.connectDB();
                        tempdataManager.setBoolean("accountPermissionDisclaimerShown", true);
                        tempdataManager.closeDB();

                        if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS)
                                != PackageManager.PERMISSION_GRANTED) {

                            // Should we show an explanation?
                            if (shouldShowRequestPermissionRationale(
                                    Manifest.permission.GET_ACCOUNTS)) {

                                requestPermissions(
                                        new String[]{Manifest.permission.GET_ACCOUNTS},
                                        REQUEST_CODE_READ_CONTACTS);

                            } else {

                                // No explanation needed, we can request the permission.
                                requestPermissions(
                                        new String[]{Manifest.permission.GET_ACCOUNTS},
                                        REQUEST_CODE_READ_CONTACTS);
                            }
                            value[0] = false;
                        } else {
                            // Permission has already been granted
                            registerGCM();
                            value[0] = true;
                        }
                        return null;
                    }
                });


                result = value[0];

            } else {

                if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS)
                        != PackageManager.PERMISSION_GRANTED) {

                    // Should we show an explanation?
                    if (shouldShowRequestPermissionRationale(
                            Manifest.permission.GET_ACCOUNTS)) {

                        requestPermissions(
                                new String[]{Manifest.permission.GET_ACCOUNTS},
                                REQUEST_CODE_READ_CONTACTS);

                    } else {

                        // No explanation needed, we can request the permission.
                        requestPermissions(
                                new String[]{Manifest.permission.GET_ACCOUNTS},
                                REQUEST_CODE_READ_CONTACTS);
                    }
                } else {
                    // Permission has already been granted
                    registerGCM();
                    result = true;
                }

            }
        } else {
            registerGCM();
            result = true;
        }
        return result;
    }

    /**
     * No disclaimer is shown here, and nothing is persisted. telUri must be set before this call,
     * because it is read both here and after the permission result.
     */
    private boolean checkCallPermission() {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (shouldShowRequestPermissionRationale(
                        Manifest.permission.CALL_PHONE)) {

                    requestPermissions(
                            new String[]{Manifest.permission.CALL_PHONE},
                            REQUEST_CODE_CALL);

                } else {

                    // No explanation needed, we can request the permission.
                    requestPermissions(
                            new String[]{Manifest.permission.CALL_PHONE},
                            REQUEST_CODE_CALL);
                }
            } else {
                // Permission has already been granted
                showAlertForCall(telUri);
                result = true;
            }

        } else {
            showAlertForCall(telUri);
            result = true;
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The request codes must match those used in the check methods: 101 for CALL_PHONE, 111
        // for WRITE_EXTERNAL_STORAGE and 112 for GET_ACCOUNTS.
        switch (requestCode) {

            // call phone
            case REQUEST_CODE_CALL: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    showAlertForCall(telUri);

                }
                return;
            }
            // write external storage
            case REQUEST_CODE_WRITE_EXTERNAL: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadSplashViewFragment(null, -1);

                } else {
                    // Without storage access the app cannot continue, so once the message is
                    // confirmed the activity finishes.
                    Constants.showHARDOkButton(getResources().getString(R.string.app_close_msg), MainActivity.this, new Callback<Boolean, Object>() {
                        @Override
                        public Boolean callback(Object... params) {
                            finish();
                            return null;
                        }
                    });
                }
                return;
            }

            // get accounts
            case REQUEST_CODE_READ_CONTACTS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    registerGCM();

                } else {
                    // Notifications are optional: a denial only shows a message and the app
                    // carries on.
                    Constants.showHARDOkButton(getResources().getString(R.string.no_notification_receive_msg), MainActivity.this, new Callback<Boolean, Object>() {
                        @Override
                        public Boolean callback(Object... params) {
                            return null;
                        }
                    });
                }
                return;
            }
        }
    }

    //This method is used for copying file from assets to internal storage
    private void copyAssetFilesToInternalStorage() {
        AssetsManager assetsManager = new AssetsManager(mainCtx);

        // The copy runs only while the first-open status is false, so the bundled files do not
        // overwrite local copies on later starts.
        if (!appInfoManager.getFirstOpenStatus())
            try {
                //copy home database schema from assets to  internal storage
                copyfileFromAssets(
                        "resource/DataBaseSchema/HomeDBStructure.json",
                        Constants.getBaseResoursePath(this) + File.separator + "HomeDBStructure.json"
                );

                //copy bookmark and note database schema from assets to  internal storage
                copyfileFromAssets(
                        "resource/DataBaseSchema/NotesBookmarkDBStructure.json",
                        Constants.getBaseResoursePath(this) + File.separator + "NotesBookmarkDBStructure.json"
                );

                //copy the resource folder from assets to  internal storage.
                assetsManager.copyfilesFromAssets("resource",
                        this.getResources().getAssets().list("resource"),
                        Constants.getBaseResoursePath(this),
                        false);

            } catch (IOException e) {
                LogCatManager.printLog(e);
            }
    }

    private void licenseCheckAndAppTrigger() {
        // licensing
        baseBehavior = BaseBehavior.getInstance();
        objGoogleAnalytics = new GoogleAnalyticsTracker(this);
        adobeAnalyticsTracker = new AdobeAnalyticsTracker(this);
        appAnalyticsBehaviour = AppAnalyticsBehaviour.getInstance();

        //Init the APP's shared preferences with the help of Secured Shared Preferences.
        securedSharedPreferences = new SecuredSharedPreferences(this, "bb_pocket_app", "<PREFS_PASSWORD>", true);

        licConstants = new LicensingConstants();
        // The licence check runs only for a paid app that has no stored licence result; otherwise
        // the app starts straight away.
        if (securedSharedPreferences.getString(licConstants.isLicenseChecked) == null && baseBehavior.isPaidApp()) {

            LicenseBehavior licenseBehavior;
            licenseBehavior = LicenseBehavior.getInstance(mainCtx);

            licenseDialogBehavior = licenseBehavior.getDialogBehavior();

            proDialog = ProgressDialog.show(MainActivity.this, "",
                    licenseDialogBehavior.getCheckingLicense());

            // The progress dialog cannot be cancelled, so the user cannot skip past the licence
            // check while it runs.
            proDialog.setCancelable(false);
            mHandler = new Handler();
            // Construct the LicenseCheckerCallback. The library calls this when done.
            mLicenseCheckerCallback = new MyLicenseCheckerCallback(this);

            // Construct the LicenseChecker with a Policy.

            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            mHandler = new Handler();
            mChecker = new LicenseChecker(
                    this, new ServerManagedPolicy(
                    this, new AESObfuscator(LicensingConstants.SALT, getPackageName(), deviceId)),
                    licenseBehavior.getPublicKey());


            doCheck();
        } else {
            // Both calls run in order: the storage check may load the splash view, and
            // triggerAppStart then may extract package data.
            checkStoragePermission();
            triggerAppStart();
        }
    }

    /**
     * Registers for push notifications; this does nothing unless GET_ACCOUNTS has been granted and
     * the device is online.
     */
    private void registerGCM() {

        //Register with GCM

        final Pattern emailPattern = Patterns.EMAIL_ADDRESS;

        // This call can be reached from the pre-M path of checkContactsPermission, so the
        // permission is checked again here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
            AccountManager manager = AccountManager.get(MainActivity.this);
            Account[] accounts = manager.getAccounts();

            if (accounts != null) {
                for (Account account : accounts) {
                    // The first account whose name is an email address is used; if none matches,
                    // gcm_email keeps its earlier value, which may be null.
                    if (emailPattern.matcher(account.name).matches()) {
                        gcm_email = account.name;

                        break;
                    }
                }
            } else {
                // With no account list, the stored confirmation flag is reset so registration is
                // not treated as done.
                tempdataManager.connectDB();
                tempdataManager.setBoolean("isGCMConfirmationAsked", false);
                tempdataManager.closeDB();
            }

            if (networkManager.isConnectedToInternet()) {
                // The email is published before the background task starts, so it is in place when
                // the server call runs.
                GCMConstants.NOTIFICATION_USER_EMAIL = gcm_email;
                String regId = FirebaseInstanceId.getInstance().getToken();
                // FirebaseInstanceId can return null before a token has been generated; nothing is
                // registered in that case.
                if (regId != null && !regId.equals("")) {
                    //register
                    final String finalRegId = regId;

                    final Context colsedContext = this;
                    mRegisterTask = new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... params) {
                            // On the REST path registration is recorded as successful once the
                            // call returns; on the SOAP path the service's result decides.
                            if (GCMConstants.isRestWebService) {
                                ServerUtilities.register(colsedContext, gcm_email, gcm_email, finalRegId, "Registered");
                                isRegistered = true;
                            } else {
                                isRegistered = ServerUtilities.registerUserBySOAPWebService(colsedContext, finalRegId, gcm_email);

                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
                            // onPostExecute runs on the UI thread after doInBackground, so
                            // isRegistered is read only after the background call has set it.
                            mRegisterTask = null;

                            // Remember that the registration succeeded.
                            if (gcm_email != null && !gcm_email.equals("") && finalRegId != null && finalRegId.length() > 1 && isRegistered) {
                                tempdataManager.connectDB();
                                tempdataManager.setBoolean("isGCMConfirmationAsked", true);
                                tempdataManager.closeDB();
                            }
                        }

                    };
                    mRegisterTask.execute(null, null, null);
                }
            }
        }
    }

    private void triggerAppStart() {
        boolean userAccount = false;
        if (userAccount) {
            Intent intent = new Intent(mainCtx, UserAccountActivity.class);
            this.startActivityForResult(intent, Constants.REQUEST_LOGIN);
        } else {
            // Package data is extracted here only when the splash screen is turned off.
            if (!baseBehavior.isLoadSplashScreen()) {
                extractPackageData();
            }
        }

    }

    /**
     * Copies one asset to a file in 1024-byte chunks; any IOException is logged and reported as a
     * missing or corrupt resource.
     */
    private void copyfileFromAssets(String assetFilePath, String outputFilePath) {

        try {
            InputStream reader = getResources().getAssets().open(assetFilePath);
            // This local out hides the static field of the same name; the static writer is not
            // used here.
            FileOutputStream out = new FileOutputStream(outputFilePath);

            int read;
            byte[] buffer = new byte[1024];

            // read returns -1 at the end of the asset; a short final chunk is written using its
            // actual length.
            while ((read = reader.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

            out.close();

            reader.close();
        } catch (IOException e) {
            LogCatManager.printLog(e);
            onResourceNotFoundOrCorrupt();
        }
    }

    //Extract package data to the app's base directory unless the behavioral file already exists.
    private void extractPackageData() {
        // An existing behavioural file marks the package data as already extracted, so extraction
        // is skipped and the app continues.
        File resourceFile = new File(Constants.getBehavioralFilePath(this));

        if (!resourceFile.exists()) {
            new UnzipExeternalData().execute(0);
        } else {
            onContinueButtonListener();
        }
    }


    @Override
    public void onItemClicked(String itemType, String itemId) {
        // Any grid item click clears the history-tab flag, whatever its type.
        isclickingHistoryTab = false;
        try {
            // The ad slider is hidden before dispatch, including for types that match no case.
            showAdSlider(false);
            // A null itemType throws NullPointerException here. That exception, and any thrown by
            // the handlers below, is reported through onException with code 100.
            switch (itemType) {
                case "SubjectArea":
                    handleSubjectAreaFolderIconsClick(itemId);
                    break;
                case "GuidelineFolder":
                    handleHomeFolderIconsClick(itemId);
                    break;
                case "CustumFragment":
                    if (customFolderViewDialogFragment != null)  {
                        customFolderViewDialogFragment.dismiss();
                        // item id has the form "<viewId>/<extra>"
                        String[] idAndExtra = itemId.split("/");
                        // For example, "12/abc" loads view 12 with source -1 and extra "abc". An
                        // id without "/" or with a non-numeric first part throws, and the catch
                        // below reports it.
                        loadView(Integer.parseInt(idAndExtra[0]), -1, idAndExtra[1]);
                    }
                    break;
                case "Guideline":
                    if(homeScreenFolder != null) {
                        // While the home folder grid is in edit mode, a tap leaves edit mode and
                        // no guideline is opened.
                        isGLEdit =  HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
                        } else {
                            guidelineId = itemId;
                            landingGuidelineId = itemId;
                            // Guideline items are stored under the key "Guideline_" plus the id,
                            // so id "7" is looked up as "Guideline_7".
                            GuidelineFolderItem _guidelineFolderItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem("Guideline_" + itemId);

                            // The splash is loaded first when the behaviour asks for it. The table
                            // of contents below is still loaded either way.
                            if(TocViewBehaviour.getInstance(mainCtx).isShowSplashBeforeTOC()) {
                                loadSplashView(guidelineId, 1);
                            }
                            // A non-empty extra parameter selects the guideline-specific table of
                            // contents. A missing item, or a null or empty parameter, falls back
                            // to loadToc.
                            if(_guidelineFolderItem !=null && _guidelineFolderItem.getExtraParameter() != null && _guidelineFolderItem.getExtraParameter().length() > 0) {
                                loadGuidelineToc(_guidelineFolderItem.getExtraParameter());
                            }
                            else{
                                loadToc();
                            }
                        }
                    } else {
                        // With no home folder there is no edit mode to check, so the guideline
                        // opens directly.
                        guidelineId = itemId;
                        landingGuidelineId = itemId;
                        GuidelineFolderItem _guidelineFolderItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem("Guideline_" + itemId);
                        if(TocViewBehaviour.getInstance(mainCtx).isShowSplashBeforeTOC()) {
                            loadSplashView(guidelineId, 1);
                        }
                        if(_guidelineFolderItem !=null && _guidelineFolderItem.getExtraParameter() != null && _guidelineFolderItem.getExtraParameter().length() > 0) {
                            loadGuidelineToc(_guidelineFolderItem.getExtraParameter());
                        }
                        else{
                            loadToc();
                        }
                    }
                    break;
                case "Tool":
                    // while a folder grid is in edit mode, a tap leaves edit mode instead of opening the tool
                    if (allInteractiveDialogFolder != null) {
                        isGLEdit =  allInteractiveDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            allInteractiveDialogFolder.editFolderGRID(allInteractiveDialogFolder.homeviewIconsAdapter, allInteractiveDialogFolder.homeIconsGrid, false, true);
                            break;
                        }
                    }
                    // The interactive folder is checked before the home folder. Either one being
                    // in edit mode consumes the tap, and break leaves the switch before the tool
                    // loads.
                    if (homeScreenFolder != null) {
                        isGLEdit =  HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter,
                                    homeScreenFolder.homeIconsGrid, false, true);
                            break;
                        }
                    }
                    loadToolContent(itemId);
                    break;
                case "Extra":
                    if (homeScreenFolder != null) {
                        isGLEdit =  HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter,
                                    homeScreenFolder.homeIconsGrid, false, true);
                        } else {
                            LoadExtraView(itemId);
                        }
                    } else {
                        LoadExtraView(itemId);
                    }
                    break;
            }
        } catch (Exception e) {
            onException(e, 100);
        }

    }

    /**
     * Extra items are stored under the key "Extra_" plus the id. If no item is found, the call
     * below throws, and onItemClicked reports it through onException.
     */
    private boolean LoadExtraView(final String itemID) {
        GuidelineFolderItem folderItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem("Extra_" + itemID);
        // each extra view id is opened with its own source id and arguments
        if (folderItem.getViewID() == Constants.VIEWID_VIDEO_TUTORIAL || folderItem.getViewID() == Constants.VIEWID_AUDIO_TUTORIAL) {

            // Ids 2001, 2002 and 1006 all use source 1 and only the extra parameter.
            loadView(folderItem.getViewID(), 1, folderItem.getExtraParameter());

        } else if (folderItem.getViewID() == Constants.UTIL_EXTERNAL_LINK) {
            loadView(folderItem.getViewID(), 1, folderItem.getExtraParameter());
        } else if (folderItem.getViewID() == Constants.VIEWID_TOC) {
            // Ids 2, 50001 and 50002 also pass the guideline id before the extra parameter.
            loadView(folderItem.getViewID(), 1004, folderItem.getGuidelineID(), folderItem.getExtraParameter());
        } else if (folderItem.getViewID() == 50001) {
            loadView(folderItem.getViewID(), 50001, folderItem.getGuidelineID(), folderItem.getExtraParameter());
        } else if (folderItem.getViewID() == 50002) {
            loadView(folderItem.getViewID(), 50002, folderItem.getGuidelineID(), folderItem.getExtraParameter());
        }
        else if (folderItem.getViewID() == Constants.VIEWID_CROSSAPP) {
            loadView(folderItem.getViewID(), Constants.VIEWID_LANDING_VIEW_PAGE, folderItem.getExtraParameter(), folderItem.getGoogleAnalyticsName());
        } else if (folderItem.getViewID() == Constants.VIEWID_VIDEO_MANAGER) {
            loadView(folderItem.getViewID(), Constants.VIEWID_VIDEO_MANAGER,folderItem.getExtraParameter(),folderItem.getGuidelineID(),folderItem.getItemName());
        }
        else {
            // Any view id not listed above is passed with source 6002 and the whole folder item.
            loadView(folderItem.getViewID(), Constants.VIEWID_FOLDER_VIEW_PAGE, folderItem);
        }
        // Always returns true. Failures surface as exceptions, not as the return value.
        return  true;
    }
    @Override
    public void onParentClicked(int whichadapter) {
        // Parent clicks do nothing unless a grid is in edit mode.
        if (isGLEdit){
            switch (whichadapter) {
                // Only adapter 0 is handled. It clears the flag and takes both the home and
                // subject area grids out of edit mode.
                case 0:
                    isGLEdit = false;
                    if (homeScreenFolder != null)
                        homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter,
                                homeScreenFolder.homeIconsGrid, false, true);
                    if (subjectAreaDialogFolder != null) {
                        subjectAreaDialogFolder.editGRID(subjectAreaDialogFolder.homeIconsGrid, false, true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void prepareLayout() {
        // Puts an empty fragment into the top container.
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        trans.add(com.brimemex.copd_pocket_novartis.R.id.frameTopContainer, new Fragment());
        // commitAllowingStateLoss lets this commit run even after the activity state is saved. If
        // the activity is then restored, this change can be lost.
        trans.commitAllowingStateLoss();
    }


    /*reopens the view saved in the given history piece*/
    private void loadFromHistory(HistoryBase piece, int historyBtnId) {
        // Each case casts either the piece itself or its getDataNode() to the type stored for that
        // code. A piece whose object does not match its type code throws ClassCastException, and
        // only case 100 catches it. An unknown type loads nothing, and only the ad slider check
        // after the switch runs.
        switch (piece.getType()) {
            case HistoryBase.HOME_SCREEN:

                HomeScreenHistoryPiece screenHistoryPiece = (HomeScreenHistoryPiece) piece;
                try {
                    if (GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                        // When current_view is already 1, the home piece loads no view at all.
                        if (current_view != Constants.VIEWID_HOME) {
                            if (piece.getSubType() == 1) {
                                // Subtype 1 clears all three guideline ids before the home view is
                                // loaded, so later screens do not carry over the guideline of the
                                // previous page.
                                guidelineId = null;
                                landingGuidelineId = null;
                                contentGuidelineID = null;
                                loadHomeView(60001, screenHistoryPiece.getSubjectArea(), screenHistoryPiece.getFolderConfig());

                                SponsorImageBehaviour sponsorImageBehaviour = SponsorImageBehaviour.init();
                                boolean showAdSlider = false;
                                String[] listOfView = sponsorImageBehaviour.getListOfViews();
                                if (listOfView != null && listOfView.length > 0) {
                                    for (int i = 0; i < listOfView.length; i++) {
                                        // This result is applied at once, but the check after the
                                        // switch runs again with current_view and its call to
                                        // showAdSlider comes last.
                                        if (String.valueOf(Constants.VIEWID_HOME).equalsIgnoreCase(listOfView[i])) {
                                            showAdSlider = true;
                                        }
                                    }
                                }
                                showAdSlider(showAdSlider);
                            } else {
                                if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                                    loadSubjectAreaHomeView(1003, screenHistoryPiece.getPosItemName());

                                    SponsorImageBehaviour sponsorImageBehaviour = SponsorImageBehaviour.init();
                                    boolean showAdSlider = false;
                                    String[] listOfView = sponsorImageBehaviour.getListOfViews();
                                    if (listOfView != null && listOfView.length > 0) {
                                        for (int i = 0; i < listOfView.length; i++) {
                                            // Same check as the other home branch, but against the
                                            // entry "22222". The check after the switch still
                                            // applies last.
                                            if (String.valueOf(Constants.VIEWID_SUBJECT_AREA_HOME).equalsIgnoreCase(listOfView[i])) {
                                                showAdSlider = true;
                                            }
                                        }
                                    }
                                    showAdSlider(showAdSlider);
                                }
                            }
                        }
                    } else {
                        // This runs whenever the guideline home screen is off, whatever
                        // current_view is.
                        loadHomeViewPharma();
                    }
                } catch (Exception e) {
                    LogCatManager.printLog(e);
                }
                break;

            case HistoryBase.TOC_CONTENT:
            case HistoryBase.TOC_TOOL:
                // Cases 101 and 102 cast the data node, not the piece itself.
                TocHistoryPiece tocHistoryPiece = (TocHistoryPiece) piece.getDataNode();
                LoadTocView(tocHistoryPiece);
                break;

            case HistoryBase.SEARCH_INDEX:
            case HistoryBase.SEARCH_FULL_TEXT:
                SearchHistoryPiece searchHistoryPiece = (SearchHistoryPiece) piece;

                // The piece's own type, 103 or 104, is passed on so the search reopens the same
                // variant, together with its tag and scroll offset.
                loadSearch(Constants.VIEWID_HISTORY, searchHistoryPiece.getType(), searchHistoryPiece.getSearchTag(), searchHistoryPiece.getScrollY());

                break;

            case HistoryBase.NOTES:
                NotesBookmarksHistoryPiece note = (NotesBookmarksHistoryPiece) piece;
                loadNotesView(note.getTabType());


                break;

            case HistoryBase.BOOKMARKS:
                NotesBookmarksHistoryPiece bookMark = (NotesBookmarksHistoryPiece) piece;
                loadBookmarksView(bookMark.getTabType());

                break;

            case HistoryBase.INFO_VIEW_GLOSSAR:
                loadGlossor();


                break;

            case HistoryBase.INFO_VIEW:
                InfoviewHistoryPiece ext = (InfoviewHistoryPiece) piece;
                loadInfoView(Constants.VIEWID_HISTORY);

                break;

            case HistoryBase.EXTRA_HTML_VIEW:
                ExtraHtmlViewHistoryPiece extraHtmlViewHistoryPiece = (ExtraHtmlViewHistoryPiece) piece;
                getExtraWebView(extraHtmlViewHistoryPiece.getFilePath(), extraHtmlViewHistoryPiece.getTitle(), extraHtmlViewHistoryPiece.isPflich());
                break;

            case HistoryBase.INFO_VIEW_CALENDAR:
                loadCalenderView();


                break;

            case HistoryBase.INFO_VIEW_MEMBER:
                loadMember();


                break;

            case HistoryBase.INFO_VIEW_SETTING:
                loadSettingsView();



                break;
            case HistoryBase.INFO_VIEW_IMPRESSUM:
                loadImprint();

                break;
            case HistoryBase.INFO_VIEW_MULTI_PAGE_IMPRESSUM:
                // When the previous fragment was 121, the open imprint fragment is reused instead
                // of being reloaded. historyBtnId 100100 maps to 10, and any other id maps to 9.
                if (previousFragment == HistoryBase.INFO_VIEW_MULTI_PAGE_IMPRESSUM) {
                    multipageImprintFragment.loadFromHistory((InfoviewHistoryPiece) piece, historyBtnId == Constants.HISTORY_PREV_CLICK ? 10 : 9);
                } else {
                    InfoviewHistoryPiece infoviewHistoryPiece = (InfoviewHistoryPiece) piece;
                    loadMultiPageImprint(infoviewHistoryPiece.getNumTree());
                }

                break;

            case HistoryBase.INFO_VIEW_BBI_TOOLS:
                InfoviewHistoryPiece toolsHistoryPiece = (InfoviewHistoryPiece) piece;
                loadBBToolsView(toolsHistoryPiece.getExpandedItem());
                break;

            case HistoryBase.INFO_VIEW_IMPRESSUM_TOC:
                loadImprint();
                break;

            case HistoryBase.INFO_VIEW_HOWTOUSE:
                loadHowToUse();
                break;

            case HistoryBase.INFO_VIEW_HOWTOUSE_TUTORIAL:
                loadUserGuide();
                break;

            case HistoryBase.INFO_VIEW_SUPPORT:
                loadSupport();
                break;
            case HistoryBase.PRODUCT_PAGE:
                ProductPageHistoryPiece productPageHistoryPiece = (ProductPageHistoryPiece) piece;
                loadProductPage(productPageHistoryPiece.getProductPage());
                break;
            case HistoryBase.CONTENT_VIEW_CONTENT:
            case HistoryBase.CONTENT_VIEW_TOOL:
                // When the previous fragment was 130, the existing content view is reused with the
                // same 100100 to 10, else 9 mapping.
                if (previousFragment == HistoryBase.CONTENT_VIEW) {
                    try {
                        ContentViewHistoryPiece contentViewHistoryPiece = (ContentViewHistoryPiece) piece;
                        // A null guideline id loads nothing in the reuse path.
                        if (contentViewHistoryPiece.getGuidelineId() != null) {
                            // Reloading needs either a downloaded guideline, or a page whose name
                            // contains "interactive" while tools may be opened from guidelines
                            // that are not downloaded. If neither holds, the view stays as it is.
                            if (HomeScreenDatabaseHandler.getInstance(mainCtx).isGuidelineDownloaded(contentViewHistoryPiece.getGuidelineId())
                                    ||
                                    (contentViewHistoryPiece.getHtmlPage().contains("interactive") && ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs())) {
                                contentView.loadFromHistory(contentViewHistoryPiece, historyBtnId == Constants.HISTORY_PREV_CLICK ? ContentView.HISTORY_BACK : ContentView.HISTORY_NEXT);
                            }
                        }
                    } catch (NoNodeFoundException | MappingNotFoundException e) {
                        // Lookup failures in the content view are only logged, and the switch
                        // carries on to the ad slider check.
                        LogCatManager.printLog(e);
                    }
                } else {
                    ContentViewHistoryPiece contentViewHistoryPiece = (ContentViewHistoryPiece) piece;
                    String pageToLoad;

                    if (contentViewHistoryPiece.getSearchTag() == null) {
                        pageToLoad = contentViewHistoryPiece.getHtmlPage();
                    } else {
                        // The search tag goes after the page as a fragment. For example, page
                        // "a.html" with tag "x" gives "a.html#fullsearch_x".
                        pageToLoad = contentViewHistoryPiece.getHtmlPage() + "#fullsearch_" + contentViewHistoryPiece.getSearchTag();
                    }
                    // String.valueOf turns the id into text, so a null object id arrives as "null"
                    // rather than null.
                    loadContentView(String.valueOf(contentViewHistoryPiece.getGuidelineId()), null, pageToLoad, contentViewHistoryPiece.getWhichToc(),
                            contentViewHistoryPiece.getRequestFrom(), contentViewHistoryPiece.isPdfVisible());
                }
                break;

            case HistoryBase.INFO_VIEW_NEWS_TOOL:

                InfoviewHistoryPiece newsListHistoryPiece = (InfoviewHistoryPiece) piece;
                NewsContentHistoryData newsListContentHistoryData = (NewsContentHistoryData) piece.getDataNode();

                loadNewsTool(newsListContentHistoryData.getNewsType());

                break;

            case HistoryBase.INFO_VIEW_BB_UPDATE_VIEW:

                InfoviewHistoryPiece bbUpdateHistoryPiece = (InfoviewHistoryPiece) piece;
                NewsContentHistoryData bbUpdateListContentHistoryData = (NewsContentHistoryData) piece.getDataNode();
                loadBBUpdateViews(bbUpdateListContentHistoryData.getNewsType());

                break;

            case HistoryBase.INFO_VIEW_NEWS_TOOL_CONTENT:
                InfoviewHistoryPiece newsToolContentPiece = (InfoviewHistoryPiece) piece;
                NewsContentHistoryData newsToolContentHistoryData = (NewsContentHistoryData) piece.getDataNode();

                // When current_view is 14, the static newsToolContentView is reused. Otherwise the
                // news item is loaded fresh with 0 as the second argument.
                if (current_view == Constants.VIEWID_NEWSTOOL_CONTENT) {
                    newsToolContentView.loadFromHistory(newsToolContentHistoryData.getNewsId());
                } else {
                    loadNewsContent(newsToolContentHistoryData.getNewsId(), 0, newsToolContentHistoryData.getNewsType());
                }
                break;

            case HistoryBase.VIEW_VIDEO_LIST:

                loadListVideoView(Constants.VIEWID_HISTORY);
                break;

            case HistoryBase.DUAL_SEARCH:

                loadSecondSearch(Constants.VIEWID_HISTORY, 0, "");
                break;

            case HistoryBase.FOLDER_VIEW:

                FolderViewPageHistoryDataNode folderviewHistory = (FolderViewPageHistoryDataNode) piece.getDataNode();
                // A non-null, non-empty subject area id selects the two-argument overload. An
                // empty id is treated like a missing one.
                if (folderviewHistory.getSubjectAreaId() != null && folderviewHistory.getSubjectAreaId().length() > 0) {
                    loadFolderView(folderviewHistory.getGuidelineId(), folderviewHistory.getSubjectAreaId());
                } else {
                    loadFolderView(folderviewHistory.getGuidelineId());
                }



                break;

            case HistoryBase.GET_MORE_GL:

                loadAvailableGlDownloadView(null);
                break;

            case HistoryBase.LANDING_PAGE_HOME:

                LandingPageHistoryDataNode landingPageHistoryDataNode = (LandingPageHistoryDataNode) piece.getDataNode();
                loadLandingPageView(landingPageHistoryDataNode.getGuidelineId());

                break;

            case HistoryBase.LANDING_PAGE_HOME_ALL_INTERACTIVE:

                LandingPageAllInteractiveHistoryDataNode landingPageAllInteractiveHistoryDataNode = (LandingPageAllInteractiveHistoryDataNode) piece.getDataNode();

                // For "FolderView", matched without regard to case, a base view is loaded first
                // and the interactive tools view second, so the tools view is the last view
                // loaded. A null extra parameter or fromWhere throws here.
                if (landingPageAllInteractiveHistoryDataNode.getExtraParameter().equalsIgnoreCase("FolderView")) {
                    if (landingPageAllInteractiveHistoryDataNode.getFromWhere().equalsIgnoreCase("SubjectArea")) {
                        loadSubjectAreaHomeView(Constants.VIEWID_HISTORY, landingPageAllInteractiveHistoryDataNode.getItemID());
                    } else {
                        loadHomeView(Constants.VIEWID_HISTORY, null, null);
                    }
                }
                // The tools view is loaded whatever the extra parameter is.
                loadInteractiveToolsView(landingPageAllInteractiveHistoryDataNode.getFromWhere(), landingPageAllInteractiveHistoryDataNode.getItemID(), landingPageAllInteractiveHistoryDataNode.getExtraParameter());
                break;

            case HistoryBase.INFO_VIEW_ESC_CALENDAR:

                loadESCCalenderView();
                break;

            case HistoryBase.VIDEO_DETAILS_VIEW:
                // The video details view is not reloaded when it is already the current fragment.
                if (currentFragment != HistoryBase.VIDEO_DETAILS_VIEW) {
                    VideoDetailsViewHistoryDataNode videoDataNode = (VideoDetailsViewHistoryDataNode) piece.getDataNode();
                    loadVideoDetailsView(videoDataNode.getSequenceId(), videoDataNode.getGuidelineId());
                }
                break;

            case HistoryBase.VIDEO_MANAGER_VIEW:
                VideoManagerHistoryDataNode videoManagerNode = (VideoManagerHistoryDataNode) piece.getDataNode();
                // A missing guideline id forces edit mode. The flag is written into the history
                // node itself, so it stays set on that node.
                if (videoManagerNode.getGuidelineId() == null) {
                    videoManagerNode.setEditMode(true);
                }
                // The guideline name is passed only when it is non-null and non-empty.
                if (videoManagerNode.getGuidelineName() != null && !videoManagerNode.getGuidelineName().isEmpty()) {
                    loadVideoManager(videoManagerNode.isEditMode(), videoManagerNode.getGuidelineId(), videoManagerNode.getGuidelineName());
                } else {
                    loadVideoManager(videoManagerNode.isEditMode(), videoManagerNode.getGuidelineId());
                }
                break;

            case HistoryBase.HOME_SCREEN_SUBJECT_AREA:

                SubjectAreaHomePageHistoryDataNode subjectAreaHomePageHistoryDataNode = (SubjectAreaHomePageHistoryDataNode) piece.getDataNode();
                // When the subject area view is disabled, this piece loads nothing.
                if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                    loadSubjectAreaHomeView(1003, subjectAreaHomePageHistoryDataNode.getSubjectAreaId());
                }
                break;

            case HistoryBase.LIBRARY:
                loadLibrary();
                break;

            case HistoryBase.NEW_CUSTOM_CONTENT_VIEW:
                NewContentViewHistoryDataNode newContentViewNode = (NewContentViewHistoryDataNode) piece.getDataNode();
                // When fragment 155 is already current, subtype 4 reuses the open fragment instead
                // of loading a new one.
                if (currentFragment == HistoryBase.NEW_CUSTOM_CONTENT_VIEW) {
                    if (newContentViewNode.getSubType() == 4) {
                        // The guideline id is overwritten on the stored node before it is handed
                        // to the fragment.
                        newContentViewNode.setGuidelineId("1");
                        if (customContentViewFragment != null && newContentViewNode != null) {
                            customContentViewFragment.loadFromHistory(newContentViewNode);
                        }
                    } else if (newContentViewNode.getViewType() == 1 && newContentViewNode.getViewMode() == 3 && newContentViewNode.getViewId() == Constants.VIEWID_CUSTOM_CONTENT_VIEW) {
                        // Without a web service URL the page is rebuilt from the title and the
                        // saved HTML page. Otherwise the web service response path is used.
                        if (newContentViewNode.getWebServiceUrl() == null) {
                            loadCustomContentViewFromHistory(newContentViewNode.getTitle(), newContentViewNode.getSpecificHtmlPage());
                        } else {
                            loadContentToolViewWithWebserviceResponse();
                        }
                    }
                } else {
                    // The checks here run in the opposite order to the branch above, so a node
                    // matching both tests takes the custom content path.
                    if (newContentViewNode.getViewType() == 1 && newContentViewNode.getViewMode() == 3 && newContentViewNode.getViewId() == Constants.VIEWID_CUSTOM_CONTENT_VIEW) {
                        if (newContentViewNode.getWebServiceUrl() == null) {
                            loadCustomContentViewFromHistory(newContentViewNode.getTitle(), newContentViewNode.getSpecificHtmlPage());
                        } else {
                            loadContentToolViewWithWebserviceResponse();
                        }
                    } else if (newContentViewNode.getSubType() == 4) {
                        // Any other combination of view type, mode, id and subtype loads nothing.
                        loadClassicView();
                    }
                }
                break;

            case HistoryBase.UTIL_DOC_CHECK_EXTERNAL_LINK:
                ValdoxanExternalLinkHistoryDataNode valdoxanExternalLinkHistoryDataNode = (ValdoxanExternalLinkHistoryDataNode) piece.getDataNode();
                loadValdoxanExternalView(valdoxanExternalLinkHistoryDataNode.getUrl(), valdoxanExternalLinkHistoryDataNode.getTitle());
                break;

            case HistoryBase.VIEW_VALDOXAN:
                loadValdoxanView();
                break;

            case HistoryBase.RATGEBER_TOC:
                RatgeberMultiTocHistoryNode ratgeberTocHistoryNode = (RatgeberMultiTocHistoryNode) piece.getDataNode();
                loadRatgeberMultiToc(ratgeberTocHistoryNode.getExpandedItem(), ratgeberTocHistoryNode.getListType());

                break;
            case HistoryBase.RATGEBER_MULTI_TOC:
                RatgeberMultiTocHistoryNode ratgeberMultiTocHistoryNode = (RatgeberMultiTocHistoryNode) piece.getDataNode();
                // Case 166 is handled exactly like case 150.
                loadRatgeberMultiToc(ratgeberMultiTocHistoryNode.getExpandedItem(), ratgeberMultiTocHistoryNode.getListType());
                break;
            case HistoryBase.FAQ_TOC:
                FAQTocHistoryNode faqTocHistoryNode = (FAQTocHistoryNode) piece.getDataNode();
                loadFAQToc(faqTocHistoryNode.getExpandedItem(), faqTocHistoryNode.getListType());

                break;
            case HistoryBase.FACH_INFO_TOC:
                FachInfoTocHistoryNode fachInfoTocHistoryNode = (FachInfoTocHistoryNode) piece.getDataNode();
                // The arguments here are list type first, then expanded item, which is the reverse
                // of the FAQ call above.
                loadFachInfoToc(fachInfoTocHistoryNode.getListType(), fachInfoTocHistoryNode.getExpandedItem());
                break;

            default:
                break;
        }
        // show the ad slider only when the current view is listed for it
        try {
            // This check runs after the switch, so it reads current_view as it stands after
            // whichever load call ran.
            sponsor = SponsorImageBehaviour.init();
            boolean showAdSlider = false;
            String[] listOfView = sponsor.getListOfViews();
            if (listOfView != null && listOfView.length > 0) {
                // The loop does not stop at a match. Any matching entry sets the flag, and a null
                // or empty list leaves it false.
                for (int i = 0; i < listOfView.length; i++) {
                    if (String.valueOf(current_view).equalsIgnoreCase(listOfView[i])) {
                        showAdSlider = true;
                    }
                }
            }
            // This is also called with false, so views missing from the list hide the slider.
            showAdSlider(showAdSlider);

        } catch (JSONException e) {
            // If reading the view list fails with JSONException, showAdSlider is not called and
            // the slider keeps its previous state.
            e.printStackTrace();
        }
    }



	@Override
	public synchronized void bottomBarItemClicked(int id) {
		// Slide-left is the default animation. Only the back button switches it to slide-right.
		animSlideIn = R.animator.slide_in_left;
		animSlideOut = R.animator.slide_out_left;

		// Recorded before any load can change currentFragment.
		previousFragment = currentFragment;

		// Reset on every click and set again only by the history buttons.
		isclickingHistoryTab = false;

		try {
			// history back button
			if (id == Constants.HISTORY_PREV_CLICK) {
				nonHistoryButtonClick = false;

				animSlideIn = R.animator.slide_in_right;
				animSlideOut = R.animator.slide_out_right;

				isclickingHistoryTab = true;

				// Unless postHistorytabClick is set, the current screen is saved into history
				// before moving, so the user can come forward again to it.
				if (!postHistorytabClick) {
					historyManager.setSaveOnHistoryBack(true);
					saveHistory();
					isclickingHistoryTab = true;
				}

				try {

					// previous() can return null; a second call steps one entry further back. If
					// both are null, nothing is loaded, but the history button is still updated
					// below.
					HistoryBase piece = historyManager.previous();

					/**
					 * Skip back this one
					 */
					if (piece == null) {
						piece = historyManager.previous();
					}

					if (piece != null) {
						// When the current screen has type 129 and the previous entry has that
						// same type, step back once more so the same screen type is not reloaded.
						if (currentFragment == HistoryBase.INFO_VIEW_HOWTOUSE && piece.getType() == currentFragment) {
							piece = historyManager.previous();
						}

						loadFromHistory(piece, id);
					}
				} catch (final FirstElementReachedException | EmptyHistoryException e) {
					updateHistoryButton();
					showHistoryEmptyDialog();
				}
			// history forward button
			} else if (id == Constants.HISTORY_NEXT_CLICK) {
				nonHistoryButtonClick = false;
				isclickingHistoryTab = true;

				if (!postHistorytabClick) {
					historyManager.setSaveOnHistoryBack(true);
					saveHistory();
					isclickingHistoryTab = true;
				}

				try {
					HistoryBase piece = historyManager.next();

					/**
					 * Skip forward this one
					 */
					if (piece == null) {
						piece = historyManager.next();
					}

					if (piece != null) {
						loadFromHistory(piece, id);
					}
				} catch (final LastElementReachedException | EmptyHistoryException e) {
					updateHistoryButton();
					showHistoryEmptyDialog();
				}
			} else {
				// A normal tab click clears postHistorytabClick, so the next back or forward click
				// saves the current screen first.
				nonHistoryButtonClick = true;
				postHistorytabClick = false;
				loadView(id, Constants.VIEWID_TABBAR);
			}

			updateHistoryButton();

		} catch (NullPointerException exc) {
			LogCatManager.printLog(exc);
		}
	}


	/**
	 * Takes the title and message from the HistoryDialogBehavior instance and shows the dialog
	 * under the tag "history".
	 */
	private void showHistoryEmptyDialog() {
		final HistoryDialogBehavior historyDialog = HistoryDialogBehavior.getInstance();
		final MessageAlertDialog dialog = new MessageAlertDialog(historyDialog.getMessage());
		dialog.setTitle(historyDialog.getTitle());
		dialog.setPositiveButton(true);
		dialog.show(getFragmentManager(), "history");
	}



    /**
     * Central dispatcher. id picks the view, from is the id of the requester, and the layout of
     * intent depends on id. Most cases cast or parse its elements without checks, so a wrong
     * element count or type throws out of this method. Only cases 1 and 1016 catch anything.
     */
    private void loadView(int id, int from, Object... intent) {
        // Cleared on every navigation; the calendar cases set it again when they load.
        ESCCalendarFragment.isESCCalendarLoaded = false;
        animSlideIn = R.animator.slide_in_left;
        animSlideOut = R.animator.slide_out_left;
        hideKeyboard();
        // Portrait is forced before each view loads. A view that needs another orientation has to
        // change it after this call.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The screen name is looked up by the decimal form of id. If the map has no entry,
        // String.valueOf sends the text "null".
        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn()) {
            objGoogleAnalytics.catchOnLoadedViewScreen(
                    String.valueOf(GoogleAnalyticsViewName.getInstance().getGetGANameKeyValuePairList().get(String.valueOf(id))));
            System.out.println("Analytics Screen Name:- "
                    + GoogleAnalyticsViewName.getInstance().getGetGANameKeyValuePairList().get(String.valueOf(id)));
        }

        // The content guideline id survives only while the content view (9) is current. Cases 2,
        // 50001 and 50002 can therefore reuse it only when navigating away from content.
        if (current_view != Constants.VIEWID_CONTENT) {
            contentGuidelineID = null;
        }
        // Cases that set current_view skip the reload when the same view is requested again. Cases
        // that do not set it leave the previous view recorded, so requesting that previous view
        // next is skipped.
        switch (id) {
            case Constants.VIEWID_HOME:
                try {
                    // Home is one of three kinds: subject-area home, guideline home or pharma
                    // home. A request from 1015 reloads guideline home even when it is already
                    // current, and then checks the requested download.
                    if (GuidelineHomeViewBehaviour.getInstance(mainCtx)
                            .isShowGuidelineHomeScreen()) {
                        if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                            if (current_view != Constants.VIEWID_HOME) {
                                loadSubjectAreaHomeView(1005, "");
                            }
                        } else {
                            if (current_view != Constants.VIEWID_HOME || from == Constants.UTIL_CONTENT_UPDATE) {
                                loadHomeView(1005, "", "");

                                if (from == Constants.UTIL_CONTENT_UPDATE) {
                                    checkRequestedGuidelineDownloadedStatus();
                                }
                            }
                        }
                    } else {
                        if (current_view != Constants.VIEWID_HOME) {
                            loadHomeViewPharma();
                        }
                    }

                    // The user guide is only marked as shown when the start extra view is enabled
                    // and the guide is configured to come first.
                    if (appCommonUI.getDesignInformation().getExtraViewOnStart()
                            .isEnable()) {
                        if (UserGuideBehaviour.getInstance(mainCtx)
                                .isUserGuideAtFirst()) {
                            AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(true);
                        }
                    }
                } catch (Exception e) {
                    // After a failure in home loading, the ad slider step below still runs.
                    LogCatManager.printLog(e);
                }
                break;
            case Constants.VIEWID_TOC:
                // Without the guideline TOC, guidelineId is pinned to "1". An intent[0] equal to
                // "1" opens the tool TOC, and any other value is taken as the tree to open.
                if (!TocViewBehaviour.getInstance(mainCtx).isShowGuidelineTOC()) {
                    guidelineId = "" + 1;
                    if (current_view != Constants.VIEWID_TOC) {
                        if (intent != null && intent.length > 0) {
                            String numTree = String.valueOf(intent[0]);
                            if (numTree.equalsIgnoreCase(String.valueOf(1))) {
                                loadToolToc();
                            } else {
                                loadGuidelineToc(numTree);
                            }
                        } else {
                            loadToc();
                        }
                    }
                } else {
                    if (current_view != Constants.VIEWID_TOC) {
                        // Argument layouts are [x, guidelineId, tree] or [guidelineId, tree]. A
                        // single element leaves guidelineId unchanged and passes an empty tree.
                        if (intent != null && intent.length > 0) {
                            String numTree = "";
                            if (intent.length > 2) {
                                guidelineId = (String) intent[1];
                                numTree = (String) intent[2];
                            } else if (intent.length > 1) {
                                guidelineId = (String) intent[0];
                                numTree = (String) intent[1];
                            }
                            if (guidelineId != null && !guidelineId.equals("")) {
                                // The splash is skipped when the request comes from 1004.
                                if (TocViewBehaviour.getInstance(mainCtx).isShowSplashBeforeTOC()) {
                                    if (from != 1004) {
                                        loadSplashView(guidelineId, 1);
                                    }
                                }
                                loadGuidelineToc(numTree);
                            } else {
                                guidelineId = null;
                                loadToc();
                            }
                        } else {
                            // Both branches load the plain TOC; the only difference is which
                            // guideline id is left in place for it.
                            if (contentGuidelineID != null && contentGuidelineID.length() > 0) {
                                guidelineId = contentGuidelineID;
                                loadToc();
                            } else {
                                loadToc();
                            }
                        }
                    }
                }
                // Runs even when the TOC was already current, so the landing id always matches
                // guidelineId after case 2.
                landingGuidelineId = guidelineId;
                current_view = id;

                break;
            case Constants.VIEWID_SEARCH:
                if (current_view != Constants.VIEWID_SEARCH) {
                    // intent[2] must be numeric. From 6002, intent[0] must be a
                    // GuidelineFolderItem whose extra parameter is numeric, otherwise parsing
                    // throws.
                    if (intent != null && intent.length > 2) {
                        loadSearch(from, Integer.parseInt(intent[2].toString()), "", 0);
                    } else {
                        if (from == Constants.VIEWID_FOLDER_VIEW_PAGE) {
                            GuidelineFolderItem item = (GuidelineFolderItem) intent[0];
                            loadSearch(from, Integer.parseInt(item.getExtraParameter()), "", 0);
                        } else {
                            loadSearch(from, 0, "", 0);
                        }
                    }
                }
                current_view = id;
                // Cleared so that a later TOC request does not reopen the previous guideline.
                landingGuidelineId = null;
                contentGuidelineID = null;
                break;

            case Constants.VIEWID_NOTE:
                if (current_view != Constants.VIEWID_NOTE) {
                    // The number comes from intent[2], else intent[1], else intent[0], with 1 as
                    // the default. For example, ("7") gives 7, (x, "3") gives 3, and ("Guideline")
                    // gives 1.
                    if (intent != null && intent.length > 2) {
                        loadNotesView(Integer.parseInt(intent[2].toString()));
                    } else if (intent != null && intent.length > 1) {
                        loadNotesView(Integer.parseInt(intent[1].toString()));
                    } else if (intent != null && intent.length > 0 && intent[0].toString().length() > 0) {
                        // The words GuidelineFolder, SubjectArea and Guideline are home-screen
                        // kinds, not numbers, so they fall back to 1 instead of reaching the
                        // parse.
                        if (!intent[0].toString().equalsIgnoreCase("GuidelineFolder") &&
                                !intent[0].toString().equalsIgnoreCase("SubjectArea") &&
                                !intent[0].toString().equalsIgnoreCase("Guideline")) {
                            if (from == Constants.VIEWID_FOLDER_VIEW_PAGE) {
                                GuidelineFolderItem item = (GuidelineFolderItem) intent[0];
                                loadNotesView(Integer.parseInt(item.getExtraParameter()));
                            } else {
                                loadNotesView(Integer.parseInt(intent[0].toString()));
                            }
                        } else {
                            loadNotesView(1);
                        }
                    } else {
                        loadNotesView(1);
                    }
                }
                current_view = id;
                id = Constants.VIEWID_NOTE;
                landingGuidelineId = null;
                contentGuidelineID = null;
                break;

            case Constants.VIEWID_BOOKMARK:
                if (current_view != Constants.VIEWID_BOOKMARK) {
                    // Same selection rules as case 4, applied to bookmarks.
                    if (intent != null && intent.length > 2) {
                        loadBookmarksView(Integer.valueOf(intent[2].toString()));
                    } else if (intent != null && intent.length > 1) {
                        loadBookmarksView(Integer.valueOf(intent[1].toString()));
                    } else if (intent != null && intent.length > 0 && intent[0].toString().length() > 0) {
                        if (!intent[0].toString().equalsIgnoreCase("GuidelineFolder") &&
                                !intent[0].toString().equalsIgnoreCase("SubjectArea") &&
                                !intent[0].toString().equalsIgnoreCase("Guideline")) {
                            if (from == Constants.VIEWID_FOLDER_VIEW_PAGE) {
                                GuidelineFolderItem item = (GuidelineFolderItem) intent[0];
                                loadBookmarksView(Integer.parseInt(item.getExtraParameter()));
                            } else {
                                loadBookmarksView(Integer.valueOf(intent[0].toString()));
                            }
                        } else {
                            loadBookmarksView(1);
                        }
                    } else {
                        loadBookmarksView(1);
                    }
                }
                current_view = id;
                id = Constants.VIEWID_BOOKMARK;
                landingGuidelineId = null;
                contentGuidelineID = null;
                break;

            case Constants.VIEWID_INFOVIEW:
                if (current_view != Constants.VIEWID_INFOVIEW) {
                    loadInfoView(from);
                }
                current_view = id;
                landingGuidelineId = null;
                contentGuidelineID = null;
                break;

            case Constants.VIEWID_LOGIN:
                if (intent != null && intent.length > 0) {
                    // Login is shown first only when it is enabled and remember-me is off.
                    // Otherwise the selected guidelines download at once. intent[0] must be an
                    // ArrayList of GuidelineItem.
                    if (LoginBehaviour.getInstance(mainCtx).isEnableLogin()
                            && !LoginPrefrencesHandler.getInstance(mainCtx).isRememberMeEnabled()) {
                        loadLoginView((ArrayList<GuidelineItem>) intent[0]);
                    } else {
                        downloadSelectedGuideline(
                                (ArrayList<GuidelineItem>) intent[0]);
                    }
                } else {
                    loadLoginView();
                }
                break;

            case Constants.VIEWID_MORE_GUIDELINE:
                // A non-null intent must hold at least one element. An element whose text is empty
                // passes null to the download view.
                if (intent != null && intent[0] != null && String.valueOf(intent[0]).length() > 0) {
                    loadAvailableGlDownloadView(
                            (ArrayList<GuidelineItem>) intent[0]);
                } else {
                    loadAvailableGlDownloadView(null);
                }
                break;

            case Constants.VIEWID_CONTENT:
                if (intent != null) {
                    if (!GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                        // A bare html file name gets the default content path prefix
                        if (!intent[0].toString().contains("#") && intent[0].toString().contains(".html")) {
                            // For example, "page.html" becomes "1#3#0#page.html". Values that
                            // already contain '#', or no ".html", pass through unchanged.
                            intent[0] = "1" + "#" + "3" + "#" + "0" + "#"
                                    + intent[0].toString();
                        }

                        loadDirectContentFromPharmaHome(String.valueOf(intent[0]), from);
                    } else {
                        // The three-element form is [x, guidelineId, html]. "interactive" anywhere
                        // in the html reference selects type 2, otherwise type 3. Shorter forms
                        // expect a GuidelineFolderItem in intent[0].
                        if (intent != null && intent.length > 2) {
                            if (intent[2].toString().contains("interactive")) {
                                loadContentView(intent[1].toString(), null,
                                        intent[2].toString(), 2, 1, false);
                            } else {
                                loadContentView(intent[1].toString(), null,
                                        intent[2].toString(), 3, 1, false);
                            }
                        } else {
                            loadContentView(
                                    ((GuidelineFolderItem) intent[0]).getGuidelineID(),
                                    null,
                                    ((GuidelineFolderItem) intent[0]).getExtraParameter(),
                                    3, 1, false);
                        }
                    }
                }
                // Recorded even when intent is null, so the content guideline id is kept on the
                // next call.
                current_view = id;
                break;

            case Constants.VIEWID_SETTING:
                if (current_view != Constants.VIEWID_SETTING) {
                    loadSettingsView();
                }
                current_view = id;

                break;

            case Constants.VIEWID_IMPRINT:
                if (intent != null && intent.length != 0) {
                    if (String.valueOf(intent[0]).contains("Information")) {
                        loadImprint(String.valueOf(intent[0]));
                    } else {
                        loadImprint();
                    }
                } else {
                    loadImprint();
                }
                current_view = id;

                break;

            case Constants.VIEWID_HOW_TO_USE:
                // Cases without a current_view assignment leave the previous view recorded; see
                // the note at the switch.
                loadHowToUse();
                break;

            case Constants.VIEWID_NEWSTOOL:
                current_view = id;
                loadNewsTool(0);
                break;

            case Constants.VIEWID_BBAPPS:
                if (current_view != Constants.VIEWID_BBAPPS) {
                    loadBBToolsView(null);
                }
                current_view = id;

                break;

            case Constants.VIEWID_USERGUIDE:
                loadUserGuide();
                current_view = id;

                break;

            case Constants.VIEWID_CALENDAR:
                loadCalenderView();
                break;

            case Constants.VIEWID_SUPPORT:
                current_view = id;
                loadSupport();
                break;

            case Constants.VIEWID_MEMBER:
                current_view = id;
                loadMember();
                break;

            case Constants.VIEWID_GLOSSOR:
                loadGlossor();
                break;

            case Constants.VIEWID_SPONSOR:
                current_view = id;
                loadSponsor();
                break;

            case Constants.VIEWID_CLASSIC_VIEW:
                loadClassicView();
                break;

            case Constants.VIEWID_LIBRARY:
                loadLibrary();
                break;

            case Constants.VIEWID_MULTI_PAGE_IMPRESSUM:
                if (intent != null) {
                    loadMultiPageImprint(String.valueOf(intent[0]));
                } else {
                    loadMultiPageImprint("1.0.0.0");
                }
                break;

            case Constants.VIEWID_PRODUCT_PAGE:
                if (intent != null) {
                    loadProductPage(String.valueOf(intent[0]));
                }
                break;

            case Constants.VIEWID_VIDEO_LIST_TUTORIAL:

                loadListVideoView(from);
                break;
            case Constants.UTIL_EXTRA_WEB_VIEW:

                if (intent != null && intent.length > 1) {
                    // intent[2], when passed, is read as well.
                    getExtraWebView(intent[0].toString(), intent[1].toString(), intent.length > 2 && Boolean.parseBoolean(intent[2].toString()));
                } else if (intent != null && intent.length == 1) {
                    getExtraWebView(intent[0] != null
                            ? intent[0].toString() : "", "", false);
                } else {
                    getExtraWebView("", "", false);
                }
                break;
            case Constants.UTIL_PDF_FILE_OPEN:
                // A folder item becomes the path "GL" + guideline id + separator + file. For
                // example, id 12 and "a.pdf" give "GL12/a.pdf". Any other object is used as a path
                // by its string form.
                if (intent != null && intent[0] != null
                        && intent[0] instanceof GuidelineFolderItem) {
                    GuidelineFolderItem item = (GuidelineFolderItem) intent[0];
                    String fileName = item.getExtraParameter();
                    openPdfFile("GL" + item.getGuidelineID() + File.separator + fileName);
                } else if (intent != null) {
                    openPdfFile(String.valueOf(intent[0]));
                }
                break;
            case Constants.VIEWID_QUICK_DRUG_VIEW:
                loadQuickDrugView();
                break;
            case Constants.VIEWID_VIDEO_MANAGER:
                if (intent != null) {
                    // One element gives the flag, two give the flag and a name, and three give the
                    // flag and two strings. Any other shape reads the flag from intent[2].
                    if (intent.length == 1 && intent[0] != null) {
                        loadVideoManager(Boolean.parseBoolean(intent[0].toString()), null);
                    } else if (intent.length == 2) {
                        loadVideoManager(Boolean.parseBoolean(intent[0].toString()), intent[1].toString());
                    } else if (intent.length == 3 && intent[2] != null && intent[1] != null) {
                        loadVideoManager(Boolean.parseBoolean(intent[0].toString()), intent[1].toString(), intent[2].toString());
                    } else {
                        loadVideoManager(Boolean.parseBoolean(intent[2].toString()), null);
                    }
                } else {
                    loadVideoManager(true, null);
                }
                break;
            case Constants.VIEWID_VIDEO_DETAILS_VIEW:
                if (intent != null && intent.length > 0) {
                    if (intent.length == 1) {
                        // intent[0] must be a numeric video id; a second element is passed on as
                        // text.
                        loadVideoDetailsView(Integer.parseInt(intent[0].toString()), null);
                    } else {
                        loadVideoDetailsView(Integer.parseInt(intent[0].toString()), intent[1].toString());
                    }
                }
                break;

            case Constants.VIEWID_SOCIAL_MEDIA:
                if (intent != null && intent.length >= 3) {
                    // intent[2] must be the View the popup anchors to, and intent[0] is the key of
                    // the popup item.
                    socialMediaPopupView((View) intent[2],
                            SocialMediaPopupViewBehavior.getInstance().getPopupItemFromHashMap(intent[0].toString()));
                }
                break;

            case Constants.UTIL_WEB_VIEW_POP_UP:
                if (intent != null && intent.length > 0) {
                    getWebView(intent[0].toString());
                }
                break;
            case Constants.VIEWID_TOOL_HTML_VIEW:
                if (intent != null) {
                    // The tool is found by the html number in the item's extra parameter. The view
                    // is then recorded as 9 so that it counts as content.
                    loadContentView(HomeScreenDatabaseHandler.getInstance(mainCtx)
                            .getToolByHTMLNumber(
                                    ((GuidelineFolderItem) intent[0])
                                            .getExtraParameter()).getGuidelineID(),
                            null, ((GuidelineFolderItem) intent[0])
                                    .getExtraParameter(), 2, 1, false);
                }
                current_view = Constants.VIEWID_CONTENT;
                break;

            case Constants.UTIL_RATE:
                // Cases 1000 to 1002 read only intent[1]; intent[0] is not used.
                if (intent != null && intent.length > 1 && intent[1] != null) {
                    doRate(intent[1].toString());
                } else {
                    doRate(null);
                }
                break;
            case Constants.UTIL_RECOMMEND:
                if (intent != null && intent.length > 1 && intent[1] != null) {
                    doRecommend(intent[1].toString());
                } else {
                    doRecommend(null);
                }
                break;
            case Constants.UTIL_FEEDBACK:
                if (intent != null && intent.length > 1 && intent[1] != null) {
                    doFeedback(intent[1].toString());
                } else {
                    doFeedback(null);
                }
                break;
            case Constants.UTIL_CLIENT_WEBSITE:
                goToClientWebsite();
                break;
            case Constants.UTIL_POP_UP:
                if (intent != null && intent.length > 0) {
                    showPopUp(intent[0].toString());
                }
                break;
            case Constants.VIEWID_CROSSAPP:
                // From 3004, intent[0] is passed as text. Otherwise it must parse as an int.
                if (from == Constants.VIEWID_LANDING_VIEW_PAGE) {
                    if (intent != null && intent.length > 1 && intent[1] != null) {
                        new CrossAppManager(mainCtx, intent[0].toString(), intent[1].toString());
                    } else {
                        new CrossAppManager(mainCtx, intent[0].toString(), "");
                    }

                } else {
                    if (intent != null && intent.length > 1 && intent[1] != null) {
                        new CrossAppManager(mainCtx, Integer.parseInt(intent[0].toString()), intent[1].toString());
                    } else {
                        new CrossAppManager(mainCtx, Integer.parseInt(intent[0].toString()));
                    }

                }
                current_view = id;
                break;
            case Constants.UTIL_EXTERNAL_LINK:
                if (intent != null) {
                    if (intent != null && intent.length > 2) {
                        loadExternalLink(String.valueOf(intent[2]));
                    } else if (intent.length > 1 && intent[1] != null) {
                        loadExternalLink(String.valueOf(intent[0]), intent[1].toString());
                    } else {
                        loadExternalLink(String.valueOf(intent[0]));
                    }
                }
                break;
            case Constants.UTIL_COMMING_SOON_POPUP:
                showComingSoonPopUp();
                break;
            case Constants.UTIL_EXTERNAL_LINK_HOME:
                if (intent != null) {
                    loadExternalLinkHome(String.valueOf(intent[0]));
                }
                break;

            case Constants.UTIL_DOC_CHECK_EXTERNAL_LINK:
                // Connectivity is checked first, so without a network the external view is never
                // built.
                if (networkManager.isConnectedToInternet()) {
                    if (intent != null && intent.length > 1) {
                        loadValdoxanExternalView(String.valueOf(intent[0]),
                                String.valueOf(intent[1]));
                    } else if (intent != null && intent.length > 0) {

                        loadValdoxanExternalView(String.valueOf(intent[0]), null);
                    }

                } else {
                    showInternetErrorMsgDialog();
                }
                break;
            case Constants.UTIL_CONTENT_UPDATE:
                // The language is recorded even when the update check is skipped for request code
                // 480.
                languageBeingDownloaded = Constants.LANGUAGE_NAME;

                if (lastRequestCode != Constants.UPDATE_DOWNLOAD_MANAGER_REQUEST_CODE) {
                    checkForUpdates();
                }

                break;

            case Constants.UTIL_SEND_EMAIL:
                try {
                    if (intent != null && intent.length > 0) {
                        sendMail((EmailContentDataNode) intent[0]);
                    }
                } catch (Exception e) {
                    // The argument may be a 1-based index into the configured e-mails instead of a node
                    if (intent != null && intent.length > 0 && !intent[0].equals("")) {
                        EmailConfigurationBehaviour emailConfigurationBehaviour = EmailConfigurationBehaviour.getInstance(mainCtx);
                        // For example, "2" selects the second configured entry, index 1.
                        sendMail(emailConfigurationBehaviour.getEmailConfigurationList().get(Integer
                                .parseInt((String) intent[0]) - 1));
                    }
                }
                break;

            case Constants.VIEWID_PERTICULAR_TOOL_TOC:
                // The guideline id is taken from intent[2] when there are three or more elements,
                // otherwise from intent[0] or the folder item it holds; none keep the current one.
                if (intent != null && intent.length > 2) {
                    guidelineId = intent[2].toString();
                } else if (intent != null && intent.length > 0 && !(intent[0] instanceof GuidelineFolderItem)) {
                    guidelineId = intent[0].toString();
                } else if (intent != null && intent.length > 0 && intent[0] != null
                        && intent[0] instanceof GuidelineFolderItem) {
                    GuidelineFolderItem item = (GuidelineFolderItem) intent[0];
                    guidelineId = item.guidelineID;
                }
                loadToolToc();
                break;

            case Constants.VIEWID_TOC_ALL_TOOL:
                loadToolToc();
                // Recorded as the TOC view, so an immediate TOC request is skipped.
                current_view = Constants.VIEWID_TOC;
                break;

            case Constants.VIEWID_INTERACTIVE_TOOLS_VIEW:
                if (intent != null && intent.length > 2) {
                    // Full form is (kind, id, value). With two elements the kind defaults to
                    // "SubjectArea". With one it is ("SubjectArea", "0", intent[0]).
                    loadInteractiveToolsView((String) intent[0], (String) intent[1],
                            (String) intent[2]);
                } else if (intent != null && intent.length > 1) {
                    loadInteractiveToolsView("SubjectArea", (String) intent[0], (String) intent[1]);
                } else {
                    loadInteractiveToolsView("SubjectArea", "0", (String) intent[0]);
                }
                break;
            case Constants.VIEWID_CUSTOM_GRID_FOLDER_VIEW:
                // Reads intent[1], so at least two elements are required.
                loadCustomGridFolderview((String) intent[1]);
                break;
            case Constants.VIEWID_PDF_GENERATOR:
                if (intent != null && intent.length > 1) {
                    generatePDF(intent[0].toString(), intent[1].toString());
                }
                break;
            case Constants.CUSTOM_DIALOG:
                if (intent != null) {
                    loadCustomMessageDialog(String.valueOf(intent[0]));
                }
                break;
            case Constants.UTIL_ONE_BUTTON_ALERT:
                if (intent != null) {
                    showOneButtonAlert(mainCtx,
                            appCommonUI.getGeneralInformation().getAppName(),
                            intent[0].toString(), intent[1].toString());
                }
                break;
            case Constants.UTIL_EXTERNAL_LINK_HOME_UPDATE_NOTIFICATION:

                if (intent != null) {
                    if (intent != null && intent.length > 1 && intent[1] != null) {
                        loadExternalLinkHomeUpdateNotification(String.valueOf(intent[0]),
                                intent[1].toString());
                    } else {
                        loadExternalLinkHomeUpdateNotification(String.valueOf(intent[0]));
                    }
                }
                break;
            case Constants.UTIL_SHARE_CONTENT:
                if (intent != null)
                    shareText(intent[0].toString());
                break;
            case Constants.LEGENDE_DIALOG:
                if (intent != null)
                    showLegendeDialog();
                break;

            case Constants.UTIL_SEND_PDF:

                if (intent != null)
                    sendPdfFile(intent[0].toString(), intent[1].toString(),
                            intent[2].toString(), intent[3].toString(), intent[4].toString());
                break;

            case Constants.VIEWID_POWER_OFF:
                finish();
                break;

            case Constants.UTIL_PRINT_PDF:
                doWebViewPrint(intent[0].toString());
                break;

            case Constants.UTIL_SUPPORT_EMAIL:
                // With three elements, intent[0] and intent[2] are used. With two, intent[0] and
                // intent[1].
                if (intent.length > 2 && intent[2] != null && intent[2] != null && intent[0] != null && intent[0] != null) {
                    doTechnicalSupportEmail(intent[0].toString(), intent[2].toString());
                } else if (intent.length > 1 && intent[0] != null && intent[1] != null) {
                    doTechnicalSupportEmail(intent[0].toString(), intent[1].toString());
                }
                break;

            case Constants.CLOSE_APP:
                finish();
                break;

            case Constants.VIEWID_HEALTH_CHECKUP:
                loadHealthCheckup((Integer) intent[0]);
                break;

            case Constants.VIEWID_ESC_CALENDAR:
                loadESCCalenderView();
                break;

            case Constants.VIEWID_VIDEO_TUTORIAL:
                if (intent != null && intent.length > 0) {
                    loadVideoView(String.valueOf(intent[0]), from);
                } else {
                    loadVideoView(null, from);
                }
                break;

            case Constants.VIEWID_AUDIO_TUTORIAL:
                if (intent != null && intent.length > 0) {
                    loadAudioView(String.valueOf(intent[0]), from);
                }
                break;

            case Constants.TABBAR_NEXT:
                bottomBarItemClicked(Constants.HISTORY_NEXT_CLICK);
                break;

            case Constants.TABBAR_BACK:
                // The flag is set before the click, so bottomBarItemClicked sees it. Case 100100
                // performs the same click with the flag true.
                postHistorytabClick = false;
                bottomBarItemClicked(Constants.HISTORY_PREV_CLICK);
                break;

            case Constants.VIEWID_CONTENT_VIEW:
                // intent[2] must be numeric. This is the only content load that passes -1 instead
                // of 1.
                loadContentView(intent[0].toString(), null, intent[1].toString(),
                        Integer.parseInt(intent[2].toString()), -1, false);
                break;

            case Constants.VIEWID_BB_UPDATE_VIEW:
                current_view = id;
                if (intent != null && intent.length > 0) {
                    loadBBUpdateViews(Integer.valueOf(intent[0].toString()));
                } else {
                    loadBBUpdateViews(1);
                }
                break;

            case Constants.VIEWID_VALDOXAN:
                loadValdoxanView();
                break;

            case Constants.VIEWID_DRAW_IMAGE:
                if (intent != null) {
                    // A non-null intent must hold three elements.
                    loadImagedrawingView(intent[0].toString(), intent[1].toString(), intent[2].toString());
                } else {
                    loadImagedrawingView("", " ", " ");
                }
                break;

            case Constants.VIEWID_SUBJECT_AREA_POPUP:
                showSubjectAreaPopup();
                // Recorded in currentFragment, not current_view, so the previous view stays
                // current.
                currentFragment = 3002;
                break;

            case Constants.VIEWID_DUAL_SEARCH:
                if (current_view != Constants.VIEWID_DUAL_SEARCH) {
                    loadSecondSearch(from, 0, "");
                }
                break;

            case Constants.VIEWID_FAQ_TOC:
                loadFAQToc(-1, 0);
                break;

            case Constants.VIEWID_FACH_INFO_TOC:
                loadFachInfoToc(0, -1);
                break;

            case Constants.VIEWID_RATGEBER_TOC:
                loadRatgeberMultiToc(-1, 0);
                break;

            case Constants.VIEWID_RATGEBER_CONTENT_VIEW:
                loadRatgeberHTMLContentView(intent[0].toString(), intent[1].toString(), (Integer) intent[2],
                        (Integer) intent[3]);
                break;

            case Constants.VIEWID_FAQ_CONTENT_VIEW:
                loadFAQContentView(intent[0].toString(), intent[1].toString(), (Integer) intent[2]);
                break;

            case Constants.VIEWID_FACH_INFO_CONTENT_VIEW:
                loadFachInfoContentView(intent[0].toString(), intent[1].toString(), (Integer) intent[2]);
                break;

            case Constants.VIEWID_RESOURCE_CENTER_CONTENT_VIEW:
                loadResourcesCenterContentView(intent[0].toString(), intent[1].toString(), intent[2].toString());
                break;

            case Constants.VIEWID_RESOURCE_CENTER_TOC:
                loadResoureCenterToc();
                break;

            case Constants.VIEWID_LIEFERE:
                loadLiefere();
                break;

            case Constants.VIEWID_CUSTOM_CONTENT_VIEW:
                loadCustomContentView(intent[0].toString());
                break;

            case Constants.VIEWID_CONTENT_TOOL_VIEW_WITH_WEBSERVICE:
                if (networkManager.isConnectedToInternet()) {
                    loadContentToolViewWithWebserviceResponse();
                } else {
                    showInternetErrorMsgDialog();
                }
                break;

            case Constants.VIEWID_SHOW_INIT_VIEW:
                showInitialViews();
                break;

            case 50001:
                // The check compares against 2, but the case records 50001. A repeated 50001
                // therefore reloads, while a request coming from the TOC view is skipped.
                if (current_view != Constants.VIEWID_TOC) {
                    if (intent != null) {
                        String numTree = "";
                        if (intent.length > 2) {
                            guidelineId = (String) intent[1];
                            numTree = (String) intent[2];
                        } else if (intent.length > 1) {
                            guidelineId = (String) intent[0];
                            numTree = (String) intent[1];
                        }
                        if (guidelineId != null && !guidelineId.equals("")) {
                            // Splash mode 2 is used only when a non-empty guideline id was passed.
                            // An empty id loads nothing.
                            loadSplashView(guidelineId, 2);
                            loadGuidelineToc(numTree);
                        }
                    } else if (guidelineId == null) {
                        loadToc();
                    } else {
                        if (contentGuidelineID != null && contentGuidelineID.length() > 0) {
                            guidelineId = contentGuidelineID;
                        }
                        loadSplashView(guidelineId, 1);
                        loadToc();
                    }
                }
                current_view = id;
                break;

            case 50002:
                if (current_view != Constants.VIEWID_TOC) {
                    // Like 50001, but it uses splash mode 3, needs a non-empty intent, and also
                    // stores the content guideline as the landing id.
                    if (intent != null && intent.length > 0) {
                        String numTree = "";
                        if (intent.length > 2) {
                            guidelineId = (String) intent[1];
                            numTree = (String) intent[2];
                        } else if (intent.length > 1) {
                            guidelineId = (String) intent[0];
                            numTree = (String) intent[1];
                        }
                        if (guidelineId != null && !guidelineId.equals("")) {
                            loadSplashView(guidelineId, 3);
                            loadGuidelineToc(numTree);
                        }
                    } else if (guidelineId == null && contentGuidelineID == null) {
                        loadToc();
                    } else {
                        if (contentGuidelineID != null && contentGuidelineID.length() > 0) {
                            guidelineId = contentGuidelineID;
                            landingGuidelineId = contentGuidelineID;
                        }
                        loadSplashView(guidelineId, 1);
                        loadToc();
                    }
                }
                current_view = id;
                break;

            case Constants.HISTORY_PREV_CLICK:
                postHistorytabClick = true;
                bottomBarItemClicked(Constants.HISTORY_PREV_CLICK);
                break;

            default:
                break;
        }

        // Show the ad slider only on the views listed in the sponsor configuration
        try {
            // The configuration is read again on every call. A JSONException is only printed and
            // leaves the slider as it was.
            sponsor = SponsorImageBehaviour.init();
            boolean sponsorStart = false;
            String[] listOfView = sponsor.getListOfViews();
            if (listOfView != null && listOfView.length > 0) {
                for (int i = 0; i < listOfView.length; i++) {
                    // Matching uses the requested id; cases 4 and 5 reassign id to the same value.
                    if (String.valueOf(id).equalsIgnoreCase(listOfView[i])) {
                        sponsorStart = true;
                    }
                }
            }
            // A 1015 request never shows or hides the slider.
            if (id != Constants.UTIL_CONTENT_UPDATE) {
                showAdSlider(sponsorStart);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Dialog popup that appears for Coming soon
     */
    @SuppressLint("CommitTransaction")
    private void showComingSoonPopUp() {
        final MessageAlertDialog messageAlertDialog = new MessageAlertDialog();
        messageAlertDialog.setMessage(CommonStringBehavior.getInstance().getComigSoomPopup());
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        messageAlertDialog.show(getFragmentManager().beginTransaction(), "", true);
    }

    private void showAdSlider(boolean show) {
        try {
            Log.v("AdSlider", "" + show);
            // The view and the sponsor configuration are looked up again on every call, so the
            // slider always reflects the current SponsorImageBehaviour state.
            overlaySponsorView = (OverlaySponsorView) findViewById(R.id.ovrelaySponsor);
            sponsor = SponsorImageBehaviour.init();
            // A null sponsor, a disabled sponsor, or show == false all hide the slider. INVISIBLE
            // hides it but still keeps its layout space.
            if (sponsor != null && sponsor.isEnable() && show) {
                overlaySponsorView.setVisibility(View.VISIBLE);
                String path = Constants.getAdSliderImagesPath(MainActivity.this) + "/" + sponsor.getSponsorImage(mainCtx) + ".png";
                String c = "";
                if (new File(path).exists()) {
                    c += "";
                } else {
                    c += "-";
                }
                Drawable d = Drawable.createFromPath(Constants.getAdSliderImagesPath(MainActivity.this) + "/" + sponsor.getSponsorImage(mainCtx) + ".png");
                overlaySponsorView.setContentImageDrawable(d);
                path = Constants.getAdSliderImagesPath(MainActivity.this) + "/" + sponsor.getDownArrow();
                if (new File(path).exists()) {
                    c += "";
                } else {
                    c += "-";
                }
                // The button size is in dp and is converted to pixels for this screen. For
                // example, 30 dp at density 2.0 gives 60 px, and the int cast drops any fraction.
                overlaySponsorView.setOpenCloseButtonHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) sponsor.getOpenCloseButtonSize(), getResources().getDisplayMetrics()));
                // bitmapsHolder must already be set before this method runs, because it is
                // dereferenced here.
                overlaySponsorView.setCloseSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAdSliderImagesPath(MainActivity.this) + "/" + sponsor.getDownArrow()));
                path = Constants.getAdSliderImagesPath(MainActivity.this) + "/" + sponsor.getUpArrow();
                if (new File(path).exists()) {
                    c += "";
                } else {
                    c += "-";
                }
                overlaySponsorView.setOpenCloseButtonHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) sponsor.getOpenCloseButtonSize(), getResources().getDisplayMetrics()));
                overlaySponsorView.setOpenSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAdSliderImagesPath(MainActivity.this) + "/" + sponsor.getUpArrow()));
                overlaySponsorView.setManualOpen(true);
                overlaySponsorView.setAutomaticOpen(false);
                overlaySponsorView.setCounter(0);
                // The duration only sets a default here. When an occurrence is configured, the
                // block below overrides the automatic-open setting.
                if (sponsor.getDuration() > 0) {
                    overlaySponsorView.setCounter(sponsor.getDuration());
                    overlaySponsorView.setAutomaticOpen(true);
                } else {
                    overlaySponsorView.setAutomaticOpen(false);
                }
                if (sponsor.getShowOnOccurrence() != 0) {
                    // && binds tighter than ||, so automatic opening is skipped if the open state
                    // is anything other than 0 or 100, if it already auto-opened after an
                    // occurrence, or if this launch is not on the occurrence cycle. With an
                    // occurrence of 3, launch counts 1, 4 and 7 give (count - 1) % 3 == 0 and
                    // open; counts 2, 3, 5 and 6 do not.
                    if (Constants.homeSponsorOpenState != 0 && Constants.homeSponsorOpenState != 100 ||
                            Constants.ishomeSponsorAutomicOpenAfterOccurance ||
                            (AppInfoManager.getInstance(this).getAppOpenCount() - 1) % sponsor.getShowOnOccurrence() != 0) {
                        Log.v("Adslider", "already initialised" + Constants.homeSponsorOpenState + "homesponsorautomic" + Constants.ishomeSponsorAutomicOpenAfterOccurance + "count " + AppInfoManager.getInstance(this).getAppOpenCount() + "Occurance" + sponsor.getShowOnOccurrence());
                        overlaySponsorView.setAutomaticOpen(false);
                        overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                    } else {
                        Log.v("AdSlider", "Come here");
                        overlaySponsorView.setAutomaticOpen(true);
                        overlaySponsorView.setCounter(sponsor.getDuration());
                        // A zero duration still opens automatically on an occurrence launch,
                        // through the no-duration mode instead of a countdown.
                        overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(sponsor.getDuration() == 0);
                        // Setting the flag makes every later call take the first branch, so the
                        // occurrence-based opening happens at most once while the flag stays true.
                        Constants.ishomeSponsorAutomicOpenAfterOccurance = true;
                    }
                }
                overlaySponsorView.setOnViewOpenListener(new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        // Each open restarts the countdown from the configured duration. A zero
                        // duration turns off every automatic open and close behaviour instead.
                        if (sponsor.getDuration() > 0) {
                            overlaySponsorView.setCounter(sponsor.getDuration());
                        } else {
                            overlaySponsorView.setCounter(0);
                            overlaySponsorView.setAutomaticOpen(false);
                            overlaySponsorView.setAutomaticClose(false);
                            overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                        }
                        // 100 marks the slider as opened. The occurrence check still accepts 100
                        // and 0, so being opened does not block automatic opening.
                        Constants.homeSponsorOpenState = 100;
                        return null;
                    }
                });
                overlaySponsorView.setOnViewCloseListener(new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        // 101 marks the slider as closed by its close callback. The occurrence
                        // check rejects any value other than 0 and 100, so after a close it will
                        // not auto-open again until the state is reset.
                        Constants.homeSponsorOpenState = 101;
                        return null;
                    }
                });
                overlaySponsorView.setGravity(Gravity.END);
                overlaySponsorView.loadAdSlider();
            } else {
                overlaySponsorView.setVisibility(View.INVISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadResourcesCenterContentView(String product_id, String name_tree, String path) {
        // The analytics event is sent only when a tracker exists and is switched on. Its screen
        // name joins the two ids with "_", so "12" and "3.1" become "12_3.1".
        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn())
            objGoogleAnalytics.catchOnLoadedViewScreen(product_id + "_" + name_tree);

        openPdfFile(path);
    }

    private void loadResoureCenterToc() {
        // History is saved before the fragment is replaced and before current_view and
        // currentFragment are overwritten. It is skipped while isclickingHistoryTab is true.
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        ResourceCenterToc resourceCenterTocFragment = ResourceCenterToc.newInstance();
        loadFragment(resourceCenterTocFragment);
        currentFragment = HistoryBase.RESOURCE_CENTER_TOC;
        current_view = Constants.VIEWID_RESOURCE_CENTER_TOC;
    }

    private void loadLiefere() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        liefereFragment = new LiefereFragment();
        loadFragment(liefereFragment);
        currentFragment = HistoryBase.INFO_VIEW_LIEFERE;
    }

    private void loadLibrary() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        libraryFragment = LibraryFragment.newInstance();
        loadFragment(libraryFragment);
        currentFragment = HistoryBase.LIBRARY;
        current_view = Constants.VIEWID_LIBRARY;
        // The tab bar is highlighted only after current_view holds the new code. The bar may be
        // null, so it is checked first.
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    private void socialMediaPopupView(View v, ArrayList<SocialMediaItem> items) {
        // A new popup is created for every call, anchored to the view passed in as v.
        SocialMediaPopupView dynaPopup = new SocialMediaPopupView(mainCtx);
        dynaPopup.showPopup(mainCtx, v, items);
    }

    private void loadHealthCheckup(int reportType) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        DebugFragment debugFragment = new DebugFragment();
        debugFragment.setActivity(this);
        Bundle bundle = new Bundle();
        bundle.putInt("reportType", reportType);
        debugFragment.setArguments(bundle);
        loadFragment(debugFragment);
        current_view = Constants.VIEWID_HEALTH_CHECKUP;
    }

    private void loadToolContent(String toolID) {
        // This history piece only supplies the tocType and workspace that are passed on to
        // onSingleTocItemClick.
        TocHistoryPiece tocHistoryPiece = new TocHistoryPiece(null, 1, TocFragment.WORKSPACE_GUIDELINE, null);
        ToolInfo toolInfo = HomeScreenDatabaseHandler.getInstance(this).getToolByID(toolID);
        // toolInfo and product must both be found, since each one is dereferenced without a null
        // check.
        GuidelineItem product = HomeScreenDatabaseHandler.getInstance(this).getGuidelineItemFromID(toolInfo.guidelineID);

        // A blocked guideline stops the tool from opening, whatever its download state.
        if (product.isBlocked()) {
            showGuidelineBlockingMsg(product.getGuidelineName());
        } else {
            // When tools may be opened from guidelines that are not downloaded, the download check
            // is skipped and the tool opens directly.
            if (!ToolsViewBehaviour.getInstance(this).isAccessToolsFromNonDownloadedGLs()) {
                if (product.isDownloaded) {
                    activeItemNumTree = toolInfo.getNumTree();
                    TocDataItemNode tocDataItemNode = new TocDataItemNode(toolInfo.getNumTree(),
                            toolInfo.getHtmlPage(), "");
                    onSingleTocItemClick(tocDataItemNode, tocHistoryPiece.tocType, tocHistoryPiece.workspace,
                            toolInfo.getGuidelineID());
                } else {
                    ArrayList<GuidelineItem> products = new ArrayList<>();
                    // The guideline is marked as selected so it is already chosen in the
                    // single-item list given to the download prompt.
                    product.isSelected = true;
                    products.add(product);
                    showGuidelineDownloadPermissionMsg(product.getGuidelineName(), products);
                }
            } else {
                activeItemNumTree = toolInfo.getNumTree();
                TocDataItemNode tocDataItemNode = new TocDataItemNode(toolInfo.getNumTree(),
                        toolInfo.getHtmlPage(), "");
                onSingleTocItemClick(tocDataItemNode, tocHistoryPiece.tocType, tocHistoryPiece.workspace,
                        toolInfo.getGuidelineID());
            }
        }
    }

    private void loadClassicView() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        customContentViewFragment =
                com.brimemex.bb_modules.content.new_content_view.ContentView.newInstance("1.0.0.0", "1", 2,
                        4, ClassicViewBehaviour.getInstance(mainCtx).getTitle(),
                        ClassicViewBehaviour.getInstance(mainCtx).isShowTileNavigationBar());
        loadFragment(customContentViewFragment);
        currentFragment = HistoryBase.NEW_CUSTOM_CONTENT_VIEW;
        current_view = Constants.VIEWID_CLASSIC_VIEW;
    }

    /**
     * This overload does not save history, so a caller that needs an entry must save it first.
     */
    void loadClassicView(String numTree, String guidelineID) {
        customContentViewFragment =
                com.brimemex.bb_modules.content.new_content_view.ContentView.newInstance(numTree, guidelineID,
                        2, 4,
                        ClassicViewBehaviour.getInstance(mainCtx).getTitle(),
                        ClassicViewBehaviour.getInstance(mainCtx).isShowTileNavigationBar());
        loadFragment(customContentViewFragment);
        currentFragment = HistoryBase.NEW_CUSTOM_CONTENT_VIEW;
        current_view = Constants.VIEWID_CLASSIC_VIEW;
    }

    private void generatePDF(String title, String jsonObj) {
        // The PDFGenerator constructor does all the work, so no reference to it is kept.
        new PDFGenerator(this, title, jsonObj);
    }

    private void loadInteractiveToolsView(String from, String ID, String type) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        // Both references are cleared so that only the view created below stays non-null.
        allInteractiveLandingPageGridViewFragment = null;
        allInteractiveDialogFolder = null;
        String name;
        // from and type must not be null. Their matches are case-insensitive, and any value other
        // than "SubjectArea" is looked up as a guideline ID.
        if (from.equalsIgnoreCase("SubjectArea")) {
            name = HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(ID);
        } else {
            name = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineName(ID);
        }
        Bundle bundle = new Bundle();
        bundle.putString("ID", ID);
        bundle.putString("NAME", name);
        bundle.putString("from", from);
        // "FolderView" opens as a dialog on top of the current screen. Every other type replaces
        // the current fragment.
        if (type.equalsIgnoreCase("FolderView")) {
            allInteractiveDialogFolder = new AllInteractiveDialogFolder();
            allInteractiveDialogFolder.setArguments(bundle);
            allInteractiveDialogFolder.show(getFragmentManager(), "folder");
        } else {
            allInteractiveLandingPageGridViewFragment = new AllInteractiveLandingPageGridViewFragment();
            allInteractiveLandingPageGridViewFragment.setArguments(bundle);
            loadFragment(allInteractiveLandingPageGridViewFragment);
        }
        currentFragment = HistoryBase.LANDING_PAGE_HOME_ALL_INTERACTIVE;
        current_view = Constants.VIEWID_INTERACTIVE_TOOLS_VIEW;
    }

    private void loadNewContentView(String treeNum, String guidelineID, int workspace) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        com.brimemex.bb_modules.content.new_content_view.ContentView objNewContentView =
                com.brimemex.bb_modules.content.new_content_view.ContentView.newInstance(treeNum, guidelineID, workspace);
        loadFragment(objNewContentView);
    }

    private void loadRatgeberHTMLContentView(String tocItem, String htmlName, int workspace, int TYPE_LIST) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        customContentViewFragment = com.brimemex.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(tocItem, htmlName, RatgeberMultiTocBehavior.getInstance(getApplicationContext()).getTitle(), true, workspace, true);

        // The listener is set before loadFragment so the fragment already has it when it first
        // builds its page.
        customContentViewFragment.setLoadHtmlDataListener(new com.brimemex.bb_modules.content.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {

            @Override
            public String getHtmlDataToLoadInWebView(ContentNode contentNode) {
                LogCatManager.printLog("printing html");
                // Every node passed to this listener must be a RatgeberMultiTocDataNode, or the
                // cast throws ClassCastException.
                RatgeberMultiTocDataNode faqDataNode = (RatgeberMultiTocDataNode) contentNode;
                return Constants.wrapHtmlData(faqDataNode.makeQAHtmlData());
            }
        });

        loadFragment(customContentViewFragment);
        currentFragment = HistoryBase.NEW_CUSTOM_CONTENT_VIEW;
        current_view = Constants.VIEWID_RATGEBER_CONTENT_VIEW;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    private void loadFAQContentView(String tocItem, String htmlName, int workspace) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        customContentViewFragment = com.brimemex.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(tocItem, htmlName, FAQTocBehavior.getInstance(getApplicationContext()).getTitle(), true, true, workspace);

        customContentViewFragment.setLoadHtmlDataListener(new com.brimemex.bb_modules.content.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {

            @Override
            public String getHtmlDataToLoadInWebView(ContentNode contentNode) {
                // Every node passed to this listener must be a FAQDataNode, or the cast throws
                // ClassCastException.
                FAQDataNode faqDataNode = (FAQDataNode) contentNode;
                return Constants.wrapHtmlData(faqDataNode.makeQAHtmlData());
            }
        });

        loadFragment(customContentViewFragment);
        currentFragment = HistoryBase.NEW_CUSTOM_CONTENT_VIEW;
        current_view = Constants.VIEWID_FAQ_CONTENT_VIEW;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    private void loadFachInfoContentView(String tocItemNumtree, String htmlName, int workspace) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        customContentViewFragment = com.brimemex.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(tocItemNumtree, htmlName, FachInfoTocBehavior.getInstance(getApplicationContext()).getTitle(), "open_pdf", workspace, true);

        loadFragment(customContentViewFragment);
        currentFragment = HistoryBase.NEW_CUSTOM_CONTENT_VIEW;
        current_view = Constants.VIEWID_FACH_INFO_CONTENT_VIEW;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }




    private void loadCustomContentView(String htmlPage) {
        try {
            JSONObject jo = new JSONObject(htmlPage);
            // History is saved before the new fragment replaces the current one, so the entry
            // records the outgoing screen. getString throws JSONException when "title" or
            // "htmlPage" is missing. That happens after the history save, so the entry is kept but
            // no fragment is loaded.
            if (!isclickingHistoryTab)
                saveHistory();
             customContentViewFragment = com.brimemex.bb_modules.content.new_content_view.ContentView.newInstanceForIlandHtmlPage(jo.getString("title"),
                    jo.getString("htmlPage"), true);
            loadFragment(customContentViewFragment);
            currentFragment = HistoryBase.NEW_CUSTOM_CONTENT_VIEW;
            current_view = Constants.VIEWID_CUSTOM_CONTENT_VIEW;
            if (bottomTabBarView != null)
                bottomTabBarView.highLightTabBar(current_view);
            if (objGoogleAnalytics != null) {
                if (objGoogleAnalytics.isOn()) {
                    objGoogleAnalytics.catchOnLoadedContentPageReport("Interactive_" + jo.getString("title"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadCustomContentViewFromHistory(String header, String htmlPage) {
        if (!isclickingHistoryTab)
            saveHistory();
         customContentViewFragment = com.brimemex.bb_modules.content.new_content_view.ContentView.newInstanceForIlandHtmlPage(header, htmlPage, true);
        loadFragment(customContentViewFragment);
        if (objGoogleAnalytics != null) {
            if (objGoogleAnalytics.isOn()) {
                objGoogleAnalytics.catchOnLoadedContentPageReport("Interactive_" + header);
            }
        }
        currentFragment = HistoryBase.NEW_CUSTOM_CONTENT_VIEW;
        current_view = Constants.VIEWID_CUSTOM_CONTENT_VIEW;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    private void loadNewCustomContentView(NewContentViewHistoryDataNode node) {
        if (!isclickingHistoryTab)
            saveHistory();
        // The HTML listener casts every node to FAQDataNode, so this view only works for FAQ
        // content. Any other ContentNode type throws ClassCastException when its page is built.
        customContentViewFragment = com.brimemex.bb_modules.content.new_content_view.ContentView.newInstanceFromHistory(node);
        customContentViewFragment.setLoadHtmlDataListener(new com.brimemex.bb_modules.content.new_content_view.ContentView
                .LoadHtmlDataListener<ContentNode>() {
            @Override
            public String getHtmlDataToLoadInWebView(ContentNode node) {
                return Constants.wrapHtmlData(((FAQDataNode) node).makeQAHtmlData());
            }
        });
        loadFragment(customContentViewFragment);
        currentFragment = HistoryBase.NEW_CUSTOM_CONTENT_VIEW;
        current_view = Constants.VIEWID_CUSTOM_CONTENT_VIEW;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    private void loadContentToolViewWithWebserviceResponse() {
        // Nothing loads, and no history is saved, when the Impfcheck behaviour has no instance.
        if (ImpfcheckModuleBehavior.getInstance(getApplicationContext()) != null) {
            ImpfcheckModuleBehavior objImpfcheckBehav = ImpfcheckModuleBehavior.getInstance(getApplicationContext());


            if (!isclickingHistoryTab)
                saveHistory();

            // This local variable shadows the field, so customContentViewFragment keeps pointing
            // at the previously loaded custom view.
            com.brimemex.bb_modules.content.new_content_view.ContentView customContentViewFragment =
                    com.brimemex.bb_modules.content.new_content_view.ContentView.newInstanceForIlandHtmlPage(objImpfcheckBehav.getTitle(),
                    objImpfcheckBehav.getHtmlPage(), objImpfcheckBehav.getWebservice(), objImpfcheckBehav.isEmail(),
                    objImpfcheckBehav.getVaccinationResult(), true);
            currentFragment = HistoryBase.NEW_CUSTOM_CONTENT_VIEW;
            // Unlike the other custom content views, which use 5010, this screen highlights tab
            // code 155.
            current_view = 155;
            loadFragment(customContentViewFragment);
            if (bottomTabBarView != null)
                bottomTabBarView.highLightTabBar(current_view);

            if (objGoogleAnalytics != null) {
                if (objGoogleAnalytics.isOn()) {
                    objGoogleAnalytics.catchOnLoadedContentPageReport(Constants.TOOL_CONTENT_SCREEN + "_" + objImpfcheckBehav.getTitle());
                }
            }
        }
    }

    private void loadVideoManager(boolean editMode, String guidelineId) {
        if (!isclickingHistoryTab)
            saveHistory();
        // This overload also reports screen state 30 to Adobe Analytics. The three-argument
        // overload does not.
        VideoManager videoManager = VideoManager.newInstance(editMode, guidelineId);
        loadFragment(videoManager);
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(Constants.VIEWID_VIDEO_MANAGER);
        }
        currentFragment = 141;
        current_view = Constants.VIEWID_VIDEO_LIST_TUTORIAL;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);


    }

    private void loadVideoManager(boolean editMode, String guidelineId, String guideLineName) {
        if (!isclickingHistoryTab)
            saveHistory();
        VideoManager videoManager = VideoManager.newInstance(editMode, guidelineId, guideLineName);
        loadFragment(videoManager);
        currentFragment = 141;
        current_view = Constants.VIEWID_VIDEO_LIST_TUTORIAL;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);

    }

    private void loadVideoDetailsView(final int positionInList, final String iguidelineId) {
        // The video list arrives through a callback. The details view opens only if positionInList
        // is inside the list and the video file already exists on disk. Otherwise nothing is
        // loaded, but the screen codes and tab highlight below still change.
        VideoManagerBehavior.getInstance(mainCtx).getVideoList(mainCtx, iguidelineId, false,
                new com.brimemex.supporting_modules.dialog.Callback<Void, ArrayList<VideoManagerListAdapter.VideoManagerListNode>>() {
                    @Override
                    public Void callback(ArrayList<VideoManagerListAdapter.VideoManagerListNode>... params) {
                        if (positionInList < (params[0].size())) {
                            node = params[0].get(positionInList);
                            File file = new File(Constants.getVideoManagerViewVideoPath(MainActivity.this) + "/" + node.getVideoFileName());
                            if (file.exists()) {
                                VideoDetailsView videoDetailsView = VideoDetailsView.newInstance(positionInList, iguidelineId);
                                loadFragment(videoDetailsView);
                            }
                        }
                        return null;
                    }


                }

        );
        currentFragment = HistoryBase.VIDEO_DETAILS_VIEW;
        current_view = Constants.VIEWID_VIDEO_DETAILS_VIEW;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
        // Here history is saved after the list request has been issued, not before loading as in
        // the other load methods.
        if (!isclickingHistoryTab)
            saveHistory();

    }

    private void loadContentView(String guidelineName, String numTree, String htmlPage, int type, int crud_id, boolean pdfVisible) {

        System.out.println("Analytics Screen Name:- "
                + GoogleAnalyticsViewName.getInstance().getGetGANameKeyValuePairList().get("9"));

        contentGuidelineID = guidelineName;
        // A guideline that is blocked, not downloaded or deleted clears both contentGuidelineID
        // and guidelineId. After that, only pages whose HtmlPage contains "interactive" still
        // open.
        if (HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isBlocked()
                || !HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isDownloaded()
                || HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isDeleted()) {
            contentGuidelineID = null;
            guidelineId = null;
        }
        if (htmlPage.contains("interactive") || (contentGuidelineID != null &&
                HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isDownloaded())) {
            // During history navigation, an entry is saved only when the request came from search.
            // Both flags are reset so the next load behaves normally.
            if (!isclickingHistoryTab) {
                saveHistory();
                isSearchClick = false;
            } else {
                if (isSearchClick) {
                    postHistorytabClick = false;
                    saveHistory();
                    isSearchClick = false;
                    postHistorytabClick = false;
                }
            }
            Bundle args = new Bundle();
            args.putString("Guideline", guidelineName);
            args.putInt("WhichToc", type);
            args.putString("NumTree", numTree);
            args.putInt("requestFrom", crud_id);
            args.putString("HtmlPage", htmlPage);
            ContentView frag = new ContentView();
            args.putBoolean("PdfVisible", pdfVisible);
            frag.setBarClickListener(new OnBarClickListener() {
                @Override
                public void onBarClickListener(TreeViewNode node, NavigationBar view) {
                    // Bar taps on interactive pages are ignored. Otherwise the TOC opens at the
                    // tapped node, with the history flags set as for a normal button tap.
                    if (!node.getHtmlPage().contains("interactive")) {
                        String numTree = node.getNumTree();
                        String currLevel = String.valueOf(node.getLevel() + 1);
                        nonHistoryButtonClick = true;
                        postHistorytabClick = false;
                        guidelineId = node.getGuidelineId();
                        loadGuidelineToc(numTree);
                    }
                }
            });
            frag.setOnHomeButtonClickListener(this);
            frag.setArguments(args);
            // Flipping to the PDF clears the history-tab flags, so the next navigation and the
            // next onPause save history again.
            frag.setOnFlipPdfClickListener(new OnFlipPdfClickListener() {
                @Override
                public void onFlipPdfClickListener() {
                    isclickingHistoryTab = false;
                    postHistorytabClick = false;
                }
            });
            loadFragment(frag);
            this.contentView =frag;
            currentFragment = HistoryBase.CONTENT_VIEW;
            current_view = Constants.VIEWID_CONTENT;
            if (bottomTabBarView != null)
                bottomTabBarView.highLightTabBar(Constants.VIEWID_HISTORY);
        }
    }

    private void shareText(String shareText) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        // shareText is appended directly after the "?", so it must already be URL-encoded query
        // parameters.
        String sampleDomain = "www.content-share.example/sharedcontent?";
        sendIntent.putExtra(Intent.EXTRA_TEXT, sampleDomain + shareText);
        startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    private boolean handleShareEvent(Uri uriId) {
        boolean isShareEvent = false;
        if (uriId != null) {


            // A missing or non-numeric "v" parameter makes parseInt throw NumberFormatException,
            // which propagates to the caller. Only value 2008 counts as a share event.
            int viewFlag = Integer.parseInt(uriId.getQueryParameter("v"));
            switch (viewFlag) {
                case Constants.VIEWID_CONTENT_VIEW:
                    isShareEvent = true;
                    break;
            }
        }
        return isShareEvent;
    }

    private void loadNewsTool(int newsType) {
        if (!isclickingHistoryTab)
            saveHistory();
        newsToolFragment = new NewsToolFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("newsType", newsType);
        newsToolFragment.setArguments(bundle);
        loadFragment(newsToolFragment);
        currentFragment = HistoryBase.INFO_VIEW_NEWS_TOOL;
        current_view = Constants.VIEWID_NEWSTOOL;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    private void loadBBUpdateViews(int position) {
        if (!isclickingHistoryTab)
            saveHistory();
        bbUpdateViewsFragment = new BBUpdateViews();
        Bundle bundle = new Bundle();
        bundle.putInt("newsType", position);
        bbUpdateViewsFragment.setArguments(bundle);
        loadFragment(bbUpdateViewsFragment);
        currentFragment = HistoryBase.INFO_VIEW_BB_UPDATE_VIEW;
        current_view = Constants.VIEWID_BB_UPDATE_VIEW;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);

    }

    private void loadBottomBar() {
        bottomTabBarView = new BottomTabBarView();
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.frameBottomContainer, bottomTabBarView)
                .commitAllowingStateLoss();
    }

    private void initializeMain() {

        loadBottomBar();


        appInfoManager.setModularBuildUpdateNumber(Constants.ModularBuildUpdateNumber);

        DynamicTocLoader dynamicTocLoader = new DynamicTocLoader(this, tempdataManager);
        // Each tempdataManager read or write is wrapped in connectDB and closeDB.
        tempdataManager.connectDB();
        boolean isAppOnDebuggingMode = tempdataManager.getBoolean("appDebugging");
        tempdataManager.closeDB();
    }

    private void updateConfiguration() {
        Configuration config = getResources().getConfiguration();

        // API 24 and later use setLocale. Older versions set the locale field directly. The
        // language code is lowercased first, so "DE" becomes Locale "de".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            config.setLocale(new Locale(appInfoManager.getCurrentLanguage().toLowerCase()));
        else
            config.locale = new Locale(appInfoManager.getCurrentLanguage().toLowerCase());
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    //On Start
    @Override
    protected void onStart() {
        super.onStart();
        // Analytics, the update check and the background flag run only after user authentication.
        // The update checker is created on the first start and then reused.
        if (userAuthenticationCompleted) {
            if (objGoogleAnalytics != null) {
                if (objGoogleAnalytics.isOn()) {
                    objGoogleAnalytics.catchOnstart();
                }
            }
            if (checkForAppUpdateStatus != null) {
                if (checkForAppUpdateStatus.isUpdate()) {
                    checkForAppUpdateStatus.checkAppUpdateStatus();
                }
            } else {
                checkForAppUpdateStatus = new CheckForAppUpdate(MainActivity.this);
                if (checkForAppUpdateStatus.isUpdate()) {
                    checkForAppUpdateStatus.checkAppUpdateStatus();
                }
            }
            tempdataManager.connectDB();
            // Marks the app as being in the foreground.
            tempdataManager.setBoolean("isAppOnBackground", false);
            tempdataManager.closeDB();

        }
    }

    /*
     *App Restart
     */
    private void restartApp() {

        Intent mStartActivity = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());

        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(mStartActivity);

    }


    /**
     * Starts the launch intent like restartApp and always returns true.
     */
    boolean restartsApp() {
        Intent mStartActivity = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());

        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(mStartActivity);

        return true;

    }

    /**
     * Returns true only when a login screen was opened. That is either the DocCheck activity, for
     * unverified users with country code "DE" when DocCheck is enabled, or the Stark view, when
     * Stark login is enabled and not yet verified. The result comes back under request code 11001.
     * A null countryCode throws NullPointerException.
     */
    private boolean docCheckLogin(String countryCode) {
        boolean status = false;
        DocCheckBehavior docObject = DocCheckBehavior.getInstance(getApplicationContext());
        if (!appInfoManager.isDocCheckVerified() && countryCode.equals("DE")) {
            status = docObject.isEnable();
            if (status) {
                Intent docCheckIntent = new Intent(mainCtx, DocCheckLogin.class);
                docCheckIntent.putExtra("loginId", docObject.getId());
                docCheckIntent.putExtra("templateName", "s_mobile");
                docCheckIntent.putExtra("countryCode", "de");
                startActivityForResult(docCheckIntent, 11001);
            }
        } else {
            if (DocCheckBehavior.getInstance(getApplicationContext()).isStarkLoginEnable()
                    && !appInfoManager.isStarkLoginVarified()) {
                status = DocCheckBehavior.getInstance(getApplicationContext()).isStarkLoginEnable();
                loadStarkView();
            }
        }

        return status;
    }

    //On Resume
    @Override
    protected void onResume() {
        super.onResume();
        historyChangeFlag = false;
        // Set to true so that loads triggered while resuming do not add history entries.
        isclickingHistoryTab = true;
        // History is loaded only once per activity instance, the first time the activity resumes.
        if (historyManager == null) {
            if (historyChangeFlag) {
                historyManager = HistoryManager.getInstance(mainCtx, baseBehavior.isMultilingual());
                historyManager.loadHistory(appInfoManager.getCurrentLanguage());
            } else {
                historyManager = HistoryManager.getInstance(mainCtx, false);
                historyManager.loadHistory();
            }

        }

        GuidelineGridViewPagerFragment.firstLoad = true;
        if (!appRestart)
            showRatePopup();
        hideKeyboard();

    }

    //On Pause
    @Override
    protected void onPause() {
        super.onPause();
        isclickingHistoryTab = false;
        // The current screen is added to history on every pause unless a history-tab click is
        // still pending.
        if (!postHistorytabClick) {
            historyManager.setSaveOnHistoryBack(true);
            saveHistory();
        }
        try {
            // EmptyHistoryException only means there was nothing to write, so it is logged and the
            // pause continues.
            if (historyChangeFlag)
                historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());
            else
                historyManager.saveHistoryInDatabase();
            Log.i("History", "Saved");
        } catch (EmptyHistoryException e) {
            e.printStackTrace();
        }

        // The open count goes up on every pause, not only when the app is launched.
        appInfoManager.incrementAppOpenCount();

    }


    @Override
    public void onStop() {
        super.onStop();
        // refresh the settings backup timestamp off the UI thread
        new Thread() {
            @Override
            public void run() {
                try {
                    SettingBackup backup = new SettingBackup(MainActivity.this.mainCtx);
                    backup.getDbDateTimeStamp();
                } catch (ResourceNotFoundOrCorruptException e) {
                    LogCatManager.printLog(e);
                    MainActivity.this.onResourceNotFoundOrCorrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        // The DB is opened and closed around the single write, so the connection does not stay
        // open while the activity is stopped.
        tempdataManager.connectDB();
        tempdataManager.setBoolean("isAppOnBackground", true);
        tempdataManager.closeDB();
        // Resetting the popup flag on every stop lets the subject-area popup count as not open the
        // next time the activity comes back.
        com.brimemex.supporting_modules.utils.io.TemporaryDataManager tempDataManager = new com.brimemex.supporting_modules.utils.io.TemporaryDataManager(mainCtx,
                "SubjectAreaPreference");
        tempDataManager.setBoolean("is_subject_area_popup_opend", false);
        tempDataManager.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        new Thread() {
            @Override
            public void run() {
                try {
                    SettingBackup backup = new SettingBackup(MainActivity.this.mainCtx);
                    backup.getDbDateTimeStamp();
                } catch (ResourceNotFoundOrCorruptException e) {
                    LogCatManager.printLog(e);
                    MainActivity.this.onResourceNotFoundOrCorrupt();
                }
            }
        }.start();
        // This is marked as displayed on every destroy, whether or not the guide was actually
        // shown in this session.
        AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(true);
        com.brimemex.supporting_modules.utils.io.TemporaryDataManager tempDataManager = new com.brimemex.supporting_modules.utils.io.TemporaryDataManager(mainCtx,
                "SubjectAreaPreference");
        tempDataManager.setBoolean("is_subject_area_popup_opend", false);
        tempDataManager.commit();
        // The license checker may never have been created, so it is released only when present.
        if (mChecker != null) {
            mChecker.onDestroy();
        }
    }

    @Override
    public void onBookmarksListItemClick(final String guidelineID, final String nameTree, final int whichTOC, final int itemType) {


        // Marks this as a normal navigation and clears both history-tab flags, so state left by an
        // earlier history-tab click does not carry over.
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        isclickingHistoryTab = false;

        // The lookup result is dereferenced without a check, so guidelineID must match a stored
        // guideline.
        final GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);
        if (ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs()) {

            // A position of -1 sends IDs "4", "3" and "2" to their own tree views. Any other ID
            // falls through to the whichTOC handling below.
            if (glItem.positionOnTOC == -1) {

                if ("4".equals(guidelineID)) {

                    // This branch loads the multi-level Ratgeber TOC. The downloaded-only branch
                    // below uses RatgeberTocBehavior instead.
                    if (RatgeberMultiTocBehavior.loadRatgeberToc(mainCtx) != null) {

                        final NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
                        // Keeps the part after the first underscore: "12_abc" becomes "abc". With
                        // no underscore, indexOf returns -1 and the whole string is kept.
                        node.setId(nameTree.substring(nameTree.indexOf("_") + 1));
                        node.setTitle(glItem.getGuidelineName());
                        node.setSpecificHtmlPage("open_pdf");
                        loadNewCustomContentView(node);
                        return;

                    } else {
                        // The TOC could not be loaded, so a download dialog is shown. Its callback
                        // opens fragment 5003, just as "3" opens 5001 and "2" opens 5002.
                        showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
                            @Override
                            public Object callback(Object... params) {
                                MainActivity.this.onLoadFragment(Constants.VIEWID_RATGEBER_TOC);
                                return true;
                            }
                        });
                        return;
                    }
                } else if ("3".equals(guidelineID)) {

                    // Both FAQ trees must load. If either is null, the download dialog is shown
                    // instead.
                    if (FAQTocBehavior.loadFAQPathogenToc(mainCtx) != null && FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null) {
                        final NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
                        node.setId(nameTree.substring(nameTree.indexOf("_") + 1));
                        node.setTitle(glItem.getGuidelineName());
                        // FAQ content is loaded as HTML data. The Ratgeber and FachInfo nodes use
                        // the "open_pdf" page instead.
                        node.setLoadHtmlData(true);
                        loadNewCustomContentView(node);
                        return;
                    } else {
                        showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
                            @Override
                            public Object callback(Object... params) {
                                MainActivity.this.onLoadFragment(Constants.VIEWID_FAQ_TOC);
                                return true;
                            }
                        });
                        return;
                    }

                } else if ("2".equals(guidelineID)) {

                    // Both FachInfo trees, by pathogen and by trade name, must be present before
                    // the view opens.
                    if (FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) != null && FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {
                        final NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
                        node.setId(nameTree.substring(nameTree.indexOf("_") + 1));
                        node.setTitle(glItem.getGuidelineName());
                        node.setSpecificHtmlPage("open_pdf");
                        loadNewCustomContentView(node);
                        return;
                    } else {
                        showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
                            @Override
                            public Object callback(Object... params) {
                                MainActivity.this.onLoadFragment(Constants.VIEWID_FACH_INFO_TOC);
                                return true;
                            }
                        });
                        return;
                    }
                }
            }

            // Only whichTOC 1 and 2 are handled. Any other value ends the method without loading
            // anything.
            if (whichTOC == 1) {
                if (glItem.isBlocked()) {
                    showContentBlockedMessage(glItem.getGuidelineName());

                } else if (DynamicTocLoader.getIndexTOCItemHashMap() != null && DynamicTocLoader.getIndexTOCItemHashMap().size() > 0) {
                    final TocItem tocItem = DynamicTocLoader.getIndexTOCItemHashMap().get(nameTree);
                    if (tocItem != null) {
                        loadContentView(guidelineID, null, nameTree, whichTOC, 6, false);
                    }
                }
            } else if (whichTOC == 2) {
                // For tools, nameTree carries the HTML number used to look up the tool. The
                // blocked message shows the tool's name tree, not the guideline name.
                final ToolInfo toolItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(nameTree);

                if (toolItem.isBlocked()) {
                    showContentBlockedMessage(toolItem.getNameTree());
                } else {
                    loadContentView(guidelineID, null, nameTree, whichTOC, 6, false);
                }
            }
        } else {
            // Blocked is checked before downloaded, so a blocked guideline shows the blocking
            // message even if it is not downloaded.
            if (!glItem.isBlocked) {
                if (glItem.isDownloaded) {
                    if (glItem.positionOnTOC == -1) {

                        if ("4".equals(guidelineID)) {

                            if (RatgeberTocBehavior.loadRatgeberToc(mainCtx) != null) {

                                final NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
                                node.setId(nameTree.substring(nameTree.indexOf("_") + 1));
                                node.setTitle(glItem.getGuidelineName());
                                node.setSpecificHtmlPage("open_pdf");
                                loadNewCustomContentView(node);
                                return;

                            } else {
                                showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
                                    @Override
                                    public Object callback(Object... params) {
                                        MainActivity.this.onLoadFragment(Constants.VIEWID_RATGEBER_TOC);
                                        return true;
                                    }
                                });
                                return;
                            }
                        } else if ("3".equals(guidelineID)) {

                            if (FAQTocBehavior.loadFAQPathogenToc(mainCtx) != null && FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null) {
                                final NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
                                node.setId(nameTree.substring(nameTree.indexOf("_") + 1));
                                node.setTitle(glItem.getGuidelineName());
                                node.setLoadHtmlData(true);
                                loadNewCustomContentView(node);
                                return;
                            } else {
                                showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
                                    @Override
                                    public Object callback(Object... params) {
                                        MainActivity.this.onLoadFragment(Constants.VIEWID_FAQ_TOC);
                                        return true;
                                    }
                                });
                                return;
                            }

                        } else if ("2".equals(guidelineID)) {

                            if (FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) != null && FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {
                                final NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
                                node.setId(nameTree.substring(nameTree.indexOf("_") + 1));
                                node.setTitle(glItem.getGuidelineName());
                                node.setSpecificHtmlPage("open_pdf");
                                loadNewCustomContentView(node);
                                return;
                            } else {
                                showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
                                    @Override
                                    public Object callback(Object... params) {
                                        MainActivity.this.onLoadFragment(Constants.VIEWID_FACH_INFO_TOC);
                                        return true;
                                    }
                                });
                                return;
                            }
                        }
                    }

                    if (whichTOC == 1) {
                        if (glItem.isBlocked()) {
                            showContentBlockedMessage(glItem.getGuidelineName());

                        } else if (DynamicTocLoader.getIndexTOCItemHashMap() != null && DynamicTocLoader.getIndexTOCItemHashMap().size() > 0) {
                            final TocItem tocItem = DynamicTocLoader.getIndexTOCItemHashMap().get(nameTree);
                            if (tocItem != null) {
                                loadContentView(guidelineID, null, nameTree, whichTOC, 6, false);
                            }
                        }
                    } else if (whichTOC == 2) {
                        final ToolInfo toolItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(nameTree);

                        if (toolItem.isBlocked()) {
                            showContentBlockedMessage(toolItem.getNameTree());
                        } else {
                            loadContentView(guidelineID, null, nameTree, whichTOC, 6, false);
                        }
                    }
                } else {
                    // The permission dialog takes a list, so the single guideline is wrapped in
                    // one and pre-selected.
                    ArrayList<GuidelineItem> listProducts = new ArrayList<GuidelineItem>();
                    glItem.isSelected = true;
                    listProducts.add(glItem);
                    showGuidelineDownloadPermissionMsg(glItem.getGuidelineName(), listProducts);
                }
            } else {
                showGuidelineBlockingMsg("\"" + glItem.getGuidelineName() + "\" guideline");
            }
        }
    }

    @Override
    public void onSingleTocItemClick(TocDataItemNode node, int tocType, int workspace, String productId) {

        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        isclickingHistoryTab = false;
        // Both fields are set, so later screens treat this product as the one navigation started
        // from.
        landingGuidelineId = productId;
        guidelineId = productId;
        if (tocType == 1) {
            if(ToolsViewBehaviour.getInstance(mainCtx).isEnableToolNavigation()) {
                loadContentView(productId, node.toString(), node.getHtmlPage(), 3, 3, false);
            }else {
                loadContentView(productId, node.toString(), node.getHtmlPage(), 2, 2, false);
            }
        } else {
            loadContentView(productId, node.toString(), node.getHtmlPage(), 3, 3, false);
        }
    }

    @Override
    public void onGuidelineTocItemClick(GuidelineSubjectAreaItem node, int tocType, int workspace) {
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        isclickingHistoryTab = false;
        guidelineId = node.id;
        isSubjecctArea = node.isSubjectArea;
        if (node.isSubjectArea) {
            loadSubjectAreaToc();
        } else {
            // The splash is loaded first and sets guidelineId again with the same value. The TOC
            // load below then runs whether or not a splash was shown.
            if (TocViewBehaviour.getInstance(getApplicationContext()).isShowSplashBeforeTOC()) {
                loadSplashView(guidelineId, -1);
            }
            loadGuidelineToc(null);
        }

    }

    /**
     * Opens a home-screen interactive file directly in mode 2, without the blocked or downloaded
     * checks used for bookmarks.
     */
    public void onHomeInteractiveClick(String GuidelineId, int whichToc, String fileName) {
        guidelineId = GuidelineId;
        loadContentView(String.valueOf(GuidelineId), null, fileName, whichToc, 2, false);
    }

    @Override
    public void onHomeItemClick(String itemType, String itemId) {
        onItemClicked(itemType, itemId);
    }

    /**
     * Loads the splash fragment, then records the guideline as both current and landing guideline
     * so later handlers see the same ID.
     */
    private void loadSplashView(String guidelineId, int splashType) {
        loadSplashViewFragment(guidelineId, splashType);
        this.guidelineId = guidelineId;
        landingGuidelineId = guidelineId;
    }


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
                                onLoadFragment(Constants.VIEWID_RATGEBER_TOC);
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
                                onLoadFragment(Constants.VIEWID_FAQ_TOC);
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
                                onLoadFragment(Constants.VIEWID_FACH_INFO_TOC);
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
                        TocItem tocItem = DynamicTocLoader.getIndexTOCItemHashMap().get(nameTree);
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
                                        onLoadFragment(Constants.VIEWID_RATGEBER_TOC);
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
                                        onLoadFragment(Constants.VIEWID_FAQ_TOC);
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
                                        onLoadFragment(Constants.VIEWID_FACH_INFO_TOC);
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
                                TocItem tocItem = DynamicTocLoader.getIndexTOCItemHashMap().get(nameTree);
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

                    onLoadFragment(Constants.VIEWID_MORE_GUIDELINE, listProducts);}
                else {
                    onLoadFragment(Constants.VIEWID_LOGIN, listProducts);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2 continues startup, either through the splash screen or by extracting package
        // data. Any other result closes the activity.
        if (requestCode == Constants.REQUEST_LOGIN) {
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
            case Constants.DATA_UPDATED_REQUEST_CODE: {
                int result = resultCode;
                switch (result) {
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
                case Constants.UPDATE_DOWNLOAD_MANAGER_REQUEST_CODE: {//for data update
                    lastRequestCode = requestCode;
                    int result = resultCode;
                    switch (result) {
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
            case Constants.NEW_DOWNLOAD_MANAGER_REQUEST_CODE: {
                lastRequestCode = requestCode;
                int result = resultCode;
                switch (result) {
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
            case Constants.GUIDELINE_DOWNLOAD_REQUEST_CODE: {
                lastRequestCode = requestCode;
                if (data!=null){
                    int result = resultCode;
                    switch (result) {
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
            case Constants.SHOW_CONTENT_UPDATE_LOGIN_REQUEST:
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
            onLoadFragment(Constants.VIEWID_HOME);
        } else if (viewId == 1) {
            switch (from) {
                case Constants.VIEWID_HOME:
                case Constants.VIEWID_INFOVIEW:
                    onLoadFragment(Constants.VIEWID_HOME);
                    break;
                case Constants.VIEWID_NEWSTOOL_CONTENT:
                    onLoadFragment(Constants.VIEWID_NEWSTOOL);
                    break;
                case Constants.VIEWID_VIDEO_LIST_TUTORIAL:
                    onLoadFragment(Constants.VIEWID_VIDEO_LIST_TUTORIAL);
                    break;
                case Constants.VIEWID_VIDEO_TUTORIAL:
                    onLoadFragment(Constants.VIEWID_HOW_TO_USE);
                    break;
                default:
                    onLoadFragment(Constants.VIEWID_INFOVIEW);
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
            loadView(Constants.VIEWID_HOME, from, "");
        } else {
            switch (from) {
                case Constants.VIEWID_IMPRINT:
                    loadView(Constants.VIEWID_INFOVIEW, from, "");
                    break;
                case Constants.VIEWID_CALENDAR:
                    loadView(Constants.VIEWID_INFOVIEW, from, "");
                    break;
                case Constants.VIEWID_SUPPORT:
                    loadView(Constants.VIEWID_INFOVIEW, from, "");
                    break;
                case Constants.VIEWID_ESC_CALENDAR:
                    loadView(Constants.VIEWID_INFOVIEW, from, "");
                    break;
                default:
                    loadView(Constants.VIEWID_HOME, from, "");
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
        currentFragment = HistoryBase.SEARCH;
        current_view = Constants.VIEWID_SEARCH;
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
        current_view = Constants.VIEWID_DUAL_SEARCH;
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
            sendAdobeAnalyticsScreenState(Constants.VIEWID_INFOVIEW);
        }
        currentFragment = HistoryBase.INFO_VIEW;
        current_view = Constants.VIEWID_INFOVIEW;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(Constants.VIEWID_INFOVIEW);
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
        currentFragment = HistoryBase.GET_MORE_GL;
        current_view = Constants.VIEWID_MORE_GUIDELINE;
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
                            if (current_view != Constants.VIEWID_HOME) {
                                isclickingHistoryTab = true;
                                if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                                    loadSubjectAreaHomeView(1, "");
                                    SponsorImageBehaviour sponsorImageBehaviour = SponsorImageBehaviour.init();
                                    String[] listOfView = sponsorImageBehaviour.getListOfViews();
                                    boolean showAdSlider = false;
                                    if (listOfView != null && listOfView.length > 0) {
                                        for (int counter = 0; counter < listOfView.length; counter++) {
                                            // The ad slider is shown when the sponsor view list
                                            // holds the view id, compared case-insensitively as
                                            // text; an empty or null list hides it.
                                            if (String.valueOf(Constants.VIEWID_SUBJECT_AREA_HOME).equalsIgnoreCase(listOfView[counter])) {
                                                showAdSlider = true;
                                            }
                                        }
                                    }
                                    showAdSlider(showAdSlider);
                                } else {
                                    loadHomeView(0, "", "");
                                    SponsorImageBehaviour sponsorImageBehaviour = SponsorImageBehaviour.init();
                                    String[] listOfView = sponsorImageBehaviour.getListOfViews();
                                    boolean showAdSlider = false;
                                    if (listOfView != null && listOfView.length > 0) {
                                        for (int counter = 0; counter < listOfView.length; counter++) {
                                            if (String.valueOf(Constants.VIEWID_HOME).equalsIgnoreCase(listOfView[counter])) {
                                                showAdSlider = true;
                                            }
                                        }
                                    }
                                    showAdSlider(showAdSlider);
                                }
                            }
                        } else {
                            if (current_view != Constants.VIEWID_HOME) {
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
                if (extraViewOnStart.getTarget().getId() == Constants.VIEWID_USERGUIDE) {
                    if (UserGuideBehaviour.getInstance(mainCtx).isUserGuideAtFirst()) {
                        AppInfoManager.getInstance(this).serUserGuideAfterDocCheck(false);
                        loadView(Constants.VIEWID_USERGUIDE, -1);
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
            appInfoManager.setModularBuildUpdateNumber(Constants.ModularBuildUpdateNumber);
            // The rate popup is shown at most once per restart because the flag is cleared right
            // after.
            if (appRestart) {
                showRatePopup();
            }
            appRestart = false;
        }
    }


	/**
	 * Asks at most once whether to enable push notifications, and only when notifications are
	 * enabled. Answering No stores isGCMConfirmationAsked so the dialog is not offered again; Yes
	 * continues in checkContactsPermission.
	 */
	@SuppressLint("CommitTransaction")
	private void showGCMConfirmationDialog() {

		GCMBehaviour gcmBehavior = GCMBehaviour.getInstance();
		
		if (gcmBehavior.isEnable()) {

			final String regID = FirebaseInstanceId.getInstance().getToken();
			System.out.println("Device token:- "+regID);
			// The temporary store is opened and closed around each single read or write.
			tempdataManager.connectDB();
			boolean isGCMConfirmationAsked = tempdataManager.getBoolean("isGCMConfirmationAsked");
			tempdataManager.closeDB();
			if (!isGCMConfirmationAsked) {

				gcmBehavior = GCMBehaviour.getInstance();
				GCMConstants.DISPLAY_MESSAGE_ACTION_SERVICE_IDENTIFIER = gcmBehavior.getDisplayMsgActionServiceIndentifier();
				GCMConstants.NOTIFICATION_GCM_SENDER_ID = gcmBehavior.getGcmSenderID();
				GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE = gcmBehavior.getWebserviceURL();	
				GCMConstants.isRestWebService = gcmBehavior.isRestWebService();
				// Method name, namespace and SOAP action are copied only for a non-REST service;
				// for REST they keep their earlier values.
				if(!gcmBehavior.isRestWebService()){
					GCMConstants.METHOD_NAME = gcmBehavior.getMethodName();
					GCMConstants.NAME_SPACE = gcmBehavior.getNamespace();
					GCMConstants.SOAP_ACTION = gcmBehavior.getSoapAction();
				}
				
				

				MessageAlertDialog dialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getNotificationConfirmationDialogMessage(),
						new com.brimemex.supporting_modules.dialog.Callback() {

							@Override
							public Object callback(Object... params) {
								checkContactsPermission();
								return null;
							}
						}, new com.brimemex.supporting_modules.dialog.Callback() {

							@Override
							public Object callback(Object... params) {
								tempdataManager.connectDB();
								tempdataManager.setBoolean("isGCMConfirmationAsked", true);
								tempdataManager.closeDB();
								return null;
							}
						});

				dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getYesButtonTitle());
				dialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
				dialog.show(getFragmentManager().beginTransaction(), "dialog", true);

				GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE = CommonStringBehavior.getInstance()
						.getNotificationRegistrationFailedMessage();

			}
		}
	}

	/**
	 * Runs when the TOC loader finishes. It stores the TOC and both index tables, runs the
	 * backup/restore step and starts the notes/bookmarks migration on a worker thread. It then
	 * chooses between the login screen and the initial views. The analytics warning is requested
	 * at the end in every case, even while authentication may still be running.
	 */
	@Override
	public void onAsychCompleted(ArrayList<TocDataNode> result, Hashtable tocIndexHash, Hashtable toolIndexHash) {

		allGLToc = result;
		indexTocHash = tocIndexHash;
		indexToolHash = toolIndexHash;

		onBackupRestore();

		// start copying operation in new DB
		final Handler handler = new Handler();
		new Thread() {
			public void run() {
				tempdataManager.connectDB();
				boolean isNBShifted = tempdataManager.getBoolean("nb_shifted_done");
				tempdataManager.closeDB();

				// The migration runs only until nb_shifted_done is set. Only constructing the
				// manager is needed here, so the unused variable is kept.
				if (!isNBShifted) {
					@SuppressWarnings("unused")
					NewDBMappingAndMergingManager mgr = new NewDBMappingAndMergingManager(mainCtx);

				}
				// For this one package name only, guideline IDs in the notes/bookmarks table are
				// remapped. The remap is posted to the UI thread after the migration constructor
				// returns.
				if (getPackageName().equals("com.example.publisher.robert_koch_institut_stiko")) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							updateNBGLIDForSTIKO();
						}
					});
				}

			}
		}.start();

		// Login at launch: if not required, the initial views open. If not logged in or
		// remember-me is off, the login view opens. If remembered but offline, the initial views
		// open without re-authentication. If remembered and online, the stored credentials are
		// checked first: success opens the initial views, failure opens the login view.
		if (LoginBehaviour.getInstance(mainCtx).isShowAtAppLaunch()) {
			final LoginPrefrencesHandler loginPrefrencesHandler = LoginPrefrencesHandler.getInstance(mainCtx);
			if (loginPrefrencesHandler.isLoggedIn()) {
				if (loginPrefrencesHandler.isRememberMeEnabled()) {
					if (networkManager.isConnectedToInternet()) {
						showProgress(Constants.getPleaseWaitMsg(this.getResources(), Constants.LANGUAGE_NAME));
						new Thread() {
							public void run() {
								AppLogin appLogin = new AppLogin();
								// success is a field written on the worker thread and read
								// afterwards inside runOnUiThread.
								success = appLogin.authenticateLogin(MainActivity.this, loginPrefrencesHandler.getUserName(),
										loginPrefrencesHandler.getPassword());
								hideProgress();
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										if (success)
											showInitialViews();
										else
											loadAppLoginView();
									}
								});

							}
						}.start();
					} else
						showInitialViews();
				} else

					loadAppLoginView();
			} else

				loadAppLoginView();
		} else
			showInitialViews();

		loadGAWarningPopup();

	}

	/**
	 * Fixed name-to-ID mapping in the notes/bookmarks table: Faq to 3, FachInfo to 2, Ratgeber to
	 * 4.
	 */
	private void updateNBGLIDForSTIKO() {
		NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("Faq", "3");
		NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("FachInfo", "2");
		NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("Ratgeber", "4");

	}

	/**
	 * Shows the analytics warning only when the design information enables it and gaWarningPopup
	 * is not yet stored. Only the positive button stores the flag, so Cancel leaves the popup to
	 * appear on a later call.
	 */
	private void loadGAWarningPopup() {
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog("gaWarningPopup");
		tempdataManager.connectDB();
		boolean showGAWarningPopup = tempdataManager.getBoolean("gaWarningPopup");

		CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
		if (!showGAWarningPopup && AppCommonUI.getInstance(mainCtx).getDesignInformation().isEnableGAWarningPopup()) {
			messageAlertDialog.setMessage(commonStringBehavior.getgAWarningMessage());
			messageAlertDialog.setPositiveCallback(new com.brimemex.supporting_modules.dialog.Callback() {

				@Override
				public Object callback(Object... params) {
					loadSettingsView();
					// Choosing settings from the warning also switches analytics on by default.
					SettingBehaviour.getInstance(MainActivity.this).getAnalyticsSwitchBehavior().setByDefaultOn(true);
					tempdataManager.setBoolean("gaWarningPopup", true);
					tempdataManager.closeDB();
					return null;
				}
			});
			messageAlertDialog.setNegativeCallback(new com.brimemex.supporting_modules.dialog.Callback() {

				@Override
				public Object callback(Object... params) {
					return null;
				}
			});
			messageAlertDialog.setPositiveButtonText(commonStringBehavior.getgASelectSettingButtonText());
			messageAlertDialog.setNegativeButtonText(commonStringBehavior.getgACancelButtonText());
			messageAlertDialog.show(getFragmentManager(), "gaWarningPopup");
		}
	}

	private void loadAppLoginView() {
		AppLogin fragment = new AppLogin();
		loadFragment(fragment);
	}

	/**
	 * Handles a pending requested-guideline download. If guidelines are still not downloaded, it
	 * either asks the user or opens view 1015. If none remain, the flag is cleared so the check
	 * stops.
	 */
	@SuppressWarnings("unused")
	private void checkRequestedGuidelineDownloadedStatus() {

		tempdataManager.connectDB();
		// Check whether a requested guideline download notification is available.
		if (tempdataManager.getBoolean("isRequstedGuidelineDownloaded"))
		{
			// Check whether any requested guidelines are still not downloaded.
			if (HomeScreenDatabaseHandler.getInstance(mainCtx).getCountofUnDownloadedTempGuidelines() > 0)
			{
				ArrayList<GuidelineItem> selectedGuidelineListForDownload = HomeScreenDatabaseHandler.getInstance(mainCtx).getUnDownloadedTempGuidelinesNumber();

				if (DownloadViewBehaviour.getInstance(mainCtx).isShowRemainingGLPopup()) {

					showAlertForDownloadremainningGuidelines(selectedGuidelineListForDownload);

				} else {
					loadView(Constants.VIEWID_HOME, Constants.UTIL_CONTENT_UPDATE, (Object[]) null);
				}

			} else
				tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);

		}
		tempdataManager.closeDB();

	}

	@SuppressWarnings("unused")
	@SuppressLint("CommitTransaction")
	private void loadSplashViewFragment(String guidelineNO, int splashType) {

		Constants.splashVisible = true;
		splashScreenContainer = (RelativeLayout) findViewById(R.id.layoutSplashContainer);
		splashScreenContainer.setVisibility(View.VISIBLE);
		splashScreenContainer.removeAllViews();
		animSlideIn = R.animator.slide_in_bottom;
		animSlideOut = R.animator.slide_out_bottom;
		splashFragment = new SplashScreenFragment();
		Bundle bundle = new Bundle();
		bundle.putString("guidelineNO", guidelineNO);
		bundle.putInt("splashType", splashType);
		splashFragment.setArguments(bundle);
		getFragmentManager().beginTransaction().add(R.id.layoutSplashContainer, new Fragment());
		// commitAllowingStateLoss lets the change go through even after the activity state was
		// saved. The change can then be lost if the activity is recreated.
		getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(R.id.layoutSplashContainer, splashFragment)
				.commitAllowingStateLoss();

	}

	/**
	 * When goToSettingView is set, settings load with the current animation values before the
	 * splash is removed. Afterwards, every later fragment load slides from the left instead of the
	 * bottom.
	 */
	private void removeWelcomeSplash() {
		if (goToSettingView) {
			loadSettingsView();
		} else {
			animSlideIn = R.animator.slide_in_bottom;
			animSlideOut = R.animator.slide_out_bottom;
		}
		getFragmentManager().beginTransaction().remove(splashFragment).commitAllowingStateLoss();
		splashScreenContainer.setVisibility(View.GONE);
		animSlideIn = R.animator.slide_in_left;
		animSlideOut = R.animator.slide_out_left;
		Constants.splashVisible = false;
	}

	/**
	 * On Wi-Fi, an update needs server downloading enabled and canCheckUpdate. On mobile data,
	 * only cellular permission is checked. With no connection, or with cellular not allowed, a
	 * popup appears only for a manual update.
	 */
	private void checkForUpdates() {
		contentUpdateManager = new ContentUpdateManager(mainCtx);
		mainCtx = this;
		DownloadViewBehaviour updateBeh = DownloadViewBehaviour.getInstance(mainCtx);
		networkManager = new com.brimemex.supporting_modules.utils.network.NetworkManager(mainCtx);
		if (networkManager.isInternetConnectedThroughWifi()) {
			if (updateBeh.isEnableServerDownloading() && contentUpdateManager.canCheckUpdate()) {
				updateContent(updateBeh);
			}
		} else if (networkManager.isInternetConnectedThroughMobile()) {
			if (appInfoManager.canDownloadOverCellular()) {
				updateContent(updateBeh);
			} else {
				if (isManualUpdate) {
					showPopUp(appCommonString.getCellularNetworkMsg());
				}
			}
		} else {
			if (isManualUpdate) {
				showPopUp(appCommonString.getInternetConnErrorMsg());
			}
		}
	}

	/**
	 * Replaces tempdataManager with a new instance before handing it to CheckForUpdate, and
	 * records 1015 as the current view and fragment.
	 */
	private void updateContent(DownloadViewBehaviour updateBeh) {
		tempdataManager = new TemporaryDataManager(mainCtx);
		new CheckForUpdate(mainCtx, this, tempdataManager, networkManager, updateBeh.getDownloadingBasePath(), isManualUpdate);
		currentFragment = 1015;
		current_view = Constants.UTIL_CONTENT_UPDATE;
	}

	/**
	 * The loadSettingsView is used to show front setting view *
	 */

	private void loadSettingsView() {

		// History is saved before switching, except while navigating from the history tab.
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		// Settings are identified by current_view 10, currentFragment 110 and tab 10.
		current_view = Constants.VIEWID_SETTING;
		settingFragment = new SettingFragment();
		loadFragment(settingFragment);
		if (adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsScreenState(current_view);
		}

		currentFragment = HistoryBase.INFO_VIEW_SETTING;
		// A NullPointerException while highlighting the tab is reported through onException with
		// code 103.
		try
		{
			if (bottomTabBarView != null) {
				bottomTabBarView.highLightTabBar(Constants.VIEWID_SETTING);
			}
		}
		catch(NullPointerException e)
		{
			onException(e, 103);
		}
	}

	/**
	 * The loadBBToolsView is used to show front tool(other apps) view *
	 */

	private void loadBBToolsView(ArrayList<Integer> expandedGroup) {

		if (!isclickingHistoryTab) {
			saveHistory();
		}
		bbAppsFragment = new BBAppsFragment();
		// ExpandedItem is passed only when groups are given; otherwise the fragment gets no
		// arguments.
		if (expandedGroup != null) {
			Bundle bundle = new Bundle();
			bundle.putIntegerArrayList("ExpandedItem", expandedGroup);
			bbAppsFragment.setArguments(bundle);
		}
		loadFragment(bbAppsFragment);
		currentFragment = HistoryBase.INFO_VIEW_BBI_TOOLS;
		current_view = Constants.VIEWID_BBAPPS;
		if (bottomTabBarView != null) {
			bottomTabBarView.highLightTabBar(Constants.VIEWID_BBAPPS);
		}

	}

	/**
	 * The loadFragment method is used to set and startup the fragment view *
	 */

	private void loadFragment(Fragment fragment) {

		// The same animation pair serves enter/exit and pop, so Back animates the same way. Each
		// screen goes on the back stack so Back returns to the previous one.
		FragmentTransaction transition = getFragmentManager().beginTransaction();
		transition.setCustomAnimations(animSlideIn, animSlideOut, animSlideIn, animSlideOut);
		// setting animation transition type
		transition.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(R.id.frameTopContainer,
				fragment).addToBackStack(null).commitAllowingStateLoss();

	}

	/**
	 * The loadSlaveFragment method is used to set and startup the fragment view
	 * *
	 */

	private void loadSlaveFragment(Fragment fragment) {

		// Same as loadFragment but targets the slave container, so the main container keeps its
		// fragment.
		FragmentTransaction transition = getFragmentManager().beginTransaction();
		transition.setCustomAnimations(animSlideIn, animSlideOut, animSlideIn, animSlideOut);
		// setting animation transition type
		transition.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(R.id.frameTopContainerSlave,
				fragment).addToBackStack(null).commitAllowingStateLoss();

	}

	/**
	 * The loadFullFragment method is used to set and startup the fragment view
	 * over the whole content area *
	 */

	private void loadFullFragment(Fragment fragment) {

		// Replaces the activity's whole content view instead of the top container.
		FragmentTransaction transition = getFragmentManager().beginTransaction();
		transition.setCustomAnimations(animSlideIn, animSlideOut, animSlideIn, animSlideOut);
		// setting animation transition type
		transition.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(android.R.id.content, fragment)
				.addToBackStack(null).commitAllowingStateLoss();

	}

	/**
	 * The loadPrevFragment is used to load previous fragment on the stack *
	 */

	private void loadPrevFragment(Fragment fragment)
	{
		loadFragment(fragment);
	}

	/**
	 * The loadSubjectAreaToc is used to subject area toc *
	 */

	private void loadSubjectAreaToc() {

		// Subject-area TOC history entry of type 107. Its id is set only when guidelineId is
		// non-null, non-empty and not "0".
		TocHistoryPiece historyObj = new TocHistoryPiece(null, 0,
				107, null);

		if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
			historyObj.id = guidelineId;
		}
		LoadTocView(historyObj);

	}

	/**
	 * The loadToc* is used to toc and subject area selection on TOC tap*
	 */

	private void loadToc() {

		// If the selected guideline is not downloaded, the selection is cleared and the guideline
		// TOC loads. The branches below still run, so the guideline TOC can be loaded twice.
		if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
			if (!HomeScreenDatabaseHandler.getInstance(this).isGuidelineDownloaded(guidelineId)) {
				guidelineId = null;
				loadGuidelineToc(null);
			}
		}
		// Association apps showing the guideline TOC open the subject-area TOC only when
		// isSubjecctArea and both subject-area flags are on. Otherwise they open the guideline
		// TOC. Other apps always use guideline "1".
		if (appCommonUI.getGeneralInformation().isAssociationApp()
				&& TocViewBehaviour.getInstance(mainCtx).isShowGuidelineTOC()) {
			if (!isSubjecctArea) {
				loadGuidelineToc(null);
			} else {
				if (SubjectAreaTOCViewBehaviour.getInstance(mainCtx).isEnable()
						&& TocViewBehaviour.getInstance(mainCtx).isShowSubjectAreaTOC()) {
					loadSubjectAreaToc();
				} else {
					loadGuidelineToc(null);
				}
			}
		} else {

			guidelineId = "1";
			loadGuidelineToc(null);
		}
	}


    private void loadGuidelineToc(String whichTree) {
        TocHistoryPiece tHisPiece = new TocHistoryPiece(null, 0, TocFragment.WORKSPACE_GUIDELINE, whichTree);
        // guidelineId is used only when it is non-null, non-empty and not "0". Otherwise
        // tHisPiece.id stays as constructed. The null test must stay first.
        if (guidelineId!= null && !guidelineId.equals("0") && guidelineId.length() > 0) {
            tHisPiece.id = guidelineId;
        }
        LoadTocView(tHisPiece);
    }

    private void loadToolToc() {
        TocHistoryPiece tHisPiece = new TocHistoryPiece(null, 1, TocFragment.WORKSPACE_GUIDELINE, null);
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
        current_view = Constants.VIEWID_TOC;
        currentFragment=HistoryBase.TOC;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(Constants.VIEWID_TOC);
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
                    loadView(Constants.UTIL_CONTENT_UPDATE, -1);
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
            currentFragment=HistoryBase.HOME_SCREEN;
            current_view = Constants.VIEWID_HOME;
            if (bottomTabBarView != null) {
                bottomTabBarView.highLightTabBar(Constants.VIEWID_HOME);
            }
            // Clearing guidelineId means a later TOC load leaves tHisPiece.id as constructed.
            guidelineId = null;
            isSubjecctArea = true;
            contentGuidelineID = null;
            landingGuidelineId = null;
            /**Adobe Analytics Tracker**/
            if(adobeAnalyticsTracker.isOn()) {
                sendAdobeAnalyticsScreenState(Constants.VIEWID_HOME);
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
                loadView(Constants.UTIL_CONTENT_UPDATE, -1);
            }
        }

        dynamicHome = new PharmaHomeViewFragment();
        loadFragment(dynamicHome);
        /**Adobe Analytics Tracker**/
        if(adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(Constants.VIEWID_HOME);
        }
        current_view = Constants.VIEWID_HOME;
        currentFragment= HistoryBase.HOME_SCREEN;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(Constants.VIEWID_HOME);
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
        current_view = Constants.VIEWID_VIDEO_TUTORIAL;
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
            sendAdobeAnalyticsAction(Constants.VIEWID_VIDEO_TUTORIAL, "Video button clicked",videoName);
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
        Uri audioUri = Uri.parse("content://"+ getPackageName() +".FileContentProvider" + fileObj );
        intent.setDataAndType(audioUri , "audio/*");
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
            currentFragment=HistoryBase.VIEW_VIDEO_LIST;
            current_view=Constants.VIEWID_VIDEO_LIST_TUTORIAL;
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
        if(current_view == Constants.VIEWID_HOME) {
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
                            if(String.valueOf(Constants.VIEWID_HOME).equalsIgnoreCase(strViews[vn])){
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
        if(current_view == Constants.VIEWID_INFOVIEW || current_view == Constants.VIEWID_HOME){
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
        current_view = Constants.VIEWID_BOOKMARK;
        Bundle bundle = new Bundle();
        bundle.putInt("whichTOC", whichTOC);
        
        // Rebuilt on every call so it follows the current TOC list.
        clrsList = getColorsList(allGLToc);

        bookmarksViewFragment = new BookmarksViewFragment();
        bookmarksViewFragment.setBookmarkClickInterface(this);
        bookmarksViewFragment.setArguments(bundle);
        loadFragment(bookmarksViewFragment);
        currentFragment=HistoryBase.BOOKMARKS;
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
        current_view = Constants.VIEWID_NOTE;
        Bundle bundle = new Bundle();
        bundle.putInt("whichTOC", whichTOC);
        clrsList = getColorsList(allGLToc);
        notesViewFragment = new NotesViewFragment();
        notesViewFragment.setNotesClickInterface(this);
        notesViewFragment.setArguments(bundle);
        loadFragment(notesViewFragment);
        currentFragment=HistoryBase.NOTES;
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
            case Constants.VIEWID_CALL:
                // value[0] must be non-null, because toString throws otherwise. The number is kept
                // in telUri so it is still available after checkCallPermission.
                String tel = value[0].toString();
                telUri= tel;
                if(tel!=null){
                    checkCallPermission();
                }
                break;
            case Constants.TABBAR_NEXT:
            case Constants.HISTORY_NEXT_CLICK:
                loadView(view,-1,value);
                break;
            case Constants.TABBAR_BACK:
            case Constants.HISTORY_PREV_CLICK:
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
                        if (value[0].toString().equals(String.valueOf(Constants.UTIL_CONTENT_UPDATE)))
                            from = Constants.UTIL_CONTENT_UPDATE;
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
        current_view=Constants.VIEWID_GLOSSOR;
        loadFragment(glosarFragment);
        /**Adobe Analytics Tracker**/
        if(adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(Constants.VIEWID_GLOSSOR);
        }
        currentFragment=HistoryBase.INFO_VIEW_GLOSSAR;
        // bottomTabBarView must already be set, because this loader has no null check, unlike the
        // TOC and home loaders.
        bottomTabBarView.highLightTabBar(Constants.VIEWID_GLOSSOR);
    }

    private void loadLoginView() {
        if(!isclickingHistoryTab){
            saveHistory();
        }
        loginFragment = new LoginFragment();
        loginFragment.setArguments(new Bundle());
        loadFragment(loginFragment);
        current_view = Constants.VIEWID_LOGIN;
        currentFragment=HistoryBase.LOGIN_PAGE;
        // As in loadGlossor, bottomTabBarView must be non-null here.
        bottomTabBarView.highLightTabBar(Constants.VIEWID_LOGIN);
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
        current_view = Constants.VIEWID_LOGIN;
        // This variant does not highlight a bottom tab.
        currentFragment=HistoryBase.LOGIN_PAGE;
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
            current_view = Constants.VIEWID_CALENDAR;
            loadFragment(calendarFragment);
            currentFragment=HistoryBase.INFO_VIEW_CALENDAR;
            if(adobeAnalyticsTracker.isOn()) {
                sendAdobeAnalyticsScreenState(Constants.VIEWID_CALENDAR);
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
        current_view = Constants.VIEWID_ESC_CALENDAR;
        loadFragment(escCalendarFragment);
        currentFragment=HistoryBase.INFO_VIEW_ESC_CALENDAR;
    }

    private void loadMember() {
        if(!isclickingHistoryTab){
            saveHistory();
        }
        memberFragment = new Member();
        current_view = Constants.VIEWID_MEMBER;
        loadFragment(memberFragment);
        /**Adobe Analytics Tracker**/
        if(adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(Constants.VIEWID_MEMBER);
        }
        currentFragment=HistoryBase.INFO_VIEW_MEMBER;
    }




	private void goToClientWebsite() {
		if (!networkManager.isConnectedToInternet()) {
            showInternetErrorMsgDialog();
        } else {
	        ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
	        // The positive callback builds the URL from the stored client website only when the
	        // user confirms. The negative callback does nothing.
	        MessageAlertDialog dialog = new MessageAlertDialog(exter.getMessage(), new Callback() {
				@Override
				public Object callback(Object... params) {
					String url = appCommonUI.getGeneralInformation().getClientWebSite();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://".concat(url.substring(url.indexOf("www.")))));
					startActivity(intent);
					return null;
				}
			}, new Callback() {
				@Override
				public Object  callback(Object... params) {
					return null;
				}
			});
            dialog.setPositiveButtonText(exter.getPositiveButtonText());
            dialog.setNegativeButtonText(exter.getNegativeButtonText());
            dialog.show(getFragmentManager(), "externalLink");
            // The action is logged when the dialog is shown, before the user chooses. A declined
            // link is counted too.
            if(adobeAnalyticsTracker.isOn()){
                sendAdobeAnalyticsAction(Constants.UTIL_CLIENT_WEBSITE,appCommonUI.getGeneralInformation().getClientWebSite());
            }
        }
	}

	@SuppressLint("CommitTransaction")
    private void loadCustomMessageDialog(String message){
		// A null message shows no dialog at all.
		if(message!=null){
			MessageAlertDialog dialog = new MessageAlertDialog(message);
			dialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
			dialog.setPositiveButton(true);
			dialog.show(getFragmentManager().beginTransaction(), "customMsgDialog",true);
		}
	}
	private void loadExternalLink(String link) {

		if (!networkManager.isConnectedToInternet()) {
			showInternetErrorMsgDialog();
		} else {

			if (link.startsWith("www.")) {
				link = "https://".concat(link);
			}
			final String url = link;
			ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
			MessageAlertDialog dialog = new MessageAlertDialog(exter.getMessage(), new Callback() {
				@Override
				public Object callback(Object... params) {
					if (url.length() > 0 && url != null && (url.contains("http://") || url.contains("https://"))) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);
					}
					return null;
				}
			}, new Callback() {
				@Override
				public Object callback(Object... params) {
					return null;
				}
			});
			dialog.setPositiveButtonText(exter.getPositiveButtonText());
			dialog.setNegativeButtonText(exter.getNegativeButtonText());
			dialog.show(getFragmentManager(), "externalLink");
            if(adobeAnalyticsTracker.isOn()){
                sendAdobeAnalyticsAction(Constants.UTIL_EXTERNAL_LINK,link);
            }

		}
	}
	/**
	 * function to handle the external link and redirect to the external web browser
     *
	 * @param link,category
	 */
	private void loadExternalLink(final String link,final String category) {
		// This overload checks connectivity through ConnectivityManager rather than
		// networkManager. A network that is still connecting counts as online.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		if(activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
			String url;
			if (link.startsWith("www.")) {
				url = "https://".concat(link);
			} else {
				url = link;
			}

			ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
			MessageAlertDialog dialog = new MessageAlertDialog(exter.getMessage(), new Callback() {
				@Override
				public Object callback(Object... params) {
					if (url.length() > 0 && url != null && (url.contains("http://") || url.contains("https://"))) {
						if (objGoogleAnalytics != null && objGoogleAnalytics.isOn()) {
							// The Google Analytics event is sent only after the user confirms and
							// a valid http(s) URL is present.
							objGoogleAnalytics.catchOnClickEvent(category, "External link clicked", url, null);
						}
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);
					}
					return null;
				}
			}, new Callback() {
				@Override
				public Object callback(Object... params) {
					return null;
				}
			});
			dialog.setPositiveButtonText(exter.getPositiveButtonText());
			dialog.setNegativeButtonText(exter.getNegativeButtonText());
			dialog.show(getFragmentManager(), "externalLink");
		}else{
			showInternetErrorMsgDialog();
		}
	}




	/**
	 * There is no connectivity check here, so the confirmation dialog appears even when offline.
	 */
	private void loadDocCheckExternalLink(final String link,final String category) {

			String url;
			if (link.startsWith("www.")) {
				url = "https://".concat(link);
			} else {
				url = link;
			}

			ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
			MessageAlertDialog dialog = new MessageAlertDialog(exter.getMessage(), new Callback() {
				@Override
				public Object callback(Object... params) {
					if (url.length() > 0 && url != null && (url.contains("http://") || url.contains("https://"))) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);
					}
					return null;
				}
			}, new Callback() {
				@Override
				public Object callback(Object... params) {
					return null;
				}
			});
			dialog.setPositiveButtonText(exter.getPositiveButtonText());
			dialog.setNegativeButtonText(exter.getNegativeButtonText());
			dialog.show(getFragmentManager(), "externalLink");

	}

	/**
	 * Uses the home alert message and button texts and skips the connectivity check. The analytics
	 * value is the prefixed URL.
	 */
	private void loadExternalLinkHome(String link) {

		final String url = link.startsWith("www.") ? "https://".concat(link) : link;
		ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
		MessageAlertDialog dialog = new MessageAlertDialog(exter.getHomeAlertMessage(), new Callback() {
			@Override
			public Object callback(Object... params) {
				if (url.length() > 0 && url != null && (url.contains("http://") || url.contains("https://"))) {

					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				}
				return null;
			}
		}, new Callback() {
			@Override
			public Object callback(Object... params) {
				return null;
			}
		});
		dialog.setPositiveButtonText(exter.getHomeAlertPositiveButtonText());
		dialog.setNegativeButtonText(exter.getHomeAlertNegativeButtonText());
		dialog.show(getFragmentManager(), "externalLink");
        if(adobeAnalyticsTracker.isOn()){
            sendAdobeAnalyticsAction(Constants.UTIL_EXTERNAL_LINK_HOME,url);
        }

	}

	@SuppressLint("CommitTransaction")
    private void loadExternalLinkHomeUpdateNotification(final String link,final String category) {
        // networkManager may not be set yet when this runs, so one is created on demand.
        if (networkManager==null){
            networkManager = new com.brimemex.supporting_modules.utils.network.NetworkManager(this);
        }

		if (networkManager.isConnectedToInternet()) {

			final String url = link.startsWith("www.") ? "https://".concat(link) : link;
			ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
			final MessageAlertDialog messageAlertDialog = new MessageAlertDialog(exter.getMessage(), new Callback() {
				@Override
				public Object callback(Object... params) {
					if (url.length() > 0 && url != null && (url.contains("http://") || url.contains("https://"))) {
						if (objGoogleAnalytics != null && objGoogleAnalytics.isOn()) {
							objGoogleAnalytics.catchOnClickEvent(category, "External link clicked", url, null);
						}
						// On confirmation the local version is set to the online update version
						// and the update flag is cleared before the browser opens. The update
						// counts as taken once the user says Yes, whatever happens in the browser.
						// connectDB and closeDB bracket every read and write.
						tempdataManager.connectDB();
						tempdataManager.setInt("localVersion", tempdataManager.getInt("onlineDataUpdateVersion"));
						tempdataManager.setBoolean("isDataUpdateAvailable", false);
						tempdataManager.closeDB();
						// -1 is a value none of the load methods here assign. It is set before
						// onLoadFragment(1, "") runs.
						current_view = -1;
						onLoadFragment(Constants.VIEWID_HOME, "");
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);
					}
					return null;
				}
			}, new Callback() {
				@Override
				public Object callback(Object... params) {
					return null;
				}
			});
			// The title and Yes/No labels come from the app's general strings, not from
			// ExternalLinkBehavior.
			messageAlertDialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
			messageAlertDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
			messageAlertDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
			// Shown through an explicit transaction under the tag "guidelineNotDownloaded".
			messageAlertDialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
		} else {
			showInternetErrorMsgDialog();
		}

	}


	@SuppressLint("CommitTransaction")
    private void loadExternalLinkHomeUpdateNotification(final String link) {
        if (networkManager==null){
            networkManager = new com.brimemex.supporting_modules.utils.network.NetworkManager(this);
        }

		if (networkManager.isConnectedToInternet()) {

			final String url = link.startsWith("www.") ? "https://".concat(link) : link;
			ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
			final MessageAlertDialog messageAlertDialog = new MessageAlertDialog(exter.getMessage(), new Callback() {
				@Override
				public Object callback(Object... params) {
					if (url.length() > 0 && url != null && (url.contains("http://") || url.contains("https://"))) {
						tempdataManager.connectDB();
						tempdataManager.setInt("localVersion", tempdataManager.getInt("onlineDataUpdateVersion"));
						tempdataManager.setBoolean("isDataUpdateAvailable", false);
						tempdataManager.closeDB();
						current_view = -1;
						onLoadFragment(Constants.VIEWID_HOME, "");
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);
					}
					return null;
				}
			}, new Callback() {
				@Override
				public Object callback(Object... params) {
					return null;
				}
			});
			messageAlertDialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
			messageAlertDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
			messageAlertDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
			messageAlertDialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
		} else {
			showInternetErrorMsgDialog();
		}

	}



	/**
	 * Opens the imprint. The multipage form opens at the TOC entry whose name contains
	 * "Information". The single-page form always expands the information section.
	 */
	private void loadImprint(String url){

		if(adobeAnalyticsTracker.isOn()){
            sendAdobeAnalyticsScreenState(Constants.VIEWID_IMPRINT);
        }
		try {
			ImprintBehaviour imprintBehaviour = ImprintBehaviour.getInstance(mainCtx);
			if (imprintBehaviour.isMultiPages()) { //multipage
				ArrayList<ImprintNode> imprintToc = imprintBehaviour.getTocList();
				// If several entries match, the last one wins. If none match, url is passed on
				// unchanged.
				for (int item = 0; item < imprintToc.size(); ++item) {
					if (imprintToc.get(item).getNameTree().contains("Information")) {
						url = imprintToc.get(item).getNumTree();
					}
				}
				loadMultiPageImprint(url);
				return;
			}
		}catch (ResourceNotFoundOrCorruptException e) {
			// Reported with code 100, after which execution falls through to the single-page
			// imprint below.
			onException(e, 100);
		}

		//singlepage, also used when the imprint resources could not be read
		if (!isclickingHistoryTab) {
			// Runs before current_view and currentFragment are reassigned, while they still hold
			// the screen being left. It is skipped while isclickingHistoryTab is set.
			saveHistory();
		}

		// The incoming url is replaced here, so the argument only matters in the multipage branch.
		url = "javascript:expandInformation()";
		Bundle bundle = new Bundle();
		bundle.putString("KEY", url);
		imprintFragment = new SinglePageImprint();
		imprintFragment.setArguments(bundle);
		current_view = Constants.VIEWID_IMPRINT;
		loadFragment(imprintFragment);
		currentFragment = HistoryBase.INFO_VIEW_IMPRESSUM;
		bottomTabBarView.highLightTabBar(Constants.VIEWID_IMPRINT);
	}

	/**
	 * To display the page of imprint.
	 */
	private void loadImprint(){

		if(adobeAnalyticsTracker.isOn()){
            sendAdobeAnalyticsScreenState(Constants.VIEWID_IMPRINT);
        }
		ImprintBehaviour imprintBehaviour = ImprintBehaviour.getInstance(mainCtx);
		if (imprintBehaviour.isMultiPages()) { //multipage
			loadImprintToc();

		} else {//singlepage

			if (!isclickingHistoryTab) {
				saveHistory();
			}
			imprintFragment = new SinglePageImprint();
			current_view = Constants.VIEWID_IMPRINT;
			loadFragment(imprintFragment);
			currentFragment = HistoryBase.INFO_VIEW_IMPRESSUM;
			bottomTabBarView.highLightTabBar(Constants.VIEWID_IMPRINT);

		}
	}

	/**
	 * Like the other loaders, this saves history first, then swaps the fragment and records the
	 * view ids.
	 */
	private void loadQuickDrugView(){
		if(!isclickingHistoryTab){
			saveHistory();
        }
		QuickDrugView quickDrugViewFragment=new QuickDrugView();
        // current_view is 11, the same value the imprint uses, while the highlighted tab and the
        // analytics state are 29.
        current_view=11;
        loadFragment(quickDrugViewFragment);
        if(adobeAnalyticsTracker.isOn()){
            sendAdobeAnalyticsScreenState(Constants.VIEWID_QUICK_DRUG_VIEW);
        }
		currentFragment=HistoryBase.QUICK_DRUG_VIEW;
		bottomTabBarView.highLightTabBar(Constants.VIEWID_QUICK_DRUG_VIEW);
    }

	/**
	 * To display the product page
	 */
	private void loadProductPage(String numTree){

        if(!isclickingHistoryTab){
                saveHistory();
        }
        ProductPageFragment=new Production();
        Bundle bundle=new Bundle();
        bundle.putString("NumTree",numTree);
        ProductPageFragment.setArguments(bundle);
        // current_view is 11 here as well, and unlike the other loaders no tab bar item is
        // highlighted.
        current_view=11;
        loadFragment(ProductPageFragment);
        if(adobeAnalyticsTracker.isOn()){
            sendAdobeAnalyticsScreenState(Constants.VIEWID_PRODUCT_PAGE);
        }
        currentFragment=HistoryBase.PRODUCT_PAGE;
    }


	private void loadSupport(){
		if(!isclickingHistoryTab){
			saveHistory();
        }
		supportFragmentFragment=new SupportFragment();
		current_view=Constants.VIEWID_SUPPORT;
		loadFragment(supportFragmentFragment);
		// Analytics is sent only when the Adobe tracker is on. The screen state matches
		// current_view here.
		if(adobeAnalyticsTracker.isOn()){
			sendAdobeAnalyticsScreenState(Constants.VIEWID_SUPPORT);
        }
		currentFragment=HistoryBase.INFO_VIEW_SUPPORT;
		bottomTabBarView.highLightTabBar(Constants.VIEWID_SUPPORT);
	}




	private void loadSponsor(){
		if(!isclickingHistoryTab){
			saveHistory();
		}
		SponsorFragment sponsorFragment=new SponsorFragment();
		// current_view is 18, shared with support, but the analytics state and highlighted tab use
		// 21.
		current_view=18;
		loadFragment(sponsorFragment);
		if(adobeAnalyticsTracker.isOn()){
			sendAdobeAnalyticsScreenState(Constants.VIEWID_SPONSOR);
		}
		currentFragment=HistoryBase.INFO_VIEW_SPONSOR;
		bottomTabBarView.highLightTabBar(Constants.VIEWID_SPONSOR);

	}




	/**
	 * To display the ValdoxanFragment.
	 */
	private void loadValdoxanView(){

		if(!isclickingHistoryTab){
                saveHistory();
        }
        valdoxanFragment=new ValdoxanView();
        current_view=Constants.VIEWID_VALDOXAN;
        loadFragment(valdoxanFragment);
        // The analytics state, current_view and highlighted tab all use 2010.
        if(adobeAnalyticsTracker.isOn()){
            sendAdobeAnalyticsScreenState(Constants.VIEWID_VALDOXAN);
        }
		currentFragment=HistoryBase.VIEW_VALDOXAN;
		bottomTabBarView.highLightTabBar(Constants.VIEWID_VALDOXAN);
	}

	private void loadValdoxanExternalView(String url,String title){

        // History is saved before the connectivity check, so an entry is recorded even when the
        // offline dialog is shown instead.
        if(!isclickingHistoryTab){
            saveHistory();
        }
        if(networkManager.isConnectedToInternet()) {
            valdoxanExternalFragment = new ValdoxanExternalLinkView();
            Bundle bundle = new Bundle();
            // Values of two characters or fewer are replaced by a single space. For example, "ab"
            // or "" becomes " ". The title below follows the same rule.
            if (url.length() > 2) {
                bundle.putString("urlLink", url);
            } else {
                bundle.putString("urlLink", " ");
            }

            if (title.length() > 2) {
                bundle.putString("title", title);
            } else {
                bundle.putString("title", " ");
            }
            valdoxanExternalFragment.setArguments(bundle);
            // The view id 1014 differs from the tab highlighted below, 2010, which is shared with
            // the Valdoxan view.
            current_view = Constants.UTIL_DOC_CHECK_EXTERNAL_LINK;
            loadFragment(valdoxanExternalFragment);
			currentFragment = HistoryBase.UTIL_DOC_CHECK_EXTERNAL_LINK;
			bottomTabBarView.highLightTabBar(Constants.VIEWID_VALDOXAN);
        }else {
            showInternetErrorMsgDialog();
        }
    }


    private void loadHowToUse() {
        // The screen being left is saved to history before the replace, except when the history
        // tab is driving the navigation.
        if (!isclickingHistoryTab)
            saveHistory();
        howToUseFragment = new HowToUseFragment();
        FragmentTransaction fm = getFragmentManager().beginTransaction();
        fm.setCustomAnimations(animSlideIn, animSlideOut);
        // commitAllowingStateLoss does not throw if the activity has already saved its state, but
        // the replace can then be lost when the activity is restored.
        fm.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.frameTopContainer, howToUseFragment).commitAllowingStateLoss();
        if (adobeAnalyticsTracker.isOn())
    		sendAdobeAnalyticsScreenState(Constants.VIEWID_HOW_TO_USE);


        // The number in current_view is the same one sent as the screen state above.
        currentFragment = HistoryBase.INFO_VIEW_HOWTOUSE;
        current_view = Constants.VIEWID_HOW_TO_USE;
    }

    private void loadUserGuide() {
        // The screen being left is saved to history before the replace, except when the history
        // tab is driving the navigation.
        if (!isclickingHistoryTab)
            saveHistory();
        userGuideFragment = new UserGuideFragment();
        FragmentTransaction fm = getFragmentManager().beginTransaction();
        fm.setCustomAnimations(animSlideIn, animSlideOut);
        // The "tag.user.guide" tag lets the fragment manager find this fragment later by tag.
        fm.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.frameTopContainer, userGuideFragment, "tag.user.guide")
                .commitAllowingStateLoss();

        if (adobeAnalyticsTracker.isOn())
    		sendAdobeAnalyticsScreenState(Constants.VIEWID_USERGUIDE);


        // The number in current_view is the same one sent as the screen state above.
        currentFragment = HistoryBase.INFO_VIEW_HOWTOUSE_TUTORIAL;
        current_view = Constants.VIEWID_USERGUIDE;
    }

    private void showInternetErrorMsgDialog() {
        showPopUp(appCommonString.getInternetConnErrorMsg());
    }

    /**
     * The popup has just an OK button and is shown under the tag "popUp".
     */
    private void showPopUp(String message) {
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(message);
        messageAlertDialog.setPositiveButton(true);
        messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        messageAlertDialog.show(getFragmentManager(), "popUp");
    }

    /**
     * technical support email
     *
     * @param category
     * @param toEmailId
     */
    private void doTechnicalSupportEmail(String category, String toEmailId) {
        // A null category skips only the Google Analytics click event. The Adobe state and the
        // mail still go ahead.
        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn() && category != null) {
            objGoogleAnalytics.catchOnClickEvent(category,
                    "Feedback Email Clicked", "Feedback Email", null);
        }
        if (adobeAnalyticsTracker.isOn())
    		sendAdobeAnalyticsScreenState(Constants.UTIL_SUPPORT_EMAIL);


        // A new NetworkManager is made on each call, so the connection is checked at the time of
        // the click.
        networkManager = new com.brimemex.supporting_modules.utils.network.NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager objmail = new MailManager(
                    MainActivity.this);
            objmail.sendSupportEmail(toEmailId);
        } else
            showInternetErrorMsgDialog();
    }


    private void sendMail(EmailContentDataNode emailContentDataNode) {
        // Any IOException in this block ends the method. No mail app is started and no analytics
        // state is sent.
        try {
            networkManager = new com.brimemex.supporting_modules.utils.network.NetworkManager(this);
            Intent emailIntent;
            if (networkManager.isConnectedToInternet()) {
                SdCardManager mSdCardManager = new SdCardManager(this);
                // The file is copied into the backup "pdfs" folder under its own file name. The
                // attachment below points at that copy, so both paths must build the same name.
                if (emailContentDataNode.getFilePath() != null && !emailContentDataNode.getFilePath()
                        .equals("null"))
                    mSdCardManager.writeOnSdCard(emailContentDataNode.getFilePath(), Constants.getBackupPath() + "/pdfs/" + new File(emailContentDataNode.getFilePath()).getName());

                emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("text/html");

                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, emailContentDataNode.getToEmailId());
                emailIntent.putExtra(android.content.Intent.EXTRA_CC, emailContentDataNode.getCcEmailId());
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailContentDataNode.getSubjectText());
                // From API 24 (N), Html.fromHtml takes a mode flag. FROM_HTML_MODE_LEGACY keeps
                // the parsing of the older one-argument call used below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(emailContentDataNode.getBodyText(),
                            Html.FROM_HTML_MODE_LEGACY));
                else

                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(emailContentDataNode.getBodyText()));
                if (emailContentDataNode.getFilePath() != null && !emailContentDataNode.getFilePath().equals(""))
                    emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + Constants.getBackupPath()
                            + "/pdfs/" + new File(emailContentDataNode.getFilePath()).getName()));
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                emailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                try {
                    // If no app can handle ACTION_SEND, the user is offered a store search
                    // instead.
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException ex) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getApplicationContext());
                    alertDialog.setTitle("App not found!");
                    alertDialog.setMessage("Download app");
                    alertDialog.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                            marketIntent.setData(Uri.parse("market://search?q=pdf"));
                            // If no store app is installed either, the click does nothing.
                            try {
                                startActivity(marketIntent);
                            } catch (ActivityNotFoundException ex) {
                            }

                        }
                    });

                    alertDialog.setNegativeButton("Cancel", null);
                    AlertDialog alert = alertDialog.create();
                    alert.show();
                }
                AdobeAnalyticsTracker mAdobeAnalatics = new AdobeAnalyticsTracker(MainActivity.this);
                // The entry is looked up by the string "1016", not by a number. Without an entry,
                // mData stays empty and the view name falls back to "Email".
                AdobeLogDataItem mAdobeLogObject =
                        AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(Constants.UTIL_SEND_EMAIL));
                if (mAdobeAnalatics.isOn()) {
                    HashMap<String, Object> mData = new HashMap<String, Object>();
                    String mViewValue;
                    if (mAdobeLogObject != null) {
                        mData.put("@pageType", mAdobeLogObject.getCategoryName());
                        mData.put("@section", mAdobeLogObject.getCategoryName());
                        mViewValue = mAdobeLogObject.getViewName();
                        // The email subject is added to the view name, so a view name "Mail " with
                        // subject "Asthma" is sent as "Mail Asthma".
                        mViewValue = mViewValue + emailContentDataNode.getSubjectText();
                    } else
                        mViewValue = "Email";
                    mAdobeAnalatics.sendAnalyticsState(mViewValue, mData);
                }
            } else {
                showInternetErrorMsgDialog();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * send email
     *
     * @param category
     */
    private void doFeedback(String category) {
        // A null category skips only the Google Analytics click event.
        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn() && category != null) {
            objGoogleAnalytics.catchOnClickEvent(category,
                    "Feedback Button Clicked", "Feedback", null);
        }
        networkManager = new com.brimemex.supporting_modules.utils.network.NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager objmail = new MailManager(
                    MainActivity.this);
            objmail.sendFeedbackMail();
        } else
            showInternetErrorMsgDialog();
        /////////////////////Adobe Analytics///////////////////////////
        AdobeAnalyticsTracker mAdobeAnalatics = new AdobeAnalyticsTracker(MainActivity.this);
        AdobeLogDataItem mAdobeLogObject =
                AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(Constants.UTIL_FEEDBACK));
        if (mAdobeAnalatics.isOn()) {
            HashMap<String, Object> mData = new HashMap<String, Object>();
            String mViewValue;
            if (mAdobeLogObject != null) {
                mData.put("@pageType", mAdobeLogObject.getCategoryName());
                mData.put("@section", mAdobeLogObject.getCategoryName());
                mViewValue = mAdobeLogObject.getViewName();
            } else
                mViewValue = "Email";
            mAdobeAnalatics.sendAnalyticsState(mViewValue, mData);
        }
    }

    /**
     * recommend email
     *
     * @param category
     */
    private void doRecommend(String category) {
        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn() && category != null) {
            objGoogleAnalytics.catchOnClickEvent(category,
                    "Recommend Button Clicked", "Recommend", null);
        }
        // This screen state is sent before the connection check, so offline clicks are counted
        // too.
        if (adobeAnalyticsTracker.isOn())
    		sendAdobeAnalyticsScreenState(Constants.UTIL_RECOMMEND);


        com.brimemex.supporting_modules.utils.network.NetworkManager networkManager = new com.brimemex.supporting_modules.utils.network.NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager objmail = new MailManager(
                    MainActivity.this);
            objmail.sendRecommendMail();
        } else
            showInternetErrorMsgDialog();
        //////////////Adobe analytics/////
        AdobeAnalyticsTracker mAdobeAnalatics = new AdobeAnalyticsTracker(MainActivity.this);
        // A missing entry for "1001" sends an empty map with the view name "Email".
        AdobeLogDataItem mAdobeLogObject =
                AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(Constants.UTIL_RECOMMEND));
        if (mAdobeAnalatics.isOn()) {
            HashMap<String, Object> mData = new HashMap<String, Object>();
            String mViewValue;
            if (mAdobeLogObject != null) {
                mData.put("@pageType", mAdobeLogObject.getCategoryName());
                mData.put("@section", mAdobeLogObject.getCategoryName());
                mViewValue = mAdobeLogObject.getViewName();
            } else
                mViewValue = "Email";
            mAdobeAnalatics.sendAnalyticsState(mViewValue, mData);
        }
    }


    /**
     * * rate this application
     *
     * @param category
     */
    private void doRate(String category) {
        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn() && category != null) {
            objGoogleAnalytics.catchOnClickEvent(category,
                    "Rate Button Clicked", "Rate", null);
        }
        // The rate click is logged before the connection check. When offline, only the error popup
        // follows.
        if (adobeAnalyticsTracker.isOn())
    		sendAdobeAnalyticsScreenState(Constants.UTIL_RATE);


        com.brimemex.supporting_modules.utils.network.NetworkManager networkManager = new com.brimemex.supporting_modules.utils.network.NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager objmail = new MailManager(
                    MainActivity.this);
            objmail.rateFunction();
        } else
            showInternetErrorMsgDialog();
    }

    @Override
    public void onSaveHistory(HistoryBase piece) {
        try {

            // Only the call right after a history-tab navigation is skipped. Each call passes
            // isclickingHistoryTab on to postHistorytabClick and then clears it, so the skip
            // covers that one call and is not repeated.
            if (postHistorytabClick) {
                postHistorytabClick = isclickingHistoryTab;
                isclickingHistoryTab = false;
            } else {
                postHistorytabClick = isclickingHistoryTab;
                isclickingHistoryTab = false;
                historyManager.saveHistory(piece);
            }
        } catch (RepeatedEntryException e) {
        }
    }


	/***************** Manage History ****************************/

	private synchronized void saveHistory() {
		try {
			switch (currentFragment) {
				case HistoryBase.HOME_SCREEN:
					if (!(GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen())) {
						if (dynamicHome != null) {
							dynamicHome.saveInHistory();
						}
					} else {
						if (gridFragment != null && gridFragment.getArguments() != null) {
							gridFragment.saveInHistory(gridFragment.getArguments().getString("subjectAreaID"), gridFragment.getArguments().getString("subjectAreaID"));
						} else {
							gridFragment.saveInHistory();
						}
					}

					break;
				case HistoryBase.TOC:
					tocFragment.saveInHistory();
					break;
				case HistoryBase.CONTENT_VIEW:
					contentView.saveInHistory();
					break;
				case HistoryBase.BOOKMARKS:
					bookmarksViewFragment.saveInHistory(bookmarksViewFragment.getArguments().getInt("whichTOC"));
					break;
				case HistoryBase.NOTES:
					notesViewFragment.saveInHistory(notesViewFragment.getArguments().getInt("whichTOC"));
					break;
				case HistoryBase.SEARCH:
					// The keyboard is hidden before the search screen is stored.
					hideKeyboard();
					searchViewFragment.saveInHistory();
					break;
				case HistoryBase.INFO_VIEW_SETTING:
					settingFragment.saveInHistory();
					break;
				case HistoryBase.VIEW_VIDEO_LIST:
					videoListViewFragment.saveInHistory();
					break;
				case HistoryBase.INFO_VIEW:
					infoViewFragmentFragment.saveInHistory();
					break;
				case HistoryBase.INFO_VIEW_HOWTOUSE:
					howToUseFragment.saveInHistory();
					break;
				case HistoryBase.INFO_VIEW_GLOSSAR:
					glosarFragment.saveInHistory();
					break;
				case HistoryBase.INFO_VIEW_MEMBER:
					memberFragment.saveInHistory();
					break;
				case HistoryBase.INFO_VIEW_BBI_TOOLS:
					bbAppsFragment.saveInHistory();
					break;
				case HistoryBase.INFO_VIEW_NEWS_TOOL:
					newsToolFragment.saveInHistory();
					break;
				case HistoryBase.INFO_VIEW_NEWS_TOOL_CONTENT:
					newsToolContentView.saveInHistory();
					break;
				case HistoryBase.INFO_VIEW_CALENDAR:
					calendarFragment.saveInHistory();
					break;
				case HistoryBase.INFO_VIEW_ESC_CALENDAR:
					escCalendarFragment.saveInHistory();
					break;
				case HistoryBase.LIBRARY:
					libraryFragment.saveInHistory();
					break;
				case HistoryBase.INFO_VIEW_SUPPORT:
					supportFragmentFragment.saveInHistory();
					break;
				case HistoryBase.PRODUCT_PAGE:
					ProductPageFragment.saveInHistory();
					break;
				case HistoryBase.INFO_VIEW_BB_UPDATE_VIEW:
					bbUpdateViewsFragment.saveInHistory();
					break;
				case HistoryBase.VIEW_VALDOXAN:
					valdoxanFragment.saveInHistory();
					break;
				case HistoryBase.EXTRA_HTML_VIEW:
					extraHtmlViewFrag.saveInHistory();
					break;
				case HistoryBase.UTIL_DOC_CHECK_EXTERNAL_LINK:
					valdoxanExternalFragment.saveInHistory();
					historyManager.setSaveOnHistoryBakOfOnPause(true);
					break;
				case HistoryBase.FOLDER_VIEW:
					if (landingPageGridFragment != null)
						landingPageGridFragment.saveInHistory();
					else if (subjectAreaHomeScreenFolderFragment != null && current_view == Constants.VIEWID_LANDING_VIEW_PAGE) {
						subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
						// Cleared after use so a later save does not reuse this icon name.
						subjectAreaIconPosName = "";
					} else if (homeScreenFolder != null) {
						// The icon name is passed only when the subject-area view is enabled and a
						// name is set. Case 158 never passes it.
						if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable() && (subjectAreaIconPosName != null)) {
							homeScreenFolder.saveInHistory(subjectAreaIconPosName);
						} else
							homeScreenFolder.saveInHistory();
					}
					break;
				case HistoryBase.LANDING_PAGE_HOME:
					if (landingPageGridFragment != null)
						landingPageGridFragment.saveInHistory();
					else if (subjectAreaHomeScreenFolderFragment != null && current_view == Constants.VIEWID_LANDING_VIEW_PAGE) {
						subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
						subjectAreaIconPosName = "";
					} else if (homeScreenFolder != null)
						homeScreenFolder.saveInHistory();
					break;
				case HistoryBase.HOME_SCREEN_SUBJECT_AREA:
					if (subjectAreaHomeScreenFolderFragment != null)
						subjectAreaHomeScreenFolderFragment.saveInHistory("");
					break;
				case HistoryBase.GET_MORE_GL:
					availableGlDownloadScreenFragment.saveInHistory();
					break;
				case HistoryBase.INFO_VIEW_IMPRESSUM:
					imprintFragment.saveInHistory();
					break;
				case HistoryBase.INFO_VIEW_MULTI_PAGE_IMPRESSUM:
					multipageImprintFragment.saveInHistory();
					break;
				case HistoryBase.INFO_VIEW_IMPRESSUM_TOC:
					imprintTocFragment.saveInHistory();
					break;
				case HistoryBase.LANDING_PAGE_HOME_ALL_INTERACTIVE:
					// Not an else: when both exist, both save an entry.
					if (allInteractiveLandingPageGridViewFragment != null)
						allInteractiveLandingPageGridViewFragment.saveInHistory();
					if (allInteractiveDialogFolder != null)
						allInteractiveDialogFolder.saveInHistory();
					break;
				case HistoryBase.INFO_VIEW_HOWTOUSE_TUTORIAL:
					userGuideFragment.saveInHistory();
					break;

				// Screens without a case save no entry and only set the pause-save flag.
				default:
					historyManager.setSaveOnHistoryBakOfOnPause(true);
					break;
			}
		} catch (NullPointerException e) {
			this.onException(e, 100);
		}
	}

	@Override
	public void onFragmentChange() {
		updateHistoryButton();
		if (bottomTabBarView != null) {
			bottomTabBarView.highLightTabBar(current_view);
		}
	}

	private void hideKeyboard() {
		// Acts only when some view holds focus. The window is also set to keep the soft keyboard
		// hidden.
		View view = getCurrentFocus();
		if (view != null) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	// toggles full screen: slides the master container back in or the top view out
	private void fullScreenMode() {
		if (isFullScreen) {
			isFullScreen = false;
			// Leaving full screen slides the master container in from 400 px left over 500 ms.
			// setAnimation runs it on the next draw, which the visibility change triggers.
			TranslateAnimation anim = new TranslateAnimation(-400, 0, 0, 0);
			anim.setDuration(500);
			containerMaster.setAnimation(anim);
			containerMaster.setVisibility(View.VISIBLE);
		} else {
			isFullScreen = true;
			// Entering full screen slides the top view out over 1000 ms.
			slideToLeft(lltopview, View.VISIBLE, 1000);
		}
	}

	// slides the view out to the left and hides the master container afterwards
	private void slideToLeft(View view, int visisbility, final int time) {
		// The distance is the view's current width, so a view not yet laid out does not move.
		TranslateAnimation animate = new TranslateAnimation(0, -view.getWidth(), 0, 0);
		animate.setDuration(time);
		view.startAnimation(animate);

		// The timer always runs 1300 ms whatever time is passed, and only onFinish acts. With time
		// 1000 the master container is hidden 300 ms after the slide ends. It hides
		// containerMaster, not the view that slid.
		new CountDownTimer(1300L, time) {
			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				containerMaster.setVisibility(View.GONE);
			}

		}.start();

	}

	@Override
	public void onBackPressed() { // check if vision test is visible
		animSlideIn = R.animator.slide_in_right;
		animSlideOut = R.animator.slide_out_right;
		Fragment fTest = Constants.findFragmentByTag(this, "tag.vision.test");
		if (fTest != null) {
			// A visible vision test fragment takes priority over all other back handling.
			// commitAllowingStateLoss lets the removal commit even after state has been saved.
			getFragmentManager().beginTransaction().setCustomAnimations(animSlideOut, animSlideIn).remove(fTest).commitAllowingStateLoss();
		} else if (current_view == Constants.VIEWID_USERGUIDE) {
			// When isThisUserGuideFirstTern is false, the guide is marked as displayed and the
			// activity closes. Otherwise back steps through history.
			if (!AppInfoManager.getInstance(this).isThisUserGuideFirstTern()) {
				AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(true);
				finish();
			} else {
				try {
					HistoryBase piece = historyManager.previous();
					this.loadFromHistory(piece, Constants.HISTORY_PREV_CLICK);
				} catch (FirstElementReachedException e) {
					super.onBackPressed();
				} catch (EmptyHistoryException e) {
					super.onBackPressed();
				}
			}
		} else if (current_view == Constants.VIEWID_VIDEO_TUTORIAL) {
			// When the extra start view is enabled, back loads fragment 16 instead of popping the
			// back stack.
			if (appCommonUI.getDesignInformation().getExtraViewOnStart().isEnable()) {
				onLoadFragment(Constants.VIEWID_USERGUIDE);
			} else {
				getFragmentManager().popBackStackImmediate();
			}
		}
		else {
			// Content views get first chance to consume back. Screens 127, 152, 153, 154 and 1015
			// swallow back entirely.
			previousFragment = currentFragment;
			if (previousFragment == HistoryBase.CONTENT_VIEW) {
				if (contentView.onBackPressed())
					return;
			}
			else if (previousFragment == HistoryBase.TOC) {
				return;
			}
			else if(previousFragment == HistoryBase.INFO_VIEW_NEWS_TOOL_CONTENT) {
				// The news item puts its list back itself: the list shows, the history's last entry.
				if(newsToolContentView != null && newsToolContentView.onBackPressed()) {
					currentFragment = HistoryBase.INFO_VIEW_NEWS_TOOL;
					historyManager.goToEnd();
					return;
				}
			}
			else if (previousFragment == HistoryBase.FAQ_CONTENT_VIEW || previousFragment == HistoryBase.RATGEBER_CONTENT_VIEW
					|| previousFragment == HistoryBase.FACH_INFO_CONTENT_VIEW || previousFragment == 1015) {
				return;
			}

			// Unless postHistorytabClick is set, the current screen is saved before stepping back,
			// so the user can move forward to it again.
			isclickingHistoryTab = true;
			if (!postHistorytabClick) {
				historyManager.setSaveOnHistoryBack(true);
				saveHistory();
				isclickingHistoryTab = true;
			}
			try {

				HistoryBase piece = historyManager.previous();
				this.loadFromHistory(piece, Constants.HISTORY_PREV_CLICK);
			} catch (FirstElementReachedException e) {
				super.onBackPressed();
                finish();
			} catch (EmptyHistoryException e) {
				super.onBackPressed();
                finish();
			}
		}
	}

	// restores notes, bookmarks and the modular database from the sd-card backup once
	@Override
	public void onBackupRestore() {
		// Runs only with an SD card present. If no backup file exists, one is created, and the
		// method goes on only when that call returns 1.
		fileManager = new FileManager(getApplicationContext());
		if (fileManager.ishavingSdCard()) {
			boolean isr = fileManager.isBackupFileexistsOnSd();
			if (!isr) {
				isr = fileManager.createNotesBookmarksDbBackup_file() == 1;
			}
			if (isr) {
				tempdataManager.connectDB();
				// The stored "backup_restore" flag blocks a second restore. RestoredDB runs only
				// while the flag is false.
				isr = tempdataManager.getBoolean("backup_restore");
				tempdataManager.closeDB();
				if (!isr) {
					new RestoredDB().execute();
				}
			}
		}
	}
	
	// this method is used for restoring the modular database
	public boolean restoreModularDb(){
		try {
			File sd = Environment.getExternalStorageDirectory();
			
			if (sd.canWrite()) {
				// for getting the backup database from the sd-card
				SettingBehaviour common = SettingBehaviour.getInstance(getApplicationContext());
				String appName = common.getBackUpFolder();				
				String sdcarddbName = "ModularDatabase.sqlite";	
				// The backup folder name gets a leading dot, so the file sits at <external
				// storage>/.<folder>/ModularDatabase.sqlite.
				String backupDBPath = "."+ appName 	+ File.separator
									+ sdcarddbName;

				File currentDB = this.getDatabasePath("ModularDatabase");
				File backupDB = new File(sd, backupDBPath);
					
				// The restore happens only when a local ModularDatabase already exists and
				// external storage is writable.
				if (currentDB.exists()) {
					FileChannel src = new FileInputStream(backupDB).getChannel();
					// Opening the output stream empties the local database before any bytes are
					// copied. The backup is opened first, so a missing backup throws before the
					// local file is touched.
					FileChannel dst = new FileOutputStream(currentDB)
							.getChannel();
					long bytescopyed = dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();
					// Returns true only when at least one byte was copied. An empty backup returns
					// false.
					return bytescopyed > 0l ? true : false;
				}
			}
		} catch (FileNotFoundException e) {
			LogCatManager.printLog(e);
			return false;
		} catch (IOException e) {
			LogCatManager.printLog(e);
			return false;
		}
		return false;
	}
	
	// this method is used for restoring the notes and bookmarks database from the backup
	private boolean setNBA() {
		try {
			File sd = Environment.getExternalStorageDirectory();
			
			if (sd.canWrite()) {
				// for getting the backup database from the sd-card
				SettingBehaviour common = SettingBehaviour.getInstance(getApplicationContext());
				String appName = common.getBackUpFolder();				
				String sdcarddbName = "NotesBookmarks.sqlite";	
				String backupDBPath = "."+ appName 	+ File.separator
									+ sdcarddbName;

				File currentDB = this.getDatabasePath("NotesBookmarks");
				File backupDB = new File(sd, backupDBPath);
				
				// An empty file is created first so a fresh install can still receive the restore.
				// If the backup is missing, that empty file remains.
				if(!currentDB.exists()){
					currentDB.createNewFile();
				}
					
				if (currentDB.exists()) {
					FileChannel src = new FileInputStream(backupDB).getChannel();
					FileChannel dst = new FileOutputStream(currentDB).getChannel();
					long bytescopyed = dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();
					// Returns true only when at least one byte was copied.
					return bytescopyed > 0l ? true : false;
				}
			}
		} catch (FileNotFoundException e) {
			LogCatManager.printLog(e);
			return false;
		} catch (IOException e) {
			LogCatManager.printLog(e);
			return false;
		}
		return false;
	}
	
	// this method is used for updating the history button on the bottom bar
	// when screen with new content is loaded, next should be disabled & previous enabled
	// when screen with new content is revisited with previous / next button, next should be enabled & previous enabled / depending on current position
	private void updateHistoryButton() {
		try {
			if (historyManager != null && bottomTabBarView != null && nonHistoryButtonClick) {
				ArrayList<Integer> disableButton = new ArrayList<Integer>();
				// nonHistoryButtonClick is always true in this branch, so next is always disabled
				// after a non-history navigation. Previous is disabled only when there is no
				// earlier entry.
				if (!historyManager.hasNext() || nonHistoryButtonClick) {
					disableButton.add(Constants.HISTORY_NEXT_CLICK);
				}

				// The button numbers match the ones passed to loadFromHistory: 100100 for
				// previous, 200200 for next.
				if (!historyManager.hasPrevious() || !nonHistoryButtonClick) {
					disableButton.add(Constants.HISTORY_PREV_CLICK);
				}
				bottomTabBarView.disableHistoryBtn(disableButton);
				// Resetting the flag makes the next update use plain hasNext and hasPrevious.
				nonHistoryButtonClick = false;
			}
			else if (historyManager != null && bottomTabBarView != null) {
				ArrayList<Integer> disableButton = new ArrayList<Integer>();
				if (!historyManager.hasNext()) {
					disableButton.add(Constants.HISTORY_NEXT_CLICK);
				}

				if (!historyManager.hasPrevious()) {
					disableButton.add(Constants.HISTORY_PREV_CLICK);
				}
				bottomTabBarView.disableHistoryBtn(disableButton);
				nonHistoryButtonClick = false;
			}			
		} catch (NullPointerException e) {
			LogCatManager.printLog(e);
		}		
	}


	// Order matters: static behaviour data is cleared and re-initialised before app name, backup
	// folder and language are copied into Constants, and all of that happens before the layout is
	// prepared.
	private void loadAppInitialPackageData()
	{
				removeWelcomeSplash();
				/**
				 * clear static data
				 */
				Constants.clearBehaviorStaticData();

				Constants.initInitialData(this);

				SettingBehaviour setting=SettingBehaviour.getInstance(getApplicationContext());

				appCommonString=CommonStringBehavior.getInstance();

				Constants.APP_NAME=AppCommonUI.getInstance(mainCtx).getGeneralInformation().getAppName();

				Constants.BACKUP_FOLDER=setting.getBackUpFolder();

				Constants.LANGUAGE_NAME=appInfoManager.getCurrentLanguage();

				/**
				* Now user proceeds to the apps inner view.
				 */
				prepareLayout();

				initializeMain();
				
				/**
				 * initializing the ContentUpdateManager with the context;
				 */
				contentUpdateManager=new ContentUpdateManager(mainCtx);

				// getFirstOpenStatus() is false only before this method has completed once,
				// because setFirstOpenStatus(true) runs at the very end.
				if(!appInfoManager.getFirstOpenStatus()) {
					SettingBehaviour settingBeh=SettingBehaviour.getInstance(getApplicationContext());
					contentUpdateManager.setUpdateAutoMode(settingBeh.getContentUpdateSwitch().isByDefaultOn());
					if(settingBeh.getAnalyticsSwitchBehavior().isByDefaultOn()) {
						if(appAnalyticsBehaviour.isGoogleAnalyticsEnabled()) {
							if (objGoogleAnalytics != null)
								objGoogleAnalytics.catchOnstart();

							objGoogleAnalytics.On();
						}
						if(appAnalyticsBehaviour.isAdobeAnalyticsEnabled()) {
							adobeAnalyticsTracker.On();
						}
					}
				}
				else {
					if(objGoogleAnalytics!=null && objGoogleAnalytics.isOn()) {
						objGoogleAnalytics.catchOnstart();
					}
				}

				// Defaults from the behavioural settings are applied on first open, or once after
				// DocCheck verification if they were not yet applied;
				// settingsConfiguredFromBehavioural(true) stops a repeat.
				if(!appInfoManager.getFirstOpenStatus() ||
					(appInfoManager.isDocCheckVerified() && !appInfoManager.isSettingsConfiguredFromBehavioural()))
				{
					appInfoManager.setDownloadOverCellular(SettingBehaviour.getInstance(getApplicationContext()).getNetworkSelectionSwitch().isByDefaultOn());

					appInfoManager.settingsConfiguredFromBehavioural(true);

					/**
					 * saving the default auto backup chosen by the user
					 */
					tempdataManager.setBoolean("is_auto_backup",SettingBehaviour.getInstance(getApplicationContext()).getBackupSwitchBehavior().isByDefaultOn());
					// The temporary data store is closed right after this single write.
					tempdataManager.closeDB();

					/**
					 * saving the default content update chosen by the user
					 */
					contentUpdateManager.setUpdateAutoMode(SettingBehaviour.getInstance(getApplicationContext()).getContentUpdateSwitch().isByDefaultOn());

					/**
					 * saving the default analytics setting
					 */
					objGoogleAnalytics.On((SettingBehaviour.getInstance(getApplicationContext()).getAnalyticsSwitchBehavior().isByDefaultOn()) && appAnalyticsBehaviour.isGoogleAnalyticsEnabled());

					/**
					 * saving the default analytics setting
					 */
					adobeAnalyticsTracker.On((SettingBehaviour.getInstance(getApplicationContext()).getAnalyticsSwitchBehavior().isByDefaultOn()) && appAnalyticsBehaviour.isAdobeAnalyticsEnabled());

					// The open count restarts at 1 whenever the defaults are (re)applied.
					appInfoManager.setAppOpenCount(1);
				}

				if (!appInfoManager.getFirstOpenStatus()) {
					appInfoManager.setDownloadOverCellular(SettingBehaviour.getInstance(getApplicationContext()).getNetworkSelectionSwitch().isByDefaultOn());
				}

				// Set last so every check above sees the status from before this run.
				appInfoManager.setFirstOpenStatus(true);

				deleteOtherLanguageData();

	}

	@Override
	public void onUpdateContentListener() {
		postHistorytabClick=false;
	}


	@Override
	@SuppressLint("CommitTransaction")
	public void onContinueButtonListener(Object... val) {
		// The splash stays visible unless Stark login is enabled and not yet verified.
		Constants.splashVisible=!DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable() || appInfoManager.isStarkLoginVarified();
		Constants.isMultilingual=baseBehavior.isMultilingual();

		/*
		* Checking whether the language has been changed from the settings :
		* isCurrentLanguage : if the current Default Language is set from Settings*/
		if(!(appInfoManager.getCurrentLanguage().equals("") ? docCheckLogin(Locale.getDefault().getLanguage().toUpperCase()) : docCheckLogin(appInfoManager.getCurrentLanguage())))
		{
			if(Constants.isMultilingual)
			{
				boolean firstTime=!appInfoManager.getFirstOpenStatus() ? true : false;
				/**
				 * Show language dialog on first open when appFirstDialogStatus flag is false
				 */
				if(firstTime && !Constants.appFirstDialogStatus) {
					goToSettingView = false;

					MessageDialog dialogBehavior = null;
					try {
						// Looks up the dialog for the device locale first and falls back to the
						// default language. A corrupt resource is reported, and the method then
						// returns because no dialog is available.
						dialogBehavior = baseBehavior.getLanguageDialogBehaviorFromLanguageCode(Locale.getDefault().getLanguage());
						if (dialogBehavior == null) {
							dialogBehavior = baseBehavior.getLanguageDialogBehaviorFromLanguageCode(baseBehavior.getDefaultLanguage());
						}
					} catch (ResourceNotFoundOrCorruptException e) {
						LogCatManager.printLog(e);
						onResourceNotFoundOrCorrupt();
					}

					if (dialogBehavior == null) {
						return;
					}

					// "@language" in the message is replaced by the device language's display
					// name.
					MessageAlertDialog dialog = new MessageAlertDialog(dialogBehavior.getMessage().getText().replace("@language", Locale.getDefault().getDisplayLanguage()),
						new Callback() {
							@Override
							public Object callback(Object... params) {

								goToSettingView = true;
								Constants.appFirstDialogStatus = true;

								if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage())) {
									onLanguageChange(Locale.getDefault().getLanguage().toUpperCase());
								} else {
									onLanguageChange(baseBehavior.getDefaultLanguage());
								}

								return null;
							}
						}
						, new Callback() {

							@Override
							public Object callback(Object... params) {

								goToSettingView = false;
								Constants.appFirstDialogStatus = true;

								/**
								 * When user denies to change the language then load content in same language.
								 */
								if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage())) {
									onLanguageChange(Locale.getDefault().getLanguage().toUpperCase());
								}

								return null;
							}
						});
					dialog.setTitle(dialogBehavior.getTitle().getText());
					// Buttons[1] becomes the positive button and buttons[0] the negative one, so
					// the behaviour must define at least two buttons.
					dialog.setPositiveButtonText(dialogBehavior.getButtons()[1].getText());
					dialog.setNegativeButtonText(dialogBehavior.getButtons()[0].getText());
					dialog.show(getFragmentManager().beginTransaction(), "languageDialog1", true);
				}
				else
				{
					loadAppInitialPackageData();
				}
			}	
			else
			{
				if(appInfoManager.getCurrentLanguage().equals(""))
				{
					onContinueButtonListener(baseBehavior.getDefaultLanguage());
				}
				else
				{
					loadAppInitialPackageData();
				}
				
			}
		}
	
	}

	// Deletes depth-first, because a directory can only be removed once it is empty. Returns false
	// if any entry could not be deleted. Throws if the path, or any child found during the walk,
	// does not exist.
	private boolean deleteRecursive(File path)throws FileNotFoundException{
        boolean ret = true;
        if (path.exists()) {
            if (path.isDirectory()) {
                for (File f : path.listFiles()) {
                	// Once one child fails, ret short-circuits and the remaining children are not
                	// attempted.
                	if(ret && deleteRecursive(f)){
                		ret = true;
                	}else{
                		ret = false;
                	}
                }
            }
        }else {
            throw new FileNotFoundException(path.getAbsolutePath());
        }
        // The directory itself is deleted only when every child was removed. For a plain file this
        // is just the result of delete().
        return ret && path.delete();
    }

	/**
	* Display a progress dialog
	* @param message
	 */
	private void showProgress(final String message)
	{
		// Only opens a new dialog when none is showing, so repeated calls never stack dialogs.
		if(progressDialog==null || !progressDialog.isShowing())
			progressDialog= ProgressDialog.show(mainCtx, "", message);
	}
	
	/**
	* Hide the progress dialog
	 */
	private void hideProgress()
	{
		if(progressDialog!=null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
	
	/**
	* method to show download progress bar
	 */
	private void showProgressDialog(String downloadMessage)
	{
		// Each call creates a new dialog and replaces the reference to any earlier one.
		progressDiag=new com.brimemex.supporting_modules.dialog.ProgressDialog(mainCtx, downloadMessage);
		progressDiag.show();
	}
	
	/**
	* updating the download progress bar
	* @param currentBytes
	* @param totalBytes
	 */
	private void updateProgress(long currentBytes, long totalBytes)
	{
		if(progressDiag!=null)
			progressDiag.UpdateProgress(currentBytes, totalBytes);
	}
	
	/**
	* Dismisses the download progress bar
	 */
	private void dismissProgress()
	{
		if(progressDiag!=null)
			progressDiag.dismiss();
	}

	
	@Override
	public void homeItemClicked(String hashID,String target,String listPageType, String... ExtrainfoStrings) {
		animSlideIn = com.brimemex.copd_pocket_novartis.R.animator.slide_in_left;
		animSlideOut = com.brimemex.copd_pocket_novartis.R.animator.slide_out_left;
		nonHistoryButtonClick = true;
		isclickingHistoryTab=false;
		postHistorytabClick=false;

		// The target must be numeric or parseInt throws. For 1014, a single extra string is split
		// on "#" into separate arguments, e.g. "a#b" gives ["a","b"].
		if(Integer.parseInt(target)==Constants.UTIL_DOC_CHECK_EXTERNAL_LINK){
			String[] extra;
			if(ExtrainfoStrings!=null && ExtrainfoStrings.length==1)
				extra = ExtrainfoStrings[0].split("#");
			else
				extra = ExtrainfoStrings;
			loadView(Integer.parseInt(target), 1, (Object[]) extra);
			return;
		}
		loadView(Integer.parseInt(target), 1, (Object[]) ExtrainfoStrings);
		
	}
	
	// ExtraString is "glID#toc#pdfFlag#htmlFile". For example, "G1#2#1#page.html" loads page.html
	// of G1 from TOC 2 with the PDF visible. Fewer than four parts throws, and an empty string
	// loads nothing.
	private void loadDirectContentFromPharmaHome(String ExtraString, int requestFrom){
		boolean isPdfVisible = false;
		if(!ExtraString.equals("")){
			String[] homeTocPatternValues = ExtraString.split("#");
			if(Integer.valueOf(homeTocPatternValues[2])==1)
				isPdfVisible = true;

			String glID = homeTocPatternValues[0];
			int whichToc = Integer.valueOf(homeTocPatternValues[1]);
			String htmlFileName = homeTocPatternValues[3];
			loadContentView(glID, null, htmlFileName, whichToc, requestFrom, isPdfVisible);
		}
	}

	@SuppressLint("CommitTransaction")
	public void deleteOtherLanguageData()
	{
		// The flag is cleared before the dialog appears, so the question is asked only once per
		// language change.
		if(appInfoManager.isLanguageJustChanged())
		{
			appInfoManager.setLanguageJustchanged(false);
			DeleteLangDataDialogBehavior data=DeleteLangDataDialogBehavior.getInstance();
			MessageAlertDialog dialog = new MessageAlertDialog(data.getMessage(),
				
				new Callback() {
					@Override
					public Object callback(Object... params) {
						try {
							// If the previous resource path is already gone, the exception is only
							// logged.
							deleteRecursive(new File(Constants.getPreviousResoursePath(MainActivity.this)));
							appInfoManager.setLanguageJustchanged(false);
						} catch (FileNotFoundException e) {
							LogCatManager.printLog(e);
						}
						return null;
					}
				}
				, new Callback() {
					@Override
					public Object callback(Object... params) {
						appInfoManager.setLanguageJustchanged(false);
						return null;
					}
				});
			dialog.setTitle(data.getTitle());
			dialog.setPositiveButtonText(data.getPositiveButtonText());
			dialog.setNegativeButtonText(data.getNegativeButtonText());
			dialog.show(getFragmentManager().beginTransaction(), "deleteLanguageTag1", true);
		}
	}

	

	@SuppressLint("CommitTransaction")
	@Override
	public void onResourceNotFoundOrCorrupt(String... val) {
		try {
			if(val!=null && val.length > 0){
				LogCatManager.printLog(val[0]);
			}

			loadView(Constants.VIEWID_HOME, -1, "");
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.d("Show", "" + modulesArrayList + " " + modulesImageMissing);
	}
	/**
	* if language is changed from dialog, then check this function
	* @param val
	 */
	@Override
	public boolean onLanguageChange(Object... val)
	{
		boolean returnValue = false;
		// val[0] is required and must be a String. val[1] is optional; a non-null value sends the
		// user to the settings view, and its absence is caught silently.
		languageBeingDownloaded = (String)val[0];
		try
		{
			if(val[1] !=null)
			{
				goToSettingView = true;
			}
		}catch(ArrayIndexOutOfBoundsException e)
		{
		}
		
		if(isCurrentLanguagePackageAvailable(languageBeingDownloaded))
		{
			afterLanguageChange();
			appInfoManager.setCurrentLanguage(languageBeingDownloaded);
			appInfoManager.setLanguageJustchanged(true);
			// Re-runs the start-up flow so the newly stored language is loaded.
			onContinueButtonListener();
			returnValue = true;

			//for preventing the history reset
			isclickingHistoryTab=true;
		}
		else
		{
			// The result returns through startActivityForResult with request code 500.
			downloadLanguagePackage(languageBeingDownloaded);
		}
		return returnValue;
	}
		
	private void downloadLanguagePackage(String language)
	{
		Bundle args=new Bundle();
		ArrayList<String> urlsList=new ArrayList<String>();

		urlsList.add(baseBehavior.getPackageLinkFromLanguageCode(language));

		args.putStringArrayList("content_download_url_list", urlsList);

		// The same URL is passed both as a one-item list and as a single string.
		args.putString("content_download_url", baseBehavior.getPackageLinkFromLanguageCode(language));
		args.putString("device_destination_file_path", Constants.getBaseResoursePath(this));
		args.putInt("download_view_type", 0);
		args.putString("download_view_user_message", "Downloading Package...");
		// Shown as CheckForUpdate shows it; it hands its result to onActivityResult as request 500.
		UpdateDownloadManager downloadFragment = new UpdateDownloadManager();
		downloadFragment.setArguments(args);
		getFragmentManager().beginTransaction().replace(android.R.id.content, downloadFragment).commitAllowingStateLoss();
	}

	
	private boolean isCurrentLanguagePackageAvailable(String languageCode)
	{
		// The home import uses a package's TOC files up, so a language changed back to is downloaded again.
		File file=new File(Constants.getBaseResoursePath(this)+File.separator+languageCode+"/TOCJson/guidelinesTOC.json");
		return file.exists();
		
	}

	@Override
	public void beforeLanguageChange(Object... val)
	{
		// History is saved under the language that is still current, then cleared, only when
		// history tracking is on.
		if(historyChangeFlag)
		{
			try
			{
				historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());
				historyManager.clear();
			} catch (EmptyHistoryException e) {
				LogCatManager.printLog(e);
			}
		}
	}
		
	@Override
	public void afterLanguageChange(Object... val)
	{
		if(historyChangeFlag)
			historyManager.loadHistory(appInfoManager.getCurrentLanguage());
		else
			historyManager.flush();
	}
		

	@Override
	public void onLanguageChangeError(Object... val)
	{
		MessageAlertDialog dialog = new MessageAlertDialog();
		dialog.setPositiveButton(true);
		dialog.setMessage(val[0].toString());
		dialog.show(getFragmentManager(), "downloadDialog1");
		
		//re-set saved current history
		if(historyChangeFlag)
		{
			// Restores the history that beforeLanguageChange saved, since the change did not
			// complete.
			historyManager.loadHistory();
		}
	}
	
	private void onDownloadError(Intent data,Object... val)
	{
		// Confirming drops all temporarily downloaded guidelines, then installs again from the
		// same result intent.
		MessageAlertDialog dialog = new MessageAlertDialog(
				val[0].toString(),
				new Callback<Boolean, Object>() {
					@Override
					public Boolean callback(Object... params) {
						HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();

						installGuideline(data);
						return true;
					}
				}
		);
		dialog.setPositiveButton(true);
		dialog.show(getFragmentManager(), "downloadDialog1");
		
		//re-set saved current history
		if(historyChangeFlag)
		{
			historyManager.loadHistory();
		}
	}

	@Override
	public void onException(Exception ex, int taskToDo) {
		// The message is logged for every task code. 100 and 102 also log the full exception, and
		// 102 closes the activity.
		LogCatManager.printLog(ex.getMessage());
		
		switch (taskToDo) {
	
			case 100:
				LogCatManager.printLog(ex);
				break;
			
			case 102:
				LogCatManager.printLog(ex);
				finish();
				break;
			
			default :
				break;
		}
	}

	@Override
	public void onPageChanged(boolean isFirstPageOfSection) {
		nonHistoryButtonClick = true;
		// A page past the first one in its section marks the history button for post-click state.
		postHistorytabClick = !isFirstPageOfSection;
		updateHistoryButton();
	}

	@Override
	public void onAppResume() {
	}

	private void doCheck() {
		mChecker.checkAccess(mLicenseCheckerCallback);
	}


    private void addDownloadedGlToHomeScreen(Intent data) {

        // The list comes back from the download screen under the same key that
        // downloadSelectedGuideline used to send it.
        downloadItemList = (ArrayList<DownloadItem>) data.getSerializableExtra("guideline_download_item_list");
        int downloadItemSize = downloadItemList.size();

        LogDownloadedGuideline logDownloadedGuideline = new LogDownloadedGuideline();
        logDownloadedGuideline.execute(downloadItemList);

    }

    @Override
    public void downloadSelectedGuideline(ArrayList<GuidelineItem> avalaibleGLDataSet) {
        showAdSlider(false);
        downloadItemList = new ArrayList<>();
        networkManager = new com.brimemex.supporting_modules.utils.network.NetworkManager(mainCtx);
        // The ad slider is hidden and the downloading context is set before any download starts.
        Constants.downloadingContext = mainCtx;

        baseBehavior = BaseBehavior.getInstance();

        // Without a connection no download fragment is loaded and only an alert is shown.
        // current_view and currentFragment are still set to 1015 in both branches.
        if (networkManager.isConnectedToInternet()) {

            Bundle args = new Bundle();

            GuidelineDownloadManager glDownloadFragment = new GuidelineDownloadManager();

            int tocLength = avalaibleGLDataSet.size();

            // Only items marked isSelected are queued. Each queued item starts with its downloaded
            // flag set to false.
            for (int gl = 0; gl < tocLength; gl++) {
                if (avalaibleGLDataSet.get(gl).isSelected) {

                    DownloadItem downloadItem = new DownloadItem();
                    downloadItem.setIsDownloaded(false);
                    downloadItem.guidelineName = avalaibleGLDataSet.get(gl).guidelineName;
                    downloadItem.guidelineLogName = avalaibleGLDataSet.get(gl).getLogName();
                    downloadItem.glLanguage = avalaibleGLDataSet.get(gl).getLanguage();
                    downloadItem.guidelineID = avalaibleGLDataSet.get(gl).getGuidelineID();
                    // The download path is the server URL, then the current language, a separator
                    // and the guideline id with ".0.zip". For example, "en" and id "12" give
                    // SERVER_CONTENT_URL + "en/12.0.zip".
                    downloadItem.onlineDataDownloadPath = Constants.SERVER_CONTENT_URL + appInfoManager.getCurrentLanguage() + File.separator + avalaibleGLDataSet.get(gl).getGuidelineID() + ".0.zip";
                    downloadItemList.add(downloadItem);
                }
            }

            args.putParcelableArrayList("guideline_download_item_list", downloadItemList);
            args.putString("device_destination_file_path", Constants.getBaseResoursePath(this));
            args.putInt("download_view_type", 1);
            args.putInt("download_view_type", 1);
            args.putString("download_view_user_message", appCommonString.getPleaseWaitMsg());
            glDownloadFragment.setArguments(args);
            loadFragment(glDownloadFragment);
        } else {
            showOneButtonAlert(mainCtx, appCommonUI.getGeneralInformation().getAppName(), appCommonString.getInternetConnErrorMsg(), getString(R.string.okay));
        }
        current_view = 1015;
        currentFragment = 1015;

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 1 selects the retry texts and button; any other id shows the buy variant. The
        // progress dialog is dismissed first so the two dialogs never stack, and
        // setCancelable(false) makes the user pick a button.
        final boolean bRetry = (id == 1);

        proDialog.dismiss();
        return new AlertDialog.Builder(this).setCancelable(false).setTitle(licenseDialogBehavior.getTitle()).setMessage(bRetry ? licenseDialogBehavior.getRetryBody() : licenseDialogBehavior.getBody()).setPositiveButton(bRetry ? licenseDialogBehavior.getRetryText() : licenseDialogBehavior.getBuyText(), new DialogInterface.OnClickListener() {


            final boolean mRetry = bRetry;

            public void onClick(DialogInterface dialog, int which) {
                if (mRetry) {
                    // Retry shows the checking message again and reruns doCheck. The new progress
                    // dialog is dismissed either by displayResult state 1 or by the next
                    // onCreateDialog.
                    proDialog = ProgressDialog.show(MainActivity.this, "", licenseDialogBehavior.getCheckingLicense());
                    doCheck();
                } else {
                    // The buy path opens the store page for this package and then finishes the
                    // activity, so the app does not continue unlicensed.
                    final Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(marketIntent);
                    finish();
                }
            }

        }).setNegativeButton(licenseDialogBehavior.getQuitText(), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                finish();
            }

        }).create();
    }

    @Override
    public LicenseDialogBehavior getLicenseDialogBehavior() {
        return licenseDialogBehavior;
    }

    @Override
    public void displayDialog(final boolean showRetry) {
        // Posted through mHandler so the dialog is shown on the handler's thread rather than on
        // the caller's.
        mHandler.post(new Runnable() {
            public void run() {

                setProgressBarIndeterminateVisibility(false);
                // The framework calls onCreateDialog only the first time an id is shown and reuses
                // that dialog afterwards. Id 1 is the retry dialog and id 0 is the buy dialog.
                showDialog(showRetry ? 1 : 0);
            }
        });
    }

    @Override
    public void displayResult(final String result, final int state) {

        // Only state 1 does anything. It closes the progress dialog, stores the flag as the string
        // "true", checks storage permission, and only then starts the app. Every other state is
        // ignored.
        mHandler.post(new Runnable() {
            public void run() {
                switch (state) {
                    case 1:
                        proDialog.dismiss();
                        securedSharedPreferences.put("isLicenseChecked", "true");
                        checkStoragePermission();
                        triggerAppStart();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onImprintTocItemClick(Target data) {
        postHistorytabClick = false;
        isclickingHistoryTab = false;
        // Both history flags are cleared so the target view is recorded as a new step. 24 is the
        // same id that loadImprintToc and loadMultiPageImprint highlight in the tab bar.
        loadView(data.getId(), Constants.VIEWID_MULTI_PAGE_IMPRESSUM, (Object[]) data.getExtras());
    }

    private void loadMultiPageImprint(String numTree) {
        // History is saved only when the screen is not being opened from the history tab.
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        multipageImprintFragment = new MultiPageImprint();
        Bundle args = new Bundle();
        args.putString("NumTree", numTree);
        multipageImprintFragment.setArguments(args);
        loadFragment(multipageImprintFragment);

        // Both imprint screens share current_view 24. currentFragment tells them apart: 121 here
        // and 120 for the table of contents.
        current_view = Constants.VIEWID_MULTI_PAGE_IMPRESSUM;
        currentFragment = HistoryBase.INFO_VIEW_MULTI_PAGE_IMPRESSUM;

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(Constants.VIEWID_MULTI_PAGE_IMPRESSUM);
        }
    }

    private void loadImprintToc() {

        if (!isclickingHistoryTab) {
            saveHistory();
        }

        imprintTocFragment = new ImprintToc();
        loadFragment(imprintTocFragment);

        currentFragment = HistoryBase.INFO_VIEW_IMPRESSUM_TOC;
        current_view = Constants.VIEWID_MULTI_PAGE_IMPRESSUM;

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(Constants.VIEWID_MULTI_PAGE_IMPRESSUM);
        }
    }

    @Override
    public void onFragmentStop() {
    }

    @Override
    public void dropdownItemClicked(String hashId, int tabname, String category) {
        // Only hash ids containing "#View" load a fragment, and they are recorded as new history
        // steps.
        if (hashId.contains("#View")) {
            isclickingHistoryTab = false;
            onLoadFragment(tabname, category);
        }
    }

    /**
     * Opens the given PDF (a URL, a file name in the PDF folder or a path inside the app)
     * with an available PDF viewer on the device.
     *
     * @param fileName
     */
    @Override
    public void openPdfFile(String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (fileName.contains("http://")) {
            intent.setData(Uri.parse(fileName));
        } else if (!fileName.contains(getPackageName())) {
            File internalFile = new File(Constants.getPDFFilePath(this) + File.separator + fileName);
            intent.setDataAndType(Uri.parse("content://" + getPackageName() + ".FileContentProvider" + internalFile), "application/pdf");
        } else {
            File internalFile = new File(fileName);
            intent.setDataAndType(Uri.parse("content://" + getPackageName() + ".FileContentProvider" + internalFile), "application/pdf");
        }

        // NO_HISTORY keeps the viewer activity out of the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException a) {
            // With no PDF viewer installed, the user is offered a store search. If no store app
            // exists either, the click does nothing.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mainCtx);
            alertDialog.setTitle("App not found!");
            alertDialog.setMessage("Download app");
            alertDialog.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    //to download pdf viewer from play store
                    intent.setData(Uri.parse("market://search?q=pdf"));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        //no store app available
                    }
                }
            });

            alertDialog.setNegativeButton("Cancel", null);
            alertDialog.create().show();

        }
    }

    /**
     * For create print job in PRINT Manager while printing via Webview
     *
     * @param webView
     */
    private void createWebPrintJob(WebView webView) {

        // Get a PrintManager instance
        PrintManager printManager = (PrintManager) mainCtx
                .getSystemService(Context.PRINT_SERVICE);
        String jobName = getString(R.string.app_name) + " Document";
        PrintDocumentAdapter printAdapter;

        // From Lollipop on, the adapter takes the job name. For example, app name "X" gives the
        // job name "X Document".
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            printAdapter = webView.createPrintDocumentAdapter(jobName);
        } else {
            printAdapter = webView.createPrintDocumentAdapter();
        }

        // Create a print job with name and adapter instance
        printManager.print(jobName, printAdapter, null);
    }

    /**
     * This way of printing is possible only from Android API 19 on.
     *
     * @param printContent html content in string
     */
    private void doWebViewPrint(String printContent) {
        // The WebView print framework needs API 19. Older devices only get a message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView webView = new WebView(mainCtx);
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the WebView itself load any link in the content.
                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Printing starts only after the page has finished loading, so the adapter
                    // sees the rendered content. The kept reference is then released.
                    createWebPrintJob(view);
                    mWebView = null;
                }
            });


            // The caller's HTML fragment is wrapped in a minimal html/body document and loaded as
            // UTF-8 with no base URL.
            String htmlDocument = "<html><body>" + printContent + "</body></html>";
            webView.loadDataWithBaseURL(null, htmlDocument, "text/HTML", "UTF-8",
                    null);

            // Keep a reference to WebView object until you pass the PrintDocumentAdapter
            // to the PrintManager
            mWebView = webView;
        } else {
            Constants.showOkButtonText(this, "Your device is not supported for printing the documents from your device!!!");
        }
    }

    /**
     * @param fileName PDF file name in the PDF folder or a path inside the app
     * @param to,      email address of the recipient
     * @param cc,      email address of the cc recipient
     * @param subject, subject of the email
     * @param body,    body of the email
     */
    private void sendPdfFile(String fileName, String to, String cc, String subject,
                             String body) {
        // Sending needs a connection. Without one, only the internet error dialog is shown.
        if (networkManager.isConnectedToInternet()) {
            File internalFile;
            // This uses the same file lookup as openPdfFile. The file is attached by a file URI,
            // and to and cc are each sent as a one-address array.
            if (!fileName.contains(getPackageName())) {
                internalFile = new File(Constants.getPDFFilePath(this) + File.separator + fileName);
            } else {
                internalFile = new File(fileName);
            }

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("plain/text");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
            intent.putExtra(Intent.EXTRA_CC, new String[]{cc});
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(internalFile));
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException a) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getApplicationContext());
                alertDialog.setTitle("App not found!");
                alertDialog.setMessage("Download app");
                alertDialog.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        //to download pdf viewer from play store
                        intent.setData(Uri.parse("market://search?q=pdf"));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            //no store app available
                        }
                    }
                });

                alertDialog.setNegativeButton("Cancel", null);
                alertDialog.create().show();

            }
        } else {
            showInternetErrorMsgDialog();
        }
    }

    private void installGuideline(Intent data) {

        System.out.println("");
        downloadItemList = (ArrayList<DownloadItem>) data.getSerializableExtra("guideline_download_item_list");

        // A missing list extra is ignored. Otherwise tocLen holds the number of items before they
        // are logged.
        if (downloadItemList != null) {
            tocLen = downloadItemList.size();
            addDownloadedGlToHomeScreen(data);
        }

    }

    private void loadOnGuidelineIconClick(String guidelineID) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);
        // Blocked guidelines only show a message. Guidelines that are not downloaded ask for
        // permission, using popup type 8 when showGetMoreGL is set and type 7 otherwise.
        if (!glItem.isBlocked()) {
            if (glItem.isDownloaded()) {
                // A positive view id wins over the folder and landing flags. Those flags are still
                // passed as extraParameter, and view 30 is loaded with a single true argument
                // instead.
                if (glItem.getViewID() > 0) {

                    if (glItem.isFolderView) {
                        glItem.extraParameter = "FolderView";
                    } else if (glItem.isLandingPageView) {
                        glItem.extraParameter = "LandingView";
                    }

                    if (glItem.getViewID() == Constants.VIEWID_VIDEO_MANAGER) {
                        loadView(Constants.VIEWID_VIDEO_MANAGER, 1001, true);
                    } else {
                        loadView(glItem.getViewID(), 1001, "GuidelineFolder", guidelineID, glItem.getExtraParameter());
                    }
                } else if (glItem.isFolderView) {
                    loadFolderView(guidelineID);
                } else if (glItem.isLandingPageView()) {
                    loadLandingPageView(guidelineID);
                }

            } else {
                if (GuidelineHomeViewBehaviour.getInstance(mainCtx).showGetMoreGL) {
                    showGuidelineDownloadPermissionPopup(8, null, appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), glItem);
                } else {
                    showGuidelineDownloadPermissionPopup(7, null, appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), glItem);
                }

            }
        } else {
            showContentBlockedMessage(glItem.getGuidelineName() + " guideline");
        }

    }

    private void loadFolderView(String guidelineID) {
        if (!isclickingHistoryTab) {
            saveHistory();
        } else {
            // When replaying history, view 1 is loaded first so the folder dialog opens on top of
            // it.
            loadView(Constants.VIEWID_HOME, -1, (Object[]) null);
        }


        GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);
        Bundle bundle = new Bundle();
        bundle.putString("ID", guidelineID);
        bundle.putString("NAME", glItem.getProductName());

        homeScreenFolder = new HomeScreenDialogFolder();
        homeScreenFolder.setArguments(bundle);
        // The folder opens as a dialog tagged "folder" over the current screen, with tab 1
        // highlighted.
        homeScreenFolder.show(getFragmentManager(), "folder");

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(Constants.VIEWID_HOME);
        }
        current_view = Constants.VIEWID_FOLDER_VIEW_PAGE;
        currentFragment = HistoryBase.FOLDER_VIEW;
    }

    private void loadFolderView(String guidelineID, String subjectAreaID) {
        if (!isclickingHistoryTab) {
            saveHistory();
        } else {
            // When replaying history, the subject area's folder icons are rebuilt before the
            // folder dialog opens.
            handleSubjectAreaFolderIconsClick(subjectAreaID);
        }


        GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);
        Bundle bundle = new Bundle();
        bundle.putString("ID", guidelineID);
        bundle.putString("NAME", glItem.getProductName());

        homeScreenFolder = new HomeScreenDialogFolder();
        homeScreenFolder.setArguments(bundle);
        homeScreenFolder.show(getFragmentManager(), "folder");

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(Constants.VIEWID_HOME);
        }
        current_view = Constants.VIEWID_FOLDER_VIEW_PAGE;
        currentFragment = HistoryBase.FOLDER_VIEW;
    }

    private void loadLandingPageView(String guidelineID) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);

        // Only downloaded guidelines open the landing page. Otherwise neither the screen nor the
        // view ids change.
        if (glItem.isDownloaded) {
            Bundle bundle = new Bundle();
            bundle.putString("ID", guidelineID);
            bundle.putString("NAME", glItem.getProductName());
            if (!isclickingHistoryTab) {
                saveHistory();
            }
            landingPageGridFragment = new LandingPageGridViewTablet();
            landingPageGridFragment.setArguments(bundle);
            loadFragment(landingPageGridFragment);

            if (bottomTabBarView != null) {
                bottomTabBarView.highLightTabBar(Constants.VIEWID_HOME);
            }
            current_view = Constants.VIEWID_LANDING_VIEW_PAGE;
            currentFragment = HistoryBase.LANDING_PAGE_HOME;
        }
    }


    /**
     * The list and network manager are replaced on every call. A null or empty selection resets
     * them but starts no download.
     */
    private void downloadRemainningGuidelines(ArrayList<GuidelineItem> avalaibleGLDataSet) {
        downloadItemList = new ArrayList<>();
        networkManager = new com.brimemex.supporting_modules.utils.network.NetworkManager(mainCtx);
        baseBehavior = BaseBehavior.getInstance();
        if (avalaibleGLDataSet != null && avalaibleGLDataSet.size() > 0) {
            downloadSelectedGuideline(avalaibleGLDataSet);
        }
    }

    private void restartAppAfterContentUpdate() {
        // Static behaviour data and the "clear_cache" preferences are cleared before the restart,
        // so the restarted app does not read the old values. apply() updates the in-memory
        // preferences at once, while the disk write happens later.
        Constants.clearBehaviorStaticData();
        SharedPreferences prefs = this.getSharedPreferences(
                "clear_cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
        restartApp();

    }

    @SuppressLint("CommitTransaction")
    private void showOneButtonAlert(Context context, String title, String message, String positivebuttonText) {

        MessageAlertDialog me = new MessageAlertDialog(message, new com.brimemex.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                // Confirming returns to the default view.
                loadView(Constants.VIEWID_HOME, Constants.UTIL_CONTENT_UPDATE, (Object[]) null);
                return true;
            }
        });
        me.setTitle(title);
        me.setPositiveButtonText(positivebuttonText);
        me.show(getFragmentManager().beginTransaction(), "dialog", true);
    }

    @SuppressLint("CommitTransaction")
    public void showResumeDownloadFailAlert(String title, String message, String positivebuttonText) {
        MessageAlertDialog me = new MessageAlertDialog(message, new com.brimemex.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                // Confirming discards all partially downloaded guidelines.
                HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
                return true;
            }
        });
        me.setTitle(title);
        me.setPositiveButtonText(positivebuttonText);
        me.show(getFragmentManager().beginTransaction(), "dialog", true);

    }

    // load news content
    private void loadNewsContent(String toolId, int from, int type) {
        // History is recorded before the view is replaced, except when navigating from the history
        // tab, so history entries are not re-added.
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        // This is stored in a static field, so it outlives this activity instance.
        newsToolContentView = new NewsToolContentView();

        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putString("newsId", toolId);
        bundle.putInt("newsType", type);
        newsToolContentView.setArguments(bundle);
        loadFragment(newsToolContentView);
        currentFragment = HistoryBase.INFO_VIEW_NEWS_TOOL_CONTENT;
        // current_view drives the tab highlight; currentFragment records the loaded screen kind.
        current_view = Constants.VIEWID_NEWSTOOL_CONTENT;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);


    }

    @SuppressLint("CommitTransaction")
    public void showTwoButtonCustomAlert(final int viewId, String title, String message, String positivebuttonText, String negativebuttonText, final String tocSelectedGl) {
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(message, new com.brimemex.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                ArrayList<Integer> list = new ArrayList<>();
                // tocSelectedGl must be a decimal integer string. parseInt throws otherwise,
                // inside the button callback.
                list.add(Integer.parseInt(tocSelectedGl));
                onLoadFragment(viewId, list);

                return null;
            }
        }, new com.brimemex.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                return null;
            }
        });
        if (title != null) {
            messageAlertDialog.setTitle(title);
        }
        messageAlertDialog.setPositiveButtonText(positivebuttonText);
        messageAlertDialog.setNegativeButtonText(negativebuttonText);
        messageAlertDialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }


    @SuppressLint("CommitTransaction")
    private void showGuidelineDownloadPermissionPopup(final int viewId, String title, String message, String positivebuttonText, String negativebuttonText, final GuidelineItem tocSelectedGl) {
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(message, new com.brimemex.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                ArrayList<GuidelineItem> glItemList = new ArrayList<>();
                glItemList.add(tocSelectedGl);
                // The single chosen guideline is wrapped in a list because onLoadFragment takes a
                // list for this view id.
                onLoadFragment(viewId, glItemList);
                return null;
            }
        }, new com.brimemex.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                return null;
            }
        });
        if (title != null) {
            messageAlertDialog.setTitle(title);
        }
        messageAlertDialog.setPositiveButtonText(positivebuttonText);
        messageAlertDialog.setNegativeButtonText(negativebuttonText);
        messageAlertDialog.show(getFragmentManager().beginTransaction(), "");

    }

    @SuppressLint("CommitTransaction")
    private void showAlertForDownloadremainningGuidelines(final ArrayList<GuidelineItem> selectedGuidelineListForDownload) {

        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getRemainingGuidelinePopupMessage(), new com.brimemex.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                downloadRemainningGuidelines(selectedGuidelineListForDownload);
                return true;
            }
        }, new com.brimemex.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {

                tempdataManager.connectDB();
                tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
                tempdataManager.closeDB();
                HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
                loadView(Constants.VIEWID_HOME, Constants.UTIL_CONTENT_UPDATE, (Object[]) null);
                return true;
            }
        });
        messageAlertDialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getYesButtonTitle());
        messageAlertDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
        messageAlertDialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }

    // Builds a yyyyMMdd string with zero-padded month and day
    private String giveLogDate(int year, int date, int month) {
        String mm = "0";
        String dd = "0";
        if (month < 10) {
            mm += month;
        } else {
            mm = String.valueOf(month);
        }
        if (date < 10) {
            dd += date;
        } else {
            dd = String.valueOf(date);
        }
        return year + mm + dd;
    }

    /**
     * The versionName from the installed package is preferred. The configured app version is used
     * only if the package lookup fails.
     */
    private String getAppCorrentVersion() {
        String versionName;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = appCommonUI.getGeneralInformation().getAppVersion();
        }
        return versionName;
    }

    @Override
    public void popUpItemClicked(int hashId, String extraInfo) {
        // These flags mark the load as ordinary navigation rather than a history-tab step.
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        SocialMediaPopupView sMediaView = new SocialMediaPopupView(mainCtx);
        sMediaView.dismissSocialMediaPopup();
        loadView(hashId, -1, extraInfo);

    }

    private void showSubjectAreaPopup() {
        final SubjectAreaPopupViewBehavior subjectAreaBehaviour = SubjectAreaPopupViewBehavior.getInstance(mainCtx);
        if (subjectAreaBehaviour != null && subjectAreaBehaviour.isEnableSubjectAreaPopup()) {
            // The background flag is read once here and closed at once. Later checks use this
            // snapshot.
            tempdataManager.connectDB();
            final boolean appstate = tempdataManager.getBoolean("isAppOnBackground");
            tempdataManager.closeDB();
            // This is a separate store from tempdataManager: it opens the "SubjectAreaPreference"
            // file and persists with commit(), whereas tempdataManager needs connectDB/closeDB
            // around each access.
            tempDataManager = new com.brimemex.supporting_modules.utils.io.TemporaryDataManager(mainCtx, "SubjectAreaPreference");
            if (!tempDataManager.getBoolean("is_subject_area_popup_show")) {
                final boolean isPopupNotLaunchFirstTime = tempDataManager.getBoolean("is_subject_area_popup_show_first_time");
                final boolean isPopupOpened = tempDataManager.getBoolean("is_subject_area_popup_opend");

                notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler.getInstance(this);
                subjectAreaPopup = new SubjectAreaPopup();
                subjectAreaPopup.setInstance(this);
                if (!notesBookmarksDatabaseHandler.isSubjectAreaRegistered()) {
                    final String subjectAreaSelectedJson = tempDataManager.getString("subject_area_selected_json");
                    if ((subjectAreaSelectedJson != null) && (!subjectAreaSelectedJson.isEmpty())) {
                        // A selection was stored but never registered, so it is resent instead of
                        // showing the popup. On success the "show" flag is set and the subject
                        // area registered, which keeps the popup from appearing again.
                        if (networkManager.isConnectedToInternet()) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (SubjectAreaPopup.sendResponseInJSONObjectWithSOAPService(subjectAreaSelectedJson)) {

                                        tempDataManager.setBoolean("is_subject_area_popup_show", true);
                                        tempDataManager.commit();
                                        NotesBookmarksDatabaseHandler.getInstance(mainCtx).registerSubjectArea(1);

                                    }
                                }
                            }).start();
                        }
                    } else {
                        if (subjectAreaBehaviour.isEnableSubjectAreaLaunchTimeInterval()) {
                            if (isPopupNotLaunchFirstTime) {
                                if (subjectAreaPopup.isTimeToShowSubjectAreaPopup()) {
                                    // The interval elapses before the popup check runs. appstate
                                    // and isPopupOpened were read before the wait, so changes made
                                    // during the interval are not seen.
                                    new CountDownTimer(subjectAreaBehaviour.getSubjectAreaViewLaunchIntervalTime(), 100) {

                                        @Override
                                        public void onTick(long millisUntilFinished) {

                                        }

                                        @Override
                                        public void onFinish() {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (!appstate && !isPopupOpened) {
                                                        subjectAreaPopup.show(getFragmentManager(), "popup");
                                                    }
                                                }

                                            }).start();
                                        }
                                    }.start();
                                }
                            } else {
                                if (!appstate && !isPopupOpened) {
                                    subjectAreaPopup.show(getFragmentManager(), "popup");
                                }
                            }
                        } else {
                            if (!appstate) {
                                subjectAreaPopup.show(getFragmentManager(), "popup");
                            }
                        }
                    }
                }
                // The screen hit is logged whenever the popup feature is enabled and not yet
                // completed, even on runs where no popup is shown.
                if (objGoogleAnalytics != null && objGoogleAnalytics.isOn()) {
                    objGoogleAnalytics.catchOnLoadedViewScreen(Constants.SUBJECT_AREA_VIEW);
                }
            }
        }
    }

    private void loadImagedrawingView(String patientData, String viewType, String htmlPage) {
        String pName = null;
        String dateAndTime = null;

        ClockDrawing clockDrawingFragment = new ClockDrawing();
        // Bundle send data
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", 1);

        if (patientData != null && !(patientData.equalsIgnoreCase(""))) {
            try {
                // The "$$$@@@" separator is turned into "_" and the text is split on "_", so part
                // 0 is the name and part 1 the date and time. For example "X$$$@@@Y" gives name
                // "X" and date "Y". Any underscore already in patientData also splits, so the name
                // itself must not contain one.
                pName = patientData.replace("$$$@@@", "_").split("_")[0];
                dateAndTime = patientData.replace("$$$@@@", "_").split("_")[1];
            } catch (IndexOutOfBoundsException e) {

            }
        }
        // Both parts must be non-empty. A leading separator gives an empty name and also leads to
        // the alert.
        if ((pName != null && dateAndTime != null && pName.length() > 0 && dateAndTime.length() > 0)) {
            bundle.putString("patientName", pName);
            bundle.putString("dateAndTime", dateAndTime);
            bundle.putString("viewtype", viewType);
            bundle.putString("htmlPage", htmlPage);
            clockDrawingFragment.setArguments(bundle);
            loadFullFragment(clockDrawingFragment);
            saveHistory();
        } else {
            showAlert();
        }
        // These are set even when only the alert was shown and no fragment was loaded.
        currentFragment = 130;
        current_view = 2008;
    }

    @SuppressLint("CommitTransaction")
    private void showAlert() {

        MessageAlertDialog me = new MessageAlertDialog("No Values for Name and Date");
        me.show(mainCtx.getFragmentManager().beginTransaction(), "");
    }

    @Override
    public void handleHomeFolderIconsClick(String homeScreenItemPosName) {

        // The progress indicator spans the guideline load; currentFragment is set first so the
        // load sees the grid state.
        showProgress(Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
        currentFragment = HistoryBase.HOME_SCREEN;
        loadOnGuidelineIconClick(homeScreenItemPosName);
        hideProgress();
    }

    private void showRatePopup() {
        RatePopupBehavior ratePopupBehavior = RatePopupBehavior.getInstance(mainCtx);
        // The popup shows only on open counts that are exact multiples of the occurrence, never on
        // count 0. With an occurrence of 5 it appears on opens 5, 10, 15 and so on, until the user
        // rates or declines.
        if (ratePopupBehavior.isEnable() && appInfoManager.getAppOpenCount() != 0 && appInfoManager.getAppOpenCount() % ratePopupBehavior.getOccurrence() == 0 && !appInfoManager.hasUserRatedApp() && !appInfoManager.isRateNoThanks()) {
            RateFragment ratePopupFragment = RateFragment.newInstance();
            ratePopupFragment.show(getFragmentManager(), "ratePopup");
        }
    }

    private boolean loadSubjectAreaGLGrid(int fromWhere, String subjectAreaID, String glID) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        Bundle args = new Bundle();
        // Only 1001 and 6001 fill the arguments; 6001 also passes the guideline id. Any other
        // value leaves args empty, with no requestView.
        switch (fromWhere) {
            case 1001:
                args.putInt("requestView", fromWhere);
                args.putString("subjectAreaID", subjectAreaID);
                args.putString("subjectAreaName", HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(subjectAreaID));
                break;
            case 6001:
                args.putInt("requestView", fromWhere);
                args.putString("subjectAreaID", subjectAreaID);
                args.putString("subjectAreaName", HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(subjectAreaID));
                args.putString("guidelineID", glID);
        }
        // The colour list is built once from allGLToc and then reused on later calls.
        clrsList = (clrsList == null) ? getColorsList(allGLToc) : clrsList;
        gridFragment = new GuidelineGridViewPagerFragment();
        gridFragment.setArguments(args);
        loadFragment(gridFragment);
        currentFragment = HistoryBase.HOME_SCREEN;
        current_view = Constants.VIEWID_LANDING_VIEW_PAGE;
        postHistorytabClick = true;
        // Both guideline ids are cleared because the grid is now the current screen;
        // postHistorytabClick marks that a grid load happened.
        guidelineId = landingGuidelineId = null;
        return true;
    }

    /**
     * Shown as a dialog, so no history entry is saved. Only guidelineId is cleared here, and
     * landingGuidelineId is kept.
     */
    private boolean loadSubjectAreaDailogGLGrid(int fromWhere, String subjectAreaID, String glID) {
        Bundle args = new Bundle();
        switch (fromWhere) {
            case 1001:
                args.putInt("requestView", fromWhere);
                args.putString("subjectAreaID", subjectAreaID);
                args.putString("subjectAreaName", HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(subjectAreaID));
                break;
            case 6001:
                args.putInt("requestView", fromWhere);
                args.putString("subjectAreaID", subjectAreaID);
                args.putString("subjectAreaName", HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(subjectAreaID));
                args.putString("guidelineID", glID);
        }
        clrsList = (clrsList == null) ? getColorsList(allGLToc) : clrsList;
        subjectAreaDialogFolder = new SubjectAreaDialogFolder();
        subjectAreaDialogFolder.setArguments(args);
        subjectAreaDialogFolder.show(getFragmentManager(), "folder");
        guidelineId = null;
        return true;
    }


	private void loadCustomGridFolderview(String listName) {
		customFolderViewDialogFragment = CustomFolderViewDialogFragment.newInstance(listName);
		FragmentTransaction ft = getFragmentManager().beginTransaction();

		customFolderViewDialogFragment.show(ft, "Dialog");

	}

	
	@Override
	public void handleSubjectAreaFolderIconsClick(String homeScreenItemPosName) {
		// isGLEdit is static, so it is shared by all instances and survives recreation of the
		// activity within the process. Opening a subject area always leaves edit mode.
		if(isGLEdit)
			isGLEdit = false ;
		
		subjectAreaIconPosName = homeScreenItemPosName;
		// While a history tab entry is being replayed, no new history entry is pushed. The same
		// rule applies in every load method below.
		if (!isclickingHistoryTab) {
			saveHistory();
		}

		SubjectAreaViewItem sAItem = HomeScreenDatabaseHandler.getInstance(mainCtx)
				.getDownloadedSAByID(homeScreenItemPosName);

		if (sAItem != null) {
			if (!sAItem.isBlocked()) {

				if (sAItem.isDownloaded) {
					String subjectAreaName = sAItem.getSubjectName();
					if (sAItem.getViewID() > 0) {
						
						// Folder view wins over landing page when both flags are set. The fallback
						// branch below checks them the other way round.
						if(sAItem.isFolderView){
							sAItem.extraParameter = "FolderView";
						}else if(sAItem.isLandingPageView){
							sAItem.extraParameter = "LandingView";
						}

						
						// View 1006 goes through the four-argument loadView overload with the
						// extra parameter third. Every other view ID passes the subject area id
						// and the extra parameter last.
						if(sAItem.getViewID() == Constants.UTIL_EXTERNAL_LINK){
							loadView(sAItem.getViewID(), 1001,
									 sAItem.getExtraParameter(),"SubjectArea");

						}else{
							loadView(sAItem.getViewID(), 1001,
									"SubjectArea", homeScreenItemPosName,
									sAItem.getExtraParameter());
						}

					} else {
						// If neither flag is set, nothing is loaded. Likewise a null,
						// blocked-but-null or not-downloaded item loads nothing and shows no
						// message.
						if (sAItem.isLandingPageView) {
							loadSubjectAreaGLGrid(1001, homeScreenItemPosName,subjectAreaName);
						}else if(sAItem.isFolderView){
							loadSubjectAreaDailogGLGrid(1001, homeScreenItemPosName,subjectAreaName);

						}
						
					}
					
				}
			} else {
				showSABlockedMessage("'" + sAItem.getSubjectName() + "' subject Area ");
			}
		}
	}

	
	private void loadSubjectAreaHomeView(int from, String subjectAreaId) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
        // Runs only on the first subject area home load after launch. In auto update mode it also
        // opens view 1015 before the home fragment is loaded.
        if (isAppLaunch) {
            isAppLaunch = false;
            contentUpdateManager = new ContentUpdateManager(mainCtx);
            if (contentUpdateManager.isUpdateAutoMode()) {
                loadView(Constants.UTIL_CONTENT_UPDATE, -1);
            }
        }

        Bundle args = new Bundle();
        args.putInt("requestView", from);
		args.putString("subjectAreaID",subjectAreaId);
		// The colour list is built from allGLToc once and reused on later loads.
		clrsList = clrsList == null ? getColorsList(allGLToc) : clrsList;

		subjectAreaHomeScreenFolderFragment = new SubjectAreaGridViewPagerFragment();
        subjectAreaHomeScreenFolderFragment.setArguments(args);
		loadFragment(subjectAreaHomeScreenFolderFragment);

        current_view = -1;
		currentFragment = HistoryBase.HOME_SCREEN_SUBJECT_AREA;
        // The value that stays is 22222. Tab 1 is highlighted by index here, while the TOC loaders
        // pass their view code instead.
        current_view = Constants.VIEWID_SUBJECT_AREA_HOME;
		if (bottomTabBarView != null) {
			bottomTabBarView.highLightTabBar(Constants.VIEWID_HOME);
		}
		// no guideline is open on the subject area home
		guidelineId = null;
		isSubjecctArea = true;
		landingGuidelineId = null;
		
		
		 // Screen state is sent only while the tracker is switched on.
		 if(adobeAnalyticsTracker.isOn())   sendAdobeAnalyticsScreenState(Constants.VIEWID_HOME);
	}

	private void showSABlockedMessage(String itemName) {
		CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog(itemName
				+ appCommonString.getProductBlockedMsg().replaceAll("%@", ""),
				new com.brimemex.supporting_modules.dialog.Callback() {
					// The only button is OK, and dismissing the dialog triggers nothing.
					@Override
					public Object callback(Object... params) {
						return null;
					}
				});
		messageAlertDialog.setTitle(null);
		messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
		messageAlertDialog.setNegativeButton(false);
		messageAlertDialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
	}

	@SuppressLint("CommitTransaction")
	private void showContentBlockedMessage(String itemName) {
		CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog("\"" + itemName + "\""
				+ appCommonString.getProductBlockedMsg().replaceAll("%@", ""),
				new com.brimemex.supporting_modules.dialog.Callback() {
					@Override
					public Object callback(Object... params) {
						return null;
					}
				});
		messageAlertDialog.setTitle(null);
		messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
		messageAlertDialog.setNegativeButton(false);
		messageAlertDialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
	}

	@SuppressLint("CommitTransaction")
	private void showContentDeletedMessage(String itemName) {
		CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog("\"" + itemName + "\""
				+ appCommonString.getMsgGuidelineDeletedFromServer().replaceAll("%@", ""),
				new com.brimemex.supporting_modules.dialog.Callback() {
					@Override
					public Object callback(Object... params) {
						return null;
					}
				});
		messageAlertDialog.setTitle(null);
		messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
		messageAlertDialog.setNegativeButton(false);
		messageAlertDialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
	}

	private void getWebView(String htmlfileName) {
		String htmlPath = Constants.getDialogWebViewHtmlFilePath(this) + File.separator + htmlfileName;
		DialogWebView webviewFragment = new DialogWebView();
		Bundle bundle = new Bundle();
		bundle.putInt("requestFrom", 1);
		bundle.putString("htmlPage", htmlPath);
		webviewFragment.setArguments(bundle);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		if (!Constants.isAnimationOff(this)) {
			transaction.setCustomAnimations(R.animator.slide_in, R.animator.slide_in);
		}
		// This replaces the whole android.R.id.content area instead of going through loadFragment
		// and is not saved to history. commitAllowingStateLoss avoids an exception after
		// onSaveInstanceState, but the change may then be lost on restore.
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.replace(android.R.id.content, webviewFragment).commitAllowingStateLoss();
		currentFragment = 141;
		current_view = Constants.UTIL_WEB_VIEW_POP_UP;
	}

	private void getExtraWebView(String filePath, String title, boolean isPflich) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		extraHtmlViewFrag = new ExtraHtmlView();
		Bundle bundle = new Bundle();
		// filePath and title must not be null. Values of two characters or fewer, for example ""
		// or "-", leave the key out of the bundle entirely.
		if (filePath.length() > 2) {
			bundle.putString("filePath", filePath);
		}
		if (title.length() > 2) {
			bundle.putString("title", title);
		}
		bundle.putBoolean("pflich", isPflich);
		extraHtmlViewFrag.setArguments(bundle);
		loadFragment(extraHtmlViewFrag);
		currentFragment = HistoryBase.EXTRA_HTML_VIEW;
		current_view = Constants.UTIL_EXTRA_WEB_VIEW;
	}
	
	private void showToast(String string) {
		Toast.makeText(mainCtx, string, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void refreshContentWebView(WebView mainWebView) {
		mainWebView.reload();
	}

	private void loadStarkView() {
		StarkLogin starkLoginFragment = new StarkLogin();
		loadFullFragment(starkLoginFragment);
	}
	
	/**
	 * method to display the legend
	 */
	private void showLegendeDialog() {
			CustomDialog dialog = new CustomDialog(mainCtx);
			dialog.setContentAsHtml(true);
			dialog.setHtmlPage(Constants.getDiaclaimerHtmlFilePath(this)
					+ "/legende.html");
					
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, appCommonString.getOkButtonTitle(),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
							// dialog is captured by the listener, so it must stay effectively
							// final.
							dialog.cancel();

						}
					});
			dialog.show();

	}
	
	@Override
	public void onNewsItemClick(String toolId, int newsType) {
		// Both history flags are reset so this click is recorded as ordinary navigation.
		postHistorytabClick = false;
		isclickingHistoryTab = false;
		loadNewsContent(toolId, 3, newsType);
	}

	@Override
	public void onFavBookmarksListItemClick(String tradeNameid, String nameTree, int from, int type) {

		// A node tree starting with "interactive" overrides the caller's source with 2.
		loadContentView(tradeNameid, null, nameTree, nameTree.startsWith("interactive") ? 2 : from,
                6, false);
		// The content view is already loaded at this point, so a JSONException only affects the ad
		// slider. The slider is then left unchanged rather than hidden.
		try {
			sponsor = SponsorImageBehaviour.init();

		String arrListViews [] = sponsor.getListOfViews();
		boolean showAds = false ;
		if(arrListViews != null && arrListViews.length > 0 )
		{
			for (int i = 0;i < arrListViews.length; i++) {
				// Ads show only when the sponsor's view list contains the entry "9". An empty or
				// null list hides them.
				if(String.valueOf(Constants.VIEWID_CONTENT).equalsIgnoreCase(arrListViews[i]))
				{
					showAds = true ;
				}
			}
		}

		showAdSlider(showAds);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	private void loadRatgeberMultiToc(int expandedItemId, int tocTypeFlag) {

		if (!isclickingHistoryTab) {
			saveHistory();
		}

		// Shares fragment code 150 and view 5003 with loadRatgeberToc, so both highlight the same
		// tab and cannot be told apart by these codes.
		ratgeberMultiToc = RatgeberMultiToc.newInstance(expandedItemId,tocTypeFlag);
		loadFragment(ratgeberMultiToc);

		currentFragment = 150;
        current_view = Constants.VIEWID_RATGEBER_TOC;
		if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
		}
	}

	// view FAQ toc
	private void loadFAQToc(int expandedItemId, int faqType) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}


		FQATocFragment = FAQTocView.newInstance(expandedItemId,faqType);
		loadFragment(FQATocFragment);

		currentFragment = HistoryBase.FAQ_TOC;
        current_view = Constants.VIEWID_FAQ_TOC;
		if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
		}
	}

	private void loadFachInfoToc(int tocListSection, int expandedItemId) {

		if (!isclickingHistoryTab) {
			saveHistory();
		}

		FachInfoTocView fachInfoTocViewFragment = FachInfoTocView.newInstance(tocListSection,expandedItemId);
		loadFragment(fachInfoTocViewFragment);

		currentFragment = HistoryBase.FACH_INFO_TOC;
        current_view = Constants.VIEWID_FACH_INFO_TOC;
		if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
		}
	}
	
	// view ratgeber Toc
	private void loadRatgeberToc() {
		if (!isclickingHistoryTab) {
			saveHistory();
		}

		RatgeberTocView ratgeberTocViewFragment = RatgeberTocView.newInstance();
		loadFragment(ratgeberTocViewFragment);

		currentFragment = HistoryBase.RATGEBER_TOC;
        current_view = Constants.VIEWID_RATGEBER_TOC;
		if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
		}
	}

    @Override
    public TreeView<ContentNode> populateTreeView(int type, String guidelineId, Object... Extras) {
    
        TreeView<ContentNode> tree = null;
        switch (type) {
        case 1:

        	// The checks run in this order, so an id containing both "4" and "3" builds the
        	// Ratgeber tree and never reaches the FAQ branch.
        	if(guidelineId.contains("4"))
        	{
        		 tree = RatgeberMultiTocBehavior.loadRatgeberToc(mainCtx);
        	}else if(guidelineId.contains("3"))
        	{
        		 // list type: 1 general, 0 pathogen
        		 int listType = (Integer) Extras[0];
        		 if (listType == 1) {
        			 tree = FAQTocBehavior.loadFAQGeneralToc(mainCtx);
        		 } else if (listType == 0) {
        			 tree = FAQTocBehavior.loadFAQPathogenToc(mainCtx);
        		 }
        	}else if(guidelineId.contains("2"))
        	{
        		 // list type: 0 trade name, 1 pathogen
        		 int listType = (Integer) Extras[0];
        		 if (listType == 0) {
        			 tree = FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx);
        		 } else if (listType == 1) {
        			 tree = FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx);
        		 }
        	}

        	break;

        case 2:
        	
        	// Classic view is chosen only when Extras[0] equals 4. Missing or empty Extras fall
        	// back to the guideline TOC for this guidelineId.
        	if(Extras!= null && Extras.length > 0 && (Integer) Extras[0] == 4)
        	{
        		tree = ClassicViewBehaviour.getInstance(mainCtx).loadTreeViewTocForClassicView();
        	}else
        	{
        		tree = ContentViewBehavior.loadTreeViewToc(mainCtx, guidelineId);
        	}
	
    		break;

        default:
        	break;
        }
    // Returns null for any type other than 1 or 2, and for ids that match no branch.
    return tree;
    }

	@Override
	public void setPagerAdapter(int trade_name_id) {

	}

	public ViewPager getPagerAdapter(int type_of_grid) {

		// Always returns null.
		return null;

	}

	@Override
	public void editPagerGrid(List<GuidelineGridViewFragment> GuidelineGridViewFragment) {

		// Positions run on across pages rather than restarting at each page. Pages of 12 and 5
		// items store 0–11 and then 12–16.
		int position = 0;

		for (int pgr = 0; pgr < GuidelineGridViewFragment.size(); pgr++) {
			GuidelineGridViewFragment gF = GuidelineGridViewFragment.get(pgr);
			// A page without a grid view is skipped and does not advance the position, so later
			// pages close the gap.
			if (gF.getGridView() != null) {

				int itemsinPage = gF.getGridView().getAdapter().getCount();

				for (int item = 0; item < itemsinPage; item++) {
					GridItem gridItem = (GridItem) gF.getGridView().getAdapter().getItem(item);
					HomeScreenDatabaseHandler.getInstance(mainCtx).updateGuidelineHomePosition(gridItem.getItemRealID(),
							position);
					position++;

				}
			}

		}
	}
	
	@Override
	public void editPagerSAGrid(List<SubjectAreaGridViewFragment> subjectAreaGridViewFragment) {
		int position = 0;

		for (int pgr = 0; pgr < subjectAreaGridViewFragment.size(); pgr++) {
			SubjectAreaGridViewFragment gF = subjectAreaGridViewFragment.get(pgr);
			// Every page must already have a grid view here, because there is no skip as in
			// editPagerGrid.
			int itemsinPage = gF.getGridView().getAdapter().getCount();

			for (int item = 0; item < itemsinPage; item++) {
				GridItem gridItem = (GridItem) gF.getGridView().getAdapter().getItem(item);
				HomeScreenDatabaseHandler.getInstance(mainCtx).updateSubjectAreaHomePosition(gridItem.getItemRealID(),
						position);
				position++;

			}
		}

	}


	@Override
	public void editLandingPagePagerGrid(String glKey,List<LandingPageGridFragment> PageGridViewFragment) {
		
		int position = 0;
		for (int pgr = 0; pgr < PageGridViewFragment.size(); pgr++) {
			LandingPageGridFragment gF = PageGridViewFragment.get(pgr);

			int itemsinPage = gF.getGridView().getAdapter().getCount();

			for (int item = 0; item < itemsinPage; item++) {
				GridItem gridItem = (GridItem) gF.getGridView().getAdapter().getItem(item);
				HomeScreenDatabaseHandler.getInstance(mainCtx).updateGuidelineFolderHomePosition(gridItem.getItemRealID(), position);
				position++;
			}
		}
	}
	


    @Override
    public void editAllInteractiveLandingPagePagerGrid(String glNo, List<AllInteractiveLandingPageGridAdapter> gridFragments) {

    }


    @Override
    public void setOnItemDeleted(GridItem item) {
        String homeScreenItemPosNo = item.getItemRealID();
        new DeleteHomeScreenItem().execute(homeScreenItemPosNo);
    }

    /**
     * Highlights the current tab and refreshes the history button once the bottom tab bar is updated.
     */
    @Override
    public void onBottomBarUpdated(Object... val) {
        // The tab bar can still be null here, so only the history button is refreshed in that
        // case.
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
        updateHistoryButton();
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The history button is refreshed only once the animation has finished.
        updateHistoryButton();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void takeScreenShots(boolean isViewVisible, View view) {
        if (isViewVisible) {
            Date now = new Date();
            android.text.format.DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

            // The drawing cache exists only while enabled, so the bitmap copy is made before it is
            // disabled again.
            view.setDrawingCacheEnabled(true);

            //create a bitmap from the view
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());


            view.setDrawingCacheEnabled(false);

            Calendar c = Calendar.getInstance();

            // The fields are not zero-padded, HOUR is on the 12-hour clock and MONTH is
            // zero-based. So 15:07:09 on the 5th of March yields hour "3", minute "7", second "9",
            // day "5" and month "2".
            String TimeStamp = "" + c.get(Calendar.HOUR) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND) + "_" + c.get(Calendar.DATE) + "_" + c.get(Calendar.MONTH) + "_" + c.get(Calendar.YEAR);

            File file = new File(Constants.getBackupPath(), "ScreenShots");
            if (!file.exists()) {
                file.mkdirs();
            }

            String reportName = "ScreenShots_" + TimeStamp + ".jpg";
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file.getPath() + File.separator + reportName);
                int quality = 100;
                // 100 is the highest JPEG quality the compressor accepts.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (Throwable e) {
                // Several error may come out with file handling or OOM
                e.printStackTrace();
            }
        }
    }

    @Override
    public void transferData(boolean errorOccured) {
        if (errorOccured) {
            // A red main bar marks that the debug data reported an error.
            AppCommonUI.getInstance(mainCtx).getDesignInformation().getMainBar().setBgColor(new int[]{Color.RED});
        }
        // This flag is set whether or not an error occurred. The store is closed afterwards, so
        // later users of tempdataManager must reconnect it.
        tempdataManager.setBoolean("appDebugging", true);
        tempdataManager.closeDB();
    }

    /**
     * Rescans notes and bookmarks after a backup restore and records whether the guideline restore
     * succeeded.
     */
    private class RestoredDB extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(Constants.getPleaseWaitMsg(getResources(), appInfoManager.getCurrentLanguage()));
        }

        @Override
        protected Void doInBackground(Void... params) {
            // setNBA runs before the four scans, and its result is stored as "backup_restore". The
            // database is connected and closed around that write.
            boolean isglrestore = setNBA();
            //scanning for Bookmarks in new db
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanBookmarks(Constants.LANGUAGE_NAME);
            //scanning for Notes in new db
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanNotes(Constants.LANGUAGE_NAME);
            //scanning for tool Bookmarks in new db
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanToolBookmarks(Constants.LANGUAGE_NAME);
            //scanning for tool Notes in new db
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanToolNotes(Constants.LANGUAGE_NAME);
            tempdataManager.connectDB();
            tempdataManager.setBoolean("backup_restore", isglrestore);
            tempdataManager.closeDB();
            // This writes the tocLen field from the background thread, so allGLToc must already be
            // set when the task runs.
            tocLen = allGLToc.size();
            new ArrayList<>();
            // This reconnect leaves the temporary data store open after the task ends.
            tempdataManager.connectDB();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Unpacks the bundled resources.zip with a progress dialog, then continues app start-up.
     */
    private class UnzipExeternalData extends AsyncTask<Integer, Long, Boolean> {

        @Override
        protected void onPreExecute() {
            // The FileManager is created on the UI thread before doInBackground, which uses it.
            fileManager = new FileManager(mainCtx);
            super.onPreExecute();
            // The device language is used when the app supports it; otherwise the app default
            // supplies the wait message.
            if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage())) {
                showProgressDialog(Constants.getPleaseWaitMsg(getResources(), Locale.getDefault().getLanguage()));
            } else {
                showProgressDialog(Constants.getPleaseWaitMsg(getResources(), baseBehavior.getDefaultLanguage()));
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            fileManager.createFolderOnSdCard();
            DownloadedFileManager downloadedFileManager = new DownloadedFileManager(mainCtx);


            // The asset is staged as a temporary zip under ".temp" on external storage, then
            // unpacked into the base resource path. Progress goes through publishProgress so that
            // updates reach the UI thread.
            boolean downState = downloadedFileManager.unzipDataFromAsset("resources.zip", Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator + "resources.zip", Constants.getBaseResoursePath(MainActivity.this), new ProgressListener() {
                @Override
                public void onProgress(long progress, long total) {
                    publishProgress(progress, total);
                }
            });

            // The zip is deleted before its folder because File.delete() removes a directory only
            // when it is empty. Both calls ignore their results, so a leftover file keeps the
            // folder in place.
            File deleteFile = new File(Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator + "resources.zip");
            deleteFile.delete();
            File tempFile = new File(Environment.getExternalStorageDirectory() + File.separator + ".temp");
            tempFile.delete();

            return downState;


        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            dismissProgress();
            onContinueButtonListener();
            tempdataManager = new TemporaryDataManager(mainCtx);
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            // values[0] is bytes done and values[1] is the total, in the order passed to
            // publishProgress.
            updateProgress(values[0], values[1]);
            super.onProgressUpdate(values);

        }
    }

    private String getPleaseWaitMsg(String languageCode) {
        String pleaseWaitMSG = "";

        // Only "EN" and "DE" have their own string. Any other code, including lowercase, gets
        // English. languageCode must not be null.
        if (languageCode.equals("EN")) {
            pleaseWaitMSG = getResources().getString(R.string.EN_please_wait);
        } else if (languageCode.equals("DE")) {
            pleaseWaitMSG = getResources().getString(R.string.DE_please_wait);
        } else {
            pleaseWaitMSG = getResources().getString(R.string.EN_please_wait);
        }
        return pleaseWaitMSG;
    }

    /**
     * Removes the temporary record for each downloaded guideline and logs the download for the
     * current user.
     */
    private class LogDownloadedGuideline extends AsyncTask<ArrayList<DownloadItem>, Long, Boolean> {

        @Override
        protected void onPreExecute() {
            showProgress(Constants.getPleaseWaitMsg(getResources(), AppInfoManager.getInstance(mainCtx).getCurrentLanguage()));


            // The login handler and the web service constants are set up on the UI thread before
            // the background loop reads them.
            loginInfoManager = new LoginPrefrencesHandler(mainCtx);
            GuidelineLogManager.initializeGuidelineLogWebServiceConstants();
        }

        @SafeVarargs
        @Override
        protected final Boolean doInBackground(ArrayList<DownloadItem>... params) {
            // With download logging disabled, no temporary entries are removed, yet the task still
            // reports success.
            if (GuidelineLogManager.isEnableGuidelineDownloadLog()) {

                ArrayList<DownloadItem> downloadItemArrayList = params[0];
                if (downloadItemArrayList != null && downloadItemArrayList.size() > 0) {
                    for (int downloadGLOrder = 0; downloadGLOrder < downloadItemArrayList.size(); downloadGLOrder++) {
                        // Each item's temporary download record is removed before its download is
                        // logged.
                        HomeScreenDatabaseHandler.getInstance(mainCtx).removeTempDownloadedGuideline(downloadItemArrayList.get(downloadGLOrder).guidelineID);
                        GregorianCalendar calendar = new GregorianCalendar();
                        // The local calendar, logDate, glLanguage and glLogName shadow the fields
                        // of the same names, so the fields are left untouched. Calendar.MONTH is
                        // zero-based, hence the +1: March gives 2 + 1 = 3. The order passed is
                        // year, day, month.
                        String logDate = giveLogDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.DATE), calendar.get(Calendar.MONTH) + 1);

                        String glLanguage = downloadItemArrayList.get(downloadGLOrder).glLanguage;
                        String glLogName = downloadItemArrayList.get(downloadGLOrder).guidelineLogName;
                        System.out.println("\nglLanguage:=" + glLanguage + "\nglLogName:-" + glLogName);

                        GuidelineLogManager.AuthenticateLogDownloadMaker(loginInfoManager.getUserMemberID(), loginInfoManager.getUserName(), glLogName, logDate, glLanguage, getAppCorrentVersion());
                    }
                }
            }
            // This is always true, so onPostExecute always clears the list and hides the progress.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {

                // Clearing the list here means a finished batch is not logged twice.
                downloadItemList = null;
                hideProgress();
            }
        }
    }

    @SuppressLint("CommitTransaction")
    private void showDownloadWebserviceResponseData(final com.brimemex.supporting_modules.dialog.Callback callback) {
        // "Yes" runs the caller's callback without arguments and returns its result. "No" only
        // dismisses the dialog.
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(appCommonString.getWebserviceResponseDataDownloadPermissionMessage(), new com.brimemex.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                return callback.callback();
            }
        }, new com.brimemex.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                return null;
            }
        });
        messageAlertDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
        messageAlertDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
        // The tag "wsDataNoDownloaded" identifies this dialog in the fragment manager.
        messageAlertDialog.show(getFragmentManager().beginTransaction(), "wsDataNoDownloaded", true);
    }

    /**
     * Asks the user to close other applications when the device runs low on memory.
     */
    @Override
    public void onLowMemory() {
        Constants.showOkButtonText(MainActivity.this, "Dear User, Your device is running low on memory. Please close some of the running applications.");
        super.onLowMemory();
    }

    /**
     * Asks the user to close other applications depending on the memory trim level.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // TRIM_MEMORY_BACKGROUND shows the "low" text. COMPLETE and the three RUNNING_* levels
        // show the "critically low" text. Any other level shows nothing.
        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
                Constants.showOkButtonText(MainActivity.this, "Dear User, Your device is running low on memory. Please close some of the running applications.");
                break;
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                Constants.showOkButtonText(MainActivity.this, "Dear User, Your device is running critically low on memory. Please close some of the running applications.");
                break;
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
                Constants.showOkButtonText(MainActivity.this, "Dear User, Your device is running critically low on memory. Please close some of the running applications.");
                break;
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
                Constants.showOkButtonText(MainActivity.this, "Dear User, Your device is running critically low on memory. Please close some of the running applications.");
                break;
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
                Constants.showOkButtonText(MainActivity.this, "Dear User, Your device is running critically low on memory. Please close some of the running applications.");
                break;
            default:
                break;
        }
    }

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    private void sendAdobeAnalyticsScreenState(int id) {
        AdobeAnalyticsBehaviour adobeAnalyticsBehaviour = AdobeAnalyticsBehaviour.getInstance();
        // Entries are keyed by the decimal string of the id, so 2001 looks up "2001". An id with
        // no entry sends nothing.
        AdobeLogDataItem adobeLogDataItem = adobeAnalyticsBehaviour.getEventAndViewObjectPairList().get(String.valueOf(id));
        if (adobeLogDataItem != null) {


            String viewName = adobeLogDataItem.getViewName();
            HashMap<String, Object> contextData = new HashMap<>();
            contextData.put("@pageType", adobeLogDataItem.getCategoryName());
            // The same category name is sent as both page type and section.
            contextData.put("@section", adobeLogDataItem.getCategoryName());
            adobeAnalyticsTracker.sendAnalyticsState(viewName, contextData);
            Log.d("Adobe Analytics", "Screen Name ->" + viewName + " Category Name ->" + contextData.get("@pageType"));


        }
    }

    /**
     * This method should call to tag the Action taken
     *
     * @param id             id of the event data object to track
     * @param additionalText the first value, if any, is added to the event name;
     *                       for the video event the second value is the video name
     */
    private void sendAdobeAnalyticsAction(int id, String... additionalText) {
        AdobeAnalyticsBehaviour adobeAnalyticsBehaviour = AdobeAnalyticsBehaviour.getInstance();
        AdobeLogDataItem adobeLogDataItem = adobeAnalyticsBehaviour.getEventAndViewObjectPairList().get(String.valueOf(id));
        if (adobeLogDataItem != null) {

            String eventName = adobeLogDataItem.getEventName();

            // Callers must pass at least one additionalText value, even if it is null or empty. A
            // name that already contains ":" gets the text appended directly ("Menu:" + "Dosing"
            // gives "Menu:Dosing"). Otherwise " : " is inserted ("Open" + "Dosing" gives "Open :
            // Dosing"). An empty event name takes the text alone.
            if (additionalText[0] != null && !additionalText[0].isEmpty()) {
                if (additionalText[0].length() > 0) {
                    if (eventName.length() > 0) {
                        if (eventName.contains(":")) {
                            eventName = eventName + additionalText[0];
                        } else {
                            eventName = eventName + " : " + additionalText[0];
                        }
                    } else {
                        eventName = additionalText[0];
                    }
                }
            }
            HashMap<String, Object> contextData = new HashMap<>();

            String categoryName = adobeLogDataItem.getCategoryName();
            // An event name that is still empty after appending sends no event at all.
            if (eventName.length() > 0) {
                // Event 2001 reads a second additionalText value as the video name, so its callers
                // must pass two values.
                if (id == Constants.VIEWID_VIDEO_TUTORIAL) {
                    contextData.put("@video", additionalText[1]);
                    adobeAnalyticsTracker.sendAnalyticsEvent(eventName, contextData);
                    Log.d("Adobe Analytics : ", "Video-> " + contextData.get("@video") + " Action-> " + eventName);
                } else if (categoryName != null && categoryName.length() > 0) {
                    contextData.put("@category", categoryName);
                    Log.d("Adobe Analytics : ", "Category-> " + contextData.get("@category") + " Action-> " + eventName);
                    adobeAnalyticsTracker.sendAnalyticsEvent(eventName, contextData);
                } else {
                    adobeAnalyticsTracker.sendAnalyticsEvent(eventName, contextData);
                    Log.d("Adobe Analytics : ", " Action-> " + eventName);
                }
            }
        }
    }

    /**
     * Deletes one guideline and its history off the UI thread, then refreshes the available count.
     */
    private class DeleteHomeScreenItem extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(getPleaseWaitMsg(Constants.LANGUAGE_NAME));
        }

        @Override
        protected Integer doInBackground(String... params) {
            // params[0] is the item's real ID from getItemRealID, and it is used as the guideline
            // ID.
            String glID = params[0];
            HomeScreenDatabaseHandler.getInstance(mainCtx).deleteGuideline(glID);
            HomeScreenDatabaseHandler.getInstance(mainCtx).deleteGuidelineHistory(glID);
            // mark the deleted guideline as no longer downloaded in the TOC
            int tocLen = allGLToc.size();
            for (int tc = 0; tc < tocLen; tc++) {
                if (allGLToc.get(tc).guidelineID.equals(glID)) {
                    allGLToc.get(tc).isdownloaded = false;
                    break;
                }
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The grid fragment may not exist yet, in which case the count is not refreshed.
            if (gridFragment != null)
                gridFragment.setAvailableGLCount();
            hideProgress();
        }
    }
}
/*
 * -------------------------------------------- End MainActivity.java
 * ----------------------------------------
 */
