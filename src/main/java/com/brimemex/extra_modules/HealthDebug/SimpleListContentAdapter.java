/*
 * Lists MistakeHolder entries as plain text rows labelled with their guideline id. It uses the
 * same row layout as SimpleListAdapter but hides the status icon. The row count and items come
 * straight from the list passed to the constructor, which is held by reference.
 */
package com.brimemex.extra_modules.HealthDebug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.copd_pocket_novartis.R;

import java.util.ArrayList;

//this adapter is used to show debug reposts in the form of list to user as report
class SimpleListContentAdapter extends BaseAdapter {
    private final ArrayList<MistakeHolder> issueList;
    private final Context context;
    private final ArrayList<Boolean> issuesStatusFlags;
    /**
     * Final and false, so isAnyProblemWithData always reports that there is no problem.
     */
    private final boolean anyProblemWithData = false;

    public SimpleListContentAdapter(ArrayList<MistakeHolder> issueList, Context activity, ArrayList<Boolean> issuesStatusFlags) {
        this.issueList = issueList;
        context = activity;
        this.issuesStatusFlags = issuesStatusFlags;
    }

    @Override
    public int getCount() {
        return issueList.size();
    }

    @Override
    public Object getItem(int position) {
        return issueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        Object mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vi = ((LayoutInflater) mInflater).inflate(R.layout.list_group, parent, false);
        TextView listHeader = (TextView) vi.findViewById(R.id.listHeader);
        ImageView statusImage = (ImageView) vi.findViewById(R.id.statusImageView);
        // No pass or fail icon is shown for these rows.
        statusImage.setVisibility(View.GONE);
        // The label is "GL" followed by the entry's GuidelineId, so an id of 12 shows as GL12.
        String listTextValue = "GL" + issueList.get(index).GuidelineId;
        listHeader.setText(listTextValue);

        return vi;
    }

    public boolean isAnyProblemWithData() {
        return anyProblemWithData;
    }
}
