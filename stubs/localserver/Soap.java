package localserver;

import java.io.ByteArrayInputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One SOAP 1.1 or 1.2 request: the operation (the Body's first element) and its parameters (the
 * text of that element's child elements); and the answers in the same SOAP version.
 */
final class Soap {

	static final String ENV11 = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";

	final String envelopeNamespace;
	final String operation;
	final String namespace;
	final Map<String, String> parameters = new LinkedHashMap<>();

	private Soap(String envelopeNamespace, String operation, String namespace) {
		this.envelopeNamespace = envelopeNamespace;
		this.operation = operation;
		this.namespace = namespace;
	}

	/** The request in body, or null when body is no SOAP envelope with an operation. */
	static Soap parse(byte[] body) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
			Element envelope = document.getDocumentElement();
			Element bodyElement = firstChild(envelope, "Body");
			Element operation = bodyElement == null ? null : firstChild(bodyElement, null);
			if (!"Envelope".equals(envelope.getLocalName()) || operation == null) {
				return null;
			}
			Soap soap = new Soap(envelope.getNamespaceURI(), operation.getLocalName(), operation.getNamespaceURI());
			for (Node child = operation.getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child instanceof Element) {
					soap.parameters.put(child.getLocalName(), child.getTextContent());
				}
			}
			return soap;
		} catch (Exception e) {
			return null;
		}
	}

	private static Element firstChild(Element parent, String localName) {
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element && (localName == null || localName.equals(child.getLocalName()))) {
				return (Element) child;
			}
		}
		return null;
	}

	String contentType() {
		return ENV12.equals(envelopeNamespace) ? "application/soap+xml; charset=utf-8" : "text/xml; charset=utf-8";
	}

	/**
	 * The answer element <operation>Response holding the given properties in order; a Map value
	 * becomes an element with one child per entry, e.g. {MembershipNo=12345}.
	 */
	String reply(Map<String, ?> properties) {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, ?> property : properties.entrySet()) {
			body.append('<').append(property.getKey()).append('>');
			if (property.getValue() instanceof Map) {
				for (Map.Entry<?, ?> child : ((Map<?, ?>) property.getValue()).entrySet()) {
					body.append('<').append(child.getKey()).append('>').append(escape(String.valueOf(child.getValue())))
							.append("</").append(child.getKey()).append('>');
				}
			} else {
				body.append(escape(String.valueOf(property.getValue())));
			}
			body.append("</").append(property.getKey()).append('>');
		}
		String tag = namespace == null || namespace.isEmpty() ? operation + "Response" : "ns1:" + operation + "Response";
		String ns = tag.startsWith("ns1:") ? " xmlns:ns1=\"" + escape(namespace) + "\"" : "";
		return envelope("<" + tag + ns + ">" + body + "</" + tag + ">");
	}

	String fault(String reason) {
		String fault = ENV12.equals(envelopeNamespace)
				? "<soap:Fault><soap:Code><soap:Value>soap:Sender</soap:Value></soap:Code><soap:Reason><soap:Text xml:lang=\"en\">"
						+ escape(reason) + "</soap:Text></soap:Reason></soap:Fault>"
				: "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(reason) + "</faultstring></soap:Fault>";
		return envelope(fault);
	}

	private String envelope(String content) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + envelopeNamespace
				+ "\"><soap:Body>" + content + "</soap:Body></soap:Envelope>";
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
