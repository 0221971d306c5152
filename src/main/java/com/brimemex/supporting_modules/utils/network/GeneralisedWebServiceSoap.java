package com.brimemex.supporting_modules.utils.network;

import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * fetch soap web service using ResultReceiver to handle result.
 */
public class GeneralisedWebServiceSoap {
    public static final String RESPONSE = "Response";
    static int RESULT_CODE = 101;
    public static int RESPONSE_OK = 100;
    public static int RESPONSE_FAULT = 101;

    /**
     * @param webServiceInfoHolder webservice information with all required arguments to call webservice {@link org.ksoap2.transport.HttpTransportSE#call(String, SoapEnvelope)}
     * @param resultReceiver       receive bundle from webservice. {@link GeneralisedWebServiceSoap#RESPONSE} will get string of a webservice response
     */
    public static void fetchWebService(final WebServiceInfoHolder webServiceInfoHolder, final ResultReceiver resultReceiver) {

        final String NAMESPACE = webServiceInfoHolder.getNameSpace();
        final String METHOD_NAME = webServiceInfoHolder.getMethodName();
        final String URL_PATTERN = webServiceInfoHolder.getWebServiceUrl();
        final String SOAP_ACTION = webServiceInfoHolder.getSoapAction();

        // Runs synchronously and blocks the calling thread for the whole network call. Any
        // exception, including one thrown inside the response callback, lands in the catch below.
        try {
            executeWebService(URL_PATTERN, METHOD_NAME, SOAP_ACTION, NAMESPACE, webServiceInfoHolder.getPropertyInfo(), new OnSoapResponse<Object>() {
                @Override
                public Boolean OnResponseComplete(SoapSerializationEnvelope envelope) {
                    Bundle bundle = new Bundle();
                    // Reads only the first property of the response body as a string, and assumes
                    // the body is a SoapObject. A failing cast here is reported as RESPONSE_FAULT.
                    bundle.putString(RESPONSE, ((SoapObject) envelope.bodyIn).getPropertyAsString(0));
                    resultReceiver.send(RESPONSE_OK, bundle);
                    // The return value is ignored; the result reaches the caller only through
                    // resultReceiver.
                    return null;
                }
            });
        } catch (Exception e) {
            // Every failure produces the same reply: code RESPONSE_FAULT, with the literal
            // "Exception" under RESPONSE.
            Bundle bundle = new Bundle();
            bundle.putString(RESPONSE, "Exception");
            resultReceiver.send(RESPONSE_FAULT, bundle);
            e.printStackTrace();
        }
    }

    /**
     * This method is used by other function giving them the flexibility of processing callback; whatever the callback returns is passed back to the caller.
     *
     * @param URL_PATTERN       webservice url pattern ( http://www.w3schools.com/xml/tempconvert.asmx?WSDL)
     * @param METHOD_NAME       webservice method name
     * @param SOAP_ACTION       webservice soap action (http://tempuri.org/CelsiusToFahrenheit)
     * @param NAMESPACE         webservice name space (http://tempuri.org/)
     * @param propertyInfos     webservice parameter
     * @param onSoapResponse callback will on handled response
     * @param <E>               form retured callback will be of this type
     * @return returns from callback as mentioned {@see @param soapResponse } .
     * @throws Exception if the webservice call fails
     */
    public static <E> E executeWebService(final String URL_PATTERN, final String METHOD_NAME, final String SOAP_ACTION, final String NAMESPACE, ArrayList<PropertyInfo> propertyInfos, OnSoapResponse<E> onSoapResponse) throws Exception {

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        // Parameters are added in list order. An empty list sends the method with no parameters.
        for (PropertyInfo info : propertyInfos) {
            request.addProperty(info);
        }

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        // This leaves ksoap2's non-.NET parameter encoding in place.
        envelope.dotNet = false;
        envelope.setOutputSoapObject(request);


        HttpTransportSE transport = new HttpTransportSE(URL_PATTERN);
        transport.call(SOAP_ACTION, envelope);
        // The callback runs on the same thread once the call returns, and its result becomes this
        // method's result.
        return onSoapResponse.OnResponseComplete(envelope);
    }
}
