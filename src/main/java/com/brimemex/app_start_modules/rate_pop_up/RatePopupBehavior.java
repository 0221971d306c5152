/*
 * Holds the RatePopUp settings from the shared behaviour JSON in a lazily built singleton, which
 * RateFragment reads for its dialog, background and repeat flag. getInstance creates it on first
 * use and setInstance replaces it with any given object. reset clears it so that the next call
 * re-reads the configuration.
 */
package com.brimemex.app_start_modules.rate_pop_up;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Behavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.MessageDialog;
import com.brimemex.behavior.appbehavior.MessageDialogBehavior;
import com.brimemex.behavior.viewBehavior.ViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class RatePopupBehavior extends Behavior {
    private static final String RATE_POPUP = "RatePopUp";
    private static final String APP_RATE_POPUP_SHOW_AFTER_YES = "appRatePopUpshowAfterYes";
    private static final String DIALOG = "dialog";
    private static final String APP_RATE_POPUP_AFTER_NO_OF_TIME = "appRatePopupAfterNoOfTime";
    private static final String BACKGROUND = "background";

    private static RatePopupBehavior instance;

    private boolean enable;
    private int occurrence;
    private boolean repeat;
    private MessageDialog dialog;
    private ViewBehavior backgroundBehavior;

    private RatePopupBehavior(Context ctx) {
        try {
            // optJSONObject returns null for a missing section, which leaves enable false,
            // occurrence 0 and the dialog and background null.
            JSONObject obj = Constants.BehaviouralAppModuleExtraObject.optJSONObject(RATE_POPUP);
            if (obj != null) {
                // Once the section exists, all five keys are required, and any missing or mistyped
                // one ends in a RuntimeException that carries no message.
                this.enable = obj.getBoolean("enable");
                this.occurrence = obj.getInt(APP_RATE_POPUP_AFTER_NO_OF_TIME);
                // When true, the popup keeps appearing after the user taps Rate, because
                // RateFragment then skips setHasUserRatedApp.
                this.repeat = obj.getBoolean(APP_RATE_POPUP_SHOW_AFTER_YES);
                dialog = MessageDialogBehavior.init(ctx, obj.getJSONObject(DIALOG));
                backgroundBehavior = new ViewBehavior(ctx, obj.getJSONObject(BACKGROUND));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException();
        }
    }

    public static RatePopupBehavior getInstance(Context context) {
        if(instance == null){
            instance = new RatePopupBehavior(context);
        }

        return instance;
    }

    public static void setInstance(RatePopupBehavior instance) {
        RatePopupBehavior.instance = instance;
    }

    public static void reset() {
        instance = null;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Count read from appRatePopupAfterNoOfTime, or 0 when the section is absent.
     */
    public int getOccurrence() {
        return occurrence;
    }

    public MessageDialog getDialog() {
        return dialog;
    }

    public void setDialog(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public ViewBehavior getBackgroundBehavior() {
        return backgroundBehavior;
    }

    public boolean isRepeat() {
        return repeat;
    }
}
