package com.brimemex.behavior.viewBehavior;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Switch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class SwitchBehavior.
 * <p/>
 * The SwitchBehavior extends the {@link ViewBehavior}
 * to add features for implementing a Switch.
 */
public class SwitchBehavior extends ViewBehavior{

    /** The Constant BY_DEFAULT_ON. */
    private static final String BY_DEFAULT_ON = "byDefaultOn";
    /** The Constant TEXT_ON. */
    private static final String TEXT_ON = "textOn";
    /** The Constant TEXT_OFF. */
    private static final String TEXT_OFF = "textOff";
    /** The text on. */
    private String textOn;
    /** The text off. */
    private String textOff;
    /** The by default on. */
    private boolean byDefaultOn;

    /**
     * Instantiates a new switch behavior.
     *
     * @param context the context
     * @param json the json
     * @throws JSONException the JSON exception
     */
    public SwitchBehavior(Context context, JSONObject json) throws JSONException {
        super(context, json);
        // byDefaultOn is required; getBoolean throws JSONException when it is missing or not a
        // boolean.
        byDefaultOn = json.getBoolean(BY_DEFAULT_ON);
        // optString gives an empty string when textOn or textOff is missing.
        this.textOn = json.optString(TEXT_ON);
        this.textOff = json.optString(TEXT_OFF);
    }


    /**
     * If behavior return success in super.apply(), applying behavior to given views.
     *
     * @param context the context
     * @param arg the arg
     * @return boolean
     */
    public boolean apply(Context context, Switch arg){

        // The checked state is set only after the shared view settings succeed.
        if(super.apply(context,arg))
        {
            arg.setChecked(byDefaultOn);
            if (!textOn.isEmpty()) {
                arg.setTextOn(textOn);
            }
            if (!textOff.isEmpty()) {
                arg.setTextOff(textOff);
            }
            return true;
        }

        return false;
    }

    /**
     * Gets the by default toggle.
     *
     * @return the by default toggle
     */
    public boolean isByDefaultOn() {
        return byDefaultOn;
    }

    /**
     * Sets the by default toggle.
     *
     * @param byDefaultOn the new by default toggle
     */
    public void setByDefaultOn(boolean byDefaultOn) {
        this.byDefaultOn = byDefaultOn;
    }

    /**
     * Sets the background drawable.
     *
     * @param backgroundDrawable the background drawable
     * @return the switch behavior
     */
    public SwitchBehavior setBackgroundDrawable(Drawable backgroundDrawable) {
        // Returns this so setters can be chained.
        this.backgroundDrawable = backgroundDrawable;
        return this;
    }
}
