package com.brimemex.bb_modules.bottom_tab_bar;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;

import java.util.ArrayList;

/**
 * Builds the tabs of the bottom bar from TabBarBehavior, one per configured item, and reports a
 * tap on a tab to the host activity with the tab's id. A highlighted tab gets the second
 * background colour (the first when only one is given) and, when enabled, the bottom strip.
 */
public class BottomTabBarManager {

    /**
     * Unread news badge on the info view tab, or null when the bar has no such tab or the badge
     * is switched off. The news screens update it.
     */
    public static TextView newscountText;

    private static final int INFO_VIEW_TAB_ID = 6;
    private static final int HISTORY_BACK_TAB_ID = 100100;
    private static final int HISTORY_NEXT_TAB_ID = 200200;
    // Same share of the screen width as the tablet master panel.
    private static final int MASTER_VIEW_WIDTH_PERCENT = 35;
    private static final float DISABLED_TAB_ALPHA = 0.4f;

    private final Activity activity;
    private final DisplayMetrics displayMetrics;
    private final TabBarBehavior tabBarBehavior;
    private final ArrayList<View> tabViews = new ArrayList<>();

    public BottomTabBarManager(Activity activity, DisplayMetrics displayMetrics, int deviceType, int count) {
        this.activity = activity;
        this.displayMetrics = displayMetrics;
        this.tabBarBehavior = TabBarBehavior.getInstance(activity);
    }

    /**
     * All tabs in one row of equal widths.
     */
    public void createPhonebar(View v) {
        newscountText = null;
        tabViews.clear();
        addTabs((LinearLayout) v.findViewById(R.id.llBottomBarTabs), 0, tabBarBehavior.getItems().size());
    }

    /**
     * The first count items go under the master panel and the rest under the detail panel. The
     * master part is as wide as the master panel of the screen in the given orientation.
     */
    public void createTabletbar(int count, View v, Configuration newConfig) {
        newscountText = null;
        tabViews.clear();
        LinearLayout masterTabs = (LinearLayout) v.findViewById(R.id.llBottomBarMaster);
        LinearLayout detailTabs = (LinearLayout) v.findViewById(R.id.llBottomBarDetail);
        int screenWidth = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels)
                : Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        masterTabs.getLayoutParams().width = screenWidth * MASTER_VIEW_WIDTH_PERCENT / 100;

        int masterCount = Math.min(count, tabBarBehavior.getItems().size());
        addTabs(masterTabs, 0, masterCount);
        addTabs(detailTabs, masterCount, tabBarBehavior.getItems().size());
    }

    private void addTabs(LinearLayout container, int from, int to) {
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int i = from; i < to; i++) {
            final TabBarBehavior.TabBarItem item = tabBarBehavior.getItems().get(i);
            View tab = inflater.inflate(R.layout.bottom_bar_item, container, false);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
            // With icon dividers the separator colour of the bar shows through a gap between tabs.
            if (i > from && tabBarBehavior.getIsIconDivider())
                params.leftMargin = 1;

            Constants.getBitmapsHolder(activity).setBitmap(tab.findViewById(R.id.imgTabIcon),
                    Constants.getBottomBarImagesPath((AppCompatActivity) activity) + "/" + item.Image);

            if (item.Id == INFO_VIEW_TAB_ID && tabBarBehavior.isNewsCounterInInfoview())
                newscountText = (TextView) tab.findViewById(R.id.txtTabNewsCount);

            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BottomTabBarView.OnBottomBarItemClickInterface) activity).bottomBarItemClicked(item.Id);
                }
            });
            container.addView(tab, params);
            tabViews.add(tab);
            showTab(tab, false);
        }
    }

    /**
     * Only the tab with the given id is shown highlighted; an id no tab has clears the highlight.
     */
    public void highLight(int tabId) {
        for (int i = 0; i < tabViews.size(); i++)
            showTab(tabViews.get(i), tabBarBehavior.getItems().get(i).Id == tabId);
    }

    private void showTab(View tab, boolean highlighted) {
        int[] backgroundColors = tabBarBehavior.getBackgroundColors();
        tab.setSelected(highlighted);
        tab.setBackgroundColor(backgroundColors[highlighted && backgroundColors.length > 1 ? 1 : 0]);
        View strip = tab.findViewById(R.id.viewTabStrip);
        if (highlighted && tabBarBehavior.isBottomStrip()) {
            strip.setBackgroundColor(tabBarBehavior.getBottomStrinpColor()[0]);
            strip.setVisibility(View.VISIBLE);
        } else {
            strip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The history back and next tabs whose ids are in the list are disabled and dimmed; the other
     * one is enabled again.
     */
    public void disableHistoryBtn(ArrayList<Integer> disabledIds) {
        for (int i = 0; i < tabViews.size(); i++) {
            int id = tabBarBehavior.getItems().get(i).Id;
            if (id == HISTORY_BACK_TAB_ID || id == HISTORY_NEXT_TAB_ID) {
                boolean enabled = !disabledIds.contains(id);
                tabViews.get(i).setEnabled(enabled);
                tabViews.get(i).setAlpha(enabled ? 1f : DISABLED_TAB_ALPHA);
            }
        }
    }
}
