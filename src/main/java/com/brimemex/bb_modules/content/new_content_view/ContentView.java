/*
 * Shows a run of HTML pages as swipeable WebViews in a ViewPager, with a navigation bar, a note
 * editor, bookmarking and an optional send button. Factory arguments are read into the v-prefixed
 * fields in onCreate. onCreateView then runs init, setDrawConfig, setInitConfig and setEvents in
 * that order, each using views or fields set before it. setInitConfig builds the page tree and
 * picks the starting page. CustomWebviewClient.overrideClicks turns special link URLs into popups,
 * calls, mails, PDF downloads or page jumps. currentNode is the shared state read by notes,
 * bookmarks, history and link handling.
 */
package com.brimemex.bb_modules.content.new_content_view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimemex.bb_modules.bookmarks.BookmarkBehavior;
import com.brimemex.bb_modules.content.content_view.ContentNavigator;
import com.brimemex.bb_modules.content.content_view.ContentNode;
import com.brimemex.bb_modules.content.content_view.ContentView.NoteBookmarkInteface;
import com.brimemex.bb_modules.content.content_view.ContentViewBehavior;
import com.brimemex.bb_modules.content.content_view.NavigationBar;
import com.brimemex.bb_modules.content.content_view.NavigationBarColors;
import com.brimemex.bb_modules.content.content_view.NavigationBarEventListener;
import com.brimemex.bb_modules.content.content_view.NavigationButton;
import com.brimemex.bb_modules.content.content_view.ToolsViewBehaviour;
import com.brimemex.bb_modules.content.content_view.wordsToRecall.WordToRecallDialogFragment;
import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.NewContentViewHistoryDataNode;
import com.brimemex.bb_modules.infoview.extra.FontFeatureManager;
import com.brimemex.bb_modules.notes.NotesBehavior;
import com.brimemex.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import com.brimemex.bb_modules.toc.main_toc.EmailContentDataNode;
import com.brimemex.bb_modules.toc.ratgeber_toc.RatgeberTocBehavior;
import com.brimemex.bb_modules.toc.toclib.FirstChildReached;
import com.brimemex.bb_modules.toc.toclib.LastChildReached;
import com.brimemex.bb_modules.toc.toclib.NoNodeFoundException;
import com.brimemex.bb_modules.toc.toclib.TreeView;
import com.brimemex.bb_modules.toc.toclib.TreeViewNode;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ExternalLinkBehavior;
import com.brimemex.behavior.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.behavior.appbehavior.ImpfcheckModuleBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.behavior.viewBehavior.ViewBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.TemporaryDataManager;
import com.brimemex.extra_modules.classicView.ClassicViewBehaviour;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.customview.FlavouredToast;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.dialog.BackgroundDownloadAllowerDialog;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.dialog.ProgressDialog;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.stiko_webservices.StikoWebserviceManager;
import com.brimemex.supporting_modules.user_account.InitMathodsInterface;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.utils.io.pdf.Stiko.StikoInteractivePdfGEnerator;
import com.brimemex.supporting_modules.utils.io.pdf.Stiko.StikoInteractiveTextGenerator;
import com.brimemex.supporting_modules.utils.network.FileDownloaderService;
import com.brimemex.supporting_modules.utils.network.NetworkManager;
import com.brimemex.supporting_modules.utils.network.WebserviceConsumerService;
import com.brimemex.supporting_modules.views.NavigationBarFragment;
import com.lowagie.text.BadElementException;
import com.lowagie.text.Image;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that receives navigation bar button events through NavigationBarEventListener and tap
 * events from its pager through ContentWebviewPager.GestureEventsNotifyInerface. The host activity
 * must also implement the four interfaces cast in onAttach.
 */
public class ContentView extends BaseFragment implements InitMathodsInterface, NavigationBarEventListener, ContentWebviewPager.GestureEventsNotifyInerface {


    /**
     * Bundle keys written by the static factories and read back in onCreate. A key that a factory
     * does not write reads back as null, false or 0, so each factory leaves the other settings at
     * those defaults.
     */
    private static final String ARG_NUM_TREE = "numTree";
    private static final String ARG_VIEW_TYPE = "viewType";
    private static final String ARG_SPECIFIC_HTML_PAGE = "specificHtmlPage";
    private static final String ARG_TITLE = "title";
    private static final String ARG_LOAD_HTML_DATA = "loadHtmlData";
    private static final String ARG_SUB_TYPE = "subType";
    /**
     * Compared with requestFrom in onCreateView: when the fragment was opened with this value, the
     * note frame opens at once if the current page already has note text.
     */
    public static final int NOTE_TOC = 7;
    /**
     * Both view types are passed unchanged to the host's PopulateTreeView and stored in history
     * nodes; every factory in this class except the first two and the history one writes
     * VIEW_TYPE_RAW.
     */
    public static final int VIEW_TYPE_RAW = 1;
    public static final int VIEW_TYPE_GUIDELINE = 2;
    /**
     * With VIEW_MODE_ILAND_VIEW, setInitConfig builds a one-page tree from the title and HTML page
     * arguments instead of asking the host activity for a tree, and the navigation bar is not
     * committed.
     */
    public static final int VIEW_MODE_ILAND_VIEW = 3;
    public static final int VIEW_MODE_CLASSIC_VIEW = 4;
    private static final String ARG_VIEW_MODE = "viewMode";
    private static final String ARG_WEB_SERVICE_URL = "webserviceUrl";
    private static final String ARG_EMAIL_VISIBLE = "emailVisible";
    private static final String ARG_ID = "id";
    private static final String ARG_VACCINATION_RESULT = "vVaccinationResult";
    /**
     * Flag stored through TemporaryDataManager once the fetched algorithm data has been written to
     * the interactive script file in setInitConfig.
     */
    private static final String SHARED_PREF_ALGO_LOADED = "vaccinationAlgoLoaded";

    private static final String ARG_GUIDELINE_ID = "guidelineId";
    /**
     * Only TOC_TYPE_CONTENT is used: it becomes the final tocType field, which jumpToContentPage
     * passes on with every jump.
     */
    private static final int TOC_TYPE_CONTENT = 1;
    private static final int TOC_TYPE_TOOL = 2;
    private static final String ARG_SHOW_TITLE_NAVIGATION_BAR = "showTitleNavigationBar";
    private static final String REQUEST_FROM = "requestFrom";

    /**
     * Helpers created in init; they depend on getActivity(), so they are valid only while the
     * fragment is attached.
     */
    private CommonStringBehavior commonStringBehavior;
    private GoogleAnalyticsTracker googleAnalytics;

    private FontFeatureManager fontFeature;
    private BitmapsHolder bitmapsHolder;
    private ContentViewBehavior behavior;
    private ContentWebviewPager contentWebviewPager;
    private NavigationBar navigationBar;
    /**
     * Pages in pager order: index i here is pager position i, so lookups in both directions
     * (indexOf and get(position)) depend on this list being the one given to the adapter.
     */
    private ArrayList<ContentNode> nodeList;
    /**
     * Page currently shown. It is set in setInitConfig and after each page change, and it stays
     * null when no starting page can be resolved; notes, bookmarks, history and the PDF link all
     * dereference it.
     */
    private ContentNode currentNode;
    /**
     * Position of the starting page in the tree. For id-based factories it is null at first and is
     * resolved from vId inside setInitConfig.
     */
    private String vNumTree;
    private String vGuidelineId;
    private int vViewType;
    private PopulateTreeView populateTreeView;
    private String vSpecificHtmlPage;
    private boolean vLoadHtmlData;
    /**
     * Must be set through setLoadHtmlDataListener before onCreate runs whenever vLoadHtmlData is
     * true, otherwise onCreate throws.
     */
    private LoadHtmlDataListener<ContentNode> loadHtmlDataListener;

    /**
     * Set to true by init and cleared by the first page-selected event.
     */
    private boolean firstPageOpen;
    private ViewPager pagerWebview;
    private OnLoadFragment loadFragment;
    private AppCommonUI appCommonUI;
    private ViewGroup navigationBarContainer;
    /**
     * When true, setDrawConfig adds the send button to the top bar and JSInterface acts on results
     * sent from the page; setInitConfig may switch it on or off depending on connectivity.
     */
    private boolean vEmail;
    AppCompatActivity appCompatActivity;
    private String vWebserviceUrl;
    private NewContentViewHistoryDataNode dataNode;
    private OnSaveHistoryListener historyListener;
    private TemporaryDataManager temporaryDataManager;
    /**
     * Abbreviation code to full text map, loaded at most once when null; it stays null when no
     * guideline id is known and the app is not an association app.
     */
    private HashMap<String, String> abbrHashList;
    private FlavouredToast abbrTost;
    private ContentNode vCurrentNode;
    /**
     * True while abbrTost shows an abbreviation or calendar popup; resetAbbreviationState
     * dismisses the toast only when this is set, then clears it.
     */
    private boolean abbrPopupState;
    private String pdfFile;
    private NoteBookmarkInteface noteBookmarkHandler;
    private View noteFrame;
    private EditText edittextNote;
    private ImageView imgSaveNote, HideKeyboard, imgDeleteNote;
    private boolean isNoteFrameVisible;
    /**
     * Note text captured when the note frame opened. saveNote compares against it to skip
     * unchanged saves, and the delete button checks it to decide whether a stored note exists.
     */
    private String noteText;
    private int vViewMode;
    private String vId;
    /**
     * Literature reference number picked from a clicked link. onPageFinished consumes it after the
     * literature page loads and then clears it, so it fires once.
     */
    private String id;
    /**
     * WebView that most recently finished loading a page; generateAndSendPdfForStiko sends its
     * script call here and does nothing while this is null.
     */
    private WebView currentWebView;
    /**
     * Keeps -1 only when the fragment has no arguments; with arguments, onCreate overwrites it
     * with getInt, which gives 0 when the key is absent. Value 4 selects the classic-view look.
     */
    private int vSubType = -1;
    private String vTitle;
    private boolean vShowTopNavigationBar;
    private int requestFrom;
    /**
     * Consumed once in onPageFinished, which runs the page's letSearch function with it and then
     * clears it.
     */
    private String wordToHighlight;
    private View noteView;

