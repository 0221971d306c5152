/*
 * Holds the DocCheck login settings read from the Login.DocCheckLogin section of
 * Constants.BehaviouralAppModuleObject, as one lazily built shared instance. The constructor reads
 * the id, the required enable flag, an optional starkLogin block with its message and verify
 * button, and optional confirmation and failure dialogs built through MessageDialogBehavior.
 * getInstance builds the instance on first use, and reset drops it so the next call reads the
 * configuration again.
 */
package com.brimemex.bb_modules.login.docheck;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Behavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.MessageDialog;
import com.brimemex.behavior.appbehavior.MessageDialogBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DocCheckBehavior extends Behavior{
	
	/**
	 * Shared instance; it stays null until getInstance succeeds, so a failed build is tried again
	 * on the next call.
	 */
	private static DocCheckBehavior instance;
	private static final String LOGIN = "Login";
	private static final String DOCCHECK_LOGIN = "DocCheckLogin";
	private static final String ID = "android_id";
	private static final String ENABLE = "enable";
	private static final String LOGIN_FAILED_POP_UP = "loginFailedPopUp";
	private static final String LOGIN_CONFIRMATION_POP_UP = "loginFailedPopup";
	
	private String Id;
	private boolean Enable;
	private boolean isStarkLoginEnable;
	private String starkViewMessage;
	private MessageDialog FailedDialog,ConfirmationDialog;
	private JSONObject objVarifyButton;
	private ButtonBehavior btnVarifyBehaviour;
	
	private DocCheckBehavior(Context context) throws ResourceNotFoundOrCorruptException{
		try{
			// Any required value that is missing or of the wrong type throws JSONException, which
			// becomes ResourceNotFoundOrCorruptException. The optString and optJSONObject reads
			// below are optional and yield an empty string or null instead.
			JSONObject obj = Constants.BehaviouralAppModuleObject.getJSONObject(LOGIN).getJSONObject(DOCCHECK_LOGIN);
			Id = obj.optString(ID);
			Enable = obj.getBoolean(ENABLE);
			/*For Stark Login pop-up configuration block*/
            JSONObject objStarkLogin = obj.optJSONObject("starkLogin");
            if (objStarkLogin != null){
                isStarkLoginEnable = objStarkLogin.getBoolean("enable");
                // message and varifyButton are required only when starkLogin is enabled; otherwise
                // starkViewMessage, objVarifyButton and btnVarifyBehaviour stay null.
                if (isStarkLoginEnable){
                    starkViewMessage = objStarkLogin.getString("message");
                    objVarifyButton = objStarkLogin.getJSONObject("varifyButton");
                    btnVarifyBehaviour = new ButtonBehavior(context,objVarifyButton);
                }
            }
			JSONObject objConfirmationPopup = obj.optJSONObject(LOGIN_CONFIRMATION_POP_UP);
			// obj is reused for the failure popup, so the confirmation popup must be read from the
			// DocCheckLogin object before this reassignment.
			obj = obj.optJSONObject(LOGIN_FAILED_POP_UP);
			// A dialog whose section is absent stays null, and its getter then returns null.
			if (objConfirmationPopup != null){
				ConfirmationDialog = MessageDialogBehavior.init(context,objConfirmationPopup);
			}
			if (obj != null){
				FailedDialog = MessageDialogBehavior.init(context, obj);
			}
		}catch(JSONException e){
        	LogCatManager.printLog(e);
        	throw new ResourceNotFoundOrCorruptException();
		}
	}
	
	/**
	 * The checked configuration error is rethrown as an unchecked RuntimeException that carries
	 * only its message.
	 */
	public static DocCheckBehavior getInstance(Context context){
		if(instance == null){
			try{
				instance = new DocCheckBehavior(context);
			}catch(ResourceNotFoundOrCorruptException ex){
				throw new RuntimeException(ex.getMessage());
			}
		}
		return instance;
	}
	
	/**
	 * After reset, the next getInstance rebuilds from the current
	 * Constants.BehaviouralAppModuleObject, using the context passed to that call.
	 */
	public static void reset(){
		instance = null;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public boolean isEnable() {
		return Enable;
	}

	public void setEnable(boolean enable) {
		Enable = enable;
	}

	public MessageDialog getFailedDialog() {
		return FailedDialog;
	}

	public void setFailedDialog(MessageDialog failedDialog) {
		FailedDialog = failedDialog;
	}

	public MessageDialog getConfirmationDialog() {
		return ConfirmationDialog;
	}

	public void setConfirmationDialog(MessageDialog confirmationDialog) {
		ConfirmationDialog = confirmationDialog;
	}

    public boolean isStarkLoginEnable() {
        return isStarkLoginEnable;
    }

    public void setStarkLoginEnable(boolean isStarkLoginEnable) {
        this.isStarkLoginEnable = isStarkLoginEnable;
    }

    public String getStarkViewMessage() {
        return starkViewMessage;
    }

    public void setStarkViewMessage(String starkViewMessage) {
        this.starkViewMessage = starkViewMessage;
    }

    public JSONObject getObjVarifyButton() {
        return objVarifyButton;
    }

    public void setObjVarifyButton(JSONObject objVarifyButton) {
        this.objVarifyButton = objVarifyButton;
    }

    public ButtonBehavior getBtnVarifyBehaviour() {
        return btnVarifyBehaviour;
    }

    public void setBtnVarifyBehaviour(ButtonBehavior btnVarifyBehaviour) {
        this.btnVarifyBehaviour = btnVarifyBehaviour;
    }

}
