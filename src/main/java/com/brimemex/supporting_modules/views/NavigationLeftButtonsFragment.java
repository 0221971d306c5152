package com.brimemex.supporting_modules.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.viewBehavior.ImageButtonBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.modules.OnLoadFragment;

/**
 * This is a left button group for the tool bar.
 * It loads icons of the left button group from the xml resources:layout_navigation_left_button and
 * populate the view in the method onCreateView.
 *
 * This fragment also initializes the click listeners and defines exception for the behaviour.
 */
public class NavigationLeftButtonsFragment {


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
    private View.OnClickListener heuteClickListener;
    private View.OnClickListener backToNewsTocClickListener;
    private boolean backButton = true;

    /**
     * Constructor to create a NavigationLeftButtonsFragment object.
     *
     * @param headerBehavior a type of HeadeBehavior that contains all data required to be processed and displayed.
     */
    public NavigationLeftButtonsFragment(HeaderBehavior headerBehavior) {
        this.behavior = headerBehavior;

    }


    /**
     * Builds the left group from the header behavior and appends it to root. Click listeners and
     * the back button flag are read during this call, so they must be set before it. Changing them
     * later does not touch views already built.
     */
    public void onCreateView(Activity activity, ViewGroup root) {
        // Must run before init, which hands loadFragment to the button behaviors.
        onAttach(activity);
        this.activity = activity;
        View rootView = ((LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_navigation_left_button, root, false);
        init(rootView);
        root.addView(rootView);
    }

    private void init(View view) {
        ViewGroup root = (ViewGroup) view;
        // Only the inflated container is kept. Its own children are dropped and replaced by one
        // view per left behavior, followed by the placeholders.
        root.removeAllViews();

        final BitmapsHolder bitmapHolder = Constants.getBitmapsHolder((Activity) view.getContext());
        //Use imageViews to set the bitmap to them and then view the image into the view

        int i = 0;

        // Left views and left view names are read by the same index, so both lists must have the
        // same length and order.
        for (i = 0; i < behavior.getLeftViews().size(); i++) {
            ImageView imgView = new ImageView(activity);
            ImageButtonBehavior imgButton = (ImageButtonBehavior) behavior.getLeftViews().get(i);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Initialize the refresh button functionality
            if (behavior.getLeftViewsNames().get(i).equals("refresh")) {
                imgButton.apply(view.getContext(), bitmapHolder, imgView);
                imgView.setOnClickListener(refreshClickListener);
            }
            // Initialize the today button functionality
            else if (behavior.getLeftViewsNames().get(i).equals("heute")) {
                imgButton.apply(view.getContext(), bitmapHolder, imgView);
                imgView.setOnClickListener(heuteClickListener);
            }
            // Initialize the back to newsToc button functionality
            else if (behavior.getLeftViewsNames().get(i).equals("backToNewsToc")) {
                imgButton.apply(view.getContext(), bitmapHolder, imgView);
                imgView.setOnClickListener(backToNewsTocClickListener);
            }
            // back buttons are only applied when enabled, otherwise the image view stays empty
            else if (behavior.getLeftViewsNames().get(i).equals("back") || behavior.getLeftViewsNames().get(i).equals("infoViewBack")) {
                // When disabled, the empty ImageView is still added, so it keeps its 3dp margin in
                // the row.
                if (backButton) {
                    imgButton.apply(view.getContext(), bitmapHolder, loadFragment,
                            new View[]{imgView});
                }
            } else {
                imgButton.apply(view.getContext(), bitmapHolder, loadFragment,
                        new View[]{imgView});
            }

            param.gravity = Gravity.CENTER_VERTICAL;
            param.leftMargin = Constants.getDpValue((AppCompatActivity) view.getContext(), 3);
            imgView.setLayoutParams(param);
            root.addView(imgView);
        }

        // The edit button and each wide client or sponsor image take one slot beyond their own on
        // the right. Each such button adds one placeholder here.
        int extraBtn = 0;
        // Count right side buttons that take extra space
        for (i = behavior.getRightViews().size() - 1; i >= 0; i--) {
            if (behavior.getRightViewsNames().get(i).equals("edit")) {
                extraBtn++;
            } else if (behavior.getRightViewsNames().get(i).equals("client") || behavior.getRightViewsNames().get(i).equals("sponsor")) {
                ImageButtonBehavior imgBtn = (ImageButtonBehavior) behavior.getRightViews().get(i);
                // Loads on the calling thread. A null result leaves the count unchanged.
                BitmapDrawable b = bitmapHolder.loadBitmapSynch(imgBtn.getImagePath());
                if (b != null) {
                    Bitmap bitmap = b.getBitmap();
                    // Integer division: a 300x100 image gives 3 and counts as wide, but a 150x100
                    // image gives 1 and does not. So the width must be at least twice the height.
                    if (bitmap.getWidth() / bitmap.getHeight() > 1) //a wide image takes the space of an extra button
                        extraBtn++;
                }
            }
        }
        // Fill with invisible placeholders to balance the right button group
        int restOfTheIcon = behavior.getRightViewsNames().size() - behavior.getLeftViewsNames().size() + extraBtn;
        // Example: 3 right names, 1 left name and one edit button give 3 - 1 + 1 = 3 invisible
        // 40dp slots. A zero or negative count adds none.
        for (i = 0; i < restOfTheIcon; i++) {
            ImageView imgView = new ImageView(activity);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    Constants.getDpValue((AppCompatActivity) view.getContext(), 40), ViewGroup.LayoutParams.WRAP_CONTENT);
            param.gravity = Gravity.CENTER_VERTICAL;
            param.leftMargin = Constants.getDpValue((AppCompatActivity) view.getContext(), 3);
            imgView.setLayoutParams(param);
            imgView.setVisibility(View.INVISIBLE);
            root.addView(imgView);
        }
    }

    private void onAttach(Activity activity) {

        // Throws ClassCastException if the activity does not implement OnLoadFragment.
        loadFragment = (OnLoadFragment) activity;
    }


    public View.OnClickListener getRefreshClickListener() {
        return refreshClickListener;
    }

    public void setRefreshClickListener(View.OnClickListener refreshClickListener) {
        this.refreshClickListener = refreshClickListener;
    }

    public View.OnClickListener getHeuteClickListener() {
        return heuteClickListener;
    }

    public void setHeuteClickListener(View.OnClickListener heuteClickListener) {
        this.heuteClickListener = heuteClickListener;
    }

    public View.OnClickListener getBackToNewsTocClickListenerClickListener() {
        return backToNewsTocClickListener;
    }

    public void setBackToNewsTocClickListenerClickListener(View.OnClickListener backToNewsTocClickListener) {
        this.backToNewsTocClickListener = backToNewsTocClickListener;
    }

    public boolean isBackButton() {
        return backButton;
    }

    public void setBackButton(boolean backButton) {
        this.backButton = backButton;
    }

    public HeaderBehavior getBehavior() {
        return behavior;
    }
}
