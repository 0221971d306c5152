/*
 * Holds the app's shared constants: view ids, request and action codes, analytics screen names,
 * placeholder tokens and file names. It also holds mutable static state that initInitialData fills
 * from the behavioural JSON files on device storage. Most path helpers build locations under the
 * app's files directory plus the current language code from AppInfoManager, so changing the
 * language moves every per-language path at once. initInitialData must run before code reads the
 * Behaviour* JSON fields or calls getBackupPath, and clearBehaviorStaticData resets the module
 * singletons so they rebuild from fresh data. The remaining static helpers cover dialogs, the soft
 * keyboard, toasts, dp and pixel conversion, and HTML wrapping.
 */
package com.brimemex.behavior.appbehavior;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.IntDef;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.brimemex.app_start_modules.disclaimer.DisclaimerBehavior;
import com.brimemex.app_start_modules.rate_pop_up.RatePopupBehavior;
import com.brimemex.app_start_modules.subject_area_popup.SubjectAreaPopupViewBehavior;
import com.brimemex.app_start_modules.user_guide_tutorial.UserGuideBehaviour;
import com.brimemex.bb_modules.bookmarks.BookmarkBehavior;
import com.brimemex.bb_modules.bottom_tab_bar.TabBarBehavior;
import com.brimemex.bb_modules.content.content_view.ContentViewBehavior;
import com.brimemex.bb_modules.content.content_view.wordsToRecall.WordToRecallBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelinesInfoBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.GuidelinesExtraIconsBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.LandingPageBehavior;
import com.brimemex.bb_modules.imprint.common_behaviour.ImprintBehaviour;
import com.brimemex.bb_modules.infoview.bbtools.BBAppsBehaviour;
import com.brimemex.bb_modules.infoview.calendar.CalendarTocBehaviour;
import com.brimemex.bb_modules.infoview.how_to_use.HowToUseBehaviour;
import com.brimemex.bb_modules.infoview.infoviewscreen.InfoViewBehaviour;
import com.brimemex.bb_modules.infoview.jumping.CrossAppBehaviour;
import com.brimemex.bb_modules.infoview.settings.SettingBehaviour;
import com.brimemex.bb_modules.login.LoginBehaviour;
import com.brimemex.bb_modules.login.LoginPrefrencesHandler;
import com.brimemex.bb_modules.login.docheck.DocCheckBehavior;
import com.brimemex.bb_modules.newstool.NewsContentBehaviour;
import com.brimemex.bb_modules.newstool.NewsToolBehaviour;
import com.brimemex.bb_modules.newstool.NewsToolProfile;
import com.brimemex.bb_modules.notes.NotesBehavior;
import com.brimemex.bb_modules.search.SearchBehavior;
import com.brimemex.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import com.brimemex.bb_modules.toc.main_toc.TocBehavior;
import com.brimemex.bb_modules.toc.main_toc.ToolTOCItemDesign;
import com.brimemex.copd_pocket_novartis.GCMBehaviour;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.extra_modules.ad_slider.SponsorImageBehaviour;
import com.brimemex.extra_modules.classicView.ClassicViewBehaviour;
import com.brimemex.extra_modules.clockDrawing.DrawImageBehaviour;
import com.brimemex.extra_modules.email_alert.AlertEmailBehaviour;
import com.brimemex.extra_modules.glossar.GlossarBehavior;
import com.brimemex.extra_modules.member.MemberBehavior;
import com.brimemex.extra_modules.product.ProductBehavior;
import com.brimemex.extra_modules.sponsor.SponsorBehavior;
import com.brimemex.extra_modules.support.SupportBehaviour;
import com.brimemex.extra_modules.video_detail.VideoDetailsViewBehavior;
import com.brimemex.extra_modules.video_list.VideoManagerBehavior;
import com.brimemex.extra_modules.visionTest.VisionTest;
import com.brimemex.supporting_modules.bb_update_views.BBUpdateViewBehaviour;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.dialog.ProgressDialog;
import com.brimemex.supporting_modules.get_more_view.DownloadViewBehaviour;
import com.brimemex.supporting_modules.user_account.RegistrationBehavior;
import com.brimemex.supporting_modules.user_account.UserAccountCommonString;
import com.brimemex.supporting_modules.user_account.UserAccountSponsorBehavior;
import com.brimemex.supporting_modules.user_account.UserActivationBehavior;
import com.brimemex.supporting_modules.user_account.UserProfileViewBehavior;
import com.brimemex.supporting_modules.user_account.UserProfileViewerBehavior;
import com.brimemex.supporting_modules.utils.io.FontsOverride;
import com.brimemex.supporting_modules.utils.io.JSONReader;
import com.brimemex.tablet_view.AppViewType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * App-wide constants, resource paths and common UI helpers
 */
