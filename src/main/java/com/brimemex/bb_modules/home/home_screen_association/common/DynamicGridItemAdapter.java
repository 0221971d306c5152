/*
 * Adapts a list of GridItem objects to image views for a DynamicGridView, reusing each recycled
 * view through a holder kept in its tag. getView inflates tablet_item_grid only when no view is
 * recycled, then the holder's build fills it from the item at that position.
 */
package com.brimemex.bb_modules.home.home_screen_association.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.drag_and_drop.grid_view.BaseDynamicGridAdapter;

import java.util.ArrayList;

public class DynamicGridItemAdapter extends BaseDynamicGridAdapter {
    Context context;
    public DynamicGridItemAdapter(Context context,ArrayList<GridItem> items, int columnCount) {
        super(context, items, columnCount);
        this.context=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheeseViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.tablet_item_grid,null, false);
            // The holder only looks up the item image; build later casts the adapter's context
            // field to Activity, so the adapter must be created with an Activity.
            holder = new CheeseViewHolder(context,convertView);
            convertView.setTag(holder);
        } else {
            holder = (CheeseViewHolder) convertView.getTag();
        }
        holder.build(getItem(position));
        return convertView;
    }

    private class CheeseViewHolder {
        private final ImageView image;

        private CheeseViewHolder(Context context,View view) {
            this.image = (ImageView) view.findViewById(R.id.item_img);
           }

        @SuppressLint("NewApi")
        void build(Object object) {
            GridItem info = (GridItem) object;
            Constants.getBitmapsHolder((Activity) context).setBitmapWithoutBound(this.image,info.getBitmap());
            // Padding and tag are set again on every bind, since a recycled view still carries the
            // values of the item it showed before.
            this.image.setPadding(5, 5, 5, 10);
            this.image.setTag(info.getName());


             }
    }
}
