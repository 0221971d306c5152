/*
 * Describes a view's background colour, border, corner radius, visibility and padding, read from a
 * JSON style object or set in code. apply writes these onto any number of views. An explicit
 * backgroundDrawable takes precedence. Otherwise a background is built from bgColor through
 * ResourceManager, with the stroke chosen by how many widths and colours are present. A four-entry
 * bgColor with no press colour is split so its first two entries are the normal colours and its
 * last two the pressed ones.
 */
package com.brimemex.behavior.viewBehavior;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.brimemex.behavior.appbehavior.Behavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.supporting_modules.graphics.ResourceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewBehavior extends Behavior {

	public static final String BG_COLOR = "bgColor";
	private static final String STROKE_COLOR = "strokeColor";
	private static final String STROKE = "strokeWidth";
	private static final String RADIUS = "radius";
	private static final String ENABLE = "enable";
	private static final String ON_PRESS_COLOR = "onPressColor";
	private static final String PADDING = "padding";

	private String colorCode;
	private boolean visible = true;
	private int widthSticker;
	/**
	 * After setColors, holds two entries when a four-entry array was split.
	 */
	int[] bgColor;
	int[] strokeColor;
	int[] strokeWidth;
	int[] borderRadius;
	int[] onPressBgColor;
	Drawable backgroundDrawable;
	private int[] disableBgColor;

	private int[] padding;

	/**
	 * "enable" defaults to visible when absent. onPressColor is parsed before setColors runs, so
	 * an explicit press colour stops the four-colour split.
	 */
	public ViewBehavior(Context context, JSONObject styleJson) throws JSONException {
		if (styleJson != null) {
			bgColor = getColors(styleJson.optJSONArray(BG_COLOR));
			this.colorCode = styleJson.optString("colorCode");
			strokeWidth = getInts(styleJson.optJSONArray(STROKE));
			// A "frame" object without "width" makes getInt throw, and that exception propagates
			// out of the constructor.
			if(strokeWidth == null && styleJson.optJSONObject("frame") != null) {
				this.widthSticker =  styleJson.optJSONObject("frame").getInt("width");
			}
			strokeColor = getColors(styleJson.optJSONArray(STROKE_COLOR));
			borderRadius = getIntsInDp(context, styleJson.optJSONArray(RADIUS));

			try {
				visible = styleJson.getBoolean(ENABLE);
			} catch (JSONException e) {
				visible = true;
			}

			onPressBgColor = getColors(styleJson.optJSONArray(ON_PRESS_COLOR));
			setColors(onPressBgColor, bgColor);

			try {
				// getJSONArray throws when "padding" is absent, and that case lands on null.
				padding = getIntsInDp(context, styleJson.getJSONArray(PADDING));
			} catch (JSONException e) {
				padding = null;
			}
		}
	}

	/**
	 * onPressBgColor is always null at this point, so a four-entry array is always split.
	 */
	public ViewBehavior(int[] bgColor) {
		this.bgColor = bgColor;
		setColors(onPressBgColor, bgColor);
	}

	public ViewBehavior(int[] topBottomColor, int[] borderColor, int[] strokeWidth) {
		this.bgColor = topBottomColor;
		this.strokeColor = borderColor;
		this.strokeWidth = strokeWidth;
		setColors(onPressBgColor,bgColor);
	}

	/**
	 * Example: bgColor {A,B,C,D} with no press colour ends as bgColor {A,B} and onPressBgColor
	 * {C,D}. Arrays of any other length are left whole.
	 */
	private void setColors(int[] onPressBgColor, int[] bgColor) {
		if (onPressBgColor == null && bgColor != null && bgColor.length == 4) {
			int[] normalColors = new int[]{bgColor[0], bgColor[1]};
			int[] pressedColors = new int[]{bgColor[2], bgColor[3]};
			this.onPressBgColor = pressedColors;

			bgColor = normalColors;
			this.bgColor = bgColor;
		}
	}

	public int[] getBgColor() {
		return bgColor;
	}

	/**
	 * Once a press colour exists, a new four-entry array is stored unsplit.
	 */
	public ViewBehavior setBgColor(int[] bgColor) {
		this.bgColor = bgColor;
		setColors(onPressBgColor, bgColor);
		return this;
	}

	public boolean isVisible() {
		return visible;
	}

	public ViewBehavior setVisible(boolean visible) {
		this.visible = visible;
		return this;
	}

	/**
	 * The padding field is rewritten here. A single value is expanded to four. Absent padding keeps
	 * each view's own padding. Padding needs one entry or at least four.
	 */
	public boolean apply(Context context, View... views) {

		for (View v : views) {
			ViewGroup.LayoutParams param = v.getLayoutParams();
			int[] viewPadding;
			if (padding != null && padding.length > 0) {
				if (padding.length == 1) {
					// Overwrites the field, so later applies see the four-entry form.
					padding = new int[]{padding[0], padding[0], padding[0], padding[0]};
				}
				viewPadding = padding;
			} else {
				viewPadding = new int[]{v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom()};
			}

			if (!visible) {
				v.setVisibility(View.GONE);
			} else {
				v.setVisibility(View.VISIBLE);
			}

			if (backgroundDrawable != null) {
				ResourceManager.setDrawable(v, backgroundDrawable);
			} else if (bgColor != null) {

				if (strokeColor != null) {
					// Four widths produce a per-side border layer over a gradient. One width
					// produces a rectangle stroked in the first stroke colour, converted with
					// Constants.dpToPx. Other counts produce no stroke.
					if (strokeWidth != null && strokeWidth.length == 4) {
						ResourceManager.setDrawable(v, prepareBorderDrawable(context, ResourceManager
								.createGradientDrawable(bgColor), strokeWidth));
					} else if (strokeWidth != null && strokeWidth.length == 1) {

						ResourceManager.setDrawable(v, ResourceManager.createRectangleShape(bgColor, new int[]{Constants
								.dpToPx(context, strokeWidth[0]), strokeColor[0]}, borderRadius));
					} else {
						ResourceManager.setDrawable(v, ResourceManager
								.createRectangleShape(bgColor, null, borderRadius));
					}

				} else {
					// Without a stroke colour, the raw strokeWidth array is passed as the stroke
					// argument, and it may be null.
					ResourceManager
							.setDrawable(v, ResourceManager.createRectangleShape(bgColor, strokeWidth, borderRadius));
				}

			}
			if (param != null) {
				// setLayoutParams requests a new layout pass for the view.
				v.setLayoutParams(param);
			}
			v.setPadding(viewPadding[0], viewPadding[1], viewPadding[2], viewPadding[3]);
		}
		return true;
	}

	/**
	 * Four stroke colours give a per-side border with the widths used as given. Otherwise it uses
	 * the first colour and needs at least four widths, each converted with dpToPx. A null width is
	 * logged and null is returned.
	 */
	LayerDrawable prepareBorderDrawable(Context context, Drawable backgroundDrawable, int[] strokeWidth) {
		LayerDrawable layerDrawable = null;
		if (strokeWidth != null) {
			if (strokeColor.length == 4) {   // side wise color
				layerDrawable = ResourceManager.getBorderDrawable(backgroundDrawable, strokeColor, strokeWidth);
			} else {
				layerDrawable = ResourceManager.getBottomBorderDrawable(backgroundDrawable, strokeColor[0],
						new int[]{Constants.dpToPx(context, strokeWidth[0]), Constants.dpToPx(context, strokeWidth[1]),
								Constants.dpToPx(context, strokeWidth[2]), Constants.dpToPx(context, strokeWidth[3])});
			}
		} else {
			Log.w("reporting.error.json", "stroke width is not set");
		}

		return layerDrawable;
	}

	int convertGravity(String gravity) {
		String s = gravity.toLowerCase();
		int g = 0;
		if (s.contains("left")) {
			g = Gravity.START;
		}
		if (s.contains("right")) {
			g |= Gravity.END;
		}
		if (s.contains("top")) {
			g |= Gravity.TOP;
		}
		if (s.contains("bottom")) {
			g |= Gravity.BOTTOM;
		}
		// Bits are OR-ed, so this order gives the same result as the subclass's order. For example
		// "bottom|center_horizontal" gives BOTTOM | CENTER_HORIZONTAL.
		if (s.replace("center_horizontal", "").replace("center_vertical", "").contains("center")) {
			g |= Gravity.CENTER;
		}
		if (s.contains("center_horizontal")) {
			g |= Gravity.CENTER_HORIZONTAL;
		}
		if (s.contains("center_vertical")) {
			g |= Gravity.CENTER_VERTICAL;
		}
		return g;
	}

	/**
	 * Array and drawable references are shared with the source. colorCode, widthSticker and
	 * disableBgColor are not copied.
	 */
	ViewBehavior(ViewBehavior other) {
		this.backgroundDrawable = other.backgroundDrawable;
		this.borderRadius = other.borderRadius;
		this.visible = other.visible;
		this.bgColor = other.bgColor;
		this.strokeWidth = other.strokeWidth;
		this.strokeColor = other.strokeColor;
		this.onPressBgColor = other.onPressBgColor;
		this.padding = other.padding;
	}

	/**
	 * Copies only the background and pressed colours.
	 */
	public void copyStyle(ViewBehavior other) {
		this.bgColor = other.bgColor;
		this.onPressBgColor = other.onPressBgColor;
	}

	@Override
	public ViewBehavior clone() {
		return new ViewBehavior(this);
	}

	public int[] getOnPressBgColor() {
		return onPressBgColor;
	}

	public int[] getPadding() {
		return padding;
	}

	public void setPadding(int[] padding) {
		this.padding = padding;
	}

	public int[] getStrokeWidth() {
		return strokeWidth;
	}

	public void setStrokeWidth(int[] strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	public int[] getStrokeColor() {
		return strokeColor;
	}

	public void setStrokeColor(int[] strokeColor) {
		this.strokeColor = strokeColor;
	}

	public String getColorCode() {
		return colorCode;
	}

	public int[] getDisableBgColor() {
		return disableBgColor;
	}

	public void setDisableBgColor(int[] disableBgColor) {
		this.disableBgColor = disableBgColor;
	}

	/**
	 * Stays 0 unless strokeWidth was absent and a "frame" width was read.
	 */
	public int getWidthSticker() {
		return widthSticker;
	}
}
