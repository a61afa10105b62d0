// Stand-in for the ksoap2 library, written for this project (no registry here serves ksoap2).
// Writes a SOAP 1.1 request from a SoapObject and reads the reply's result as a SoapPrimitive.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SoapSerializationEnvelope {

    /** .NET style: the parameters are written in the method's namespace. */
    public boolean dotNet;

    private SoapObject bodyOut;
    private SoapPrimitive response;

    public SoapSerializationEnvelope(int version) {
        if (version != SoapEnvelope.VER11) {
            throw new IllegalArgumentException("only SOAP 1.1 (SoapEnvelope.VER11) is supported");
        }
    }

    public void setOutputSoapObject(SoapObject request) {
        this.bodyOut = request;
    }

    /** The result of the last call, or null when there was none (or the method returns nothing). */
    public Object getResponse() {
        return response;
    }

    /** The request document for the object given to setOutputSoapObject. */
    public String writeRequest() {
        if (bodyOut == null) {
            throw new IllegalStateException("no output SoapObject set");
        }
        String ns = bodyOut.getNamespace();
        boolean hasNs = ns != null && ns.length() > 0;
        // .NET style puts the method's namespace as the default one, so the parameters share it;
        // otherwise the method element is prefixed and the parameters are unqualified.
        String method = (hasNs && !dotNet) ? "n0:" + bodyOut.getName() : bodyOut.getName();

        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<soap:Envelope xmlns:xsi=\"").append(SoapEnvelope.XSI)
          .append("\" xmlns:xsd=\"").append(SoapEnvelope.XSD)
          .append("\" xmlns:soap=\"").append(SoapEnvelope.ENV).append("\">");
        sb.append("<soap:Body>");
        sb.append('<').append(method);
        if (hasNs) {
            sb.append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(ns)).append('"');
        }
        sb.append('>');
        for (PropertyInfo p : bodyOut.getProperties()) {
            Object value = p.getValue();
            sb.append('<').append(p.getName());
            if (value == null) {
                sb.append(" xsi:nil=\"true\" />");
            } else {
                sb.append('>').append(escape(String.valueOf(value)))
                  .append("</").append(p.getName()).append('>');
            }
        }
        sb.append("</").append(method).append('>');
        sb.append("</soap:Body></soap:Envelope>");
        return sb.toString();
    }

    /**
     * Reads a reply: the first element in soap:Body is the ...Response element, and its first
     * child element is the result, kept as a SoapPrimitive. A soap:Fault is thrown as SoapFault.
     * Only simple (text) results are understood.
     */
    public void parseResponse(InputStream in) throws IOException, XmlPullParserException {
        response = null;
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser p = factory.newPullParser();
        p.setInput(in, null);

        p.nextTag();
        p.require(XmlPullParser.START_TAG, SoapEnvelope.ENV, "Envelope");
        p.nextTag();
        if ("Header".equals(p.getName()) && SoapEnvelope.ENV.equals(p.getNamespace())) {
            skipElement(p);
            p.nextTag();
        }
        p.require(XmlPullParser.START_TAG, SoapEnvelope.ENV, "Body");
        if (p.nextTag() != XmlPullParser.START_TAG) {
            return; // empty body
        }
        if ("Fault".equals(p.getName()) && SoapEnvelope.ENV.equals(p.getNamespace())) {
            throw readFault(p);
        }
        // p is on the ...Response element; its first child element is the ...Result.
        if (p.nextTag() == XmlPullParser.START_TAG) {
            response = new SoapPrimitive(p.nextText());
        }
    }

    private static SoapFault readFault(XmlPullParser p) throws IOException, XmlPullParserException {
        String code = null;
        String text = null;
        while (p.nextTag() == XmlPullParser.START_TAG) {
            if ("faultcode".equals(p.getName())) {
                code = p.nextText();
            } else if ("faultstring".equals(p.getName())) {
                text = p.nextText();
            } else {
                skipElement(p);
            }
        }
        return new SoapFault(code, text);
    }

    /** Skips the element the parser is on, leaving it on that element's end tag. */
    private static void skipElement(XmlPullParser p) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = p.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document");
            }
        }
    }

    static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\r': sb.append("&#13;"); break;
                default:
                    // characters XML 1.0 cannot carry are dropped
                    if (c >= 0x20 || c == '\t' || c == '\n') {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }
}
