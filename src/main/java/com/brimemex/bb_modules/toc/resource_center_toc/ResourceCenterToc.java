package com.brimemex.bb_modules.toc.resource_center_toc;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.RCenterTocHistoryNode;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.user_account.InitMathodsInterface;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

import java.util.ArrayList;

/**
 * This class is responsible for the design and logic of the the list of files available in the resources center
 * section of the app.
 */
public class ResourceCenterToc extends BaseFragment implements InitMathodsInterface {
    ////////////////////////
    //// LISTENERS ////
    ///////////////////////
    private OnLoadFragment loadFragment;//listener to perform navigation
    private OnSaveHistoryListener historyListener;//listener to save scroll position in history stack

    /////////////////////////
    //// PROPERTIES ////
    ////////////////////////
    private ArrayList<ResourceCenterTocBehavior.RCenterNode> list;//list of resource center nodes
    private ListView listRCenter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ResourceCenterTocBehavior behavior;//loads berhavior saved in assets
    private ResourceCenterTocAdapter adapter;//adapter of resource center items
    private ViewGroup navigationContainer; //navigation bar container
    private GoogleAnalyticsTracker objGoogleAnalytics;
    private BitmapsHolder bitmapsHolder;//object loader of bitmaps from assets

    ////////////////////////
    //// CONSTRUCTOR ////
    ///////////////////////

    /**
     * Constructs a ResourceCenterToc.
     */
    public ResourceCenterToc() {

    }

    /**
     * Initializes page
     *
     * @return new instance of ResourceCenterToc
     */
    public static ResourceCenterToc newInstance() {
        return new ResourceCenterToc();
    }

    //////////////////////////////////
    //// Callback Component Methods ////
    ////////////////////////////////////
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        /** Inflating the layout for this fragment **/
        View v = inflater.inflate(R.layout.layout_rcenter_toc, container, false);

        /** Initializing objects **/
        init(v);

        /** Setting up initial configurations **/
        setDrawConfig();
        // Order matters: init() must run first, because setInitConfig() and setEvents() use the
        // views and behavior it assigns.
        setInitConfig();
        setEvents();
        return v;
    }

    /**
     * Initializes objects an variables belonging to the class state
     *
     * @param view fragment graphic object instance
     */
    @Override
    public void init(View view) {
        // This runs from onCreateView, after onAttach, so getActivity() refers to the attached
        // host here.
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        objGoogleAnalytics = new GoogleAnalyticsTracker(getActivity());
        // This is a shared singleton. Only the first call builds it from
        // Constants.BehaviouralAppModuleObject; later calls return that same object and ignore the
        // context passed.
        behavior = ResourceCenterTocBehavior.getInstance(getActivity());
        listRCenter = (ListView) view.findViewById(R.id.listRCenter);
        navigationContainer = (ViewGroup) view.findViewById(R.id.navigation_bar);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_list);

        // initializing the navigation bar fragment
        NavigationBarFragment navigationBarFragment = new NavigationBarFragment(behavior);
        // The navigation bar draws itself into navigationContainer, and the fragment object is not
        // kept after this call.
        navigationBarFragment.onCreateView(getActivity(), navigationContainer);
    }

    /**
     * Sets initial configurations
     */
    @Override
    public void setInitConfig() {
        initResourceCenterList();
    }

    @Override
    public void setDrawConfig() {

    }

    /**
     * Sets up the refresh and item click listeners and reports the screen to analytics.
     */
    @Override
    public void setEvents() {
        //Implementing swipe refresh layout
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull only hides the spinner; the list is not reloaded.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
        // The screen is reported once per view creation, and only while tracking is on.
        if (objGoogleAnalytics.isOn()) {
            objGoogleAnalytics.catchOnLoadedViewScreen(behavior.getTitle());
        }
        listRCenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks can only arrive when an adapter was set, so adapter is non-null here.
                ResourceCenterTocBehavior.RCenterNode node = adapter.getItem(position);

                // The file path is the resource-center PDF folder followed by the node's html
                // page, which holds the item's itemContentID from the JSON. 5007 is passed through
                // unchanged.
                loadFragment.onLoadFragment(Constants.VIEWID_RESOURCE_CENTER_CONTENT_VIEW, behavior.getTitle(), node.getNameTree(),
                        Constants.getResourcesCenterPDFFilePath((AppCompatActivity) getActivity()) + node.getHtmlPage());
            }
        });
    }

    private void initResourceCenterList() {
        // With the shown behavior this list is never null; an empty item array gives an empty
        // ListView.
        list = behavior.loadRCenterToc();
        if (list != null) {
            // Of the two styles the behavior builds, only the first one is used for every row.
            adapter = new ResourceCenterTocAdapter(getActivity(), list, behavior.getListItem()[0], bitmapsHolder);
            listRCenter.setAdapter(adapter);
        }
    }

    /**
     * This family of methods attach listeners and safely save information in
     * history stack
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both OnLoadFragment and OnSaveHistoryListener,
        // otherwise these casts throw ClassCastException on attach.
        this.loadFragment = (OnLoadFragment) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public void saveInHistory() {
        // The history piece records only the first visible row index, so the scroll position can
        // be restored later.
        HistoryBase<RCenterTocHistoryNode> piece = new HistoryBase<RCenterTocHistoryNode>(HistoryBase.RESOURCE_CENTER_TOC);
        RCenterTocHistoryNode dataNode = new RCenterTocHistoryNode(listRCenter.getFirstVisiblePosition());
        piece.setDataNode(dataNode);
        historyListener.onSaveHistory(piece);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause records the current scroll position whenever the user leaves this
        // screen.
        saveInHistory();
    }

}
