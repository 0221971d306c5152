/*
 * Renders the subject-area choices as list rows, taking both the item list and all styling from
 * the configuration object passed in. The adapter and that object share one list instance, so
 * selection flags set on those items elsewhere appear on the next getView pass. Each row chooses
 * one of two layouts by the configured checkbox alignment and caches its child views in a
 * ListRowHolder tag. It then paints the name text, a selected or unselected icon and a solid
 * background drawable.
 */
package com.brimemex.app_start_modules.subject_area_popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.TemporaryDataManager;
import com.brimemex.supporting_modules.utils.io.BitmapsManager;

import java.util.ArrayList;

/**
 * The class is used for showing SubjectArea items into list.
 */
class SubjectAreaPopupAdapter extends ArrayAdapter {
    private final SubjectAreaPopupViewBehavior subjectAreaBehaviour;
    /**
     * This is the same list reference the base ArrayAdapter receives; getCount and getView index
     * into it directly.
     */
    private final ArrayList<SubjectAreaItem> subjectAreaNameList;
    private Context ctx;

    public SubjectAreaPopupAdapter(final Context context, final int item_layout_id,
                                   final SubjectAreaPopupViewBehavior subjectAreaBehaviour) {
        super(context, item_layout_id, subjectAreaBehaviour.getSubjectAreaItemlist());
        this.ctx = context;
        this.subjectAreaBehaviour = subjectAreaBehaviour;
        subjectAreaNameList = subjectAreaBehaviour.getSubjectAreaItemlist();
        // Each construction stores -1 under the key subject_area, opening the data manager before
        // the write and closing it afterwards.
        TemporaryDataManager tempdataManager = new TemporaryDataManager(ctx);
        tempdataManager.connectDB();
        tempdataManager.setInt("subject_area", -1);
        tempdataManager.closeDB();
    }

    @Override
    public
    @NonNull
    View getView(final int position, View convertView, final ViewGroup parent) {

        final ListRowHolder viewHolder;
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A case-insensitive match on "right" picks subject_area_popup_list_item; any other value,
        // including an absent key, picks the ms layout. Both layouts must contain txtMainlabel,
        // imgNavigator and rlImpressum, because the holder looks up the same ids in either case.
        if (subjectAreaBehaviour.getAlignCheckBox().equalsIgnoreCase("right")) {
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.subject_area_popup_list_item,
                        parent, false);
                viewHolder = new ListRowHolder();
                viewHolder.txtMainlabel = (TextView) convertView.findViewById(R.id.txtMainlabel);
                viewHolder.imgNavigator = (ImageView) convertView.findViewById(R.id.imgNavigator);
                viewHolder.rlImpressum = (RelativeLayout) convertView.findViewById(R.id.rlImpressum);
                convertView.setTag(viewHolder);
            } else {
                // A recycled view already carries the holder set when it was inflated, so the
                // findViewById lookups are skipped.
                viewHolder = (ListRowHolder) convertView.getTag();
            }
        }
        else {
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.subject_area_popup_ms_list_item,
                        parent, false);
                viewHolder = new ListRowHolder();
                viewHolder.txtMainlabel = (TextView) convertView.findViewById(R.id.txtMainlabel);
                viewHolder.imgNavigator = (ImageView) convertView.findViewById(R.id.imgNavigator);
                viewHolder.rlImpressum = (RelativeLayout) convertView.findViewById(R.id.rlImpressum);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ListRowHolder) convertView.getTag();
            }
        }

        viewHolder.txtMainlabel.setText(subjectAreaNameList.get(position).getName());
        subjectAreaBehaviour.getListItemTextBehaviour().apply(getContext(), viewHolder.txtMainlabel);
        if (subjectAreaNameList.get(position).isSelected()) {

            // The icon path is the popup images folder, then "/", the configured selected image
            // name and ".png", decoded at the icon_height integer resource. ctx must be an
            // AppCompatActivity or the cast throws.
            viewHolder.imgNavigator.setImageDrawable(BitmapsManager.
                    decodeSampledBitmapDrawableInDp(
                            ctx.getResources(),
                            Constants.getSubjectAreaPopupViewImagesPath((AppCompatActivity) ctx) + "/" + subjectAreaBehaviour.getSlectedImageName() + ".png",
                            ctx.getResources().getInteger(R.integer.icon_height)));
            // Selected rows use the second configured color when there are at least two, otherwise
            // the first. For example, colors {A, B} give B for selected rows and A for unselected
            // ones, while {A} gives A for both. The array needs at least one entry.
            if (subjectAreaBehaviour.getListItemBgColor().length > 1) {
                viewHolder.rlImpressum.setBackground(getShape(subjectAreaBehaviour.getListItemBgColor()[1], subjectAreaBehaviour.isroundedCornerListItem()));
            } else {
                viewHolder.rlImpressum.setBackground(getShape(subjectAreaBehaviour.getListItemBgColor()[0], subjectAreaBehaviour.isroundedCornerListItem()));
            }
        } else {

            viewHolder.imgNavigator.setImageDrawable(BitmapsManager.
                    decodeSampledBitmapDrawableInDp(
                            ctx.getResources(),
                            Constants.getSubjectAreaPopupViewImagesPath((AppCompatActivity) ctx) + "/" + subjectAreaBehaviour.getUnSelectedImageName() + ".png",
                            ctx.getResources().getInteger(R.integer.icon_height)));
            viewHolder.rlImpressum.setBackground(getShape(subjectAreaBehaviour.getListItemBgColor()[0], subjectAreaBehaviour.isroundedCornerListItem()));
        }
        return convertView;
    }

    /**
     * All three gradient stops share one color, so the linear gradient shows as a uniform fill.
     * The eight radii are x/y pairs for the four corners: all 15 px when rounded, and 0 otherwise.
     */
    private Drawable getShape(int color, boolean isRoundedCorner) {
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{color, color, color});
        shape.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        if (isRoundedCorner) {
            shape.setCornerRadii(new float[]{15, 15, 15, 15, 15, 15, 15, 15});
        } else {
            shape.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        }
        shape.setGradientCenter(0.0f, 0.45f);
        return shape;
    }

    @Override
    public int getCount() {
        return subjectAreaNameList.size();
    }

    /**
     * Caches a row's three child views in the view's tag so recycled rows skip findViewById.
     */
    static class ListRowHolder {
        TextView txtMainlabel;
        ImageView imgNavigator;
        RelativeLayout rlImpressum;
    }

}
