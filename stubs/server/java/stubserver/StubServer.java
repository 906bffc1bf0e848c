/*
 * Stand-in backend for the app: the real server can't be had, so tests (and a manual run) talk to
 * this small in-memory server. It keeps its data in memory, seeded from /stubserver/seed.json, and
 * computes each answer from that data and the request. Answers use the app's envelope
 * {"result":bool,"message":String,"data":...}; an app-level error is HTTP 200 with result false.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Core: HTTP server, routing by verb + path, query/form/multipart parsing, envelope helpers and
 * token → user. A new instance loads fresh seed data, so tests reset by making a new server.
 */
public class StubServer {
    static final ObjectMapper JSON = new ObjectMapper();
    static final int PAGE_SIZE = 10;

    interface Handler {
        ObjectNode handle(Req r) throws Exception;
    }

    /** One request: query, form and multipart text fields all land in p; file parts in files. */
    static class Req {
        String tail;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        String s(String k) {
            return p.get(k);
        }

        String s(String k, String def) {
            String v = p.get(k);
            return v == null ? def : v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(p.get(k).trim());
            } catch (Exception e) {
                return def;
            }
        }

        Double d(String k) {
            try {
                return Double.valueOf(p.get(k).trim());
            } catch (Exception e) {
                return null;
            }
        }
    }

    final ObjectNode db;
    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final NewsApi news;
    final OrderApi orders;
    private HttpServer mHttp;

    public StubServer() {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
            db = (ObjectNode) JSON.readTree(in);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not readable", e);
        }
        news = new NewsApi(this);
        new UserApi(this);
        new MerchantApi(this);
        orders = new OrderApi(this);
    }

    public void start(int port) throws IOException {
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mHttp.createContext("/", this::serve);
        mHttp.start();
    }

    public void stop() {
        mHttp.stop(0);
    }

    /** The SMS code last issued for this phone (null if none); never sent over HTTP. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Marks a court order paid, as a confirmed WeChat payment would. */
    public synchronized void markPaid(String orderNo) {
        orders.pay(orderNo);
    }

    /** Adds a row (in seed.json's shape) to a table, as the back office would. */
    public synchronized void add(String table, String json) throws IOException {
        table(table).add(JSON.readTree(json));
    }

    /** Publishes an article now, as the newsroom would (into topic topicId when > 0); returns its id. */
    public synchronized int publish(String title, int typeId, int topicId) {
        return news.publish(title, typeId, topicId);
    }

    public static void main(String[] args) throws IOException {
        new StubServer().start(18872);
        System.out.println("stub server on http://127.0.0.1:18872");
    }

    void route(String verbPath, Handler h) {
        routes.put(verbPath, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        try {
            Req r = new Req();
            String path = ex.getRequestURI().getPath();
            Handler h = routes.get(ex.getRequestMethod() + " " + path);
            int slash = path.lastIndexOf('/');
            if (h == null && slash > 0) {
                h = routes.get(ex.getRequestMethod() + " " + path.substring(0, slash) + "/*");
                r.tail = path.substring(slash + 1);
            }
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), r.p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), r);
            } else if (body.length > 0) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), r.p);
            }
            if (h == null) {
                status = 404;
                out = ("no route " + ex.getRequestMethod() + " " + path).getBytes(StandardCharsets.UTF_8);
            } else {
                ObjectNode answer;
                synchronized (this) {
                    answer = h.handle(r);
                }
                out = JSON.writeValueAsBytes(answer);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            }
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        // no keep-alive, so a client never reuses a connection to a server a test has stopped
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Splits on the boundary; parts with a filename go to files, the rest are UTF-8 text fields. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary.replace("\"", "")))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            String name = headerParam(head, "name");
            if (name == null) continue;
            String fileName = headerParam(head, "filename");
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                r.files.put(name, bytes);
                r.p.put(name, new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                r.p.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerParam(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    // ---- envelope ----

    /** WeChat pay parameters for an order: there is no WeChat merchant account here to sign them. */
    static ObjectNode wxPayParams(ObjectNode order) {
        ObjectNode d = JSON.createObjectNode();
        d.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
        d.put("appid", "stub-appid");
        d.put("partnerid", "stub-partner");
        d.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        d.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        d.put("package", "Sign=WXPay");
        d.put("sign", "stub-sign");
        d.put("order_no", order.path("order_no").asText());
        return d;
    }

    static ObjectNode ok(JsonNode data) {
        return ok(data, "");
    }

    static ObjectNode ok(JsonNode data, String message) {
        ObjectNode o = JSON.createObjectNode();
        o.put("result", true);
        o.put("message", message);
        if (data != null) o.set("data", data);
        return o;
    }

    static ObjectNode fail(String message) {
        ObjectNode o = JSON.createObjectNode();
        o.put("result", false);
        o.put("message", message);
        return o;
    }

    // ---- data helpers ----

    ArrayNode table(String name) {
        return (ArrayNode) db.get(name);
    }

    List<ObjectNode> rows(String name) {
        List<ObjectNode> l = new ArrayList<>();
        for (JsonNode n : table(name)) l.add((ObjectNode) n);
        return l;
    }

    /** First row whose key has this value (compared as text), or null. */
    ObjectNode find(String table, String key, String value) {
        if (value == null) return null;
        for (JsonNode n : table(table)) {
            if (n.path(key).asText().equals(value)) return (ObjectNode) n;
        }
        return null;
    }

    int nextId(String table) {
        int max = 0;
        for (JsonNode n : table(table)) max = Math.max(max, n.path("id").asInt());
        return max + 1;
    }

    /** The user the request's token belongs to, or null. */
    ObjectNode user(Req r) {
        Integer id = r.s("token") == null ? null : tokens.get(r.s("token"));
        return id == null ? null : find("users", "id", String.valueOf(id));
    }

    static ObjectNode pick(JsonNode src, String... keys) {
        ObjectNode o = JSON.createObjectNode();
        for (String k : keys) {
            if (src.hasNonNull(k)) o.set(k, src.get(k).deepCopy());
        }
        return o;
    }

    /** 1-based page of PAGE_SIZE. */
    static <T> List<T> page(List<T> l, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        return from >= l.size() ? new ArrayList<T>() : l.subList(from, Math.min(l.size(), from + PAGE_SIZE));
    }

    static ArrayNode array(List<? extends JsonNode> l) {
        ArrayNode a = JSON.createArrayNode();
        a.addAll(l);
        return a;
    }

    /** Great-circle distance in km, or 0 when the request carried no position. */
    static double km(Double lat, Double lng, JsonNode place) {
        if (lat == null || lng == null) return 0;
        double la = Math.toRadians(place.path("lat").asDouble()), lo = Math.toRadians(place.path("lng").asDouble());
        double dLa = la - Math.toRadians(lat), dLo = lo - Math.toRadians(lng);
        double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLo / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    static String km(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    static long millis(String dateTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(dateTime).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
