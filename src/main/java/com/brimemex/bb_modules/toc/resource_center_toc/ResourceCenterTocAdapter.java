/*
 * Binds resource center nodes to list rows, inflating a row layout only when no recycled view is
 * given and caching its label and arrow views in a holder stored as the view's tag. On every call
 * to getView, the row's label and background are restyled from the single list item style passed
 * in. The label text is set to the node's tree name, and a black next-arrow image is loaded
 * through the shared bitmap holder. The context must be an AppCompatActivity, because it is cast
 * for styling and image path lookups.
 */
package com.brimemex.bb_modules.toc.resource_center_toc;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;

import java.util.List;

/**
 * This class is responsible for the design and logic of items in the table of contents List View of the ResourceCenterToc.
 */
class ResourceCenterTocAdapter extends ArrayAdapter<ResourceCenterTocBehavior.RCenterNode> {

    private final LayoutInflater layoutInflater;
    /**
     * One style shared by every row; the caller passes the first entry of the behavior's two-item
     * style array.
     */
    private final ResourceCenterTocBehavior.RCenterListItem listItemBeh;
    private final BitmapsHolder bitmapsHolder;

    AppCompatActivity appCompatActivity;

    ////////////////////////
    //// CONSTRUCTOR ////
    ///////////////////////
    public ResourceCenterTocAdapter(Context context, List<ResourceCenterTocBehavior.RCenterNode> objects, ResourceCenterTocBehavior.RCenterListItem itemBeh, BitmapsHolder bitmapsHolder) {
        super(context, R.layout.layout_faq_list_item, objects);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listItemBeh = itemBeh;
        this.bitmapsHolder = bitmapsHolder;

        // The cast throws a ClassCastException if a plain Context is passed, so the adapter must
        // be built from an activity.
        appCompatActivity = (AppCompatActivity) context;
    }

    ///////////////////////////
    //// ADAPTER METHODS ////
    /////////////////////////
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder as a tag, so findViewById runs only once per
        // inflated row.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_faq_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ResourceCenterTocBehavior.RCenterNode node = this.getItem(position);

        // Styling is reapplied on every bind, so a recycled row always ends up with the same look
        // as a freshly inflated one.
        listItemBeh.label.apply(appCompatActivity, holder.textLabel);
        listItemBeh.background.apply(appCompatActivity, convertView);
        holder.textLabel.setText(node.getNameTree());

        //Setting navigation arrow icon
        bitmapsHolder.setBitmap(holder.imageNavigator, Constants.getCommonImagesPath(appCompatActivity)+ "/" + AppCommonUI.getInstance(appCompatActivity).getDesignInformation().getNextArrowImage("black"));

        return convertView;
    }

    /////////////////////////////
    //// VIEW HOLDER ITEMS ////
    ///////////////////////////
    class ViewHolder {

        final TextView textLabel;//Holds item name TextView
        final ImageView imageNavigator;//Holds image of arrow for list item

        public ViewHolder(View v) {
            // Both ids must exist in the inflated row layout, or getView will fail when it uses
            // these fields.
            textLabel = (TextView) v.findViewById(R.id.textLabelIndexList);
            imageNavigator = (ImageView) v.findViewById(R.id.imageNavigator);
        }
    }

}
