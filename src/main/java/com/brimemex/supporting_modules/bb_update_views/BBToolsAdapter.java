/*
 * Feeds an expandable list: each group title comes from groupParents and its children from the
 * matching row of groupChilds, with childIcons choosing a flag for each child. Row views are
 * recycled through a ListRowHolder kept in each view's tag, and the text and view behaviours style
 * every row after its content is set. When showBBNews is on, group 0 is treated as a news group:
 * its title is red, its children have no arrow, and in DE their labels carry a flag prefix that
 * setFlagImages decodes. getChildView and setFlagImages share the country field, so each label
 * must be read, decoded and then displayed in that order.
 */
package com.brimemex.supporting_modules.bb_update_views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.bb_modules.infoview.bbtools.BBAppsBehaviour;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.behavior.viewBehavior.ViewBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;

class BBToolsAdapter extends BaseExpandableListAdapter
{
	private final AppCompatActivity activity;
	/**
	 * groupChilds and childIcons are indexed [group][child] in parallel; a null groupChilds row
	 * means a group with no children.
	 */
	private final String[] groupParents;
	private final String[][] groupChilds;
	private final String[][] childIcons;
	/**
	 * Read once at construction, so every row bound by this adapter follows the same flag setting.
	 */
	private final boolean flagImages;
	/**
	 * Label of the child currently being bound; it is written by getChildView and rewritten by
	 * setFlagImages, so it only has meaning during a single bind.
	 */
	private String country;
	private final BitmapsHolder bitmapsHolder;
	private final BBAppsBehaviour bbToolsBehavior;
	private final TextViewBehavior groupTextBehavior;
	private final TextViewBehavior childTextBehavior;
	private ViewBehavior groupViewBehavior;
	private ViewBehavior childViewBehavior;
	/**
	 * False by default; the adapter does not call notifyDataSetChanged itself when this changes.
	 */
	private boolean showBBNews;


	/**
	 * Group rows fill only the label and the arrow; their imgCountryicon stays null because the
	 * group layout is never searched for it.
	 */
	static class ListRowHolder
	{
		TextView txtMainlabel;
		ImageView imgCountryicon;
		ImageView imgNavigator;


	}

