/*
 * Builds a SOAP 1.1 request under the namespace given at construction, posts it to a URL with a
 * SOAP action, and hands the envelope to a caller-supplied callback that turns the reply into a
 * result. One envelope, made in the constructor, serves every call: each call replaces its
 * outgoing object, and the callback reads the reply from that same envelope.
 */
package com.brimemex.supporting_modules.utils.network;

import android.content.ContentValues;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class SoapWebserviceManager {

	private HttpTransportSE transport;
	private final SoapSerializationEnvelope envelope;
	private String NameSpace;
	
	public SoapWebserviceManager(String NameSpace) {
		this.NameSpace=NameSpace;
		this.envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	}


	/**
	 * Each name/value pair becomes one property. The callback's return value, typed by the caller,
	 * is returned unchanged. Transport and parse failures propagate as the declared exceptions.
	 */
	public <T> T executeWebservice(String WebserviceUrl, String MethodName,
			String Action, ContentValues values,
			OnSoapResponse<T> callback) throws IOException, XmlPullParserException {
		SoapObject soap = new SoapObject(NameSpace, MethodName);
		if(values!=null) {
			for (Map.Entry<String, Object> valueset : values.valueSet()) {
				// Every value is sent as its toString text; a null value is sent as a nil property.
				soap.addProperty(valueset.getKey(), valueset.getValue() == null ? null : valueset.getValue().toString());
			}
		}
		envelope.setOutputSoapObject(soap);
		// A new transport is made on each call, so each request goes to the URL passed in.
		transport = new HttpTransportSE(WebserviceUrl);
			transport.call(Action, envelope);
			return callback.OnResponseComplete(envelope);
	}

	/**
	 * Uses the same flow with ready-built PropertyInfo entries, which are added in list order with
	 * their own names and types. A null list sends the method with no parameters.
	 */
	public <E> E executeWebservice(String WebserviceUrl, String MethodName,
			ArrayList<PropertyInfo> values, String Action,
			OnSoapResponse<E> callback) throws IOException, XmlPullParserException {
		SoapObject soap = new SoapObject(NameSpace, MethodName);
		if (values != null) {
			for (PropertyInfo propertyInfo : values) {
				soap.addProperty(propertyInfo);
			}
		}
		envelope.setOutputSoapObject(soap);
		transport = new HttpTransportSE(WebserviceUrl);
			transport.call(Action, envelope);
			return callback.OnResponseComplete(envelope);
	}
}
