/*
 * Binds the filter categories to a RecyclerView, showing each item's image and a checkbox whose
 * changes are written straight back to that item's checked flag. onCreateViewHolder caches the
 * hosting activity and bitmap holder, which onBindViewHolder then uses to load each image.
 * getSelectedCategoriesList reads the flags back as filter texts.
 */
package com.brimemex.bb_modules.infoview.esc_calendar.presenter;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.brimemex.bb_modules.infoview.esc_calendar.model.CategoryListItem;
import com.brimemex.bb_modules.infoview.esc_calendar.model.RecyclerCategoryHolder;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;

import java.io.File;
import java.util.ArrayList;

public class RecyclerCategoryAdapter extends RecyclerView.Adapter<RecyclerCategoryHolder> {
   /**
    * Held by reference, so toggling a checkbox changes the caller's CategoryListItem objects
    * directly.
    */
   ArrayList<CategoryListItem> categoryListItems;
   AppCompatActivity appCompatActivity;
    private String densityFolder;
    private BitmapsHolder bitmapsHolder;

    @Override
    public RecyclerCategoryHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View categoryItemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item,
                parent, false);
        // The parent's context must be an AppCompatActivity, or the cast fails. These fields are
        // set here and read by onBindViewHolder, which RecyclerView calls only on holders it has
        // already created.
        appCompatActivity = (AppCompatActivity) parent.getContext();
        densityFolder = Constants.getDensityFolderName(appCompatActivity);
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(
                appCompatActivity);
        // Each category item takes a fifth of the parent's width
        categoryItemLayout.setLayoutParams(new ViewGroup.LayoutParams(parent.getWidth() / 5, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new RecyclerCategoryHolder(categoryItemLayout);
    }

    public RecyclerCategoryAdapter(ArrayList<CategoryListItem> categoryListItems) {
        this.categoryListItems = categoryListItems;
    }

    @Override
    public void onBindViewHolder(RecyclerCategoryHolder holder, final int position) {
        // The image file is found by the item's image name under the calendar images folder.
        String path = Constants.getCalendarViewImagesPath(appCompatActivity) + File.separator + categoryListItems.get(position).getCategoryImageName();
        bitmapsHolder.setBitmapWithoutBound(holder.imgCategory, path);
        // Detach the listener of a recycled holder so it does not change the previously bound item
        holder.checkBoxCategory.setOnCheckedChangeListener(null);
        holder.checkBoxCategory.setChecked(categoryListItems.get(position).isChecked());

        holder.checkBoxCategory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The position captured at bind time decides which item is updated.
                categoryListItems.get(position).setChecked(b);
            }
        });
    }

    /**
     * Collects the filter texts of checked items in list order, and returns an empty list when
     * none is checked.
     */
    public ArrayList<String> getSelectedCategoriesList()
    {
        ArrayList<String> categoryListStrings = new ArrayList<>();
        for (CategoryListItem categoryListItem : categoryListItems)
        {
            if (categoryListItem.isChecked())
            {
                categoryListStrings.add(categoryListItem.getFilterText());
            }
        }
    return categoryListStrings;
    }
    /**
     * Only the items' flags are reset; rows already on screen keep their old checkbox state until
     * they are bound again.
     */
    public void clearFilter() {
        if(categoryListItems != null) {
            for (int i=0;i<categoryListItems.size();i++){
                categoryListItems.get(i).setChecked(false);
            }
        }
    }
    @Override
    public int getItemCount() {
        return categoryListItems.size();
    }


}
