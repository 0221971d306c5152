/*
 * Shows one page of subject-area items in a DynamicGridView with long-press dragging and optional
 * drop-to-delete. Items come from the "arrayList" argument, and the host activity supplies the
 * pager, click and deletion callbacks through onAttach. A touch listener records the finger's Y
 * and, in edit mode, shows a bottom delete zone. The drop listener compares that Y with a band 20
 * px above the grid's bottom. Inside the band it asks for confirmation and deletes the
 * long-pressed item; outside it, the pager is rebuilt from
 * SubjectAreaGridViewPagerFragment.fragmentsTemp.
 */
package com.brimemex.bb_modules.home.home_screen_association.subject_area;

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

@SuppressWarnings("deprecation")
public class SubjectAreaGridViewFragment extends Fragment {
    public static final String GRID_ITEM_LIST_KEY = "arrayList";
    private PagerAdapterData pAD;
    private ArrayList<GridItem> gridItems;
    private DynamicGridView gridView;
    private Activity activity;
    private DynamicGridItemAdapter adapter;
    private OnGridItemDeletedInterface onHomeItemDeleted;
    private OnGridItemClickListener homeItemClickListener;
    /**
     * Set on long-press and read when a drop is confirmed, so it always refers to the last item
     * picked up.
     */
    private Object tempItem;
    private RelativeLayout llLayout;
    private View deleteZone;
    /**
     * Y of the latest touch event, written by the touch listener and read by the drop listener to
     * decide on deletion.
     */
    private float itemY;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null)
            gridItems = (ArrayList<GridItem>) bundle.getSerializable(GRID_ITEM_LIST_KEY);
        final View view = inflater.inflate(R.layout.subject_area_grid, container, false);
        llLayout = (RelativeLayout) view.findViewById(R.id.grid_parent);
        gridView = (DynamicGridView) view.findViewById(R.id.dynamic_grid);
        // A tap on the empty area around the grid ends edit mode.
        llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gridView != null)
                    gridView.stopEditMode();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity != null) {
            // The column count comes from a resource, so it can differ by screen configuration.
            adapter = new DynamicGridItemAdapter(activity, gridItems, getResources().getInteger(R.integer.subject_area_page_column_count));
            if (gridView != null)
                gridView.setAdapter(adapter);
            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Store the reference to the item that gets dragged to access it later
                    tempItem = parent.getItemAtPosition(position);
                    // Start the edit mode
                    gridView.startEditMode(position);
                    return true;
                }
            });

            gridView.setOnDropListener(new DynamicGridView.OnDropListener() {

                @SuppressLint("CommitTransaction")
                @Override
                public void onActionDrop() {
                    // Deletion needs the feature enabled and the last touch below bottom minus 20.
                    // For example, with getBottom() 800 the threshold is 780, so a drop at Y 790
                    // asks for confirmation.
                    if (SubjectAreaHomeViewBehaviour.getInstance(getActivity()).isEnableIconDeletingFunctionality() && gridView.getBottom() - 20 < itemY) {
                        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getGuidelineDeleteConfirmationMessage(), new Callback() {
                            @Override
                            public Object callback(final Object... params) {
                                // Confirming removes the item from this adapter and tells the host
                                // activity, which receives it cast to GridItem.
                                adapter.remove(tempItem);
                                onHomeItemDeleted.setOnItemDeleted((GridItem) tempItem);
                                return null;
                            }
                        }, new Callback() {
                            @Override
                            public Object callback(final Object... params) {
                                // Declining does nothing, so the item stays where it was dropped.
                                return null;
                            }
                        });
                        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getExternalLinkYes());
                        messageAlertDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
                        messageAlertDialog.show(getFragmentManager().beginTransaction(), "");
                    }
                    // Runs straight after the dialog is shown, without waiting for the user's
                    // answer, so the grid refreshes before any removal.
                    adapter.notifyDataSetChanged();
                    pAD.setPagerAdapter(1);
                    // With deleting off, or strictly above the band, the pager is rebuilt from the
                    // temporary fragment list. With deleting on, a Y exactly at the threshold takes
                    // neither the delete nor this path.
                    if (!SubjectAreaHomeViewBehaviour.getInstance(getActivity()).isEnableIconDeletingFunctionality() || gridView.getBottom() - 20 > itemY)
                        pAD.editPagerSAGrid(SubjectAreaGridViewPagerFragment.fragmentsTemp);
                    // The zone is hidden after every drop; the next edit-mode touch creates a
                    // fresh one.
                    hideDeleteView();
                }
            });

            gridView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Y is recorded for every event. Returning false lets the grid still receive
                    // the touch, so dragging keeps working.
                    itemY = event.getY();
                    if (gridView.isEditMode() && SubjectAreaHomeViewBehaviour.getInstance(getActivity()).isEnableIconDeletingFunctionality()) {
                        // A zone is created on the first edit-mode touch and again after
                        // hideDeleteView has made it GONE.
                        if (deleteZone == null || deleteZone.getVisibility() == View.GONE)
                            createDeleteZone();
                        // The zone highlights while the finger is inside the bottom band and dims
                        // again when it leaves.
                        if (gridView.getBottom() - 20 < itemY)
                            ((DeleteDropZoneView) deleteZone).highlight();
                        else
                            ((DeleteDropZoneView) deleteZone).smother();
                    }
                    return false;
                }
            });

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    onGridItemClick(parent.getItemAtPosition(pos));
                }
            });
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        pAD = (PagerAdapterData) activity;
        homeItemClickListener = (OnGridItemClickListener) activity;
        onHomeItemDeleted = (OnGridItemDeletedInterface) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        pAD = (PagerAdapterData) context;
        homeItemClickListener = (OnGridItemClickListener) context;
        onHomeItemDeleted = (OnGridItemDeletedInterface) context;
    }

    /**
     * handles a click on a grid item
     *
     * @param clickedItem clicked grid item
     */
    private void onGridItemClick(final Object clickedItem) {
        GridItem object = (GridItem) clickedItem;
        // In edit mode a tap only ends editing and hides the delete zone; it does not open the
        // item.
        if (gridView.isEditMode()) {
            if (gridView.isEditMode())
                gridView.stopEditMode();
            if (SubjectAreaHomeViewBehaviour.getInstance(getActivity()).isEnableIconDeletingFunctionality() && (deleteZone != null && deleteZone.getVisibility() == View.VISIBLE))
                hideDeleteView();
        } else {
            // Outside edit mode the host receives the literal type "SubjectArea" and the item's
            // real id.
            homeItemClickListener.onHomeItemClick("SubjectArea", object.getItemRealID());
        }
    }

    /**
     * @return grid view object of this fragment
     */
    public DynamicGridView getGridView() {
        return gridView;
    }

    private void createDeleteZone() {
        // The old zone is removed first, so at most one zone is attached to the layout.
        if (deleteZone != null)
            llLayout.removeView(deleteZone);
        deleteZone = new DeleteDropZoneView(getActivity());
        // The size is in raw pixels, 80 wide and 60 high, and the zone is pinned to the parent's
        // bottom.
        RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(80, 60);
        par.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        deleteZone.setLayoutParams(par);
        llLayout.addView(deleteZone);
    }

    private void hideDeleteView() {
        // GONE rather than removal; createDeleteZone later detaches it and attaches a replacement.
        if (deleteZone != null)
            deleteZone.setVisibility(View.GONE);
    }
}
