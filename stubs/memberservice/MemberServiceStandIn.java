/*
 * Stand-in for the provider's member service (a sign-in service, not rebuilt) and for the video
 * feed that lesson videos are looked up in: a small HTTP server on this machine, enough for the
 * app's code to run.
 */
package memberservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Answers GetMember, GetMembersCount and GeneratSSOKey for the members it is given (email to
 * password) at /MobileService.asmx, and a feed of stream urls for a video id at /feeds/api/videos/.
 */
public class MemberServiceStandIn {

	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	private final Map<String, String> members;
	private final HttpServer server;

	/** Starts on a free port of this machine. */
	public MemberServiceStandIn(Map<String, String> members) throws IOException {
		this.members = members;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/MobileService.asmx", this::soap);
		server.createContext("/feeds/api/videos/", this::feed);
		server.start();
	}

	public String serviceUrl() {
		return base() + "/MobileService.asmx?WSDL";
	}

	public String feedUrl() {
		return base() + "/feeds/api/videos/";
	}

	/** The key GeneratSSOKey gives for an email. */
	public static String ssoKey(String email) {
		return UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
	}

	public void stop() {
		server.stop(0);
	}

	private String base() {
		InetSocketAddress address = server.getAddress();
		return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
	}

	private void soap(HttpExchange exchange) throws IOException {
		Element call;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Node body = factory.newDocumentBuilder().parse(exchange.getRequestBody())
					.getElementsByTagNameNS(ENV, "Body").item(0);
			call = firstElement(body.getFirstChild());
		} catch (Exception e) {
			send(exchange, 400, "text/plain", "not a SOAP request");
			return;
		}
		Map<String, String> args = new HashMap<String, String>();
		for (Element arg = firstElement(call.getFirstChild()); arg != null; arg = firstElement(
				arg.getNextSibling())) {
			args.put(arg.getLocalName(), arg.getTextContent());
		}
		String method = call.getLocalName();
		String result;
		if (method.equals("GetMember")) {
			String email = args.get("email");
			boolean known = members.containsKey(email) && members.get(email).equals(args.get("password"));
			result = known ? escape("<member><email>" + email + "</email></member>") : "";
		} else if (method.equals("GetMembersCount")) {
			result = String.valueOf(members.size());
		} else if (method.equals("GeneratSSOKey")) {
			result = ssoKey(String.valueOf(args.get("email")));
		} else {
			send(exchange, 500, "text/xml; charset=utf-8", "<soap:Envelope xmlns:soap=\"" + ENV
					+ "\"><soap:Body><soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
					+ "Unknown method " + escape(method) + "</faultstring></soap:Fault></soap:Body></soap:Envelope>");
			return;
		}
		send(exchange, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body><" + method + "Response xmlns=\""
				+ escape(call.getNamespaceURI()) + "\"><" + method + "Result>" + result + "</" + method
				+ "Result></" + method + "Response></soap:Body></soap:Envelope>");
	}

	/** A feed entry whose media:content elements give the video's stream in several formats. */
	private void feed(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String id = escape(path.substring(path.lastIndexOf('/') + 1));
		StringBuilder entry = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<entry xmlns=\"http://www.w3.org/2005/Atom\" xmlns:media=\"http://search.yahoo.com/mrss/\""
				+ " xmlns:yt=\"http://gdata.youtube.com/schemas/2007\"><media:group>");
		for (String format : new String[] { "5", "1", "6" }) {
			entry.append("<media:content url=\"rtsp://").append(server.getAddress().getAddress().getHostAddress())
					.append("/video/").append(id).append('/').append(format).append(".3gp\" yt:format=\"")
					.append(format).append("\"/>");
		}
		send(exchange, 200, "application/atom+xml", entry.append("</media:group></entry>").toString());
	}

	private static Element firstElement(Node node) {
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}

	private static void send(HttpExchange exchange, int status, String type, String text)
			throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
