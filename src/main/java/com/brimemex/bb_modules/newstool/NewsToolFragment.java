/*
 * Shows a news screen that lists articles of one of two news types, or an expandable list of apps,
 * with one tab per source. onCreateView reads the news type from the fragment arguments, builds
 * the views and navigation bar, and then starts either the app loader or checkAndFetchNews.
 * checkAndFetchNews asks the manager on a worker thread whether the server has an update. If it
 * does, stored news is deleted and reloaded from the server; if not, news is read from the local
 * database. Either way the result passes through fetchNews, afterNewsLoadSettingBehaviour and
 * setAdapter, which rebuilds the list from the database and updates the read-all button and the
 * bottom-bar badge. The newsType field and the shown and main node lists are shared by these steps
 * and by every click handler.
 */
package com.brimemex.bb_modules.newstool;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.bb_modules.bottom_tab_bar.BottomTabBarManager;
import com.brimemex.bb_modules.bottom_tab_bar.TabBarBehavior;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.brimemex.bb_modules.history.pieces.NewsContentHistoryData;
import com.brimemex.bb_modules.infoview.bbtools.BBAppsAdapter;
import com.brimemex.bb_modules.infoview.bbtools.BBAppsBehaviour;
import com.brimemex.bb_modules.infoview.bbtools.GetDataInterface;
import com.brimemex.bb_modules.infoview.bbtools.LoadBBApps;
import com.brimemex.bb_modules.infoview.extra.TemporaryDataManager;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.TabBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.bb_update_views.NewsAdpater;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.utils.network.NetworkManager;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own click listener for the refresh and go-to-top icons, as the receiver of the app
 * data that LoadBBApps delivers through setBBToolData, and as the item-click listener of the news
 * recycler adapter.
 */
public class NewsToolFragment extends BaseFragment implements OnClickListener, GetDataInterface, NewstoolRecyclerAdapter.NewsItemClick {

    /**
     * The values 0, 1 and 2 of these three constants are compared directly with the entries of the
     * behaviour's tab id list, so each tab id in the configuration must use the same numbering.
     */
    public static final int BB_NEWS = 0;

    public static final int CLIENT_NEWS = 1;

    /**
     * Used only inside this class, as a value of newsType when the selected tab shows apps instead
     * of news.
     */
    private static final int BB_APPS = 2;

    private TabBehavior tabHandler;

    private SwipeRefreshLayout swipeRefreshList;

    private SwipeRefreshLayout bbAppSwipe;

    private RecyclerView listViewNewsTools;

    private ImageView imgNewsRefresh;

    private LinearLayout linlayoutNewsToolsLoading;

    /**
     * Holds the items the list currently shows for the first news type. setAdapter replaces it
     * with a fresh list from the database, and onNewsClick indexes into it by adapter position.
     */
    private ArrayList<NewsToolProfile> newsShowNodes;

    /**
     * Holds the last loaded set of first-type news. fetchNews fills it, and setNewsNodes copies it
     * into the Constants cache so that a later instance can start from it in getNewsNodes.
     */
    private ArrayList<NewsToolProfile> newsMainNodes;

    /**
     * Second-type counterparts of the two lists above, with the same roles.
     */
    private ArrayList<NewsToolProfile> customNewsShowNodes;

    private ArrayList<NewsToolProfile> customNewsMainNodes;

    private LinearLayout layoutTabContainer;

    private Animation rAnimation;

    /**
     * Selects which source every loading step works on. onCreateView sets it from the arguments,
     * the first tab can override it, each tab click changes it, and fetchNews overwrites it with
     * the type being fetched.
     */
    private int newsType = BB_NEWS;

    private NewsToolBehaviour newsToolBehaviour;

    private NewstoolRecyclerAdapter newstoolRecyclerAdapter;

    private TextView subTitleText;

    private RelativeLayout subTitleNews;

    private TextView bbToolSubHeaderTextView;

    private Button btnAddMoreNews;

    private NewsAdpater newsAdapter;

    private NavigationBarFragment navigationBar;

    private AppCompatActivity activity;

    private Context mainCtx;

    private NewsToolManager newsToolManager;

    private NetworkManager networkManager;

    /**
     * Is true from the start of fetchNews until its callback reaches
     * afterNewsLoadSettingBehaviour. selectSource shows the progress view only while it is false.
     */
    private boolean loading;

    private int currentLength;

    private OnSaveHistoryListener historyManager;

    /**
     * Set by the refresh icon, so that when the update check finds nothing new, a "data up to
     * date" popup is shown once and the flag is cleared.
     */
    private boolean refreshcall;

    private ExpandableListView expandableBBApps;

    private BBAppsBehaviour bbAppsBehaviour;

    /**
     * Rows of names and of links per group and child, as delivered to setBBToolData. The child
     * click handler reads both arrays with the same group and child indices.
     */
    private String[][] bbToolChild, bbToolChildLink;

    private String bbappsnews_link;

    private BitmapsHolder bitmapsHolder;

    private LoadBBApps loadBBApps;

    private AdobeAnalyticsTracker adobeAnalyticsTracker;

    private AdobeLogDataItem adobeLogDataItem;

    /**
     * Set when read-all is pressed for a type and cleared when a server update is found for that
     * type. The flags decide the read-all button only until the database unread count overrides
     * them.
     */
    private boolean bbNewsFullyRead;

    private boolean clientNewsFullyRead;

    private LinearLayout subHeaderLayout;

    private NewsClickInterface newsClick;

