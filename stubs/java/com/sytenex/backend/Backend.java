// Stand-in for the app's server (the real one can't be had): a small local HTTP server (JDK
// HttpServer on 127.0.0.1) with in-memory state, started by the tests and by the start command.
// JSON is written and read with Gson. The app reaches it through its own settings ("authUrl",
// "platUrl", ...) set to url() + "/". Every part adds its endpoints in its own *Routes class,
// registered by one line in RouteList; the paths are the ones com.sytenex.app.api.ApiInterface
// (and the parts' other Retrofit interfaces) ask for.
// A routes class: implements Backend.Routes (public no-arg constructor); in register(backend) it
// seeds its state and calls backend.get/post/put/delete("path/{var}", handler). A handler returns
// an object (sent as JSON, 200) or a Reply (own status / raw text); state of another part is
// reached with backend.part(ThatRoutes.class), e.g. the users of LoginRoutes.
package com.sytenex.backend;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


public class Backend {

    /** A part's endpoints: registers its routes (and seeds its state) on the given backend. */
    public interface Routes {
        void register(Backend backend);
    }

    /** Answers one request: a Reply, or any other object sent as JSON with status 200. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public final Gson gson = new Gson();

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private final Map<Class<?>, Routes> parts = new LinkedHashMap<>();

    /** A backend on an ephemeral port. */
    public Backend() throws IOException {
        this(0);
    }

