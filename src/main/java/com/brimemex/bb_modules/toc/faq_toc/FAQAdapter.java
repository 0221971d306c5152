/*
 * Renders each row of the multilevel FAQ list. For the node at a position it picks the style entry
 * matching the node's depth, applies that entry's label and background behaviors, and then fills
 * the row in one of two ways. A leaf is shown as a question with a next-arrow icon; any other node
 * is shown as a group heading with a plus or minus icon, depending on whether it is expanded.
 * Icons are loaded through the shared BitmapsHolder from the common images folder, and the level's
 * color code picks the image variant. Rows are recycled through a ViewHolder kept in the view's
 * tag.
 */
package com.brimemex.bb_modules.toc.faq_toc;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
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

public class FAQAdapter extends MultilevelListAdaptor<FAQTocBehavior.FAQNode> {

    private final LayoutInflater layoutInflater;
    private final FAQTocBehavior.FAQListItem[] listItemBeh;
    private final BitmapsHolder bitmapsHolder;
    AppCompatActivity appCompatActivity;

    /**
     * The context must be an AppCompatActivity because it is cast here and later used for styling
     * and image paths. itemBeh needs an entry for every depth a node can have, since getView
     * indexes it directly by getLevel().
     */
    public FAQAdapter(Context context, MultilevelTreeView<FAQTocBehavior.FAQNode> objects, FAQTocBehavior.FAQListItem[] itemBeh, BitmapsHolder bitmapsHolder) {
        super(context, R.layout.layout_faq_list_item, objects);

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listItemBeh = itemBeh;
        this.bitmapsHolder = bitmapsHolder;
        appCompatActivity = (AppCompatActivity) context;

    }


    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated and its child views are looked up once; a recycled row reuses the
        // holder stored in its tag, so findViewById runs only on inflation.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_faq_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FAQTocBehavior.FAQNode objContentTree = getItem(position);
        // The node's level indexes straight into the style array, so a level of 2 uses
        // listItemBeh[2] for color code, label and background. A level outside the array throws
        // ArrayIndexOutOfBoundsException.
        String colorCode = listItemBeh[objContentTree.getLevel()].colorCode;
        listItemBeh[objContentTree.getLevel()].label.apply(appCompatActivity, holder.textLabel);
        listItemBeh[objContentTree.getLevel()].background.apply(appCompatActivity, convertView);


        // Leaf nodes are questions whose text is in question while text is null, so leaves show
        // getQuestion and group nodes show getText.
        if (objContentTree.isLeafNode()) {

            //set the next arrow button
            bitmapsHolder.setBitmap(holder.imageNavigator, Constants.getCommonImagesPath(appCompatActivity) + "/" + AppCommonUI.getInstance(appCompatActivity).getDesignInformation().getNextArrowImage(colorCode));
            // Html.fromHtml with a mode flag exists only from API 24, so older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                holder.textLabel.setText(Html.fromHtml(objContentTree.getQuestion(), Html.FROM_HTML_MODE_LEGACY));
            else
                holder.textLabel.setText(Html.fromHtml(objContentTree.getQuestion()));

            // Question rows grow to fit multi-line text, and their left padding becomes 5dp more
            // than the padding the row currently has.
            convertView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            convertView.setPadding(convertView.getPaddingLeft() + Constants.dpToPx(appCompatActivity, 5),
                    convertView.getPaddingTop(),
                    convertView.getPaddingRight(), convertView.getPaddingBottom());

        } else {
            //check plus or minus button to show according to expand state
            if (objContentTree.isExpanded()) {
                bitmapsHolder.setBitmap(holder.imageNavigator, Constants.getCommonImagesPath(appCompatActivity) + "/" + AppCommonUI.getInstance(appCompatActivity).getDesignInformation().getMinusImage(colorCode));
            } else {
                bitmapsHolder.setBitmap(holder.imageNavigator, Constants.getCommonImagesPath(appCompatActivity) + "/" + AppCommonUI.getInstance(appCompatActivity).getDesignInformation().getPlusImage(colorCode));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                holder.textLabel.setText(Html.fromHtml(objContentTree.getText(), Html.FROM_HTML_MODE_LEGACY));
            else
                holder.textLabel.setText(Html.fromHtml(objContentTree.getText()));

        }
        return convertView;
    }


    /**
     * Caches the label and icon views of one inflated row so getView can skip the lookups on
     * recycled rows.
     */
    class ViewHolder {
        final TextView textLabel;
        final ImageView imageNavigator;

        public ViewHolder(View v) {
            textLabel = (TextView) v.findViewById(R.id.textLabelIndexList);
            imageNavigator = (ImageView) v.findViewById(R.id.imageNavigator);
        }
    }

}
