/*
 * Base fragment for the two-tab table of contents screens; five abstract hooks let a subclass pick
 * its behaviour, list file, list loader, web service call and history node. Only showList sets the
 * adapter, and always from the list file on the device; fetchList asks the web service for the
 * current tab, writes the reply to that file and calls showList again. Opening the screen and
 * switching tabs show the stored copy and then fetch, pulling to refresh only fetches, and each
 * pause saves the open header and tab to the history.
 */
package com.brimemex.bb_modules.toc;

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

import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.TabbedTocHistoryNode;
import com.brimemex.bb_modules.toc.toclib.toc_list_lib.MultilevelListAdaptor;
import com.brimemex.bb_modules.toc.toclib.toc_list_lib.MultilevelListView;
import com.brimemex.bb_modules.toc.toclib.toc_list_lib.TocListNode;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.TabBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.user_account.InitMathodsInterface;
import com.brimemex.supporting_modules.utils.io.SdCardManager;
import com.brimemex.supporting_modules.utils.network.NetworkManager;
import com.brimemex.supporting_modules.utils.network.WebserviceConsumerService;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

import java.io.File;
import java.io.IOException;

/**
 * Table of contents on two tabs (list types 0 and 1), each a multilevel list. The list is read
 * from the copy on the device and refreshed from the web service; a leaf opens its page, a header
 * is remembered as the expanded item for the history. The subclass names its behaviour, files,
 * web service call and history entry.
 */
public abstract class TabbedTocView<B extends HeaderBehavior, N extends TocListNode> extends BaseFragment implements InitMathodsInterface {

    private static final String ARG_EXPANDED_ITEM = "expandedItem";
    private static final String ARG_LIST_TYPE = "listType";

    private final int layoutId;
    private final int listId;
    private final int pageViewId;
    private final String guidelineId;
    private final int historyType;

    /**
     * Position of the header opened last, or -1.
     */
    private int expandedItem = -1;
    /**
     * 0 or 1, the tab and list shown; subclasses also use it as an index into the web service
     * parameter constants.
     */
    private int listType = 0;

    protected B behavior;
    private TabBehavior tabHandler;
    private MultilevelListView tocList;
    /**
     * Null while the current tab has no list file; fetchList shows the connection error only in
     * that case.
     */
    private MultilevelListAdaptor<N> adapter;
    private ViewGroup navigationContainer;
    private ViewGroup tabsContainer;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NetworkManager networkManager;
    private BitmapsHolder bitmapsHolder;
    private OnLoadFragment loadFragment;
    private OnSaveHistoryListener historyListener;

    /**
     * A leaf opens view pageViewId with its text, the guideline id and the list type.
     */
    protected TabbedTocView(int layoutId, int listId, int pageViewId, String guidelineId, int historyType) {
        this.layoutId = layoutId;
        this.listId = listId;
        this.pageViewId = pageViewId;
        this.guidelineId = guidelineId;
        this.historyType = historyType;
    }

    /**
     * Stores expandedItem and listType for onCreate to read back; a fragment without arguments
     * starts on tab 0 with no header open.
     */
    protected static <T extends TabbedTocView<?, ?>> T withArguments(T fragment, int expandedItem, int listType) {
        Bundle args = new Bundle();
        args.putInt(ARG_EXPANDED_ITEM, expandedItem);
        args.putInt(ARG_LIST_TYPE, listType);
        fragment.setArguments(args);
        return fragment;
    }

    protected abstract B loadBehavior();

    protected abstract String getListFilePath(AppCompatActivity activity, int listType);

    /**
     * The adapter over the list of this type stored on the device.
     */
    protected abstract MultilevelListAdaptor<N> loadList(int listType, BitmapsHolder bitmapsHolder);

    /**
     * Asks the web service for the list of this type; the reply goes to receiver.
     */
    protected abstract void requestList(int listType, ResultReceiver receiver);

    protected abstract TabbedTocHistoryNode createHistoryNode(int expandedItem, int listType);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            expandedItem = getArguments().getInt(ARG_EXPANDED_ITEM);
            listType = getArguments().getInt(ARG_LIST_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(layoutId, container, false);
        // The order matters: init loads the behaviour and finds the views, setDrawConfig needs the
        // behaviour's tab handler, and setEvents registers listeners on the tab handler and on
        // views set by the two steps before.
        init(v);
        setDrawConfig();
        setInitConfig();
        setEvents();
        return v;
    }

