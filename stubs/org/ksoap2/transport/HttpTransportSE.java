/*
 * Stand-in for the ksoap2 SOAP client, which no registry here serves: only what the app calls.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/** Sends a SOAP 1.1 request by HTTP POST and reads the reply into the envelope's bodyIn. */
public class HttpTransportSE {

	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		byte[] request = write((SoapObject) envelope.bodyOut,
				envelope instanceof SoapSerializationEnvelope && ((SoapSerializationEnvelope) envelope).dotNet)
				.getBytes(StandardCharsets.UTF_8);
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		OutputStream out = connection.getOutputStream();
		out.write(request);
		out.close();
		int status = connection.getResponseCode();
		if (status >= 400) {
			throw new IOException("HTTP " + status + " from " + url);
		}
		InputStream in = connection.getInputStream();
		try {
			envelope.bodyIn = read(in);
		} finally {
			in.close();
		}
	}

	private static String write(SoapObject body, boolean dotNet) {
		String tag = dotNet ? body.name : "n0:" + body.name;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>")
				.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				.append(escape(body.namespace)).append("\">");
		for (Map.Entry<String, Object> property : body.properties.entrySet()) {
			xml.append('<').append(property.getKey()).append('>')
					.append(escape(String.valueOf(property.getValue())))
					.append("</").append(property.getKey()).append('>');
		}
		return xml.append("</").append(tag).append("></soap:Body></soap:Envelope>").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}

	/** The Body's first element as a SoapObject whose properties are its children's texts. */
	private static SoapObject read(InputStream in) throws IOException {
		Document reply;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			reply = factory.newDocumentBuilder().parse(in);
		} catch (Exception e) {
			throw new IOException("unreadable SOAP reply", e);
		}
		Node body = reply.getElementsByTagNameNS(ENV, "Body").item(0);
		Element first = body == null ? null : firstElement(body.getFirstChild());
		if (first == null) {
			throw new IOException("SOAP reply without a body");
		}
		if (ENV.equals(first.getNamespaceURI()) && "Fault".equals(first.getLocalName())) {
			throw new IOException("SOAP fault: " + first.getTextContent());
		}
		SoapObject result = new SoapObject(first.getNamespaceURI(), first.getLocalName());
		for (Element child = firstElement(first.getFirstChild()); child != null; child = firstElement(
				child.getNextSibling())) {
			// Every child becomes its text content in this stub, even one with elements of its
			// own, whereas ksoap2 reads such a child as a nested SoapObject and a plain text one
			// as a SoapPrimitive.
			result.addProperty(child.getLocalName(), child.getTextContent());
		}
		return result;
	}

	private static Element firstElement(Node node) {
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}
}
