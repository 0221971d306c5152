/*
 * Adapter that turns ImprintNode entries into rows of the imprint table of contents. A new row is
 * inflated with a navigation arrow and its cell colors. Every call then renders the node name as
 * HTML and stores the node's Target in a TocItemTag, which the list's click handler reads from the
 * view tag. The context must be an AppCompatActivity, since it is cast when building the image
 * path.
 */
package com.brimemex.bb_modules.imprint.multipage;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.bb_modules.imprint.common_behaviour.ImprintBehaviour;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.Target;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.graphics.ResourceManager;

import java.util.ArrayList;

public class TocAdapter extends BaseAdapter {

	private final ArrayList<ImprintNode> list;
	private final Context context;
	private final BitmapsHolder bitmapHolder;

	public TocAdapter(Context context, ArrayList<ImprintNode> list) {
		this.context = context;
		this.list = list;
		bitmapHolder = Constants.getBitmapsHolder((Activity)context);
	}

	@Override
	public int getCount() {
		// A null list is shown as empty.
		return list != null ? list.size() : 0;
	}

	@Override
	public ImprintNode getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TocItemTag tag;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.layout_toc_item, parent, false);
			tag = new TocItemTag();
			tag.textView = (TextView) convertView.findViewById(R.id.txtChapter);
			tag.navigationImage = (ImageView) convertView.findViewById(R.id.imgNavigator);

			// The arrow image name comes from the shared design information for the imprint list
			// color code, under the common images path.
			final String rightDrawable = Constants.getCommonImagesPath((AppCompatActivity) context)
					+ "/" + AppCommonUI.getInstance(context).getDesignInformation().getNextArrowImage(ImprintBehaviour.getInstance(context).getListColorCode());
			tag.navigationImage.setVisibility(View.VISIBLE);
			bitmapHolder.setBitmap(tag.navigationImage, rightDrawable);
			
			convertView.setTag(tag);
			ResourceManager.setDrawable(convertView, ResourceManager.createGradientDrawable(getItem(position).getCellBackgroundColor()));
			tag.textView.setTextColor(getItem(position).getCellTextColor());
		} else {
			tag = (TocItemTag) convertView.getTag();
		}
		// API level 24 and above needs the flags overload of Html.fromHtml; older releases use the
		// single-argument form.
		if (Build.VERSION.SDK_INT >= 24) {
			tag.textView.setText(Html.fromHtml(getItem(position).getNameTree(), Html.FROM_HTML_MODE_LEGACY));
		} else {
			tag.textView.setText(Html.fromHtml(getItem(position).getNameTree()));
		}
		// Updated on every call, including for recycled views, so the tag always names this
		// position's target.
		tag.target = getItem(position).getTarget();
		return convertView;
	}


	/**
	 * Per-row holder kept as the view tag: the title view, the arrow image and the target that a
	 * click should open.
	 */
	public class TocItemTag {

		TextView textView;

		Target target;
		ImageView navigationImage;
	}
}
