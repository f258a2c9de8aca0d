/*
 * Stand-in for the ad SDK's ad server, which can't be had here: a small HTTP server on this
 * machine that builds its answers from a data file of native ads (a JSON array in the offer
 * format that NativeAdParser reads, each with a "pkg"). Not the real service.
 *
 *   GET /offers?placement=P&count=N  {"offers":[{"content":Base64 of one ad's JSON}, ...]}, at most N
 *   GET /page                        the address of /ads.html on this server
 *   GET /ads.html                    the ads page, which reports its ads to the web ad view's bridge
 *
 * Start: java -cp CLASSPATH server.AdServer PORT DATA_FILE (see the README).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class AdServer {

    private final HttpServer server;
    private final JsonArray ads;

    public AdServer(int port, String dataFile) throws IOException {
        ads = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
                .getAsJsonArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/offers", this::offers);
        server.createContext("/page", exchange -> send(exchange, "text/plain", base() + "/ads.html"));
        server.createContext("/ads.html", this::page);
    }

    public AdServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** http://127.0.0.1:PORT */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void offers(HttpExchange exchange) throws IOException {
        String count = query(exchange).get("count");
        int max = count == null ? ads.size() : Integer.parseInt(count);
        JsonArray offers = new JsonArray();
        for (int i = 0; i < ads.size() && i < max; i++) {
            JsonObject offer = new JsonObject();
            offer.addProperty("content", Base64.getEncoder()
                    .encodeToString(ads.get(i).toString().getBytes(StandardCharsets.UTF_8)));
            offers.add(offer);
        }
        JsonObject answer = new JsonObject();
        answer.add("offers", offers);
        send(exchange, "application/json", answer.toString());
    }

    /** The page hands the ads to window.AdBridge in the fields the SDK's Advertisement has. */
    private void page(HttpExchange exchange) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement element : ads) {
            JsonObject ad = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("pkg", text(ad, "pkg"));
            item.addProperty("title", text(ad, "title"));
            item.addProperty("landingUrl", text(ad, "landingURL"));
            item.addProperty("clickUrl", tracker(ad, "8"));
            item.addProperty("secondaryUrl", tracker(ad, "18"));
            list.add(item);
        }
        String first = list.size() > 0 ? text(list.get(0).getAsJsonObject(), "landingUrl") : "";
        String html = "<html><body><script>var ads=" + list + ";"
                + "ads.forEach(function(a){var d=document.createElement('div');d.textContent=a.title;"
                + "d.onclick=function(){AdBridge.onAdClick(a.pkg)};document.body.appendChild(d);});"
                + "AdBridge.onAdReady(true," + new Gson().toJson(first) + ",JSON.stringify(ads));</script></body></html>";
        send(exchange, "text/html", html);
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : "";
    }

    private static String tracker(JsonObject ad, String event) {
        JsonObject tracking = ad.getAsJsonObject("eventTracking");
        if (tracking == null || !tracking.has(event))
            return "";
        JsonArray urls = tracking.getAsJsonObject(event).getAsJsonArray("urls");
        return urls.size() > 0 ? urls.get(0).getAsString() : "";
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    static void send(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        AdServer server = new AdServer(Integer.parseInt(args[0]), args[1]).start();
        System.out.println("ad server on " + server.base());
    }
}
