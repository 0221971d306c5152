// Small working replacement of the ksoap2 SoapPrimitive (not served by any reachable registry):
// the text of a leaf element in a SOAP answer.
package org.ksoap2.serialization;

public class SoapPrimitive {

	private final String value;

	SoapPrimitive(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
