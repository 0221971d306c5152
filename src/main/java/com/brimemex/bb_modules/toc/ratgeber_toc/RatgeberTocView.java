package com.brimemex.bb_modules.toc.ratgeber_toc;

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
import android.widget.ListView;

import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.RatgeberTocHistoryNode;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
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
import java.util.ArrayList;

/**
 * ListView implementation to represent the RatgeberTocView in toc
 */
public class RatgeberTocView extends BaseFragment implements InitMathodsInterface{

	/**
	 * notifies application listener
	 */
	private OnLoadFragment loadFragment;

	/**
	 * behavior reference
	 */
	private RatgeberTocBehavior behavior;

	/**
	 * listview reference
	 */
	private ListView listRatgeber;

	/**
	 * view group to contain the navigation view
	 */
	private ViewGroup navigationContainer;

	/**
	 * network manager
	 */
	private NetworkManager networkManager;

	/**
	 * swipe refresh layout
	 */
	private SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * an instance of custom adapter
	 */
	private RatgeberTocAdapter adapter;

	/**
	 * a list data to be displayed in listview adapter
	 */
	private ArrayList<RatgeberTocBehavior.RatgeberNode> list;


    /**
     * notifies history listener
     */
    private OnSaveHistoryListener historyListener;

	/**
	 * an analytic instance
	 */
	private GoogleAnalyticsTracker objGoogleAnalytics;
	
	/**
	 * bitmap holder
	 */
	private BitmapsHolder bitmapsHolder;

	
	/**
	 * no args constructor represent this fragment
	 */
	public RatgeberTocView() {}
	
	
	/**
	 * creates a new instance of this fragment
	 * 
	 * @return an {@link RatgeberTocView} instance
	 */
	public static RatgeberTocView newInstance(){
		return new RatgeberTocView();
	}

	
	/**
	 * init must run first, because setInitConfig and setEvents use the views and managers it
	 * assigns.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v =  inflater.inflate(R.layout.layout_ratgeber_toc, container,false);
		
		init(v);
		
		setDrawConfig();
		
		setInitConfig();
		
		setEvents();
		
		return v;
	}
	
	
	/**
	 * initializes fields and other objects checking its existence with each invocation of this method
	 * 
	 * @param v the inflated layout of this fragment
	 */
	@Override
	public void init(View v) {
		//init bitmap holder
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		//init google analytics
		objGoogleAnalytics = new GoogleAnalyticsTracker(getActivity());
		//init ratgeber-behavior
		behavior = RatgeberTocBehavior.getInstance(getActivity());
		//init network manager
		networkManager = new NetworkManager(getActivity());

		//inits views
		listRatgeber = (ListView) v.findViewById(R.id.listRatgeber);
		navigationContainer = (ViewGroup) v.findViewById(R.id.navigation_bar);
		swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_list);

		//inits nagivation-view
		NavigationBarFragment navigationBarFragment = new NavigationBarFragment(behavior);
		// The navigation bar's view is built straight into the navigation_bar container.
		navigationBarFragment.onCreateView(getActivity(), navigationContainer);
	}

	
	@Override
	public void setInitConfig() {
	    //fetches ratgeber-toc from webservice
		fetchRatgeberToc();

	}

	@Override
	public void setDrawConfig() {}

	@Override
	public void setEvents() {
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				swipeRefreshLayout.setRefreshing(true);
				fetchRatgeberToc();
			}
		});
		if (objGoogleAnalytics.isOn()) {
			objGoogleAnalytics.catchOnLoadedViewScreen(behavior.getTitle());
		}
		listRatgeber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,  int position, long id){
				// The adapter is set here, since rows exist only after initRatgeberList has
				// created one.
				RatgeberTocBehavior.RatgeberNode node = adapter.getItem(position);
				loadFragment.onLoadFragment(Constants.VIEWID_RATGEBER_CONTENT_VIEW, node.getNumTree(), node.getGuidelineId());
			}
		});
	}
	
	
	/**
	 *  fetches ratgeber toc from webservice
	 */
	private void fetchRatgeberToc(){
		if(networkManager.isConnectedToInternet()){
			// Posted so the indicator is switched on once the layout has been attached and laid
			// out.
			swipeRefreshLayout.post(new Runnable() {
				@Override
				public void run() {
					swipeRefreshLayout.setRefreshing(true);
				}
			});
			StikoWebserviceManager.fetchRatgeberList(behavior.getWebserviceLink(), behavior.getWebserviceParameter(),
					getActivity(), new ResultReceiver(new Handler()) {
				@Override
				protected void onReceiveResult(int resultCode, Bundle resultData) {
					// On result code 1 the JSON is first written to the device file, then the list
					// is rebuilt from that file. The shown list therefore always comes from the
					// stored copy. If the write fails, whatever file was already there is read.
					if(resultCode == WebserviceConsumerService.RESULT_CODE_SUCCESS){
						if(resultData != null){
							String jsonData = resultData.getString("com.brimemex.utils.network.result.json");
							// getActivity() is null when the fragment was detached before the
							// result arrived. In that case nothing is written and the list is not rebuilt.
							if(getActivity() != null){
								try {
									new SdCardManager(getActivity()).writeToFile(jsonData, Constants.getRatgeberTocJsonFilePath((AppCompatActivity) getActivity()));
								} catch (IOException e) {
									e.printStackTrace();
								}
								initRatgeberList();
							}
							swipeRefreshLayout.setRefreshing(false);
						}
					}

					else{
						if(resultData != null){
							// Reasons 1 and 2 both show the connection error message. Any other
							// reason shows nothing.
							switch(resultData.getInt("com.brimemex.utils.network.extra.failed.reason")){
								case 1:
									Constants.showOkButtonText(CommonStringBehavior.getInstance().getInternetConnErrorMsg(), getActivity());
									break;
								case 2:
									Constants.showOkButtonText(CommonStringBehavior.getInstance().getInternetConnErrorMsg(), getActivity());
								default:
							}
						}
						swipeRefreshLayout.setRefreshing(false);
					}
				}
			});
		}else{
			// list is set only by initRatgeberList, which runs only after a successful fetch. So
			// going offline before any fetch always shows the message and leaves the list empty.
			if(list == null){
				Constants.showOkButtonText(CommonStringBehavior.getInstance().getInternetConnErrorMsg(), getActivity());
			}
			swipeRefreshLayout.setRefreshing(false);
		}
	}
	
	/**
	 * inits RatgeberTocView list view with data.
	 */
	private void initRatgeberList(){
		list = behavior.loadFAQTocFromDevice();
		if(list != null){
			adapter =new RatgeberTocAdapter(getActivity(), list, behavior.getListItem()[0], bitmapsHolder);
			listRatgeber.setAdapter(adapter);
		}
	}
	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement both OnLoadFragment and OnSaveHistoryListener, or these
		// casts throw ClassCastException.
		loadFragment = (OnLoadFragment) activity;
        historyListener = (OnSaveHistoryListener) activity;
	}


    /**
     * Records the first visible row position of the list as a history piece.
     */
    @Override
    public void saveInHistory() {
        // build the history piece
        HistoryBase<RatgeberTocHistoryNode> piece = new HistoryBase<>(HistoryBase.RATGEBER_TOC);

        // build the data node to save it in history
        piece.setDataNode(new RatgeberTocHistoryNode(listRatgeber.getFirstVisiblePosition()));

        // save it in history
        historyListener.onSaveHistory(piece);
    }

    @Override
    public void onPause() {
        // Runs on every pause, so each pause adds another history save.
        super.onPause();

        saveInHistory();
    }
}