    @Override
    public void init(View v) {
        // Loaded first because the navigation bar below, setDrawConfig and the subclass hooks
        // loadList and requestList all read behavior.
        behavior = loadBehavior();
        networkManager = new NetworkManager(getActivity());
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        tocList = (MultilevelListView) v.findViewById(listId);
        navigationContainer = (ViewGroup) v.findViewById(R.id.navigation_bar);
        tabsContainer = (ViewGroup) v.findViewById(R.id.layout_tab_container);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_list);
        new NavigationBarFragment(behavior).onCreateView(getActivity(), navigationContainer);
    }

    @Override
    public void setDrawConfig() {
        tabHandler = behavior.getTabBehavior();
        tabHandler.setTabContainer(tabsContainer);
        tabHandler.setSelection(getActivity(), listType);
    }

    @Override
    public void setInitConfig() {
        // The stored copy is shown first so the screen has content offline or while the request
        // runs.
        showList();
        fetchList();
    }

    @Override
    public void setEvents() {
        tocList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                N node = adapter.getItem(position);
                if (node.isLeafNode()) {
                    // The receiver gets the view id, the node's toString text, the guideline id
                    // and the current tab.
                    loadFragment.onLoadFragment(pageViewId, node.toString(), guidelineId, listType);
                } else {
                    // A header click opens no page; its position is only kept so showList can
                    // expand it again and saveInHistory can record it.
                    expandedItem = position;
                }
            }
        });
        for (int tab = 0; tab < 2; tab++) {
            final int type = tab;
            tabHandler.setClickListeners(type, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchList(type);
                }
            });
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchList();
            }
        });
    }

    /**
     * Clicking the tab already shown does nothing. Another tab resets expandedItem, since the
     * position belongs to the old list, then shows that tab's stored copy and fetches it.
     */
    private void switchList(int type) {
        if (listType != type) {
            listType = type;
            expandedItem = -1;
            tabHandler.setSelection(getActivity(), listType);
            showList();
            fetchList();
        }
    }

    private String getListFilePath() {
        return getListFilePath((AppCompatActivity) getActivity(), listType);
    }

    /**
     * Asks the web service for the list of the current tab and stores it on the device. Offline,
     * the connection message is shown only when there is no list to show.
     */
    private void fetchList() {
        // Offline, the spinner is stopped and the error is shown only when no list is on screen,
        // so a pull to refresh over a stored list fails quietly.
        if (!networkManager.isConnectedToInternet()) {
            swipeRefreshLayout.setRefreshing(false);
            if (adapter == null) {
                Constants.showOkButtonText(CommonStringBehavior.getInstance().getInternetConnErrorMsg(), getActivity());
            }
            return;
        }
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        // The tab is captured so a late reply can be recognised: request tab 0, switch to tab 1
        // before it answers, and the reply arrives with requestedType 0 and listType 1, so it is
        // dropped instead of writing tab 0's data into tab 1's file.
        final int requestedType = listType;
        // A Handler made with no arguments uses the calling thread's looper, so the result is
        // handled on the thread that called fetchList.
        requestList(requestedType, new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                swipeRefreshLayout.setRefreshing(false);
                // After detachment getActivity is null, and both the file path and the dialog need
                // the activity.
                if (getActivity() == null || requestedType != listType) {
                    return;
                }
                // On success the JSON under the result key replaces the tab's file; a failed write
                // is only printed, and showList then reads whatever file is there.
                if (resultCode == WebserviceConsumerService.RESULT_CODE_SUCCESS && resultData != null) {
                    try {
                        new SdCardManager(getActivity()).writeToFile(resultData.getString("com.brimemex.utils.network.result.json"), getListFilePath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    showList();
                } else if (resultCode != WebserviceConsumerService.RESULT_CODE_SUCCESS && adapter == null) {
                    Constants.showOkButtonText(CommonStringBehavior.getInstance().getInternetConnErrorMsg(), getActivity());
                }
            }
        });
    }

    /**
     * Shows the list stored on the device for the current tab, with the header opened last open
     * again.
     */
    private void showList() {
        // Without a file the old adapter is removed, so after a tab switch the other tab's list
        // does not stay on screen.
        if (!new File(getListFilePath()).exists()) {
            if (adapter != null) {
                adapter = null;
                tocList.setAdapter(null);
            }
            return;
        }
        adapter = loadList(listType, bitmapsHolder);
        tocList.setAdapter(adapter);
        // Expanding is posted to the list's message queue so it runs after the current pass, once
        // the new adapter is set.
        if (expandedItem != -1) {
            tocList.post(new Runnable() {
                @Override
                public void run() {
                    tocList.expandAt(expandedItem);
                }
            });
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both OnLoadFragment and OnSaveHistoryListener;
        // otherwise these casts throw ClassCastException.
        loadFragment = (OnLoadFragment) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public void saveInHistory() {
        HistoryBase<TabbedTocHistoryNode> piece = new HistoryBase<>(historyType);
        piece.setDataNode(createHistoryNode(expandedItem, listType));
        historyListener.onSaveHistory(piece);
    }

    @Override
    public void onPause() {
        super.onPause();
        saveInHistory();
    }
}
