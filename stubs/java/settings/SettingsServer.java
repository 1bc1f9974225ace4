// Stand-in for the app's settings server, which cannot be reached from here: a small HTTP server
// on this machine (loopback only). A request to /settings answers with the settings document of the
// package named in the query (PHSUGSG6783019KG), read from <package>.json in the data folder, or
// with STATUS false for a package it has no document for. Every other path serves the data
// folder's files (the placeholder images and the privacy page). "${host}" in a document stands for
// this server's own address.
package settings;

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

public class SettingsServer {
    public static final String PACKAGE_PARAMETER = "PHSUGSG6783019KG";
    /** The system property through which the app finds the settings address. */
    public static final String URL_PROPERTY = ads.EncodedUrlDecoder.URL_PROPERTY;

    public final File dataDir;
    public final HttpServer server;

    public SettingsServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/settings", this::answerSettings);
        server.createContext("/", this::answerFile);
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String settingsUrl() {
        return base() + "/settings";
    }

    public void stop() {
        server.stop(0);
    }

    public void answerSettings(HttpExchange exchange) throws IOException {
        String packageName = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals(PACKAGE_PARAMETER) && parts.length == 2) {
                packageName = URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        File document = new File(dataDir, packageName + ".json");
        String body = "{\"STATUS\":false}";
        if (!packageName.isEmpty() && !packageName.contains("/") && document.isFile()) {
            body = new String(Files.readAllBytes(document.toPath()), StandardCharsets.UTF_8).replace("${host}", base());
        }
        send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    public void answerFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(dataDir, path);
        if (path.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server on its own: java settings.SettingsServer [data folder] [port]. */
    public static void main(String[] args) throws IOException {
        SettingsServer server = new SettingsServer(new File(args.length > 0 ? args[0] : "stubs/settings-server"),
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Settings server at " + server.settingsUrl());
    }
}
