/*
 * Stand-in for the app's backend (its API host, its data host and the search host), because the
 * real backend cannot be reached from here. A small HTTP server on 127.0.0.1 that answers the
 * paths of net/API.java the app calls, in the JSON shapes the app's models read, from an in-memory
 * store seeded from seed.json. Tests and the start runner start it and point the app at url()
 * through the system properties api.endpoint and api.data.endpoint. It also plays the Facebook and
 * LinkedIn sign-in services the app calls (SocialRoutes).
 */
package com.lornelix.ndroid.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server: start(), url(), stop(), the routing, the request/reply helpers, JSON helpers and the
 * check of the signed headers. The routes live in the *Routes files, by area.
 */
public final class ApiServer {

    // Envelope codes, as net/ErrorHandle maps them.
    static final int OK = 2000;
    static final int BAD_REQUEST = 4000;
    static final int UNAUTHORIZED = 4001;
    static final int WRONG_CREDENTIALS = 4002;
    static final int FORBIDDEN = 4003;
    static final int NOT_FOUND = 4004;
    static final int ALREADY_EXISTS = 4009;
    static final int INVALID_DATA = 4022;
    static final int SERVER_ERROR = 5000;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Store store;
    private final HttpServer http;
    private final ExecutorService pool;
    private final String url;
    private final List<Route> routes = new ArrayList<>();

