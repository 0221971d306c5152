/*
 * Shows guideline pages and interactive tool pages as local HTML in two WebViews held by a
 * ViewFlipper, normally loading the next page into the hidden view and animating it in once the
 * page has finished loading. onCreateView reads the fragment arguments and configures the
 * navigation bar through init, then a BackgroundTaskRunner runs performInitialTask, which builds
 * the mapping list, the page tree and the navigator, and then performInitialUITask, which loads
 * the first page. Bar buttons, swipes, history entries and links inside the page (through
 * CustomWebviewClient.overrideClicks) all change the shared fields whichToc, guidelineId,
 * currentNode, isPdfVisible and the ContentNavigator before a page is loaded, and most moves build
 * a history piece first and save it afterwards. Notes, bookmarks, flipped static pages, emailing
 * or printing of tool results as PDF, and analytics reports all hang off the navigation bar and
 * the page-finished callback.
 */
package com.brimemex.bb_modules.content.content_view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ViewAnimator;

import com.brimemex.bb_modules.bookmarks.BookmarkBehavior;
import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.notes.NotesBehavior;
import com.brimemex.bb_modules.toc.main_toc.EmailContentDataNode;
import com.brimemex.bb_modules.toc.main_toc.ToolTOCItemDesign;
import com.brimemex.bb_modules.toc.toclib.NoNodeFoundException;
import com.brimemex.bb_modules.toc.toclib.TreeView;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.behavior.viewBehavior.EditTextBehavior;
import com.brimemex.behavior.viewBehavior.ImageButtonBehavior;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.brimemex.extra_modules.visionTest.VisionTest;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.customview.FlavouredToast;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.dialog.ProgressDialog;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.support.v4.view.MotionEventCompat;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import com.brimemex.bb_modules.content.content_view.wordsToRecall.WordToRecallDialogFragment;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.pieces.ContentViewHistoryPiece;
import com.brimemex.bb_modules.home.home_screen_pharma.DialogWebView;
import com.brimemex.bb_modules.infoview.extra.FontFeatureManager;
import com.brimemex.bb_modules.toc.toclib.FirstChildReached;
import com.brimemex.bb_modules.toc.toclib.LastChildReached;
import com.brimemex.bb_modules.toc.toclib.TreeViewNode;
import com.brimemex.behavior.appbehavior.CustomButtonIcon;
import com.brimemex.behavior.appbehavior.ExternalLinkBehavior;
import com.brimemex.behavior.appbehavior.ToolInfo;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.extra_modules.clockDrawing.ClockDrawing;
import com.brimemex.extra_modules.email_alert.AlertEmailBehaviour;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.animations.AnimationFactory;
import com.brimemex.supporting_modules.customview.SimpleMessageView;
import com.brimemex.supporting_modules.dataholders.ToolsHandler;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.email_handler.MailManager;
import com.brimemex.supporting_modules.utils.io.BackgroundTaskRunner;
import com.brimemex.supporting_modules.utils.io.JSONReader;
import com.brimemex.supporting_modules.utils.io.SdCardManager;
import com.brimemex.supporting_modules.utils.io.pdf.DROID_TEXT.GeneralisedPDFDataHolder;
import com.brimemex.supporting_modules.utils.io.pdf.DROID_TEXT.PDFGenerator;
import com.brimemex.supporting_modules.utils.network.NetworkManager;
import com.brimemex.tablet_view.AppViewType;
import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.html.simpleparser.HTMLWorker;
import com.lowagie.text.pdf.PdfWriter;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SuppressLint covers enabling JavaScript in both web views and the calls that sit behind SDK
 * version checks. The class receives every navigation bar callback through
 * NavigationBarEventListener, and onAttach casts the host activity to seven listener interfaces,
 * so the host must implement all of them or attachment fails with a ClassCastException.
 */
