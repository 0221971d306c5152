/*
 * Feeds an ExpandableListView with groups of titles and their child entries; each child shows a
 * label, an optional flag icon and a navigation arrow. Group titles come from groupParents,
 * children come from the matching row of groupChilds, and childIcons holds a code per child that
 * picks the US flag for "E" and the German flag for any other value. Styles, image names and color
 * codes come from the shared BBAppsBehaviour instance, and bitmaps are set through BitmapsHolder.
 * After setShowBBNews(true), group 0 is treated as news: its title turns red, its children lose
 * the arrow, and their label and flag come from the child text itself.
 */
package com.brimemex.bb_modules.infoview.bbtools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.behavior.viewBehavior.ViewBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;

public class BBAppsAdapter extends BaseExpandableListAdapter {


    private final AppCompatActivity activity;
    private final String[] groupParents;
    private final String[][] groupChilds;
    /**
     * Indexed like groupChilds, but read only when flags are on and the child is outside the news
     * group.
     */
    private final String[][] childIcons;
    private final BitmapsHolder bitmapsHolder;
    private final BBAppsBehaviour bbToolsBehavior;
    private final ViewBehavior groupViewBehavior, childViewBehavior;
    private final TextViewBehavior groupTextBehavior, childTextBehavior;
    private final ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptException;
    /**
     * Final and read once from the behaviour, so every row shows or hides flags the same way, and
     * the 1-pixel width set on hidden flags never has to be undone on recycled rows.
     */
    private final boolean flagImages;
    private final StringBuilder stringBuilder;
    private BBAppsFragment bbAppsFragment;
    /**
     * Working copy of the current news child's text, shared with setFlagImages, which reads its
     * prefix and may trim it; it must be set before setFlagImages is called.
     */
    private String country;
    private boolean showBBNews;

    public BBAppsAdapter(Activity activity, String[] parents, String[][] child, String[][] icons) {
        // The activity must be an AppCompatActivity that implements
        // ResourceNotFoundOrCorruptListener, or this cast and the one below throw
        // ClassCastException.
        this.activity = (AppCompatActivity) activity;
        this.groupParents = parents;
        this.groupChilds = child;
        this.childIcons = icons;
        this.flagImages = BBAppsBehaviour.getInstance(this.activity).isFlagImages();
        this.bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(this.activity);
        bbToolsBehavior = BBAppsBehaviour.getInstance(activity);
        groupViewBehavior = bbToolsBehavior.getGroupBehavior();
        childViewBehavior = bbToolsBehavior.getChildBehavior();
        groupTextBehavior = bbToolsBehavior.getGroupTextBehavior();
        childTextBehavior = bbToolsBehavior.getChildTextBehavior();
        resourceNotFoundOrCorruptException = (ResourceNotFoundOrCorruptListener) activity;
        stringBuilder = new StringBuilder();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupChilds[groupPosition][childPosition];
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ListRowHolder listRowHolder;
        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // New rows are inflated once and keep their views in a ListRowHolder tag; recycled rows
        // reuse that tag, so every visibility and image below is set again for each position.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.tools_child_list_item, parent, false);

            listRowHolder = new ListRowHolder();
            listRowHolder.txtMainlabel = (TextView) convertView.findViewById(R.id.txtMainlabel);
            listRowHolder.imgNavigator = (ImageView) convertView.findViewById(R.id.imgNavigator);
            listRowHolder.imgCountryicon = (ImageView) convertView.findViewById(R.id.imgCountryIcon);

            convertView.setTag(listRowHolder);
        } else {
            listRowHolder = (ListRowHolder) convertView.getTag();
        }

        // setFlagImages runs before setText because in German it trims country to the title (with
        // flag images off the trim is done here). In English the text before the first '#' is kept,
        // e.g. "Title#x" becomes "Title". Every news entry must contain '#', or substring receives
        // -1 and throws.
        if (groupPosition == 0 && showBBNews) {
            listRowHolder.imgNavigator.setVisibility(View.GONE);
            listRowHolder.imgCountryicon.setVisibility(View.VISIBLE);
            country = getChild(groupPosition, childPosition).toString();
            setFlagImages(listRowHolder, groupPosition, childPosition);
            // With language "DE" and flags off, "G#Title#x" is shown as "Title"; in a language
            // other than en or DE neither branch here nor the German branch in setFlagImages
            // applies, so the full text is shown.
            if (Constants.LANGUAGE_NAME.toLowerCase().equalsIgnoreCase("en")) {
                country = country.substring(0, country.indexOf('#'));
            } else if (!flagImages && Constants.LANGUAGE_NAME.equals("DE")) {
                country = country.substring(2, country.lastIndexOf("#"));
            }
            listRowHolder.txtMainlabel.setText(country);
        } else {
            listRowHolder.imgCountryicon.setVisibility(View.VISIBLE);
            listRowHolder.imgNavigator.setVisibility(View.VISIBLE);
            // Rows outside the news group get the next arrow named after the child color code;
            // e.g. an arrow image "next" with color "blue" loads "next_blue.png" from the
            // world-view images folder.
            bitmapsHolder.setBitmap(listRowHolder.imgNavigator, Constants.getBBWorldViewImagesPath(activity) + bbToolsBehavior.getNextNavigationImage(bbToolsBehavior.getChildColorCode()), activity.getResources().getInteger(R.integer.icon_height));
            setFlagImages(listRowHolder, groupPosition, childPosition);
            listRowHolder.txtMainlabel.setText(getChild(groupPosition, childPosition).toString());
        }

