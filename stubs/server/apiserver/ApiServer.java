/**
 * Stand-in for the app's API server, which is not part of this project: serves the endpoints the
 * app calls from a JSON data file, and the files of the folder "files" beside it as they are.
 * "$BASE" in the data and in .html and .m3u8 files stands for this server's address.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
    private final HttpServer server;
    private final File filesFolder;
    private final JsonObject data;
    public final String url;
    /** Path and query of every request, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    /**
     * The data file that the system property "api.data" names, else the one shipped beside this
     * class.
     */
    public static File dataFile() {
        String path = System.getProperty("api.data");
        return new File(path == null || path.isEmpty() ? "stubs/server/data/api.json" : path);
    }

    public ApiServer(File dataFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
        filesFolder = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
        data = new Gson().fromJson(withBase(Files.readAllBytes(dataFile.toPath())), JsonObject.class);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private String withBase(byte[] text) {
        return new String(text, StandardCharsets.UTF_8).replace("$BASE", url);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            params.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        try {
            if (path.equals("/football/news/get-categories")) {
                send(exchange, 200, "application/json", new Gson().toJson(data.getAsJsonObject("news").keySet()));
            } else if (path.equals("/football/news/get-by-category")) {
                send(exchange, 200, "application/json", newsPage(params.get("category"), Integer.parseInt(params.get("page"))).toString());
            } else if (path.startsWith("/football/highlight/")) {
                sendEntry(exchange, "highlights", path.substring("/football/highlight/".length()));
            } else if (path.equals("/football/highlight-detail")) {
                sendEntry(exchange, "highlights", params.get("id"));
            } else if (path.equals("/football/upcoming-detail")) {
                sendEntry(exchange, "matches", params.get("id"));
            } else if (path.equals("/football/statistics")) {
                send(exchange, 200, "text/html; charset=utf-8", statisticsPage());
            } else if (path.startsWith("/files/")) {
                sendFile(exchange, path.substring("/files/".length()));
            } else {
                send(exchange, 404, "text/plain", "Not found");
            }
        } catch (NumberFormatException e) {
            send(exchange, 400, "text/plain", "Bad request");
        }
    }

    /**
     * Page n (from 1) of the category's items; empty past the end or for an unknown category.
     */
    private JsonArray newsPage(String category, int page) {
        JsonArray items = data.getAsJsonObject("news").getAsJsonArray(category);
        int size = data.get("pageSize").getAsInt();
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; items != null && i >= 0 && i < Math.min(items.size(), page * size); i++) {
            result.add(items.get(i));
        }
        return result;
    }

    private void sendEntry(HttpExchange exchange, String section, String id) throws IOException {
        JsonElement entry = id == null ? null : data.getAsJsonObject(section).get(id);
        if (entry == null) {
            send(exchange, 404, "text/plain", "Not found");
        } else {
            send(exchange, 200, "application/json", entry.toString());
        }
    }

    private String statisticsPage() {
        JsonObject statistics = data.getAsJsonObject("statistics");
        StringBuilder html = new StringBuilder("<html><body><h2>").append(escape(statistics.get("title").getAsString()))
                .append("</h2><table border=\"1\"><tr>");
        for (JsonElement column : statistics.getAsJsonArray("columns")) {
            html.append("<th>").append(escape(column.getAsString())).append("</th>");
        }
        html.append("</tr>");
        for (JsonElement row : statistics.getAsJsonArray("rows")) {
            html.append("<tr>");
            for (JsonElement cell : row.getAsJsonArray()) {
                html.append("<td>").append(escape(cell.getAsString())).append("</td>");
            }
            html.append("</tr>");
        }
        return html.append("</table></body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private void sendFile(HttpExchange exchange, String name) throws IOException {
        File file = new File(filesFolder, name).getCanonicalFile();
        if (!file.getPath().startsWith(filesFolder.getCanonicalPath() + File.separator) || !file.isFile()) {
            send(exchange, 404, "text/plain", "Not found");
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        if (name.endsWith(".html")) {
            send(exchange, 200, "text/html; charset=utf-8", withBase(body));
        } else if (name.endsWith(".m3u8")) {
            send(exchange, 200, "application/vnd.apple.mpegurl", withBase(body));
        } else {
            send(exchange, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", body);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
