// Stand-in for the company's server, written for this project (the real server is not available
// here). It serves the REST API the app calls through Retrofit and the SOAP service
// FarsService.asmx, computing every answer from the data file (stubs/company-data.json) and from
// what it receives. State (what was received, which device each user logged in with) is kept in
// memory only.
package companyserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

public class CompanyServer {
    static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String TEMPURI = "http://tempuri.org/";
    static final Map<String, String[]> OPERATIONS = new LinkedHashMap<>();
    static {
        OPERATIONS.put("InsertTimeVacation", new String[]{"IDNazer", "date", "starttime", "finishtime"});
        OPERATIONS.put("InsertDailyVacation", new String[]{"IDNazer", "startdate", "finishdate", "date", "type"});
        OPERATIONS.put("InsertMission", new String[]{"IDNazer", "date", "starttime", "finishtime", "dateMamooriat", "MozooMamooriat", "typeOfReq"});
        OPERATIONS.put("SentDailyReport", new String[]{"IDNazer", "date", "starttime", "finishtime", "directionX", "directionY", "time", "code", "swithItem"});
        OPERATIONS.put("CorrectFinishtime", new String[]{"IDNazer", "date", "starttime", "finishtime", "code", "swithItem"});
    }

    /** Accepted SOAP records: operation name -> parameter maps, in arrival order. */
    public final Map<String, List<Map<String, String>>> soap = new ConcurrentHashMap<>();
    /** Accepted send-form entries, as received. */
    public final List<JsonObject> forms = Collections.synchronizedList(new ArrayList<>());
    /** Received pictures: uniqueID -> base64 pictures. */
    public final Map<String, List<String>> pictures = new ConcurrentHashMap<>();
    /** Device each user first logged in with: userName -> deviceId. */
    public final Map<String, String> devices = new ConcurrentHashMap<>();

