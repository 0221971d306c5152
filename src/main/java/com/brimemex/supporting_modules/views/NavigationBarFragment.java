/*
 * Plain object that builds a navigation bar header into a container view supplied by the caller: a
 * title, an optional subtitle and left and right button groups, all styled through a
 * HeaderBehavior. The constructors only store the behavior and texts and create the two button
 * groups. The views exist only after onCreateView, which inflates the common bar layout, styles
 * the title and bar in init, and then lets each button group build into its own slot. Click
 * listeners are forwarded to the button groups, and hide and show toggle the container's
 * visibility.
 */
package com.brimemex.supporting_modules.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.copd_pocket_novartis.R;

/**
 * Navigation bar header with a title, an optional subtitle and left and right button groups.
 */
public class NavigationBarFragment{
    private final HeaderBehavior behavior;
    private TextView titleView;
    private NavigationLeftButtonsFragment leftButtonsFragment;
    private NavigationRightButtonsFragment rightButtonsFragment;
    private View mainBar;
    private Activity activity;
    private ViewGroup navigationBar;
    private String subTitleText;
    private String titleText;
    /**
     * Every constructor gives both button groups the same behavior. The expand views are passed
     * only to the right group.
     */
    public NavigationBarFragment(HeaderBehavior behavior) {
        this.behavior = behavior;
        this.rightButtonsFragment = new NavigationRightButtonsFragment(this.behavior);
        this.leftButtonsFragment = new NavigationLeftButtonsFragment(this.behavior);
    }
    public NavigationBarFragment(HeaderBehavior behavior,View expand) {
        this.behavior = behavior;
        this.rightButtonsFragment = new NavigationRightButtonsFragment(this.behavior,expand);
        this.leftButtonsFragment = new NavigationLeftButtonsFragment(this.behavior);

    }
    public NavigationBarFragment(HeaderBehavior behavior, String titleText, View... expand) {
        this.behavior = behavior;
        this.titleText = titleText;
        this.rightButtonsFragment = new NavigationRightButtonsFragment(this.behavior,expand);
        this.leftButtonsFragment = new NavigationLeftButtonsFragment(this.behavior);
    }

    public NavigationBarFragment(HeaderBehavior behavior, String titleText, String subTitleText, View... expand) {
        this.behavior = behavior;
        this.titleText = titleText;
        this.subTitleText = subTitleText;
        this.rightButtonsFragment = new NavigationRightButtonsFragment(this.behavior,expand);
        this.leftButtonsFragment = new NavigationLeftButtonsFragment(this.behavior);
    }

