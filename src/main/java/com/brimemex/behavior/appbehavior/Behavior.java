/*
 * Converts configuration values into Android-ready values: colors from strings or red/green/blue
 * objects, strings, image file names, booleans, ints, dp sizes scaled to pixels, gravity and font
 * weight codes. Each reader walks its JSON array or split string index by index and fills a new
 * array of the same length, so output order matches input order. The methods share no state, and
 * the JSON readers pass any JSONException up to the caller.
 */
package com.brimemex.behavior.appbehavior;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;

import com.brimemex.behavior.viewBehavior.ButtonBehavior;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for reading colors, strings, numbers and layout values
 * from JSON arrays, JSON objects and separated strings.
 */
public class Behavior {

    /**
     * Keys read by getColor; each must hold an integer channel value.
     */
    private static final String RED = "red";
    private static final String GREEN = "green";
    private static final String BLUE = "blue";
    public static final String ENABLE = "enable";
    public static final String TITLE = "title";

    public Behavior() {
    }

    /**
     * A null or empty array gives null rather than an empty array; Color.parseColor throws
     * IllegalArgumentException for text it cannot read.
     */
    public static int[] getColors(JSONArray array) throws JSONException {
        int[] tempArray = null;
        if (array != null && array.length() > 0) {
            tempArray = new int[array.length()];
            for (int i = 0; i < array.length(); i++) {
                tempArray[i] = Color.parseColor(array.getString(i));
            }
        }
        return tempArray;
    }

    public static int[] getColors(String[] array) {
        int[] tempArray = null;
        if (array != null && array.length > 0) {
            tempArray = new int[array.length];
            for (int i = 0; i < array.length; i++) {
                tempArray[i] = Color.parseColor(array[i]);
            }
        }
        return tempArray;
    }

