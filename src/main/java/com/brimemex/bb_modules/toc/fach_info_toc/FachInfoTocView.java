package com.brimemex.bb_modules.toc.fach_info_toc;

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
import com.brimemex.bb_modules.history.pieces.FachInfoTocHistoryNode;
import com.brimemex.bb_modules.toc.toclib.toc_list_lib.MultilevelListView;
import com.brimemex.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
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
import com.brimemex.supporting_modules.views.NavigationBarFragment;

import java.io.File;
import java.io.IOException;

/**
 * Fachinformation table of contents on two tabs: the trade names, and the pathogens that open
 * into their products. The list is read from the copy on the device and refreshed from the web
 * service; an entry opens its information (view 5006).
 */
public class FachInfoTocView extends BaseFragment implements InitMathodsInterface {

    public static final int LIST_TYPE_TRADE_NAME = 0;
    public static final int LIST_TYPE_PATHOGEN = 1;
    private static final String ARG_EXPANDED_ITEM = "expandedItem";
    private static final String ARG_LIST_TYPE = "listType";

    /**
     * Position of the pathogen opened last, or -1.
     */
    private int expandedItem = -1;
    private int listType = LIST_TYPE_TRADE_NAME;

    private FachInfoTocBehavior behavior;
    private TabBehavior tabHandler;
    private MultilevelListView listFachInfo;
    private FachInfoAdapter adapter;
    private ViewGroup navigationContainer;
    private ViewGroup tabsContainer;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NetworkManager networkManager;
    private BitmapsHolder bitmapsHolder;
    private OnLoadFragment loadFragment;
    private OnSaveHistoryListener historyListener;

    public FachInfoTocView() {
    }

    public static FachInfoTocView newInstance(int listType, int expandedItem) {
        FachInfoTocView fragment = new FachInfoTocView();
        Bundle args = new Bundle();
        args.putInt(ARG_EXPANDED_ITEM, expandedItem);
        args.putInt(ARG_LIST_TYPE, listType);
        fragment.setArguments(args);
        return fragment;
    }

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
        View v = inflater.inflate(R.layout.layout_fach_info_toc, container, false);
        init(v);
        setDrawConfig();
        setInitConfig();
        setEvents();
        return v;
    }

    @Override
    public void init(View v) {
        behavior = FachInfoTocBehavior.getInstance(getActivity());
        networkManager = new NetworkManager(getActivity());
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        listFachInfo = (MultilevelListView) v.findViewById(R.id.listFachInfoToc);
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
        showList();
        fetchList();
    }

    @Override
    public void setEvents() {
        listFachInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FachInfoTocBehavior.FachInfoTocNode node = adapter.getItem(position);
                if (node.isLeafNode()) {
                    loadFragment.onLoadFragment(5006, node.toString(), FachInfoTocBehavior.FACH_INFO_GUIDELINE_ID, listType);
                } else {
                    expandedItem = position;
                }
            }
        });
        tabHandler.setClickListeners(LIST_TYPE_TRADE_NAME, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchList(LIST_TYPE_TRADE_NAME);
            }
        });
        tabHandler.setClickListeners(LIST_TYPE_PATHOGEN, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchList(LIST_TYPE_PATHOGEN);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchList();
            }
        });
    }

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
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        return listType == LIST_TYPE_PATHOGEN ? Constants.getPathogenFachInfoJsonFilePath(activity) : Constants.getTradeNameFachInfoJsonFilePath(activity);
    }

    /**
     * Asks the web service for the list of the current tab and stores it on the device. Offline,
     * the connection message is shown only when there is no list to show.
     */
    private void fetchList() {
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
        final int requestedType = listType;
        StikoWebserviceManager.fetchFachInfoList(behavior.getWebserviceLink(), behavior.getWebserviceParameter(),
                behavior.getWebserviceParameterConstants()[requestedType], getActivity(), new ResultReceiver(new Handler()) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        swipeRefreshLayout.setRefreshing(false);
                        if (getActivity() == null || requestedType != listType) {
                            return;
                        }
                        if (resultCode == 1 && resultData != null) {
                            try {
                                new SdCardManager(getActivity()).writeToFile(resultData.getString("com.brimemex.utils.network.result.json"), getListFilePath());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            showList();
                        } else if (resultCode != 1 && adapter == null) {
                            Constants.showOkButtonText(CommonStringBehavior.getInstance().getInternetConnErrorMsg(), getActivity());
                        }
                    }
                });
    }

    /**
     * Shows the list stored on the device for the current tab, with the last opened pathogen open
     * again.
     */
    private void showList() {
        if (!new File(getListFilePath()).exists()) {
            return;
        }
        MultilevelTreeView<FachInfoTocBehavior.FachInfoTocNode> tree = listType == LIST_TYPE_PATHOGEN
                ? behavior.loadPathogenFachInfoTocFromDevice() : behavior.loadTradeNameFachInfoTocFromDevice();
        adapter = new FachInfoAdapter(getActivity(), tree, behavior.getListItem(), bitmapsHolder);
        listFachInfo.setAdapter(adapter);
        if (expandedItem != -1) {
            listFachInfo.post(new Runnable() {
                @Override
                public void run() {
                    listFachInfo.expandAt(expandedItem);
                }
            });
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        loadFragment = (OnLoadFragment) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public void saveInHistory() {
        HistoryBase<FachInfoTocHistoryNode> piece = new HistoryBase<>(151);
        piece.setDataNode(new FachInfoTocHistoryNode(expandedItem, listType));
        historyListener.onSaveHistory(piece);
    }

    @Override
    public void onPause() {
        super.onPause();
        saveInHistory();
    }
}
