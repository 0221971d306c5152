package com.brimemex.behavior.viewBehavior;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import com.brimemex.behavior.appbehavior.Target;
import com.brimemex.supporting_modules.graphics.ResourceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class ButtonBehavior.
 * <p/>
 * The ButtonBehavior extends the {@link TextViewBehavior}
 * to add features for implementing a button using a TextView.
 */
public class ButtonBehavior extends TextViewBehavior {

    /** The target. */
    private Target target;

    /**
     * Instantiates a new button behavior.
     * @param json the json having button details.
     *
     * @param context the context
     * @throws JSONException the jSON exception
     */
    public ButtonBehavior(Context context, JSONObject json) throws JSONException
    {
        super(context, json);
        // A gravity of -1 means none was given, so button text defaults to centred on both axes;
        // an explicit gravity from the JSON is kept.
        if(gravity == -1) {
            gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        }
        // The target is read from the same JSON after the superclass has parsed the shared fields.
        target = Target.init(json);
    }

    /**
     * Instantiates a new button behavior.
     * @param text the text on button
     * @param textColor the text color arrgggbbbb
     * @param textSize the text size in SP.
     * @param Color the color arrgggbbbb which want to fill into button.
     */
    public ButtonBehavior(String text,int textColor, int textSize,int[] Color)
    {
        super(text,textColor,textSize,Color);
    }
    /**
     * Instantiates a new button behavior.
     *
     * @param text the text on button
     * @param borderRadius the border radius for rounded effect and the array format is { radius for top-left corner in pixels,
     *                     radius for top-right corner in pixels,
     *                     radius for bottom-left corner in pixels,
     *                     radius for bottom-right corner in pixels
     *                     }
     * @param textColor the text color arrgggbbbb
     * @param textSize the text size in SP.
     * @param bgColor the bgcolor
     */
    public ButtonBehavior(String text,int[] borderRadius,int textColor, int textSize,int[] bgColor)
    {
        super(text,textColor, textSize, bgColor);
        // Only this constructor sets corner radii; the other constructors leave borderRadius as
        // the superclass leaves it.
        this.borderRadius = borderRadius;
    }
    /**
     * Instantiates a new button behavior.
     * @param text
     */
    public ButtonBehavior(String text)
    {
        super(text);
    }

    /**
     * If behavior return success in super.apply(), applying behavior to given views.
     *
     * @param context the context
     * @param arg     the arg
     * @return boolean
     */
    @Override
    public boolean apply(Context context,View... arg){
        if(super.apply(context,arg))
        {
            for(View v:arg)
            {

                // A state background is built only when no pressed colour is set, so with a
                // pressed colour the background from super.apply stays.
                if( onPressBgColor==null)
                {
                    Drawable enabled, disabled;
                    if (strokeColor == null) {
                        enabled = ResourceManager.createRectangleShape(bgColor, null, borderRadius);
                        // The disabled state is a fixed grey with alpha "80" and the same corner
                        // radii as the enabled state, so both states keep one shape.
                        disabled = ResourceManager.createRectangleShape(new int[]{ResourceManager.createAARRGGBBColor("#AAAAAA", "80")},
                                null, borderRadius);
                    } else {
                        // With a stroke colour, both states get a border of strokeWidth around the
                        // filled rectangle.
                        enabled = prepareBorderDrawable(context, ResourceManager.createRectangleShape(bgColor, null, borderRadius), strokeWidth);
                        disabled = prepareBorderDrawable(context, ResourceManager.createRectangleShape(new int[]{ResourceManager.createAARRGGBBColor("#AAAAAA", "80")}
                                , null, borderRadius), strokeWidth);

                    }
                    // The enabled state shows the fill; the not-enabled state shows the grey
                    // shape.
                    ResourceManager.setDrawable(v,ResourceManager.createSelectorsWithStates(new int[][]{{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}},
                            new Drawable[]{enabled, disabled}));
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Stylizing this object based on given behavior.
     *
     * @param arg behavior to which this object need to look like after stylizing.
     */
    public void copyStyle(ButtonBehavior arg) {
        super.copyStyle(arg);
        // The radii array is shared with arg, so later changes to its elements affect both
        // behaviors.
        borderRadius  = arg.borderRadius;
    }

    /**
     * Return the target.
     */
    public Target getTarget() {
        return target;
    }
    /**
     * Set target.
     */
    public void setTarget(Target target) {
        this.target = target;
    }

    /**
     * Gets the border radius.
     *
     * @return the border radius
     */
    public int[] getBorderRadius() {
        return borderRadius;
    }

    /**
     * Sets the border radius.
     *
     * @param borderRadius the border radius
     */
    public ButtonBehavior setBorderRadius(int[] borderRadius) {
        this.borderRadius = borderRadius;
        return this;
    }


    /**
     * Instantiates a new button behavior.
     *
     * @param other
     */
    private ButtonBehavior(ButtonBehavior other) {
        super(other);
        // The copy shares the same Target instance with other.
        this.target = other.target;
    }

    /**
     * Return a new instance of ButtonBehavior by
     * using this object.
     *
     * @return the button behavior
     */
    @Override
    public ButtonBehavior clone() {
        return new ButtonBehavior(this);
    }
}
