// Stand-in for the weather service the SDK calls (the real one can't be had): a small HTTP server on loopback that
// answers the SDK's requests in the form its parsers read, from the cities in cities.json and the weather
// WeatherModel computes. It checks each request's authCode the way the SDK builds it, opens the location envelope
// (encryptFlag 3) with the business's private key, and hands out the method list the SDK starts from. The user-setting
// uploads (notification switches, units, experience switch) are signed in their body instead; it keeps what they send.
// The links in its answers name plain pages it serves itself on a second loopback port, over TLS (pages.key), as the
// app opens life-index links only when they are https.
// Start: WeatherStandInServer.start(port) (0 picks a free port) and point the app at getBaseUrl(); stop(). Or run
// main [port], which prints the address and serves until the process ends.
package com.heytap.weather.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.heytap.weather.constant.BusinessConstants;
import com.heytap.weather.utils.AesUtils;
import com.heytap.weather.utils.GZipUtil;
import com.heytap.weather.utils.Md5Utils;
import com.heytap.weather.utils.Utils;
import com.ixsalin.cryptography.Session;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class WeatherStandInServer {
    /** The crypto business whose envelope key this server holds, as the SDK names it. */
    private static final String BUSINESS = "weather";
    private static final String SEARCH_PATH = "/weather/city/search/v0/sdk";
    private static final String HOT_CITY_PATH = "/weather/city/hot/v0/sdk";
    private static final String KEY_CONVERT_PATH = "/weather/city/key-convert/v0/sdk";
    private static final int CURRENT_KEY_VERSION = 2;
    private static final String USER_SETTING_PREFIX = "/common/user-setting/";
    private static final Set<String> SIGN_FIELDS = new LinkedHashSet<>(Arrays.asList("apiConfigId", "sign", "timestamp"));
    private static final Set<Integer> ALL_TYPES = new LinkedHashSet<>(Arrays.asList(
            WeatherModel.TYPE_OBSERVE, WeatherModel.TYPE_HOURLY, WeatherModel.TYPE_DAILY, WeatherModel.TYPE_AIR,
            WeatherModel.TYPE_LIFE, WeatherModel.TYPE_ALERT, WeatherModel.TYPE_MINUTELY));

    private interface Route {
        void answer(HttpExchange exchange, JsonObject body) throws Exception;
    }

    private final HttpServer server;
    /** Serves the pages the links in the answers name. */
    private final HttpsServer pages;
    private final ExecutorService executor;
    private final CityTable cities;
    private final PrivateKey envelopeKey;
    private final Map<String, Route> routes = new HashMap<>();
    /** The user settings saved so far, by the vaid they were sent with. */
    private final Map<String, JsonObject> userSettings = new ConcurrentHashMap<>();

    private WeatherStandInServer(int port) throws IOException {
        cities = new CityTable();
        envelopeKey = loadEnvelopeKey();
        routes.put(BusinessConstants.METHOD_PATH, (exchange, body) -> sendJson(exchange, methodList()));
        routes.put(SEARCH_PATH, this::search);
        routes.put(HOT_CITY_PATH, this::hotCities);
        routes.put(KEY_CONVERT_PATH, this::keyConvert);
        routes.put(BusinessConstants.APP_LOCATION_PATH, this::location);
        routes.put(BusinessConstants.SERVICE_LOCATION_PATH, this::location);
        routes.put(BusinessConstants.GET_WEATHER_DATA_PATH, (exchange, body) -> weather(exchange, body, false));
        routes.put(BusinessConstants.GET_WEATHER_PREVIEW_DATA_PATH, (exchange, body) -> weather(exchange, body, false));
        routes.put(BusinessConstants.GET_WEATHER_LIGHT_DATA_PATH, (exchange, body) -> weather(exchange, body, true));
        routes.put(BusinessConstants.GET_RAINFALL_DATA_V2_PATH, this::rainfall);
        routes.put(BusinessConstants.PUT_WEATHER_NOTIFICATION_SWITCH_DATA_PATH, this::saveUserSetting);
        routes.put(BusinessConstants.PUT_WEATHER_UNIT_DATA_PATH, this::saveUserSetting);
        routes.put(BusinessConstants.PUT_WEATHER_EXPERIENCE_SWITCH_DATA_PATH, this::saveUserSetting);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "weather-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        pages = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pages.setHttpsConfigurator(new HttpsConfigurator(pageTls()));
        pages.createContext("/", this::page);
        pages.setExecutor(executor);
    }

    public static WeatherStandInServer start(int port) throws IOException {
        WeatherStandInServer standIn = new WeatherStandInServer(port);
        standIn.server.start();
        standIn.pages.start();
        return standIn;
    }

    /** The address to give the app as its weather server, e.g. http://127.0.0.1:40123. */
    public String getBaseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pages.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        WeatherStandInServer standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Weather stand-in server at " + standIn.getBaseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Route route = routes.get(path);
            if (route == null) {
                send(exchange, 404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            } else if (!path.startsWith(USER_SETTING_PREFIX) && !authorized(exchange, path)) {
                send(exchange, 401, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            } else {
                route.answer(exchange, readBody(exchange));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * The SDK signs each request as sha256Hex(timeStamp + appId + path + sha256Hex(pkgName)), with appId in the query
     * and timeStamp and pkgName as headers.
     */
    private static boolean authorized(HttpExchange exchange, String path) {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String timeStamp = exchange.getRequestHeaders().getFirst("timeStamp");
        String pkgName = exchange.getRequestHeaders().getFirst("pkgName");
        String authCode = query.get("authCode");
        if (timeStamp == null || pkgName == null || authCode == null) {
            return false;
        }
        return authCode.equals(Utils.sha256Hex(timeStamp + query.get("appId") + path + Utils.sha256Hex(pkgName)));
    }

    private JsonObject methodList() {
        JsonArray methods = new JsonArray();
        methods.add(method(BusinessConstants.RequestMethodEnum.SEARCH, SEARCH_PATH, 0, "word", "language"));
        methods.add(method(BusinessConstants.RequestMethodEnum.HOTCITY_V0, HOT_CITY_PATH, 3600, "abbreviation", "language"));
        methods.add(method(BusinessConstants.RequestMethodEnum.KEYCONVERT, KEY_CONVERT_PATH, 86400, "locationKey"));
        JsonObject list = new JsonObject();
        list.addProperty("host", getBaseUrl());
        list.add("methodUrlParamsVOS", methods);
        return list;
    }

    private static JsonObject method(BusinessConstants.RequestMethodEnum method, String path, long cacheSeconds,
                                     String... required) {
        JsonArray params = new JsonArray();
        for (String name : required) {
            JsonObject param = new JsonObject();
            param.addProperty("name", name);
            param.addProperty("required", true);
            params.add(param);
        }
        JsonObject item = new JsonObject();
        item.addProperty("method", method.getValue());
        item.addProperty("path", path);
        item.add("paramVOS", params);
        item.addProperty("cacheExpired", cacheSeconds);
        return item;
    }

    private void search(HttpExchange exchange, JsonObject body) throws IOException {
        String language = string(body, "language");
        JsonArray found = new JsonArray();
        for (CityTable.City city : cities.search(string(body, "word"))) {
            found.add(CityTable.cityVO(city, language));
        }
        sendJson(exchange, found);
    }

    private void hotCities(HttpExchange exchange, JsonObject body) throws IOException {
        String country = string(body, "abbreviation");
        boolean chinese = WeatherModel.isChinese(string(body, "language"));
        JsonObject hot = new JsonObject();
        for (boolean national : new boolean[]{true, false}) {
            JsonArray list = new JsonArray();
            for (CityTable.City city : cities.hotCities(country, national)) {
                JsonObject item = new JsonObject();
                item.addProperty("cityName", city.name(chinese));
                item.addProperty("locationKey", city.key);
                item.addProperty("timeZone", city.tz);
                list.add(item);
            }
            hot.add(national ? "nationalHotCities" : "worldHotCities", list);
        }
        sendJson(exchange, hot);
    }

    private void keyConvert(HttpExchange exchange, JsonObject body) throws IOException {
        CityTable.City city = cities.get(string(body, "locationKey"));
        if (city == null) {
            send(exchange, 404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject mapping = new JsonObject();
        mapping.addProperty("version", CURRENT_KEY_VERSION);
        mapping.addProperty("locationKey", city.key);
        sendJson(exchange, mapping);
    }

    /**
     * The city nearest to the coordinates. With encryptFlag 3 they arrive AES-encrypted under a key and IV that
     * travel in the wrapperKey header, sealed to this server's envelope key ("<key>%IV1%<iv>").
     */
    private void location(HttpExchange exchange, JsonObject body) throws Exception {
        String longitude = string(body, "longitude");
        String latitude = string(body, "latitude");
        if ("3".equals(exchange.getRequestHeaders().getFirst("encryptFlag"))) {
            String keyAndIv = Session.decrypt(exchange.getRequestHeaders().getFirst("cipherInfo"),
                    exchange.getRequestHeaders().getFirst("wrapperKey"), envelopeKey, BUSINESS);
            String[] parts = keyAndIv.split("%IV1%");
            longitude = AesUtils.decryptData(longitude + "%IV1%" + parts[1], parts[0]);
            latitude = AesUtils.decryptData(latitude + "%IV1%" + parts[1], parts[0]);
        }
        CityTable.City city = cities.nearest(Double.parseDouble(latitude), Double.parseDouble(longitude));
        JsonObject located = CityTable.cityVO(city, string(body, "language"));
        // The service names the city a located place belongs to; each place in the table is a city, its own parent.
        located.addProperty("parentLocationKey", city.key);
        sendJson(exchange, located);
    }

    /**
     * Weather for each city in locationKey ("k1,k2"), with the parts its dataType entry asks for (all when it has
     * none). Full data goes gzip-compressed and carries an md5; when every city's md5 equals the one the client
     * sent in lastRspMd5Map the answer is 304.
     */
    private void weather(HttpExchange exchange, JsonObject body, boolean light) throws IOException {
        String language = string(body, "language");
        JsonObject dataTypes = body.has("dataType") ? body.getAsJsonObject("dataType") : new JsonObject();
        JsonObject lastMd5 = body.has("lastRspMd5Map") ? body.getAsJsonObject("lastRspMd5Map") : new JsonObject();
        long now = now();
        JsonArray result = new JsonArray();
        boolean unchanged = true;
        for (String key : string(body, "locationKey").split(",")) {
            CityTable.City city = cities.get(key.trim());
            if (city == null) {
                continue;
            }
            WeatherModel model = new WeatherModel(city, language, now);
            JsonObject item = new JsonObject();
            item.add("cityVO", CityTable.cityVO(city, language));
            if (light) {
                item.add("lightWeatherDataVO", model.light());
            } else {
                JsonObject summary = summary(model, dataTypes.has(key) ? types(dataTypes.get(key).getAsString()) : ALL_TYPES);
                addLinks(summary, city.key, language);
                String md5 = Md5Utils.getMD5(summary.toString());
                item.add("weatherSummaryVO", summary);
                item.add("operationCardVO", model.operationCards());
                item.addProperty("md5Check", md5);
                unchanged &= lastMd5.has(key) && md5.equals(lastMd5.get(key).getAsString());
            }
            result.add(item);
        }
        if (light) {
            sendJson(exchange, result);
        } else if (unchanged && result.size() > 0) {
            send(exchange, 304, null, null);
        } else {
            send(exchange, 200, "application/octet-stream",
                    GZipUtil.gzipToBytes(result.toString().getBytes(StandardCharsets.UTF_8)));
        }
    }

    private static JsonObject summary(WeatherModel model, Set<Integer> types) {
        JsonObject summary = new JsonObject();
        if (types.contains(WeatherModel.TYPE_OBSERVE)) {
            summary.add("obw", model.observe());
        }
        if (types.contains(WeatherModel.TYPE_HOURLY)) {
            summary.add("hfw", model.hourly());
        }
        if (types.contains(WeatherModel.TYPE_DAILY)) {
            summary.add("dfw", model.daily());
        }
        if (types.contains(WeatherModel.TYPE_AIR)) {
            summary.add("aq", model.air());
        }
        if (types.contains(WeatherModel.TYPE_LIFE)) {
            summary.add("index", model.lifeIndex());
        }
        if (types.contains(WeatherModel.TYPE_ALERT)) {
            summary.add("alert", model.alert());
        }
        if (types.contains(WeatherModel.TYPE_MINUTELY)) {
            summary.add("minutely", model.minutely());
            summary.add("shortRain", model.shortRain());
        }
        return summary;
    }

    private static Set<Integer> types(String list) {
        Set<Integer> types = new LinkedHashSet<>();
        for (String type : list.split(",")) {
            if (!type.trim().isEmpty()) {
                types.add(Integer.parseInt(type.trim()));
            }
        }
        return types;
    }

    private void rainfall(HttpExchange exchange, JsonObject body) throws IOException {
        CityTable.City city = cities.get(string(body, "locationKey"));
        if (city == null) {
            send(exchange, 404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        sendJson(exchange, new WeatherModel(city, string(body, "language"), now()).shortRain());
    }

    /**
     * The links the app opens: the city's weather now (the observed weather's adLink), its air quality (the AQI's
     * adLink), fifteen days (dailyAdLink), one day (dailyDetailsAdLink, to which the app adds day=N) and each life
     * index (adUrl), each a page of this server.
     */
    private void addLinks(JsonObject summary, String key, String language) {
        if (summary.has("obw")) {
            summary.getAsJsonObject("obw").addProperty("adLink", pageUrl("now/" + key, language));
        }
        if (summary.has("aq")) {
            summary.getAsJsonObject("aq").addProperty("adLink", pageUrl("air/" + key, language));
        }
        if (summary.has("dfw")) {
            summary.getAsJsonObject("dfw").addProperty("dailyAdLink", pageUrl("days/" + key, language));
            summary.getAsJsonObject("dfw").addProperty("dailyDetailsAdLink", pageUrl("day/" + key, language));
        }
        if (summary.has("index")) {
            for (JsonElement index : summary.getAsJsonObject("index").getAsJsonArray("indexVOS")) {
                JsonObject item = index.getAsJsonObject();
                item.addProperty("adUrl", pageUrl("index/" + key + "/" + item.get("id").getAsInt(), language));
            }
        }
    }

    private String pageUrl(String path, String language) {
        return "https://" + pages.getAddress().getAddress().getHostAddress() + ":" + pages.getAddress().getPort()
                + "/page/" + path + "?language=" + URLEncoder.encode(language, StandardCharsets.UTF_8);
    }

    /** A page the links name: /page/now/KEY, /page/air/KEY, /page/days/KEY, /page/day/KEY?day=N or /page/index/KEY/ID. */
    private void page(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().split("/");
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            CityTable.City city = path.length > 3 && path[1].equals("page") ? cities.get(path[3]) : null;
            List<String> lines = city == null ? null : pageLines(city, query.getOrDefault("language", ""), path, query);
            if (lines == null) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(lines.get(0)).append("</title></head><body><h1>").append(lines.get(0)).append("</h1>");
            for (String line : lines.subList(1, lines.size())) {
                html.append("<p>").append(line).append("</p>");
            }
            send(exchange, 200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The page's title and lines, from the weather the answers carry; null for no such page. */
    private static List<String> pageLines(CityTable.City city, String language, String[] path, Map<String, String> query) {
        WeatherModel model = new WeatherModel(city, language, now());
        String name = city.name(WeatherModel.isChinese(language));
        List<String> lines = new ArrayList<>();
        JsonArray days = model.daily().getAsJsonArray("data");
        if (path[2].equals("now") && path.length == 4) {
            JsonObject now = model.observe();
            lines.add(name);
            lines.add(now.get("weatherDesc").getAsString() + " " + now.get("temp").getAsDouble() + "° ("
                    + now.get("bodyTemp").getAsDouble() + "°) " + now.get("humidity").getAsInt() + "%");
        } else if (path[2].equals("air") && path.length == 4) {
            JsonObject air = model.air();
            lines.add(name);
            lines.add("AQI " + air.get("index").getAsInt() + " " + air.get("indexLevel").getAsString()
                    + " PM2.5 " + air.get("pm25").getAsInt() + " PM10 " + air.get("pm10").getAsInt());
        } else if (path[2].equals("days") && path.length == 4) {
            lines.add(name);
            for (JsonElement day : days) {
                lines.add(dayLine(city, day.getAsJsonObject()));
            }
        } else if (path[2].equals("day") && path.length == 4) {
            int day = Integer.parseInt(query.getOrDefault("day", "0"));
            if (day < 0 || day >= days.size()) {
                return null;
            }
            lines.add(name);
            lines.add(dayLine(city, days.get(day).getAsJsonObject()));
        } else if (path[2].equals("index") && path.length == 5) {
            for (JsonElement index : model.lifeIndex().getAsJsonArray("indexVOS")) {
                if (index.getAsJsonObject().get("id").getAsString().equals(path[4])) {
                    lines.add(name + " " + index.getAsJsonObject().get("name").getAsString());
                    lines.add(index.getAsJsonObject().get("desc").getAsString());
                }
            }
        }
        return lines.isEmpty() ? null : lines;
    }

    private static String dayLine(CityTable.City city, JsonObject day) {
        return Instant.ofEpochMilli(day.get("time").getAsLong()).atZone(ZoneId.of(city.tz)).toLocalDate() + " "
                + day.get("dayWeatherDesc").getAsString() + " / " + day.get("nightWeatherDesc").getAsString() + " "
                + day.get("tempMin").getAsDouble() + "° / " + day.get("tempMax").getAsDouble() + "° "
                + day.get("precipitationProbability").getAsInt() + "%";
    }

    /** The moment the weather is computed for: now, or the instant the property weather.server.time gives (ISO-8601). */
    private static long now() {
        String time = System.getProperty("weather.server.time");
        return time == null ? System.currentTimeMillis() : OffsetDateTime.parse(time).toInstant().toEpochMilli();
    }

    /**
     * A user-setting upload: the body holds the settings and vaid, signed with apiConfigId, timestamp and sign
     * (sha256 hex of apiConfigId + timestamp + the caller's key, which only the caller holds). The settings are
     * kept under the vaid and the answer carries the httpCode the client reads.
     */
    private void saveUserSetting(HttpExchange exchange, JsonObject body) throws IOException {
        if (string(body, "apiConfigId").isEmpty() || string(body, "timestamp").isEmpty()
                || !string(body, "sign").matches("[0-9a-f]{64}")) {
            send(exchange, 401, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject saved = userSettings.computeIfAbsent(string(body, "vaid"), vaid -> new JsonObject());
        synchronized (saved) {
            for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
                if (!SIGN_FIELDS.contains(entry.getKey())) {
                    saved.add(entry.getKey(), entry.getValue());
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("httpCode", 200);
        sendJson(exchange, result);
    }

    /** The settings saved under vaid, empty when none were sent. */
    public JsonObject getUserSetting(String vaid) {
        JsonObject saved = userSettings.get(vaid);
        if (saved == null) {
            return new JsonObject();
        }
        synchronized (saved) {
            return saved.deepCopy();
        }
    }

    private static PrivateKey loadEnvelopeKey() throws IOException {
        try (InputStream in = WeatherStandInServer.class.getResourceAsStream("envelope.key")) {
            if (in == null) {
                throw new IOException("envelope.key missing beside " + WeatherStandInServer.class.getName());
            }
            byte[] der = Base64.getMimeDecoder().decode(new String(readAll(in), StandardCharsets.US_ASCII).trim());
            return KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(der));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** TLS for the pages: the self-signed key and certificate for 127.0.0.1 in pages.key (PKCS#12, base64). */
    private static SSLContext pageTls() throws IOException {
        try (InputStream in = WeatherStandInServer.class.getResourceAsStream("pages.key")) {
            if (in == null) {
                throw new IOException("pages.key missing beside " + WeatherStandInServer.class.getName());
            }
            char[] password = "standin".toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(new ByteArrayInputStream(Base64.getMimeDecoder().decode(readAll(in))), password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        JsonElement body = text.trim().isEmpty() ? null : JsonParser.parseString(text);
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static void sendJson(HttpExchange exchange, JsonElement json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
