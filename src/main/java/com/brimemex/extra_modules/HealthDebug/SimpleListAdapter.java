/*
 * Draws each report row as a text line with a check or cross icon, taking the text and the pass
 * flag at the same index from two parallel lists. Both lists are held by reference, so they must
 * be the same length and filled before the list view asks for rows; a flag list shorter than the
 * text list throws when the extra rows are drawn.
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
class SimpleListAdapter extends BaseAdapter {
    private final ArrayList<String> issueList;
    private final Context context;
    private final ArrayList<Boolean> issuesStatusFlags;
    /**
     * Becomes true the first time a failing row is drawn and is never reset, so it reflects only
     * the rows rendered so far.
     */
    private boolean anyProblemWithData = false;

    public SimpleListAdapter(ArrayList<String> issueList, Context activity, ArrayList<Boolean> issuesStatusFlags) {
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
        // A new row is inflated on every call, and the view argument passed in is not used.
        Object mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vi = ((LayoutInflater) mInflater).inflate(R.layout.list_group, parent, false);
        TextView listHeader = (TextView) vi.findViewById(R.id.listHeader);
        ImageView statusImage = (ImageView) vi.findViewById(R.id.statusImageView);
        ImageView extraImage = (ImageView) vi.findViewById(R.id.expandCollapseView);
        // The expand/collapse icon of the shared row layout is hidden for these rows.
        extraImage.setVisibility(View.GONE);
        if (issuesStatusFlags.get(index)) {
            statusImage.setImageResource(R.drawable.ic_check_circle_black_24dp);
        } else {
            statusImage.setImageResource(R.drawable.ic_cancel_black_24dp);
            anyProblemWithData = true;
        }

        listHeader.setText(issueList.get(index));


        return vi;
    }


    public boolean isAnyProblemWithData() {
        return anyProblemWithData;
    }
}
