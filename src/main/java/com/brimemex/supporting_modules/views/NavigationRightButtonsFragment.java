/*
 * Builds the right-hand group of toolbar buttons in a row inflated from a layout resource and
 * appends that row to a caller's container. onCreateView stores the activity as the OnLoadFragment
 * callback, inflates the row and hands it to init, which clears it and fills it in three passes:
 * views passed to the constructor, one view per right-side behavior walked from the last entry to
 * the first, then invisible placeholders. The placeholders keep the row's slot count in line with
 * the left button group. Click listeners must be set before onCreateView, because init reads them
 * while building each button. The expand/collapse, flip, edit, read-all and Pflichttext views it
 * creates are kept in fields for callers to fetch afterwards.
 */
package com.brimemex.supporting_modules.views;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.behavior.viewBehavior.ImageButtonBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.modules.OnLoadFragment;

/**
 * This fragment is used as a right button group for tool bar.
 * It loads icons of right button group from the xml resources:layout_navigation_right_button and populate
 * the view in the method onCreateView.
 *
 * This fragment also initializes the click listeners and defines exception for the behaviour.
 */
public class NavigationRightButtonsFragment {


    // This is the parent activity
    private Activity activity;

    //callback to main activity to load and change the content
    private OnLoadFragment loadFragment;

    /**
     * Header behavior holding the left and right button behaviors and their names.
     */
    private final HeaderBehavior behavior;

    //Click listener
    private View.OnClickListener refreshClickListener;
    /**
     * For expandCollapse, flip and Pflichttext, the listener also decides whether an icon is drawn
     * at all; if it is null at init time, only an empty fixed-width slot is added.
     */
    private View.OnClickListener expandCollapseClickListener;
    private View.OnClickListener editButtonClickListener;
    private View.OnClickListener noteSearchClickListener;
    private View.OnClickListener flipClickListener;
    private View.OnClickListener readAllClickListener;
    private View.OnClickListener pflitchtTextClickListener;

    //button views that expand collapse , expand all
    private ImageView expandCollapseButton;
    //flip button view
    private ImageView flipButton;

    //edit button
    private Button editButtonView;
    /**
     * Behavior applied to the edit button during the latest init, replaced on each call.
     */
    private ButtonBehavior buttonBehavior;

    //image for the notes search
    private View noteSearchView;

    //read all button
    private View readAllButtonView;

    /**
     * Assigned only when a Pflichttext entry is built while its listener is set; otherwise it
     * stays null.
     */
    private View pflitchtTextButtonView;
    // array of right button view to place at the first on the right side
    private View[] rightButtonsGroup;

    /**
     * Constructor to create the layout of the right side of the toolbar.
     *
     * @param headerBehavior an object of headerBehavior view that follows the design in the constants.
     */
    public NavigationRightButtonsFragment(HeaderBehavior headerBehavior) {
        this.behavior = headerBehavior;
    }

    /**
     * Constructor to create the layout of the right side of the toolbar.
     *
     * @param headerBehavior an object of headerBehavior view that follows the design in the constants.
     * @param rightButtonGroup an array of button views
     */
    public NavigationRightButtonsFragment(HeaderBehavior headerBehavior, View... rightButtonGroup) {
        this.behavior = headerBehavior;
        // The views are added to the row before all behavior views, and each counts as an extra
        // slot that reduces the placeholder count; with no varargs given the array is empty, so
        // nothing is added.
        this.rightButtonsGroup = rightButtonGroup;

    }


