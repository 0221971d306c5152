/*
 * Shows one page of landing-page tiles as a drag-and-drop grid and turns taps, long presses and
 * drops into calls on the hosting activity. onCreateView reads the item list and guideline ID from
 * the arguments and inflates the layout, and onActivityCreated then builds the adapter and wires
 * the listeners. The touch listener records the latest finger position, and the drop listener
 * later reads it to decide whether a drop means delete. A long press remembers the pressed item in
 * tempItem and starts edit mode, and the delete confirmation later removes that same item.
 */
package com.brimemex.bb_modules.home.home_screen_association.tools_and_extra;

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
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DeleteDropZoneView;
import com.drag_and_drop.grid_view.DynamicGridView;

import java.util.ArrayList;

public class LandingPageGridFragment extends Fragment {

    /**
     * Argument keys that the creator of this fragment must use when filling its Bundle.
     */
    public static final String GRID_ITEM_LIST_KEY = "arrayList";
    public static final String GUIDELINE_ID_KEY = "guidelineID";
    private OnGridItemClickListener homeItemClickListener;
    private View deleteZone;
    private DynamicGridItemAdapter adapter;
    private RelativeLayout llLayout;
    private PagerAdapterData pAD;
    private OnGridItemDeletedInterface onHomeItemDeleted;
    private DynamicGridView gridView;
    private ArrayList<GridItem> gridItems;
    private String guidelineID;
    /**
     * Item from the most recent long press, kept so the delete dialog can still reach it after the
     * drag has ended.
     */
    private Object tempItem;
    private Activity activity;
    /**
     * Coordinates of the latest touch event on the grid, written by the touch listener and read by
     * the drop listener.
     */
    private float itemX;
    private float itemY;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            gridItems = (ArrayList<GridItem>) args.getSerializable(GRID_ITEM_LIST_KEY);
            guidelineID = args.getString(GUIDELINE_ID_KEY);
        }
        View view = inflater.inflate(R.layout.landing_page_grid, container, false);
        llLayout = (RelativeLayout) view.findViewById(R.id.grid_parent);
        gridView = (DynamicGridView) view.findViewById(R.id.dynamic_grid);
        // Tapping the background outside the tiles ends edit mode.
        llLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (gridView != null) {
                    gridView.stopEditMode();
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity != null) {
            // The column count comes from a resource integer, so it can differ by screen
            // configuration.
            adapter = new DynamicGridItemAdapter(activity, gridItems, getResources().getInteger(R.integer.landing_page_column_count));
            if (gridView != null) {
                gridView.setAdapter(adapter);
            }
            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> adapter, View view, int pos, long id) {
                    tempItem = adapter.getItemAtPosition(pos);
                    gridView.startEditMode(pos);
                    // Returning true consumes the long press, so no item click fires for the same
                    // gesture.
                    return true;
                }
            });

            gridView.setOnDropListener(new DynamicGridView.OnDropListener() {
                @SuppressLint("CommitTransaction")
                @Override
                public void onActionDrop() {
                    // A drop near the bottom edge of the grid asks to delete the dragged item
                    if (LandingPageBehavior.getInstance(getActivity()).isEnableIconDeletingFunctionality() && gridView.getBottom() -20 < itemY) {
                        // The positive callback removes tempItem from the adapter and reports it
                        // to the host, while the negative callback does nothing and the item stays
                        // in place.
                        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getGuidelineDeleteConfirmationMessage(), new Callback() {

                            @Override
                            public Object callback(Object... params) {
                                adapter.remove(tempItem);
                                onHomeItemDeleted.setOnItemDeleted((GridItem) tempItem);
                                return null;
                            }
                        }, new Callback() {

                            @Override
                            public Object callback(Object... params) {
                                return null;
                            }
                        });
                        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getExternalLinkYes());
                        messageAlertDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
                        messageAlertDialog.show(getFragmentManager().beginTransaction(), "");
                    }
                    // The grid refresh and the pager update run on every drop, whether or not the
                    // delete dialog was shown.
                    adapter.notifyDataSetChanged();
                    pAD.setPagerAdapter(1);
                    // With deleting enabled, only a drop above the 20 px delete band saves the new
                    // layout. A drop inside the band waits for the dialog instead.
                    if (!LandingPageBehavior.getInstance(getActivity()).isEnableIconDeletingFunctionality() || gridView.getBottom() - 20 > itemY) {
                        // Passes the shared static fragmentsTemp list from
                        // LandingPageGridViewTablet together with this page's guideline ID.
                        pAD.editLandingPagePagerGrid(guidelineID, LandingPageGridViewTablet.fragmentsTemp);
                    }
                    // The delete zone is hidden after each drop, so the next drag in edit mode
                    // builds a new one.
                    hideDeleteView();
                }
            });

            gridView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Coordinates are stored on every event, even outside edit mode, so they are
                    // current when a drop arrives.
                    itemX = motionEvent.getX();
                    itemY = motionEvent.getY();
                    if (gridView.isEditMode() && LandingPageBehavior.getInstance(getActivity()).isEnableIconDeletingFunctionality()) {
                        // A zone that is absent or was hidden by the last drop is rebuilt here.
                        if (deleteZone == null || deleteZone.getVisibility() == View.GONE) {
                            createDeleteZone();
                        }
                        // Example: with a grid bottom of 800 and a touch y of 785, 785 is greater
                        // than 780, so the zone highlights; at y 770 it is smothered instead.
                        if (gridView.getBottom() - 20 < itemY) {
                            ((DeleteDropZoneView) deleteZone).highlight();
                        } else {
                            ((DeleteDropZoneView) deleteZone).smother();
                        }
                    }
                    // Returning false leaves the event to the grid, so dragging and clicks still
                    // work.
                    return false;
                }
            });

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
                    onGridItemClick(adapter.getItemAtPosition(pos));
                }
            });

        }
    }

    /**
     * In edit mode a tap only ends editing and hides the delete zone. Outside edit mode the host
     * receives the type and the real ID with every "type_" occurrence removed, for example type
     * "calc" with ID "calc_12" yields "12".
     */
    private void onGridItemClick(Object object) {
        GridItem gridItem = (GridItem) object;
        if (gridView.isEditMode()) {
            if (gridView.isEditMode()) {
                gridView.stopEditMode();
            }
            if (LandingPageBehavior.getInstance(getActivity()).isEnableIconDeletingFunctionality() && (deleteZone != null && deleteZone.getVisibility() == View.VISIBLE)) {
                hideDeleteView();
            }
        } else {
            homeItemClickListener.onHomeItemClick(gridItem.getType(), gridItem.getItemRealID().replace(gridItem.getType() + "_", ""));

        }
    }

    /**
     * Both onAttach overloads fill the same three fields, so the host works whether the platform
     * calls the Activity or the Context version. A host that lacks any of the three interfaces
     * fails with a ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        pAD = ((PagerAdapterData) activity);
        homeItemClickListener = (OnGridItemClickListener) activity;
        onHomeItemDeleted = ((OnGridItemDeletedInterface) activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        pAD = ((PagerAdapterData) context);
        homeItemClickListener = (OnGridItemClickListener) context;
        onHomeItemDeleted = ((OnGridItemDeletedInterface) context);
    }

    /**
     * Returns null until onCreateView has run.
     */
    public DynamicGridView getGridView() {
        return gridView;
    }

    /**
     * Removes any earlier zone first, so the layout holds at most one. The new zone is 80 by 60
     * pixels and pinned to the bottom of the parent layout.
     */
    private void createDeleteZone() {
        if (deleteZone != null) {
            llLayout.removeView(deleteZone);
        }
        deleteZone = new DeleteDropZoneView(getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(80, 60);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        deleteZone.setLayoutParams(params);
        llLayout.addView(deleteZone);
    }

    /**
     * Hides the zone rather than removing it, and createDeleteZone removes it from the layout
     * before adding a replacement.
     */
    private void hideDeleteView() {
        if (deleteZone != null) {
            deleteZone.setVisibility(View.GONE);
        }
    }
}