public class Constants {
    /**
     * Navigation action codes. ACTION_NONE is -1 so it cannot clash with the positive action
     * values 2006 and 2007.
     */
    public static final int ACTION_NEXT_NAVIGATION = 2006;
    public static final int ACTION_NONE = -1;
    public static final int ACTION_PREV_NAVIGATION = 2007;
    public static final String ALLTOC_LIST_SCREEN = "TOC";
    public static final String ALLTOOL_LIST_SCREEN = "Tools";
    public static final String ANALYTICS_VIEW = "analyticsView";
    /**
     * Values are only unique within their own group: 2 is also LOGIN_SUCCESS, TOOL and FONT_LARGE.
     * Compare a value only against constants of the same group.
     */
    public static final int Action = 2;
    public static final String BACKUP_VIEW = "backupView";
    public static final String BOOTTOM_BAR_VIEW = "BottomBarView";
    public static final int BUTTON_DROP_DOWN = 34;
    public static final int CLOSE_APP = 1034;
    public static final String CONTENT_UPDATE_VIEW = "contentUpdateView";
    public static final int CUSTOM_DIALOG = 1022;
    public static final int DATA_UPDATED_REQUEST_CODE = 478;
    public static final int DOWNLOAD = 101;
    public static final int DOWNLOAD_COMPLETE = 102;
    public static final int EXPANSION_FILE_DOWNLOAD_REQ_CODE = 1200;
    public static final int EXP_ONSTART_DETECT = 1;
    public static final String EXTERNAL_LINK_CLICKED_ACTION = "External link clicked";
    public static final String FILE_NAME = "manifest";
    public static final String FOLDER_NAME = "app_manifest";
    public static final String FOLDER_VIEW_PAGE_SCREEN = "FolderView";
    /**
     * Font size codes do not follow size order. MEDIUM is 0, SMALL is 1 and LARGE is 2, so code
     * must not rely on numeric comparison to rank sizes.
     */
    public static final int FONT_LARGE = 2;
    public static final int FONT_MEDIUM = 0;
    public static final int FONT_SMALL = 1;
    public static final String FONT_VIEW = "fontView";
    /**
     * GONE, INVISIBLE and VISIBLE (8, 4, 0) equal the values of View.GONE, View.INVISIBLE and
     * View.VISIBLE, so they can be passed straight to setVisibility.
     */
    public static final int GONE = 8;
    public static final int GUIDELINE_DOWNLOAD_REQUEST_CODE = 5000;
    public static final int GuideLine_ADD_REQUEST_CODE = 479;
    public static final int HISTORY_NEXT_CLICK = 200200;
    public static final int HISTORY_PREV_CLICK = 100100;
    public static final String IMPRINT_INFORMATION_TAG = "Information";
    public static final String INFO_CROSSAPP_SCREEN = "INFO CROSSAPP SCREEN";
    public static final int INVISIBLE = 4;
    public static final String LANGUAGE_VIEW = "languageView";
    public static final int LEGENDE_DIALOG = 1027;
    public static final int LOGIN_FAILED = 3;
    /**
     * Format pattern with two positional arguments. String.format(LOGIN_FILE_URL, "base/", "EN")
     * gives "base/EN/manifest.json", so the first argument must end with a separator.
     */
    public static final String LOGIN_FILE_URL = "%1$s%2$s/manifest.json";
    public static final int LOGIN_SUCCESS = 2;
    /**
     * Device layout codes; MOBILE is 0 and TABLET is 1, the same values as NEGATIVE and POSITIVE.
     */
    public static final int MOBILE = 0;
    public static final int MOBILE_DATA_ACCESS_ALERT_CODE = 160;
    public static final int NEGATIVE = 0;
    public static final int NEW_DOWNLOAD_MANAGER_REQUEST_CODE = 500;
    public static final String PLACEHOLDER_TAB_type = "@tabType";
    public static final String PLACEHOLDER_category = "@category";
    public static final String PLACEHOLDER_cmsID = "@cmsID";
    public static final String PLACEHOLDER_content_type = "@contentType";
    public static final String PLACEHOLDER_detail = "@detail";
    public static final String PLACEHOLDER_empty_screen = "@emptyScreen";
    public static final String PLACEHOLDER_externalLink = "@externalLink";
    public static final String PLACEHOLDER_fileName = "@fileName";
    public static final String PLACEHOLDER_guidelineID = "@guidelineID";
    public static final String PLACEHOLDER_guidelineName = "@guidelineName";
    public static final String PLACEHOLDER_htmlFileName = "@htmlFileName";
    public static final String PLACEHOLDER_isBookmarked = "@isBookmarked";
    public static final String PLACEHOLDER_isEmail = "@isEmail";
    public static final String PLACEHOLDER_isFlipPDF = "@isFlipPDF";
    public static final String PLACEHOLDER_isNoted = "@isNoted";
    public static final String PLACEHOLDER_isStatic = "@isStatic";
    public static final String PLACEHOLDER_login_status = "@loginStatus";
    public static final String PLACEHOLDER_numTree = "@numTree";
    public static final String PLACEHOLDER_pageName = "@pageName";
    public static final String PLACEHOLDER_pageType = "@pageType";
    public static final String PLACEHOLDER_pdf = "@pdf";
    public static final String PLACEHOLDER_referred_page = "@referredHtml";
    public static final String PLACEHOLDER_refreshed = "@refreshed";
    public static final String PLACEHOLDER_screenName = "@screenName";
    public static final String PLACEHOLDER_searched_text = "@searchedText";
    public static final String PLACEHOLDER_section = "@section";
    public static final String PLACEHOLDER_tab_type = "@tabType";
    public static final String PLACEHOLDER_type = "@type";
    public static final String PLACEHOLDER_video = "@video";
    public static final int POSITIVE = 1;
    public static final int REQUEST_LOGIN = 11002;
    /**
     * The leading space lets this suffix be appended straight to a name, for example "Notes" +
     * SELECTED_TAG gives "Notes selected"; UNSELECTED_TAG and TAb_SELECTED_NAME work the same way.
     */
    public static final String SELECTED_TAG = " selected";
    /**
     * Remote base locations. SERVER_URL ends with a slash so a relative file name can be appended
     * directly; SERVER_FOLDER_URL has no trailing slash, so callers must add one.
     */
    public static final String SERVER_BEHAVIOR_URL = "https://192.168.0.220/modules/android/BehavioralFile.json";
    public static final String SERVER_FOLDER_URL = "https://s3-eu-west-1.amazonaws.com/example-appsdata/gl_dummy_app/GLAccessControlMechanism/content";
    public static final String SERVER_URL = "https://s3-eu-west-1.amazonaws.com/example-appsdata/Modular+Apps/GLMoreTest/guidelines/";
    public static final int SHOW_CONTENT_UPDATE_LOGIN_REQUEST = 6666;
    public static final String SPLASH_SCREEN = "SplashScreen";
    public static final int STATE = 1;
    /**
     * STOP_ACTIVITY shares the value 1000 with UTIL_RATE. A switch that can receive both kinds of
     * code cannot tell them apart.
     */
    public static final int STOP_ACTIVITY = 1000;
    public static final int SWIPE_MAX_OFF_PATH = 250;
    public static final int SWIPE_MIN_DISTANCE = 270;
    public static final int SWIPE_THRESHOLD_VELOCITY = 200;
    public static final int TABBAR_BACK = 2005;
    public static final int TABBAR_NEXT = 2004;
    public static final int TABLET = 1;
    public static final int TAG_TITLE_CODE = 5005;
    public static final String TAb_SELECTED_NAME = " tab selected";
    public static final int TOC = 3;
    public static final int TOOL = 2;
    public static final String TOOL_LIST_SCREEN = "Tools";
    public static final String UNSELECTED_TAG = " Unselected";
    public static final int UPDATE_DOWNLOAD_MANAGER_REQUEST_CODE = 480;
    /**
     * The UTIL_ codes, VIEWID_ codes and dialog codes in the 1000 to 1036 range are interleaved,
     * and apart from the STOP_ACTIVITY and UTIL_RATE pair they do not repeat a value. A new code
     * in this range must be checked against all three groups.
     */
    public static final int UTIL_CLIENT_WEBSITE = 1003;
    public static final int UTIL_COMMING_SOON_POPUP = 1007;
    public static final int UTIL_CONTENT_UPDATE = 1015;
    public static final int UTIL_DOC_CHECK_EXTERNAL_LINK = 1014;
    public static final int UTIL_EMAIL_CONFIGURATION = 1013;
    public static final int UTIL_EXTERNAL_LINK = 1006;
    public static final int UTIL_EXTERNAL_LINK_HOME = 1012;
    public static final int UTIL_EXTERNAL_LINK_HOME_UPDATE_NOTIFICATION = 1024;
    /**
     * The three UTIL_ codes below 100 (27, 28 and 33) sit outside the main UTIL_ range; 33 also
     * appears as the start of VIEWID_SHOW_INIT_VIEW only by digits, not by value.
     */
    public static final int UTIL_EXTRA_WEB_VIEW = 27;
    public static final int UTIL_FEEDBACK = 1002;
    public static final int UTIL_ONE_BUTTON_ALERT = 1023;
    public static final int UTIL_PDF_FILE_OPEN = 28;
    public static final int UTIL_POP_UP = 1004;
    public static final int UTIL_PRINT_PDF = 1032;
    public static final int UTIL_RATE = 1000;
    public static final int UTIL_RECOMMEND = 1001;
    public static final int UTIL_SEND_EMAIL = 1016;
    public static final int UTIL_SEND_PDF = 1028;
    public static final int UTIL_SHARE_CONTENT = 1025;
    public static final int UTIL_SUPPORT_EMAIL = 1033;
    public static final int UTIL_WEB_VIEW_POP_UP = 33;
    public static final int VERSION_CHECK = 103;
    public static final int VIEWID_AUDIO_TUTORIAL = 2002;
    public static final int VIEWID_BBAPPS = 15;
    public static final int VIEWID_BB_UPDATE_VIEW = 2009;
    public static final int VIEWID_BOOKMARK = 5;
    public static final int VIEWID_CALENDAR = 17;
    public static final int VIEWID_CALL = 1031;
    public static final int VIEWID_CLASSIC_VIEW = 22;
    public static final int VIEWID_CONTENT = 9;
    public static final int VIEWID_CONTENT_TOOL_VIEW_WITH_WEBSERVICE = 5011;
    public static final int VIEWID_CONTENT_VIEW = 2008;
    public static final int VIEWID_CROSSAPP = 1005;
    public static final int VIEWID_CUSTOM_CONTENT_VIEW = 5010;
    public static final int VIEWID_CUSTOM_GRID_FOLDER_VIEW = 1020;
    public static final int VIEWID_DOWNLOAD_VIEW = 6003;
    public static final int VIEWID_DRAW_IMAGE = 3001;
    public static final int VIEWID_DUAL_SEARCH = 3003;
    /**
     * View ids are all distinct from one another. The large values 22222, 33333 and 111111 sit
     * well apart from the grouped ranges (1 to 92, 1000s, 2000s, 3000s, 4000s, 5000s, 6000s).
     */
    public static final int VIEWID_EMPTY_MASTERVIEW = 111111;
    public static final int VIEWID_ESC_CALENDAR = 1036;
    public static final int VIEWID_FACH_INFO_CONTENT_VIEW = 5006;
    public static final int VIEWID_FACH_INFO_TOC = 5002;
    public static final int VIEWID_FAQ_CONTENT_VIEW = 5005;
    public static final int VIEWID_FAQ_TOC = 5001;
    public static final int VIEWID_FOLDER_VIEW_PAGE = 6002;
    public static final int VIEWID_GLOSSOR = 20;
    public static final int VIEWID_HEALTH_CHECKUP = 1035;
    public static final int VIEWID_HISTORY = 6004;
    public static final int VIEWID_HOME = 1;
    public static final int VIEWID_HOW_TO_USE = 12;
    public static final int VIEWID_IMPRINT = 11;
    public static final int VIEWID_INFOVIEW = 6;
    public static final int VIEWID_INTERACTIVE_TOOLS_VIEW = 1019;
    public static final int VIEWID_LANDING_VIEW_PAGE = 3004;
    public static final int VIEWID_LIBRARY = 23;
    public static final int VIEWID_LIEFERE = 5009;
    public static final int VIEWID_LOGIN = 7;
    public static final int VIEWID_MEMBER = 19;
    public static final int VIEWID_MORE_GUIDELINE = 8;
    public static final int VIEWID_MULTI_PAGE_IMPRESSUM = 24;
    public static final int VIEWID_NEWSTOOL = 13;
    public static final int VIEWID_NEWSTOOL_CONTENT = 14;
    public static final int VIEWID_NOTE = 4;
    public static final int VIEWID_PDF_GENERATOR = 1021;
    public static final int VIEWID_PERTICULAR_TOOL_TOC = 1017;
    public static final int VIEWID_POWER_OFF = 1030;
    public static final int VIEWID_PRODUCT_PAGE = 25;
    public static final int VIEWID_QUICK_DRUG_VIEW = 29;
    public static final int VIEWID_RATGEBER_CONTENT_VIEW = 5004;
    public static final int VIEWID_RATGEBER_TOC = 5003;
    public static final int VIEWID_RESOURCE_CENTER_CONTENT_VIEW = 5007;
    public static final int VIEWID_RESOURCE_CENTER_TOC = 5008;
    public static final int VIEWID_SEARCH = 3;
    public static final int VIEWID_SETTING = 10;
    public static final int VIEWID_SHOW_INIT_VIEW = 33333;
    public static final int VIEWID_SOCIAL_MEDIA = 32;
    public static final int VIEWID_SPONSOR = 21;
    public static final int VIEWID_SUBJECT_AREA_HOME = 22222;
    public static final int VIEWID_SUBJECT_AREA_POPUP = 3002;
    public static final int VIEWID_SUPPORT = 18;
    public static final int VIEWID_TABBAR = 2003;
    public static final int VIEWID_TOC = 2;
    public static final int VIEWID_TOC_ALL_TOOL = 1018;
    public static final int VIEWID_TOOL_HTML_VIEW = 92;
    public static final int VIEWID_UA_ACCOUNT_ACTIVATION = 4001;
    public static final int VIEWID_UA_LOGIN = 4006;
    public static final int VIEWID_UA_PROFILE_VIEWER = 4005;
    public static final int VIEWID_UA_REGISTRATION = 4008;
    public static final int VIEWID_UA_SETTING = 4007;
    public static final int VIEWID_UA_SPONSOR_PROFILE = 4002;
    public static final int VIEWID_UA_USER_PROFILE = 4004;
    public static final int VIEWID_UA_WELCOME_PAGE = 4003;
    public static final int VIEWID_USERGUIDE = 16;
    public static final int VIEWID_VALDOXAN = 2010;
    public static final int VIEWID_VIDEO_DETAILS_VIEW = 31;
    public static final int VIEWID_VIDEO_LIST_TUTORIAL = 26;
    public static final int VIEWID_VIDEO_MANAGER = 30;
    public static final int VIEWID_VIDEO_TUTORIAL = 2001;
    public static final int VISIBLE = 0;

    public static final String BuildDate = "30-05-2018";
    // modular app version
    public static final String ModularBuildVersion = "6.30";
    // modular app version update number
    public static final int ModularBuildUpdateNumber = 600;
    /**
     * Evaluated once when the class loads, from the external storage root. It lies outside the
     * per-language tree that getResoursePath builds.
     */
    public final static String TestResourceData = Environment.getExternalStorageDirectory() + "/appTestData";

    /**
     * A compile-time constant, so any branch that tests it is fixed at compile time and can only
     * be switched by rebuilding.
     */
    public static final boolean TEST_MODE = false;

