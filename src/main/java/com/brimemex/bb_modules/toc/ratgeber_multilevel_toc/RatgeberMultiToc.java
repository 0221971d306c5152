/*
 * Shows a multilevel table of contents that is fetched from a web service, saved to device
 * storage, and then read back from the device into a tree that RatgeberMultiTocAdapter renders.
 * onAttach takes two callbacks from the hosting activity, onCreate reads the starting expanded row
 * and list type from the arguments, and onCreateView wires everything in a fixed order. A pull to
 * refresh repeats the fetch. Tapping a leaf asks the activity to open its content, while tapping a
 * group records its position. Each onPause hands the expanded row, scroll position and list type
 * to the activity as a history piece.
 */
package com.brimemex.bb_modules.toc.ratgeber_multilevel_toc;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.RatgeberMultiTocHistoryNode;
import com.brimemex.bb_modules.toc.toclib.toc_list_lib.MultilevelListView;
import com.brimemex.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.TabBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.stiko_webservices.StikoWebserviceManager;
import com.brimemex.supporting_modules.user_account.InitMathodsInterface;
import com.brimemex.supporting_modules.utils.io.SdCardManager;
import com.brimemex.supporting_modules.utils.network.NetworkManager;
import com.brimemex.supporting_modules.utils.network.WebserviceConsumerService;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

import java.io.IOException;

public class RatgeberMultiToc extends BaseFragment implements InitMathodsInterface {
    public static final int LIST_TYPE_PATHOGEN = 0;
    private static final int LIST_TYPE_GENERAL = 1;
    private static final String ARG_LIST_TYPE = "listType";
    private static final String ARG_EXPANDED_ITEM = "expandedItem";
    /**
     * Row position to expand once the adapter is set, with -1 meaning none. Without arguments it
     * stays 0, so the first row is expanded; a tap on a group overwrites it.
     */
    private int vExpandedItem;

    /**
     * Starts as general, but every successful load in initRatgeberList switches it to pathogen,
     * whatever the arguments said.
     */
    private int listType = LIST_TYPE_GENERAL;

    private TabBehavior tabHandler;
    private MultilevelListView listRatgeber;
    private RatgeberMultiTocAdapter adapter;
    /**
     * Stays null until a fetch succeeds, and fetchRatgeberList uses that null to choose between
     * silently stopping the spinner and showing the offline error.
     */
    private MultilevelTreeView<RatgeberMultiTocBehavior.RATGEBER_NODE> RatgeberList;

    private RatgeberMultiTocBehavior behavior;

    private OnLoadFragment loadFragment;
    private ViewGroup navigationContainer;

    private GoogleAnalyticsTracker objGoogleAnalytics;
    private NetworkManager networkManager;

    private SwipeRefreshLayout swipeRefreshLayout;

    private LinearLayout tabsContainer;

    private BitmapsHolder bitmapsHolder;

    private OnSaveHistoryListener historyListener;

    public RatgeberMultiToc() {
        // Required empty public constructor
    }

