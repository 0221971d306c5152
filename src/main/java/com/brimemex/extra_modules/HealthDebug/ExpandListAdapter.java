package com.brimemex.extra_modules.HealthDebug;

import android.content.Context;
import android.widget.ImageView;

import com.brimemex.copd_pocket_novartis.R;

import java.util.HashMap;
import java.util.List;

/**
 * The debug report as an expandable list: each check is a group with a pass or fail icon taken
 * from the report fragment's file status list, and its one child is the check's report text.
 */
class ExpandListAdapter extends ReportExpandListAdapter {
    private final HashMap<String, String> listDataChild;
    private final ShowDebugReportFragment reportFragment;

    ExpandListAdapter(Context context, List<String> listDataHeader, HashMap<String, String> listDataChild, ShowDebugReportFragment reportFragment) {
        super(context, listDataHeader);
        this.listDataChild = listDataChild;
        this.reportFragment = reportFragment;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return listDataChild.get(getGroup(groupPosition));
    }

    @Override
    void setStatusImage(ImageView statusImage, int groupPosition) {
        if (reportFragment.getAllFilesStatus().get(groupPosition)) {
            statusImage.setImageResource(R.drawable.ic_check_circle_black_24dp);
        } else {
            statusImage.setImageResource(R.drawable.ic_cancel_black_24dp);
        }
    }
}