    private final JsonObject data;
    private final HttpServer server;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private CompanyServer(int port, String dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(Paths.get(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static CompanyServer start(int port, String dataFile) throws IOException {
        return new CompanyServer(port, dataFile);
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String file = args.length > 1 ? args[1] : "stubs/company-data.json";
        CompanyServer s = start(port, file);
        System.out.println("Company server stand-in listening on http://127.0.0.1:" + s.port() + "/ (data " + file + ")");
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.equalsIgnoreCase("/FarsService.asmx")) {
                if (!method.equals("POST")) { send(ex, 405, "text/plain", "POST only"); return; }
                soapCall(ex);
            } else if (path.equals("/api/user/login") && method.equals("POST")) {
                json(ex, 200, login(JsonParser.parseString(body(ex)).getAsJsonObject()));
            } else if (path.equals("/api/forms/company-activities") && method.equals("GET")) {
                json(ex, 200, activities(Integer.parseInt(q.get("compId")), Double.parseDouble(q.get("date"))));
            } else if (path.equals("/api/forms/activity-forms") && method.equals("GET")) {
                json(ex, 200, activityForms(Long.parseLong(q.get("actId")), Double.parseDouble(q.get("date"))));
            } else if (path.equals("/api/forms/send-form") && method.equals("POST")) {
                json(ex, 200, sendForms(JsonParser.parseString(body(ex)).getAsJsonArray()));
            } else if (path.equals("/api/forms/send-activity-pic") && method.equals("POST")) {
                json(ex, 200, sendPics(JsonParser.parseString(body(ex)).getAsJsonArray()));
            } else if (path.equals("/api/user/getinstructionspathbycompid") && method.equals("GET")) {
                json(ex, 200, instructions(Integer.parseInt(q.get("CompId"))));
            } else if (path.startsWith("/docs/") && method.equals("GET")) {
                String name = docName(path);
                if (name == null) send(ex, 404, "text/plain", "no such document");
                else send(ex, 200, "application/pdf", pdf(name));
            } else {
                send(ex, 404, "text/plain", "not found: " + method + " " + path);
            }
        } catch (NullPointerException | IllegalStateException | com.google.gson.JsonParseException | NumberFormatException e) {
            send(ex, 400, "text/plain", "bad request: " + e);
        } catch (Exception e) {
            send(ex, 500, "text/plain", "server error: " + e);
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- data look-ups

    private JsonObject user(String userName) {
        for (JsonElement u : data.getAsJsonArray("users"))
            if (u.getAsJsonObject().get("userName").getAsString().equals(userName)) return u.getAsJsonObject();
        return null;
    }

    private JsonObject userById(long id) {
        for (JsonElement u : data.getAsJsonArray("users"))
            if (u.getAsJsonObject().get("id").getAsLong() == id) return u.getAsJsonObject();
        return null;
    }

    private JsonObject company(int id) {
        for (JsonElement c : data.getAsJsonArray("companies"))
            if (c.getAsJsonObject().get("id").getAsInt() == id) return c.getAsJsonObject();
        return null;
    }

    private JsonObject activity(long actId) {
        for (JsonElement c : data.getAsJsonArray("companies"))
            for (JsonElement a : c.getAsJsonObject().getAsJsonArray("activities"))
                if (a.getAsJsonObject().get("id").getAsLong() == actId) return a.getAsJsonObject();
        return null;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ---------------------------------------------------------------- REST

    private synchronized JsonObject login(JsonObject req) {
        String name = str(req, "userName"), pass = str(req, "password");
        String version = str(req, "appVersion"), device = str(req, "deviceId");
        JsonObject u = name == null ? null : user(name.trim());
        JsonObject out = new JsonObject();
        out.addProperty("userName", name);
        if (u == null || !u.get("password").getAsString().equals(pass)) {
            out.addProperty("loginStatus", 0);
            out.addProperty("message", "نام کاربری یا رمز عبور اشتباه است");
            return out;
        }
        String current = data.get("currentVersion").getAsString();
        if (!current.equals(version)) {
            out.addProperty("loginStatus", -1);
            out.addProperty("message", "لطفا اپلیکیشن خود را به نسخه " + current + " بروزرسانی کنید.");
            return out;
        }
        String known = devices.get(u.get("userName").getAsString());
        if (known != null && !known.equals(String.valueOf(device))) {
            out.addProperty("loginStatus", -3);
            out.addProperty("message", "این کاربر قبلا با دستگاه دیگری وارد شده است");
            return out;
        }
        if (known == null) devices.put(u.get("userName").getAsString(), String.valueOf(device));
        int compId = u.get("compId").getAsInt();
        JsonObject c = company(compId);
        out.addProperty("id", u.get("id").getAsInt());
        out.addProperty("compID", compId);
        out.addProperty("family", u.get("family").getAsString());
        out.addProperty("compName", c == null ? null : c.get("name").getAsString());
        out.addProperty("loginStatus", 1);
        out.addProperty("message", "خوش آمدید " + u.get("family").getAsString());
        return out;
    }

    private JsonArray activities(int compId, double date) {
        JsonArray out = new JsonArray();
        JsonObject c = company(compId);
        if (c == null) return out;
        for (JsonElement e : c.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("updateDate").getAsDouble() <= date) continue;
            JsonObject r = new JsonObject();
            r.addProperty("id", a.get("id").getAsLong());
            r.addProperty("name", a.get("name").getAsString());
            r.addProperty("isActive", a.get("isActive").getAsBoolean());
            r.addProperty("updateDate", a.get("updateDate").getAsLong());
            r.addProperty("compId", compId);
            out.add(r);
        }
        return out;
    }

    private JsonArray activityForms(long actId, double date) {
        JsonArray out = new JsonArray();
        JsonObject a = activity(actId);
        if (a == null) return out;
        for (JsonElement e : a.getAsJsonArray("forms")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("updateDate").getAsDouble() <= date) continue;
            JsonObject r = new JsonObject();
            for (String k : new String[]{"id", "title", "type", "isRequired", "order", "parentId", "updateDate"})
                r.add(k, f.has(k) ? f.get(k) : JsonNull.INSTANCE);
            r.addProperty("type", f.get("type").getAsString());
            r.addProperty("actId", actId);
            out.add(r);
        }
        return out;
    }

    private JsonObject sendForms(JsonArray list) {
        int accepted = 0;
        List<String> refused = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject f = e.getAsJsonObject();
            String uid = str(f, "uniqueID");
            String reason = null;
            JsonObject u = f.has("userId") && !f.get("userId").isJsonNull() ? userById(f.get("userId").getAsLong()) : null;
            JsonObject act = f.has("actId") && !f.get("actId").isJsonNull() ? activity(f.get("actId").getAsLong()) : null;
            if (u == null) reason = "کاربر نامعتبر";
            else if (act == null) reason = "فعالیت نامعتبر";
            else if (uid == null || uid.isEmpty()) reason = "شناسه یکتا ندارد";
            if (reason != null) { refused.add(uid + " (" + reason + ")"); continue; }
            synchronized (forms) {
                boolean dup = forms.stream().anyMatch(x -> uid.equals(str(x, "uniqueID")));
                if (!dup) forms.add(f);
            }
            accepted++;
        }
        JsonObject out = new JsonObject();
        String msg = list.size() + " فرم دریافت شد، " + accepted + " فرم ثبت شد";
        if (!refused.isEmpty()) msg += "؛ رد شده: " + String.join("، ", refused);
        out.addProperty("message", msg);
        out.addProperty("response", accepted);
        out.addProperty("statusCode", 200);
        out.addProperty("isSucceeded", refused.isEmpty());
        return out;
    }

    private JsonObject sendPics(JsonArray list) {
        int kept = 0;
        List<String> refused = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject p = e.getAsJsonObject();
            String uid = str(p, "uniqueID"), pic = str(p, "base64Pic");
            boolean ok = uid != null && !uid.isEmpty() && pic != null && !pic.isEmpty();
            if (ok) try { Base64.getMimeDecoder().decode(pic); } catch (IllegalArgumentException bad) { ok = false; }
            if (!ok) { refused.add(String.valueOf(uid)); continue; }
            pictures.computeIfAbsent(uid, k -> Collections.synchronizedList(new ArrayList<>())).add(pic);
            kept++;
        }
        JsonObject out = new JsonObject();
        String msg = kept + " تصویر دریافت شد";
        if (!refused.isEmpty()) msg += "؛ رد شده: " + String.join("، ", refused);
        out.addProperty("message", msg);
        out.addProperty("response", kept);
        out.addProperty("statusCode", 200);
        out.addProperty("isSucceeded", refused.isEmpty());
        return out;
    }

