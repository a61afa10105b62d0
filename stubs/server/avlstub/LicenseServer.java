// Stand-in for the licence service the app checks at start and on the licence registration screen
// (a .NET-style SOAP 1.1 web service at /LicenseApp/WebService1.asmx). The real service can't be had.
// This stand-in ALWAYS refuses: every known operation answers false, whatever the key, IMEI or IP.
// It never grants a licence. Unknown operations and unreadable requests get a SOAP Fault (HTTP 500).
package avlstub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves SOAP 1.1 calls on the loopback interface at PATH, where port 0 lets the OS pick a port
 * that port() then reports, so start() must run before port(). Each request is checked in order. A
 * non-POST request gets 405. A body that does not parse as a soap:Envelope whose soap:Body holds
 * an element gets a soap:Client fault, and so does an operation outside SERVICE_NS or OPERATIONS.
 * A non-empty SOAPAction, with its quotes stripped, that differs from SERVICE_NS plus the
 * operation name is also a fault. Faults go out as HTTP 500, and a request that passes every check
 * gets HTTP 200 with a Result of false.
 */
public class LicenseServer {

    public static final String PATH = "/LicenseApp/WebService1.asmx";
    public static final String SERVICE_NS = "http://tempuri.org/";
    static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String[] OPERATIONS = {
        "androidLicenseLoadingCheck_UpdateOne",
        "androidLicenseCheck_UpdateOne",
    };

    private final int requestedPort;
    private HttpServer server;

    /** port 0 picks a free port; dataFile is not used (same shape as AvlServer's constructor). */
    public LicenseServer(int port, String dataFile) {
        this.requestedPort = port;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                ex.getResponseHeaders().set("Allow", "POST");
                send(ex, 405, "text/plain; charset=utf-8", "Only SOAP 1.1 POST requests are served here.\n");
                return;
            }
            Element op = operationElement(readAll(ex.getRequestBody()));
            if (op == null) {
                sendFault(ex, "soap:Client", "Server was unable to read request.");
                return;
            }
            String name = op.getLocalName();
            if (!SERVICE_NS.equals(op.getNamespaceURI()) || !isKnown(name)) {
                sendFault(ex, "soap:Client", "Unknown operation {" + op.getNamespaceURI() + "}" + name + ".");
                return;
            }
            String action = ex.getRequestHeaders().getFirst("SOAPAction");
            if (action != null) {
                action = action.trim();
                if (action.length() >= 2 && action.startsWith("\"") && action.endsWith("\"")) {
                    action = action.substring(1, action.length() - 1);
                }
                if (action.length() > 0 && !action.equals(SERVICE_NS + name)) {
                    sendFault(ex, "soap:Client", "SOAPAction '" + action + "' does not match the operation " + name + " in the body.");
                    return;
                }
            }
            // The answer is always a refusal.
            send(ex, 200, "text/xml; charset=utf-8", envelope(
                    "<" + name + "Response xmlns=\"" + SERVICE_NS + "\">"
                    + "<" + name + "Result>false</" + name + "Result>"
                    + "</" + name + "Response>"));
        } finally {
            ex.close();
        }
    }

    private static boolean isKnown(String name) {
        for (String op : OPERATIONS) {
            if (op.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** The first element inside soap:Body, or null when the request is not a readable SOAP 1.1 envelope. */
    private static Element operationElement(byte[] body) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder b = f.newDocumentBuilder();
            b.setErrorHandler(new DefaultHandler()); // throws on fatal errors instead of printing them
            Document doc = b.parse(new ByteArrayInputStream(body));
            Element env = doc.getDocumentElement();
            if (!SOAP_NS.equals(env.getNamespaceURI()) || !"Envelope".equals(env.getLocalName())) {
                return null;
            }
            for (Element e = firstChild(env); e != null; e = nextSibling(e)) {
                if (SOAP_NS.equals(e.getNamespaceURI()) && "Body".equals(e.getLocalName())) {
                    return firstChild(e);
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    private static Element firstChild(Element parent) {
        Node n = parent.getFirstChild();
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static Element nextSibling(Element e) {
        Node n = e.getNextSibling();
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static String envelope(String bodyContent) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<soap:Envelope xmlns:soap=\"" + SOAP_NS + "\""
            + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
            + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
            + "<soap:Body>" + bodyContent + "</soap:Body></soap:Envelope>";
    }

    private static void sendFault(HttpExchange ex, String code, String text) throws IOException {
        send(ex, 500, "text/xml; charset=utf-8", envelope(
                "<soap:Fault><faultcode>" + code + "</faultcode>"
                + "<faultstring>" + escape(text) + "</faultstring><detail /></soap:Fault>"));
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Usage: LicenseServer port [dataFile]. Runs until killed. */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: LicenseServer port [dataFile]");
            System.exit(2);
        }
        LicenseServer s = new LicenseServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : null);
        s.start();
        System.out.println("LicenseServer (always refuses) listening on http://127.0.0.1:" + s.port() + PATH);
    }
}
