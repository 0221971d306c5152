/*
 * Fills a grid with one tile per guideline or one per tool. The mode is chosen once in the
 * constructor: a null guideline list switches the adapter to the tool list. getCount and getView
 * both branch on that mode. getView reuses inflated rows through a ListRowHolder stored as the
 * row's tag. Each tile shows an icon, and a selected item also shows a check image over a faded
 * icon.
 */
package com.brimemex.supporting_modules.get_more_view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.toc.main_toc.DrawableManager;
import com.brimemex.bb_modules.toc.main_toc.ToolDataNode;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.MainActivity;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;

import java.util.ArrayList;

/**
 * Used for Displaying  Available GuidelineItems Grid
 */
class AvailableGuidelineViewGridAdapter extends BaseAdapter {

	/**
	 * Keeps the two image views of an inflated row, so a recycled row does not repeat its
	 * findViewById lookups.
	 */
	static class ListRowHolder {
		ImageView imgGLIcon, imgSelGL;
	}

	private final Context ctx;

	private final ArrayList<ToolDataNode> toolsDataSet;
	/**
	 * Becomes 1 only when the constructor receives a null guideline list; otherwise it stays 0.
	 */
	private int whichgrid = 0; // 0: for Guidelines and 1: for tools

	private final ArrayList<GuidelineItem> guidlinesDataSet;
	private final BitmapsHolder bitmapsHolder;
	private final String densityFolder;
	private ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;

	public AvailableGuidelineViewGridAdapter(final Context context, final ArrayList<GuidelineItem> _dataSet,
			final ArrayList<ToolDataNode> _toolsDataSet,
			final String densityFolder) {
		this.ctx = context;
		this.guidlinesDataSet = _dataSet;
		this.toolsDataSet = _toolsDataSet;
		this.densityFolder = densityFolder;
		// A null guideline list is the only thing that selects tool mode. In guideline mode the
		// tool list is never read, and in tool mode the guideline list is never read.
		if (_dataSet == null) {
			// in case we are displaying tools
			whichgrid = 1;
		}
		// The context is cast to Activity here, and getView casts it to AppCompatActivity, so the
		// caller must pass an AppCompatActivity or a ClassCastException follows.
		bitmapsHolder = Constants.getBitmapsHolder((Activity) context);

	}

	@Override
	public int getCount() {
		int result = 0;
		// Returns the size of whichever list the mode selects. For example, a null guideline list
		// with five tools gives 5.
		switch (whichgrid) {
		case 0:
			result = guidlinesDataSet.size();
			break;
		case 1:
			result = toolsDataSet.size();
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public Object getItem(final int position) {
		return null;
	}

	@Override
	public long getItemId(final int position) {
		return 0;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View row = convertView;
		ListRowHolder holder;
		LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The check bitmap is set on imgSelGL only when a row is newly inflated. Recycled rows
		// keep that bitmap, and only its visibility changes per position.
		if (row == null) {
			row = inflater.inflate(R.layout.ll_download_view_grid_list_item, parent, false);
			holder = new ListRowHolder();
			holder.imgGLIcon = (ImageView) row.findViewById(R.id.imgGridItemImage);
			holder.imgSelGL = (ImageView) row.findViewById(R.id.imgSelGL);
			bitmapsHolder.setBitmap(holder.imgSelGL,
					DrawableManager.getGuidelineCheckedDrawableBitmap((AppCompatActivity) ctx,
							1,
							new MainActivity()));
			row.setTag(holder);
		} else {
			holder = (ListRowHolder) row.getTag();
		}
		// Resets the icon to full opacity, because a row recycled from a selected item would
		// otherwise keep its faded alpha of 120.
		holder.imgGLIcon.setAlpha(255);
		switch (whichgrid) {
		case 0:
			// guideline

			bitmapsHolder.setBitmapWithoutBound(holder.imgGLIcon,
					DrawableManager.getGuidelineDrawableBitmapPath((AppCompatActivity) ctx,
					                                               1,
					                                               guidlinesDataSet.get(position).guidelineID,
					                                               guidlinesDataSet
							                                               .get(position).iconName,
					                                               densityFolder,
					                                               new MainActivity()));
			System.out.println("\n Position=" + position);
			// A selected guideline shows the check and dims the icon to alpha 120 out of 255,
			// roughly half opacity. Otherwise the check is GONE and the icon is opaque. Both
			// branches set both values because rows are reused between positions.
			if (guidlinesDataSet.get(position).isSelected) {
				holder.imgSelGL.setVisibility(View.VISIBLE);
				holder.imgGLIcon.setAlpha(120);
			} else {
				holder.imgSelGL.setVisibility(View.GONE);
				holder.imgGLIcon.setAlpha(255);
			}

			break;
		case 1:
			// Tool icons are set straight from a drawable resource id, not loaded through the
			// bitmap holder as guideline icons are.
			holder.imgGLIcon.setImageResource(toolsDataSet.get(position).toolDrawable);
			if (toolsDataSet.get(position).isselected) {
				holder.imgSelGL.setVisibility(View.VISIBLE);
				holder.imgGLIcon.setAlpha(120);
			} else {
				holder.imgSelGL.setVisibility(View.GONE);
				holder.imgGLIcon.setAlpha(255);
			}
			break;
		default:
			break;
		}

		return row;
	}

}
