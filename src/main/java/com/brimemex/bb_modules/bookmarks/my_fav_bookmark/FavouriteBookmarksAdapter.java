/*
 * Binds each BookmarkItem to one row view: a recycled row is reused when the list offers one,
 * otherwise the layout given to the constructor is inflated, then the name, text colour,
 * background and arrow image are set from the item's parent-level fields.
 */
package com.brimemex.bb_modules.bookmarks.my_fav_bookmark;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.bb_modules.bookmarks.BookmarkItem;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;

import java.util.ArrayList;

/**
 * Rows of the "my favourite bookmarks" list on the guideline home: each item of
 * giveLastBookmarks shows the name of its one bookmarked page, in the item's colours, with the
 * next arrow of its colour code.
 */
public class FavouriteBookmarksAdapter extends ArrayAdapter<BookmarkItem> {

    private final AppCompatActivity activity;
    private final int resource;

    public FavouriteBookmarksAdapter(AppCompatActivity activity, int resource, ArrayList<BookmarkItem> items) {
        super(activity, resource, items);
        this.activity = activity;
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every value below is set again on each call, so a reused row shows nothing left from its
        // previous item.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(resource, parent, false);
        }
        BookmarkItem item = getItem(position);
        TextView txtName = (TextView) convertView.findViewById(R.id.txtFavBookmarkName);
        ImageView imgNavigator = (ImageView) convertView.findViewById(R.id.imgFavBookmarkNavigator);

        // Only the first child name is read, so each item here needs a non-null name list with at
        // least one entry, else get(0) throws.
        txtName.setText(item.getBookmarkChapterNameList().get(0));
        txtName.setTextColor(item.getParentTxtColor());
        convertView.setBackgroundColor(item.getParentBgDrawble());
        Constants.getBitmapsHolder(activity).setBitmap(imgNavigator, Constants.getCommonImagesPath(activity) + "/"
                + AppCommonUI.getInstance(activity).getDesignInformation().getNextArrowImage(item.colorCodeParent));
        return convertView;
    }
}
