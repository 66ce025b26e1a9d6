/*
 * Stand-in for the ksoap2 SOAP client, which no registry here serves: only what the app calls.
 */
package org.ksoap2;

/** A SOAP message: bodyOut is sent, bodyIn is the reply's body. */
public class SoapEnvelope {

	public static final int VER11 = 110;

	public final int version;
	public Object bodyOut;
	public Object bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
