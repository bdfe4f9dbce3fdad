// Stand-in for the operation service the questionnaire library calls (the real one can't be had): a small HTTP
// server on loopback that answers the library's content and anti-fatigue strategy requests from the modules in
// questionnaires.json. It checks each request's sign the way the library makes it, with the secret it holds for the
// app, sends a module's services only when the client's list of service ids and versions differs from its own, and
// serves each questionnaire's page.
// Start: QuestionnaireStandInServer.start(port) (0 picks a free port) and point the library at getBaseUrl(); stop().
package com.oplus.questionnaire.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class QuestionnaireStandInServer {
    private static final Pattern CALL = Pattern.compile("/operate_service/([^/]+)/v\\d+/prod/(get_content|get_antifatigue_strategy)");
    private static final Pattern PAGE = Pattern.compile("/survey/(\\d+)");
    /** Data code telling the client its services are current. */
    private static final int UNCHANGED = 1;

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject data;

    private QuestionnaireStandInServer(int port) throws IOException {
        try (InputStream in = QuestionnaireStandInServer.class.getResourceAsStream("questionnaires.json")) {
            if (in == null) {
                throw new IOException("questionnaires.json missing beside " + QuestionnaireStandInServer.class.getName());
            }
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        executor = Executors.newFixedThreadPool(2, runnable -> {
            Thread thread = new Thread(runnable, "questionnaire-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static QuestionnaireStandInServer start(int port) throws IOException {
        QuestionnaireStandInServer standIn = new QuestionnaireStandInServer(port);
        standIn.server.start();
        return standIn;
    }

    /** The base URL to give the library, e.g. http://127.0.0.1:40123/ (Retrofit wants the closing slash). */
    public String getBaseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Matcher call = CALL.matcher(path);
            Matcher page = PAGE.matcher(path);
            if (call.matches() && "POST".equals(exchange.getRequestMethod())) {
                answer(exchange, call.group(1), call.group(2));
            } else if (page.matches()) {
                page(exchange, Integer.parseInt(page.group(1)));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void answer(HttpExchange exchange, String appId, String method) throws IOException {
        String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        JsonObject body = JsonParser.parseString(text).getAsJsonObject();
        boolean content = method.equals("get_content");
        // The content answer names its message "message", the strategy answer "msg".
        String messageKey = content ? "message" : "msg";
        JsonObject reply = new JsonObject();
        JsonObject module = module(string(body, "moduleId"));
        if (!signed(exchange, appId, text)) {
            reply.addProperty("code", 401);
            reply.addProperty(messageKey, "bad sign");
        } else if (module == null) {
            reply.addProperty("code", 404);
            reply.addProperty(messageKey, "unknown module");
        } else {
            reply.addProperty("code", 200);
            reply.addProperty(messageKey, "ok");
            reply.add("data", content ? content(module, body) : module.getAsJsonArray("strategies"));
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The library signs sha256Hex(body + "&" + appId + "=" + secret + "&" + ts), with appId and ts as headers; the
     * secret is the one this service holds for the app.
     */
    private boolean signed(HttpExchange exchange, String appId, String body) {
        JsonElement secret = data.getAsJsonObject("apps").get(appId);
        String ts = exchange.getRequestHeaders().getFirst("ts");
        String sign = exchange.getRequestHeaders().getFirst("sign");
        if (secret == null || ts == null || sign == null || !appId.equals(exchange.getRequestHeaders().getFirst("appId"))) {
            return false;
        }
        return sign.equals(sha256Hex(body + "&" + appId + "=" + secret.getAsString() + "&" + ts));
    }

    /** The module's services, each content sent as JSON text; data code 0 tells the client to take them. */
    private JsonObject content(JsonObject module, JsonObject body) {
        String base = getBaseUrl();
        Set<String> known = new HashSet<>();
        if (body.has("serviceInfo")) {
            for (JsonElement info : body.getAsJsonArray("serviceInfo")) {
                known.add(string(info.getAsJsonObject(), "serviceId") + "@" + string(info.getAsJsonObject(), "version"));
            }
        }
        Set<String> current = new HashSet<>();
        JsonArray services = new JsonArray();
        for (JsonElement element : module.getAsJsonArray("services")) {
            JsonObject service = element.getAsJsonObject();
            current.add(string(service, "serviceId") + "@" + string(service, "version"));
            JsonObject content = service.getAsJsonObject("content").deepCopy();
            JsonObject attributes = content.getAsJsonObject("attributes");
            attributes.addProperty("linkUrl", base + "survey/" + string(service, "serviceId"));
            content.addProperty("attributes", attributes.toString());
            JsonObject info = new JsonObject();
            info.addProperty("serviceId", service.get("serviceId").getAsInt());
            info.addProperty("version", service.get("version").getAsInt());
            info.addProperty("content", content.toString());
            services.add(info);
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", current.equals(known) ? UNCHANGED : 0);
        result.addProperty("moduleId", string(module, "moduleId"));
        result.addProperty("timestamp", string(module, "timestamp"));
        result.add("serviceContentsInfos", services);
        return result;
    }

    /** The questionnaire's page: its title and text, in the service's first language. */
    private void page(HttpExchange exchange, int serviceId) throws IOException {
        for (JsonElement moduleElement : data.getAsJsonArray("modules")) {
            for (JsonElement element : moduleElement.getAsJsonObject().getAsJsonArray("services")) {
                JsonObject service = element.getAsJsonObject();
                if (service.get("serviceId").getAsInt() == serviceId) {
                    JsonObject content = service.getAsJsonObject("content");
                    String title = first(content.getAsJsonObject("title"));
                    String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                            + "<body><h1>" + title + "</h1><p>" + first(content.getAsJsonObject("desc")) + "</p></body></html>";
                    send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
        }
        send(exchange, 404, "text/plain", new byte[0]);
    }

    private JsonObject module(String moduleId) {
        for (JsonElement element : data.getAsJsonArray("modules")) {
            if (string(element.getAsJsonObject(), "moduleId").equals(moduleId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String first(JsonObject texts) {
        return texts.entrySet().iterator().next().getValue().getAsString();
    }

    private static String sha256Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
