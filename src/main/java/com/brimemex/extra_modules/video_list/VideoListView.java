/*
 * Shows a list of video items in a ListView under a navigation bar, taking both the styling and
 * the items from a VideoViewBehaviour. Tapping a row does one of two things. It can ask the host
 * activity, through OnLoadFragment, to open the video with the item's ID and file name, and log an
 * analytics click. Otherwise it shows a missing-video alert. The host must implement both
 * OnLoadFragment and OnSaveHistoryListener. saveInHistory records this screen as a
 * VideoListViewHistoryPiece.
 */
package com.brimemex.extra_modules.video_list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.VideoListViewHistoryPiece;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.VideoViewBehaviour;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.extra_modules.video_detail.VideoListItem;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

import java.util.ArrayList;

public class VideoListView extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private AppCompatActivity context;
	private GoogleAnalyticsTracker analytics;
	private VideoViewBehaviour videoBehavior;

	private OnSaveHistoryListener historyListener;
	private OnLoadFragment loadFragment;
	private ArrayList<VideoListItem> videoItemList;

	public VideoListView() {
		videoBehavior = VideoViewBehaviour.getInstance(getActivity());
		videoItemList = videoBehavior.getVideoItemList();
	}

	/**
	 * To customize content and style of videoList
	 * 
	 * @param videoBehavior
	 * @param videoItemList
	 */
	public void setInstance(VideoViewBehaviour videoBehavior,
			ArrayList<VideoListItem> videoItemList) {
		// Both arguments must be non-null to be used. If either one is null, both fields fall back
		// to the shared VideoViewBehaviour instance and its item list, so a half-supplied pair is
		// ignored.
		if (videoBehavior != null && videoItemList != null) {
			this.videoBehavior = videoBehavior;
			this.videoItemList = videoItemList;
		} else {
			this.videoBehavior = VideoViewBehaviour.getInstance(getActivity());
			this.videoItemList = this.videoBehavior.getVideoItemList();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.video_list_view, container, false);
		context = (AppCompatActivity) getActivity();
		// videoBehavior must be set before this runs, since both the background color and the
		// adapter built in inititalizeAll read it.
		setBackgroudColor(videoBehavior.getListViewBgColor());
		inititalizeAll(v);

		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// These casts throw ClassCastException if the host activity does not implement
		// OnSaveHistoryListener and OnLoadFragment.
		historyListener = (OnSaveHistoryListener) activity;
		loadFragment = (OnLoadFragment) activity;
	}

	@Override
	public void onClick(View v) {
	}

	@SuppressLint("CommitTransaction")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		switch (parent.getId()) {
		// ------------------ video item select --------------------------
		case R.id.listVideo: {
			// Only items whose ID equals VIEWID_VIDEO_TUTORIAL open a video; any other ID shows
			// the missing-video message.
			if (videoItemList.get(position).getId() == Constants.VIEWID_VIDEO_TUTORIAL) {
				loadFragment.onLoadFragment(videoItemList.get(position)
						.getId(), videoItemList.get(position)
						.getVideoFileName());
				// The event is sent only when a tracker exists, tracking is on and the behavior
				// enables list tracking. The label joins the analytics log prefix and the item
				// name with an underscore: prefix VideoList and name Intro give VideoList_Intro.
				if (analytics != null && analytics.isOn()
						&& videoBehavior.isEnableVideoListEventTracking()) {
					analytics.catchOnClickEvent(
							videoBehavior.getVideoListEventName(),
							videoBehavior.getVideoListAnalyticsLog() + "_"
									+ videoItemList.get(position).getName(),
							videoItemList.get(position).getName(), null);
				}
			} else {

				CommonStringBehavior commonStringBehavior = CommonStringBehavior
						.getInstance();
				MessageAlertDialog msg = new MessageAlertDialog(
						commonStringBehavior.getVideoMissingMessage(),
						new Callback() {
							@Override
							public Object callback(Object... result) {
								return null;
							}
						});
				msg.setPositiveButtonText(commonStringBehavior
						.getOkButtonTitle());
				msg.show(context.getFragmentManager().beginTransaction(),
						"internet", true);
			}

			break;
		}

		}

	}

	private void inititalizeAll(View v) {
		analytics = new GoogleAnalyticsTracker(getActivity());
		// The navigation bar is built from the same behavior object and placed in the rllistTopBar
		// container of this fragment's view.
		NavigationBarFragment navigationBarFragment = new NavigationBarFragment(
				videoBehavior);
		navigationBarFragment.onCreateView(getActivity(), v, R.id.rllistTopBar);

		ListView listviewVideo = (ListView) v.findViewById(R.id.listVideo);
		listviewVideo.setOnItemClickListener(this);
		VideoListAdapter adapter = new VideoListAdapter(
				context, R.layout.video_list_item, videoItemList);
		int listDividerColor = videoBehavior.getListDividerColor()[0];
		if (listDividerColor != 0) {
			int[] hrLineColors = new int[] { listDividerColor,
					listDividerColor, listDividerColor };
			listviewVideo.setDivider(new GradientDrawable(
					GradientDrawable.Orientation.RIGHT_LEFT, hrLineColors));
			listviewVideo.setDividerHeight(3);
		}
		listviewVideo.setAdapter(adapter);

	}

	@Override
	public void saveInHistory() {
		HistoryBase piece = new VideoListViewHistoryPiece(HistoryBase.VIEW_VIDEO_LIST);
		historyListener.onSaveHistory((piece));
	}

}
