// Small working replacement of the ksoap2 SoapSerializationEnvelope (not served by any reachable
// registry): writes the request method and its parameters into the Body and reads the answer's
// elements back into SoapObject/SoapPrimitive.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/**
	 * true: parameters are written in the method's namespace without type attributes (document
	 * style services); false: parameters are unqualified and carry an xsi:type.
	 */
	public boolean dotNet;
	private SoapObject bodyOut;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(SoapObject soapObject) {
		bodyOut = soapObject;
	}

	/** The first property of the answer, or null when it has none. */
	public Object getResponse() {
		SoapObject body = bodyIn instanceof SoapObject ? (SoapObject) bodyIn : null;
		return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
	}

	@Override
	protected void writeBody(XmlSerializer xml) throws IOException {
		String parameterNamespace = dotNet ? bodyOut.namespace : null;
		xml.setPrefix(dotNet ? "" : "m", bodyOut.namespace);
		xml.startTag(bodyOut.namespace, bodyOut.name);
		for (PropertyInfo info : bodyOut.properties) {
			xml.startTag(parameterNamespace, info.name);
			if (info.value == null) {
				xml.attribute(XSI, "nil", "true");
			} else {
				if (!dotNet) {
					xml.attribute(XSI, "type", "xsd:" + schemaType(info.type != null ? info.type : info.value.getClass()));
				}
				xml.text(info.value.toString());
			}
			xml.endTag(parameterNamespace, info.name);
		}
		xml.endTag(bodyOut.namespace, bodyOut.name);
	}

	private static String schemaType(Object type) {
		if (type == Integer.class) {
			return "int";
		} else if (type == Long.class) {
			return "long";
		} else if (type == Boolean.class) {
			return "boolean";
		} else if (type == Double.class) {
			return "double";
		} else if (type == Float.class) {
			return "float";
		}
		return "string";
	}

	@Override
	protected Object readBody(XmlPullParser xml) throws IOException, XmlPullParserException {
		return readElement(xml, new SoapObject(xml.getNamespace(), xml.getName()));
	}

	/**
	 * Reads the element the parser stands on. Child elements become the properties of a
	 * SoapObject named after the element's xsi:type ("anyType" when it has none); a leaf gives a
	 * SoapPrimitive of its text, a nil leaf null.
	 */
	private Object readElement(XmlPullParser xml, SoapObject object) throws IOException, XmlPullParserException {
		String type = xml.getAttributeValue(XSI, "type");
		boolean nil = "true".equals(xml.getAttributeValue(XSI, "nil"));
		StringBuilder text = new StringBuilder();
		for (int event = xml.next(); event != XmlPullParser.END_TAG; event = xml.next()) {
			if (event == XmlPullParser.START_TAG) {
				if (object == null) {
					object = new SoapObject(null, type == null ? "anyType" : type.substring(type.indexOf(':') + 1));
				}
				String name = xml.getName();
				object.addProperty(name, readElement(xml, null));
			} else if (event == XmlPullParser.TEXT) {
				text.append(xml.getText());
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("Unexpected end of document");
			}
		}
		if (object != null) {
			return object;
		}
		return nil ? null : new SoapPrimitive(text.toString());
	}
}
