package com.brimemex.bb_modules.infoview.infoviewscreen;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.brimemex.bb_modules.newstool.NewsDataBaseHandler;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * The info grid: one image per configured InfoView item. A tap opens the item's view through the
 * host, with the item's extra as argument (none when the extra is empty). When configured, the
 * news item shows the number of unread news and each tap is logged to analytics.
 */
public class InfoViewFragment extends BaseFragment {
	/** The view id of the news tool, whose item can carry the unread count. */
	private static final int NEWS_VIEW_ID = 13;

	private OnLoadFragment onLoadFragment;
	private OnSaveHistoryListener historyListener;
	private InfoViewBehaviour infoViewBehaviour;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		onLoadFragment = (OnLoadFragment) activity;
		historyListener = (OnSaveHistoryListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ll_info_view, container, false);
		infoViewBehaviour = InfoViewBehaviour.getInstance(getActivity());

		new NavigationBarFragment(infoViewBehaviour).onCreateView(getActivity(), v, R.id.infoViewHeader);
		setBackgroundImage(infoViewBehaviour.getBgImage(getResources().getConfiguration().orientation));

		TextView subHeader = (TextView) v.findViewById(R.id.txtInfoViewSubHeader);
		if (infoViewBehaviour.isEnableSubHeader()) {
			subHeader.setVisibility(View.VISIBLE);
			infoViewBehaviour.getSubHeader().apply(getActivity(), subHeader);
		} else {
			subHeader.setVisibility(View.GONE);
		}

		GridView grid = (GridView) v.findViewById(R.id.infoViewGrid);
		// 0 columns means none configured: the grid then lays out as many as fit
		if (infoViewBehaviour.getNoOfColomnsInGrid() > 0) {
			grid.setNumColumns(infoViewBehaviour.getNoOfColomnsInGrid());
		}
		final ArrayList<InfoViewProfile> items = infoViewBehaviour.getInfoViewItemList();
		grid.setAdapter(new InfoViewGridAdapter(items));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				InfoViewProfile item = items.get(position);
				if (infoViewBehaviour.isEnableInfoviewEventTracking()) {
					GoogleAnalyticsTracker analytics = new GoogleAnalyticsTracker(getActivity());
					if (analytics.isOn()) {
						analytics.catchOnClickEvent(infoViewBehaviour.getInfoViewEventName(), item.getGaTitle() + " clicked", item.getGaTitle(), null);
					}
				}
				String extra = item.getExtra();
				// The social media popup (32) opens at the tapped tile, handed on as the pharma home hands on its button
				if (item.getId() == Constants.VIEWID_SOCIAL_MEDIA)
					onLoadFragment.onLoadFragment(item.getId(), extra, "", view);
				else
					onLoadFragment.onLoadFragment(item.getId(), extra != null && extra.length() > 0 ? extra : null);
			}
		});
		return v;
	}

	@Override
	public void saveInHistory() {
		historyListener.onSaveHistory(new InfoviewHistoryPiece(HistoryBase.INFO_VIEW));
	}

	/**
	 * One cell per item: its PNG from the info-screen images folder of the device's density, and
	 * on the news item the unread count when configured.
	 */
	private class InfoViewGridAdapter extends BaseAdapter {
		private final ArrayList<InfoViewProfile> items;
		private final BitmapsHolder bitmapsHolder;
		private final String imagesFolder;
		private final int unreadNews;

		InfoViewGridAdapter(ArrayList<InfoViewProfile> items) {
			this.items = items;
			AppCompatActivity activity = (AppCompatActivity) getActivity();
			bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);
			imagesFolder = Constants.getInfoScreenImagesPath(activity) + File.separator
					+ Constants.getDensityFolderName(activity) + File.separator;
			unreadNews = infoViewBehaviour.isShowNewsCountOnIcon()
					? new NewsDataBaseHandler(activity).getAllNewsUnReadCount() : 0;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return items.get(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_info_view_grid_item, parent, false);
			}
			InfoViewProfile item = items.get(position);
			bitmapsHolder.setBitmapWithoutBound(convertView.findViewById(R.id.imgInfoViewItem), imagesFolder + item.getImage() + ".png");
			TextView badge = (TextView) convertView.findViewById(R.id.txtInfoViewBadge);
			if (item.getId() == NEWS_VIEW_ID && unreadNews > 0) {
				badge.setText(String.valueOf(unreadNews));
				badge.setVisibility(View.VISIBLE);
			} else {
				badge.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
}
