/*
 * Holds a row's header text view, optional icon and navigator arrow image, looked up once from the
 * inflated search_list_item layout so the adapter can bind rows without calling findViewById
 * again.
 */
package com.brimemex.bb_modules.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.copd_pocket_novartis.R;

public class SearchRecyclerViewHolder extends RecyclerView.ViewHolder {
    TextView searchListText;
    ImageView searchListGLImage;
    ImageView seachListImageNavigator;

    public SearchRecyclerViewHolder(View itemView) {
        super(itemView);
        searchListText = (TextView) itemView.findViewById(R.id.search_list_item_text_header);
        seachListImageNavigator = (ImageView) itemView.findViewById(R.id.search_list_item_navigator_image);
        searchListGLImage = (ImageView) itemView.findViewById(R.id.search_list_item_gl_icon);
    }


}
