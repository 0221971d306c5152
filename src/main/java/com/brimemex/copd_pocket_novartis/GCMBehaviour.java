/*
 * Holds push-notification settings read once from the Notification section of
 * Constants.BehaviouralAppModuleObject and shares them through a lazily created singleton.
 * getInstance builds it on first use, and reset drops it so the next call reads the JSON again.
 * Setters change only the cached object, not the source JSON.
 */
package com.brimemex.copd_pocket_novartis;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMBehaviour {
    private static final String ENABLE = "enable";
    private static final String PUSH_NOTIFICATION = "Notification";
    private static final String GCM_SENDER_ID = "gcmSenderId";
    private static final String SERVICE_IDENTIFIER = "actionServiceIdentifier";
    private static final String WEB_SERVICE_URL = "registrationWebservice";
    private static final String SOAP_ACTION = "soapAction";
    private static final String NAME_SPACE = "nameSpace";
    private static final String METHOD_NAME = "methodName";

    private static final String ANDROID = "android";

    private boolean enable;
    private String gcmSenderID;
    private String displayMsgActionServiceIndentifier;

    private String soapAction;
    private String namespace;
    private String methodName;

    private String webserviceURL;
    private boolean isRestWebService;

    private static GCMBehaviour instance;

    /**
     * Every key except isRestWebService is required, and the android sub-object must hold
     * soapAction, nameSpace and methodName; a missing key raises JSONException, which is reported
     * as ResourceNotFoundOrCorruptException.
     */
    private GCMBehaviour() throws ResourceNotFoundOrCorruptException {
        try {
            JSONObject obj = Constants.BehaviouralAppModuleObject.getJSONObject(PUSH_NOTIFICATION);

            enable = obj.getBoolean(ENABLE);
            gcmSenderID = obj.getString(GCM_SENDER_ID);
            displayMsgActionServiceIndentifier = obj.getString(SERVICE_IDENTIFIER);
            // optBoolean yields false when the key is absent.
            isRestWebService = obj.optBoolean("isRestWebService");

            JSONObject androidWebServiceObj = obj.getJSONObject(ANDROID);
            soapAction = androidWebServiceObj.getString(SOAP_ACTION);
            namespace = androidWebServiceObj.getString(NAME_SPACE);
            methodName = androidWebServiceObj.getString(METHOD_NAME);

            webserviceURL = obj.getString(WEB_SERVICE_URL);
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException();
        }
    }

    public static GCMBehaviour getInstance() {
        // A failed build leaves instance null, so each later call retries the parse. The checked
        // exception becomes an unchecked RuntimeException that carries only its message.
        if (instance == null) try {
            instance = new GCMBehaviour();
        } catch (ResourceNotFoundOrCorruptException e) {
            throw new RuntimeException(e.getMessage());
        }
        return instance;
    }

    public static void reset() {
        // Call this after the module JSON changes; references already handed out keep the old
        // values.
        instance = null;
    }

    public String getGcmSenderID() {
        return gcmSenderID;
    }

    public void setGcmSenderID(String gcmSenderID) {
        this.gcmSenderID = gcmSenderID;
    }

    public String getDisplayMsgActionServiceIndentifier() {
        return displayMsgActionServiceIndentifier;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isRestWebService() {
        return isRestWebService;
    }

    public String getSoapAction() {
        return soapAction;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getWebserviceURL() {
        return webserviceURL;
    }
}
