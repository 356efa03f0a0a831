// Stand-in for the outside library ksoap2 (org.ksoap2.transport.HttpTransportSE), written for this project.
// POSTs the envelope's SOAP 1.1 request with HttpURLConnection and hands the reply back to the envelope.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Uses ten-second connect and read timeouts; a 500 reply's error body goes to the envelope first
 * so a SOAP fault can surface, and any other non-2xx code, or a 500 whose body parses without
 * throwing, ends in IOException.
 */
public class HttpTransportSE {
    private static final int TIMEOUT_MS = 10000;
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        byte[] body = envelope.buildRequest().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                InputStream err = conn.getErrorStream();
                if (err == null) {
                    throw new IOException("HTTP 500");
                }
                try (InputStream in = err) {
                    envelope.parseResponse(in); // throws with the faultstring on a soap:Fault
                }
                throw new IOException("HTTP 500");
            }
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = conn.getInputStream()) {
                envelope.parseResponse(in);
            }
        } finally {
            conn.disconnect();
        }
    }
}
