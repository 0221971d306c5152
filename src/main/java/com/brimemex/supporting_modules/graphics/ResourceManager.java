package com.brimemex.supporting_modules.graphics;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;

/**
 * Builds the backgrounds, selectors and colours that the behaviour files describe. Colour arrays
 * hold one colour for a plain fill or several for a top-to-bottom gradient; side arrays are in
 * the order left, top, right, bottom; corner radii are in pixels.
 */
public class ResourceManager {

    /**
     * Sets the drawable as the view's background.
     */
    public static void setDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void setDrawable(View view, int[] colors) {
        view.setBackground(createGradientDrawable(colors));
    }

    /**
     * @param colors one colour, several for a top-to-bottom gradient, or null/empty for none
     */
    public static GradientDrawable createGradientDrawable(int[] colors) {
        GradientDrawable drawable = new GradientDrawable();
        if (colors != null && colors.length == 1) {
            drawable.setColor(colors[0]);
        } else if (colors != null && colors.length > 1) {
            drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            drawable.setColors(colors);
        }
        return drawable;
    }

    /**
     * @param stroke {width in pixels, colour}, or null for no border
     */
    public static GradientDrawable createRectangleShape(int[] colors, int[] stroke, int radius) {
        GradientDrawable drawable = createRectangleShape(colors, stroke, (int[]) null);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * @param stroke {width in pixels, colour}, or null for no border
     * @param radii  one radius for all corners, four (top-left, top-right, bottom-right,
     *               bottom-left), eight (an x and y radius for each of those), or null for square
     *               corners
     */
    public static GradientDrawable createRectangleShape(int[] colors, int[] stroke, int[] radii) {
        GradientDrawable drawable = createGradientDrawable(colors);
        drawable.setShape(GradientDrawable.RECTANGLE);
        if (stroke != null && stroke.length >= 2) {
            drawable.setStroke(stroke[0], stroke[1]);
        }
        setCornerRadii(drawable, radii);
        return drawable;
    }

    /**
     * A search field background: the colours, or white when null, with the given corners.
     */
    public static GradientDrawable createSearchBarRectangleShape(int[] colors, int[] radii) {
        return createRectangleShape(colors != null ? colors : new int[]{Color.WHITE}, null, radii);
    }

    /**
     * @param rgb   "#RRGGBB"
     * @param alpha two hex digits, e.g. "80" for half transparent
     */
    public static int createAARRGGBBColor(String rgb, String alpha) {
        return Color.parseColor("#" + alpha + rgb.substring(rgb.indexOf('#') + 1));
    }

    /**
     * A background of colors[0] that shows the last colour while pressed, selected or focused.
     */
    public static StateListDrawable createSelectors(int[] colors) {
        int active = colors[colors.length - 1];
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(active));
        selector.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(active));
        selector.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(active));
        selector.addState(new int[]{}, new ColorDrawable(colors[0]));
        return selector;
    }

    /**
     * @param states    the state sets, matched in order
     * @param drawables the drawable of the state set at the same index
     */
    public static StateListDrawable createSelectorsWithStates(int[][] states, Drawable[] drawables) {
        StateListDrawable selector = new StateListDrawable();
        for (int i = 0; i < states.length; i++) {
            selector.addState(states[i], drawables[i]);
        }
        return selector;
    }

    public static StateListDrawable createCheckBoxSelectors(Drawable unChecked, Drawable checked) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_checked}, checked);
        selector.addState(new int[]{}, unChecked);
        return selector;
    }

    /**
     * A text colour of colors[0] that turns to the last colour while pressed or selected.
     */
    public static ColorStateList createSelectorsForTextView(int[] colors) {
        int active = colors[colors.length - 1];
        return new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                new int[]{active, active, colors[0]});
    }

    /**
     * The background framed by a border of its own colour and width on each side.
     *
     * @param colors the left, top, right and bottom colours
     * @param widths the left, top, right and bottom widths in pixels
     */
    public static LayerDrawable getBorderDrawable(Drawable background, int[] colors, int[] widths) {
        LayerDrawable layers = new LayerDrawable(new Drawable[]{
                new ColorDrawable(colors[0]), new ColorDrawable(colors[1]), new ColorDrawable(colors[2]),
                new ColorDrawable(colors[3]), background});
        // Each later layer leaves uncovered the sides that the earlier layers paint.
        layers.setLayerInset(1, widths[0], 0, 0, 0);
        layers.setLayerInset(2, widths[0], widths[1], 0, 0);
        layers.setLayerInset(3, widths[0], widths[1], widths[2], 0);
        layers.setLayerInset(4, widths[0], widths[1], widths[2], widths[3]);
        return layers;
    }

    /**
     * The background framed by a border of one colour, as wide on each side as widths says
     * (e.g. {0, 0, 0, 2} for a bottom line only).
     */
    public static LayerDrawable getBottomBorderDrawable(Drawable background, int color, int[] widths) {
        LayerDrawable layers = new LayerDrawable(new Drawable[]{new ColorDrawable(color), background});
        layers.setLayerInset(1, widths[0], widths[1], widths[2], widths[3]);
        return layers;
    }

    /**
     * The background over a 1 dp line of the colour along its bottom.
     */
    public static LayerDrawable getBottomThinDrawable(Context context, Drawable background, int color) {
        int line = Math.max(1, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics())));
        return getBottomBorderDrawable(background, color, new int[]{0, 0, 0, line});
    }

    private static void setCornerRadii(GradientDrawable drawable, int[] radii) {
        if (radii == null || radii.length == 0) {
            return;
        }
        if (radii.length < 4) {
            drawable.setCornerRadius(radii[0]);
            return;
        }
        float[] corners = new float[8];
        for (int i = 0; i < 8; i++) {
            corners[i] = radii.length >= 8 ? radii[i] : radii[i / 2];
        }
        drawable.setCornerRadii(corners);
    }
}