    /** Top-level rows have parentID null; files get path http://127.0.0.1:PORT/docs/FILE, folders null. */
    private JsonArray instructions(int compId) {
        JsonArray out = new JsonArray();
        JsonObject c = company(compId);
        if (c == null || !c.has("instructions")) return out;
        for (JsonElement e : c.getAsJsonArray("instructions")) {
            JsonObject i = e.getAsJsonObject();
            String file = str(i, "file");
            JsonObject r = new JsonObject();
            r.addProperty("id", str(i, "id"));
            r.addProperty("parentID", str(i, "parentID"));
            r.addProperty("name", str(i, "name"));
            r.addProperty("path", file == null ? null : "http://127.0.0.1:" + port() + "/docs/" + file);
            r.addProperty("compId", compId);
            out.add(r);
        }
        return out;
    }

    /** The instruction file a /docs/ path names (any segment may be the file or the row's name), else null. */
    private String docName(String path) {
        for (String seg : path.substring(6).split("/"))
            for (JsonElement c : data.getAsJsonArray("companies"))
                if (c.getAsJsonObject().has("instructions"))
                    for (JsonElement e : c.getAsJsonObject().getAsJsonArray("instructions")) {
                        JsonObject i = e.getAsJsonObject();
                        String file = str(i, "file");
                        if (file != null && (seg.equals(file) || seg.equals(str(i, "name")))) return file;
                    }
        return null;
    }

    private static String pdf(String title) {
        String text = "(" + title.replaceAll("[()\\\\]", "") + ") Tj";
        String stream = "BT /F1 12 Tf 72 720 Td " + text + " ET";
        return "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 612 792]/Contents 4 0 R"
                + "/Resources<</Font<</F1<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>>>>>>>endobj\n"
                + "4 0 obj<</Length " + stream.length() + ">>stream\n" + stream + "\nendstream endobj\n"
                + "trailer<</Root 1 0 R>>\n%%EOF\n";
    }

