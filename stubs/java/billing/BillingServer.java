// Stand-in for the billing service that io.dorvenor.iab.API checks purchases with, written for this
// project (the real service is not reachable here and is not rebuilt). On loopback it answers
// every request as unpaid (HTTP 200, {"purchaseState":"invalid"}) unless a test's own call to
// answer(status, body) makes it answer otherwise. A request without an "Authorization: bearer ..."
// header is refused with 401. It keeps the last request's Authorization header, path and body.
package billing;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class BillingServer {
    static final String UNPAID = "{\"purchaseState\":\"invalid\"}";

    /** The last request's Authorization header, path (with query) and body. */
    public volatile String authorization, path, body;

    private volatile int status = 200;
    private volatile String answer = UNPAID;
    private final HttpServer server;

    private BillingServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BillingServer start() throws IOException {
        return new BillingServer();
    }

    /** The stand-in's address for a path, e.g. url("/v1/billing/check/purchase"). */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Makes the stand-in answer every later request with this status and body. */
    public void answer(int status, String body) {
        this.status = status;
        this.answer = body;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        path = ex.getRequestURI().toString();
        authorization = ex.getRequestHeaders().getFirst("Authorization");
        boolean bearer = authorization != null && authorization.startsWith("bearer ");
        byte[] b = (bearer ? answer : "{\"error\":\"no bearer token\"}").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(bearer ? status : 401, b.length == 0 ? -1 : b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }
}
