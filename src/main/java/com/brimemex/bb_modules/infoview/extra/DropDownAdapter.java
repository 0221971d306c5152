/*
 * Feeds a fixed string array to a spinner, with one layout for the closed spinner and another for
 * its open list; both layouts must contain a TextView with id txtContent. Each view caches that
 * TextView in its tag, so recycled views skip the lookup. Only the closed view has the
 * ButtonBehavior applied.
 */
package com.brimemex.bb_modules.infoview.extra;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.copd_pocket_novartis.R;

public class DropDownAdapter implements SpinnerAdapter {

    private final Context context;
    private final String[] list;
    private final ButtonBehavior listItemBehavior;
    private final int viewLayout;
    private final int dropdownResource;

    public DropDownAdapter(Context context, String[] list, int viewResource, int dropdownResource, ButtonBehavior btnBehavior) {
        this.context = context;
        this.list = list;
        this.viewLayout = viewResource;
        this.dropdownResource = dropdownResource;
        listItemBehavior = btnBehavior;
    }

    @Override
    public int getCount() {
        return list.length;
    }

    /**
     * Every item reports id 0 and hasStableIds returns false, so callers cannot tell items apart
     * by id.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public String getItem(int position) {
        return list[position];
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return list == null || list.length == 0;
    }

    /**
     * Observers are never stored or notified, so changes to the array after construction are not
     * pushed to the spinner.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView txt;
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null convertView means there is nothing to recycle: inflate without attaching to the
        // parent and store the TextView in the tag. A recycled view already carries it.
        if (convertView == null) {
            convertView = layoutInflater.inflate(dropdownResource, parent, false);
            txt = (TextView) convertView.findViewById(R.id.txtContent);
            convertView.setTag(txt);
        } else {
            txt = (TextView) convertView.getTag();
        }

        txt.setText(getItem(position));

        return convertView;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView txt;
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = layoutInflater.inflate(viewLayout, parent, false);
            txt = (TextView) convertView.findViewById(R.id.txtContent);
            convertView.setTag(txt);
        } else {
            txt = (TextView) convertView.getTag();
        }

        txt.setText(getItem(position));
        // Runs after the text is set on every call, recycled views included, so the behavior is
        // applied again each time the closed spinner redraws.
        listItemBehavior.apply(context, convertView);

        return convertView;
    }

}
