/*
 * Stand-in for the app's own HTTP API server (the http://<host>:9100/<prefix>/<module>/<action>
 * URLs of the code) and for the Aliyun OSS store the app uploads to.
 * It is not that server: a small replacement on the JDK's com.sun.net.httpserver that keeps its data
 * in memory and does the work from each request. Seed data (topics, home sections, start-up banner,
 * texts) is read from backend/seed.json on the class path.
 *
 * Run alone: java -cp <class path> backend.Server [port]. In the same JVM: Server.startLocal() takes
 * a free port and sets the system property xtomatoes.api, which the app's MyOkHttpClient reads.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class Server {
    /** The system property that points the app's API (and OSS) requests at this server. */
    public static final String SETTING = "xtomatoes.api";

    public final Store store;
    public final String base;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A refusal with one of the app's codes. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A reply that is not the JSON envelope: an HTML page. */
    static class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** One part of a multipart body. */
    static class Part {
        String name, filename;
        byte[] bytes;
    }

    /** A request: the JSON body (query and text parts merged in), raw text, files, caller. */
    class Req {
        final JSONObject body = new JSONObject();
        final List<Part> files = new ArrayList<>();
        String text = "";
        String token = "";
        /** The app version of the caller (header Android-Version), "" when not sent. */
        String version = "";

        String s(String... keys) {
            for (String k : keys) {
                String v = body.getString(k);
                if (v != null && !v.trim().isEmpty() && !"null".equals(v)) return v.trim();
            }
            return "";
        }

        double d(String... keys) {
            try {
                return Double.parseDouble(s(keys));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        long l(String... keys) {
            return (long) d(keys);
        }

        int i(String key, int def) {
            String v = s(key);
            return v.isEmpty() ? def : (int) l(key);
        }

        boolean b(String key) {
            String v = s(key);
            return "true".equalsIgnoreCase(v) || "1".equals(v);
        }

        /** The caller, or null for a guest; a token that is not known counts as a guest here. */
        JSONObject viewer() {
            Long id = store.tokens.get(token);
            return id == null ? null : store.users.get(id);
        }

        /** The caller; 604 when the token is empty or unknown, 603 when a newer login replaced it. */
        JSONObject user() {
            JSONObject u = viewer();
            if (u != null) return u;
            if (store.replaced.contains(token)) throw new ApiError(603, "账号已在其他设备登录");
            throw new ApiError(604, "token过期");
        }

        long me() {
            return user().getLongValue("id");
        }
    }

    private Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        base = "http://localhost:" + http.getAddress().getPort();
        store = new Store(base);
        new Accounts(this);
        new Moments(this);
        new Notices(this);
        new Config(this);
        new Settings(this);
        new LiveRooms(this);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public static Server start(int port) throws IOException {
        return new Server(port);
    }

    /** Starts on a free port of this machine and points the app at it. */
    public static Server startLocal() throws IOException {
        Server s = new Server(0);
        System.setProperty(SETTING, s.base);
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 9100);
        System.out.println("backend stand-in at " + s.base + " (run the app with -D" + SETTING + "=" + s.base + ")");
    }

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] in = readAll(ex.getRequestBody());
        // the OSS client's puts come through this server as its proxy, whole URLs with paths from "//"
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").trim().replaceAll("/{2,}", "/");
        String method = ex.getRequestMethod();
        try {
            if ("PUT".equals(method)) {
                // an OSS PutObject (path /<bucket>/<object>, or /<object> on a named host)
                store.files.put(path, in);
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                ex.getResponseHeaders().add("ETag", "\"" + String.format("%032X", new java.math.BigInteger(1, md5.digest(in))) + "\"");
                ex.getResponseHeaders().add("x-oss-request-id", Long.toHexString(System.nanoTime()));
                send(ex, 200, "application/xml", new byte[0]);
                return;
            }
            byte[] file = store.files.get(path);
            // Only a GET serves a stored object. A HEAD for an existing object falls through to
            // the routes and gets the plain-text 404 below, unlike OSS, which answers 200 with the
            // object's metadata. A GET for an object never stored also gets that plain-text 404
            // here, where OSS sends an XML NoSuchKey error.
            if (file != null && "GET".equals(method)) {
                send(ex, 200, Store.contentType(path), file);
                return;
            }
            String[] seg = path.replaceAll("^/+|/+$", "").split("/", 2);
            Handler h = seg.length < 2 ? null : routes.get(seg[1].trim());
            if (h == null) {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = request(ex, in);
            Object data;
            int code = 200;
            String msg = "操作成功";
            synchronized (store) {
                try {
                    // an app older than the oldest version still served must update first (901)
                    if (!r.version.isEmpty() && !"imVersion/checkUpdate".equals(seg[1].trim())
                            && Config.compare(r.version, store.seed.getJSONObject("version").getString("minVersion")) < 0)
                        throw new ApiError(901, "版本过低，请更新");
                    data = h.handle(r);
                } catch (ApiError e) {
                    data = null;
                    code = e.code;
                    msg = e.getMessage();
                }
            }
            if (data instanceof Raw) {
                send(ex, 200, ((Raw) data).type, ((Raw) data).bytes);
                return;
            }
            JSONObject env = new JSONObject(true);
            env.put("code", code);
            env.put("msg", msg);
            env.put("message", msg);
            env.put("data", data);
            send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(env,
                    SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Req request(HttpExchange ex, byte[] in) throws IOException {
        Req r = new Req();
        String token = ex.getRequestHeaders().getFirst("X-Token");
        r.token = token == null ? "" : token.trim();
        String version = ex.getRequestHeaders().getFirst("Android-Version");
        r.version = version == null ? "" : version.trim();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String kv : query.split("&")) {
                String[] p = kv.split("=", 2);
                r.body.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
            }
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            for (Part p : multipart(in, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"))) {
                if (p.filename != null) r.files.add(p);
                else r.body.put(p.name, new String(p.bytes, StandardCharsets.UTF_8));
            }
            return r;
        }
        r.text = new String(in, StandardCharsets.UTF_8).trim();
        if (r.text.startsWith("{")) {
            try {
                r.body.putAll(JSON.parseObject(r.text));
            } catch (RuntimeException e) {
                // not JSON after all: handlers that take text read r.text
            }
        }
        return r;
    }

    /** Splits a multipart/form-data body into its parts. */
    static List<Part> multipart(byte[] in, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(in, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2;
            int next = indexOf(in, sep, start);
            if (next < 0 || start > in.length) break;
            int head = indexOf(in, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(in, start, head - start, StandardCharsets.UTF_8);
            Part p = new Part();
            p.name = field(headers, "name");
            p.filename = field(headers, "filename");
            p.bytes = java.util.Arrays.copyOfRange(in, head + 4, next - 2);
            parts.add(p);
            at = next;
        }
        return parts;
    }

    private static String field(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static JSONArray array(Object o) {
        if (o instanceof JSONArray) return (JSONArray) o;
        if (o instanceof String && ((String) o).trim().startsWith("[")) return JSON.parseArray((String) o);
        return new JSONArray();
    }
}