    /**
     * The activity must implement OnLoadFragment, or the cast in onAttach throws
     * ClassCastException; each call inflates a new row and adds it to root, so calling twice adds
     * two rows.
     */
    public void onCreateView(Activity activity, ViewGroup root) {
        onAttach(activity);
        View rootView = ((LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_navigation_right_button, root, false);
        // The row is filled before it is attached, so it joins root already complete.
        init(rootView);
        root.addView(rootView);
    }

    private void init(View view) {
        ViewGroup root = (ViewGroup) view;
        // Clears any children declared in the layout resource, so the row holds only the views
        // built below.
        root.removeAllViews();

        // Counts views that take a slot outside the placeholder balance: every caller-supplied
        // view and every edit button.
        int extraBtn = 0;

        //add the given button views first
        if (rightButtonsGroup != null) {
            for (View btn : rightButtonsGroup) {
                // Existing params must be LinearLayout.LayoutParams or the cast throws; the 5dp
                // right margin is written into that same params object. Because the view is added
                // directly, a view that already has a parent makes addView throw
                // IllegalStateException.
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) btn.getLayoutParams();
                if (param == null)
                    param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                param.rightMargin = Constants.getDpValue((AppCompatActivity) view.getContext(), 5);
                btn.setLayoutParams(param);
                root.addView(btn);
                extraBtn++;
            }
        }

        // The view's context must be an AppCompatActivity for this cast and for the dp conversions
        // below.
        final BitmapsHolder bitmapHolder = Constants.getBitmapsHolder((AppCompatActivity) view.getContext());

        // getRightViews and getRightViewsNames are read at the same index, so both lists must have
        // the same order and length; walking from the end adds the entries to the row in reverse
        // list order.
        for (int i = this.behavior.getRightViews().size() - 1; i >= 0; i--) {
            ImageView imgView = new ImageView(activity);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Initialize the expandCollapse button functionality
            if (this.behavior.getRightViewsNames().get(i).equals("expandCollapse")) {
                // Only with a listener is the icon applied and shown; the view is kept in
                // expandCollapseButton for later state changes.
                if (expandCollapseClickListener != null) {
                    ImageButtonBehavior imgButton = (ImageButtonBehavior) this.behavior.getRightViews().get(i);
                    imgButton.apply(view.getContext(), bitmapHolder, loadFragment,
                            new View[]{imgView});
                    imgView.setOnClickListener(expandCollapseClickListener);
                    imgView.setVisibility(View.VISIBLE);
                    expandCollapseButton = imgView;
                } else {
                    // No listener: the empty ImageView keeps a 30dp wide slot, so the other icons
                    // keep their positions.
                    param.width = Constants.getDpValue((AppCompatActivity) view.getContext(), 30);
                }
            }
            // Initialize the flip button functionality
            else if (this.behavior.getRightViewsNames().get(i).equals("flip")) {
                if (flipClickListener != null) {
                    ImageButtonBehavior imgButton = (ImageButtonBehavior) this.behavior.getRightViews().get(i);
                    imgButton.apply(view.getContext(), bitmapHolder, loadFragment,
                            new View[]{imgView});
                    imgView.setOnClickListener(flipClickListener);
                    imgView.setVisibility(View.VISIBLE);
                    flipButton = imgView;
                } else {
                    // Same rule as expandCollapse, but with a 35dp empty slot.
                    param.width = Constants.getDpValue((AppCompatActivity) view.getContext(), 35);
                }
            }
            // Initialize the refresh button functionality
            else if (this.behavior.getRightViewsNames().get(i).equals("refresh")) {
                ImageButtonBehavior imgButton = (ImageButtonBehavior) this.behavior.getRightViews().get(i);
                // Refresh uses the three-argument apply without the loadFragment callback; clicks
                // go only to refreshClickListener.
                imgButton.apply(view.getContext(), bitmapHolder, imgView);
                imgView.setOnClickListener(refreshClickListener);
            }
            // Initialize the read all button functionality
            else if (this.behavior.getRightViewsNames().get(i).equals("readAll")) {
                ImageButtonBehavior imgButton = (ImageButtonBehavior) this.behavior.getRightViews().get(i);
                // The reference is stored for callers before the icon is applied.
                readAllButtonView = imgView;
                imgButton.apply(view.getContext(), bitmapHolder, imgView);
                imgView.setOnClickListener(readAllClickListener);
            } else if (this.behavior.getRightViewsNames().get(i).equals("edit")) {
                // Edit is a text Button rather than the ImageView created above; that ImageView is
                // not added in this branch.
                editButtonView = new Button(activity);
                buttonBehavior = (ButtonBehavior) this.behavior.getRightViews().get(i);
                buttonBehavior.apply(view.getContext(), editButtonView);
                // Both measure specs of 0 mean UNSPECIFIED, so the button is measured at its
                // natural size.
                editButtonView.measure(0, 0);

                // The width and height are fixed at 100dp and 40dp regardless of the label length.
                param.width = Constants.getDpValue((AppCompatActivity) view.getContext(), 100);
                param.height = Constants.getDpValue((AppCompatActivity) view.getContext(), 40);
                param.gravity = Gravity.CENTER_VERTICAL;

                param.rightMargin = Constants.getDpValue((AppCompatActivity) view.getContext(), 3);
                editButtonView.setLayoutParams(param);
                editButtonView.setAllCaps(false);
                editButtonView.setOnClickListener(editButtonClickListener);
                root.addView(editButtonView);
                extraBtn++;
                // Skips the shared layout code below, so the params set in this branch are final,
                // and the edit button counts as one extra slot.
                continue;
            } else if (this.behavior.getRightViewsNames().get(i).equals("Pflichttext")) {
                // Same pattern as expandCollapse: an icon only when a listener is set, otherwise a
                // 30dp empty slot.
                if (pflitchtTextClickListener != null) {
                    ImageButtonBehavior imgButton = (ImageButtonBehavior) this.behavior.getRightViews().get(i);
                    imgButton.apply(view.getContext(), bitmapHolder, loadFragment,
                            new View[]{imgView});
                    imgView.setOnClickListener(pflitchtTextClickListener);
                    imgView.setVisibility(View.VISIBLE);
                    pflitchtTextButtonView = imgView;
                } else {
                    param.width = Constants.getDpValue((AppCompatActivity) view.getContext(), 30);
                }
            }
            else {
                // Any other name gets the four-argument apply, which receives the loadFragment
                // callback along with the view.
                ImageButtonBehavior imgButton = (ImageButtonBehavior) this.behavior.getRightViews().get(i);

                imgButton.apply(view.getContext(), bitmapHolder, loadFragment,
                        new View[]{imgView});
            }


            // Shared layout for every entry except edit: vertically centered with a 3dp right
            // margin.
            param.gravity = Gravity.CENTER_VERTICAL;

            param.rightMargin = Constants.getDpValue((AppCompatActivity) view.getContext(), 3);
            imgView.setLayoutParams(param);
            root.addView(imgView);
        }
        // Fill with invisible placeholders to balance the left button group
        int restOfTheIcon = behavior.getLeftViewsNames().size() -  behavior.getRightViewsNames().size() - extraBtn;
        for (int i = 0; i < restOfTheIcon; i++) {
            // Each placeholder is 40dp wide; INVISIBLE, unlike GONE, keeps its space in the row.
            ImageView imgView = new ImageView(activity);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    Constants.getDpValue((AppCompatActivity)view.getContext(), 40), ViewGroup.LayoutParams.WRAP_CONTENT);
            param.gravity = Gravity.CENTER_VERTICAL;
            param.leftMargin = Constants.getDpValue((AppCompatActivity)view.getContext(), 3);
            imgView.setLayoutParams(param);
            imgView.setVisibility(View.INVISIBLE);
            root.addView(imgView);
        }
    }

    private void onAttach(Activity activity) {
        // The same activity serves as the parent for new views and as the content-loading
        // callback.
        this.activity = activity;

        loadFragment = (OnLoadFragment) activity;
    }


    public View.OnClickListener getExpandCollapseClickListener() {
        return expandCollapseClickListener;
    }

    public void setExpandCollapseClickListener(View.OnClickListener expandCollapseClickListener) {
        this.expandCollapseClickListener = expandCollapseClickListener;
    }

    /**
     * Null until init builds an expandCollapse entry while its listener is set.
     */
    public ImageView getExpandCollapseButton() {
        return expandCollapseButton;
    }

    public void setExpandCollapseButton(ImageView expandCollapseButton) {
        // Only replaces the stored reference; the row is not changed.
        this.expandCollapseButton = expandCollapseButton;
    }

    public View.OnClickListener getRefreshClickListener() {
        return refreshClickListener;
    }

    public void setRefreshClickListener(View.OnClickListener refreshClickListener) {
        this.refreshClickListener = refreshClickListener;
    }


    public View.OnClickListener getEditButtonClickListener() {
        return editButtonClickListener;
    }

    public void setEditButtonClickListener(View.OnClickListener editButtonClickListener) {
        this.editButtonClickListener = editButtonClickListener;
    }

    /**
     * Null until init builds an edit entry; each init replaces it with a new Button.
     */
    public Button getEditButtonView() {
        return editButtonView;
    }

    public void setEditButtonView(Button editButtonView) {
        this.editButtonView = editButtonView;
    }

    public View getNoteSearchView() {
        return noteSearchView;
    }

    public void setNoteSearchView(View noteSearchView) {
        this.noteSearchView = noteSearchView;
    }

    public View.OnClickListener getNoteSearchClickListener() {
        return noteSearchClickListener;
    }

    public void setNoteSearchClickListener(View.OnClickListener noteSearchClickListener) {
        this.noteSearchClickListener = noteSearchClickListener;
    }

    /**
     * Null until init builds a flip entry while its listener is set.
     */
    public ImageView getFlipButton() {
        return flipButton;
    }

    public void setFlipButton(ImageView flipButton) {
        this.flipButton = flipButton;
    }

    public View.OnClickListener getFlipClickListener() {
        return flipClickListener;
    }

    public void setFlipClickListener(View.OnClickListener flipClickListener) {
        this.flipClickListener = flipClickListener;
    }

    public View.OnClickListener getReadAllClickListener() {
        return readAllClickListener;
    }

    public void setReadAllClickListener(View.OnClickListener readAllClickListener) {
        this.readAllClickListener = readAllClickListener;
    }

    /**
     * Null until init builds a readAll entry.
     */
    public View getReadAllButtonView() {
        return readAllButtonView;
    }

    public void setReadAllButtonView(View readAllButtonView) {
        this.readAllButtonView = readAllButtonView;
    }

    public View.OnClickListener getPflitchtTextClickListener() {
        return pflitchtTextClickListener;
    }

    public void setPflitchtTextClickListener(View.OnClickListener pflitchtTextClickListener) {
        this.pflitchtTextClickListener = pflitchtTextClickListener;
    }

    public View getPflitchtTextButtonView() {
        return pflitchtTextButtonView;
    }

    public void setPflitchtTextButtonView(View pflitchtTextButtonView) {
        this.pflitchtTextButtonView = pflitchtTextButtonView;
    }
}