    /**
     * Mutable despite its name. In this class it is reassigned only in the non-multilingual branch
     * of initInitialData, so in a multilingual build it keeps "EN" unless other code sets it.
     */
    public static String LANGUAGE_NAME = "EN";
    public static String resourceNotFoundOrCorruptMsg = "Data is not available or corrupted! please reinstall app.";
    /**
     * flags to check appFirst Dialog
     */
    public static boolean appFirstDialogStatus = true;
    /**
     * These file names are non-final statics, so other code can reassign them at runtime;
     * CONTENT_UPDATE_NOTIFICATION_FILE_NAME holds the same text as the final
     * CONTENT_UPDATE_STATUS_SERVER_FILE_NAME.
     */
    public static String CONTENT_UPDATE_NOTIFICATION_FILE_NAME = "content_update_status.json";
    public static String CONTENT_UPDATE_STATUS_DEVICE_FILE_NAME = "device_content_update_status.json";
    public static String DATA_UPDATE_STATUS_SERVER_FILE_NAME = "data_update_status.txt";
    public static boolean isMultilingual = false;
    public static final boolean isProgressBarInBottom = false;
    /**
     * Stays empty until initInitialData copies the downloading base path from
     * DownloadViewBehaviour, so reading it earlier gives "".
     */
    public static String SERVER_CONTENT_URL = "";
    /**
     * Neither field is assigned in this class, so both start at the defaults false and 0.
     */
    public static boolean ishomeSponsorAutomicOpenAfterOccurance;
    public static int homeSponsorOpenState;
    public AppCompatActivity contextAppCompatActivity;
    /*  used for history navigation data */
    public static final int HOME_SCREEN_FOLDER_HISTORY = 6001;

    public static final String APP_UPDATE_STATUS_SERVER_FILE_NAME = "app_update_status.json";

    /**
     * Two-argument format patterns. For example, String.format(CONTENT_UPDATE_NOTIFICATION_URL,
     * "base/", "EN") gives "base/EN/content_update_status.json", the same file name as
     * CONTENT_UPDATE_STATUS_SERVER_FILE_NAME.
     */
    public static final String CONTENT_UPDATE_DATA_URL = "%1$s%2$s/";
    public static final String CONTENT_UPDATE_NOTIFICATION_URL = "%1$s%2$s/content_update_status.json";
    public static final String CONTENT_UPDATE_STATUS_SERVER_FILE_NAME = "content_update_status.json";
    public static final String CONTENT_UPDATE_GET_MORE_FILENAME_PREFIX = "getMore_";
    /**
     * Keys of the behavioural file. initInitialData looks up APP_MODULE first, then the module
     * keys inside that object; each must exist or startup fails.
     */
    private static final String APP_MODULE = "appModules";
    public static final String HOW_TO_USE = "HowToUse";
    public static final String CONTENTMODULE = "Content";
    private static final String LOGINMODULE = "Login";
    private static final String EXTRA = "Extra";
    private static final String NEWS_TOOLS = "NewsTools";
    private static final String HOME_VIEW_CONTROLLER = "Home";
    private static final String OTHER_MODULES = "OtherModules";
    /**
     * The leading space lets this be appended to another label without extra formatting.
     */
    public static final String GL_ICON_IMAGES = " GL Icon Images";

    /**
     * Login results as strings, compared with equals rather than ==. Their values do not match the
     * int codes LOGIN_SUCCESS (2) and LOGIN_FAILED (3).
     */
    public static final String LOGIN_OK = "1";
    public static final String LOGIN_CANCEL = "2";
    public static final String LOGIN_ERROR = "3";
    public static final long STANDARD_DOWNLOAD_FILE_SIZE = 31457280L;
    /**
     * Analytics screen names start with these defaults; setGoogleAnalyticsScreenName overwrites
     * most of them from the configured array. HOME_SCREEN is never overwritten there.
     */
    public static String HOME_SCREEN = "Home";
    public static String TOC_LIST_SCREEN = "TOC";
    public static String TOC_CONTENT_SCREEN = "Content";
    public static String TOOL_CONTENT_SCREEN = "Interactive";
    /**
     * The trailing space is part of the value, so callers can append a search type directly.
     */
    public static String FullText_SEARCH_SCREEN = "Full text ";
    public static String INDEX_SEARCH_SCREEN = "Index";
    public static String SEARCH_SCREEN = "SearchScreen";
    public static String NOTE_SCREEN = "Notes";
    public static String BOOKMARK_SCREEN = "Bookmarks";
    public static String INFO_SCREEN = "Information";
    public static String INFO_SUPPORT_SCREEN = "SupportFragment";
    public static String INFO_MEMBER_SCREEN = "MemberPage";
    public static String INFO_BBTOOL_SCREEN = "BBApps";
    public static String INFO_NEWSTOOL_SCREEN = "News Tool";
    public static String INFO_NEWS_SCREEN = "News";
    public static String INFO_NEWSTOOL_CONTENT_SCREEN = "NewsContent";
    public static String INFO_IMPRINT_SCREEN = "Imprint";
    public static String INFO_CALENDAR_SCREEN = "Calendar";
    public static String INFO_LEIFERE_SCREEN = "Lieferengpaesse";
    public static String CLICK_EVENT = "CLICK EVENT";
    public static String SUB_CLICK_EVENT = "SUB_CLICK EVENT";
    public static String LOGIN_SCREEN = "login";

    /**
     * Log tag; setGoogleAnalyticsScreenName writes the same text back, so its value stays constant
     * in practice.
     */
    public static String TAG = "ModulesIntegration";

    public static String SUBJECT_AREA_VIEW = "subjectArea";
    public static String BUTTON_CLICKED_NAME = " button clicked";
    public static Activity downloadingContext;
    /**
     * Filled only by setItemsInSinglePage; until that runs it reads 0.
     */
    public static int itemsinSGLPage;
    public static boolean splashVisible;
    /**
     * All JSON holders below are null until initInitialData runs, and clearBehaviorStaticData does
     * not clear them, so they keep the previous content until the next initInitialData.
     */
    public static JSONObject MultiLangObject;
    public static JSONObject BehavioralFileObject;
    public static JSONObject BehaviouralAppModuleObject;
    public static JSONObject BehaviouralAppModuleUserGuideObject;
    public static JSONObject BehaviouralAppModuleContentObject;
    public static JSONObject BehaviouralAppModuleLoginObject;
    /**
     * Parsed from newRequirement.json in the current language folder, separately from the main
     * behavioural file.
     */
    public static JSONObject NewRequirementsBehaviouralAppModules;


    public static JSONObject BehaviouralAppModuleExtraObject;

    public static JSONObject BehaviouralAppModuleNewsToolObject;
    public static JSONObject BehaviouralAppModuleOtherObject;
    public static JSONObject BehaviourAppModuleHomeObject;
    /**
     * Assigned in initInitialData and read by getBackupPath. getBackupPath throws
     * NullPointerException if called first.
     */
    private static SettingBehaviour settingBehaviour;
    /**
     * Private screen names whose defaults apply only until setGoogleAnalyticsScreenName replaces
     * them from the configured array.
     */
    private static String MORE_GUIDELINE_SCREEN = "More Guideline SCREEN";
    private static String USER_GUIDE = "UserGuide";
    private static String INFO_SETTINGS_SCREEN = "Settings";
    private static String INFO_SPONSOR_SCREEN = "Sponsor";
    private static String INFO_HELP_SCREEN = USER_GUIDE;
    private static String INFO_GLOSSOR_SCREEN = "GlossaryPage";
    private static String VIDEO_LIST_SCREEN = "Video List";
    private static String INFO_VIDEO_SCREEN = "Video View";
    private static String LANDING_PAGE_SCREEN = "Guideline Landing Page";
    private static String UI_EVENT = "UI EVENT";
    private static String CONTENT_EVENT = "CONTENT EVENT";
    /**
     * The private screen-name copies may be reassigned from the analytics array, while the public
     * final values beside them never change. Code that needs a fixed protocol, action or address
     * should read the final ones.
     */
    private static String APDocCheckLoginProtocolScreen = "doccheck";
    public static final String APDocCheckLoginProtocol = "doccheck";

