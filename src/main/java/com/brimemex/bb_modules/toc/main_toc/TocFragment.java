/*
 * Shows a table-of-contents screen with two tabs, content and tools. It works in one of two
 * workspaces: guidelines or subject areas. Factory arguments are read back in onCreate.
 * initializeData then picks the tree or tool list through the presenter and TocBehavior.
 * setDrawConfig builds the header bar and tabs, setInitConfig chooses the matching adapter setup,
 * and setEvents wires item, tab and expand clicks. Each step reads fields the earlier ones fill
 * (toolbar, behavior, topHeaderBar, tabsHandler), so they depend on running in that order. Clicks,
 * history entries and navigation requests go to the host activity through the listener interfaces
 * it must implement.
 */
package com.brimemex.bb_modules.toc.main_toc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brimemex.bb_modules.content.content_view.ToolsViewBehaviour;
import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.TocHistoryPiece;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.toc.toclib.toc_list_lib.MultilevelListView;
import com.brimemex.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.TabBehavior;
import com.brimemex.behavior.appbehavior.Target;
import com.brimemex.behavior.appbehavior.TocViewBehaviour;
import com.brimemex.behavior.appbehavior.ToolInfo;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.brimemex.extra_modules.video_list.VideoManager;
import com.brimemex.extra_modules.video_list.VideoManagerBehavior;
import com.brimemex.extra_modules.video_list.VideoManagerListAdapter;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.headerbar.TopHeaderBar;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.mvp.annotation.RequiresPresenter;
import com.brimemex.supporting_modules.mvp.view.MVPFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A fragment bound to TocPresenter through the annotation, and reached through getPresenter() for
 * every data lookup. It holds the whole screen state in fields that the setup hooks fill in turn
 * and the click listeners later read and change.
 */
@RequiresPresenter(TocPresenter.class)
public class TocFragment extends MVPFragment<TocPresenter> {

    // Variables--------------------------------------

    public static final int STATE = 1;
    /**
     * STATE and ACTION choose which tracker call sendAdobeAnalytics makes. The string form of
     * ACTION is also the key used in onCreateView to fetch the Adobe log data item.
     */
    public static final int ACTION = 2;

    /**
     * Bundle keys written by both newInstance overloads and read back in onCreate, so the
     * arguments survive fragment recreation.
     */
    private static final String ARG_PRODUCT_ID = "productSubjectId";
    private static final String ARG_TOC_TYPE = "tocType";
    private static final String ARG_ACTIVE_ITEM = "activeItem";
    private static final String ARG_WORKSPACE = "workspace";
    public static final String ITEM_ID = "ItemID";
    public static final String TOC_EXPAND_AT = "tocExpandAt";
    public static final int VIEW_EM = 50001;
    public static final int VIEW_SC = 50002;
    public static final int VIEW_HOME = 1001;
    public static final int VIEW_TABTOC = 1002;
    public static final int VIEW_HISTORY = 1003;
    public static final int VIEW_NAVBAR = 1004;
    public static final int VIEW_HOME_PHARMA = 1005;
    public static final int CONTENTVIEW_TOOL = 1006;
    public static final int VIEW_SUBJECT_AREA = 1007;
    private static final int VIEW_PHARMA_TOC = 1009;


    private static final int WHICH_TOC_VIDEO_LIST = 10;

    private static final int TOC_TYPE_ALL_SUBJECT_AREA = 104;
    private static final int TOC_TYPE_SUBJECT_AREA = 105;

    /**
     * Values compared against composition. Any other value, including the default 0 when no
     * arguments were given, makes initializeData, setInitConfig and the item click handler do
     * nothing.
     */
    public static final int WORKSPACE_GUIDELINE = 106;
    public static final int WORKSPACE_SUBJECTAREA = 107;


    public static final String ARGUMENT_SUBJECT_ID = "subjectId";
    public static final String ARGUMENT_PRODUCT_ID = "productId";

    public static final String SINGLE_TOC = "isSingleToc";
    public static final String HOME_ICON_TYPE = "homeIconType";

    /**
     * Starts false, so the first tap on the expand/collapse button expands every level; the
     * button's listener flips it after each tap.
     */
    private boolean isExpanded;

    /**
     * Holds a guideline id, category id or subject area id depending on the workspace; null or
     * empty selects the "all" lists. initializeData sets it to null when a single guideline tree
     * cannot be loaded, so every later branch treats the screen as the all-guidelines list.
     */
    private String productSubjectId;
    /**
     * Either TOC_TYPE_CONTENT or TOC_TYPE_TOOL. Set from the arguments, then changed by the tab
     * click listeners before the list is rebuilt.
     */
    private int tocType;
    /**
     * Chosen in initializeData from the product or subject area name, or from TocBehavior's
     * default title. setDrawConfig replaces it with the default title for in-house builds before
     * passing it to the header bar and analytics strings.
     */
    private String title;
    private TocBehavior behavior;
    /**
     * Tool rows for the tools tab, loaded in initializeData and handed to ToolsTocAdapter in
     * setUpToolsToc.
     */
    private ArrayList<ToolInfo> toolDataItems;
    /**
     * These four listeners are cast from the host activity in onAttach, so the activity must
     * implement all of them or attaching throws ClassCastException.
     */
    private TocItemClickListener itemClickListener;
    private OnSaveHistoryListener historyListener;
    private OnLoadFragment loadFragment;
    private ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;
    /**
     * Set only by the factory overload that takes an Activity and not stored in the arguments
     * bundle. It is null for fragments created any other way, yet setUpSingleToc passes it to
     * TocViewBehaviour.getInstance.
     */
    private AppCompatActivity activity;


    // Toc Entry Screen Tabs -----
    public static final int TOC_TYPE_CONTENT = 0;
    /**
     * Tab indices as well as list types: prepareTabs adds the content title first and the tool
     * title second, so 0 and 1 match the tab positions used by setSelection and setClickListeners.
     */
    public static final int TOC_TYPE_TOOL = 1;

