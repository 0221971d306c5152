/*
 * Spinner adapter over a string array that shows every item with one row layout. It reuses
 * recycled rows through a holder kept in the view tag, so the label lookup happens once per row.
 * Drop-down rows also get a background built from the given color array; the closed spinner view
 * keeps the layout's own background.
 */
package com.brimemex.supporting_modules.user_account;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.graphics.ResourceManager;

class DropDownSpinnerAdapter extends ArrayAdapter<String> {
    private final int[] itemBgColor;

    /**
     * The color array is kept by reference and applied to each drop-down row through
     * ResourceManager.setDrawable.
     */
    DropDownSpinnerAdapter(Context context, String[] objects, int[] color) {
        super(context, R.layout.layout_user_profile_spinner_item, objects);

        this.itemBgColor = color;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Holder holder;
        // A null convertView means no row can be reused, so a new one is inflated and its holder
        // stored as the tag. Otherwise the holder is read back from that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_user_profile_spinner_item, parent, false);
            holder = new Holder();
            holder.label = (TextView) convertView.findViewById(R.id.textTitle);
            convertView.setTag(holder);
        } else
            holder = (Holder) convertView.getTag();

        // The background is set on every call, for new and recycled rows alike.
        ResourceManager.setDrawable(convertView, this.itemBgColor);
        holder.label.setText(this.getItem(position));

        return convertView;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_user_profile_spinner_item, parent, false);
            holder = new Holder();
            holder.label = (TextView) convertView.findViewById(R.id.textTitle);
            convertView.setTag(holder);
        } else
            holder = (Holder) convertView.getTag();

        // Same reuse pattern as the drop-down rows, but without setting a background.
        holder.label.setText(this.getItem(position));

        return convertView;
    }

    private class Holder {
        public TextView label;
    }
}