    /**
     * The values go into the arguments Bundle rather than fields, so onCreate can read them back
     * when the fragment is recreated.
     */
    public static RatgeberMultiToc newInstance(int vExpandedItem, int listType) {
        RatgeberMultiToc fragment = new RatgeberMultiToc();
        Bundle args = new Bundle();
        args.putInt(ARG_EXPANDED_ITEM, vExpandedItem);
        args.putInt(ARG_LIST_TYPE, listType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            vExpandedItem = getArguments().getInt(ARG_EXPANDED_ITEM);
            listType = getArguments().getInt(ARG_LIST_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: init creates behavior and the views, and setDrawConfig sets
        // tabHandler, which initRatgeberList needs when the fetch started by setInitConfig
        // returns.
        View v = inflater.inflate(R.layout.layout_ratgeber_multi_toc, container, false);
        init(v);
        setDrawConfig();
        setInitConfig();
        setEvents();
        return v;
    }

    @Override
    public void init(View v) {
        networkManager = new NetworkManager(getActivity());
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        behavior = RatgeberMultiTocBehavior.getInstance(getActivity());
        listRatgeber = (MultilevelListView) v.findViewById(R.id.listRatgeberMtoc);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_list);
        navigationContainer = (ViewGroup) v.findViewById(R.id.navigation_bar);
        tabsContainer = (LinearLayout) v.findViewById(R.id.layout_tab_container);
        objGoogleAnalytics = new GoogleAnalyticsTracker(getActivity());

        NavigationBarFragment nvf = new NavigationBarFragment(behavior);
        nvf.getRightButtonsFragment().setExpandCollapseClickListener(new View.OnClickListener() {
            // Tracks only this button's own toggles, starting collapsed, so it can disagree with
            // groups the user expanded by tapping rows.
            private boolean expanded;

            @Override
            public void onClick(View v) {
                if (!expanded) {
                    listRatgeber.expandAll();
                    // After expanding, the button shows the collapse image in the main bar colour,
                    // and the else branch swaps back to the expand image.
                    bitmapsHolder.setBitmap(v, Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + AppCommonUI.getInstance(getActivity()).getDesignInformation().getCollapseButtonImage(AppCommonUI.getInstance(getActivity()).getDesignInformation().getMainBar().getColorCode()));
                } else {
                    listRatgeber.collapseAll();
                    bitmapsHolder.setBitmap(v, Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + AppCommonUI.getInstance(getActivity()).getDesignInformation().getExpandButtonImage(AppCommonUI.getInstance(getActivity()).getDesignInformation().getMainBar().getColorCode()));
                }
                expanded = !expanded;
            }
        });

        nvf.onCreateView(getActivity(), navigationContainer);
    }

    @Override
    public void setInitConfig() {
        fetchRatgeberList();
    }

    @Override
    public void setDrawConfig() {
        tabHandler = behavior.getTabBehavior();
        tabHandler.setTabContainer(tabsContainer);
        // The selection is applied from listType, although the tab container is then hidden.
        tabHandler.setSelection(getActivity(), listType);
        tabsContainer.setVisibility(View.GONE);
    }

    @Override
    public void setEvents() {
        listRatgeber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                RatgeberMultiTocBehavior.RATGEBER_NODE selectedItem = adapter.getItem(position);

                if (selectedItem.isLeafNode()) {
                    // A leaf passes its text, list type and tree level to the activity, which
                    // loads the content view.
                    loadFragment.onLoadFragment(Constants.VIEWID_RATGEBER_CONTENT_VIEW, selectedItem.toString(), "4", listType, selectedItem.getLevel());
                } else {
                    // A group tap only records the position, so saveInHistory and a later
                    // setRategeberList can restore that expansion.
                    vExpandedItem = position;
                }

            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchRatgeberList();
            }
        });

    }

    private void fetchRatgeberList() {
        // When offline with a list already shown, only the spinner stops. When offline before any list
        // was loaded, the connection error is shown.
        if (networkManager.isConnectedToInternet()) {

            // Posting defers the spinner until the layout has run, because setRefreshing(true)
            // called while the view is still being created may not show.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });

            // The Handler is created on the main thread, so onReceiveResult runs there and can
            // touch the views directly.
            StikoWebserviceManager.fetchRatgeberMultiTocList(behavior.getWebserviceLink(), behavior.getWebserviceParameter(), getActivity(), new ResultReceiver(new Handler()) {

                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    if (resultCode == WebserviceConsumerService.RESULT_CODE_SUCCESS) {
                        if (resultData != null) {
                            final String jsonData = resultData.getString("com.brimemex.utils.network.result.json");
                            // The fragment may have been detached while the request ran.
                            // getActivity() is then null, and nothing is written or built.
                            if (getActivity() != null) {
                                try {
                                    // A failed write is only logged, and initRatgeberList still
                                    // runs and reads whatever file is already on the device.
                                    new SdCardManager(getActivity()).writeToFile(jsonData, Constants.getRatgeberTocJsonFilePath((AppCompatActivity) getActivity()));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // The list is built from the file just written, not from jsonData
                                // itself.
                                initRatgeberList();
                            }
                        }

                        // The spinner stops on success even when resultData is null or the
                        // fragment is detached.
                        swipeRefreshLayout.setRefreshing(false);

                    } else {
                        if (resultData != null) {
                            int reason = resultData.getInt("com.brimemex.utils.network.extra.failed.reason");
                            // Reasons 1 and 2 both show the connection error, and any other reason
                            // stops the spinner silently.
                            switch (reason) {
                                case 1:
                                    Constants.showOkButtonText(CommonStringBehavior.getInstance().getInternetConnErrorMsg(), getActivity());
                                    break;
                                case 2:
                                    Constants.showOkButtonText(CommonStringBehavior.getInstance().getInternetConnErrorMsg(), getActivity());
                                    break;
                                default:
                                    break;
                            }
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        } else {
            swipeRefreshLayout.setRefreshing(false);
            if (RatgeberList == null)
                Constants.showOkButtonText(CommonStringBehavior.getInstance().getInternetConnErrorMsg(), getActivity());
        }
    }

    private void initRatgeberList() {

        // A null result leaves the list unchanged, because setRategeberList skips it.
        RatgeberList = behavior.loadRatgeberTocFromDevice();
        tabHandler.setSelection(getActivity(), LIST_TYPE_PATHOGEN);
        listType = LIST_TYPE_PATHOGEN;
        setRategeberList();
    }

    private void setRategeberList() {
        if (RatgeberList != null) {
            // Each successful load builds a new adapter over the new tree, replacing the one from
            // the previous refresh.
            adapter = new RatgeberMultiTocAdapter(getActivity(),
                    RatgeberList, behavior.getListItem(), bitmapsHolder);
            listRatgeber.setAdapter(adapter);

            // Posting lets the list take in the new adapter before expandAt runs on a row
            // position.
            if (vExpandedItem != -1)
                listRatgeber.post(new Runnable() {
                    @Override
                    public void run() {
                        listRatgeber.expandAt(vExpandedItem);
                    }
                });

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must implement both OnLoadFragment and OnSaveHistoryListener, or these
        // casts throw ClassCastException.
        loadFragment = (OnLoadFragment) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public void saveInHistory() {
        HistoryBase<RatgeberMultiTocHistoryNode> piece = new HistoryBase<>(HistoryBase.RATGEBER_MULTI_TOC);
        // Records the expanded row, the first visible row and the list type, so the list can be
        // rebuilt at the same place.
        piece.setDataNode(new RatgeberMultiTocHistoryNode(vExpandedItem, listRatgeber.getFirstVisiblePosition(), listType));

        historyListener.onSaveHistory(piece);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause saves a new history piece, including pauses caused by opening a leaf's
        // content.
        saveInHistory();
    }
}
