/*
 * Stand-in for the ksoap2 SOAP client, which no registry here serves: only what the app calls.
 */
package org.ksoap2.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

/** A named element in a namespace, with its properties in order. */
public class SoapObject {

	public final String namespace;
	public final String name;
	public final Map<String, Object> properties = new LinkedHashMap<String, Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		// A repeated name replaces the earlier value in this stub, whereas ksoap2 keeps both
		// properties, in order.
		properties.put(name, value);
		return this;
	}

	/** Name{prop=value; prop=value; } */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(name).append('{');
		for (Map.Entry<String, Object> property : properties.entrySet()) {
			text.append(property.getKey()).append('=').append(property.getValue()).append("; ");
		}
		return text.append('}').toString();
	}
}