    public Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::dispatch);
        for (Class<?> type : RouteList.ROUTES) {
            try {
                Routes part = (Routes) type.getDeclaredConstructor().newInstance();
                parts.put(type, part);
                part.register(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot set up " + type.getName(), e);
            }
        }
    }

    public Backend start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The server's root, e.g. "http://127.0.0.1:40123" (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The registered routes object of the given class (to share its state), or null. */
    public <T> T part(Class<T> type) {
        return type.cast(parts.get(type));
    }

    public void get(String path, Handler handler) {
        route("GET", path, handler);
    }

    public void post(String path, Handler handler) {
        route("POST", path, handler);
    }

    public void put(String path, Handler handler) {
        route("PUT", path, handler);
    }

    public void delete(String path, Handler handler) {
        route("DELETE", path, handler);
    }

    /**
     * path is taken from the server root; "{name}" segments match any one segment, read back with
     * Request.param(name).
     */
    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, segments(path), handler));
    }

    /** The handler registered for exactly this method and path (no "{name}" segments), or null. */
    Handler handlerFor(String method, String path) {
        List<String> template = segments(path);
        for (Route route : routes) {
            if (route.method.equals(method) && route.template.equals(template)) {
                return route.handler;
            }
        }
        return null;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String method = exchange.getRequestMethod();
            List<String> path = segments(exchange.getRequestURI().getRawPath());
            // Of the matching routes, the one with the fewest "{name}" segments wins.
            Route found = null;
            Map<String, String> vars = null;
            for (Route route : routes) {
                Map<String, String> v = route.method.equals(method) ? route.match(path) : null;
                if (v != null && (found == null || v.size() < vars.size())) {
                    found = route;
                    vars = v;
                }
            }
            if (found == null) {
                reply = Reply.error(404, "no such endpoint: " + method + " " + exchange.getRequestURI().getPath());
            } else {
                Request request = new Request(this, exchange, vars);
                Object result = found.handler.handle(request);
                reply = result instanceof Reply ? (Reply) result : Reply.ok(result);
            }
        } catch (JsonSyntaxException | IllegalArgumentException e) {
            reply = Reply.error(400, String.valueOf(e.getMessage()));
        } catch (Exception e) {
            reply = Reply.error(500, String.valueOf(e));
        }
        byte[] bytes = reply.body instanceof byte[] ? (byte[]) reply.body
                : (reply.body instanceof String ? (String) reply.body : gson.toJson(reply.body))
                .getBytes(StandardCharsets.UTF_8);
        setHeader(exchange.getResponseHeaders(), "Content-Type", reply.contentType);
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            setHeader(exchange.getResponseHeaders(), header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Sets a response header with its name spelled as given. The JDK server would send it as
     * "Content-type" (first letter capital, the rest small); a real server sends "Content-Type",
     * and some clients look names up as spelled (the OSS SDK reads "Content-Type" from a plain
     * map), so the name goes into the headers' own map as it is.
     */
    @SuppressWarnings("unchecked")
    private static void setHeader(Headers headers, String name, String value) {
        headers.set(name, value);
        try {
            Field field = Headers.class.getDeclaredField("map");
            field.setAccessible(true); // the test JVM opens com.sun.net.httpserver (pom, argLine)
            Map<String, List<String>> map = (Map<String, List<String>>) field.get(headers);
            List<String> values = null;
            for (String key : new ArrayList<>(map.keySet())) {
                if (key.equalsIgnoreCase(name)) {
                    values = map.remove(key);
                }
            }
            map.put(name, values);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // another JDK: the header stays as the server spells it
        }
    }

    private static List<String> segments(String path) {
        List<String> list = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                list.add(decode(s));
            }
        }
        return list;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            map.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static final class Route {
        final String method;
        final List<String> template;
        final Handler handler;

        Route(String method, List<String> template, Handler handler) {
            this.method = method;
            this.template = template;
            this.handler = handler;
        }

        Map<String, String> match(List<String> path) {
            if (path.size() != template.size()) {
                return null;
            }
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < path.size(); i++) {
                String t = template.get(i);
                if (t.startsWith("{") && t.endsWith("}")) {
                    vars.put(t.substring(1, t.length() - 1), path.get(i));
                } else if (!t.equals(path.get(i))) {
                    return null;
                }
            }
            return vars;
        }
    }

    /** One incoming request. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String body;
        /** The body as sent (for binary uploads). */
        public final byte[] bytes;
        private final Backend backend;
        private final HttpExchange exchange;
        private final Map<String, String> vars;
        private final Map<String, String> query;
        private final Map<String, String> form;

        Request(Backend backend, HttpExchange exchange, Map<String, String> vars) throws IOException {
            this.backend = backend;
            this.exchange = exchange;
            this.vars = vars;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.query = parseForm(exchange.getRequestURI().getRawQuery());
            this.bytes = read(exchange.getRequestBody());
            this.body = new String(bytes, StandardCharsets.UTF_8);
            String type = header("Content-Type");
            this.form = type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? parseForm(body) : Collections.<String, String>emptyMap();
        }

        /** A path variable, else a query parameter, else a form field; null when absent. */
        public String param(String name) {
            if (vars.containsKey(name)) {
                return vars.get(name);
            }
            if (query.containsKey(name)) {
                return query.get(name);
            }
            return form.get(name);
        }

        /** Every value of a query parameter sent more than once (name=a&name=b), in order. */
        public List<String> queryAll(String name) {
            List<String> values = new ArrayList<>();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0 && decode(pair.substring(0, eq)).equals(name)) {
                        values.add(decode(pair.substring(eq + 1)));
                    }
                }
            }
            return values;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The JSON body as the given type. */
        public <T> T json(Class<T> type) {
            return backend.gson.fromJson(body, type);
        }

        private static byte[] read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** A status and a body: a String is sent as it is, anything else as JSON. */
    public static final class Reply {
        final int status;
        final Object body;
        final String contentType;
        final Map<String, String> headers = new LinkedHashMap<>();

        /** Adds a response header (e.g. an ETag) and returns this reply. */
        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        private Reply(int status, Object body, String contentType) {
            this.status = status;
            this.body = body == null ? "" : body;
            this.contentType = contentType;
        }

        public static Reply ok(Object body) {
            return json(200, body);
        }

        public static Reply json(int status, Object body) {
            return new Reply(status, body, "application/json;charset=UTF-8");
        }

        public static Reply text(int status, String body) {
            return new Reply(status, body, "text/plain;charset=UTF-8");
        }

        /** status with the bytes as they are, e.g. a stored file. */
        public static Reply bytes(int status, byte[] body, String contentType) {
            return new Reply(status, body, contentType);
        }

        /** status with {"code": status, "message": message}. */
        public static Reply error(int status, String message) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("code", status);
            map.put("message", message);
            return json(status, map);
        }
    }

    /**
     * The start command's server: java ... com.sytenex.backend.Backend [port]. Prints the URL and
     * runs until killed.
     */
    public static void main(String[] args) throws Exception {
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println(backend.url());
    }
}
