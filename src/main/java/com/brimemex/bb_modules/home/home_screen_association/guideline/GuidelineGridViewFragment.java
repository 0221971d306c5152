/*
 * Shows a guideline list passed in its arguments as a reorderable grid and lets the user drag an
 * icon onto a zone at the bottom to delete it. A long press records the item and starts edit mode;
 * the touch listener keeps the last touch position and shows or highlights the delete zone while
 * editing. The drop listener reads that position to decide whether to ask for deletion, then
 * refreshes the grid and host pager and hides the zone. Plain clicks either leave edit mode or
 * forward the guideline to the host, which supplies the pager, click and deletion callbacks
 * through the interfaces cast in onAttach.
 */
package com.brimemex.bb_modules.home.home_screen_association.guideline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.ActivityInfo;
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
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DeleteDropZoneView;
import com.brimemex.tablet_view.AppViewType;
import com.drag_and_drop.grid_view.DynamicGridView;

import java.util.ArrayList;

public class GuidelineGridViewFragment extends Fragment {
    private DynamicGridView gridView;
    private RelativeLayout llLayout;
    private DynamicGridItemAdapter adapter;
    /**
     * Host callbacks, assigned in onAttach before any view is created.
     */
    private PagerAdapterData pAD;
    private Activity activity;
    private ArrayList<GridItem> gridItems;
    private OnGridItemClickListener homeItemClickListener;
    private OnGridItemDeletedInterface onHomeItemDeleted;

    // variable to store the coordinates of the maingrid touch
    private float itemX, itemY;
    // variable to store the long-pressed item of the grid
    private Object tempItem;
    // reference to the delete zone view
    private View deleteZone;

