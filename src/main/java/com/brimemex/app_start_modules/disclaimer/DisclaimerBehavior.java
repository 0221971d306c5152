/*
 * Loads the Disclaimer section of the shared behaviour JSON into a lazily created singleton that
 * describes the start-up disclaimer dialog. It records whether the dialog is shown, whether it
 * repeats, the splash delay and the dialog built by MessageDialogBehavior.init. It also keeps the
 * disclaimer type, the HTML page name and the optional continue-checkbox text, all read from
 * inside that dialog object. getInstance constructs the instance once and keeps returning it until
 * reset drops it. An absent section gives a disabled instance, and a present section that lacks
 * enable, repeat or dialog raises ResourceNotFoundOrCorruptException, which getInstance rethrows
 * as a RuntimeException with the same message.
 */
package com.brimemex.app_start_modules.disclaimer;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.MessageDialog;
import com.brimemex.behavior.appbehavior.MessageDialogBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DisclaimerBehavior extends MessageDialogBehavior {
    private static final String DISCLAIMER = "Disclaimer";
    private static final String REPEAT = "repeat";
    private static final String DISCLAIMER_TYPE = "disclaimerType";
    private static final String HIDE_SPLASH_AFTER_DISCLAIMER_IN_SECONDS = "hideSplashAfterDisclaimerInSeconds";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    private static final String TEXT = "text";

    private static DisclaimerBehavior instance;

    private boolean enable;
    private boolean repeat;
    private MessageDialog dialog;
    private int splashTimeOut;
    private String disclaimerType;
    private boolean continueTextEnable;
    private String continueText;
    private String htmlPageName;

    private DisclaimerBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        JSONObject obj;
        try {
            obj = Constants.BehaviouralAppModuleExtraObject.getJSONObject(DISCLAIMER);
        } catch (JSONException e) {
            this.enable = false;
            return;
        }

        try {
            this.enable = obj.getBoolean("enable");
            repeat = obj.getBoolean(REPEAT);
            splashTimeOut = obj.optInt(HIDE_SPLASH_AFTER_DISCLAIMER_IN_SECONDS);
            JSONObject dialogObj = obj.getJSONObject("dialog");
            if (dialogObj != null)
                this.dialog = MessageDialogBehavior.init(context, dialogObj);
            // disclaimerType, the checkbox and htmlPageName are read from the dialog object, not
            // the top level of the section, and a missing string becomes an empty string.
            disclaimerType = dialogObj.optString(DISCLAIMER_TYPE);

            JSONObject checkBoxObj = dialogObj.optJSONObject("checkBox");
            // Both levels are optional: if checkBox or its continueText is absent,
            // continueTextEnable stays false and continueText stays null rather than empty.
            JSONObject continueObj = checkBoxObj != null ? checkBoxObj.optJSONObject("continueText") : null;
            if(continueObj != null) {
                continueTextEnable = continueObj.optBoolean("enable");
                continueText = continueObj.optString(TEXT);
            }

            htmlPageName = dialogObj.optString(HTML_PAGE_NAME);

        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    public static DisclaimerBehavior getInstance(Context context) {
        if(instance == null){
            try{
                instance = new DisclaimerBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e){
                // A corrupt section surfaces as an unchecked exception, and instance stays null,
                // so the next call retries the parse.
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    public static void reset(){
        instance = null;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public  MessageDialog getDialog() {
        return dialog;
    }

    public void setDialog( MessageDialog dialog) {
        this.dialog = dialog;
    }

    public int getSplashTimeOut() {
        // Converts the stored seconds to milliseconds, so 5 becomes 5000; setSplashTimeOut takes
        // seconds.
        return splashTimeOut * 1000;
    }

    public void setSplashTimeOut(int splashTimeOut) {
        this.splashTimeOut = splashTimeOut;
    }

    public String disclaimerType() {
        return disclaimerType;
    }

    public void setDisclaimerType(String disclaimerType) {
        this.disclaimerType = disclaimerType;
    }

    public String getContinueText() {
        return continueText;
    }

    public boolean getContinueTextEnable() {
        return continueTextEnable;
    }

    public String getHtmlPageName() {
        return htmlPageName;
    }
}