    private String vVaccinationResult;

    /**
     * The true default holds only without arguments. onCreate reads the flag with getBoolean, so a
     * factory that does not write it, such as the three-argument newInstance, ends up with the top
     * bar hidden.
     */
    public ContentView() {
        vShowTopNavigationBar = true;
    }

    /**
     * Minimal factory: title, sub type, view mode and the top bar flag are all left at their
     * defaults, so the bar is hidden and sub type is 0.
     */
    public static ContentView newInstance(String mNumTree, String vGuidelineId, int viewType) {
        ContentView fragment = new ContentView();
        Bundle args = new Bundle();
        args.putInt(ARG_VIEW_TYPE, viewType);
        args.putString(ARG_NUM_TREE, mNumTree);
        args.putString(ARG_GUIDELINE_ID, vGuidelineId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory for tree-based content with a title and an explicit choice of whether the top title
     * bar is shown.
     */
    public static ContentView newInstance(String mNumTree, String vGuidelineId, int viewType, int subType, String title, boolean showTitleNavigationBar) {
        ContentView fragment = new ContentView();
        Bundle args = new Bundle();
        args.putInt(ARG_VIEW_TYPE, viewType);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_NUM_TREE, mNumTree);
        args.putString(ARG_GUIDELINE_ID, vGuidelineId);
        args.putInt(ARG_SUB_TYPE, subType);
        args.putBoolean(ARG_SHOW_TITLE_NAVIGATION_BAR, showTitleNavigationBar);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No num tree is given here; setInitConfig later looks the id up in the tree's id map to find
     * the starting page.
     */
    public static ContentView newInstanceForRawWithId(String id, String vGuidelineId) {
        ContentView fragment = new ContentView();
        Bundle args = new Bundle();
        args.putInt(ARG_VIEW_TYPE, VIEW_TYPE_RAW);
        args.putString(ARG_ID, id);
        args.putString(ARG_GUIDELINE_ID, vGuidelineId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Raw factory that also names a specific HTML page, passed unchanged to ContentWebviewPager.
     */
    public static ContentView newInstanceForRaw(String mNumTree, String vGuidelineId, String title, String specificHtmlPage, int subType, boolean isShowNavigation) {
        ContentView fragment = new ContentView();
        Bundle args = new Bundle();
        args.putInt(ARG_VIEW_TYPE, VIEW_TYPE_RAW);
        args.putString(ARG_NUM_TREE, mNumTree);
        args.putString(ARG_GUIDELINE_ID, vGuidelineId);
        args.putString(ARG_SPECIFIC_HTML_PAGE, specificHtmlPage);
        args.putString(ARG_TITLE, title);

        args.putInt(ARG_SUB_TYPE, subType);
        args.putBoolean(ARG_SHOW_TITLE_NAVIGATION_BAR, isShowNavigation);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilds every argument from a saved history node, including id and requestFrom. A restored
     * fragment therefore behaves like the one that was saved, including the NOTE_TOC auto-open.
     */
    public static ContentView newInstanceFromHistory(NewContentViewHistoryDataNode node) {
        ContentView fragment = new ContentView();
        Bundle args = new Bundle();
        args.putInt(ARG_VIEW_TYPE, node.getViewType());
        args.putString(ARG_NUM_TREE, node.getNumTree());
        args.putString(ARG_GUIDELINE_ID, node.getGuidelineId());
        args.putString(ARG_SPECIFIC_HTML_PAGE, node.getSpecificHtmlPage());
        args.putString(ARG_TITLE, node.getTitle());
        args.putInt(ARG_SUB_TYPE, node.getSubType());
        args.putBoolean(ARG_EMAIL_VISIBLE, node.isEmail());
        args.putBoolean(ARG_LOAD_HTML_DATA, node.isLoadHtmlData());
        args.putString(ARG_WEB_SERVICE_URL, node.getWebServiceUrl());
        args.putInt(ARG_VIEW_MODE, node.getViewMode());
        args.putString(ARG_ID, node.getId());
        args.putBoolean(ARG_SHOW_TITLE_NAVIGATION_BAR, node.isShowNavigation());
        args.putInt(REQUEST_FROM, node.getRequestFrom());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Iland factory: a single page built from title and HTML page, with no guideline id, so no
     * abbreviation list or guideline-based bar colours are loaded.
     */
    public static ContentView newInstanceForIlandHtmlPage(String title, String specificHtmlPage, boolean isShowNavigation) {
        ContentView fragment = new ContentView();
        Bundle args = new Bundle();
        args.putInt(ARG_VIEW_TYPE, VIEW_TYPE_RAW);
        args.putString(ARG_SPECIFIC_HTML_PAGE, specificHtmlPage);
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_VIEW_MODE, ContentView.VIEW_MODE_ILAND_VIEW);
        args.putBoolean(ARG_SHOW_TITLE_NAVIGATION_BAR, isShowNavigation);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Iland factory for a page backed by a web service. The URL becomes the node that
     * setInitConfig fetches, and vaccinationResult is handed to the page script after load.
     */
    public static ContentView newInstanceForIlandHtmlPage(String title, String specificHtmlPage, String webserviceUrl, boolean email, String vaccinationResult, boolean enableNavigationBar) {
        ContentView fragment = new ContentView();
        Bundle args = new Bundle();
        args.putInt(ARG_VIEW_TYPE, VIEW_TYPE_RAW);
        args.putString(ARG_SPECIFIC_HTML_PAGE, specificHtmlPage);
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_VIEW_MODE, ContentView.VIEW_MODE_ILAND_VIEW);
        args.putString(ARG_WEB_SERVICE_URL, webserviceUrl);
        args.putBoolean(ARG_EMAIL_VISIBLE, email);
        args.putBoolean(ARG_SHOW_TITLE_NAVIGATION_BAR, enableNavigationBar);
        args.putString(ARG_VACCINATION_RESULT, vaccinationResult);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This overload and the next take the same arguments but with the boolean and int at the end
     * in swapped order; the compiler picks one from the argument types, and both write identical
     * bundles.
     */
    public static ContentView newInstanceForRaw(String mNumTree, String vGuidelineId, String title, boolean loadHtmlData, boolean isShowNavigation, int subType) {
        ContentView fragment = new ContentView();
        Bundle args = new Bundle();
        args.putInt(ARG_VIEW_TYPE, VIEW_TYPE_RAW);
        args.putString(ARG_NUM_TREE, mNumTree);
        args.putString(ARG_GUIDELINE_ID, vGuidelineId);
        args.putBoolean(ARG_LOAD_HTML_DATA, loadHtmlData);
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_SUB_TYPE, subType);
        args.putBoolean(ARG_SHOW_TITLE_NAVIGATION_BAR, isShowNavigation);
        fragment.setArguments(args);
        return fragment;
    }

    public static ContentView newInstanceForRaw(String mNumTree, String vGuidelineId, String title, boolean loadHtmlData, int subType, boolean isShowNavigation) {
        ContentView fragment = new ContentView();
        Bundle args = new Bundle();
        args.putInt(ARG_VIEW_TYPE, VIEW_TYPE_RAW);
        args.putString(ARG_NUM_TREE, mNumTree);
        args.putString(ARG_GUIDELINE_ID, vGuidelineId);
        args.putBoolean(ARG_LOAD_HTML_DATA, loadHtmlData);

        args.putString(ARG_TITLE, title);
        args.putInt(ARG_SUB_TYPE, subType);
        args.putBoolean(ARG_SHOW_TITLE_NAVIGATION_BAR, isShowNavigation);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the arguments into fields before the view exists, so setInitConfig and
     * loadFromHistory can later overwrite them without touching the Bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            vNumTree = getArguments().getString(ARG_NUM_TREE);
            vGuidelineId = getArguments().getString(ARG_GUIDELINE_ID);
            vViewType = getArguments().getInt(ARG_VIEW_TYPE);
            vSpecificHtmlPage = getArguments().getString(ARG_SPECIFIC_HTML_PAGE);
            vTitle = getArguments().getString(ARG_TITLE);
            vLoadHtmlData = getArguments().getBoolean(ARG_LOAD_HTML_DATA);
            vSubType = getArguments().getInt(ARG_SUB_TYPE);
            vViewMode = getArguments().getInt(ARG_VIEW_MODE);
            vWebserviceUrl = getArguments().getString(ARG_WEB_SERVICE_URL);
            vEmail = getArguments().getBoolean(ARG_EMAIL_VISIBLE);
            vId = getArguments().getString(ARG_ID);
            vShowTopNavigationBar = getArguments().getBoolean(ARG_SHOW_TITLE_NAVIGATION_BAR);
            requestFrom = getArguments().getInt(REQUEST_FROM);
            vVaccinationResult = getArguments().getString(ARG_VACCINATION_RESULT);

        }
        // Fails early: the pager would otherwise be given a null listener while being told to load
        // HTML data through it.
        if (vLoadHtmlData && loadHtmlDataListener == null) {
            throw new RuntimeException("LoadHtmlData flag is true and LoadHtmlDataListener is not set. user setLoadHtmlDataListener() method to avaid this exception.");
        }
    }

    /**
     * The call order matters. init binds the views that setDrawConfig and setInitConfig use, and
     * setEvents attaches the page listener after the adapter is in place.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_content_view, container, false);
        // Cast once here; the stored activity is used for file paths and keyboard calls, and the
        // cast fails if the host is not an AppCompatActivity.
        appCompatActivity = (AppCompatActivity) getActivity();
        init(v);

        setDrawConfig();
        setInitConfig();

        // Needs currentNode, so it only runs when setInitConfig found a starting page. Both type
        // strings "1" and "2" are queried, and either non-empty text opens the frame.
        if (requestFrom == NOTE_TOC && currentNode != null) {
            noteText = noteBookmarkHandler.getNotedText(currentNode.getHtmlPage(), vGuidelineId, String.valueOf(1), Constants.LANGUAGE_NAME);
            String noteToolText = noteBookmarkHandler.getNotedText(currentNode.getHtmlPage(), vGuidelineId, String.valueOf(2), Constants.LANGUAGE_NAME);

            // getNotedText results are dereferenced directly, so the handler must return an empty
            // string rather than null when no note exists.
            if (noteText.length() > 0 || noteToolText.length() > 0) {
              showNoteFrame();
            }
        }

        setEvents();
        return v;
    }

    /**
     * Given to ContentWebviewPager together with the vLoadHtmlData flag; the pager receives the
     * node it is about to show.
     */
    public interface LoadHtmlDataListener<E extends TreeViewNode> {
        String getHtmlDataToLoadInWebView(E node);
    }

    /**
     * Declares the same two tap callbacks as the pager's nested interface; the class implements
     * the pager's version, not this one.
     */
    public interface GestureEventsNotifyInerface {
        void onDoubleTap(boolean isToastVisible);

        void onSingleTap(boolean isToastVisible);
    }


    /**
     * Binds all view references and creates per-fragment helpers. Every later step reads these
     * fields, so init must run before anything else touches the views.
     */
    @Override
    public void init(View v) {
        firstPageOpen = true;
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        behavior = ContentViewBehavior.getInstance(getActivity());
        fontFeature = new FontFeatureManager(getActivity());
        commonStringBehavior = CommonStringBehavior.getInstance();
        googleAnalytics = new GoogleAnalyticsTracker(getActivity());
        appCommonUI = AppCommonUI.getInstance(getActivity());
        temporaryDataManager = new TemporaryDataManager(getActivity());
        navigationBarContainer = (ViewGroup) v.findViewById(R.id.navigation_bar);
        navigationBar = (NavigationBar) v.findViewById(R.id.navBar);
        pagerWebview = (ViewPager) v.findViewById(R.id.viewpagerWebview);
        abbrTost = new FlavouredToast(getActivity(), v);
        edittextNote = (EditText) v.findViewById(R.id.edittextNotes);
        imgSaveNote = (ImageView) v.findViewById(R.id.btnSaveNote);
        HideKeyboard = (ImageView) v.findViewById(R.id.btnHideKeybord);
        imgDeleteNote = (ImageView) v.findViewById(R.id.btnDeleteNote);
        noteFrame = v.findViewById(R.id.llNoteFrameContentView);
        noteView = v.findViewById(R.id.llNoteFrame1);

    }

    /**
     * Configures button visibility, images and the note/bookmark callback. Per-guideline lists
     * from the notes and bookmark behaviours can hide buttons that the sub type would otherwise
     * show.
     */
    private void initNavigationBar() {
        navigationBar.setNotesBookmarkHandler(noteBookmarkHandler);

        // sub type 4: classic view
        if (vSubType == 4) {
            navigationBar.setNotesVisible(false);
            navigationBar.setBookmarkVisible(false);
            if (ClassicViewBehaviour.getInstance(getActivity()).isShowHomeOnNavigationBar())
                navigationBar.setHomeVisible(true);
        } else {
            navigationBar.setNotesVisible(true);
            navigationBar.setBookmarkVisible(true);
        }

        // Each check guards the next: null list, empty list, null guideline id, then membership. A
        // null vGuidelineId therefore never hides the notes button.
        if (NotesBehavior.getInstance((AppCompatActivity) getActivity()).getDisableNotesCreationOnGuidelinesList() != null && NotesBehavior.getInstance((AppCompatActivity) getActivity()).getDisableNotesCreationOnGuidelinesList().size() > 0 && vGuidelineId != null && NotesBehavior.getInstance((AppCompatActivity) getActivity()).getDisableNotesCreationOnGuidelinesList().contains(vGuidelineId)) {
            navigationBar.setNotesVisible(false);
        }
        if (BookmarkBehavior.getInstance(getActivity()).getDisableBookmarksCreationOnGuidelinesList() != null && BookmarkBehavior.getInstance(getActivity()).getDisableBookmarksCreationOnGuidelinesList().size() > 0 && vGuidelineId != null && BookmarkBehavior.getInstance(getActivity()).getDisableBookmarksCreationOnGuidelinesList().contains(vGuidelineId)) {
            navigationBar.setBookmarkVisible(false);
        }

        // Image paths are the notes or bookmark image folder plus "/" plus the file name from
        // ContentViewBehavior.
        navigationBar.setNotesBtnDrawable(Constants.getNotesViewImagesPath(appCompatActivity) + "/" + behavior.getNoteImage());
        navigationBar.setNotedBtnDrawable(Constants.getNotesViewImagesPath(appCompatActivity) + "/" + behavior.getNotedImage());
        navigationBar.setBookmarkBtnDrawable(Constants.getBookmarkImagesPath(appCompatActivity) + "/" + behavior.getBookmarkImage());
        navigationBar.setBookmarkedBtnDrawable(Constants.getBookmarkImagesPath(appCompatActivity) + "/" + behavior.getBookmarkedImage());

        // Classic view takes its home, next and back images from ClassicViewBehaviour; other sub
        // types get next and back from ContentViewBehavior and no home image.
        if (vSubType == 4) {
            navigationBar.setHomeBtnImgDrawable(Constants.getCommonImagesPath(appCompatActivity) + "/" + ClassicViewBehaviour.getInstance(getActivity()).getHomeImg());
            navigationBar.setNextBtnDrawable(Constants.getCommonImagesPath(appCompatActivity) + "/" + ClassicViewBehaviour.getInstance(getActivity()).getNextArrowImg());
            navigationBar.setBackBtnDrawable(Constants.getCommonImagesPath(appCompatActivity) + "/" + ClassicViewBehaviour.getInstance(getActivity()).getPrevArrowImg());
        } else {
            navigationBar.setNextBtnDrawable(Constants.getCommonImagesPath(appCompatActivity) + "/" + behavior.getNextButtonImage());
            navigationBar.setBackBtnDrawable(Constants.getCommonImagesPath(appCompatActivity) + "/" + behavior.getBackButtonImage());
        }

        // The bar passes a code as params[0], parsed as an integer. 1 adds a bookmark, 2 toggles
        // the note frame, and any other value is ignored.
        navigationBar.setOnNotesBookmarkEventListener(new Callback() {
            @Override
            public Object callback(Object... params) {
                switch (Integer.parseInt(params[0].toString())) {
                    case 1:
                        addBookmark();
                        break;

                    case 2:
                        if (!isNoteFrameVisible) {
                            showNoteFrame();
                        } else {
                            hideNoteFrame();
                        }
                        break;
                }
                return null;
            }
        });

    }

    /**
     * Stores a bookmark for currentNode's page and tree name under type string "1" and the app
     * language; currentNode must not be null.
     */
    private void addBookmark() {
        switch (1) {
            case 1:
                noteBookmarkHandler.addBookmark(currentNode.getHtmlPage(), currentNode.getNameTree(), vGuidelineId, String.valueOf(1), Constants.LANGUAGE_NAME);
                break;

            case 2:

                noteBookmarkHandler.addBookmark(currentNode.getHtmlPage(), currentNode.getNameTree(), vGuidelineId, String.valueOf(2), Constants.LANGUAGE_NAME);
                break;
        }
    }

    /**
     * Opens the editor with the stored note for this page, or empty when none exists. noteText is
     * then set from the editor so it matches exactly what is shown. Any abbreviation popup is
     * closed so it does not cover the frame.
     */
    private void showNoteFrame() {
        edittextNote.requestFocus();
        Constants.showKeyboard(getActivity());
        noteFrame.setVisibility(View.VISIBLE);
        edittextNote.setText("");
        if (noteBookmarkHandler.isNoted(currentNode.getHtmlPage(), vGuidelineId, String.valueOf(1), Constants.LANGUAGE_NAME)) {
            noteText = noteBookmarkHandler.getNotedText(currentNode.getHtmlPage(), vGuidelineId, String.valueOf(1), Constants.LANGUAGE_NAME);

            edittextNote.setText(noteText);
        } else {
            edittextNote.setText("");
        }
        isNoteFrameVisible = true;
        noteText = edittextNote.getText().toString();
        resetAbbreviationState();
    }

    /**
     * Only hides the frame and keyboard; unsaved editor text stays in the EditText until
     * showNoteFrame clears it.
     */
    private void hideNoteFrame() {
        noteFrame.setVisibility(View.GONE);
        isNoteFrameVisible = false;
        Constants.hideKeyboard(appCompatActivity);
    }

    /**
     * Builds the page tree, resolves the starting page, styles the bar and installs the pager
     * adapter. A missing node or a broken resource is only logged, which leaves the pager empty.
     */
    public void setInitConfig() {
        try {
            initNavigationBar();
            // Loaded only on the first call, so a later call from loadFromHistory with another
            // guideline keeps the earlier map.
            if (abbrHashList == null && vGuidelineId != null) {
                abbrHashList = Constants.initAbbrList(appCompatActivity, vGuidelineId);
            }
            TreeView<ContentNode> treeView;
            if (vViewMode == VIEW_MODE_ILAND_VIEW) {
                treeView = new TreeView<ContentNode>();
                final ContentNode node = new ContentNode("1.0.0.0", vTitle, vSpecificHtmlPage, vWebserviceUrl, false, false, null);
                treeView.addChild(node);
                currentNode = node;
            } else {
                treeView = populateTreeView.populateTreeView(vViewType, vGuidelineId, vSubType);
                // Id lookup: the tree's id-to-position map gives the num tree. For example, an id
                // found only outside the filtered sub-type tree yields null on the first lookup
                // and a value on the retry.
                if (vNumTree == null && vId != null) {
                    vNumTree = FachInfoTocBehavior.extractIdNumTreeHashMap(treeView.getRootNode()).get(vId);
                    if (vNumTree == null) {
                        // retry with the full tree (sub type 1)
                        treeView = populateTreeView.populateTreeView(vViewType, vGuidelineId, 1);
                        vNumTree = FachInfoTocBehavior.extractIdNumTreeHashMap(treeView.getRootNode()).get(vId);
                    }
                }
                // If the position stays unresolved, currentNode keeps its old value, which on
                // first creation is null, and the pager block below is skipped.
                if (vNumTree != null) {
                    currentNode = treeView.getNode(vNumTree);
                }
                // Non-classic pages use the guideline's own TOC colours. Classic view builds a
                // single NavigationBarColors entry from the app's main bar background, first
                // colour, and the navigation title text style, centred.
                if (vSubType != 4) {
                    GuidelineTOCItemDesign tocInfo = new GuidelineTOCItemDesign(getActivity(), vGuidelineId);
                    navigationBar.setColors(tocInfo.getNavigationBarColorsArrayList());
                } else {

                    ViewBehavior viewBehavior = AppCommonUI.getInstance(getActivity()).getDesignInformation().getMainBar();
                    TextViewBehavior textViewBehavior = AppCommonUI.getInstance(getActivity()).getDesignInformation().getNavigationTitleBar();
                    NavigationBarColors navigationBarColors = new NavigationBarColors(viewBehavior.getBgColor()[0], 0, textViewBehavior.getTextColor(), Gravity.CENTER, textViewBehavior.getTextSize(), viewBehavior.getBgColor(), viewBehavior.getStrokeColor(), textViewBehavior.getStyle());
                    ArrayList<NavigationBarColors> navigationBarColorses = new ArrayList<>();
                    navigationBarColors.setNavigationBarTextColor(textViewBehavior.getTextColor());
                    navigationBarColorses.add(navigationBarColors);
                    navigationBar.setColors(navigationBarColorses);
                }
            }
            if (currentNode != null) {
                // Flattens the tree into pager order; pageIndex is the starting page's position in
                // it and is -1 if currentNode is not in the list.
                nodeList = ContentNavigator.getAllLeafNode(treeView.getRootNode());
                final int pageIndex = nodeList.indexOf(currentNode);
                navigationBar.setContentNode(currentNode);
                // Replaces the handler set in initNavigationBar with the host activity, cast
                // again; both refer to the activity when it implements the interface.
                navigationBar.setNotesBookmarkHandler((NoteBookmarkInteface) getActivity());
                navigationBar.setNavigationBarHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                navigationBar.setPageNavigation(true);
                navigationBar.setRelativeButtonScheme(true);
                navigationBar.setRelativeTitleScheme(true);
                navigationBar.setRelativeButtonSchemeForTopBar(true);
                // The iland single page never commits the bar, so it does not render the
                // page-navigation parts configured above.
                if (vViewMode != VIEW_MODE_ILAND_VIEW)
                    navigationBar.commit();

                // Online iland page: the node's id holds an http address. The address is fetched
                // first, and the pager is built only when the response arrives.
                if (currentNode.getId() != null && ContentView.this.vViewMode == VIEW_MODE_ILAND_VIEW && currentNode.getId().contains("http")) {
                    // Offline: shows the connection message, redraws the top bar without the send
                    // button and returns, so no pager adapter is set and the page stays blank.
                    if(!new NetworkManager(getActivity()).isConnectedToInternet()){
                        Constants.showOkButtonText(appCompatActivity,commonStringBehavior.getInternetConnErrorMsg());
                        vEmail = false;
                        setDrawConfig();
                        return;
                    }
                    // Redraws the top bar with the send button before the request starts, so the
                    // button is visible while waiting.
                    vEmail = true;
                    setDrawConfig();
                    final ProgressDialog dialog = Constants.showProgressBar(getActivity(), null, commonStringBehavior.getPleaseWaitMsg());
                    dialog.show();
                    dialog.setCancelable(true);
                    WebserviceConsumerService.startRESTAction(getActivity(), new ResultReceiver(new Handler()) {
                        @Override
                        protected void onReceiveResult(int resultCode, Bundle resultData) {
                            // Stores the response only on success with data. The "algorithms"
                            // value is wrapped as a script assignment, so {"algorithms":[1,2]}
                            // becomes the file text "var text = [1,2];".
                            if (resultCode == WebserviceConsumerService.RESULT_CODE_SUCCESS && resultData != null) {
                                String json = resultData.getString("com.brimemex.utils.network.result.json");
                                try {
                                    JSONObject obj = new JSONObject(json);
                                    String algoData = obj.getString("algorithms");
                                    File file = new File(Constants.getHtmlFilePhysicalPath(appCompatActivity) + "/Interactives/array.js");
                                    algoData = "var text = " + algoData + ";";
                                    LogCatManager.printLog("BIG ALGO:" + algoData);
                                    if (!file.exists()) {
                                        file.createNewFile();
                                    }
                                    // FileWriter without append replaces any earlier contents, so
                                    // each fetch overwrites the previous data instead of adding to
                                    // it.
                                    FileWriter fw = new FileWriter(file.getAbsoluteFile());
                                    BufferedWriter bw = new BufferedWriter(fw);
                                    bw.write(algoData, 0, algoData.length());
                                    bw.close();
                                    // The flag write must sit between connectDB and closeDB; it
                                    // happens only after the file write succeeded, because an
                                    // exception skips it.
                                    temporaryDataManager.connectDB();
                                    temporaryDataManager.setBoolean(SHARED_PREF_ALGO_LOADED, true);
                                    temporaryDataManager.closeDB();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Runs on every result, including failure and parse errors: the dialog
                            // closes and the pager is built, with VIEW_MODE_ILAND_VIEW passed
                            // where other paths pass the sub type.
                            dialog.dismiss();
                            contentWebviewPager = new ContentWebviewPager(getActivity(), nodeList, new CustomWebviewClient(), vGuidelineId, vSpecificHtmlPage, vLoadHtmlData, loadHtmlDataListener, new JSInterface(), ContentView.VIEW_MODE_ILAND_VIEW);
                            pagerWebview.setAdapter(contentWebviewPager);
                            // Posted so the jump runs after the adapter is attached and the pager
                            // has laid out; calling it directly could happen before any pages
                            // exist.
                            pagerWebview.post(new Runnable() {
                                @Override
                                public void run() {
                                    pagerWebview.setCurrentItem(pageIndex, true);
                                }
                            });
                        }
                    }, currentNode.getId(), null);
                } else {
                    // Only this path registers the fragment for tap events, so the calendar-popup
                    // tap handling below needs it; offline iland pages also redraw the top bar
                    // here.
                    contentWebviewPager = new ContentWebviewPager(getActivity(), nodeList, new CustomWebviewClient(), vGuidelineId, vSpecificHtmlPage, vLoadHtmlData, loadHtmlDataListener, new JSInterface(), vSubType);
                    contentWebviewPager.setGestureEventsNotifyInerface(this);
                    if (vViewMode == VIEW_MODE_ILAND_VIEW)
                        setDrawConfig();
                    pagerWebview.setAdapter(contentWebviewPager);
                    pagerWebview.post(new Runnable() {
                        @Override
                        public void run() {
                            pagerWebview.setCurrentItem(pageIndex, true);
                        }
                    });
                }
            }
        } catch (NoNodeFoundException | ResourceNotFoundOrCorruptException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a fresh Animation for each view, since one Animation instance is not reused across
     * several views here.
     */
    private void animateToLeft(ArrayList<View> v) {

        for (View view : v) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_slide_right_to_left);
            view.startAnimation(anim);
        }
    }

    private void animateToRight(ArrayList<View> v) {
        for (View view : v) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_slide_left_to_right);
            view.startAnimation(anim);
        }
    }

    /**
     * Fills the top bar container and prepares the note frame. It may run several times per view,
     * once from onCreateView and again from setInitConfig, and each run creates a new
     * NavigationBarFragment and re-binds the note buttons.
     */
    public void setDrawConfig() {
        if (vShowTopNavigationBar) {
            NavigationBarFragment navigationBarFragment;
            if (vEmail)
                navigationBarFragment = new NavigationBarFragment(behavior, vTitle, prepareSendPdfButton());
            else
                navigationBarFragment = new NavigationBarFragment(behavior, vTitle);
            navigationBarFragment.onCreateView(getActivity(), navigationBarContainer);
        } else {
            // Hiding the container is the only top-bar work when the flag is false; the note frame
            // is still prepared.
            navigationBarContainer.setVisibility(View.GONE);
        }
        prepareNotesView();
    }

    /**
     * 40dp square image button. Its image name from ContentViewBehavior gets ".png" appended, and
     * a click asks the page script for its result.
     */
    private View prepareSendPdfButton() {
        ImageView imageView = new ImageView(getActivity());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(Constants.dpToPx(appCompatActivity, 40.0F), Constants.dpToPx(appCompatActivity, 40.0F));
        imageView.setLayoutParams(param);
        bitmapsHolder.setBitmap(imageView, Constants.getHtmlViewImagesPath(appCompatActivity) + "/" + behavior.getEmailButtonImage() + ".png");
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateAndSendPdfForStiko();
            }
        });

        return imageView;
    }

    /**
     * Loads the note frame images and installs the save, hide-keyboard and delete handlers; all
     * three act on currentNode's page with note type "1".
     */
    private void prepareNotesView() {

        final NotesBehavior noteBehavior = NotesBehavior.getInstance((AppCompatActivity) getActivity());
        String notePath = Constants.getNotesViewImagesPath(appCompatActivity) + "/";

        bitmapsHolder.setBitmap(imgSaveNote, notePath + noteBehavior.getSaveNoteButtonImage());

        if (noteView != null) {

            // Uses the note-pad image when the file exists, otherwise the first background colour
            // from the note pad text behaviour.
            if (new File(notePath + "/" + NotesBehavior.getInstance((AppCompatActivity) getActivity()).getNotePadeBgImage()).exists())
                bitmapsHolder.setBitmapWithoutBound(noteView, Constants.getNotesViewImagesPath(appCompatActivity) + "/" + NotesBehavior.getInstance((AppCompatActivity) getActivity()).getNotePadeBgImage());
            else
                noteView.setBackgroundColor(noteBehavior.getNotePadTextBehaviour().getBgColor()[0]);
        }

        imgSaveNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving an empty or whitespace-only note asks for confirmation; confirming
                // deletes the stored note, refreshes the bar icons and closes the frame.
                if (edittextNote.getText().toString().trim().equals("")) {
                    CommonStringBehavior notesBeh = CommonStringBehavior.getInstance();
                    final MessageAlertDialog dialog = new MessageAlertDialog("", new Callback() {
                        @Override
                        public Object callback(Object... params) {
                            noteBookmarkHandler.deleteNote(currentNode.getHtmlPage(), vGuidelineId, String.valueOf(1), Constants.LANGUAGE_NAME);

                            navigationBar.updateNoteBookmarkView();
                            hideNoteFrame();
                            return null;
                        }
                    });
                    dialog.setNegativeButton(true);
                    TextViewBehavior textViewBehavior = new TextViewBehavior(CommonStringBehavior.getInstance().getEmpytNoteMsg());
                    textViewBehavior.setFontFamily(AppCommonUI.getInstance(getActivity()).getDesignInformation().getFontTable().get("DEFAULT"));
                    dialog.setMessage(textViewBehavior);
                    dialog.setPositiveButtonText(notesBeh.getOkButtonTitle());
                    dialog.show(getActivity().getFragmentManager(), "tag2");

                } else {
                    saveNote();
                }

            }
        });

        bitmapsHolder.setBitmap(HideKeyboard, notePath + noteBehavior.getKeyboardHideButtonImage());
        HideKeyboard.setOnClickListener(new View.OnClickListener() {
            // Each listener instance starts with keyboard true because showNoteFrame opens the
            // keyboard; each click flips between hide and show.
            boolean keyboard = true;

            @Override
            public void onClick(View v) {
                if (keyboard) Constants.hideKeyboard(appCompatActivity);
                else Constants.showKeyboard(getActivity());
                keyboard = !keyboard;
            }
        });

        // Prefers the delete image from the HTML view images folder and falls back to the same
        // name in the notes folder.
        if (new File(Constants.getHtmlViewImagesPath(appCompatActivity) + "/" + noteBehavior.getDeleteNotePadImage()).exists()) {
            bitmapsHolder.setBitmap(imgDeleteNote, Constants.getHtmlViewImagesPath(appCompatActivity) + "/" + noteBehavior.getDeleteNotePadImage());
        } else {
            bitmapsHolder.setBitmap(imgDeleteNote, notePath + noteBehavior.getDeleteNotePadImage());
        }

        imgDeleteNote.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // noteText is the text captured when the frame opened. If it was non-blank, a
                // stored note is deleted; otherwise there is nothing to delete and the frame just
                // closes.
                if (!noteText.trim().equals("")) {
                    noteBookmarkHandler.deleteNote(currentNode.getHtmlPage(), vGuidelineId, String.valueOf(1), Constants.LANGUAGE_NAME);
                    navigationBar.updateNoteBookmarkView();
                    hideNoteFrame();
                } else {
                    hideNoteFrame();
                }
            }
        });

    }

    /**
     * Saves only non-blank text that differs from noteText. For example, opening a note "abc" and
     * saving it unchanged only hides the frame without a write.
     */
    private void saveNote() {
        if (!edittextNote.getText().toString().trim().equals("") && !noteText.equals(edittextNote.getText().toString())) {
            noteBookmarkHandler.addNote
                    (currentNode.getHtmlPage(), currentNode.getNameTree(), edittextNote.getText().toString(), vGuidelineId, String.valueOf(1), Constants.LANGUAGE_NAME);
            hideNoteFrame();
            navigationBar.updateNoteBookmarkView();
            Constants.hideKeyboard(appCompatActivity);
        } else {
            hideNoteFrame();
            Constants.hideKeyboard(appCompatActivity);
        }
    }

    /**
     * Wires the bar buttons to this fragment and keeps the bar, currentNode and the history node
     * in step with the pager position.
     */
    public void setEvents() {
        navigationBar.setNavigationBarEventListener(this);
        pagerWebview.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // nodeList and the pager share indexes, so position picks the page the pager now
                // shows.
                navigationBar.setContentNode(nodeList.get(position));
                if (vViewMode != VIEW_MODE_ILAND_VIEW)
                    navigationBar.commit();
                // Direction comes from the previous position. lastPosition starts at 0, so a first
                // selection of page 3 slides the titles left, and going from 3 back to 2 slides
                // them right.
                if (lastPosition < position) {
                    animateToLeft(navigationBar.getTextViews());
                } else {
                    animateToRight(navigationBar.getTextViews());
                }
                lastPosition = position;
                currentNode = nodeList.get(position);
                if (!firstPageOpen) {
                }
                firstPageOpen = false;


                // Rebuilds the history node for the new page and closes any open popup so it does
                // not linger over another page.
                prepareDataNode();
                resetAbbreviationState();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Tapping the popup itself closes it.
        abbrTost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentView.this.resetAbbreviationState();
            }
        });

        navigationBar.setNavigationBarEventListener(this);

    }

    /**
     * Last selected pager position, used only to choose the slide direction of the bar titles.
     */
    private int lastPosition;
    private final int tocType = TOC_TYPE_CONTENT;
    /**
     * URL of the last loaded or handled page; overrideClicks compares against it to reload when
     * the same page is tapped again.
     */
    private String prevUrl = "";


    /**
     * Defaults to one page back. When the bar's node is not a leaf, it jumps to the previous
     * sibling, or to that sibling's last child when the sibling is not a leaf. A FirstChildReached
     * leaves the pager where it is.
     */
    @Override
    public void onBackClickListener(TreeViewNode node, NavigationBar navBar) {
        int currentItem = pagerWebview.getCurrentItem();
        try {
            int position = currentItem - 1;
            if (!node.isLeaf()) {

                if (!node.previousSibling().isLeaf()) {
                    try {
                        position = nodeList.indexOf(node.previousSibling().getLastChild());
                    } catch (FirstChildReached firstChildReached) {
                        firstChildReached.printStackTrace();
                    }
                } else {
                    position = nodeList.indexOf(node.previousSibling());
                }
            }
            // A negative position, such as -1 from the first page or from indexOf missing, leaves
            // the pager unchanged.
            if (position >= 0)
                pagerWebview.setCurrentItem(position, true);
        } catch (FirstChildReached firstChildReached) {
            firstChildReached.printStackTrace();
        }
    }

    /**
     * Mirror of the back handler: one page forward by default. A non-leaf node jumps to the next
     * sibling or its first child, and LastChildReached leaves the pager unchanged.
     */
    @Override
    public void onNextClickListener(TreeViewNode node, NavigationBar navBar) {
        int currentItem = pagerWebview.getCurrentItem();
        try {
            int position = currentItem + 1;
            if (!node.isLeaf()) {
                if (!node.nextSibling().isLeaf()) {
                    try {
                        position = nodeList.indexOf(node.nextSibling().getFirstChild());
                    } catch (LastChildReached lastChildReached) {
                        lastChildReached.printStackTrace();
                    }
                } else {
                    position = nodeList.indexOf(node.nextSibling());
                }
            }
            if (position <= nodeList.size())
                pagerWebview.setCurrentItem(position, true);
        } catch (LastChildReached lastChildReached) {
            lastChildReached.printStackTrace();
        }
    }

    /**
     * Home is delegated to the host activity through its fragment loader with the home view id.
     */
    @Override
    public void onHomeClickListener(TreeViewNode vCurrentNode, NavigationBar navBar) {
        loadFragment.onLoadFragment(Constants.VIEWID_HOME);
    }

    /**
     * The remaining NavigationBarEventListener callbacks take no action in this fragment.
     */
    @Override
    public void onNavigationBarClickListener(TreeViewNode vCurrentNode, NavigationBar navBar) {

    }

    @Override
    public void onFlipPdfClickListener(TreeViewNode vCurrentNode, NavigationButton flipButton) {

    }

    @Override
    public void onGlossarClickListener(TreeViewNode vCurrentNode, NavigationBar navBar) {

    }

    @Override
    public void onSendEmailClickListener(TreeViewNode vCurrentNode, NavigationBar navBar) {

    }

    @Override
    public void onPFLitchClickListener(TreeViewNode vCurrentNode, NavigationBar navBar) {

    }

    /**
     * Acts only for iland pages with the send button enabled and a loaded WebView, and calls
     * sendVaccinationResult inside that page.
     */
    private void generateAndSendPdfForStiko() {
        if (vViewMode == VIEW_MODE_ILAND_VIEW && vEmail && currentWebView != null) {
            currentWebView.loadUrl("javascript:sendVaccinationResult()");
        }
    }

    /**
     * Hooks page loads and link taps in every pager WebView; inner class so it can read and change
     * the fragment's state directly.
     */
    class CustomWebviewClient extends WebViewClient {

        @SuppressLint("CommitTransaction")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Both overloads go through overrideClicks. Since that method returns true on every
            // path, the WebView never follows a tapped link by itself.
            return overrideClicks(view, url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
            // API 21+ variant; the URL is taken from the request and handled like the string
            // version.
            return overrideClicks(view, webResourceRequest.getUrl().toString());
        }

        /**
         * Post-load steps: remember the view, run a pending search highlight, pass vaccination
         * data to online iland pages, apply the font zoom, schedule a literature jump and report
         * analytics.
         */
        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
            currentWebView = view;
            if (wordToHighlight != null) {
                view.loadUrl("javascript:letSearch('" + wordToHighlight + "')");
                wordToHighlight = null;
            }
            if (ContentView.this.vViewMode == VIEW_MODE_ILAND_VIEW && currentNode.getId() != null && currentNode.getId().contains("http")) {
                // vVaccinationResult is placed inside a single-quoted script string, so a null
                // value appears in the call as the text null.
                view.loadUrl("javascript:loadDataFile('','" + vVaccinationResult + "')");
            }
            // Interactive pages keep their own sizing; all others take the zoom from
            // FontFeatureManager.
            if (!url.contains("interactive_")) {
                int fontSize = fontFeature.getNewFontSize();
                view.getSettings().setTextZoom(fontSize);
            }
            // The literature jump waits about a second on a new thread, then posts back to the UI
            // thread, because loadUrl must run on the view's thread. id is cleared there so the
            // jump fires once.
            if (id != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // wait requires holding the monitor of the object it is called on, here
                        // the Runnable; without the synchronized block it throws
                        // IllegalMonitorStateException.
                        synchronized (this) {

                            try {
                                wait(1000);
                            } catch (InterruptedException e) {
                                LogCatManager.printLog(e);
                            }
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    view.loadUrl("javascript:jump_literature_reference(" + id + ")");
                                    id = null;
                                }
                            });

                        }
                    }
                }).start();
            }
            prevUrl = url;
            // Reported only for guideline ids "2", "3" and "4". The label is "Content_" plus the
            // title plus the getGAHeader path, for example "Content_T_A_B" for page B under
            // section A in title T.
            if (googleAnalytics != null && googleAnalytics.isOn()) {
                String galog = getGAHeader(currentNode);
                if (vGuidelineId != null && (vGuidelineId.equals("3") || vGuidelineId.equals("2") || vGuidelineId.equals("4"))) {
                    galog = "Content_" + vTitle + galog;
                    googleAnalytics.catchOnLoadedContentPageReport(galog);
                }
            }
        }

        /**
         * Checks the URL against special patterns in order and handles the first match. Every path
         * returns true, and a page jump is done through the host activity or reload, never by the
         * WebView itself.
         */
        @SuppressLint("CommitTransaction")
        boolean overrideClicks(WebView view, final String url) {

            String newHtmlPage = url.substring(url.lastIndexOf("/") + 1);
            // Matches "popup_" anywhere in the URL; the decoded text after it is passed to the
            // host as a custom dialog message.
            if (url.contains("popup_")) {

                try {
                    // 6 is the length of "popup_". The index is taken on the decoded URL.
                    String decodedUrl = URLDecoder.decode(url, "UTF-8");
                    String message = decodedUrl.substring(decodedUrl.indexOf("popup_") + 6);

                    loadFragment.onLoadFragment(Constants.CUSTOM_DIALOG, message);
                } catch (UnsupportedEncodingException e) {
                    LogCatManager.printLog(e);
                }

            } else if (newHtmlPage.startsWith("calenderAlert_")) {
                // Shows the decoded text after the prefix as a white toast at the last recorded
                // touch height. Setting flag to false lets onSingleTap ignore the next tap, so the
                // popup survives the tap that opened it.
                String prefix = "calenderAlert_";
                try {
                    String alertMsg = URLDecoder.decode(newHtmlPage, "UTF-8");
                    alertMsg = alertMsg.substring(alertMsg.indexOf(prefix) + prefix.length());
                    TextViewBehavior txtBeh = new TextViewBehavior(ContentViewBehavior.getInstance(getActivity()).getNavigationBarTitle());
                    txtBeh.setText(alertMsg);
                    abbrTost.setBackgroundColor(Color.WHITE);
                    abbrTost.setTextColor(Color.BLACK);
                    txtBeh.setTextColor(Color.BLACK);
                    txtBeh.setBgColor(new int[]{Color.WHITE});
                    abbrTost.show(txtBeh, (int) ContentView.yTouch);
                    abbrPopupState = true;
                    flag = false;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {

                // Requires an active SIM, otherwise a fixed message is shown; processing then
                // continues to the checks below, because this branch does not return.
                if (url.startsWith("tel")) {
                    String no = url.substring(url.indexOf("tel") + 3);
                    if(Constants.isSimActive(getActivity())) {
                        String uri = "tel:" + no.trim();
                        loadFragment.onLoadFragment(Constants.VIEWID_CALL, uri);
                    }else{
                        Constants.showOkButtonText("Please insert valid sim and try again",getActivity());
                    }
                }
                // Tapping a link to the page already shown, for a local file and when the last
                // page was not an abbreviation, reloads the view instead of going through the
                // other patterns.
                if (prevUrl.substring(prevUrl.lastIndexOf("/") + 1).equals(newHtmlPage) && url.contains("file:") && !prevUrl.contains(behavior.getAbbreviationPrefix())) {
                    view.reload();
                } else {
                    if (url.contains("www.") || url.contains("http")) {
                        final ExternalLinkBehavior external = ExternalLinkBehavior.getInstance();
                        MessageAlertDialog dialog = new MessageAlertDialog(external.getMessage(), new Callback() {
                            @Override
                            public Object callback(Object... params) {
                                googleAnalytics.catchOnClickEvent("Content view", "External link clicked", url, null);
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                if (url.contains("www.")) {
                                    intent.setData(Uri.parse("https://" + url.substring(url.indexOf("www."))));
                                } else {
                                    intent.setData(Uri.parse(url));
                                }

                                startActivity(intent);
                                return null;
                            }
                        }, new Callback() {
                            @Override
                            public Object callback(Object... params) {
                                return null;
                            }
                        });
                        dialog.setPositiveButtonText(external.getPositiveButtonText());
                        dialog.setNegativeButtonText(external.getNegativeButtonText());
                        if(!new NetworkManager(getActivity()).isConnectedToInternet()){
                            Constants.showOkButtonText(appCompatActivity,CommonStringBehavior.getInstance().getInternetConnErrorMsg());
                        }else {
                            dialog.show(getActivity().getFragmentManager().beginTransaction(), "externalLink1", true);
                        }
                    } else if (url.contains("call_")) {
                        // 5 is the length of "call_"; the rest is shown in a confirmation dialog
                        // before dialing.
                        String phoneNo = url.substring(url.indexOf("call_") + 5);
                        setAlertForCall(phoneNo);

                    } else if (url.contains("wordToRecall_")) {

                        // Opens the word-to-recall dialog through the activity's fragment manager;
                        // the URL carries no data for it.
                        FragmentManager fragmentManager = getActivity().getFragmentManager();
                        WordToRecallDialogFragment wordToRecallDialogFragment = new WordToRecallDialogFragment();
                        wordToRecallDialogFragment.show(fragmentManager.beginTransaction(), "Word to recall");

                    } else if (url.contains("mailto:")) {

                        // 7 is the length of "mailto:". The rest is split on "##", and the number
                        // of parts decides which extras are filled.
                        String emailData = url.substring(url.indexOf("mailto:") + 7);
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        // For example "to##subject##body" fills the recipient, the subject and the
                        // body parsed from HTML, while "to##subject" leaves the body out.
                        String arrayOfData[] = emailData.split("##");
                        if (arrayOfData.length >= 1) {
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{arrayOfData[0]});
                        }
                        if (arrayOfData.length >= 2) {
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, arrayOfData[1]);
                        }
                        if (arrayOfData.length >= 3) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(arrayOfData[2], Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(arrayOfData[2]));
                            }
                        }
                        // Intent.ACTION_SEND with this type lets the system choose the app that
                        // receives the message.
                        emailIntent.setType("plain/text");
                        startActivity(emailIntent);
                    }
                    // Guideline jump
                    else if (url.contains(behavior.getGuidelinePrefix())) {
                        // The target page is the text after the last occurrence of the guideline
                        // prefix.
                        String htmlPage = url.substring(url.lastIndexOf(behavior.getGuidelinePrefix()) + behavior.getGuidelinePrefix().length());
                        jumpToContentPage(htmlPage);
                    } else if (url.contains(behavior.getReferencePrefix())) {
                        // The match uses the configured reference prefix, while the page name is
                        // cut after the last "ref_".
                        String htmlPage = url.substring(url.lastIndexOf("ref_") + 4);
                        jumpToContentPage(htmlPage);
                    } else if (url.contains(ToolsViewBehaviour.getInstance(getActivity()).getInteractivePrefix())) {
                        String htmlPage = url.substring(url.lastIndexOf("interactive_"));
                        jumpToInterative(htmlPage);
                    } else if (url.contains(behavior.getFlipviewPrefix())) {

                        if (navigationBar.isFlipPdfVisible())
                            onFlipPdfClickListener(vCurrentNode, navigationBar.getFlipButton());
                    }
                    // Literature reference number
                    else if (url.substring(url.lastIndexOf("/") + 1).matches("[\\d]+[(%E2%80%93)-,]?(.*)")) {
                        // A numeric final segment is a literature reference. The page is the
                        // guideline's literature page, and id keeps only the first number: spaces
                        // are removed and the text is cut at encoded dashes, '-' and ','. For
                        // example "12,14" gives 12 and "7-9" gives 7.
                        final String htmlPage = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromID
                                (vGuidelineId).getLiteraturePage();
                        id = url.substring(url.lastIndexOf("/") + 1).replace(" ", "").split("%E2%80%93")[0].split("%E2%80%94")[0].split("-")[0].split(",")[0];
                        jumpToContentPage(htmlPage);
                    }
                    // Abbreviation popup
                    else if (newHtmlPage.contains(behavior.getAbbreviationPrefix())) {
                        // The code after the abbreviation prefix is looked up in abbrHashList; an
                        // unknown code shows nothing and ends like the other branches.
                        String abbr = newHtmlPage.substring(newHtmlPage.indexOf(behavior.getAbbreviationPrefix()) + behavior.getAbbreviationPrefix().length());
                        // Association apps with no list yet load one for the guideline id with "1"
                        // appended, for example "3" becomes "31".
                        if (abbrHashList == null && AppCommonUI.getInstance(getActivity()).getGeneralInformation().isAssociationApp()) {
                            abbrHashList = Constants.initAbbrList(appCompatActivity, vGuidelineId + "1");
                        }
                        if (abbrHashList != null) {
                            String abbrText = abbrHashList.get(abbr);
                            if (abbrText != null) {
                                TextViewBehavior txtBeh = new TextViewBehavior(ContentViewBehavior.getInstance(getActivity()).getNavigationBarTitle());
                                txtBeh.setTextColor(Color.WHITE);
                                txtBeh.setText(abbrText);
                                abbrTost.show(txtBeh, 0);
                                abbrPopupState = true;
                                // Returns before prevUrl is updated, so an abbreviation tap does
                                // not count as the last page for the reload check.
                                return true;
                            }
                        }
                    } else if (newHtmlPage.contains("open_pdf")) {
                        File pdf = null;
                        // The checks use contains, not equals, and run in this order, so an id
                        // such as "24" takes the "4" path.
                        if (vGuidelineId.contains("4")) {
                            pdf = new File(Constants.getRatgeberPDFFilePath(appCompatActivity, currentNode.getId()));
                        } else if (vGuidelineId.contains("2")) {
                            pdf = new File(Constants.getFachInfoPDFFilePath(appCompatActivity, currentNode.getId()));
                        }
                        if (pdf != null) {
                            // Offline shows the connection message and nothing is downloaded;
                            // online starts the download with a dialog that can be sent to the
                            // background.
                            if(!new NetworkManager(getActivity()).isConnectedToInternet()){
                                Constants.showOkButtonText(appCompatActivity,CommonStringBehavior.getInstance().getInternetConnErrorMsg());
                            }else {
                                final Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                                if (vGuidelineId.contains("4")) {
                                    pdfIntent.setDataAndType(Uri.fromFile(new File(Constants.getRatgeberPDFFilePath(appCompatActivity, currentNode.getId()))), "application/pdf");
                                } else if (vGuidelineId.contains("2")) {
                                    // The second path opens the file through a content URI built
                                    // from the package name, ".FileContentProvider" and the
                                    // absolute file path.
                                    pdfIntent.setDataAndType(Uri.parse("content://" + getActivity().getPackageName() + ".FileContentProvider" + pdf.getAbsolutePath()), "application/pdf");
                                }
                                pdfIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);


                                // The pending intent opens the PDF when the background
                                // notification is tapped; FLAG_CANCEL_CURRENT replaces any earlier
                                // one with request code 1.
                                final BackgroundDownloadAllowerDialog backgroundDialog = new BackgroundDownloadAllowerDialog(getActivity(), commonStringBehavior.getDownloadingPdfMsg(), commonStringBehavior.getPleaseWaitMsg(), commonStringBehavior.getTapToOpenPdfMsg(), PendingIntent.getActivity(getActivity(), 1, pdfIntent, PendingIntent.FLAG_CANCEL_CURRENT));
                                backgroundDialog.setPositiveButton("Download in background", null);
                                backgroundDialog.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel sets a static flag on the download service, so it
                                        // affects the download service globally, not just this
                                        // dialog.
                                        FileDownloaderService.stopDownload = true;
                                    }
                                });
                                backgroundDialog.show();

                                ResultReceiver receiver = new ResultReceiver(new Handler()) {
                                    @Override
                                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                                        // 100: download finished, 101: progress update
                                        if (resultCode == FileDownloaderService.RESULT_CODE_FINISHED) {
                                            // On finish, the PDF viewer (view id 28) is opened
                                            // only when the user kept the dialog in the
                                            // foreground; the dialog is dismissed in all cases.
                                            if (loadFragment != null) {
                                                if (!backgroundDialog.isBackground()) {
                                                    String pdfFile = resultData.getString("targetFilePath");
                                                    loadFragment.onLoadFragment(28, pdfFile);

                                                }
                                                if (backgroundDialog != null) backgroundDialog.dismiss();

                                            }else if (backgroundDialog != null) backgroundDialog.dismiss();
                                        } else if (resultCode == FileDownloaderService.RESULT_CODE_PROGRESS) {

                                            // Progress goes to the background progress bar when
                                            // backgrounded, otherwise into the dialog message, for
                                            // example "40% Completed.".
                                            int progress = resultData.getInt("downloadProgress");
                                            if (backgroundDialog != null)
                                                if (backgroundDialog.isBackground())
                                                    backgroundDialog.setProgress(progress);
                                                else
                                                    backgroundDialog.setMessage(progress + "% Completed.");
                                        }


                                    }
                                };
                                // The service reports back through receiver above; the same
                                // contains order as before picks the download source.
                                if (vGuidelineId.contains("4")) {
                                    StikoWebserviceManager.fetchRatgeberPdfFile(RatgeberTocBehavior.getInstance(getActivity()).getPdfDownloadLink(), getActivity(), receiver, currentNode.getId());
                                } else if (vGuidelineId.contains("2")) {
                                    StikoWebserviceManager.fetchFachInfoPdfFile(FachInfoTocBehavior.getInstance(getActivity()).getPdfDownloadLink(), getActivity(), receiver, currentNode.getId());
                                }
                            }

                        } else if (pdf != null) {
                            loadFragment.onLoadFragment(28, pdf.getAbsoluteFile());
                        }
                    } else {
                        // Pages named as an id, an underscore and a page name, such as
                        // "12_page.html", switch vGuidelineId to the guideline with CMS id "12"
                        // for the rest of this fragment, then jump.
                        if (newHtmlPage.matches("[\\w\\d]+_[\\d\\w\\.]+")) {
                            String cmsId = newHtmlPage.substring(0, newHtmlPage.indexOf("_"));
                            vGuidelineId = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromCMSID(cmsId).getGuidelineID();
                            jumpToContentPage(newHtmlPage);
                        } else {
                            // Any other link is swallowed without navigation and without updating
                            // prevUrl.
                            return true;
                        }
                    }
                    prevUrl = url;
                }
            }
            return true;
        }

    }

    /**
     * Confirms before dialing. Devices with PHONE_TYPE_NONE get an explanation instead.
     * ACTION_CALL dials directly and needs the CALL_PHONE permission, unlike ACTION_DIAL.
     */
    private void setAlertForCall(final String phoneNo) {
        MessageAlertDialog dialog = new MessageAlertDialog(phoneNo, new Callback() {
            @Override
            public Object callback(Object... params) {
                if (phoneNo.length() > 0 && phoneNo != null) {

                    TelephonyManager tm = (TelephonyManager)
                            getActivity().getSystemService(Context.TELEPHONY_SERVICE);

                    if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                        setAlertForNoCallingFeature();

                        System.out.println("no calling functionality");

                    } else {

                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNo));
                        startActivity(callIntent);
                    }

                }
                return null;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... params) {

                return null;
            }
        });
        dialog.setPositiveButtonText("Call");
        dialog.setNegativeButtonText("Cancel");
        dialog.show(getFragmentManager(), "externalLink");
    }

    /**
     * Single-button notice shown when the telephony service reports no phone radio.
     */
    private void setAlertForNoCallingFeature() {

        MessageAlertDialog dialog = new MessageAlertDialog("our device do not have this feature",
                new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        return null;
                    }
                });

        dialog.setPositiveButtonText("Ok");
        dialog.show(getFragmentManager(), "externalLink");

    }

    /**
     * Acts only when exactly one TOC guideline exists. It passes view id 2008, that guideline's
     * id, the page and tocType to the host; with any other count the tap does nothing.
     */
    private void jumpToContentPage(final String htmlPage) {
        if (HomeScreenDatabaseHandler.getInstance(getActivity()).getAllTOCGuidelines().size() == 1) {
            loadFragment.onLoadFragment(2008, HomeScreenDatabaseHandler.getInstance(getActivity()).getAllTOCGuidelines().get(0).getGuidelineID(), htmlPage, tocType);

        }

    }

    private void jumpToInterative(String numTree) {
    }


    /**
     * Supplied by the host activity through onAttach. setInitConfig passes the sub type, or 1 for
     * the full tree, as the first extra argument.
     */
    public interface PopulateTreeView<E extends TreeViewNode> {
        TreeView<E> populateTreeView(int vViewType, String vGuidelineId, Object... args);
    }

    /**
     * Lets onSingleTap skip one tap after a calendar popup opens; see overrideClicks and
     * onSingleTap.
     */
    private boolean flag = true;

    public class JSInterface {
        @JavascriptInterface
        public void saveVaccinationResult(final String json) {
            Log.i("CONTENT_VIEW", json);

            // Ignored unless the page is in iland mode with the send button enabled, so other
            // pages cannot open the share dialog.
            if (ContentView.this.vViewMode == VIEW_MODE_ILAND_VIEW && vEmail) {
                final ImpfcheckModuleBehavior pdfBehavior = ImpfcheckModuleBehavior.getInstance(getActivity());
                final PDFGenerateAlertDialog dialog = new PDFGenerateAlertDialog(getActivity());
                // Four callbacks in order: build a PDF and open it (view 1028), build email text
                // (view 1016), build plain text (view 1032), and dismiss. Each builder runs on a
                // new thread and hands off to the UI thread.
                dialog.setButtonCallbacks(new Callback() {
                    @Override
                    public Object callback(Object[] params) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // ".pdf" is appended only when missing, so "report" and
                                // "report.pdf" both give ".../temp/report.pdf".
                                if (pdfBehavior.getPdfFileName().contains(".pdf")) {
                                    pdfFile = Constants.getTempPdfFilePath(appCompatActivity) + "/temp/" + pdfBehavior.getPdfFileName();
                                } else {
                                    pdfFile = Constants.getTempPdfFilePath(appCompatActivity) + "/temp/" + pdfBehavior.getPdfFileName() + ".pdf";
                                }
                                // Creates the temp folder on first use; the generator writes into
                                // it.
                                File file = new File(pdfFile).getParentFile();
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                try {
                                    ByteArrayOutputStream imageStream = new ByteArrayOutputStream();
                                    // The client icon is loaded synchronously and compressed to
                                    // PNG bytes so it can be embedded in the document as an image.
                                    bitmapsHolder.loadBitmapSynchWithoutBound(Constants.getCommonImagesPath(appCompatActivity) + "/" + appCommonUI.getDesignInformation().getClientIcon().getImage()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, imageStream);
                                    Image image = Image.getInstance(imageStream.toByteArray());
                                    StikoInteractivePdfGEnerator generator = new StikoInteractivePdfGEnerator(pdfFile, pdfBehavior.getPdfTitle(), pdfBehavior.getDateLabelText(), dialog.getInputText(), StikoInteractivePdfGEnerator.prepareInteractiveDataList(json), image);
                                    generator.closeDocument();
                                } catch (BadElementException | IOException e) {
                                    e.printStackTrace();
                                    // On failure nothing is opened and only the stack trace is
                                    // logged.
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadFragment.onLoadFragment(1028, pdfFile, "", "", pdfBehavior.getInteractiveDataHeading(), "");
                                    }
                                });
                            }
                        }).start();
                        return null;
                    }
                }, new Callback() {
                    @Override
                    public Object callback(Object[] params) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                StikoInteractiveTextGenerator generator = new StikoInteractiveTextGenerator(pdfBehavior.getPdfTitle(),
                                        pdfBehavior.getDateLabelText(), dialog.getInputText(), StikoInteractiveTextGenerator.prepareInteractiveDataList(json));
                                // Wraps the generated text as the body of an email with no
                                // recipients or attachments, using the interactive heading as the
                                // subject.
                                final EmailContentDataNode emailContentDataNode = new EmailContentDataNode(null, pdfBehavior.getInteractiveDataHeading(), generator.getEmailText(), new String[0], new String[0], false, false, false);
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadFragment.onLoadFragment(1016, emailContentDataNode);
                                    }
                                });
                            }
                        }).start();
                        return null;
                    }
                }, new Callback() {
                    @Override
                    public Object callback(Object[] params) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final StikoInteractiveTextGenerator generator = new StikoInteractiveTextGenerator(pdfBehavior.getPdfTitle(), pdfBehavior.getDateLabelText(), dialog.getInputText(),
                                        StikoInteractiveTextGenerator.prepareInteractiveDataList(json));
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadFragment.onLoadFragment(1032,generator.getEmailText());
                                    }
                                });
                            }
                        }).start();
                        return null;
                    }
                }, new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        dialog.dismiss();
                        return true;
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Restores the saved arguments into the fields and rebuilds the content; it must run after
     * onCreateView, because setInitConfig uses the bound views. id and requestFrom are not
     * restored here.
     */
    public void loadFromHistory(NewContentViewHistoryDataNode node) {

        if (node != null) {
            vNumTree = node.getNumTree();
            vGuidelineId = node.getGuidelineId();
            vViewType = node.getViewType();
            vSpecificHtmlPage = node.getSpecificHtmlPage();
            vTitle = node.getTitle();
            vLoadHtmlData = node.isLoadHtmlData();
            vSubType = node.getSubType();
            vViewMode = node.getViewMode();
            vWebserviceUrl = node.getWebServiceUrl();
            vEmail = node.isEmail();
            vShowTopNavigationBar = node.isShowNavigation();
            // Same check as onCreate, since a restored node may ask for HTML data loading.
            if (vLoadHtmlData && loadHtmlDataListener == null) {
                throw new RuntimeException("LoadHtmlData flag is true and LoadHtmlDataListener is not set. user setLoadHtmlDataListener() method to avaid this exception.");
            }
            setInitConfig();
        }
    }

    public void setLoadHtmlDataListener(LoadHtmlDataListener<ContentNode> loadHtmlDataListener) {
        this.loadHtmlDataListener = loadHtmlDataListener;
    }

    /**
     * Each cast throws ClassCastException unless the host activity implements all four interfaces,
     * so any activity hosting this fragment must do so.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        noteBookmarkHandler = ((NoteBookmarkInteface) activity);
        populateTreeView = (PopulateTreeView) activity;
        loadFragment = (OnLoadFragment) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }

    /**
     * Snapshot of the current page and display settings for history; it requires currentNode to be
     * non-null.
     */
    private void prepareDataNode() {
        dataNode = new NewContentViewHistoryDataNode(currentNode.getNumTree(), currentNode.getGuidelineId(), vViewType, vShowTopNavigationBar);
        dataNode.setEmail(vEmail);
        dataNode.setLoadHtmlData(vLoadHtmlData);
        dataNode.setSpecificHtmlPage(vSpecificHtmlPage);
        dataNode.setTitle(vTitle);
        dataNode.setWebServiceUrl(vWebserviceUrl);
        dataNode.setSubType(vSubType);
        dataNode.setViewMode(vViewMode);
        dataNode.setShowNavigation(vShowTopNavigationBar);
        dataNode.setRequestFrom(requestFrom);
    }

    /**
     * The entry is handed to the host only when the current page's guideline id is null; pages
     * with a guideline id are not saved here.
     */
    @Override
    public void saveInHistory() {
        HistoryBase<NewContentViewHistoryDataNode> historyBase;
        historyBase = new HistoryBase<NewContentViewHistoryDataNode>(HistoryBase.NEW_CUSTOM_CONTENT_VIEW);
        prepareDataNode();
        historyBase.setDataNode(dataNode);
        if (dataNode.getGuidelineId() == null)
            historyListener.onSaveHistory(historyBase);

    }


    /**
     * Closes any popup and records the current page in history when one is shown.
     */
    @Override
    public void onPause() {
        super.onPause();
        resetAbbreviationState();
        if (currentNode != null) {
            prepareDataNode();
            saveInHistory();
        }
    }

    private void resetAbbreviationState() {
        if (abbrPopupState && abbrTost != null) {
            abbrTost.dismiss();
        }
        abbrPopupState = false;
    }

    /**
     * Static touch coordinates shared by all instances; yTouch sets the height of the calendar
     * popup.
     */
    public static float xTouch, yTouch;

    /**
     * With a popup open and flag false, such as right after a calendar popup, the tap is ignored
     * and flag becomes true. Any other tap closes the popup and clears flag.
     */
    @Override
    public void onSingleTap(boolean isToastVisible) {
        if (abbrPopupState == true && flag==false) {
            flag = true;
        } else {
            resetAbbreviationState();
            flag = false;
        }

    }

    @Override
    public void onDoubleTap(boolean isToastVisible) {

    }

    /**
     * Builds the analytics path by recursing up to the "#Root#" node, decoding HTML in each name.
     * Section A with child page B gives "_A_B", since the root adds "".
     */
    private String getGAHeader(TreeViewNode contentNode) {
        if (contentNode != null && contentNode.getNameTree().equals("#Root#")) {
            return "";
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(getGAHeader(contentNode.getParent()).trim(), Html.FROM_HTML_MODE_LEGACY) + "_" + Html.fromHtml(contentNode.getNameTree().trim(), Html.FROM_HTML_MODE_LEGACY);
            } else {
                return Html.fromHtml(getGAHeader(contentNode.getParent()).trim()) + "_" + Html.fromHtml(contentNode.getNameTree().trim());
            }
        }
    }
}
