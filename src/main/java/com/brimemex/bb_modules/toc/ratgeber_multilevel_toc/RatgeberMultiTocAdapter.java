/*
 * Renders each visible node of the tree as one list row, styled by the node's level through the
 * per-level entries in listItemBeh. Leaves show their question, or a placeholder, decoded twice as
 * HTML, with an arrow icon. Groups show their text with a plus or minus icon that follows their
 * expansion state. Rows are recycled through ViewHolder, which keeps the inflated left padding so
 * the extra indent does not build up on reuse.
 */
package com.brimemex.bb_modules.toc.ratgeber_multilevel_toc;

import android.content.Context;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.bb_modules.toc.toclib.toc_list_lib.MultilevelListAdaptor;
import com.brimemex.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;

public class RatgeberMultiTocAdapter extends MultilevelListAdaptor<RatgeberMultiTocBehavior.RATGEBER_NODE> {
	private final LayoutInflater layoutInflater;
	private final MultilevelTreeView<RatgeberMultiTocBehavior.RATGEBER_NODE> list;
	/**
	 * Indexed by node level, so a tree deeper than this array throws
	 * ArrayIndexOutOfBoundsException in getView.
	 */
	private final RatgeberMultiTocBehavior.RATEGEBER_MULTI_LIST_ITEM[] listItemBeh;
	private final BitmapsHolder bitmapsHolder;
	/**
	 * Overwritten on every getView call, so it only holds the colour of the row being drawn.
	 */
	private String colorCode;
	AppCompatActivity appCompatActivity;		
	
	public RatgeberMultiTocAdapter(Context context,
			MultilevelTreeView<RatgeberMultiTocBehavior.RATGEBER_NODE> objects, RatgeberMultiTocBehavior.RATEGEBER_MULTI_LIST_ITEM[] itemBeh, BitmapsHolder bitmapsHolder) {
		super(context, R.layout.layout_faq_list_item, objects);
		list = objects;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listItemBeh = itemBeh;
		this.bitmapsHolder = bitmapsHolder;
		// The context must be an AppCompatActivity, or this cast throws ClassCastException.
		appCompatActivity = (AppCompatActivity)context;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Recycled rows reuse their holder, so every view it holds must be reset below for the new
		// node.
		if(convertView == null) {
			convertView = layoutInflater.inflate(R.layout.layout_faq_list_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		
		final RatgeberMultiTocBehavior.RATGEBER_NODE node = getItem(position);

		colorCode = listItemBeh[node.getLevel()].colorCode;
		listItemBeh[node.getLevel()].label.apply(appCompatActivity, holder.textLabel);
		listItemBeh[node.getLevel()].background.apply(appCompatActivity, convertView);
		
		if (node.isLeafNode()) {
			bitmapsHolder.setBitmap(holder.imageNavigator, Constants.getCommonImagesPath(appCompatActivity)+"/"+ AppCommonUI.getInstance(appCompatActivity).getDesignInformation().getNextArrowImage(colorCode));

			String htmlText;
			// When the question is null, a level 0 node uses its text. Deeper nodes get the
			// placeholder stored as both question and answer, so later calls take the question
			// branch.
			if (node.getQuestion() != null) {
				htmlText = node.getQuestion().trim();
			} else {
				switch (node.getLevel()) {
					case 0:
						htmlText = node.getText();
						break;
					default:
						htmlText = "Coming soon..";
						node.setQuestion(htmlText);
						node.setAnswer(htmlText);
						break;
				}
			}

			// The first pass decodes entities to plain text, and the second parses the result as
			// HTML. For example, "&lt;b&gt;x&lt;/b&gt;" becomes "<b>x</b>" and then shows as bold
			// x.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
				htmlText = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY).toString();
			else
				htmlText = Html.fromHtml(htmlText).toString();

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				holder.textLabel.setText(Html.fromHtml(htmlText,
						Html.FROM_HTML_MODE_LEGACY));
			} else {
				holder.textLabel.setText(Html.fromHtml(htmlText));
			}
			// Leaf rows get wrap-content height so long questions can wrap, while group rows keep
			// whatever height their layout params already have.
			convertView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

		} else {		
			if (node.isExpanded()) {
				bitmapsHolder.setBitmap(holder.imageNavigator, Constants.getCommonImagesPath(appCompatActivity) + "/" + AppCommonUI.getInstance(appCompatActivity).getDesignInformation().getMinusImage(colorCode));
			} else {
				bitmapsHolder.setBitmap(holder.imageNavigator, Constants.getCommonImagesPath(appCompatActivity) + "/" + AppCommonUI.getInstance(appCompatActivity).getDesignInformation().getPlusImage(colorCode));
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				holder.textLabel.setText(Html.fromHtml(node.getText(),
						Html.FROM_HTML_MODE_LEGACY));
			} else {
				holder.textLabel
						.setText(Html.fromHtml(node.getText()));
			}
		}

		// The indent is added to the padding captured at inflation, not to the current padding, so
		// reuse does not grow it. With a base of 16 px at density 2, the padding is 16 + 20 = 36
		// px for every level.
		convertView.setPadding(holder.basePaddingLeft + Constants.dpToPx(appCompatActivity, 10.0F), convertView.getPaddingTop(), convertView.getPaddingRight(), convertView.getPaddingBottom());
		return convertView;
	}
	
	class ViewHolder {
		final TextView textLabel;
        final ImageView imageNavigator;
        final int basePaddingLeft;
        
		public ViewHolder(View v) {
			// Read before any setPadding call, so it holds the layout's own left padding.
			basePaddingLeft = v.getPaddingLeft();
			textLabel = (TextView) v
					.findViewById(R.id.textLabelIndexList);
            imageNavigator = (ImageView) v.findViewById(R.id.imageNavigator);
		}
	}	
}