@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class ContentView extends BaseFragment implements NavigationBarEventListener<ContentNode> {

	// Guideline pages live in a folder named from this prefix plus the guideline id, so guideline
	// 7 maps to the folder "GL7"; several methods below build the same folder name with a literal
	// "GL" instead.
	private static final String GUIDELINE_FOLDER_NAME_PREFIX = "GL";
	// Fragment tag used when the vision test page replaces the activity content in visionAlert.
	public static final String TAG_VISION_TEST_FRAGMENT = "tag.vision.test";
	// Argument keys of this fragment; onCreateView reads the same names as string literals
	// ("WhichToc", "requestFrom", "Guideline", "HtmlPage", "PdfVisible"), so a renamed constant
	// would not change what is read.
	public static final String PDF_VISIBLE = "PdfVisible", GUIDELINE = "Guideline", HTML_PAGE = "HtmlPage",REQUEST_FROM="requestFrom", NUM_TREE = "NumTree", WHICH_TOC = "WhichToc";
	// Divides by the density factor densityDpi / 160: 300 px on a 480 dpi screen gives 480 / 160 =
	// 3 and therefore 100 dp. A null context leaves the result at 0, which prepareIndexList then
	// passes to the index list as its height.
	private static float convertPixelsToDp(float px, Context context) {
		float dp = 0;
		if (context != null) {
			Resources resources = context.getResources();
			DisplayMetrics metrics = resources.getDisplayMetrics();
			dp = px / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
		}
		return dp;
	}
	
	// Static, so it outlives this fragment: maps an HTML page name to the path of a clock drawing
	// saved for it, and onPageFinished shows the stored image again whenever that page is
	// reloaded.
	public static HashMap<String, String> clockDrawingImageMap;
	// Text zoom read from the web view after a tool page is loaded; tool paths set it on the
	// hidden web view before loading another tool page. Being static, the value is shared by all
	// instances and starts at 0 until a tool page sets it.
	private static int Deafault_webview_font = 0;
	private CommonStringBehavior appCommonString;
	private BitmapsHolder bitmapsHolder;
	
	// Chosen before a load and read by onPageFinished to pick the transition: SLIDE_LEFT or
	// SLIDE_RIGHT slide the flipper, FLIP_LEFT or FLIP_RIGHT flip it, and -1 (set for the first
	// page and for reloads) shows no transition at all.
	private int animationType;
	private HashMap<String, String> abbrHashList, hashMapTipList;
	// Vertical position passed to the popup toast for calendar alert links; this class only reads
	// it and never writes it.
	public static int yTouch;
	// The *_TOC values describe where a page belongs or where the request came from and are
	// compared with whichToc and requestFrom; ACTION and STATE instead select event or state
	// reporting in sendAdobeAnalytics, so TOOL_TOC and ACTION sharing the value 2 causes no clash.
	public static final int CONTENT_TOC = 3, TOOL_TOC = 2, ALL_TOOL_TOC = 11, SEARCH_TOC = 5, NOTE_TOC = 7, BOOKMARK_TOC = 6, ACTION = 2,STATE=1;
	// Transition codes for animationType; INTERACTIVE_TOOL_TOC is a requestFrom value that makes
	// the bar's back and next buttons step like tool pages.
	private static final int SLIDE_LEFT = 1,SLIDE_RIGHT=2,FLIP_LEFT=3, FLIP_RIGHT=4, INTERACTIVE_TOOL_TOC =12;
	private StringBuilder stringBuilder;
	private InputMethodManager inputMethodManager;
	// Guideline id for which the page-to-numTree maps were last built. It starts at "-1" so the
	// first lookup always rebuilds, and both the guideline and the interactive lookup write it.
	private String previousGlID = "-1";
	// pageScrollY holds a scroll position restored from history; onPageFinished applies it once
	// and then resets it to 0. scrollHeight is the web view height measured by the pre-draw
	// listener in onCreateView.
	private int whichToc, pageScrollY, scrollHeight;
	private AppCompatActivity activity;
	// turn chooses which image the flip button gets on its next press: true sets the flipped
	// image, false the normal one; next, back and the bar buttons reset it to true. abbrPopupState
	// is true while an abbreviation or calendar popup is showing.
	private boolean isNoteFrameVisible, isPdfVisible,turn = true,abbrPopupState;
	// flag works with the double tap handler: a link popup sets it false, and the next double tap
	// only switches it back to true, so that tap does not close the popup.
	private boolean notVisionTest = true, flag = true;
	// interacitvePageName is set to the shown page in onPageFinished and is the key under which
	// saveData stores interactive history; wordToHighlight is the search term a full-text search
	// result carries after "#fullsearch_".
	private String guidelineId, htmlPage, id, noteText, numTree,  prevUrl = "",  wordToHighlight,interacitvePageName;
	// Text after "elementId=" in the page argument; onPageFinished passes it to the page's
	// scrollOpenPara script in one app type.
	private String elementId = "";
	private ToolsViewBehaviour toolsViewBehaviour;
	// Scratch value written while the page trees are built; each node gets the email settings
	// found for its numTree, or null.
	private EmailContentDataNode emailContentDataNode;
	private ContentViewBehavior contentViewBehavior;
	// Email settings of the page whose email button was pressed; sendPdfByMail builds a fallback
	// node here when the page has none.
	private EmailContentDataNode emailContentNode;
	AdobeAnalyticsTracker emailAdobeAnalytics;
	AdobeLogDataItem emailLogItem;
	ProgressDialog emailProgressDialog;
	private ExceptionListener exceptionListener;
	private OnSaveHistoryListener historyListener;
	private OnFlipPdfClickListener onFlipPdfClickListener;
	private ImageView  HideKeyboard;
	private int indexListWordColor;
	// Caches from HTML page name (without ".html") to numTree, one for guideline pages and one for
	// tool pages, rebuilt by the two lookup methods.
	private HashMap<String, String> htmlPageNumTreeMapping,interactiveHtmlPageNumTreeMapping;
	private OnLoadFragment loadFragment;
	private NavigationBar navBar;
	private WebView webview1NavContent, webView2NavContent;
	private View indexListViewContainer;
	private ListView indexListView;

	// Flat lists of all nodes read from the guideline's TOC file or from the tool table; the
	// name-to-numTree lookups are built from them.
	private ArrayList<ContentNode> mappingToc, toolsMappingToc;
	private ArrayList<NavigationBarColors> toolsTocNavigationColors;
	// Holds the current position in the page tree; next, back, notes, bookmarks and history all
	// read the current node and guideline id from here.
	private ContentNavigator<ContentNode> contentNodeContentNavigatorList;
	private OnBarClickListener barClickListener;
	private ContentNode currentNode;
	private View noteFrame, noteView;
	private TreeView<ContentNode> guidelineTV;
	// oldPdfExportData and newPdfExportData are filled by page scripts through the "Android"
	// JavaScript interface and choose how a dynamic PDF is made. indexPageNumTree has the form
	// "<guidelineId>.<numTree>" and marks the page that shows the alphabet index.
	private String oldPdfExportData, newPdfExportData, indexPageNumTree;
	private EditText edittextNote;
	private AdobeAnalyticsTracker adobeAnalyticsTracker;
	private AdobeLogDataItem adobeLogDataItem;
	private Animator.AnimatorListener fragmentAnimatorListener;
	private GuidelineItem glItem;
	private GoogleAnalyticsTracker googleAnalytics;
	private AppCommonUI appCommonUI;
	private ProgressDialog progressDialog;
	private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
	private ToolTOCItemDesign toolTOCItemDesign;
	private GuidelineTOCItemDesign tocInfo;
	private FlavouredToast abbrTost;
	private NoteBookmarkInteface noteBookmarkHandler;
	private ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;
	private ImageView imgDeleteNote,imgSaveNote;
	private PageChangedListener pageChangedListener;
	WebView popUpHiddenWebView = null;
	private OnUpdateContentListener updateContentListener;
	private int requestFrom;
	private ViewAnimator viewAnimator;
	// Letters shown in the alphabet index list; a tapped letter is passed to the page's scrollTop
	// script.
	private final Character[] alphabates = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R','S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };
	// Values for the history argument of loadFromHistory: HISTORY_NEXT slides left, HISTORY_BACK
	// slides right, and any other value keeps the current animation type.
	public static final int HISTORY_BACK = 10,
			HISTORY_NEXT = 9;
	private GestureDetector detector;
	// Set to true when a "clockDrawing_" link opens the drawing screen and to false for a
	// "slumClockDrawing_" link; onPageFinished only inserts the drawn image back into the page
	// while it is true.
	public static boolean SIMPLE_CLOCK_DRAWING=false;
	// Web view whose link opened a clock drawing, kept in a static field so that code outside this
	// fragment can reach it.
	public static WebView tempWebView;
	// Section label sent as "@section" in analytics data; onPageFinished sets it to the name of
	// the page's top-level ancestor, or to "Interactive" for tool pages.
	String firstBarText = "";
	boolean showSeparatorAboveTopButton = false;
	// Scale of the web view when it was prepared. Swipes only change the page while
	// genericScaleValue, which onScaleChanged keeps up to date, stays within 0.1 of it, so a
	// zoomed page pans instead of paging.
	private float webviewScale;

	// shows javascript alerts of the pages as a native dialog
	private final WebChromeClient webChromeClient = new WebChromeClient() {
		// Returning true stops the WebView from showing its own dialog, and the page script stays
		// blocked until OK calls result.confirm(); the dialog cannot be cancelled, so that confirm
		// is never skipped.
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			new AlertDialog.Builder(ContentView.this.getActivity()).setMessage(message)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					}).setCancelable(false).create().show();
			return true;
		}
	};
	
	// Implemented by the host activity (see onAttach) and stores notes and bookmarks. Callers in
	// this class pass the page type as a string, "1" for guideline pages and "2" for tool pages,
	// together with Constants.LANGUAGE_NAME.
	public interface NoteBookmarkInteface {
		boolean addNote(String fileName, String guidelineID, String numTree,
				String addedBy, String addedOn, String note);

		int deleteNote(String gl_id, String fileName, String addedBy,
				String addedOn);

		String getNotedText(String gl_id, String fileName, String addedBy,
				String addedOn);

		boolean isNoted(String gl_id, String fileName, String addedBy,
				String addedOn);

		boolean isBookmark(String gl_id, String fileName, String addedBy,
				String addedOn);

		boolean addBookmark(String fileName, String guidelineID,
				String numTree, String addedBy, String addedOn);

	}

	// Current zoom of the shown web view; the 2 is replaced in prepareWebViews by the measured
	// start scale and then follows every onScaleChanged.
	private float genericScaleValue = 2;

	// Built from the "emailAlert" configuration on each email click. They are not cleared before
	// that, so a button block missing from the configuration keeps the behaviour created on an
	// earlier click.
	ButtonBehavior emailTextButtonBehaviour = null, printButtonBehaviour = null ;
	EditTextBehavior popupEditTextBehaviour = null ;
	// Needs navBar and activity to be set first, as onCreateView does, and reads
	// ContentViewBehavior, ToolsViewBehaviour and related singletons to set visibility, images,
	// colours and the home button type of the bar. Any exception anywhere falls back to a visible
	// home button and launcher icons for the home and flip buttons, skipping all later settings.
	private void init(View view) {
		
		bitmapsHolder=BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		abbrTost = new FlavouredToast(getActivity(), view);
		String imagePath = Constants.getHtmlViewImagesPath(activity) + "/";
		stringBuilder = new StringBuilder();
		try {

			googleAnalytics = new GoogleAnalyticsTracker(activity);
			adobeAnalyticsTracker = new AdobeAnalyticsTracker(getActivity());

			
			// The analytics entry for the content view may be missing, so adobeLogDataItem can be
			// null; every method that sends content analytics checks it first.
			adobeLogDataItem = AdobeAnalyticsBehaviour.getInstance()
					.getEventAndViewObjectPairList()
					.get(String.valueOf(Constants.VIEWID_CONTENT));

			contentViewBehavior = ContentViewBehavior.getInstance(activity);
			toolsViewBehaviour = ToolsViewBehaviour.getInstance(activity);
			appCommonString = CommonStringBehavior.getInstance();
			appCommonUI = AppCommonUI.getInstance(getActivity());
			toolTOCItemDesign = ToolTOCItemDesign.getInstance(getActivity());
			indexPageNumTree = contentViewBehavior.getIndexPageNumTree();
			indexListWordColor = contentViewBehavior.getIndexWordColor();

			navBar.setGuideLineExist(contentViewBehavior
					.isShowGuidelineNavigationBar());
			navBar.setPageNavigation(true);
			navBar.setRelativeButtonScheme(true);
			navBar.setRelativeButtonSchemeForTopBar(true);
			navBar.setRelativeTitleScheme(true);

				// In the retgebar app type the notes button is hidden while bookmarks stay;
				// performInitialTask may still hide either one per guideline.
				if (appCommonUI.getGeneralInformation().isRetgebarApp()) {
				navBar.setBookmarkVisible(true);
				navBar.setNotesVisible(false);
				}else{

				navBar.setBookmarkVisible(true);
				navBar.setNotesVisible(true);

				}
			
				navBar.setSendEmailVisible(contentViewBehavior.isEmailButtonEnable());
				navBar.setEmailBtnDrawable(Constants.getHtmlViewImagesPath(activity) + File.separator + contentViewBehavior.getEmailButtonImage());
			toolsTocNavigationColors = toolTOCItemDesign
					.getNavigationBarColorsArrayList();

			// When tools are shown inside the content view, a tool request is handled as a
			// guideline page; this same check is repeated before most loads, so such pages always
			// take the guideline paths.
			if (ToolsViewBehaviour.getInstance(getActivity())
					.isShowToolsInContentView()) {
				whichToc = CONTENT_TOC;
			}

			// Tool pages get a back-style home button and tool colours. toolsTocNavigationColors
			// was filled from the same getter a few lines above, so both branches of the overlay
			// check apply the same list here.
			if (whichToc == TOOL_TOC) {

				if (appCommonUI.getDesignInformation().isOverlayTabEnable()) {
					navBar.setColors(toolTOCItemDesign
							.getNavigationBarColorsArrayList());
				} else {
					navBar.setColors(toolsTocNavigationColors);
				}

				navBar.setHomeVisible(true);
				navBar.setStickerVisible(false);
				navBar.setHomeButtonType(NavigationBar.TYPE_BACK);
				navBar.setRelativeButtonScheme(false);
				navBar.setHomeBtnImgDrawable(contentViewBehavior
						.getHomebackButtonImage());
			} else {
				navBar.setHomeVisible(contentViewBehavior.isHomeVisible());
				navBar.setHomeButtonType(contentViewBehavior
						.getHomeButtonType());
				navBar.setHomeBtnImgDrawable(contentViewBehavior
						.getHomeButtonImage());
				navBar.setStickerVisible(contentViewBehavior.isStickerEnable());
			}
			navBar.setInteractiveTitle(toolsViewBehaviour.getTitle());

			// Swiping between tools needs both flags; next and back return at once for tool pages
			// when interactive navigation is off.
			if (toolsViewBehaviour.isEnableToolNavigation()
					&& toolsViewBehaviour.isSwipable()) {
				navBar.setInteractiveNavigation(true);
			} else {
				navBar.setInteractiveNavigation(false);
			}
			navBar.setNotesBtnDrawable(Constants
					.getNotesViewImagesPath(activity)
					+ "/"
					+ contentViewBehavior.getNoteImage());
			navBar.setNotedBtnDrawable(Constants
					.getNotesViewImagesPath(activity)
					+ "/"
					+ contentViewBehavior.getNotedImage());
			navBar.setBookmarkBtnDrawable(Constants
					.getBookmarkImagesPath(activity)
					+ "/"
					+ contentViewBehavior.getBookmarkImage());
			navBar.setBookmarkedBtnDrawable(Constants
					.getBookmarkImagesPath(activity)
					+ "/"
					+ contentViewBehavior.getBookmarkedImage());
			// These repeated setNotedBtnDrawable calls overwrite each other, so the noted-image
			// path set by the last of them is the one the bar keeps.
			navBar.setNotedBtnDrawable(Constants
					.getNotesViewImagesPath(activity)
					+ "/"
					+ contentViewBehavior.getNoteImage());
			navBar.setNotedBtnDrawable(Constants
					.getNotesViewImagesPath(activity)
					+ "/"
					+ contentViewBehavior.getNotedImage());
			navBar.setGuideLineExist(contentViewBehavior
					.isShowGuidelineNavigationBar());
			navBar.setFlipPdfBtnDrawable(imagePath
					+ contentViewBehavior.getFlipPdfButtonImage());
			navBar.setNextBtnDrawable(Constants
					.getCommonImagesPath(activity)
					+ "/"
					+ contentViewBehavior.getNextButtonImage());
			navBar.setBackBtnDrawable(Constants
					.getCommonImagesPath(activity)
					+ "/"
					+ contentViewBehavior.getBackButtonImage());
			navBar.setFlippedPdfBtnDrawable(imagePath
					+ contentViewBehavior.getAlgoToolImage());

			// setting client icon if available
			if (whichToc == CONTENT_TOC && contentViewBehavior.getClientIcon() != null
					&& contentViewBehavior.getHomeButtonType() != ContentViewBehavior.TYPE_CLIENT_ICON) {
				ImageButtonBehavior clientBeh = contentViewBehavior.getClientIcon();
				navBar.setClientLogo(true);
				AppCommonUI.getInstance(getActivity()).getGeneralInformation();
				if (AppCommonUI.getInstance(getActivity())
						.getGeneralInformation().getAppType() == 2) {
					navBar.setSecondryLevel(true);
				}
				navBar.setClientLogoImgDrawable(clientBeh.getImagePath());
				navBar.setOnClientLogoClickListener(clientBeh.getClickListener(loadFragment));
			}

			// setting client icon if available
			if (whichToc == TOOL_TOC && toolsViewBehaviour.getClientIcon() != null) {
				ImageButtonBehavior clientBeh = toolsViewBehaviour.getClientIcon();
				navBar.setClientLogo(true);
				AppCommonUI.getInstance(getActivity()).getGeneralInformation();
				if (AppCommonUI.getInstance(getActivity())
						.getGeneralInformation().getAppType() == 2) {
					navBar.setSecondryLevel(true);
				}
				navBar.setClientLogoImgDrawable(clientBeh.getImagePath());
				navBar.setOnClientLogoClickListener(clientBeh.getClickListener(loadFragment));
			}
			
			// Abbreviations are read once per fragment; overrideClicks reads them again only when
			// this left the list null and the app is an association app.
			if (abbrHashList == null)
				abbrHashList = Constants.initAbbrList(activity, guidelineId);
		} catch (Exception e) {
			LogCatManager.printLog(e);
			navBar.setHomeVisible(true);
			navBar.setHomeBtnImgResource(com.brimemex.copd_pocket_novartis.R.drawable.ic_launcher);
			navBar.setFlipPdfBtnImgResource(com.brimemex.copd_pocket_novartis.R.drawable.ic_launcher);

		}
	}

	// Runs as the middle callback of the BackgroundTaskRunner started in onCreateView, between
	// showing and hiding the progress dialog. It builds the mapping list and the page tree for the
	// request, finds the start node from htmlPage and creates the navigator; a missing mapping in
	// the guideline path ends it with MappingNotFoundException before the navigator exists.
	private void performInitialTask() throws MappingNotFoundException {
		// loading mapping toc for num tree and htmlpage mapping

		ContentNode node = null;
		if (whichToc == TOOL_TOC) {

			toolsMappingToc = loadToolsMappingToc();

			guidelineTV = loadToolToc();
			mappingToc = toolsMappingToc;
			try {
				// Any failure here is logged and onDestroy() is called directly; node stays null,
				// so the navigator is created without a current node.
				numTree = getInteractiveNumTreeFromHtmlPage(htmlPage);
				node = guidelineTV.getNode(numTree);
				currentNode = node;
				if (appCommonUI.getDesignInformation().isOverlayTabEnable()) {
					navBar.setColors(toolTOCItemDesign
							.getNavigationBarColorsArrayList());
				} else {

					navBar.setColors(toolsTocNavigationColors);
				}
			} catch (Exception e) {
				LogCatManager.printLog(e);
				onDestroy();
			}
		} else {

			// a full text search result carries the word to highlight after the page name
			if (htmlPage.contains("#fullsearch_")) {
				// Example: "p_12#fullsearch_asthma" gives htmlPage "p_12" and wordToHighlight
				// "asthma". Text after a second marker is dropped, because only the first two
				// pieces of the split are used.
				String s[] = htmlPage.split("#fullsearch_");
				htmlPage = s[0];
				wordToHighlight = s[1];
			} else {
				wordToHighlight = null;
			}

			// load mapping toc for the corresponding guideline id
			mappingToc = loadMappingToc(guidelineId);
			// Throws MappingNotFoundException when the page is not in the guideline's mapping,
			// which stops the rest of this method.
			numTree = getNumTreeFromHtmlPage(htmlPage);
			try {
				// Guideline colours come from that guideline's own TOC design; when the file is
				// missing or broken the host is told through resourceNotFoundListener and the bar
				// keeps its earlier colours.
				tocInfo = new GuidelineTOCItemDesign(getActivity(), guidelineId);
				navBar.setColors(tocInfo
						.getNavigationBarColorsArrayList());
			} catch (ResourceNotFoundOrCorruptException e) {

				LogCatManager.printLog(e);
			resourceNotFoundListener.onResourceNotFoundOrCorrupt();
			}
			// Load tv toc for the corresponding guideline id

			guidelineTV = loadToc(guidelineId);
			// loadToc puts the TOC under a product node, so the pages are searched below
			// getChildAt(1).getChildAt(1) of the root, the same path loadFromHistory and
			// jumpToContentPage use. A missing node is only logged and leaves node null.
			try {
				TreeView<ContentNode> tv =new TreeView<ContentNode>(guidelineTV.getRootNode().getChildAt(1).getChildAt(1));												
				
				node = tv.getNode(numTree);
				
			} catch (NoNodeFoundException e) {
				LogCatManager.printLog(e);
				
			}
		
		}

		// current node content node list creation

		contentNodeContentNavigatorList = new ContentNavigator<ContentNode>();
		// Without a found node the navigator keeps its own default, so currentNode may be null and
		// the checks below are skipped.
		if (node != null)
			contentNodeContentNavigatorList.setCurrentNode(node);
		currentNode = contentNodeContentNavigatorList.getCurrentNode();
		
		// The bar needs the notes and bookmark handler to show noted or bookmarked state for the
		// current page.
		navBar.setNotesBookmarkHandler(noteBookmarkHandler);

		// A start page whose name contains ".pdf" is opened as a PDF and the navigator steps on,
		// so the bar set-up below only runs for HTML pages.
		if (currentNode != null && !checkForPdfOnNext(currentNode.getHtmlPage())) {
			checkForFlipPdf(htmlPage);
			// disable notes creation on the configured guidelines
			if(NotesBehavior.getInstance((AppCompatActivity)getActivity()).getDisableNotesCreationOnGuidelinesList() != null && 
					NotesBehavior.getInstance((AppCompatActivity)getActivity()).getDisableNotesCreationOnGuidelinesList().size()>0){
			// Guidelines listed in the notes configuration get no notes button, even where init
			// turned it on.
			if ( NotesBehavior.getInstance((AppCompatActivity)getActivity()).getDisableNotesCreationOnGuidelinesList().contains(guidelineId)) {
				navBar.setNotesVisible(false);
			} }
			
			
			// disable bookmarks creation on the configured guidelines
			if((BookmarkBehavior.getInstance(getActivity()).getDisableBookmarksCreationOnGuidelinesList() != null && 
					BookmarkBehavior.getInstance(getActivity()).getDisableBookmarksCreationOnGuidelinesList().size()>0)){
			// Likewise, guidelines listed in the bookmark configuration lose the bookmark button.
			if (BookmarkBehavior.getInstance(getActivity()).getDisableBookmarksCreationOnGuidelinesList().contains(guidelineId)) {
				navBar.setBookmarkVisible(false);
			}}
			navBar.setContentNode(currentNode);
		}

	}

	// Loads the first page straight into the shown web view: the flipped page when the arguments
	// asked for it, otherwise the normal page. animationType is still -1 from prepareWebViews, so
	// this first load shows without a transition; prevUrl records the loaded URL for the same-page
	// check in overrideClicks.
	private void performInitialUITask() {
		if (isPdfVisible) {
			// flipped view: the "_flip" page if present, otherwise the "-old" page
			if (ToolsViewBehaviour.getInstance(getActivity())
					.isShowToolsInContentView()) {
				// Same collapse of tool requests into guideline handling as in init, repeated
				// because whichToc may have come from the arguments.
				whichToc = CONTENT_TOC;
			}

			// Tool pages use "<page>_flip.html" in the Interactives folder if it exists and
			// "<page>-old.html" otherwise; the file is checked on the physical path but loaded
			// through the resource path.
			if (whichToc == TOOL_TOC) {
				if (new File(Constants.getHtmlFilePhysicalPath(activity)
						+ "/Interactives/" + currentNode.getHtmlPage()
						+ "_flip.html").exists()) {
					getActiveWebview().loadUrl(
							Constants.getResourseHtmlPath(activity)
									+ "/Interactives/"
									+ currentNode.getHtmlPage() + "_flip.html");
					prevUrl = Constants.getResourseHtmlPath(activity)
							+ "/Interactives/" + currentNode.getHtmlPage()
							+ "_flip.html";
				} else {
					getActiveWebview().loadUrl(
							Constants.getResourseHtmlPath(activity)
									+ "/Interactives/"
									+ currentNode.getHtmlPage() + "-old.html");
					prevUrl = Constants.getResourseHtmlPath(activity)
							+ "/Interactives/" + currentNode.getHtmlPage()
							+ "-old.html";
				}
				// Remembers the tool page's text zoom so later tool loads can put it back on the
				// hidden web view.
				Deafault_webview_font = getActiveWebview().getSettings()
						.getTextZoom();
			} else if (new File(Constants.getHtmlFilePhysicalPath(activity)
					+ File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/"
					+ currentNode.getHtmlPage() + "_flip.html").exists()) {
				getActiveWebview().loadUrl(
						Constants.getResourseHtmlPath(activity)
								+ File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/"
								+ currentNode.getHtmlPage() + "_flip.html");
				prevUrl = Constants.getResourseHtmlPath(activity)
						+ File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/"
						+ currentNode.getHtmlPage() + "_flip.html";
			} else {
				getActiveWebview().loadUrl(
						Constants.getResourseHtmlPath(activity)
								+ File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/"
								+ currentNode.getHtmlPage() + "-old.html");
				prevUrl = Constants.getResourseHtmlPath(activity)
						+ File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/"
						+ currentNode.getHtmlPage() + "-old.html";
			}
			navBar.setFlipPdfStatus(NavigationBar.PDF_FLIPPED);
		} else if (currentNode != null) {
			// A start page listed by the vision test shows its prompt; the normal page is still
			// loaded below.
			if (VisionTest.getInstance().isEnable()) {
				for (String visionPage : VisionTest.getInstance()
						.getHtmlPagesNames()) {
					if (currentNode.getHtmlPage().equals(visionPage)) {
						visionAlert(currentNode);
					}
				}
			}

			if (ToolsViewBehaviour.getInstance(getActivity())
					.isShowToolsInContentView()) {
				whichToc = CONTENT_TOC;
			}

			if (whichToc == TOOL_TOC) {
				getActiveWebview().loadUrl(
						Constants.getResourseHtmlPath(activity)
								+ "/Interactives/" + currentNode.getHtmlPage()
								+ ".html");
				// Overview mode with initial scale 0 lets the web view pick its default fitting
				// scale for tool pages.
				getActiveWebview().getSettings().setLoadWithOverviewMode(true);
				getActiveWebview().setInitialScale(0);
				prevUrl = Constants.getResourseHtmlPath(activity)
						+ "/Interactives/" + currentNode.getHtmlPage()
						+ ".html";
				Deafault_webview_font = getActiveWebview().getSettings()
						.getTextZoom();
			} else {
				getActiveWebview().loadUrl(
						Constants.getResourseHtmlPath(activity)
								+ File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/"
								+ currentNode.getHtmlPage() + ".html");
				prevUrl = Constants.getResourseHtmlPath(activity)
						+ File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/"
						+ currentNode.getHtmlPage() + ".html";
			}
			navBar.setFlipPdfStatus(NavigationBar.PDF_DEFAULT);
		}
	}

    //initiaizing the views and the variables needed data from the inflating activity

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // Stored as AppCompatActivity for the whole fragment; init, prepareWebViews and most path
        // builders use this field, not getActivity().
        activity=(AppCompatActivity) getActivity();

        /**
         * Inflating the xml for this class
         *
         * */
        View v = inflater.inflate(R.layout.layout_contentview,container,false);

        /*
         * Initialize the WebViews which is used to load the html content.
         *
         * */
        webview1NavContent = (WebView) v.findViewById(R.id.webviewContentContentView);
        // The second web view is the partner in the flipper; pages are loaded into whichever one
        // is hidden and then brought into view.
        webView2NavContent = (WebView) v.findViewById(R.id.flipOutPageContentView);
        viewAnimator = (ViewFlipper) v.findViewById(R.id.animatorWebviewContentView);
        // JavaScript and DOM storage are needed because pages call back into the app through the
        // "tips" and "Android" interfaces and receive script calls such as letSearch and
        // loadDataFile.
        webview1NavContent.getSettings().setJavaScriptEnabled(true);
        webView2NavContent.getSettings().setJavaScriptEnabled(true);
        webview1NavContent.getSettings().setDomStorageEnabled(true);
        webView2NavContent.getSettings().setDomStorageEnabled(true);
        // Showing child 1 makes webview1NavContent the active view (see getActiveWebview), so the
        // first page loads there.
        viewAnimator.setDisplayedChild(1);

        navBar = (NavigationBar) v.findViewById(R.id.navBarContentView);
        indexListView = (ListView) v.findViewById(R.id.listViewIndexListContentView);
        indexListViewContainer = v.findViewById(R.id.layoutIndexListContentView);
        noteFrame = v.findViewById(R.id.llNoteFrameContentView);
        noteView = v.findViewById(R.id.llNoteFrame1);

        edittextNote = (EditText) v.findViewById(R.id.edittextNotes);
        edittextNote.setTypeface(null, Typeface.NORMAL);
        imgSaveNote = (ImageView) v.findViewById(R.id.btnSaveNote);
        HideKeyboard = (ImageView) v.findViewById(R.id.btnHideKeybord);
        imgDeleteNote = (ImageView) v.findViewById(R.id.btnDeleteNote);

        /*
         * Getting the data from the inflating activity, and initiating the variables
         *
         * */
        whichToc = getArguments().getInt("WhichToc");
        // requestFrom records which screen opened the page; the bar's back and next buttons,
        // history pieces and the note lookup in prepareNotesView all depend on it.
        requestFrom =getArguments().getInt("requestFrom");
		/*GuidelineId is used to load the html file using url */
        guidelineId = getArguments().getString("Guideline");
        htmlPage = getArguments().getString("HtmlPage");
        isPdfVisible = getArguments().getBoolean("PdfVisible");
        // Shown by the first background callback and dismissed by the last, covering the tree
        // loading and the first page load request.
        progressDialog = new ProgressDialog(getActivity(),0,null, Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
        // init must come before prepareWebViews: both configure navBar, and prepareWebViews reads
        // the web view scale that the rest of the gesture code compares against.
        init(v);
        prepareWebViews();
        try
        {
            // Example: "p_3.htmlelementId=12" gives elementId "12" and leaves "p_3.html", which
            // the next step cuts to "p_3".
            if(htmlPage.contains("elementId=")){
                elementId = htmlPage.split("elementId=")[1];
                htmlPage = htmlPage.split("elementId=")[0];
            }
            if(htmlPage.contains(".html"))
                htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf(".html"));
        }
		/*
		 * Catching the NullPointerException thrown when the htmlPage string is null
		 *
		 * */

        catch(NullPointerException e)
        {
            // A missing "HtmlPage" argument makes htmlPage null; the host is told with code 100
            // and the set-up continues.
            exceptionListener.onException(e,100);
        }

        /*
         * which tells the navigation bar that content view is calling it from history, library, TOC
         *
         * */
        navBar.setWhichToc(whichToc);
        // From here on every bar button calls back into this fragment through the listener methods
        // below.
        navBar.setNavigationBarEventListener(this);

        /*
        * Following code is the background threading that is used to get the
        * the tool data of the particular guideline and html page.
        *
        * */
        BackgroundTaskRunner b = new BackgroundTaskRunner(new Callback()
        {
            // Three callbacks in order: show the progress dialog, build trees and navigator, then
            // load the first page and prepare the notes view. The third relies on currentNode from
            // the second.
            @Override
            public Object callback(Object... params) {
                progressDialog.show();
                return null;
            }
        },new Callback() {
            @Override
            public Object callback(Object... params) {
                try {
                    // A missing page mapping is only printed, so the third callback still runs
                    // with whatever currentNode was left.
                    performInitialTask ();
                }catch (MappingNotFoundException e)
                {
                    e.printStackTrace();
                }
                return null;
            }
        },new Callback() {
            @Override
            public Object callback(Object... params) {
                performInitialUITask();
                // Landscape starts in full screen and portrait without it; onConfigurationChanged
                // keeps this in step later.
                setUpFullScreenEnvironment(getResources().getConfiguration());
                prepareNotesView();
                // Set again from the activity even though onAttach already did it, so the listener
                // is present once loading has finished.
                resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;

                if(progressDialog!=null)
                    progressDialog.dismiss();
                return null;
            }
        });
        b.execute();

        ViewTreeObserver vto = getActiveWebview().getViewTreeObserver();
        // Records the web view height on the first pre-draw that has a non-zero height, then
        // removes itself so later draws are not slowed.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            public boolean onPreDraw()
            {
                scrollHeight = getActiveWebview().getMeasuredHeight();
                if (scrollHeight != 0)
                    getActiveWebview().getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning true lets the draw pass in which this runs go ahead.
                return true;
            }
        });
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The background colour needs the inflated view, so it is applied here and again after
        // each configuration change.
        setBackGroundColorFromAppCommonUI();
    }
    //Forwards the bar click to the registered OnBarClickListener
    @Override
    public void onNavigationBarClickListener(ContentNode contentNode, NavigationBar navBar)
    {
        // Without a registered listener a bar click is ignored.
        if(barClickListener!=null)
            barClickListener.onBarClickListener(contentNode, navBar);
    }

    public void setBarClickListener(OnBarClickListener barClickListener)
    {
        this.barClickListener = barClickListener;
    }

    //following are the back and next listeners of the navigation bar

    @Override
    public void onBackClickListener(ContentNode contentNode, NavigationBar navBar)
    {


        // Leaving a page clears the flipped state and saves any open note before moving.
        isPdfVisible = false;
        turn= true;
        if(isNoteFrameVisible)
        {
            saveNote();
            hideNoteFrame();
        }
        // Tool requests step back through the tool list directly.
        if(requestFrom == TOOL_TOC || requestFrom == INTERACTIVE_TOOL_TOC || whichToc == TOOL_TOC)
            back();

        else
        {
            try
            {
                // Places the navigator on the previous sibling and steps it forward once, so that
                // back(), which itself steps to the previous node before loading, starts from
                // there. A first child (FirstChildReached) or the end of content falls through to
                // next().
                contentNodeContentNavigatorList.setCurrentNode((ContentNode) contentNode.previousSibling());
                contentNodeContentNavigatorList.next();
                back();
            }
            catch (EndOfGuidelineContentException | FirstChildReached e)
            {
                next();
            }
        }
    }

    // Builds the history piece before moving, so when the last child is reached the current page
    // is reloaded with a slide and that piece is saved.
    @Override
    public void onNextClickListener(ContentNode contentNode, NavigationBar navBar) {
            HistoryBase historyBase = makeHistoryPiece();
            isPdfVisible = false;
            turn = true;
            try {
                if (isNoteFrameVisible) {
                    saveNote();
                    hideNoteFrame();
                }

                // Tool requests step forward through the tool list directly.
                if (requestFrom == TOOL_TOC || requestFrom == INTERACTIVE_TOOL_TOC || whichToc == TOOL_TOC)
                    next();
                else {
                    // Mirrors the back handler: place the navigator on the next sibling, step it
                    // back once, then let next() step forward and load. The end of content in this
                    // path falls back to back().
                    contentNodeContentNavigatorList.setCurrentNode((ContentNode) contentNode.nextSibling());
                    try {
                        contentNodeContentNavigatorList.previous();
                        next();
                    } catch (EndOfGuidelineContentException e) {
                        back();
                    }
                }
            } catch (LastChildReached lastChildReached) {
                // Reached when the node has no next sibling: the same guideline page is loaded
                // again and the content listener told, with the history piece built at the start.
                animationType = SLIDE_LEFT;
                loadUrl(Constants.getResourseHtmlPath(activity)+ File.separator + "GL" +guidelineId + "/" + currentNode.getHtmlPage() + ".html");
                updateContentListener.onUpdateContentListener();
                saveHistoryPiece(historyBase);
            }

    }
    //here is the logic for the home button in the navigation bar on the below screen
    @Override
    public void onHomeClickListener(ContentNode contentNode, NavigationBar navBar)
    {
        // The bar's home button type picks the target: home screen, client website, or the
        // previous tab.
        if (NavigationBar.TYPE_HOME == navBar.getHomeButtonType())
            loadFragment.onLoadFragment(Constants.VIEWID_HOME);
        else if (NavigationBar.TYPE_CLIENT_ICON == navBar.getHomeButtonType())
            loadFragment.onLoadFragment(Constants.UTIL_CLIENT_WEBSITE);
        else
            loadFragment.onLoadFragment(Constants.TABBAR_BACK);
    }

    //The following click listener is set which is called when the interactive button had been pressed
    public void setOnFlipPdfClickListener(OnFlipPdfClickListener onFlipPdfClickListener)
    {
        this.onFlipPdfClickListener= onFlipPdfClickListener;
    }

    // The button's tag holds the colour code used to pick its image set.
    @Override
    public void onFlipPdfClickListener(ContentNode contentNode, NavigationButton button)
    {
        String colorCode = button.getTag().toString();
        // turn true shows the flipped image and false the normal one; toggling before flipPdf
        // keeps the image in step with the page about to load.
        if(turn)
            bitmapsHolder.setBitmap(button,navBar.getFlippedPdfImage(colorCode));
        else
            bitmapsHolder.setBitmap(button,navBar.getFlipPdfImage(colorCode));
        turn=!turn;
        flipPdf();
    }


    // when gloarybutton is pressed than the rule is followed
    @Override
    public void onGlossarClickListener(ContentNode contentNode, NavigationBar navBar)
    {
        CustomButtonIcon btn;
        // Opens whatever target and extra the current node's custom button carries, the same
        // button checkForExtraButton makes visible.
        btn = contentNodeContentNavigatorList.getCurrentNode().getButton();
        loadFragment.onLoadFragment(btn.getTarget(),btn.getExtra());
    }

    // called when the email button is pressed: shows the email alert dialog or sends the pdf directly
    @Override
    public void onSendEmailClickListener(ContentNode contentNode, NavigationBar navBar)
        {
            // Only pages whose node has email content react. The two script calls ask the page for
            // its PDF and tool-result data, which arrive later through the "Android" interface
            // into oldPdfExportData and newPdfExportData.
            if (currentNode.getEmailContent()) {
                getActiveWebview().loadUrl("javascript:getPDFDataAndroid()");
                getActiveWebview().loadUrl("javascript:getAndroidToolResult()");
                emailContentNode = currentNode.getEmailContentDataNode();
                emailProgressDialog = new ProgressDialog(getActivity(), 0,
                        getResources().getString(R.string.generating_pdf),
                        getResources().getString(R.string.please_wait));

                // Reports an "Email" state, or the configured view name plus the email subject
                // when an entry for the email utility exists.
                emailAdobeAnalytics = new AdobeAnalyticsTracker(getActivity());
                emailLogItem = AdobeAnalyticsBehaviour.getInstance().
                        getEventAndViewObjectPairList().get(String.valueOf(Constants.UTIL_SEND_EMAIL));

                if (emailAdobeAnalytics.isOn()) {
                    HashMap<String, Object> dataMap = new HashMap<>();
                    String state = "Email";
                    if (emailLogItem != null) {
                        dataMap.put("@pageType", emailLogItem.getCategoryName());
                        dataMap.put("@section", emailLogItem.getCategoryName());
                        state = emailLogItem.getViewName() + (emailContentNode != null ? emailContentNode.getSubjectText() : "");
                    }
                    emailAdobeAnalytics.sendAnalyticsState(state, dataMap);
                }

                // The alert dialog appears only when the node exists and asks for it. Otherwise
                // the PDF is sent with empty user text once the scripts above have run.
                if (emailContentNode != null && emailContentNode.isShowAlertFirst()) {
                    // Button and edit-text behaviours come from the "emailAlert" block of
                    // Constants.NewRequirementsBehaviouralAppModules; a missing block is printed
                    // and the dialog uses whatever behaviours already exist.
                    AlertEmailBehaviour alertEmailBehaviour = AlertEmailBehaviour.getInstance(getActivity());
                    JSONObject emailAlert = null;
                    try {
                        emailAlert = Constants.NewRequirementsBehaviouralAppModules.getJSONObject("emailAlert");
                        JSONObject textEmailButton = emailAlert.optJSONObject("sendEmailTextButton");
                        if (textEmailButton != null) {
                            emailTextButtonBehaviour = new ButtonBehavior(activity, textEmailButton);
                        }
                        JSONObject sendPrintButton = emailAlert.optJSONObject("printButton");
                        if (sendPrintButton != null) {
                            printButtonBehaviour = new ButtonBehavior(activity, sendPrintButton);
                        }
                        JSONObject popupEditText = emailAlert.optJSONObject("popupEditText");
                        if (popupEditText != null) {
                            popupEditTextBehaviour = new EditTextBehavior(activity, popupEditText);
                        }
                        // optBoolean gives false when the key is absent, which hides the
                        // separator.
                        showSeparatorAboveTopButton = emailAlert.optBoolean("showSeparatorAboveTopButton");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    AlertDialog.Builder dialogBuilder;
                    // The dialog is shown before its views are styled; the styling still applies
                    // because the views belong to the shown dialog.
                    dialogBuilder = new AlertDialog.Builder(getContext());
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.custom_email_dialog, null);
                    dialogBuilder.setView(dialogView);
                    final AlertDialog alertDialog = dialogBuilder.create();
                    alertDialog.show();


                    TextView tvEmailHeader = (TextView) dialogView.findViewById(R.id.emailHeader);
                    alertEmailBehaviour.getHeaderTextBehaviour().apply(activity, tvEmailHeader);
                    // An empty configured header removes the header view, so no blank line remains
                    // at the top.
                    if (alertEmailBehaviour.getHeaderTextBehaviour().getText().isEmpty()) {
                        tvEmailHeader.setVisibility(View.GONE);
                    }
                    TextView tvEmailContent = (TextView) dialogView.findViewById(R.id.emailContent);
                    alertEmailBehaviour.getContentTextBehaviour().apply(activity, tvEmailContent);


                    final Button sendPDFByMail = (Button) dialogView.findViewById(R.id.btnSendPdfByMail);
                    alertEmailBehaviour.getContinueButtonBehaviour().apply(getActivity(), sendPDFByMail);

                    final Button sendTextByMail = (Button) dialogView.findViewById(R.id.btnSendTextByMail);
                    if (emailTextButtonBehaviour != null) {
                        emailTextButtonBehaviour.apply(getActivity(), sendTextByMail);
                    }


                    final Button printButton = (Button) dialogView.findViewById(R.id.btnPrint);
                    if (printButtonBehaviour != null) {
                        printButtonBehaviour.apply(getActivity(), printButton);
                    }

                    final Button cancelButton = (Button) dialogView.findViewById(R.id.btnCancelContentView);
                    alertEmailBehaviour.getCancelButtonBehaviour().apply(getActivity(), cancelButton);

                    // The user's text is only read when the configured edit text is visible;
                    // otherwise an empty string is sent.
                    final EditText popupEditText = (EditText) dialogView.findViewById(R.id.popupEditText);
                    if (popupEditTextBehaviour != null) {
                        popupEditTextBehaviour.apply(getActivity(), popupEditText);
                    }
                    // show or hide the separator above the top button
                    final View dividerView = dialogView.findViewById(R.id.separatorTopButton);
                    if(showSeparatorAboveTopButton){
                        dividerView.setVisibility(View.VISIBLE);
                    }else {
                        dividerView.setVisibility(View.GONE);
                    }


                    // Each action shows the progress dialog first; sendPdfByMail and printPdf
                    // dismiss it when they finish.
                    sendPDFByMail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popupEditTextBehaviour != null && popupEditTextBehaviour.isVisible()) {
                                emailProgressDialog.show();
                                sendPdfByMail(popupEditText.getText().toString());
                            } else {
                                emailProgressDialog.show();
                                sendPdfByMail("");
                            }
                            alertDialog.dismiss();

                        }
                    });
                    //this is where the text must be sent via mail
                    sendTextByMail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the tool result as mail text without an attachment; no
                            // progress dialog is involved.
                            if (popupEditTextBehaviour != null && popupEditTextBehaviour.isVisible()) {
                                sendTextByMail(popupEditText.getText().toString());
                            } else {
                                sendTextByMail("");
                            }
                            alertDialog.dismiss();
                        }
                    });

                    // prints the pdf with the optional user text
                    printButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Printing builds the same PDF as mailing and hands it to the system
                            // print service.
                            if (popupEditTextBehaviour != null && popupEditTextBehaviour.isVisible()) {
                                emailProgressDialog.show();
                                printPdf(popupEditText.getText().toString());
                            } else {
                                emailProgressDialog.show();
                                printPdf("");
                            }
                            alertDialog.dismiss();
                        }
                    });
                    // the cancel button just dismisses the dialog
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel only closes the dialog; the scripts started above have
                            // already run and their data stays in the fields.
                            alertDialog.dismiss();
                        }
                    });
                } else if (Build.VERSION.SDK_INT >= 19) {
                    // Queued behind the two scripts above, so its answer comes after their data.
                    getActiveWebview().evaluateJavascript("", new ValueCallback<String>() {
                        // The empty script only serves as a queue marker, so the PDF is sent with
                        // empty user text.
                        @Override
                        public void onReceiveValue(String value) {
                            sendPdfByMail("");
                        }
                    });
                } else {
                    // Below API 19 there is no evaluateJavascript, so the PDF is sent at once and
                    // may use data from an earlier page script call.
                    sendPdfByMail("");
                }
        }
    }

    // Callers pass the email node's file path as subject, and it becomes the PDF file name in
    // takeSnapAndCreatePdf; text is the user's note for the PDF.
    private void createAndSendPdf(String subject, String text){

        // Despite the name, the PDF is built from HTML text; no screenshot of the web view is
        // taken.
        takeSnapAndCreatePdf(text, subject);       // taking the screenshot of the webview and adding it to the pdf generated.
    }

    // builds the html content of the pdf with all the results; returns an empty string on failure
    private String editHtmlPage(String text)
    {

        // Fills the asset template "pdfCreation/base_html.html" with steps, results, user text,
        // date and tool name from newPdfExportData. Any failure, such as null or malformed data,
        // returns "", which then yields a PDF with no content.
        String htmlPage = "";
        try
        {
            // converting the Json data to json object
            GeneralisedPDFDataHolder pdfDataHolder = parseDataHolder(new JSONObject(newPdfExportData));
            // available() is used as the asset size and read in one call, which relies on the
            // asset stream giving its full length.
            InputStream is = getActivity().getAssets().open("pdfCreation/base_html.html");

            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            htmlPage = new String(buffer, "UTF-8");

            StringBuilder pdf_content = new StringBuilder();
            //The following steps represents are the step number followed by the text.
            for (int i = 0; i < pdfDataHolder.getPdf_content().size(); i++)
            {
                // Each input line of the tool result becomes one "<br>"-ended line in the #Steps#
                // slot, in the order the page sent them.
                pdf_content.append(pdfDataHolder.getPdf_content().get(i) + "<br>");
            }

            //results taken from the tool
            StringBuilder pdf_result = new StringBuilder();
            for (int i = 0; i < pdfDataHolder.getRecommendation().size(); i++)
            {
                pdf_result.append( pdfDataHolder.getRecommendation().get(i) + "<br>");
            }

            //Html content contains the keys which are replaces by proper content in following lines.
            htmlPage = htmlPage.replace("#Steps#", pdf_content.toString());
            // Output lines fill #Result#; #USERTEXT# takes the user's text as given, so HTML in it
            // reaches the PDF.
            htmlPage = htmlPage.replace("#Result#", pdf_result.toString());
            htmlPage = htmlPage.replace("#USERTEXT#", text);
            Calendar cal = Calendar.getInstance();

            // Calendar.MONTH counts from 0, hence the +1: the first day of January becomes "1.1."
            // followed by the year, with no leading zeros.
            String date= cal.get(Calendar.DAY_OF_MONTH)+
                    "." +(cal.get(Calendar.MONTH) + 1)+
                    "." +(cal.get(Calendar.YEAR));
            htmlPage = htmlPage.replace("#DATE#", date);
            // Uses the field htmlPage, not the local template text, to find the tool whose name
            // fills #INTERACTIVENAME#.
            htmlPage = htmlPage.replace("#INTERACTIVENAME#",ToolsHandler.getInstance(getActivity()).getToolFromHtmlPage(this.htmlPage).getNameTree());

            // Template keys from replacement.json are applied after the built-in ones, so they may
            // also replace text the built-in steps inserted.
            htmlPage = replaceCustomTags(htmlPage);

            String imageLink=null;

            //Replaces the PATH_ marker with an image of the tool.
            if(htmlPage.contains("PATH")){
                //example: PATH_pdftoolbox-05509-00e-w.png url
                String s= htmlPage.substring(htmlPage.indexOf("PATH_"),htmlPage.indexOf(".png")+4);
                // From "PATH_chart.png" the substring runs to the first ".png" plus its 4
                // characters, giving imageLink "chart.png". Only the first such marker is handled.
                imageLink = s.split("PATH_")[1];
            }
            // The marker is replaced by closing the current table cell, adding a row with the tool
            // image at 400 px width, and opening a new cell, so the template's table stays
            // balanced.
            if(imageLink!=null && !imageLink.isEmpty()) {
                htmlPage = htmlPage.replace("PATH_"+
                        imageLink,
                        "</td></tr><tr><td colspan=\"2\" style=\"font-size: 14px;\"> <img src=\"" +
                                Constants.getInteractivesPath(activity) +File.separator+ imageLink +
                                "\" width=400px></td></tr><tr><td colspan=\"2\" style=\"font-size: 14px;\">");
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
            htmlPage = "";
        }
        return htmlPage;
    }

    // replaces the keys listed in pdfCreation/replacement.json by their values
    private String replaceCustomTags(String htmlPage) {

        // Each array element is an object whose first key (as its iterator yields it) is replaced
        // by its value; further keys in the same object are ignored. Replacements done before an
        // error are kept.
        try {
            InputStream is = getActivity().getAssets().open("pdfCreation/replacement.json");

            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            String json = new String(buffer, "UTF-8");

            JSONArray jsonArray =new JSONArray(json);

            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Iterator<String> iterator = jsonObject.keys();
                String key = iterator.next();
                String value = jsonObject.getString(key);
                htmlPage = htmlPage.replace(key,value);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return htmlPage;
    }


	// Registered as "Android" on both web views. Page scripts call these methods on a thread owned
	// by the WebView, not the UI thread, and they only store strings or start dialogs.
	public class InteractiveHistoryInterface {
		final Context mContext;

		public InteractiveHistoryInterface(Context c) {
			mContext = c;
		}

		@JavascriptInterface
		public void saveData(String str) {
			// Stores the page's history string under the page recorded at its last finished load;
			// makeHistoryPiece and onStop trigger it through the page's sendHistory script.
			System.out.println("Algorithm history 2 : " + str);
			HomeScreenDatabaseHandler.getInstance(getActivity())
					.saveInteractiveHistory(interacitvePageName, str);
		}

		@JavascriptInterface
		public void getPDFExportData(String str) {
			// Data from the older export script; sendPdfByMail prefers it and builds the PDF with
			// PDFGenerator.
			oldPdfExportData = str;
			System.out.println("PDF exportdata : " + str);
		}

		@JavascriptInterface
		public void getToolResultData(String str) {
			System.out.println(str);
			// Tool result data used by editHtmlPage, getTextFromHtml and printPdf; it stays set
			// until the next page sends new data.
			newPdfExportData = str;
		}

		@JavascriptInterface
		public void showAlert(String popUpMessage) {
			// A null message from the page is ignored; any other text opens a dialog with an OK
			// button.
			if (popUpMessage != null) {
				showPopUp(popUpMessage);
			}
		}
	}

	// Writes "<backup>/pdfs/<pdfFileName>" as a Letter-size PDF parsed from the HTML that
	// editHtmlPage produces. Failures are only printed, so the caller cannot tell whether the file
	// was written.
	@SuppressWarnings("deprecation")
	private void takeSnapAndCreatePdf(String htmlTextString, String pdfFileName) {
		try {
			Document doc = new Document(PageSize.LETTER);// defining document
															// Page size

			final String directory_path = Constants.getBackupPath() + "/pdfs";// Directory
																				// path
			File file = new File(directory_path);
			// Creates the pdfs folder on first use, as the writer cannot create missing folders.
			if (!file.exists()) { // check for directory if not exist create one
				file.mkdirs();
			}

			// location and name of the file
			File myFile = new File(directory_path + File.separator + pdfFileName);

			OutputStream outputStream = new FileOutputStream(myFile);
			PdfWriter.getInstance(doc, outputStream);

			doc.open();

			HTMLWorker htmlWorker = new HTMLWorker(doc); // HTMLWorker parses
															// HTML into PDF

			String htmltxt = editHtmlPage(htmlTextString);

			// "#Image#" in the template is replaced by the absolute path of this icon; an empty
			// file is created when the icon is missing.
			File imagePath = new File(Constants.getCommonImagesPath(activity)
					+ "/ESC_icon_360.png");
			if (!imagePath.exists()) {
				imagePath.createNewFile();
			}
			htmltxt = htmltxt.replace("#Image#", imagePath.getAbsolutePath());
			// create demo.css file
			File files = new File(Constants.getCommonImagesPath(activity)
					+ "/demo.css");
			// An empty demo.css is created when missing, so the folder always holds that file.
			if (!files.exists()) {
				files.createNewFile();
			}

			// The HTML is parsed into the open document; the document must be closed afterwards
			// for the PDF to be completed.
			htmlWorker.parse(new StringReader(htmltxt));
			htmlWorker.close();

			doc.close();

			System.out.println("Done");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Draws the full recorded page, not only the visible part, on a white RGB_565 bitmap, which
	// uses 2 bytes per pixel and has no alpha.
	private Bitmap getBitmapOfWebView(WebView webview) {
		Picture picture = webview.capturePicture();
		Bitmap b = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(),
				Bitmap.Config.RGB_565);
		Canvas c = new Canvas(b);
		c.drawColor(Color.WHITE);
		picture.draw(c);
		return b;
	}

	@SuppressLint("NewApi")
	private void printPdf(final String editText) {
		// Without tool result data nothing is built or printed, but the progress dialog is still
		// dismissed at the end.
		if (newPdfExportData != null) {
			createAndSendPdf(emailContentNode.getFilePath(), editText);

			// The print framework exists from API 19; older devices only get the PDF written.
			if (Build.VERSION.SDK_INT >= 19) {
				PrintManager printManager = (PrintManager) activity
						.getSystemService(Context.PRINT_SERVICE);
				String jobName = getString(com.brimemex.copd_pocket_novartis.R.string.app_name) + " Document";
				final File pdfFile = new File(Constants.getBackupPath()
						+ "/pdfs/" + emailContentNode.getFilePath());

				PrintDocumentAdapter pda = new PrintDocumentAdapter() {

					// Copies the ready PDF into the print service's file in 1 KB chunks and
					// reports all pages, since the file is already laid out.
					@Override
					public void onWrite(PageRange[] pages,
							ParcelFileDescriptor destination,
							CancellationSignal cancellationSignal,
							WriteResultCallback callback) {

						InputStream in = null;
						OutputStream out = null;
						try {
							in = new FileInputStream(pdfFile);

							out = new FileOutputStream(
									destination.getFileDescriptor());
							byte[] buf = new byte[1024];
							int len;
							while ((len = in.read(buf)) > 0) {
								out.write(buf, 0, len);
							}
							// Reporting ALL_PAGES tells the print service the file holds the whole
							// document, whatever page range was asked for.
							callback.onWriteFinished(new PageRange[] { PageRange.ALL_PAGES });
						} catch (java.io.FileNotFoundException fnfe) {
							callback.onWriteFailed(fnfe.getMessage());
						} catch (Exception e) {
							callback.onWriteFailed(e.getMessage());
						} finally {
							try {
								if (in != null) {
									in.close();
								}
								if (out != null) {
									out.close();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

					}

					@Override
					public void onLayout(PrintAttributes oldAttributes,
							PrintAttributes newAttributes,
							CancellationSignal cancellationSignal,
							LayoutResultCallback callback, Bundle metadata) {

						// A cancelled layout must be reported as cancelled; otherwise the adapter
						// describes a single document of unknown page count.
						if (cancellationSignal.isCanceled()) {
							callback.onLayoutCancelled();

						} else {
							PrintDocumentInfo pdi = new PrintDocumentInfo
									.Builder("Name of file")
									.setContentType(
											PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
									.build();

							callback.onLayoutFinished(pdi, true);

						}
					}

				};
				// getSystemService can return null; then no print job is started.
				if (printManager != null) {
					printManager.print(jobName, pda, null);
				}
			}
		}
		if (emailProgressDialog.isShowing()) {
			emailProgressDialog.dismiss();
		}
	}

	// Sends the tool result as mail text to the node's recipients, without an attachment.
	private void sendTextByMail(String editText) {
		String messsage = getTextFromHtml(editText);

		MailManager mailManagerPdf = new MailManager(getActivity());
		mailManagerPdf.sendMail(emailContentNode.gettoEmailId(),
				emailContentNode.getccEmailId(),
				emailContentNode.getSubjectText(), messsage, null);
	}

	// Builds the mail body from tool name, user text, steps and recommendation. Without tool
	// result data, or on any parsing error, the body is a single space.
	private String getTextFromHtml(String editText) {
		String messageBody = " ";
		try {
			if (newPdfExportData != null && !newPdfExportData.isEmpty()) {
				GeneralisedPDFDataHolder dataHolder = parseDataHolder(new JSONObject(newPdfExportData));

				StringBuilder mString = new StringBuilder();
				// The tool name is looked up with interacitvePageName, the page shown at the last
				// finished load.
				mString.append(ToolsHandler.getInstance(activity)
						.getToolFromHtmlPage(interacitvePageName)
						.getNameTree() + "<br><br>");
				mString.append(editText + "<br><br>");
				mString.append("<b>Steps in process</b><br><br>");

				for (int i = 0; i < dataHolder.pdf_content.size(); i++) {
					mString.append(dataHolder.pdf_content.get(i) + "<br>");
				}

				mString.append("<b><br>Recommendation</b><br><br>");
				for (int j = 0; j < dataHolder.recommendation.size(); j++) {
					mString.append(dataHolder.recommendation.get(j) + "<br>");
				}

				messageBody = mString.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return messageBody;
	}

	// "input" and "output" must be arrays, otherwise getJSONArray throws; the title, header URL
	// and name are optional and become "" when absent.
	private GeneralisedPDFDataHolder parseDataHolder(JSONObject jsonObjectInput)
			throws Exception {
		GeneralisedPDFDataHolder dataObject = new GeneralisedPDFDataHolder();

		dataObject.pdf_title_name = jsonObjectInput.optString("pdf_title");
		dataObject.pdf_header_url = jsonObjectInput
				.optString("pdf_header_url");
		dataObject.interactive_name = jsonObjectInput.optString("interactive_name");

		JSONArray array = jsonObjectInput.getJSONArray("input");
		JSONArray arrayRecommentation = jsonObjectInput.getJSONArray("output");

		for (int i = 0; i < array.length(); i++) {
			dataObject.pdf_content.add(array.getString(i));
		}
		for (int j = 0; j < arrayRecommentation.length(); j++) {
			dataObject.recommendation.add(arrayRecommentation.getString(j));
		}

		return dataObject;
	}

	// Reads the current guideline page and numbers its list items. A line starting
	// "<li>Pain?</li>" as the first one becomes "<br/><li><b>1. </b>Pain?</li><br/><b>Ans.</b> ".
	// The counter rises only for lines starting with "<li>", while every "<li>" on any line is
	// replaced.
	private String readFileData() {
		String aBuffer = "";
		try {
			FileInputStream fin = new FileInputStream(new File(
					Constants.getResoursePath(activity) + "/Html/GL"
							+ guidelineId + "/" + currentNode.getHtmlPage()
							+ ".html"));
			DataInputStream myInput = new DataInputStream(fin);
			String aDataRow = "";
			BufferedReader br = new BufferedReader(new InputStreamReader(
					myInput));
			int i = 0;
			while ((aDataRow = br.readLine()) != null) {
				if (aDataRow.startsWith("<li>")) {
					i++;
				}
				aDataRow = aDataRow.replace("<li>", "<br/><li><b>" + i
						+ ". </b>");
				aDataRow = aDataRow.replace("</li>", "</li><br/>"
						+ "<b>Ans.</b> ");
				// Lines are joined without line breaks; a read error returns what was read so far.
				aBuffer += aDataRow;
			}
			myInput.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

		return aBuffer;
	}

	// Does the file work on a new thread, then sends the mail on the UI thread. A static PDF
	// shipped with the content is copied once into "<backup>/pdfs"; otherwise a dynamic PDF is
	// built from the older or the newer script data.
	private void sendPdfByMail(final String editText) {

		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					final String guide_Line_Id;
					// Tool PDFs live in a "Tools" folder, guideline PDFs in "GL<id>".
					if (whichToc != TOOL_TOC) {
						guide_Line_Id = "GL" + guidelineId;
					} else {
						guide_Line_Id = "Tools";
					}

					SdCardManager sdManager = new SdCardManager(activity);
					if (emailContentNode != null) {
						// The copy happens only when the source exists and no copy is present yet,
						// so an existing backup copy is reused unchanged.
						if (new File(Constants.getPDFFilePath(activity)
								+ File.separator + guide_Line_Id + "/"
								+ emailContentNode.getFilePath()).exists()
								&& !new File(Constants.getBackupPath()
										+ "/pdfs/" + emailContentNode.getFilePath())
										.exists()) {
							sdManager.writeOnSdCard(
									Constants.getPDFFilePath(activity)
											+ File.separator
											+ guide_Line_Id + "/"
											+ emailContentNode.getFilePath(),
									Constants.getBackupPath()
											+ "/pdfs/"
											+ emailContentNode.getFilePath());
						} else {
							// Dynamic PDFs prefer the older export data; only when that is null is
							// the newer tool result data used.
							if (emailContentNode.isDynamicPDF()) {
								if (oldPdfExportData != null) {
									new PDFGenerator(
											getActivity(),
											emailContentNode.getFilePath(),
											oldPdfExportData);
								} else if (newPdfExportData != null) {
									createAndSendPdf(
											emailContentNode.getFilePath(),
											editText);
								}
							}
						}

					} else {
						// Without an email node, one is built from the current node's html
						// page name plus ".pdf".
						emailContentNode = new EmailContentDataNode(
								currentNode.getHtmlPage() + ".pdf", "", "",
								null, null, false, false, false);
						// The fallback node always points to "<page>.pdf" and is stored in
						// emailContentNode, so later email clicks on any page reuse it.
						if (new File(Constants.getPDFFilePath(activity)
								+ File.separator + guide_Line_Id + "/"
								+ emailContentNode.getFilePath()).exists()) {
							if (!new File(Constants.getBackupPath()
									+ "/pdfs/" + emailContentNode.getFilePath())
									.exists()) {
								sdManager.writeOnSdCard(
										Constants.getPDFFilePath(activity)
												+ File.separator
												+ guide_Line_Id + "/"
												+ emailContentNode.getFilePath(),
										Constants.getBackupPath()
												+ "/pdfs/"
												+ emailContentNode.getFilePath());
							}
						}
					}

					// A final copy is needed because the UI-thread runnable below reads the node.
					final EmailContentDataNode emailNode = emailContentNode;
					String messsage;
					// Either the numbered text of the current guideline page or the configured
					// body becomes the mail text.
					if (emailNode.isGetEmailTextFromBody()) {
						messsage = readFileData();
					} else {
						messsage = emailNode.getBodyText();
					}
					final String s = messsage;

					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// An empty file path sends the mail without attachment; otherwise the
							// copied file must exist, or the file-not-found message appears
							// instead of a mail.
							if (!emailNode.getFilePath().equals("")) {
								if (new File(Constants.getBackupPath()
										+ "/pdfs/" + emailNode.getFilePath())
										.exists()) {

									MailManager mailManagerPdf = new MailManager(
											getActivity());
									mailManagerPdf
											.sendMail(
													emailNode.gettoEmailId(),
													emailNode.getccEmailId(),
													emailNode.getSubjectText(),
													s,
													Constants
																	.getBackupPath()
															+ "/pdfs/"
															+ emailNode
																	.getFilePath());
								} else {
									Constants
											.showOkButtonText(
													activity,
													CommonStringBehavior
															.getInstance()
															.getFileNotFoundMessage());
								}
							} else {
								MailManager mailManagerPdf = new MailManager(
										getActivity());
								mailManagerPdf
										.sendMail(emailNode.gettoEmailId(),
												emailNode.getccEmailId(),
												emailNode.getSubjectText(), s,
												null);

							}
							// Closes the progress dialog opened by the email dialog, whichever way
							// the mail went.
							if (emailProgressDialog.isShowing()) {
								emailProgressDialog.dismiss();
							}

						}
					});

				} catch (IOException e) {
					// Only IOException is caught here; the progress dialog stays open when the
					// copy fails.
					e.printStackTrace();
				}
			}
		});

		thread.start();

	}

	@Override
	public void onPFLitchClickListener(ContentNode currentNode, NavigationBar n) {
	}

	public void setOnHomeButtonClickListener(
			OnHomeClickListener onHomeButtonClickListener) {
	}

	
	// Both web views get the same chrome client, a fresh CustomWebviewClient each, and the "tips"
	// and "Android" JavaScript interfaces, so either can be the shown page. It also wires the
	// notes/bookmark buttons, zoom, and the gesture and touch handling shared by both views.
	private void prepareWebViews() {
		webview1NavContent.setWebChromeClient(webChromeClient);
		webView2NavContent.setWebChromeClient(webChromeClient);
		webview1NavContent.setWebViewClient(new CustomWebviewClient());
		webView2NavContent.setWebViewClient(new CustomWebviewClient());
		// Page scripts reach raiseTippsToast and raiseGlossarToast under the name "tips".
		webview1NavContent.addJavascriptInterface(new WebviewInterface(
				activity), "tips");
		webView2NavContent.addJavascriptInterface(new WebviewInterface(
				activity), "tips");
		webview1NavContent
				.addJavascriptInterface(new InteractiveHistoryInterface(
						activity), "Android");
		webView2NavContent
				.addJavascriptInterface(new InteractiveHistoryInterface(
						activity), "Android");

		navBar.setOnNotesBookmarkEventListener(new Callback() {
			@Override
			public Object callback(Object... data) {
				// data[0] carries the pressed button id; ids other than bookmark and notes are
				// ignored.
				int buttonId = Integer.parseInt(data[0].toString());
				switch (buttonId) {
				case NavigationBar.CONTENT_BOOKMARK: // bookmark button
					addBookmark();
					break;
				case NavigationBar.NOTE_BOOKMARK: // notes button
					// The notes button toggles the note frame; closing it this way does not save
					// the note.
					if (!isNoteFrameVisible) {
						showNoteFrame();
					} else {
						hideNoteFrame();
					}
					break;
				default:
					break;
				}
				return null;
			}
		});

		// Pinch zoom stays available without the on-screen zoom buttons.
		webview1NavContent.getSettings().setBuiltInZoomControls(true);
		webview1NavContent.getSettings().setDisplayZoomControls(false);
		webView2NavContent.getSettings().setBuiltInZoomControls(true);
		webView2NavContent.getSettings().setDisplayZoomControls(false);
		// The start scale becomes the reference for deciding whether a page is zoomed.
		webviewScale = getActiveWebview().getScale();
		genericScaleValue = webviewScale;
		// -1 means no transition, so the first page load in performInitialUITask shows without
		// animation.
		animationType = -1;

		final TouchActionDetector dblTapDetector = new TouchActionDetector();
		detector = new GestureDetector(activity, dblTapDetector);
		dblTapDetector.setAction(new Callback() {

			@Override
			public Object callback(Object... data) {
				// data[0] is the gesture type, and for a fling data[1] holds its direction.
				switch (Integer.parseInt(data[0].toString())) {
				case TouchActionDetector.SINGLE_TAP: // single tap
					notVisionTest = true;

					// On a vision test page a tap shows the test prompt instead of toggling full
					// screen.
					if (VisionTest.getInstance().isEnable()) {
						for (String visionPage : VisionTest.getInstance()
								.getHtmlPagesNames()) {
							if (currentNode.getHtmlPage().equals(visionPage)) {
								visionAlert(currentNode);
								notVisionTest = false;
							}
						}

						if (notVisionTest) {
							// Leaving full screen is always allowed; entering it needs level +
							// (guideline bar shown ? 1 : 0) to be non-zero, so a top-level page at
							// level 0 without a guideline bar stays as it is, while with the bar
							// it gives 1 and toggles.
							if (navBar.isFullScreen()) {
								navBar.toggleFullScreen();
							} else if ((currentNode.getLevel()
									+ (navBar.isGuideLineExist() ? 1 : 0)) != 0) {
								navBar.toggleFullScreen();
							}
						}
					}

					else {
						if (navBar.isFullScreen()) {
							navBar.toggleFullScreen();
						} else if ((currentNode.getLevel() + (navBar
								.isGuideLineExist() ? 1 : 0)) != 0) {
							navBar.toggleFullScreen();
						}
					}

					break;
				case TouchActionDetector.DOUBLE_TAP: // double tap
					// A popup opened by a link sets flag false; the next double tap only sets flag
					// back to true, and a later one dismisses the popup and sets flag false again.
					if (abbrPopupState && !flag) {

						flag = true;
					} else {
						resetAbbreviationState();

						flag = false;
					}
					abbrPopupState = false;

					break;
				case TouchActionDetector.FLING: // fling; page only when not zoomed
					// With a start scale of 2.0 the page changes only while the scale is between
					// 1.9 and 2.1.
					if ((genericScaleValue > (webviewScale - 0.1))
							&& (genericScaleValue < (webviewScale + 0.1))) {
						// 103: next page, 104: previous page
						if (TouchActionDetector.NEXT == Integer
								.parseInt(data[1].toString())) {
							next();
						} else if (TouchActionDetector.BACK == Integer
								.parseInt(data[1].toString())) {
							back();
						}
					}
					break;
				default:
					break;
				}
				return null;
			}
		});

		// Measures a two-finger vertical drag from the finger-down position; on release a drag of
		// more than 300 pixels downwards hands a history entry to the host. Each event is then
		// passed on to the gesture detector.
		View.OnTouchListener webviewEventTracket = new View.OnTouchListener() {

			int startY;
			int diff;

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The action index points at the pointer that caused this event, and its Y value
				// is what the drag is measured with.
				int action = MotionEventCompat.getActionMasked(event);
				int index = MotionEventCompat.getActionIndex(event);
				switch (action) {
				case MotionEvent.ACTION_UP:
					// a two-finger swipe down adds a screen history entry
					if (diff > 300) {

						// The entry holds the navigator's guideline id, whichToc and current page,
						// with tool or content type by whichToc; its string form goes to the host
						// with the code 1025.
						ContentViewHistoryPiece screenHistoryPiece;
						if (whichToc == TOOL_TOC) {
							screenHistoryPiece = new ContentViewHistoryPiece(
									HistoryBase.CONTENT_VIEW_TOOL,
									contentNodeContentNavigatorList
											.getGuidelineID(),
									whichToc,
									contentNodeContentNavigatorList
											.getCurrentNode().getHtmlPage(), -1);
						} else {
							screenHistoryPiece = new ContentViewHistoryPiece(
									HistoryBase.CONTENT_VIEW_CONTENT,
									contentNodeContentNavigatorList
											.getGuidelineID(),
									whichToc,
									contentNodeContentNavigatorList
											.getCurrentNode().getHtmlPage(), -1);
						}

						loadFragment
								.onLoadFragment(
										1025,
										screenHistoryPiece.toString());
					}
					// Resetting on every release stops an earlier drag from counting for the next
					// release.
					diff = 0;
					break;

				case MotionEvent.ACTION_MOVE:
					// Only moves with exactly two fingers update the distance, so one-finger
					// scrolling never triggers the entry.
					if (event.getPointerCount() == 2) {
						int y = (int) MotionEventCompat.getAxisValue(event,
								MotionEventCompat.AXIS_Y, index);
						diff = y - startY;
					}
					break;
				case MotionEvent.ACTION_DOWN:
					startY = (int) MotionEventCompat.getAxisValue(event,
							MotionEventCompat.AXIS_Y, index);
					break;

				default:
					break;
				}

				// Returning the detector's result means a recognised gesture consumes the touch.
				return detector.onTouchEvent(event);
			}
		};
		webview1NavContent.setOnTouchListener(webviewEventTracket);
		webView2NavContent.setOnTouchListener(webviewEventTracket);
	}



    // Opens the current node's interactive page in a DialogWebView that replaces the activity
    // content; requestFrom 9 and the full page URL are passed as its arguments.
    public void openVisionTester() {
        DialogWebView webviewFragment = new DialogWebView();
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", 9);
        bundle.putString("htmlPage", Constants.getResourseHtmlPath(activity) + "/Interactives/" + currentNode.getHtmlPage() + ".html");
        webviewFragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(com.brimemex.copd_pocket_novartis.R.animator.slide_in, com.brimemex.copd_pocket_novartis.R.animator.slide_in);
        // commitAllowingStateLoss lets the replacement go through even after the activity's state
        // was saved.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(android.R.id.content, webviewFragment, "tag.vision.test").commitAllowingStateLoss();
    }

    //Screenshot -start
    private void waitForView(final String htmlPage) {


        // Waits 2 s for the page to settle, then screenshots it screen by screen on the UI thread
        // and moves to the next page with next(). With Constants.TAKE_SCREEN_SHOTS set,
        // onPageFinished calls this again, so pages are captured one after another until the end
        // of the content.
        Thread timerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int webview_height = getActiveWebview().getHeight();
                        int webview_content_height = getActiveWebview().getContentHeight();
                        System.out.println("Screenshot-For page:" + htmlPage);
                        System.out.println("Screenshot-web view height dip:" + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, webview_content_height, getResources().getDisplayMetrics()));
                        System.out.println("Screenshot-webview content height :" + webview_content_height);
                        System.out.println("Screenshot-webview height :" + webview_height);
                        // Content height is in CSS pixels; applyDimension multiplies it by the
                        // screen density to compare it with the view height in pixels.
                        float webview_content_height_in_dip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, webview_content_height, getResources().getDisplayMetrics());
                        int scroll_to = 0;
                        System.out.println("Screenshot-scroll difference:" + (webview_content_height_in_dip - webview_height));
                        // Content at most 10 pixels taller than the view is captured in one shot
                        // from the top.
                        if (webview_content_height_in_dip - webview_height < 10) {
                            getActiveWebview().scrollTo(0, scroll_to);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            View v = getActivity().getWindow().getDecorView().getRootView();
                            System.out.println("Screenshot-scrolled to :" + scroll_to + "-" +
                                    webview_content_height_in_dip);
                            takeScreenshot(true, v, htmlPage);
                        } else {
                            // Capture the page one screen height at a time
                            while (true) {
                                // Example: content of 1000 at density 2 gives 2000; with a view
                                // height of 800 shots are taken at 0, 800 and 1600, and the next
                                // step to 2400 ends the loop.
                                getActiveWebview().scrollTo(0, scroll_to);
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                View v = getActivity().getWindow().getDecorView().getRootView();
                                System.out.println("Screenshot-scrolled to :" + scroll_to + "-" +
                                        webview_content_height_in_dip);
                                takeScreenshot(true, v, htmlPage);
                                scroll_to += webview_height;
                                if (scroll_to >= webview_content_height_in_dip) {
                                    break;
                                }
                            }
                        }
                        // In tool mode reaching the end clears Constants.TAKE_SCREEN_SHOTS; in
                        // guideline mode next() just returns.
                        next();

                    }


                });
            }
        });
        timerThread.start();
    }


    // Saves a JPEG of the given view into "<backup>/ScreenShots". Nothing is written once the
    // activity is destroyed, because the view could no longer be drawn.
    private void takeScreenshot(boolean isViewVisible, View viewa, String number) {

        if (!getActivity().isDestroyed()) {
            Date now = new Date();


            DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

            viewa.setDrawingCacheEnabled(true);

            // A copy is taken before the drawing cache is switched off, since turning it off frees
            // the cached bitmap.
            Bitmap bitmap = Bitmap.createBitmap(viewa.getDrawingCache());
            viewa.setDrawingCacheEnabled(false);

            Calendar c = Calendar.getInstance();
            // Uses the 12-hour HOUR field and the 0-based MONTH, so the name looks like
            // "p_3_ScreenShots_3:7:9_14_0_" followed by the year.
            String TimeStamp = c.get(Calendar.HOUR) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND) + "_" + c.get(Calendar.DAY_OF_MONTH) + "_" + c.get(Calendar.MONTH) + "_" + c.get(Calendar.YEAR);


            File file = new File(Constants.getBackupPath(), "ScreenShots");
            if (!file.exists())
                file.mkdirs();

            String reportName = number + "_ScreenShots" + "_" + TimeStamp + ".jpg";
            try {
                FileOutputStream outputStream = new FileOutputStream(file.getPath() + File.separator + reportName);
                int quality = 100;
                // Quality 100 keeps the maximum JPEG quality.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
                outputStream.close();

            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

    }
    //Screenshot -end

    private void jumpToContentPage(String htmlPage) throws NoNodeFoundException, MappingNotFoundException {
        // Opens a guideline page named by a link, possibly in another guideline. The part before
        // the first "_" selects the guideline: "abc_12" gives "abc", whose guideline is found by
        // CMS id, while a part containing "interactive" takes the guideline of that tool. A name
        // without "_" makes substring throw StringIndexOutOfBoundsException.
        isPdfVisible = false;
        if (htmlPage.contains(".html")) {
            htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf(".html"));
        }
        currentNode = contentNodeContentNavigatorList.getCurrentNode();
        // The history piece records the page being left, before any state changes.
        final HistoryBase piece = makeHistoryPiece();
        String cms_scree_name = htmlPage.substring(0, htmlPage.indexOf("_"));

        // For tool pages the hidden web view gets the default fitting scale before loading.
        if (cms_scree_name.contains("interactive")) {
            getInActiveWebview().setInitialScale(0);
            ToolInfo tool = ToolsHandler.getInstance(getActivity()).getToolFromHtmlPage(htmlPage);
            guidelineId = tool.getGuidelineID();
            glItem = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromID(guidelineId);
        } else {
            glItem = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromCMSID(cms_scree_name);
            guidelineId = glItem.getGuidelineID();
        }
        guidelineTV = loadToc(guidelineId);
        // A guideline that is not downloaded is not opened; the dialog offers to open the download
        // screen with that guideline in the list.
        if (!HomeScreenDatabaseHandler.getInstance(getActivity()).isGuidelineDownloaded(guidelineId)) {
            final MessageAlertDialog dialog = new MessageAlertDialog("\"" + guidelineTV.getRootNode().getChildAt(1).getNameTree() + "\" " + appCommonString.getGuidelineDownloadPermissionMsg(), new Callback() {
                @Override
                public Object callback(final Object... objects) {
                    ArrayList<GuidelineItem> list = new ArrayList<>();
                    list.add(glItem);
                    loadFragment.onLoadFragment(Constants.VIEWID_MORE_GUIDELINE, list);
                    return null;
                }
            });
            dialog.setNegativeCallback(new Callback() {
                @Override
                public Object callback(Object... objects) {
                    dialog.dismiss();
                    return null;
                }
            });
            dialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
            dialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
            dialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
            dialog.show(getFragmentManager(), "msgGlDownload");
        } else {
            // Same tree path as performInitialTask: pages sit below getChildAt(1).getChildAt(1) of
            // the loaded tree.
            TreeView<ContentNode> tv
                    = new TreeView<>(guidelineTV.getRootNode().getChildAt(1).getChildAt(1));
            mappingToc = loadMappingToc(guidelineId);
            numTree = getNumTreeFromHtmlPage(htmlPage);
            currentNode = tv.getNode(numTree);
            // A jump always ends in guideline mode, whatever mode the previous page had.
            whichToc = CONTENT_TOC;
            requestFrom = CONTENT_TOC;
            checkForFlipPdf(htmlPage);
            try {
                tocInfo = new GuidelineTOCItemDesign(getActivity(), guidelineId);
                navBar.setColors(tocInfo.getNavigationBarColorsArrayList());
            } catch (ResourceNotFoundOrCorruptException e1) {
                LogCatManager.printLog(e1);
            }
            navBar.setHomeVisible(contentViewBehavior.isHomeVisible());
            navBar.setHomeButtonType(contentViewBehavior.getHomeButtonType());
            navBar.setRelativeButtonScheme(true);
            navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomeButtonImage());
            // The navigator is moved to the new node, so later next and back steps continue inside
            // the new guideline.
            contentNodeContentNavigatorList.setCurrentNode(currentNode);
            currentNode = contentNodeContentNavigatorList.getCurrentNode();
            navBar.setContentNode(currentNode);
            navBar.setWhichToc(whichToc);
            navBar.setStickerVisible(contentViewBehavior.isStickerEnable());
            // commit pushes the changed node, mode, colours and home button to the bar in one
            // step.
            navBar.commit();
            saveHistoryPiece(piece);
            loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + "/" + currentNode.getHtmlPage() + ".html");
        }
    }

    // Opens a tool page named by a link. App type 1 switches to the tool list; other app types
    // look the page up in the current guideline's tree. A page with no node throws
    // NoNodeFoundException after logging.
    private void jumpToInterative(String htmlPage) throws MappingNotFoundException, NoNodeFoundException {
        isPdfVisible = false;
        HistoryBase piece = makeHistoryPiece();
        numTree = getInteractiveNumTreeFromHtmlPage(htmlPage);
        ContentNode node;
        if (appCommonUI.getGeneralInformation().getAppType() == 1) {
            navBar.setHomeVisible(true);
            navBar.setStickerVisible(false);
            navBar.setHomeButtonType(NavigationBar.TYPE_BACK);
            navBar.setRelativeButtonScheme(false);
            navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomebackButtonImage());
            whichToc = TOOL_TOC;
            mappingToc = toolsMappingToc;
            guidelineTV = loadToolToc();
            try {
                node = guidelineTV.getNode(numTree);
            } catch (NoNodeFoundException e) {
                LogCatManager.printLog(e);
                throw e;
            }
        } else {
            TreeView<ContentNode> tv;
            // A leaf at getChildAt(1) is searched directly; otherwise the search uses its child at
            // index 1, as for normal guideline pages.
            if (guidelineTV.getRootNode().getChildAt(1).isLeaf()) {
                tv = new TreeView<>(guidelineTV.getRootNode().getChildAt(1));
            } else {
                tv = new TreeView<>(guidelineTV.getRootNode().getChildAt(1).getChildAt(1));
            }
            try {
                node = tv.getNode(numTree);
            } catch (NoNodeFoundException e) {
                LogCatManager.printLog(e);
                throw e;
            }
        }
        // Checked before whichToc is forced below, so the tool bar style is applied when the
        // switch above, or an earlier tool page, already set TOOL_TOC.
        if (whichToc == TOOL_TOC) {
            navBar.setHomeVisible(true);
            navBar.setHomeButtonType(NavigationBar.TYPE_BACK);
            navBar.setRelativeButtonScheme(false);
            navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomebackButtonImage());
            if (appCommonUI.getDesignInformation().isOverlayTabEnable()) {
                navBar.setColors(toolTOCItemDesign.getNavigationBarColorsArrayList());
            } else {
                navBar.setColors(toolsTocNavigationColors);
            }
        }
        // From here on the page counts as a tool page for history, notes and bookmarks.
        whichToc = TOOL_TOC;
        contentNodeContentNavigatorList.setCurrentNode(node);
        currentNode = contentNodeContentNavigatorList.getCurrentNode();
        checkForFlipPdf(htmlPage);
        navBar.setContentNode(currentNode);
        navBar.setWhichToc(whichToc);
        navBar.commit();
        // Restores the remembered tool text zoom on the hidden view before the tool page loads
        // there.
        getInActiveWebview().getSettings().setTextZoom(ContentView.Deafault_webview_font);
        loadUrl(Constants.getResourseHtmlPath(activity) + "/Interactives/" + currentNode.getHtmlPage() + ".html");
        saveHistoryPiece(piece);
    }

    // Steps the navigator forward and loads the new page into the hidden web view with a left
    // slide. It saves any open note first, builds the history piece for the page being left, and
    // saves it only after a load has started; at the end of the content it returns without loading
    // or saving.
    private void next() {
        isPdfVisible = false;
        turn = true;
        animationType = SLIDE_LEFT;
        if (isNoteFrameVisible) {
            saveNote();
            hideNoteFrame();
        }
        final HistoryBase piece = makeHistoryPiece();
        // The tool-in-content setting is checked on each step because whichToc may have been set
        // to TOOL_TOC since the last check.
        if (ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView()) {
            whichToc = CONTENT_TOC;
        }
        if (whichToc == TOOL_TOC) {
            // Tool pages only page when interactive navigation is on; the navigator is not moved
            // otherwise.
            if (!navBar.isInteractiveNavigation()) {
                return;
            }
            try {
                navBar.setContentNode(contentNodeContentNavigatorList.next());
                currentNode = contentNodeContentNavigatorList.getCurrentNode();
                // A PDF node opens in the PDF viewer and next() is called again on it, so the walk
                // continues to the next HTML page, or goes back if nothing follows.
                if (checkForPdfOnNext(currentNode.getHtmlPage()))
                    return;
                checkForFlipPdf(currentNode.getHtmlPage());
                navBar.commit();
                loadUrl(Constants.getResourseHtmlPath(activity) + "/Interactives/" + currentNode.getHtmlPage() + ".html");
            } catch (EndOfGuidelineContentException e) {

                // Ends a screenshot run started by waitForView when the last tool has been
                // captured.
                Constants.TAKE_SCREEN_SHOTS=false;
                return;
            }
        } else {
            try {
                navBar.setContentNode(contentNodeContentNavigatorList.next());
            } catch (EndOfGuidelineContentException e) {

                return;
            }
            currentNode = contentNodeContentNavigatorList.getCurrentNode();
            if (checkForPdfOnNext(currentNode.getHtmlPage()))
                return;
            checkForFlipPdf(currentNode.getHtmlPage());
            navBar.commit();
            loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + "/" + currentNode.getHtmlPage() + ".html");
        }

        // A vision test page shows its prompt after the load has been started.
        if (VisionTest.getInstance().isEnable()) {
            for (final String htmlPage : VisionTest.getInstance().getHtmlPagesNames()) {
                if (currentNode.getHtmlPage().equals(htmlPage)) {
                    visionAlert(currentNode);
                }
            }
        }
        // The host refreshes its content views after each page change, before the history piece is
        // saved.
        updateContentListener.onUpdateContentListener();
        saveHistoryPiece(piece);
        abbrPopupState = false;
        resetAbbreviationState();

        // In tablet mode the bar listener is told about the new node as if the bar had been
        // clicked.
        if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
            barClickListener.onBarClickListener(currentNode, navBar);
        }


    }

    // Mirror of next(): steps the navigator back and loads with a right slide.
    private void back() {
        isPdfVisible = false;
        turn = true;
        if (isNoteFrameVisible)
            saveNote();
        // Unlike next(), the note frame is hidden here even when it was not open, and saveNote
        // only runs when it was.
        hideNoteFrame();
        final HistoryBase piece = makeHistoryPiece();
        animationType = SLIDE_RIGHT;
        if (ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView()) {
            whichToc = CONTENT_TOC;
        }

        if (whichToc == TOOL_TOC) {
            if (!navBar.isInteractiveNavigation()) {
                return;
            }
            try {
                navBar.setContentNode(contentNodeContentNavigatorList.previous());
                currentNode = contentNodeContentNavigatorList.getCurrentNode();
                // A PDF node opens in the viewer and back() runs again on it; without an earlier
                // node it turns around with next().
                if (checkForPdfOnBack(currentNode.getHtmlPage()))
                    return;
                checkForFlipPdf(currentNode.getHtmlPage());
                navBar.commit();
                loadUrl(Constants.getResourseHtmlPath(activity) + "/Interactives/" + currentNode.getHtmlPage() + ".html");
            } catch (EndOfGuidelineContentException e) {
                return;
            }
        } else {
            try {
                navBar.setContentNode(contentNodeContentNavigatorList.previous());
            } catch (EndOfGuidelineContentException e) {

                return;
            }
            currentNode = contentNodeContentNavigatorList.getCurrentNode();
            if (checkForPdfOnBack(currentNode.getHtmlPage()))
                return;
            checkForFlipPdf(currentNode.getHtmlPage());
            navBar.commit();
            loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + "/" + currentNode.getHtmlPage() + ".html");
        }
        if (VisionTest.getInstance().isEnable()) {
            for (final String htmlPage : VisionTest.getInstance().getHtmlPagesNames()) {
                if (currentNode.getHtmlPage().equals(htmlPage)) {
                    visionAlert(currentNode);
                }
            }
        }
        updateContentListener.onUpdateContentListener();
        saveHistoryPiece(piece);
        abbrPopupState = false;
        resetAbbreviationState();

        if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
            barClickListener.onBarClickListener(currentNode, navBar);
        }

    }

    // Loads into the web view that getInActiveWebview returns (webview1 while child 0 is
    // displayed), so the page appears only when onPageFinished runs showNext. prevUrl keeps the
    // URL for the same-page check in overrideClicks.
    private void loadUrl(String urlPath) {
        if (viewAnimator.getDisplayedChild() == 0) {
            webview1NavContent.loadUrl(urlPath);
            prevUrl = urlPath;
        } else {
            webView2NavContent.loadUrl(urlPath);
            prevUrl = urlPath;
        }
    }

    // Child 1 shown means webview1 is visible. The null check covers calls made before
    // onCreateView has set up the flipper, which then get the second web view.
    private WebView getActiveWebview() {
        if (viewAnimator != null && viewAnimator.getDisplayedChild() == 1) {
            return webview1NavContent;
        } else {
            return webView2NavContent;
        }
    }

    // Returns the view opposite to getActiveWebview; loadFromHistory and the tool paths use it to
    // prepare the view that is about to be shown.
    private WebView getInActiveWebview() {
        if (viewAnimator.getDisplayedChild() == 0)
            return webview1NavContent;
        else
            return webView2NavContent;
    }


    // Each view gets its own Animation instance, as one instance started on several views would
    // share its timing state.
    private void animateToLeft(ArrayList<View> v) {
        for (View view : v) {
            Animation mGoright = AnimationUtils.loadAnimation(activity, com.brimemex.copd_pocket_novartis.R.anim.anim_slide_right_to_left);
            view.startAnimation(mGoright);
        }
    }

    private void animateToRight(ArrayList<View> v) {
        for (View view : v) {
            Animation mGoleft = AnimationUtils.loadAnimation(activity, com.brimemex.copd_pocket_novartis.R.anim.anim_slide_left_to_right);
            view.startAnimation(mGoleft);
        }
    }

    // The flip button is shown only for nodes marked as having a PDF, and only when a "_flip" or
    // "-old" page exists either in the Interactives folder or in the current node's guideline
    // folder. "p_3.html" becomes "p_3", cut at the last dot.
    private void checkForContentFlipPdf(String htmlPage) {

        String htmlNameWithoutExtension;
        if (htmlPage.contains(".html")) {
            htmlNameWithoutExtension = htmlPage.substring(0, htmlPage.lastIndexOf("."));
        } else {
            htmlNameWithoutExtension = htmlPage;
        }

        // "_flip" is preferred; "-old" is only checked when "_flip" is missing.
        File flipPdfFile = new File(Constants.getHtmlFilePhysicalPath(activity) + "/Interactives/" + htmlNameWithoutExtension + "_flip" + ".html");
        if (!flipPdfFile.exists()) {
            flipPdfFile = new File(Constants.getHtmlFilePhysicalPath(activity) + "/Interactives/" + htmlNameWithoutExtension + "-old.html");
        }
        File file = null;
        if (currentNode != null) {
            file = new File(Constants.getHtmlFilePhysicalPath(activity) + File.separator + "GL" + currentNode.getGuidelineId() + File.separator + htmlNameWithoutExtension + "_flip" + ".html");
            if (!file.exists()) {
                file = new File(Constants.getHtmlFilePhysicalPath(activity) + File.separator + "GL" + currentNode.getGuidelineId() + File.separator + htmlNameWithoutExtension + "-old.html");
            }
        }
        if (currentNode != null && currentNode.isHasPDF()) {
            if ((flipPdfFile != null && flipPdfFile.exists()) || (file != null && file.exists())) {
                navBar.setFlipPdfVisible(true);
                navBar.setFlipPdfStatus(NavigationBar.PDF_DEFAULT);
            } else
                navBar.setFlipPdfVisible(false);
        } else
            navBar.setFlipPdfVisible(false);
    }

    // Tools flagged with a PDF check only the Interactives folder; other tools and guideline pages
    // use the checks in checkForContentFlipPdf. Errors in the lookup are only logged.
    private void checkForFlipPdf(String htmlPage) {
        File file;
        try {
            if (htmlPage.contains(".html"))
                htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf(".html"));
            ToolInfo toolItem = ToolsHandler.getInstance(getActivity()).getToolFromHtmlPage(htmlPage);
            if (toolItem != null) {
                if (toolItem.isHasPdf()) {
                    file = new File(Constants.getHtmlFilePhysicalPath(activity) + "/Interactives/" + htmlPage + "_flip" + ".html");
                    if (!file.exists())
                        file = new File(Constants.getHtmlFilePhysicalPath(activity) + "/Interactives/" + htmlPage + "-old.html");
                    if (file != null && file.exists()) {
                        navBar.setFlipPdfVisible(true);
                        navBar.setFlipPdfStatus(NavigationBar.PDF_DEFAULT);
                    } else
                        navBar.setFlipPdfVisible(false);
                } else {
                    checkForContentFlipPdf(htmlPage);
                }
            } else {
                checkForContentFlipPdf(htmlPage);
            }
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }

        // These run outside the try, so a null currentNode throws NullPointerException here;
        // loadFromHistory catches exactly that around its calls.
        checkForEmailButton(currentNode.getNumTree());
        checkForExtraButton();
    }

    // Pages whose name contains ".pdf" open in the PDF viewer, then the navigator keeps going
    // forward, or goes back at the last node. True tells the caller to stop its own loading.
    private boolean checkForPdfOnNext(String htmlPageName) {
        boolean isPdfNext = false;
        if (htmlPageName.contains(".pdf")) {
            isPdfNext = true;
            loadFragment.onLoadFragment(Constants.UTIL_PDF_FILE_OPEN, htmlPageName);
            if (contentNodeContentNavigatorList.hasNext())
                next();
            else
                back();
        }
        return isPdfNext;
    }

    // Same as checkForPdfOnNext in the other direction, turning forward at the first node.
    private boolean checkForPdfOnBack(String htmlPageName) {
        boolean isPdfBack = false;
        if (htmlPageName.contains(".pdf")) {
            isPdfBack = true;
            loadFragment.onLoadFragment(Constants.UTIL_PDF_FILE_OPEN, htmlPageName);
            if (contentNodeContentNavigatorList.hasPrevious())
                back();
            else
                next();
        }
        return isPdfBack;
    }


	@Override
	public void saveInHistory() {
		String url = getActiveWebview().getUrl();
		// Flipped pages ("-old" or "_flip") are not written to history.
		if (!url.contains("-old.html") && !url.contains("_flip.html")) {
			historyListener.onSaveHistory(makeHistoryPiece());
		}

	}

	/**
	 * Switches between the flipped pdf page and the original page.
	 */
	@SuppressLint("NewApi")
	private void flipPdf() {
		// The click listener is called first so the host sees every flip, even one triggered by a
		// link.
		onFlipPdfClickListener.onFlipPdfClickListener();
		// The history piece is built before the flip, so it records the side being left.
		HistoryBase piece = makeHistoryPiece();
		String url = getActiveWebview().getUrl();

		// The loaded URL decides the direction: a "-old" or "_flip" page goes back to the normal
		// page, anything else goes to the flipped one.
		if (url.contains("-old.html") || url.contains("_flip.html")) {// flipped
																		// page
																		// is
																		// loaded,
																		// show
																		// the
																		// original
			animationType = FLIP_RIGHT;
			// Restoring the remembered text zoom keeps tool pages from inheriting the zoom used on
			// static pages.
			getInActiveWebview().getSettings().setTextZoom(
					Deafault_webview_font);
			// The normal page is looked for in Interactives first and then in the guideline's
			// folder.
			if (new File(Constants.getHtmlFilePhysicalPath(activity)
					+ "/Interactives/"
					+ contentNodeContentNavigatorList.getCurrentNode()
							.getHtmlPage() + ".html").exists()) {
				loadUrl(Constants.getResourseHtmlPath(activity)
						+ "/Interactives/"
						+ contentNodeContentNavigatorList.getCurrentNode()
								.getHtmlPage() + ".html");
			} else {
				loadUrl(Constants.getResourseHtmlPath(activity)
						+ File.separator
						+ "GL"
						+ guidelineId
						+ "/"
						+ contentNodeContentNavigatorList.getCurrentNode()
								.getHtmlPage() + ".html");
			}
			navBar.setFlipPdfStatus(NavigationBar.PDF_DEFAULT);
			isPdfVisible = false;
		} else {// means original pdf is visible
			animationType = FLIP_LEFT;
			// Tool URLs try "_flip" then "-old" in Interactives; in the pharma in-house app type
			// they fall back to the guideline folder. If none applies nothing is loaded, yet the
			// state below is still set to flipped.
			if (url.contains("interactive")) {
				getInActiveWebview().getSettings().setTextZoom(
						Deafault_webview_font);
				if (new File(Constants.getHtmlFilePhysicalPath(activity)
						+ "/Interactives/"
						+ contentNodeContentNavigatorList.getCurrentNode()
								.getHtmlPage() + "_flip.html").exists()) {
					loadUrl(Constants.getResourseHtmlPath(activity)
							+ "/Interactives/"
							+ contentNodeContentNavigatorList.getCurrentNode()
									.getHtmlPage() + "_flip.html");
				} else if (new File(Constants.getHtmlFilePhysicalPath(activity)
						+ "/Interactives/"
						+ contentNodeContentNavigatorList.getCurrentNode()
								.getHtmlPage() + "-old.html").exists()) {
					loadUrl(Constants.getResourseHtmlPath(activity)
							+ "/Interactives/"
							+ contentNodeContentNavigatorList.getCurrentNode()
									.getHtmlPage() + "-old.html");
				} else if (AppCommonUI.getInstance(getActivity())
						.getGeneralInformation().isPharma_InHouse()) {
					if (new File(Constants.getHtmlFilePhysicalPath(activity)
							+ File.separator + "GL" + guidelineId + "/"
							+ contentNodeContentNavigatorList.getCurrentNode()
									.getHtmlPage() + "_flip.html").exists()) {
						loadUrl(Constants.getResourseHtmlPath(activity)
								+ File.separator
								+ "GL"
								+ guidelineId
								+ "/"
								+ contentNodeContentNavigatorList
										.getCurrentNode().getHtmlPage()
								+ "_flip.html");
					} else {
						loadUrl(Constants.getResourseHtmlPath(activity)
								+ File.separator
								+ "GL"
								+ guidelineId
								+ "/"
								+ contentNodeContentNavigatorList
										.getCurrentNode().getHtmlPage()
								+ "-old.html");
					}

				}
			} else {
				// Guideline pages use "_flip" when it exists and "-old" otherwise, without
				// checking that "-old" exists.
				if (new File(Constants.getHtmlFilePhysicalPath(activity)
						+ File.separator + "GL" + guidelineId + "/"
						+ contentNodeContentNavigatorList.getCurrentNode()
								.getHtmlPage() + "_flip.html").exists()) {
					loadUrl(Constants.getResourseHtmlPath(activity)
							+ File.separator
							+ "GL"
							+ guidelineId
							+ "/"
							+ contentNodeContentNavigatorList.getCurrentNode()
									.getHtmlPage() + "_flip.html");
				} else {
					loadUrl(Constants.getResourseHtmlPath(activity)
							+ File.separator
							+ "GL"
							+ guidelineId
							+ "/"
							+ contentNodeContentNavigatorList.getCurrentNode()
									.getHtmlPage() + "-old.html");
				}
			}
			// isPdfVisible and the bar status are stored in history so a restored entry opens on
			// the same side.
			isPdfVisible = true;
			navBar.setFlipPdfStatus(NavigationBar.PDF_FLIPPED);
		}

		saveHistoryPiece(piece);
	}

	// Confirms before dialling. Devices without a phone radio get a notice; others start
	// ACTION_CALL, which dials directly and needs the CALL_PHONE permission. An empty number does
	// nothing.
	private void setAlertForCall(final String phoneNo) {
		MessageAlertDialog message = new MessageAlertDialog(phoneNo,
				new Callback() {

					@Override
					public Object callback(Object... params) {
						if (phoneNo != null && phoneNo.length() > 0) {
							TelephonyManager tm = (TelephonyManager) ContentView.this
									.getActivity()
									.getSystemService("phone");
							// PHONE_TYPE_NONE means the device has no telephony at all, as on a
							// Wi-Fi-only tablet.
							if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
								setAlertForNoCallingFeature();
								System.out
										.println("no calling functionality");
							} else {
								Intent intent = new Intent(
										Intent.ACTION_CALL, Uri
												.parse("tel:" + phoneNo));
								startActivity(intent);
							}

						}
						return null;
					}
				}, new Callback() {
					@Override
					public Object callback(Object... param) {
						return null;
					}
				});
		message.setPositiveButtonText("Call");
		message.setNegativeButtonText("Cancel");
		message.show(getFragmentManager(), "externalLink");
	}

	private void setAlertForNoCallingFeature() {
		MessageAlertDialog message = new MessageAlertDialog(
				"our device do not have this feature", new Callback() {
					@Override
					public Object callback(Object... param) {
						return null;
					}
				});
		message.setPositiveButtonText("Ok");
		message.show(getFragmentManager(), "externalLink");
	}

	// Landscape switches the bar to full screen and portrait turns it off; nothing happens before
	// the bar exists.
	private void setUpFullScreenEnvironment(Configuration newConfig) {

		if (navBar != null) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				navBar.fullScreen();
			} else {
				navBar.disableFullScreen();
			}
		}
	}

	/**
	 * Builds a history piece for the current position.
	 * 
	 * @return the history piece
	 */
	private ContentViewHistoryPiece makeHistoryPiece() {

		// Also asks the page to send its tool state through sendHistory, so the interactive
		// history is saved for the page being left. The piece records type, requestFrom,
		// guideline, page, scroll, whichToc and the flipped state, and any abbreviation popup is
		// closed.
		if (ToolsViewBehaviour.getInstance(getActivity())
				.isSaveInteractiveToolHistory()) {
			getActiveWebview().loadUrl("javascript:sendHistory()");
		}

		ContentViewHistoryPiece piece = null;

		if (whichToc == TOOL_TOC) {
			piece = new ContentViewHistoryPiece(HistoryBase.CONTENT_VIEW_TOOL);
			piece.setRequestFrom(requestFrom);
		} else if (requestFrom == SEARCH_TOC) {
			// A search request records its search word, then requestFrom and whichToc switch to
			// content, so only the first piece after a search carries the word.
			piece = new ContentViewHistoryPiece(HistoryBase.CONTENT_VIEW_CONTENT);
			piece.setRequestFrom(requestFrom);
			piece.setSearchTag(wordToHighlight);

			requestFrom = CONTENT_TOC;
			whichToc = CONTENT_TOC;

		} else {
			piece = new ContentViewHistoryPiece(HistoryBase.CONTENT_VIEW_CONTENT);
			piece.setRequestFrom(requestFrom);
		}

		// Without a navigator, for example during loading, the piece has no guideline or page.
		if (contentNodeContentNavigatorList != null) {
			piece.setGuidelineId(contentNodeContentNavigatorList
					.getGuidelineID());
			piece.setHtmlPage(contentNodeContentNavigatorList.getCurrentNode()
					.getHtmlPage());
		}

		// The scroll position is restored by onPageFinished through pageScrollY when the piece is
		// loaded again.
		piece.setWebviewYScroll(getActiveWebview().getScrollY());
		piece.setWhichToc(whichToc);
		piece.setPdfVisible(isPdfVisible);
		// Clearing the state first makes resetAbbreviationState dismiss any open popup.
		abbrPopupState = false;
		resetAbbreviationState();
		return piece;
	}

	private void saveHistoryPiece(HistoryBase piece) {
		// The host's history listener stores the piece; called after the move so history order
		// follows page order.
		historyListener.onSaveHistory(piece);
	}

	/**
	 * This method will be called when the back button is pressed. If the note
	 * frame is visible, the note is saved and the frame is hidden.
	 * 
	 * @return true if the note frame was visible and the press was handled,
	 *         false otherwise
	 */
	public boolean onBackPressed() {
		// True tells the host the back press only closed the note; false lets the host handle it.
		boolean consumed = false;

		if (isNoteFrameVisible) {
			saveNote();
			hideNoteFrame();
			consumed = true;
		}
		return consumed;
	}

	/**
	 * Loads ContentViewHistoryPiece. It sets up the navigation bar for the
	 * tools or guideline toc and then loads the html page.
	 * 
	 * @param piece
	 * @param history
	 *            : Type of History to be loaded
	 * @throws NoNodeFoundException
	 * @throws MappingNotFoundException
	 */
	public void loadFromHistory(ContentViewHistoryPiece piece, int history)
			throws NoNodeFoundException, MappingNotFoundException {
		// Restores a history entry: fields are copied from the piece, the tree for tools or the
		// guideline is rebuilt, and the page is loaded into the hidden view, flipped when the
		// entry was. The scroll position is applied later by onPageFinished.
		if (isNoteFrameVisible) {
			saveNote();
			hideNoteFrame();
		}
		/*
		 * Left Right Forward Backward Animation Check
		 */
		if (history == HISTORY_NEXT) {
			// Forward history slides left and backward history slides right, as with next and
			// back.
			animationType = SLIDE_LEFT;
		} else if (history == HISTORY_BACK) {
			animationType = SLIDE_RIGHT;
		}

		resetAbbreviationState();
		requestFrom = piece.getRequestFrom();

		htmlPage = piece.getHtmlPage();
		guidelineId = piece.getGuidelineId();
		whichToc = piece.getWhichToc();
		wordToHighlight = piece.getSearchTag();
		isPdfVisible = piece.isPdfVisible();
		// turn is the opposite of the flipped state so the next flip button press picks the
		// matching image.
		turn = !isPdfVisible;
		// This first check still sees the previous currentNode, since the tree for the entry is
		// rebuilt only below.
		try {
			checkForFlipPdf(htmlPage);
		} catch (NullPointerException e) {
			LogCatManager.printLog(e);
		}

		if (ToolsViewBehaviour.getInstance(getActivity())
				.isShowToolsInContentView()) {
			whichToc = CONTENT_TOC;
		}
		ContentNode rootNode = null;
		if (whichToc == TOOL_TOC) {
			guidelineTV = loadToolToc();
			this.mappingToc = toolsMappingToc;
			// For tool entries the node's guideline id is overwritten with the one stored in the
			// piece.
			numTree = getInteractiveNumTreeFromHtmlPage(htmlPage);
			rootNode = guidelineTV.getNode(numTree);
			rootNode.setGuidelineId(guidelineId);
			navBar.setHomeVisible(true);
			navBar.setStickerVisible(false);
			navBar.setHomeButtonType(NavigationBar.TYPE_BACK);
			navBar.setRelativeButtonScheme(false);
			navBar.setColors(toolsTocNavigationColors);
			/* IMAGE */
			navBar.setHomeBtnImgDrawable(contentViewBehavior
					.getHomebackButtonImage());

		} else {
			// Guideline entries rebuild the mapping and tree of their guideline, so an entry from
			// another guideline opens in its own context.
			mappingToc = loadMappingToc(guidelineId);
			numTree = getNumTreeFromHtmlPage(htmlPage);
			try {
				tocInfo = new GuidelineTOCItemDesign(getActivity(), guidelineId);

			} catch (Exception e) {
				LogCatManager.printLog(e);

			}
			guidelineTV = loadToc(guidelineId);
			// Only incase of toc we have first node as directory other are as
			// it is
			TreeView<ContentNode> treeViewTool = new TreeView<ContentNode>(
					guidelineTV.getRootNode().getChildAt(1).getChildAt(1));
			// Same subtree path as the other guideline lookups; a missing node throws
			// NoNodeFoundException to the caller.
			rootNode = treeViewTool.getNode(numTree);
			navBar.setHomeVisible(contentViewBehavior.isHomeVisible());
			navBar.setRelativeButtonScheme(true);
			navBar.setHomeButtonType(contentViewBehavior.getHomeButtonType());
			navBar.setStickerVisible(contentViewBehavior.isStickerEnable());
			// A missing TOC design informs the host, while the page is still loaded.
			try {
				tocInfo = new GuidelineTOCItemDesign(getActivity(), guidelineId);
				navBar.setColors(tocInfo.getNavigationBarColorsArrayList());

			} catch (Exception e) {
				LogCatManager.printLog(e);
				resourceNotFoundListener.onResourceNotFoundOrCorrupt();
			}
			/* IMAGE */
			navBar.setHomeBtnImgDrawable(contentViewBehavior
					.getHomeButtonImage());

		}
		currentNode = rootNode;
		try {
			checkForFlipPdf(htmlPage);
		} catch (NullPointerException e) {
			LogCatManager.printLog(e);
		}

		// Client logo rules match init: guideline pages need a client icon that is not already the
		// home button, tools need a tool client icon.
		if ((whichToc == CONTENT_TOC) && (contentViewBehavior.getClientIcon()) != null
				&& (contentViewBehavior.getHomeButtonType()) != ContentViewBehavior.TYPE_CLIENT_ICON) {// if icon
																	// for this
																	// client is
																	// available
			navBar.setClientLogo(true);
		} else if ((whichToc == TOOL_TOC) && toolsViewBehaviour.getClientIcon() != null) {
			navBar.setClientLogo(true);
		} else {
			navBar.setClientLogo(false);
		}
		// A fresh navigator starts at the restored node, dropping the previous navigation
		// position.
		contentNodeContentNavigatorList = new ContentNavigator<ContentNode>();
		contentNodeContentNavigatorList.setCurrentNode(rootNode);
		currentNode = contentNodeContentNavigatorList.getCurrentNode();
		navBar.setContentNode(currentNode);
		navBar.setNotesBookmarkHandler(noteBookmarkHandler);
		navBar.setWhichToc(whichToc);
		if (ToolsViewBehaviour.getInstance(getActivity())
				.isShowToolsInContentView()) {
			whichToc = CONTENT_TOC;
		}
		// Flipped entries load "_flip" when it exists and "-old" otherwise, into the hidden view,
		// without going through loadUrl.
		if (isPdfVisible)
		{
			/* TOOLS */
			if (whichToc == TOOL_TOC) {
				getInActiveWebview().getSettings().setTextZoom(
						Deafault_webview_font);
				File file = new File(Constants.getHtmlFilePhysicalPath(activity)
						+ "/Interactives/" + currentNode.getHtmlPage()
						+ "_flip.html");
				if (file.exists()) {
					getInActiveWebview().loadUrl(
							Constants.getResourseHtmlPath(activity)
									+ "/Interactives/"
									+ currentNode.getHtmlPage() + "_flip.html");
					prevUrl = Constants.getResourseHtmlPath(activity)
							+ "/Interactives/" + currentNode.getHtmlPage()
							+ "_flip.html";
				} else {
					getInActiveWebview().loadUrl(
							Constants.getResourseHtmlPath(activity)
									+ "/Interactives/"
									+ currentNode.getHtmlPage() + "-old.html");
					prevUrl = Constants.getResourseHtmlPath(activity)
							+ "/Interactives/" + currentNode.getHtmlPage()
							+ "-old.html";
				}

			}
			/* Guideline */
			else {
				File file = new File(Constants.getHtmlFilePhysicalPath(activity)
						+ "/GL" + guidelineId + "/" + currentNode.getHtmlPage()
						+ "_flip.html");
				if (file.exists()) {
					getInActiveWebview().loadUrl(
							Constants.getResourseHtmlPath(activity) + "/GL"
									+ guidelineId + "/"
									+ currentNode.getHtmlPage() + "_flip.html");
					prevUrl = Constants.getResourseHtmlPath(activity) + "/GL"
							+ guidelineId + "/" + currentNode.getHtmlPage()
							+ "_flip.html";
				} else {

					getInActiveWebview().loadUrl(
							Constants.getResourseHtmlPath(activity) + "/GL"
									+ guidelineId + "/"
									+ currentNode.getHtmlPage() + "-old.html");
					prevUrl = Constants.getResourseHtmlPath(activity) + "/GL"
							+ guidelineId + "/" + currentNode.getHtmlPage()
							+ "-old.html";

				}
			}

			navBar.setFlipPdfStatus(NavigationBar.PDF_FLIPPED);
		} else {
			/* TOOLS */
			if (whichToc == TOOL_TOC) {
				getInActiveWebview().getSettings().setTextZoom(
						Deafault_webview_font);
				getInActiveWebview().loadUrl(
						Constants.getResourseHtmlPath(activity)
								+ "/Interactives/" + currentNode.getHtmlPage()
								+ ".html");
				prevUrl = Constants.getResourseHtmlPath(activity)
						+ "/Interactives/" + currentNode.getHtmlPage()
						+ ".html";

			}
			/* Guideline */
			else {
				getInActiveWebview().loadUrl(
						Constants.getResourseHtmlPath(activity) + "/GL"
								+ guidelineId + "/"
								+ currentNode.getHtmlPage() + ".html");

				prevUrl = Constants.getResourseHtmlPath(activity) + "/GL"
						+ guidelineId + "/" + currentNode.getHtmlPage()
						+ ".html";
			}
			navBar.setFlipPdfStatus(NavigationBar.PDF_DEFAULT);
		}

		setUpFullScreenEnvironment(getResources().getConfiguration());

		// Applied and cleared by onPageFinished when the load completes.
		pageScrollY = piece.getWebviewYScroll();
		// Asks the shown page to save its tool state before the new page replaces it.
		if (ToolsViewBehaviour.getInstance(getActivity())
				.isSaveInteractiveToolHistory()) {
			getActiveWebview().loadUrl("javascript:sendHistory()");
		}

	}

	/**
	 * To add bookmark items of a particular node's html page
	 */
	private void addBookmark() {
		// Bookmarks are stored as type "1" for whichToc 1, CONTENT_TOC and SEARCH_TOC, and as "2"
		// for TOOL_TOC; any other value, such as NOTE_TOC or BOOKMARK_TOC, adds no bookmark.
		switch (whichToc) {

		case 1:
			noteBookmarkHandler.addBookmark(contentNodeContentNavigatorList
					.getCurrentNode().getHtmlPage(),
					contentNodeContentNavigatorList.getCurrentNode()
							.getNameTree(), String
							.valueOf(contentNodeContentNavigatorList
									.getGuidelineID()), String
							.valueOf(1),
					Constants.LANGUAGE_NAME);
			break;

		case TOOL_TOC:
			noteBookmarkHandler.addBookmark(contentNodeContentNavigatorList
					.getCurrentNode().getHtmlPage(),
					contentNodeContentNavigatorList.getCurrentNode()
							.getNameTree(), String
							.valueOf(contentNodeContentNavigatorList
									.getGuidelineID()), String
							.valueOf(2),
					Constants.LANGUAGE_NAME);
			break;
		case CONTENT_TOC:
			noteBookmarkHandler.addBookmark(contentNodeContentNavigatorList
					.getCurrentNode().getHtmlPage(),
					contentNodeContentNavigatorList.getCurrentNode()
							.getNameTree(), String
							.valueOf(contentNodeContentNavigatorList
									.getGuidelineID()), String
							.valueOf(1),
					Constants.LANGUAGE_NAME);
			break;
		case SEARCH_TOC:
			noteBookmarkHandler.addBookmark(contentNodeContentNavigatorList
					.getCurrentNode().getHtmlPage(),
					contentNodeContentNavigatorList.getCurrentNode()
							.getNameTree(), String
							.valueOf(contentNodeContentNavigatorList
									.getGuidelineID()), String
							.valueOf(1),
					Constants.LANGUAGE_NAME);
			break;

		default:

			break;
		}

	}

	/**
	 * To save the note written in the note frame in ContentView. This method is
	 * called to hide the frame and save the note item.
	 */
	private void saveNote() {

		// noteText holds the text when the frame was opened; a blank note or an unchanged text
		// only closes the frame. When noteText is null the check is skipped and the note is saved
		// even if blank.
		if (edittextNote != null && noteText != null) {
			if (edittextNote.getText().toString().trim().equals("")
					|| (noteText.equals(edittextNote.getText().toString()))) {
				hideNoteFrame();
				hideSoftKeyboard();
				return;
			}

		}
		// Tool notes are stored as type "2", guideline notes as "1"; guidelineId is reset from the
		// navigator so it matches the page the note belongs to.
		if (whichToc == TOOL_TOC) {
			noteBookmarkHandler.addNote(
					contentNodeContentNavigatorList.getCurrentNode()
							.getHtmlPage(),
					contentNodeContentNavigatorList.getCurrentNode()
							.getNameTree(), edittextNote.getText().toString(),
					String.valueOf(contentNodeContentNavigatorList
							.getGuidelineID()), String
							.valueOf(2),
					Constants.LANGUAGE_NAME);
			hideNoteFrame();
			guidelineId = contentNodeContentNavigatorList.getGuidelineID();

			navBar.updateNoteBookmarkView();
			hideSoftKeyboard();
		} else {
			guidelineId = contentNodeContentNavigatorList.getGuidelineID();

			noteBookmarkHandler.addNote(
					contentNodeContentNavigatorList.getCurrentNode()
							.getHtmlPage(),
					contentNodeContentNavigatorList.getCurrentNode()
							.getNameTree(), edittextNote.getText().toString(),
					String.valueOf(contentNodeContentNavigatorList
							.getGuidelineID()), String.valueOf(1),
					Constants.LANGUAGE_NAME);
			hideNoteFrame();

			navBar.updateNoteBookmarkView();
			hideSoftKeyboard();
		}
	}


    // Sets the note frame images and background, and wires save, hide-keyboard and delete. Paths
    // of missing images are collected in stringBuilder.
    private void prepareNotesView() {
        // get the instance of the notebahavior
        NotesBehavior noteBehavior = NotesBehavior.getInstance((AppCompatActivity) getActivity());
        // set the bitmap of the save note
        String notePath = Constants.getNotesViewImagesPath(activity) + "/";
        if (new File(notePath + File.separator + noteBehavior.getSaveNoteButtonImage()).exists()) {
            bitmapsHolder.setBitmap(imgSaveNote, notePath
                    + noteBehavior.getSaveNoteButtonImage());
        } else {
            stringBuilder.append(notePath).append(noteBehavior.getSaveNoteButtonImage()).append("\n");
        }
        // The save image is set again whatever the check above found, so a missing file still goes
        // through bitmapsHolder.
        bitmapsHolder.setBitmap(imgSaveNote, notePath + noteBehavior.getSaveNoteButtonImage());
        // set the bg image to ;the note view
        if (noteView != null) {
            // sets background image is available
            if (new File(notePath + "/" + NotesBehavior.getInstance((AppCompatActivity) getActivity()).getNotePadeBgImage()).exists()) {
                // A background image in the notes folder wins; without one the first configured
                // background colour is used.
                bitmapsHolder.setBitmapWithoutBound(noteView, Constants.getNotesViewImagesPath(activity) + "/"
                        + NotesBehavior.getInstance((AppCompatActivity) getActivity()).getNotePadeBgImage());

            } else {
                // otherwise set the color
                noteView.setBackgroundColor(noteBehavior
                        .getNotePadTextBehaviour().getBgColor()[0]);
            }
        }
        // set the on click on the save note image
        imgSaveNote.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("CommitTransaction")
            public void onClick(View v) {
                // if edit text is not empty
                if (!edittextNote.getText().toString().trim().equals("")) {
                    // Saving an empty note instead asks to delete the stored note through a
                    // dialog.
                    saveNote();
                } else {
                    Callback callback = new Callback() {

                        @Override
                        public Object callback(Object... params) {
                            // clear the note text
                            noteText = null;
                            // Deletes the stored note for this page and its top-level guideline
                            // id, as type "2" for tools and "1" otherwise, then updates the bar's
                            // note icon.
                            if (whichToc == TOOL_TOC) {
                                noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(2), Constants.LANGUAGE_NAME);
                                // hide the note frame
                                hideNoteFrame();
                                // update notebookmark view
                                navBar.updateNoteBookmarkView();
                            } else {
                                noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(1), Constants.LANGUAGE_NAME);
                                // hide the current note frame
                                hideNoteFrame();
                                // update the navigator
                                navBar.updateNoteBookmarkView();
                            }
                            return true;
                        }
                    };
                    // create the message dialog to show Error message
                    MessageAlertDialog dialog = new MessageAlertDialog(
                            CommonStringBehavior.getInstance().getEmpytNoteMsg(),
                            callback);
                    // set the negative button
                    dialog.setNegativeButton(true);
                    // set the positive text
                    dialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
                    // show the dalog
                    dialog.show((activity).getFragmentManager().beginTransaction(), "tag2");
                }
            }
        });

        bitmapsHolder.setBitmap(HideKeyboard, notePath + noteBehavior.getKeyboardHideButtonImage());
        HideKeyboard.setOnClickListener(new View.OnClickListener() {
            // Starts true, so the first click hides the keyboard and the next one shows it again.
            boolean keyboard = true;

            @Override
            public void onClick(View v) {
                if (keyboard == true) {
                    hideSoftKeyboard();
                } else {
                    showKeybord();

                }
                keyboard = !keyboard;

            }
        });

        if (new File(notePath + File.separator + noteBehavior.getKeyboardHideButtonImage()).exists()) {
            bitmapsHolder.setBitmap(HideKeyboard, notePath + noteBehavior.getKeyboardHideButtonImage());
        } else {
            stringBuilder.append(notePath).append(noteBehavior.getKeyboardHideButtonImage()).append("\n");

        }

        if (new File(notePath + "/" + noteBehavior.getDeleteNotePadImage()).exists()) {
            bitmapsHolder.setBitmap(this.imgDeleteNote, notePath + "/" + noteBehavior.getDeleteNotePadImage());
        } else {
            // Without the delete image the delete-list-item image is used and its path is
            // collected as missing.
            stringBuilder.append(notePath).append(noteBehavior.getDeleteListItemImage()).append("\n");

            bitmapsHolder.setBitmap(this.imgDeleteNote, notePath + noteBehavior.getDeleteListItemImage());
        }

        imgDeleteNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty stored note is deleted for the page's type; an empty one only closes
                // the frame.
                if (!noteText.trim().equals("")) {

                    if (whichToc == TOOL_TOC) {
                        noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(2), Constants.LANGUAGE_NAME);
                        // set note bookmark view
                        navBar.updateNoteBookmarkView();
                        // hide the node frame
                        hideNoteFrame();
                    } else {
                        noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(1), Constants.LANGUAGE_NAME);
                        // set note bookmark view
                        navBar.updateNoteBookmarkView();
                        hideNoteFrame();


                    }
                } else {
                    hideNoteFrame();
                }
            }
        });

        // When opened from the notes list, the frame opens by itself if the page has a note stored
        // as either type.
        if (requestFrom == NOTE_TOC) {
            noteText = (noteBookmarkHandler).getNotedText(currentNode.getHtmlPage(), getGuidelineId(contentNodeContentNavigatorList.getCurrentNode()), String.valueOf(1), Constants.LANGUAGE_NAME);
            String noteToolText = (noteBookmarkHandler).getNotedText(currentNode.getHtmlPage(), getGuidelineId(contentNodeContentNavigatorList.getCurrentNode()), String.valueOf(2), Constants.LANGUAGE_NAME);
            if (noteText.length() > 0 || noteToolText.length() > 0) {
                showNoteFrame();
            }
        }
    }

    // Loads the stored note for the page type into the edit text and opens the keyboard. noteText
    // is set to the shown text so saveNote can tell whether anything changed.
    private void showNoteFrame() {
        // get focus on the edit text
        edittextNote.requestFocus();
        // show the keyboard
        showKeybord();
        // set the visibility of noteFrame
        noteFrame.setVisibility(View.VISIBLE);
        // set the visiblity to edit text
        edittextNote.setVisibility(View.VISIBLE);
        NotesBehavior.getInstance((AppCompatActivity) getActivity()).getNotePadTextBehaviour()
                .apply(activity, edittextNote);
        // whichToc 1, CONTENT_TOC and SEARCH_TOC read guideline notes (type "1"); TOOL_TOC reads
        // tool notes (type "2"); other values leave the edit text as it was.
        if (whichToc == CONTENT_TOC || whichToc == SEARCH_TOC || whichToc == 1) {

            if (noteBookmarkHandler.isNoted(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(1), Constants.LANGUAGE_NAME)) {
                noteText = noteBookmarkHandler.getNotedText(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), contentNodeContentNavigatorList.getGuidelineID(), String.valueOf(1), Constants.LANGUAGE_NAME);
                edittextNote.setText(noteText);
            } else {
                edittextNote.setText("");
            }
        } else if (whichToc == TOOL_TOC) {
            if (noteBookmarkHandler.isNoted(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(2), Constants.LANGUAGE_NAME)) {
                noteText = noteBookmarkHandler.getNotedText(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(2), Constants.LANGUAGE_NAME);
                edittextNote.setText(noteText);
            } else {
                edittextNote.setText("");
            }
        }
        isNoteFrameVisible = true;
        noteText = edittextNote.getText().toString();
        // reset the abbreviation state
        abbrPopupState = false;
        // Puts the cursor after the last character so typing continues the note.
        edittextNote.setSelection(noteText.length());
        // reset the abbreviation state
        resetAbbreviationState();

    }

    // Hides the frame and keyboard without saving; callers that need the text kept call saveNote
    // first.
    private void hideNoteFrame() {
        noteFrame.setVisibility(View.GONE);
        isNoteFrameVisible = false;
        hideSoftKeyboard();
    }

    private void resetAbbreviationState() {
        // An open popup is only dismissed when abbrPopupState is already false, so callers clear
        // the state first to force the dismissal; the state always ends false.
        if (!abbrPopupState) {
            if (abbrTost != null) {
                abbrTost.dismiss();
            }
        }
        abbrPopupState = false;
    }



    private void checkForEmailButton(String numTree) {

        // Shows the email button for nodes with email content.
        if (currentNode.getEmailContent()) {
            navBar.setSendEmailVisible(true);
        } else {
            navBar.setSendEmailVisible(false);
        }


    }

    private TreeView<ContentNode> loadToolToc() {
        TreeView<ContentNode> guidelineTV = new TreeView<>();
        try {
            JSONArray arrayEmailContent=null;
            if(new File(Constants.getEmailContentToolFilePath(activity)).exists()) {
                arrayEmailContent = JSONReader.readExternalJsonFileToArray(Constants.getEmailContentToolFilePath(activity));
            }
            // A missing email file gives a null array and an empty map, so no tool gets email
            // settings.
            HashMap<String,JSONObject> emailObjectHashmap=getHashMapforEmailContentFile(arrayEmailContent);
            ArrayList<ToolInfo> toolList = ToolsHandler.getInstance(getActivity()).getToolsFromDBForContentMapping();
            for (int i = 0; i < toolList.size(); i++) {
                ToolInfo tool = toolList.get(i);
                // Reset for each tool so a tool without an email entry does not inherit the
                // previous one.
                emailContentDataNode = null;
                if(arrayEmailContent!=null){
                    JSONObject objEmailContentNode=emailObjectHashmap.get(tool.getNumTree());
                    if(objEmailContentNode!=null){
                        String[] ccEmailIds=null;
                        String [] toEmailIds=null;
                        // "to" and "cc" are optional arrays; missing ones stay null in the email
                        // node.
                        JSONArray arrEmailsIds = objEmailContentNode.optJSONArray("to");
                        if (arrEmailsIds != null) {
                            toEmailIds = new String[arrEmailsIds.length()];
                            for (int ii = 0; ii < arrEmailsIds.length(); ii++) {
                                toEmailIds[ii] = arrEmailsIds.getString(ii);
                            }
                        }
                        arrEmailsIds = objEmailContentNode.optJSONArray("cc");
                        if (arrEmailsIds != null) {
                            ccEmailIds = new String[arrEmailsIds.length()];
                            for (int jj = 0; jj < arrEmailsIds.length(); jj++) {
                                ccEmailIds[jj] = arrEmailsIds.getString(jj);
                            }
                        }
                        emailContentDataNode=new EmailContentDataNode(objEmailContentNode.optString("pdfFilePath"),
                                objEmailContentNode.optString("subject"),
                                objEmailContentNode.optString("body"),
                                toEmailIds,
                                ccEmailIds,
                                objEmailContentNode.optBoolean("isDynamicPDF"),
                                objEmailContentNode.optBoolean("showAlertFirst"),
                                objEmailContentNode.optBoolean("getEmailTextFromHtml"));


                    }

                }
                ContentNode node = new ContentNode(
                        (i + 1) + ".0.0.0",// numTree
                        tool.getNameTree(),// nameTree
                        tool.getHtmlPage(),// htmlPage
                        tool.getId(),// id
                        tool.getEmailTool(),
                        tool.isHasPdf(),// hasPdf
                        tool.getNameTree(), // tocNameTree
                        emailContentDataNode,// email content holding bodys subject and other dtails
                        tool.getGuidelineID());// GuideLine ID
                guidelineTV.addChild(node);
            }


        } catch (NoNodeFoundException e) {
            // A failed insert shows a toast and returns the tools added so far.
            showToast("Oops,Something went wrong!");

        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return guidelineTV;
    }

    // Keys the email entries by their "numtree" string; a later entry with the same key replaces
    // the earlier one. An entry without "numtree" throws, and the map keeps only the entries read
    // before it.
    private HashMap<String, JSONObject> getHashMapforEmailContentFile(JSONArray arrayEmailContent) {
        HashMap<String, JSONObject> objectHashMap = new HashMap<>();
        if (arrayEmailContent != null) {

            try {
                if (arrayEmailContent.length() > 0) {
                    for (int objNo = 0; objNo < arrayEmailContent.length(); objNo++) {
                        JSONObject jsonObject = arrayEmailContent.getJSONObject(objNo);
                        objectHashMap.put(jsonObject.getString("numtree"), jsonObject);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return objectHashMap;
    }

    private TreeView<ContentNode> loadToc(String guidelineId) {
        TreeView<ContentNode> tv;
        try {

            JSONArray tocTreeArray = JSONReader
                    .readExternalJsonFileToArray(Constants.getTOCTreeFilePath(activity, guidelineId));
            JSONArray arrayEmailContent = null;
            if (new File(Constants.getEmailContentFilePath(activity, guidelineId)).exists()) {
                arrayEmailContent = JSONReader
                        .readExternalJsonFileToArray(Constants.getEmailContentFilePath(activity, guidelineId));

            }

            HashMap<String, JSONObject> hashMapEmailContent = getHashMapforEmailContentFile(arrayEmailContent);
            tv = new TreeView<>();
            for (int e = 0; e < tocTreeArray.length(); e++) {
                JSONObject obj = tocTreeArray.getJSONObject(e);
                // Reset for each entry so pages without email settings get null.
                emailContentDataNode = null;
                if (arrayEmailContent != null) {
                    JSONObject objEmailContentNode = hashMapEmailContent.get(obj.getString("numtree"));
                    if (objEmailContentNode != null) {
                        String[] ccEmailIds = null;
                        String[] toEmailIds = null;
                        JSONArray arrEmailsIds = objEmailContentNode.optJSONArray("to");
                        if (arrEmailsIds != null) {
                            toEmailIds = new String[arrEmailsIds.length()];
                            for (int ii = 0; ii < arrEmailsIds.length(); ii++) {
                                toEmailIds[ii] = arrEmailsIds.getString(ii);
                            }
                        }
                        arrEmailsIds = objEmailContentNode.optJSONArray("cc");
                        if (arrEmailsIds != null) {
                            ccEmailIds = new String[arrEmailsIds.length()];
                            for (int jj = 0; jj < arrEmailsIds.length(); jj++) {
                                ccEmailIds[jj] = arrEmailsIds.getString(jj);
                            }
                        }
                        emailContentDataNode=new EmailContentDataNode(objEmailContentNode.optString("pdfFilePath"),
                                objEmailContentNode.optString("subject"),
                                objEmailContentNode.optString("body"),
                                toEmailIds,
                                ccEmailIds,
                                objEmailContentNode.optBoolean("isDynamicPDF"),
                                objEmailContentNode.optBoolean("showAlertFirst"),
                                objEmailContentNode.optBoolean("getEmailTextFromHtml"));
                    }


                }
                // "numtree", "nametree", "htmlpage" and "id" are required and throw when missing;
                // the flags, TOC name and custom button are optional.
                ContentNode node = new ContentNode(obj.getString("numtree"),// numTree
                        obj.getString("nametree"),// nameTree
                        obj.getString("htmlpage"),// htmlPage
                        obj.getInt("id") + "",// id
                        obj.optBoolean("emailContent"), // emailContent
                        obj.optBoolean("haspdf"),// hasPdf
                        obj.optString("tocnametree"), // tocNameTree
                        CustomButtonIcon.init(obj, "button"),// button
                        emailContentDataNode,// email content holding bodys subject and other dtails
                        guidelineId); // GuideLine ID


                tv.addChild(node);

            }

            // root tree holding the product node, the loaded toc goes under it
            TreeView<ContentNode> view = new TreeView<>();
            // The product name comes from the home-screen database entry for this guideline id.
            GuidelineItem product = HomeScreenDatabaseHandler.getInstance(
                    getActivity()).getGuidelineItemFromID(guidelineId);
            ContentNode node = new ContentNode("1.0.0.0", product
                    .getProductName(), "null", "1", false, false, null, guidelineId);
            view.addChild(node);
            // Inserts the loaded tree's root under the product node, which is why lookups go down
            // through getChildAt(1).
            node.insertChild(tv.getRootNode());
            return view;
        } catch (IOException | NoNodeFoundException | JSONException e) {
            LogCatManager.printLog(e);
        }

        return null;
    }

    // Returns the TOC file as a flat list; any error is logged and leaves the list with the
    // entries read so far, possibly empty.
    private ArrayList<ContentNode> loadMappingToc(String guidelineId) {
        ArrayList<ContentNode> toc = new ArrayList<>();
        try {
            JSONArray arr = JSONReader.readExternalJsonFileToArray(Constants.getTOCTreeFilePath(activity, guidelineId));
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                ContentNode node = new ContentNode(obj.getString("numtree"),// numTree
                        obj.getString("nametree"),// nameTree
                        obj.getString("htmlpage"),// htmlPage
                        obj.getInt("id") + "",// id
                        obj.optBoolean("emailContent"), // emailContent
                        obj.optBoolean("haspdf"),// hasPdf
                        obj.optString("tocnametree"), // tocNameTree
                        guidelineId); // GuideLine ID
                toc.add(node);

            }

        } catch (Exception e) {
            LogCatManager.printLog(e);
        }

        return toc;

    }

    // Flat list of all tools in the same order and numbering as loadToolToc; an error leaves the
    // entries read so far.
    private ArrayList<ContentNode> loadToolsMappingToc() {

        ArrayList<ContentNode> toc = new ArrayList<>();
        try {
            ArrayList<ToolInfo> toolList = ToolsHandler.getInstance(getActivity()).getToolsFromDBForContentMapping();
            for (int i = 0; i < toolList.size(); i++) {
                ToolInfo tool = toolList.get(i);
                ContentNode node = new ContentNode(
                        (i + 1) + ".0.0.0",// numTree
                        tool.getNameTree(),// nameTree
                        tool.getHtmlPage(),// htmlPage
                        tool.getId(),// id
                        tool.getEmailTool(),
                        tool.isHasPdf(),// hasPdf
                        tool.getNameTree(), // tocNameTree
                        tool.getGuidelineID()); // GuideLine ID
                toc.add(node);

            }

        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
        return toc;

    }


    private String getNumTreeFromHtmlPage(String htmlPage) throws MappingNotFoundException {
        // if html page is ending with .html then remove it
        if (htmlPage != null && htmlPage.contains(".html"))
            htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf(".html"));
        // rebuild the mapping if it is null, not empty
        // or the guideline id differs from the previous guideline id
        if (htmlPageNumTreeMapping == null
                || htmlPageNumTreeMapping.size() > 0
                || !previousGlID.equals(guidelineId)) {
            // create new hash map
            htmlPageNumTreeMapping = new HashMap<>();
            // for each item in mappingtoc
            for (ContentNode node : mappingToc) {
                // put entry in htmlPageNumTreeMapping
                htmlPageNumTreeMapping.put(node.getHtmlPage(), node.getNumTree());

            }
            // set previous guideline id
            previousGlID = guidelineId;
        }
        // check if mapping for current html id exists
        // otherwise throw exception
        if (!htmlPageNumTreeMapping.containsKey(htmlPage)) {
            // Callers use the exception to stop before loading a page they cannot place in the
            // tree.
            throw new MappingNotFoundException("htmlpage to numtree entry not found!");
        }
        // return the mapped numtree
        return htmlPageNumTreeMapping.get(htmlPage);
    }

    // Same lookup for tool pages, built from toolsMappingToc, which is loaded here when still
    // null. In the pharma in-house app type a page that is not a tool is looked up as a guideline
    // page; otherwise MappingNotFoundException names the page.
    private String getInteractiveNumTreeFromHtmlPage(String htmlPage) throws MappingNotFoundException {
        // if html page is ending with .html then remove it
        if (htmlPage != null && htmlPage.contains(".html"))
            htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf(".html"));
        // rebuild the mapping if it is null, not empty
        // or the guideline id differs from the previous guideline id
        if (interactiveHtmlPageNumTreeMapping == null || interactiveHtmlPageNumTreeMapping.size() > 0
                || !Objects.equals(previousGlID, guidelineId)) {
            // create new hash map
            interactiveHtmlPageNumTreeMapping = new HashMap<>();
            if (toolsMappingToc == null)
                toolsMappingToc = loadToolsMappingToc();

            // for each item in toolsMappingToc
            for (ContentNode node : toolsMappingToc) {
                // put entry in interactiveHtmlPageNumTreeMapping
                interactiveHtmlPageNumTreeMapping.put(node.getHtmlPage(), node.getNumTree());

            }
            // set previous guideline id
            previousGlID = guidelineId;
        }
        // Both lookup methods share previousGlID, so a call to one affects whether the other
        // rebuilds.
        if (interactiveHtmlPageNumTreeMapping.containsKey(htmlPage)) {
            return interactiveHtmlPageNumTreeMapping.get(htmlPage);
        } else {
            if (AppCommonUI.getInstance(getActivity()).getGeneralInformation().
                    isPharma_InHouse()) {
                return getNumTreeFromHtmlPage(htmlPage);

            } else {
                throw new MappingNotFoundException("htmlpage to numtree entry not found! " + htmlPage);
            }

        }

    }

    // Climbs parents until the node whose grandparent is null and returns that node's guideline
    // id, the top-level node just under the tree root.
    private String getGuidelineId(TreeViewNode node) {
        if (node.getParent().getParent() == null) {

            return node.getGuidelineId();
        } else {
            return getGuidelineId(node.getParent());
        }
    }


    // Shows the glossar button with the node's own image when the node has a custom button; it
    // never hides the button.
    private void checkForExtraButton() {
        // get the content node
        ContentNode node = contentNodeContentNavigatorList.getCurrentNode();
        // get the button from node
        if (node.getButton() != null) {

            CustomButtonIcon btn = node.getButton();
            // checks for glosser button and make that visible if
            // there is a valid button

            navBar.setGlosserVisible(true);
            // set the button image
            navBar.setGlossarBtnDrawable(Constants.getCommonImagesPath(activity)
                    + File.separator + btn.getImage());
        }
    }


	// Registered as "tips" on both web views. Tip texts are read once from Constants.initTipList
	// and a tip id without a text is ignored; glossar clicks show the given text itself.
	class WebviewInterface {
		final Context context;
		public WebviewInterface(Context c) {
			context = c;
		}
		@JavascriptInterface
		public void raiseTippsToast(String tippsID) {
			// call this when tipps are clicked
			if(hashMapTipList==null)
				hashMapTipList=Constants.initTipList(activity);
			if(hashMapTipList!=null)
			{
				String message=hashMapTipList.get(tippsID);
				if(message!=null)
					showPopUp(message);
			}
		}
		@JavascriptInterface
		public void raiseGlossarToast(String glossarID) {
			// call this when Glossar are clicked
			showPopUp(glossarID);
		}
	}

	// Posts to the UI thread so callers on other threads can show the toast.
	private void showToast(final String mess) {
		
		getActivity().runOnUiThread(new Runnable() {
		
			public void run() {
				Toast toast = Toast.makeText(activity, mess, Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	}
	
	private class IOTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		// A note left open when the fragment pauses is saved first, so it is not lost.
		if(this.isNoteFrameVisible)
		{
			// Save the current note before the frame is closed
			this.saveNote();

			// Now hide
			this.hideNoteFrame();
		}
		
		// Clearing the state before the reset forces any open popup to be dismissed.
		this.abbrPopupState = false;
		
		this.resetAbbreviationState();
	}
	
	private void hideSoftKeyboard() {
		// Uses the note edit text's window token, so the keyboard closes whichever view has focus.
		inputMethodManager =  (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(edittextNote.getWindowToken(), 0);
	}
	
	private void showKeybord() {
		inputMethodManager =  (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(edittextNote, 0);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Each cast throws ClassCastException when the host activity lacks that interface.
		noteBookmarkHandler = (NoteBookmarkInteface) activity;
		historyListener = (OnSaveHistoryListener) activity;
		updateContentListener=(OnUpdateContentListener)activity;
		resourceNotFoundListener=(ResourceNotFoundOrCorruptListener)activity;
		exceptionListener=(ExceptionListener)activity;
		pageChangedListener=(PageChangedListener)activity;
        loadFragment=(OnLoadFragment) activity;
	}
	
	@SuppressLint("CommitTransaction")
	private void showInternetConnectionDialog(){
		// Shown instead of the external-link dialog when there is no internet connection.
		MessageAlertDialog alert=new MessageAlertDialog(appCommonString.getInternetConnErrorMsg(),new Callback() {
			@Override
			public Object callback(Object... args) {
				return null;
			}
		});
		alert.setPositiveButtonText(appCommonString.getOkButtonTitle());
		alert.show(activity.getFragmentManager().beginTransaction(), "internet",true);
	}
	/**
	 * set NavigationBar link
	 * 
	 * @param navBar
	 */
	public void setNavBar(NavigationBar navBar) {
		this.navBar = navBar;
	}

	/**
	 * get NavigationBar link
	 * 
	 * @return NavigationBar link
	 */
	public NavigationBar getNavBar() {
		return navBar;
	}
	
	@SuppressLint("CommitTransaction")
	private void showPopUp(String message){
		// Shared by the tips and glossar interfaces and by the page's showAlert call.
		MessageAlertDialog popUpMessageAlert=new MessageAlertDialog(message);
		popUpMessageAlert.setPositiveButton(true);
		popUpMessageAlert.setPositiveButtonText(appCommonString.getOkButtonTitle());
		popUpMessageAlert.show(activity.getFragmentManager().beginTransaction(),"tipsDialog");
	}

	
	private void prepareIndexList(){
		//click listner for index list
		int webViewHieght=(int) convertPixelsToDp(webview1NavContent.getHeight(),getActivity());
		currentNode = contentNodeContentNavigatorList.getCurrentNode();
		if(indexPageNumTree!=null){
			// The text before the first dot must equal the guideline id and the rest the current
			// numTree, with the index list enabled in configuration.
			if(contentViewBehavior.isIndexListEnable() && guidelineId.equals(indexPageNumTree.substring(0,indexPageNumTree.indexOf(".",0))) &&
					currentNode.getNumTree().equals(indexPageNumTree.substring(indexPageNumTree.indexOf(".",0)+1))){
				// The web view height in dp, measured at this moment, sizes the letter rows.
				final IndexList indexList = new IndexList(activity, R.layout.layout_alphabet, indexListWordColor, alphabates, webViewHieght);
				indexListView.setAdapter(indexList);
				indexListViewContainer.setVisibility(View.VISIBLE);
				indexListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
						final SimpleMessageView msg=new SimpleMessageView(activity);
						msg.setDuration(1000);
						TextView tv=(TextView) view.getTag();
						final String index=tv.getText().toString();
						msg.show(index);
						// The page scrolls to the chosen letter through its scrollTop script; the
						// letter is also shown for one second as a message.
						getActiveWebview().loadUrl("javascript:scrollTop('"+index+"')");
					}
				});
			}else{
				indexListViewContainer.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Full screen follows the new orientation before the framework handles the change.
		setUpFullScreenEnvironment(newConfig);
		
		super.onConfigurationChanged(newConfig);
		
		setBackGroundColorFromAppCommonUI();
		
	}
	
	@Override
	public void onStop() {
		//save interactive history for home tools
		ToolsViewBehaviour toolsViewBehaviour=ToolsViewBehaviour.getInstance(getActivity());
		// Makes the page send its tool state so it is saved when the fragment stops.
		if(toolsViewBehaviour.isSaveInteractiveToolHistory())
				getActiveWebview().loadUrl("javascript:sendHistory()");
		
		super.onStop();
	}


	@SuppressLint("CommitTransaction")
	private void visionAlert(final ContentNode selectedNode) {
		// Asks before opening the vision test; OK replaces the activity content with the node's
		// interactive page in a DialogWebView.
		final VisionTest visionTest=VisionTest.getInstance();
		
		MessageAlertDialog messageAlertDialog=new MessageAlertDialog(visionTest.getPopupMessage());
		messageAlertDialog.setTitle(visionTest.getPopupTitle());
		messageAlertDialog.setPositiveCallback(new Callback() {
			@Override
			public Object callback(Object[] args) {
				DialogWebView dFragment = new DialogWebView();
				Bundle dialogArgs = new Bundle();
				// requestFrom 9 and isVisionTest tell the dialog fragment how to show the page.
				dialogArgs.putInt("requestFrom", 9);
				dialogArgs.putString("htmlPage",Constants.getResourseHtmlPath(activity)+"/Interactives/"+selectedNode.getHtmlPage()+".html");
				dialogArgs.putBoolean("isVisionTest", true);
				dFragment.setArguments(dialogArgs);
				// Show the vision test page

				FragmentTransaction fragmentTransaction=getActivity().getFragmentManager().beginTransaction();
				fragmentTransaction.setCustomAnimations(R.animator.slide_in,R.animator.slide_in);
				fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(android.R.id.content, dFragment, TAG_VISION_TEST_FRAGMENT).commitAllowingStateLoss();
				return null;
			}
		});
		messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
		messageAlertDialog.show(getActivity().getFragmentManager().beginTransaction(),"Vision Popup",true);
	}

	// Collects the analytics fields for the current node. It uses the whichToc field rather than
	// its parameter, needs adobeLogDataItem to be non-null (every caller checks), and returns an
	// empty map without a current node.
	HashMap<String, Object> getAdobeLogData(int whichToc){
		HashMap<String, Object> stringStringHashMap=new HashMap<>();
		if(currentNode!=null) {
			stringStringHashMap.put("@pageType", adobeLogDataItem.getCategoryName());
			stringStringHashMap.put("@pageName", currentNode.getNameTree());
			stringStringHashMap.put("@screenName", "Content View");
			stringStringHashMap.put("@fileName", currentNode.getHtmlPage());
			stringStringHashMap.put("@section", firstBarText);
			stringStringHashMap.put("@externalLink", "");
			stringStringHashMap.put("@type", this.whichToc == TOOL_TOC ? "Tool" : "Content");
			stringStringHashMap.put("@isEmail", currentNode.isEmailContent());
			stringStringHashMap.put("@isFlipPDF", currentNode.isHasPDF());
			// Pages with "_old" in their name are reported as "Static", all others as "main".
			stringStringHashMap.put("@isStatic", currentNode.getHtmlPage().contains("_old") ? "Static" : "main");
			stringStringHashMap.put("@guidelineID", currentNode.getGuidelineId());
			stringStringHashMap.put("@numTree", currentNode.getNumTree());
			stringStringHashMap.put("@guidelineName", HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineName(currentNode.getGuidelineId()));
			stringStringHashMap.put("@cmsID", HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromglID(currentNode.getGuidelineId()).getCMSUniqueKey());
			stringStringHashMap.put("@isNoted", true);
			stringStringHashMap.put("@isBookmarked", true);
		}
		return stringStringHashMap;
	}

	private void sendAdobeAnalyticsForOnStartContent() {
		if(adobeLogDataItem!=null){
			HashMap<String, Object> stringStringHashMap=getAdobeLogData(whichToc);
			sendAdobeAnalytics(STATE, adobeLogDataItem.getViewName(), stringStringHashMap);
		}
	}
	
	private void sendAdobeAnalyticsOnPageChangeContent(String view) {
		if(adobeLogDataItem!=null){
			HashMap<String, Object> stringStringHashMap= getAdobeLogData(whichToc);
			sendAdobeAnalytics(STATE, view, stringStringHashMap);
		}
	}
	
	private void sendEventAdobeTrack(String s){
		if(adobeLogDataItem!=null) {
			HashMap<String, Object> stringStringHashMap = new HashMap<>();
			// The event name is the configured event prefix followed by the given text.
			String viewNameToSent = adobeLogDataItem.getEventName() + s;
			stringStringHashMap = getAdobeLogData(whichToc);
			sendAdobeAnalytics(ACTION, viewNameToSent, stringStringHashMap);
		}
	}
	
	// type 1 sends a state, any other type sends an event
	private void sendAdobeAnalytics(int eventOrState, String viewName, HashMap<String, Object> stringStringHashMap){
		// Nothing is sent while the tracker is switched off.
		if(adobeAnalyticsTracker.isOn()){
			if(eventOrState==STATE){
				adobeAnalyticsTracker.sendAnalyticsState(viewName, stringStringHashMap);
			}else{
				adobeAnalyticsTracker.sendAnalyticsEvent(viewName, stringStringHashMap);
			}
		}
	}

	// Handles link clicks, zoom changes and page completion for one web view; the fragment creates
	// one instance per web view.
	class CustomWebviewClient extends WebViewClient {
		/**
		 * Created on each finished page and used to apply the configured font size; it is null
		 * until the first page has finished.
		 */
		private FontFeatureManager fontFeature;
		private HashMap<String, String> hashMapTipList;

		@Override
		public void onScaleChanged(WebView view, float oldScale, float newScale) {
			super.onScaleChanged(view, oldScale, newScale);
			// remember the zoom level chosen by the user
			genericScaleValue = newScale;
		}

		/**
		 * Pre-API-24 WebViews call this overload; both overloads route to overrideClicks.
		 */
		@Override
		@SuppressLint("CommitTransaction")
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return overrideClicks(view, url);
		}

		/**
		 * The WebResourceRequest overload is passed the request URL as a string.
		 */
		@Override
		@TargetApi(21)
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return overrideClicks(view, request.getUrl().toString());
		}

		// Routes link clicks in the content web view to popups, phone calls, email,
		// clock drawings, page jumps, tools, PDFs, abbreviations and external browsing.
		@SuppressLint("CommitTransaction")
		boolean overrideClicks(WebView view, String url) {

			// The text after the last "/", for example "p_3.html" from ".../GL5/p_3.html". The
			// checks below run in order and the first match wins; true is returned so the WebView
			// never follows the link itself.
			String newHtmlPage = url.substring(url.lastIndexOf("/") + 1);
			try {
				// "popup_" anywhere in the URL opens the host's custom dialog with the decoded
				// text after the prefix, counted by its 6 characters.
				if (url.contains("popup_")) {

					try {
						String userPopString = url;
						userPopString = URLDecoder.decode(userPopString,
								"UTF-8");

						// Decoding comes first so the text is read after percent escapes are
						// resolved.
						userPopString = userPopString.substring(userPopString
								.indexOf("popup_") + 6);

						loadFragment
								.onLoadFragment(Constants.CUSTOM_DIALOG, userPopString);

					} catch (UnsupportedEncodingException e) {
						LogCatManager.printLog(e);
					}

				}
				else if (newHtmlPage.startsWith("calenderAlert_")) {

					// Shows the decoded text after "calenderAlert_" in a white popup at yTouch and
					// marks it open, so the next double tap keeps it.
					String prefix = "calenderAlert_";

					String message = newHtmlPage;
					try {
						message = URLDecoder.decode(message, "UTF-8");
						message = message.substring(message.indexOf(prefix) + prefix.length());

						TextViewBehavior txtBeh = new TextViewBehavior(
								ContentViewBehavior
										.getInstance(getActivity())
										.getNavigationBarTitle());

						txtBeh.setText(message);
						abbrTost.setBackgroundColor(Color.WHITE);
						abbrTost.setTextColor(Color.BLACK);
						txtBeh.setTextColor(Color.BLACK);
						txtBeh.setBgColor(new int[]{Color.WHITE});
						abbrTost.show(txtBeh, yTouch);
						abbrPopupState = true;
						flag = false;
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				else if (url.startsWith("tel")) {

					// "tel:0123" gives "0123"; the host gets the "tel:" URI only when a SIM is
					// active, otherwise a no-SIM notice appears.
					String no = url.substring(url.indexOf("tel") + 4);

					if (Constants.isSimActive(getActivity())) {

						String uri = "tel:" + no.trim();

						loadFragment.onLoadFragment(Constants.VIEWID_CALL, uri);

					} else {
						Constants.showOkButtonText(CommonStringBehavior.getInstance().getNoSIMCardMessage(),getActivity());
					}
				} else if (prevUrl
						.substring(prevUrl.lastIndexOf("/") + 1)
						.equals(newHtmlPage) && url.contains("file:") && !prevUrl.contains(contentViewBehavior.getAbbreviationPrefix()) && !prevUrl.contains("WordToRecall") && !prevUrl.contains("clockDrawing")) {
					// A link to the page already shown reloads it without a transition, except
					// after abbreviation, word recall or clock drawing pages.
					animationType = -1;
					getActiveWebview().reload();

				} else {
					animationType = SLIDE_LEFT;

					if (!url.contains("www.") && !url.contains("http")) {
						if (url.contains("clockDrawing_")) {

							tempWebView = view;
							// The host gets the text after "clockDrawing_" (13 characters), "0"
							// for the simple drawing, and the current page.
							Object[] patientData = {url.substring(url.indexOf("clockDrawing_") + 13), "0", htmlPage};
							SIMPLE_CLOCK_DRAWING = true;

							if (patientData != null) {
								loadFragment
										.onLoadFragment(Constants.VIEWID_DRAW_IMAGE, patientData);
							} else {
								Toast.makeText(getActivity(), "no values", Toast.LENGTH_SHORT).show();
							}
						} else if (url.contains("slumClockDrawing_")) {

							tempWebView = view;
							// "slumClockDrawing_" (17 characters) passes "1" and turns
							// SIMPLE_CLOCK_DRAWING off; the capital C keeps such links out of the
							// branch above.
							Object[] patientData = {url.substring(url.indexOf("slumClockDrawing_") + 17), "1", htmlPage};
							SIMPLE_CLOCK_DRAWING = false;

							if (patientData != null) {
								loadFragment
										.onLoadFragment(Constants.VIEWID_DRAW_IMAGE, patientData);
							}
						} else if (url.contains("call_")) {
							// "call_" links confirm the number with a dialog before dialling.
							String phoneNo = url.substring(url.indexOf("call_") + 5);

							setAlertForCall(phoneNo);
						} else if (url.contains("WordToRecall")) {
							FragmentManager fragmentManager = getActivity().getFragmentManager();
							WordToRecallDialogFragment wordToRecallDialogFragment = new WordToRecallDialogFragment();
							wordToRecallDialogFragment.show(fragmentManager.beginTransaction(), "Word to recall");
						} else if (url.contains("mailto:")) {

							// Only "%20" and "%27" are decoded; other escapes stay in the
							// addresses and subject.
							String emailData = url.substring(url.indexOf("mailto:") + 7);

							if (emailData.contains("%20")) {
								emailData = emailData.replace("%20", " ");
							}
							if (emailData.contains("%27")) {
								emailData = emailData.replace("%27", "'");
							}

							final Intent emailIntent = new Intent(Intent.ACTION_SEND);

							String[] arrayOfData = emailData.split("&subject=");

							String to = null;
							String cc = null;
							if (arrayOfData.length == 1) {

								if (arrayOfData[0].contains("?cc=")) {
									// cc is the text after the first "=" of the first part and to
									// is the text before its "?".
									cc = emailData.substring(arrayOfData[0].indexOf("=") + 1, arrayOfData[0].length());
									to = emailData.substring(0, arrayOfData[0].indexOf("?"));
								}
								if (to == null)
									to = arrayOfData[0];

								emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});

								if (cc != null && !cc.equals("")) {
									emailIntent.putExtra(Intent.EXTRA_CC, new String[]{cc});
								}

							}

							if (arrayOfData.length == 2) {

								if (arrayOfData[0].contains("?cc=")) {
									cc = emailData.substring(arrayOfData[0].indexOf("=") + 1, arrayOfData[0].length());
									to = emailData.substring(0, arrayOfData[0].indexOf("?"));
								}
								if (to == null)
									to = arrayOfData[0];

								emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
								if (cc != null && !cc.equals("")) {
									emailIntent.putExtra(Intent.EXTRA_CC, new String[]{cc});
								}
								emailIntent.putExtra(Intent.EXTRA_SUBJECT, arrayOfData[1]);
							}

							// With two "&subject=" markers only the third part is used, as HTML
							// body text; no recipient or subject is set in that case.
							if (arrayOfData.length == 3) {

								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
									emailIntent.putExtra(
											Intent.EXTRA_TEXT,
											Html.fromHtml(arrayOfData[2], Html.FROM_HTML_MODE_LEGACY));
								} else {
									emailIntent.putExtra(
											Intent.EXTRA_TEXT,
											Html.fromHtml(arrayOfData[2]));
								}
							}
							// startActivity is called without a chooser check, so the device must
							// have an app for this intent.
							emailIntent.setType("plain/text");
							startActivity(emailIntent);


							emailAdobeAnalytics = new AdobeAnalyticsTracker(getActivity());
							emailLogItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(Constants.UTIL_SEND_EMAIL));

							if (emailAdobeAnalytics.isOn()) {

								String viewName = "Email";

								HashMap<String, Object> map = new HashMap<>();

								if (emailLogItem != null) {

									map.put("@pageType", emailLogItem.getCategoryName());
									map.put("@section", emailLogItem.getCategoryName());

									// The configured view name is followed by the page's TOC name
									// in the analytics state.
									viewName = emailLogItem.getViewName() + currentNode.getTocNameTree();

								}

								emailAdobeAnalytics.sendAnalyticsState(viewName, map);
							}


						} else if (url.contains(contentViewBehavior.getGuidelinePrefix())) {

							// The page name is the text after the last guideline prefix, and
							// jumpToContentPage finds its guideline from the name itself.
							String htmlPage = url.substring(url.lastIndexOf(contentViewBehavior.getGuidelinePrefix()) + contentViewBehavior.getGuidelinePrefix().length());
							try {
								jumpToContentPage(htmlPage);
								pageChangedListener.onPageChanged(true);
							} catch (MappingNotFoundException | NoNodeFoundException e) {
								LogCatManager.printLog(e);
							}
						} else if (url.contains(contentViewBehavior.getReferencePrefix())) {

							// The reference branch matches on the configured prefix but cuts at a
							// literal "ref_", so it expects that prefix to end in "ref_".
							String htmlPage = url.substring(url.lastIndexOf("ref_") + 4);
								try {
									jumpToContentPage(htmlPage);
									pageChangedListener.onPageChanged(true);
								} catch (MappingNotFoundException | NoNodeFoundException | StringIndexOutOfBoundsException e) {
                                    LogCatManager.printLog(e);
								}

							// After the jump, non-tool pages get the configured font zoom;
							// fontFeature comes from the last finished page.
							if (!contentNodeContentNavigatorList
									.getCurrentNode().getHtmlPage()
									.contains("interactive_")) {
								int fontSize = fontFeature.getNewFontSize();
								view.getSettings().setTextZoom(fontSize);
							}
						} else if (url.contains(toolsViewBehaviour.getInteractivePrefix())) {

							// Cuts from the last "interactive_", keeping the prefix in the page
							// name.
							String htmlPage = url.substring(url.lastIndexOf("interactive_"));

							try {
								// Three routes: tools shown as content pages, tools always
								// reachable, or tools that need their guideline downloaded, which
								// may show a download prompt.
								if(ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView())
								{
									jumpToContentPage(htmlPage);
									pageChangedListener.onPageChanged(true);
								}
								else if(ToolsViewBehaviour.getInstance(getActivity()).isAccessToolsFromNonDownloadedGLs())
								{
									jumpToInterative(htmlPage);
									pageChangedListener.onPageChanged(true);
								}
								else
								{

									if(htmlPage.contains(".html"))
										htmlPage=htmlPage.substring(0,htmlPage.lastIndexOf(".html"));


									final ToolInfo toolInfo = HomeScreenDatabaseHandler.getInstance(getActivity()).getToolByHTMLNumber(htmlPage);
									final GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromID(toolInfo.getGuidelineID());

									// A downloaded guideline opens the tool at once; otherwise the
									// dialog names the guideline, or the tool when no guideline is
									// found, and offers to download it.
									if(guidelineItem != null && guidelineItem.isDownloaded())
									{
										jumpToInterative(htmlPage);
										pageChangedListener.onPageChanged(true);
									}
									else
									{
										final MessageAlertDialog dialog=new MessageAlertDialog("\"" + (guidelineItem != null?guidelineItem.getGuidelineName():toolInfo.getNameTree()) + "\" "+ appCommonString.getGuidelineDownloadPermissionMsg(), new Callback() {
											@Override
											public Object callback(Object... params) {

												ArrayList<GuidelineItem> arrayList=new ArrayList<GuidelineItem>();
												arrayList.add(guidelineItem);
												loadFragment.onLoadFragment(Constants.VIEWID_MORE_GUIDELINE,arrayList);
												return null;
											}
										});

										dialog.setNegativeCallback(new Callback() {
											@Override
											public Object callback(Object... params) {
												dialog.dismiss();
												return null;
											}
										});

										dialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
										dialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
										dialog.setTitle(appCommonUI.getGeneralInformation().getAppName());

										dialog.show(getFragmentManager(),"msgGlDownload");
									}

								}

							} catch (MappingNotFoundException | NoNodeFoundException e) {
								LogCatManager.printLog(e);
							}

							if (!contentNodeContentNavigatorList.getCurrentNode().getHtmlPage().contains("interactive_")) {

								int fontSize = fontFeature.getNewFontSize();
								view.getSettings().setTextZoom(fontSize);
							}

						} else if (url.contains(contentViewBehavior.getFlipviewPrefix())) {

							// A visible flip button is pressed through its handler so its image
							// changes too; without it the page is flipped directly.
							if (navBar.isFlipPdfVisible()) {
								onFlipPdfClickListener(currentNode, navBar.getFlipButton());
							}
							else flipPdf();
						} else if (url.substring(url.lastIndexOf("/") + 1).matches("[\\d]+[(%E2%80%93)-,]?(.*)")) {
							try {
								// Digit-led links open the guideline's literature page; the number
								// before the first dash, comma or either encoded separator is kept
								// in id, so "12-15" gives "12" and "3,7" gives "3".
								String ind = HomeScreenDatabaseHandler
										.getInstance(getActivity()).getGuidelineItemFromID(guidelineId)
										.getLiteraturePage();

								String linkStr = url.substring(url.lastIndexOf("/") + 1).replace(" ", "");
								id = linkStr.split("%E2%80%93")[0].split("%E2%80%94")[0].split("-")[0].split(",")[0];
								// onPageFinished later runs jump_literature_reference with this id
								// after a one-second delay.
								jumpToContentPage(ind);
								pageChangedListener.onPageChanged(true);
							} catch (NoNodeFoundException e) {
								e.printStackTrace();
							}
						} else if (newHtmlPage.contains(contentViewBehavior.getAbbreviationPrefix())) {

							// Text after the abbreviation prefix is decoded and looked up; a known
							// abbreviation shows its meaning in the popup and returns at once,
							// leaving prevUrl unchanged.
							String abbr = newHtmlPage.substring(newHtmlPage.indexOf(contentViewBehavior.getAbbreviationPrefix()) + contentViewBehavior.getAbbreviationPrefix().length());

							try {
								abbr = URLDecoder.decode(abbr, "UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}

							// The list is loaded here only for association apps when init did not
							// load it.
							if (abbrHashList == null
									&& appCommonUI.getGeneralInformation()
									.isAssociationApp())
								abbrHashList = Constants.initAbbrList(activity, guidelineId);

							if (abbrHashList != null) {
								String msg = abbrHashList.get(abbr);

								if (msg != null) {

									TextViewBehavior txtBeh = new TextViewBehavior(contentViewBehavior.getNavigationBarTitle());
									txtBeh.setTextColor(Color.WHITE);
									txtBeh.setText(msg);
									abbrTost.show(txtBeh, 0);
									abbrPopupState = true;
									return true;
								}
							}

						} else if (newHtmlPage.contains("PDF_")) {

							// "PDF_chart.pdf" opens "chart.pdf" from the current guideline's PDF
							// folder; the name is taken after the first "_".
							String pdfName = newHtmlPage.substring(newHtmlPage.indexOf("_") + 1, newHtmlPage.length());
							String path = Constants.getPDFFilePath(activity) + File.separator + "GL" + guidelineId + File.separator + pdfName;
							loadFragment.onLoadFragment(Constants.UTIL_PDF_FILE_OPEN, path);
						} else if (newHtmlPage
								.matches("[\\w\\d]+_[\\d\\w\\.]+")) {

							// Names like "abc_12.html" switch guideline by CMS id "abc" before
							// jumping; an unknown id leaves guidelineItem null and throws at the
							// next line.
							String cmsid = newHtmlPage.substring(0,
									newHtmlPage.indexOf("_"));
							GuidelineItem guidelineItem = HomeScreenDatabaseHandler
									.getInstance(getActivity())
									.getGuidelineItemFromCMSID(cmsid);
							guidelineId = guidelineItem.getGuidelineID();
							loadMappingToc(guidelineId);
							try {
								jumpToContentPage(newHtmlPage);
							} catch (NoNodeFoundException e) {
								LogCatManager.printLog(e);
							}
						} else {
							// Local links of any other form are swallowed, and prevUrl keeps its
							// old value.
							return true;
						}

					} else {
						{

							// External links need confirmation; accepting reports the click to
							// both analytics trackers when they are on, then opens the browser.
							final ExternalLinkBehavior external = ExternalLinkBehavior
									.getInstance();

							final MessageAlertDialog dialog = new MessageAlertDialog(

									external.getMessage(), new Callback() {

								@Override
								public Object callback(Object... params) {

									if (googleAnalytics != null && googleAnalytics.isOn()) {

										googleAnalytics.catchOnClickEvent(
												"Content view",
												"External link clicked",
												url, null);
									}

									if (adobeAnalyticsTracker != null && adobeAnalyticsTracker.isOn()) {

										AdobeLogDataItem adobeLogItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(Constants.UTIL_EXTERNAL_LINK));
										String eventMessage = "External link clicked";
										if (adobeLogItem != null)
											eventMessage = adobeLogItem.getViewName();

										if (currentNode != null)
											sendEventAdobeTrack(HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineName(currentNode.getGuidelineId()) + ":" + currentNode.getTocNameTree() + " : " + eventMessage + " : " + url);
										else
											sendEventAdobeTrack(eventMessage + " : " + url);
									}


									Intent intent = new Intent(
											Intent.ACTION_VIEW);
									if (url.contains("www.")) {

										intent.setData(Uri
												.parse("https://"
														+ url.substring(url
														.indexOf("www."))));
									} else
										intent.setData(Uri.parse(url));

									startActivity(intent);
									return null;
								}

							}, new Callback() {

								@Override
								public Object callback(Object... params) {
									return null;
								}

							});

							dialog.setPositiveButtonText(external
									.getPositiveButtonText());
							dialog.setNegativeButtonText(external
									.getNegativeButtonText());

							// Without a connection only the internet error dialog appears.
							if (!new NetworkManager(activity).isConnectedToInternet()) {
								showInternetConnectionDialog();
							} else {
								dialog.show(activity.getFragmentManager()
										.beginTransaction(), "externalLink1", true);
							}
						}

					}

					// Remembered so the next click on the same page can be recognised as a reload.
					prevUrl = url;
				}
			} catch(MappingNotFoundException e){
				// A mapping failure in any jump above is logged, and the click is still consumed.
				LogCatManager.printLog(e);
			}

			return true;
		}

        /**
         * Runs after each load in this web view: applies search highlighting, interactive history,
         * clock drawings, font size and the chosen transition, then restores scroll, prepares the
         * index list and reports analytics. Loads of in-page anchors stop at the start.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            // guidelineId is taken from the navigator so it matches the page just loaded, even
            // after a jump into another guideline.
            guidelineId = contentNodeContentNavigatorList.getGuidelineID();
            fontFeature = new FontFeatureManager(activity);
            if (url.contains("#")) {
                // Example: "p_3.html#sec" splits into "p_3" and "#sec", so the method returns
                // before any processing.
                String[] partMangle = url.split(".html");
                if (partMangle.length > 1
                        && partMangle[1].startsWith("#")) {
                    return;
                }
            }

            super.onPageFinished(view, url);

            // The search word is sent once and then cleared, so later loads are not highlighted.
            if (wordToHighlight != null && requestFrom == SEARCH_TOC) {
                // escape the search word so it stays inside the JavaScript string literal
                String escapedWord = wordToHighlight.replace("\\", "\\\\").replace("'", "\\'");
                view.loadUrl("javascript:letSearch('" + escapedWord + "')");
                wordToHighlight = null;
            } else {
                if(appCommonUI.getGeneralInformation().isRetgebarApp()){
                    if (!elementId.equals(""))
                        view.loadUrl("javascript:scrollOpenPara(" + elementId + ")");
                }
            }
            // loadDataFile is always called, with an empty string when history is off, so the
            // page's loader runs on every load. interacitvePageName records the shown page.
            interacitvePageName = currentNode.getHtmlPage();
            // loadDataFile gets the saved history of this page when history saving is on; a
            // missing history becomes the text "null" through String.valueOf.
            if (toolsViewBehaviour.isSaveInteractiveToolHistory()) {
                String history = HomeScreenDatabaseHandler.getInstance(
                        getActivity()).getInteractiveHistory(
                            currentNode.getHtmlPage());
                String escapedHistory = String.valueOf(history).replace("\\", "\\\\").replace("'", "\\'");
                view.loadUrl("javascript:loadDataFile('" + escapedHistory + "')");
            } else {
                view.loadUrl("javascript:loadDataFile('')");
            }

            if (ClockDrawing.imagePath != null) {
                String clockImagePath = ClockDrawing.imagePath;
                File f = new File(clockImagePath);
                // A fresh simple clock drawing reloads the page and asks it to show the image,
                // stores the path for the page, and clears ClockDrawing.imagePath so it is used
                // only once.
                if (f.exists() && SIMPLE_CLOCK_DRAWING) {
                    view.loadUrl(prevUrl);
                    view.loadUrl("javascript:showImage('" + clockImagePath + "')");
                    if (clockDrawingImageMap == null) {
                        clockDrawingImageMap = new HashMap<String, String>();
                    }
                    clockDrawingImageMap.put(contentNodeContentNavigatorList
                            .getCurrentNode().getHtmlPage(), clockImagePath);
                    ClockDrawing.imagePath = null;
                    System.out.println("str=" + clockImagePath);
                    animationType = -1;
                }
            }
            // A page that already has a stored drawing shows it again on each load.
            if (clockDrawingImageMap != null
                    && clockDrawingImageMap.containsKey(contentNodeContentNavigatorList
                    .getCurrentNode().getHtmlPage())) {
                view.loadUrl("javascript:showImage('"
                        + clockDrawingImageMap
                        .get(contentNodeContentNavigatorList
                                .getCurrentNode().getHtmlPage()) + "')");
                System.out
                        .println("str="
                                + clockDrawingImageMap
                                .get(contentNodeContentNavigatorList
                                        .getCurrentNode().getHtmlPage()));
            }
            // Tool pages keep their own zoom; all other pages get the configured font size.
            if (!contentNodeContentNavigatorList.getCurrentNode().getHtmlPage()
                    .contains("interactive_")) {
                int fontSize = fontFeature.getNewFontSize();
                view.getSettings().setTextZoom(fontSize);
            }

            // The transition runs only now that the hidden view holds the finished page; showNext
            // brings that view forward and the bar's titles slide the same way.
            switch (animationType) {
                case SLIDE_LEFT:
                    viewAnimator.setInAnimation(activity,
                            com.brimemex.copd_pocket_novartis.R.anim.anim_left_slide_in);
                    viewAnimator.setOutAnimation(activity,
                            com.brimemex.copd_pocket_novartis.R.anim.anim_left_slide_out);
                    viewAnimator.showNext();
                    animateToLeft(navBar.getTextViews());
                    break;

                case SLIDE_RIGHT:
                    viewAnimator.setInAnimation(activity,
                            com.brimemex.copd_pocket_novartis.R.anim.anim_right_slide_in);
                    viewAnimator.setOutAnimation(activity,
                            com.brimemex.copd_pocket_novartis.R.anim.anim_right_slide_out);
                    viewAnimator.showNext();
                    animateToRight(navBar.getTextViews());
                    break;

                // Both flip directions use the same LEFT_RIGHT transition; only the loaded page
                // differs.
                case FLIP_LEFT:
                    AnimationFactory.flipTransition(viewAnimator,
                            AnimationFactory.FlipDirection.LEFT_RIGHT);
                    break;
                case FLIP_RIGHT:
                    AnimationFactory.flipTransition(viewAnimator,
                            AnimationFactory.FlipDirection.LEFT_RIGHT);
                    break;
            }

            // The reference id is sent one second later, on the web view's thread through post,
            // and cleared once used.
            if (id != null) {
                final WebView vwww = view;
                new Thread(new Runnable() { // jump to the literature reference after a short delay
                    public void run() {
                        // wait needs the runnable's monitor; nothing notifies it, so it acts as a
                        // one-second pause.
                        synchronized (this) {
                            try {
                                wait(1000);
                            } catch (InterruptedException e) {
                                LogCatManager.printLog(e);
                            }
                            vwww.post(new Runnable() {
                                public void run() {
                                    vwww.loadUrl("javascript:jump_literature_reference("
                                            + id + ")");
                                    id = null;
                                }
                            });
                        }
                    }
                }).start();
            }

            prepareIndexList();
            // Records the finished URL so a click on the same page reloads rather than navigates.
            prevUrl = url;
            // Setting SLIDE_LEFT here means the analytics check below always passes, and any load
            // that does not choose its own transition slides left.
            animationType = SLIDE_LEFT;
            // Restores the scroll of a history entry once, then clears it so normal pages start at
            // the top.
            view.scrollTo(0, pageScrollY);
            pageScrollY = 0;
            if (animationType == SLIDE_LEFT
                    || animationType == SLIDE_RIGHT) {
                // Guideline pages report the guideline and page name; tool pages report a tool
                // screen marked "Static" for flipped pages.
                if (whichToc != TOOL_TOC) {
                    if (googleAnalytics != null && googleAnalytics.isOn()) {
                        // google analytics
                        googleAnalytics
                                .catchOnLoadedContentPageReport(Constants.TOC_CONTENT_SCREEN
                                        + "_"
                                        + HomeScreenDatabaseHandler.getInstance(
                                        getActivity()).getGuidelineName(
                                        contentNodeContentNavigatorList
                                                .getCurrentNode()
                                                .getGuidelineId())
                                        + "_"
                                        + contentNodeContentNavigatorList
                                        .getCurrentNode().getNameTree());
                        // google analytics end
                    }
                    if (adobeAnalyticsTracker != null && adobeAnalyticsTracker.isOn()) {
                        // Walks getLevel() parents up from the current node: level 2 ends at its
                        // grandparent, while level 0 leaves the parent null and the page's own
                        // name is used as the section.
                        ContentNode actualParent = null;
                        for (int i = 0; i < contentNodeContentNavigatorList
                                .getCurrentNode().getLevel(); i++) {
                            if (i == 0) {
                                actualParent = contentNodeContentNavigatorList
                                        .getCurrentNode();
                            }
                            actualParent = (ContentNode) actualParent.getParent();
                        }
                        if (actualParent != null) {
                            firstBarText = actualParent.getTocNameTree();
                            // adobe analytics
                            sendAdobeAnalyticsOnPageChangeContent(adobeLogDataItem
                                    .getViewName()
                                    + HomeScreenDatabaseHandler.getInstance(
                                    getActivity()).getGuidelineName(
                                    contentNodeContentNavigatorList
                                            .getCurrentNode()
                                            .getGuidelineId())
                                    + ":"
                                    + actualParent.getNameTree()
                                    + ":"
                                    + contentNodeContentNavigatorList
                                    .getCurrentNode().getNameTree());
                            // adobe analytics end
                        } else {
                            firstBarText = contentNodeContentNavigatorList
                                    .getCurrentNode().getNameTree();
                            sendAdobeAnalyticsOnPageChangeContent(adobeLogDataItem
                                    .getViewName()
                                    + HomeScreenDatabaseHandler.getInstance(
                                    getActivity()).getGuidelineName(
                                    contentNodeContentNavigatorList
                                            .getCurrentNode()
                                            .getGuidelineId())
                                    + ":"
                                    + contentNodeContentNavigatorList
                                    .getCurrentNode().getNameTree());
                        }
                    }
                } else {
                    if (googleAnalytics != null && googleAnalytics.isOn()) {
                        // google analytics
                        if (url.contains("-old.html")
                                || url.contains("_flip.html")){
                            if(appCommonUI.getGeneralInformation().isAssociationApp() )
                                googleAnalytics
                                        .catchOnLoadedContentPageReport(Constants.TOOL_CONTENT_SCREEN
                                                + "_Static_"
                                                + HomeScreenDatabaseHandler
                                                .getInstance(getActivity())
                                                .getGuidelineName(
                                                        contentNodeContentNavigatorList
                                                                .getCurrentNode()
                                                                .getGuidelineId())
                                                + "_"
                                                + contentNodeContentNavigatorList
                                                .getCurrentNode()
                                                .getNameTree());
                            else
                                googleAnalytics
                                        .catchOnLoadedContentPageReport(Constants.TOOL_CONTENT_SCREEN
                                                + "_Static_"
                                                + contentNodeContentNavigatorList
                                                .getCurrentNode()
                                                .getNameTree());
                        } else {
                            if(appCommonUI.getGeneralInformation().isAssociationApp() )
                                googleAnalytics
                                        .catchOnLoadedContentPageReport(Constants.TOOL_CONTENT_SCREEN
                                                + "_"
                                                + HomeScreenDatabaseHandler
                                                .getInstance(getActivity())
                                                .getGuidelineName(
                                                        contentNodeContentNavigatorList
                                                                .getCurrentNode()
                                                                .getGuidelineId())
                                                + "_"
                                                + contentNodeContentNavigatorList
                                                .getCurrentNode()
                                                .getNameTree());
                            else
                                googleAnalytics
                                        .catchOnLoadedContentPageReport(Constants.TOOL_CONTENT_SCREEN
                                                + "_"
                                                + contentNodeContentNavigatorList
                                                .getCurrentNode()
                                                .getNameTree());
                        }
                        // google analytics end
                    }
                    if (adobeAnalyticsTracker != null && adobeAnalyticsTracker.isOn()) {
                        // adobe analytics
                        firstBarText = "Interactive";
                        if (url.contains("-old.html")
                                || url.contains("_flip.html")){
                            if(appCommonUI.getGeneralInformation().isAssociationApp() )
                                sendAdobeAnalyticsOnPageChangeContent(Constants.TOOL_CONTENT_SCREEN
                                        + ":Static:"
                                        + HomeScreenDatabaseHandler
                                        .getInstance(getActivity())
                                        .getGuidelineName(
                                                contentNodeContentNavigatorList
                                                        .getCurrentNode()
                                                        .getGuidelineId())
                                        + ":"
                                        + contentNodeContentNavigatorList
                                        .getCurrentNode()
                                        .getNameTree());
                            else
                                sendAdobeAnalyticsOnPageChangeContent(Constants.TOOL_CONTENT_SCREEN
                                        + ":Static:"
                                        + contentNodeContentNavigatorList
                                        .getCurrentNode()
                                        .getNameTree());
                        } else {
                            if(appCommonUI.getGeneralInformation().isAssociationApp() )
                                sendAdobeAnalyticsOnPageChangeContent(Constants.TOOL_CONTENT_SCREEN
                                        + ":"
                                        + HomeScreenDatabaseHandler
                                        .getInstance(getActivity())
                                        .getGuidelineName(
                                                contentNodeContentNavigatorList
                                                        .getCurrentNode()
                                                        .getGuidelineId())
                                        + ":"
                                        + contentNodeContentNavigatorList
                                        .getCurrentNode()
                                        .getNameTree());
                            else
                                sendAdobeAnalyticsOnPageChangeContent(Constants.TOOL_CONTENT_SCREEN
                                        + ":"
                                        + contentNodeContentNavigatorList
                                        .getCurrentNode()
                                        .getNameTree());
                        }
                        // adobe analytics end
                    }
                }
            }
            // During a screenshot run each finished page starts the next capture, which calls
            // next() again when done.
            if (Constants.TAKE_SCREEN_SHOTS)
                waitForView(contentNodeContentNavigatorList.getCurrentNode()
                        .getHtmlPage());
        }
	}
	


}
