/*
 * Draws each visible row of a multilevel guideline tree list. For each row, getView picks the
 * TocListItemColorConfig for the node's level and sets a navigator icon: minus when the node is
 * expanded, an arrow for a leaf, plus otherwise. It then sets an optional guideline icon, the name
 * parsed as HTML, and colours that switch to disabled variants for items that are not
 * downloadable, or are deleted or blocked. Row views are recycled through a ViewHolder kept as the
 * view's tag. The values from setShowGlIcon and setActiveItem are read only inside getView, so
 * they show when rows are next drawn.
 */
package com.brimemex.bb_modules.toc.main_toc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Gravity;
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
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.behavior.viewBehavior.ViewBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;

import java.util.ArrayList;

/**
 * Adapter for guideline TOC list view.
 */
public class GuidelineTocAdapter extends MultilevelListAdaptor<GuidelineSubjectAreaItem> {

    private final LayoutInflater inflater;
    /**
     * Indexed by node.getLevel(), so it needs an entry at every level the tree can return;
     * otherwise get throws IndexOutOfBoundsException.
     */
    private final ArrayList<TocListItemColorConfig> listLevelBgColors;
    private final BitmapsHolder bitmapsHolder;
    /**
     * List positions start at 0, so -1 means no row is drawn in red.
     */
    private int activeItemPosition = -1;
    private final ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;
    private boolean showGlIcon;
    /**
     * The constructor casts the activity, so passing an Activity that is not an AppCompatActivity
     * throws ClassCastException.
     */
    AppCompatActivity appCompatActivity;

