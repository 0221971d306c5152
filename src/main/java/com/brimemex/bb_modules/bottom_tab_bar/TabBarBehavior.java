/*
 * Reads the "BottomBar" section of the app's behaviour JSON once and caches it in a static
 * singleton. The cached data covers the background, strip and separator colours, the divider and
 * news-counter flags, and the ordered list of tab items. Tablet mode takes its items from the
 * tablet master-view tabs followed by the detail-view tabs; phone mode takes them from the phone
 * array. A JSON error becomes ResourceNotFoundOrCorruptException, which getInstance rethrows as a
 * RuntimeException. reset makes the next getInstance parse again, and the separator-colour setter
 * changes the cached instance for every later reader.
 */
package com.brimemex.bb_modules.bottom_tab_bar;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Behavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.tablet_view.AppViewType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabBarBehavior extends Behavior {

    private static final String TAB_BAR_PROFILE = "phone";
    private static final String TAB_BAR_BACKGROUND_COLORS = "backgroundColor";
    private static final String IS_ICON_DIVIDER = "isIconDivider";
    private static final String SHOW_NEWS_COUNT_ON_TAB = "showNewsCountOnTab";
    private static final String TAB_BAR_SEPRATOR_LINE_COLOR = "bottomBarSepratorlineColor";

    private static final String BOTTOM_STRIP = "bottomStrip";
    private static final String BOTTOM_BAR = "BottomBar";
    private static final String ENABLE = "enable";
    private static final String COLOR = "color";
    private static final String ID = "id";
    private static final String IMAGE = "image";
    private static final String TABLET_TAB_BAR_PROFILE = "tablet";
    /**
     * Shared instance that every caller of getInstance receives until reset clears it.
     */
    private static TabBarBehavior instance;


    private int[] BackgroundColors;
    private final boolean isIconDivider;
    private boolean isNewsCounterInInfoview;
    private ArrayList<TabBarItem> Items;
    /**
     * Static and rebuilt only when an instance is built in tablet mode; in phone mode it keeps
     * whatever an earlier build left.
     */
    private static ArrayList<Integer> tabletMasterView;
    private boolean bottomStrip;
    private int[] bottomStrinpColor;
    private int[] bottomBarSepratorlineColor;

    private TabBarBehavior(Context ctx) throws ResourceNotFoundOrCorruptException {
        try {
            // getJSONObject and getJSONArray throw when a key is missing, so BottomBar,
            // backgroundColor, bottomStrip, its enable and color keys, and each item's id and
            // image are required.
            JSONObject obj = Constants.BehaviouralAppModuleObject.getJSONObject(BOTTOM_BAR);
            BackgroundColors = getColors(obj.getJSONArray(TAB_BAR_BACKGROUND_COLORS));
            // optBoolean gives false when the key is absent.
            isIconDivider = obj.optBoolean(IS_ICON_DIVIDER);
            isNewsCounterInInfoview = obj.optBoolean(SHOW_NEWS_COUNT_ON_TAB);
            JSONObject strip = obj.getJSONObject(BOTTOM_STRIP);

            //add item to tablet when only tablet mode is activated
            if (AppViewType.getInstance(ctx).isTabletModeActivated()) {
                JSONArray tabletMasterViewsId = obj.optJSONArray(TABLET_TAB_BAR_PROFILE);
                tabletMasterView = new ArrayList<>();
                // If the tablet key holds no JSON array, optJSONArray returns null and the list
                // stays empty.
                if (tabletMasterViewsId != null) {
                    for (int i = 0; i < tabletMasterViewsId.length(); i++)
                        tabletMasterView.add(tabletMasterViewsId.getInt(i));
                }
            }

            bottomStrip = strip.getBoolean(ENABLE);
            bottomStrinpColor = getColors(strip.getJSONArray(COLOR));
            // optJSONArray returns null when the separator key is absent, and that null is passed
            // to getColors as it is.
            bottomBarSepratorlineColor = getColors(obj.optJSONArray(TAB_BAR_SEPRATOR_LINE_COLOR));

            Items = new ArrayList<>();

            JSONArray arr;
            if (AppViewType.getInstance(ctx).isTabletModeActivated()) {
                JSONObject objTabBar = obj.getJSONObject(TABLET_TAB_BAR_PROFILE);
                // Builds a copy through toString so that the put calls below append to the copy
                // and leave the shared configuration object unchanged.
                JSONArray masterviewArray = new JSONArray(objTabBar.getJSONArray("masterViewTab").toString());
                JSONArray detailviewArray = objTabBar.getJSONArray("detailViewTab");

                // For example, 3 master tabs and 2 detail tabs give 5 items, with the master tabs
                // first.
                for (int i = 0; i < detailviewArray.length(); i++)
                    masterviewArray.put(detailviewArray.getJSONObject(i));
                arr = masterviewArray;
            } else
                arr = obj.getJSONArray(TAB_BAR_PROFILE);

            for (int i = 0; i < arr.length(); i++) {
                JSONObject itemObject = arr.getJSONObject(i);
                // Items keep their JSON order.
                Items.add(new TabBarItem(itemObject.getInt(ID), itemObject.getString(IMAGE)));
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            // The JSONException is only logged and is not chained into the new exception.
            throw new ResourceNotFoundOrCorruptException();
        }


    }

    /**
     * Only the first call uses ctx. Later calls return the cached instance, even if tablet mode
     * has changed since, until reset is called.
     */
    public static TabBarBehavior getInstance(Context ctx) {
        if (instance == null) {
            try {
                instance = new TabBarBehavior(ctx);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }


    /**
     * The next getInstance call parses the configuration again.
     */
    public static void reset() {
        instance = null;
    }

    public int[] getBackgroundColors() {
        return BackgroundColors;
    }

    public ArrayList<TabBarItem> getItems() {
        return Items;
    }

    public boolean isBottomStrip() {
        return bottomStrip;
    }

    public int[] getBottomStrinpColor() {
        return bottomStrinpColor;
    }

    /**
     * An inner, non-static class, so each TabBarItem is tied to the TabBarBehavior that created it
     * in its constructor.
     */
    public class TabBarItem {

        public final int Id;
        public final String Image;

        public TabBarItem(int id, String image) {
            Id = id;
            Image = image;
        }
    }

    public boolean isNewsCounterInInfoview() {
        return isNewsCounterInInfoview;
    }

    public boolean getIsIconDivider() {
        return isIconDivider;
    }

    public int[] getBottomBarSepratorlineColor() {
        return bottomBarSepratorlineColor;
    }

    /**
     * Replaces the colours in the shared instance, so later readers such as BottomTabBarView see
     * the new array.
     */
    public void setBottomBarSepratorlineColor(int[] bottomBarSepratorlineColor) {
        this.bottomBarSepratorlineColor = bottomBarSepratorlineColor;
    }
}