    private ApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(url, Store.loadSeed());
        UserRoutes.register(this);
        ArticleRoutes.register(this);
        ReaderRoutes.register(this);
        PaywallRoutes.register(this);
        EpostRoutes.register(this);
        PlainRoutes.register(this);
        SocialRoutes.register(this);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::dispatch);
        http.start();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static ApiServer start() {
        try {
            return new ApiServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL, "http://127.0.0.1:PORT", for both the API host and the data host. */
    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The messages the server "mailed" to an address (OTP and deletion codes), oldest first. */
    public List<String> mails(String email) {
        synchronized (store) {
            List<String> list = store.outbox.get(email.trim().toLowerCase());
            return list == null ? Collections.<String>emptyList() : new ArrayList<>(list);
        }
    }

    /**
     * What a sign-in service's own page hands the app once a member has signed in there (those
     * pages are not rebuilt here): for "facebook" an access token, for "linkedin" an authorization
     * code, for the member with this id, name and email.
     */
    public String socialSignIn(String service, String id, String firstName, String lastName, String email) {
        synchronized (store) {
            Store.Member m = new Store.Member();
            m.service = service;
            m.id = id;
            m.firstName = firstName;
            m.lastName = lastName;
            m.email = email;
            String code = store.hex(16);
            (service.equals("linkedin") ? store.socialCodes : store.socialTokens).put(code, m);
            return code;
        }
    }

    /**
     * Marks a Play purchase token, order id or card token as paid, as the payment services would
     * confirm it. Only tests call this: anything else the server treats as unpaid.
     */
    public void markPaid(String token) {
        synchronized (store) {
            store.paidTokens.add(token);
        }
    }

    // ----- routing -----

    interface Handler {
        Reply handle(Req req);
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = segments(pattern);
            this.handler = handler;
        }
    }

    /** Adds a GET route. "{name}" matches one path segment, "{name*}" the rest of the path. */
    void get(String pattern, Handler handler) {
        routes.add(new Route("GET", pattern, handler));
    }

    void post(String pattern, Handler handler) {
        routes.add(new Route("POST", pattern, handler));
    }

    /** Path segments without the leading and trailing slash, still percent-encoded. */
    private static String[] segments(String rawPath) {
        String p = rawPath;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.isEmpty() ? new String[0] : p.split("/");
    }

    private static Map<String, String> match(String[] parts, String[] segs) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            if (i >= segs.length) {
                return null;
            }
            if (part.startsWith("{") && part.endsWith("*}")) {
                List<String> rest = new ArrayList<>();
                for (int j = i; j < segs.length; j++) {
                    rest.add(decode(segs[j]));
                }
                params.put(part.substring(1, part.length() - 2), String.join("/", rest));
                return params;
            }
            if (part.startsWith("{")) {
                params.put(part.substring(1, part.length() - 1), decode(segs[i]));
            } else if (!part.equals(segs[i])) {
                return null;
            }
        }
        return parts.length == segs.length ? params : null;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String rawPath = ex.getRequestURI().getRawPath();
        Reply reply = null;
        try {
            Req req = new Req(ex);
            String[] segs = segments(rawPath);
            for (Route route : routes) {
                if (!route.method.equals(method)) {
                    continue;
                }
                Map<String, String> params = match(route.parts, segs);
                if (params != null) {
                    req.params = params;
                    synchronized (store) {
                        reply = route.handler.handle(req);
                    }
                    break;
                }
            }
            if (reply == null) {
                reply = fail(NOT_FOUND, "No such endpoint: " + method + " " + rawPath);
            }
        } catch (ApiError e) {
            reply = fail(e.code, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = fail(SERVER_ERROR, "Server error: " + e);
        }
        String query = ex.getRequestURI().getRawQuery();
        System.out.println("[api-stand-in] " + method + " " + rawPath + (query == null ? "" : "?" + query)
                + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    // ----- requests and replies -----

    /** One request: query, form fields (url-encoded body), headers and path parameters. */
    static final class Req {
        final Headers headers;
        final Map<String, String> query;
        final Map<String, String> form;
        Map<String, String> params = new HashMap<>();
        /** The session the signed headers named, set by signedUser(). */
        Store.Session session;

        Req(HttpExchange ex) throws IOException {
            headers = ex.getRequestHeaders();
            query = parseForm(ex.getRequestURI().getRawQuery());
            String type = headers.getFirst("Content-Type");
            if ("POST".equals(ex.getRequestMethod()) && type != null
                    && type.startsWith("application/x-www-form-urlencoded")) {
                try (InputStream in = ex.getRequestBody()) {
                    form = parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            } else {
                form = new HashMap<>();
            }
        }

        String query(String name) {
            return query.get(name);
        }

        String form(String name) {
            return form.get(name);
        }

        String param(String name) {
            return params.get(name);
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        /** A form field that must be present and not blank, else INVALID_DATA. */
        String required(String name) {
            String v = form.get(name);
            if (v == null || v.trim().isEmpty()) {
                throw error(INVALID_DATA, "Field " + name + " is required.");
            }
            return v.trim();
        }

        /** A whole-number query value, or def when absent; anything else is BAD_REQUEST. */
        int intQuery(String name, int def) {
            String v = query.get(name);
            if (v == null || v.isEmpty()) {
                return def;
            }
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw error(BAD_REQUEST, "Query " + name + " must be a number.");
            }
        }
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** Thrown by handlers to answer with an envelope error code. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String text) {
            super(text);
            this.code = code;
        }
    }

    static ApiError error(int code, String text) {
        return new ApiError(code, text);
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Percent-decodes a path segment ("+" stays a plus there). */
    static String decode(String segment) {
        return URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static Reply bytes(String type, byte[] body) {
        return new Reply(200, type, body);
    }

    /** The "response" block every envelope carries. */
    static JsonObject envelope(int code, String text) {
        return obj("response", obj("code", code, "text", text));
    }

    /** 200 with code 2000 and the data. */
    static Reply ok(JsonElement data) {
        JsonObject body = envelope(OK, "Success");
        body.add("data", data == null ? JsonNull.INSTANCE : data);
        return json(200, body);
    }

    /** A non-2xx status matching the code, with the envelope the presenters parse from errorBody(). */
    static Reply fail(int code, String text) {
        return json(httpStatus(code), envelope(code, text));
    }

    static int httpStatus(int code) {
        switch (code) {
            case BAD_REQUEST: return 400;
            case UNAUTHORIZED:
            case WRONG_CREDENTIALS: return 401;
            case FORBIDDEN: return 403;
            case NOT_FOUND: return 404;
            case ALREADY_EXISTS: return 409;
            case INVALID_DATA: return 422;
            default: return 500;
        }
    }

    // ----- JSON helpers -----

    /** A JSON object from key/value pairs; null values are left out when written. */
    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.add((String) keyValues[i], tree(keyValues[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(tree(item));
        }
        return a;
    }

    static JsonElement tree(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof String) {
            return new JsonPrimitive((String) v);
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            return arr((Collection<?>) v);
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static String md5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ----- signed calls -----

    /**
     * The user the signed headers (userid, key, timestart, token) name, or null when the call
     * carries no key. A key that no login issued, or a userid or timestart that does not match it,
     * is refused with UNAUTHORIZED. The token is not checked: the secret it is salted with is not
     * part of the app's sources.
     */
    Store.User signedUser(Req req) {
        String key = req.header("key");
        if (key == null || key.isEmpty()) {
            return null;
        }
        String userId = String.valueOf(req.header("userid"));
        String timestart = String.valueOf(req.header("timestart"));
        Store.Session session = store.sessions.get(key);
        Store.User user = session == null ? null : store.users.get(session.userId);
        if (user == null || !userId.equals(String.valueOf(session.userId))
                || !timestart.equals(String.valueOf(session.timestart))) {
            throw error(UNAUTHORIZED, "The session key is not valid.");
        }
        req.session = session;
        return user;
    }

    /** As signedUser(), but a call without a key is refused with UNAUTHORIZED too. */
    Store.User requireUser(Req req) {
        Store.User user = signedUser(req);
        if (user == null) {
            throw error(UNAUTHORIZED, "Sign in first.");
        }
        return user;
    }
}
