// Small working replacement of the ksoap2 PropertyInfo (not served by any reachable registry):
// one named parameter of a SOAP request.
package org.ksoap2.serialization;

public class PropertyInfo {

	String name;
	Object value;
	/** A Class such as String.class; without one the value's own class is used. */
	Object type;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void setType(Object type) {
		this.type = type;
	}
}
