/*
 * Fills the rows of a tools table of contents from ToolInfo items, styling every row with one
 * shared TocListItemColorConfig. Each row shows its name rendered from HTML and a next-arrow image
 * chosen by the config's color code. When showInteractiveIcon is set, it also shows a 31dp
 * interactive-type icon, which otherwise collapses to zero width. Row views are recycled through
 * ViewHolder objects stored in the view tag.
 */
package com.brimemex.bb_modules.toc.main_toc;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ToolInfo;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;

import java.util.ArrayList;

class ToolsTocAdapter extends ArrayAdapter<ToolInfo> {

    private final LayoutInflater inflater;
    private final TocListItemColorConfig colorConfig;
    private final BitmapsHolder bitmapsHolder;
    AppCompatActivity appCompatActivity;
    private boolean showInteractiveIcon;

    /**
     * The context must be an AppCompatActivity, because it is cast and kept for styling and for
     * loading images. Bitmaps are loaded through the holder returned by findOrCreateBitmapHolder
     * for this context.
     */
    public ToolsTocAdapter(@NonNull Activity context, ArrayList<ToolInfo> treeView, TocListItemColorConfig colorConfig) {
        super(context, R.layout.layout_tool_toc_list_item, treeView);
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.colorConfig = colorConfig;
        this.appCompatActivity = (AppCompatActivity) context;
        this.bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // Check if an existing view is being reused, otherwise inflate the view
        if (view == null) {
            view = inflater.inflate(R.layout.layout_tool_toc_list_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Get the data item for this position
        ToolInfo node = getItem(position);
        // The icon width is set on every bind, not only on inflate, because a recycled row may
        // arrive in either state.
        if (showInteractiveIcon) {
            Constants.setToolsIcon(appCompatActivity, holder.imgGlImage, bitmapsHolder
                    , node.getInteractiveTypeIcon());
            holder.imgGlImage.getLayoutParams().width = Constants.dpToPx(appCompatActivity, 31);
        } else {
            holder.imgGlImage.getLayoutParams().width = 0;
        }


        // The arrow path is the common images path, then "/", then the next-arrow file name that
        // the design information gives for the config's color code.
        bitmapsHolder.setBitmap(holder.imgNavigator, getItemNavigationImagePath(colorConfig.colorCode));
        colorConfig.labelBehavior.apply(appCompatActivity, holder.textLabel);
        holder.textLabel.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // API 24 and later take the flag-based fromHtml with legacy mode. Older versions use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.textLabel.setText(Html.fromHtml(node.getNameTree(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.textLabel.setText(Html.fromHtml(node.getNameTree()));
        }
        colorConfig.background.apply(appCompatActivity, view);
        // Entries 1 and 3 of the padding array become the container's top and bottom padding, and
        // the right padding is always 0. Entry 0 is used as left padding only when the icon is
        // hidden. For example, the {leftPx, 0, 0, 0} array from getToolsColorConfig gives (leftPx,
        // 0, 0, 0) without the icon and all zeros with it.
        int[] margin = colorConfig.background.getPadding();
        if (margin != null) {
            if (showInteractiveIcon) {
                holder.container.setPadding(0, margin[1], 0, margin[3]);

            } else

                holder.container.setPadding(margin[0], margin[1], 0, margin[3]);

        }

        return view;
    }

    private String getItemNavigationImagePath(String colorCode) {
        return Constants.getCommonImagesPath(appCompatActivity) + "/" + AppCommonUI.getInstance(appCompatActivity).getDesignInformation().getNextArrowImage(colorCode);
    }

    public boolean isShowInteractiveIcon() {
        return showInteractiveIcon;
    }

    /**
     * The flag is read in getView, so only rows bound after the change show the new icon state.
     */
    public void setShowInteractiveIcon(boolean showInteractiveIcon) {
        this.showInteractiveIcon = showInteractiveIcon;
    }

    /**
     * Holder that describes views in layout {@link R.layout#layout_tool_toc_list_item }
     */
    public static class ViewHolder {
        public final View view;
        public final TextView textLabel;
        public final ImageView imgNavigator;
        public final ImageView imgGlImage;
        public final RelativeLayout container;


        /**
         * Looks up the four child views once per inflated row. Recycled rows reuse them from the
         * tag instead of searching again.
         */
        public ViewHolder(View view) {
            this.view = view;
            textLabel = (TextView) view.findViewById(R.id.textLabel);
            imgNavigator = (ImageView) view.findViewById(R.id.imgNavigator);
            imgGlImage = (ImageView) view.findViewById(R.id.imgGlImage);
            container = (RelativeLayout) view.findViewById(R.id.relativeToolTocContainer);


        }


    }


}
