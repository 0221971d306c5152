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
import com.brimemex.copd_pocket_novartis.LicenseCheckHost;
import com.brimemex.copd_pocket_novartis.LicensingConstants;
import com.brimemex.copd_pocket_novartis.MyLicenseCheckerCallback;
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
import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Toast;
import com.brimemex.app_start_modules.subject_area_popup.SubjectAreaPopupViewBehavior;
import com.brimemex.app_start_modules.user_guide_tutorial.UserGuideBehaviour;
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
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaViewItem;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.LandingPageBehavior;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridFragment;
import com.brimemex.bb_modules.home.home_screen_pharma.DialogWebView;
import com.brimemex.bb_modules.imprint.common_behaviour.ImprintBehaviour;
import com.brimemex.bb_modules.imprint.multipage.ImprintNode;
import com.brimemex.bb_modules.infoview.jumping.CrossAppManager;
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
import com.brimemex.copd_pocket_novartis.GCMBehaviour;
import com.brimemex.copd_pocket_novartis.GCMConstants;
import com.brimemex.copd_pocket_novartis.GCMService;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.ServerUtilities;
import com.brimemex.copd_pocket_novartis.StarkLogin;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.brimemex.extra_modules.classicView.ClassicViewBehaviour;
import com.brimemex.extra_modules.clockDrawing.ClockDrawing;
import com.brimemex.extra_modules.drug_view.QuickDrugView;
import com.brimemex.extra_modules.social_media.SocialMediaItem;
import com.brimemex.extra_modules.video_detail.VideoDetailsView;
import com.brimemex.extra_modules.video_detail.VideoListItem;
import com.brimemex.extra_modules.video_list.VideoManagerBehavior;
import com.brimemex.extra_modules.video_list.VideoManagerListAdapter;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.supporting_modules.DataBase.oldDatabaseBackupAndRestore.NewDBMappingAndMergingManager;
import com.brimemex.supporting_modules.dialog.AllInteractiveLandingPageGridAdapter;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.CustomDialog;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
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
import com.brimemex.supporting_modules.utils.io.pdf.DROID_TEXT.PDFGenerator;
import com.brimemex.supporting_modules.utils.network.ProgressListener;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.google.firebase.iid.FirebaseInstanceId;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;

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
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener,BaseFragment.FragmentStopListener,NavigationLeftButtonClickListener,pdfViewer,onBackupRestoreCall,OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface, com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, LicenseCheckHost {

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

	/**
	 * Asks for WRITE_EXTERNAL_STORAGE under request code 111 and loads the splash view once it is
	 * held. Below Android 6 (M), permissions are granted at install, so the splash loads at once
	 * and true is returned.
	 */
	private boolean checkStoragePermission() {
		boolean result;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			tempdataManager.connectDB();
			// The explanatory popup is shown only while this stored flag is false.
			boolean permissiondisclaimerShown = tempdataManager.getBoolean("storagePermissionDisclaimerShown");
			tempdataManager.closeDB();

			// A one-element array lets the anonymous callback write a result, because captured
			// locals must be final. It starts as false.
			final boolean[] value = new boolean[1];

			if(!permissiondisclaimerShown) {
				// The two-argument Html.fromHtml with FROM_HTML_MODE_LEGACY exists only from API
				// 24. The older branch uses the one-argument form.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					String msg = CommonStringBehavior
							.getInstance().getInternalStoragePermissionPopup();

					Constants.showOkForPermissions(mainCtx, String.valueOf(Html.fromHtml(msg,
							Html.FROM_HTML_MODE_LEGACY)), TabletViewActivity.this, new Callback<Boolean, Object>() {
						@Override
						@android.annotation.TargetApi(23)
						public Boolean callback(Object... params) {
							// The flag is stored before the permission request, so the popup is
							// not shown again even if the user then denies.
							tempdataManager.connectDB();
							tempdataManager.setBoolean("storagePermissionDisclaimerShown", true);
							tempdataManager.closeDB();

							// checkSelfPermission and requestPermissions are API 23 methods. This
							// is why the callback is marked TargetApi(23) and why the outer check
							// is SDK_INT >= M.
							if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
									!= PackageManager.PERMISSION_GRANTED) {
								if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
									// Code 111 must match the storage case in
									// onRequestPermissionsResult. That case either loads the
									// splash or closes the app.
									requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
											REQUEST_CODE_WRITE_EXTERNAL);
								} else {
									requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
											REQUEST_CODE_WRITE_EXTERNAL);
								}
								value[0] = false;
							} else {
								loadSplashViewFragment(null, -1);
								value[0] = true;
							}

							return null;
						}
					});
				} else {
					String msg = CommonStringBehavior.getInstance().getInternalStoragePermissionPopup();

					Constants.showOkForPermissions(mainCtx, String.valueOf(Html.fromHtml(msg)),
							TabletViewActivity.this, new Callback<Boolean, Object>() {
								@Override
								@android.annotation.TargetApi(23)
								public Boolean callback(Object... params) {
									tempdataManager.connectDB();
									tempdataManager.setBoolean("storagePermissionDisclaimerShown", true);
									tempdataManager.closeDB();

									if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
											!= PackageManager.PERMISSION_GRANTED) {
										if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
											requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
													REQUEST_CODE_WRITE_EXTERNAL);
										} else {
											requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
													REQUEST_CODE_WRITE_EXTERNAL);
										}
										value[0] = false;
									} else {
										loadSplashViewFragment(null, -1);
										value[0] = true;
									}

									return null;
								}
							});
				}
				result = value[0];
			} else {
				// Popup already shown: request or check the permission directly, without
				// explaining it again.
				if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {
					if(shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								REQUEST_CODE_WRITE_EXTERNAL);
					} else {
						requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								REQUEST_CODE_WRITE_EXTERNAL);
					}
					result = false;
				} else {
					loadSplashViewFragment(null, -1);
					result = true;
				}
			}
		} else {
			loadSplashViewFragment(null, -1);
			result = true;
		}

		return result;
	}

	@SuppressLint("CommitTransaction")
	private void showUserAuthenticationPopup() {

		final MessageAlertDialog msgDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getUserAuthenticateMessage()
				, new Callback() {
			@Override
			public Object callback(Object... params) {

				checkStoragePermission();
				licenseCheckAndAppTrigger();
				// Once this is true, copyAssetFilesToInternalStorage no longer copies anything.
				appInfoManager.setFirstOpenStatus(true);
				return null;
			}
		}, new Callback() {
			@Override
			public Object callback(Object... params) {
				finish();
				return null;
			}
		});
		msgDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
		msgDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());

		msgDialog.show(getFragmentManager().beginTransaction(), "externalLink", true);
	}

	/**
	 * Same pattern as checkStoragePermission, but for GET_ACCOUNTS under request code 112. Push
	 * registration starts only once the permission is held, or at once below Android 6.
	 */
	private boolean checkContactsPermission() {
		boolean result;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			tempdataManager.connectDB();
			boolean permissiondisclaimerShown = tempdataManager.getBoolean("accountPermissionDisclaimerShown");
			tempdataManager.closeDB();

			final boolean[] value = new boolean[1];

			if(!permissiondisclaimerShown) {
				// mainCtx is passed both as the context and as the activity argument here. The
				// storage variant passes TabletViewActivity.this.
				Constants.showOkForPermissions(mainCtx, getResources().getString(R.string.contact_permission_popup),
						mainCtx, new Callback<Boolean, Object>() {
							@Override
							@android.annotation.TargetApi(23)
							public Boolean callback(Object... params) {
								tempdataManager.connectDB();
								tempdataManager.setBoolean("accountPermissionDisclaimerShown", true);
								tempdataManager.closeDB();

								if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
									if (shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {
										requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},
												REQUEST_CODE_READ_CONTACTS);
									} else {
										requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},
												REQUEST_CODE_READ_CONTACTS);
									}
									value[0] = false;
								} else {
									registerGCM();
									value[0] = true;
								}

								return null;
							}
				});
				result = value[0];
			} else {
				if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
					if (shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {
						requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},
								REQUEST_CODE_READ_CONTACTS);
					} else {
						requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},
								REQUEST_CODE_READ_CONTACTS);
					}
					result = false;
				} else {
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

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CODE_CALL: {

				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					showAlertForCall(telUri);
				}
				break;
			}
			case REQUEST_CODE_WRITE_EXTERNAL: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					loadSplashViewFragment(null, -1);
				} else {
					Callback<Boolean, Object> doingNegativeAction = new Callback<Boolean, Object>() {
						@Override
						public Boolean callback(Object... params) {
							finish();
							return null;
						}
					};

					// Without storage access the app cannot continue. Confirming this dialog
					// finishes the activity.
					Constants.showHARDOkButton(getResources().getString(R.string.app_close_msg),
							mainCtx, doingNegativeAction);
				}
				break;
			}
			case REQUEST_CODE_READ_CONTACTS: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					registerGCM();
				} else {
					Callback<Boolean, Object> nothingCallback = new Callback<Boolean, Object>() {
						@Override
						public Boolean callback(Object... params) {
							return null;
						}
					};
					// Denying accounts access only disables notifications. The callback does
					// nothing, so the app keeps running.
					Constants.showHARDOkButton(getResources().getString(R.string.no_notification_receive_msg),
							mainCtx, nothingCallback);
				}
				break;
			}
		}
	}

	@SuppressLint("CommitTransaction")
	private void showAlertForCall(final String uri) {

		final MessageAlertDialog msgDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getExternalLinkStandardMsg()
				, new Callback() {
			@Override
			public Object callback(Object... params) {

				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse(uri));
				// ACTION_CALL needs CALL_PHONE. Starting it without the permission would throw a
				// SecurityException, so in that case confirming silently does nothing.
				if (ActivityCompat.checkSelfPermission(TabletViewActivity.this, Manifest.permission.CALL_PHONE)
						== PackageManager.PERMISSION_GRANTED) {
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
		msgDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getTxtCall());
		msgDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());

		msgDialog.show(getFragmentManager().beginTransaction(), "externalLink", true);
	}

	/**
	 * Runs only before the first open has been recorded. The two database schema files are copied
	 * first, then the whole "resource" asset folder under the base resource path.
	 */
	private void copyAssetFilesToInternalStorage() {
		AssetsManager assetsManager = new AssetsManager(mainCtx);
		if (!appInfoManager.getFirstOpenStatus()) {
			try {

				copyfileFromAssets("resource/DataBaseSchema/HomeDBStructure.json",
						Constants.getBaseResoursePath(getApplicationContext()) + File.separator + "HomeDBStructure.json");

				copyfileFromAssets("resource/DataBaseSchema/NotesBookmarkDBStructure.json",
						Constants.getBaseResoursePath(getApplicationContext()) + File.separator + "NotesBookmarkDBStructure.json");

				assetsManager.copyfilesFromAssets("resource", getResources().getAssets().list("resource"),
						Constants.getBaseResoursePath(getApplicationContext()), false);

			} catch (IOException e) {
				LogCatManager.printLog(e);
			}
		}
	}

	/**
	 * Sets up the analytics trackers and preferences, then either starts the license check or goes
	 * straight on to the storage permission and app start.
	 */
	private void licenseCheckAndAppTrigger() {
		baseBehavior = BaseBehavior.getInstance();
		objGoogleAnalytics = new GoogleAnalyticsTracker(this);

		adobeAnalyticsTracker = new AdobeAnalyticsTracker(this);
		
		appAnalyticsBehaviour = AppAnalyticsBehaviour.getInstance();
		securedSharedPreferences = new SecuredSharedPreferences(this,
				"bb_pocket_app", "YOUR_PREFERENCES_SECRET",
				true);

		licConstants = new LicensingConstants();

		// The license is checked only for a paid app and only while no "isLicenseChecked" value is
		// stored. In every other case the check is skipped.
		if (securedSharedPreferences.getString("isLicenseChecked") == null && baseBehavior.isPaidApp()) {
			LicenseBehavior licenseBehavior = LicenseBehavior.getInstance(mainCtx);

			licenseDialogBehavior = licenseBehavior.getDialogBehavior();

			proDialog = ProgressDialog.show(this, "",
					licenseDialogBehavior.getCheckingLicense());
			// Not cancelable, so the user cannot dismiss the progress dialog while the license
			// check is running.
			proDialog.setCancelable(false);

			mHandler = new Handler();
			// Construct the LicenseChecker with a Policy.
			String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			mHandler = new Handler();

			mChecker = new LicenseChecker(this, new ServerManagedPolicy(this, new AESObfuscator(LicensingConstants.SALT,
					getPackageName(), deviceId)), licenseBehavior.getPublicKey());

			doCheck();
		} else {
			checkStoragePermission();
			triggerAppStart();
		}
	}

	@SuppressLint("CommitTransaction")
	private void showGCMConfirmationDialog() {
		boolean gcmDialogAskedAlready;

		GCMBehaviour gcmBehaviour = GCMBehaviour.getInstance();

		if(gcmBehaviour.isEnable()) {
			tempdataManager.connectDB();
			gcmDialogAskedAlready = tempdataManager.getBoolean("isGCMConfirmationAsked");
			tempdataManager.closeDB();

			if (!gcmDialogAskedAlready) {
				GCMBehaviour gcmBePop = GCMBehaviour.getInstance();

				// The static GCMConstants are filled before the dialog, so they are already set if
				// a positive answer leads on to checkContactsPermission and registerGCM.
				GCMConstants.DISPLAY_MESSAGE_ACTION_SERVICE_IDENTIFIER = gcmBePop.getDisplayMsgActionServiceIndentifier();

				GCMConstants.NOTIFICATION_GCM_SENDER_ID = gcmBePop.getGcmSenderID();
				GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE = gcmBePop.getWebserviceURL();
				GCMConstants.isRestWebService = gcmBePop.isRestWebService();

				// The method name, namespace and SOAP action are only needed for a SOAP service.
				// For a REST service they are left as they were.
				if (!gcmBePop.isRestWebService()) {
					GCMConstants.METHOD_NAME = gcmBePop.getMethodName();
					GCMConstants.NAME_SPACE = gcmBePop.getNamespace();
					GCMConstants.SOAP_ACTION = gcmBePop.getSoapAction();
				}

				MessageAlertDialog msgDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().
						getNotificationConfirmationDialogMessage(), new Callback() {
					@Override
					public Object callback(Object... params) {
						// The positive choice does not set "isGCMConfirmationAsked". Only the
						// negative choice stores it, so after a yes the prompt can appear again on
						// a later call.
						checkContactsPermission();
						return null;
					}
				}, new Callback() {
					@Override
					public Object callback(Object... params) {

						tempdataManager.connectDB();
						tempdataManager.setBoolean("isGCMConfirmationAsked", true);
						tempdataManager.closeDB();

						return null;
					}
				});
				msgDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getYesButtonTitle());
				msgDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());

				msgDialog.show(getFragmentManager().beginTransaction(), "dialog", true);

				// Assigned after show(), still within this call.
				GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE = CommonStringBehavior.getInstance().
						getNotificationRegistrationFailedMessage();
			}
		}

	}

	/**
	 * method to register gcm
	 */
	private void registerGCM() {
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		// Without the GET_ACCOUNTS permission, this method does nothing at all.
		if (ActivityCompat.checkSelfPermission(this,
				android.Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
			Account[] accounts = AccountManager.get(this).getAccounts();
			if (accounts != null) {
				for (Account account : accounts) {
					// The first account whose name is a valid email address wins. If none matches,
					// gcm_email keeps whatever value it already held.
					if (emailPattern.matcher(account.name).matches()) {
						gcm_email = account.name;
						break;
					}
				}
			} else {
				// This branch runs only when the account list is null. It resets the confirmation
				// flag so the prompt can be asked again.
				tempdataManager.connectDB();
				tempdataManager.setBoolean("isGCMConfirmationAsked", false);
				tempdataManager.closeDB();
			}
			// When offline, nothing is registered and the stored flag is left untouched.
			if (networkManager.isConnectedToInternet()) {
				// This static email is set before the token check, so GCMService and the server
				// calls can see null if no account name matched.
				GCMConstants.NOTIFICATION_USER_EMAIL = gcm_email;
				String regId= FirebaseInstanceId.getInstance().getToken();
				// With a null or empty token, the email is handed to GCMService and no server call
				// is made here.
				if (regId != null && !regId.equals("")) {
					// Device already has a registration token
					final String finalRegId = regId;
					final Context activity = this;
					mRegisterTask = new AsyncTask<Void, Void, Void>() {
						@Override
						protected Void doInBackground(Void... params) {
							// Register on our server
							// On server creates a new user
							if (GCMConstants.isRestWebService) {
								// Register by rest webservice
								ServerUtilities.register(activity, gcm_email,
										gcm_email, finalRegId, "Registered");
								// The REST path marks the device as registered without checking
								// the server's reply. Only the SOAP path takes its flag from the
								// call's result.
								isRegistered = true;
							} else { // If not Rest then Register by SOAP
										// WebSevice
								isRegistered = ServerUtilities
										.registerUserBySOAPWebService(activity,
												finalRegId, gcm_email);
							}

							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							// The reference is cleared once the task finishes, so a non-null
							// mRegisterTask means a registration is still running.
							mRegisterTask = null;
							// The confirmation flag is stored only when there is a non-empty
							// email, a token longer than one character and a successful
							// registration. Otherwise the flag keeps its previous value.
							if (gcm_email != null && !gcm_email.equals("")
									&& finalRegId != null
									&& finalRegId.length() > 1 && isRegistered) {
								tempdataManager.connectDB();
								tempdataManager.setBoolean(
										"isGCMConfirmationAsked", true);
								tempdataManager.closeDB();
							}
						}
					};
					// The three nulls are ignored Void parameters. The server calls run off the
					// main thread.
					mRegisterTask.execute(null, null, null);
				} else {
					Intent intent = new Intent(TabletViewActivity.this, GCMService.class);
					intent.putExtra("Email", gcm_email);
					startService(intent);
				}
			}
		}
	}

	/**
	 * Opens the user account screen if the user is logged in, otherwise
	 * extracts the package data when no splash screen is shown
	 */
	private void triggerAppStart() {
		// Login Preferences Handler from Application class
		loginManager = LoginPrefrencesHandler.getInstance(mainCtx);
		boolean loggedIn = false;
		if (loggedIn) {
			Intent intent = new Intent(mainCtx, UserAccountActivity.class);
			startActivityForResult(intent, Constants.REQUEST_LOGIN);

		} else {
			// When a splash screen is enabled, no extraction happens here.
			if (!baseBehavior.isLoadSplashScreen()) {
				// no splash screen enabled, extract the data here
				extractPackageData();
			}
		}
	}

	/**
	 * method to copyfile from assets to dest
	 * @param filenametocopy
	 * @param outputfilename
	 */
	private void copyfileFromAssets(String filenametocopy, String outputfilename) {
		try {
			Resources resources = getResources();
			InputStream fis = resources.getAssets().open(
					filenametocopy);
			FileOutputStream fos = new FileOutputStream(
					outputfilename);
			// Only the bytes actually read are written, because the last chunk is usually partial.
			// For example, a 2500-byte file is copied as 1024, 1024 and then 452 bytes.
			byte[] buf = new byte[1024];
			int read;
			while ((read = fis.read(buf)) != -1) {
				fos.write(buf, 0, read);
			}
			fos.close();
			fis.close();
		} catch (IOException e) {
			// Any read or write error is logged and then reported as a missing or corrupt
			// resource.
			LogCatManager.printLog(e);
			onResourceNotFoundOrCorrupt();
		}
	}

	/**
	 * Extracts the packaged data unless the behavioral file already exists
	 */
	private void extractPackageData() {

		File destFolder = new File(Constants.getBehavioralFilePath(this));

		// If the behavioral file path already exists, extraction is treated as done and startup
		// continues directly. Otherwise the data is unzipped in the background.
		if (!destFolder.exists()) {

			new UnzipExeternalData().execute(0);

		} else {
			onContinueButtonListener();
		}
	}

	/**
	 * get Please wait Message in the correct language
	 * 
	 * @param key language code
	 * @return the localized message
	 */
	private String getPleaseWaitMsg(String key) {

		String msg;

		// The key must not be null. The comparison is case-sensitive, so "en", "de" and any
		// unknown code all fall back to the English message.
		if (key.equals("EN")) {
			msg = getResources().getString(R.string.EN_please_wait);
		} else if (key.equals("DE")) {
			msg = getResources().getString(R.string.DE_please_wait);
		} else {
			msg = getResources().getString(R.string.EN_please_wait);
		}

		return msg;
	}

	/**
	 * Method to clear views
	 */

	private void prepareLayout() {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// The empty Fragment is added on top of frameTopContainer. add() leaves any fragments
		// already there in place.
		Fragment mFragment=new Fragment();

		transaction.add(R.id.frameTopContainer,mFragment);
		// This commit does not throw if the activity state has already been saved. In that case
		// the change can be lost when the activity is restored.
		transaction.commitAllowingStateLoss();
	}



    /**
     * Restores the screen recorded in a history piece by dispatching on its type. A type with no
     * case loads nothing, but the ad slider block after the switch still runs. The requestFrom
     * argument is only read in cases 124 and 125.
     */
    private void loadFromHistory(HistoryBase piece, int requestFrom) {
        switch (piece.getType()) {
            case HistoryBase.HOME_SCREEN:
                HomeScreenHistoryPiece homePiece = (HomeScreenHistoryPiece) piece;
                try {
                    if (GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                        // check for home screen
                        if (current_view != Constants.VIEWID_HOME) {
                            // Subtype 1 clears landingGuidelineId and reloads the home grid with
                            // the saved folder config. Any other subtype reloads the subject area
                            // home only when that view is enabled, and otherwise loads nothing.
                            if (piece.getSubType() == 1) {
                                landingGuidelineId = null;
                                loadHomeView(1003, homePiece.getFolderConfig());
                                SponsorImageBehaviour sponsorImageBehaviour = SponsorImageBehaviour.init();
                                String[] listOfView = sponsorImageBehaviour.getListOfViews();
                                boolean showAdSlider = false;
                                if (listOfView != null && listOfView.length > 0) {
                                    for (int i = 0; i < listOfView.length; i++) {
                                        // Any entry equal to "1" turns the slider on. A null or
                                        // empty list keeps it off.
                                        if (String.valueOf(Constants.VIEWID_HOME).equalsIgnoreCase(listOfView[i])) {
                                            showAdSlider = true;
                                        }
                                    }
                                }
                                showAdSlider(showAdSlider);
                            } else {

                                    // This branch has no else, so with the subject area view
                                    // disabled, a non-1 subtype restores nothing here.
                                    if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                                        loadSubjectAreaHomeView(1003, homePiece.getPosItemName());
                                        SponsorImageBehaviour sponsorImageBehaviour = SponsorImageBehaviour.init();
                                        String[] listOfView = sponsorImageBehaviour.getListOfViews();
                                        boolean showAdSlider = false;
                                        if (listOfView != null && listOfView.length > 0) {
                                            for (int i = 0; i < listOfView.length; i++) {
                                                if (String.valueOf(Constants.VIEWID_HOME).equalsIgnoreCase(listOfView[i])) {
                                                    showAdSlider = true;
                                                }
                                            }
                                        }
                                        showAdSlider(showAdSlider);
                                    }

                            }
                        }
                    } else {
                        loadHomeViewPharma();
                    }
                } catch (Exception e) {
                    LogCatManager.printLog(e);
                }
                break;
            case HistoryBase.TOC_CONTENT:
            case HistoryBase.TOC_TOOL:
                // Types 101 and 102 read their data from the data node, not the piece itself. A
                // null node loads nothing and leaves currentFragment unchanged.
                TocHistoryPiece tocPiece = (TocHistoryPiece) piece.getDataNode();
                if (tocPiece != null) {
                    currentMasterFragment = -1;
                    onLoadMasterView(getTocViewFragment(tocPiece), Constants.VIEWID_TOC);
                    // currentFragment is set only after the master view is loaded, and it records
                    // the history type, 101 or 102.
                    currentFragment = piece.getType();
                }
                break;
            case HistoryBase.SEARCH_INDEX:
            case HistoryBase.SEARCH_FULL_TEXT:
                SearchHistoryPiece searchPiece = (SearchHistoryPiece) piece;
                // Both 103 and 104 are restored as search. The piece's own type is passed through,
                // but currentFragment is always set to 126.
                onLoadMasterView(getSearchViewFragment(Constants.VIEWID_HISTORY, searchPiece.getType(), searchPiece.getSearchTag(), searchPiece.getScrollY()), Constants.VIEWID_SEARCH);
                currentFragment = HistoryBase.SEARCH;
                break;
            case HistoryBase.NOTES:
                NotesBookmarksHistoryPiece nbPiece = (NotesBookmarksHistoryPiece) piece;
                onLoadMasterView(getNotesViewFragment(nbPiece.getTabType()), Constants.VIEWID_NOTE);
                break;
            case HistoryBase.BOOKMARKS:
                NotesBookmarksHistoryPiece bookmarksPiece = (NotesBookmarksHistoryPiece) piece;
                onLoadMasterView(getBookmarksViewFragment(bookmarksPiece.getTabType()), Constants.VIEWID_BOOKMARK);
                break;
            case HistoryBase.INFO_VIEW:
                InfoviewHistoryPiece infoviewPiece = (InfoviewHistoryPiece) piece;
                loadView(Constants.VIEWID_INFOVIEW, Constants.VIEWID_HISTORY, "");
                break;
            case HistoryBase.INFO_VIEW_SETTING:
                onLoadSlaveView(getSettingsViewFragment(), Constants.VIEWID_SETTING);
                break;
            case HistoryBase.INFO_VIEW_IMPRESSUM:
                loadViewFragment(Constants.VIEWID_IMPRINT);
                break;
            case HistoryBase.INFO_VIEW_HOWTOUSE_TUTORIAL:
                loadViewFragment(Constants.VIEWID_USERGUIDE);
                break;
            case HistoryBase.INFO_VIEW_SUPPORT:
                loadViewFragment(Constants.VIEWID_SUPPORT);
                break;
            case HistoryBase.INFO_VIEW_BBI_TOOLS:
                InfoviewHistoryPiece infoPiece = (InfoviewHistoryPiece) piece;
                onLoadSlaveView(loadBBToolsView(infoPiece.getExpandedItem()), Constants.VIEWID_BBAPPS);
                break;
            case HistoryBase.INFO_VIEW_IMPRESSUM_TOC:
                loadViewFragment(Constants.VIEWID_IMPRINT);
                break;
            case HistoryBase.INFO_VIEW_MULTI_PAGE_IMPRESSUM:
                // When the previous fragment was also 121, navigation happens inside the existing
                // multipageImprintFragment. This relies on that fragment having been created by
                // the earlier load.
                if (previousFragment == HistoryBase.INFO_VIEW_MULTI_PAGE_IMPRESSUM) {
                    multipageImprintFragment.loadFromHistory((InfoviewHistoryPiece) piece,10);
                } else {
                    InfoviewHistoryPiece infoviewHistoryPiece = (InfoviewHistoryPiece) piece;
                    loadView(Constants.VIEWID_MULTI_PAGE_IMPRESSUM, Constants.VIEWID_INFOVIEW, infoviewHistoryPiece.getNumTree());
                }
                break;
            case HistoryBase.CONTENT_VIEW_CONTENT:
            case HistoryBase.CONTENT_VIEW_TOOL:
                // When the previous fragment was 130, the page is restored inside the existing
                // contentView instead of a new fragment. This happens only if the guideline id is
                // non-null and the guideline is downloaded, or if the page name contains
                // "interactive" and tools may be opened from non-downloaded guidelines. Otherwise
                // nothing is loaded.
                if (previousFragment == HistoryBase.CONTENT_VIEW){
                    try {
                        ContentViewHistoryPiece contentViewHistoryPiece= (ContentViewHistoryPiece) piece;
                        if(contentViewHistoryPiece.getGuidelineId()!=null){
                            if (HomeScreenDatabaseHandler.getInstance(mainCtx).isGuidelineDownloaded(contentViewHistoryPiece.getGuidelineId())||(contentViewHistoryPiece.getHtmlPage().contains("interactive")&& ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs())) {
                                // A requestFrom of 100100 maps to 10, and any other value maps to
                                // 9.
                                contentView.loadFromHistory(contentViewHistoryPiece, (requestFrom == Constants.HISTORY_PREV_CLICK) ? ContentView.HISTORY_BACK : ContentView.HISTORY_NEXT);
                            }
                        }
                    } catch (NoNodeFoundException e) {
                        // A missing node or mapping is logged, and the page stays as it was.
                        LogCatManager.printLog(e);
                    } catch (MappingNotFoundException e) {
                        LogCatManager.printLog(e);
                    }
                }else {
                    ContentViewHistoryPiece contentPiece = (ContentViewHistoryPiece) piece;
                    String pageToLoad = contentPiece.getSearchTag();
                    // With no search tag the plain page is loaded. With one, it is appended as an
                    // anchor, for example "page.html" and tag "abc" give
                    // "page.html#fullsearch_abc".
                    if (pageToLoad == null) {
                        pageToLoad = contentPiece.getHtmlPage();
                    } else {
                        pageToLoad = contentPiece.getHtmlPage() + "#fullsearch_" + contentPiece.getSearchTag();
                    }
                    // The request origin passed here comes from the stored piece, not from this
                    // method's requestFrom.
                    onLoadSlaveView(getContentViewFragment(contentPiece.getGuidelineId(), null, pageToLoad, contentPiece.getWhichToc(), contentPiece.getRequestFrom(), contentPiece.isPdfVisible()), Constants.VIEWID_CONTENT_VIEW);
                }
                break;
            case HistoryBase.INFO_VIEW_HOWTOUSE:
                loadViews(Constants.VIEWID_HOW_TO_USE, Constants.VIEWID_INFOVIEW);
                break;

            case HistoryBase.INFO_VIEW_GLOSSAR:
                loadViewFragment(Constants.VIEWID_GLOSSOR);
                break;
            case HistoryBase.VIEW_VALDOXAN:
                loadValdoxanView();
                break;
            case HistoryBase.EXTRA_HTML_VIEW:
                ExtraHtmlViewHistoryPiece extraHtmlPiece = (ExtraHtmlViewHistoryPiece) piece;
                onLoadSlaveView(getExtraWebView(extraHtmlPiece.getFilePath(), extraHtmlPiece.getTitle(), extraHtmlPiece.isPflich()), Constants.UTIL_EXTRA_WEB_VIEW);
                break;
            case HistoryBase.INFO_VIEW_BB_UPDATE_VIEW:
                InfoviewHistoryPiece inf = (InfoviewHistoryPiece) piece;
                NewsContentHistoryData newsData = (NewsContentHistoryData) piece.getDataNode();
                loadBBUpdateViews(newsData.getNewsType());
                break;
            case HistoryBase.INFO_VIEW_NEWS_TOOL:
                InfoviewHistoryPiece infoNew = (InfoviewHistoryPiece) piece;
                NewsContentHistoryData newsDatas = (NewsContentHistoryData) piece.getDataNode();
                loadNewsTool(newsDatas.getNewsType());
                break;
            case HistoryBase.INFO_VIEW_NEWS_TOOL_CONTENT:
                InfoviewHistoryPiece infoNews = (InfoviewHistoryPiece) piece;
                NewsContentHistoryData newsContent = (NewsContentHistoryData) piece.getDataNode();
                // When the news content view is already showing (current_view 14), the saved tree
                // position is restored inside it. Otherwise the news item is loaded afresh.
                if (current_view == Constants.VIEWID_NEWSTOOL_CONTENT) {
                    newsToolContentView.loadFromHistory(infoNews.getNumTree());
                } else {
                    loadNewsContent(newsContent.getNewsId(), 0, newsContent.getNewsType());
                }

                break;
            case HistoryBase.INFO_VIEW_MEMBER:
                loadViewFragment(Constants.VIEWID_MEMBER);
                break;
            case HistoryBase.PRODUCT_PAGE:
                ProductPageHistoryPiece productPiece = (ProductPageHistoryPiece) piece;
                loadProductPage(productPiece.getProductPage());
                break;
            case HistoryBase.INFO_VIEW_CALENDAR:
                loadViewFragment(Constants.VIEWID_CALENDAR);
                break;
            case HistoryBase.GET_MORE_GL:
                loadAvailableGlDownloadView(null);
                break;
            case HistoryBase.DUAL_SEARCH:
                loadSecondSearch(Constants.VIEWID_HISTORY, 0, "");
                break;
            case HistoryBase.VIEW_VIDEO_LIST:
                loadListVideoView(Constants.VIEWID_HISTORY);
                break;
            case HistoryBase.FOLDER_VIEW:
                FolderViewPageHistoryDataNode folderviewHistory = (FolderViewPageHistoryDataNode) piece.getDataNode();
                loadFolderView(folderviewHistory.getGuidelineId());
                break;
            case HistoryBase.INFO_VIEW_SPONSOR:
                loadViewFragment(Constants.VIEWID_SPONSOR);
                break;
            case HistoryBase.UTIL_DOC_CHECK_EXTERNAL_LINK:
                ValdoxanExternalLinkHistoryDataNode valdoxanExternalLinkHistoryDataNode = (ValdoxanExternalLinkHistoryDataNode) piece.getDataNode();
                loadValdoxanExternalView(valdoxanExternalLinkHistoryDataNode.getUrl(),valdoxanExternalLinkHistoryDataNode.getTitle());
                break;
            case HistoryBase.NEW_CUSTOM_CONTENT_VIEW:
                NewContentViewHistoryDataNode newContentViewNode = (NewContentViewHistoryDataNode) piece.getDataNode();
                // The order of checks differs by state. When already on 155, subtype 4 is tested
                // first and reuses customContentViewFragment with the guideline id forced to "1".
                // When not on 155, view type 1, mode 3 and id 5010 are tested first, and subtype 4
                // falls back to the classic view.
                if(currentFragment == HistoryBase.NEW_CUSTOM_CONTENT_VIEW){
                    if(newContentViewNode.getSubType() == 4){
                        newContentViewNode.setGuidelineId("1");
                        if(customContentViewFragment != null && newContentViewNode != null)
                            customContentViewFragment.loadFromHistory(newContentViewNode);
                    }else if (newContentViewNode.getViewType() == 1 && newContentViewNode.getViewMode() == 3 && newContentViewNode.getViewId() == Constants.VIEWID_CUSTOM_CONTENT_VIEW) {
                        // A null web service URL means the stored title and HTML page are enough
                        // to rebuild the view. Otherwise the view is rebuilt from the web service
                        // response.
                        if (newContentViewNode.getWebServiceUrl() == null){
                            loadCustomContentViewFromHistory(newContentViewNode.getTitle(), newContentViewNode.getSpecificHtmlPage());
                        }else {
                            loadContentToolViewWithWebserviceResponse();
                        }
                    }
                }else{
                    if(newContentViewNode.getViewType() == 1 && newContentViewNode.getViewMode() == 3 && newContentViewNode.getViewId() == Constants.VIEWID_CUSTOM_CONTENT_VIEW){
                        if (newContentViewNode.getWebServiceUrl() == null){
                            loadCustomContentViewFromHistory(newContentViewNode.getTitle(), newContentViewNode.getSpecificHtmlPage());
                        }else {
                            loadContentToolViewWithWebserviceResponse();
                        }
                    }else if(newContentViewNode.getSubType() == 4) {
                        loadClassicView();
                    }
                }
                break;

            case HistoryBase.HOME_SCREEN_SUBJECT_AREA:
                SubjectAreaHomePageHistoryDataNode subjectAreaHomePageHistoryDataNode = (SubjectAreaHomePageHistoryDataNode) piece.getDataNode();
                if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                    loadSubjectAreaHomeView(1003, subjectAreaHomePageHistoryDataNode.getSubjectAreaId());
                }
                break;
            case HistoryBase.FAQ_TOC:
                FAQTocHistoryNode  faqTocHistoryNode = (FAQTocHistoryNode) piece.getDataNode();
                onLoadMasterView(getFAQTocFragment(faqTocHistoryNode.getExpandedItem(),faqTocHistoryNode.getListType()), Constants.VIEWID_FAQ_TOC);
                break;
            case HistoryBase.RATGEBER_TOC:
                RatgeberMultiTocHistoryNode  ratgeberTocHistoryNode = (RatgeberMultiTocHistoryNode) piece.getDataNode();
                onLoadMasterView(getRatgeberMultiTocFragment(ratgeberTocHistoryNode.getExpandedItem(),ratgeberTocHistoryNode.getListType()), Constants.VIEWID_RATGEBER_TOC);
                break;
                case HistoryBase.FACH_INFO_TOC:
                FachInfoTocHistoryNode  fachInfoTocHistoryNode = (FachInfoTocHistoryNode) piece.getDataNode();
                onLoadMasterView(getFachInfoTocFragment(fachInfoTocHistoryNode.getListType(),fachInfoTocHistoryNode.getExpandedItem()), Constants.VIEWID_FACH_INFO_TOC);
                break;
                case HistoryBase.VIDEO_DETAILS_VIEW:
                VideoDetailsViewHistoryDataNode videoDataNode = (VideoDetailsViewHistoryDataNode) piece.getDataNode();
                // A single-element array lets the anonymous callback assign a result that a plain
                // local could not. Whether the callback runs before or after this method returns
                // depends on getVideoList, and the break does not wait for it.
                final VideoManagerListAdapter.VideoManagerListNode[] node = new VideoManagerListAdapter.VideoManagerListNode[1];
                VideoManagerBehavior.getInstance(mainCtx).getVideoList(mainCtx, videoDataNode.getGuidelineId(), false, new Callback<Void, ArrayList<VideoManagerListAdapter.VideoManagerListNode>>() {
                    @Override
                    public Void callback(ArrayList<VideoManagerListAdapter.VideoManagerListNode>... params) {
                        // The sequence id is used directly as the index into the returned video
                        // list.
                        node[0] = params[0].get(videoDataNode.getSequenceId());
                        // The details view is opened only if the video file exists under the video
                        // manager path. Otherwise the history entry is silently skipped.
                        if(new File(Constants.getVideoManagerViewVideoPath(getApplicationContext())+"/"+node[0].getVideoFileName()).exists()) {
                            onLoadSlaveView(getVideoDetailsViewFragment(videoDataNode.getSequenceId(), videoDataNode.getGuidelineId()), Constants.VIEWID_VIDEO_DETAILS_VIEW);
                        }
                        return null;
                    }
                });
                break;
            case HistoryBase.VIDEO_MANAGER_VIEW:
                VideoManagerHistoryDataNode videoManagerNode = (VideoManagerHistoryDataNode) piece.getDataNode();
                // A null guideline id forces edit mode before the fragment is built.
                if (videoManagerNode.getGuidelineId()==null)
                    videoManagerNode.setEditMode(true);
                // The overload that takes a name is used only for a non-null, non-empty guideline
                // name.
                if (videoManagerNode.getGuidelineName()!=null&&!videoManagerNode.getGuidelineName().isEmpty())
                    onLoadMasterView(getVideoManagerFragment(videoManagerNode.isEditMode(), videoManagerNode.getGuidelineId(), videoManagerNode.getGuidelineName()), Constants.VIEWID_VIDEO_MANAGER);
                else
                    onLoadMasterView(getVideoManagerFragment(videoManagerNode.isEditMode(), videoManagerNode.getGuidelineId()), Constants.VIEWID_VIDEO_MANAGER);

                break;
            case HistoryBase.LANDING_PAGE_HOME:
                LandingPageHistoryDataNode landingPageHistoryDataNode = (LandingPageHistoryDataNode) piece.getDataNode();
                loadLandingPageView(landingPageHistoryDataNode.getGuidelineId());
                break;
            case HistoryBase.LANDING_PAGE_HOME_ALL_INTERACTIVE:
                LandingPageAllInteractiveHistoryDataNode landingPageAllInteractiveHistoryDataNode = (LandingPageAllInteractiveHistoryDataNode) piece.getDataNode();
                // For "FolderView" (case-insensitive), the parent screen is loaded before the
                // tools view. The parent is the subject area home when the origin is
                // "SubjectArea", and the home grid with no folder config otherwise.
                if(landingPageAllInteractiveHistoryDataNode.getExtraParameter().equalsIgnoreCase("FolderView")){
                    if(landingPageAllInteractiveHistoryDataNode.getFromWhere().equalsIgnoreCase("SubjectArea"))
                    loadSubjectAreaHomeView(6004,landingPageAllInteractiveHistoryDataNode.getItemID());
                    else
                        loadHomeView(1003,null);
                }
               // The interactive tools view is loaded for every 159 piece, whatever the extra
               // parameter is.
               loadInteractiveToolsView(landingPageAllInteractiveHistoryDataNode.getFromWhere(), landingPageAllInteractiveHistoryDataNode.getItemID(), landingPageAllInteractiveHistoryDataNode.getExtraParameter());
                break;
                case HistoryBase.LIBRARY:
                onLoadMasterView(getLibraryFragment(), Constants.VIEWID_LIBRARY);
                break;
                case HistoryBase.INFO_VIEW_LIEFERE:
                loadViewFragment(Constants.VIEWID_LIEFERE);
                break;
                case HistoryBase.INFO_VIEW_ESC_CALENDAR:
                loadViewFragment(Constants.VIEWID_ESC_CALENDAR);
                break;

        }
        // This runs after every case, including unmatched ones. It recomputes ad slider visibility
        // from currentMasterView as it stands once the load above has finished, so it replaces any
        // value set inside the home case. A JSONException is printed and not rethrown, and the
        // sponsor field is replaced on every call.
        try {
            sponsor = SponsorImageBehaviour.init();
            String[] listOfView = sponsor.getListOfViews();
            boolean showAdSlider = false;
            if (listOfView != null && listOfView.length > 0) {
                for (int i = 0; i < listOfView.length; i++) {
                    // The match is a case-insensitive string compare of the view number. For
                    // example, currentMasterView 2 with list {"1","2"} shows the slider. A null or
                    // empty list leaves it hidden.
                    if (String.valueOf(currentMasterView).equalsIgnoreCase(listOfView[i])) {
                        showAdSlider = true;
                    }
                }
            }
            showAdSlider(showAdSlider);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }




    @Override
	public synchronized void bottomBarItemClicked(final int moduleID) {

        // Slide-left is the default for every click. Only the back tab switches to slide-right, so
        // forward and module clicks share the same direction.
        animSlideIn = com.brimemex.copd_pocket_novartis.R.animator.slide_in_left;
        animSlideOut = com.brimemex.copd_pocket_novartis.R.animator.slide_out_left;

        // Recorded before branching, so previousFragment holds the fragment shown when this click
        // arrived.
        previousFragment = currentFragment;

        // Reset on every click; only the two history branches set it again.
        isclickingHistoryTab = false;

        // Only a positive index counts as a master view, so a key stored at index 0 takes the else
        // branch just like an absent key. A master view shows hideView; anything else hides it and
        // clears the slave view.
        if (Constants.getMasterViewList().indexOfKey(moduleID) > 0) {
            if(hideView.getVisibility() != View.VISIBLE)
                SlideToDown(hideView, 1);
		} else {
            if(hideView.getVisibility() == View.VISIBLE)
                SlideToAbove(hideView, 0);

			currentSlaveView = -1;
		}

        try {

        // history back tab
        if (moduleID == Constants.HISTORY_PREV_CLICK) {

			nonHistoryButtonClick = false;

			animSlideIn = com.brimemex.copd_pocket_novartis.R.animator.slide_in_right;
			animSlideOut = com.brimemex.copd_pocket_novartis.R.animator.slide_out_right;

			isclickingHistoryTab = true;
			// postHistorytabClick is cleared by every non-history click, so the first history
			// click after one saves the current view before moving. This keeps the view being left
			// reachable again.
			if (!postHistorytabClick) {
				historyManager.setSaveOnHistoryBack(true);
				saveHistory();

				isclickingHistoryTab = true;
			}

			try {
				HistoryBase piece = historyManager.previous();
				if (piece != null) {
					if (piece != null
							&& piece.getType() != currentMasterFragment) {
						if (piece == null)
							piece = historyManager.previous();
						if (piece != null)
							loadFromHistory(piece, moduleID);
					} else {
						// When the previous entry has the same type as the current master
						// fragment, the click is handled again by a nested call with the same id,
						// which steps back one more entry. The lock is reentrant, so the nested
						// call does not block. The return keeps updateHistoryButton from running a
						// second time in this call.
						bottomBarItemClicked(moduleID);
						return;
					}
				}
			} catch (com.brimemex.bb_modules.history.exception.EmptyHistoryException | FirstElementReachedException e) {
				updateHistoryButton();
				showHistoryEmptyDialog();
            }
		// history forward tab
		} else if (moduleID == Constants.HISTORY_NEXT_CLICK) {

			nonHistoryButtonClick = false;

			isclickingHistoryTab = true;
			if (!postHistorytabClick) {
				historyManager.setSaveOnHistoryBack(true);
				saveHistory();
				isclickingHistoryTab = true;
			}
			try {
				HistoryBase piece = historyManager.next();
				if (piece != null
						&& piece.getType() != currentMasterFragment) {
					if (piece == null)
						piece = historyManager.next();

                        if (piece != null)
                            loadFromHistory(piece, moduleID);

                    } else {
						// Same rule as the back tab: a matching master type hands the click to a
						// nested call, which moves forward again.
						bottomBarItemClicked(moduleID);
						return;
					}
                } catch (com.brimemex.bb_modules.history.exception.EmptyHistoryException | LastElementReachedException e) {
					updateHistoryButton();
					showHistoryEmptyDialog();
                }
            } else {
			// A normal module click marks the next history click as the first after it, and so the
			// one that saves.
			nonHistoryButtonClick = true;
			postHistorytabClick = false;
			if (moduleID == Constants.VIEWID_INFOVIEW)
				currentSlaveView = -1;

			loadView(moduleID, Constants.VIEWID_TABBAR);
		}
		updateHistoryButton();
        } catch (NullPointerException e){
            LogCatManager.printLog(e);
        }
    }

	/**
	 * Displays the history is empty dialog so the user knows he can not go
	 * backward or forward in it.
	 */
	private void showHistoryEmptyDialog() {
		HistoryDialogBehavior historyDialog = HistoryDialogBehavior.getInstance();

        MessageAlertDialog dialog = new MessageAlertDialog(historyDialog.getMessage());

        dialog.setTitle(historyDialog.getTitle());
		dialog.setPositiveButton(true);
		dialog.show(getFragmentManager(), "history");
	}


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
        if (this.current_view != Constants.VIEWID_CONTENT
                || this.currentSlaveView != Constants.VIEWID_CONTENT) {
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
            case Constants.VIEWID_HOME:
                try {
                    // Three home layouts exist: pharma home, subject area home, and guideline
                    // home. Pharma highlights tab 1 even when home is already showing.
                    if (!GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                        // INFO: Load Home Default screen for pharma.
                        if (currentMasterView != view) {
                            loadHomeViewPharma();
                        }
                        if (bottomTabBarView != null) {
                            bottomTabBarView.highLightTabBar(Constants.VIEWID_HOME);
                        }
                    } else {
                        // INFO: Load subject area default screen.
                        if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                            if (currentMasterView != Constants.VIEWID_HOME) {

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
                                    if (String.valueOf(Constants.VIEWID_SUBJECT_AREA_HOME).equalsIgnoreCase(listOfViews[i])) {
                                        isAdTobeShowed = true;
                                    }
                                }
                            }
                            showAdSlider(isAdTobeShowed);
                        } else {

                            // INFO: Otherwise load the guideline home screen.
                            if (currentMasterView != Constants.VIEWID_HOME) {

                                // Here the ad slider decision is made only when the guideline home
                                // is actually reloaded, and it matches the entry "1".
                                loadHomeView(1005, "");

                                SponsorImageBehaviour sponsorImageBehaviour = SponsorImageBehaviour.init();

                                String[] listOfViews = sponsorImageBehaviour.getListOfViews();

                                boolean isAdTobeShowed = false;

                                if (listOfViews != null && listOfViews.length > 0) {

                                    for (int i = 0; i < listOfViews.length; i++) {
                                        if (String.valueOf(Constants.VIEWID_HOME).equalsIgnoreCase(listOfViews[i])) {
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
                        bottomTabBarView.highLightTabBar(Constants.VIEWID_HOME);
                    }
                }
                break;
            case Constants.VIEWID_TOC:

                if (!appCommonUI.getGeneralInformation().isAssociationApp()) {
                    // Non-association apps always use guideline "1". value[0] is the level number,
                    // and a null or empty entry opens the TOC at level "".
                    this.guidelineId = "1";
                    if (currentMasterView != Constants.VIEWID_TOC) {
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
                    if (currentMasterView != Constants.VIEWID_TOC) {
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
            case Constants.VIEWID_SEARCH:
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
                    } else if (from_view == Constants.VIEWID_FOLDER_VIEW_PAGE) {
                        GuidelineFolderItem guidelineFolderItem = (GuidelineFolderItem) value[0];
                        onLoadMasterView(getSearchViewFragment(from_view, Integer.parseInt(guidelineFolderItem.getExtraParameter()), "", 0), view);
                    } else {
                        onLoadMasterView(getSearchViewFragment(from_view, 0,
                                "", 0), view);
                    }
                }
                this.landingGuidelineId = null;
                this.contentGuidelineID = null;
                currentFragment = HistoryBase.SEARCH;
                break;
            case Constants.VIEWID_NOTE:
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
                this.currentFragment = HistoryBase.NOTES;
                this.landingGuidelineId = null;
                this.contentGuidelineID = null;
                this.onBottomTabBarUpdate(view);
                view = Constants.VIEWID_NOTE;

                break;
            case Constants.VIEWID_BOOKMARK:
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
                this.currentFragment = HistoryBase.BOOKMARKS;
                this.onBottomTabBarUpdate(view);
                view = Constants.VIEWID_BOOKMARK;
                this.landingGuidelineId = null;
                this.contentGuidelineID = null;
                break;
            case Constants.VIEWID_INFOVIEW:
                // The info view goes into the master pane when view 6 is registered in the master
                // view list, otherwise into the slave pane. Only the master case updates the tab
                // bar.
                if (Constants.getMasterViewList().indexOfKey(
                        Constants.VIEWID_INFOVIEW) > 0) {
                    if (currentMasterView != Constants.VIEWID_INFOVIEW) {
                        onLoadMasterView(getInfoViewFragment(1), view);
                    }
                    this.onBottomTabBarUpdate(view);
                } else {
                    if (this.currentSlaveView != Constants.VIEWID_INFOVIEW) {
                        onLoadSlaveView(getInfoViewFragment(1), view);
                    }
                }
                this.landingGuidelineId = null;
                this.contentGuidelineID = null;
                this.currentFragment = HistoryBase.INFO_VIEW;
                break;

            case Constants.VIEWID_LOGIN:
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
            case Constants.VIEWID_MORE_GUIDELINE:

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
            case Constants.VIEWID_CONTENT:

                if (this.appCommonUI.getGeneralInformation().isAssociationApp() && GuidelineHomeViewBehaviour.getInstance(this.mainCtx).isShowGuidelineHomeScreen()) {

                    // With three or more entries, value[1] is the guideline id and value[2] the
                    // content reference. A reference containing "interactive" opens in mode 2,
                    // anything else in mode 3. Fewer entries require value[0] to be a
                    // GuidelineFolderItem.
                    if (value != null && value.length > 2) {

                        if (value[2].toString().contains("interactive")) {
                            onLoadSlaveView(getContentViewFragment(value[1].toString(), null, value[2].toString(), 2, 1, false),
                                    Constants.VIEWID_CONTENT);

                        } else {
                            onLoadSlaveView(getContentViewFragment(value[1].toString(), null, value[2].toString(), 3, 1, false),
                                    Constants.VIEWID_CONTENT);
                        }

                    } else {
                        onLoadSlaveView(getContentViewFragment(((GuidelineFolderItem) value[0]).getGuidelineID(), null, ((GuidelineFolderItem) value[0]).getExtraParameter(), 3, 1, false),
                                Constants.VIEWID_CONTENT);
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
            case Constants.VIEWID_SETTING:
                if (this.currentSlaveView != view) {
                    onLoadSlaveView(getSettingsViewFragment(), view);
                }
                this.landingGuidelineId = null;
                this.contentGuidelineID = null;
                break;
            case Constants.VIEWID_IMPRINT:
                if (this.currentSlaveView != Constants.VIEWID_IMPRINT) {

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
                this.currentFragment = HistoryBase.INFO_VIEW_IMPRESSUM;
                break;
            case Constants.VIEWID_HOW_TO_USE:
                // Like view 6, How To Use goes to the master pane only when registered as a master
                // view.
                if (Constants.getMasterViewList().indexOfKey(
                        view) > 0) {
                    if (currentMasterView != view) {
                        onLoadMasterView(getHowToUseFragment(),
                                Constants.VIEWID_HOW_TO_USE);
                    }
                } else {
                    if (this.currentSlaveView != view) {
                        onLoadSlaveView(getHowToUseFragment(), view);
                    }
                }
                this.currentFragment = HistoryBase.INFO_VIEW_HOWTOUSE;
                break;

            case Constants.VIEWID_NEWSTOOL:
                loadNewsTool(0);
                this.currentMasterView = view;
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_NEWSTOOL_SCREEN);
                break;

            case Constants.VIEWID_BBAPPS:
                if (this.currentSlaveView != Constants.VIEWID_BBAPPS) {
                    onLoadSlaveView(loadBBToolsView(null), view);
                }
                this.currentSlaveView = view;
                break;
            case Constants.VIEWID_USERGUIDE:
                // The user guide replaces the whole screen when the start extra view is enabled
                // and isThisUserGuideFirstTern() is false. Otherwise it opens in the slave pane.
                if ((!AppInfoManager.getInstance(this.mainCtx).isThisUserGuideFirstTern())
                        && AppCommonUI.getInstance(this.mainCtx).getDesignInformation().getExtraViewOnStart().isEnable()) {
                    loadFullFragment(getUserGuideFragment());
                } else if (this.currentSlaveView != view) {
                    onLoadSlaveView(getUserGuideFragment(), view);
                }
                this.currentFragment = HistoryBase.INFO_VIEW_HOWTOUSE_TUTORIAL;
                break;

            case Constants.VIEWID_CALENDAR:
                if (this.currentSlaveView != Constants.VIEWID_CALENDAR) {

                    Fragment mCalendarFragment = getCalenderViewFragment();
                    if (mCalendarFragment != null) {
                        onLoadSlaveView(mCalendarFragment, view);
                    }
                }
                this.currentFragment = HistoryBase.INFO_VIEW_CALENDAR;
                break;
            case Constants.VIEWID_SUPPORT:
                if (this.currentSlaveView != view) {
                    onLoadSlaveView(getSupportFragmentFragment(), view);
                }
                this.currentFragment = HistoryBase.INFO_VIEW_SUPPORT;
                break;
            case Constants.VIEWID_MEMBER:
                if (this.currentSlaveView != view) {
                    onLoadSlaveView(getMemberFragment(), view);
                }
                this.currentFragment = HistoryBase.INFO_VIEW_MEMBER;
                break;

            case Constants.VIEWID_GLOSSOR:
                if (this.currentSlaveView != Constants.VIEWID_GLOSSOR) {
                    onLoadSlaveView(getGlossorViewFragment(), view);
                }
                this.currentFragment = HistoryBase.INFO_VIEW_GLOSSAR;
                break;
            case Constants.VIEWID_SPONSOR:
                if (this.currentSlaveView != view) {
                    onLoadSlaveView(getSponsorFragment(), view);
                }
                this.currentFragment = HistoryBase.INFO_VIEW_SPONSOR;
                break;
            case Constants.VIEWID_CLASSIC_VIEW:

                loadClassicView();

                break;
            case Constants.VIEWID_LIBRARY:
                onLoadMasterView(getLibraryFragment(), Constants.VIEWID_LIBRARY);
                this.currentFragment = HistoryBase.LIBRARY;
                break;
            case Constants.VIEWID_MULTI_PAGE_IMPRESSUM:

                if (value != null) {
                    onLoadSlaveView(getMultiPageImprintFragment(String.valueOf(
                                    value[0])),
                            view);
                } else {
                    onLoadSlaveView(getMultiPageImprintFragment("1.0.0.0"),
                            view);
                }
                // Master view 11 is recorded while the multi-page imprint shows in the slave pane.
                this.currentMasterView = Constants.VIEWID_IMPRINT;
                this.currentFragment = HistoryBase.INFO_VIEW_MULTI_PAGE_IMPRESSUM;

                break;
            case Constants.VIEWID_PRODUCT_PAGE:

                if (value != null) {
                    loadProductPage(String.valueOf(value[0]));
                }
                break;

            case Constants.VIEWID_VIDEO_LIST_TUTORIAL:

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
                    if (this.currentMasterView != Constants.VIEWID_INFOVIEW) {
                        onLoadMasterView(getInfoViewFragment(1),
                                Constants.VIEWID_INFOVIEW);
                    }
                    if (this.currentSlaveView != view) {
                        Fragment mFragment = getListVideoViewFragment(1);
                        if (mFragment != null) {
                            onLoadSlaveView(mFragment, view);
                        }
                    }
                }
                this.currentFragment = HistoryBase.VIEW_VIDEO_LIST;
                break;

            case Constants.UTIL_EXTRA_WEB_VIEW:
                // With three or more entries, value[2] is also read and parsed. Boolean.parseBoolean
                // gives true only for "true" in any case.
                if (value != null && value.length > 1) {
                    onLoadSlaveView(getExtraWebView(value[0].toString(),
                            value[1].toString(),
                            value.length > 2 && Boolean.parseBoolean(value[2].toString())), Constants.UTIL_EXTRA_WEB_VIEW);
                } else if (value != null && value.length == 1) {
                    onLoadSlaveView(getExtraWebView(value[0] != null ? value[0].toString() : "", "", false), Constants.UTIL_EXTRA_WEB_VIEW);
                } else {
                    onLoadSlaveView(getExtraWebView("", "", false),
                            Constants.UTIL_EXTRA_WEB_VIEW);
                }
                this.currentFragment = HistoryBase.EXTRA_HTML_VIEW;
                break;
            case Constants.UTIL_PDF_FILE_OPEN:

                if (value != null) {
                    openPdfFile(String.valueOf(value[0]));
                }

                break;

            case Constants.VIEWID_QUICK_DRUG_VIEW:

                loadQuickDrugView();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.DRUG_VIEW_SCREEN);
                break;
            case Constants.VIEWID_VIDEO_MANAGER:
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
                if (currentMasterView != Constants.VIEWID_VIDEO_MANAGER) {
                    onLoadMasterView(this.fragment, Constants.VIEWID_VIDEO_MANAGER);
                }
                this.currentFragment = 141;
                break;
            case Constants.VIEWID_VIDEO_DETAILS_VIEW:
                // Exactly two entries are required. Otherwise nothing is loaded.
                if (value.length == 2) {
                    if (value[1] == null) {
                        onLoadSlaveView(
                                getVideoDetailsViewFragment(
                                        Integer.parseInt(value[0].toString()),
                                        null),
                                Constants.VIEWID_VIDEO_DETAILS_VIEW);
                    } else {
                        onLoadSlaveView(
                                getVideoDetailsViewFragment(Integer
                                                .parseInt(value[0].toString()),
                                        value[1].toString()),
                                Constants.VIEWID_VIDEO_DETAILS_VIEW);
                    }
                }
                break;
            case Constants.VIEWID_SOCIAL_MEDIA:
                if (value != null && value.length >= 3) {
                    // value[2] must be the anchor View, and value[0] is the key of the popup item.
                    View anchor = (View) value[2];
                    socialMediaPopupView(anchor,
                            SocialMediaPopupViewBehavior.getInstance()
                                    .getPopupItemFromHashMap(value[0].toString()));
                }

                break;
            case Constants.UTIL_WEB_VIEW_POP_UP:
                if (value != null && value.length > 0) {
                    getWebView(value[0].toString());
                }
                break;
            case Constants.VIEWID_TOOL_HTML_VIEW:
                if (value != null) {
                    // The tool is looked up by the HTML number in the folder item's extra
                    // parameter and shown in the content pane id 9, with current_view set to
                    // match.
                    onLoadSlaveView(getContentViewFragment(HomeScreenDatabaseHandler.getInstance(mainCtx)
                                    .getToolByHTMLNumber(((GuidelineFolderItem) value[0]).getExtraParameter()).getGuidelineID(),
                            null, ((GuidelineFolderItem) value[0]).getExtraParameter(), 2, 1, false), Constants.VIEWID_CONTENT);
                }
                this.current_view = Constants.VIEWID_CONTENT;
                break;
            case Constants.UTIL_RATE:
                // value[1] is optional here and in 1001 and 1002. When it is absent or null, the
                // action runs with null.
                if (value != null && value.length > 1 && value[1] != null) {
                    doRate(value[1].toString());
                } else {
                    doRate(null);
                }
                break;
            case Constants.UTIL_RECOMMEND:
                if (value != null && value.length > 1 && value[1] != null) {
                    doRecommend(value[1].toString());
                } else {
                    doRecommend(null);
                }
                break;
            case Constants.UTIL_FEEDBACK:
                if (value != null && value.length > 1 && value[1] != null) {
                    doFeedback(value[1].toString());
                } else {
                    doFeedback(null);
                }
                break;
            case Constants.UTIL_CLIENT_WEBSITE:
                goToClientWebsite();
                break;
            case Constants.UTIL_POP_UP:
                if (value != null && value.length > 0) {
                    showPopUp(value[0].toString());
                }
                break;
            case Constants.VIEWID_CROSSAPP:
                // From view 3004, value[0] is passed as text. From any other view it must parse as
                // an integer, and only that path records 1005 as the master view.
                if (from_view == Constants.VIEWID_LANDING_VIEW_PAGE) {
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
            case Constants.UTIL_EXTERNAL_LINK:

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
            case Constants.UTIL_COMMING_SOON_POPUP:
                showComingSoonPopUp();
                break;
            case Constants.UTIL_EXTERNAL_LINK_HOME:
                if (value != null) {
                    loadExternalLinkHome(String.valueOf(value[0]));
                }
                break;
            case Constants.UTIL_DOC_CHECK_EXTERNAL_LINK:
                if (value != null) {
                    if (value != null && value.length > 1) {
                        loadValdoxanExternalView(String.valueOf(value[0]), String.valueOf(value[1]));
                    } else if (value != null && value.length > 0) {
                        loadValdoxanExternalView(String.valueOf(value[0]), null);
                    }
                }
                break;
            case Constants.UTIL_CONTENT_UPDATE:
                // The language is recorded before the update check so the running download can be
                // attributed to it.
                this.languageBeingDownloaded = Constants.LANGUAGE_NAME;
                //  Info: if update is on going then do not call the update section.
                if (lastRequestCode != Constants.UPDATE_DOWNLOAD_MANAGER_REQUEST_CODE) {
                    checkForUpdates();
                }
                break;
            case Constants.UTIL_SEND_EMAIL:
                if (value != null && value.length > 0) {
                    sendMail((EmailContentDataNode) value[0]);
                }
                break;
            case Constants.VIEWID_PERTICULAR_TOOL_TOC:
                if (value != null && value.length > 2) {
                    // Three or more entries take the guideline id from value[2], otherwise from
                    // value[0] or the folder item it holds; no entries keep the current guideline.
                    this.guidelineId = value[2].toString();
                } else if (value != null && value.length > 0 && !(value[0] instanceof GuidelineFolderItem)) {
                    this.guidelineId = value[0].toString();
                } else if (value != null && value.length > 0 && value[0] != null
                        && value[0] instanceof GuidelineFolderItem) {
                    GuidelineFolderItem guideline = (GuidelineFolderItem) value[0];
                    this.guidelineId = guideline.guidelineID;
                }
                // The tool TOC replaces the most recent master view id, and the TOC tab (2) is
                // highlighted.
                onLoadMasterView(getToolTocFragment(), this.recentMasterViewId);
                currentFragment = HistoryBase.TOC;
                onBottomTabBarUpdate(Constants.VIEWID_TOC);
                break;

            case Constants.VIEWID_TOC_ALL_TOOL: {
                onLoadMasterView(loadToc(), 1006);
                loadToc();
                this.current_view = Constants.VIEWID_TOC;
                break;
            }

            case Constants.VIEWID_INTERACTIVE_TOOLS_VIEW: {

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
            case Constants.VIEWID_CUSTOM_GRID_FOLDER_VIEW: {

                // value must hold at least two entries, and value[1] must be a String.
                loadCustomGridFolderview((String) value[1]);
                break;
            }
            case Constants.VIEWID_PDF_GENERATOR: {
                if (value != null && value.length > 1) {
                    generatePDF(value[0].toString(), value[1].toString());
                }
                break;
            }
            case Constants.CUSTOM_DIALOG: {
                if (value != null) {
                    loadCustomMessageDialog(String.valueOf(value[0]));
                }
                break;
            }
            case Constants.UTIL_ONE_BUTTON_ALERT: {
                if (value != null) {
                    // value[0] and value[1] are both required as the message texts.
                    showOneButtonAlert(this.mainCtx, this.appCommonUI.getGeneralInformation().getAppName(), value[0].toString(), value[1].toString());
                }
                break;
            }
            case Constants.UTIL_EXTERNAL_LINK_HOME_UPDATE_NOTIFICATION: {
                if (value != null) {
                    if (value != null && value.length > 1 && value[1] != null) {
                        loadExternalLinkHomeUpdateNotification(String.valueOf(value[0]),value[1].toString());
                    } else {
                        loadExternalLinkHomeUpdateNotification(String.valueOf(value[0]));
                    }
                }
                break;
            }
            case Constants.UTIL_SHARE_CONTENT:
                if (value != null) {
                    shareText(value[0].toString());
                }
                break;

            case Constants.LEGENDE_DIALOG:
                if (value != null) {
                    showLegendeDialog();
                }
                break;
            case Constants.UTIL_SEND_PDF:

                if (value != null) {
                    // Five entries are required, each passed as text.
                    sendPdfFile(value[0].toString(), value[1].toString(),
                            value[2].toString(), value[3].toString(),
                            value[4].toString());
                }
                break;
            case Constants.VIEWID_POWER_OFF:
                finish();
                break;
            case Constants.UTIL_SUPPORT_EMAIL:
                if (value.length > 2 && value[2] != null && value[2] != null) {
                    if (value[0] != null && value[0] != null) {
                        doTechnicalSupportEmail(value[0].toString(), value[2].toString());
                    }
                } else {
                    if (value.length > 1) {
                        if (value[0] != null && value[1] != null) {
                            doTechnicalSupportEmail(value[0].toString(), value[1].toString());
                        }
                    }
                }
                break;
            case Constants.CLOSE_APP:

                finish();
                break;
            case Constants.VIEWID_HEALTH_CHECKUP:

                // value[0] must be a boxed Integer or the cast throws.
                loadHealthCheckup((Integer) value[0]);
                break;
            case Constants.VIEWID_SHOW_INIT_VIEW:
                this.showInitialViews();
                break;
            case Constants.VIEWID_ESC_CALENDAR:
                if (this.currentSlaveView != Constants.VIEWID_ESC_CALENDAR) {

                    Fragment mESCCalendarFragment = getESCCalenderViewFragment();
                    if (mESCCalendarFragment != null) {
                        onLoadSlaveView(mESCCalendarFragment, view);
                    }
                }
                this.currentFragment = HistoryBase.INFO_VIEW_ESC_CALENDAR;
                break;
            case Constants.VIEWID_VIDEO_TUTORIAL:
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
                this.currentFragment = HistoryBase.INFO_VIEW_HOWTOUSE_VIDEO;

                break;

            case Constants.VIEWID_AUDIO_TUTORIAL:

                if (value != null && value.length > 0) {
                    loadAudioView(String.valueOf(value[0]), from_view);
                }

                break;

            // This redirects to the bottom bar item 200200, as 2005 does for 100100.
            case Constants.TABBAR_NEXT:

                this.bottomBarItemClicked(Constants.HISTORY_NEXT_CLICK);
                break;

            case Constants.TABBAR_BACK:

                this.bottomBarItemClicked(Constants.HISTORY_PREV_CLICK);
                break;

            case Constants.VIEWID_CONTENT_VIEW:

                // Three entries are required, and value[2] must parse as an integer.
                this.loadContentView(value[0].toString(), null, value[1].toString(), Integer.parseInt(value[2].toString()), -1, false);
                break;

            case Constants.VIEWID_BB_UPDATE_VIEW:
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

            case Constants.VIEWID_VALDOXAN: {
                loadValdoxanView();
                break;
            }
            case Constants.VIEWID_DRAW_IMAGE: {

                if (value != null) {
                    // Both entries are required when value is present. The defaults are "" and "
                    // ".
                    loadImagedrawingView(value[0].toString(), value[1].toString());
                } else {
                    loadImagedrawingView("", " ");
                }

                break;
            }
            case Constants.VIEWID_SUBJECT_AREA_POPUP:

                showSubjectAreaPopup();
                this.currentFragment = 3002;

                break;
            case Constants.VIEWID_DUAL_SEARCH:
                if (currentMasterView != Constants.VIEWID_DUAL_SEARCH) {
                    // from_view is passed through so the search knows its origin. The search is
                    // not reloaded when it is already the master view.
                    loadSecondSearch(from_view, 0, "");
                }
                break;
            case Constants.VIEWID_FAQ_TOC:
                onLoadMasterView(getFAQTocFragment(-1, 0), this.current_view);
                break;
            case Constants.VIEWID_FACH_INFO_TOC:
                onLoadMasterView(getFachInfoTocFragment(0, -1), this.current_view);
                break;
            case Constants.VIEWID_RATGEBER_TOC:
                onLoadMasterView(getRatgeberMultiTocFragment(-1, 0), this.current_view);
                break;
            case Constants.VIEWID_RATGEBER_CONTENT_VIEW:
                // value[2] and value[3] must be boxed Integers.
                onLoadSlaveView(
                        getRatgeberHTMLContentView(
                                value[0].toString(),
                                value[1].toString(),
                                (Integer) value[2],
                                (Integer) value[3]),
                        Constants.VIEWID_CONTENT);
                // The content is placed in the pane id 9, but the specific view id is stored as
                // currentSlaveView. The next navigation will therefore clear contentGuidelineID.
                this.currentSlaveView = view;
                break;
            case Constants.VIEWID_FAQ_CONTENT_VIEW:
                onLoadSlaveView(
                        getFAQContentView(
                                value[0].toString(),
                                value[1].toString(),
                                (Integer) value[2]),
                        Constants.VIEWID_CONTENT);
                this.currentSlaveView = view;
                break;
            case Constants.VIEWID_FACH_INFO_CONTENT_VIEW:
                onLoadSlaveView(
                        getFachInfoContentView(
                                value[0].toString(),
                                value[1].toString(),
                                (Integer) value[2]),
                        Constants.VIEWID_CONTENT);
                this.currentSlaveView = view;
                break;
            case Constants.VIEWID_LIEFERE:
                loadLiefereFragment();
                break;
            case Constants.VIEWID_CUSTOM_CONTENT_VIEW:
                loadCustomContentView(value[0].toString());
                this.currentSlaveView = view;
                break;
            case Constants.VIEWID_CONTENT_TOOL_VIEW_WITH_WEBSERVICE:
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
                if (this.current_view != Constants.VIEWID_TOC) {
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
                if (this.current_view != Constants.VIEWID_TOC) {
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
            case Constants.HISTORY_PREV_CLICK:
                this.bottomBarItemClicked(Constants.HISTORY_PREV_CLICK);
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

    @Override
    protected void onStart() {
        super.onStart();



        // Everything below runs only once authentication has completed. Earlier starts do nothing
        // beyond super.onStart().
        if(userAuthenticationCompleted){

            if(objGoogleAnalytics.isOn()) {
                objGoogleAnalytics.catchOnstart();
            }
            // The update checker is created on the first authenticated start and reused after
            // that. In both branches the status check runs only when isUpdate() is true.
            if (checkForAppUpdateStatus != null) {
                if (checkForAppUpdateStatus.isUpdate())
                    checkForAppUpdateStatus.checkAppUpdateStatus();
            } else {

                checkForAppUpdateStatus = new CheckForAppUpdate(mainCtx);
                if (checkForAppUpdateStatus.isUpdate())
                    checkForAppUpdateStatus.checkAppUpdateStatus();
            }
            // The store is opened only for this one write and closed right after it.
            tempdataManager.connectDB();
            tempdataManager.setBoolean("isAppOnBackground", false);
            tempdataManager.closeDB();

            com.brimemex.supporting_modules.utils.io.TemporaryDataManager tDM =
                    new com.brimemex.supporting_modules.utils.io.TemporaryDataManager(mainCtx, "SubjectAreaPreference");
            // The popup is shown only when the first-time flag is set and the popup has not been
            // opened yet. tDM is committed before the popup is shown.
            if (tDM.getBoolean("is_subject_area_popup_show_first_time")) {
                if (!tDM.getBoolean("is_subject_area_popup_opend")) {
                    tDM.commit();
                    showSubjectAreaPopup();

                }
            }
        }
    }

    /**
     * Loads the fragment into the detail pane and records 162 as both the current and the current
     * detail fragment.
     */
    private void loadLiefereFragment() {

        // History is saved before currentFragment and currentDetailFragment change, so it still
        // sees the values of the view being left. It is skipped while isclickingHistoryTab is set.
        if(!isclickingHistoryTab)
            saveHistory();
        liefereFragment = new LiefereFragment();
        loadFragmentOnDetailView(liefereFragment);




        currentFragment = HistoryBase.INFO_VIEW_LIEFERE;
        currentDetailFragment = HistoryBase.INFO_VIEW_LIEFERE;
    }

    private void generatePDF(String fileName,String jsonObject) {

        new PDFGenerator(this,fileName,jsonObject);

    }


    /**
     * The transaction is handed to show() instead of being committed here, which is why the lint
     * warning is suppressed.
     */
    @SuppressLint("CommitTransaction")
    private void showComingSoonPopUp() {
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog();
        messageAlertDialog.setMessage(CommonStringBehavior.getInstance().getComigSoomPopup());
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        messageAlertDialog.show(getFragmentManager().beginTransaction(), "", true);
    }

    /**
     * Creates the library fragment without loading it; the caller places it. The view state is
     * updated before the fragment is returned.
     */
    private Fragment getLibraryFragment() {
        if(!isclickingHistoryTab)
            saveHistory();
        libraryFragment = LibraryFragment.newInstance();
        currentFragment = HistoryBase.LIBRARY;
        current_view = Constants.VIEWID_LIBRARY;
        return libraryFragment;
    }

    private void loadHealthCheckup(int reportType){
        if(!isclickingHistoryTab)
            saveHistory();
        DebugFragment debugFragment = new DebugFragment();
        // The fragment receives this activity through setActivity before it is loaded.
        debugFragment.setActivity(this);

        Bundle mArgs = new Bundle();
        // The report type reaches the fragment only through this argument.
        mArgs.putInt("reportType", reportType);

        debugFragment.setArguments(mArgs);

        loadFullFragment(debugFragment);
        current_view = Constants.VIEWID_HEALTH_CHECKUP;
    }

    /**
     * Creates the video manager without loading it; the caller places it. The overload below also
     * passes a guideline title.
     */
    private Fragment getVideoManagerFragment(boolean editMode, String gID) {
        if (!isclickingHistoryTab)
            saveHistory();
        videoManagerFragment = VideoManager.newInstance(editMode, gID);
        currentFragment = 141;

        return videoManagerFragment;
    }

    private Fragment getVideoManagerFragment(boolean editMode, String gID, String guidelineTitle) {
        if (!isclickingHistoryTab)
            saveHistory();
        videoManagerFragment = VideoManager.newInstance(editMode, gID, guidelineTitle);
        currentFragment = 141;

        return videoManagerFragment;
    }

    /**
     * Creates the video details fragment for one sequence id without loading it.
     */
    private Fragment getVideoDetailsViewFragment(int seqID, String gID) {
        if (!isclickingHistoryTab)
            saveHistory();
        VideoDetailsView videoDetailsViewFragment = VideoDetailsView.newInstance(seqID, gID);
        currentFragment = HistoryBase.VIDEO_DETAILS_VIEW;

        return videoDetailsViewFragment;
    }


    private void socialMediaPopupView(View view,ArrayList<SocialMediaItem> arrayItems){
        SocialMediaPopupView dynaPopup = new SocialMediaPopupView(mainCtx);
        dynaPopup.showPopup(mainCtx,view,arrayItems);
    }




    private void loadAudioView(String videoURL, int requestFrom) {
        File internalFile= new File(Constants.getAudioFilePath(this)+File.separator+videoURL);
        internalFile.exists();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The content URI is the package name plus ".FileContentProvider" followed by the file's
        // path.
        intent.setDataAndType(Uri.parse("content://"+getPackageName()+".FileContentProvider"+internalFile),"audio/*");
        // With NO_HISTORY the player activity is not kept in the back stack once the user leaves
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);


    }

    private void loadListVideoView(int request_from) {
        String videoPath = null;
        if (!isclickingHistoryTab)
            saveHistory();

        VideoViewBehaviour videoViewBehaviourObject = VideoViewBehaviour.getInstance(mainCtx);
        ArrayList<VideoListItem> videoListItems = videoViewBehaviourObject.getVideoItemList();

        // A list is shown only for two or more items.
        if (videoListItems.size() > 1) {
            videoListViewFragment = new VideoListView();
            videoListViewFragment.setInstance(videoViewBehaviourObject, videoListItems);
            Bundle args = new Bundle();
            // current_view is read into the arguments before it is overwritten with the list's own
            // view id, so the list gets the view it was opened from.
            args.putInt("requestFrom", current_view);
            videoListViewFragment.setArguments(args);
            onLoadMasterView(videoListViewFragment, current_view);
            currentFragment = HistoryBase.VIEW_VIDEO_LIST;
            current_view = Constants.VIEWID_VIDEO_LIST_TUTORIAL;
        } else {
            // a single video is played directly instead of showing the list
            videoPath = videoListItems.get(0).getVideoFileName();
            loadVideoView(videoPath, request_from);
        }
    }


    private void loadVideoView(String videoURL, int requestFrom) {
        // Unlike the other loaders, this one always saves history, even while the history tab is
        // active. Saving on history back is turned off first.
        postHistorytabClick = false;
        historyManager.setSaveOnHistoryBack(false);
        saveHistory();
        videoFragment = new VideoPlayerFragment();
        Bundle args = new Bundle();
        args.putString("videoPath", videoURL);
        args.putInt("requstFrom", requestFrom);
        videoFragment.setArguments(args);
        loadFragment(videoFragment);
        if (adobeAnalyticsTracker.isOn())
            sendAdobeAnalyticsScreenState(Constants.VIEWID_VIDEO_TUTORIAL);
        currentFragment = HistoryBase.INFO_VIEW_HOWTOUSE_VIDEO;
        current_view = Constants.VIEWID_VIDEO_TUTORIAL;
    }


    private void loadInteractiveToolsView(String type, String itemID,String folderView) {
        if(!isclickingHistoryTab)
            saveHistory();

        // Both references are cleared first, so afterwards only the one created in this call is
        // non-null.
        allInteractiveLandingPageGridViewFragment = null;
        allInteractiveDialogFolder = null;

        String name;
        // The type is compared without regard to case. "SubjectArea" looks up a subject-area name;
        // any other value looks up a guideline name.
        if (type.equalsIgnoreCase("SubjectArea")) {
            name = HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(itemID);
        } else {
            name = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineName(itemID);
        }

        Bundle args = new Bundle();
        args.putString("ID", itemID);
        args.putString("NAME", name);
        args.putString("from", type);
        // "FolderView", in any case, opens a dialog. Any other value replaces the main content
        // with the landing-page grid.
        if (folderView.equalsIgnoreCase("FolderView")) {
            allInteractiveDialogFolder = new AllInteractiveDialogFolder();
            allInteractiveDialogFolder.setArguments(args);
            allInteractiveDialogFolder.show(getFragmentManager(), "folder");
        } else {
            allInteractiveLandingPageGridViewFragment = new AllInteractiveLandingPageGridViewFragment();
            allInteractiveLandingPageGridViewFragment.setArguments(args);
            loadFragment(allInteractiveLandingPageGridViewFragment);

        }

        currentFragment = HistoryBase.LANDING_PAGE_HOME_ALL_INTERACTIVE;
        current_view = Constants.VIEWID_INTERACTIVE_TOOLS_VIEW;

    }





    /**
     * Builds the content fragment and wires its bar, home and PDF listeners. The caller loads it.
     */
    private Fragment getContentViewFragment(String guideline, String numtree, String html, int selectedToc, int from, boolean isNeedToOpenPdf) {

        // Normally history is saved and any pending search flag is cleared. When the history tab
        // is active, history is saved only if a search click is pending, with postHistorytabClick
        // cleared before and after. isSearchClick ends false on every path.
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
        args.putString("Guideline", guideline);
        args.putInt("WhichToc", selectedToc);
        args.putString("NumTree", numtree);
        args.putInt("requestFrom", from);
        args.putString("HtmlPage", html);
        contentView = new ContentView();
        // pdf visible
        args.putBoolean("PdfVisible", isNeedToOpenPdf);
        contentView.setBarClickListener(new OnBarClickListener() {
            @Override
            public void onBarClickListener(TreeViewNode clickedNode, NavigationBar bar) {
                // Only pages whose HTML path does not contain "interactive" change the guideline
                // ids and the navigation flags. Interactive pages leave them as they are.
                if (!clickedNode.getHtmlPage().contains("interactive")) {
                    nonHistoryButtonClick = true;
                    postHistorytabClick = false;

                    guidelineId = clickedNode.getGuidelineId();
                    contentGuidelineID = clickedNode.getGuidelineId();
                    fromContentView = true;
                }
            }
        });
        contentView.setOnHomeButtonClickListener(this);
        contentView.setArguments(args);
        contentView.setOnFlipPdfClickListener(new OnFlipPdfClickListener() {
            @Override
            public void onFlipPdfClickListener() {
                // Flipping to the PDF clears both history-tab flags, so the next navigation saves
                // history again.
                isclickingHistoryTab = false;
                postHistorytabClick = false;
            }
        });

        currentFragment = HistoryBase.CONTENT_VIEW;
        fromContentView = true;

        // This runs after currentFragment is set to 130, so previousFragment is also 130 here.
        previousFragment = currentFragment;
        return contentView;
    }

    private void shareText(String queryParams) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String deepBaseLink = "www.share-link.example/sharedcontent?";
        // queryParams is appended directly after the trailing '?'. It must not start with '?'
        // itself; for example, "v=2008&id=5" yields the base followed by v=2008&id=5.
        String mediaLink = deepBaseLink + queryParams;
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, mediaLink);
        // A chooser is shown, so the user picks the target app every time instead of a stored
        // default.
        startActivity(Intent.createChooser(sharingIntent, "Share"));
    }

    // Returns true when the link's view id is the share view.
    private boolean handleShareEvent(Uri uri) {
        boolean isHandled = false;
        // A null uri is never handled and returns false.
        if(uri!=null){
            int viewId = Integer.parseInt(uri.getQueryParameter("v"));
            switch (viewId) {
                case Constants.VIEWID_CONTENT_VIEW:
                    isHandled = true;
                    break;
            }
        }
        return isHandled;
    }

    private void loadNewsTool(int request_from) {
        if (!isclickingHistoryTab)
            saveHistory();
        // Nothing is reloaded when currentMasterView is already 13, so a repeated tap keeps the
        // current fragment. History is still saved before this check.
        if (currentMasterView != Constants.VIEWID_NEWSTOOL) {
            newsToolFragment = new NewsToolFragment();
            Bundle args = new Bundle();
            args.putInt("newsType", request_from);
            newsToolFragment.setArguments(args);
            // commitAllowingStateLoss does not throw when the state has already been saved. In
            // that case the transaction can be lost if the activity is restored.
            getFragmentManager().beginTransaction()
                    .setCustomAnimations(animSlideIn, animSlideOut)
                    .replace(com.brimemex.copd_pocket_novartis.R.id.frameTopContainer, newsToolFragment)
                    .commitAllowingStateLoss();
            currentFragment = HistoryBase.INFO_VIEW_NEWS_TOOL;
            currentMasterFragment = HistoryBase.INFO_VIEW_NEWS_TOOL;
            currentMasterView = Constants.VIEWID_NEWSTOOL;
        }

    }

    /**
     * Always replaces the top container, with no check for a view that is already shown, and then
     * highlights the matching tab.
     */
    private void loadBBUpdateViews(int request_from) {
        if (!isclickingHistoryTab)
            saveHistory();
        bbUpdateViewsFragment = new BBUpdateViews();
        Bundle args = new Bundle();
        args.putInt("newsType", request_from);
        bbUpdateViewsFragment.setArguments(args);
        getFragmentManager().beginTransaction()
                .setCustomAnimations(animSlideIn, animSlideOut)
                .replace(com.brimemex.copd_pocket_novartis.R.id.frameTopContainer, bbUpdateViewsFragment)
                .commitAllowingStateLoss();

        currentFragment = HistoryBase.INFO_VIEW_BB_UPDATE_VIEW;
        current_view = Constants.VIEWID_BB_UPDATE_VIEW;



        // The tab is highlighted only once the bottom bar exists.
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }


    private void loadBottomBar() {
        bottomTabBarView = new BottomTabBarView();
        Fragment pageloader = new Fragment();
        // The empty placeholder and the bottom bar go in two separate transactions, committed in
        // this order. The placeholder is added first and then replaced by the bar.
        getFragmentManager().beginTransaction()
                .add(com.brimemex.copd_pocket_novartis.R.id.frameBottomContainer, pageloader)
                .commitAllowingStateLoss();
        getFragmentManager().beginTransaction()
                .replace(com.brimemex.copd_pocket_novartis.R.id.frameBottomContainer, bottomTabBarView)
                .commitAllowingStateLoss();
    }

    private void initializeMain() {

        lltopview = (LinearLayout) findViewById(com.brimemex.copd_pocket_novartis.R.id.lltopView);

        containerMaster = (FrameLayout) findViewById(com.brimemex.copd_pocket_novartis.R.id.frameTopContainer);
        masterViewFragment = (FrameLayout) findViewById(com.brimemex.copd_pocket_novartis.R.id.masterViewFragment);


        HomeScreenDatabaseHandler.getInstance(mainCtx);
        hideView = (LinearLayout) findViewById(com.brimemex.copd_pocket_novartis.R.id.hideView);
        // Tapping the overlay hides it; it stays GONE until something else shows it again.
        hideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideView.setVisibility(View.GONE);
            }
        });

        FrameLayout containerDetail = (FrameLayout) findViewById(com.brimemex.copd_pocket_novartis.R.id.frameTopContainerSlave);
        fullScreenFrame = (FrameLayout) findViewById(com.brimemex.copd_pocket_novartis.R.id.frameFullScreen);
        screenMovingDirectionImage = (ImageView) findViewById(com.brimemex.copd_pocket_novartis.R.id.screenMovingDirectionImage);
        screenMovingDirectionImage.setImageResource(com.brimemex.copd_pocket_novartis.R.drawable.pre_arrow);
        // Tapping the full-screen frame toggles full-screen mode through fullScreenMode().
        fullScreenFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullScreenMode();
            }
        });

        // The language is applied to the resource configuration before the bottom bar is loaded,
        // so views inflated later use it. The language code is lowercased before it is turned into
        // a Locale.
        Configuration config = getResources().getConfiguration();

        // From API 24 setLocale is used; older versions assign the locale field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(new Locale(appInfoManager.getCurrentLanguage().toLowerCase()));
        } else {
            config.locale = new Locale(appInfoManager.getCurrentLanguage().toLowerCase());
        }

        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        // The master panel is 35% of the screen width, using integer division. For example, 1280
        // px gives 448 px and 1366 px gives 478 px.
        masterViewFragment.getLayoutParams().width = (getResources().getDisplayMetrics().widthPixels * 35) / 100;

        loadBottomBar();
        appInfoManager.setModularBuildUpdateNumber(Constants.ModularBuildUpdateNumber);


        DynamicTocLoader tocLoader = new DynamicTocLoader(this, tempdataManager);

        getFragmentManager().beginTransaction();
        getFragmentManager().beginTransaction();

    }


	/**
	 * Starts the package's launcher activity again in a new task; the old task is cleared.
	 */
	private void restartApp() {
        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mStartActivity);
    }


	/**
	 * Returns true when a login screen is started. For language "DE" with DocCheck not yet
	 * verified, the DocCheckLogin activity opens if it is enabled. In every other case, the Stark
	 * view loads if Stark login is enabled and not yet verified. For "DE" with DocCheck disabled,
	 * this returns false and Stark login is not considered. language must not be null.
	 */
	private boolean docCheckLogin(String language) {
		boolean isDocCheckEnable=false;
		DocCheckBehavior docCheckBeh = DocCheckBehavior.getInstance(mainCtx);

		if (!appInfoManager.isDocCheckVerified() && language.equals("DE")) {
			isDocCheckEnable = docCheckBeh.isEnable();

			if (isDocCheckEnable) {
				Intent i = new Intent(mainCtx, DocCheckLogin.class);
				i.putExtra("loginId", docCheckBeh.getId());
				i.putExtra("templateName", "s_mobile");
				i.putExtra("countryCode", "de");
				// The login result comes back through onActivityResult under request code 11001.
				startActivityForResult(i, 11001);

			}
		}else {
			// This branch runs when DocCheck is already verified or the language is not "DE".
			if (DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable() && !appInfoManager.isStarkLoginVarified()) {
				isDocCheckEnable =  DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable();
				loadStarkView();
			}
		}
		return isDocCheckEnable;
	}

	/**
	 * History is reloaded from storage each time the activity returns to the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		historyChangeFlag = false;
		// isclickingHistoryTab is set true here and cleared in onPause and on note clicks.
		isclickingHistoryTab = true;
		if (historyChangeFlag) {
			historyManager = HistoryManager.getInstance(mainCtx, baseBehavior.isMultilingual());
			historyManager.loadHistory(appInfoManager.getCurrentLanguage());
		} else {
			historyManager = HistoryManager.getInstance(mainCtx, false);
			historyManager.loadHistory();
		}
		hideKeyboard();
	}

	/**
	 * History is written in two steps. saveHistory() runs first, so the database write below
	 * includes the current page. It is skipped when the pause follows a history-tab click.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		isclickingHistoryTab = false;
		if (!postHistorytabClick) {
			historyManager.setSaveOnHistoryBack(true);
			saveHistory();
		}
		// EmptyHistoryException only means there is nothing to store, so it is ignored.
		try {
			if (historyChangeFlag) {
				historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());
			} else {
				historyManager.saveHistoryInDatabase();
			}
		} catch (EmptyHistoryException e) {

		}

		// This count goes up on every pause, not just on launch.
		appInfoManager.incrementAppOpenCount();
	}


	/**
	 * The database timestamp is read on a worker thread so onStop does not block. Its failure
	 * handler therefore runs off the UI thread.
	 */
	@Override
	public void onStop(){
		super.onStop();
        new Thread () {
            @Override
            public void run () {
                try {
                    SettingBackup backup = new SettingBackup(mainCtx);
                    backup.getDbDateTimeStamp();
                } catch (ResourceNotFoundOrCorruptException e) {
                    LogCatManager.printLog(e);
                    onResourceNotFoundOrCorrupt();
                }
            }
        }.start();

		if(objGoogleAnalytics!=null && objGoogleAnalytics.isOn()){
			objGoogleAnalytics.catchOnStop();
		}

		// The background flag write must be bracketed by connectDB() and closeDB().
		tempdataManager.connectDB();
		tempdataManager.setBoolean("isAppOnBackground", true);
		tempdataManager.closeDB();

		// The subject-area popup flag is reset on every stop and again in onDestroy, so the popup
		// can show the next time.
		com.brimemex.supporting_modules.utils.io.TemporaryDataManager tempDataManager = new com.brimemex.supporting_modules.utils.io.TemporaryDataManager(mainCtx,
				"SubjectAreaPreference");
		tempDataManager.setBoolean("is_subject_area_popup_opend", false);
		tempDataManager.commit();
	}

	/**
	 * Runs the same timestamp check as onStop, marks the user guide as displayed and releases the
	 * license checker.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		new Thread () {
            @Override
            public void run () {
                try {
                    SettingBackup backup = new SettingBackup(mainCtx);
                    backup.getDbDateTimeStamp();
                } catch (ResourceNotFoundOrCorruptException e) {
                    LogCatManager.printLog(e);
                    onResourceNotFoundOrCorrupt();
                }
            }
        }.start();

		AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(true);
		com.brimemex.supporting_modules.utils.io.TemporaryDataManager tempDataManager = new com.brimemex.supporting_modules.utils.io.TemporaryDataManager(mainCtx,
				"SubjectAreaPreference");
		tempDataManager.setBoolean("is_subject_area_popup_opend", false);
		tempDataManager.commit();
        // mChecker stays null if license checking was never set up.
        if (mChecker != null) {
            mChecker.onDestroy();
        }

	}


	/**
	 * Routes a click on a notes-list entry to content, a tool, a TOC or a download prompt. glItem
	 * is dereferenced without a null check, so guidelineID must exist in the home screen database.
	 */
	@Override
	public void onNotesListItemClick(String guidelineID, String nameTree, int whichTOC, int itemType) {
		nonHistoryButtonClick=true;
		postHistorytabClick = false;
		isclickingHistoryTab = false;
		// View id 4 is recorded as a detail view if HistoryBase.detailsViewList lists it, and as a
		// master view otherwise.
		if (HistoryBase.detailsViewList.contains(4)) {
			masterViewLoaded = false;
			recentDetailViewId = Constants.VIEWID_NOTE;
		} else {
			masterViewLoaded = true;
			recentMasterViewId = Constants.VIEWID_NOTE;
		}
		GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);

		// There are two access policies. When tools may be opened from non-downloaded guidelines,
		// the guideline's download and block flags are not checked here; only the item-level block
		// check applies. Otherwise a blocked guideline shows the blocking message and a
		// non-downloaded one shows the download prompt.
		if (ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs()) {
			// A positionOnTOC of -1 sends guideline ids "4", "3" and "2" to their own TOC loaders.
			// Any other id with -1 goes on to the ordinary whichTOC routing.
			if (glItem.positionOnTOC == -1) {
				if ("4".equals(guidelineID)) {
					if (RatgeberMultiTocBehavior.loadRatgeberToc(mainCtx) != null) {
						NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
						// The node id is the part of nameTree after the first underscore, so
						// "12_345" gives "345". With no underscore, indexOf returns -1 and the
						// whole string is kept.
						node.setId(nameTree.substring(nameTree.indexOf("_") + 1));
						node.setTitle(glItem.getGuidelineName());
						node.setSpecificHtmlPage("open_pdf");
						node.setRequestFrom(7);
						onLoadSlaveView(loadNewCustomContentView(node), Constants.VIEWID_CUSTOM_CONTENT_VIEW);
					} else {
						// If the TOC data for this guideline cannot be loaded, the download dialog
						// is shown. Its callback then opens fragment 5003 instead of the note's
						// content.
						showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
							@Override
							public Object callback(Object[] args) {
								onLoadFragment(Constants.VIEWID_RATGEBER_TOC);
								return true;
							}
						});
					}
				} else if ("3".equals(guidelineID)) {
					if (FAQTocBehavior.loadFAQPathogenToc(mainCtx) != null &&FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null ) {
						NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
						node.setId(nameTree.substring(nameTree.indexOf("_") + 1));
						node.setTitle(glItem.getGuidelineName());
						node.setLoadHtmlData(true);
						node.setRequestFrom(7);
						onLoadSlaveView(loadNewCustomContentView(node), Constants.VIEWID_CUSTOM_CONTENT_VIEW);
					} else {
						showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
							@Override
							public Object callback(Object[] args) {
								onLoadFragment(Constants.VIEWID_FAQ_TOC);
								return true;
							}
						});
					}
				} else if ("2".equals(guidelineID)) {
					if (FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) != null && FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {
						NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
						node.setId(nameTree.substring(nameTree.indexOf("_") + 1));
						node.setTitle(glItem.getGuidelineName());
						node.setSpecificHtmlPage("open_pdf");
						node.setRequestFrom(7);
						onLoadSlaveView(loadNewCustomContentView(node), Constants.VIEWID_CUSTOM_CONTENT_VIEW);
					} else {
						showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
							@Override
							public Object callback(Object[] args) {
								onLoadFragment(Constants.VIEWID_FACH_INFO_TOC);
								return true;
							}
						});
					}
				} else {
					     // whichTOC 1 opens a TOC entry only if the index map holds nameTree; an
					     // empty map or a missing key does nothing. whichTOC 2 opens a tool, and
					     // toolItem must not be null. Any other value does nothing.
					     if (whichTOC == 1) {
							if(glItem.isBlocked()){
								showContentBlockedMessage(glItem.getGuidelineName());
							} else if (DynamicTocLoader.getIndexTOCItemHashMap() != null
									&& DynamicTocLoader.getIndexTOCItemHashMap().size() > 0)
							{
								TocItem tocItem = DynamicTocLoader.getIndexTOCItemHashMap().get(
										nameTree);
								if (tocItem != null) {
									// Every content opened from a note uses requestFrom 7 and view
									// id 9. The special guidelines above use view id 5010 instead.
									onLoadSlaveView(getContentViewFragment(guidelineID, null, nameTree, whichTOC, 7, false), Constants.VIEWID_CONTENT);
								}
							}
					} else if (whichTOC == 2) {
						ToolInfo toolItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(nameTree);
						if(toolItem.isBlocked()){
							showContentBlockedMessage(toolItem.getNameTree());
						}else{
							onLoadSlaveView(getContentViewFragment(guidelineID, null, nameTree, whichTOC, 7, false), Constants.VIEWID_CONTENT);
						}
					}
				}
			} else {
				if (whichTOC == 1) {
					if(glItem.isBlocked()){
						showContentBlockedMessage(glItem.getGuidelineName());
					}else if (DynamicTocLoader.getIndexTOCItemHashMap() != null
							&& DynamicTocLoader.getIndexTOCItemHashMap().size() > 0)
					{
						TocItem tocItem = DynamicTocLoader.getIndexTOCItemHashMap().get(
								nameTree);
						if (tocItem != null) {
							onLoadSlaveView(getContentViewFragment(guidelineID, null, nameTree, whichTOC, 7, false), Constants.VIEWID_CONTENT);
						}
					}
				} else if (whichTOC == 2) {
					ToolInfo toolItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(nameTree);
					if(toolItem.isBlocked()){
						showContentBlockedMessage(toolItem.getNameTree());
					}else{
						onLoadSlaveView(getContentViewFragment(guidelineID, null, nameTree, whichTOC, 7, false), Constants.VIEWID_CONTENT);
					}

				}
			}
		} else {
			if (!glItem.isBlocked) {
				if (glItem.isDownloaded) {
					if (glItem.positionOnTOC == -1) {
						if ("4".equals(guidelineID)) {
							if (RatgeberTocBehavior.loadRatgeberToc(mainCtx) != null) {
								NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
								node.setId(nameTree.substring(nameTree.indexOf("_") + 1));
								node.setTitle(glItem.getGuidelineName());
								node.setSpecificHtmlPage("open_pdf");
								node.setRequestFrom(7);
								onLoadSlaveView(loadNewCustomContentView(node), Constants.VIEWID_CUSTOM_CONTENT_VIEW);
							} else {
								showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
									@Override
									public Object callback(Object[] args) {
										onLoadFragment(Constants.VIEWID_RATGEBER_TOC);
										return true;
									}
								});
							}
							// These returns keep the three special guidelines from falling through
							// to the whichTOC routing below. In the tools branch above, the
							// else-if chain does the same job.
							return;

						} else if ("3".equals(guidelineID)) {
							if (FAQTocBehavior.loadFAQPathogenToc(mainCtx) != null && FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null ) {
								NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
								node.setId(nameTree.substring(nameTree.indexOf("_") + 1));
								node.setTitle(glItem.getGuidelineName());
								node.setLoadHtmlData(true);
								node.setRequestFrom(7);
								onLoadSlaveView(loadNewCustomContentView(node), Constants.VIEWID_CUSTOM_CONTENT_VIEW);
							} else {
								showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
									@Override
									public Object callback(Object[] args) {
										onLoadFragment(Constants.VIEWID_FAQ_TOC);
										return true;
									}
								});
							}
							return;

						} else if ("2".equals(guidelineID)) {
							if (FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) != null && FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {
								NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
								node.setId(nameTree.substring(nameTree.indexOf("_") + 1));
								node.setTitle(glItem.getGuidelineName());
								node.setSpecificHtmlPage("open_pdf");
								node.setRequestFrom(7);
								onLoadSlaveView(loadNewCustomContentView(node), Constants.VIEWID_CUSTOM_CONTENT_VIEW);
							} else {
								showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
									@Override
									public Object callback(Object[] args) {
										onLoadFragment(Constants.VIEWID_FACH_INFO_TOC);
										return true;
									}
								});
							}
							return;

						}
					}
					if (whichTOC == 1) {
						if(glItem.isBlocked()){
							showContentBlockedMessage(glItem.getGuidelineName());
						} else if (DynamicTocLoader.getIndexTOCItemHashMap() != null
								&& DynamicTocLoader.getIndexTOCItemHashMap().size() > 0)
						{
							TocItem tocItem = DynamicTocLoader.getIndexTOCItemHashMap().get(
									nameTree);
							if (tocItem != null) {
								onLoadSlaveView(getContentViewFragment(guidelineID, null, nameTree, whichTOC, 7, false), Constants.VIEWID_CONTENT);
							}
						}
					} else if (whichTOC == 2) {
						ToolInfo toolItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(nameTree);
						if(toolItem.isBlocked()){
							showContentBlockedMessage(toolItem.getNameTree());
						}else{
							onLoadSlaveView(getContentViewFragment(guidelineID, null, nameTree, whichTOC, 7, false), Constants.VIEWID_CONTENT);
						}
					}
				} else {
					// For a guideline not yet downloaded, the download offer holds only this one
					// item. It is marked selected on the shared item object before the dialog sees
					// it.
					ArrayList<GuidelineItem> listProducts = new ArrayList<GuidelineItem>();
					glItem.isSelected = true;
					listProducts.add(glItem);
					showGuidelineDownloadPermissionMsg(glItem.getGuidelineName(), listProducts);
				}
			} else {
				// The name is wrapped in quotes, so X becomes "\"X\" guideline".
				showGuidelineBlockingMsg("\"" + glItem.getGuidelineName() + "\" guideline");
			}
		}
	}


	@Override
	public void onBookmarksListItemClick(String guidelineID, String nametree, int whichTOC, int itemType) {
		nonHistoryButtonClick = true;
		postHistorytabClick = false;
		isclickingHistoryTab = false;
		// The same view id 5 counts as a detail view when HistoryBase.detailsViewList holds it,
		// and as a master view otherwise. masterViewLoaded and the matching recent id are set
		// together so later code knows which pane the bookmark list sat in.
		if (HistoryBase.detailsViewList.contains(5)) {
			masterViewLoaded = false;
			recentDetailViewId = Constants.VIEWID_BOOKMARK;
		} else {
			masterViewLoaded = true;
			recentMasterViewId = Constants.VIEWID_BOOKMARK;
		}
		GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);
		// With tool access from non-downloaded guidelines on, this branch skips the download
		// prompt and the guideline-level blocking message; the else branch applies both first.
		if (ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs()) {
			// A guideline with positionOnTOC -1 is routed by its id; ids "4", "3" and "2" each
			// return early. Any other id with -1 falls through to the whichTOC routing below.
			if (glItem.positionOnTOC == -1) {
				// Ratgeber guideline
				if ("4".equals(guidelineID)) {
					// This branch checks the multi-level Ratgeber ToC, while the downloaded branch
					// below checks RatgeberTocBehavior.
					if (RatgeberMultiTocBehavior.loadRatgeberToc(mainCtx) != null) {

						NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
						// The node id is whatever follows the first underscore, so "12_abc" gives
						// "abc". With no underscore, indexOf gives -1 and the whole nametree is
						// kept.
						node.setId(nametree.substring(nametree.indexOf("_") + 1));
						node.setTitle(glItem.getGuidelineName());
						node.setSpecificHtmlPage("open_pdf");
						onLoadSlaveView(loadNewCustomContentView(node), Constants.VIEWID_CUSTOM_CONTENT_VIEW);

					} else {
						// When the ToC cannot be loaded, a dialog is shown instead, and its
						// callback opens fragment 5003.
						showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
							@Override
							public Object callback(Object[] params) {
								onLoadFragment(Constants.VIEWID_RATGEBER_TOC);
								return true;
							}
						});
					}
					// Returning here keeps the whichTOC routing below from also opening a view for
					// this guideline.
					return;
				} else if ("3".equals(guidelineID)) {// FAQ guideline
					if (FAQTocBehavior.loadFAQPathogenToc(mainCtx) != null
							&& FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null) {

						NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
						node.setId(nametree.substring(nametree.indexOf("_") + 1));
						node.setTitle(glItem.getGuidelineName());
						node.setLoadHtmlData(true);
						onLoadSlaveView(loadNewCustomContentView(node), Constants.VIEWID_CUSTOM_CONTENT_VIEW);
					} else {
						showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
							@Override
							public Object callback(Object[] params) {
								onLoadFragment(Constants.VIEWID_FAQ_TOC);
								return true;
							}
						});
					}
					return;
				} else if ("2".equals(guidelineID)) {// Fach info guideline
					if (FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) != null
							&& FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {

						NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
						node.setId(nametree.substring(nametree.indexOf("_") + 1));
						node.setTitle(glItem.getGuidelineName());
						node.setSpecificHtmlPage("open_pdf");
						onLoadSlaveView(loadNewCustomContentView(node), Constants.VIEWID_CUSTOM_CONTENT_VIEW);
					} else {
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
			if (whichTOC == 1) {// Guidelines or ToC
				if (glItem.isBlocked()) {
					showContentBlockedMessage(glItem.getGuidelineName());
				} else {
					// If the index map is null, empty or lacks nametree, nothing opens and no
					// message is shown.
					if (DynamicTocLoader.getIndexTOCItemHashMap() != null && DynamicTocLoader.getIndexTOCItemHashMap().size() > 0) {
						TocItem tocItem = DynamicTocLoader.getIndexTOCItemHashMap().get(nametree);
						if (tocItem != null) {
							onLoadSlaveView(getContentViewFragment(guidelineID, null, nametree, whichTOC, 6, false), Constants.VIEWID_CONTENT);
						}
					}
				}
			} else if (whichTOC == 2) {// Tools
				// For tools, nametree is used as the HTML number to look up the tool, and the
				// tool's own blocked flag decides.
				ToolInfo toolItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(nametree);
				if (toolItem.isBlocked()) {
					showContentBlockedMessage(toolItem.getNameTree());
				} else {
					onLoadSlaveView(getContentViewFragment(guidelineID, null, nametree, whichTOC, 6, false), Constants.VIEWID_CONTENT);
				}
			}
		} else {
			if (!glItem.isBlocked) {

				if (glItem.isDownloaded) {
					if (glItem.positionOnTOC == -1) {
						// Ratgeber guideline
						if ("4".equals(guidelineID)) {
							if (RatgeberTocBehavior.loadRatgeberToc(mainCtx) != null) {

								NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
								node.setId(nametree.substring(nametree.indexOf("_") + 1));
								node.setTitle(glItem.getGuidelineName());
								node.setSpecificHtmlPage("open_pdf");
								onLoadSlaveView(loadNewCustomContentView(node), Constants.VIEWID_CUSTOM_CONTENT_VIEW);

							} else {
								showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
									@Override
									public Object callback(Object[] params) {
										onLoadFragment(Constants.VIEWID_RATGEBER_TOC);
										return true;
									}
								});
							}
							return;
						} else if ("3".equals(guidelineID)) {// FAQ guideline
							if (FAQTocBehavior.loadFAQPathogenToc(mainCtx) != null
									&& FAQTocBehavior.loadFAQGeneralToc(mainCtx) != null) {
								NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
								node.setId(nametree.substring(nametree.indexOf("_") + 1));
								node.setTitle(glItem.getGuidelineName());
								node.setLoadHtmlData(true);
								onLoadSlaveView(loadNewCustomContentView(node), Constants.VIEWID_CUSTOM_CONTENT_VIEW);
							} else {
								showDownloadWebserviceResponseData(new com.brimemex.supporting_modules.dialog.Callback() {
									@Override
									public Object callback(Object[] params) {
										onLoadFragment(Constants.VIEWID_FAQ_TOC);
										return true;
									}
								});
							}
							return;
						} else if ("2".equals(guidelineID)) {// Fach info guideline
							if (FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx) != null
									&& FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx) != null) {
								NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(null, guidelineID, 1, true);
								node.setId(nametree.substring(nametree.indexOf("_") + 1));
								node.setTitle(glItem.getGuidelineName());
								node.setSpecificHtmlPage("open_pdf");
								onLoadSlaveView(loadNewCustomContentView(node), Constants.VIEWID_CUSTOM_CONTENT_VIEW);
							} else {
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
					if (whichTOC == 1) {// Guidelines or ToC
						if (glItem.isBlocked()) {
							showContentBlockedMessage(glItem.getGuidelineName());
						} else {

							if (DynamicTocLoader.getIndexTOCItemHashMap() != null
									&& DynamicTocLoader.getIndexTOCItemHashMap().size() > 0) {
								TocItem tocItem = DynamicTocLoader.getIndexTOCItemHashMap().get(nametree);
								if (tocItem != null) {
									onLoadSlaveView(getContentViewFragment(guidelineID, null, nametree, whichTOC, 6, false),
											Constants.VIEWID_CONTENT);
								}
							}
						}
					} else if (whichTOC == 2) {// Tools
						ToolInfo toolItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByHTMLNumber(nametree);
						if (toolItem.isBlocked()) {
							showContentBlockedMessage(toolItem.getNameTree());
						} else {
							onLoadSlaveView(getContentViewFragment(guidelineID, null, nametree, whichTOC, 6, false),
									Constants.VIEWID_CONTENT);
						}
					}
				} else {
					// The download prompt takes a list. Here it holds only this guideline,
					// pre-selected.
					ArrayList<GuidelineItem> listProducts = new ArrayList<GuidelineItem>();
					glItem.isSelected = true;
					listProducts.add(glItem);
					showGuidelineDownloadPermissionMsg(glItem.getGuidelineName(), listProducts);
				}
			} else {
				// The name is quoted, so My GL becomes "My GL" guideline.
				showGuidelineBlockingMsg("\"" + glItem.getGuidelineName() + "\" guideline");
			}
		}

	}

	@Override
	public void onSearchItemClick(String htmlPageNo, String searchTeram, boolean isFulltext,String elementId) {
		// isSearchClick marks that the next view comes from search. Clearing postHistorytabClick
		// means the load is not treated as a history-tab step.
		isSearchClick = true;
		nonHistoryButtonClick = true;
		postHistorytabClick = false;
		GuidelineItem glItem = null;
		// The slide animator ids are stored before the view loads so that the load picks them up.
		animSlideIn = com.brimemex.copd_pocket_novartis.R.animator.slide_in_left;
		animSlideOut = com.brimemex.copd_pocket_novartis.R.animator.slide_out_left;
		String glID;
		// This uses the same master/detail choice as the bookmark click, with view id 3.
		if (HistoryBase.detailsViewList.contains(3)) {
			masterViewLoaded = false;
			recentDetailViewId = Constants.VIEWID_SEARCH;
		} else {
			masterViewLoaded = true;
			recentMasterViewId = Constants.VIEWID_SEARCH;
		}
		// A non-interactive page number must contain an underscore. The part before the first one
		// is the identifier, so "abc_12" gives "abc". Without an underscore, substring(0, -1)
		// throws.
		if (!htmlPageNo.contains("interactive_")) {
			String identifier = htmlPageNo.substring(0, htmlPageNo.indexOf("_"));
			glID = getguidelineIDFromIdentifier(identifier);
		} else {
			glID = getGuidelineIDFromInteractive(htmlPageNo);
		}
		// If the identifier maps to no guideline, the guideline from glNo is used instead.
		if (glID == null && glNo != null)
			glID = glNo;
		if (glID != null)
			glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(glID);
		// With no guideline item found, the click does nothing.
		if (glItem != null) {
			if (!glItem.isBlocked()) {
				// Interactive pages open even when their guideline is not downloaded. Other pages
				// ask for the download first.
				if (!glItem.isDownloaded() && !htmlPageNo.contains("interactive_")) {
					// The showGetMoreGL setting decides whether popup type 8 or 7 is shown. Both
					// use the same message and buttons.
					if (GuidelineHomeViewBehaviour.getInstance(mainCtx).showGetMoreGL)
						showGuidelineDownloadPermissionPopup(8, null, appCommonString.getGuidelineDownloadPermissionMsg(),
								appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), glItem);
					else
						showGuidelineDownloadPermissionPopup(7, null, appCommonString.getGuidelineDownloadPermissionMsg(),
								appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), glItem);
				} else if (!isFulltext) {
					if (htmlPageNo.contains("interactive_")) {
						onLoadSlaveView(getContentViewFragment(glID, null, htmlPageNo, 2, 5, false), Constants.VIEWID_CONTENT);
					} else {
						if (appCommonUI.getGeneralInformation().isRetgebarApp()) {
							// In the Ratgeber app a non-empty elementId is appended with no
							// separator, so "x_1" and "7" give "x_1elementId=7". elementId must
							// not be null here.
							onLoadSlaveView(getContentViewFragment(glID, null, htmlPageNo + (elementId.equals("") ? "" : "elementId=" + elementId), 5, 5, false), Constants.VIEWID_CONTENT);
						} else {
							onLoadSlaveView(getContentViewFragment(glID, null, htmlPageNo, 5, 5, false), Constants.VIEWID_CONTENT);
						}
					}
				} else {

					// An empty search term reuses the last one
					if (searchTeram == null || searchTeram.equals("")) {
						searchTeram = tempSearchTerm;
					} else {
						tempSearchTerm = searchTeram;
					}
					// Full-text hits pass the term as a fragment, so "x_1" and "asthma" give
					// "x_1#fullsearch_asthma".
					if (htmlPageNo.contains("interactive_")) {
						onLoadSlaveView(getContentViewFragment(glID, null, htmlPageNo + "#fullsearch_" + searchTeram,
								5, 5, false), Constants.VIEWID_CONTENT);
					} else {
						onLoadSlaveView(getContentViewFragment(glID, null, htmlPageNo + "#fullsearch_" + searchTeram,
								5, 5, false), Constants.VIEWID_CONTENT);
					}
				}
			} else {
				showContentBlockedMessage(glItem.getGuidelineName());
			}
		}
	}
	/**
	 * This delegates with an empty string as the third argument to loadView.
	 */
	@Override
	public void loadViews(int whichView, int from) {
		loadView(whichView, from, "");
	}

	/**
	 * This is the same as loadViews, with from fixed at 0.
	 */
	private void loadViewFragment(final int whichView) {
		loadView(whichView, 0, "");

	}


	@Override
	public void onItemClicked(String type, String folderItemId) {
		// Any grid item click ends a click that came from the history tab.
		isclickingHistoryTab = false;
		try {
			switch (type) {
				case "GuidelineFolder":
					handleHomeFolderIconsClick(folderItemId);
					break;

				case "SubjectArea":
					handleSubjectAreaFolderIconsClick(folderItemId);
					break;

				case "Guideline":

					// While the folder grid is in edit mode, a tap only leaves edit mode and does
					// not open the item; the return also skips the shared catch.
					if (homeScreenFolder != null) {
						isGLEdit = homeScreenFolder.isGLEDit();
						if (isGLEdit) {
							homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
							return;
						}
					}
					// Both ids start as the tapped guideline.
					guidelineId = folderItemId;
					landingGuidelineId = folderItemId;
					GuidelineFolderItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem("Guideline_" + folderItemId);

					// The splash is started before the TOC is loaded, so both calls run when
					// splash is enabled.
					if (TocViewBehaviour.getInstance(mainCtx).isShowSplashBeforeTOC()) {
						loadSplashView(guidelineId, 1);
					}
					// A non-empty extra parameter selects a specific TOC; a null or empty one
					// falls back to the folder TOC or, without a home folder, to the plain TOC.
					if (glItem != null && glItem.getExtraParameter() != null && glItem.getExtraParameter().length() > 0) {
						onLoadMasterView(getGuidelineTocFragment(glItem.getExtraParameter()), 1001);
					} else if (homeScreenFolder != null) {
						onLoadMasterView(getGuidelineTocFragment(null), 1001);
					} else {
						onLoadMasterView(loadToc(), 1001);
					}

					break;

				case "Tool":
					// The interactive folder is checked first, then the home folder; whichever is
					// in edit mode takes the tap.
					if (allInteractiveDialogFolder != null) {
						isGLEdit = allInteractiveDialogFolder.isGLEDit();
						if (isGLEdit) {
							allInteractiveDialogFolder.editFolderGRID(allInteractiveDialogFolder.homeviewIconsAdapter, allInteractiveDialogFolder.homeIconsGrid, false, true);
							return;
						}
					}
					if (homeScreenFolder != null) {
						isGLEdit = homeScreenFolder.isGLEDit();
						if (isGLEdit) {
							homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
							return;
						}
					}
					loadToolHtmlPage(folderItemId);
					break;

				case "Extra":
					if (homeScreenFolder != null) {
						isGLEdit = homeScreenFolder.isGLEDit();
						if (isGLEdit) {
							homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
							return;
						}
					}
					LoadExtraView(folderItemId);
					break;
					
				case "CustumFragment":
					// item id has the form "<viewId>/<extra>"
					if (customFolderViewDialogFragment != null) {
						customFolderViewDialogFragment.dismiss();
						// For example "12/abc" loads view 12 with extra "abc"; only the text
						// between the first and second slash is passed on. With no slash or a
						// non-numeric id the call throws and lands in the catch below.
						String[] idAndExtra = folderItemId.split("/");
						loadView(Integer.parseInt(idAndExtra[0]), -1, idAndExtra[1]);
					}
					break;
			}
		} catch (Exception e) {
			// Every failure in this handler, including one from the called loaders, is reported
			// with code 100 and not rethrown.
			onException(e, 100);
		}
	}

	/**
	 * Loads the HTML page of a tool.
	 *
	 * @param toolGuidelineID:
	 *            id of the tool
	 */
	private void loadToolHtmlPage(String toolGuidelineID) {
		ToolInfo mToolNode = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByID(toolGuidelineID);
		// An unknown tool id does nothing.
		if (mToolNode != null) {
			onLoadSlaveView(getContentViewFragment(mToolNode.getGuidelineID(), mToolNode.getNumTree(), mToolNode.getHtmlPage(), 2, 2, false), Constants.VIEWID_CONTENT);
		}
	}

	/**
	 * Loads the view stored for an extra item, depending on its view id.
	 * @param itemID id of the extra item
	 * @return always true
	 */
	private boolean LoadExtraView(String itemID) {
		// Looked up under the "Extra_" prefix; if no item is stored, the call below throws and the
		// exception reaches the caller.
		GuidelineFolderItem gglineFolderItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem("Extra_" + itemID);
		// Each view id is mapped to the second loadView argument: 2001, 2002 and 1006 use 1, 2
		// uses 1004, 50001 and 50002 reuse their own id, 1005 uses 3004, 30 uses 30, and any other
		// id passes the whole item with 6002.
		if (gglineFolderItem.getViewID() == Constants.VIEWID_VIDEO_TUTORIAL || (gglineFolderItem.getViewID() == Constants.VIEWID_AUDIO_TUTORIAL)) {
			loadView(gglineFolderItem.getViewID(), 1, gglineFolderItem.getExtraParameter());

		} else if (gglineFolderItem.getViewID() == Constants.UTIL_EXTERNAL_LINK) {
			loadView(gglineFolderItem.getViewID(), 1, gglineFolderItem.getExtraParameter());

		} else if (gglineFolderItem.getViewID() == Constants.VIEWID_TOC) {
			loadView(gglineFolderItem.getViewID(), 1004, gglineFolderItem.getGuidelineID(),
					gglineFolderItem.getExtraParameter());

		} else if (gglineFolderItem.getViewID() == 50001) {
			loadView(gglineFolderItem.getViewID(), 50001, gglineFolderItem.getGuidelineID(), gglineFolderItem.getExtraParameter());
			
		} else if (gglineFolderItem.getViewID() == 50002) {
			loadView(gglineFolderItem.getViewID(), 50002, gglineFolderItem.getGuidelineID(), gglineFolderItem.getExtraParameter());
			
		} else if (gglineFolderItem.getViewID() == Constants.VIEWID_CROSSAPP) {
			loadView(gglineFolderItem.getViewID(), Constants.VIEWID_LANDING_VIEW_PAGE, gglineFolderItem.getExtraParameter(), gglineFolderItem.getGoogleAnalyticsName());
			
		} else if (gglineFolderItem.getViewID() == Constants.VIEWID_VIDEO_MANAGER) {
			loadView(gglineFolderItem.getViewID(), Constants.VIEWID_VIDEO_MANAGER, gglineFolderItem.getExtraParameter(), gglineFolderItem.getGuidelineID(), gglineFolderItem.getItemName());
			
		} else {
			loadView(gglineFolderItem.getViewID(), Constants.VIEWID_FOLDER_VIEW_PAGE, gglineFolderItem);
		}
		return true;
	}
	
	@Override
	public void onParentClicked(int whichadapter) {
		// Only adapter 0 is handled: it turns edit mode off in the home and subject-area folders.
		switch (whichadapter) {

			case 0:
				isGLEdit = false;
				if (homeScreenFolder != null)
					homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
				if (subjectAreaDialogFolder != null) {
					subjectAreaDialogFolder.editGRID(subjectAreaDialogFolder.homeIconsGrid, false, true);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Asks whether the web service response data may be downloaded; the given callback runs on yes.
	 * @param callback called when the user agrees
	 */
	@SuppressLint("CommitTransaction")
	private void showDownloadWebserviceResponseData(final com.brimemex.supporting_modules.dialog.Callback callback) {
		MessageAlertDialog defaultDialog = new MessageAlertDialog(appCommonString.getWebserviceResponseDataDownloadPermissionMessage(),
				new com.brimemex.supporting_modules.dialog.Callback() {
					@Override
					public Object callback(Object... val) {
						// The dialog's arguments are dropped; the given callback is called without
						// arguments.
						return callback.callback();
					}
				},
				new com.brimemex.supporting_modules.dialog.Callback() {
					@Override
					public Object callback(Object... val) {
						// Answering no only closes the dialog.
						return null;
					}
				});
		defaultDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
		defaultDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
		FragmentTransaction f = getFragmentManager().beginTransaction();
		defaultDialog.show(f, "wsDataNoDownloaded", true);
	}
	
	/**
	 * Shows a message that the given guideline is blocked.
	 * @param guidelineNameToBeBlocked
	 */
	@SuppressLint("CommitTransaction")
	private void showGuidelineBlockingMsg(String guidelineNameToBeBlocked) {
		// Reads the singleton again instead of the field, so the message is built even if the
		// field is unset.
		final CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();
		// The message is the quoted guideline name followed by the configured text, with "%@"
		// placeholders rewritten as "%s".
		MessageAlertDialog defaultDialog = new MessageAlertDialog("\"" + guidelineNameToBeBlocked + "\"" + appCommonString.getProductBlockedMsg().replaceAll("%@", "%s"),
				new com.brimemex.supporting_modules.dialog.Callback<Boolean, Object>() {
					@Override
					public Boolean callback(Object... val) {
						return null;
					}
				});
		defaultDialog.setTitle(null);
		defaultDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
		FragmentTransaction f = getFragmentManager().beginTransaction();
		defaultDialog.show(f, "guidelineBlocked", true);
	}
	
	
	/**
	 * Asks whether the given guideline should be downloaded; on yes the download view is opened.
	 * @param guidelineNameToBeDownloaded
	 * @param listProducts
	 */
	@SuppressLint("CommitTransaction")
	private void showGuidelineDownloadPermissionMsg(String guidelineNameToBeDownloaded, final ArrayList<GuidelineItem> listProducts) {
		final CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();
		MessageAlertDialog defaultDialog = new MessageAlertDialog("\"" + guidelineNameToBeDownloaded + "\"" + appCommonString.getGuidelineDownloadPermissionMsg().replaceAll("%@", "%s"),
				new com.brimemex.supporting_modules.dialog.Callback<Boolean, Object>() {
					@Override
					public Boolean callback(Object... val) {
						// On yes, fragment 8 is opened when "get more" is shown, otherwise
						// fragment 7; both get the product list.
						if (GuidelineHomeViewBehaviour.getInstance(mainCtx).showGetMoreGL)
							onLoadFragment(Constants.VIEWID_MORE_GUIDELINE, listProducts);
						else
							onLoadFragment(Constants.VIEWID_LOGIN,  listProducts);
						return null;
					}
				},
				new com.brimemex.supporting_modules.dialog.Callback<Boolean, Object>() {
					@Override
					public Boolean callback(Object... val) {
						return null;
					}
				});
		defaultDialog.setTitle(null);
		defaultDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
		defaultDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
		FragmentTransaction f = getFragmentManager().beginTransaction();
		defaultDialog.show(f, "guidelineNotDownloaded", true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// The initial package data is reloaded whatever the result.
			case Constants.DATA_UPDATED_REQUEST_CODE:
				switch (resultCode) {
					case 1:
						loadAppInitialPackageData();
						break;

					default:
						loadAppInitialPackageData();
						break;
				}
				break;

			// content update download
			case Constants.UPDATE_DOWNLOAD_MANAGER_REQUEST_CODE:
				lastRequestCode = requestCode;
				switch (resultCode) {
					case 0:
						// A from_case not listed here shows no message.
						switch (data.getIntExtra("from_case", 0)) {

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
						}
						break;

					case 1:
						lastRequestCode = requestCode;
						// The new version is stored and the update date set before the restart, so
						// the restarted app sees the finished update.
						showProgress(Constants.getPleaseWaitMsg(getResources(), appInfoManager.getCurrentLanguage()));
						// Each write is bracketed by connectDB and closeDB.
						tempdataManager.connectDB();
						tempdataManager.setString("current_data_update_version_no", data.getStringExtra("latest_version_data_update"));
						tempdataManager.closeDB();
						(new ContentUpdateManager(mainCtx)).setCurrentUpdateDate();
						restartAppAfterContentUpdate();
						break;

					default:
						break;
				}

				break;

			// language download
			case Constants.NEW_DOWNLOAD_MANAGER_REQUEST_CODE:
				lastRequestCode = requestCode;
				switch (resultCode) {
					case 0:
						switch (data.getIntExtra("from_case", 0)) {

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

							// Unlike the content update, an unknown from_case still reports a
							// connection error.
							default:
								onLanguageChangeError(appCommonString.getInternetConnErrorMsg());
								break;
						}
						break;

					case 1:
						// Completes the switch to the language that was being downloaded.
						onLanguageChange(languageBeingDownloaded);
						break;

					default:
						break;
				}
				break;

			// guideline download
			case Constants.GUIDELINE_DOWNLOAD_REQUEST_CODE:
				lastRequestCode = requestCode;
				// A result without data is ignored whatever its code.
				if (data != null) {
					switch (resultCode) {
						case 0:
							switch (data.getIntExtra("from_case", 0)) {

								case 84:
									onDownloadError(data, appCommonString.getConnectionTimeOutMsg());
									break;

								case 90:
									onDownloadError(data, appCommonString.getInternetConnErrorMsg());
									break;

								case 200:
									onDownloadError(data, "cancel download by user");
									onDownloadError(data, appCommonString.getInternetConnErrorMsg());
									break;

								case 404:
									onDownloadError(data, appCommonString.getSdCardNotAvailableMsg());
									break;

								case 405:
									onDownloadError(data, appCommonString.getSdCardIsFullMsg());
									break;

								case 505:
									onDownloadError(data, appCommonString.getConnectionTimeOutMsg());
									break;

								default:
									onDownloadError(data, appCommonString.getInternetConnErrorMsg());
									break;
							}
							break;

						case 1:
							// The guideline is installed before the temporary download records and
							// the request flag are cleared.
							installGuideline(data);
							//remove all the item from temp table
							(HomeScreenDatabaseHandler.getInstance(mainCtx)).removeAllTempDownloadedGuidelines();
							tempdataManager.connectDB();
							tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
							tempdataManager.closeDB();
							break;

						default:
							break;
					}
				}
				break;
				
			case Constants.REQUEST_LOGIN:
				switch (resultCode) {
					case 2:
						// With a splash screen the layout must be set before the splash fragment
						// is loaded into it; without one the package data is extracted directly.
						if (BaseBehavior.getInstance().isLoadSplashScreen()) {
							setContentView(com.brimemex.copd_pocket_novartis.R.layout.layout_main_tablet);
							loadSplashViewFragment(null, -1);
						} else {
							extractPackageData();
						}
						break;
					default:
						// Any result other than 2 closes the activity.
						finish();
						break;
				}
				break;

			// login result
			case 11001:
				// Cancelling the login (RESULT_CANCELED) closes the activity.
				if (resultCode == RESULT_OK) {
					boolean isLoginVarified = data.getBooleanExtra("LOGIN_RESULT", false);
					if (isLoginVarified) {
						appInfoManager.setFirstOpenStatus(true);
						appInfoManager.updateAppVersion();
						appInfoManager.setDocCheckVarified(true);
						// A verified login always resets the language to "DE" and queues the user
						// guide before the restart.
						appInfoManager.setCurrentLanguage("DE");
						appInfoManager.serUserGuideAfterDocCheck(true);
						appInfoManager.setUserGuideHasBeenDisplayed(false);

						if (DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable()) {
							// Stark login still has to be verified before restarting
							if (!appInfoManager.isStarkLoginVarified()) {
								loadStarkView();
							} else {
								restartApp();
							}
						} else {
							restartApp();
						}
					}
				} else if (resultCode == 0) {
					finish();
				}
				break;
		}
	}

	@Override
	public void onNavigationLeftButtonClick(int whichClickIs, int currentFragmentId, Object... userObjects) {
		// Only click types 0 and 1 are handled; type 0 always opens fragment 1.
		if (whichClickIs == 0)
			onLoadFragment(Constants.VIEWID_HOME);
		else if (whichClickIs == 1) {
			// Fragments 1 and 6 go to 1, 14 to 13, 2001 to 12, 26 reloads itself, and any other
			// fragment goes to 6.
			switch (currentFragmentId) {
				case Constants.VIEWID_HOME:
					onLoadFragment(Constants.VIEWID_HOME);
					break;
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
	 * a simplified Home Button listener
	 */
	@Override
	public void onHomeClickListener(int from, Object... extras) {
		postHistorytabClick = false;
		// The slide animations are set to the left before loadView, so the next transaction uses
		// them.
		animSlideIn = com.brimemex.copd_pocket_novartis.R.animator.slide_in_left;
		animSlideOut = com.brimemex.copd_pocket_novartis.R.animator.slide_out_left;

		nonHistoryButtonClick = true;

		// Apps that are not association apps always load view 1. Association apps load view 6 when
		// the call comes from 11, 17 or 18, and view 1 otherwise.
		if (!appCommonUI.getGeneralInformation().isAssociationApp())
			loadView(Constants.VIEWID_HOME, from, "");
		else {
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
				default:
					loadView(Constants.VIEWID_HOME, from, "");
					break;
			}
		}
	}

	/*
	 * Start of the half sided fragments
	 */

	/**
	 * Search, it can be done through any view, whether it is present in the current view or not
	 */
	private Fragment getSearchViewFragment(int from, int whichSearch, String searchTag, int itemPosition) {
		// History is not saved while navigating from the history tab, so replaying an entry does
		// not record it again.
		if (!isclickingHistoryTab)
			saveHistory();

		searchViewFragmentFragment = new SearchViewFragment();
		// The TOC list and index come from onAsychCompleted. Before that callback they are still
		// unset.
		searchViewFragmentFragment.setInstance(allGLToc, indexTocHash);
		Bundle bundle = new Bundle();
		bundle.putInt("requestFrom", from);
		bundle.putInt("whichSearch", whichSearch);
		bundle.putString("searchedTerm", searchTag);
		bundle.putInt("itemPosition", itemPosition);

		searchViewFragmentFragment.setArguments(bundle);
		currentFragment = HistoryBase.SEARCH;
		return searchViewFragmentFragment;

	}

	@SuppressWarnings("ResourceType")
	private void loadSecondSearch(int from, int whichSearch, String searchTag) {
		if (!isclickingHistoryTab)
			saveHistory();

		searchViewFragmentFragment = new SearchViewFragment();
		searchViewFragmentFragment.setInstance(allGLToc, indexTocHash);
		Bundle bundle = new Bundle();
		bundle.putInt("requestFrom", from);
		bundle.putInt("whichSearch", whichSearch);
		bundle.putString("searchedTerm", searchTag);
		bundle.putBoolean("secondSearch", true);

		searchViewFragmentFragment.setArguments(bundle);

		// commitAllowingStateLoss lets the replace go through even after the state has been saved.
		// The change can then be lost when the activity is restored.
		getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut)
				.replace(com.brimemex.copd_pocket_novartis.R.id.frameTopContainer, searchViewFragmentFragment)
				.commitAllowingStateLoss();

		// Both search paths set the same fragment id, 126.
		currentFragment = 126;

		currentMasterView = Constants.VIEWID_DUAL_SEARCH;
		// The tab bar may not exist yet, so highlighting is skipped when it is null.
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(currentMasterView);
	}

	/**
	 * Info view.
	 */
	@SuppressWarnings("ResourceType")
	private Fragment getInfoViewFragment(int from) {
		if (!isclickingHistoryTab)
			saveHistory();

		infoViewFragmentFragment = new InfoViewFragment();
		new Bundle().putInt("requestFrom", from);
		if (adobeAnalyticsTracker.isOn())
			sendAdobeAnalyticsScreenState(Constants.VIEWID_INFOVIEW);

		currentFragment = HistoryBase.INFO_VIEW;

		return infoViewFragmentFragment;

	}

	/* loads the available guideline download screen into the Top Container frame of the VIEW */
	@SuppressWarnings("ResourceType")
	private void loadAvailableGlDownloadView(ArrayList<GuidelineItem> selectedGuidelines) {
		if (!isclickingHistoryTab)
			saveHistory();

		availableGlDownloadScreenFragment = new AvailableGuidelineScreen();
		Bundle bundle = new Bundle();

		ArrayList<String> selectedGuidelinesID = new ArrayList<>();
		// A null selection gives an empty ID list, never a null one, in the bundle.
		if (selectedGuidelines != null) {
			for (int i = 0; i < selectedGuidelines.size(); i++) {
				selectedGuidelinesID.add(selectedGuidelines.get(i).getGuidelineID());
			}
		}
		bundle.putStringArrayList("selectedGuidelinesID", selectedGuidelinesID);
		availableGlDownloadScreenFragment.setArguments(bundle);

		// The master view is registered before the fragment replaces the top container.
		onLoadMasterView(availableGlDownloadScreenFragment, Constants.VIEWID_MORE_GUIDELINE);

		getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut)
				.replace(com.brimemex.copd_pocket_novartis.R.id.frameTopContainer, availableGlDownloadScreenFragment)
				.commitAllowingStateLoss();

		currentFragment = HistoryBase.GET_MORE_GL;
		current_view = Constants.VIEWID_MORE_GUIDELINE;

		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(-1);
	}

	/*
	End of the Fragments and half side windows
	 */

	private void showInitialViews() {
		appCommonUI = AppCommonUI.getInstance(mainCtx);

		// When a share event is handled, everything below is skipped, including hideProgress, the
		// version updates and the content update check.
		if (handleShareEvent(getIntent().getData())) {
			// dont load any anyhthing
		} else {
			if (fullScreenFrame == null)
				fullScreenFrame = (FrameLayout) findViewById(com.brimemex.copd_pocket_novartis.R.id.frameFullScreen);

			fullScreenFrame.setVisibility(View.VISIBLE);
			/* if user has to be showed the view rather than anything else in the available ones */

			ExtraViewOnStart onStartView = appCommonUI.getDesignInformation().getExtraViewOnStart();
			// If the user guide was shown after the doc check, its displayed flag is reset to
			// false before the first-turn check below.
			if (AppInfoManager.getInstance(this).isUserGuideDisplayedAfterDocCheck())
				AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(false);
			if (!AppInfoManager.getInstance(this).isThisUserGuideFirstTern() && onStartView != null && onStartView.isEnable()) {
				// A start target of 16 loads only when the user guide is set to come first.
				// Otherwise this branch loads no view.
				if (onStartView.getTarget().getId() == 16) {
					if (UserGuideBehaviour.getInstance(mainCtx).isUserGuideAtFirst()) {
						AppInfoManager.getInstance(this).serUserGuideAfterDocCheck(false);
						loadView(Constants.VIEWID_USERGUIDE, -1);
					}
				} else
					loadView(onStartView.getTarget().getId(), -1, onStartView.getTarget().getExtras());
			} else if (goToSettingView) {
				// When goToSettingView is set, the settings view loads instead of the home
				// screens, and the guideline log and popup steps are skipped.
				loadView(Constants.VIEWID_SETTING, Constants.VIEWID_INFOVIEW, "");
			} else {
				try {
					/*Check for guideline Download Log*/
					new GuidelineLogManager(getApplicationContext());

					GuidelineLogManager.initializeGuidelineLogWebServiceConstants();

					// The download log is sent only when logging is enabled, the list has at least
					// one item and the device is online.
					if (GuidelineLogManager.isEnableGuidelineDownloadLog() && downloadItemList != null && downloadItemList.size() > 0) {

						if (networkManager != null && networkManager.isConnectedToInternet())
							new LogDownloadedGuideline().execute(downloadItemList);
					}


					// Home screens load only when the master view is not 1. Setting
					// isclickingHistoryTab first makes the fragment builders that check it skip
					// saveHistory.
					if (currentMasterView != Constants.VIEWID_HOME) {
						isclickingHistoryTab = true;
						loadView(Constants.VIEWID_USERGUIDE, -1);
						if (!GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
							loadHomeViewPharma();
						} else {//check if SA home screen is enabled or need to load GL home screen
							if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
								loadSubjectAreaHomeView(1, "");
								SponsorImageBehaviour sponsorImageBehaviour = SponsorImageBehaviour.init();
								boolean showAdSlider = false;
								String[] listOfView = sponsorImageBehaviour.getListOfViews();
								if (listOfView != null && listOfView.length > 0) {
									for (int i = 0; i < listOfView.length; i++) {
										// The subject area home screen shows the ad slider only
										// when the sponsor view list contains "22222". The match
										// is a case-insensitive string comparison.
										if (String.valueOf(Constants.VIEWID_SUBJECT_AREA_HOME).equalsIgnoreCase(listOfView[i]))
											showAdSlider = true;
									}
								}
								showAdSlider(showAdSlider);
							} else {
								loadHomeView(0, "");
								SponsorImageBehaviour sponsorImageBehaviour = SponsorImageBehaviour.init();
								boolean showAdSlider = false;
								String[] listOfView = sponsorImageBehaviour.getListOfViews();
								if (listOfView != null && listOfView.length > 0) {
									for (int i = 0; i < listOfView.length; i++) {
										// The guideline home screen shows the ad slider only when
										// the sponsor view list contains "1".
										if (String.valueOf(Constants.VIEWID_HOME).equalsIgnoreCase(listOfView[i]))
											showAdSlider = true;
									}
								}
								showAdSlider(showAdSlider);
							}
						}
					}
					// The start view is disabled once this path has run, so later calls to
					// showInitialViews skip the start view branch.
					appCommonUI.getDesignInformation().getExtraViewOnStart().setEnable(false);
					AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(true);

					showGCMConfirmationDialog();

				} catch (Exception e) {
					LogCatManager.printLog(e);
				}
			}
			hideProgress();
			appInfoManager.updateAppVersion();
			// The modular build version and update number are fixed values, written on every start
			// that reaches this point.
			appInfoManager.setModularBuildVersion("6.30");
			appInfoManager.setModularBuildUpdateNumber(Constants.ModularBuildUpdateNumber);

			contentUpdateManager = new ContentUpdateManager(mainCtx);
			// In auto update mode, view 1015 loads after the start views.
			if (contentUpdateManager.isUpdateAutoMode()) {
				loadView(Constants.UTIL_CONTENT_UPDATE, -1);
			}
		}

	}

	/** @see DynamicTocLoader.onAsynchTaskConcluded#onAsychCompleted(ArrayList, Hashtable, Hashtable) */
	@Override
	public void onAsychCompleted(ArrayList<TocDataNode> result, Hashtable tocIndexHash, Hashtable Toolhash) {
		allGLToc = result;
		indexTocHash = tocIndexHash;

		onBackupRestore();

		final Handler handler = new Handler();

		// Database work runs off the UI thread. The result of the id update is posted back through
		// the handler, which belongs to the thread that called onAsychCompleted.
		new Thread(){
			@Override
			public void run() {

				// old database backup is merged into the new database only once
				tempdataManager.connectDB();
				boolean isNBShifted = tempdataManager.getBoolean("nb_shifted_done");
				tempdataManager.closeDB();
				// The merge of the old database runs only while "nb_shifted_done" is false. The
				// flag is read and the connection closed before the merge starts, so the merge
				// never shares this open connection.
				if(!isNBShifted){
					new NewDBMappingAndMergingManager(mainCtx);
				}

				//Run guideline ids update
				if(getPackageName().equals("com.example.publisher.guideline_app")){
					handler.post(new Runnable() {
						@Override
						public void run() {
							updateNBGLIDForSTIKO();
						}
					});
				}
			}
		}.start();

		// If login is not shown at launch, the initial views load directly. Logged-in users with
		// remember-me are checked again online, and when offline they get the initial views with
		// no check. Everyone else gets the login view.
		if (LoginBehaviour.getInstance(mainCtx).isShowAtAppLaunch()) {
			final LoginPrefrencesHandler loginPrefrencesHandler = LoginPrefrencesHandler.getInstance(mainCtx);
			if (loginPrefrencesHandler.isLoggedIn()) {
				if (loginPrefrencesHandler.isRememberMeEnabled()) {
					if (networkManager.isConnectedToInternet()) {
						showProgress(Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
						new Thread() {
							@Override
							public void run() {
								AppLogin appLogin = new AppLogin();
								// The success field is written on this worker thread and read only
								// inside the runOnUiThread block below, after authentication has
								// returned.
								success = appLogin.authenticateLogin(TabletViewActivity.this, loginPrefrencesHandler.getUserName(), loginPrefrencesHandler.getPassword());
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

		// These three calls run right after the login branch is chosen, without waiting for the
		// background authentication to finish.
		loadGAWarningPopup();

		checkRequestedGuidelineDownloadedStatus();

		showSubjectAreaPopup();
	}

	private void loadGAWarningPopup() {
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog("gaWarningPopup");
		tempdataManager.connectDB();
		boolean showGAWarningPopup = tempdataManager.getBoolean("gaWarningPopup");

		CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();

		// The warning shows only while "gaWarningPopup" is false and the design enables it. Cancel
		// leaves the flag unchanged, so the popup can appear again on the next launch.
		if (!showGAWarningPopup && AppCommonUI.getInstance(mainCtx).getDesignInformation().isEnableGAWarningPopup()) {
			messageAlertDialog.setMessage(commonStringBehavior.getgAWarningMessage());
			messageAlertDialog.setPositiveCallback(new Callback() {
				@Override
				public Object callback(Object[] params) {
					onLoadSlaveView(getSettingsViewFragment(), Constants.VIEWID_SETTING);
					SettingBehaviour.getInstance(TabletViewActivity.this).getAnalyticsSwitchBehavior().setByDefaultOn(true);
					// Accepting sets the flag, so the popup does not show again. The database is
					// closed here, inside the callback.
					tempdataManager.setBoolean("gaWarningPopup", true);
					tempdataManager.closeDB();
					return null;
				}
			});
			messageAlertDialog.setNegativeCallback(new Callback() {
				@Override
				public Object callback(Object[] params) {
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
		loadFullFragment(fragment);
	}

	private void checkRequestedGuidelineDownloadedStatus() {
		tempdataManager.connectDB();
		if (tempdataManager.getBoolean("isRequstedGuidelineDownloaded")) {
			// Guidelines still waiting to download are offered in a popup when one is configured
			// and otherwise downloaded straight away. When none remain, the request flag is
			// cleared.
			if (HomeScreenDatabaseHandler.getInstance(mainCtx).getCountofUnDownloadedTempGuidelines() > 0) {
				ArrayList<GuidelineItem> selectedGuidelineListForDownload = HomeScreenDatabaseHandler.getInstance(mainCtx).getUnDownloadedTempGuidelinesNumber();
				if (DownloadViewBehaviour.getInstance(mainCtx).isShowRemainingGLPopup())
					showAlertForDownloadremainningGuidelines(selectedGuidelineListForDownload);
				else
					downloadRemainningGuidelines(selectedGuidelineListForDownload);
			} else
				tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
		}
		// The connection is closed whether or not the request flag was set.
		tempdataManager.closeDB();
	}


	private void loadSplashViewFragment(String guidelineNo, int splashType) {
		Constants.splashVisible = true;

		splashScreenContainer = (RelativeLayout) findViewById(R.id.layoutSplashContainer);
		splashScreenContainer.setVisibility(View.VISIBLE);
		// Clears views left in the container from an earlier splash before the new fragment is
		// added.
		splashScreenContainer.removeAllViews();

		splashFragment = new SplashScreenFragment();
		Bundle bundle = new Bundle();
		bundle.putString("guidelineNO", guidelineNo);
		bundle.putInt("splashType", splashType);
		splashFragment.setArguments(bundle);

		// An empty Fragment is committed into the container first, so the following replace always
		// has a fragment to swap out. The replace uses commitAllowingStateLoss and does not throw
		// if the activity state was already saved.
		getFragmentManager().beginTransaction().add(R.id.layoutSplashContainer, new Fragment()).commit();
		getFragmentManager().beginTransaction()
				.setCustomAnimations(R.animator.slide_in_bottom, R.animator.slide_out_bottom)
				.replace(R.id.layoutSplashContainer, splashFragment).commitAllowingStateLoss();
	}

	/**
	 * Requires loadSplashViewFragment to have run first, since splashFragment and
	 * splashScreenContainer are only set there. The slide-in-left and slide-out-left animations
	 * are set last and stay in effect after the splash closes, whichever branch ran.
	 */
	private void removeWelcomeSplash() {
		if (goToSettingView) {
			// The settings shown are built again, in the language just loaded.
			currentSlaveView = -1;
			currentDetailFragment = -1;
			loadView(Constants.VIEWID_SETTING, Constants.VIEWID_INFOVIEW, "");
		} else {
			animSlideIn = R.animator.slide_in_bottom;
			animSlideOut = R.animator.slide_out_bottom;
		}
		getFragmentManager().beginTransaction().remove(splashFragment).commit();
		splashScreenContainer.setVisibility(View.GONE);

		animSlideIn = R.animator.slide_in_left;
		animSlideOut = R.animator.slide_out_left;
		Constants.splashVisible = false;
	}

	/**
	 * Wi-Fi updates also require server downloading to be enabled and canCheckUpdate to pass. On
	 * mobile data only the cellular permission is checked. Error popups appear only for manual
	 * updates, so automatic checks fail silently.
	 */
	private void checkForUpdates() {
		contentUpdateManager = new ContentUpdateManager(mainCtx);
		DownloadViewBehaviour updateBeh = DownloadViewBehaviour.getInstance(mainCtx);
		networkManager = new NetworkManager(mainCtx);

		if (networkManager.isInternetConnectedThroughWifi()) {
			if (updateBeh.isEnableServerDownloading() && contentUpdateManager.canCheckUpdate()) {
				updateContent(updateBeh);
			}
		} else if (networkManager.isInternetConnectedThroughMobile()) {
			if (appInfoManager.canDownloadOverCellular()) {
				updateContent(updateBeh);
			} else if (isManualUpdate) {
				showPopUp(appCommonString.getCellularNetworkMsg());
			}
		} else {
			if (isManualUpdate) {
				showPopUp(appCommonString.getInternetConnErrorMsg());
			}
		}

	}

	/**
	 * Uses the networkManager just created by checkForUpdates, which is its only caller here.
	 */
	private void updateContent(DownloadViewBehaviour updateBeh) {
		tempdataManager = new TemporaryDataManager(mainCtx);
		new CheckForUpdate(mainCtx, this, tempdataManager, networkManager, updateBeh.getDownloadingBasePath(),
				isManualUpdate);
	}

	/**
	 * return Setting Fragment object
	 */
	private Fragment getSettingsViewFragment() {
		// History is saved before the screen changes, except when the change is driven by the
		// history tab. Every fragment builder below follows the same rule.
		if (!isclickingHistoryTab) {
			saveHistory();

		}
		settingFragment = new SettingFragment();
		// A NullPointerException from highlighting is reported through onException with code 103
		// and does not stop the settings view from being returned.
		try {
			if (bottomTabBarView != null) {
				bottomTabBarView.highLightTabBar(Constants.VIEWID_SETTING);
			}
		} catch (NullPointerException e) {
			onException(e, 103);
		}
		if (adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsScreenState(Constants.VIEWID_SETTING);
		}
		currentFragment = HistoryBase.INFO_VIEW_SETTING;
		return settingFragment;
	}

	/**
	 * return BbToolsFargment object
	 */
	private Fragment loadBBToolsView(ArrayList<Integer> expandedGroup) {

		if (!isclickingHistoryTab) {
			saveHistory();

		}
		bbAppsFragment = new BBAppsFragment();
		// A null expandedGroup leaves the fragment with no arguments bundle at all.
		if (expandedGroup != null) {
			Bundle bundle = new Bundle();
			bundle.putIntegerArrayList("ExpandedItem", expandedGroup);
			bbAppsFragment.setArguments(bundle);
		}

		currentFragment = HistoryBase.INFO_VIEW_BBI_TOOLS;
		return bbAppsFragment;
	}

	/**
	 * Builds the subject area TOC fragment
	 */
	private Fragment loadSubjectAreaToc() {
		TocHistoryPiece piece = new TocHistoryPiece(null, 0, TocFragment.WORKSPACE_SUBJECTAREA, null);
		// The "0" guideline id counts as no guideline, like null and the empty string, and
		// piece.id then stays null. The null check must come first because equals is called on the
		// field.
		if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
			piece.id = guidelineId;
		}
		return getTocViewFragment(piece);
	}

	/**
	 * To load the tocFragment view for both Guideline and Tool
	 */

	private Fragment loadToc() {
		if (adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsScreenState(Constants.VIEWID_TOC);
		}
		Fragment retValInDetailView = null;
		// A guideline that is selected but not downloaded is cleared, and the plain guideline TOC
		// is shown.
		if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0
				&& !HomeScreenDatabaseHandler.getInstance(this).isGuidelineDownloaded(guidelineId)) {
			guidelineId = null;
			retValInDetailView = getGuidelineTocFragment(null);
		} else if (appCommonUI.getGeneralInformation().isAssociationApp()
				&& TocViewBehaviour.getInstance(mainCtx).isShowGuidelineTOC()) {
			if (!isSubjecctArea) {
				retValInDetailView = getTocViewFragment(null);
			} else {
				if (SubjectAreaTOCViewBehaviour.getInstance(mainCtx).isEnable()
						&& TocViewBehaviour.getInstance(mainCtx).isShowSubjectAreaTOC()) {
					retValInDetailView = loadSubjectAreaToc();
				} else {
					retValInDetailView = getGuidelineTocFragment(null);
				}
			}

		} else {
			// guidelineId is overwritten with "1" here, so every later reader of the field sees
			// that value, not the one set before this call.
			guidelineId = "1";
			TocHistoryPiece piece = new TocHistoryPiece(null, 0, TocFragment.WORKSPACE_GUIDELINE, null);
			if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
				piece.id = guidelineId;
				currentFragment = HistoryBase.TOC_CONTENT;
			} else {
				currentFragment = HistoryBase.TOC;
			}
			retValInDetailView = getTocViewFragment(piece);
		}

		return retValInDetailView;
	}

	/**
	 * Opens the content view in the detail pane
	 */

	private void loadContentView(String guidelineID, final String numTree, String htmlPage, int whichToc, int requestFrom,
			boolean isPdfVisible) {
		System.out.println("Analytics Screen Name:- "
				+ GoogleAnalyticsViewName.getInstance().getGetGANameKeyValuePairList().get("9"));
		contentGuidelineID = guidelineID;

		// A guideline that is blocked, not downloaded or deleted clears both contentGuidelineID
		// and the guidelineId field, so later TOC loads fall back to the no-guideline path.
		if ((HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isBlocked()
				|| !HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID)
						.isDownloaded())
				|| HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID)
						.isDeleted()) {

			contentGuidelineID = null;
			guidelineId = null;
		}

		// Content opens only for pages whose name contains "interactive" or for a guideline that
		// is still downloaded; otherwise nothing happens and no history is saved. For an
		// interactive page whose guideline was rejected above, the bundle still carries the
		// original guidelineID argument, not the cleared one.
		if (htmlPage.contains("interactive") || (contentGuidelineID != null && HomeScreenDatabaseHandler
				.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isDownloaded())) {

			// From the history tab, history is saved only when a search click is pending. Both
			// flags are cleared, so the next entry from the history tab does not save again.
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

			Bundle bundle = new Bundle();
			bundle.putString("Guideline", guidelineID);
			bundle.putInt("WhichToc", whichToc);
			bundle.putString("NumTree", numTree);
			bundle.putInt("requestFrom", requestFrom);
			bundle.putString("HtmlPage", htmlPage);
			final ContentView contView = new ContentView();
			bundle.putBoolean("PdfVisible", isPdfVisible);
			contView.setBarClickListener(new OnBarClickListener() {

				@Override
				public void onBarClickListener(TreeViewNode node, NavigationBar navBar) {
					// Bar taps on interactive pages are ignored. Other taps adopt the node's
					// guideline and mark the next navigation as not coming from history.
					if (!node.getHtmlPage().contains("interactive")) {

						node.getNumTree();
						String.valueOf(node.getLevel() + 1);

						nonHistoryButtonClick = true;
						postHistorytabClick = false;

						guidelineId = node.getGuidelineId();

					}

				}
			});
			contView.setOnHomeButtonClickListener(this);
			contView.setArguments(bundle);
			// Flipping to the PDF ends any history-tab navigation state.
			contView.setOnFlipPdfClickListener(new OnFlipPdfClickListener() {

				@Override
				public void onFlipPdfClickListener() {
					isclickingHistoryTab = false;
					postHistorytabClick = false;
				}
			});
			loadFragmentOnDetailView(contView);
			contentView = contView;
			currentFragment = HistoryBase.CONTENT_VIEW;
			current_view = Constants.VIEWID_CONTENT;
			if (bottomTabBarView != null) {
				bottomTabBarView.highLightTabBar(Constants.VIEWID_HISTORY);
			}
		}

	}

	/**
	 * loads the single guideline toc
	 */
	private Fragment getGuidelineTocFragment(String whichTree) {
		TocHistoryPiece piece = new TocHistoryPiece(null, 0, TocFragment.WORKSPACE_GUIDELINE, whichTree);
		if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
			piece.id = guidelineId;
			currentFragment = HistoryBase.TOC_CONTENT;
		} else {
			currentFragment = HistoryBase.TOC;
		}
		// Resets the master fragment marker to -1 whenever this TOC is built.
		currentMasterFragment = -1;
		return getTocViewFragment(piece);

	}

	/**
	 * Loads at once, unlike getGuidelineTocFragment, and LoadTocView always sets currentFragment
	 * to 127, even when a guideline id is present.
	 */
	public void loadGuidelineToc(String whichTree) {
		TocHistoryPiece piece = new TocHistoryPiece(null, 0, TocFragment.WORKSPACE_GUIDELINE, whichTree);
		if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
			piece.id = guidelineId;
		}
		LoadTocView(piece);
	}

	private void LoadTocView(TocHistoryPiece piece) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		tocFragment = FragmentLoader.getTocFragment(piece);

		loadFragment(tocFragment);
		current_view = Constants.VIEWID_TOC;
		currentFragment = HistoryBase.TOC;
		if (bottomTabBarView != null) {
			bottomTabBarView.highLightTabBar(Constants.VIEWID_TOC);
		}
	}

	/**
	 * To load the toolTocFragment
	 */

	private Fragment getToolTocFragment() {
		// Same as the guideline TOC piece except for the second argument of 1. It records
		// currentFragment 102 when a guideline is set.
		TocHistoryPiece piece = new TocHistoryPiece(null, 1, TocFragment.WORKSPACE_GUIDELINE, null);
		if (guidelineId != null && !guidelineId.equals("0") && guidelineId.length() > 0) {
			piece.id = guidelineId;
			currentFragment = HistoryBase.TOC_TOOL;
		} else {
			currentFragment = HistoryBase.TOC;
		}
		return getTocViewFragment(piece);

	}

	/**
	 * loads the toc view
	 */
	private Fragment getTocViewFragment(TocHistoryPiece piece) {

		if (!isclickingHistoryTab) {
			saveHistory();
		}
		// A null piece gets a default TOC piece with an empty tree. This method never sets
		// currentFragment, so callers that need it set it themselves.
		if (piece == null) {
			piece = new TocHistoryPiece(null, 0, TocFragment.WORKSPACE_GUIDELINE, "");
		}
		tocFragment = FragmentLoader.getTocFragment(piece);

		if (bottomTabBarView != null) {
			bottomTabBarView.highLightTabBar(Constants.VIEWID_TOC);
		}
		return tocFragment;
	}

	private Fragment getRatgeberMultiTocFragment(int expandedItem, int listType) {

		if (!isclickingHistoryTab) {
			saveHistory();
		}

		ratgeberMultiToc = RatgeberMultiToc.newInstance(expandedItem, listType);
		currentFragment = HistoryBase.RATGEBER_TOC;
		current_view = Constants.VIEWID_RATGEBER_TOC;

		return ratgeberMultiToc;
	}

	private Fragment getFAQTocFragment(int expandedItem, int listType) {

		if (!isclickingHistoryTab) {
			saveHistory();
		}
		FQATocFragment = FAQTocView.newInstance(expandedItem, listType);
		currentFragment = HistoryBase.FAQ_TOC;
		current_view = Constants.VIEWID_FAQ_TOC;

		return FQATocFragment;
	}

	/**
	 * The argument order is listType then expandedItem, the reverse of the FAQ and Ratgeber
	 * builders; FachInfoTocView.newInstance receives them in this order.
	 */
	private Fragment getFachInfoTocFragment(int listType, int expandedItem) {

		if (!isclickingHistoryTab) {
			saveHistory();
		}
		FachInfoTocView fachInfoTocViewFragment = FachInfoTocView.newInstance(listType, expandedItem);

		currentFragment = HistoryBase.FACH_INFO_TOC;
		current_view = Constants.VIEWID_FACH_INFO_TOC;

		return fachInfoTocViewFragment;
	}

	/**
	 * The guidelineId parameter shadows the field, and the field is left unchanged. FAQ, Fach info
	 * and Ratgeber content all use currentFragment 155 and differ only in current_view: 5005, 5006
	 * and 5004.
	 */
	private Fragment getFAQContentView(String numTree, String guidelineId, int listType) {

		if (!isclickingHistoryTab) {
			saveHistory();
		}

		customContentViewFragment = com.brimemex.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(numTree,
				guidelineId, FAQTocBehavior.getInstance(mainCtx).getTitle(), true, true, listType);

		customContentViewFragment.setLoadHtmlDataListener(
				new com.brimemex.bb_modules.content.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {

					@Override
					public String getHtmlDataToLoadInWebView(ContentNode node) {
						// The cast throws ClassCastException if the view delivers a node that is
						// not an FAQDataNode.
						return Constants.wrapHtmlData(((FAQDataNode) node).makeQAHtmlData());
					}
				});

		currentFragment = HistoryBase.NEW_CUSTOM_CONTENT_VIEW;
		currentDetailFragment = HistoryBase.NEW_CUSTOM_CONTENT_VIEW;
		current_view = Constants.VIEWID_FAQ_CONTENT_VIEW;

		return customContentViewFragment;
	}

	private Fragment getFachInfoContentView(String numTree, String guidelineId, int listType) {

		if (!isclickingHistoryTab) {
			saveHistory();
		}

		// No HTML listener is set here, unlike the FAQ and Ratgeber content views.
		customContentViewFragment = com.brimemex.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(numTree,
				guidelineId, FachInfoTocBehavior.getInstance(mainCtx).getTitle(), "open_pdf", listType, true);

		currentFragment = HistoryBase.NEW_CUSTOM_CONTENT_VIEW;
		currentDetailFragment = HistoryBase.NEW_CUSTOM_CONTENT_VIEW;
		current_view = Constants.VIEWID_FACH_INFO_CONTENT_VIEW;

		return customContentViewFragment;
	}

	private Fragment getRatgeberHTMLContentView(String numTree, String guidelineId, int listType, int nodeLevel) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		customContentViewFragment = com.brimemex.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(numTree,
				guidelineId, RatgeberMultiTocBehavior.getInstance(mainCtx).getTitle(), true, listType, true);

		customContentViewFragment.setLoadHtmlDataListener(
				new com.brimemex.bb_modules.content.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {

					@Override
					public String getHtmlDataToLoadInWebView(ContentNode node) {
						LogCatManager.printLog("printing html");
						// The cast throws ClassCastException for any node that is not a
						// RatgeberMultiTocDataNode.
						return Constants.wrapHtmlData(((RatgeberMultiTocDataNode) node).makeQAHtmlData());
					}

				});

		currentFragment = HistoryBase.NEW_CUSTOM_CONTENT_VIEW;
		currentDetailFragment = HistoryBase.NEW_CUSTOM_CONTENT_VIEW;
		current_view = Constants.VIEWID_RATGEBER_CONTENT_VIEW;

		return customContentViewFragment;
	}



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

            currentFragment = HistoryBase.NEW_CUSTOM_CONTENT_VIEW;

            currentDetailFragment = currentFragment;

            // The custom content view reports 5010 for tab highlighting, while the tool screen
            // below uses 155 for the same fragment id.
            current_view = Constants.VIEWID_CUSTOM_CONTENT_VIEW;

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


        currentFragment = HistoryBase.NEW_CUSTOM_CONTENT_VIEW;

        currentDetailFragment = currentFragment;

        current_view = Constants.VIEWID_CUSTOM_CONTENT_VIEW;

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

        currentFragment = HistoryBase.NEW_CUSTOM_CONTENT_VIEW;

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

            currentFragment = HistoryBase.NEW_CUSTOM_CONTENT_VIEW;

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
            currentFragment = HistoryBase.HOME_SCREEN;
            currentMasterView = Constants.VIEWID_HOME;
            currentMasterFragment = currentFragment;
            loadFragment(gridFragment);
            if (bottomTabBarView != null) {
                bottomTabBarView.highLightTabBar(Constants.VIEWID_HOME);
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
                sendAdobeAnalyticsScreenState(Constants.VIEWID_HOME);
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
            sendAdobeAnalyticsScreenState(Constants.VIEWID_HOME);
        }
        currentMasterView = Constants.VIEWID_HOME;
        currentMasterFragment = HistoryBase.HOME_SCREEN;
        currentFragment = HistoryBase.HOME_SCREEN;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(Constants.VIEWID_HOME);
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
            sendAdobeAnalyticsAction(Constants.VIEWID_VIDEO_TUTORIAL, "Video button clicked", filename);
        }
        videoFragment = new VideoPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoPath);
        bundle.putInt("requstFrom", whereFrom);
        videoFragment.setArguments(bundle);

        currentFragment = 157;
        currentMasterView = Constants.VIEWID_VIDEO_MANAGER;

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
            loadView(Constants.VIEWID_VIDEO_TUTORIAL, requestFrom, videoRelativePath);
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

        if (currentMasterView == Constants.VIEWID_HOME) {
            switch (appCommonUI.getGeneralInformation().getAppType()) {
                case 1:
                    if (currentMasterView == Constants.VIEWID_HOME) {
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
                                if (String.valueOf(Constants.VIEWID_HOME).equalsIgnoreCase(listOfViews[i]))
                                    hasPresent = true;
                            }
                        }
                        showAdSlider(hasPresent);
                    }
                    break;
                case 2:
                    // App type 2 uses the pharma home screen, and any other app type does not
                    // rebuild.
                    if (currentMasterView == Constants.VIEWID_HOME)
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


        currentMasterView = Constants.VIEWID_NOTE;
        currentFragment = HistoryBase.NOTES;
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

        currentMasterView = Constants.VIEWID_BOOKMARK;
        currentFragment = HistoryBase.BOOKMARKS;
        return bookmarksViewFragment;
    }

    /**
     * Returns one color entry per TOC node, in TOC order. An empty TOC gives an empty list.
     */
    private ArrayList<ColorConfiguration> getColorsList(ArrayList<TocDataNode> tocNodes) {
        ArrayList<ColorConfiguration> clrList = new ArrayList<ColorConfiguration>();
        for (int i = 0; i < tocNodes.size(); i++) {
            clrList.add(tocNodes.get(i).colorList);
        }
        return clrList;
    }

    @Override
    public void onLoadFragment(int whichview, Object... extra) {

        // Every load request forces landscape before the view is chosen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        switch (whichview) {
            case Constants.TABBAR_NEXT:
                loadView(whichview, -1, extra);
                break;
            case Constants.HISTORY_NEXT_CLICK:
                loadView(whichview, -1, extra);
                break;
            case Constants.VIEWID_CALL:
                telUri = extra[0].toString();
                if (telUri != null)
                    checkCallPermission();
                break;
            case Constants.TABBAR_BACK:
            case Constants.HISTORY_PREV_CLICK:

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
                if (extra != null && extra.length > 0 && extra[0] != null && extra[0].toString().equals(String.valueOf(Constants.UTIL_CONTENT_UPDATE)))
                    fromWhere = Constants.UTIL_CONTENT_UPDATE;
                Object[] viewValues = null;
                // A single null extra is collapsed to null so loadView treats it as no extras.
                if (extra != null && extra.length == 1 && extra[0] == null)
                    viewValues = null;
                else
                    viewValues = extra;
                loadView(whichview, fromWhere, viewValues);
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int callPhonePermission = checkSelfPermission(Manifest.permission.CALL_PHONE);
            if (callPhonePermission != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE))
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_CALL);
                else
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_CALL);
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
            sendAdobeAnalyticsScreenState(Constants.VIEWID_GLOSSOR);
        }

        currentFragment = HistoryBase.INFO_VIEW_GLOSSAR;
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
        loginFragment.setArguments(new Bundle());
        getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(com.brimemex.copd_pocket_novartis.R.id.frameTopContainer, loginFragment).commitAllowingStateLoss();
        currentMasterView = Constants.VIEWID_LOGIN;
        currentFragment = HistoryBase.LOGIN_PAGE;
        bottomTabBarView.highLightTabBar(Constants.VIEWID_LOGIN);
    }


    /**
     * Shows the login view in the top container with the list of available guideline items as its
     * argument.
     */
    private void loadLoginView(ArrayList<GuidelineItem> avalaibleGLDataSet) {
        // History is saved before currentMasterView and currentFragment are overwritten below, so
        // it still sees the view being left.
        if (!isclickingHistoryTab) {
            saveHistory();
        } else {
            historyManager.goToEnd();
        }
        loginFragment = new LoginFragment();
        Bundle bundle = new Bundle();
        // The fragment's arguments carry the list under this key, so any change to the key must be
        // made wherever those arguments are read.
        bundle.putParcelableArrayList("GLItem", avalaibleGLDataSet);
        loginFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved, at the cost of that change being lost if the state is restored.
        getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(com.brimemex.copd_pocket_novartis.R.id.frameTopContainer, loginFragment).commitAllowingStateLoss();
        currentMasterView = Constants.VIEWID_LOGIN;
        currentFragment = HistoryBase.LOGIN_PAGE;
    }

    /**
     * Gets the CalenderViewFragment fragment.
     */

    private Fragment getCalenderViewFragment() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        Fragment frag = null;
        // Opens if a cached calendar.json exists in the hidden backup folder on external storage,
        // or if the device is online. With a backup folder "Backup" the file is <external
        // storage>/.Backup/calendar.json.
        if (new File(Environment.getExternalStorageDirectory() + File.separator + "." + SettingBehaviour.getInstance(mainCtx).getBackUpFolder() + File.separator + "calendar.json").exists() || networkManager.isConnectedToInternet()) {

            calendarFragment = new CalendarFragment();
            frag = calendarFragment;
            currentFragment = HistoryBase.INFO_VIEW_CALENDAR;
            if (adobeAnalyticsTracker.isOn()) {
                sendAdobeAnalyticsScreenState(Constants.VIEWID_CALENDAR);
            }
        } else {
            showInternetErrorMsgDialog();
        }
        return frag;
    }

    /**
     * Gets the ESCCalenderViewFragment fragment.
     */

    private Fragment getESCCalenderViewFragment() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        escCalendarFragment = new ESCCalendarFragment();
        currentFragment = HistoryBase.INFO_VIEW_ESC_CALENDAR;
        return escCalendarFragment;
    }

    /**
     * Creates the member view fragment.
     */
    private Fragment getMemberFragment() {

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        memeberFragment = new Member();

        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(Constants.VIEWID_MEMBER);
        }
        currentFragment = HistoryBase.INFO_VIEW_MEMBER;
        return memeberFragment;
    }

    /**
     * Asks before opening the client website; nothing is opened without a connection or if the
     * user declines.
     */
    private void goToClientWebsite() {

        if (!networkManager.isConnectedToInternet()) {
            showInternetErrorMsgDialog();
        } else {
            ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
            MessageAlertDialog msgDialog = new MessageAlertDialog(exter.getMessage(), new Callback() {

                @Override
                public Object callback(Object... params) {

                    // The address is read when the user confirms, not when the dialog is built.
                    String url = appCommonUI.getGeneralInformation().getClientWebSite();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://" + url.substring(url.indexOf("www."))));
                    startActivity(intent);
                    return true;
                }
            }, new Callback() {

                @Override
                public Object callback(Object... params) {
                    return true;
                }
            });
            // sets the positive button title
            msgDialog.setPositiveButtonText(exter.getPositiveButtonText());
            // sets the negative button title
            msgDialog.setNegativeButtonText(exter.getNegativeButtonText());
            // shows the above configured dialog
            msgDialog.show(getFragmentManager(), "externalLink");
            // The analytics action is sent when the dialog is shown, whether or not the user
            // confirms.
            if (adobeAnalyticsTracker.isOn()) {
                sendAdobeAnalyticsAction(Constants.UTIL_CLIENT_WEBSITE, appCommonUI.getGeneralInformation().getClientWebSite());
            }
        }

    }


    @SuppressLint("CommitTransaction")
    private void loadCustomMessageDialog(String text) {

        // A null text shows no dialog.
        if (text != null) {
            MessageAlertDialog msgDialog = new MessageAlertDialog(text);

            // sets the positive button title
            msgDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());

            msgDialog.setPositiveButton(true);
            msgDialog.show(getFragmentManager().beginTransaction(),
                    "customMsgDialog", true);
        }

    }

    /**
     * Asks before opening an external link; without a connection only the internet error dialog
     * appears.
     */
    private void loadExternalLink(String url) {

        if (!networkManager.isConnectedToInternet()) {
            showInternetErrorMsgDialog();
        } else {
            final String URL = (!(url.startsWith("http://") || url.startsWith("https://")) && (url.startsWith("www.")) ? ("https://" + url) : url);
            ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
            MessageAlertDialog msgDialog = new MessageAlertDialog(exter.getMessage(), new Callback() {

                @Override
                public Object callback(Object... params) {

                    if (URL.length() > 0 && URL != null && (URL.contains("http://") || URL.contains("https://"))) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(URL));
                        startActivity(intent);
                    }
                    return true;
                }
            }, new Callback() {

                @Override
                public Object callback(Object... params) {
                    return true;
                }
            });
            // sets the positive button title
            msgDialog.setPositiveButtonText(exter.getPositiveButtonText());
            // sets the negative button title
            msgDialog.setNegativeButtonText(exter.getNegativeButtonText());
            // shows the above configured dialog
            msgDialog.show(getFragmentManager(), "externalLink");
            if (adobeAnalyticsTracker.isOn()) {
                // Logs the normalized link at display time, not on confirmation.
                sendAdobeAnalyticsAction(Constants.UTIL_EXTERNAL_LINK, URL);
            }
        }

    }

    /**
     * Unlike the single-argument version, this has no connectivity check and sends no Adobe
     * action; the Google Analytics event fires only when a valid link is confirmed.
     */
    private void loadExternalLink(String url, final String catagory) {

        final String URL = (!(url.startsWith("http://") || url.startsWith("https://")) && (url.startsWith("www.")) ? ("https://" + url) : url);

        ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
        MessageAlertDialog msgDialog = new MessageAlertDialog(exter.getMessage(), new Callback() {

            @Override
            public Object callback(Object... params) {

                if (URL.length() > 0 && URL != null && (URL.contains("http://") || URL.contains("https://"))) {
                    // Tracked before the browser is launched, so the event is recorded even if no
                    // app handles the link.
                    objGoogleAnalytics.catchOnClickEvent(catagory, "External link clicked", URL, null);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(URL));
                    startActivity(intent);
                }
                return true;
            }
        }, new Callback() {

            @Override
            public Object callback(Object... params) {
                return true;
            }
        });
        // sets the positive button title
        msgDialog.setPositiveButtonText(exter.getPositiveButtonText());
        // sets the negative button title
        msgDialog.setNegativeButtonText(exter.getNegativeButtonText());
        // shows the above configured dialog
        msgDialog.show(getFragmentManager(), "externalLink");


    }

    /**
     * Load external link home.
     *
     * @param url the url
     */
    private void loadExternalLinkHome(String url) {

        final String URL = (!(url.startsWith("http://") || url.startsWith("https://")) && (url.startsWith("www.")) ? ("https://" + url) : url);

        ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
        MessageAlertDialog msgDialog = new MessageAlertDialog(exter.getHomeAlertMessage(), new Callback() {

            @Override
            public Object callback(Object... params) {

                if (URL.length() > 0 && URL != null && (URL.contains("http://") || URL.contains("https://"))) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(URL));
                    startActivity(intent);
                }
                return true;
            }
        }, new Callback() {

            @Override
            public Object callback(Object... params) {
                return true;
            }
        });
        // sets the positive button title
        msgDialog.setPositiveButtonText(exter.getHomeAlertPositiveButtonText());
        // sets the negative button title
        msgDialog.setNegativeButtonText(exter.getHomeAlertNegativeButtonText());
        // shows the above configured dialog
        msgDialog.show(getFragmentManager(), "externalLink");
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsAction(Constants.UTIL_EXTERNAL_LINK_HOME, URL);
        }
    }

    /**
     * For a multi-page imprint, loads the imprint view itself and returns null. Otherwise, or if
     * the imprint resources cannot be read, it returns a single-page imprint.
     */
    private Fragment getImprintFragment(String url) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        try {
            ImprintBehaviour imprintBehaviour = ImprintBehaviour.getInstance(mainCtx);
            if (imprintBehaviour.isMultiPages()) {
                ArrayList<ImprintNode> imprintToc = imprintBehaviour.getTocList();
                // The loop does not stop at a match, so the last node whose name contains
                // "Information" wins; with no match the passed url is kept.
                for (int item = 0; item < imprintToc.size(); item++) {
                    if (imprintToc.get(item).getNameTree().contains("Information")) {
                        url = imprintToc.get(item).getNumTree();
                    }
                }
                loadView(Constants.VIEWID_MULTI_PAGE_IMPRESSUM, Constants.VIEWID_INFOVIEW, url);
                if (adobeAnalyticsTracker.isOn()) {

                    sendAdobeAnalyticsScreenState(Constants.VIEWID_IMPRINT);
                }
                return null;
            }
        } catch (ResourceNotFoundOrCorruptException e) {
            // After reporting the exception, falls through to the single-page imprint.
            onException(e, 100);
        }
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        // The single-page imprint always receives this JavaScript call as its KEY argument,
        // whatever url was passed in.
        url = "javascript:expandInformation()";
        Bundle bundle = new Bundle();
        bundle.putString("KEY", url);

        imprintFragment = new SinglePageImprint();
        imprintFragment.setArguments(bundle);
        currentFragment = HistoryBase.INFO_VIEW_IMPRESSUM;
        return imprintFragment;
    }

    /**
     * Asks before opening the data update link; on confirmation marks the update as done,
     * reloads the home view and opens the link.
     */
    @SuppressLint("CommitTransaction")
    private void loadExternalLinkHomeUpdateNotification(String url, final String catagory) {

        // Created on demand so the connectivity check below never runs on a null manager.
        if (networkManager == null) {
            networkManager = new NetworkManager(this);
        }
        if (networkManager.isConnectedToInternet()) {

            final String URL = (!(url.startsWith("http://") || url.startsWith("https://")) && (url.startsWith("www.")) ? ("https://" + url) : url);
            ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
            MessageAlertDialog msgDialog = new MessageAlertDialog(exter.getMessage(),
                    new Callback() {
                        @Override
                        public Object callback(Object... params) {
                            // On confirmation the online data version becomes the local version
                            // and the update flag is cleared, then the home view is reloaded and
                            // the link opened.
                            if (URL.length() > 0 && URL != null && (URL.contains("http://") || URL.contains("https://"))) {

                                objGoogleAnalytics.catchOnClickEvent(catagory, "External link clicked", URL, null);
                                // These writes come before startActivity, so they are not skipped
                                // if launching the link fails.
                                tempdataManager.connectDB();
                                tempdataManager.setInt("localVersion", tempdataManager.getInt("onlineDataUpdateVersion"));
                                tempdataManager.setBoolean("isDataUpdateAvailable", false);
                                tempdataManager.closeDB();
                                current_view = -1;
                                onLoadFragment(Constants.VIEWID_HOME, "");
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(URL));
                                startActivity(intent);

                            }
                            return true;
                        }
                    }, new Callback() {
                @Override
                public Object callback(Object... params) {
                    return true;
                }
            });
            // sets the dialog title and the positive button title
            msgDialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
            // This dialog uses the app name as its title and the Yes/No titles instead of the
            // external link button texts.
            msgDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
            // sets the negative button title
            msgDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
            // shows the above configured dialog
            msgDialog.show(getFragmentManager().beginTransaction(),
                    "guidelineNotDownloaded", true);

        } else {
            showInternetErrorMsgDialog();
        }
    }


    /**
     * Asks before opening the data update link; on confirmation marks the update as done,
     * reloads the home view and opens the link.
     */
    @SuppressLint("CommitTransaction")
    private void loadExternalLinkHomeUpdateNotification(String url) {

        if (networkManager == null) {
            networkManager = new NetworkManager(this);
        }
        if (networkManager.isConnectedToInternet()) {

            final String URL = (!(url.startsWith("http://") || url.startsWith("https://")) && (url.startsWith("www.")) ? ("https://" + url) : url);
            ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
            MessageAlertDialog msgDialog = new MessageAlertDialog(exter.getMessage(), new Callback() {

                @Override
                public Object callback(Object... params) {
                    if (URL.length() > 0 && URL != null && (URL.contains("http://") || URL.contains("https://"))) {
                        tempdataManager.connectDB();
                        tempdataManager.setInt("localVersion", tempdataManager.getInt("onlineDataUpdateVersion"));
                        tempdataManager.setBoolean("isDataUpdateAvailable", false);
                        tempdataManager.closeDB();
                        current_view = -1;
                        onLoadFragment(Constants.VIEWID_HOME, "");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(URL));
                        startActivity(intent);

                    }
                    return true;
                }
            }, new Callback() {

                @Override
                public Object callback(Object... params) {
                    return true;
                }
            });
            // sets the dialog title and the positive button title
            msgDialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
            msgDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
            // sets the negative button title
            msgDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
            // shows the above configured dialog
            msgDialog.show(getFragmentManager().beginTransaction(),
                    "guidelineNotDownloaded", true);

        } else {
            showInternetErrorMsgDialog();
        }
    }

    /**
     * Gets the single page imprint fragment, or loads the imprint toc for a multi page imprint.
     */
    private Fragment getImprintFragment() {
        // Here the Adobe screen state is sent before history is saved and even for a multi-page
        // imprint.
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(Constants.VIEWID_IMPRINT);
        }
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        Fragment frag = null;
        ImprintBehaviour imprintBehaviour = ImprintBehaviour.getInstance(mainCtx);

        // A multi-page imprint loads its table of contents instead and the method returns null;
        // callers must handle a null fragment.
        if (imprintBehaviour.isMultiPages()) {
            loadImprintToc();
        } else {
            if (!isclickingHistoryTab) {
                saveHistory();
            }

            imprintFragment = new SinglePageImprint();
            frag = imprintFragment;
            currentFragment = HistoryBase.INFO_VIEW_IMPRESSUM;
        }
        return frag;
    }

    /**
     * Load quick drug.
     */
    private void loadQuickDrugView() {

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        QuickDrugView quickdrugView = new QuickDrugView();
        // 0x0B is 11.
        currentMasterView = 0x0B;
        getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(com.brimemex.copd_pocket_novartis.R.id.frameTopContainer, quickdrugView).commitAllowingStateLoss();
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(Constants.VIEWID_QUICK_DRUG_VIEW);
        }
        currentFragment = HistoryBase.QUICK_DRUG_VIEW;
        bottomTabBarView.highLightTabBar(Constants.VIEWID_QUICK_DRUG_VIEW);
    }

    /**
     * Unlike the other loaders, this replaces the slave container rather than the top one, after
     * hiding the hide view. url is passed to the fragment as its NumTree argument.
     */
    private void loadProductPage(String url) {

        hideHideView();
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        ProductPageFragment = new Production();
        Bundle bundle = new Bundle();
        bundle.putString("NumTree", url);
        ProductPageFragment.setArguments(bundle);
        getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(com.brimemex.copd_pocket_novartis.R.id.frameTopContainerSlave, ProductPageFragment).commitAllowingStateLoss();
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(Constants.VIEWID_PRODUCT_PAGE);
        }
        currentFragment = HistoryBase.PRODUCT_PAGE;
    }

    /**
     * Returns a new support fragment on every call; history is saved before currentFragment
     * changes.
     */
    private Fragment getSupportFragmentFragment() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        supportFragmentFragment = new SupportFragment();

        if (adobeAnalyticsTracker.isOn()) {

            sendAdobeAnalyticsScreenState(Constants.VIEWID_SUPPORT);
        }
        currentFragment = HistoryBase.INFO_VIEW_SUPPORT;
        return supportFragmentFragment;
    }


    @SuppressWarnings("unused")
    private Fragment getSponsorFragment() {
        // The current screen is recorded before the new one replaces it. This is skipped while
        // navigating from the history tab, so replaying an entry does not add it again.
        if(!isclickingHistoryTab){
            saveHistory();
        }
        sponsorFragment = new SponsorFragment();
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(Constants.VIEWID_SPONSOR);
        }
        // currentFragment records which screen is now shown. Each getter sets its own code: 144
        // sponsor, 129 how-to-use, 131 user guide.
        currentFragment = HistoryBase.INFO_VIEW_SPONSOR;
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
            sendAdobeAnalyticsScreenState(Constants.VIEWID_VALDOXAN);
        }
        currentFragment = HistoryBase.VIEW_VALDOXAN;
        bottomTabBarView.highLightTabBar(Constants.VIEWID_VALDOXAN);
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
        bottomTabBarView.highLightTabBar(Constants.VIEWID_VALDOXAN);
    }

    @SuppressWarnings("unused")
    private Fragment getHowToUseFragment() {
        if(!isclickingHistoryTab){
            saveHistory();
        }
        howToUseFragment = new HowToUseFragment();
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(Constants.VIEWID_HOW_TO_USE);
        }
        currentFragment = HistoryBase.INFO_VIEW_HOWTOUSE;
        return howToUseFragment;
    }

    @SuppressWarnings("unused")
    private Fragment getUserGuideFragment() {
        if(!isclickingHistoryTab){
            saveHistory();
        }
        userGuideFragment = new UserGuideFragment();
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(Constants.VIEWID_USERGUIDE);
        }
        currentFragment = HistoryBase.INFO_VIEW_USER_GUIDE;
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
    private void showPopUp(String message) {

        MessageAlertDialog messageAlertDialog =
                new MessageAlertDialog(message);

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
            sendAdobeAnalyticsScreenState(Constants.UTIL_SUPPORT_EMAIL);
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
                    bodyText.getSubjectText(), bodyText.getBodyText(),
                            Constants.getBackupPath() + "/pdfs/" + bodyText.getFilePath());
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
            sendAdobeAnalyticsScreenState(Constants.UTIL_FEEDBACK);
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
            sendAdobeAnalyticsScreenState(Constants.UTIL_RECOMMEND);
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
            sendAdobeAnalyticsScreenState(Constants.UTIL_RATE);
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
            case HistoryBase.INFO_VIEW_SETTING:
                settingFragment.saveInHistory();
                break;
            case HistoryBase.INFO_VIEW_IMPRESSUM:
                imprintFragment.saveInHistory();
                break;
            // Codes 113 and 131 both map to the user guide fragment.
            case HistoryBase.INFO_VIEW_HOWTOUSE_TUTORIAL:
            case HistoryBase.INFO_VIEW_USER_GUIDE:
                userGuideFragment.saveInHistory();
                break;
            case HistoryBase.INFO_VIEW_SUPPORT:
                supportFragmentFragment.saveInHistory();
                break;
            case HistoryBase.INFO_VIEW_BBI_TOOLS:
                bbAppsFragment.saveInHistory();
                break;
            case HistoryBase.INFO_VIEW_MULTI_PAGE_IMPRESSUM:
                multipageImprintFragment.saveInHistory();
                break;
            case HistoryBase.CONTENT_VIEW:
                contentView.saveInHistory();
                break;
            case HistoryBase.INFO_VIEW_GLOSSAR:
                glosarFragment.saveInHistory();
                break;
            case HistoryBase.INFO_VIEW_MEMBER:
                memeberFragment.saveInHistory();
                break;
            case HistoryBase.INFO_VIEW_CALENDAR:
                calendarFragment.saveInHistory();
                break;
            case HistoryBase.INFO_VIEW_NEWS_TOOL_CONTENT:
                newsToolContentView.saveInHistory();
                break;
            case HistoryBase.PRODUCT_PAGE:
                ProductPageFragment.saveInHistory();
                break;
            case HistoryBase.VIEW_VALDOXAN:
                valdoxanFragment.saveInHistory();
                break;
            case HistoryBase.EXTRA_HTML_VIEW:
                extraHtmlViewFrag.saveInHistory();
                break;
            case HistoryBase.INFO_VIEW_BB_UPDATE_VIEW:
                bbUpdateViewsFragment.saveInHistory();
                break;
            case HistoryBase.VIDEO_MANAGER_VIEW:
                videoManagerFragment.saveInHistory();
                break;
            // This case has no break. The external link view saves its own entry and then also
            // sets the flag from the default branch.
            case HistoryBase.UTIL_DOC_CHECK_EXTERNAL_LINK:
                valdoxanExternalFragment.saveInHistory();
                // falls through to the default handling
            default :
                historyManager.setSaveOnHistoryBakOfOnPause(true);
                break;
            // Case 167 comes after default, but switch matching does not depend on order, so 167
            // still reaches its own branch and never sets the pause flag.
            case HistoryBase.INFO_VIEW_ESC_CALENDAR:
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
            case HistoryBase.HOME_SCREEN:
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
            case HistoryBase.TOC_CONTENT:
            case HistoryBase.TOC_TOOL:
            case HistoryBase.TOC:
                // saving the key or topic toc if any changes were made in it
                tocFragment.saveInHistory();
                break;
            case HistoryBase.NOTES:
                // This needs the notes fragment to have been created with a "whichTOC" argument.
                // It records which table of contents the notes belong to.
                notesViewFragment.saveInHistory(notesViewFragment.getArguments().getInt("whichTOC"));
                break;
            case HistoryBase.BOOKMARKS:
                // Like the notes case, this needs a "whichTOC" argument on the bookmarks fragment.
                bookmarksViewFragment.saveInHistory(bookmarksViewFragment.getArguments().getInt("whichTOC"));
                break;
            case HistoryBase.INFO_VIEW:
                infoViewFragmentFragment.saveInHistory();
                break;
            case HistoryBase.INFO_VIEW_IMPRESSUM_TOC:
                // Saving the imprint toc if any changes were made in it
                imprintTocFragment.saveInHistory();
                break;
            case HistoryBase.INFO_VIEW_MULTI_PAGE_IMPRESSUM:
                multipageImprintFragment.saveInHistory();
                break;
            case HistoryBase.SEARCH:
                // The keyboard is hidden before the search view records its state.
                hideKeyboard();
                searchViewFragmentFragment.saveInHistory();

                break;
            case HistoryBase.INFO_VIEW_HOWTOUSE:
                howToUseFragment.saveInHistory();
                break;
            case HistoryBase.INFO_VIEW_NEWS_TOOL:
                newsToolFragment.saveInHistory();
                break;
            case HistoryBase.GET_MORE_GL:
                availableGlDownloadScreenFragment.saveInHistory();
                break;
            // The landing page grid takes priority. The subject area folder is used only while
            // current_view is 3004, and the home screen folder is the last fallback.
            case HistoryBase.FOLDER_VIEW:
                if (landingPageGridFragment != null) {
                    landingPageGridFragment.saveInHistory();
                } else if (subjectAreaHomeScreenFolderFragment != null && current_view == Constants.VIEWID_LANDING_VIEW_PAGE) {
                    subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
                    // The position name is cleared once it is used, so a later save never reuses a
                    // stale icon position.
                    subjectAreaIconPosName = "";
                } else if (homeScreenFolder != null) {
                    homeScreenFolder.saveInHistory();
                }
                break;
            case HistoryBase.HOME_SCREEN_SUBJECT_AREA:
                // The subject area grid screen is saved with an empty icon position.
                if (subjectAreaHomeScreenFolderFragment != null) {
                    subjectAreaHomeScreenFolderFragment.saveInHistory("");
                }
                break;
            case HistoryBase.VIDEO_MANAGER_VIEW:
                videoManagerFragment.saveInHistory();
                break;
            // This uses the same priority order as code 142.
            case HistoryBase.LANDING_PAGE_HOME:
                if (landingPageGridFragment != null) {
                    landingPageGridFragment.saveInHistory();
                } else if (subjectAreaHomeScreenFolderFragment != null && current_view == Constants.VIEWID_LANDING_VIEW_PAGE) {
                    subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
                    subjectAreaIconPosName = "";
                } else if (homeScreenFolder != null) {
                    homeScreenFolder.saveInHistory();
                }
                break;
            // Both the interactive landing grid and the interactive folder are saved when both
            // exist. The checks are independent, not exclusive.
            case HistoryBase.LANDING_PAGE_HOME_ALL_INTERACTIVE:
                if (allInteractiveLandingPageGridViewFragment != null) {
                    allInteractiveLandingPageGridViewFragment.saveInHistory();
                }
                if (allInteractiveDialogFolder != null) {
                    allInteractiveDialogFolder.saveInHistory();
                }

                break;
            case HistoryBase.LIBRARY:
                libraryFragment.saveInHistory();
                break;
            default:
                break;
        }
    }

	@Override
	public void onFragmentChange() {
		updateHistoryButton();
		if(currentMasterView==Constants.VIEWID_HOME && bottomTabBarView!=null)
			bottomTabBarView.highLightTabBar(currentMasterView);
		
		
	}
	private synchronized void saveHistory() {
		
		try{ 
			// A variable that will contain the id of the fragment 
				int fragment_id;
				// Link the variable to the slide that is visible in the screen in that moment 
				if (masterViewLoaded == true)
					fragment_id = currentMasterFragment;
				else
					fragment_id = currentDetailFragment;

				/*
				 * If the user was visualizing the content of a bookmark or a
				 * note, the last fragment visualized will be ContentView this
				 * means that the variable currentDetailFragment won't have been
				 * updated
				 */
				if (previousFragment == currentDetailFragment)
					fragment_id = currentDetailFragment;
				
				// each case is the screen id of the fragment to save
				switch (fragment_id) { 
				case HistoryBase.CONTENT_VIEW:
					if (contentView != null)
						contentView.saveInHistory();
					break;	
				case HistoryBase.HOME_SCREEN:
					if (GuidelineHomeViewBehaviour.getInstance(mainCtx)
							.isShowGuidelineHomeScreen()) {
						if (gridFragment != null) {
							if(gridFragment.getArguments()!=null) 
								gridFragment.saveInHistory(gridFragment.getArguments().getString("subjectAreaID"),gridFragment.getArguments().getString("subjectAreaID"));
							else
								gridFragment.saveInHistory();
						}
					} else {
						if (dynamicHome != null)
							dynamicHome.saveInHistory();
					}
					break;
			
				case HistoryBase.FOLDER_VIEW:
					if (landingPageGridFragment != null)
						landingPageGridFragment.saveInHistory();
					else if (subjectAreaHomeScreenFolderFragment != null && current_view==Constants.VIEWID_LANDING_VIEW_PAGE) {
						subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
						subjectAreaIconPosName="";
					}else if (homeScreenFolder != null) {
						if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable() && subjectAreaIconPosName!=null) {
							homeScreenFolder.saveInHistory(subjectAreaIconPosName);
						} else {
							homeScreenFolder.saveInHistory();
						}
					}
					break;
				case HistoryBase.LANDING_PAGE_HOME:
					if (landingPageGridFragment != null)
						landingPageGridFragment.saveInHistory();
					else if (subjectAreaHomeScreenFolderFragment != null && current_view==Constants.VIEWID_LANDING_VIEW_PAGE) {
						subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
						subjectAreaIconPosName="";
					}
					else if (homeScreenFolder != null)
						homeScreenFolder.saveInHistory();
					break;
				case HistoryBase.INFO_VIEW_BB_UPDATE_VIEW:
					if(bbUpdateViewsFragment!=null)
						bbUpdateViewsFragment.saveInHistory();
					break;	
				case HistoryBase.VIEW_VALDOXAN:
					if (valdoxanFragment != null)
						valdoxanFragment.saveInHistory();
					break;
				case HistoryBase.TOC_CONTENT:
				case HistoryBase.TOC_TOOL:
				case HistoryBase.TOC:
					if (tocFragment != null)
						tocFragment.saveInHistory();
					break;
				case HistoryBase.BOOKMARKS:
					if (bookmarksViewFragment != null)
						bookmarksViewFragment
								.saveInHistory(bookmarksViewFragment
										.getArguments().getInt(
												"whichTOC"));
					break;
				case HistoryBase.NOTES:
					if (notesViewFragment != null)
						notesViewFragment.saveInHistory(notesViewFragment
								.getArguments().getInt("whichTOC"));
					break;
				case HistoryBase.INFO_VIEW:
					if (infoViewFragmentFragment != null)
						infoViewFragmentFragment.saveInHistory();
					break;
				case HistoryBase.SEARCH:
					hideKeyboard();
					if (searchViewFragmentFragment != null)
						searchViewFragmentFragment.saveInHistory();
					break;
				case HistoryBase.INFO_VIEW_IMPRESSUM_TOC:
					if (imprintTocFragment != null)
						imprintTocFragment.saveInHistory();
					break;
				case HistoryBase.INFO_VIEW_IMPRESSUM:
					if (imprintFragment != null)
						imprintFragment.saveInHistory();
					break;
				case HistoryBase.INFO_VIEW_MULTI_PAGE_IMPRESSUM:
					if (multipageImprintFragment != null)
						multipageImprintFragment.saveInHistory();
					break;
				case HistoryBase.INFO_VIEW_SETTING:
					if (settingFragment != null)
						settingFragment.saveInHistory();
					break;
				case HistoryBase.UTIL_DOC_CHECK_EXTERNAL_LINK:
					if (valdoxanExternalFragment != null)
						valdoxanExternalFragment.saveInHistory();
					if (historyManager != null)
						historyManager.setSaveOnHistoryBakOfOnPause(true);
					break;	
				case HistoryBase.INFO_VIEW_HOWTOUSE_TUTORIAL:
				case HistoryBase.INFO_VIEW_USER_GUIDE:
					if (userGuideFragment != null)
						userGuideFragment.saveInHistory();
					break;
				case HistoryBase.INFO_VIEW_SUPPORT:
					if (supportFragmentFragment != null)
						supportFragmentFragment.saveInHistory();
					break;
				case HistoryBase.INFO_VIEW_HOWTOUSE:
					if (howToUseFragment != null)
						howToUseFragment.saveInHistory();
					break;
					
				case HistoryBase.INFO_VIEW_MEMBER:
					if (memeberFragment != null)
						memeberFragment.saveInHistory();
					break;
				case HistoryBase.INFO_VIEW_CALENDAR:
					if (calendarFragment != null)
						calendarFragment.saveInHistory();
					break;
				case HistoryBase.INFO_VIEW_ESC_CALENDAR:
					if(escCalendarFragment!=null)
						escCalendarFragment.saveInHistory();
					break;
				case HistoryBase.INFO_VIEW_NEWS_TOOL:
					if (newsToolFragment != null)
						newsToolFragment.saveInHistory();
					break;
				case HistoryBase.INFO_VIEW_NEWS_TOOL_CONTENT:
					if (newsToolContentView != null)
						newsToolContentView.saveInHistory();
					break;
				case HistoryBase.INFO_VIEW_GLOSSAR:
					if (glosarFragment != null)
						glosarFragment.saveInHistory();
					break;
				case HistoryBase.PRODUCT_PAGE:
					if (ProductPageFragment != null)
						ProductPageFragment.saveInHistory();
					break;
					
                case HistoryBase.INFO_VIEW_BBI_TOOLS:
                	if (bbAppsFragment != null)
                		bbAppsFragment.saveInHistory();
                	break;    
                case HistoryBase.INFO_VIEW_SPONSOR:
                	if (sponsorFragment != null)
                		sponsorFragment.saveInHistory();
                	break; 
                case HistoryBase.HOME_SCREEN_SUBJECT_AREA:
                	if (subjectAreaHomeScreenFolderFragment != null)
                		subjectAreaHomeScreenFolderFragment.saveInHistory("");
                	break;
                	
                case HistoryBase.GET_MORE_GL:
                	if (availableGlDownloadScreenFragment != null)
						availableGlDownloadScreenFragment.saveInHistory();
                	break;
                case HistoryBase.LIBRARY:
                	 if(libraryFragment!=null)
					    libraryFragment.saveInHistory();
                	 break;
                 case HistoryBase.EXTRA_HTML_VIEW:
                	 if(extraHtmlViewFrag!=null)
                		 extraHtmlViewFrag.saveInHistory();
         			break;
                case HistoryBase.INFO_VIEW_LIEFERE:
               	 if(liefereFragment!=null)
   					liefereFragment.saveInHistory();
   					break;
    			case HistoryBase.LANDING_PAGE_HOME_ALL_INTERACTIVE:
    				if (allInteractiveLandingPageGridViewFragment != null)
    					allInteractiveLandingPageGridViewFragment.saveInHistory();
    				if(allInteractiveDialogFolder!=null)
    					allInteractiveDialogFolder.saveInHistory();
    				break;
    			case HistoryBase.VIDEO_MANAGER_VIEW:
    				if(videoManagerFragment!=null)
						videoManagerFragment.saveInHistory();
    				break;
    			default:
    				if (historyManager != null)
						historyManager.setSaveOnHistoryBakOfOnPause(true);
    				break;
				}
			
			
		} catch (NullPointerException ne) {
			onException(ne, 100);
		}
	}

	private void hideKeyboard() {

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		    View view = this.getCurrentFocus();
		    if (view != null) {  
		    InputMethodManager imm = (InputMethodManager)getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
		        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		    }
		
	}

	@Override
	public void onBackPressed() {
		animSlideIn = com.brimemex.copd_pocket_novartis.R.animator.slide_in_right;
		animSlideOut = com.brimemex.copd_pocket_novartis.R.animator.slide_out_right;
		previousFragment = currentFragment;

		// content screens handle back themselves first; screen 112 never steps back in history
		boolean goBack;
		if (currentFragment == HistoryBase.CONTENT_VIEW)
			goBack = !contentView.onBackPressed();
		else if (currentFragment == HistoryBase.INFO_VIEW_NEWS_TOOL_CONTENT && newsToolContentView.onBackPressed()) {
			// the news item puts its list back itself: the list shows, the history's last entry
			currentFragment = HistoryBase.INFO_VIEW_NEWS_TOOL;
			historyManager.goToEnd();
			goBack = false;
		}
		else
			goBack = currentFragment != HistoryBase.INFO_VIEW_HOWTOUSE_VIDEO;

		if (goBack) {
			isclickingHistoryTab = true;
			if (!postHistorytabClick) {
				historyManager.setSaveOnHistoryBack(true);
				saveHistory();
				isclickingHistoryTab = true;
			}
			HistoryBase piece=null;
			try {
				piece = historyManager.previous();
				loadFromHistory(piece,Constants.HISTORY_PREV_CLICK);
			} catch (FirstElementReachedException fe) {
				super.onBackPressed();
			} catch (EmptyHistoryException ee) {
				super.onBackPressed();
			}
		}
	}

	/*
	 * Restores the notes/bookmarks backup from the SD card, once, if it has not been restored yet.
	 * @see com.brimemex.copd_pocket_novartis.onBackupRestoreCall#onBackupRestore()
	 */
	@Override
	public void onBackupRestore() {
		fileManager = new FileManager(getApplicationContext());
		if (fileManager.ishavingSdCard()) {

			boolean isr = fileManager.isBackupFileexistsOnSd();
			// create the backup file when it does not exist yet
			if (!isr) {
				isr = fileManager.createNotesBookmarksDbBackup_file() == 1 ? true
						: false;

			}
			if (isr) {
				tempdataManager.connectDB();
				isr = tempdataManager
						.getBoolean("backup_restore");
				tempdataManager.closeDB();

				if (!isr)
					new RestoredDB().execute();

			}
		}
	}

	/**
	 * This Method is used to restore
	 * Date base.
	 * */
	public boolean restoreModularDb() {
		boolean isresotred=false;
		try {
			File sd = Environment.getExternalStorageDirectory();

			if (sd.canWrite()) {
				SettingBehaviour setting_beh=SettingBehaviour.getInstance(getApplicationContext());
				
				String backUpName=setting_beh.getBackUpFolder();
				String sdcarddbName="ModularDatabase.sqlite";
				String backupDBPath = "."+backUpName + File.separator + sdcarddbName;
				File currentDB = getDatabasePath("ModularDatabase");
				File backupDB = new File(sd, backupDBPath);

				if (currentDB.exists()) {
					FileChannel src = new FileInputStream(backupDB)
							.getChannel();
					FileChannel dst = new FileOutputStream(currentDB)
							.getChannel();
					long bytescopyed = dst.transferFrom(src, 0, src.size());// if
																			// file
																			// is
																			// copyed
																			// the
																			// return
																			// the
																			// bytes
																			// else
																			// will
																			// return
																			// 0

					src.close();
					dst.close();
					isresotred= bytescopyed>0;
				}
			}
		} catch (FileNotFoundException e1) {
			LogCatManager.printLog(e1);
		} catch (IOException e2) {
			LogCatManager.printLog(e2);
		}
		return isresotred;
	}
	
	
	/**
	 * restore archived NotesBookmark into application folder
	 * @return true/false depending upon the status of restored file
	 */
	private boolean setNBA() {
		boolean isresotred=false;
		try {
			File sd = Environment.getExternalStorageDirectory();

			if (sd.canWrite()) {
				SettingBehaviour setting_beh=SettingBehaviour.getInstance(getApplicationContext());
				
				String backUpName=setting_beh.getBackUpFolder();
				String sdcarddbName="NotesBookmarks.sqlite";
				String backupDBPath = "."+backUpName + File.separator + sdcarddbName;
				File currentDB = getDatabasePath("NotesBookmarks");
				File backupDB = new File(sd, backupDBPath);
				if(!currentDB.exists())
					currentDB.createNewFile();
				if (currentDB.exists()) {
					FileChannel src = new FileInputStream(backupDB)
							.getChannel();// Source Channel
					FileChannel dst = new FileOutputStream(currentDB)
							.getChannel();// Destination Channel(PHYSICAL
											// LOCATION)
					long bytescopyed = dst.transferFrom(src, 0, src.size());// if
																			// file
																			// is
																			// copyed
																			// the
																			// return
																			// the
																			// bytes
																			// else
																			// will
																			// return
																			// 0

					src.close();
					dst.close();
					isresotred= bytescopyed>0;
				}
			}
		} catch (FileNotFoundException e1) {
			LogCatManager.printLog(e1);
		} catch (IOException e2) {
			LogCatManager.printLog(e2);
		}
		return isresotred;
	}
	@Override
	public void onAnimationCancel(Animator arg0) {

	}

	@Override
	public void onAnimationEnd(Animator arg0) {

		updateHistoryButton();
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {

	}

	@Override
	public void onAnimationStart(Animator arg0) {

	}
	


    /**
     * Refreshes the disabled state of the history buttons. 200200 is added when there is no next
     * entry and 100100 when there is no previous one.
     */
    private void updateHistoryButton() {
        try {
            if (historyManager != null && bottomTabBarView != null) {
                // After a non-history click, the first test below is always true, so 200200 is
                // always disabled. The second test reduces to hasPrevious, so 100100 follows the
                // history as usual.
                if (nonHistoryButtonClick) {
                    ArrayList<Integer> disableButton = new ArrayList<Integer>();
                    if (!historyManager.hasNext() || nonHistoryButtonClick) {
                        disableButton.add(Constants.HISTORY_NEXT_CLICK);
                    }
                    if (!historyManager.hasPrevious() || !nonHistoryButtonClick) {
                        disableButton.add(Constants.HISTORY_PREV_CLICK);
                    }
                    bottomTabBarView.disableHistoryBtn(disableButton);
                    nonHistoryButtonClick = false;
                } else {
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

            }

        } catch (NullPointerException e) {
            LogCatManager.printLog(e);
        }
    }

    private void loadAppInitialPackageData() {
        // Static data is cleared before it is rebuilt, so values from an earlier language package
        // do not remain. APP_NAME is read only after appCommonUI is created from the fresh data.
        Constants.clearBehaviorStaticData();
        Constants.initInitialData(mainCtx);
        SettingBehaviour setting = SettingBehaviour.getInstance(getApplicationContext());
        appCommonString = CommonStringBehavior.getInstance();
        appCommonUI = AppCommonUI.getInstance(mainCtx);
        Constants.APP_NAME = appCommonUI.getGeneralInformation().getAppName();
        Constants.BACKUP_FOLDER = setting.getBackUpFolder();
        Constants.LANGUAGE_NAME = appInfoManager.getCurrentLanguage();
        prepareLayout();
        initializeMain();
        new Thread(new Runnable() {

            @Override
            public void run() {
                View v = findViewById(com.brimemex.copd_pocket_novartis.R.id.layoutMain);
                // Posting to the main layout runs removeWelcomeSplash on the UI thread after the
                // work already queued for that view.
                v.post(new Runnable() {

                    @Override
                    public void run() {
                        removeWelcomeSplash();

                    }
                });

            }
        }).start();

        contentUpdateManager = new ContentUpdateManager(mainCtx);
        // A false first-open status means this is the first launch. The switch defaults from the
        // behaviour file are applied here, and status is set to true at the end of this method, so
        // later calls take the else branch.
        if (!(appInfoManager.getFirstOpenStatus())) {
            SettingBehaviour settingBeh = SettingBehaviour.getInstance(getApplicationContext());

            contentUpdateManager.setUpdateAutoMode(
                    settingBeh.getContentUpdateSwitch().isByDefaultOn());

            if (settingBeh.getAnalyticsSwitchBehavior().isByDefaultOn()) {
                if (appAnalyticsBehaviour.isGoogleAnalyticsEnabled()) {
                    if (objGoogleAnalytics != null)
                        objGoogleAnalytics.catchOnstart();
                    objGoogleAnalytics.On();
                }
                if (appAnalyticsBehaviour.isAdobeAnalyticsEnabled()) {
                    adobeAnalyticsTracker.On();
                }
            }
        } else {
            if (objGoogleAnalytics.isOn()) {
                objGoogleAnalytics.catchOnstart();
            }
        }

        // Defaults are also applied when DocCheck is verified but settings have not yet come from
        // the behaviour file.
        if (!(appInfoManager.getFirstOpenStatus()) || (appInfoManager.isDocCheckVerified() && (!appInfoManager.isSettingsConfiguredFromBehavioural()))) {
            appInfoManager.setDownloadOverCellular(SettingBehaviour.getInstance
                    (getApplicationContext()).getNetworkSelectionSwitch()
                    .isByDefaultOn());

            tempdataManager.setBoolean(
                    "is_auto_backup",
                    SettingBehaviour.getInstance(getApplicationContext()).getBackupSwitchBehavior()
                            .isByDefaultOn());
            // The temporary store is closed right after the backup flag is written.
            tempdataManager.closeDB();

            contentUpdateManager.setUpdateAutoMode(
                    SettingBehaviour.getInstance(getApplicationContext())
                            .getContentUpdateSwitch().isByDefaultOn());

            objGoogleAnalytics
                    .On(SettingBehaviour
                            .getInstance(getApplicationContext())
                            .getAnalyticsSwitchBehavior().isByDefaultOn()
                            && appAnalyticsBehaviour
                            .isGoogleAnalyticsEnabled());
            adobeAnalyticsTracker
                    .On(SettingBehaviour
                            .getInstance(getApplicationContext())
                            .getAnalyticsSwitchBehavior().isByDefaultOn()
                            && appAnalyticsBehaviour
                            .isAdobeAnalyticsEnabled());
        }


        appInfoManager.setFirstOpenStatus(true);

        deleteOtherLanguageData();
    }

    /**
     * Deletes depth first and throws if the path is missing. Once one child fails, ret stays
     * false, the && skips the remaining siblings, and the directory itself is kept.
     */
    private boolean deleteRecursive(File path) throws FileNotFoundException {
        boolean result = true;
        if (!path.exists())
            throw new FileNotFoundException(path.getAbsolutePath());
        boolean ret = true;
        if (path.isDirectory())
            for (File f : path.listFiles())
                if (ret && deleteRecursive(f))
                    ret = true;
                else
                    ret = false;
        if (ret)
            return path.delete();

        return ret ? result : false;
    }

    /**
     * Indeterminate system dialog for short waits. Only opens a new dialog when none is showing,
     * so repeated calls never stack dialogs that hideProgress could not reach.
     */
    private void showProgress(String message) {
        if (progressDialog == null || !progressDialog.isShowing())
            progressDialog = android.app.ProgressDialog.show(mainCtx, "",
                message);
    }

    private void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Separate dialog that shows byte progress through updateProgress. It is independent of
     * progressDialog.
     */
    private void showProgressDialog(String title) {
        progressDiag = new com.brimemex.supporting_modules.dialog.ProgressDialog(mainCtx, title);
        progressDiag.show();

    }

    private void updateProgress(long progress, long total) {
        if (progressDiag != null)
            progressDiag.UpdateProgress(progress, total);
    }

    private void dismissProgress() {
        if (progressDiag != null)
            progressDiag.dismiss();
    }

    /**
     * target must parse as an int or this throws NumberFormatException. Every home click counts as
     * a non-history click for the next button refresh.
     */
    @Override
    public void homeItemClicked(String hashId, String target, String catagory, String... extraInfo) {
        animSlideIn = com.brimemex.copd_pocket_novartis.R.animator.slide_in_left;
        animSlideOut = com.brimemex.copd_pocket_novartis.R.animator.slide_out_left;
        nonHistoryButtonClick = true;
        isclickingHistoryTab = false;
        hideHideView();
        // For target 1014, a single extra string is split on '#', so "a#b#c" reaches loadView as
        // three values.
        if (Integer.parseInt(target) == 1014) {
            String extra[] = extraInfo;
            if (extraInfo != null && extraInfo.length == 1) {
                extra = extraInfo[0].split("#");
            }
            loadView(Integer.parseInt(target), 1, (Object[]) extra);
        } else {
            loadView(Integer.parseInt(target), 1, (Object[]) extraInfo);
        }
    }

    /**
     * Expects "glno#toc#pdfFlag#htmlFile". For example, "12#0#1#page.html" opens guideline "12",
     * TOC 0 and page.html with the PDF shown. Fewer than four fields throws, and an empty string
     * does nothing.
     */
    private void loadDirectContentFromPharmaHome(String ExtraString, int requestFrom) {
        if (!ExtraString.equals("")) {
            String[] homeTocPatternValues = ExtraString.split("#");

            String glno;
            int whichToc;
            boolean isPdfVisible = false;
            String htmlFileName;

            // Only a flag of exactly 1 shows the PDF. Any other number hides it, and a non-number
            // throws.
            if (Integer.valueOf(homeTocPatternValues[2]) == 1) {
                isPdfVisible = true;
            }

            glno = homeTocPatternValues[0];
            whichToc = Integer.valueOf(homeTocPatternValues[1]);
            htmlFileName = homeTocPatternValues[3];

            onLoadSlaveView(getContentViewFragment(glno, null, htmlFileName, whichToc, requestFrom, isPdfVisible), Constants.VIEWID_CONTENT);

        }
    }


    @Override
    public void onUpdateContentListener() {
        postHistorytabClick = false;
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void onContinueButtonListener(Object... val) {
        // The splash counts as visible unless Stark login is enabled and not yet verified.
        Constants.splashVisible = (DocCheckBehavior.getInstance(mainCtx)
                .isStarkLoginEnable() && !appInfoManager.isStarkLoginVarified()) ? false : true;
        Constants.isMultilingual = baseBehavior.isMultilingual();
        if (Constants.splashVisible) {
            removeWelcomeSplash();
        }

        // With no stored language, the device locale code is upper-cased and used for the DocCheck
        // login. When login returns true, this method does nothing further.
        boolean login = appInfoManager.getCurrentLanguage().equals("") ? docCheckLogin(Locale.getDefault().getLanguage().toUpperCase()) : docCheckLogin(appInfoManager.getCurrentLanguage());
        if (!login) {
            if (Constants.isMultilingual) {
                boolean firstTime = false;
                firstTime = (!appInfoManager
                        .getFirstOpenStatus()) ? true : false;

                // The language dialog appears only on the first launch, and only once per process
                // through Constants.appFirstDialogStatus.
                if (firstTime && (!Constants.appFirstDialogStatus)) {
                    goToSettingView = false;
                    MessageDialog dialogBehavior = null;
                    try {
                        dialogBehavior = baseBehavior
                                .getLanguageDialogBehaviorFromLanguageCode(Locale
                                        .getDefault().getLanguage());
                        // Falls back to the package default language when the device locale has no
                        // dialog text.
                        if(dialogBehavior==null){
                            dialogBehavior = baseBehavior
                                    .getLanguageDialogBehaviorFromLanguageCode(baseBehavior.getDefaultLanguage());
                        }
                    } catch (ResourceNotFoundOrCorruptException e) {
                        LogCatManager.printLog(e);
                        onResourceNotFoundOrCorrupt();
                    }

                    MessageAlertDialog dialog = new MessageAlertDialog(dialogBehavior.getMessage()
                            .getText().replace(
                                    "@language", Locale
                                            .getDefault().getDisplayLanguage()),
                            new Callback() {

                                @Override
                                public Object callback(Object... params) {
                                    // Positive answer: switch to the device language when the
                                    // package has it, otherwise to the default. Also mark that the
                                    // settings view should follow.
                                    goToSettingView = true;
                                    Constants.appFirstDialogStatus = true;
                                    if (baseBehavior
                                            .isLanguageAvailable(Locale.getDefault().getLanguage())) {
                                        onLanguageChange(Locale
                                                .getDefault().getLanguage()
                                                .toUpperCase());
                                    } else {
                                        onLanguageChange(baseBehavior
                                                .getDefaultLanguage());
                                    }
                                    return null;
                                }
                            }, new Callback() {

                        @Override
                        public Object callback(Object... params) {
                            // Negative answer: switch only when the device language is available,
                            // and otherwise keep the current language.
                            goToSettingView = false;
                            Constants.appFirstDialogStatus = true;
                            if (baseBehavior
                                    .isLanguageAvailable(Locale
                                            .getDefault().getLanguage())) {
                                onLanguageChange(Locale
                                        .getDefault().getLanguage()
                                        .toUpperCase());
                            }
                            return true;
                        }
                    });
                    dialog.setTitle(dialogBehavior.getTitle().getText());
                    // Button 1 of the behaviour is used as positive and button 0 as negative.
                    dialog.setPositiveButtonText(dialogBehavior.getButtons()[1]
                            .getText());
                    dialog.setNegativeButtonText(dialogBehavior.getButtons()[0]
                            .getText());
                    dialog.show(getFragmentManager().beginTransaction(),
                            "languageDialog1", true);

                } else {
                    loadAppInitialPackageData();
                }
            } else {
                if (!appInfoManager.getCurrentLanguage().equals("")){
                    loadAppInitialPackageData();
                }
                else {
                    // A single-language app with no stored language re-enters this method, passing
                    // the default language code as the argument.
                    onContinueButtonListener(baseBehavior.getDefaultLanguage());
                }
            }
        }

    }

    @SuppressLint("CommitTransaction")
    public void deleteOtherLanguageData() {

        // The flag is cleared before the dialog opens, so the prompt appears once per language
        // change.
        if (appInfoManager.isLanguageJustChanged()) {
            appInfoManager.setLanguageJustchanged(false);
            DeleteLangDataDialogBehavior data = DeleteLangDataDialogBehavior.getInstance();
            MessageAlertDialog dialog = new MessageAlertDialog(data.getMessage(), new Callback() {

                @Override
                public Object callback(Object... params) {
                    try {
                        // Removes the files of the previous language package. A missing folder is
                        // logged, and the dialog still closes.
                        deleteRecursive(
                                new File(
                                        Constants
                                                .getPreviousResoursePath(getApplicationContext())));
                        appInfoManager.setLanguageJustchanged(false);
                    } catch (FileNotFoundException e) {
                        LogCatManager.printLog(e);
                    }
                    return true;
                }
            }, new Callback() {

                @Override
                public Object callback(Object... params) {
                    appInfoManager.setLanguageJustchanged(false);
                    return true;
                }
            });
            dialog.setTitle(data.getTitle());
            dialog.setPositiveButtonText(data.getPositiveButtonText());
            dialog.setNegativeButtonText(data.getNegativeButtonText());
            dialog.show(getFragmentManager().beginTransaction(),
                    "deleteLanguageTag1", true);
        }
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void onResourceNotFoundOrCorrupt(String... val) {

        try {
            if (val != null && val.length > 0)
                LogCatManager.printLog(val[0]);
            // Falls back to view 1 with request -1. Any failure there is printed and swallowed, so
            // this callback never throws.
            loadView(Constants.VIEWID_HOME, -1, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("Show", modulesArrayList + " " + modulesImageMissing);

    }

    @Override
    public boolean onLanguageChange(Object... val) {
        // val[0] is the language code. An optional non-null val[1] also marks that the settings
        // view should be shown, and a missing val[1] is tolerated.
        languageBeingDownloaded = (String) val[0];
        try {
            if (val[1] != null)
                goToSettingView = true;
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        // A package already on disk is switched to immediately and the continue flow is run again.
        // Otherwise a download starts and false is returned.
        if (isCurrentLanguagePackageAvailable(languageBeingDownloaded)) {
            afterLanguageChange();
            appInfoManager.setCurrentLanguage(languageBeingDownloaded);
            appInfoManager.setLanguageJustchanged(true);
            onContinueButtonListener();
            isclickingHistoryTab = true;
            return true;
        } else {
            downloadLanguagePackage(languageBeingDownloaded);
        }
        return false;
    }

    private void downloadLanguagePackage(String language) {

        Bundle args = new Bundle();
        ArrayList<String> urlsList = new ArrayList<String>();
        // The same package link is passed both as a one-item list and as a single URL. The fragment,
        // shown as CheckForUpdate shows it, hands its result to onActivityResult as request code 500.
        urlsList.add(baseBehavior.getPackageLinkFromLanguageCode(language));
        args.putStringArrayList("content_download_url_list", urlsList);
        args.putString("content_download_url", baseBehavior.getPackageLinkFromLanguageCode(language));
        args.putString("device_destination_file_path", Constants.getBaseResoursePath(getApplicationContext()));
        args.putInt("download_view_type", 0);
        args.putString("download_view_user_message", "Downloading Package...");
        UpdateDownloadManager downloadFragment = new UpdateDownloadManager();
        downloadFragment.setArguments(args);
        getFragmentManager().beginTransaction().replace(android.R.id.content, downloadFragment).commitAllowingStateLoss();

    }

    private boolean isCurrentLanguagePackageAvailable(String languageCode) {
        // A language counts as held while its guideline list is not yet imported: the home import
        // uses the TOC files up, so a language changed back to is downloaded again.
        File file = new File(Constants.getBaseResoursePath(getApplicationContext()) + File.separator + languageCode + "/TOCJson/guidelinesTOC.json");
        if (file.exists())
            return true;
        else
            return false;
    }

    @Override
    public void beforeLanguageChange(Object... val) {
        if (historyChangeFlag) {
            try {
                // The history is saved under the current language before it is cleared. An empty
                // history throws, is logged, and skips the clear.
                historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());
                historyManager.clear();
            } catch (EmptyHistoryException e) {
                LogCatManager.printLog(e);
            }
        }
    }

    @Override
    public void afterLanguageChange(Object... val) {
        // With history kept per language, the saved list is reloaded. Otherwise the in-memory
        // history is flushed.
        if (historyChangeFlag) {
            historyManager.loadHistory(appInfoManager.getCurrentLanguage());
        } else {
            historyManager.flush();
        }
    }

    @Override
    public void onLanguageChangeError(Object... val) {
        MessageAlertDialog dialog = new MessageAlertDialog();
        dialog.setPositiveButton(true);
        // val[0] holds the error text. It must be present, or this throws before the dialog shows.
        dialog.setMessage(val[0].toString());
        dialog.show(getFragmentManager(), "downloadDialog1");
        if (historyChangeFlag) {
            // Reloads the history without a language code, since the switch did not complete.
            historyManager.loadHistory();
        }
    }


    /**
     * This method will manage the download all gl dialog
     * e.g. download sucessful or not.
     */
    private void onDownloadError(final Intent dataIntent, final Object... msg) {

        // msg must hold at least one non-null element, because msg[0] is dereferenced. Temporary
        // downloads are cleared and the install is retried only when the positive button is
        // pressed.
        final MessageAlertDialog progressDialog = new MessageAlertDialog(msg[0].toString(), new Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... object) {
                if (HomeScreenDatabaseHandler.getInstance(TabletViewActivity.this.mainCtx) != null) {
                    HomeScreenDatabaseHandler.getInstance(TabletViewActivity.this.mainCtx).removeAllTempDownloadedGuidelines();
                }
                installGuideline(dataIntent);
                return true;
            }
        });
        progressDialog.setPositiveButton(true);
        progressDialog.show(getFragmentManager(), "downloadDialog1");
        // This reload runs as soon as the dialog is shown, without waiting for the user's answer.
        if (historyChangeFlag)
            historyManager.loadHistory();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        // KeyEvent.KEYCODE_BACK is 4. While the splash is visible, a back press is consumed here
        // (result stays true) and super is not called. A back or home key-down arms a delayed
        // finish(); other keys, such as the volume keys, clear it.
        if (!(Constants.splashVisible && (keyCode == KeyEvent.KEYCODE_BACK))) {
            // closeApp is static, so every instance of this activity shares it. A back key-up
            // clears it through onKeyUp.
            closeApp = keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME;
            // The activity finishes 1000 ms after this key-down unless a back key-up has reset
            // closeApp in the meantime.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (closeApp) {
                        finish();
                    }
                }
            }, 1000);
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // To differentiate between BACK- and HOME button
        if ((keyCode == KeyEvent.KEYCODE_BACK))
            closeApp = false;

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onException(Exception ex, int taskToDo) {
        LogCatManager.printLog(ex.getMessage());
        // Every code logs the message. Codes 100 and 102 also log the exception, and only 102
        // closes the activity. Other codes stop after the message.
        switch (taskToDo) {
            case 100:
                LogCatManager.printLog(ex);
                break;
            case 102:
                LogCatManager.printLog(ex);
                finish();
                break;
        }
    }

    @Override
    public void onPageChanged(boolean isNonHistoryButton) {
        nonHistoryButtonClick = true;
        // postHistorytabClick is always the inverse of isNonHistoryButton.
        postHistorytabClick = !isNonHistoryButton ? true : false;
        updateHistoryButton();
    }

    @Override
    public void onAppResume() {
    }
    private void doCheck() {
        mChecker.checkAccess(new MyLicenseCheckerCallback(this));
    }

    @Override
    public LicenseDialogBehavior getLicenseDialogBehavior() {
        return licenseDialogBehavior;
    }

    @Override
    public void displayResult(final String result, final int state) {
        // Runs on mHandler, which must be set before this call. Only state 1 stores the license
        // flag and starts the app; every other state does nothing.
        mHandler.post(new Runnable() {
            public void run() {

                switch (state) {
                    case 1:
                        proDialog.dismiss();
                        securedSharedPreferences.put("isLicenseChecked", "true");
                        triggerAppStart();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 1 builds the retry dialog and any other id builds the buy dialog; displayDialog maps
        // showRetry to 1 or 0. proDialog must already exist because it is dismissed before the
        // dialog is built.
        boolean retry = id == 1;
        proDialog.dismiss();
        return new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(licenseDialogBehavior.getTitle())
                .setMessage(retry ? licenseDialogBehavior.getRetryBody() : licenseDialogBehavior.getBody())
                .setPositiveButton(retry ? licenseDialogBehavior.getRetryText() : licenseDialogBehavior.getBuyText(),
                        new DialogInterface.OnClickListener() {
                            boolean mRetry;

                            // Copies the outer retry value into the listener so onClick can branch
                            // on it.
                            DialogInterface.OnClickListener init(boolean retry) {
                                mRetry = retry;
                                return this;
                            }

                            public void onClick(DialogInterface dialog, int which) {
                                // Retry shows a fresh progress dialog and checks again. Otherwise
                                // the store page for this package opens and the activity closes.
                                if (mRetry) {
                                    proDialog = ProgressDialog.show(TabletViewActivity.this, "", licenseDialogBehavior.getCheckingLicense());
                                    doCheck();
                                } else {
                                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri
                                            .parse("market://details?id=" + getPackageName()));
                                    startActivity(marketIntent);
                                    finish();
                                }
                            }
                        }.init(retry))
                .setNegativeButton(licenseDialogBehavior.getQuitText(),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).create();
    }

    @Override
    public void displayDialog(final boolean showRetry) {
        mHandler.post(new Runnable() {
            public void run() {
                setProgressBarIndeterminateVisibility(false);
                // The int passed here selects the dialog variant in onCreateDialog.
                showDialog(showRetry ? 1 : 0);
            }
        });
    }

    @Override
    public void onImprintTocItemClick(Target target) {
        postHistorytabClick = false;
        isclickingHistoryTab = false;
        loadView(target.getId(), Constants.VIEWID_MULTI_PAGE_IMPRESSUM, (Object[]) target.getExtras());
    }

    private Fragment getMultiPageImprintFragment(String fileName) {

        // Navigation that comes from the history tab must not push a new history entry, so the
        // save is skipped then.
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        multipageImprintFragment = new MultiPageImprint();
        Bundle data = new Bundle();
        data.putString("NumTree", fileName);
        multipageImprintFragment.setArguments(data);
        // The fragment is only created here. The caller is responsible for committing it.
        currentFragment = 24;
        return multipageImprintFragment;
    }

    private void loadImprintToc() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        imprintTocFragment = new ImprintToc();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(animSlideIn, animSlideOut);
        // commitAllowingStateLoss lets this run after onSaveInstanceState, but the transaction can
        // be lost if the activity is restored. addToBackStack lets back return to the previous
        // view.
        transaction.replace(com.brimemex.copd_pocket_novartis.R.id.frameTopContainer, imprintTocFragment).addToBackStack(null).commitAllowingStateLoss();
        currentFragment = HistoryBase.INFO_VIEW_IMPRESSUM_TOC;
        currentMasterView = Constants.VIEWID_MULTI_PAGE_IMPRESSUM;
        // The tab bar may not exist yet, so highlighting is skipped in that case.
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(Constants.VIEWID_MULTI_PAGE_IMPRESSUM);
    }

    @Override
    public void onFragmentStop() {
        nonHistoryButtonClick = true;
    }

    @Override
    public void dropdownItemClicked(final String hashId, int requestedFragment, String
            additionalInfo) {
        // Only ids containing "#View" load a fragment. All other ids are ignored.
        if (hashId.contains("#View")) {
            isclickingHistoryTab = false;
            onLoadFragment(requestedFragment, additionalInfo);
        }
    }


    @Override
    public void openPdfFile(String pdfPath) {
        Intent viewIntent = new Intent("android.intent.action.VIEW");

        File internalFile;
        if (pdfPath.contains("http://")) {
            viewIntent.setData(Uri.parse(pdfPath));
        } else {
            // Bare names are resolved inside the PDF directory. Paths that already contain the
            // package name are used as given.
            if (!pdfPath.contains(getPackageName())) {
                internalFile = new File(Constants.getPDFFilePath(TabletViewActivity.this) + File.separator + pdfPath);
                viewIntent.setDataAndType(Uri.parse("content://" + getPackageName() + ".FileContentProvider" + internalFile), "application/pdf");
            } else {
                internalFile = new File(pdfPath);
                viewIntent.setDataAndType(Uri.parse("content://" + getPackageName() + ".FileContentProvider" + internalFile), "application/pdf");
            }
        }

        // NO_HISTORY keeps the launched viewer out of the back stack once the user leaves it.
        viewIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        try {
            startActivity(viewIntent);
        } catch (ActivityNotFoundException e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mainCtx);
            builder.setTitle("App not found!");
            builder.setMessage("Download app");
            builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent marketIntent = new Intent("android.intent.action.VIEW");
                    marketIntent.setData(Uri.parse("market://search?q=pdf"));
                    try {
                        TabletViewActivity.this.startActivity(marketIntent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            });
            builder.setNegativeButton("Cancel", null);
            builder.create().show();
        }
    }

    private void sendPdfFile(String filePath, String recieverEmail, String CClist, String subject, String emailText) {
        // Sharing needs connectivity. Without it, only the internet error dialog is shown.
        if (networkManager.isConnectedToInternet()) {
            File internalFile;
            if (!filePath.contains(getPackageName())) {
                internalFile = new File(Constants.getPDFFilePath(TabletViewActivity.this) + File.separator + filePath);
            } else {
                internalFile = new File(filePath);
            }

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("plain/text");


            // Each address string is wrapped in a one-element array, so recieverEmail and CClist
            // each count as a single entry.
            sharingIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{recieverEmail});
            sharingIntent.putExtra(Intent.EXTRA_CC, new String[]{CClist});
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, emailText);
            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(internalFile));
            sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            try {
                startActivity(sharingIntent);
            } catch (ActivityNotFoundException e) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TabletViewActivity.this);
                builder.setTitle("App not found!");
                builder.setMessage("Download app");

                builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent marketIntent = new Intent("android.intent.action.VIEW");
                        marketIntent.setData(Uri
                                .parse("market://search?q=pdf"));
                        try {
                            TabletViewActivity.this.startActivity(marketIntent);
                        } catch (ActivityNotFoundException ignored) {
                        }

                    }
                });

                builder.setNegativeButton("Cancel", null);
                builder.create().show();

            }
        } else {
            showInternetErrorMsgDialog();
        }
    }


    public void sendPdfFile(String fileName) {
        if (networkManager.isConnectedToInternet()) {
            File internalFile;
            internalFile = new File(Constants.getPDFFilePath(TabletViewActivity.this) + File.separator + fileName);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("plain/text");
            sharingIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"recipient@mail.example"});
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "this is test");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Test email");
            // The attachment uses the "<package>.provider" authority, and the file path is
            // appended directly.
            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + getPackageName() + ".provider/" + internalFile));
            sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            try {
                startActivity(sharingIntent);
            } catch (ActivityNotFoundException e) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TabletViewActivity.this);
                builder.setTitle("App not found!");
                builder.setMessage("Download app");

                builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent marketIntent = new Intent("android.intent.action.VIEW");
                        marketIntent.setData(Uri
                                .parse("market://search?q=pdf"));
                        try {
                            TabletViewActivity.this.startActivity(marketIntent);
                        } catch (ActivityNotFoundException ignored) {
                        }

                    }
                });

                builder.setNegativeButton("Cancel", null);
                builder.create().show();

            }
        } else {
            showInternetErrorMsgDialog();
        }
    }

    private void installGuideline(Intent data) {
        System.out.println("");
        downloadItemList = (ArrayList<DownloadItem>) data.getSerializableExtra("guideline_download_item_list");
        // Nothing happens when the intent has no download list.
        if (downloadItemList != null) {
            addDownloadedGlToHomeScreen(data);
        }
    }

    private void addDownloadedGlToHomeScreen(Intent data) {
        // The list is read again from the intent and assumed non-null, so this must only be
        // reached after the check in installGuideline.
        downloadItemList = (ArrayList<DownloadItem>) data.getSerializableExtra("guideline_download_item_list");
        // The item count is stored before the asynchronous task starts working on the list.
        downloadItemLength = downloadItemList.size();
        new LogDownloadedGuideline().execute(downloadItemList);
    }

    // Opens the content view of the given guideline on the given page.
    public void onHomeInteractiveClick(String glId, int whichToc, String fileName) {
        // guidelineId is set before the content fragment is built.
        guidelineId = glId;
        onLoadSlaveView(getContentViewFragment(String.valueOf(glId), null, fileName, whichToc, 2, false), Constants.VIEWID_CONTENT_VIEW);
    }

    //method to handle the home item click.
    @Override
    public void onHomeItemClick(String requestedFragment, String additionalInfo) {
        onItemClicked(requestedFragment, additionalInfo);
    }

    @Override
    public void handleHomeFolderIconsClick(String homeScreenItemPosName) {
        showProgress(Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
        loadOnGuidelineIconClick(homeScreenItemPosName);
        // The progress dialog is hidden as soon as loadOnGuidelineIconClick returns.
        hideProgress();
    }

    private boolean loadSubjectAreaGLGrid(int guidelineGridView, String areaId, String areaName) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        Bundle data = new Bundle();
        switch (guidelineGridView) {

            case 1001:
                data.putInt("requestView", guidelineGridView);
                data.putString("subjectAreaID", areaId);
                data.putString("subjectAreaName", areaName);
                break;
            default:
                break;
        }
        // Colors are computed once from allGLToc and reused on later calls.
        clrsList = (clrsList == null) ? getColorsList(allGLToc) : clrsList;
        gridFragment = new GuidelineGridViewPagerFragment();
        gridFragment.setArguments(data);
        loadFragment(gridFragment);
        postHistorytabClick = true;
        currentFragment = HistoryBase.HOME_SCREEN;
        currentMasterView = Constants.VIEWID_LANDING_VIEW_PAGE;
        // The grid is not a single-guideline view, so both guideline ids are cleared.
        guidelineId = null;
        landingGuidelineId = null;
        // Always returns true.
        return true;
    }

    /**
     * Like loadSubjectAreaGLGrid, but shown as a dialog. No history is saved and
     * landingGuidelineId is left unchanged.
     */
    private boolean loadSubjectAreaDailogGLGrid(int guidelineGridView, String areaId, String areaName) {
        Bundle data = new Bundle();

        switch (guidelineGridView) {

            case 1001:
                data.putInt("requestView", guidelineGridView);
                data.putString("subjectAreaID", areaId);
                data.putString("subjectAreaName", areaName);
                break;
            default:
                break;
        }
        subjectAreaDialogFolder = new SubjectAreaDialogFolder();
        subjectAreaDialogFolder.setArguments(data);
        subjectAreaDialogFolder.show(getFragmentManager(), "folder");
        guidelineId = null;
        return true;
    }

    private void loadCustomGridFolderview(String listName) {
        customFolderViewDialogFragment = CustomFolderViewDialogFragment.newInstance(listName);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // show(ft, tag) commits the transaction itself.
        customFolderViewDialogFragment.show(ft, "Dialog");
    }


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
        currentMasterView = Constants.VIEWID_HOME;
        if(bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(Constants.VIEWID_HOME);
        if(isFullScreen)
            fullScreenMode();
        // Clearing both guideline IDs and setting isSubjecctArea marks the subject area context,
        // not a single guideline.
        guidelineId = null;
        landingGuidelineId = null;
        isSubjecctArea = true;
        if(adobeAnalyticsTracker.isOn()){
            sendAdobeAnalyticsScreenState(Constants.VIEWID_HOME);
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
        currentFragment = HistoryBase.EXTRA_HTML_VIEW;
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
                    if (sAItem.getViewID() == Constants.UTIL_EXTERNAL_LINK)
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
                    if (glItem.getViewID() == Constants.VIEWID_VIDEO_MANAGER)
                        loadView(Constants.VIEWID_VIDEO_MANAGER, 1001, true);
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
            loadView(Constants.VIEWID_HOME, -1,"");
        }
        GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);
        Bundle bundle = new Bundle();
        bundle.putString("ID", guidelineID);
        bundle.putString("NAME", glItem.getProductName());
        homeScreenFolder = new HomeScreenDialogFolder();
        homeScreenFolder.setArguments(bundle);
        homeScreenFolder.show(getFragmentManager(), "folder");
        if(bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(Constants.VIEWID_HOME);
        // 6002 and 142 record the folder dialog as the current master view and fragment.
        currentMasterView = Constants.VIEWID_FOLDER_VIEW_PAGE;
        currentFragment = HistoryBase.FOLDER_VIEW;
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
        onLoadMasterView(landingPageGridFragment,Constants.VIEWID_LANDING_VIEW_PAGE);
        if(bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(Constants.VIEWID_HOME);

        current_view = Constants.VIEWID_LANDING_VIEW_PAGE;
        currentFragment = HistoryBase.LANDING_PAGE_HOME;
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
        currentFragment = HistoryBase.INFO_VIEW_NEWS_TOOL_CONTENT;
        currentSlaveView = Constants.VIEWID_NEWSTOOL_CONTENT;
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
        currentMasterView = Constants.VIEWID_HOME;
        currentSlaveView = Constants.UTIL_WEB_VIEW_POP_UP;

    }

    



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
        current_view = Constants.VIEWID_HOME;
    }

    private void showToast(String message) {
        Toast.makeText(mainCtx, message, Toast.LENGTH_SHORT).show();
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
            current_view = Constants.VIEWID_DOWNLOAD_VIEW;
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
                || currentViewId == Constants.VIEWID_CUSTOM_CONTENT_VIEW
                || currentFragment == HistoryBase.NEW_CUSTOM_CONTENT_VIEW
                || currentFragment == HistoryBase.CONTENT_VIEW
                || currentViewId == Constants.VIEWID_MULTI_PAGE_IMPRESSUM
                || Constants.UTIL_EXTRA_WEB_VIEW == currentViewId
                || currentDetailFragment == HistoryBase.EXTRA_HTML_VIEW
                || currentViewId == Constants.VIEWID_VIDEO_DETAILS_VIEW) {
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
                    if (String.valueOf(Constants.VIEWID_HOME).equalsIgnoreCase(listOfView[i])) {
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
        if (currentMasterView != Constants.VIEWID_BOOKMARK) {
            onLoadMasterView(getBookmarksViewFragment(Integer.parseInt(itemType)), Constants.VIEWID_BOOKMARK);
        } else {
            // Bookmarks are already the master view (id 5), so the list is swapped without a slide
            // animation.
            onLoadMasterViewWithoutAnimation(getBookmarksViewFragment(Integer.parseInt(itemType)), Constants.VIEWID_BOOKMARK);
        }

        // The bookmarks list is loaded before the insert, and the return value is the database
        // handler's result.
        return NotesBookmarksDatabaseHandler.getInstance(mainCtx)
                .addBookmark(chapterNumber, chapterName, guidelineID,
                        itemType, language);
    }



    @Override
    public boolean addNote(String chapterNumber, String chaptername, String noteText, String guidelineID,
                           String tableName, String languageCode) {
        fromContentView = true;
        // View 4 is the notes list. When it is already shown it is reloaded without animation;
        // otherwise it is brought in with the usual transition. tableName must be numeric, or
        // parseInt throws before the note is stored.
        if (currentMasterView != Constants.VIEWID_NOTE) {
            onLoadMasterView(getNotesViewFragment(Integer.parseInt(tableName)), Constants.VIEWID_NOTE);
        } else {
            onLoadMasterViewWithoutAnimation(getNotesViewFragment(Integer.parseInt(tableName)), Constants.VIEWID_NOTE);
        }
        return NotesBookmarksDatabaseHandler.getInstance(mainCtx).addNote(chapterNumber, chaptername, noteText, guidelineID, tableName, languageCode);
    }

    @Override
    public boolean isBookmark(String chapterNumber, String guidelineID,
                              String tableName, String languageCode) {
        return NotesBookmarksDatabaseHandler.getInstance(mainCtx).isBookMark(chapterNumber, guidelineID, tableName, languageCode);
    }

    @Override
    public int deleteNote(String chapterNumber, String guidelineID, String tableName, String currentLanguageCode) {
        // Same view handling as in addNote. The reload happens before the row is deleted.
        if (currentMasterView != Constants.VIEWID_NOTE) {
            onLoadMasterView(getNotesViewFragment(Integer.parseInt(tableName)), Constants.VIEWID_NOTE);
        } else {
            onLoadMasterViewWithoutAnimation(getNotesViewFragment(Integer.parseInt(tableName)), Constants.VIEWID_NOTE);
        }
        return NotesBookmarksDatabaseHandler.getInstance(mainCtx).deleteNote(chapterNumber, guidelineID, tableName, currentLanguageCode);
    }

    @Override
    public boolean isNoted(String chapterNumber, String guidelineID, String tableName, String languageCode) {
        return NotesBookmarksDatabaseHandler.getInstance(mainCtx).isNoted(chapterNumber, guidelineID, tableName, languageCode);
    }

    @Override
    public String getNotedText(String chapterNumber, String guidelineID,
                               String tableName, String languageCode) {
        return NotesBookmarksDatabaseHandler.getInstance(mainCtx).getNoteText(chapterNumber, guidelineID, tableName, languageCode);
    }

    @Override
    public void onNewsItemClick(String htmlPage, int newsType) {
        // A news click is not a history-tab action, so both history flags are cleared before the
        // content loads.
        postHistorytabClick=false;
        isclickingHistoryTab=false;
        loadNewsContent(htmlPage, 3, newsType);
    }

    private String getGuidelineIDFromInteractive(String htmlPage) {
        return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance(mainCtx).getGuidelineIDFromToolHtmlPage(htmlPage));
    }

    private String getguidelineIDFromIdentifier(String tabIdentifier) {
        return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance(mainCtx).getProductsItemNumber(tabIdentifier));
    }

    @SuppressLint("CommitTransaction")
    private void showGuidelineDownloadPermissionPopup(final int viewId, String msgTitle, String msg, String msgPositiveBtnText, String msgNegativeBtnText, final GuidelineItem selectedGl) {
        MessageAlertDialog messageAlertDialog =
                new MessageAlertDialog(msg, new com.brimemex.supporting_modules.dialog.Callback() {
                    @Override
                    public Object callback(Object... params) {
                        // The download loader takes a list, so the single chosen guideline is
                        // wrapped in one.
                        ArrayList<GuidelineItem> selectedGuidelineListForDownload = new ArrayList<GuidelineItem>();
                        selectedGuidelineListForDownload.add(selectedGl);
                        TabletViewActivity.this.onLoadFragment(viewId, selectedGuidelineListForDownload);
                        return true;
                    }
                },
                        new com.brimemex.supporting_modules.dialog.Callback() {
                            @Override
                            public Object callback(Object... params) {
                                return true;
                            }
                        });
        // The title is optional; without one the dialog keeps its default.
        if (msgTitle != null)
            messageAlertDialog.setTitle(msgTitle);
        messageAlertDialog.setPositiveButtonText(msgPositiveBtnText);
        messageAlertDialog.setNegativeButtonText(msgNegativeBtnText);
        // Both download dialogs use the same fragment tag.
        messageAlertDialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }

    @SuppressLint("CommitTransaction")
    private void showAlertForDownloadremainningGuidelines(final ArrayList<GuidelineItem> selectedGuidelineListForDownload) {
        MessageAlertDialog messageAlertDialog =
                new MessageAlertDialog(CommonStringBehavior.getInstance().getRemainingGuidelinePopupMessage(), new com.brimemex.supporting_modules.dialog.Callback() {
                    @Override
                    public Object callback(Object... params) {
                        TabletViewActivity.this.downloadRemainningGuidelines(selectedGuidelineListForDownload);
                        return null;
                    }
                },
                        new com.brimemex.supporting_modules.dialog.Callback() {
                            @Override
                            public Object callback(Object... params) {
                                // Declining resets the pending-download flag and discards the
                                // temporarily downloaded guidelines. The connection is opened only
                                // around the single write.
                                tempdataManager.connectDB();
                                tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
                                tempdataManager.closeDB();
                                HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
                                return true;
                            }
                        });
        messageAlertDialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getYesButtonTitle());
        messageAlertDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
        messageAlertDialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }

    private void restartAppAfterContentUpdate() {
        // Static behaviour data and the "clear_cache" preferences are cleared before the restart,
        // so the restarted app builds its state from the updated content. apply() updates the
        // in-memory preferences at once and writes to disk in the background.
        Constants.clearBehaviorStaticData();
        SharedPreferences.Editor clearCache = getSharedPreferences("clear_cache", 0).edit();
        clearCache.clear();
        clearCache.apply();
        restartApp();
    }

    @Override
    public void onItemDeleted(String guidelineId, GuidelineGridAdapter adapter) {

    }

    @Override
    public void onBottomBarUpdated(Object... tabIdentifier) {
        // View 10 has its tab highlighted again after the bar is rebuilt. The history button is
        // refreshed in every case.
        if (currentMasterView == Constants.VIEWID_SETTING) {
            if (bottomTabBarView != null)
                bottomTabBarView.highLightTabBar(Constants.VIEWID_SETTING);
        }
        updateHistoryButton();
    }

    @Override
    public void onSingleTocItemClick(TocDataItemNode node, int viewId, int activityId, String guidelineID) {
        // Marks this as a normal navigation and clears the history-tab flags before loading.
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        isclickingHistoryTab = false;
        landingGuidelineId = guidelineID;
        guidelineId = guidelineID;
        // View 1 opens content in mode 2 unless tool navigation is enabled. Every other view
        // always opens in mode 3.
        if (viewId == Constants.VIEWID_HOME) {
            if (ToolsViewBehaviour.getInstance(mainCtx).isEnableToolNavigation()) {
                onLoadSlaveView(getContentViewFragment(guidelineID, node.toString(),
                        node.getHtmlPage(), 3, 3, false)
                        , Constants.VIEWID_CONTENT);
            } else {
                onLoadSlaveView(getContentViewFragment(guidelineID, node.toString(),
                        node.getHtmlPage(), 2, 2, false)
                        , Constants.VIEWID_CONTENT);
            }
        } else {
            onLoadSlaveView(getContentViewFragment(guidelineID, node.toString(),
                    node.getHtmlPage(), 3, 3, false)
                    , Constants.VIEWID_CONTENT);
        }
    }

    @Override
    public void onGuidelineTocItemClick(GuidelineSubjectAreaItem selectedItem, int viewId, int activityId) {
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        isclickingHistoryTab = false;
        guidelineId = selectedItem.id;
        isSubjecctArea = selectedItem.isSubjectArea;

        // A subject area opens its own TOC instead of a guideline TOC, and the flag is kept for
        // later checks.
        if (selectedItem.isSubjectArea) {
            loadSubjectAreaToc();
        } else {
            // The splash is loaded before the TOC so it is shown ahead of the guideline's
            // contents.
            if (TocViewBehaviour.getInstance(mainCtx).isShowSplashBeforeTOC()) {
                loadSplashView(guidelineId,-1);
            }
            onLoadMasterView(getGuidelineTocFragment(null), Constants.VIEWID_TOC);
        }
    }

    @Override
    public void takeScreenShots(boolean isViewVisible, View webview) {
        if (isViewVisible) {


            Date now = new Date();
            DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

            // The drawing cache is switched on only long enough to copy it into a separate bitmap.
            webview.setDrawingCacheEnabled(true);
            Bitmap b = Bitmap.createBitmap(webview.getDrawingCache());
            webview.setDrawingCacheEnabled(false);

            Calendar c = Calendar.getInstance();
            // The fields are not zero-padded, Calendar.HOUR runs 0 to 11 and Calendar.MONTH starts
            // at 0, so March appears as 2. Two shots taken in the same second get the same name,
            // and the later file replaces the earlier one.
            String TimeStamp = c.get(Calendar.HOUR) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND)
                    + "_" + c.get(Calendar.DAY_OF_MONTH) + "_" + c.get(Calendar.MONTH) + "_" + c.get(Calendar.YEAR);

            File screenShotFolder = new File(Constants.getBackupPath(), "ScreenShots");
            if (!screenShotFolder.exists())
                screenShotFolder.mkdirs();
            String reportName = "ScreenShots_" + TimeStamp + ".jpg";
            // Any failure while writing is printed and dropped, so the caller never learns whether
            // the file was written.
            try {
                FileOutputStream fos = new FileOutputStream(screenShotFolder.getPath() + File.separator + reportName);
                b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void transferData(boolean isError) {
        if (isError) {
            AppCommonUI.getInstance(mainCtx).getDesignInformation().getMainBar().setBgColor(new int[]{-65536});
        }
        tempdataManager.setBoolean("appDebugging", true);
        tempdataManager.closeDB();
    }

    @Override
    public TreeView<ContentNode> populateTreeView(int populatingFor, String guidelineId, Object... data) {
        TreeView<ContentNode> treeView = null;
        switch (populatingFor) {
            // The tests run in the order 4, 3, 2, so an id holding several of these digits takes
            // the first match; "32" gives an FAQ tree. An id with none of them, or a tocType other
            // than 0 or 1, returns null. data[0] must hold an Integer here, because data is not
            // checked for null or length in this case.
            case 1: {
                // The kind of tree depends on the digits found in the guideline id
                if (guidelineId.contains("4")) {

                    treeView = RatgeberMultiTocBehavior.loadRatgeberToc(mainCtx);
                } else if (guidelineId.contains("3")) {
                    int tocType = (int) data[0];
                    if (tocType == 1) {
                        treeView = FAQTocBehavior.loadFAQGeneralToc(mainCtx);
                    } else if (tocType == 0) {
                        treeView = FAQTocBehavior.loadFAQPathogenToc(mainCtx);
                    }
                } else if (guidelineId.contains("2")) {
                    int tocType = (int) data[0];
                    if (tocType == 0) {
                        treeView = FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx);
                    } else if (tocType == 1) {
                        treeView = FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx);
                    }
                }
                break;
            }
            case 2: {
                // A first value of 4 selects the classic-view tree. A missing or empty data array
                // falls through to the guideline's own content tree.
                if (data != null && data.length > 0 && (int) data[0] == 4) {
                    treeView = ClassicViewBehaviour.getInstance(mainCtx).loadTreeViewTocForClassicView();
                } else {
                    treeView = ContentViewBehavior.loadTreeViewToc(mainCtx, guidelineId);
                }
                break;
            }
        }
        return treeView;
    }

    private void showAdSlider(boolean IsvisAdSlider) {

        try {

            overlaySponsorView = (OverlaySponsorView) findViewById(com.brimemex.copd_pocket_novartis.R.id.ovrelaySponsor);
            sponsor = SponsorImageBehaviour.init();
            // The slider shows only when a sponsor exists, is enabled and the caller asks for it.
            // Otherwise it is made INVISIBLE, which keeps its layout space.
            if (sponsor != null && sponsor.isEnable() && IsvisAdSlider) {
                overlaySponsorView.setVisibility(View.VISIBLE);
                String sponsorImagePath = Constants.getAdSliderImagesPath(this) + "/" + sponsor.getSponsorImage(mainCtx) + ".png";

                if (!new File(sponsorImagePath).exists()) {
                }
                Drawable ContentImageDrawable = Drawable.createFromPath(Constants.getAdSliderImagesPath(this) + "/" + sponsor.getSponsorImage(mainCtx) + ".png");
                overlaySponsorView.setContentImageDrawable(ContentImageDrawable);
                String downArrowpath = Constants.getAdSliderImagesPath(this) + "/" + sponsor.getDownArrow();
                if (!new File(downArrowpath).exists()) {
                }
                // image height set
                overlaySponsorView.setOpenCloseButtonHeight((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, sponsor.getOpenCloseButtonSize(), getResources().getDisplayMetrics()));
                overlaySponsorView.setCloseSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAdSliderImagesPath(this) + "/" + sponsor.getDownArrow()));

                String upArrowString = Constants.getAdSliderImagesPath(this) + "/" + sponsor.getUpArrow();
                if (!new File(upArrowString).exists()) {
                }

                // image height set
                overlaySponsorView.setOpenCloseButtonHeight((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, sponsor.getOpenCloseButtonSize(), getResources().getDisplayMetrics()));
                overlaySponsorView.setOpenSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAdSliderImagesPath(this) + "/" + sponsor.getUpArrow()));
                overlaySponsorView.setManualOpen(true);
                overlaySponsorView.setAutomaticOpen(false);
                /*
                 *  setting counter and auto close for sponsor
                 */

                overlaySponsorView.setCounter(0);
                // A positive duration enables automatic opening with that countdown. Zero or less
                // leaves the counter at 0 and opening manual.
                if (sponsor.getDuration() > 0) {

                    overlaySponsorView.setCounter(sponsor.getDuration());
                    overlaySponsorView.setAutomaticOpen(true);
                } else {
                    overlaySponsorView.setAutomaticOpen(false);
                }
                // This block runs after the duration settings above and overrides them. When an
                // occurrence is configured, automatic opening depends only on this rule.
                if (sponsor.getShowOnOccurrence() != 0) {
                    /*
                     * open automatically on every n-th app start, once per run,
                     * unless the slider was closed before
                     */
                    if ((Constants.homeSponsorOpenState == 0 || Constants.homeSponsorOpenState == 100) && !Constants.ishomeSponsorAutomicOpenAfterOccurance && ((AppInfoManager.getInstance(this).getAppOpenCount() - 1) % sponsor.getShowOnOccurrence() == 0)) {
                        overlaySponsorView.setAutomaticOpen(true);
                        overlaySponsorView.setCounter(sponsor.getDuration());
                        // A zero duration with an occurrence match uses the open-and-close mode
                        // that has no countdown.
                        if (sponsor.getDuration() == 0)
                            overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(true);
                        else
                            overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                        Constants.ishomeSponsorAutomicOpenAfterOccurance = true;
                    } else {
                        overlaySponsorView.setAutomaticOpen(false);
                        overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                    }
                }

                overlaySponsorView.setOnViewOpenListener(new com.brimemex.supporting_modules.dialog.Callback() {

                    @Override
                    public Object callback(Object... params) {
                        // Opening resets the countdown to the configured duration. With no
                        // duration, every automatic open and close mode is switched off so the
                        // slider stays under manual control. State 100 still allows the occurrence
                        // rule.
                        if (sponsor.getDuration() > 0)
                            overlaySponsorView.setCounter(sponsor.getDuration());
                        else {
                            overlaySponsorView.setCounter(0);
                            overlaySponsorView.setAutomaticOpen(false);
                            overlaySponsorView.setAutomaticClose(false);
                            overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                        }
                        Constants.homeSponsorOpenState = 100;
                        return null;
                    }
                });
                overlaySponsorView.setOnViewCloseListener(new com.brimemex.supporting_modules.dialog.Callback() {

                    @Override
                    public Object callback(Object... params) {
                        // State 101 marks a closed slider. From then on the occurrence rule no
                        // longer opens it automatically for the rest of the process.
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


    /**
     * Replaces the current view with the new content view, titled from ClassicViewBehaviour.
     */
    private void loadClassicView() {
        hideHideView();

        // History is not saved when the switch comes from the history tab.
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        customContentViewFragment = com.brimemex.bb_modules.content.new_content_view.ContentView.newInstance("1.0.0.0", "1", 2, 4, ClassicViewBehaviour.getInstance(mainCtx).getTitle(), ClassicViewBehaviour.getInstance(mainCtx).isShowTileNavigationBar());
        onLoadSlaveView(customContentViewFragment, Constants.VIEWID_CLASSIC_VIEW);
        // The tracking fields are set only after the view has been loaded.
        currentFragment = HistoryBase.NEW_CUSTOM_CONTENT_VIEW;
        current_view = Constants.VIEWID_CLASSIC_VIEW;

    }

    /**
     * Background task that logs downloaded guidelines when download logging is enabled. isLogged
     * starts true and is never changed, so onPostExecute clears downloadItemList after every run,
     * even when logging is disabled.
     */
    private class LogDownloadedGuideline extends AsyncTask<ArrayList<DownloadItem>, Long, Boolean> {
        @Override
        protected void onPreExecute() {
            showProgress(Constants.getPleaseWaitMsg(getResources(), AppInfoManager.getInstance(mainCtx).getCurrentLanguage()));
            // Built on the UI thread so doInBackground can read the member ID and user name from
            // it.
            loginInfoManager = new LoginPrefrencesHandler(mainCtx);
            GuidelineLogManager.initializeGuidelineLogWebServiceConstants();
        }

        @SafeVarargs
        @Override
        protected final Boolean doInBackground(ArrayList<DownloadItem>... params) {
            boolean isLogged = true;

            if (GuidelineLogManager.isEnableGuidelineDownloadLog()) {
                ArrayList<DownloadItem> mDownloadItemList = params[0];
                String accessDate;

                // A null or empty list sends no log entries but still returns true.
                if (mDownloadItemList != null && mDownloadItemList.size() > 0) {
                    for (int downloadGLOrder = 0; downloadGLOrder < mDownloadItemList.size(); downloadGLOrder++) {
                        // Clears each item's temporary download record before its log entry is
                        // sent.
                        HomeScreenDatabaseHandler.getInstance(mainCtx).removeTempDownloadedGuideline(mDownloadItemList.get(downloadGLOrder).guidelineID);
                        GregorianCalendar calendar = new GregorianCalendar();
                        // GregorianCalendar months are zero-based, so one is added (March gives 2,
                        // passed as 3). The arguments go as year, day, month and must keep that
                        // order.
                        accessDate = giveLogDate(calendar.get(GregorianCalendar.YEAR), calendar.get(GregorianCalendar.DAY_OF_MONTH), (calendar.get(GregorianCalendar.MONTH) + 1));
                        String glLanguage = mDownloadItemList.get(downloadGLOrder).glLanguage;
                        String glLogName = mDownloadItemList.get(downloadGLOrder).guidelineLogName;
                        System.out.println("\nglLanguage:=" + glLanguage + "\nglLogName:-" + glLogName);

                        GuidelineLogManager.AuthenticateLogDownloadMaker(loginInfoManager.getUserMemberID(),
                                loginInfoManager.getUserName(), glLogName, accessDate, glLanguage, getAppCorrentVersion());

                    }
                }
            }

            return isLogged;
        }

        @Override
        protected void onPostExecute(Boolean isDownloaded) {
            super.onPostExecute(isDownloaded);
            if (isDownloaded) {
                downloadItemList = null;
                hideProgress();
            }
        }
    }


    private class DeleteHomeScreenItem extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(getPleaseWaitMsg(Constants.LANGUAGE_NAME));

        }

        /**
         * params[0] is the guideline ID. The guideline and its history are removed from the home
         * screen database before the TOC flag is cleared.
         */
        @Override
        protected Integer doInBackground(String... params) {
            String glID = params[0];

            HomeScreenDatabaseHandler.getInstance(mainCtx).deleteGuideline(glID);
            HomeScreenDatabaseHandler.getInstance(mainCtx).deleteGuidelineHistory(glID);

            // Mark the deleted guideline as no longer downloaded in the TOC list
            int tocLen = allGLToc.size();
            // Stops at the first match, so the flag is cleared on only one TOC entry per guideline
            // ID.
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

            // gridFragment can be null when the grid is not loaded. The count is refreshed on the
            // UI thread after the deletion has finished.
            if (gridFragment != null) {
                gridFragment.setAvailableGLCount();
            }

            hideProgress();


        }

    }

    /**
     * After a backup restore, rescans notes and bookmarks for the current language and stores
     * setNBA's result under "backup_restore".
     */
    private class RestoredDB extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(getPleaseWaitMsg(appInfoManager.getCurrentLanguage()));
        }

        @Override
        protected Void doInBackground(Void... params) {
            boolean isglrestore = setNBA();
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanBookmarks(Constants.LANGUAGE_NAME);
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanNotes(Constants.LANGUAGE_NAME);
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanToolBookmarks(Constants.LANGUAGE_NAME);
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanToolNotes(Constants.LANGUAGE_NAME);

            tempdataManager.connectDB();
            tempdataManager.setBoolean("backup_restore", isglrestore);
            tempdataManager.closeDB();
            new ArrayList<>();
            // The database is reconnected here and stays open after the task returns.
            tempdataManager.connectDB();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            hideProgress();
        }
    }

    /**
     * Unzips the bundled resources.zip into the base resource path, going through a temporary copy
     * on external storage and reporting progress.
     */
    private class UnzipExeternalData extends AsyncTask<Integer, Long, Boolean> {
        @Override
        protected void onPreExecute() {

            // Created here on the UI thread before doInBackground uses it.
            fileManager = new FileManager(mainCtx);

            super.onPreExecute();
            // Uses the device language for the wait message if the app supports it, otherwise the
            // app's default language.
            if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage())) {
                showProgressDialog(Constants.getPleaseWaitMsg(getResources(), Locale.getDefault().getLanguage()));
            } else {
                showProgressDialog(Constants.getPleaseWaitMsg(getResources(), baseBehavior.getDefaultLanguage()));
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {

            fileManager.createFolderOnSdCard();

            DownloadedFileManager dfilemanger = new DownloadedFileManager(mainCtx);
            boolean downState = dfilemanger.unzipDataFromAsset("resources.zip", Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator + "resources.zip", Constants.getBaseResoursePath(TabletViewActivity.this), new ProgressListener() {
                @Override
                public void onProgress(long progress, long total) {
                    publishProgress(progress, total);
                }
            });

            // The zip is deleted before its folder because File.delete removes only empty
            // directories. Both are removed whether or not the unzip succeeded.
            new File(Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator + "resources.zip").delete();
            new File(Environment.getExternalStorageDirectory() + File.separator + ".temp").delete();


            return downState;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            dismissProgress();
            // Runs whether or not the unzip succeeded. tempdataManager is assigned only after it
            // returns.
            onContinueButtonListener();
            tempdataManager = new TemporaryDataManager(mainCtx);
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            // values[0] is the progress and values[1] the total, in the order the ProgressListener
            // publishes them.
            updateProgress(values[0], values[1]);
            super.onProgressUpdate(values);
        }

    }

    /**
     * Reassigns guideline IDs in the notes/bookmarks table for three named sections: Faq to "3",
     * FachInfo to "2" and Ratgeber to "4".
     */
    private void updateNBGLIDForSTIKO() {
        NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("Faq", "3");
        NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("FachInfo", "2");
        NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("Ratgeber", "4");
    }


    private void sendAdobeAnalyticsScreenState(int viewId) {

        AdobeLogDataItem adobeLogDataItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(viewId));
        HashMap<String, Object> parameters = null;

        if (adobeLogDataItem != null) {
            String screenName = adobeLogDataItem.getViewName();
            String categoryName = null;
            parameters = new HashMap<>();
            categoryName = adobeLogDataItem.getCategoryName();
            parameters.put("@pageType", categoryName);
            parameters.put("@section", categoryName);

            adobeAnalyticsTracker.sendAnalyticsState(screenName, parameters);
            Log.d("Adobe Analytics", "Screen Name ->" + screenName + " Category Name ->" + parameters.get("@pageType"));

        }
    }

    /**
     * Callers must pass at least one action name. For viewId 2001 a second one, the video name, is
     * also read.
     */
    private void sendAdobeAnalyticsAction(int viewId, String... actionName) {

        AdobeLogDataItem adobeLogDataItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(viewId));
        HashMap<String, Object> parameters = null;
        String eventName;
        String categoryName = null;

        if (adobeLogDataItem != null) {
            eventName = adobeLogDataItem.getEventName();

            if (actionName[0] != null && !actionName[0].isEmpty() && actionName[0].length() > 0) {
                if (eventName.length() > 0) {
                    // An event name that already contains a colon gets the action appended
                    // directly, otherwise with " : " between. For example, "Open:" with "PDF"
                    // gives "Open:PDF", and "Open" with "PDF" gives "Open : PDF".
                    if (eventName.contains(":")) {
                        eventName = eventName + actionName[0];
                    } else {
                        eventName = eventName + " : " + actionName[0];
                    }
                } else {
                    // An empty configured event name is replaced by the action name itself.
                    eventName = actionName[0];
                }

            }

            parameters = new HashMap<>();


            categoryName = adobeLogDataItem.getCategoryName();

            // If the event name is still empty after merging, nothing is sent.
            if (eventName.length() > 0) {
                if (viewId == Constants.VIEWID_VIDEO_TUTORIAL) {
                    parameters.put("@video", actionName[1]);
                    adobeAnalyticsTracker.sendAnalyticsEvent(eventName, parameters);
                    Log.d("Adobe Analytics : ", "Video-> " + parameters.get("@video") + " Action-> " + eventName);
                } else {
                    // @category is added only when the category is non-empty. Otherwise the event
                    // is sent with an empty parameter map.
                    if (categoryName != null && categoryName.length() > 0) {
                        parameters.put("@category", categoryName);
                        Log.d("Adobe Analytics : ", "Category-> " + parameters.get("@category") + " Action-> " + eventName);
                        adobeAnalyticsTracker.sendAnalyticsEvent(eventName, parameters);
                    } else {
                        adobeAnalyticsTracker.sendAnalyticsEvent(eventName, parameters);
                        Log.d("Adobe Analytics : ", " Action-> " + eventName);
                    }
                }

            }
        }
    }

}