    /**
     * Built in onCreateView. adobeLogDataItem may be null when no entry exists for the ACTION key;
     * every Adobe logging path then checks it and sends nothing.
     */
    private GoogleAnalyticsTracker googleAnalyticsTracker;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private AdobeLogDataItem adobeLogDataItem;

    /*
     * This constructor creating Toc frgament with following arguments
     *
     * @productSubjectId: glid if type single Toc
     * 					 categoryId if guidelines categories Toc
     * 					 subectAreaId if subject area Toc
     * 					 null: case of All guidelines Toc or All subject area Toc
     * @tocType: Tool or content
     * @composition: Default bb Guidelines
     * 				 Subject area guidelines
     *
     * */

    public static TocFragment newInstance(String productSubjectId, int tocType, int composition, String activeItemNumTree) {
        // Stores the choices in the arguments bundle rather than in fields, so onCreate can
        // restore them when the system recreates the fragment.
        TocFragment fragment = new TocFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PRODUCT_ID, productSubjectId);
        args.putInt(ARG_TOC_TYPE, tocType);
        args.putInt(ARG_WORKSPACE, composition);
        args.putString(ARG_ACTIVE_ITEM, activeItemNumTree);

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Same arguments as the other overload, but it also keeps the activity in a field that the
     * single-guideline setup reads.
     */
    public static TocFragment newInstance(Activity activity, String productSubjectId, int tocType, int composition, String activeItemNumTree) {
        TocFragment fragment = new TocFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PRODUCT_ID, productSubjectId);
        args.putInt(ARG_TOC_TYPE, tocType);
        args.putInt(ARG_WORKSPACE, composition);
        args.putString(ARG_ACTIVE_ITEM, activeItemNumTree);

