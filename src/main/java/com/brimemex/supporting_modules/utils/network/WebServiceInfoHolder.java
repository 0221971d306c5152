/*
 * Holds the five values one SOAP call is built from: endpoint URL, method name, namespace, SOAP
 * action and the parameters as ksoap2 PropertyInfo entries, fixed at construction and read back
 * through getters.
 */
package com.brimemex.supporting_modules.utils.network;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;

/**
 * What {@link GeneralisedWebServiceSoap#fetchWebService} needs for one SOAP call.
 */
public class WebServiceInfoHolder {
    private final String webServiceUrl;
    private final String methodName;
    private final String nameSpace;
    private final String soapAction;
    private final ArrayList<PropertyInfo> propertyInfo;

    public WebServiceInfoHolder(String webServiceUrl, String methodName, String nameSpace, String soapAction,
                                ArrayList<PropertyInfo> propertyInfo) {
        this.webServiceUrl = webServiceUrl;
        this.methodName = methodName;
        this.nameSpace = nameSpace;
        this.soapAction = soapAction;
        // The list is stored by reference, not copied, so changes the caller makes to it later
        // show through getPropertyInfo.
        this.propertyInfo = propertyInfo;
    }

    public String getWebServiceUrl() {
        return webServiceUrl;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public String getSoapAction() {
        return soapAction;
    }

    public ArrayList<PropertyInfo> getPropertyInfo() {
        return propertyInfo;
    }
}
