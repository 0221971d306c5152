/*
 * Renders each row of a multilevel table-of-contents list. getView takes the node at a position
 * and picks the style entry for that node's depth from the array given at construction. It then
 * sets the label text and background, chooses a navigation icon from the node's leaf or expanded
 * state, and indents the label by depth. A ViewHolder kept in the row's tag lets recycled rows
 * skip view lookups and keeps the row's original left padding.
 */
package com.brimemex.bb_modules.toc.fach_info_toc;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.bb_modules.toc.toclib.toc_list_lib.MultilevelListAdaptor;
import com.brimemex.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;

public class FachInfoAdapter extends MultilevelListAdaptor<FachInfoTocBehavior.FachInfoTocNode> {
    private final LayoutInflater layoutInflater;
    private final FachInfoTocBehavior.FachInfoListItem[] listItemBeh;
    private final BitmapsHolder bitmapsHolder;
    AppCompatActivity appCompatActivity;

    /**
     * The context is cast to AppCompatActivity, so it must be one. itemBeh is indexed by node
     * level in getView, so it needs an entry for every level the tree can hold.
     */
    public FachInfoAdapter(Context context, MultilevelTreeView<FachInfoTocBehavior.FachInfoTocNode> objects, FachInfoTocBehavior.FachInfoListItem[] itemBeh, BitmapsHolder bitmapsHolder) {
        super(context, R.layout.layout_faq_list_item, objects);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listItemBeh = itemBeh;
        this.bitmapsHolder = bitmapsHolder;
        appCompatActivity = (AppCompatActivity) context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag; only a fresh inflation creates
        // a new one.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_faq_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FachInfoTocBehavior.FachInfoTocNode node = getItem(position);
        String colorCode = listItemBeh[node.getLevel()].colorCode;

        listItemBeh[node.getLevel()].label.setText(node.getText()).apply(appCompatActivity, holder.textLabel);
        listItemBeh[node.getLevel()].background.apply(appCompatActivity, convertView);

        // Leaf rows get the next-arrow icon, open branches the minus icon and closed branches the
        // plus icon. Each file name is chosen by the level's colorCode and joined to the common
        // image folder with a slash.
        if (node.isLeafNode()) {
            bitmapsHolder.setBitmap(holder.imageNavigator, Constants.getCommonImagesPath(appCompatActivity) + "/" + AppCommonUI.getInstance(appCompatActivity).getDesignInformation().getNextArrowImage(colorCode));
        } else if (node.isExpanded()) {
            bitmapsHolder.setBitmap(holder.imageNavigator, Constants.getCommonImagesPath(appCompatActivity) + "/" + AppCommonUI.getInstance(appCompatActivity).getDesignInformation().getMinusImage(colorCode));
        } else {
            bitmapsHolder.setBitmap(holder.imageNavigator, Constants.getCommonImagesPath(appCompatActivity) + "/" + AppCommonUI.getInstance(appCompatActivity).getDesignInformation().getPlusImage(colorCode));
        }

        // Indent the label according to the node's level
        holder.textLabel.setPadding(holder.basePaddingLeft * node.getLevel(), holder.textLabel.getPaddingTop(), holder.textLabel.getPaddingRight(), holder.textLabel.getPaddingBottom());

        return convertView;
    }

    class ViewHolder {
        final TextView textLabel;
        final ImageView imageNavigator;
        final int basePaddingLeft;

        public ViewHolder(View v) {
            this.textLabel = (TextView) v.findViewById(R.id.textLabelIndexList);
            this.imageNavigator = (ImageView) v.findViewById(R.id.imageNavigator);
            // basePaddingLeft is read once from the freshly inflated layout, so rebinding a
            // recycled row multiplies the original padding rather than an already indented one.
            // For example, a base of 16 at level 2 gives 32, and level 0 gives 0.
            this.basePaddingLeft = this.textLabel.getPaddingLeft();
        }
    }
}