        childTextBehavior.apply(activity, listRowHolder.txtMainlabel);
        // The stroke array is set on the shared behaviour object just before apply, so every child
        // row is styled with the same widths.
        childViewBehavior.setStrokeWidth(new int[]{0, 0, 0, 1});
        childViewBehavior.apply(activity, convertView);

        return convertView;
    }

    /**
     * Chooses the flag for one child row. With flags off, the icon is hidden and its width set to
     * 1. In the news group only German text is checked: an "E#" prefix shows the US flag, "G#"
     * shows the German flag, and any other prefix hides the icon, after which country is cut to
     * the text between the first two characters and the last '#'.
     */
    private void setFlagImages(ListRowHolder listRowHolder, int groupPosition, int childPosition) {
        if (!flagImages) {
            listRowHolder.imgCountryicon.setVisibility(View.INVISIBLE);
            listRowHolder.imgCountryicon.getLayoutParams().width = 1;
        } else if (groupPosition == 0 && showBBNews) {
            if (Constants.LANGUAGE_NAME.equals("DE")) {
                if (country.startsWith("E#")) {
                    bitmapsHolder.setBitmap(listRowHolder.imgCountryicon, Constants.getBBWorldViewImagesPath(activity) + bbToolsBehavior.getUsFlagImg(), activity.getResources().getInteger(R.integer.icon_height));
                } else if (country.startsWith("G#")) {
                    bitmapsHolder.setBitmap(listRowHolder.imgCountryicon, Constants.getBBWorldViewImagesPath(activity) + bbToolsBehavior.getDeFlagImg(), activity.getResources().getInteger(R.integer.icon_height));
                } else {
                    listRowHolder.imgCountryicon.setVisibility(View.INVISIBLE);
                }
                country = country.substring(2, country.lastIndexOf("#"));
            }
        } else if (childIcons[groupPosition][childPosition].equals("E")) {
            bitmapsHolder.setBitmap(listRowHolder.imgCountryicon, Constants.getBBWorldViewImagesPath(activity) + bbToolsBehavior.getUsFlagImg(), activity.getResources().getInteger(R.integer.icon_height));
        } else {
            bitmapsHolder.setBitmap(listRowHolder.imgCountryicon, Constants.getBBWorldViewImagesPath(activity) + bbToolsBehavior.getDeFlagImg(), activity.getResources().getInteger(R.integer.icon_height));
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child row counts as an empty group, which getGroupView shows with the plus icon.
        return groupChilds[groupPosition] != null ? groupChilds[groupPosition].length : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupParents[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return groupParents.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ListRowHolder listRowHolder;
        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.tools_parent_list_item, parent, false);

            listRowHolder = new ListRowHolder();
            listRowHolder.txtMainlabel = (TextView) convertView.findViewById(R.id.txtMainlabel);
            listRowHolder.imgNavigator = (ImageView) convertView.findViewById(R.id.imgNavigator);

            convertView.setTag(listRowHolder);
        } else {
            listRowHolder = (ListRowHolder) convertView.getTag();
        }

        listRowHolder.txtMainlabel.setText(getGroup(groupPosition).toString());

        // The plus icon is shown for an empty or collapsed group, and the minus icon only for an
        // expanded group that has children.
        if (getChildrenCount(groupPosition) == 0) {
            bitmapsHolder.setBitmap(listRowHolder.imgNavigator, Constants.getBBWorldViewImagesPath(activity) + bbToolsBehavior.getPlusImage(bbToolsBehavior.getGroupColorCodes()));
        } else if (!isExpanded) {
            bitmapsHolder.setBitmap(listRowHolder.imgNavigator, Constants.getBBWorldViewImagesPath(activity) + bbToolsBehavior.getPlusImage(bbToolsBehavior.getGroupColorCodes()));
        } else {
            bitmapsHolder.setBitmap(listRowHolder.imgNavigator, Constants.getBBWorldViewImagesPath(activity) + bbToolsBehavior.getMinusImage(bbToolsBehavior.getGroupColorCodes()));
        }
        groupTextBehavior.apply(activity, listRowHolder.txtMainlabel);
        // Red is set after groupTextBehavior.apply, so apply cannot replace it on the news group
        // title.
        if (showBBNews) {
            if (groupPosition == 0) {
                listRowHolder.txtMainlabel.setTextColor(Color.RED);
            }
        }

        groupViewBehavior.setStrokeWidth(new int[]{0, 0, 0, 1});
        groupViewBehavior.apply(activity, convertView);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Read on every getGroupView and getChildView call, so the new value applies to rows drawn
     * after the call.
     */
    public void setShowBBNews(boolean showBBNews) {
        this.showBBNews = showBBNews;
    }

    static class ListRowHolder {
        TextView txtMainlabel;
        ImageView imgNavigator;
        ImageView imgCountryicon;
    }

}
