package com.brimemex.behavior.viewBehavior;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.brimemex.behavior.appbehavior.Behavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class EditTextBehavior.
 * <p/>
 * The EditTextBehavior extends the {@link TextViewBehavior}
 * to add features for implementing a EditText.
 */

public class EditTextBehavior extends TextViewBehavior {

    /** The Constant IMAGE_ON_RIGHT_SIDE. */
    private static final String IMAGE_ON_RIGHT_SIDE = "imageOnRightSide";
    /** The Constant HINT_TEXT. */
    private static final String HINT_TEXT = "hintText";
    /** The Constant PASSWORD_FIELD. */
    private static final String PASSWORD_FIELD = "passwordField";
    /** The hint text. */
    private String hintText;
    /** The image on right side to show as button. */
    private String[] imageOnRightSide;
    /** The password. */
    private boolean password;

    /**
     * Instantiates a new edit text behavior.
     *
     * @param context the context
     * @param json the json having edit text
     * @throws JSONException the jSON exception
     */
    public EditTextBehavior(Context context, JSONObject json) throws JSONException {
        super(context, json);
        // With null JSON the hint, right-side image and password flag keep their defaults.
        if(json!=null) {

            try {
                // A missing hintText throws; it is caught and stored as null, which makes apply
                // leave the view's hint unchanged.
                this.hintText = json.getString(HINT_TEXT);
            } catch (JSONException e) {
                this.hintText = null;
            }
            this.imageOnRightSide = Behavior.getImageName(json.optJSONArray(IMAGE_ON_RIGHT_SIDE));
            // optBoolean gives false when the key is missing or not a boolean.
            this.password = json.optBoolean(PASSWORD_FIELD);
        }
    }

    /**
     * If behavior return success in super.apply(), then it applied behavior to given views.
     *
     * @param context the context
     * @param arg the arg
     * @return boolean
     */
    @Override
    public boolean apply(Context context, View... arg){
        if(super.apply(context,arg)) {
            for (View v : arg) {
                if (v instanceof EditText) {
                    EditText edit = (EditText) v;
                    // The typeface is set on every EditText, whether or not a hint or password
                    // flag is set.
                    edit.setTypeface(getTypeFace(context));
                    if (hintText != null) {
                        edit.setHint(hintText);
                    }
                    if (password) {
                        // The password variation is combined with the text class; a variation
                        // alone carries no input class.
                        edit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

                    }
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
    public void copyStyle(EditTextBehavior arg) {
        // Only the superclass style is copied; hint, right-side image and password flag are not.
        super.copyStyle(arg);
    }

    /**
     * Gets the name of the image which is  placing on right side.
     *
     * @return the image on right side
     */
    public String[] getImageOnRightSide() {
        return imageOnRightSide;
    }

    /**
     * Sets the image on right side.
     *
     * @param imageOnRightSide the new image on right side
     */
    public void setImageOnRightSide(String[] imageOnRightSide) {
        this.imageOnRightSide = imageOnRightSide;
    }



    /**
     * Gets the password.
     *
     * @return the password
     */
    public boolean isPassword() {
        return password;
    }

    /**
     * Sets the password.
     *
     * @param password the new password
     */
    public void setPassword(boolean password) {
        this.password = password;
    }

    /**
     * Gets the hint text.
     *
     * @return the hint text
     */
    public String getHintText() {
        return hintText;
    }

    /**
     * Sets the hint text.
     *
     * @param hintText the new hint text
     */
    public void setHintText(String hintText) {
        this.hintText = hintText;
    }
}