    /**
     * Argument key under which callers store the serializable ArrayList of GridItem objects.
     */
    public static final String GRID_ITEM_LIST_KEY = "arrayList";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments gridItems stays null, and onActivityCreated then skips creating
            // the adapter.
            gridItems = (ArrayList<GridItem>) args.getSerializable(GRID_ITEM_LIST_KEY);
        }
        View view = inflater.inflate(R.layout.guideline_grid, container, false);
        llLayout = (RelativeLayout) view.findViewById(R.id.grid_parent);
        gridView = (DynamicGridView) view.findViewById(R.id.dynamic_grid);
        // Tapping the parent layout outside the grid items leaves edit mode.
        llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gridView != null) {
                    gridView.stopEditMode();
                }
            }
        });
        // Phones are locked to portrait; tablets keep the activity's current orientation.
        if (!AppViewType.getInstance(getActivity().getApplicationContext()).isTablet(getActivity())){
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        return view;
    }

    /**
     * Runs after onCreateView, so activity, gridItems and gridView are already set when the
     * listeners are wired here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity != null) {
            if (gridItems != null) {
                // The column count comes from the guideline_page_column_count integer resource.
                adapter = new DynamicGridItemAdapter(activity, gridItems ,getResources().getInteger(R.integer.guideline_page_column_count));
                if (gridView != null)
                gridView.setAdapter(adapter);
            }
            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // track and store the item at the given position
                    tempItem = parent.getItemAtPosition(position);
                    // set edit mode at the given position
                    gridView.startEditMode(position);
                    // Returning true consumes the long press so no item click fires for it.
                    return true;
                }
            });

            gridView.setOnDropListener(new DynamicGridView.OnDropListener() {
                @SuppressLint("CommitTransaction")
                @Override
                public void onActionDrop() {

                    /**condition to check if the item is dropped in the delete it zone;
                     * and if it is initiate the delete it process */
                        if (GuidelineHomeViewBehaviour.getInstance(getActivity()).isEnableGLDeletingFunctionality()) {
                        // The drop counts as inside the delete zone when the last touch Y lies
                        // below the grid's bottom minus 20. With a bottom of 800 the threshold is
                        // 780: a last Y of 790 opens a dialog, 700 does not, and exactly 780
                        // neither opens a dialog nor restores the pager below.
                        if (gridView.getBottom() - 20 < itemY)
                     {
                        // A stored TOC position below zero only brings up an informational dialog
                        // with an OK button; nothing is removed.
                        if (tempItem instanceof GridItem && (HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromglID(((GridItem)tempItem).getItemRealID())).getPositionOnTOC() < 0 )
                        {
                            MessageAlertDialog messageAlertDialog = new MessageAlertDialog( getString(R.string.itemdelete), new Callback() {
                                @Override
                                public Object callback(Object... params) {
                                    return null;
                                }
                            });
                            messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
                            messageAlertDialog.show(getFragmentManager().beginTransaction(), "");
                        }
                        else {
                            String guidelineName = ((GridItem)tempItem).getName();
                            // The prompt is the configured confirmation message, a space, the
                            // guideline name and a question mark; the No callback does nothing.
                            MessageAlertDialog messageAlertDialog = new MessageAlertDialog( CommonStringBehavior.getInstance().getGuidelineDeleteConfirmationMessage() + " " +guidelineName + "?", new Callback() {
                                @Override
                                public Object callback(Object... params) {
                                    // Removal happens only when the user confirms: the adapter
                                    // drops the item, then the host is told which GridItem was
                                    // deleted.
                                    adapter.remove(tempItem);
                                    onHomeItemDeleted.setOnItemDeleted((GridItem)tempItem);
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
                    }
                    }
                    // These steps run as soon as any dialog is shown, without waiting for the
                    // user's answer, and on drops anywhere in the grid.
                    adapter.notifyDataSetChanged();
                    pAD.setPagerAdapter(1);

                   //to restore the pager to its initial state if the delete it zone is not reached
                    if(!GuidelineHomeViewBehaviour.getInstance(getActivity()).isEnableGLDeletingFunctionality() || gridView.getBottom() - 20 > itemY){
                        pAD.editPagerGrid(GuidelineGridViewPagerFragment.fragmentsTemp);
                    }
                    // Hiding leaves the zone GONE, so the next edit-mode touch builds a new one.
                    hideDeleteView();
                }
            });

            gridView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    /**get the coordinates of the touch and if in edit mode init the check condition
                     * to see if the touch is in the delete it zone co-ordinates;
                     * on delete enabled mode
                     * if in delete it zone co-ordinates, highlight the zone
                     * if not ," smother" or hide the zone */
                    itemX = event.getX();
                    // Coordinates are stored on every touch event, so the last move before a drop
                    // is what onActionDrop compares.
                    itemY = event.getY();
                    if(gridView.isEditMode() && GuidelineHomeViewBehaviour.getInstance(getActivity()).isEnableGLDeletingFunctionality()){
                        // A zone is created on the first edit-mode touch and again after each drop
                        // has hidden it.
                        if(deleteZone == null || deleteZone.getVisibility() == View.GONE){
                            createDeleteZone();
                        }
                        if(gridView.getBottom() - 20 < itemY){
                            ((DeleteDropZoneView)deleteZone).highlight();
                        }else {
                            ((DeleteDropZoneView)deleteZone).smother();
                        }
                    }
                    // Returning false leaves the event unconsumed so the grid still handles
                    // dragging and clicks itself.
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

    /**
     * In edit mode a click only ends edit mode and hides a visible delete zone; otherwise it opens
     * the item.
     */
    private void onGridItemClick(Object object) {

        GridItem gridItem = (GridItem) object;
        /**condition for handling touch on Guideline icon on the grid**/

        if (gridView.isEditMode()) {
            if(gridView.isEditMode()) {
                gridView.stopEditMode();
            }
            if (GuidelineHomeViewBehaviour.getInstance(getActivity()).isEnableGLDeletingFunctionality() && (deleteZone != null && deleteZone.getVisibility() == View.VISIBLE)) {
                hideDeleteView();
            }
        }else {
            // The type string GuidelineFolder matches the type GuidelineGridAdapter gives its
            // items.
            homeItemClickListener.onHomeItemClick("GuidelineFolder", gridItem.getItemRealID());
        }
    }

    /**
     * Both onAttach overloads cast the host to the three callback interfaces; a host lacking any
     * of them throws ClassCastException on attach.
     */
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
     * Returns null until onCreateView has run.
     */
    public DynamicGridView getGridView() {
        return gridView;
    }

    /**method to create a custom view "deleteZone" and add it to the parent layout
     *the delete it zone is more of delete it icon in that where the items can be dropped into the
     * zone to trigger the delete it particular icon**/

    private void createDeleteZone(){
        // drop the previous zone so hidden views do not accumulate in the layout
        if (deleteZone != null && deleteZone.getParent() instanceof ViewGroup) {
            ((ViewGroup) deleteZone.getParent()).removeView(deleteZone);
        }
        // The zone is a fixed 80 by 60 view in pixels, since RelativeLayout.LayoutParams takes raw
        // pixel sizes.
        deleteZone = new DeleteDropZoneView(getActivity());
        RelativeLayout.LayoutParams  params = new RelativeLayout.LayoutParams(80, 60);
        // anchor the zone to the bottom of the parent
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        deleteZone.setLayoutParams(params);
        llLayout.addView(deleteZone);
    }

    private void hideDeleteView(){
        if(deleteZone != null){
            // Only hides the zone; the view stays in the layout until createDeleteZone replaces
            // it.
            deleteZone.setVisibility(View.GONE);
        }
    }
}
