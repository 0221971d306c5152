/*
 * Holds the views of one news list row, looked up once by id so the adapter can fill them on each
 * bind. The fields are package-private and read directly by NewstoolRecyclerAdapter.
 */
package com.brimemex.bb_modules.newstool;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.copd_pocket_novartis.R;

public class NewstoolRecyclerViewHolder extends RecyclerView.ViewHolder {
     TextView txtMainLabel, txtDate, txtDesc;
     ImageView imgNavigator, imgVideoIcon;
     /**
      * Marker the adapter shows for items not yet visited and hides otherwise.
      */
     View viewUnread;

    public NewstoolRecyclerViewHolder(View itemView) {
        super(itemView);

        txtMainLabel = (TextView) itemView.findViewById(R.id.txtMainlabelNews);
        txtDate = (TextView) itemView.findViewById(R.id.txtMainlabelDate);
        txtDesc = (TextView) itemView.findViewById(R.id.txtNewsDescription);
        imgNavigator = (ImageView) itemView.findViewById(R.id.imgNavigator);
        imgVideoIcon = (ImageView) itemView.findViewById(R.id.imgVideoIcon);
        viewUnread = itemView.findViewById(R.id.viewUnread);
    }
}
