/*
 * Builds a PopupWindow listing buttons described by a JSON object and shows it above or below a
 * parent view. showPopup flattens the rows and columns of "buttonsOnRows" into PopupItems for a
 * PopupAdapter. It sizes the popup as a percentage of screen width and measures every row so a
 * "top" popup can sit above the parent. A tap sends "#View", the item's target id and its first
 * extra to the activity through DropDownViewClick and dismisses the popup. When Adobe Analytics is
 * on, the tap is also logged under the home view's category.
 */
package com.brimemex.bb_modules.home.home_screen_pharma;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brimemex.behavior.appbehavior.Behavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.Target;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.behavior.viewBehavior.ViewBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.tablet_view.AppViewType;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains methods to create dynamic drop down popups
 *
 */
public class DynamicDropDown implements View.OnClickListener {


    /**
     * Taken from the activity on each showPopup call; if the cast fails only a log entry is
     * written and the field keeps its previous value.
     */
    private DropDownViewClick dropdownClickInterface;

    private AdobeAnalyticsTracker adobeAnalyticsTracker;

    /**
     * Throws JSONException when "buttonsOnRows", "position" or a button's android id or Extra is
     * missing. dropdownListWidth is a percent of screen width, v is only read for its visible
     * rectangle, and parentName prefixes analytics actions; an empty parentName sends no event.
     */
    public void showPopup(final Activity context, View v, JSONObject dropdownObject, int dropdownListWidth, View parent, final String parentName) throws JSONException {

        /** preparing list data */
        ArrayList<PopupItem> dropDownList = new ArrayList<PopupItem>();
        try {
            dropdownClickInterface = (DropDownViewClick) context;
        } catch (ClassCastException e) {
            LogCatManager.printLog(e);
        }
        adobeAnalyticsTracker = new AdobeAnalyticsTracker(context);

        final PopupWindow popup = new PopupWindow(context);
        LayoutInflater inflater = context.getLayoutInflater();
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dropdown_fragment, (ViewGroup) parent, false);

        ListView list = (ListView) layout.findViewById(R.id.dropdownPopup);
        popup.setBackgroundDrawable(new BitmapDrawable());

        JSONArray dropdownItems = dropdownObject.getJSONArray("buttonsOnRows");
        int dropdownlength = dropdownItems.length();
        String position = dropdownObject.getString("position");

        // Rows and columns are flattened in order, so a 2x2 grid gives four items: row 0 column 0,
        // row 0 column 1, row 1 column 0, row 1 column 1.
        for (int listrow = 0; listrow < dropdownlength; listrow++) {

            int columns = dropdownItems.getJSONArray(listrow).length();

            for (int column = 0; column < columns; column++) {

                JSONObject objectButton = dropdownItems.getJSONArray(listrow).getJSONObject(column);
                JSONObject title = objectButton.optJSONObject("title");
                JSONObject onClick = objectButton.optJSONObject("onClick");
                // Every button needs onClick.android, whose id and Extra become the item's Target.
                JSONObject androidClick = onClick.optJSONObject("android");

                // Only the first colour of textColor is used, and bold comes from fontWeightBold.
                TextViewBehavior titleView = new TextViewBehavior(
                        title.optString("text"),
                        Behavior.getColors(title
                                .optJSONArray("textColor"))[0], title
                        .optInt("fontSize"),// fontsize

                        null,
                        title.optBoolean("fontWeightBold")

                );
                titleView.setFontFamily(title.optString("fontFamily"));
                if (title.optString("gravity") != null) {
                    titleView.setGravity(title.optString("gravity"));
                }

                ViewBehavior bg = new ViewBehavior(context, objectButton);

                Target target = new Target(androidClick.getInt("id"), androidClick.getString("Extra"));

                PopupItem popupItem = new PopupItem(titleView, bg, target);

                dropDownList.add(popupItem);

            }

        }
        int popupHeight, popupWidth;
        popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        int deviceWidth = context.getResources().getDisplayMetrics().widthPixels;

        final PopupAdapter adapter = new PopupAdapter(
                context, R.id.textTitle, dropDownList);