    private static String APDocCheckLoginActionScreen = "login";
    public static final String APDocCheckLoginAction = "login";
    public static final String APDocCheckLoginUrl = "https://login.doccheck.com";
    /**
     * These stay null until setGoogleAnalyticsScreenName runs with a non-null array.
     */
    private static String INFO_IMPRINT_CONTENT_SCREEN;
    private static String PRODUCTION_PAGE_SCREEN;
    private static String PDF_PAGE_SCREEN;
    private static String LEGAL_INFO_SCREEN;
    public static String DRUG_VIEW_SCREEN;
    private static String LOGIN_VIEW_SCREEN;
    private static String VALDOXAN_VIEW_SCREEN;
    private static String CONTENT;
    public static String BACKUP_FOLDER;
    /**
     * A mutable flag; other code may switch it at runtime.
     */
    public static boolean TAKE_SCREEN_SHOTS = false;
    /**
     * news nodes, kept separately for BB and client
     */
    private static ArrayList<NewsToolProfile> allBBNewsnodes;
    /**
     * Setters store the list reference they are given, so changes made by the caller stay visible
     * through the getters.
     */
    private static ArrayList<NewsToolProfile> allClientNewsNodes;
    private static ArrayList<NewsToolProfile> newShowNodes;
    /**
     * A JSON document built by concatenation that describes an edit text, two buttons and a
     * separator flag. Editing it must keep the escaped quotes and commas valid JSON. fontSize is a
     * number in popupEditText and a string in the two buttons, so any reader must accept both
     * forms.
     */
    public static String emailAlertExtraKeys = "" +
            "{\"popupEditText\": {\n" +
            "          \"enable\": true,\n" +
            "          \"text\": \"\",\n" +
            "          \"hintText\": \"Additional Text here\",\n" +
            "          \"bgColor\": [\n" +
            "            \"#e5e5e5\"\n" +
            "          ],\n" +
            "          \"textColor\": [\n" +
            "            \"#002f51\"\n" +
            "          ],\n" +
            "          \"gravity\": \"center\",\n" +
            "          \"fontSize\": 15,\n" +
            "          \"fontFamily\": \"\",\n" +
            "          \"fontWeightBold\": false,\n" +
            "          \"radius\": [\n" +
            "            5\n" +
            "          ],\n" +
            "          \"strokeColor\": [\n" +
            "            \"#ffffff\",\"#136f76\",\"#ffffff\",\"#136f76\"" +
            "          ],\n" +
            "          \"strokeWidth\": [\n" +
            "            50,0,50,0\n" +
            "          ],\n" +
            "          \"padding\":[\n" +
            "            0,0,0,0\n" +
            "          ]\n" +
            "        }, \"sendEmailTextButton\": {\n" +
            "          \"enable\": true,\n" +
            "          \"text\": \"Send as text by mail\",\n" +
            "          \"bgColor\": [\n" +
            "           \"#ffffff\"\n" +
            "          ],\n" +
            "          \"textColor\": [\n" +
            "            \"#0000ff\"\n" +
            "          ],\n" +
            "          \"fontFamily\": \"\",\n" +
            "          \"fontSize\": \"15\",\n" +
            "          \"strokeColor\": [\n" +
            "            \"#136f76\",\"#136f76\",\"#136f76\",\"#136f76\"\n" +
            "          ],\n" +
            "          \"strokeWidth\": [\n" +
            "            0,5,0,5\n" +
            "          ]\n" +
            "        },\n" +
            "        \"printButton\": {\n" +
            "          \"enable\": true,\n" +
            "          \"text\": \"Print\",\n" +
            "          \"bgColor\": [\n" +
            "            \"#ffffff\"\n" +
            "          ],\n" +
            "          \"textColor\": [\n" +
            "            \"#0000ff\"\n" +
            "          ],\n" +
            "          \"fontFamily\": \"\",\n" +
            "          \"fontSize\": \"15\",\n" +
            "          \"strokeColor\": [\n" +
            "            \"#136f76\",\"#136f76\",\"#136f76\",\"#136f76\"\n" +
            "          ],\n" +
            "          \"strokeWidth\": [\n" +
            "            0,5,0,5\n" +
            "          ]\n" +
            "        },\n" +
            "        \"showSeparatorAboveTopButton\":true \n" +
            "}";
    /**
     * Not assigned in this class; it stays null until other code sets it.
     */
    public static String APP_NAME;

    /**
     * Loads start-up configuration. It first parses multiLang.json from the base folder, which
     * does not depend on the language. Then it picks the current language, and only after that
     * reads the per-language behavioural files. That order matters because every per-language path
     * embeds the language chosen here.
     */
    public static void initInitialData(AppCompatActivity context) {
        AppInfoManager appInfoManager = AppInfoManager.getInstance(context);
        try {
            MultiLangObject = JSONReader.readJsonFileToObject(Constants.getBaseBehaviouralFilePath(context));
            BaseBehavior baseBehavior = BaseBehavior.getInstance();
            isMultilingual = baseBehavior.isMultilingual();
            // The language is chosen only while getFirstOpenStatus() is false. After that the
            // stored language is left as it is.
            if (!appInfoManager.getFirstOpenStatus()) {
                if (isMultilingual) {
                    // In a multilingual app an empty stored language is filled from the device
                    // locale if that language is available. For example, device "de" becomes "DE".
                    // Otherwise the configured default is used. A non-empty stored language is
                    // kept.
                    if (appInfoManager.getCurrentLanguage().equals("") && baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage()))
                        appInfoManager.setCurrentLanguage(Locale.getDefault().getLanguage().toUpperCase());
                    else if (appInfoManager.getCurrentLanguage().equals(""))
                        appInfoManager.setCurrentLanguage(baseBehavior.getDefaultLanguage());
                } else {
                    // A single-language app always resets to the default language and mirrors it
                    // into LANGUAGE_NAME on every call made while the first-open status is false.
                    appInfoManager.setCurrentLanguage(baseBehavior.getDefaultLanguage());
                    Constants.LANGUAGE_NAME = appInfoManager.getCurrentLanguage();
                }
            }


            Constants.NewRequirementsBehaviouralAppModules = JSONReader.readJsonFileToObject(Constants.getNewRequirementBehavioralFilePath(context));


            Constants.BehavioralFileObject = JSONReader.readJsonFileToObject(Constants.getBehavioralFilePath(context));
            // getJSONObject throws JSONException for a missing key, which the catch turns into a
            // RuntimeException. Every module key (Login, UserGuide, Content, Extra, NewsTools,
            // OtherModules, Home) must therefore exist.
            BehaviouralAppModuleObject = BehavioralFileObject.getJSONObject(Constants.APP_MODULE);
            BehaviouralAppModuleLoginObject = BehaviouralAppModuleObject.getJSONObject(Constants.LOGINMODULE);
            // Must be assigned before the next screen-name step and before any getBackupPath call,
            // both of which read settingBehaviour.
            settingBehaviour = SettingBehaviour.getInstance(context);
            BehaviouralAppModuleUserGuideObject = BehaviouralAppModuleObject.getJSONObject("UserGuide");
            BehaviouralAppModuleContentObject = BehaviouralAppModuleObject.getJSONObject(Constants.CONTENTMODULE);
            BehaviouralAppModuleExtraObject = BehaviouralAppModuleObject.getJSONObject(Constants.EXTRA);
            BehaviouralAppModuleNewsToolObject = BehaviouralAppModuleObject.getJSONObject(Constants.NEWS_TOOLS);
            BehaviouralAppModuleOtherObject = BehaviouralAppModuleObject.getJSONObject(Constants.OTHER_MODULES);
            BehaviourAppModuleHomeObject = BehaviouralAppModuleObject.getJSONObject(Constants.HOME_VIEW_CONTROLLER);
            // Replaces the default analytics screen names with the configured ones; a null list
            // keeps the defaults.
            setGoogleAnalyticsScreenName(settingBehaviour.getAnalyticsScreenNameList());
            SERVER_CONTENT_URL = DownloadViewBehaviour.getInstance(context).getDownloadingBasePath();
            FontsOverride.populateFonts(context);

        } catch (IOException | JSONException e) {
            // Any read or parse failure aborts start-up with an unchecked exception after the
            // stack trace is logged, leaving the fields assigned so far in place.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Synchronized on the Constants class. It resets each module singleton so the next getInstance
     * rebuilds it from the files, for example after the language changes. It does not clear
     * Constants' own static JSON fields, so initInitialData must run again to refresh them.
     */
    public static synchronized void clearBehaviorStaticData() {
        AppCommonUI.reset();
        AppUpdateStatusBehaviour.reset();
        BaseBehavior.reset();
        BBAppsBehaviour.reset();
        BookmarkBehavior.reset();
        CalendarTocBehaviour.reset();
        ContentViewBehavior.reset();
        CommonStringBehavior.reset();
        DownloadViewBehaviour.reset();
        CrossAppBehaviour.reset();
        DeleteLangDataDialogBehavior.reset();
        DeleteNoteBehavior.reset();
        DisclaimerBehavior.reset();
        DocCheckBehavior.reset();
        DownloadNewPackageDialogBehavior.reset();
        ExternalLinkBehavior.reset();
        GCMBehaviour.reset();
        GlossarBehavior.reset();
        HistoryDialogBehavior.reset();
        HowToUseBehaviour.reset();
        ImprintBehaviour.reset();
        InfoViewBehaviour.reset();
        LandingPageBehavior.reset();
        LoginBehaviour.reset();
        MemberBehavior.reset();
        NewsContentBehaviour.reset();
        NewsToolBehaviour.reset();
        NotesBehavior.reset();
        ProductBehavior.reset();
        GuidelineHomeViewBehaviour.reset();
        SearchBehavior.reset();
        SettingBehaviour.reset();
        SocialMediaPopupViewBehavior.reset();
        SponsorBehavior.reset();
        SubjectAreaPopupViewBehavior.reset();
        SupportBehaviour.reset();
        TabBarBehavior.reset();
        TocViewBehaviour.reset();
        // The unqualified ToolsHandler has no import, so it resolves to the class in this package.
        // The fully qualified call further down resets a different class in the dataholders
        // package.
        ToolsHandler.reset();
        UserGuideBehaviour.reset();
        VideoViewBehaviour.reset();
        CustomContentBehavior.reset();
        CustomContentBehavior.reset();
        SubjectAreaTOCViewBehaviour.reset();
        GuidelinesInfoBehaviour.reset();
        GuidelinesExtraIconsBehaviour.reset();
        BitmapsHolder.reset();
        NewsTocBehaviour.reset();
        UpdatesViewBehavior.reset();
        com.brimemex.supporting_modules.dataholders.ToolsHandler.reset();
        DrawImageBehaviour.reset();
        UserAccountSponsorBehavior.reset();
        TocBehavior.reset();
        LoginPrefrencesHandler.reset();
        ToolTOCItemDesign.reset();
        RatePopupBehavior.reset();
        ClassicViewBehaviour.reset();
        VideoManagerBehavior.reset();
        AlertEmailBehaviour.reset();
        WordToRecallBehaviour.reset();
        ExtraHtmlViewBehavior.reset();
        CustomFolderViewBehavior.reset();
        ValdoxanViewBehavior.reset();
        BBUpdateViewBehaviour.reset();
        FachInfoTocBehavior.reset();
        LoginBehaviour.reset();
        UserProfileViewBehavior.reset();
        UserActivationBehavior.reset();
        UserActivationBehavior.reset();
        RegistrationBehavior.reset();
        UserAccountCommonString.reset();
        UserProfileViewerBehavior.reset();
        VideoDetailsViewBehavior.reset();
        VisionTest.reset();
        ValdoxanExternalViewBehavior.reset();
    }

    /**
     * Reads the whole file line by line and adds "\n" after every line, so the result always ends
     * with a newline even if the file does not. An empty file gives "". Any exception, including a
     * missing file, is logged and null is returned.
     */
    public static String getJsonString(File jsonFile) {
        String json = null;
        try {
            BufferedReader bReader = new BufferedReader(new FileReader(jsonFile), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bReader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            json = sb.toString();
            bReader.close();
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }
        return json;
    }

    /**
     * Builds an abbreviation-to-description map from Abbreviations_<guidelineID>.json in the
     * current language. A duplicate "abbr" keeps the last description. A null or empty array gives
     * an empty map. If an entry lacks a key, the entries read before it are still returned.
     */
    public static HashMap<String, String> initAbbrList(AppCompatActivity context, String guidelineID) {
        HashMap<String, String> abbrHashList = new HashMap<>();
        try {
            JSONArray arr = JSONReader.readExternalJsonFileToArray(Constants.getAbbrFilePath(context, guidelineID));
            if (arr != null && arr.length() > 0) {
                for (int abbrNo = 0; abbrNo < arr.length(); abbrNo++) {
                    JSONObject abbrObj = arr.getJSONObject(abbrNo);
                    abbrHashList.put(abbrObj.getString("abbr"), abbrObj.getString("description"));
                }
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return abbrHashList;
    }


    /**
     * Copies every key of Tip_1.json into a map. On a read or parse failure the map holds whatever
     * was copied before the error, possibly nothing.
     */
    public static HashMap<String, String> initTipList(AppCompatActivity appCompatActivity) {
        HashMap<String, String> abbrHashList = new HashMap<>();
        try {
            JSONObject obj = JSONReader.readJsonFileToObject(Constants.getTipFilePath(appCompatActivity));
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                abbrHashList.put(key, obj.getString(key));
            }

        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return abbrHashList;
    }

    /**
     * return "please wait" message for the given language code, English by default
     */
    public static String getPleaseWaitMsg(Resources resources, String languageCode) {
        // Only the exact upper-case codes match, so "DE" gives German while "de" or any other code
        // falls back to English. languageCode must not be null because equals is called on it.
        if (languageCode.equals("EN")) {
            return resources.getString(R.string.EN_please_wait);
        } else if (languageCode.equals("DE")) {
            return resources.getString(R.string.DE_please_wait);
        } else {
            return resources.getString(R.string.EN_please_wait);
        }
    }

    public static ArrayList<NewsToolProfile> getAllBBNewsnodes() {
        return allBBNewsnodes;
    }

    public static void setAllBBNewsnodes(ArrayList<NewsToolProfile> allBBNewsnodes) {
        Constants.allBBNewsnodes = allBBNewsnodes;
    }

    public static ArrayList<NewsToolProfile> getAllClientNewsNodes() {
        return allClientNewsNodes;
    }

    public static void setAllClientNewsNodes(ArrayList<NewsToolProfile> allClientNewsNodes) {
        Constants.allClientNewsNodes = allClientNewsNodes;
    }

    public static boolean inLandscapeMode(Context context) {
        // Orientations other than landscape, including undefined, return false.
        return context.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;
    }

    public static BitmapsHolder getBitmapsHolder(Activity activity) {
        return BitmapsHolder.findOrCreateBitmapHolder(activity);
    }

    /**
     * Uses the platform FragmentManager, not the support one, so it finds only fragments added
     * through getFragmentManager, as loadFragment does.
     */
    public static Fragment findFragmentByTag(AppCompatActivity context, String className) {
        return context.getFragmentManager().findFragmentByTag(className);
    }

    /**
     * Despite the parameter name, this converts a dp value to pixels. At density 2.0, 16 gives 32.
     * The int cast truncates: at density 1.5, 3 gives 4, while dpToPx rounds the same input to 5.
     */
    public static int getDpValue(AppCompatActivity context, int pixles) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixles, displayMetrics);
    }

    /**
     * Builds filesDir/<language>, for example ".../files/EN". All per-language helpers below
     * append to it, so they read the language at call time.
     */
    public static String getResoursePath(AppCompatActivity context) {
        AppInfoManager appInfoManager = AppInfoManager.getInstance(context);
        return (context.getFilesDir().getPath() +
                File.separator + appInfoManager.getCurrentLanguage());
    }

    public static String getBehavioralFilePath(AppCompatActivity context) {
        return getResoursePath(context) +
                "/BehavioralFile/BehavioralFile.json";
    }

    public static String getUABehavioralFilePath(AppCompatActivity context) {
        return getResoursePath(context) +
                "/BehavioralFile/UserAccountBehavioralFile.json";
    }

    public static String getNewRequirementBehavioralFilePath(AppCompatActivity context) {
        return getResoursePath(context) +
                "/BehavioralFile/newRequirement.json";
    }



    private static String getAbbrFilePath(AppCompatActivity context, String guidelineId) {
        return getResoursePath(context) + "/Abbreviations/Abbreviations_" + guidelineId + ".json";
    }

    private static String getTipFilePath(AppCompatActivity context) {
        return getResoursePath(context) + "/Abbreviations/Tip_1.json";
    }

    /**
     * Puts the backup folder as a hidden directory (leading dot) in the external storage root. It
     * needs settingBehaviour, so initInitialData must have run first.
     */
    public static String getBackupPath() {
        return Environment.getExternalStorageDirectory() + "/." + settingBehaviour.getBackUpFolder();
    }

    public static String getNewsJsonFilePath(AppCompatActivity context) {
        return getResoursePath(context) + "/Json/NewsTool";
    }

    public static String getFAQsPathogenJsonFilePath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/TOCJson/GL2/faqPathogenToc.json";
    }

    public static String getFAQsGeneralJsonFilePath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/TOCJson/GL2/faqGeneralToc.json";
    }

