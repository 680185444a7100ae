// Replacement for the app-list server that the app asks for its promoted apps: a small HTTP server
// on loopback that answers GET /<list>/<app id> from a JSON data file (applist.json beside this
// file) holding, per app id, privacy_link, ac_link and the apps of each list.
package applist;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListServer {

    /** Starts the server on a free loopback port; its address is server.getAddress(). */
    public static HttpServer start(String dataFile) throws IOException, JSONException {
        JSONObject apps = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The path is /<list>/<app id>
            String[] path = exchange.getRequestURI().getPath().split("/");
            JSONObject app = path.length == 3 ? apps.optJSONObject(path[2]) : null;
            JSONObject answer = new JSONObject();
            try {
                answer.put("status", app != null);
                if (app != null) {
                    answer.putOpt("privacy_link", app.opt("privacy_link"));
                    answer.putOpt("ac_link", app.opt("ac_link"));
                    JSONArray data = app.optJSONArray(path[1]);
                    answer.put("data", data != null ? data : new JSONArray());
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