        list.setAdapter(adapter);
        int listDividerColor = 0; // default no divider in case there is no key for divider
        if (dropdownObject.optJSONArray("listDividerColor") != null && dropdownObject.optJSONArray("listDividerColor").length() > 0) {
            listDividerColor = Behavior.getColors(dropdownObject.getJSONArray("listDividerColor"))[0];
        }
        // A colour gives a solid 3-pixel line between rows, since all three gradient stops are the
        // same. Zero removes row spacing and makes the popup background transparent.
        if (listDividerColor != 0) {

            int[] colors = {listDividerColor, listDividerColor, listDividerColor};

            list.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors));

            list.setDividerHeight(3);
        } else {
            list.setDividerHeight(0);
            popup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                PopupItem pItem = adapter.getItem(position);
                Target pTarget = pItem.getTarget();
                // Only the first extra of the Target is passed on; the same value names the action
                // in analytics.
                dropdownClickInterface.dropdownItemClicked("#View",
                        pTarget.getId(),
                        pTarget.getExtras()[0]);
                // Dismissed before analytics runs, so a logging failure cannot leave the popup
                // open.
                popup.dismiss();

                if (adobeAnalyticsTracker.isOn()) {

                    // Looked up under the home view id whichever screen shows the popup; the
                    // lookup result is used without a null check.
                    AdobeLogDataItem adobeLogDataItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(Constants.VIEWID_HOME));
                    HashMap<String, Object> contextData = new HashMap<String, Object>();
                    String categoryName = adobeLogDataItem.getCategoryName();
                    if (parentName.length() > 0) {
                        // update the action name with the item clicked,i.e, _settings :share,rate,email
                        String modifiedName = parentName + " : " + pTarget.getExtras()[0];

                        // Without a category the same action is sent with empty context data.
                        if (categoryName != null && categoryName.length() > 0) {
                            contextData.put("@category", categoryName);
                            Log.d("Adobe Analytics : ", "Category-> " + contextData.get("@category") + " Action-> " + modifiedName);
                            adobeAnalyticsTracker.sendAnalyticsEvent(modifiedName, contextData);
                        }
                        // if category name is not added in dox
                        else {
                            // log analytics without category name
                            adobeAnalyticsTracker.sendAnalyticsEvent(modifiedName, contextData);
                            Log.d("Adobe Analytics : ", " Action-> " + modifiedName);
                        }
                    }

                }
            }
        });
        popup.setContentView(layout);
        // Focusable, with the non-null background set above, lets a tap outside or the back key
        // dismiss the popup.
        popup.setFocusable(true);

        //Anchor View. For Calculating the Rect Height and width of View.
        {
            Point p = new Point();
            Rect location = new Rect();
            v.getGlobalVisibleRect(location);
            p.x = location.left;
            p.y = location.bottom;
        }
        if (AppViewType.getInstance(context).isTabletModeActivated()) {
            // Tablet example: a 1600 px wide screen and dropdownListWidth 50 give 35% = 560 px,
            // then 50% of that = 280 px; a 1080 px phone at 50 gives 540 px.
            popupWidth = (35 * deviceWidth) / 100;
            popupWidth = (int) (popupWidth * ((float) dropdownListWidth / (float) 100));
        } else {
            popupWidth = (int) (deviceWidth * ((float) dropdownListWidth / (float) 100));
        }
        popup.setHeight(popupHeight);
        // The height stays WRAP_CONTENT; the measured total below only positions a top popup.
        popup.setWidth(popupWidth);


        //  adjust the height of popup according to list item
        int totalHeight = 0;
        // Each row is built and measured without size limits to sum its natural height, because
        // the popup is not laid out yet.
        for (int i = 0; i < adapter.getCount(); i++) {
            View mView = adapter.getView(i, null, list);
            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += mView.getMeasuredHeight();
        }

        // extra upward shift per row, depending on the screen density
        int space = 0;

        // The thresholds are inclusive, so exactly 320 dpi falls in the 13 px band.
        int dipDir = context.getResources().getDisplayMetrics().densityDpi;

        if (dipDir <= DisplayMetrics.DENSITY_MEDIUM) {// DPI up to 160

            space = 6;
        } else if (dipDir <= DisplayMetrics.DENSITY_HIGH) {// DPI 160 to 240

            space = 9;
        } else if (dipDir <= DisplayMetrics.DENSITY_XHIGH) { //DPI 240 to 320

            space = 13;
        } else if (dipDir <= DisplayMetrics.DENSITY_XXHIGH) { // DPI 320 to 480

            space = 18;
        } else if (dipDir <= DisplayMetrics.DENSITY_XXXHIGH) { // DPI 480 to 640

            space = 21;
        } else { // > DENSITY_XXXHIGH

            space = 15;
        }
        // Example: a 100 px parent and three 120 px rows at xhdpi (space 13) give y = -(100 + 360
        // + 39) = -499. That lifts the popup above the parent. Any other position shows it just
        // below the parent.
        if (position.equals("top")) {
            popup.showAsDropDown(parent,
                    0, -(parent.getHeight() + totalHeight + (space * adapter.getCount())), Gravity.TOP | Gravity.START);
        } else {
            popup.showAsDropDown(parent);
        }

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Interface to be implemented by activity which is calling this
     */
    public interface DropDownViewClick {

        /**
         * method for clicking on drop down item
         *
         * @param viewFormat - view format of the clicked item, e.g. "#View"
         * @param id         - target id of the clicked item
         * @param extra      - extra value of the clicked item
         */
        void dropdownItemClicked(String viewFormat, int id, String extra);
    }
}
