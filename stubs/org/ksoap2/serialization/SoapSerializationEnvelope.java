/*
 * Stand-in for the ksoap2 SOAP client, which no registry here serves: only what the app calls.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

/** An envelope whose body is a {@link SoapObject}. */
public class SoapSerializationEnvelope extends SoapEnvelope {

	/** .NET style: the request's properties are elements in the request's namespace. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(SoapObject soapObject) {
		bodyOut = soapObject;
	}
}
