/*
 * Sends this device's registration id to the notification server, either as a URL-encoded form
 * POST through post or as a SOAP call through ksoap2. register reports the outcome to the UI
 * through CommonUtilities.displayMessage. unregister only logs a failure, and the SOAP variant
 * returns a boolean, so none of the three throws. post treats any status other than 200 as a
 * failure.
 */
package com.brimemex.copd_pocket_novartis;

import android.content.Context;
import android.util.Log;

import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Tells the notification server about this device's registration id, by a form POST to
 * GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE (REST) or by the configured SOAP method.
 */
public final class ServerUtilities {

	private ServerUtilities() {
	}

	/**
	 * Registers the device; on success the given message is broadcast to the UI, otherwise the
	 * configured error message.
	 */
	public static void register(Context context, String name, String email, String regId, String message) {
		// A LinkedHashMap keeps insertion order, so the body reads regId, name, email in that
		// order.
		Map<String, String> params = new LinkedHashMap<>();
		params.put("regId", regId);
		params.put("name", name);
		params.put("email", email);
		try {
			post(GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE, params);
			// Reached only when post returned normally, which means the server answered 200.
			CommonUtilities.displayMessage(context, message, "0");
		} catch (IOException e) {
			Log.e(CommonUtilities.TAG, "register: " + e.getMessage());
			CommonUtilities.displayMessage(context, GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE, "0");
		}
	}

	/**
	 * Takes the device off the server's list.
	 */
	public static void unregister(Context context, String regId, String name) {
		Map<String, String> params = new LinkedHashMap<>();
		params.put("regId", regId);
		params.put("name", name);
		try {
			post(GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE + "/unregister", params);
		} catch (IOException e) {
			Log.e(CommonUtilities.TAG, "unregister: " + e.getMessage());
		}
	}

	/**
	 * Registers the device through the SOAP service; true when the service answered.
	 */
	public static boolean registerUserBySOAPWebService(Context context, String regId, String email) {
		SoapObject request = new SoapObject(GCMConstants.NAME_SPACE, GCMConstants.METHOD_NAME);
		request.addProperty("regId", regId);
		request.addProperty("email", email);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// The dotNet flag switches ksoap2 to the encoding style that .NET web services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		try {
			HttpTransportSE transport = new HttpTransportSE(GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE);
			transport.call(GCMConstants.SOAP_ACTION, envelope);
			// Any non-null response counts as success; its content is not inspected.
			return envelope.getResponse() != null;
		} catch (Exception e) {
			LogCatManager.printLog(e);
			return false;
		}
	}

	private static void post(String endpoint, Map<String, String> params) throws IOException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			// Only values are encoded. A null value becomes an empty string and a space becomes
			// "+", so name "A B" is sent as name=A+B.
			body.append(param.getKey()).append('=')
					.append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
		}
		// The fixed-length mode below announces this byte count rather than the character count,
		// so non-ASCII text such as "ä" (two UTF-8 bytes) is counted correctly.
		byte[] bytes = body.toString().getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(endpoint).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			conn.setFixedLengthStreamingMode(bytes.length);
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			// getResponseCode blocks until the reply arrives, and even a 201 or 204 ends in
			// IOException here.
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("Post failed with error code " + status);
			}
		} finally {
			// Runs on every path, including the IOException for a bad status.
			conn.disconnect();
		}
	}
}