    // ---------------------------------------------------------------- SOAP

    private void soapCall(HttpExchange ex) throws IOException {
        String op;
        Map<String, String> params = new LinkedHashMap<>();
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(bytes(ex)));
            Element body = (Element) doc.getElementsByTagNameNS(SOAP_NS, "Body").item(0);
            Element opEl = firstChild(body);
            op = opEl.getLocalName();
            for (Element p = firstChild(opEl); p != null; p = next(p)) params.put(p.getLocalName(), p.getTextContent().trim());
        } catch (Exception e) {
            fault(ex, "soap:Client", "Malformed SOAP request: " + e.getMessage());
            return;
        }
        String[] names = OPERATIONS.get(op);
        if (names == null) { fault(ex, "soap:Client", "Unknown operation: " + op); return; }
        String result = check(op, names, params);
        if (result == null) {
            Map<String, String> rec = new LinkedHashMap<>();
            for (String n : names) rec.put(n, params.get(n));
            soap.computeIfAbsent(op, k -> Collections.synchronizedList(new ArrayList<>())).add(rec);
            result = "OK";
        }
        send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + SOAP_NS + "\"><soap:Body><" + op + "Response xmlns=\"" + TEMPURI + "\"><"
                + op + "Result>" + esc(result) + "</" + op + "Result></" + op + "Response></soap:Body></soap:Envelope>");
    }

    /** Null if the record is acceptable, else the reason it is refused. */
    private String check(String op, String[] names, Map<String, String> p) {
        for (String n : names) if (p.get(n) == null || p.get(n).isEmpty()) return "Missing parameter " + n;
        long id;
        try { id = Long.parseLong(p.get("IDNazer")); } catch (NumberFormatException e) { return "IDNazer is not a number"; }
        if (userById(id) == null) return "Unknown user " + id;
        for (String n : names)
            if (n.toLowerCase().contains("date") && !p.get(n).matches("\\d{4}/\\d{2}/\\d{2}"))
                return "Bad date in " + n + " (yyyy/MM/dd expected): " + p.get(n);
        if (op.equals("InsertDailyVacation")) {
            if (p.get("startdate").compareTo(p.get("finishdate")) > 0) return "startdate is after finishdate";
            return null;
        }
        for (String n : names)
            if ((n.equals("starttime") || n.equals("finishtime") || n.equals("time")) && seconds(p.get(n)) < 0)
                return "Bad time in " + n + ": " + p.get(n);
        if (seconds(p.get("starttime")) > seconds(p.get("finishtime"))) return "starttime is after finishtime";
        if (op.equals("InsertMission") && !p.get("typeOfReq").matches("[36]")) return "typeOfReq must be 3 or 6";
        return null;
    }

    /** Seconds since midnight for H:m or H:m:s, or -1. */
    static int seconds(String t) {
        if (t == null || !t.matches("\\d{1,2}:\\d{1,2}(:\\d{1,2})?")) return -1;
        String[] s = t.split(":");
        int h = Integer.parseInt(s[0]), m = Integer.parseInt(s[1]), sec = s.length > 2 ? Integer.parseInt(s[2]) : 0;
        return h > 23 || m > 59 || sec > 59 ? -1 : h * 3600 + m * 60 + sec;
    }

    private void fault(HttpExchange ex, String code, String text) throws IOException {
        send(ex, 500, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + SOAP_NS + "\"><soap:Body><soap:Fault><faultcode>" + code
                + "</faultcode><faultstring>" + esc(text) + "</faultstring></soap:Fault></soap:Body></soap:Envelope>");
    }

    private static Element firstChild(Node n) {
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) return (Element) c;
        return null;
    }

    private static Element next(Node n) {
        for (Node c = n.getNextSibling(); c != null; c = c.getNextSibling()) if (c instanceof Element) return (Element) c;
        return null;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- HTTP helpers

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static byte[] bytes(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) { return in.readAllBytes(); }
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(bytes(ex), StandardCharsets.UTF_8);
    }

    private void json(HttpExchange ex, int code, JsonElement e) throws IOException {
        send(ex, code, "application/json; charset=utf-8", gson.toJson(e));
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(b); }
    }
}
