/*
 * Stand-in for the video editor's app server, which can't be had here: a small HTTP server on this
 * machine that answers the music tag request, /musicClient/getMusicTagList.htm, with retCode 1 and
 * the tags of a data file it is given (a JSON array of {"id", "name", "materiallist": [{"id",
 * "material_name", "audioPath"}]}). Any other path answers 404. Not the real service.
 *
 * Start: java -cp CLASSPATH server.AppServer PORT DATA_FILE (see the README).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AppServer {

    private final HttpServer server;

    public AppServer(int port, final String dataFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/musicClient/getMusicTagList.htm", exchange -> {
            exchange.getRequestBody().readAllBytes();
            JsonArray tags = JsonParser.parseString(
                    new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonArray();
            JsonObject answer = new JsonObject();
            answer.addProperty("retCode", 1);
            answer.add("musicTaglist", tags);
            AdServer.send(exchange, "application/json", answer.toString());
        });
    }

    public AppServer start() {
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

    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(Integer.parseInt(args[0]), args[1]).start();
        System.out.println("app server on " + server.base());
    }
}
