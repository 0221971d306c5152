/*
 * Shows one page of home-screen icons in a draggable DynamicGridView and reports clicks, deletions
 * and rearrangements to the hosting activity. The icon list arrives in the fragment arguments
 * under GRID_ITEM_LIST_KEY. onCreateView inflates the grid, and onActivityCreated then wraps the
 * list in a DynamicGridItemAdapter and wires the listeners. A long press remembers the item and
 * starts edit mode, the touch listener keeps the latest touch position, and the drop listener uses
 * both to choose between deleting the item and saving the new order. onAttach casts the host to
 * three callback interfaces, so the host must implement all of them.
 */
package com.brimemex.supporting_modules.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.brimemex.bb_modules.home.home_screen_association.common.DynamicGridItemAdapter;
import com.brimemex.bb_modules.home.home_screen_association.common.GridItem;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.LandingPageBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DeleteDropZoneView;
import com.drag_and_drop.grid_view.DynamicGridView;

import java.util.ArrayList;

/**
 * Adapter class to interact with a dynamic Grid view
 */
public class AllInteractiveLandingPageGridAdapter extends Fragment {
	public static final String GRID_ITEM_LIST_KEY = "arrayList";
	public static String GUIDELINE_ID_KEY = "guidelineID";
	private DynamicGridView gridView;
	private Activity activity;
	private DynamicGridItemAdapter adapter;
	private ArrayList<GridItem> gridItems;
	private PagerAdapterData pAD;
	private OnGridItemClickListener homeItemClickListener;
	private OnGridItemDeletedInterface onHomeItemDeleted;
	private RelativeLayout llLayout;
	private View deleteZone;
	/**
	 * Latest touch coordinates on the grid, overwritten on every touch event and read by the drop
	 * listener to judge where the item was released.
	 */
	private float itemX, itemY;
	/**
	 * Item picked by the latest long press; on a drop the listener removes this object and reports
	 * it as deleted.
	 */
	private Object tempItem;

	/**
	 * Creates actual Grid View
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		activity = getActivity();

		Bundle args = getArguments();
		// Without arguments gridItems stays null, and the adapter is then built with a null list.
		if (args != null) {
			gridItems = (ArrayList<GridItem>) args.getSerializable(GRID_ITEM_LIST_KEY);
		}

		View view = inflater.inflate(R.layout.landing_page_grid, container, false);

		RelativeLayout lllayout = (RelativeLayout) view.findViewById(R.id.grid_parent);

		gridView = (DynamicGridView) view.findViewById(R.id.dynamic_grid);

		// Tapping the area around the grid ends edit mode, which stops any rearranging started by
		// a long press.
		lllayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (gridView != null) {
					gridView.stopEditMode();
				}
			}
		});
		return view;
	}

	/**
	 * Generates the adapter and sets it into the GridView
	 */
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (activity != null) {
			adapter = new DynamicGridItemAdapter(activity, gridItems,
					getResources()
					.getInteger(R.integer.landing_page_column_count));
			if (gridView != null) {
				gridView.setAdapter(adapter);
			}

			gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position,
						final long id) {
					// Returning true consumes the long press, so it is not also delivered as an
					// item click.
					tempItem = parent.getItemAtPosition(position);

					gridView.startEditMode(position);
					return true;
				}

			});

			gridView.setOnDropListener(new DynamicGridView.OnDropListener() {

				@Override
				public void onActionDrop() {
					if (LandingPageBehavior
							.getInstance(activity)
							.isEnableIconDeletingFunctionality()) {

						// A release within 20 pixels of the grid's bottom counts as a drop on the
						// delete area. For example, with a bottom of 800 a release at y 790 passes
						// 780 < 790, so the item is removed and reported to the host. This check
						// runs only when icon deletion is enabled.
						if ((gridView.getBottom() - 20) < itemY) {
							adapter.remove(tempItem);
							onHomeItemDeleted
							.setOnItemDeleted((GridItem) tempItem);

						}

					}

					adapter.notifyDataSetChanged();
					pAD.setPagerAdapter(1);
					// A release above that threshold saves the new arrangement by handing the
					// shared page list to the host. A release exactly at bottom minus 20 neither
					// deletes the item nor triggers this call.
					if ((gridView.getBottom() - 20) > itemY) {
						pAD.editAllInteractiveLandingPagePagerGrid(null,
								AllInteractiveLandingPageGridViewFragment.fragmentsTemp);
					}
					hideDeleteView();

				}
			});

			gridView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					itemX = event.getX();
					itemY = event.getY();
					if (gridView.isEditMode()) {

					}
					// Returning false lets the grid go on handling the same event for scrolling,
					// long presses and dragging.
					return false;
				}
			});

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(final AdapterView<?> parent, final View view, final int pos, final long id) {
					onGridItemClick(parent.getItemAtPosition(pos));
				}
			});
		}
	}

	/**
	 * This method is called when the grid item is clicked, just perform what you
	 * want to do when the grid item is clicked.
	 */
	private void onGridItemClick(Object clickedItem) {

		final GridItem gridItem = (GridItem) clickedItem;

		// In edit mode a tap only ends edit mode and hides a visible delete zone; it does not open
		// the item.
		if (gridView.isEditMode()) {

			/*
			 * end edit mode when grid item is clicked in edit mode
			 */

			if (gridView.isEditMode()) {
				gridView.stopEditMode();
			}

			if (LandingPageBehavior.getInstance(activity)
					.isEnableIconDeletingFunctionality()) {
				if (deleteZone != null) {
					if (deleteZone.getVisibility() == View.VISIBLE) {
						hideDeleteView();
					}
				}

			}

		} else {

			// Strips the type and an underscore from the real ID before passing it on; for
			// example, type "Tool" and real ID "Tool_12" give "12".
			this.homeItemClickListener.onHomeItemClick(
					gridItem.getType(),
					gridItem.getItemRealID().replace(
							gridItem.getType() + "_", ""));
		}

	}

	/**
	 * This method is called when the fragment is attached it casts the activity to
	 * call the call back interfaces.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Each cast throws ClassCastException if the host lacks that interface.
		this.pAD = (PagerAdapterData) activity;
		this.homeItemClickListener = (OnGridItemClickListener) activity;
		this.onHomeItemDeleted = (OnGridItemDeletedInterface) activity;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.pAD = (PagerAdapterData) context;
		this.homeItemClickListener = (OnGridItemClickListener) context;
		this.onHomeItemDeleted = (OnGridItemDeletedInterface) context;
	}

	/**
	 *
	 * @return the GridView of the current fragment.
	 */
	public DynamicGridView getGridView() {
		return gridView;
	}

	/**
	 * This method creates the deleteZone that appears when dragging items on the
	 * screen
	 */
	private void createDeleteZone() {
		deleteZone = new DeleteDropZoneView(getActivity());

		// The 80 by 60 size is in pixels. The zone is aligned to the bottom of llLayout, which
		// must be set before this is called.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(80, 60);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		deleteZone.setLayoutParams(params);

		llLayout.addView(deleteZone);

	}

	/**
	 * This method makes the deleteZone invisible
	 */
	private void hideDeleteView() {
		if (deleteZone != null) {
			// GONE keeps the hidden zone from taking layout space; nothing happens if no zone was
			// created.
			deleteZone.setVisibility(View.GONE);
		}
	}

}
