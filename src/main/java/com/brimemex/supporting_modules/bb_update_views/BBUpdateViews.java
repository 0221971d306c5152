/*
 * Shows two switchable lists under a navigation header: the news stored on the device and an
 * expandable tools list, with a tab strip choosing which one is visible. onCreateView builds the
 * header and both tabs, then hands off to showTab. showTab is the one place that records the
 * current tab in newsType, toggles which list is visible and loads that list's data. A news item
 * is passed to the host's click interface, and a tool child opens a market link. saveInHistory
 * stores newsType, so a restored view reopens on the last tab shown, and onAttach must first
 * supply both host callbacks.
 */
package com.brimemex.supporting_modules.bb_update_views;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.brimemex.bb_modules.history.pieces.NewsContentHistoryData;
import com.brimemex.bb_modules.infoview.bbtools.BBAppsBehaviour;
import com.brimemex.bb_modules.newstool.NewsToolBehaviour;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.newstool.NewsToolManager;
import com.brimemex.bb_modules.newstool.NewsToolProfile;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.utils.io.BackgroundTaskRunner;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

import java.util.ArrayList;

/**
 * BB updates (view 2009): under the header bar the two tabs of BBUpdateViewBehaviour, the left one
 * the BB news stored on the device, the right one the BB tools list. The argument "newsType"
 * chooses the tab it opens with (1 the tools, any other value the news). The host activity must
 * implement OnSaveHistoryListener and NewsToolFragment.NewsClickInterface.
 */
public class BBUpdateViews extends BaseFragment {

	private static final int NEWS_TAB = 0;
	private static final int TOOLS_TAB = 1;

	private AppCompatActivity activity;
	private OnSaveHistoryListener historyListener;
	private NewsToolFragment.NewsClickInterface newsClick;
	private TabItemView tabItemView;
	private ListView listNews;
	private ExpandableListView listTools;
	/**
	 * Starts as the argument value but is overwritten by showTab with 0 or 1, and that normalized
	 * value is what saveInHistory stores.
	 */
	private int newsType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_bb_update_views, container, false);
		activity = (AppCompatActivity) getActivity();
		// The fragment must be created with an arguments Bundle; a missing "newsType" key reads as
		// 0, which opens the news tab.
		newsType = getArguments().getInt("newsType");
		BBUpdateViewBehaviour behaviour = BBUpdateViewBehaviour.getInstance(activity);
		// The header uses the same behaviour instance that supplies the two tab items below.
		new NavigationBarFragment(behaviour).onCreateView(activity, v, R.id.layoutBBUpdateHeader);
		listNews = (ListView) v.findViewById(R.id.listBBNews);
		listTools = (ExpandableListView) v.findViewById(R.id.expandableBBTools);

		ArrayList<TabItem> tabs = new ArrayList<>();
		tabs.add(behaviour.getLeftTabItem());
		tabs.add(behaviour.getRightTabItem());
		// The order of the tabs list fixes their indices: the left item is tab 0 (NEWS_TAB) and
		// the right is tab 1 (TOOLS_TAB), matching the constants used for listeners and selection.
		tabItemView = new TabItemView(activity, tabs);
		tabItemView.setTabContainer((ViewGroup) v.findViewById(R.id.layoutBBUpdateTabs), tabs);
		tabItemView.setClickListeners(NEWS_TAB, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showTab(NEWS_TAB);
			}
		});
		tabItemView.setClickListeners(TOOLS_TAB, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showTab(TOOLS_TAB);
			}
		});
		// Normalizes the argument before showTab stores it; for example, a value of 2 opens news
		// and newsType becomes 0.
		showTab(newsType == TOOLS_TAB ? TOOLS_TAB : NEWS_TAB);
		return v;
	}

	/**
	 * Every call reloads that list's data from scratch, including a tap on the tab already
	 * selected.
	 */
	private void showTab(int tab) {
		newsType = tab;
		tabItemView.setSelection(tab);
		listNews.setVisibility(tab == NEWS_TAB ? View.VISIBLE : View.GONE);
		listTools.setVisibility(tab == TOOLS_TAB ? View.VISIBLE : View.GONE);
		if (tab == NEWS_TAB)
			showNews();
		else
			showTools();
	}

	private void showNews() {
		// The adapter and click listener are set only once the callback delivers the news list.
		new NewsToolManager(activity).getLocalNewsData(0, new Callback<Void, ArrayList<NewsToolProfile>>() {
			@Override
			public Void callback(ArrayList<NewsToolProfile>... params) {
				final ArrayList<NewsToolProfile> news = params[0];
				listNews.setAdapter(new NewsAdpater(activity, R.layout.news_list_item, news, NewsToolBehaviour.getInstance(activity)));
				listNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// position indexes the same news list that was handed to the adapter, so
						// clicks stay in step with the rows; only the item's ID goes to the host.
						newsClick.onNewsItemClick(news.get(position).getId(), 0);
					}
				});
				return null;
			}
		});
	}

	/**
	 * The tools list is read off the UI thread; a tool opens its store page.
	 */
	private void showTools() {
		final GetBBTools tools = new GetBBTools(activity);
		// The shared tools object carries the data: the second callback fills its fields and the
		// third reads them. The first callback slot is left null.
		new BackgroundTaskRunner(null, new Callback() {
			@Override
			public Object callback(Object... params) {
				tools.getBBToolsData(false);
				return null;
			}
		}, new Callback() {
			@Override
			public Object callback(Object... params) {
				// With no parent data, no adapter is set and the tools list keeps whatever it
				// showed before.
				if (tools.bbitoolParents == null)
					return null;
				BBAppsBehaviour appsBehaviour = BBAppsBehaviour.getInstance(activity);
				listTools.setAdapter(new BBToolsAdapter(activity, tools.bbitoolParents, tools.bbtoolChilds, tools.bbtoolIcons,
						appsBehaviour.getGroupBehavior(), appsBehaviour.getChildBehavior()));
				listTools.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent, View view, int group, int child, long id) {
						// The link table is indexed by the same group and child positions as the
						// adapter's data, so its layout must match bbitoolParents and
						// bbtoolChilds. Returning true marks the click as handled.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + tools.getBbToolChildLinks()[group][child])));
						return true;
					}
				});
				return null;
			}
		}).execute();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both casts throw ClassCastException unless the host implements both interfaces; item
		// clicks and saveInHistory depend on these listeners.
		historyListener = (OnSaveHistoryListener) activity;
		newsClick = (NewsToolFragment.NewsClickInterface) activity;
	}

	@Override
	public void saveInHistory() {
		InfoviewHistoryPiece piece = new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_BB_UPDATE_VIEW);
		piece.setDataNode(new NewsContentHistoryData("0", newsType));
		historyListener.onSaveHistory(piece);
	}
}
