/*
 * Holds text styling, read from a JSON style object or passed to one of several constructors, and
 * writes it onto TextViews and Buttons. It builds on the background, visibility and padding
 * handling of ViewBehavior. apply runs the parent's apply first, and only when that returns true
 * does it set gravity, text, text colour, size and typeface on each text view. Text containing an
 * anchor tag becomes a SpannableString whose link words open their href through an ACTION_VIEW
 * intent. Other text goes through Html.fromHtml. The int style, a Typeface constant, is combined
 * with fontFamily in getTypeFace.
 */
package com.brimemex.behavior.viewBehavior;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brimemex.behavior.appbehavior.ExternalLinkBehavior;
import com.brimemex.supporting_modules.utils.io.FontsOverride;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextViewBehavior extends ViewBehavior {

    private static final String TEXT = "text";
    private static final String BG_COLOR = "bgColor";
    private static final String TEXT_COLOR = "textColor";
    private static final String TEXT_SIZE = "fontSize";
    private static final String TEXT_WEIGHT_BOLD = "fontWeightBold";
    private static final String FONT_WEIGHT = "fontWeight";
    private static final String GRAVITY = "gravity";
    private static final String FONT_FAMILY = "fontFamily";
    private static final String TEXT_TABLET = "text_on_tablet";

    /**
     * Null means apply leaves the view's current text colour alone.
     */
    private Integer textColor;
    /**
     * -1 means "not set", and apply then skips setGravity. With no style JSON the initial CENTER
     * stays.
     */
    int gravity = Gravity.CENTER;
    /**
     * Both 0 and -1 mean "not set", and apply then leaves the view's size unchanged.
     */
    private int textSize;
    private boolean styleBold;
    /**
     * Typeface style constant (NORMAL, BOLD, ITALIC) passed to setTypeface. setStyle(String)
     * stores -1 for an unknown weight.
     */
    private int style;
    private String fontFamily;
    private String text;

    /**
     * Raw first string of the JSON bgColor array, kept beside the parsed colours the parent
     * stores.
     */
    private String bgColorBackground;

    private int[] disableTextColor;

    /**
     * A missing "text" gives null, so apply keeps the view's own text. Only the first parsed
     * textColor entry is used. A missing "fontSize" gives 0, which apply treats as unset. A
     * missing "gravity" gives -1.
     */
    public TextViewBehavior(Context context, JSONObject styleJson) throws JSONException {
        super(context, styleJson);
        if (styleJson != null) {
            bgColorBackground = null;

            try {
                text = styleJson.getString(TEXT);
            } catch (JSONException e) {
                text = null;
            }

            // Takes the first entry of the parsed colour array.
            int[] colors = getColors(styleJson.optJSONArray(TEXT_COLOR));
            if (colors != null) {
                textColor = colors[0];
            }

            JSONArray jsonArray = styleJson.optJSONArray(BG_COLOR);
            if (jsonArray != null && jsonArray.length() > 0)
                bgColorBackground = jsonArray.getString(0);

            textSize = styleJson.optInt(TEXT_SIZE);

            styleBold = styleJson.optBoolean(TEXT_WEIGHT_BOLD);
            if (styleBold)
                style = Typeface.BOLD;

            // fontWeight is read after fontWeightBold, so
            // {"fontWeightBold":true,"fontWeight":"italic"} ends with ITALIC style while styleBold
            // stays true.
            if (styleJson.optString(FONT_WEIGHT).length() > 0)
                setStyle(styleJson.optString(FONT_WEIGHT));

            fontFamily = styleJson.optString(FONT_FAMILY);
            try {
                // For example "left|top" becomes START | TOP.
                gravity = convertGravity(styleJson.getString(GRAVITY));
            } catch (JSONException e) {
                gravity = -1;
            }
        }
    }

    /**
     * Copies the text fields but not bgColorBackground or disableTextColor. The parent copy
     * constructor handles background, stroke and padding.
     */
    public TextViewBehavior(TextViewBehavior other) {
        super(other);
        this.textColor = other.textColor;
        this.textSize = other.textSize;
        this.styleBold = other.styleBold;
        this.style = other.style;
        this.fontFamily = other.fontFamily;
        this.gravity = other.gravity;
        this.text = other.text;
    }


    /**
     * Text is left-aligned (START) and not bold.
     */
    public TextViewBehavior(String text, Integer textColor, int textSize,
                            int[] bgColor) {
        super(bgColor);
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
        gravity = Gravity.START;
        styleBold = false;
        this.style = 0;
    }

    public TextViewBehavior(String text, Integer textColor, int textSize,
                            int[] bgColor, boolean styleBold) {
        super(bgColor);
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
        this.styleBold = styleBold;
        if (styleBold)
            this.style = Typeface.BOLD;
        else
            this.style = Typeface.NORMAL;
    }

    /**
     * gravity is not assigned here, so it keeps its initial CENTER.
     */
    public TextViewBehavior(String text, Integer textColor, int textSize,
                            int[] bgColor, int fontweight) {
        super(bgColor);
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
        this.style = fontweight;
    }

    public TextViewBehavior(String text, Integer textColor, int textSize,
                            int[] bgColor, int fontweight, int gravity) {
        super(bgColor);
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
        this.style = fontweight;
        this.gravity = gravity;
    }

    /**
     * Only text, colour and size are stored from the arguments. Style is 0 (normal) and gravity is
     * START.
     */
    public TextViewBehavior(String text, Integer textColor, int textSize,
                            int[] bgColor, int fontweightBold, String fontFamily) {
        super(bgColor);

        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
        this.styleBold = false;
        this.style = 0;
        this.gravity = Gravity.START;
    }

    public TextViewBehavior(String text, int[] bgColor, int textSize,
                            int fontweightBold, String fontFamily) {
        super(bgColor);
        this.textColor = textColor;
        this.textSize = textSize;
        this.style = fontweightBold;
        this.fontFamily = fontFamily;
        this.gravity = gravity;
        this.text = text;
    }


    /**
     * With a null background and size -1, apply changes only the text and typeface.
     */
    public TextViewBehavior(String text) {
        super((int[]) null);
        this.text = text;
        this.textColor = null;
        this.textSize = -1;
        this.styleBold = false;
        this.style = 0;
    }

    /**
     * text stays null, so apply leaves the view's existing text.
     */
    public TextViewBehavior(Integer textColor,
                            int textSize, int[] bgColor, int fontweight) {
        super(bgColor);
        this.textColor = textColor;
        this.textSize = textSize;
        this.style = fontweight;
    }


    @Override
    public boolean apply(Context context, View... v) {
        if (super.apply(context, v)) {
            for (View view : v) {
                // Button extends TextView, so the cast below holds for both branches of the check.
                if (view instanceof TextView || view instanceof Button) {
                    TextView t = (TextView) view;


                    if (gravity != -1) {
                        t.setGravity(gravity);
                    }

                    if (text != null) {
                        // HTML without an anchor is rendered by fromHtml. Text with "<a href="
                        // instead goes through makeSpannable, whose output keeps everything
                        // outside the matched anchors literal, so any other tags show as raw text.
                        if (text.contains("<")) {
                            if (!text.contains("<a href="))
                                if (Build.VERSION.SDK_INT >= 24) {
                                    t.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
                                } else
                                    t.setText(Html.fromHtml(text));
                            else {
                                t.setText(makeSpannable(context, text));
                                // Without LinkMovementMethod the ClickableSpans would not receive
                                // taps.
                                t.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                        } else {
                            // Text without '<' still goes through fromHtml, so entities such as
                            // &amp; are decoded.
                            if (text != null) {
                                if (Build.VERSION.SDK_INT >= 24) {
                                    t.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
                                } else
                                    t.setText(Html.fromHtml(text));
                            }
                        }
                    }

                    if (textColor != null) {
                        t.setTextColor(textColor);
                    }
                    if (textSize != 0 && textSize != -1) {
                        // The single-argument setTextSize interprets the value in sp.
                        t.setTextSize(textSize);
                    }

                    // The typeface is always reset, even with no fontFamily, so the style alone
                    // applies over Typeface.DEFAULT.
                    Typeface tf = getTypeFace(context);
                    t.setTypeface(tf,style);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Looks the family up through FontsOverride first. If that returns null, it asks
     * Typeface.create for a family of that name. An empty or null family gives Typeface.DEFAULT in
     * the stored style.
     */
    Typeface getTypeFace(Context context) {
        Typeface tf;
        if (fontFamily != null && fontFamily.length() > 0) {
            tf = FontsOverride.getFontTypeface(context, fontFamily);
            if (tf == null) {
                tf = Typeface.create(fontFamily, style);
            }
        } else {
            tf = Typeface.create(Typeface.DEFAULT, style);
        }
        return tf;
    }

    /**
     * Anchors are matched only when the href uses letters, digits, underscore, '.', ':', '/', '-'
     * and the link text contains no '.', '<', '>' or '^'. Anything else stays as literal markup.
     */
    private SpannableString makeSpannable(final Context context, String text) {
        final SpannableString linkedString;
        Matcher m;
        Pattern p;
        String plainText = text;
        p = Pattern.compile("<a href=[\\\"']([\\.^>^<\\w:/-]*)[\\\"']>([^>^<.]*)</a>");
        m = p.matcher(text);
        while (m.find()) {
            String match = m.group(0);
            plainText = plainText.replace(match, m.group(2));
        }
        linkedString = new SpannableString(plainText);
        // The original text is rescanned because plainText no longer holds the tags needed to find the
        // hrefs.
        m = p.matcher(text);
        while (m.find()) {
            final String href = m.group(1);
            // The span goes on the first occurrence of the link text in plainText. In the example,
            // "docs" starts at 4, so the span covers 4 to 8.
            int start = plainText.indexOf(m.group(2));
            ClickableSpan cs = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    loadLink(context, href);
                }
            };
            linkedString.setSpan(cs, start, start + (m.group(2).length()), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return linkedString;
    }

    /**
     * Hands the URL to whichever activity handles ACTION_VIEW for it.
     */
    private void loadLink(Context context, String url) {
        ExternalLinkBehavior.getInstance();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        context.startActivity(i);
    }

    /**
     * Copies both colours from the parent plus colour, size, font and style. Text and gravity are
     * left as they are.
     */
    public void copyStyle(TextViewBehavior other) {
        super.copyStyle(other);
        this.textColor = other.textColor;
        this.textSize = other.textSize;
        this.fontFamily = other.fontFamily;
        this.style = other.style;
        this.styleBold = other.styleBold;
    }


    public String getText() {
        return text;
    }


    /**
     * Only the plain string is kept, so spans are dropped. apply later passes it through fromHtml
     * again.
     */
    public TextViewBehavior setText(Spanned text) {
        this.text = text.toString();
        return this;
    }

    public TextViewBehavior setText(String text) {
        this.text = text;
        return this;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public void setTextColor(Integer textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Matching is case-insensitive: "BOLD" maps to Typeface.BOLD.
     */
    private void setStyle(String style) {
        if (style == null) {
            this.style = Typeface.NORMAL;
        }
        if (style.equalsIgnoreCase("bold")) {
            this.style = Typeface.BOLD;
        } else if (style.equalsIgnoreCase("normal")) {
            this.style = Typeface.NORMAL;
        } else if (style.equalsIgnoreCase("italic")) {
            this.style = Typeface.ITALIC;
        } else {
            this.style = -1;
        }
    }


    /**
     * convertGravity lowercases again, so this lowercasing is redundant but harmless.
     */
    public void setGravity(String gravity) {
        this.gravity = convertGravity(gravity.toLowerCase());
    }

    /**
     * Matching is by substring. "center_horizontal" and "center_vertical" centre on their own axis
     * only, so "left|center_vertical" centres vertically; a plain "center" adds full CENTER.
     * Unknown words give 0.
     */
    @Override
    int convertGravity(String gravity) {
        String s = gravity.toLowerCase();
        int g = 0;
        if (s.contains("left")) {
            // g is still 0 here, so assigning instead of OR-ing gives the same result.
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
        if (s.contains("center_horizontal")) {
            g |= Gravity.CENTER_HORIZONTAL;
        }
        if (s.contains("center_vertical")) {
            g |= Gravity.CENTER_VERTICAL;
        }
        // Example: "center_horizontal|center" strips to "|center", which still contains "center",
        // so full CENTER is added as well.
        if (s.replace("center_horizontal", "").replace("center_vertical", "").contains("center")) {
            g |= Gravity.CENTER;
        }
        return g;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    /**
     * Keeps styleBold and style in step and returns this for chaining.
     */
    public TextViewBehavior setStyleBold(boolean styleBold) {
        this.styleBold = styleBold;
        if (styleBold)
            this.style = Typeface.BOLD;
        else
            this.style = Typeface.NORMAL;

        return this;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * A drawable set here takes precedence over bgColor in ViewBehavior.apply.
     */
    public TextViewBehavior setBackgroundDrawable(Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
        return this;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public String getBgColorBackground() {
        return bgColorBackground;
    }

    @Override
    public TextViewBehavior clone() {
        // Goes through the copy constructor, so bgColorBackground and disableTextColor are not
        // carried over.
        return new TextViewBehavior(this);
    }

    public int[] getDisableTextColor() {
        return disableTextColor;
    }

    public void setDisableTextColor(int[] disableTextColor) {
        this.disableTextColor = disableTextColor;
    }

    public boolean isStyleBold() {
        return styleBold;
    }

    public void setBgColorBackground(String bgColorBackground) {
        this.bgColorBackground = bgColorBackground;
    }
}
