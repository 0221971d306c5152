// Small working replacement of the ksoap2 SOAP envelope (not served by any reachable registry):
// writes the SOAP 1.1 or 1.2 Envelope/Body around the request and reads the Body of the answer,
// turning a Fault into a SoapFault.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class SoapEnvelope {

	public static final int VER11 = 110;
	public static final int VER12 = 120;

	protected static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	protected static final String XSD = "http://www.w3.org/2001/XMLSchema";
	private static final String ENV11 = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";

	public final int version;
	/** The first element of the answer's Body, or the SoapFault it held. */
	public Object bodyIn;

	protected SoapEnvelope(int version) {
		this.version = version;
	}

	public void write(XmlSerializer xml) throws IOException {
		String env = version == VER12 ? ENV12 : ENV11;
		xml.startDocument("UTF-8", null);
		xml.setPrefix("soap", env);
		xml.setPrefix("xsi", XSI);
		xml.setPrefix("xsd", XSD);
		xml.startTag(env, "Envelope");
		xml.startTag(env, "Body");
		writeBody(xml);
		xml.endTag(env, "Body");
		xml.endTag(env, "Envelope");
		xml.endDocument();
	}

	/**
	 * Reads an answer envelope (either SOAP version); a Fault in the Body is kept in bodyIn and
	 * thrown.
	 */
	public void parse(XmlPullParser xml) throws IOException, XmlPullParserException {
		bodyIn = null;
		xml.nextTag();
		xml.require(XmlPullParser.START_TAG, null, "Envelope");
		while (xml.nextTag() == XmlPullParser.START_TAG && !"Body".equals(xml.getName())) {
			skip(xml);
		}
		xml.require(XmlPullParser.START_TAG, null, "Body");
		if (xml.nextTag() != XmlPullParser.START_TAG) {
			return;
		}
		if ("Fault".equals(xml.getName())) {
			SoapFault fault = readFault(xml);
			bodyIn = fault;
			throw fault;
		}
		bodyIn = readBody(xml);
	}

	/** SOAP 1.1 names the fault in faultcode/faultstring, SOAP 1.2 in Code/Value and Reason/Text. */
	private SoapFault readFault(XmlPullParser xml) throws IOException, XmlPullParserException {
		String code = null;
		String reason = null;
		int depth = xml.getDepth();
		while (xml.next() != XmlPullParser.END_DOCUMENT
				&& !(xml.getEventType() == XmlPullParser.END_TAG && xml.getDepth() == depth)) {
			if (xml.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = xml.getName();
			if (code == null && ("faultcode".equals(name) || "Value".equals(name))) {
				code = xml.nextText();
			} else if (reason == null && ("faultstring".equals(name) || "Text".equals(name))) {
				reason = xml.nextText();
			}
		}
		return new SoapFault(code, reason);
	}

	private static void skip(XmlPullParser xml) throws IOException, XmlPullParserException {
		int depth = xml.getDepth();
		while (!(xml.next() == XmlPullParser.END_TAG && xml.getDepth() == depth)) {
			if (xml.getEventType() == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("Unexpected end of document");
			}
		}
	}

	protected abstract void writeBody(XmlSerializer xml) throws IOException;

	/** Reads the Body's first element, the parser standing on its start tag. */
	protected abstract Object readBody(XmlPullParser xml) throws IOException, XmlPullParserException;
}
