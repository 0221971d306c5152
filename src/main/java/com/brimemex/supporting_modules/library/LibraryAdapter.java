/*
 * Renders each visible node of a multilevel table-of-contents tree as one row of the library list.
 * Each row is styled by the color config that matches the node's depth. It is labelled with the
 * node's name and given a navigator image chosen from the node's state. The image file name comes
 * from the LibraryBehavior singleton, and the bitmap is loaded through the shared bitmap holder.
 * Rows are recycled through a view holder kept in each view's tag.
 */
package com.brimemex.supporting_modules.library;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.bb_modules.toc.main_toc.TocDataItemNode;
import com.brimemex.bb_modules.toc.main_toc.TocListItemColorConfig;
import com.brimemex.bb_modules.toc.toclib.toc_list_lib.MultilevelListAdaptor;
import com.brimemex.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;

import java.util.ArrayList;

public class LibraryAdapter extends MultilevelListAdaptor<TocDataItemNode>
{
	/**
	 * Kept as AppCompatActivity because the color configs and LibraryBehavior take it; the
	 * constructor casts the Activity, so any other activity type throws ClassCastException.
	 */
	AppCompatActivity appCompatActivity;
	private final LayoutInflater				inflater;
	/**
	 * Indexed by node level: entry 0 styles top-level nodes, entry 1 their children, and so on.
	 */
	private final ArrayList<TocListItemColorConfig>	itemColorConfigs;
	private final BitmapsHolder bitmapsHolder;

	LibraryAdapter(Activity context, MultilevelTreeView<TocDataItemNode> tree, ArrayList<TocListItemColorConfig> itemColorConfigs)
	{
		super(context, R.layout.layout_library_list_item, tree);
		appCompatActivity= (AppCompatActivity) context;

		inflater 	= LayoutInflater.from(context);
		this.itemColorConfigs= itemColorConfigs;
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LibraryViewHolder viewHolder= null;

		if (convertView == null) // fresh inflation
		{ 
			convertView= inflater.inflate(R.layout.layout_library_list_item, parent, false);

			viewHolder= new LibraryViewHolder(convertView); 
			// The tag is what lets the else branch recover the holder, so findViewById runs only
			// once per inflated row.
			convertView.setTag(viewHolder); 				
		}
		else
		{
			viewHolder = (LibraryViewHolder)convertView.getTag();
		}

		TocDataItemNode dataItemNode= getItem(position);

		// The list must hold an entry for every level in the tree; a level at or past its size
		// throws IndexOutOfBoundsException.
		TocListItemColorConfig tocListItemColorConfig= itemColorConfigs.get(dataItemNode.getLevel());

		tocListItemColorConfig.background.apply(appCompatActivity, convertView);
		tocListItemColorConfig.labelBehavior.apply(appCompatActivity, viewHolder.textViewLabel);

		viewHolder.textViewLabel.setText(dataItemNode.getTocNameTree());

		// Leaves get the arrow image, expanded branches the minus image and collapsed branches the
		// plus image; e.g. for color code red a collapsed branch loads the library images path, a
		// slash, then the configured plus name followed by _red.png.
		if (dataItemNode.isLeafNode())
		{	
			bitmapsHolder.setBitmap(viewHolder.imgNavigator,Constants.getLibraryImagesPath(appCompatActivity)+"/"
			+LibraryBehavior.getInstance(appCompatActivity).getLastItemArrowImg(tocListItemColorConfig.colorCode));
		}
		else 
		{			
			if (dataItemNode.isExpanded())
			{
				bitmapsHolder.setBitmap(viewHolder.imgNavigator,Constants.getLibraryImagesPath(appCompatActivity)+"/"
				+LibraryBehavior.getInstance(appCompatActivity).getMinusImg(tocListItemColorConfig.colorCode));
			}
			else
			{
				bitmapsHolder.setBitmap(viewHolder.imgNavigator,Constants.getLibraryImagesPath(appCompatActivity)+"/"
				+LibraryBehavior.getInstance(appCompatActivity).getPlusImg(tocListItemColorConfig.colorCode));
			}
		}	

		return convertView;
	}

	class LibraryViewHolder//this viewholder created fro bgcolor of every layer
	{
		final View 			view;
		final TextView		textViewLabel;	
		final ImageView		imgNavigator;

		/**
		 * Looks up the label and navigator image once at inflation; view is stored, but getView
		 * reads only the other two.
		 */
		public LibraryViewHolder(View view) 
		{
			this.view			        = view;
			this.textViewLabel			= (TextView) view.findViewById(R.id.textViewLabel);
			this.imgNavigator			= (ImageView)view.findViewById(R.id.imgNavigator);
		}
	}
}
