package com.brimemex.bb_modules.infoview.esc_calendar.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.brimemex.copd_pocket_novartis.R;

/**
 * This class is responsible for holding the references of the views
 * of a category item in the recycler view.
 */
public class RecyclerCategoryHolder extends RecyclerView.ViewHolder{


    public ImageView imgCategory;

    public CheckBox checkBoxCategory;


    /**
     * Both views are looked up once here. If the row layout lacks either id, the field is null.
     */
    public RecyclerCategoryHolder(View itemView) {
        super(itemView);

        imgCategory = (ImageView) itemView.findViewById(R.id.imgCategory);

        checkBoxCategory = (CheckBox) itemView.findViewById(R.id.checkBoxCategory);

    }
}