    /**
     * Constructor for Guideline TOC adapter.
     * @param activity
     * @param treeView
     * @param listLevelBgColors
     * @param resourceNotFoundOrCorruptListener
     */
    public GuidelineTocAdapter(Activity activity, MultilevelTreeView<GuidelineSubjectAreaItem> treeView, ArrayList<TocListItemColorConfig> listLevelBgColors, ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener) {
        super(activity, R.layout.layout_gl_toc_list_item, treeView);
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listLevelBgColors = listLevelBgColors;
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);
        this.resourceNotFoundOrCorruptListener = resourceNotFoundOrCorruptListener;
        appCompatActivity = (AppCompatActivity)activity;
    }

    @Override
    @NonNull
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        // A view is inflated only when none is recycled; a recycled view brings back the holder it
        // got at inflation, together with the margin that holder captured then.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_gl_toc_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final GuidelineSubjectAreaItem node = getItem(position);

        TocListItemColorConfig tocListItemColorConfig = listLevelBgColors.get(node.getLevel());

        // When the level's background has a non-zero stroke width at index 2, the navigator gets a
        // 60 px right margin. Otherwise the margin captured at inflation is put back, because a
        // recycled view may still carry the 60 px from a row of another level.
        if (listLevelBgColors.get(node.getLevel()).background.getStrokeWidth() != null && listLevelBgColors.get(node.getLevel()).background.getStrokeWidth()[2] != 0){
            RelativeLayout.LayoutParams relativeImage = ((RelativeLayout.LayoutParams)convertView.findViewById(R.id.imgNavigator).getLayoutParams());
            relativeImage.setMargins(0,0,60,0);
            viewHolder.imgNavigator.setLayoutParams(relativeImage);
        } else {
            RelativeLayout.LayoutParams relativeImage = (RelativeLayout.LayoutParams) viewHolder.imgNavigator.getLayoutParams();
            relativeImage.rightMargin = viewHolder.navigatorRightMargin;
            viewHolder.imgNavigator.setLayoutParams(relativeImage);
        }

        // Expanded is checked first, so an expanded node shows minus, a collapsed leaf shows the
        // arrow and a collapsed parent shows plus.
        if (node.isExpanded()) {
            bitmapsHolder.setBitmap(viewHolder.imgNavigator, getMinusImagePath(tocListItemColorConfig.colorCode));
        } else if (node.isLeafNode()) {
            bitmapsHolder.setBitmap(viewHolder.imgNavigator, getItemNavigationImagePath(tocListItemColorConfig.colorCode));
        } else {
            bitmapsHolder.setBitmap(viewHolder.imgNavigator, getPlusImagePath(tocListItemColorConfig.colorCode));
        }

        // A shown icon gets a width of 40 dp converted to pixels. Setting the width to 0 hides the
        // icon and removes its space, while the view stays in the layout.
        if (showGlIcon) {

            bitmapsHolder.setBitmapWithoutBound(viewHolder.imgGlImage, DrawableManager.getGuidelineFolderDrawableBitmapPath(appCompatActivity, node.id, node.glIconPath, Constants.getDensityFolderName(appCompatActivity), resourceNotFoundOrCorruptListener));
            viewHolder.imgGlImage.getLayoutParams().width = Constants.dpToPx(appCompatActivity,40.0f);
        } else {
            viewHolder.imgGlImage.getLayoutParams().width = 0;
        }
        viewHolder.imgGlImage.setPadding(0, 0, 0, 0);

        // This config object is shared by every row at the same level, so each row sets its text
        // and background colours on its own copies and the shared colours stay as configured.
        tocListItemColorConfig.labelBehavior.setGravity(Gravity.START);
        TextViewBehavior labelBehavior = tocListItemColorConfig.labelBehavior.clone();
        ViewBehavior background = tocListItemColorConfig.background.clone();

        // The row is disabled if any one of three conditions holds: the item is not downloadable,
        // it is deleted, or it is blocked. The disabled text colour is the first entry of the
        // array from getDisableTextColor.
        if(!node.download || node.deleted || node.blocked) {
            labelBehavior.setTextColor(tocListItemColorConfig.labelBehavior.getDisableTextColor()[0]);
            background.setBgColor(tocListItemColorConfig.background.getDisableBgColor());

        } else {
            labelBehavior.setTextColor(tocListItemColorConfig.labelBehavior.getTextColor());
            background.setBgColor(tocListItemColorConfig.background.getBgColor());
        }

        // The label style is applied before the text and before the red override, so the highlight
        // at the active position wins over the configured colour.
        labelBehavior.apply(appCompatActivity, viewHolder.textLabel);

        // On API 24 and later the flag form of fromHtml is used with legacy mode; older releases
        // use the one-argument form. Either way the markup in the name is rendered rather than
        // shown as raw text.
        if (Build.VERSION.SDK_INT >= 24) {
            viewHolder.textLabel.setText(Html.fromHtml(node.name, Html.FROM_HTML_MODE_LEGACY));
        } else {
            viewHolder.textLabel.setText(Html.fromHtml(node.name));
        }

        // Every call applies the configured colour again at the label-style step, so a recycled
        // view does not keep red from an earlier position.
        if (position == activeItemPosition)
            viewHolder.textLabel.setTextColor(Color.RED);

        // The cloned background is applied to the whole row view, not only to the label.
        background.apply(appCompatActivity, convertView);
        return convertView;
    }

    /**
     * View holder for guideline toc list.
     */
    public static class ViewHolder {

        public final TextView textLabel;
        public final ImageView imgNavigator;
        public final ImageView imgGlImage;
        public final RelativeLayout container;
        public final View view;
        /**
         * Captured from the inflated layout before getView changes anything, so it is the layout's
         * own right margin that undoes the 60 px setting.
         */
        private final int navigatorRightMargin;

        /**
         * Constructor for view holder.
         * @param v
         */
        public ViewHolder(View v) {

            this.view = v;
            textLabel = (TextView) v.findViewById(R.id.textLabel);
            imgNavigator = (ImageView) v.findViewById(R.id.imgNavigator);
            navigatorRightMargin = ((RelativeLayout.LayoutParams) imgNavigator.getLayoutParams()).rightMargin;
            imgGlImage = (ImageView) v.findViewById(R.id.imgGlImage);
            container = (RelativeLayout) v.findViewById(R.id.relativeGlTocContainer);
        }
    }

    /**
     * Set active item in the guideline toc list for red text.
     * @param activeItemPosition
     */
    public void setActiveItem(int activeItemPosition) {
        // Nothing here tells the list to redraw, so the red label moves only when rows are next
        // bound.
        this.activeItemPosition = activeItemPosition;
    }

    /**
     * @param colorCode : user define color code for toc list icon.
     * @return : absolute path of icon image.
     */
    private String getItemNavigationImagePath(String colorCode) {
        // Builds the path from the common images folder, a "/" separator and the file name that
        // the design information gives for this colour code. The plus and minus helpers below
        // follow the same pattern.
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

    public boolean isShowGlIcon() {
        return showGlIcon;
    }

    /**
     * Read on each getView, so rows drawn afterwards show or hide the guideline icon.
     */
    public void setShowGlIcon(boolean showGlIcon) {
        this.showGlIcon = showGlIcon;
    }
}
