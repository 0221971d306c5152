/*
 * Renders each video list row by inflating the item layout once, caching its three child views in
 * a ListRowHolder stored as the view's tag, and restyling the row from the VideoListItem at the
 * same position on every call. The label's text, color, font and background go through
 * TextViewBehavior. The left and right icons are decoded from PNG files in the video list images
 * folder and hidden when the item names no image. The row background gets a selector built from
 * the item's background color.
 */
package com.brimemex.extra_modules.video_list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.extra_modules.video_detail.VideoListItem;
import com.brimemex.supporting_modules.graphics.ResourceManager;
import com.brimemex.supporting_modules.utils.io.BitmapsManager;

import java.util.ArrayList;

class VideoListAdapter extends ArrayAdapter {

	private ArrayList<VideoListItem> videoItemList;

	public VideoListAdapter(Context context, int item_layout_id,
			ArrayList<VideoListItem> videoItemList) {
		super(context, item_layout_id, videoItemList);
		// The context is cast to AppCompatActivity here, so passing any other Context type throws
		// ClassCastException.
		this.ctx = (AppCompatActivity) context;
		this.videoItemList = videoItemList;
	}

	private final AppCompatActivity ctx;

	@NonNull
	@Override
	public View getView(int position, View convertView,
			@NonNull ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = convertView;
		ListRowHolder holder;
		// A recycled convertView already carries its holder as its tag, so the findViewById
		// lookups run only when a new row is inflated.
		if (view == null) {
			view = inflater.inflate(R.layout.video_list_item, parent, false);
			holder = new ListRowHolder();
			holder.txtMainlabel = (TextView) view
					.findViewById(R.id.txtMainlabel);
			holder.imgNavigator = (ImageView) view
					.findViewById(R.id.imgNavigator);
			holder.imgIcon = (ImageView) view.findViewById(R.id.imgIcon);

			holder.txtMainlabel.setTextColor(ResourceManager
					.createSelectorsForTextView(videoItemList.get(position)
							.getTextColor()));
			view.setTag(holder);
		} else {
			holder = (ListRowHolder) view.getTag();
		}

		// Only the first entry of the item's text-color array is passed as the text color; the
		// whole array was used above to build the text selector.
		TextViewBehavior list_item_behavior = new TextViewBehavior(
				videoItemList.get(position).getName(), videoItemList
				.get(position).getTextColor()[0], videoItemList
				.get(position).getFontSize(), videoItemList
				.get(position).getBackgroundColor(), videoItemList
				.get(position).isFontWeightBold());
		list_item_behavior.setFontFamily(videoItemList.get(position)
				.getFontFamily());
		list_item_behavior.apply(ctx, holder.txtMainlabel);

		// A null image name hides the icon with GONE so the label can take its space. The else
		// branch sets VISIBLE again because a recycled row may have been hidden for an earlier
		// item.
		if (videoItemList.get(position).getRightImageName() == null) {
			holder.imgNavigator.setVisibility(View.GONE);
		} else {
			holder.imgNavigator.setVisibility(View.VISIBLE);
			// The path is the images folder, a slash, the name and ".png": a right image name
			// "arrow" gives <folder>/arrow.png. It is decoded at the size held in the icon_height
			// integer resource.
			holder.imgNavigator.setImageDrawable(BitmapsManager.decodeSampledBitmapDrawableInDp(ctx.getResources(),
					Constants.getVideoListImagesPath(ctx) + '/'
							+ videoItemList.get(position).getRightImageName()
							+ ".png", ctx.getResources()
							.getInteger(R.integer.icon_height)));
		}

		if (videoItemList.get(position).getLeftImageName() == null) {
			holder.imgIcon.setVisibility(View.GONE);
		} else {
			holder.imgIcon.setVisibility(View.VISIBLE);
			holder.imgIcon.setImageDrawable(BitmapsManager.decodeSampledBitmapDrawableInDp(ctx.getResources(),
					Constants.getVideoListImagesPath(ctx) + '/'
							+ videoItemList.get(position).getLeftImageName()
							+ ".png", ctx.getResources()
							.getInteger(R.integer.icon_height)));
		}

		ResourceManager.setDrawable(view, ResourceManager
				.createSelectors(videoItemList.get(position)
						.getBackgroundColor()));
		return view;
	}

	/**
	 * Keeps a row's child views so getView can restyle a recycled row without searching its
	 * hierarchy again.
	 */
	static class ListRowHolder {
		TextView txtMainlabel;
		ImageView imgNavigator;
		ImageView imgIcon;
	}
}