        fragment.setArguments(args);
        // The cast throws ClassCastException if the given activity is not an AppCompatActivity.
        fragment.activity = (AppCompatActivity) activity;
        return fragment;
    }


    // Default Public constructor.
    public TocFragment() {
    }

    /**
     * With no arguments the fields keep their defaults: a null id, tocType 0 (content) and
     * composition 0, which matches neither workspace.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            productSubjectId = getArguments().getString(ARG_PRODUCT_ID);
            tocType = getArguments().getInt(ARG_TOC_TYPE);
            activeItemNumTree = getArguments().getString(ARG_ACTIVE_ITEM);
            composition = getArguments().getInt(ARG_WORKSPACE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_toc, container, false);
        // The background image is chosen for the current orientation, so a rotation that recreates
        // the view picks the matching one.
        setBackgroundImage(TocViewBehaviour.getInstance(getActivity()).getBgImage(getResources().getConfiguration().orientation));

        googleAnalyticsTracker = new GoogleAnalyticsTracker(getActivity());
        adobeAnalyticsTracker = new AdobeAnalyticsTracker(getActivity());
        // Looks up the log data item by "2", the string form of ACTION. A missing entry leaves it
        // null, which turns off Adobe logging for this screen.
        adobeLogDataItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(ACTION));

        // The trackers and log item are assigned before this call, so the list setup methods that
        // check them for null already see them.
        super.onCreateView(v);
        return v;
    }

    @Override
    public void init(View v) {
        // Binds the views that later steps use: the multilevel list, the toolbar for the header
        // bar, the tab container and the frame that hosts the video list.
        listView = (MultilevelListView) v.findViewById(R.id.listInformationToc);
        toolbar = (Toolbar) v.findViewById(R.id.main_toolbar);
        tabsContainer = (ViewGroup) v.findViewById(R.id.layout_tab_container);
        frameVideoContainer = (FrameLayout) v.findViewById(R.id.frameVideoContainer);
    }

    @Override
    public void initializeData() {
        // Loads the data for the four workspace and tab combinations. A non-empty productSubjectId
        // selects one guideline, category or subject area; a null or empty one selects the full
        // list.
        behavior = TocBehavior.getInstance(getActivity());
        tocViewBehaviour = TocViewBehaviour.getInstance(getActivity());
        if (composition == WORKSPACE_GUIDELINE) {
            if (tocType == TOC_TYPE_CONTENT) {
                if (productSubjectId != null && productSubjectId.length() >= 1) {
                    // Loads the single guideline's content tree from TocBehavior.
                    tocDataTreeView = behavior.loadDataToc(productSubjectId);
                    // Falls back when the tree is missing or its root has no children. For
                    // example, an id whose tree has zero children switches to the all-guidelines
                    // tree and clears the id, so setInitConfig and clicks take the all-guidelines
                    // path.
                    if (tocDataTreeView == null || tocDataTreeView.getRoot().getChildren().size() <= 0) {
                        tocDataTreeView = null;
                        productSubjectId = null;
                        guidelineTocTree = getPresenter().getAllGlTocTree(getActivity());
                        tocListItemColorConfigs = getPresenter().getAllGuidelineColorConfig(getActivity());
                        title = behavior.getTitle();
                    } else {
                        // For a loaded single tree, the colour configs come from loadTocInfo for
                        // that id and the title from the product name.
                        tocListItemColorConfigs = behavior.loadTocInfo(productSubjectId);
                        title = (getPresenter().getProductName(productSubjectId, getActivity()));
                    }
                } else {
                    guidelineTocTree = getPresenter().getAllGlTocTree(getActivity());
                    tocListItemColorConfigs = getPresenter().getAllGuidelineColorConfig(getActivity());
                    title = behavior.getTitle();
                }
            } else if (tocType == TOC_TYPE_TOOL) {
                if (productSubjectId != null && productSubjectId.length() >= 1) {
                    toolDataItems = getPresenter().getAllTools(getActivity(), productSubjectId);
                    title = (getPresenter().getProductName(productSubjectId, getActivity()));
                } else {
                    toolDataItems = getPresenter().getAllTools(getActivity(), null);
                    title = behavior.getTitle();
                }
                // The tool colour config is loaded whether or not an id was given.
                toolItemColorConfigs = getPresenter().getToolsColorConfig(getActivity());
            }
        } else if (composition == WORKSPACE_SUBJECTAREA) {
            if (tocType == TOC_TYPE_CONTENT) {
                if (productSubjectId != null && productSubjectId.length() >= 1) {
                    guidelineTocTree = getPresenter().getAllGuidelineOfSubjectAreas(getActivity(), productSubjectId);
                    tocListItemColorConfigs = getPresenter().getAllSubjectAreaColorConfig(getActivity());
                    title = (getPresenter().getSubjectAreaName(productSubjectId, getActivity()));
                } else {
                    guidelineTocTree = getPresenter().getAllSubjectAreas(getActivity());
                    tocListItemColorConfigs = getPresenter().getAllSubjectAreaColorConfig(getActivity());
                    title = behavior.getTitle();
                }
            } else if (tocType == TOC_TYPE_TOOL) {
                if (productSubjectId != null && productSubjectId.length() >= 1) {
                    toolDataItems = getPresenter().getAllSubjectAreaTools(getActivity(), productSubjectId);
                    title = (getPresenter().getSubjectAreaName(productSubjectId, getActivity()));
                } else {
                    // Without a subject area id, the tools tab falls back to the same full tool
                    // list as the guideline workspace.
                    toolDataItems = getPresenter().getAllTools(getActivity(), null);
                    title = behavior.getTitle();
                }
                toolItemColorConfigs = getPresenter().getToolsColorConfig(getActivity());
            }
        }
    }

    @Override
    public void setDrawConfig() {

        // The header bar items come from TocBehavior, so behavior must already be set by
        // initializeData.
        topHeaderBar = new TopHeaderBar((AppCompatActivity) getActivity(), behavior.getTopHeaderBarItemList());
        // In-house builds always show the default title instead of the product or subject area
        // name chosen in initializeData.
        if (AppCommonUI.getInstance(getActivity()).getGeneralInformation().isPharma_InHouse()) {
            title = behavior.getTitle();
        }
        topHeaderBar.initHeaderBar(toolbar, title, new TopHeaderBar.TopHeaderBarItemClickListener() {
            @Override
            public void onHeaderBarItemClick(View v, Target target) {
                // Clicks with no target, or with a target whose id is 5005, are ignored. Any other
                // target asks the host to load the view with that id, passing its extras.
                if (target != null && target.getId() != 5005) {
                    loadFragment.onLoadFragment(target.getId(), target.getExtras());
                }
            }
        });
        // Tabs are built before setInitConfig, which may change the tab container's visibility
        // again once the tool count is known.
        prepareTabs();
        listView.setDividerHeight(0);
    }

    private void prepareTabs() {

        // The content title goes first and the tool title second, matching TOC_TYPE_CONTENT = 0
        // and TOC_TYPE_TOOL = 1.
        ArrayList<String> tabsTitle = new ArrayList<>();
        tabsTitle.add(tocViewBehaviour.getContentBtnText());
        tabsTitle.add(tocViewBehaviour.getToolBtnText());
        tabsHandler = behavior.getTabBehavior();
        tabsHandler.setTabContainer(tabsContainer, tabsTitle);
        // Highlights the tab matching the starting tocType.
        tabsHandler.setSelection(getActivity(), tocType);
        // On the content tab of one guideline or subject area, tabs are hidden unless the
        // configuration asks to show the tools tab for all TOCs.
        if (tocType == TOC_TYPE_CONTENT) {
            if (tocViewBehaviour.isShowAllToolsTOC() == false) {
                if (productSubjectId != null && productSubjectId.length() > 0)
                    tabsContainer.setVisibility(View.GONE);

            }
        }
    }


    @Override
    public void setInitConfig() {
        // The header item with target id "-1" is the expand/collapse button. It stays hidden
        // unless a single guideline tree is shown.
        expandCollapseBtn = topHeaderBar.findViewByTargetId("-1");
        if (expandCollapseBtn != null) {
            // Hide it for now.
            expandCollapseBtn.setVisibility(View.GONE);
        }

        if (composition == WORKSPACE_GUIDELINE) {
            if (tocType == TOC_TYPE_CONTENT) {
                if (productSubjectId != null && productSubjectId.length() >= 1) {
                    setUpSingleToc();
                    if (expandCollapseBtn != null) {
                        expandCollapseBtn.setVisibility(View.VISIBLE);
                    }
                } else
                    setUpAllGuidelineToc();
            } else if (tocType == TOC_TYPE_TOOL) {
                // When configured, a video list fragment replaces the tool list in the frame,
                // keyed by productSubjectId.
                if (tocViewBehaviour.isVideoListInPlaceOfTool()) {
                    frameVideoContainer.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    Constants.loadFragment((AppCompatActivity) getActivity(), R.id.frameVideoContainer,
                            VideoManager.newInstance(false, productSubjectId));
                } else {
                    setUpToolsToc();
                }
            }
        } else if (composition == WORKSPACE_SUBJECTAREA) {
            // In the subject area workspace the content tab always uses the guideline tree
            // adapter, and the expand button stays hidden.
            if (tocType == TOC_TYPE_CONTENT) {
                setUpAllGuidelineToc();
            } else if (tocType == TOC_TYPE_TOOL) {
                setUpToolsToc();
            }
        }
    }


    private TocViewBehaviour tocViewBehaviour;
    private ArrayList<TocListItemColorConfig> tocListItemColorConfigs;
    private TocListItemColorConfig toolItemColorConfigs;
    /**
     * Position of the active item in the tree. It comes from the arguments, is updated on every
     * handled click, is used by navigateTo after layout and is saved by saveInHistory.
     */
    private String activeItemNumTree;
    private GuidelineTocAdapter guidelineTocAdapter;
    private ViewGroup tabsContainer;
    private TabBehavior tabsHandler;
    private View expandCollapseBtn;
    /**
     * The tree for the all-guidelines, subject area or guidelines-of-one-subject-area lists, shown
     * through GuidelineTocAdapter.
     */
    private MultilevelTreeView<GuidelineSubjectAreaItem> guidelineTocTree;
    /**
     * Either WORKSPACE_GUIDELINE or WORKSPACE_SUBJECTAREA, taken from the arguments.
     */
    private int composition;

    private void setUpAllGuidelineToc() {

        // The resource listener from onAttach is passed so the adapter can report missing or
        // corrupt resources to the activity.
        guidelineTocAdapter = new GuidelineTocAdapter(getActivity(), guidelineTocTree, tocListItemColorConfigs, resourceNotFoundOrCorruptListener);
        guidelineTocAdapter.setShowGlIcon(tocViewBehaviour.isShowGLIconOnGLToc());
        listView.setAdapter(guidelineTocAdapter);
        // Check Tools if there are then only let Tab bar show

        final int[] toolsCount = {getPresenter().getAllTools(getActivity(), productSubjectId).size()};
        if (tocViewBehaviour.isVideoListInPlaceOfTool()) {
            // In video mode the tools tab shows videos, so the video count replaces the tool
            // count. The tab and analytics decisions are made only once the callback delivers that
            // list.
            VideoManagerBehavior.getInstance(getActivity()).getVideoList((AppCompatActivity) getActivity(), productSubjectId, false, new Callback<Void, ArrayList<VideoManagerListAdapter.VideoManagerListNode>>() {
                @Override
                public Void callback(ArrayList<VideoManagerListAdapter.VideoManagerListNode>... params) {
                    toolsCount[0] = params[0].size();

                    // Tabs appear only when the show-all-tools flag is on and at least one item
                    // exists. For example, the flag on with 0 videos hides the tabs.
                    if (tocViewBehaviour.isShowAllToolsTOC() && toolsCount[0] > 0)
                        tabsContainer.setVisibility(View.VISIBLE);
                    else
                        tabsContainer.setVisibility(View.GONE);

                    if (googleAnalyticsTracker != null && googleAnalyticsTracker.isOn()) {
                        // The screen name is the TOC list name and the content screen name joined
                        // by "_".
                        googleAnalyticsTracker.catchOnLoadedViewScreen(Constants.TOC_LIST_SCREEN + "_" + Constants.TOC_CONTENT_SCREEN);
                    }

                    if (adobeAnalyticsTracker != null && adobeAnalyticsTracker.isOn() && adobeLogDataItem != null) {
                        // The state name depends on the visibility just set. With hidden tabs only
                        // the view name is sent; with visible tabs the contents tab title is
                        // appended after ":".
                        if (tabsContainer.getVisibility() == View.GONE) {
                            sendAdobeAnalyticsStateLog(adobeLogDataItem.getViewName());
                        } else {
                            sendAdobeAnalyticsStateLog(adobeLogDataItem.getViewName() + ":" + CommonStringBehavior.getInstance().getContentsTabTitle());
                        }
                    }
                    return null;
                }
            });
        } else {
            // Without video mode the same rule uses the tool count from the presenter. For
            // example, the flag on and 3 tools shows the tabs.
            if (tocViewBehaviour.isShowAllToolsTOC() && toolsCount[0] > 0)
                tabsContainer.setVisibility(View.VISIBLE);
            else
                tabsContainer.setVisibility(View.GONE);

            if (googleAnalyticsTracker != null && googleAnalyticsTracker.isOn()) {
                googleAnalyticsTracker.catchOnLoadedViewScreen(Constants.TOC_LIST_SCREEN + "_" + Constants.TOC_CONTENT_SCREEN);
            }

            if (adobeAnalyticsTracker != null && adobeAnalyticsTracker.isOn() && adobeLogDataItem != null) {
                if (tabsContainer.getVisibility() == View.GONE) {
                    sendAdobeAnalyticsStateLog(adobeLogDataItem.getViewName());
                } else {
                    sendAdobeAnalyticsStateLog(adobeLogDataItem.getViewName() + ":" + CommonStringBehavior.getInstance().getContentsTabTitle());
                }
            }
        }
    }

    private SingleTocAdapter singleTocAdapter;
    private MultilevelTreeView<TocDataItemNode> tocDataTreeView;

    private void setUpSingleToc() {

        singleTocAdapter = new SingleTocAdapter(getActivity(), tocDataTreeView, tocListItemColorConfigs);
        listView.setAdapter(singleTocAdapter);
        // Posted to the list's queue so navigation runs after the adapter is attached and the list
        // can map the active item to a position.
        listView.post(new Runnable() {
            @Override
            public void run() {
                if (activeItemNumTree != null && !activeItemNumTree.isEmpty())
                    navigateTo(activeItemNumTree);
            }
        });


        // Check Tools if there are then only let Tab bar show
        final int[] toolsCount = {getPresenter().getAllTools(getActivity(), productSubjectId).size()};
        if (tocViewBehaviour.isVideoListInPlaceOfTool()) {

            // The video list is keyed by the guideline's CMS key from the home screen database,
            // not by its guideline id.
            String cmsID = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromglID(productSubjectId).getCMSUniqueKey();
            VideoManagerBehavior.getInstance(getActivity()).getVideoList((AppCompatActivity) getActivity(), cmsID, false, new Callback<Void, ArrayList<VideoManagerListAdapter.VideoManagerListNode>>() {
                @Override
                public Void callback(final ArrayList<VideoManagerListAdapter.VideoManagerListNode>... params) {
                    // The result is applied on the UI thread because it changes view visibility,
                    // the toolbar colour and the title colour.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toolsCount[0] = params[0].size();

                            // Single guideline screens use the guideline-tools flag rather than
                            // the show-all-tools flag used for the full list.
                            if (tocViewBehaviour.isShowGuidelinesToolsTOC() && toolsCount[0] > 0)
                                tabsContainer.setVisibility(View.VISIBLE);
                            else
                                tabsContainer.setVisibility(View.GONE);

                            // This local shadows the field and is obtained through the activity
                            // field set only by the Activity-taking factory.
                            TocViewBehaviour tocViewBehaviour = TocViewBehaviour.getInstance(activity);
                            if (tocViewBehaviour.isShowGuidelineColorOnNavBar()) {
                                // When guideline colours apply to the nav bar, the toolbar takes
                                // the first background colour and the header title label takes the
                                // label colour.
                                toolbar.setBackgroundColor(behavior.colorsOnNavigationBar.background.getBgColor()[0]);
                                textViewTitle = (TextView) topHeaderBar.findViewByTargetId(String.valueOf(Constants.TAG_TITLE_CODE));
                                textViewTitle.setTextColor(behavior.colorsOnNavigationBar.labelBehavior.getTextColor());
                            } else {
                                // Otherwise only the colour code is replaced with the main bar's
                                // code. The expand/collapse listener later uses that code to
                                // choose its button images.
                                behavior.colorsOnNavigationBar.colorCode = AppCommonUI.getInstance(activity).getDesignInformation().getMainBar().getColorCode();
                            }
                            if (googleAnalyticsTracker != null && googleAnalyticsTracker.isOn()) {
                                // The screen name ends with the guideline title instead of the
                                // content screen name used by the full list.
                                googleAnalyticsTracker.catchOnLoadedViewScreen(Constants.TOC_LIST_SCREEN + "_" + title);
                            }

                            // In video mode, in-house builds send only the view name, and other
                            // builds send the view name and title joined by ":".
                            if (adobeAnalyticsTracker != null && adobeAnalyticsTracker.isOn() && adobeLogDataItem != null && AppCommonUI.getInstance(getActivity()).getGeneralInformation().isPharma_InHouse()) {
                                sendAdobeAnalyticsStateLog(adobeLogDataItem.getViewName());
                            } else if (adobeAnalyticsTracker != null && adobeAnalyticsTracker.isOn() && adobeLogDataItem != null) {
                                sendAdobeAnalyticsStateLog(adobeLogDataItem.getViewName() + ":" + title);
                            }
                        }
                    });

                    return null;
                }
            });

        } else {

            if (tocViewBehaviour.isShowGuidelinesToolsTOC() && toolsCount[0] > 0)
                tabsContainer.setVisibility(View.VISIBLE);
            else
                tabsContainer.setVisibility(View.GONE);

            TocViewBehaviour tocViewBehaviour = TocViewBehaviour.getInstance(activity);
            if (tocViewBehaviour.isShowGuidelineColorOnNavBar()) {
                toolbar.setBackgroundColor(behavior.colorsOnNavigationBar.background.getBgColor()[0]);
                textViewTitle = (TextView) topHeaderBar.findViewByTargetId(String.valueOf(Constants.TAG_TITLE_CODE));
                textViewTitle.setTextColor(behavior.colorsOnNavigationBar.labelBehavior.getTextColor());
            } else {
                behavior.colorsOnNavigationBar.colorCode = AppCommonUI.getInstance(activity).getDesignInformation().getMainBar().getColorCode();
            }
            if (googleAnalyticsTracker != null && googleAnalyticsTracker.isOn()) {
                googleAnalyticsTracker.catchOnLoadedViewScreen(Constants.TOC_LIST_SCREEN + "_" + title);
            }

            // Without video mode the state name can hold up to three parts. For example, view "V"
            // and title "T" with visible tabs give "V:T:" plus the contents tab title; in-house
            // builds drop the title.
            if (adobeAnalyticsTracker != null && adobeAnalyticsTracker.isOn() && adobeLogDataItem != null) {

                if (AppCommonUI.getInstance(getActivity()).getGeneralInformation().isPharma_InHouse()) {
                    if (tabsContainer != null && tabsContainer.getVisibility() == View.GONE) {
                        sendAdobeAnalyticsStateLog(adobeLogDataItem.getViewName());
                    } else {
                        sendAdobeAnalyticsStateLog(adobeLogDataItem.getViewName() + ":" + CommonStringBehavior.getInstance().getContentsTabTitle());
                    }
                } else {
                    if (tabsContainer != null && tabsContainer.getVisibility() == View.GONE) {
                        sendAdobeAnalyticsStateLog(adobeLogDataItem.getViewName() + ":" + title);
                    } else {
                        sendAdobeAnalyticsStateLog(adobeLogDataItem.getViewName() + ":" + title + ":" + CommonStringBehavior.getInstance().getContentsTabTitle());
                    }
                }
            }
        }
    }

    private MultilevelListView listView;
    private Toolbar toolbar;
    private TextView textViewTitle;
    private ToolsTocAdapter toolsTocAdapter;
    private FrameLayout frameVideoContainer;

    private void setUpToolsToc() {
        // The interactive icon on tool rows follows the tools-type-icon setting.
        toolsTocAdapter = new ToolsTocAdapter(getActivity(), toolDataItems, toolItemColorConfigs);
        toolsTocAdapter.setShowInteractiveIcon(TocViewBehaviour.getInstance(getActivity()).isShowToolsTypeIcon());
        // The adapter is attached only when there is at least one tool, so with no tools the list
        // keeps whatever adapter it already had.
        if (listView != null && toolsTocAdapter != null && toolsTocAdapter.getCount() > 0) {
            listView.setAdapter(toolsTocAdapter);
        }
        if (googleAnalyticsTracker != null && googleAnalyticsTracker.isOn()) {
            googleAnalyticsTracker.catchOnLoadedViewScreen(Constants.TOC_LIST_SCREEN + "_" + Constants.TOOL_CONTENT_SCREEN);
        }

        // State names differ by case. With an id, in-house sends "V:" plus the tools tab title and
        // other builds send "V: T:" plus it; with no id, "V: " plus the tools tab title.
        if (adobeAnalyticsTracker != null && adobeAnalyticsTracker.isOn() && adobeLogDataItem != null) {
            if (productSubjectId != null) {
                if (AppCommonUI.getInstance(getActivity()).getGeneralInformation().isPharma_InHouse()) {
                    sendAdobeAnalyticsStateLog(adobeLogDataItem.getViewName() + ":" + CommonStringBehavior.getInstance().getToolsTabTitle());
                } else {
                    sendAdobeAnalyticsStateLog(adobeLogDataItem.getViewName() + ": " + title + ":" + CommonStringBehavior.getInstance().getToolsTabTitle());
                }
            } else {
                sendAdobeAnalyticsStateLog(adobeLogDataItem.getViewName() + ": " + CommonStringBehavior.getInstance().getToolsTabTitle());
            }
        }

        TocViewBehaviour tocViewBehaviour = TocViewBehaviour.getInstance(getActivity());
        // Only a tools list for one guideline or subject area takes its colours. loadTocInfo is
        // called first and its return ignored, then colorsOnNavigationBar is read for the toolbar
        // and title colours.
        if (tocViewBehaviour.isShowGuidelineColorOnNavBar() && productSubjectId != null) {
            behavior.loadTocInfo(productSubjectId);
            toolbar.setBackgroundColor(behavior.colorsOnNavigationBar.background.getBgColor()[0]);
            textViewTitle = (TextView) topHeaderBar.findViewByTargetId(String.valueOf(Constants.TAG_TITLE_CODE));
            textViewTitle.setTextColor(behavior.colorsOnNavigationBar.labelBehavior.getTextColor());
        }
    }

    private TopHeaderBar topHeaderBar;

    @Override
    public void setEvents() {
        // Dispatches a row click by workspace and tab. Opening content goes through
        // itemClickListener; blocked items get a message; items not yet downloaded get a download
        // offer.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (composition == WORKSPACE_GUIDELINE) {
                    if (tocType == TOC_TYPE_CONTENT) {

                        // A non-empty id here means a single guideline tree, because
                        // initializeData clears the id when that tree could not be loaded.
                        if (productSubjectId != null && productSubjectId.length() >= 1) {
                            TocDataItemNode node = singleTocAdapter.getItem(position);
                            // The active item is recorded for every clicked node, but only leaf
                            // nodes are reported to the host to open.
                            activeItemNumTree = node.toString();
                            if (node.isLeafNode()) {

                                itemClickListener.onSingleTocItemClick(node, tocType, composition, productSubjectId);
                            }
                        } else {
                            GuidelineSubjectAreaItem node = guidelineTocAdapter.getItem(position);
                            // Blocked items only get a message. Downloaded ones open through the
                            // host. For others, the guideline is looked up, marked selected and
                            // put in a one-item list for the download offer.
                            if (!node.blocked) {
                                if (node.download) {
                                    activeItemNumTree = node.toString();
                                    itemClickListener.onGuidelineTocItemClick(node, tocType, composition);
                                } else {
                                    ArrayList<GuidelineItem> listProducts = new ArrayList<>();
                                    GuidelineItem glItem = getPresenter().getGuidelineByGuidelineId(getActivity(), node.id);
                                    glItem.isSelected = true;
                                    listProducts.add(glItem);
                                    showGuidelineDownloadPermissionMsg(getActivity(), loadFragment, glItem.getGuidelineName(), listProducts);
                                }
                            } else {
                                showGuidelineBlockingMsg("\"" + node.name + "\" guideline");
                            }
                        }
                    } else if (tocType == TOC_TYPE_TOOL) {
                        ToolInfo node = toolsTocAdapter.getItem(position);

                        // The guideline is looked up before the blocked check, since both the
                        // download test and the download offer need it.
                        GuidelineItem glItem = getPresenter().getGuidelineByGuidelineId(getActivity(), node.guidelineID);
                        if (node.isBlocked()) {
                            showToolBlockingMsg(node.getNameTree());
                        } else {
                            // A deleted tool shows its message and then still follows the open or
                            // download path below, since there is no return.
                            if (node.isDelete()) {
                                showToolDeletedMsg(node.getNameTree());
                            }

                            // Unless tools of guidelines not yet downloaded may be opened, a tool
                            // opens only when its guideline is downloaded; otherwise the download
                            // offer is shown.
                            if (!ToolsViewBehaviour.getInstance(getActivity()).isAccessToolsFromNonDownloadedGLs()) {
                                if (glItem.isDownloaded) {
                                    activeItemNumTree = node.getNumTree();
                                    // The tool is wrapped as a content node with its numbered
                                    // position, its HTML page and an empty third field. It is sent
                                    // with the tool's own guideline id rather than
                                    // productSubjectId, so it opens inside that guideline.
                                    TocDataItemNode dataNode = new TocDataItemNode(node.getNumTree(), node.getHtmlPage(), "");
                                    itemClickListener.onSingleTocItemClick(dataNode, tocType, composition, node.getGuidelineID());
                                } else {
                                    ArrayList<GuidelineItem> listProducts = new ArrayList<>();
                                    glItem.isSelected = true;
                                    listProducts.add(glItem);
                                    showGuidelineDownloadPermissionMsg(getActivity(), loadFragment, glItem.getGuidelineName(), listProducts);
                                }
                            } else {
                                activeItemNumTree = node.getNumTree();
                                TocDataItemNode dataNode = new TocDataItemNode(node.getNumTree(), node.getHtmlPage(), "");
                                itemClickListener.onSingleTocItemClick(dataNode, tocType, composition, node.getGuidelineID());
                            }
                        }
                    }
                } else if (composition == WORKSPACE_SUBJECTAREA) {
                    // Same rules as the guideline workspace's full list: blocked items get a
                    // message, downloaded ones open and others get a download offer.
                    if (tocType == TOC_TYPE_CONTENT) {
                        GuidelineSubjectAreaItem node = guidelineTocAdapter.getItem(position);
                        if (!node.blocked) {
                            if (node.download) {
                                activeItemNumTree = node.toString();
                                itemClickListener.onGuidelineTocItemClick(node, tocType, composition);
                            } else {
                                ArrayList<GuidelineItem> listProducts = new ArrayList<>();
                                GuidelineItem glItem = getPresenter().getGuidelineByGuidelineId(getActivity(), node.id);
                                glItem.isSelected = true;
                                listProducts.add(glItem);
                                showGuidelineDownloadPermissionMsg(getActivity(), loadFragment, glItem.getGuidelineName(), listProducts);
                            }
                        } else {
                            showGuidelineBlockingMsg("\"" + node.name + "\" guideline");
                        }
                    } else if (tocType == TOC_TYPE_TOOL) {
                        // Subject area tools open with their own guideline id after only the
                        // blocked check, with no deleted message or download test.
                        ToolInfo node = toolsTocAdapter.getItem(position);
                        if (node.isBlocked()) {
                            showToolBlockingMsg(node.getNameTree());
                        } else {
                            activeItemNumTree = node.getNumTree();
                            TocDataItemNode dataNode = new TocDataItemNode(node.getNumTree(), node.getHtmlPage(), "");
                            itemClickListener.onSingleTocItemClick(dataNode, tocType, composition, node.getGuidelineID());
                        }
                    }
                }
            }
        });
        // Acts only when switching from another tab. tocType is set before initData so any rebuild
        // triggered there uses the content type, then the list replaces the video frame.
        tabsHandler.setClickListeners(TOC_TYPE_CONTENT, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (tocType != TOC_TYPE_CONTENT) {
                    tocType = TOC_TYPE_CONTENT;
                    initData();
                    frameVideoContainer.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);

                    if (googleAnalyticsTracker != null && googleAnalyticsTracker.isOn()) {
                        googleAnalyticsTracker.catchOnClickEvent(tocViewBehaviour.getContentBtnText(), tocViewBehaviour.getContentBtnText() + " Tab Selected", tocViewBehaviour.getContentBtnText(), null);
                    }
                }
            }
        });

        // Switching to tools either hosts the video list in the frame, hiding the list and the
        // expand button, or rebuilds through initData and shows the list again.
        tabsHandler.setClickListeners(TOC_TYPE_TOOL, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (tocType != TOC_TYPE_TOOL) {
                    tocType = TOC_TYPE_TOOL;
                    if (tocViewBehaviour.isVideoListInPlaceOfTool()) {
                        frameVideoContainer.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        Constants.loadFragment((AppCompatActivity) getActivity(), R.id.frameVideoContainer,
                                VideoManager.newInstance(false, productSubjectId));
                        if (expandCollapseBtn != null) {
                            expandCollapseBtn.setVisibility(View.GONE);
                        }
                    } else {
                        initData();
                        frameVideoContainer.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                }
                // This tab-selected event is logged on every tap of the tools tab, even when it is
                // already selected.
                if (googleAnalyticsTracker != null && googleAnalyticsTracker.isOn()) {
                    googleAnalyticsTracker.catchOnClickEvent(tocViewBehaviour.getToolBtnText(), tocViewBehaviour.getToolBtnText() + " Tab Selected", tocViewBehaviour.getToolBtnText(), null);
                }

                tocType = TOC_TYPE_TOOL;
            }
        });

        // Only present when setInitConfig found the header item with target id "-1".
        if (expandCollapseBtn != null) {
            expandCollapseBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // When collapsed, the first tap expands all levels and shows the collapse
                    // image, and the next tap shows the expand image and collapses.
                    if (!isExpanded) {
                        listView.expandAll();
                        // The image path is the common images folder, a separator and the design
                        // information's image name for a colour code. That code comes from the nav
                        // bar colours, or from the first list colour config when those are null.
                        BitmapsHolder.findOrCreateBitmapHolder(getActivity()).setBitmap(expandCollapseBtn, Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + File.separator + AppCommonUI.getInstance(getActivity()).getDesignInformation().getCollapseButtonImage(behavior.colorsOnNavigationBar != null ? behavior.colorsOnNavigationBar.colorCode : tocListItemColorConfigs.get(0).colorCode));
                    } else {
                        BitmapsHolder.findOrCreateBitmapHolder(getActivity()).setBitmap(expandCollapseBtn, Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + File.separator + AppCommonUI.getInstance(getActivity()).getDesignInformation().getExpandButtonImage(behavior.colorsOnNavigationBar != null ? behavior.colorsOnNavigationBar.colorCode : tocListItemColorConfigs.get(0).colorCode));
                        listView.collapseAll();
                    }
                    // Flipped after the list change, so the flag always says which state the list
                    // is now in.
                    isExpanded = !isExpanded;
                }
            });
        }
    }

    @SuppressLint("CommitTransaction")
    private void showGuidelineBlockingMsg(String glName) {
        CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();
        // The message is the quoted name followed by the blocked text, with its %@ placeholders
        // rewritten to Java-style %s.
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog("\"" + glName + "\"" + appCommonString.getMsgGuidelineBlocked().replaceAll("%@", "%s"), new Callback<Boolean, Object>() {

            @Override
            public Boolean callback(Object... params) {
                // The only button is OK, so the callback has nothing to do.
                return null;
            }
        }
        );
        messageAlertDialog.setTitle(null);
        messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        // Shown through a new transaction from the activity's fragment manager.
        messageAlertDialog.show(getActivity().getFragmentManager().beginTransaction(), "guidelineBlocked", true);
    }

    /**
     * Reached only from the positive button of the download offer, when the chosen guideline is
     * marked deleted.
     */
    private void showGuidelineDeletedMsg(String guidelineName) {
        CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog("\"" + guidelineName + "\"" + appCommonString.getMsgGuidelineDeletedFromServer().replaceAll("%@", "%s"), new Callback<Boolean, Object>() {

            @Override
            public Boolean callback(Object... params) {
                return null;
            }
        }
        );
        messageAlertDialog.setTitle(null);
        messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        // Here the transaction is committed after showing the dialog.
        FragmentTransaction fragmentTransaction = getActivity().getFragmentManager().beginTransaction();
        messageAlertDialog.show(fragmentTransaction, "guidelineBlocked", true);
        fragmentTransaction.commit();
    }

    /**
     * Shown when a clicked tool is marked deleted, before the open or download path runs.
     */
    private void showToolDeletedMsg(String toolName) {
        CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog("\"" + toolName + "\"" + appCommonString.getMsgToolDeletedFromServer().replaceAll("%@", "%s"), new Callback<Boolean, Object>() {

            @Override
            public Boolean callback(Object... params) {
                return null;
            }
        }
        );
        messageAlertDialog.setTitle(null);
        messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        FragmentTransaction fragmentTransaction = getActivity().getFragmentManager().beginTransaction();
        messageAlertDialog.show(fragmentTransaction, "guidelineBlocked", true);
        fragmentTransaction.commit();
    }

    @SuppressLint("CommitTransaction")
    private void showToolBlockingMsg(String toolName) {
        CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();
        // The text comes from the product-blocked message rather than the guideline-blocked one.
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog("\"" + toolName + "\"" + appCommonString.getProductBlockedMsg().replaceAll("%@", "%s"), new Callback<Boolean, Object>() {

            @Override
            public Boolean callback(Object... params) {
                return null;
            }
        }
        );
        messageAlertDialog.setTitle(null);
        messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        messageAlertDialog.show(getActivity().getFragmentManager().beginTransaction(), "guidelineBlocked", true);
    }

    @SuppressLint("CommitTransaction")
    private void showGuidelineDownloadPermissionMsg(Activity activity, final OnLoadFragment loadFragment, String glName, final ArrayList<GuidelineItem> listProducts) {
        CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();
        // The positive callback checks the first guideline in the list. If it is deleted, the
        // deleted message is shown instead of navigating.
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog("\"" + glName + "\"" + appCommonString.getGuidelineDownloadPermissionMsg().replaceAll("%@", "%s"), new Callback<Boolean, Object>() {

            @Override
            public Boolean callback(Object... params) {
                if (listProducts.get(0).isDeleted()) {
                    showGuidelineDeletedMsg(listProducts.get(0).getGuidelineName());
                } else {
                    // Otherwise the host loads the "get more guidelines" view when that option is
                    // on, or the login view, passing the one-item list with the selected
                    // guideline.
                    if (GuidelineHomeViewBehaviour.getInstance(getActivity()).showGetMoreGL)
                        loadFragment.onLoadFragment(Constants.VIEWID_MORE_GUIDELINE, listProducts);
                    else
                        loadFragment.onLoadFragment(Constants.VIEWID_LOGIN, listProducts);
                }
                return null;
            }
        }

                , new Callback<Boolean, Object>() {

            @Override
            public Boolean callback(Object... params) {
                // Choosing "No" only dismisses the dialog.
                return null;
            }
        }
        );
        messageAlertDialog.setTitle(null);
        messageAlertDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
        messageAlertDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
        messageAlertDialog.show(getActivity().getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }

    private void navigateTo(String numTree) {
        // The list maps the numbered tree position to a row. The adapter then highlights that row
        // and the list scrolls to it.
        int selection = listView.navigateTo(numTree);
        singleTocAdapter.setActiveItem(selection);
        singleTocAdapter.notifyDataSetChanged();
        listView.setSelection(selection);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each cast throws ClassCastException if the host activity lacks that interface.
        itemClickListener = (TocItemClickListener) activity;
        historyListener = (OnSaveHistoryListener) activity;
        loadFragment = (OnLoadFragment) activity;
        resourceNotFoundOrCorruptListener = (ResourceNotFoundOrCorruptListener) activity;
    }

    /**
     * This interface contains the methods used to handle click events
     */
    public interface TocItemClickListener {
        /**
         * Called for leaf content nodes and for tools. The id argument is the guideline that owns
         * the content, which for tools is the tool's guideline id.
         */
        void onSingleTocItemClick(TocDataItemNode node, int tocType, int composition, String productSubjectId);

        /**
         * Called for downloaded, unblocked rows of the guideline and subject area lists.
         */
        void onGuidelineTocItemClick(GuidelineSubjectAreaItem node, int tocType, int composition);
    }

    @Override
    public void saveInHistory() {
        // Records the id, tab, workspace and active item, enough to rebuild this screen with
        // newInstance. An id cleared by the fallback in initializeData is stored as null.
        TocHistoryPiece dataNode = new TocHistoryPiece(productSubjectId, tocType, composition, activeItemNumTree);
        HistoryBase<TocHistoryPiece> piece = new HistoryBase<TocHistoryPiece>(HistoryBase.TOC_CONTENT);
        piece.setDataNode(dataNode);
        historyListener.onSaveHistory(piece);

    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /*
        Send AdobeAnalytics data
     */
    private void sendAdobeAnalyticsStateLog(String state) {

        // Sends a state log made of the given name and the category properties, only when a log
        // data item was found.
        if (adobeLogDataItem != null) {
            HashMap<String, Object> hashMapProperties = getAdobeLogData();
            sendAdobeAnalytics(STATE, state, hashMapProperties);
        }
    }

    private void sendEventAdobeTrack(String actionString) {

        if (adobeLogDataItem != null) {
            HashMap<String, String> adobeDataMap = new HashMap<>();
            // The event name is the item's event name and the action joined by ":". For example,
            // "E" and "tap" give "E:tap".
            String viewNameToSent = adobeLogDataItem.getEventName() + ":" + actionString;
            HashMap<String, Object> hashMapProperties = getAdobeLogData();

            sendAdobeAnalytics(ACTION, viewNameToSent, hashMapProperties);
        }
    }

    /**
     * Getting all CommonData model values for AdobeAnalytics tracking.
     *
     * @return HashMap<String, Object>
     */
    HashMap<String, Object> getAdobeLogData() {
        // Both page type and section take the item's category name. With no item the map is
        // returned empty.
        HashMap<String, Object> stringStringHashMap = new HashMap<>();

        if (adobeLogDataItem != null) {
            stringStringHashMap.put("@pageType", adobeLogDataItem.getCategoryName());
            stringStringHashMap.put("@section", adobeLogDataItem.getCategoryName());
        }

        return stringStringHashMap;
    }

    /**
     * This methods checks for analyticsType and sends adobe analytics based on analyticsType either state or event
     * @param analyticsType
     * @param viewName
     * @param propertiesToSend
     */
    private void sendAdobeAnalytics(int analyticsType, String viewName, HashMap<String, Object> propertiesToSend) {

        // STATE sends a state log; any other type value sends an event. The tracker is built in
        // onCreateView, so this must not run before it.
        if (adobeAnalyticsTracker.isOn()) {
            if (analyticsType == STATE) {
                adobeAnalyticsTracker.sendAnalyticsState(viewName, propertiesToSend);
            } else {
                adobeAnalyticsTracker.sendAnalyticsEvent(viewName, propertiesToSend);
            }
        }
    }
}
