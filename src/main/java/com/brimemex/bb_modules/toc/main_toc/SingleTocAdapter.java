/*
 * Draws each visible row of a multilevel TOC list of TocDataItemNode items. For each row, getView
 * takes the level's TocListItemColorConfig, sets the navigator margin and a minus, arrow or plus
 * icon, applies the level's label style, and sets the node's TOC name parsed as HTML. Unlike the
 * guideline adapter, it has no disabled state and no guideline icon, and it applies the shared
 * per-level config directly instead of per-row copies. Row views are recycled through a ViewHolder
 * kept as the view's tag.
 */
package com.brimemex.bb_modules.toc.main_toc;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.bb_modules.toc.toclib.toc_list_lib.MultilevelListAdaptor;
import com.brimemex.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;

import java.util.ArrayList;

/**
 * Adapter class for Single toc list.
 */
public class SingleTocAdapter extends MultilevelListAdaptor<TocDataItemNode> {

    private final LayoutInflater inflater;
    private final BitmapsHolder bitmapsHolder;
    /**
     * Indexed by node.getLevel(), so it needs an entry at every level the tree can return.
     */
    private final ArrayList<TocListItemColorConfig> listLevelBgColors;
    /**
     * The constructor casts the activity, so passing an Activity that is not an AppCompatActivity
     * throws ClassCastException.
     */
    AppCompatActivity appCompatActivity;
    private int activeItemPosition = -1;

    /**
     * Constructor.
     *
     * @param activity
     * @param treeView
     * @param listLevelBgColors
     */
    public SingleTocAdapter(Activity activity, MultilevelTreeView<TocDataItemNode> treeView, ArrayList<TocListItemColorConfig> listLevelBgColors) {
        super(activity, R.layout.layout_single_toc_list_item, treeView);
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listLevelBgColors = listLevelBgColors;
        this.bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);
        appCompatActivity = (AppCompatActivity) activity;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        // A view is inflated only when none is recycled. Reusing the tag's holder keeps the
        // margins captured when that view was first built.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_single_toc_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final TocDataItemNode node = getItem(position);
        TocListItemColorConfig tocListItemColorConfig = listLevelBgColors.get(node.getLevel());

        // A level whose background stroke width at index 2 is not zero gets a 60 px right margin
        // and zero on the other sides. Otherwise all four captured margins are restored, so a
        // recycled row from a stroked level goes back to the layout's own spacing.
        if (listLevelBgColors.get(node.getLevel()).background.getStrokeWidth() != null && listLevelBgColors.get(node.getLevel()).background.getStrokeWidth()[2] != 0) {
            RelativeLayout.LayoutParams relativeImage = ((RelativeLayout.LayoutParams) convertView.findViewById(R.id.imgNavigator).getLayoutParams());
            relativeImage.setMargins(0, 0, 60, 0);
            viewHolder.imgNavigator.setLayoutParams(relativeImage);
        } else {
            RelativeLayout.LayoutParams relativeImage = ((RelativeLayout.LayoutParams) viewHolder.imgNavigator.getLayoutParams());
            relativeImage.setMargins(viewHolder.defaultMargins[0], viewHolder.defaultMargins[1], viewHolder.defaultMargins[2], viewHolder.defaultMargins[3]);
            viewHolder.imgNavigator.setLayoutParams(relativeImage);
        }

        // Expanded is checked before leaf, so an expanded node shows minus, a collapsed leaf shows
        // the arrow and a collapsed parent shows plus.
        if (node.isExpanded()) {
            bitmapsHolder.setBitmap(viewHolder.imgNavigator, getMinusImagePath(tocListItemColorConfig.colorCode));
        } else if (node.isLeafNode()) {
            bitmapsHolder.setBitmap(viewHolder.imgNavigator, getItemNavigationImagePath(tocListItemColorConfig.colorCode));
        } else {
            bitmapsHolder.setBitmap(viewHolder.imgNavigator, getPlusImagePath(tocListItemColorConfig.colorCode));
        }

        // The level's shared label style is applied as it is. This adapter does not change its
        // colours per row, so no copy is made.
        tocListItemColorConfig.labelBehavior.apply(appCompatActivity, viewHolder.textLabel);

        // On API 24 and later the flag form of fromHtml is used with legacy mode; older releases
        // use the one-argument form. Either way the markup in the TOC name is rendered.
        if (Build.VERSION.SDK_INT >= 24) {
            viewHolder.textLabel.setText(Html.fromHtml(node.getTocNameTree(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            viewHolder.textLabel.setText(Html.fromHtml(node.getTocNameTree()));

        }

        // The level's background is applied to the whole row view.
        tocListItemColorConfig.background.apply(appCompatActivity, convertView);
        tocListItemColorConfig.background.getPadding();

        return convertView;
    }

    /**
     * Set active item.
     *
     * @param activeItemPosition
     */
    public void setActiveItem(int activeItemPosition) {
        this.activeItemPosition = activeItemPosition;
    }

    /**
     * @param colorCode : user define color code for toc list icon.
     * @return : absolute path of icon image.
     */
    private String getItemNavigationImagePath(String colorCode) {
        // Joins the common images folder, a "/" separator and the arrow file name for the colour
        // code; the plus and minus helpers below build their paths the same way.
        return Constants.getCommonImagesPath(appCompatActivity) + "/" + AppCommonUI.getInstance(appCompatActivity).getDesignInformation().getNextArrowImage(colorCode);
    }


    /**
     * @param colorCode : colorCode : user define color code for toc list icon.
     * @return : absolute path of plus icon image.
     */
    private String getPlusImagePath(String colorCode) {
        return Constants.getCommonImagesPath(appCompatActivity) + "/" + AppCommonUI.getInstance(appCompatActivity).getDesignInformation().getPlusImage(colorCode);
    }

    /**
     * @param colorCode : colorCode : user define color code for toc list icon.
     * @return : absolute path of minus icon image.
     */
    private String getMinusImagePath(String colorCode) {
        return Constants.getCommonImagesPath(appCompatActivity) + "/" + AppCommonUI.getInstance(appCompatActivity).getDesignInformation().getMinusImage(colorCode);
    }

    /**
     * View holder for single toc list.
     */
    public static class ViewHolder {
        public final TextView textLabel;
        public final ImageView imgNavigator;
        public final RelativeLayout container;
        /**
         * Holds the navigator's margins as left, top, right and bottom, in that order, read from
         * the inflated layout before getView changes anything.
         */
        public final int[] defaultMargins;

        /**
         * Constructor for view holder.
         *
         * @param v
         */
        public ViewHolder(View v) {
            textLabel = (TextView) v.findViewById(R.id.textLabel);
            imgNavigator = (ImageView) v.findViewById(R.id.imgNavigator);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgNavigator.getLayoutParams();
            defaultMargins = new int[]{params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin};
            container = (RelativeLayout) v.findViewById(R.id.relativeSingleTocContainer);
        }
    }
}
