package com.brimemex.bb_modules.toc.faq_toc;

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
import com.brimemex.bb_modules.history.pieces.FAQTocHistoryNode;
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
 * FAQ table of contents: subject areas that open into their questions, on two tabs (pathogen and
 * general FAQs). The list is read from the copy on the device and refreshed from the web service;
 * a question opens its answer (view 5005).
 */
public class FAQTocView extends BaseFragment implements InitMathodsInterface {

    public static final int LIST_TYPE_PATHOGEN = 0;
    public static final int LIST_TYPE_GENERAL = 1;
    private static final String ARG_EXPANDED_ITEM = "expandedItem";
    private static final String ARG_LIST_TYPE = "listType";

    /**
     * Position of the subject area opened last, or -1.
     */
    private int expandedItem = -1;
    private int listType = LIST_TYPE_PATHOGEN;

    private FAQTocBehavior behavior;
    private TabBehavior tabHandler;
    private MultilevelListView listFAQ;
    private FAQAdapter adapter;
    private ViewGroup navigationContainer;
    private ViewGroup tabsContainer;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NetworkManager networkManager;
    private BitmapsHolder bitmapsHolder;
    private OnLoadFragment loadFragment;
    private OnSaveHistoryListener historyListener;

    public FAQTocView() {
    }

    public static FAQTocView newInstance(int expandedItem, int listType) {
        FAQTocView fragment = new FAQTocView();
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
        View v = inflater.inflate(R.layout.layout_faq_toc, container, false);
        init(v);
        setDrawConfig();
        setInitConfig();
        setEvents();
        return v;
    }

    @Override
    public void init(View v) {
        behavior = FAQTocBehavior.getInstance(getActivity());
        networkManager = new NetworkManager(getActivity());
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        listFAQ = (MultilevelListView) v.findViewById(R.id.listFAQToc);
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
        listFAQ.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FAQTocBehavior.FAQNode node = adapter.getItem(position);
                if (node.isLeafNode()) {
                    loadFragment.onLoadFragment(5005, node.toString(), FAQTocBehavior.FAQ_GUIDELINE_ID, listType);
                } else {
                    expandedItem = position;
                }
            }
        });
        tabHandler.setClickListeners(LIST_TYPE_PATHOGEN, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchList(LIST_TYPE_PATHOGEN);
            }
        });
        tabHandler.setClickListeners(LIST_TYPE_GENERAL, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchList(LIST_TYPE_GENERAL);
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
        return listType == LIST_TYPE_GENERAL ? Constants.getFAQsGeneralJsonFilePath(activity) : Constants.getFAQsPathogenJsonFilePath(activity);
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
        StikoWebserviceManager.fetchFAQList(behavior.getWebserviceLink(), behavior.getWebserviceParameter(),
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
     * Shows the list stored on the device for the current tab, with the last opened subject area
     * open again.
     */
    private void showList() {
        if (!new File(getListFilePath()).exists()) {
            return;
        }
        MultilevelTreeView<FAQTocBehavior.FAQNode> tree = listType == LIST_TYPE_GENERAL
                ? behavior.loadFAQGeneralTocFromDevice() : behavior.loadFAQPathogenTocFromDevice();
        adapter = new FAQAdapter(getActivity(), tree, behavior.getListItem(), bitmapsHolder);
        listFAQ.setAdapter(adapter);
        if (expandedItem != -1) {
            listFAQ.post(new Runnable() {
                @Override
                public void run() {
                    listFAQ.expandAt(expandedItem);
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
        HistoryBase<FAQTocHistoryNode> piece = new HistoryBase<>(149);
        piece.setDataNode(new FAQTocHistoryNode(expandedItem, listType));
        historyListener.onSaveHistory(piece);
    }

    @Override
    public void onPause() {
        super.onPause();
        saveInHistory();
    }
}
