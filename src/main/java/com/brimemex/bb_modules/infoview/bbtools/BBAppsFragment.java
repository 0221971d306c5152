/*
 * Shows an expandable list of app groups that loads in the background, and opens the tapped app or
 * its store page. onCreateView styles the header and sub-header, starts a LoadBBApps task through
 * refreshList, and wires the refresh, group and child listeners. The task later calls
 * setBBToolData, which fills the list and re-expands saved groups. The child arrays kept from that
 * call are what the click handler reads. The expanded-group list is shared with the task, so
 * saveInHistory records the groups the user opened. Analytics state is sent when the view is
 * built, and an event is sent on each child tap.
 */
package com.brimemex.bb_modules.infoview.bbtools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.brimemex.bb_modules.infoview.extra.NetworkManager;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class BBAppsFragment extends BaseFragment implements GetDataInterface {
	/**
	 * Argument key under which a saved list of expanded group positions comes back in; refreshList
	 * hands that list to the loader.
	 */
	public static final String ExpandedItem = "ExpandedItem";
	private ExpandableListView expandableTools;
	/**
	 * Child titles and links indexed [group][child], as handed over by setBBToolData; a child
	 * click reads both at the same position.
	 */
	private String[][] bbToolChild, bbToolChildLink;
	private LinearLayout lltoolsloading, subHeaderLayout;
	/**
	 * Package id of the last tapped child, also used to build the store page link when launching
	 * fails.
	 */
	private String bbappsnews_link;
	/**
	 * Host activity cast in onAttach; it receives the history piece built in saveInHistory.
	 */
	private OnSaveHistoryListener historyListener;
	/**
	 * Loader started by the latest refreshList call; its expanded-group list is the one saved in
	 * history.
	 */
	private LoadBBApps loadBBApps;
	int deviceType;
	private BBAppsBehaviour behavior;
	private ResourceNotFoundOrCorruptListener resourceNotfoundListener;

	// adobe
	private AdobeLogDataItem adobeLogDataItem;

	private AdobeAnalyticsTracker adobeAnalyticsTracker;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * Group positions currently expanded; setBBToolData sets it to the loader's own list, so
	 * toggles made here are seen by saveInHistory.
	 */
	private ArrayList<Integer> expandedItem;

	private void initialiseView(View v) {
		refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refreshLayout);
		lltoolsloading = (LinearLayout) v.findViewById(R.id.lltoolsloading);
		subHeaderLayout = (LinearLayout) v.findViewById(R.id.subHeaderLayout);
		expandableTools = (ExpandableListView) v.findViewById(R.id.expandblelistTools);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.ll_bbtools, container, false);
		initialiseView(v);
		refreshLayout.setColorSchemeColors(Color.RED, Color.CYAN, Color.YELLOW, Color.BLUE);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The reload starts 2000 ms after the pull gesture; meanwhile the loading view
				// replaces the list until setBBToolData swaps them back.
				refreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						lltoolsloading.setVisibility(View.VISIBLE);
						expandableTools.setVisibility(View.GONE);
						// refreshList always returns true, so the spinner stops as soon as the new
						// load starts rather than when its data arrives.
						Boolean doneRefresh = refreshList(v);
						if (doneRefresh && refreshLayout.isRefreshing()) {
							refreshLayout.setRefreshing(false);
						}
					}
				}, 2000);
			}
		});

		lltoolsloading.setVisibility(View.VISIBLE);
		// behavior must be set before the header setup and refreshList, since both the headers and
		// setBBToolData read it.
		behavior = BBAppsBehaviour.getInstance(getActivity());
		setNavigationBarFragment(v);
		setSubHeader(v);
		refreshList(v);
		setBackgroundImage(behavior.getBgImage(getResources().getConfiguration().orientation));

		expandableTools.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// remember which groups are expanded
				if (!expandedItem.contains(groupPosition)) {
					expandedItem.add(groupPosition);
				} else {
					// The cast to Integer makes remove drop the matching value, not the element at
					// that index; e.g. with [3, 1], a second tap on group 1 leaves [3].
					expandedItem.remove((Integer) groupPosition);
				}
				// Returning false lets the list perform its own expand or collapse.
				return false;
			}
		});

		expandableTools.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			@SuppressLint("CommitTransaction")
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				NetworkManager networkManager = new NetworkManager(getActivity());
				if (networkManager.isConnected()) {
					try {
						// check if url is available else create custom message
						bbappsnews_link = bbToolChildLink[groupPosition][childPosition];
						if (groupPosition == 0) {
							bbappsnews_link = bbToolChild[groupPosition][childPosition];

							// Group 0 takes the package id from the child title after its last
							// '#', e.g. "Title#com.example.app" gives "com.example.app"; with no
							// '#', lastIndexOf gives -1 and the whole title is used.
							bbappsnews_link = bbappsnews_link.substring(bbappsnews_link.lastIndexOf("#") + 1, bbappsnews_link.length());

						}

						if (bbappsnews_link == null) {
							CommonStringBehavior common = CommonStringBehavior.getInstance();
							MessageAlertDialog dialog = new MessageAlertDialog(common.getBbiThisProduct(), new Callback() {

								@Override
								public Object callback(Object... params) {
									return null;
								}
							});

							dialog.setPositiveButtonText(common.getOkButtonTitle());
							dialog.show(getActivity().getFragmentManager().beginTransaction(), "", true);
							return false;
						}

						// Any exception while resolving or starting the launch intent falls to the
						// catch, which opens the store details page for the same id.
						startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(bbappsnews_link));

					} catch (Exception e) {

						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + bbappsnews_link)));

					}

					// Logged only when an analytics entry exists for this view; the event name is
					// the entry's event name followed by the tapped child title.
					if (adobeLogDataItem != null) {
						HashMap<String, Object> mapping = new HashMap<String, Object>();
						mapping.put("@pageType", adobeLogDataItem.getCategoryName());
						mapping.put("@section", adobeLogDataItem.getCategoryName());

						if (adobeAnalyticsTracker.isOn() && AdobeAnalyticsBehaviour.getInstance().isAdobeAnalyticsEventTrackingEnabled()) {
							adobeAnalyticsTracker.sendAnalyticsEvent((adobeLogDataItem.getEventName() + bbToolChild[groupPosition][childPosition]), mapping);
						}
					}

				} else {
					// Without a connection no launch is tried; only the connection error dialog is
					// shown.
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

				return false;
			}
		});

		// adobe
		adobeAnalyticsTracker = new AdobeAnalyticsTracker(getActivity());
		// Looked up by this view's id; a null result turns off both the start-state logging and
		// the click logging.
		adobeLogDataItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(Constants.VIEWID_BBAPPS));
		// to log on start
		if (adobeAnalyticsTracker.isOn()) {
			sendAdobeAnalyticsForOnStartBBApps();

		}

		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement OnSaveHistoryListener, otherwise this cast throws.
		historyListener = (OnSaveHistoryListener) activity;

	}

	/**
	 * to send logs on entry of bbtools fragment
	 */
	private void sendAdobeAnalyticsForOnStartBBApps() {
		if (adobeLogDataItem != null) {
			HashMap<String, Object> hashMapProperties = new HashMap<String, Object>();
			hashMapProperties.put("@pageType", adobeLogDataItem.getCategoryName());
			hashMapProperties.put("@section", adobeLogDataItem.getCategoryName());
			if (adobeAnalyticsTracker.isOn()) {
				adobeAnalyticsTracker.sendAnalyticsState(adobeLogDataItem.getViewName(), hashMapProperties);
			}
		}
	}

	private void setNavigationBarFragment(View v) {
		NavigationBarFragment navigationBar = new NavigationBarFragment(behavior);
		navigationBar.onCreateView(getActivity(), v, R.id.bbtools_header);
		// Appends a fixed store suffix to the configured title before styling the title view.
		behavior.getNavigationBarTitle().setText(behavior.getNavigationBarTitle().getText() + " Google Play").apply(getActivity(), navigationBar.getTitleView());
	}

	private void setSubHeader(View v) {
		TextView bbToolSubHeaderTextView = (TextView) v.findViewById(R.id.bbtoolsubheader);
		TextViewBehavior subHeaderBehaviour = behavior.getSubHeaderBehavior();
		subHeaderLayout.setBackgroundColor(Color.parseColor(subHeaderBehaviour.getBgColorBackground()));
		behavior.getSubHeaderBehavior().apply(getActivity(), bbToolSubHeaderTextView);
		// The sub-header gets the same suffix as the navigation title.
		String headerText = subHeaderBehaviour.getText() + " Google Play";
		bbToolSubHeaderTextView.setText(headerText);
	}

	/**
	 * Starts a new loader on each call, passing device type 0 and any expanded groups found in the
	 * arguments; the result is always true.
	 */
	private boolean refreshList(final View v) {
		loadBBApps = new LoadBBApps(this, getActivity(), 0);
		Bundle bundle = getArguments();
		if (bundle != null) {
			loadBBApps.setExpandedItem(getArguments().getIntegerArrayList(ExpandedItem));
		}
		loadBBApps.execute();
		return true;
	}

	@Override
	public void setBBToolData(String[][] bbToolChild, String[][] bbToolChildLink, String[] bbToolParents, String[][] bbToolIcons) {

		this.bbToolChild = bbToolChild;
		this.bbToolChildLink = bbToolChildLink;

		BBAppsAdapter BBAppsAdapterAdapter = new BBAppsAdapter(getActivity(), bbToolParents, bbToolChild, bbToolIcons);
		BBAppsAdapterAdapter.setShowBBNews(behavior.isNewsEnabled());
		expandableTools.setAdapter(BBAppsAdapterAdapter);
		// Zero bounds leave no room for the group indicator.
		expandableTools.setIndicatorBounds(0, 0);
		expandableTools.setVisibility(View.VISIBLE);
		expandableTools.setDividerHeight(0);
		lltoolsloading.setVisibility(View.GONE);
		// Takes the loader's list by reference, either the one from the arguments or the empty
		// list the loader created, and re-expands each saved group.
		expandedItem = loadBBApps.getExpandedItem();
		if (expandedItem != null) {
			for (int i = 0; i < expandedItem.size(); i++) {
				expandableTools.expandGroup(expandedItem.get(i));
			}
		}
	}

	@Override
	public void saveInHistory() {

		// Saves the loader's expanded-group list, which group clicks keep current, under the tools
		// history entry.
		InfoviewHistoryPiece piece = new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_BBI_TOOLS);
		piece.setExpandedItem(loadBBApps.getExpandedItem());
		historyListener.onSaveHistory(piece);
	}

}
