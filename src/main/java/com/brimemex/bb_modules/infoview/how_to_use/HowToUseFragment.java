/*
 * Shows the "How to use" screen: a header and an orientation-specific background taken from the
 * HowToUseBehaviour singleton, and a GridView of profile images filled by ImageGridAdapter.
 * Tapping the first or second cell passes the id of the matching profile to the host activity
 * through OnLoadFragment, which opens the corresponding screen. The host activity must implement
 * OnLoadFragment and OnSaveHistoryListener, because onAttach casts to both before the view exists.
 * saveInHistory records an INFO_VIEW_HOWTOUSE piece.
 */
package com.brimemex.bb_modules.infoview.how_to_use;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.brimemex.bb_modules.infoview.extra.ImageGridAdapter;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

/**
 * "HowToUse" is one of the modules of Info View.
 */

public class HowToUseFragment extends BaseFragment {
	private OnLoadFragment onLoadFragment;
	private HowToUseBehaviour howToUseBehaviour;
	private OnSaveHistoryListener historyListener;

	private void initialise(View v) {
		NavigationBarFragment navigationBar = new NavigationBarFragment(
				howToUseBehaviour);
		navigationBar.onCreateView(getActivity(), v, R.id.howtouseHeader);
		// Picks the background for the current orientation each time the view is created, so a
		// rotation that recreates the view gets the matching image.
		setBackgroundImage(howToUseBehaviour.getBgImage(getResources()
				.getConfiguration().orientation));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ll_how_to_use, container, false);
		// Must run before initialise, which reads the header and background from this field.
		howToUseBehaviour = HowToUseBehaviour.getInstance(getActivity());

		initialise(v);

		GridView howToUseGrid = (GridView) v.findViewById(R.id.howToUseGrid);

		howToUseGrid
				.setAdapter(new ImageGridAdapter(
						(AppCompatActivity) getActivity(),
						R.layout.layout_how_to_use_grid_item,
						howToUseBehaviour.getHowtouseItemList()));

		howToUseGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Only positions 0 and 1 are handled; a tap on a third or later cell does nothing.
				// A tap on position 1 loads the fragment whose id is stored in the second profile.
				switch (position) {

					case 0:

						onLoadFragment
								.onLoadFragment(howToUseBehaviour
										.getHowtouseItemList().get(0).getId());
						break;

					case 1:

						onLoadFragment
								.onLoadFragment(howToUseBehaviour
										.getHowtouseItemList().get(1).getId());
						break;

				}
			}
		});

		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the activity does not implement both interfaces.
		onLoadFragment = (OnLoadFragment) activity;
		historyListener = (OnSaveHistoryListener) activity;

	}

	@Override
	public void saveInHistory() {
		InfoviewHistoryPiece piece = new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_HOWTOUSE);
		historyListener.onSaveHistory(piece);
	}

}
