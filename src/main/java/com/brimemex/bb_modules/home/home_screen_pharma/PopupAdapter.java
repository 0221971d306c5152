/*
 * Adapts a list of PopupItem objects into drop-down rows. Each row view is inflated once and its
 * title TextView is cached in a holder stored as the view tag. Every getView call then lets the
 * item's title behavior style the text and its background behavior style the whole row.
 */
package com.brimemex.bb_modules.home.home_screen_pharma;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.copd_pocket_novartis.R;

import java.util.List;

class PopupAdapter extends ArrayAdapter<PopupItem> {
    private final LayoutInflater inflater;

    public PopupAdapter(Activity context, int resource, List<PopupItem> objects) {
        super(context,resource,objects);
        inflater = context.getLayoutInflater();
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled convertView already carries its holder in the tag, so only a new view needs
        // inflating and a lookup of the title view.
        PopupItemholder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.layout_drop_down_list_item,parent,false);
            holder = new PopupItemholder();
            holder.textTitle = (TextView)convertView.findViewById(R.id.textTitle);
            convertView.setTag(holder);
        }else{
            holder = (PopupItemholder) convertView.getTag();
        }

        PopupItem item = getItem(position);
        item.getTitleBehavior().apply(convertView.getContext(),holder.textTitle);
        item.getBgBehavior().apply(convertView.getContext(),convertView);

        return convertView;
    }

    class PopupItemholder{
        TextView textTitle;
        ImageView image;
    }
}
