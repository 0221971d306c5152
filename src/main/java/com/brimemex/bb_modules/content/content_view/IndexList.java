package com.brimemex.bb_modules.content.content_view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.graphics.ResourceManager;

/**
 * IndexList Used for displaying the value of labels in indexlist widget.
 *
 */
class IndexList extends ArrayAdapter<Character> {
	private final int resource;
	private final Character[]alphabets;
	private final int color;
    private final int webViewHeight;
    private AppCompatActivity context;

	/**
	 * Construct a adapter provided with resource and color
	 * 
	 * @param context
	 *            containing context
	 * @param resource
	 *            view id for each item
	 * @param color
	 *            base color
	 * @param objects
	 *            array of character
	 * @param webViewHeight
	 *            height used to scale the label text
	 */
	public IndexList(AppCompatActivity context, int resource, int color, Character[] objects,  int webViewHeight) {
		super(context, resource, objects);
		this.context = context;
		this.resource = resource;
		alphabets = objects;
		this.color = color;
        this.webViewHeight = webViewHeight;

	}

	@Override
	@NonNull
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		final View view;
		final TextView lbl;

		// The label is stored in the view's tag, so recycled rows skip findViewById.
		if (convertView == null) {
			final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(resource, parent, false);
			lbl = (TextView) view.findViewById(R.id.textLabelIndexList);
			view.setTag(lbl);
		} else {
			view = convertView;
			lbl = (TextView) convertView.getTag();
		}

		lbl.setText(String.valueOf(alphabets[position]));
		lbl.setTextColor(color);


        int textHeight = getTextSize();

        // Whatever the density calculation gives is clamped to 11 through 14 sp, e.g. 20 becomes
        // 14 and 8 becomes 11.
        if (textHeight > 14)
            textHeight = 14;
        else if (textHeight < 11){
            textHeight = 11;
        }
        lbl.setTextSize(textHeight);



		// color + 100 is plain integer addition on the packed ARGB value, e.g. 0xFF000000 becomes
		// 0xFF000064.
		ResourceManager.setDrawable(view,
				ResourceManager.createSelectors(new int[] { Color.TRANSPARENT,
						color + 100 }));

		return view;
	}


	/**
	 * Uses integer division of the WebView height: 78 for mdpi, hdpi and xhdpi, 104 for xxhdpi.
	 * For example, 1560 / 78 = 20 before dp conversion. Any other density returns 16.
	 */
	private int getTextSize() {
		// Getting the density of the android device on which the app is running in dpi.
		int mDensity = this.getContext().getResources().getDisplayMetrics().densityDpi;
		int textSize = 16; // Just a default value incase none of the case is matching.

		switch (mDensity) {
			case DisplayMetrics.DENSITY_HIGH:
				textSize = Constants.getDpValue(context, webViewHeight/78);
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				textSize = Constants.getDpValue(context, webViewHeight/78);
				break;
			case DisplayMetrics.DENSITY_XXHIGH:
				textSize = Constants.getDpValue(context, webViewHeight/104);
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				textSize = Constants.getDpValue(context, webViewHeight/78);
				break;
		}
		return textSize;
	}
}
