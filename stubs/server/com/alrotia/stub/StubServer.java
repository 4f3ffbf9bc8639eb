// Stand-in for the app's backend server, which can't be had here. A small HTTP server on this
// machine (the JDK's own), its state in memory, seeded from stubs/data.json. Each request is a
// POST of form fields to /<path>, the path being the end of an AppConstants URL; each reply is a
// JSON object with ResponseCode ("0" is success), ResponseMessage and the request's own fields.
// What a real backend would send by SMS (an OTP) is written to this server's log.
package com.alrotia.stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    /** A request's handler: the form fields in, the reply's fields out. */
    public interface Route {
        Object handle(Map<String, String> form) throws Exception;
    }

    public static final int PORT = Integer.getInteger("alrotia.port", 8765);
    public static final Map<String, Route> routes = new HashMap<>();
    /** The tables of stubs/data.json, each a list of rows of text fields. */
    public static Map<String, List<Map<String, String>>> data;
    private static final Gson gson = new Gson();
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start();
    }

    /** Starts the server; a later call finds it running. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        if (data == null) {
            String file = System.getProperty("alrotia.data", "stubs/data.json");
            try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
                data = gson.fromJson(reader, new TypeToken<Map<String, List<Map<String, String>>>>() { }.getType());
            }
            AccountRoutes.register();
            RechargeRoutes.register();
            ReportRoutes.register();
            DealerRoutes.register();
            DmrRoutes.register();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", StubServer::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        log("listening on http://127.0.0.1:" + PORT + "/");
    }

    /** Stops answering (the server becomes unreachable) and keeps its state for a later start. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> form = parseForm(exchange.getRequestBody());
        Route route = routes.get(path);
        int status = 200;
        Object reply;
        if (route == null) {
            status = 404;
            reply = fail("not found: " + path);
        } else {
            try {
                synchronized (StubServer.class) {
                    reply = route.handle(form);
                }
            } catch (Exception e) {
                status = 500;
                reply = fail(String.valueOf(e));
            }
        }
        Map<String, String> shown = new LinkedHashMap<>();
        // Long values (pictures sent as Base64) are cut short in the log.
        form.forEach((key, value) -> shown.put(key, value.length() > 60 ? value.substring(0, 60) + "..." : value));
        log(path + " " + shown + " -> " + status);
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    public static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    public static Map<String, Object> ok(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("ResponseCode", "0");
        reply.put("ResponseMessage", message);
        return reply;
    }

    public static Map<String, Object> fail(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("ResponseCode", "1");
        reply.put("ResponseMessage", message);
        return reply;
    }

    /** A table of the data file; a new, empty one when the file has none by that name. */
    public static List<Map<String, String>> table(String name) {
        return data.computeIfAbsent(name, n -> new ArrayList<>());
    }

    /**
     * Records a move of a user's wallet ("balance", whose ledger is "ledger", or "dmrBalance",
     * whose ledger is "dmr_ledger"): the amount (a credit if positive) and the balance after it.
     */
    public static void ledger(Map<String, String> user, String wallet, double amount, String info, String kind) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("userId", user.get("userId"));
        row.put("time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()));
        row.put("credit", String.format(Locale.US, "%.2f", Math.max(amount, 0)));
        row.put("debit", String.format(Locale.US, "%.2f", Math.max(-amount, 0)));
        row.put("balance", user.get(wallet));
        row.put("info", info);
        row.put("kind", kind);
        table(wallet.equals("balance") ? "ledger" : "dmr_ledger").add(row);
    }

    /** The first row of a table whose field has the value, or null. */
    public static Map<String, String> find(String table, String field, String value) {
        for (Map<String, String> row : table(table)) {
            if (value != null && value.equals(row.get(field))) {
                return row;
            }
        }
        return null;
    }
}
