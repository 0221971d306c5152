/*
 * Reads the AppJumpingPopup section of the shared behaviour JSON into one lazily created instance
 * that lives for the whole process. It holds an on/off flag, a repeat flag, a splash delay, a
 * target Android package name and a message dialog built by MessageDialogBehavior.init.
 * getInstance builds it on the first call and returns the same object until reset clears it, so
 * reset must run before a changed configuration can be read again. A missing section gives a
 * disabled instance, while a section that lacks a required key ends in a RuntimeException.
 */
package com.brimemex.app_start_modules.AppJumpingPopup;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.MessageDialog;
import com.brimemex.behavior.appbehavior.MessageDialogBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AppJumpingPopupBehaviour extends MessageDialogBehavior{
    private static final String APP_JUMPING_POPUP = "AppJumpingPopup";
    private static final String PACKAGE_NAME_TO_JUMP = "androidPackageNameToJump";
    private static final String REPEAT = "repeat";
    private static final String HIDE_SPLASH_AFTER_DISCLAIMER_IN_SECONDS = "hideSplashAfterDisclaimerInSeconds";

    /**
     * Shared cached instance; once it is set, the Context passed to later getInstance calls is
     * ignored.
     */
    private static AppJumpingPopupBehaviour instance;

    private boolean enable;
    private boolean repeat;
    private MessageDialog dialog;
    private int splashTimeOut;
    private String packageNameToJump;

    private AppJumpingPopupBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        JSONObject obj;
        try {
            obj = Constants.BehaviouralAppModuleExtraObject.getJSONObject(APP_JUMPING_POPUP);
        } catch (JSONException e) {
            this.enable = false;
            return;
        }

        try {
            this.enable = obj.getBoolean("enable");
            repeat = obj.getBoolean(REPEAT);
            // optInt and optString fall back to 0 and an empty string when their key is absent,
            // while enable, repeat and dialog are required.
            splashTimeOut = obj.optInt(HIDE_SPLASH_AFTER_DISCLAIMER_IN_SECONDS);
            packageNameToJump = obj.optString(PACKAGE_NAME_TO_JUMP);
            JSONObject dialogObj = obj.getJSONObject("dialog");
            if (dialogObj != null)
                this.dialog = MessageDialogBehavior.init(context, dialogObj);
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    public static AppJumpingPopupBehaviour getInstance(Context context) {
        if(instance == null){
            try{
                instance = new AppJumpingPopupBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e){
                // The checked exception becomes unchecked, and instance stays null, so the next
                // call tries to build it again.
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
        // The value is stored in seconds and returned in milliseconds, so a configured 3 gives
        // 3000.
        return splashTimeOut * 1000;
    }

    public void setSplashTimeOut(int splashTimeOut) {
        this.splashTimeOut = splashTimeOut;
    }

    public String getPackageNameToJump() {
        return packageNameToJump;
    }
}