    /**
     * Looks up the container by id in rootView and builds into it.
     */
    public void onCreateView(final Activity activity, View rootView,int navigationBarViewId) {
        ViewGroup fragment = (ViewGroup)rootView.findViewById(navigationBarViewId);
        onCreateView(activity, fragment);
    }
    /**
     * Clears the container first, so calling this again replaces the bar instead of stacking a
     * second one. The activity is stored before init and onViewCreated because the button groups
     * receive it there. The layout is inflated unattached and added only after both steps.
     */
    public void onCreateView(final Activity activity, ViewGroup navigationBar) {
        this.navigationBar = navigationBar;
        navigationBar.removeAllViews();
        onAttach(activity);
        ViewGroup rootView = (ViewGroup)((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_navigation_bar_common, navigationBar, false);
        init(rootView);
        onViewCreated(rootView);
        navigationBar.addView(rootView);
    }

    /**
     * Both hide and show do nothing until onCreateView has stored the container.
     */
    public void hide(){
        if(navigationBar!=null)
            navigationBar.setVisibility(View.GONE);
    }
    public void show(){
        if(navigationBar!=null)
            navigationBar.setVisibility(View.VISIBLE);
    }
    private void init(View rootView) {
        mainBar = rootView.findViewById(R.id.layoutMainBar);
        titleView = (TextView) rootView.findViewById(R.id.textHeader);
        TextView subTitleView = (TextView) rootView.findViewById(R.id.textSubHeader);
        // A non-empty constructor title takes priority; a null or empty one falls back to the
        // behavior's own title.
        if(titleText!=null && !titleText.equals(""))
            behavior.getNavigationBarTitle().setText(titleText).apply(rootView.getContext(), titleView);
        else
            behavior.getNavigationBarTitle().setText(behavior.getTitle()).apply(rootView.getContext(), titleView);

        // With a non-empty subtitle, the title's CENTER_IN_PARENT rule is removed, because addRule
        // with 0 clears it. Title and subtitle both get margins of 5 dp on the left and 2 dp on
        // the other sides.
        if(subTitleText!=null&&subTitleText.length()>0) {
            behavior.getNavigationBarSubTitle().setText(subTitleText).apply(rootView.getContext(), subTitleView);

            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            param.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            param.setMargins(Constants.dpToPx(rootView.getContext(), 5), Constants.dpToPx(rootView.getContext(), 2)
                    , Constants.dpToPx(rootView.getContext(), 2), Constants.dpToPx(rootView.getContext(), 2));

            RelativeLayout.LayoutParams subTitleParams = (RelativeLayout.LayoutParams) subTitleView.getLayoutParams();
            subTitleParams.setMargins(Constants.dpToPx(rootView.getContext(), 5), Constants.dpToPx(rootView.getContext(), 2)
                    , Constants.dpToPx(rootView.getContext(), 2), Constants.dpToPx(rootView.getContext(), 2));
        }
        // shrink the title text size step by step until it fits the measured width
        titleView.post(new Runnable() {
            @Override
            public void run() {
                // Runs later through post, and the width is read at that time. The size drops 1 px
                // per pass while half the measured text width exceeds the view width. For example,
                // at width 200 a text 500 px wide at size 40 keeps shrinking until it measures at
                // most 400 px. A view of width 0 leaves the size unchanged.
                int width = titleView.getWidth();
                Paint paintText = new Paint(titleView.getPaint());
                float textSize;
                while(true) {
                    textSize = paintText.getTextSize();
                    float textWidth = paintText.measureText(titleView.getText().toString());
                    if (titleView.getWidth()>0 &&textWidth/2 > width) {
                        paintText.setTextSize(textSize-1);
                        continue;
                    }
                    break;
                }
                // textSize holds the size from the last check, which equals the paint's current
                // size when the loop breaks. It is applied in pixels, matching the units Paint
                // uses.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            }
        });
        // The bar background is styled last, after the title resizing has been queued.
        behavior.getMainNavBar().apply(rootView.getContext(), mainBar);

    }


    /**
     * Each button group builds into its own slot of the inflated layout, using the activity stored
     * by onAttach.
     */
    private void onViewCreated(ViewGroup rootView) {
        rightButtonsFragment.onCreateView(activity, (ViewGroup) rootView.findViewById(R.id.layoutNavRight));
        leftButtonsFragment.onCreateView(activity, (ViewGroup) rootView.findViewById(R.id.layoutNavLeft));
    }
    private void onAttach(Activity activity) {
        this.activity = activity;
    }
    /**
     * The listener setters forward to the button group objects, which exist from construction.
     */
    public void setExpandCollaseClickListener(View.OnClickListener onClickListener){
        this.rightButtonsFragment.setExpandCollapseClickListener(onClickListener);
    }
    public void setBackListener(View.OnClickListener onClickListener){
        this.leftButtonsFragment.setBackToNewsTocClickListenerClickListener(onClickListener);
    }
    public void setFlipClickListener(View.OnClickListener onClickListener){
        this.rightButtonsFragment.setFlipClickListener(onClickListener);
    }

    public View getMainBar() {
        return mainBar;
    }

    public void setMainBar(View mainBar) {
        this.mainBar = mainBar;
    }

    /**
     * setTitle and setTitleView both replace the stored title view; init overwrites it on the next
     * onCreateView.
     */
    public void setTitle(TextView titleView) {
        this.titleView = titleView;
    }

    public NavigationLeftButtonsFragment getLeftButtonsFragment() {
        return leftButtonsFragment;
    }
    public void setLeftButtonsFragment(NavigationLeftButtonsFragment leftButtonsFragment) {
        this.leftButtonsFragment = leftButtonsFragment;
    }

    public NavigationRightButtonsFragment getRightButtonsFragment() {
        return rightButtonsFragment;
    }
    public void setRightButtonsFragment(NavigationRightButtonsFragment rightButtonsFragment) {
        this.rightButtonsFragment = rightButtonsFragment;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }
}
