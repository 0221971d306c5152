/*
 * Adds an optional "secondaryView" block, read from the objectName section of the behavior JSON,
 * to the header-bar settings parsed by the superclass. When that block exists it must hold a
 * boolean "enable" and a "backgroundColor" array, which getColors turns into colour ints; when it
 * is absent the flag stays false and backgroundColor stays null. JSON errors surface as
 * ResourceNotFoundOrCorruptException.
 */
package com.brimemex.supporting_modules.user_account;

import android.content.Context;

import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * this class holds the optional secondary view settings of a user account screen
 */

 class UserAccountBaseBehavior extends UserAccountHeaderBar
{

    // TAGS FOR THE JSON OBJECTS
    private static final String SECONDARY_VIEW = "secondaryView";
    private static final String BACKGROUND_COLOR = "backgroundColor";

    // OBJECT
    JSONObject secondryView;
    /*******************************************
     *      BEHAVIORAL VARIABLES
     ******************************************/

    private boolean secondryViewEnable;
    int[] backgroundColor;

    UserAccountBaseBehavior(Context context, JSONObject jsonObject, String objectName)
            throws ResourceNotFoundOrCorruptException
    {
        super(context, jsonObject, objectName);
        try
        {
            // getJSONObject throws if the objectName section is missing, while optJSONObject
            // returns null for an absent secondaryView, which makes that block optional.
            secondryView = jsonObject.getJSONObject(objectName)
                    .optJSONObject(SECONDARY_VIEW);
            if (secondryView != null)
            {
                secondryViewEnable = secondryView.getBoolean("enable");
                backgroundColor = getColors(secondryView.getJSONArray(BACKGROUND_COLOR));
            }
        } catch (JSONException e)
        {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    boolean isSecondryViewEnable()
    {
        return secondryViewEnable;
    }

    public void setSecondryViewEnable(boolean enable)
    {
        secondryViewEnable = enable;
    }

    public int[] getBackgroundColor()
    {
        return backgroundColor;
    }

    public void setBackgroundColor(int[] backgroundColor)
    {
        this.backgroundColor = backgroundColor;
    }


}