    /**
     * Unlike getColors, an empty array gives an empty String array; only null gives null.
     */
    public static String[] getStrings(JSONArray array) throws JSONException {
        String[] tempArray;
        if (array == null) {
            tempArray = null;
        } else {
            tempArray = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                tempArray[i] = array.getString(i);
            }
        }
        return tempArray;
    }

    /**
     * Appends ".png" to each name, so "logo" becomes "logo.png"; an empty array leaves the result
     * null because the loop never runs.
     */
    protected static String[] getImageName(JSONArray array) throws JSONException {
        String[] tempArray = null;
        if (array == null) {
            tempArray = null;
        } else {
            if (array.length() > 0) {
                tempArray = new String[array.length()];
            }
            for (int i = 0; i < array.length(); i++) {
                tempArray[i] = array.getString(i) + ".png";
            }
        }
        return tempArray;
    }

    /**
     * One ButtonBehavior per object of the array, in order. A null array gives null.
     */
    protected static ButtonBehavior[] getButtons(Context context, JSONArray array) throws JSONException {
        ButtonBehavior[] tempArray = null;
        if (array != null) {
            tempArray = new ButtonBehavior[array.length()];
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws if an element is not a JSON object.
                tempArray[i] = new ButtonBehavior(context, array.getJSONObject(i));
            }
        }
        return tempArray;
    }

    /**
     * split treats the separator as a regular expression, so "|" or "." must be escaped, and
     * trailing empty parts are dropped: "a,b,," split on "," gives two entries.
     */
    protected static String[] getStrings(String serializedString, String seperator) {
        String[] parts = serializedString.split(seperator);
        String tempArray[] = new String[parts.length];
        System.arraycopy(parts, 0, tempArray, 0, parts.length);
        return tempArray;
    }

    /**
     * There is no null check here, so the array must be non-null.
     */
    protected static boolean[] getBooleans(JSONArray array)
            throws JSONException {
        boolean tempArray[] = new boolean[array.length()];
        for (int i = 0; i < array.length(); i++) {
            tempArray[i] = array.getBoolean(i);
        }
        return tempArray;
    }

    protected static boolean[] getBooleans(String serializedString, String seperator) {
        String[] parts = serializedString.split(seperator);
        boolean tempArray[] = new boolean[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Boolean.valueOf gives true only for "true" in any case; "yes", "1" or " true" give
            // false.
            tempArray[i] = Boolean.valueOf(parts[i]);
        }
        return tempArray;
    }

    protected static float[] getCornersRedious(JSONArray array)
            throws JSONException {
        float tempArray[] = new float[array.length()];
        for (int i = 0; i < array.length(); i++) {
            // Each value is read with getInt and then widened to float.
            tempArray[i] = array.getInt(i);
        }
        return tempArray;
    }

    protected static int[] getInts(JSONArray array) throws JSONException {
        int[] tempArray;
        if (array == null) {
            tempArray = null;
        } else {
            tempArray = new int[array.length()];
            for (int i = 0; i < array.length(); i++) {
                tempArray[i] = array.getInt(i);
            }
        }
        return tempArray;
    }

    protected static int[] getIntsInDp(Context context, JSONArray array) throws JSONException {
        int[] tempArray;
        if (array == null) {
            tempArray = null;
        } else {
            tempArray = new int[array.length()];
            for (int i = 0; i < array.length(); i++) {
                // Each entry goes through dpToPx, so 8 at 240 dpi becomes 12.
                tempArray[i] = dpToPx(context, array.getInt(i));
            }
        }
        return tempArray;
    }

    /**
     * Scales by densityDpi / 160. For example, 10 dp at 480 dpi gives
     * 10 * 3 = 30. An input of 0 dp gives 0.
     */
    private static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The float cast keeps the fraction of the density: at 240 dpi the factor is 1.5, where
        // integer division would give 1. Math.round then turns 3 dp at 240 dpi, which is 4.5, into
        // 5.
        int px = Math.round(dp * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    protected static int[] getInts(String serializedString, String seperator) {
        String[] parts = serializedString.split(seperator);
        int tempArray[] = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // parseInt throws NumberFormatException on padded or non-numeric parts; "1, 2" split
            // on "," yields " 2" and fails.
            tempArray[i] = Integer.parseInt(parts[i]);
        }
        return tempArray;
    }

    /**
     * Case-insensitive: "bold" gives 1, "italic" gives 2, and null, empty or any other text gives
     * 0.
     */
    public static int getFontWeight(String fontStyle) {
        int val = 0;
        if (fontStyle != null && fontStyle.length() > 0) {
            if (fontStyle.equalsIgnoreCase("bold")) {
                val = 1;
            } else if (fontStyle.equalsIgnoreCase("italic")) {
                val = 2;
            } else {
                val = 0;
            }
        }
        return val;
    }

    protected static int[] getColor(JSONObject colorObj) throws JSONException {
        int[] tempArray = null;
        // Color.rgb makes the color fully opaque; a missing key throws JSONException.
        tempArray = new int[]{Color.rgb(colorObj.getInt(RED), colorObj.getInt(GREEN), colorObj.getInt(BLUE))};
        return tempArray;
    }

    /**
     * Only -1 maps to 0; every other value, including 0, maps to 1.
     */
    public static int giveColorCode(int color) {
        if (color == -1) return 0;
        else return 1;
    }

    public static int getGravity(String layoutPosition) {
        int Gravity = android.view.Gravity.LEFT | android.view.Gravity.START;
        // layoutPosition must not be null, since a switch on a null string throws
        // NullPointerException; other values and case variants such as "Center" keep the
        // left/start default.
        switch (layoutPosition) {
            case "left":
                Gravity = android.view.Gravity.LEFT | android.view.Gravity.START;
                break;
            case "center":
                Gravity = android.view.Gravity.CENTER;
                break;
            case "right":
                Gravity = android.view.Gravity.RIGHT | android.view.Gravity.END;
        }

        return Gravity;
    }

    /**
     * An empty name is returned unchanged with no extension. Landscape turns "bg" into
     * "bg-land.png"; any other orientation gives "bg.png".
     */
    public String getImageName(String name, int orientation) {

        String imageName = name;

        if (imageName.equals("")) {
            return imageName;
        }

        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                imageName = imageName + "-land.png";
                break;
            default:
                imageName = imageName + ".png";
                break;
        }
        return imageName;
    }

}
