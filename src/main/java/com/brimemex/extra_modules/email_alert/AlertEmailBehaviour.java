/*
 * Reads the emailAlert object of Constants.NewRequirementsBehaviouralAppModules once and turns its
 * four sub-objects into two text behaviours and two button behaviours. The result is cached as a
 * static instance. The requirements object must be loaded before the first getInstance. reset
 * clears the cache so the next call rebuilds from the current JSON with the context it is given.
 */
package com.brimemex.extra_modules.email_alert;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding the texts and buttons of the alert shown before a page is sent by email
 * ("emailAlert" of the new requirements file).
 */
public class AlertEmailBehaviour {

    private static final String EMAIL_ALERT = "emailAlert";
    private static final String HEADER_TEXT = "headerText";
    private static final String CONTENT_TEXT = "contentText";
    private static final String CONTINUE_BUTTON = "continueButton";
    private static final String CANCEL_BUTTON = "cancelButton";

    private static AlertEmailBehaviour instance;

    private final TextViewBehavior headerTextBehaviour;
    private final TextViewBehavior contentTextBehaviour;
    private final ButtonBehavior continueButtonBehaviour;
    private final ButtonBehavior cancelButtonBehaviour;

    /**
     * All four keys are required. getJSONObject throws JSONException when one is missing or is not
     * an object, and then no instance is kept.
     */
    private AlertEmailBehaviour(Context context) throws JSONException {
        JSONObject obj = Constants.NewRequirementsBehaviouralAppModules.getJSONObject(EMAIL_ALERT);
        // The context of the first successful call is the one handed to all four behaviours. Later
        // calls reuse them whatever context they pass.
        headerTextBehaviour = new TextViewBehavior(context, obj.getJSONObject(HEADER_TEXT));
        contentTextBehaviour = new TextViewBehavior(context, obj.getJSONObject(CONTENT_TEXT));
        continueButtonBehaviour = new ButtonBehavior(context, obj.getJSONObject(CONTINUE_BUTTON));
        cancelButtonBehaviour = new ButtonBehavior(context, obj.getJSONObject(CANCEL_BUTTON));
    }

    /**
     * A missing or broken section surfaces as a RuntimeException; the next call tries again.
     */
    public static AlertEmailBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new AlertEmailBehaviour(context);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public static void reset() {
        // Later changes to the requirements JSON take effect only on the first getInstance after
        // this.
        instance = null;
    }

    public TextViewBehavior getHeaderTextBehaviour() {
        return headerTextBehaviour;
    }

    public TextViewBehavior getContentTextBehaviour() {
        return contentTextBehaviour;
    }

    public ButtonBehavior getContinueButtonBehaviour() {
        return continueButtonBehaviour;
    }

    public ButtonBehavior getCancelButtonBehaviour() {
        return cancelButtonBehaviour;
    }
}
