package com.brimemex.extra_modules.HealthDebug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.copd_pocket_novartis.R;

import java.util.HashMap;
import java.util.List;

/**
 * The debug report as an expandable list: each check is a group with a pass or fail icon taken
 * from the report fragment's file status list, and its one child is the check's report text.
 */
class ExpandListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<String> listDataHeader;
    private final HashMap<String, String> listDataChild;
    private final ShowDebugReportFragment reportFragment;

    ExpandListAdapter(Context context, List<String> listDataHeader, HashMap<String, String> listDataChild, ShowDebugReportFragment reportFragment) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
        this.reportFragment = reportFragment;
    }

    @Override
    public int getGroupCount() {
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public String getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return listDataChild.get(getGroup(groupPosition));
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.listHeader)).setText(getGroup(groupPosition));
        ImageView statusImage = (ImageView) convertView.findViewById(R.id.statusImageView);
        if (reportFragment.getAllFilesStatus().get(groupPosition)) {
            statusImage.setImageResource(R.drawable.ic_check_circle_black_24dp);
        } else {
            statusImage.setImageResource(R.drawable.ic_cancel_black_24dp);
        }
        ((ImageView) convertView.findViewById(R.id.expandCollapseView)).setImageResource(
                isExpanded ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.listItemText)).setText(getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
