/*
 * Renders RatgeberNode entries as list rows from layout_faq_list_item, reusing recycled rows
 * through a ViewHolder kept in each row's tag. Every row is styled by the one RatgeberListItem
 * passed in. Its label and background behaviors are applied to each row, and its colorCode picks
 * the arrow image that the BitmapsHolder loads.
 */
package com.brimemex.bb_modules.toc.ratgeber_toc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;

import java.util.List;

/**
 * this is a custom adapter
 */
class RatgeberTocAdapter extends ArrayAdapter<RatgeberTocBehavior.RatgeberNode>{
	/**
	 * layout inflater, to replace xml layout as a view
	 */
	private final LayoutInflater layoutInflater;
	
	/**
	 * a listItemBehavior
	 */
	private final RatgeberTocBehavior.RatgeberListItem listItemBeh;
	
	/**
	 * bitmap holder
	 */
	private final BitmapsHolder bitmapsHolder;


	AppCompatActivity appCompatActivity;
	
	/**
	 * The context must be an AppCompatActivity, because it is cast and kept for styling and for
	 * building the arrow image path; any other context throws ClassCastException here.
	 */
	public RatgeberTocAdapter(Context context, List<RatgeberTocBehavior.RatgeberNode> objects, RatgeberTocBehavior.RatgeberListItem itemBeh, BitmapsHolder bitmapsHolder) {
		super(context, R.layout.layout_faq_list_item, objects);
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listItemBeh = itemBeh;
		this.bitmapsHolder = bitmapsHolder;
		appCompatActivity=(AppCompatActivity)context;
	}
	
	
	@NonNull
	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		ViewHolder holder;
		
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// ViewHolder attached as the tag; otherwise the holder stored at the earlier inflation is
		// read back, so findViewById runs only once per row view.
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.layout_faq_list_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		RatgeberTocBehavior.RatgeberNode node = getItem(position);
		// The same colorCode is used for every position, so all rows show the same arrow image;
		// only the label text differs per node.
		String colorCode=listItemBeh.colorCode;
		
		//set behavior
		listItemBeh.label.apply(appCompatActivity, holder.textLabel);
		listItemBeh.background.apply(appCompatActivity, convertView);

		//holder textview will be set
		holder.textLabel.setText(node.getNameTree());

		//holder imageview will be set
		bitmapsHolder.setBitmap(holder.imageNavigator, Constants.getCommonImagesPath(appCompatActivity)+"/"+AppCommonUI.getInstance(appCompatActivity).getDesignInformation().getNextArrowImage(colorCode));

		return convertView;
	}
	
	/**
	 * Caches the label and arrow views of one inflated row; both ids must exist in
	 * layout_faq_list_item, since findViewById returns null otherwise and getView would fail on
	 * them.
	 */
	class ViewHolder{
		final TextView textLabel;
		final ImageView imageNavigator;
		
		public ViewHolder(View v) {
			textLabel = (TextView) v.findViewById(R.id.textLabelIndexList);
			imageNavigator = (ImageView) v.findViewById(R.id.imageNavigator);
		}
		
		
	}//ViewHolder class ends
}