	public BBToolsAdapter(Activity activity, String[] groupParents, String[][] groupChilds, String[][] childIcons, ButtonBehavior groupViewBehavior,
                          ButtonBehavior childViewBehavior)
	{

		// The cast requires the passed activity to be an AppCompatActivity, else a
		// ClassCastException is thrown here.
		this.activity = (AppCompatActivity) activity;

		this.groupParents = groupParents;
		this.groupChilds = groupChilds;
		this.childIcons = childIcons;
		this.flagImages = BBAppsBehaviour.getInstance(activity).isFlagImages();
		this.bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);
		this.bbToolsBehavior = BBAppsBehaviour.getInstance(activity);
		this.groupTextBehavior = this.bbToolsBehavior.getGroupTextBehavior();
		this.childTextBehavior = this.bbToolsBehavior.getChildTextBehavior();
		this.groupViewBehavior = groupViewBehavior;
		this.childViewBehavior = childViewBehavior;

	}

	public Object getChild(int groupPosition, int childPosition)
	{
		return groupChilds[groupPosition][childPosition];
	}

	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{

		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ListRowHolder listRowHolder;

		// A recycled view already carries its holder in the tag, which avoids repeating
		// findViewById on every bind.
		if (convertView == null)
		{

			convertView = layoutInflater.inflate(R.layout.tools_child_list_item, parent, false);
			listRowHolder = new ListRowHolder();
			listRowHolder.txtMainlabel = (TextView) convertView.findViewById(R.id.txtMainlabel);
			listRowHolder.imgNavigator = (ImageView) convertView.findViewById(R.id.imgNavigator);
			listRowHolder.imgCountryicon = (ImageView) convertView.findViewById(R.id.imgCountryIcon);

			convertView.setTag(listRowHolder);

		} else {
		    listRowHolder = (ListRowHolder) convertView.getTag();
		}

		// News children hide the navigation arrow. setFlagImages must run before setText because
		// in DE it strips the flag prefix from country.
		if (groupPosition == 0 && this.showBBNews)
		{
			listRowHolder.imgNavigator.setVisibility(View.GONE);
			listRowHolder.imgCountryicon.setVisibility(View.VISIBLE);
			country = getChild(groupPosition, childPosition).toString();
			this.setFlagImages(listRowHolder, groupPosition, childPosition);
			listRowHolder.txtMainlabel.setText(country);
		}
		else
		{
			listRowHolder.imgCountryicon.setVisibility(View.VISIBLE);
			listRowHolder.imgNavigator.setVisibility(View.VISIBLE);
			// The arrow image path is the BB world view images folder plus the design's next-arrow
			// name plus ".png".
			this.bitmapsHolder.setBitmap(listRowHolder.imgNavigator, Constants.getBBWorldViewImagesPath(activity) + "/"
					+ AppCommonUI.getInstance(activity).getDesignInformation().getNextArrowImage() + ".png", this.activity.getResources().getInteger(R.integer.icon_height));
			this.setFlagImages(listRowHolder, groupPosition, childPosition);

			listRowHolder.txtMainlabel.setText(getChild(groupPosition, childPosition).toString());

		}
		// Applied on every bind, recycled views included, so a reused row gets the child styling
		// again.
		this.childTextBehavior.apply(activity, listRowHolder.txtMainlabel);
	    this.childViewBehavior.apply(activity, convertView);
		return convertView;

	}

	/**
	 * Sets or hides the flag icon of a child row. For news children in DE it also rewrites country
	 * into the plain label that the caller displays.
	 */
	private void setFlagImages(ListRowHolder listRowHolder, int groupPosition, int childPosition)
	{
		if (!flagImages)
		{
			listRowHolder.imgCountryicon.setVisibility(View.INVISIBLE);
			// A width of 1 collapses the space the hidden icon would take; this change stays on
			// recycled rows, which is consistent because flagImages never changes.
			listRowHolder.imgCountryicon.getLayoutParams().width = 1;

		}
		else if (groupPosition == 0 && this.showBBNews)
		{
			// In other languages this branch changes neither the flag nor the label.
			if (Constants.LANGUAGE_NAME.equals("DE"))
			{
				if (country.startsWith("E#"))
				{
					this.bitmapsHolder.setBitmap(listRowHolder.imgCountryicon, Constants.getBBWorldViewImagesPath(activity) + "/"
							+ "us.png", this.activity.getResources().getInteger(R.integer.icon_height));
				}
				else if (country.startsWith("G#"))
				{
					this.bitmapsHolder.setBitmap(listRowHolder.imgCountryicon, Constants.getBBWorldViewImagesPath(activity) + "/"
							+ "de.png", this.activity.getResources().getInteger(R.integer.icon_height));
				}else
				{
					listRowHolder.imgCountryicon.setVisibility(View.INVISIBLE);
				}
				// Example: "E#Update notes#" gives "Update notes". The label needs a '#' at index
				// 2 or later, else substring throws; a label with neither prefix still loses its
				// first two characters.
				country = country.substring(2, country.lastIndexOf("#"));

			}


		}
		else
		{
			// Any value other than exactly "E" falls through to de.png.
			if (childIcons[groupPosition][childPosition].equals("E"))
			{
				this.bitmapsHolder.setBitmap(listRowHolder.imgCountryicon, Constants.getBBWorldViewImagesPath(activity) + "/"
						+ "us.png", this.activity.getResources().getInteger(R.integer.icon_height));
			}
			else
			{
				this.bitmapsHolder.setBitmap(listRowHolder.imgCountryicon, Constants.getBBWorldViewImagesPath(activity) + "/"
						+ "de.png", this.activity.getResources().getInteger(R.integer.icon_height));
			}
		}
	}

	public int getChildrenCount(int groupPosition)
	{
		// Example: a null row gives 0, so that group shows no children.
		return ((groupChilds[groupPosition] != null) ? groupChilds[groupPosition].length : 0);
	}

	public Object getGroup(int groupPosition)
	{
		return groupParents[groupPosition];
	}

	public int getGroupCount()
	{
		return groupParents.length;
	}

	/**
	 * Ids are just positions; with hasStableIds true, they stay correct only while the arrays stay
	 * unchanged.
	 */
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ListRowHolder ListRowHolder;

		if (convertView == null)
		{

			convertView = layoutInflater.inflate(R.layout.tools_parent_list_item, parent, false);
			ListRowHolder = new ListRowHolder();
			ListRowHolder.txtMainlabel = (TextView) convertView.findViewById(R.id.txtMainlabel);
			ListRowHolder.imgNavigator = (ImageView) convertView.findViewById(R.id.imgNavigator);

			convertView.setTag(ListRowHolder);

		}
		else
		{
			ListRowHolder = (ListRowHolder) convertView.getTag();
		}
		ListRowHolder.txtMainlabel.setText(getGroup(groupPosition).toString());

		// A childless group always shows the plus image; otherwise the image is plus when
		// collapsed and minus when expanded, named through the group colour codes.
		if (getChildrenCount(groupPosition) == 0)
		{
			this.bitmapsHolder.setBitmap(ListRowHolder.imgNavigator, Constants.getBBWorldViewImagesPath(activity) + "/"
					+ bbToolsBehavior.getPlusImage(this.bbToolsBehavior.getGroupColorCodes()), this.activity.getResources().getInteger(R.integer.icon_height));
		}
		else
		{
			if (!isExpanded)
			{
				this.bitmapsHolder.setBitmap(ListRowHolder.imgNavigator, Constants.getBBWorldViewImagesPath(activity) + "/"
						+ bbToolsBehavior.getPlusImage(this.bbToolsBehavior.getGroupColorCodes()), this.activity.getResources().getInteger(R.integer.icon_height));
			}
			else
			{
				this.bitmapsHolder.setBitmap(ListRowHolder.imgNavigator, Constants.getBBWorldViewImagesPath(activity) + "/"
						+ bbToolsBehavior.getMinusImage(this.bbToolsBehavior.getGroupColorCodes()), this.activity.getResources().getInteger(R.integer.icon_height));
			}
		}
		this.groupTextBehavior.apply(activity, ListRowHolder.txtMainlabel);

		if (this.showBBNews)
		{
			if (groupPosition == 0)
			{
				// Set after groupTextBehavior, so the red colour overrides any colour that
				// behaviour applies to the news group title.
				ListRowHolder.txtMainlabel.setTextColor(Color.RED);
			}
			
		}
		this.groupViewBehavior.apply(activity, convertView);
		return convertView;
	}

	public boolean hasStableIds()
	{
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	public void setShowBBNews(boolean showBBNews)
	{
		this.showBBNews = showBBNews;
	}

}
