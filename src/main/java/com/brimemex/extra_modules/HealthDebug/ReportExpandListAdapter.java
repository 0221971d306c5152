/*
 * Adapts a list of header strings to an ExpandableListView. The group count, group text and ids
 * come from the header list, while each subclass supplies the child count, the child text and the
 * status icon. Group and child rows reuse the convertView they are given and inflate list_group or
 * list_item only when there is none. Child text is parsed as HTML before it is shown. Ids are
 * plain positions and hasStableIds is false.
 */
package com.brimemex.extra_modules.HealthDebug;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.copd_pocket_novartis.R;

import java.util.List;

/**
 * A debug report as an expandable list: each header is a group with its status icon and an
 * expand/collapse arrow, its children are report texts. The subclass gives the children and the
 * status icon.
 */
abstract class ReportExpandListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<String> listDataHeader;

    ReportExpandListAdapter(Context context, List<String> listDataHeader) {
        this.context = context;
        this.listDataHeader = listDataHeader;
    }

    /**
     * Subclasses return the child's text. It goes through Html.fromHtml, so tags in it are
     * rendered, not shown.
     */
    @Override
    public abstract String getChild(int groupPosition, int childPosition);

    /**
     * Called each time a group row is bound, new or recycled, with that row's status image view
     * and group position.
     */
    abstract void setStatusImage(ImageView statusImage, int groupPosition);

    @Override
    public int getGroupCount() {
        return listDataHeader.size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, so an id changes when the header list is reordered; hasStableIds
        // reports false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row still holds the previous group's text and icons, so the header, the
        // status image and the arrow are all set again below on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.listHeader)).setText(getGroup(groupPosition));
        // The status image is set before the arrow. The arrow shows up when the group is expanded
        // and down when it is collapsed.
        setStatusImage((ImageView) convertView.findViewById(R.id.statusImageView), groupPosition);
        ((ImageView) convertView.findViewById(R.id.expandCollapseView)).setImageResource(
                isExpanded ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.listItemText)).setText(Html.fromHtml(getChild(groupPosition, childPosition)));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows only display report text, so they are not selectable.
        return false;
    }
}