    public static String getRatgeberTocJsonFilePath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/TOCJson/GL4/ratgeberToc.json";
    }

    public static String getTradeNameFachInfoJsonFilePath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/TOCJson/GL2/fachInfoTradeName.json";
    }

    public static String getPathogenFachInfoJsonFilePath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/TOCJson/GL2/fachInfoPathogen.json";
    }

    public static String getVideoManagerListJsonFilePath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Json/VideoManager/videoList.json";
    }

    public static String getCommonImagesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Image/CompulsoryImages";
    }

    public static String getLibraryImagesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Image/Library";
    }

    public static String getVideoManagerImagesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Image/VideoManager";
    }

    public static String getAdSliderImagesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Image/AdSlider";
    }

    public static String getBBWorldViewImagesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Image/BBWorldView/";
    }

    public static String getBookmarkImagesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Image/Bookmark";
    }

    public static String getSearchImagesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Image/Search";
    }

    public static String getBottomBarImagesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Image/BottomBar";
    }

    public static String getGLIconImagesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Image/GLIconImages";
    }

    public static String getGLLandingViewBgImagesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Image/LandingViewBackgroundImages";
    }

    public static String getDownloadViewImagesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Image/GetMoreGuidelinesImages";
    }

    /* home folder view images */

    public static String getSubjectAreaIconImagesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Image/SubjectAreaIconImages";
    }

    public static String getPharmaHomeViewImagesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Image/HomeView/Pocket";
    }

    public static String getSocialMediaPopViewImagesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Image/SocialMediaPopUp";
    }

    public static String getAssociationHomeViewImagesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Image/HomeView";
    }

    public static String getCustomFolderGridViewImagesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Image/CustomFolderGridView";
    }

    public static String getHtmlViewImagesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Image/HtmlLoadView";
    }

    public static String getInfoScreenImagesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Image/InfoScreen";
    }

    /**
     * Picks one of four splash images by orientation and tablet check. Only tablet landscape
     * checks that the file exists. For example, glNo "3" on a tablet in landscape without
     * Default-land-tablet.png falls back to ".../GL3/TOC/Default-tablet.png". Phone landscape
     * returns Default-land.png without checking it.
     */
    public static String getSplashScreenImagePath(AppCompatActivity appCompatActivity, String glNo) {

        if (appCompatActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (AppViewType.getInstance(appCompatActivity).isTablet(appCompatActivity))
                return getResoursePath(appCompatActivity) + "/Image/GuidelineDefaultImages/GL"
                        + glNo + "/TOC/Default-tablet.png";
            else
                return getResoursePath(appCompatActivity) + "/Image/GuidelineDefaultImages/GL"
                        + glNo + "/TOC/Default.png";

        } else {

            if (AppViewType.getInstance(appCompatActivity).isTablet(appCompatActivity)) {
                //check if tablet landscape image exists then return it
                File landscapeImage = new File(getResoursePath(appCompatActivity) +
                        "/Image/GuidelineDefaultImages/GL" + glNo + "/TOC/Default-land-tablet.png");
                if (landscapeImage.exists())
                    return getResoursePath(appCompatActivity) + "/Image/GuidelineDefaultImages/GL"
                            + glNo + "/TOC/Default-land-tablet.png";
                else
                    return getResoursePath(appCompatActivity) + "/Image/GuidelineDefaultImages/GL"
                            + glNo + "/TOC/Default-tablet.png";
            } else
                return getResoursePath(appCompatActivity) + "/Image/GuidelineDefaultImages/GL"
                        + glNo + "/TOC/Default-land.png";
        }

    }

    /**
     * Same four-way choice as the splash image but under the EM folder, with no existence check in
     * any branch.
     */
    public static String getEMScreenImagePath(AppCompatActivity appCompatActivity, String glNo) {

        if (appCompatActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (AppViewType.getInstance(appCompatActivity).isTablet(appCompatActivity))
                return getResoursePath(appCompatActivity) + "/Image/GuidelineDefaultImages/GL"
                        + glNo + "/EM/Default-tablet.png";
            else
                return getResoursePath(appCompatActivity) + "/Image/GuidelineDefaultImages/GL"
                        + glNo + "/EM/Default.png";

        } else {

            if (AppViewType.getInstance(appCompatActivity).isTablet(appCompatActivity))
                return getResoursePath(appCompatActivity) + "/Image/GuidelineDefaultImages/GL"
                        + glNo + "/EM/Default-land-tablet.png";
            else
                return getResoursePath(appCompatActivity) + "/Image/GuidelineDefaultImages/GL"
                        + glNo + "/EM/Default-land.png";
        }
    }

    /**
     * Same choice again under the SC folder, also without an existence check.
     */
    public static String getSCScreenImagePath(AppCompatActivity appCompatActivity, String glNo) {

        if (appCompatActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (AppViewType.getInstance(appCompatActivity).isTablet(appCompatActivity))
                return getResoursePath(appCompatActivity) + "/Image/GuidelineDefaultImages/GL"
                        + glNo + "/SC/Default-tablet.png";
            else
                return getResoursePath(appCompatActivity) + "/Image/GuidelineDefaultImages/GL"
                        + glNo + "/SC/Default.png";

        } else {

            if (AppViewType.getInstance(appCompatActivity).isTablet(appCompatActivity))
                return getResoursePath(appCompatActivity) + "/Image/GuidelineDefaultImages/GL"
                        + glNo + "/SC/Default-land-tablet.png";
            else
                return getResoursePath(appCompatActivity) + "/Image/GuidelineDefaultImages/GL"
                        + glNo + "/SC/Default-land.png";
        }
    }

    public static String getNotesViewImagesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Image/NotesView";
    }

    public static String getNewsToolViewImagesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Image/NewsTool";
    }

    public static String getNewsToolViewVideoPath(Context context) {
        // Built under the external cache directory rather than filesDir. If getExternalCacheDir
        // returns null, string concatenation puts the text "null" at the front of the path.
        return context.getExternalCacheDir() + File.separator + AppInfoManager.getInstance(context).getCurrentLanguage() + "/Video/NewsTool";
    }

    public static String getTempPdfFilePath(Context context) {
        return context.getExternalCacheDir() + File.separator + AppInfoManager.getInstance(context).getCurrentLanguage() + "/PDF";
    }

    public static String getVideoManagerViewVideoPath(Context context) {
        return context.getExternalCacheDir() + File.separator + AppInfoManager.getInstance(context).getCurrentLanguage() + "/Video";
    }

    /**
     * Builds the TOC sponsor image path from the configured image name plus a suffix chosen the
     * same way as the splash image: "-tablet", "", "-land-tablet" or "-land". It returns null if
     * reading the sponsor configuration throws JSONException.
     */
    public static String getSponsorImagesPath(AppCompatActivity activity, String guidelineID) {

        String imageName = null;
        try {

            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                if (AppViewType.getInstance(activity).isTablet(activity))
                    imageName = getResoursePath(activity) + "/Image/GuidelineDefaultImages/GL"
                            + guidelineID + "/TOC/" + SponsorImageBehaviour.init().getTocSponsorImage() + "-tablet.png";
                else
                    imageName = getResoursePath(activity) + "/Image/GuidelineDefaultImages/GL"
                            + guidelineID + "/TOC/" + SponsorImageBehaviour.init().getTocSponsorImage() + ".png";

            } else {
                if (AppViewType.getInstance(activity).isTablet(activity))
                    imageName = getResoursePath(activity) + "/Image/GuidelineDefaultImages/GL"
                            + guidelineID + "/TOC/" + SponsorImageBehaviour.init().getTocSponsorImage() + "-land-tablet.png";
                else
                    imageName = getResoursePath(activity) + "/Image/GuidelineDefaultImages/GL"
                            + guidelineID + "/TOC/" + SponsorImageBehaviour.init().getTocSponsorImage() + "-land.png";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imageName;

    }

    /**
     * Private base folder for the tool icons drawn by both setToolsIcon overloads.
     */
    private static String getTocCellBackgroundImagesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Image/TocCellBackgroundImages";
    }

    public static String getToolsIconImagesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Image/ToolsIconImages";
    }

    public static String getUserGuideImagesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Image/UserGuide";
    }

    /* extra screen html pages data path */

    public static String getProductPageImagesFilePath(AppCompatActivity appCompatActivity) {
        return "file:///" + getResoursePath(appCompatActivity) + "/Image/Products";
    }

    public static String getVideoFilePath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Video";
    }

    public static String getAudioFilePath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Audio";
    }

    public static String getImprintImagesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Image/Imprint";
    }

    public static String getImprintHtmlPath(AppCompatActivity appCompatActivity) {
        return "file:///" + getResoursePath(appCompatActivity) + "/Html/Extra/Imprint";
    }

    public static String getSubjectAreaHtmlFilePath(AppCompatActivity appCompatActivity) {
        return "file:///" + getResoursePath(appCompatActivity) + "/Html/Extra/SubjectArea";
    }

    /**
     * Mirrors getResoursePath but uses the previously stored language, so it points at the folder
     * used before the last language switch.
     */
    public static String getPreviousResoursePath(Context context) {
        AppInfoManager appInfoManager = AppInfoManager.getInstance(context);
        return (context.getFilesDir().getPath() +
                File.separator + appInfoManager.getPreviousLanguage());
    }

    public static String getSearchFilesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/SearchFiles";
    }

    public static String getJsonFilesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/TOCJson";
    }

    /**
     * For guideline "2" this gives ".../TOCJson/GL2/GuidelineListItemDesign_2.json". The library
     * variant below differs only in using Json instead of TOCJson.
     */
    public static String getNavigationInfoFilePath(AppCompatActivity appCompatActivity, String GuidelineNo) {
        return getResoursePath(appCompatActivity) + "/TOCJson/GL" + GuidelineNo + "/GuidelineListItemDesign_"
                + GuidelineNo + ".json";
    }

    public static String getLibraryNavigationInfoFilePath(AppCompatActivity appCompatActivity, String GuidelineNo) {
        return getResoursePath(appCompatActivity) + "/Json/GL" + GuidelineNo + "/GuidelineListItemDesign_"
                + GuidelineNo + ".json";
    }

    public static String getTOCTreeFilePath(AppCompatActivity appCompatActivity, String GuidelineNo) {
        return getResoursePath(appCompatActivity) + "/TOCJson/GL" + GuidelineNo + "/TocTree_"
                + GuidelineNo + ".json";
    }

    /**
     * Same TocTree_<n>.json name as getTOCTreeFilePath but under the Json folder, for library and
     * resource-centre content.
     */
    public static String getLibraryAndResourceCenterTOCTreeFilePath(AppCompatActivity appCompatActivity, String GuidelineNo) {
        return getResoursePath(appCompatActivity) + "/Json/GL" + GuidelineNo + "/TocTree_"
                + GuidelineNo + ".json";
    }

    /* tool email file path*/

    public static String getEmailContentFilePath(AppCompatActivity appCompatActivity, String GuidelineNo) {
        return getResoursePath(appCompatActivity) + "/TOCJson/GL" + GuidelineNo + "/EmailContent_"
                + GuidelineNo + ".json";
    }

    public static String getEmailContentToolFilePath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/TOCJson/Tools/EmailContent_Tools.json";
    }

    public static String getLookupFilePath(AppCompatActivity appCompatActivity, String GuidelineNo) {
        return getResoursePath(appCompatActivity) + "/TOCJson/GL" + GuidelineNo + "/lookup_"
                + GuidelineNo + ".json";
    }

    public static String getToolsLookupFilePath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/TOCJson/Tools/lookup_tools.json";
    }

    public static String getQuickDrugViewHtmlFilePath(AppCompatActivity appCompatActivity) {
        return "file:///" + getResoursePath(appCompatActivity) + "/Html/Extra/DrugView";
    }

    public static String getProductPageHtmlFilePath(AppCompatActivity appCompatActivity) {
        return "file:///" + getResoursePath(appCompatActivity) + "/Html/Extra/Products";
    }

    public static String getClassicViewPageHtmlFilePath(AppCompatActivity appCompatActivity) {
        return "file:///" + getResoursePath(appCompatActivity) + "/Html/Extra/ClassicView";
    }

    public static String getSupportHtmlFilePath(AppCompatActivity appCompatActivity) {
        return "file:///" + getResoursePath(appCompatActivity) + "/Html/Extra/Support/Support.html";
    }

    public static String getValdoxanHtmlFilePath(AppCompatActivity appCompatActivity) {
        return "file:///" + getResoursePath(appCompatActivity) + "/Html/Extra/Valdoxan/";
    }

    /**
     * Takes a plain Context and rebuilds the language path inline instead of calling
     * getResoursePath, so it works without an AppCompatActivity.
     */
    public static String getExtraHtmlFolderPath(Context mainCtx) {
        AppInfoManager appInfoManager = AppInfoManager.getInstance(mainCtx);
        return "file:///" +
                mainCtx.getFilesDir().getPath()
                + File.separator + appInfoManager.getCurrentLanguage() + "/Html/Extra";
    }

    public static String getMemberHtmlFilePath(AppCompatActivity appCompatActivity) {
        return "file:///" + getResoursePath(appCompatActivity) + "/Html/Extra/WhyToBecomeMember/";
    }

    public static String getGlossarHtmlFilePath(AppCompatActivity appCompatActivity) {
        return "file:///" + getResoursePath(appCompatActivity) + "/Html/Extra/Glossary/";
    }

    public static String getSponsorHtmlFilePath(AppCompatActivity appCompatActivity) {
        return "file:///" + getResoursePath(appCompatActivity) + "/Html/Extra/Sponsor/";
    }

    public static String getSubjectAreaPopupViewImagesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Image/SubjectAreaPopupView";
    }

    public static String getVideoListImagesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Image/VideoListView";
    }

    public static String getCalendarViewImagesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Image/CalendarView";
    }

    public static String getDaniRechnerFilePath(Context mainCtx) {
        AppInfoManager appInfoManager = AppInfoManager.getInstance(mainCtx);
        return "file:///" +
                mainCtx.getFilesDir().getPath()
                + File.separator + appInfoManager.getCurrentLanguage() + "/Html/Extra/DaniRechner";
    }

    public static String getFIFilePath(Context mainCtx) {
        AppInfoManager appInfoManager = AppInfoManager.getInstance(mainCtx);
        return "file:///" + mainCtx.getFilesDir().getPath()
                + File.separator + appInfoManager.getCurrentLanguage() + "/Html/FI";
    }

    /**
     * Root of app storage without a language segment. multiLang.json, calendar.xml, license.json
     * and the analytics configuration live here, so they can be read before a language is chosen.
     */
    public static String getBaseResoursePath(Context context) {
        return context.getFilesDir().getPath();
    }

    public static String getBaseBehaviouralFilePath(Context context) {
        return getBaseResoursePath(context) +
                "/multiLang.json";
    }

    public static String getEscCalendarFilePath(Context context) {
        return getBaseResoursePath(context) + File.separator +
                "calendar.xml";
    }

    public static String getAdobeConfigFilePath(Context context) {
        return getBaseResoursePath(context) + "/AdobeConfiguration/AdobeAnalytics.json";
    }

    public static String getLicenseBehaviouralFilePath(Context context) {
        return getBaseResoursePath(context) +
                "/license.json";
    }

    public static String getExtraHtmlFilePath(AppCompatActivity appCompatActivity) {
        return "file://" + getResoursePath(appCompatActivity) + "/Html/Extra";
    }

    public static String getDialogWebViewHtmlFilePath(AppCompatActivity appCompatActivity) {
        return getExtraHtmlFilePath(appCompatActivity) + File.separator + "DialogWebView";
    }

    public static String getResourseHtmlPath(AppCompatActivity appCompatActivity) {
        return "file://" + getResoursePath(appCompatActivity) + "/Html";
    }

    /**
     * Returns the same folder as getResourseHtmlPath but without a URL scheme, for java.io.File
     * operations.
     */
    public static String getHtmlFilePhysicalPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Html";
    }

    public static String getInteractivesPath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/Html/Interactives";
    }

    public static String getDiaclaimerHtmlFilePath(AppCompatActivity appCompatActivity) {
        return "file://" + getResoursePath(appCompatActivity) + "/Html/Extra/Disclaimer";
    }

    public static String getPDFFilePath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/PDF";
    }

    public static String getResourcesCenterPDFFilePath(AppCompatActivity appCompatActivity) {
        return getResoursePath(appCompatActivity) + "/PDF/resource_center/";
    }

    /**
     * PDF files are named by the guidebook id, for example id "7" gives ".../PDF/Ratgeber/7.pdf".
     */
    public static String getRatgeberPDFFilePath(AppCompatActivity appCompatActivity, String guidebookId) {
        return getResoursePath(appCompatActivity) + "/PDF/Ratgeber/" + guidebookId + ".pdf";
    }

    public static String getFachInfoPDFFilePath(AppCompatActivity appCompatActivity, String guidebookId) {
        return getResoursePath(appCompatActivity) + "/PDF/FachInfo/" + guidebookId + ".pdf";
    }

    public static void setItemsInSinglePage(Context context) {

        // A configured count of 1 or more is used as given; 0 or a negative value falls back to a
        // density-based default.
        itemsinSGLPage = GuidelineHomeViewBehaviour.getInstance(context).getItemsInPage();

        if (itemsinSGLPage < 1) {

            // Each density branch up to DENSITY_XXXHIGH (640) sets 20, so only screens denser than
            // 640 dpi keep 16. For example, 480 dpi gives 20 and 720 dpi gives 16.
            itemsinSGLPage = 16;
            int dipDir = context.getResources().getDisplayMetrics().densityDpi;

            if (dipDir <= DisplayMetrics.DENSITY_XHIGH)//xhdpi
                itemsinSGLPage = 20;
            else if (dipDir <= DisplayMetrics.DENSITY_XXHIGH)//xxhdpi
                itemsinSGLPage = 20;
            else if (dipDir <= DisplayMetrics.DENSITY_XXXHIGH)//xxxhdpi
                itemsinSGLPage = 20;
        }
    }

    public static String getDensityFolderName(AppCompatActivity context) {

        // Maps densityDpi to an image folder name. mdpi and hdpi both map to "hdpi", and anything
        // above 640 dpi keeps the "hdpi" default. For example, 420 dpi is at most 480 and gives
        // "xxhdpi".
        String dirName = "hdpi";
        int dipDir = context.getResources().getDisplayMetrics().densityDpi;

        if (dipDir <= DisplayMetrics.DENSITY_MEDIUM)//mdpi
            dirName = "hdpi";
        else if (dipDir <= DisplayMetrics.DENSITY_HIGH)//hdpi
            dirName = "hdpi";
        else if (dipDir <= DisplayMetrics.DENSITY_XHIGH)//xhdpi
            dirName = "xhdpi";
        else if (dipDir <= DisplayMetrics.DENSITY_XXHIGH)//xxhdpi
            dirName = "xxhdpi";
        else if (dipDir <= DisplayMetrics.DENSITY_XXXHIGH)//xxxhdpi
            dirName = "xxxhdpi";

        // When tablet mode is active, this overrides the density result and always uses "xhdpi".
        if (AppViewType.getInstance(context).isTabletModeActivated())
            dirName = "xhdpi";

        return dirName;
    }

    /**
     * initialize GA screen name of every screen
     */
    private static void setGoogleAnalyticsScreenName(JSONArray arrAnalyticsScreenName) {
        // Reads screen names by fixed position in the configured array. optString returns "" for a
        // missing index, so a short array blanks names instead of throwing. Indexes 0, 1, 12 to 14
        // and 24 are not read here. Index 9 feeds two names and index 26 feeds two, so reordering
        // the configuration changes several screens at once.
        if (arrAnalyticsScreenName != null) {
            TOC_LIST_SCREEN = arrAnalyticsScreenName.optString(2);
            SEARCH_SCREEN = arrAnalyticsScreenName.optString(3);
            NOTE_SCREEN = arrAnalyticsScreenName.optString(4);
            BOOKMARK_SCREEN = arrAnalyticsScreenName.optString(5);
            INFO_SCREEN = arrAnalyticsScreenName.optString(6);
            INFO_BBTOOL_SCREEN = arrAnalyticsScreenName.optString(7);
            INFO_HELP_SCREEN = arrAnalyticsScreenName.optString(8);
            CONTENT = arrAnalyticsScreenName.optString(9);
            TOC_CONTENT_SCREEN = arrAnalyticsScreenName.optString(9);
            TOOL_CONTENT_SCREEN = arrAnalyticsScreenName.optString(10);
            INFO_IMPRINT_SCREEN = arrAnalyticsScreenName.optString(11);
            USER_GUIDE = arrAnalyticsScreenName.optString(15);
            MORE_GUIDELINE_SCREEN = arrAnalyticsScreenName.optString(16);
            LANDING_PAGE_SCREEN = arrAnalyticsScreenName.optString(17);
            INFO_SETTINGS_SCREEN = arrAnalyticsScreenName.optString(18);
            INFO_NEWSTOOL_SCREEN = arrAnalyticsScreenName.optString(19);
            INFO_SUPPORT_SCREEN = arrAnalyticsScreenName.optString(20);
            INFO_NEWSTOOL_CONTENT_SCREEN = arrAnalyticsScreenName.optString(21);
            INFO_GLOSSOR_SCREEN = arrAnalyticsScreenName.optString(22);
            INFO_MEMBER_SCREEN = arrAnalyticsScreenName.optString(23);
            // These values are written back with their defaults rather than read from the array.
            UI_EVENT = "UI EVENT";
            CONTENT_EVENT = "CONTENT EVENT";
            APDocCheckLoginProtocolScreen = "doccheck";
            INFO_IMPRINT_CONTENT_SCREEN = arrAnalyticsScreenName.optString(25);
            LOGIN_VIEW_SCREEN = arrAnalyticsScreenName.optString(26);
            APDocCheckLoginActionScreen = arrAnalyticsScreenName.optString(26);
            INFO_CALENDAR_SCREEN = arrAnalyticsScreenName.optString(27);
            PRODUCTION_PAGE_SCREEN = arrAnalyticsScreenName.optString(28);
            PDF_PAGE_SCREEN = arrAnalyticsScreenName.optString(29);
            INFO_SPONSOR_SCREEN = arrAnalyticsScreenName.optString(30);
            TAG = "ModulesIntegration";
            VIDEO_LIST_SCREEN = arrAnalyticsScreenName.optString(31);
            DRUG_VIEW_SCREEN = arrAnalyticsScreenName.optString(32);
            LEGAL_INFO_SCREEN = arrAnalyticsScreenName.optString(33);
            INFO_VIDEO_SCREEN = arrAnalyticsScreenName.optString(34);
            SUBJECT_AREA_VIEW = arrAnalyticsScreenName.optString(35);
            VALDOXAN_VIEW_SCREEN = arrAnalyticsScreenName.optString(36);
        }
    }

    public static void loadFragment(AppCompatActivity activity, @ID int id, Fragment fragment) {
        // Adds rather than replaces, so earlier fragments in the same container stay. The id must
        // be a container view in the activity's layout. commitAllowingStateLoss lets the commit
        // run after state is saved, at the cost of the change being lost if the activity is later
        // restored.
        activity.getFragmentManager().beginTransaction().add(id, fragment).commitAllowingStateLoss();
    }

    public static void showKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling this while the keyboard is already
        // shown hides it.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    public static void hideKeyboard(Activity context) {
        // Does nothing when no view has focus, because the window token comes from the focused
        // view.
        View view = context.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Context context, View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("CommitTransaction")
    public static void showOkButtonText(String message, Activity context) {
        // Casts to AppCompatActivity, so passing a plain Activity throws ClassCastException.
        // Unlike the callback overloads, this one shows with the tag "okDialog" and an explicit
        // null title.
        AppCompatActivity activity = (AppCompatActivity) context;
        final MessageAlertDialog dialog;
        dialog = new MessageAlertDialog(message);
        dialog.setTitle(null);
        dialog.setPositiveButton(true);
        dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        dialog.show(transaction, "okDialog", true);
    }

    @SuppressLint("CommitTransaction")
    public static void showOkButtonText(Activity activity, String message) {
        // The same dialog as the overload above but without the cast, so any Activity works; the
        // argument order is what selects between the two overloads.
        final MessageAlertDialog dialog;
        dialog = new MessageAlertDialog(message);
        dialog.setTitle(null);
        dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        dialog.setPositiveButton(true);
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        dialog.show(transaction, "okDialog", true);
    }

    @SuppressLint("CommitTransaction")
    public static void showOkButtonText(String message, AppCompatActivity appCompatActivity, Callback<Boolean, Object> positiveCallback) {
        // The positive callback is handed to the dialog's constructor; the dialog is shown with an
        // empty tag, so findFragmentByTag cannot locate it by name.
        MessageAlertDialog dialog = new MessageAlertDialog(message, positiveCallback);
        dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        FragmentTransaction transaction = appCompatActivity.getFragmentManager().beginTransaction();
        dialog.show(transaction, "", true);
    }

    @SuppressLint("CommitTransaction")
    public static void showHARDOkButton(String message, AppCompatActivity appCompatActivity, Callback<Boolean, Object> positiveCallback) {
        MessageAlertDialog dialog = new MessageAlertDialog(message, positiveCallback);
        dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        // Marks the dialog non-cancelable so that the OK button and its callback are the only way
        // out.
        dialog.setCancelable(false);
        FragmentTransaction transaction = appCompatActivity.getFragmentManager().beginTransaction();
        dialog.show(transaction, "", true);

    }
    @SuppressLint("CommitTransaction")
    public static void showOkForPermissions(Context context, String message, AppCompatActivity appCompatActivity, Callback<Boolean, Object> positiveCallback) {
        MessageAlertDialog dialog = new MessageAlertDialog(message, positiveCallback);
        // The button label is a fixed German string and is not taken from CommonStringBehavior, so
        // it does not follow the current language. The context is used only to load the title
        // resource.
        dialog.setPositiveButtonText("Zustimmen");
        dialog.setCancelable(false);
        dialog.setTitle(context.getResources().getString(R.string.disclaimer));
        FragmentTransaction transaction = appCompatActivity.getFragmentManager().beginTransaction();
        dialog.show(transaction, "", true);

    }

    @SuppressLint("CommitTransaction")
    public static void showOkButtonText(String message, AppCompatActivity appCompatActivity, Callback<Boolean, Object> positiveCallback, Callback<Boolean, Object> cancelCallback) {
        MessageAlertDialog dialog = new MessageAlertDialog(message, positiveCallback);
        dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        // Adds a separate callback for cancelling, alongside the positive one.
        dialog.setCancelCallback(cancelCallback);
        FragmentTransaction transaction = appCompatActivity.getFragmentManager().beginTransaction();
        dialog.show(transaction, "", true);
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scales by densityDpi / 160 and rounds. At 480 dpi, 10 dp gives 30 px.
        int px = Math.round(dp * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    public static int pxToDp(Context context, int px) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Inverse of dpToPx with rounding, so small values can collapse. At 480 dpi, 45 px gives
        // 15 dp but 1 px gives 0.
        int dp = Math.round(px / (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
        return dp;
    }

    public static SparseArray<String> getMasterViewList() {
        // Builds a new map on each call with twelve ids marked "master". get returns null for any
        // other id, so callers test for null to spot non-master views.
        SparseArray<String> map = new SparseArray<String>();
        map.put(Constants.VIEWID_HOME,   "master");
        map.put(Constants.VIEWID_TOC,    "master");
        map.put(Constants.VIEWID_SEARCH, "master");
        map.put(Constants.VIEWID_NOTE,   "master");
        map.put(Constants.VIEWID_BOOKMARK, "master");
        map.put(Constants.VIEWID_INFOVIEW, "master");
        map.put(Constants.VIEWID_LANDING_VIEW_PAGE, "master");
        map.put(Constants.VIEWID_NEWSTOOL, "master");
        map.put(Constants.VIEWID_HOW_TO_USE, "master");
        map.put(Constants.VIEWID_VIDEO_LIST_TUTORIAL, "master");
        map.put(Constants.VIEWID_VIDEO_MANAGER, "master");
        map.put(Constants.VIEWID_LIBRARY, "master");

        return  map;

    }

    public static boolean isSimActive(Activity activity) {
        TelephonyManager telMgr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();
        boolean isSimActive;
        // Only SIM_STATE_READY counts as active. Absent, locked and every other state, such as
        // unknown or network-locked, report false.
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                isSimActive = false;
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                isSimActive = false;
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                isSimActive = false;
                break;
            case TelephonyManager.SIM_STATE_READY:
                isSimActive = true;
                break;
            default:
                isSimActive = false;
                break;
        }
        return isSimActive;
    }

    public static ProgressDialog showProgressBar(Context context, String title, String message) {
        // The dialog is shown before it is returned, so the caller owns it and must dismiss it.
        ProgressDialog progressDialog = new ProgressDialog(context, 0, title, message);
        progressDialog.show();
        return progressDialog;
    }

    public static void setToolsIcon(AppCompatActivity appCompatActivity, ImageView imageView, BitmapsHolder bitmapsHolder, String icon) {

        // Appends ".png" to the icon name, so for example "calc" loads
        // ".../Image/TocCellBackgroundImages/calc.png".
        bitmapsHolder.setBitmapWithoutBound(imageView, getTocCellBackgroundImagesPath(appCompatActivity) + File.separator + icon + ".png");

    }

    public static ArrayList<NewsToolProfile> getNewShowNodes() {
        return newShowNodes;
    }

    public static void setNewShowNodes(ArrayList<NewsToolProfile> newShowNodes) {
        Constants.newShowNodes = newShowNodes;
    }

    public static void setToolsIcon(AppCompatActivity appCompatActivity, Button imageView, BitmapsHolder bitmapsHolder, String type) {

        // Only "algo", "calci" and "score" set an image (a.png, c.png, s.png); any other type
        // leaves the button unchanged. A null type throws NullPointerException because switch on a
        // String dereferences it.
        switch (type) {
            case "algo":
                bitmapsHolder.setBitmapWithoutBound(imageView, getTocCellBackgroundImagesPath(appCompatActivity) + "/a.png");
                break;
            case "calci":
                bitmapsHolder.setBitmapWithoutBound(imageView, getTocCellBackgroundImagesPath(appCompatActivity) + "/c.png");
                break;
            case "score":
                bitmapsHolder.setBitmapWithoutBound(imageView, getTocCellBackgroundImagesPath(appCompatActivity) + "/s.png");
                break;
        }
    }

    public static boolean isAnimationOff(AppCompatActivity appCompatActivity) {

        // Reads the global animator duration scale with 0.0f as fallback, so a device where the
        // setting is missing also reports animations as off.
        float animatorSpeed = Settings.Global.getFloat(appCompatActivity.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0.0f);
        return animatorSpeed == 0;
    }


    public static String wrapHtmlData(String data){

        // The stylesheet and script are referenced by relative names, so they load only if the
        // WebView's base URL points at the folder that contains them.
        String header = "<!DOCTYPE html ><html>\n" +
                "<head>\n" +
                "    <meta content=\"text/html; charset=UTF-8\" http-equiv=\"Content-Type\"/>\n" +
                "    <title>Stiko App_2016</title>\n" +
                "    <meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.5, user-scalable=1\" name=\"viewport\"/>\n" +
                "    <link charset=\"UTF-8\" href=\"DEPH5061.css\" rel=\"STYLESHEET\" type=\"text/css\"/>\n" +
                "    <link charset=\"UTF-8\" href=\"HighLight.css\" rel=\"STYLESHEET\" type=\"text/css\"/>\n" +
                "    <script src=\"jquery-2.0.31.min.js\"></script>\n" +
                "    <style>" +
                "        .gray{\n" +
                "            color:lightgray;\n" +
                "        }\n" +
                "        .black{\n" +
                "            color:black;\n" +
                "        }\n" +
                "        .bold{\n" +
                "            font-style:bold;\n" +
                "        }\n" +
                "        p{\n" +
                "            margin: 5px;\n" +
                "        }" +
                "    </style>" +
                "</head>";
        // data is inserted verbatim between the body tags, so it must already be HTML markup;
        // plain text with "<" or "&" is parsed as markup.
        String body = "<body>\n" +
                data+
                "</body>";
        String footer = "</html>";

        return header+body+footer;
    }
    /**
     * annotation for view id constants
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({VIEWID_HOME, VIEWID_TOC, VIEWID_TOOL_HTML_VIEW, VIEWID_SEARCH, VIEWID_NOTE, VIEWID_BOOKMARK,
            VIEWID_INFOVIEW, VIEWID_LOGIN, VIEWID_MORE_GUIDELINE, VIEWID_CONTENT, VIEWID_SETTING, VIEWID_IMPRINT, VIEWID_CONTENT_VIEW,
            VIEWID_VALDOXAN, VIEWID_FACH_INFO_CONTENT_VIEW, VIEWID_FACH_INFO_TOC, VIEWID_RATGEBER_CONTENT_VIEW, VIEWID_RATGEBER_TOC,
            VIEWID_FAQ_CONTENT_VIEW, VIEWID_FAQ_TOC, VIEWID_LIEFERE, VIEWID_VIDEO_TUTORIAL, VIEWID_HOW_TO_USE, VIEWID_NEWSTOOL,
            VIEWID_NEWSTOOL_CONTENT, VIEWID_BBAPPS, VIEWID_USERGUIDE, VIEWID_CALENDAR, VIEWID_SUPPORT, VIEWID_MEMBER, VIEWID_GLOSSOR,
            VIEWID_UA_ACCOUNT_ACTIVATION, VIEWID_UA_PROFILE_VIEWER,VIEWID_SPONSOR, VIEWID_CLASSIC_VIEW, VIEWID_LIBRARY,
            VIEWID_RESOURCE_CENTER_CONTENT_VIEW, VIEWID_CROSSAPP, VIEWID_BB_UPDATE_VIEW, VIEWID_DRAW_IMAGE, VIEWID_SUBJECT_AREA_POPUP,
            VIEWID_DUAL_SEARCH, VIEWID_UA_USER_PROFILE, VIEWID_UA_LOGIN, VIEWID_UA_SETTING, VIEWID_RESOURCE_CENTER_TOC,
            VIEWID_TOC_ALL_TOOL, VIEWID_PERTICULAR_TOOL_TOC, VIEWID_DOWNLOAD_VIEW, VIEWID_PDF_GENERATOR,
            VIEWID_FOLDER_VIEW_PAGE, VIEWID_VIDEO_MANAGER, VIEWID_INTERACTIVE_TOOLS_VIEW, VIEWID_VIDEO_LIST_TUTORIAL,
            VIEWID_VIDEO_DETAILS_VIEW, VIEWID_HISTORY, VIEWID_QUICK_DRUG_VIEW, VIEWID_SHOW_INIT_VIEW,
            VIEWID_EMPTY_MASTERVIEW,
            VIEWID_CONTENT_TOOL_VIEW_WITH_WEBSERVICE, VIEWID_UA_REGISTRATION, VIEWID_SOCIAL_MEDIA,
            VIEWID_MULTI_PAGE_IMPRESSUM, VIEWID_SUBJECT_AREA_HOME, VIEWID_LANDING_VIEW_PAGE, VIEWID_CALL,VIEWID_POWER_OFF,
            VIEWID_CUSTOM_CONTENT_VIEW, VIEWID_HEALTH_CHECKUP, VIEWID_ESC_CALENDAR, VIEWID_AUDIO_TUTORIAL, VIEWID_CUSTOM_GRID_FOLDER_VIEW})
    public @interface ID {
    }

}