    /**
     * Set to this fragment in onAttach and handed to each new recycler adapter, so item taps
     * arrive in onNewsClick.
     */
    private NewstoolRecyclerAdapter.NewsItemClick newsItemClick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order below matters: initializeNewsToolViews creates the load-more button and lists
        // that showProgress touches, and setNewsToolBehaviour creates the navigationBar read just
        // below.
        View v = inflater.inflate(R.layout.newstools_listview, container, false);
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        this.activity = (AppCompatActivity) getActivity();
        mainCtx = activity;
        // Throws if the fragment was created without arguments. The value must be set before
        // initializeNewsToolViews, because getNewsNodes there picks the cached list by this type.
        newsType = getArguments().getInt("newsType");
        newsToolBehaviour = NewsToolBehaviour.getInstance(activity);
        bbAppsBehaviour = BBAppsBehaviour.getInstance(activity);
        newsToolManager = new NewsToolManager(activity);
        initializeNewsToolViews(v);
        bbNewsFullyRead = false;
        clientNewsFullyRead = false;
        setNewsToolBehaviour(v);
        // When the first configured tab is the apps tab, the app list is loaded instead of news
        // and the read-all button is hidden. This reads index 0, so the tab id list must not be
        // empty.
        if (BB_APPS == newsToolBehaviour.getTabIdList().get(0)) {
            bbAppSwipe.setVisibility(View.GONE);
            expandableBBApps.setVisibility(View.GONE);
            // Shows the spinner until setBBToolData swaps in the loaded app list.
            showProgress();
            listViewNewsTools.setVisibility(View.GONE);
            expandableBBApps.setVisibility(View.VISIBLE);
            setBbApps(v);
            if (navigationBar.getRightButtonsFragment().getReadAllButtonView() != null) {
                navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);
            }
        } else {
            showProgress();
            checkAndFetchNews();
        }
        setBackgroundImage(newsToolBehaviour.getBgImage(getResources().getConfiguration().orientation));
        // Pull-to-refresh on the app list waits 2000 ms before reloading. Since setBbApps always
        // returns true, the spinner is stopped right after the load starts, not when setBBToolData
        // arrives.
        bbAppSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                bbAppSwipe.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linlayoutNewsToolsLoading.setVisibility(View.VISIBLE);
                        expandableBBApps.setVisibility(View.GONE);
                        Boolean doneRefresh = setBbApps(v);
                        if (doneRefresh && bbAppSwipe.isRefreshing()) {
                            bbAppSwipe.setRefreshing(false);
                        }
                    }
                }, 2000);

            }
        });
        /**Load Adobe Analytics**/
        adobeAnalyticsTracker = new AdobeAnalyticsTracker(getActivity());
        // The lookup may return null. Every send that uses it checks for that.
        adobeLogDataItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(Constants.VIEWID_NEWSTOOL));
        // Reports the screen view once per view creation, and only when tracking is on.
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsForOnStartNewstool();
        }

        return v;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // These casts throw ClassCastException unless the host activity implements both
        // OnSaveHistoryListener and NewsClickInterface. saveInHistory and onNewsClick depend on
        // them.
        this.historyManager = (OnSaveHistoryListener) activity;
        this.newsClick = (NewsClickInterface) activity;
        this.newsItemClick = this;
    }

    private void sendAdobeAnalyticsForOnStartNewstool() {
        // Sends nothing when no analytics entry is configured for the news tool view id. Page type
        // and section both carry the category name.
        if (adobeLogDataItem != null) {
            HashMap<String, Object> hashMapProperties = new HashMap<>();
            hashMapProperties.put("@pageType", adobeLogDataItem.getCategoryName());
            hashMapProperties.put("@section", adobeLogDataItem.getCategoryName());
            if (adobeAnalyticsTracker.isOn()) {
                adobeAnalyticsTracker.sendAnalyticsState(adobeLogDataItem.getViewName(), hashMapProperties);
            }
        }
    }

    public String selectedTabName() {
        // Builds a fixed label from newsType. For example, 1 (CLIENT_NEWS) gives "NewsTool: Client
        // News Tab Selected", and any value other than 0 or 2 falls to that same client label.
        return (newsType == BB_APPS ? "NewsTool: BB Apps Tab Selected" : (newsType == BB_NEWS ? "NewsTool: BB News Tab Selected" : "NewsTool: Client News Tab Selected"));
    }

    //Sending Adobe Analytics State for User Actions
    private void sendAdobeAnalytics(String viewName, String category, String action, String label) {
        // Sends a state with the category as both page type and section. The action and label
        // arguments are not used in the map.
        HashMap<String, Object> mapping = new HashMap<>();
        mapping.put("@pageType", category);
        mapping.put("@section", category);
        if (adobeAnalyticsTracker.isOn()) {
            adobeAnalyticsTracker.sendAnalyticsState(viewName, mapping);
        }
    }

    //Sending Adobe Analytics Event for User Actions
    private void sendAdobeAnalyticsEvent(String viewName, String category, String action, String label) {
        HashMap<String, Object> mapping = new HashMap<>();
        mapping.put("@category", category);
        mapping.put("@action", action);
        mapping.put("@label", label);
        // Events go out only when tracking is on and the behaviour enables event tracking. States
        // from sendAdobeAnalytics need only the first condition.
        if (adobeAnalyticsTracker.isOn() && newsToolBehaviour.isEnableNotesEventTracking()) {
            adobeAnalyticsTracker.sendAnalyticsEvent(viewName, mapping);
        }
    }

    /**
     * Binds the views, wires the refresh and go-to-top icons to onClick, and creates the lists,
     * network manager, load-more button and rotate animation. Callers rely on all of these
     * existing afterwards.
     */
    private void initializeNewsToolViews(View v) {
        layoutTabContainer = v.findViewById(R.id.layout_tab_container);
        subTitleNews = v.findViewById(R.id.subTitleNews);
        subTitleNews.setVisibility(View.VISIBLE);
        subTitleText = v.findViewById(R.id.subTitleText);
        subHeaderLayout = v.findViewById(R.id.subHeaderLayout);
        bbToolSubHeaderTextView = v.findViewById(R.id.bbtoolsubheader);
        expandableBBApps = v.findViewById(R.id.expandblelistTools);
        imgNewsRefresh = v.findViewById(R.id.imgNewsRefresh);
        imgNewsRefresh.setOnClickListener(this);
        // Loads the icon bitmap from the news tool image folder, joining the folder path and the
        // configured file name with the platform separator, at the height given by the icon_height
        // resource.
        bitmapsHolder.setBitmap(imgNewsRefresh, Constants.getNewsToolViewImagesPath(activity) + File.separator + newsToolBehaviour.getRefreshImageName(), getResources().getInteger(R.integer.icon_height));
        swipeRefreshList = v.findViewById(R.id.swipe_refresh_list);
        bbAppSwipe = v.findViewById(R.id.bbSwipe);
        ImageView imgNewsTop = v.findViewById(R.id.imgNewsTop);
        imgNewsTop.setOnClickListener(this);
        bitmapsHolder.setBitmap(imgNewsTop, Constants.getNewsToolViewImagesPath(activity) + File.separator + newsToolBehaviour.getGoToTopNewsImageName(), getResources().getInteger(R.integer.icon_height));
        linlayoutNewsToolsLoading = v.findViewById(R.id.linearLayoutNewsToolsLoading);
        linlayoutNewsToolsLoading.setVisibility(View.GONE);
        listViewNewsTools = v.findViewById(R.id.listviewNewsTools);
        // Starts the second-type lists empty, so that size checks in selectSource and the read-all
        // listener never see null for them.
        customNewsShowNodes = new ArrayList<NewsToolProfile>();
        customNewsMainNodes = new ArrayList<NewsToolProfile>();
        networkManager = new NetworkManager(getActivity());
        // Needs newsType already set, because it reads only the cache that matches that type.
        getNewsNodes();
        btnAddMoreNews = new Button(mainCtx);
        btnAddMoreNews.setVisibility(View.VISIBLE);
        btnAddMoreNews.setPadding(5, 20, 5, 20);
        rAnimation = AnimationUtils.loadAnimation(mainCtx, R.anim.self_rotate);
        // A pull on the news list starts the same reload as the refresh icon, but stops the
        // spinner after a fixed 2000 ms whether or not the load has finished.
        swipeRefreshList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showProgress();
                reloadNews();
                swipeRefreshList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshList.setRefreshing(false);

                    }
                }, 2000);
            }
        });

        // A tap on an app row tries to open that app by package name. This needs bbToolChild and
        // bbToolChildLink, which are filled by setBBToolData before the list can be tapped.
        expandableBBApps.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                com.brimemex.bb_modules.infoview.extra.NetworkManager networkManager = new com.brimemex.bb_modules.infoview.extra.NetworkManager(getActivity());
                if (networkManager.isConnected()) {
                    try {
                        // Most groups take the package name from the link array. Group 0 instead
                        // takes the text after the last '#' of the child label, so "Name#pkg.id"
                        // gives "pkg.id"; a label without '#' gives lastIndexOf -1, start 0, and
                        // the whole label.
                        bbappsnews_link = bbToolChildLink[groupPosition][childPosition];
                        if (groupPosition == 0) {
                            bbappsnews_link = bbToolChild[groupPosition][childPosition];
                            bbappsnews_link = bbappsnews_link.substring(bbappsnews_link.lastIndexOf("#") + 1, bbappsnews_link.length());
                        }
                        // A null link shows the product message dialog and ends the click
                        // without a launch attempt.
                        if (bbappsnews_link == null) {
                            CommonStringBehavior common = CommonStringBehavior.getInstance();
                            MessageAlertDialog dialog = new MessageAlertDialog(common.getBbiThisProduct(), new Callback() {
                                @Override
                                public Object callback(Object... params) {
                                    return null;
                                }
                            });
                            dialog.setPositiveButtonText(common.getOkButtonTitle());
                            FragmentTransaction fragmentTransaction = getActivity().getFragmentManager().beginTransaction();
                            dialog.show(fragmentTransaction, "", true);
                            fragmentTransaction.commit();
                            return false;
                        }
                        // getLaunchIntentForPackage returns null for an app that is not installed.
                        // An exception thrown by this launch, or by the array lookups above, lands
                        // in the catch, which opens the store page for the same package id
                        // instead.
                        startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(bbappsnews_link));

                    } catch (Exception e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + bbappsnews_link)));
                    }
                } else {
                    CommonStringBehavior common = CommonStringBehavior.getInstance();
                    MessageAlertDialog dialog = new MessageAlertDialog(common.getInternetConnErrorMsg(), new Callback() {
                        @Override
                        public Object callback(Object... params) {
                            return null;
                        }
                    });
                    dialog.setPositiveButtonText(common.getOkButtonTitle());
                    FragmentTransaction fragmentTransaction = getActivity().getFragmentManager().beginTransaction();
                    dialog.show(fragmentTransaction, "", true);
                }
                // Returning false leaves the click unconsumed, so the list's default child-click
                // handling still runs.
                return false;
            }
        });
    }

    /**
     * Builds the navigation bar and read-all action, then sets up the tab strip when tabs are
     * enabled and more than one title exists. Any exception here is logged and the rest of the
     * setup is skipped, which can leave tabHandler or the tab listeners unset.
     */
    private void setNewsToolBehaviour(final View v) {
        try {

            navigationBar = new NavigationBarFragment(newsToolBehaviour);
            // Read-all marks every stored item of the current type as read in the database, but
            // only when that type's shown list exists. It then always reloads, so the list and
            // button reflect the new state.
            navigationBar.getRightButtonsFragment().setReadAllClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsDataBaseHandler dbHandler = new NewsDataBaseHandler(getActivity());
                    if (newsType == BB_NEWS) {
                        if (newsShowNodes != null) {
                            dbHandler.updateAllNewsReadStatus(newsType, true);
                            bbNewsFullyRead = true;
                        }
                    }
                    if (newsType == CLIENT_NEWS) {
                        if (customNewsShowNodes != null) {
                            dbHandler.updateAllNewsReadStatus(newsType, true);
                            clientNewsFullyRead = true;
                        }
                    }
                    showProgress();
                    checkAndFetchNews();
                }
            });
            navigationBar.onCreateView(getActivity(), v, R.id.headerNewsToc);
            // The title starts as the first tab's title, even when the tab strip is not shown.
            newsToolBehaviour.getNavigationBarTitle().setText(newsToolBehaviour.getTabsTitleList().get(0)).apply(activity, navigationBar.getTitleView());
            tabHandler = newsToolBehaviour.getTabBehavior();
            // A single configured title counts as no tabs: the strip is hidden and the subtitle
            // toolbar is styled instead.
            if (newsToolBehaviour.isEnableTabs() && newsToolBehaviour.getTabsTitleList().size() > 1) {
                subTitleNews.setVisibility(View.GONE);
                final ArrayList<Integer> tabIdList = newsToolBehaviour.getTabIdList();
                tabHandler.setTabContainer(layoutTabContainer, newsToolBehaviour.getTabsTitleList());
                tabHandler.setSelection(activity, 0);
                // The first tab's id overrides the news type read from the arguments, so the first
                // load matches the tab that is shown as selected.
                if (tabIdList.get(0) == BB_APPS) {
                    newsType = BB_APPS;
                } else if (tabIdList.get(0) == BB_NEWS) {
                    newsType = BB_NEWS;
                } else {
                    newsType = CLIENT_NEWS;
                }
                // Only tabs 0 and 1 get listeners. Each listener branches on its own entry of
                // tabIdList, so either position can hold any of the three types.
                tabHandler.setClickListeners(0, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tabHandler.setSelection(activity, 0);
                        if (tabIdList.get(0) == BB_NEWS) {
                            newsType = BB_NEWS;
                            if (adobeAnalyticsTracker.isOn() && adobeLogDataItem != null) {
                                sendAdobeAnalytics(selectedTabName(), adobeLogDataItem.getCategoryName(), "", "");
                            }

                            showProgress();
                            // Hides the apps sub-header, which setBbApps may have shown, and hides
                            // the list until setAdapter fills it again.
                            subHeaderLayout.setVisibility(View.GONE);
                            swipeRefreshList.setVisibility(View.VISIBLE);
                            listViewNewsTools.setVisibility(View.GONE);
                            newsToolBehaviour.getNavigationBarTitle().setText(newsToolBehaviour.getTabsTitleList().get(0)).apply(activity, navigationBar.getTitleView());
                            if (navigationBar.getRightButtonsFragment().getReadAllButtonView() != null) {
                                navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);
                            }

                            // The flag decides visibility first, but the unread-count check below
                            // runs last and wins. For example, with the flag false and 0 unread
                            // rows, the button ends up INVISIBLE.
                            if (navigationBar.getRightButtonsFragment().getReadAllButtonView() != null) {
                                if (bbNewsFullyRead) {
                                    navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);

                                } else {
                                    navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);

                                }
                                if (new NewsDataBaseHandler(mainCtx).getAllBBNewsUnReadCount() == 0) {
                                    navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);
                                } else{
                                    navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);
                                }

                            }
                            bbAppSwipe.setVisibility(View.GONE);
                            expandableBBApps.setVisibility(View.GONE);
                            checkAndFetchNews();
                        } else if (tabIdList.get(0) == CLIENT_NEWS) {
                            newsType = CLIENT_NEWS;
                            if (adobeAnalyticsTracker.isOn() && adobeLogDataItem != null) {
                                sendAdobeAnalytics(selectedTabName(), adobeLogDataItem.getCategoryName(), "", "");
                            }
                            // Clears a load that may still be marked as running from another tab,
                            // so selectSource shows the progress view for this tab.
                            loading = false;
                            subHeaderLayout.setVisibility(View.GONE);
                            showProgress();
                            swipeRefreshList.setVisibility(View.VISIBLE);
                            listViewNewsTools.setVisibility(View.GONE);
                            newsToolBehaviour.getNavigationBarTitle().setText(newsToolBehaviour.getTabsTitleList().get(0)).apply(activity, navigationBar.getTitleView());
                            if (navigationBar.getRightButtonsFragment().getReadAllButtonView() != null) {
                                navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);
                            }
                            if (navigationBar.getRightButtonsFragment().getReadAllButtonView() != null) {
                                if (clientNewsFullyRead) {
                                    navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);

                                } else {
                                    navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);

                                }
                                if (new NewsDataBaseHandler(mainCtx).getAllClientNewsUnReadCount() == 0) {
                                    navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);
                                } else{
                                    navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);
                                }
                            }
                            bbAppSwipe.setVisibility(View.GONE);
                            expandableBBApps.setVisibility(View.GONE);
                            checkAndFetchNews();
                        } else if (tabIdList.get(0) == BB_APPS) {
                            newsType = BB_APPS;
                            if (adobeAnalyticsTracker.isOn() && adobeLogDataItem != null) {
                                sendAdobeAnalytics(selectedTabName(), adobeLogDataItem.getCategoryName(), "", "");

                            }
                            bbAppSwipe.setVisibility(View.GONE);
                            expandableBBApps.setVisibility(View.GONE);
                            showProgress();
                            newsToolBehaviour.getNavigationBarTitle().setText(newsToolBehaviour.getTabsTitleList().get(0)).apply(activity, navigationBar.getTitleView());
                            if (navigationBar.getRightButtonsFragment().getReadAllButtonView() != null) {
                                navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);
                            }

                            listViewNewsTools.setVisibility(View.GONE);
                            expandableBBApps.setVisibility(View.VISIBLE);
                            setBbApps(v);
                        }
                    }
                });
                // Same as the first tab's listener, but reads index 1 of the id and title lists.
                tabHandler.setClickListeners(1, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tabHandler.setSelection(activity, 1);
                        if (tabIdList.get(1) == BB_NEWS) {
                            newsType = BB_NEWS;
                            if (adobeAnalyticsTracker.isOn() && adobeLogDataItem != null) {
                                sendAdobeAnalytics(selectedTabName(), adobeLogDataItem.getCategoryName(), "", "");
                            }
                            subHeaderLayout.setVisibility(View.GONE);
                            showProgress();
                            swipeRefreshList.setVisibility(View.VISIBLE);
                            listViewNewsTools.setVisibility(View.GONE);
                            newsToolBehaviour.getNavigationBarTitle().setText(newsToolBehaviour.getTabsTitleList().get(1)).apply(activity, navigationBar.getTitleView());
                            if (navigationBar.getRightButtonsFragment().getReadAllButtonView() != null) {
                                navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);
                            }

                            if (navigationBar.getRightButtonsFragment().getReadAllButtonView() != null) {
                                if (bbNewsFullyRead) {
                                    navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);

                                } else {
                                    navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);

                                }
                                if (new NewsDataBaseHandler(mainCtx).getAllBBNewsUnReadCount() == 0) {
                                    navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);
                                } else {
                                    navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);
                                }
                            }
                            bbAppSwipe.setVisibility(View.GONE);
                            expandableBBApps.setVisibility(View.GONE);
                            checkAndFetchNews();
                        } else if (tabIdList.get(1) == CLIENT_NEWS) {
                            newsType = CLIENT_NEWS;
                            if (adobeAnalyticsTracker.isOn() && adobeLogDataItem != null) {
                                sendAdobeAnalytics(selectedTabName(), adobeLogDataItem.getCategoryName(), "", "");
                            }
                            loading = false;
                            subHeaderLayout.setVisibility(View.GONE);
                            showProgress();
                            swipeRefreshList.setVisibility(View.VISIBLE);
                            newsToolBehaviour.getNavigationBarTitle().setText(newsToolBehaviour.getTabsTitleList().get(1)).apply(activity, navigationBar.getTitleView());
                            if (navigationBar.getRightButtonsFragment().getReadAllButtonView() != null) {
                                navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);
                            }

                            if (navigationBar.getRightButtonsFragment().getReadAllButtonView() != null) {
                                if (clientNewsFullyRead) {
                                    navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);

                                } else {
                                    navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);

                                }
                                if (new NewsDataBaseHandler(mainCtx).getAllClientNewsUnReadCount() == 0) {
                                    navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);
                                } else {
                                    navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);
                                }
                            }
                            // Hides the news list, as the first tab's client branch does, until
                            // setAdapter shows it again.
                            listViewNewsTools.setVisibility(View.GONE);
                            bbAppSwipe.setVisibility(View.GONE);
                            expandableBBApps.setVisibility(View.GONE);
                            checkAndFetchNews();
                        } else if (tabIdList.get(1) == BB_APPS) {
                            newsType = BB_APPS;
                            if (adobeAnalyticsTracker.isOn() && adobeLogDataItem != null) {
                                sendAdobeAnalytics(selectedTabName(), adobeLogDataItem.getCategoryName(), "", "");

                            }

                            bbAppSwipe.setVisibility(View.GONE);
                            expandableBBApps.setVisibility(View.GONE);
                            showProgress();
                            newsToolBehaviour.getNavigationBarTitle().setText(newsToolBehaviour.getTabsTitleList().get(1)).apply(activity, navigationBar.getTitleView());
                            if (navigationBar.getRightButtonsFragment().getReadAllButtonView() != null) {
                                navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);
                            }

                            listViewNewsTools.setVisibility(View.GONE);
                            expandableBBApps.setVisibility(View.VISIBLE);
                            setBbApps(v);
                        }
                    }
                });
            } else {
                // Without tabs, the subtitle bar shows only if the behaviour enables the toolbar,
                // styled with the toolbar text behaviour.
                layoutTabContainer.setVisibility(View.GONE);
                if (newsToolBehaviour.isEnableToolBar()) {
                    TextViewBehavior textViewBehavior = newsToolBehaviour.getToolBarTextViewBeh();
                    textViewBehavior.setStyle(textViewBehavior.getStyle());
                    textViewBehavior.apply(activity, subTitleNews);
                    subTitleNews.setVisibility(View.VISIBLE);
                } else {
                    subTitleNews.setVisibility(View.GONE);
                }
            }
            // The load-more button is styled only when tabs are disabled. With tabs it is hidden,
            // because the tab path shows the whole list at once.
            if (!newsToolBehaviour.isEnableTabs()) {
                if (newsToolBehaviour.getToolBarTextViewBeh() != null) {
                    newsToolBehaviour.getToolBarTextViewBeh().apply(activity, subTitleText);
                }
                if (newsToolBehaviour.getLoadMoreButtonBehaviour() != null) {
                    newsToolBehaviour.getLoadMoreButtonBehaviour().apply(activity, btnAddMoreNews);
                }
            } else {
                btnAddMoreNews.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }

    }

    /*
     * This method checks the soap call status. If more articles /details to fetch from server.
     */
    private void checkAndFetchNews() {
        // Clears the shown list before the check. The worker below tests this list, so with it
        // empty the check always proceeds.
        newsShowNodes = new ArrayList<NewsToolProfile>();
        if (networkManager.isConnectedToInternet()) {
            // The update query runs off the main thread. Everything that touches views is posted
            // back through runOnUiThread, either directly or later in
            // afterNewsLoadSettingBehaviour.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Gives this worker thread its own Looper, which code called from here needs
                    // if it creates a Handler or shows UI objects.
                    Looper.prepare();
                    if (newsShowNodes == null || newsShowNodes.size() < 1) {

                        // Asks the manager, with the configured SOAP action, the selected tab and
                        // the type, whether the server has newer data than the local store.
                        if (newsToolManager.isUpdateAvailable(NewsToolBehaviour.getInstance(getActivity()).getSoapAction(), tabHandler.getSelection(), newsType)) {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    // On an update, the stored news of this type is deleted before
                                    // the reload, and that type's fully-read flag is cleared,
                                    // since the new items start unread.
                                    newsToolManager.deleteAllNews(newsType);
                                    selectSource();
                                    Constants.appFirstDialogStatus = false;
                                    if (newsType == BB_NEWS) {
                                        bbNewsFullyRead = false;
                                    } else if (newsType == CLIENT_NEWS) {
                                        clientNewsFullyRead = false;
                                    }
                                }
                            });
                        } else {
                            if (refreshcall) {
                                showNoNewChangesPopup();
                                refreshcall = false;
                            }
                            // With no update, the local database is the source (from = 0). A
                            // pending refresh first shows the "up to date" popup once.
                            fetchNews(0, newsType);

                        }
                    }
                }
            }).start();
        } else {
            // Offline, local data is used only if the manager's counter for this type is present
            // and not "0". For example, "5" loads from the database, while null or "0" shows the
            // connection alert.
            if (newsToolManager.getNewsStatusCounter(newsType) != null && !newsToolManager.getNewsStatusCounter(newsType).equals("0")) {
                fetchNews(0, newsType);
            } else {
                alertDialog();
            }
        }
    }

    /**
     * Shows the styled sub-header when its behaviour is visible, then starts LoadBBApps, which
     * later calls setBBToolData. It returns true as soon as the load is started.
     */
    private Boolean setBbApps(View v) {

        if (bbAppsBehaviour.getSubHeaderBehavior().isVisible()) {
            subHeaderLayout.setVisibility(View.VISIBLE);
            bbAppsBehaviour = BBAppsBehaviour.getInstance(activity);
            TextViewBehavior subHeaderBehaviour = bbAppsBehaviour.getSubHeaderBehavior();
            subHeaderLayout.setBackgroundColor(Color.parseColor(subHeaderBehaviour.getBgColorBackground()));
            bbAppsBehaviour.getSubHeaderBehavior().apply(activity, bbToolSubHeaderTextView);
            // The configured sub-header text has " Google Play" appended before display.
            String headerText = subHeaderBehaviour.getText() + " Google Play";
            bbToolSubHeaderTextView.setText(headerText);
        }
        loadBBApps = new LoadBBApps(this, getActivity(), 0);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Passes a list of group indices to re-expand. setBBToolData expands them once the
            // data arrives.
            loadBBApps.setExpandedItem(getArguments().getIntegerArrayList(null));
        }
        loadBBApps.execute();
        return true;
    }


    /**
     * Called on the UI thread after stored news was deleted. It fetches from the server when
     * online and otherwise from the database.
     */
    private void selectSource() {
        if (!loading) {
            showProgress();
        }
        // 1 = load from server, 0 = load from local database
        int newsMeans;
        if (networkManager.isConnectedToInternet()) {
            newsMeans = 1;
        } else {
            newsMeans = 0;
        }
        if (newsType == BB_NEWS) {
            // Online, the server is used for either type. Offline, a non-empty shown list for the
            // type leads to a local load of that same type.
            if (newsMeans == 1)
                fetchNews(newsMeans, newsType);
            else if (newsShowNodes != null && newsShowNodes.size() > 0) {
                newsMeans = 0;
                fetchNews(newsMeans, newsType);
            } else {
                fetchNews(newsMeans, BB_NEWS);
                linlayoutNewsToolsLoading.setVisibility(View.GONE);
            }
        } else if (newsType == CLIENT_NEWS) {
            if (newsMeans == 1)
                fetchNews(newsMeans, newsType);
            else if (customNewsShowNodes != null && customNewsShowNodes.size() > 0) {
                newsMeans = 0;
                fetchNews(newsMeans, newsType);
            } else {
                fetchNews(newsMeans, BB_NEWS);
                linlayoutNewsToolsLoading.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Pull-to-refresh and the refresh icon both reach the update check through this method.
     */
    private void reloadNews() {
        checkAndFetchNews();
    }

    /**
     * The dialog's tags here and in the two alerts below are the same string, so one tag stands
     * for three different messages.
     */
    private void showNoNewChangesPopup() {
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog();
        messageAlertDialog.setMessage(CommonStringBehavior.getInstance().getNewsDataUpToDateMessage());
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        FragmentTransaction fragmentTransaction = getActivity().getFragmentManager().beginTransaction();
        messageAlertDialog.show(fragmentTransaction, "no-internet", true);
    }

    /**
     * Also hides the spinner, so a failed load does not leave the progress view showing.
     */
    private void alertDialog() {
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog();
        messageAlertDialog.setMessage(CommonStringBehavior.getInstance().getInternetConnErrorMsg());
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        FragmentTransaction fragmentTransaction = getActivity().getFragmentManager().beginTransaction();
        messageAlertDialog.show(fragmentTransaction, "no-internet", true);
        linlayoutNewsToolsLoading.setVisibility(View.GONE);
    }

    private void alertDialogForNoNews() {
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog();
        messageAlertDialog.setMessage(CommonStringBehavior.getInstance().getNoNewsAvailableMessage());
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        FragmentTransaction fragmentTransaction = getActivity().getFragmentManager().beginTransaction();
        messageAlertDialog.show(fragmentTransaction, "no-internet", true);
        linlayoutNewsToolsLoading.setVisibility(View.GONE);
    }

    /**
     * Hides the list container and load-more button and shows the spinner. Every load path calls
     * it first, and setAdapter or setBBToolData hides the spinner again.
     */
    private void showProgress() {
        swipeRefreshList.setVisibility(View.GONE);
        linlayoutNewsToolsLoading.setVisibility(View.VISIBLE);
        btnAddMoreNews.setVisibility(View.GONE);
    }

    /**
     * Here from = 1 loads from the server and any other value from the local database. Each
     * callback keeps the previous main list when it gets no result, then makes the shown list
     * point to the same object and continues in afterNewsLoadSettingBehaviour.
     */
    private void fetchNews(int from, int newsType) {
        loading = true;
        // Overwrites the field with the type being fetched, so afterNewsLoadSettingBehaviour and
        // setAdapter process that same type.
        this.newsType = newsType;
        if (newsType == BB_NEWS) {
            if (from == 1) {
                newsToolManager.getNewsDataFromServer(activity, tabHandler.getSelection(), newsType, new Callback<Void, ArrayList<NewsToolProfile>>() {
                    @SafeVarargs
                    @Override
                    public final Void callback(ArrayList<NewsToolProfile>... params) {
                        if (params != null && params.length > 0) {
                            newsMainNodes = params[0];
                        }
                        newsShowNodes = newsMainNodes;
                        afterNewsLoadSettingBehaviour();
                        return null;
                    }
                });
            } else {
                newsToolManager.getLocalNewsData(BB_NEWS, new Callback<Void, ArrayList<NewsToolProfile>>() {
                    @SafeVarargs
                    @Override
                    public final Void callback(ArrayList<NewsToolProfile>... params) {
                        if (params != null && params.length > 0) {
                            newsMainNodes = params[0];
                        }
                        newsShowNodes = newsMainNodes;
                        afterNewsLoadSettingBehaviour();
                        return null;
                    }
                });
            }
        } else {
            if (from == 1) {
                newsToolManager.getNewsDataFromServer(activity, tabHandler.getSelection(), newsType, new Callback<Void, ArrayList<NewsToolProfile>>() {
                    @SafeVarargs
                    @Override
                    public final Void callback(ArrayList<NewsToolProfile>... params) {
                        if (params != null && params.length > 0) {
                            customNewsMainNodes = params[0];
                        }
                        customNewsShowNodes = customNewsMainNodes;
                        afterNewsLoadSettingBehaviour();
                        return null;
                    }
                });
            } else {
                newsToolManager.getLocalNewsData(CLIENT_NEWS, new Callback<Void, ArrayList<NewsToolProfile>>() {
                    @SafeVarargs
                    @Override
                    public final Void callback(ArrayList<NewsToolProfile>... params) {
                        if (params != null && params.length > 0) {
                            customNewsMainNodes = params[0];
                        }
                        customNewsShowNodes = customNewsMainNodes;
                        afterNewsLoadSettingBehaviour();
                        return null;
                    }
                });
            }

        }

    }

    /**
     * Callbacks may arrive off the main thread, so list updates run on the UI thread. Nothing runs
     * if the fragment is no longer attached.
     */
    private void afterNewsLoadSettingBehaviour() {
        loading = false;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (newsType == BB_NEWS) {
                        // With tabs, the shown list is the whole main list. Without tabs, the
                        // manager fills the shown list from the main list.
                        if (newsToolBehaviour.isEnableTabs()) {
                            newsShowNodes = newsMainNodes;
                        } else {
                            newsToolManager.getLoadedNewsData(newsMainNodes, newsShowNodes);
                        }
                        // Only the first news type updates the manager's unread counter, using the
                        // count of the freshly loaded main list.
                        newsToolManager.setUnreadNewsCounter(newsToolManager.getNewsCount(newsMainNodes));

                    } else {
                        if (newsToolBehaviour.isEnableTabs()) {
                            customNewsShowNodes = customNewsMainNodes;
                        } else {
                            newsToolManager.getLoadedNewsData(customNewsMainNodes, customNewsShowNodes);
                        }
                    }
                    // Caches the main list in Constants before the adapter is rebuilt, so a new
                    // instance can start from it.
                    setNewsNodes();
                    setAdapter();
                }
            });
        }
    }

    /**
     * Replaces the shown list of the current type with the database's full list, builds a new
     * adapter for it, and attaches it only when it has items. It then sets the read-all button
     * from the database unread count, updates the bottom-bar badge, and shows an alert if nothing
     * is shown.
     */
    private void setAdapter() {
        if (newsToolBehaviour.isEnableTabs()) {
            if (newsType == BB_NEWS) {
                newsShowNodes = newsToolManager.getAllNews(newsType);
                newstoolRecyclerAdapter = new NewstoolRecyclerAdapter((AppCompatActivity) getActivity(), newsShowNodes, tabHandler.getSelection());
                linlayoutNewsToolsLoading.setVisibility(View.GONE);
                if (newsShowNodes.size() > 0) {
                    swipeRefreshList.setVisibility(View.VISIBLE);
                    listViewNewsTools.setVisibility(View.VISIBLE);
                    listViewNewsTools.setAdapter(newstoolRecyclerAdapter);
                    listViewNewsTools.setLayoutManager(new LinearLayoutManager(mainCtx));
                    newstoolRecyclerAdapter.setNewsItemClickListener(newsItemClick);
                }

                // Tells the manager how many items are now shown, including 0 when the list is
                // empty.
                newsToolManager.setLoadedNews(newsShowNodes.size());
                if (navigationBar.getRightButtonsFragment().getReadAllButtonView() != null) {
                    if (bbNewsFullyRead) {
                        navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);

                    } else {
                        navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);

                    }
                    if (new NewsDataBaseHandler(mainCtx).getAllBBNewsUnReadCount() == 0) {
                        navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);
                    } else{
                        navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);
                    }

                }


            } else if (newsType == CLIENT_NEWS) {

                customNewsShowNodes = newsToolManager.getAllNews(newsType);
                newstoolRecyclerAdapter = new NewstoolRecyclerAdapter((AppCompatActivity) getActivity(), customNewsShowNodes, tabHandler.getSelection());
                linlayoutNewsToolsLoading.setVisibility(View.GONE);
                if (customNewsShowNodes.size() > 0) {
                    swipeRefreshList.setVisibility(View.VISIBLE);
                    listViewNewsTools.setVisibility(View.VISIBLE);
                    listViewNewsTools.setAdapter(newstoolRecyclerAdapter);
                    listViewNewsTools.setLayoutManager(new LinearLayoutManager(mainCtx));
                    newstoolRecyclerAdapter.setNewsItemClickListener(newsItemClick);
                }

                newsToolManager.setLoadedNews(customNewsShowNodes.size());
                if (navigationBar.getRightButtonsFragment().getReadAllButtonView() != null) {
                    if (clientNewsFullyRead) {
                        navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);

                    } else {
                        navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);

                    }
                    if (new NewsDataBaseHandler(mainCtx).getAllClientNewsUnReadCount() == 0) {
                        navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);
                    } else{
                        navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);
                    }
                }


            }
            linlayoutNewsToolsLoading.setVisibility(View.GONE);
        } else {
            // Without tabs, the database list goes into the first-type shown list whatever the
            // news type. The read-all check below still follows newsType.
            newsShowNodes = newsToolManager.getAllNews(newsType);
            newstoolRecyclerAdapter = new NewstoolRecyclerAdapter((AppCompatActivity) getActivity(), newsShowNodes, tabHandler.getSelection());
            linlayoutNewsToolsLoading.setVisibility(View.GONE);
            if (newsShowNodes.size() > 0) {
                swipeRefreshList.setVisibility(View.VISIBLE);
                listViewNewsTools.setVisibility(View.VISIBLE);
                listViewNewsTools.setAdapter(newstoolRecyclerAdapter);
                listViewNewsTools.setLayoutManager(new LinearLayoutManager(mainCtx));
                newstoolRecyclerAdapter.setNewsItemClickListener(newsItemClick);
            }

            if (newsType == CLIENT_NEWS) {
                if (navigationBar.getRightButtonsFragment().getReadAllButtonView() != null) {
                    if (clientNewsFullyRead) {
                        navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);

                    } else {
                        navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);

                    }
                    if (new NewsDataBaseHandler(mainCtx).getAllClientNewsUnReadCount() == 0) {
                        navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);
                    } else {
                        navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);
                    }
                }
            } else if (newsType == BB_NEWS) {
                if (navigationBar.getRightButtonsFragment().getReadAllButtonView() != null) {
                    if (bbNewsFullyRead) {
                        navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);

                    } else {
                        navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);

                    }
                    if (new NewsDataBaseHandler(mainCtx).getAllBBNewsUnReadCount() == 0) {
                        navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.INVISIBLE);
                    } else {
                        navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.VISIBLE);
                    }
                }

            }
        }
        // The badge is updated only when the bottom tab bar is set to carry the news counter, and
        // only if its text view exists.
        if (TabBarBehavior.getInstance(mainCtx).isNewsCounterInInfoview()) {
            TextView newsCountUpdateTextview = BottomTabBarManager.newscountText;
            if (newsCountUpdateTextview != null) {
                NewsDataBaseHandler news = new NewsDataBaseHandler(mainCtx);
                int newsCountAfterUpdate = news.getAllNewsUnReadCount();
                // For example, 150 unread shows "99+" at 8sp, 42 shows "42" at 10sp, and 0 hides
                // the badge. A count above 0 re-shows a badge that was hidden before.
                if (newsCountAfterUpdate > 0) {
                    newsCountUpdateTextview.setVisibility(View.VISIBLE);
                }
                newsCountUpdateTextview.setText(String.valueOf(newsCountAfterUpdate));

                if (newsCountAfterUpdate > 99) {
                    String countConst = "99+";
                    newsCountUpdateTextview.setText(countConst);
                    newsCountUpdateTextview.setTextSize(8.0f);
                } else if (newsCountAfterUpdate == 0) {
                    newsCountUpdateTextview.setVisibility(View.GONE);
                } else {
                    newsCountUpdateTextview.setTextSize(10.0f);
                }
                // Stores a flag recording that the news tool was opened, inside the badge block,
                // so it is not stored when the badge view is null.
                TemporaryDataManager temporaryDataManager = new TemporaryDataManager(activity);
                temporaryDataManager.connectDB();
                temporaryDataManager.setBoolean("newstool_opened", true);
                temporaryDataManager.closeDB();
            }
        }
        // A null adapter means no branch above built one, for example with tabs enabled while
        // newsType is the apps tab, and it is reported as a connection problem. A built but empty
        // list shows the no-news message.
        if (newstoolRecyclerAdapter == null) {
            alertDialog();
        } else if (newstoolRecyclerAdapter.getItemCount() < 1) {
            alertDialogForNoNews();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgNewsRefresh:
                // Sets refreshcall so that a check that finds no update tells the user the data is
                // already current.
                refreshcall = true;
                imgNewsRefresh.startAnimation(rAnimation);
                swipeRefreshList.setVisibility(View.GONE);
                /**Sending Event for Refresh Button Click**/
                if (adobeAnalyticsTracker.isOn() && adobeLogDataItem != null) {
                    sendAdobeAnalyticsEvent("Refreshed Click: ", adobeLogDataItem.getEventName(), "", "");
                }
                showProgress();
                reloadNews();
                break;
            case R.id.imgNewsTop:
                // Jumps the recycler view to its first row without animation.
                listViewNewsTools.scrollToPosition(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void saveInHistory() {
        // Records this view with the current news type, so the history can return to the same
        // source.
        InfoviewHistoryPiece piece = new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_NEWS_TOOL);
        piece.setDataNode(new NewsContentHistoryData("0", newsType));
        historyManager.onSaveHistory(piece);
    }

    /**
     * Reads only the cache matching newsType, so the other type's main list keeps its earlier
     * value.
     */
    private void getNewsNodes() {
        if (newsType == BB_NEWS)
            newsMainNodes = Constants.getAllBBNewsnodes();
        else if (newsType == CLIENT_NEWS)
            customNewsMainNodes = Constants.getAllClientNewsNodes();
    }

    private void setNewsNodes() {
        if (newsType == BB_NEWS)
            Constants.setAllBBNewsnodes(newsMainNodes);
        else if (newsType == CLIENT_NEWS)
            Constants.setAllClientNewsNodes(customNewsMainNodes);
    }

    /**
     * Called by LoadBBApps when the app data is ready. It stores the name and link arrays that the
     * child click handler reads, swaps the spinner for the expandable list, and re-expands the
     * groups that were requested.
     */
    @Override
    public void setBBToolData(String[][] bbToolChild, String[][] bbToolChildLink, String[] bbToolParents, String[][] bbToolIcons) {
        this.bbToolChild = bbToolChild;
        this.bbToolChildLink = bbToolChildLink;
        BBAppsAdapter BBAppsAdapterAdapter = new BBAppsAdapter(getActivity(), bbToolParents, bbToolChild, bbToolIcons);
        BBAppsAdapterAdapter.setShowBBNews(bbAppsBehaviour.isNewsEnabled());
        expandableBBApps.setAdapter(BBAppsAdapterAdapter);
        linlayoutNewsToolsLoading.setVisibility(View.GONE);
        listViewNewsTools.setVisibility(View.GONE);
        // Zero-width indicator bounds leave no room for the default group indicator.
        expandableBBApps.setIndicatorBounds(0, 0);
        swipeRefreshList.setVisibility(View.GONE);
        bbAppSwipe.setVisibility(View.VISIBLE);
        expandableBBApps.setVisibility(View.VISIBLE);
        expandableBBApps.setDividerHeight(0);
        ArrayList<Integer> expandedItem = loadBBApps.getExpandedItem();
        if (expandedItem != null) {
            // Each stored value is a group position. A position outside the adapter's group count
            // makes expandGroup fail.
            for (int i = 0; i < expandedItem.size(); i++)
                expandableBBApps.expandGroup(expandedItem.get(i));
        }
    }

    /**
     * The position indexes the shown list of the current type, which setAdapter built from the
     * same list the adapter shows. The host opens the item first, then the item is marked read in
     * the database and in memory, and setAdapter rebuilds the list, read-all button and badge.
     */
    @Override
    public void onNewsClick(int position) {
        if (newsType == BB_NEWS) {
            newsClick.onNewsItemClick(newsShowNodes.get(position).getId(), newsType);
            NewsDataBaseHandler newsDBHandler = new NewsDataBaseHandler(getActivity());
            newsDBHandler.updateNewsReadStatus(newsShowNodes.get(position).getId(), newsType, true);
            newsShowNodes.get(position).setIsvisited(true);
            if (adobeAnalyticsTracker.isOn() && adobeLogDataItem != null) {
                sendAdobeAnalyticsEvent("News Detail: " + newsShowNodes.get(position).getTitle(), adobeLogDataItem.getCategoryName(), "", "");
            }
            setAdapter();
            subTitleNews.setVisibility(View.GONE);
        } else if (newsType == CLIENT_NEWS) {
            newsClick.onNewsItemClick(customNewsShowNodes.get(position).getId(), newsType);
            NewsDataBaseHandler newsDBHandler = new NewsDataBaseHandler(getActivity());
            newsDBHandler.updateNewsReadStatus(customNewsShowNodes.get(position).getId(), newsType, true);
            customNewsShowNodes.get(position).setIsvisited(true);
            if (adobeAnalyticsTracker.isOn() && adobeLogDataItem != null) {
                sendAdobeAnalyticsEvent("News Detail: " + customNewsShowNodes.get(position).getTitle(), adobeLogDataItem.getCategoryName(), "", "");
            }
            setAdapter();
            subTitleNews.setVisibility(View.GONE);
        }
    }

    /**
     * Must be implemented by the host activity, which receives the tapped item's id and news type
     * to open its detail.
     */
    public interface NewsClickInterface {
        void onNewsItemClick(String id, int newsType);
    }
}
