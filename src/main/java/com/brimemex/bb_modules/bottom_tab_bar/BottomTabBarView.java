/*
 * Shows the app's bottom tab bar as a fragment and keeps it in step with the host activity. On
 * attach, the host activity is cast to the bar-updated listener and to AppResumeListener, so any
 * host must implement both. Creating the view inflates a tablet or phone layout and builds the bar
 * through a new BottomTabBarManager. It then posts the bar-updated callback to the host and fires
 * the resume hook on each start. In tablet mode a configuration change rebuilds the bar into the
 * same root view and reapplies the last highlighted tab.
 */
package com.brimemex.bb_modules.bottom_tab_bar;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimemex.copd_pocket_novartis.AppResumeListener;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.tablet_view.AppViewType;

import java.util.ArrayList;

/**
 * Class is bottom view of app
 */
public class BottomTabBarView extends Fragment {
    private BottomTabBarManager bottomTabBarManager;
    /**
     * Last id passed to highLightTabBar, kept so the highlight can be reapplied after the tablet
     * bar is rebuilt.
     */
    private int highLightTabItemId;
    private OnBottomTabBarUpdatedinterface onBottomTabBarUpdatedinterface;
    /**
     * Inflated root view, kept so that onConfigurationChanged can rebuild the bar into it.
     */
    private View v;
    private Activity activity;
    private DisplayMetrics displayMetrics;
    private AppResumeListener appResumeListener;
    private int deviceType;

    /**
     * Interface is called when item is selected on bottom tabbar
     */
    public interface OnBottomBarItemClickInterface {
        void bottomBarItemClicked(int tabId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();

        //phone and tablet
        if (AppViewType.getInstance(activity).isTabletModeActivated()) {
            v = inflater.inflate(R.layout.ll_bottom_bar_tablet, container, false);
        } else {
            v = inflater.inflate(R.layout.ll_bottom_bar, container, false);
        }
        displayMetrics = activity.getResources().getDisplayMetrics();

        // activity and displayMetrics must already be set here, because showTabBar hands both to
        // the BottomTabBarManager constructor.
        showTabBar(v, activity.getResources().getConfiguration());

        // set tabbar bg colour
        v.setBackgroundColor(TabBarBehavior.getInstance(activity).getBottomBarSepratorlineColor()[0]);

        return v;
    }

    @Override
    // calls explicitly when bbbottombar view is updated
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // view.post queues the callback on the view's UI thread, so the host is notified after the
        // current UI work and not during view creation.
        new Thread(new Runnable() {
            @Override
            public void run() {

                view.post(new Runnable() {
                    @Override
                    public void run() {
                        onBottomTabBarUpdatedinterface.onBottomBarUpdated();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement both interfaces.
        onBottomTabBarUpdatedinterface = (OnBottomTabBarUpdatedinterface) activity;
        appResumeListener = (AppResumeListener) activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Both onAttach overloads assign the same two fields, so the result does not depend on
        // which overload the platform calls.
        onBottomTabBarUpdatedinterface = (OnBottomTabBarUpdatedinterface) activity;
        appResumeListener = (AppResumeListener) activity;

    }

    @Override
    public void onStart() {
        // The host's resume hook runs before the fragment's own onStart.
        appResumeListener.onAppResume();
        super.onStart();
    }

    /**
     * show bottom tab bar accordingly to tablet or phone
     */
    private void showTabBar(View v, Configuration newConfig) {
        int masterViewLayoutCount = 5; // taking masterbottomcounter 5 by default

        // A fresh manager replaces the previous one on every call, which drops any earlier
        // highlight; onConfigurationChanged therefore reapplies it.
        bottomTabBarManager = new BottomTabBarManager(activity, displayMetrics, deviceType, masterViewLayoutCount);

        if (AppViewType.getInstance(activity).isTabletModeActivated()) {
            bottomTabBarManager.createTabletbar(masterViewLayoutCount, v, newConfig);
        } else {
            bottomTabBarManager.createPhonebar(v);
        }
    }

    /**
     * rebuild bottom tab bar for the new configuration in tablet mode
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        activity = getActivity();
        // Display metrics are refreshed only for portrait, so a landscape change reuses the
        // metrics read earlier.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            displayMetrics = activity.getResources().getDisplayMetrics();
        }
        // In phone mode the bar built in onCreateView is left as it is.
        if (AppViewType.getInstance(activity).isTabletModeActivated()) {
            showTabBar(v, newConfig);
            highLightTabBar(highLightTabItemId);
        }
    }

    public void highLightTabBar(int masterViewTabId) {

        // Before onAttach the listener is null, so highlight requests made that early are ignored
        // and not stored.
        if (onBottomTabBarUpdatedinterface != null) {
            // For example, a call with 22222 stores and highlights tab id 1, while any other id is
            // used unchanged.
            if (masterViewTabId == 22222)
                masterViewTabId = 1;
            highLightTabItemId = masterViewTabId;

            if (bottomTabBarManager != null) {
                bottomTabBarManager.highLight(masterViewTabId);
            }
        }
    }

    public void disableHistoryBtn(ArrayList<Integer> lastMasterIds) {

        if (onBottomTabBarUpdatedinterface != null) {
            // Any exception from the manager is logged and swallowed, including a null manager
            // when this is called before the view exists.
            try {
                bottomTabBarManager.disableHistoryBtn(lastMasterIds);

            } catch (Exception e) {
                LogCatManager.printLog(e);
            }
        }

    }
}
