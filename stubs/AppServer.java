// Stand-in for the app server, which can't be had here: answers api.php from app-data.json on loopback.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

public class AppServer {

    public final String url;
    private final HttpServer server;
    private final JSONObject data;

    public AppServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        url = base + "/api.php";
        data = new JSONObject(Files.readString(Paths.get("stubs/app-data.json")).replace("${base}", base));
        server.createContext("/api.php", this::api);
        server.createContext("/profile.png", exchange -> reply(exchange, Files.readAllBytes(Paths.get("stubs/profile.png"))));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void api(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String form = new String(exchange.getRequestBody().readAllBytes());
        for (String pair : (exchange.getRequestURI().getRawQuery() + "&" + form).split("&")) {
            query.put(pair.split("=")[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("result", answer(query)).put("status", "ok");
        } catch (Exception e) {
            answer = new JSONObject(Map.of("status", "error", "remark", String.valueOf(e.getMessage())));
        }
        reply(exchange, answer.toString().getBytes("UTF-8"));
    }

    private Object answer(Map<String, String> query) throws Exception {
        JSONArray messages = data.getJSONArray("messages");
        JSONObject profiles = data.getJSONObject("profiles");
        if (!data.getString("appid").equals(query.get("appid"))) {
            throw new Exception("Unknown app id " + query.get("appid"));
        }
        switch (String.valueOf(query.get("api"))) {
            case "get_menu":
                return data.get("menu");
            case "get_special_profile":
                if (!profiles.has(query.get("id"))) {
                    throw new Exception("No profile with id " + query.get("id"));
                }
                return profiles.get(query.get("id"));
            case "get_messages":
                return messages;
            case "send_message":
                if (query.getOrDefault("message", "").trim().isEmpty()) {
                    throw new Exception("The message is empty");
                }
                return messages.put(new JSONObject().put("id", messages.length() + 1).put("heading", query.get("phone1"))
                        .put("description", query.get("message")).put("date", LocalDate.now().toString()).put("image", ""));
        }
        throw new Exception("Unknown api");
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
