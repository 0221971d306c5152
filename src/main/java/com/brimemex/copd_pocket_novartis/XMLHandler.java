package com.brimemex.copd_pocket_novartis;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * SAX handler that keeps the text of each element under the element's name, e.g.
 * &lt;boolvalid&gt;1&lt;/boolvalid&gt; gives "boolvalid" -> "1". A repeated element keeps its last
 * text.
 */
public class XMLHandler extends DefaultHandler {

	private final Map<String, String> information = new HashMap<>();
	private final StringBuilder text = new StringBuilder();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String name = localName != null && localName.length() > 0 ? localName : qName;
		information.put(name, text.toString().trim());
		text.setLength(0);
	}

	public Map<String, String> getXMLInformation() {
		return information;
	}
}
