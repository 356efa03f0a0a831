// Stand-in for the outside library ksoap2 (org.ksoap2.serialization.SoapSerializationEnvelope),
// written for this project. Writes a SOAP 1.1 request for the output SoapObject and reads the
// result text out of the response.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    /**
     * dotNet is never read here, though ksoap2 changes how it writes property elements by this
     * flag.
     */
    public boolean dotNet;
    /**
     * The version is stored but never read, so every request is SOAP 1.1, unlike ksoap2, which
     * picks the envelope namespace by version.
     */
    private final int version;
    private SoapObject bodyOut;
    private Element bodyIn;

    public SoapSerializationEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /** Returns the text of the first child element of the response element, or null if none. */
    public Object getResponse() {
        if (bodyIn == null) {
            return null;
        }
        // ksoap2 gives a parsed object such as a SoapPrimitive here, while this stub gives the
        // element's text as a String.
        Element result = firstChildElement(bodyIn);
        return result == null ? null : result.getTextContent();
    }

    /** Builds the SOAP 1.1 request document for the output SoapObject. */
    public String buildRequest() {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
                .append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"")
                .append(" xmlns:soap=\"").append(SOAP_NS).append("\"><soap:Body>");
        if (bodyOut != null) {
            sb.append('<').append(bodyOut.name).append(" xmlns=\"").append(escape(bodyOut.namespace)).append("\">");
            for (PropertyInfo p : bodyOut.properties) {
                if (p.getValue() == null) {
                    sb.append('<').append(p.getName()).append(" xsi:nil=\"true\"/>");
                } else {
                    sb.append('<').append(p.getName()).append('>')
                            .append(escape(String.valueOf(p.getValue())))
                            .append("</").append(p.getName()).append('>');
                }
            }
            sb.append("</").append(bodyOut.name).append('>');
        }
        return sb.append("</soap:Body></soap:Envelope>").toString();
    }

    /** Parses a SOAP response; throws IOException with the faultstring on a soap:Fault. */
    public void parseResponse(InputStream in) throws IOException {
        bodyIn = null;
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            doc = factory.newDocumentBuilder().parse(in);
        } catch (Exception e) {
            throw new IOException("Invalid SOAP response: " + e.getMessage(), e);
        }
        Element body = null;
        for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "Body".equals(localName(n))) {
                body = (Element) n;
            }
        }
        if (body == null) {
            throw new IOException("SOAP response has no Body");
        }
        Element first = firstChildElement(body);
        // ksoap2 throws a fault as a SoapFault from getResponse, while this stub throws a plain
        // IOException here during parsing.
        if (first != null && "Fault".equals(localName(first))) {
            String fault = "SOAP fault";
            for (Node n = first.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && "faultstring".equals(localName(n))) {
                    fault = n.getTextContent();
                }
            }
            throw new IOException(fault);
        }
        bodyIn = first;
    }

    private static Element firstChildElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String localName(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
