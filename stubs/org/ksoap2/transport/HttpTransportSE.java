// Small working replacement of the ksoap2 HTTP transport (not served by any reachable
// registry): POSTs the envelope to the service URL and parses the answer into it.
package org.ksoap2.transport;

import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE {

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/**
	 * Sends the request and fills envelope.bodyIn. A Fault answer raises SoapFault; a failed
	 * connection or an error status without a Fault raises IOException.
	 */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		XmlSerializer serializer = Xml.newSerializer();
		serializer.setOutput(request, "UTF-8");
		envelope.write(serializer);
		byte[] body = request.toByteArray();

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			String action = soapAction == null ? "" : soapAction;
			if (envelope.version == SoapEnvelope.VER12) {
				connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8;action=\"" + action + "\"");
			} else {
				connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
				connection.setRequestProperty("SOAPAction", "\"" + action + "\"");
			}
			connection.setFixedLengthStreamingMode(body.length);
			connection.getOutputStream().write(body);
			connection.getOutputStream().close();

			int status = connection.getResponseCode();
			if (status >= 400) {
				// A service reports a Fault with an error status: parse() throws it as SoapFault.
				InputStream error = connection.getErrorStream();
				if (error != null) {
					try {
						envelope.parse(parser(error));
					} catch (XmlPullParserException notAnEnvelope) {
						// Falls through to the status error.
					}
				}
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
			envelope.parse(parser(connection.getInputStream()));
		} finally {
			connection.disconnect();
		}
	}

	private static XmlPullParser parser(InputStream in) throws XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, null);
		return parser;
	}
}
