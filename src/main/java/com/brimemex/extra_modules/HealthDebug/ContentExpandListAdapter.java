package com.brimemex.extra_modules.HealthDebug;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The content test of one guideline as an expandable list: each HTML page with mistakes is a
 * group, its mistakes are the children, in the same order as the pages.
 */
class ContentExpandListAdapter extends ReportExpandListAdapter {
    private final ArrayList<ArrayList<String>> listDataChild;

    ContentExpandListAdapter(Context context, List<String> listDataHeader, ArrayList<ArrayList<String>> listDataChild) {
        super(context, listDataHeader);
        this.listDataChild = listDataChild;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return listDataChild.get(groupPosition).size();
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return listDataChild.get(groupPosition).get(childPosition);
    }

    @Override
    void setStatusImage(ImageView statusImage, int groupPosition) {
        // Every listed page has mistakes, so there is no pass or fail icon.
        statusImage.setVisibility(View.GONE);
    }
}
