// Small working replacement of the ksoap2 fault (not served by any reachable registry): the
// Fault a SOAP service answered with, raised as an IOException.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

	public SoapFault(String faultCode, String faultString) {
		super(faultCode + ": " + faultString);
	}
}
