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

@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class ContentView extends BaseFragment implements NavigationBarEventListener<ContentNode> {

	// Guideline pages live in a folder named this prefix plus the guideline id, e.g. "GL12".
	private static final String GUIDELINE_FOLDER_NAME_PREFIX = "GL";
	public static final String TAG_VISION_TEST_FRAGMENT = "tag.vision.test";
	public static final String PDF_VISIBLE = "PdfVisible", GUIDELINE = "Guideline", HTML_PAGE = "HtmlPage",REQUEST_FROM="requestFrom", NUM_TREE = "NumTree", WHICH_TOC = "WhichToc";
	private static float convertPixelsToDp(float px, Context context) {
		float dp = 0;
		if (context != null) {
			Resources resources = context.getResources();
			DisplayMetrics metrics = resources.getDisplayMetrics();
			// Android's baseline density is 160 dpi. Example: 320 px at 480 dpi gives 320 / 3 =
			// 106.67 dp. A null context yields 0.
			dp = px / (metrics.densityDpi / 160f);
		}
		return dp;
	}
	
	public static HashMap<String, String> clockDrawingImageMap;
	private static int Deafault_webview_font = 0;
	private CommonStringBehavior appCommonString;
	private BitmapsHolder bitmapsHolder;
	
	private int animationType;
	private HashMap<String, String> abbrHashList, hashMapTipList;
	// Static, so the last touch position is shared across all instances.
	public static int yTouch;
	// ACTION and TOOL_TOC share the value 2, so they must never be compared through the same
	// field. NOTE_TOC, BOOKMARK_TOC and SEARCH_TOC only identify the caller's TOC.
	public static final int CONTENT_TOC = 3, TOOL_TOC = 2, ALL_TOOL_TOC = 11, SEARCH_TOC = 5, NOTE_TOC = 7, BOOKMARK_TOC = 6, ACTION = 2,STATE=1;
	private static final int SLIDE_LEFT = 1,SLIDE_RIGHT=2,FLIP_LEFT=3, FLIP_RIGHT=4, INTERACTIVE_TOOL_TOC =12;
	private StringBuilder stringBuilder;
	private InputMethodManager inputMethodManager;
	private String previousGlID = "-1";
	private int whichToc, pageScrollY, scrollHeight;
	private AppCompatActivity activity;
	private boolean isNoteFrameVisible, isPdfVisible,turn = true,abbrPopupState;
	private boolean notVisionTest = true, flag = true;
	private String guidelineId, htmlPage, id, noteText, numTree,  prevUrl = "",  wordToHighlight,interacitvePageName;
	private String elementId = "";
	private ToolsViewBehaviour toolsViewBehaviour;
	private EmailContentDataNode emailContentDataNode;
	private ContentViewBehavior contentViewBehavior;
	private EmailContentDataNode emailContentNode;
	AdobeAnalyticsTracker emailAdobeAnalytics;
	AdobeLogDataItem emailLogItem;
	ProgressDialog emailProgressDialog;
	private ExceptionListener exceptionListener;
	private OnSaveHistoryListener historyListener;
	private OnFlipPdfClickListener onFlipPdfClickListener;
	private ImageView  HideKeyboard;
	private int indexListWordColor;
	private HashMap<String, String> htmlPageNumTreeMapping,interactiveHtmlPageNumTreeMapping;
	private OnLoadFragment loadFragment;
	private NavigationBar navBar;
	private WebView webview1NavContent, webView2NavContent;
	private View indexListViewContainer;
	private ListView indexListView;

	private ArrayList<ContentNode> mappingToc, toolsMappingToc;
	private ArrayList<NavigationBarColors> toolsTocNavigationColors;
	private ContentNavigator<ContentNode> contentNodeContentNavigatorList;
	private OnBarClickListener barClickListener;
	private ContentNode currentNode;
	private View noteFrame, noteView;
	private TreeView<ContentNode> guidelineTV;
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
	// Exactly the 26 letters A to Z, in order.
	private final Character[] alphabates = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R','S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };
	// These request codes must stay distinct from the TOC codes above when passed through the same
	// channel.
	public static final int HISTORY_BACK = 10,
			HISTORY_NEXT = 9;
	private GestureDetector detector;
	public static boolean SIMPLE_CLOCK_DRAWING=false;
	// Static, so this reference outlives the fragment that set it.
	public static WebView tempWebView;
	String firstBarText = "";
	boolean showSeparatorAboveTopButton = false;
	private float webviewScale;

	// shows javascript alerts of the pages as a native dialog
	private final WebChromeClient webChromeClient = new WebChromeClient() {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			// getActivity() must be non-null here, which means the alert has to arrive while the
			// fragment is attached.
			new AlertDialog.Builder(ContentView.this.getActivity()).setMessage(message)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create().show();
			return false;
		}
	};
	
	// Notes and bookmarks are keyed by guideline id, file name, author and timestamp together.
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

	private float genericScaleValue = 2;

	ButtonBehavior emailTextButtonBehaviour = null, printButtonBehaviour = null ;
	EditTextBehavior popupEditTextBehaviour = null ;
	private void init(View view) {
		
		bitmapsHolder=BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		abbrTost = new FlavouredToast(getActivity(), view);
		String imagePath = Constants.getHtmlViewImagesPath(activity) + "/";
		stringBuilder = new StringBuilder();
		try {

			googleAnalytics = new GoogleAnalyticsTracker(activity);
			adobeAnalyticsTracker = new AdobeAnalyticsTracker(getActivity());

			
			adobeLogDataItem = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance()
					.getEventAndViewObjectPairList()
					.get(String.valueOf(9));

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

				// Bookmarks stay visible either way; only notes depend on the app type.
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

			// Tools shown inside the content view always use the content TOC layout. This must run
			// before the TOOL_TOC checks below, so those are skipped in that case.
			if (ToolsViewBehaviour.getInstance(getActivity())
					.isShowToolsInContentView()) {
				whichToc = CONTENT_TOC;
			}

			if (whichToc == TOOL_TOC) {

				if (appCommonUI.getDesignInformation().isOverlayTabEnable()) {
					navBar.setColors(toolTOCItemDesign
							.getNavigationBarColorsArrayList());
				} else {
					navBar.setColors(toolsTocNavigationColors);
				}

				navBar.setHomeVisible(true);
				navBar.setStickerVisible(false);
				navBar.setHomeButtonType(4);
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
					&& contentViewBehavior.getHomeButtonType() != 5) {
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
			
			// Abbreviations are loaded only once per instance. A later guidelineId does not reload
			// them.
			if (abbrHashList == null)
				abbrHashList = Constants.initAbbrList(activity, guidelineId);
		} catch (Exception e) {
			// Any failure during setup leaves the home and flip buttons visible with the launcher
			// icon, so the bar still offers a way out. navBar must be set before init runs,
			// because this handler uses it as well.
			LogCatManager.printLog(e);
			navBar.setHomeVisible(true);
			navBar.setHomeBtnImgResource(com.brimemex.copd_pocket_novartis.R.drawable.ic_launcher);
			navBar.setFlipPdfBtnImgResource(com.brimemex.copd_pocket_novartis.R.drawable.ic_launcher);

		}
	}

	private void performInitialTask() throws MappingNotFoundException {
		// loading mapping toc for num tree and htmlpage mapping

		ContentNode node = null;
		// Tool pages take both their mapping and their tree from the tool TOC; mappingToc aliases
		// the tool mapping.
		if (whichToc == TOOL_TOC) {

			toolsMappingToc = loadToolsMappingToc();

			guidelineTV = loadToolToc();
			mappingToc = toolsMappingToc;
			try {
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
				// Failure here calls onDestroy and still continues with node as it was before the
				// try.
				onDestroy();
			}
		} else {

			// a full text search result carries the word to highlight after the page name
			if (htmlPage.contains("#fullsearch_")) {
				// Example: "p12#fullsearch_asthma" opens page "p12" and highlights "asthma". The
				// marker has no regex metacharacters, so split matches it literally.
				String s[] = htmlPage.split("#fullsearch_");
				htmlPage = s[0];
				wordToHighlight = s[1];
			} else {
				wordToHighlight = null;
			}

			// load mapping toc for the corresponding guideline id
			mappingToc = loadMappingToc(guidelineId);
			// numTree is derived from the mapping just loaded, so loadMappingToc must run first.
			numTree = getNumTreeFromHtmlPage(htmlPage);
			try {
				// If the guideline design resources are missing, the listener is told but setup
				// continues with the bar colours left as they were.
				tocInfo = new GuidelineTOCItemDesign(getActivity(), guidelineId);
				navBar.setColors(tocInfo
						.getNavigationBarColorsArrayList());
			} catch (ResourceNotFoundOrCorruptException e) {

				LogCatManager.printLog(e);
			resourceNotFoundListener.onResourceNotFoundOrCorrupt();
			}
			// Load tv toc for the corresponding guideline id

			guidelineTV = loadToc(guidelineId);
			try {
				// The node is looked up in the subtree under the second child of the root's second
				// child, not in the whole tree. If numTree is missing there, node stays null.
				TreeView<ContentNode> tv =new TreeView<ContentNode>(guidelineTV.getRootNode().getChildAt(1).getChildAt(1));												
				
				node = tv.getNode(numTree);
				
			} catch (NoNodeFoundException e) {
				LogCatManager.printLog(e);
				
			}
		
		}

		// current node content node list creation

		contentNodeContentNavigatorList = new ContentNavigator<ContentNode>();
		contentNodeContentNavigatorList.setCurrentNode(node);
		// currentNode is read back from the navigator so that both hold the same node.
		currentNode = contentNodeContentNavigatorList.getCurrentNode();
		
		navBar.setNotesBookmarkHandler(noteBookmarkHandler);

		// The flip check, the per-guideline hiding of notes and bookmarks, and setContentNode run
		// only when checkForPdfOnNext returns false.
		if (!checkForPdfOnNext(currentNode.getHtmlPage())) {
			checkForFlipPdf(htmlPage);
			// disable notes creation on the configured guidelines
			if(NotesBehavior.getInstance((AppCompatActivity)getActivity()).getDisableNotesCreationOnGuidelinesList() != null && 
					NotesBehavior.getInstance((AppCompatActivity)getActivity()).getDisableNotesCreationOnGuidelinesList().size()>0){
			if ( NotesBehavior.getInstance((AppCompatActivity)getActivity()).getDisableNotesCreationOnGuidelinesList().contains(guidelineId)) {
				navBar.setNotesVisible(false);
			} }
			
			
			// disable bookmarks creation on the configured guidelines
			if((BookmarkBehavior.getInstance(getActivity()).getDisableBookmarksCreationOnGuidelinesList() != null && 
					BookmarkBehavior.getInstance(getActivity()).getDisableBookmarksCreationOnGuidelinesList().size()>0)){
			if (BookmarkBehavior.getInstance(getActivity()).getDisableBookmarksCreationOnGuidelinesList().contains(guidelineId)) {
				navBar.setBookmarkVisible(false);
			}}
			navBar.setContentNode(currentNode);
		}

	}

	private void performInitialUITask() {
		if (isPdfVisible) {
			// flipped view: the "_flip" page if present, otherwise the "-old" page
			if (ToolsViewBehaviour.getInstance(getActivity())
					.isShowToolsInContentView()) {
				whichToc = CONTENT_TOC;
			}

			if (whichToc == TOOL_TOC) {
				// Existence is tested on the physical file path, but the page is loaded through
				// the resource URL. Both must point at the same Interactives folder.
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
				// Static, so the text zoom read from the last tool page loaded is shared by every
				// ContentView instance. It is captured only on the TOOL_TOC path.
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
			navBar.setFlipPdfStatus(3);
		} else if (currentNode != null) {
			if (VisionTest.getInstance().isEnable()) {
				// The alert fires once per matching entry, so a page name listed twice shows it
				// twice.
				for (String visionPage : VisionTest.getInstance()
						.getHtmlPagesNames()) {
					if (currentNode.getHtmlPage().equals(visionPage)) {
						visionAlert(currentNode);
					}
				}
			}

			// The TOC is forced again here, so a tool page is loaded from the guideline folder
			// rather than from Interactives when tools live in the content view.
			if (ToolsViewBehaviour.getInstance(getActivity())
					.isShowToolsInContentView()) {
				whichToc = CONTENT_TOC;
			}

			if (whichToc == TOOL_TOC) {
				getActiveWebview().loadUrl(
						Constants.getResourseHtmlPath(activity)
								+ "/Interactives/" + currentNode.getHtmlPage()
								+ ".html");
				// Overview mode with initial scale 0 leaves scaling to the WebView default, so the
				// page is zoomed out to fit its width.
				getActiveWebview().getSettings().setLoadWithOverviewMode(true);
				getActiveWebview().setInitialScale(0);
				prevUrl = Constants.getResourseHtmlPath(activity)
						+ "/Interactives/" + currentNode.getHtmlPage()
						+ ".html";
				Deafault_webview_font = getActiveWebview().getSettings()
						.getTextZoom();
			} else {
				// Example: guidelineId "12" and page "p3" load "<resource path>/GL12/p3.html".
				getActiveWebview().loadUrl(
						Constants.getResourseHtmlPath(activity)
								+ File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/"
								+ currentNode.getHtmlPage() + ".html");
				prevUrl = Constants.getResourseHtmlPath(activity)
						+ File.separator + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId + "/"
						+ currentNode.getHtmlPage() + ".html";
			}
			navBar.setFlipPdfStatus(4);
		}
	}

}
